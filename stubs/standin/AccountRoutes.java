/*
 * STAND-IN, not part of the product: the account server of the account SDK (com.evdavan.sdk) and
 * its sister passport. Requests are checked against their signature (the MD5 of the values in key
 * order plus the app key of stubs/game/game.properties, evdavan.*); accounts live in memory:
 * created by the first login of a phone number (a code or one-click), of a passport account, or of
 * a QQ / Weibo / TapTap id once that id is bound to a phone (code 12108, then the merge), and kept
 * with their sessions (a token per sign-in and device), password, nickname, real name and security lock. A
 * code sent to a phone or an e-mail address is only readable as that phone or mailbox would receive
 * it (codeSentTo) and is used up by its check. One-click (ShanYan / CMCC), QQ and Weibo sign-ins
 * carry the number or id that their stand-ins put in their tokens; TapTap's kid names the account.
 * The passport hands out an RSA key per login, asks for the slider after a wrong password and gives
 * an auth code for the account server. Replies are {code, message, result}: 0 ok, 1 refused, 10004
 * for a session that the server does not know, 10008 for a name already registered. The security lock
 * keeps an account's trusted devices, sub-locks, long-term code and one-key unlock request; a passport
 * binds to a game account with the auth code of a passport login. The forum's front page is served on
 * its fixed host.
 */
package standin;

