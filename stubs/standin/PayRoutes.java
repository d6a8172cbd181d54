/*
 * STAND-IN, not part of the product: the pay server (billing) of the account SDK's cashier
 * (com.evdavan.pay), on the fixed pay hosts (stubs/standin/hosts). It offers the pay options,
 * creates orders from the requests and renders their QR codes, but no payment ever arrives: an
 * order stays unpaid, coins balances stay 0 and QR codes are never scanned, unless a test's own
 * call to markPaid says otherwise. Replies are {code, message, data}: 0 ok, 1 failed, 10004 for a
 * request whose token is empty. The channel order strings (payData) are encrypted with this
 * stand-in's own key, not the pay server's, so the app does not accept them. The QR check also
 * answers for the account stand-in's login codes (AccountRoutes.qrLoginState).
 */
package standin;

import com.brimemex.google.gson.JsonArray;
import com.brimemex.google.gson.JsonElement;
import com.brimemex.google.gson.JsonNull;
import com.brimemex.google.gson.JsonObject;
import com.brimemex.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class PayRoutes {
    /** A QR code that nobody scans expires after 3 minutes. */
    private static final long QR_LIFETIME_MILLIS = 3 * 60 * 1000L;

    private static final AtomicLong NEXT_ORDER = new AtomicLong(70001);
    /** orderId -> the order. */
    private static final Map<Long, Order> ORDERS = new ConcurrentHashMap<>();
    /** QR value -> the time it was first checked. */
    private static final Map<String, Long> QR_CODES = new ConcurrentHashMap<>();
    private static KeyPair keyPair;

    private static final class Order {
        final long id;
        final String userId;
        final int amount;
        final int payType;
        final String qrValue;
        volatile boolean paid;

        Order(long id, Map<String, String> p, String qrPrefix) {
            this.id = id;
            this.userId = p.get("userId");
            this.amount = parse(p.get("amount"));
            this.payType = parse(p.get("payType"));
            this.qrValue = qrPrefix == null ? null : qrPrefix + id;
        }
    }

    /** A reply other than success: its code, message and data. */
    private static final class Failure extends Exception {
        final JsonObject body = new JsonObject();

        Failure(int code, String message) {
            super(message);
            body.addProperty("code", code);
            body.addProperty("message", message);
        }
    }

    /** Answers a request with the reply's data, or throws the failure. */
    private interface Api {
        JsonElement answer(StandInServer.Request request, Map<String, String> params) throws Exception;
    }

    private PayRoutes() {
    }

    /** A test's own call: the order's payment has arrived. */
    public static void markPaid(long orderId) {
        Order order = ORDERS.get(orderId);
        if (order != null) {
            order.paid = true;
        }
    }

    static void register(StandInServer server) {
        server.route("/m/cashier/queryPaymentOptionConfig", request -> reply(request, PayRoutes::options));
        server.route("/m/cashier/generateOrder", request -> reply(request, PayRoutes::generateOrder));
        server.route("/m/cashier/generatePlatformCoinsOrder", request -> reply(request, PayRoutes::coinsOrder));
        server.route("/m/cashier/usePlatformCoinsExchangeGameGold", request -> reply(request, (r, p) -> paid(p)));
        server.route("/m/cashier/generateQRCodeOrder", request -> reply(request, PayRoutes::qrCodeOrder));
        server.route("/m/cashier/getQRCode", request -> reply(request,
                (r, p) -> new JsonPrimitive(Base64.getEncoder().encodeToString(qrPng(p.get("qrValue"), 300)))));
        server.route("/qrCharge/generateIapOrder", request -> reply(request, PayRoutes::iapOrder));
        server.route("/m/newCharge/v1", request -> reply(request, (r, p) -> paid(p)));
        server.route("/qr/simulatorCheckQR", request -> reply(request, PayRoutes::qrState));
        server.route("/qr/getUrlQrcode", request -> {
            Map<String, String> p = request.params();
            int size = p.containsKey("width") ? Math.max(100, Integer.parseInt(p.get("width"))) : 300;
            return new StandInServer.Response(200, "image/png", qrPng(p.get("qrValue"), size));
        });
        server.route("/m/newCharge/order/query", PayRoutes::cashierPage);
    }

    private static StandInServer.Response reply(StandInServer.Request request, Api api) throws Exception {
        Map<String, String> params = request.params();
        JsonObject body = new JsonObject();
        try {
            if (params.containsKey("token") && params.get("token").isEmpty()) {
                throw new Failure(10004, "token invalid");
            }
            JsonElement data = api.answer(request, params);
            body.addProperty("code", 0);
            body.addProperty("message", "");
            body.add("data", data);
        } catch (Failure failure) {
            body = failure.body;
        }
        return StandInServer.Response.json(body.toString());
    }

    /** The options of the order screen (platform 2) or of the QR-code cashier (platform 4). */
    private static JsonElement options(StandInServer.Request request, Map<String, String> p) {
        JsonArray options = new JsonArray();
        boolean qrCashier = "4".equals(p.get("platform"));
        int[] types = qrCashier ? new int[]{1022, 9, 8} : new int[]{6, 9, 1};
        for (int type : types) {
            JsonObject option = new JsonObject();
            option.addProperty("type", type);
            option.addProperty("name", type == 9 ? "微信支付" : type == 8 ? "App Store" : type == 1 ? "平台币" : "支付宝");
            options.add(option);
        }
        return options;
    }

    private static Order newOrder(Map<String, String> p, String qrPrefix) {
        Order order = new Order(NEXT_ORDER.getAndIncrement(), p, qrPrefix);
        ORDERS.put(order.id, order);
        return order;
    }

    /** A channel order: the order string, ending in the paying user's id, encrypted as payData. */
    private static JsonElement generateOrder(StandInServer.Request request, Map<String, String> p) throws Exception {
        Order order = newOrder(p, null);
        String orderString = "out_trade_no=" + order.id + "&total_fee=" + order.amount + "&pay_type=" + order.payType
                + "&LH_UID=" + order.userId;
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.id);
        data.addProperty("payData", encrypt(orderString));
        return data;
    }

    private static JsonElement coinsOrder(StandInServer.Request request, Map<String, String> p) {
        Order order = newOrder(p, null);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.id);
        data.addProperty("balance", 0);
        return data;
    }

    /** Coins exchange and order confirmation both succeed only for a paid order. */
    private static JsonElement paid(Map<String, String> p) throws Failure {
        Order order = ORDERS.get((long) parse(p.get("orderId")));
        if (order == null) {
            throw new Failure(1, "order not found");
        }
        if (!order.paid) {
            throw new Failure(1, "order not paid");
        }
        return JsonNull.INSTANCE;
    }

    /** Alipay on PC (1022) shows an image from its address; WeChat (9) has the server render it. */
    private static JsonElement qrCodeOrder(StandInServer.Request request, Map<String, String> p) throws Exception {
        int payType = parse(p.get("payType"));
        String payUrl = (payType == 9 ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.example/pay?order=");
        Order order = newOrder(p, payUrl);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.id);
        boolean direct = payType != 1022;
        data.addProperty("direct", direct);
        String base = "127.0.0.1".equals(request.host) ? StandInServer.BASE : "https://" + request.host;
        data.addProperty("code", direct ? order.qrValue
                : base + "/qr/getUrlQrcode?qrValue=" + URLEncoder.encode(order.qrValue, "UTF-8"));
        return data;
    }

    /** IAP needs the purchase token that the phone's store gave the game. */
    private static JsonElement iapOrder(StandInServer.Request request, Map<String, String> p) throws Failure {
        String verifySign = p.get("verifySign");
        if (verifySign == null || verifySign.isEmpty()) {
            throw new Failure(1, "verifySign missing");
        }
        Order order = newOrder(p, "iap_");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.id);
        data.addProperty("qrValue", order.qrValue);
        return data;
    }

    /**
     * A QR code's state: 101 waiting for a scan, 102 expired, 100 scanned (status 1: the order
     * behind it is paid). A code whose value ends with _<millis> (a login code,
     * one_login_<appId>_<millis>) was made then; any other is as old as its first check.
     */
    private static JsonElement qrState(StandInServer.Request request, Map<String, String> p) throws Failure {
        String qrValue = p.get("qrValue");
        JsonObject login = AccountRoutes.qrLoginState(qrValue);
        if (login != null) {
            int code = login.get("code").getAsInt();
            if (code == 0) {
                return login.get("data");
            }
            Failure state = new Failure(code, login.get("message").getAsString());
            state.body.add("data", login.get("data"));
            throw state;
        }
        long now = System.currentTimeMillis();
        Matcher made = Pattern.compile("_(\\d{13})$").matcher(qrValue);
        Long first = made.find() ? Long.valueOf(made.group(1)) : QR_CODES.putIfAbsent(qrValue, now);
        for (Order order : ORDERS.values()) {
            if (order.paid && qrValue.equals(order.qrValue)) {
                Failure scanned = new Failure(100, "scanned");
                JsonObject data = new JsonObject();
                data.addProperty("status", 1);
                scanned.body.add("data", data);
                throw scanned;
            }
        }
        boolean expired = first != null && now - first > QR_LIFETIME_MILLIS;
        throw new Failure(expired ? 102 : 101, expired ? "expired" : "waiting");
    }

    /** The web cashier page of an order, whose buttons call the app's "pay" bridge. */
    private static StandInServer.Response cashierPage(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        Order order = ORDERS.get((long) parse(p.get("orderId")));
        String state = order != null && order.paid ? "notice success" : "notice";
        String cipher = encrypt("out_trade_no=" + p.get("orderId") + "&LH_UID=" + p.get("userId"));
        String html = "<html><body><section class=\"" + state + "\"><p>Order " + p.get("orderId") + "</p>"
                + "<button onclick=\"window.pay.callAlipayPlugin('" + cipher + "')\">Alipay</button>"
                + "<button onclick=\"window.pay.checkWXPayPluginStatus()\">WeChat</button>"
                + "<button onclick=\"window.pay.callGoBack()\">Back</button></section></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static synchronized String encrypt(String text) throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] qrPng(String value, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, size, size);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