import com.brimemex.google.gson.JsonArray;
import com.brimemex.google.gson.JsonElement;
import com.brimemex.google.gson.JsonNull;
import com.brimemex.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_USER = new AtomicLong(10001);
    private static final Map<Long, User> USERS = new ConcurrentHashMap<>();
    /** token -> the signed-in device. */
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    /** phone number or e-mail address -> the last code sent to it. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** third-party login ticket -> "platform:id" waiting to be bound. */
    private static final Map<String, String> THIRD_TICKETS = new ConcurrentHashMap<>();
    /** QR login value -> its state. */
    private static final Map<String, QrLogin> QR_LOGINS = new ConcurrentHashMap<>();
    /** passport account -> its passport user. */
    private static final Map<String, PassportUser> PASSPORT = new ConcurrentHashMap<>();
    /** passport auth code -> passport user id. */
    private static final Map<String, Long> AUTH_CODES = new ConcurrentHashMap<>();
    /** captcha session -> the slider position its picture asks for, then its ticket once solved. */
    private static final Map<String, String[]> CAPTCHAS = new ConcurrentHashMap<>();
    /** account-auth QR value -> "userId deviceId" of the account whose phone confirmed it. */
    private static final Map<String, String> PHONE_AUTHS = new ConcurrentHashMap<>();
    private static volatile String shownQr;

    private static final class User {
        final long id;
        String userName;
        String password;
        String cellphone;
        String email;
        String nick;
        String realName;
        String idNumber;
        String otpSecret;
        int platform;
        int privacyAgreement;
        int lockSwitch;
        boolean frozen;
        int rebindTimes;
        final Map<String, Boolean> thirdIds = new ConcurrentHashMap<>();
        /** security lock: trusted device ids, sub-lock switches, long-term code, pending one-key unlock code. */
        final Map<String, Boolean> trustedDevices = new ConcurrentHashMap<>();
        final Map<String, String> subLocks = new ConcurrentHashMap<>();
        String authorizationCode;
        String oneKeyCode;
        /** the bound passport account, if any. */
        String passport;

        User(int platform) {
            this.id = NEXT_USER.getAndIncrement();
            this.platform = platform;
            this.userName = "u" + id;
            this.nick = "玩家" + id;
        }
    }

    private static final class Session {
        final User user;
        final String deviceId;
        final String deviceName;
        final long since = System.currentTimeMillis();

        Session(User user, Map<String, String> p) {
            this.user = user;
            this.deviceId = p.getOrDefault("deviceId", "");
            this.deviceName = p.getOrDefault("deviceName", "");
        }
    }

    private static final class QrLogin {
        final long created = System.currentTimeMillis();
        volatile User scannedBy;
        volatile String token;
    }

    private static final class PassportUser {
        final long uid;
        final String password;
        KeyPair keyPair;
        int failures;

        PassportUser(long uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    private interface Api {
        JsonElement answer(Map<String, String> p) throws Exception;
    }

    private AccountRoutes() {
    }

    /** What the phone or mailbox received last: the code sent to it, or null. */
    public static String codeSentTo(String phoneOrEmail) {
        return CODES.get(phoneOrEmail);
    }

    /** The QR value that the login screen showed last (what a phone's camera reads from it). */
    public static String shownQrCode() {
        return shownQr;
    }

    /** Registers an e-mail account with a password (as the account web site would). */
    public static long registerEmail(String email, String password) {
        User user = new User(0);
        user.email = email;
        user.password = password;
        USERS.put(user.id, user);
        return user.id;
    }

    /** Registers a sister-passport account with its password. */
    public static long registerPassport(String account, String password) {
        PassportUser user = new PassportUser(900000 + PASSPORT.size(), password);
        PASSPORT.put(account, user);
        return user.uid;
    }

    /**
     * The state of a login QR code for the QR check (PayRoutes /qr/simulatorCheckQR): null for a
     * value that is no login code; 101 waiting, 100 scanned, 102 expired, 0 with the signed-in
     * account once the phone confirmed.
     */
    static JsonObject qrLoginState(String qrValue) {
        QrLogin qr = qrValue == null ? null : QR_LOGINS.get(qrValue);
        if (qr == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", 0);
        int code = 0;
        if (qr.token != null) {
            data.addProperty("userId", qr.scannedBy.id);
            data.addProperty("token", qr.token);
            data.addProperty("scanAppPlatform", 1);
            data.addProperty("scanAppId", Integer.parseInt(game.GameExample.setting("evdavan.appId")));
        } else if (qr.scannedBy != null) {
            code = 100;
        } else {
            code = System.currentTimeMillis() - qr.created > 3 * 60 * 1000L ? 102 : 101;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", "");
        body.add("data", data);
        return body;
    }

    static void register(StandInServer server) {
        // settings and lists
        api(server, "/m/newApi/initConfig", AccountRoutes::initConfig);
        api(server, "/m/newApi/areaCode/list", p -> countries());
        api(server, "/m/newThird/getWebViewUrl", p -> new JsonObject());
        api(server, "/m/newApi/getNewTipMsgUpdated", p -> new JsonObject());
        api(server, "/m/newApi/remind", p -> new JsonObject());
        // sessions
        api(server, "/m/newApi/sdkValidate", p -> privacy(session(p)));
        api(server, "/openApi/sdkValidate", p -> privacy(session(p)));
        api(server, "/m/newApi/getUserInfo", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : account(s.user, p.get("token"), false);
        });
        api(server, "/openApi/userPrivacyAgreement/agree", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            s.user.privacyAgreement = 1;
            return JsonNull.INSTANCE;
        });
        // codes
        api(server, "/openApi/sendPhoneCaptchaWithOutLogin", p -> sendCode(secret(p, "cellphone")));
        api(server, "/m/newApi/sendPhoneCaptchaWithOutLogin", p -> sendCode(p.get("cellphone")));
        api(server, "/m/newApi/sendEmailCaptchaWithOutLogin", p -> sendCode(p.get("email")));
        api(server, "/m/newApi/sendPhoneCaptcha", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : sendCode(p.getOrDefault("cellphone", s.user.cellphone));
        });
        api(server, "/m/newApi/sendEmailCaptcha", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : sendCode(p.get("email"));
        });
        api(server, "/m/newApi/sendPhoneCaptchaFromGame", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : sendCode(s.user.cellphone);
        });
        api(server, "/openApi/secureAuth/sendPhoneCaptcha", p -> {
            User user = USERS.get(parseLong(p.get("userId")));
            return user == null ? failure("unknown account") : sendCode(user.cellphone);
        });
        // logins
        api(server, "/openApi/secureLogin", AccountRoutes::passwordLogin);
        api(server, "/openApi/sms/new/login", p -> {
            String phone = secret(p, "cellphone");
            if (!useCode(phone, secret(p, "captcha"))) {
                return failure("验证码错误");
            }
            return login(byPhone(phone, 3), p);
        });
        api(server, "/openApi/sms/fast/login", p -> {
            String phone = provenNumber(p.get("accessToken"));
            return phone == null ? failure("一键登录失败") : login(byPhone(phone, 3), p);
        });
        api(server, "/openApi/third/qqNativeLogin", p -> thirdLogin("qq", 1, proven("QQ", p.get("accessToken")), p));
        api(server, "/openApi/third/weiboNativeLogin", p -> thirdLogin("weibo", 2, proven("WB", p.get("accessToken")), p));
        api(server, "/openApi/third/taptap/new/login", p -> thirdLogin("taptap", 19,
                p.getOrDefault("macKey", "").isEmpty() ? null : p.get("kid"), p));
        api(server, "/openApi/third/pwNativeLogin", p -> {
            // a passport account has its game account at once
            Long uid = AUTH_CODES.remove(p.getOrDefault("code", ""));
            if (uid == null) {
                return failure("授权失败");
            }
            for (User user : USERS.values()) {
                if (user.thirdIds.containsKey("pw:" + uid)) {
                    return login(user, p);
                }
            }
            User user = new User(93);
            user.thirdIds.put("pw:" + uid, true);
            USERS.put(user.id, user);
            return login(user, p);
        });
        api(server, "/openApi/third/account/merge", AccountRoutes::merge);
        api(server, "/openApi/resetPwdByEmail", p -> {
            String email = secret(p, "email");
            User user = find(email);
            if (user == null || !useCode(email, secret(p, "captcha"))) {
                return failure("验证码错误");
            }
            user.password = secret(p, "newPwd");
            return login(user, p);
        });
        // account centre
        api(server, "/m/newApi/changeNickName", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            String nick = p.getOrDefault("nickname", "").trim();
            if (nick.isEmpty() || nick.length() > 16) {
                return failure("昵称不合法");
            }
            s.user.nick = nick;
            return JsonNull.INSTANCE;
        });
        api(server, "/m/newApi/getOnLineDevices", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : devices(s.user);
        });
        api(server, "/m/newApi/offLineOneDevice", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            SESSIONS.values().removeIf(o -> o.user == s.user && o.deviceId.equals(p.get("offLineDeviceId")));
            return JsonNull.INSTANCE;
        });
        api(server, "/m/newApi/query/whetherSetPassword", p -> {
            User user = find(p.get("cellphone"));
            JsonObject data = new JsonObject();
            data.addProperty("havePwd", user != null && user.password != null);
            return data;
        });
        api(server, "/m/newApi/checkPhoneCaptcha", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            if (!useCode(p.get("cellphone"), p.get("captcha"))) {
                return failure("验证码错误");
            }
            s.user.cellphone = p.get("cellphone");
            if ("1".equals(p.get("authFlag")) && p.containsKey("qrValue")) {
                PHONE_AUTHS.put(p.get("qrValue"), s.user.id + " " + s.deviceId);
            }
            return JsonNull.INSTANCE;
        });
        api(server, "/m/newApi/createNewPassword", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            s.user.password = p.get("newPwd");
            return JsonNull.INSTANCE;
        });
        api(server, "/openApi/setNewPwdByPhone", p -> newPassword(p, true));
        api(server, "/openApi/setNewPwdByEmail", p -> newPassword(p, false));
        api(server, "/m/newApi/checkRegisterUsername", p -> find(p.get("username")) == null ? JsonNull.INSTANCE
                : reply(10008, "该帐号已被使用", null));
        api(server, "/m/newApi/checkEmailCaptchaAndBind", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            if (!useCode(p.get("newEmail"), p.get("captcha"))) {
                return failure("验证码错误");
            }
            s.user.email = p.get("newEmail");
            return JsonNull.INSTANCE;
        });
        api(server, "/m/newApi/checkPhoneCaptchaAndBind", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            return rebind(s.user, p.get("newCellphone"), p.get("captcha"));
        });
        api(server, "/openApi/cellphoneRebind/do", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            if (s.user.rebindTimes >= 3) {
                return failure("换绑次数已达上限");
            }
            JsonElement done = rebind(s.user, secret(p, "newCellphone"), secret(p, "captcha"));
            if (!(done instanceof JsonObject && ((JsonObject) done).has("message"))) {
                s.user.rebindTimes++;
            }
            return done;
        });
        api(server, "/m/newApi/validatePhoneCaptcha", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            return useCode(s.user.cellphone, p.get("captcha")) ? JsonNull.INSTANCE : failure("验证码错误");
        });
        api(server, "/m/newApi/sendPhoneCaptchaForGame", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : sendCode(p.getOrDefault("cellphone", s.user.cellphone));
        });
        api(server, "/openApi/cellphoneRebind/times", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            JsonObject data = new JsonObject();
            data.addProperty("rebindTimes", s.user.rebindTimes);
            data.addProperty("limitTimes", 3);
            return data;
        });
        // account auth: the ways offered (phone: a QR code; identity: the face check), a face check's ticket
        api(server, "/openApi/auth/initConfig", p -> {
            JsonObject types = new JsonObject();
            for (String[] kind : new String[][]{{"mobile", "102"}, {"identity", "201"}}) {
                JsonObject type = new JsonObject();
                type.addProperty("code", Integer.parseInt(kind[1]));
                JsonArray list = new JsonArray();
                list.add(type);
                types.add(kind[0], list);
            }
            JsonObject data = new JsonObject();
            data.add("userAuthTypes", types);
            return data;
        });
        api(server, "/openApi/auth/identity/wmFacial/init", p -> {
            Session s = session(p);
            if (s == null || s.user.realName == null) {
                return s == null ? invalidToken() : failure("未实名认证");
            }
            JsonObject data = new JsonObject();
            data.addProperty("facialTicket", token());
            return data;
        });
        api(server, "/openApi/auth/queryResult", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            // the phone auth that this account's phone confirmed for the QR code; the face check cannot pass here
            String[] phone = PHONE_AUTHS.getOrDefault(p.getOrDefault("qrValue", ""), "").split(" ", 2);
            int mobile = phone[0].equals(String.valueOf(s.user.id)) ? 1 : 0;
            JsonObject extra = new JsonObject();
            extra.addProperty("mobile", mobile);
            extra.addProperty("identity", 0);
            JsonObject data = new JsonObject();
            data.addProperty("appId", p.get("appId"));
            data.addProperty("userId", String.valueOf(s.user.id));
            data.addProperty("deviceId", mobile == 1 ? phone[1] : "");
            data.addProperty("authResult", mobile);
            data.add("extra", extra);
            return data;
        });
        // real name
        api(server, "/m/newApi/checkUserIdentification", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : identify(s.user, p.get("realName"), p.get("idNumber"));
        });
        api(server, "/m/newApi/getUserIdentification", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : identification(s.user);
        });
        // the step a login is held back for (its real name, or a code sent to the account's phone), by the account's
        // id as the code's sending
        api(server, "/openApi/validateUserIdentification", p -> {
            User user = USERS.get(parseLong(p.get("userId")));
            if (user == null || user.idNumber != null && !user.idNumber.equalsIgnoreCase(secret(p, "idNumber"))) {
                return failure("实名信息不正确");
            }
            JsonElement checked = identify(user, secret(p, "realName"), secret(p, "idNumber"));
            return checked instanceof JsonObject && ((JsonObject) checked).has("message") ? checked : login(user, p);
        });
        api(server, "/openApi/secureAuth/validatePhoneCaptcha", p -> {
            User user = USERS.get(parseLong(p.get("userId")));
            return user == null || !useCode(user.cellphone, secret(p, "captcha")) ? failure("验证码错误") : login(user, p);
        });
        // self freeze
        api(server, "/openApi/selfFreeze/check", p -> session(p) == null ? invalidToken() : JsonNull.INSTANCE);
        api(server, "/openApi/selfFreeze/do", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            if (!useCode(s.user.cellphone, secret(p, "captcha"))) {
                return failure("验证码错误");
            }
            s.user.frozen = true;
            SESSIONS.values().removeIf(o -> o.user == s.user);
            return JsonNull.INSTANCE;
        });
        // security lock
        api(server, "/securityLock/locksInfo/query", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            JsonObject data = new JsonObject();
            data.addProperty("lockSwitch", s.user.lockSwitch);
            JsonArray subLocks = new JsonArray();
            s.user.subLocks.forEach((type, on) -> {
                JsonObject lock = new JsonObject();
                lock.addProperty("type", parseLong(type));
                lock.addProperty("switchStatus", parseLong(on));
                subLocks.add(lock);
            });
            data.add("subLockTypes", subLocks);
            data.addProperty("authorizationCodeUnlockStatus", s.user.authorizationCode == null ? 0 : 1);
            if (s.user.authorizationCode != null) {
                data.addProperty("authorizationCode", encrypted(s.user.authorizationCode));
            }
            return data;
        });
        api(server, "/securityLock/userLock/operate", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            s.user.lockSwitch = "1".equals(p.get("lockSwitch")) ? 1 : 0;
            return JsonNull.INSTANCE;
        });
        api(server, "/securityLock/subLock/operate", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            s.user.subLocks.put(p.getOrDefault("subLockType", ""), p.getOrDefault("lockSwitch", "0"));
            return JsonNull.INSTANCE;
        });
        // a trusted device: added with a code sent to the account's phone, it gets the dynamic code's key
        api(server, "/securityLock/authDevice/add", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            if (!useCode(s.user.cellphone, secret(p, "captcha"))) {
                return failure("验证码错误");
            }
            s.user.trustedDevices.put(s.deviceId, true);
            return standardTime(s.user);
        });
        api(server, "/securityLock/authDevice/validate", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : s.user.trustedDevices.containsKey(s.deviceId) ? JsonNull.INSTANCE
                    : failure("非信任设备");
        });
        api(server, "/securityLock/authorizationCode/operate", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            s.user.authorizationCode = "close".equals(p.get("operate")) ? null : token().substring(0, 8);
            JsonObject data = new JsonObject();
            if (s.user.authorizationCode != null) {
                data.addProperty("authorizationCode", encrypted(s.user.authorizationCode));
            }
            return data;
        });
        // one-key unlock: a device asks, a signed-in device sees the code and unlocks with it or refuses it
        api(server, "/securityLock/oneKeyCode/init", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            s.user.oneKeyCode = String.format("%06d", RANDOM.nextInt(1000000));
            return JsonNull.INSTANCE;
        });
        api(server, "/securityLock/oneKeyCode/query", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            JsonObject data = new JsonObject();
            if (s.user.oneKeyCode != null) {
                data.addProperty("oneKeyUnlockCode", encrypted(s.user.oneKeyCode));
            }
            return data;
        });
        api(server, "/securityLock/oneKeyCode/refuse", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            if (s.user.oneKeyCode == null || !s.user.oneKeyCode.equals(secret(p, "unlockCode"))) {
                return failure("解锁码错误");
            }
            s.user.oneKeyCode = null;
            return JsonNull.INSTANCE;
        });
        api(server, "/securityLock/standardTime/query", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : standardTime(s.user);
        });
        api(server, "/securityLock/unlock", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            String code = secret(p, "unlockCode");
            boolean oneKey = "2".equals(p.get("unlockMethod")) && code != null && code.equals(s.user.oneKeyCode);
            if (!oneKey && (s.user.lockSwitch == 0 || s.user.otpSecret == null || !totpMatches(s.user.otpSecret, code))) {
                return failure("动态码错误");
            }
            if (oneKey) {
                s.user.oneKeyCode = null;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unlockToken", token());
            return data;
        });
        // QR codes
        api(server, "/qrLogin/generateQR", p -> {
            String value = "evdavan-login-" + token();
            QR_LOGINS.put(value, new QrLogin());
            shownQr = value;
            JsonObject data = new JsonObject();
            data.addProperty("qrValue", value);
            data.addProperty("gameName", game.GameExample.setting("onefunction.gameName"));
            return data;
        });
        api(server, "/qr/sdkCheckQR", p -> {
            Session s = session(p);
            QrLogin qr = QR_LOGINS.get(p.getOrDefault("qrValue", ""));
            if (s == null) {
                return invalidToken();
            }
            if (qr == null || qr.token != null) {
                return failure("无效的二维码");
            }
            qr.scannedBy = s.user;
            JsonObject data = new JsonObject();
            data.addProperty("qrType", 0);
            data.addProperty("gameName", game.GameExample.setting("onefunction.gameName"));
            data.addProperty("pcAppId", p.get("appId"));
            return data;
        });
        api(server, "/qrLogin/sdkBindLoginQR", p -> {
            Session s = session(p);
            QrLogin qr = QR_LOGINS.get(p.getOrDefault("qrValue", ""));
            if (s == null) {
                return invalidToken();
            }
            if (qr == null || qr.scannedBy != s.user) {
                return failure("二维码已失效");
            }
            String pcToken = token();
            Map<String, String> pc = new TreeMap<>();
            pc.put("deviceId", "pc-" + p.get("qrValue"));
            pc.put("deviceName", "PC");
            SESSIONS.put(pcToken, new Session(s.user, pc));
            qr.token = pcToken;
            return JsonNull.INSTANCE;
        });
        // the passport bound to a game account (its auth code from a passport login)
        api(server, "/m/newThird/activityWmPassport/bind", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            Long uid = AUTH_CODES.remove(p.getOrDefault("code", ""));
            if (uid == null || !String.valueOf(uid).equals(p.get("thirdId"))) {
                return failure("授权失败");
            }
            PASSPORT.forEach((name, user) -> {
                if (user.uid == uid) {
                    s.user.passport = name;
                }
            });
            return passportOf(s.user);
        });
        api(server, "/m/newThird/activityWmPassport/query", p -> {
            Session s = session(p);
            return s == null ? invalidToken() : s.user.passport == null ? JsonNull.INSTANCE : passportOf(s.user);
        });
        api(server, "/m/newThird/activityWmPassport/unbind", p -> {
            Session s = session(p);
            if (s == null) {
                return invalidToken();
            }
            s.user.passport = null;
            return JsonNull.INSTANCE;
        });
        // sister passport (own host, not signed)
        server.route("/sso/api/getLoginData", request -> StandInServer.Response.json(loginData(request.params()).toString()));
        server.route("/sso/api/login", request -> StandInServer.Response.json(passportLogin(request.params()).toString()));
        server.route("/sso/api/captcha", AccountRoutes::captchaPage);
        server.route("/sso/api/captcha/verify", request -> StandInServer.Response.json(solveCaptcha(request.params()).toString()));
        // web pages
        server.route("/m/toKefu", AccountRoutes::customerService);
        server.route("/m/newApi/kefu/closeAccount", AccountRoutes::customerService);
        // the forum's front page (UrlConfig.bbsUrl, a fixed host); every other unknown path stays unknown
        server.route("/", request -> request.path.equals("/") && request.host.startsWith("bbs.")
                ? new StandInServer.Response(200, "text/html; charset=utf-8", ("<html><head><title>论坛</title></head><body>"
                + request.host + " 论坛</body></html>").getBytes(StandardCharsets.UTF_8)) : StandInServer.Response.status(404));
    }

    private static void api(StandInServer server, String path, Api api) {
        server.route(path, request -> {
            Map<String, String> p = request.params();
            JsonElement data = signed(p) ? api.answer(p) : failure("sign error");
            if (data instanceof JsonObject && ((JsonObject) data).has("code") && ((JsonObject) data).has("message")) {
                return StandInServer.Response.json(data.toString());
            }
            return StandInServer.Response.json(reply(0, "", data).toString());
        });
    }

    private static JsonObject reply(int code, String message, JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (result != null) {
            body.add("result", result);
        }
        return body;
    }

    private static JsonObject failure(String message) {
        return reply(1, message, null);
    }

    private static JsonObject invalidToken() {
        return reply(10004, "登录已失效，请重新登录", null);
    }

    private static String appKey() {
        return game.GameExample.setting("evdavan.appKey");
    }

    /** The signature: MD5 of the values in key order, then the app key. */
    private static boolean signed(Map<String, String> p) throws Exception {
        if (!game.GameExample.setting("evdavan.appId").equals(p.get("appId"))) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getValue());
            }
        }
        return md5(text.append(appKey()).toString()).equals(p.get("sign"));
    }

    /** An encrypted field (URL-encoded Base64 of AES with the app key's last 16 characters), or a plain one. */
    private static String secret(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            return null;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(URLDecoder.decode(value, "UTF-8"));
            return new String(aes(Cipher.DECRYPT_MODE, data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        String key = appKey().substring(appKey().length() - 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    private static String encrypted(String text) throws Exception {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Session session(Map<String, String> p) {
        Session s = SESSIONS.get(p.getOrDefault("token", ""));
        return s != null && String.valueOf(s.user.id).equals(p.get("userId")) ? s : null;
    }

    private static JsonElement privacy(Session s) {
        if (s == null) {
            return invalidToken();
        }
        JsonObject data = new JsonObject();
        data.addProperty("privacyAgreement", s.user.privacyAgreement);
        return data;
    }

    private static JsonElement initConfig(Map<String, String> p) {
        JsonObject data = new JsonObject();
        JsonArray options = new JsonArray();
        for (int type : new int[]{1, 2, 13, 19, 93, 0, 15, -100}) {
            options.add(type);
        }
        data.add("loginOptionConfig", options);
        data.addProperty("weibo_app_key", "wb" + p.get("appId"));
        data.addProperty("qq_app_id", "qq" + p.get("appId"));
        data.addProperty("weixin_app_id", "wx" + p.get("appId"));
        data.addProperty("clientLogSwitch", 0);
        data.addProperty("bbsSwitch", 1);
        data.addProperty("realNameStatus", 1);
        data.addProperty("realNameTips", "根据国家规定，游戏用户需进行实名认证");
        data.addProperty("imei", 0);
        data.addProperty("wmOauth2ClientId", 8);
        data.addProperty("activityWmPassportSwitch", 1);
        JsonObject oneKey = new JsonObject();
        oneKey.addProperty("userCode", "sy" + p.get("appId"));
        oneKey.addProperty("authKey", md5("sy" + p.get("appId")));
        oneKey.addProperty("phone", "cm" + p.get("appId"));
        oneKey.addProperty("authToken", md5("cm" + p.get("appId")));
        oneKey.addProperty("probability", "100-100-100");
        data.add("oneKeySmsLogin", oneKey);
        JsonObject taptap = new JsonObject();
        taptap.addProperty("clientId", game.GameExample.setting("taptap.clientId"));
        taptap.addProperty("clientToken", md5("tap" + game.GameExample.setting("taptap.clientId")));
        data.add("taptap", taptap);
        return data;
    }

    private static JsonElement countries() {
        JsonArray list = new JsonArray();
        String[][] rows = {{"1", "中国大陆", "+86"}, {"2", "中国香港", "+852"}, {"3", "中国澳门", "+853"}, {"4", "中国台湾", "+886"}};
        for (String[] row : rows) {
            JsonObject country = new JsonObject();
            country.addProperty("countryId", Integer.parseInt(row[0]));
            country.addProperty("country", row[1]);
            country.addProperty("code", row[2]);
            list.add(country);
        }
        return list;
    }

    private static JsonElement sendCode(String target) {
        if (target == null || !(target.matches("1\\d{10}") || target.matches("[^@\\s]+@[^@\\s]+\\.[a-z]+"))) {
            return failure("号码格式不正确");
        }
        CODES.put(target, String.format("%06d", RANDOM.nextInt(1000000)));
        return JsonNull.INSTANCE;
    }

    private static boolean useCode(String target, String code) {
        return target != null && code != null && CODES.remove(target, code);
    }

    private static User find(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (User user : USERS.values()) {
            if (login.equals(user.userName) || login.equals(user.email) || login.equals(user.cellphone)) {
                return user;
            }
        }
        return null;
    }

    private static User byPhone(String phone, int platform) {
        User user = find(phone);
        if (user == null) {
            user = new User(platform);
            user.cellphone = phone;
            USERS.put(user.id, user);
        }
        return user;
    }

    /** Binds a new phone number to the account with the code sent to that number. */
    private static JsonElement rebind(User user, String phone, String code) {
        if (find(phone) != null) {
            return failure("该手机号已绑定其他帐号");
        }
        if (!useCode(phone, code)) {
            return failure("验证码错误");
        }
        user.cellphone = phone;
        JsonObject data = new JsonObject();
        data.addProperty("showCellphone", phone.substring(0, 3) + "****" + phone.substring(7));
        return data;
    }

    private static JsonElement passwordLogin(Map<String, String> p) {
        User user = find(secret(p, "username"));
        if (user == null || user.password == null || !user.password.equals(secret(p, "password"))) {
            return failure("帐号或密码错误");
        }
        return login(user, p);
    }

    private static JsonElement login(User user, Map<String, String> p) {
        if (user.frozen) {
            return failure("帐号已冻结");
        }
        boolean created = !SESSIONS.values().stream().anyMatch(s -> s.user == user);
        String token = token();
        SESSIONS.put(token, new Session(user, p));
        return account(user, token, created && user.password == null);
    }

    /** The number that a one-click token (ShanYan stand-in: "SY.<base64url number>.<nonce>") proves. */
    private static String provenNumber(String token) {
        String number = proven("SY", token);
        if (number == null) {
            return null;
        }
        try {
            number = new String(Base64.getUrlDecoder().decode(number), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return number.matches("1\\d{10}") ? number : null;
    }

    /** The id that a stand-in sign-in token ("<prefix>.<id>.<nonce>") carries. */
    private static String proven(String prefix, String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        return parts.length == 3 && parts[0].equals(prefix) && !parts[1].isEmpty() ? parts[1] : null;
    }

    private static JsonElement thirdLogin(String kind, int platform, String id, Map<String, String> p) {
        if (id == null) {
            return failure("授权失败");
        }
        String key = kind + ":" + id;
        for (User user : USERS.values()) {
            if (user.thirdIds.containsKey(key)) {
                return login(user, p);
            }
        }
        // the pending binding's ticket is a temporary account id
        long ticket = NEXT_USER.getAndIncrement();
        THIRD_TICKETS.put(String.valueOf(ticket), key + ":" + platform);
        JsonObject result = new JsonObject();
        result.addProperty("userId", ticket);
        result.addProperty("thirdLoginTicket", String.valueOf(ticket));
        result.addProperty("platform", platform);
        return reply(12108, "请绑定手机号", result);
    }

    private static JsonElement merge(Map<String, String> p) {
        String third = THIRD_TICKETS.get(p.getOrDefault("thirdLoginTicket", ""));
        String phone = secret(p, "cellphone");
        String realName = secret(p, "realName");
        String idNumber = secret(p, "idNumber");
        if (third == null) {
            return failure("授权已过期，请重新登录");
        }
        if (!validName(realName) || !validId(idNumber)) {
            return failure("实名信息不正确");
        }
        if (!useCode(phone, secret(p, "captcha"))) {
            return failure("验证码错误");
        }
        THIRD_TICKETS.remove(p.get("thirdLoginTicket"));
        int split = third.lastIndexOf(':');
        User user = byPhone(phone, Integer.parseInt(third.substring(split + 1)));
        identify(user, realName, idNumber);
        user.thirdIds.put(third.substring(0, split), true);
        return login(user, p);
    }

    private static JsonObject account(User user, String token, boolean newLogin) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", user.id);
        a.addProperty("token", token);
        a.addProperty("userName", user.userName);
        a.addProperty("nick", user.nick);
        a.addProperty("avatar", "");
        a.addProperty("platform", user.platform);
        if (user.cellphone != null) {
            a.addProperty("cellphone", user.cellphone);
            a.addProperty("showCellphone", user.cellphone.substring(0, 3) + "****" + user.cellphone.substring(7));
        }
        if (user.email != null) {
            a.addProperty("email", user.email);
            a.addProperty("showEmail", user.email.charAt(0) + "***" + user.email.substring(user.email.indexOf('@')));
        }
        a.addProperty("hasPwd", user.password != null);
        a.addProperty("hasBindEmailOrPhone", user.cellphone != null || user.email != null);
        a.addProperty("newLogin", newLogin);
        a.addProperty("privacyAgreement", user.privacyAgreement);
        a.addProperty("secureScore", String.valueOf(40 + (user.cellphone != null ? 20 : 0) + (user.email != null ? 10 : 0)
                + (user.password != null ? 10 : 0) + (user.idNumber != null ? 20 : 0)));
        if (user.idNumber != null) {
            a.add("identification", identification(user));
            a.addProperty("idNumber", mask(user.idNumber));
        }
        return a;
    }

    /** The account's new password, with the code sent to its phone or e-mail address. */
    private static JsonElement newPassword(Map<String, String> p, boolean byPhone) {
        Session s = session(p);
        if (s == null) {
            return invalidToken();
        }
        if (!useCode(byPhone ? s.user.cellphone : s.user.email, secret(p, "captcha"))) {
            return failure("验证码错误");
        }
        s.user.password = secret(p, "newPwd");
        return account(s.user, p.get("token"), false);
    }

    private static JsonObject passportOf(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("wmUid", String.valueOf(PASSPORT.get(user.passport).uid));
        data.addProperty("wmAccount", user.passport);
        return data;
    }

    private static JsonElement devices(User user) {
        JsonArray list = new JsonArray();
        for (Session s : SESSIONS.values()) {
            if (s.user == user) {
                JsonObject device = new JsonObject();
                device.addProperty("osType", s.deviceName.equals("PC") ? 3 : 1);
                device.addProperty("deviceType", s.deviceName);
                device.addProperty("deviceName", s.deviceName);
                device.addProperty("deviceId", s.deviceId);
                device.addProperty("updateTime", s.since);
                list.add(device);
            }
        }
        return list;
    }

    /** Checks a resident identity number (GB 11643 check digit, date of birth) and a Chinese name. */
    private static JsonElement identify(User user, String realName, String idNumber) {
        if (!validName(realName)) {
            return failure("姓名格式不正确");
        }
        if (!validId(idNumber)) {
            return failure("身份证号格式不正确");
        }
        user.realName = realName;
        user.idNumber = idNumber.toUpperCase();
        return identification(user);
    }

    private static boolean validName(String realName) {
        return realName != null && realName.matches("[\\u4e00-\\u9fa5·]{2,15}");
    }

    private static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17)) && month >= 1 && month <= 12
                && day >= 1 && day <= 31;
    }

    private static JsonElement identification(User user) {
        JsonObject data = new JsonObject();
        if (user.idNumber == null) {
            data.addProperty("status", 0);
            return data;
        }
        int birthYear = Integer.parseInt(user.idNumber.substring(6, 10));
        data.addProperty("userId", user.id);
        data.addProperty("realName", user.realName.charAt(0) + "*" + (user.realName.length() > 2 ? user.realName.substring(2) : ""));
        data.addProperty("idNumber", mask(user.idNumber));
        data.addProperty("status", 1);
        data.addProperty("age", java.time.Year.now().getValue() - birthYear);
        data.addProperty("sex", (user.idNumber.charAt(16) - '0') % 2 == 1 ? "1" : "0");
        return data;
    }

    private static String mask(String idNumber) {
        return idNumber.substring(0, 3) + "***********" + idNumber.substring(14);
    }

    private static JsonElement standardTime(User user) throws Exception {
        if (user.otpSecret == null) {
            user.otpSecret = token().substring(0, 20);
        }
        JsonObject data = new JsonObject();
        data.addProperty("otpKey", encrypted(user.otpSecret));
        data.addProperty("time", System.currentTimeMillis());
        return data;
    }

    /** RFC 6238 with HMAC-SHA256, 6 digits, 30 s periods; the current and the previous period count. */
    private static boolean totpMatches(String secret, String code) throws Exception {
        long counter = System.currentTimeMillis() / 1000 / 30;
        for (long c = counter; c >= counter - 1; c--) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(c).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            if (String.format("%06d", binary % 1000000).equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject loginData(Map<String, String> p) throws Exception {
        PassportUser user = PASSPORT.get(p.getOrDefault("account", ""));
        if (user == null) {
            return failure("通行证帐号不存在");
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        user.keyPair = generator.generateKeyPair();
        JsonObject data = new JsonObject();
        data.addProperty("publicKey", Base64.getEncoder().encodeToString(user.keyPair.getPublic().getEncoded()));
        String sessionId = token();
        data.addProperty("sessionId", sessionId);
        boolean needCaptcha = user.failures > 0;
        data.addProperty("needCaptcha", needCaptcha);
        if (needCaptcha) {
            CAPTCHAS.put(sessionId, new String[]{String.valueOf(20 + RANDOM.nextInt(200)), null});
            data.addProperty("captchaUrl", StandInServer.BASE + "/sso/api/captcha?sessionId=" + sessionId);
        }
        return reply(0, "", data);
    }

    private static JsonObject passportLogin(Map<String, String> p) throws Exception {
        PassportUser user = PASSPORT.get(p.getOrDefault("account", ""));
        if (user == null || user.keyPair == null) {
            return failure("请重新登录");
        }
        if (user.failures > 0) {
            String[] captcha = CAPTCHAS.remove(p.getOrDefault("sessionId", ""));
            String tickets = p.getOrDefault("tickets", "");
            if (captcha == null || captcha[1] == null || !tickets.equals(captcha[1])) {
                return failure("请完成滑块验证");
            }
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, user.keyPair.getPrivate());
        String password = new String(cipher.doFinal(Base64.getMimeDecoder().decode(p.getOrDefault("password", ""))),
                StandardCharsets.UTF_8);
        user.keyPair = null;
        if (!password.equals(user.password)) {
            user.failures++;
            return failure("密码错误");
        }
        user.failures = 0;
        String code = token();
        AUTH_CODES.put(code, user.uid);
        JsonObject data = new JsonObject();
        data.addProperty("authCode", code);
        data.addProperty("userId", user.uid);
        return reply(0, "", data);
    }

    /** The slider captcha page: the piece must be slid to the gap at the given position. */
    private static StandInServer.Response captchaPage(StandInServer.Request request) {
        String[] captcha = CAPTCHAS.get(request.query.getOrDefault("sessionId", ""));
        String html = captcha == null ? "<html><body>expired</body></html>"
                : "<html><body><div id=\"gap\" style=\"margin-left:" + captcha[0] + "px\">gap</div>"
                + "<input id=\"slider\" type=\"range\" max=\"300\" onchange=\"fetch('/sso/api/captcha/verify?sessionId="
                + request.query.get("sessionId") + "&offset='+this.value).then(r=>r.text())"
                + ".then(t=>window.captcha.onCaptchaResult(t))\"/></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The slider's result: a ticket and an ec code when the piece is within 5 px of the gap. */
    private static JsonObject solveCaptcha(Map<String, String> p) {
        String[] captcha = CAPTCHAS.get(p.getOrDefault("sessionId", ""));
        JsonObject result = new JsonObject();
        if (captcha != null && Math.abs(parseLong(p.get("offset")) - Long.parseLong(captcha[0])) <= 5) {
            String ticket = token();
            String ecCode = md5(ticket + p.get("sessionId")).substring(0, 8);
            captcha[1] = ticket + ";" + ecCode;
            result.addProperty("ticket", ticket);
            result.addProperty("ecCode", ecCode);
        }
        return result;
    }

    /** The customer service page of the signed-in role. */
    private static StandInServer.Response customerService(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        Session s = session(p);
        String body = !signed(p) ? "sign error" : s == null ? "请重新登录"
                : "客服中心 " + s.user.nick + " " + p.getOrDefault("roleName", "") + "@" + p.getOrDefault("serverName", "");
        String html = "<html><head><title>客服中心</title></head><body><p id=\"who\">" + body + "</p></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
