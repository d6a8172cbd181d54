package com.evdavan.pay;

import static com.evdavan.pay.PayTestSupport.USER_ID;
import static com.evdavan.pay.PayTestSupport.app;
import static com.evdavan.pay.PayTestSupport.clickDialogButton;
import static com.evdavan.pay.PayTestSupport.configure;
import static com.evdavan.pay.PayTestSupport.idle;
import static com.evdavan.pay.PayTestSupport.launch;
import static com.evdavan.pay.PayTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import com.evdavan.pay.ui.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The web cashier (PayActivity with PaymentFragment) for an order made elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class WebCashierTest {

    /** As the account SDK's scan page pays a PC order whose QR code the user scanned. */
    private static ActivityController<PayActivity> openScannedOrder(long orderId) {
        configure();
        UserInfo user = new UserInfo();
        user.setUserId(USER_ID);
        user.setUserToken("token-1");
        // payByOrderId takes an order id and the user, with no order object. The logout listener
        // does nothing here.
        PayTestSupport.payService().payByOrderId(app(), orderId, user, () -> { }, PayTestSupport.RESULTS::add);
        return launch(PayActivity.class);
    }

    /**
     * Calls the page's "pay" bridge by reflection, as the page's script would. The first declared
     * method of that name is used, so overloads are not told apart.
     */
    private static Object bridge(WebView page, String method, Object... args) throws Exception {
        Object pay = shadowOf(page).getJavascriptInterface("pay");
        for (Method m : pay.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(pay, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void aScannedPcOrderOpensItsPageAndLeavingReportsUnpaid() {
        ActivityController<PayActivity> controller = openScannedOrder(4243L);
        WebView page = view(controller.get(), "lib_pay_webview");
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // The scanned order's page is the order query path, with the order and the user as query
        // parameters.
        assertEquals("/m/newCharge/order/query", url.getPath());
        assertEquals("4243", url.getQueryParameter("orderId"));
        assertEquals(String.valueOf(USER_ID), url.getQueryParameter("userId"));

        controller.get().onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList(0), PayTestSupport.RESULTS);
    }

    @Test
    public void thePagesPayButtonsStartNoPaymentHereAndItsReturnReportsTheFailure() throws Exception {
        ActivityController<PayActivity> controller = openScannedOrder(4244L);
        WebView page = view(controller.get(), "lib_pay_webview");
        String html;
        // Fetches the page's HTML from its loaded URL so the Alipay order string can be taken out
        // of it.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            // "\\A" as the delimiter reads the whole stream as one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }

        // WeChat: this device has no WeChat, so the page is told to cancel.
        bridge(page, "checkWXPayPluginStatus");
        idle();
        assertEquals("请安装最新版微信", ShadowToast.getTextOfLatestToast());
        // The cancel reaches the page as a javascript: URL loaded into the WebView.
        assertEquals("javascript:cancelWxPay()", shadowOf(page).getLastLoadedUrl());

        // Alipay: the order string the page hands over is not signed by the pay server's key.
        Matcher cipher = Pattern.compile("callAlipayPlugin\\('([^']+)'\\)").matcher(html);
        assertTrue(cipher.find());
        bridge(page, "callAlipayPlugin", cipher.group(1));
        idle();
        assertEquals("订单异常，请重新下单", ShadowToast.getTextOfLatestToast());

        // The cashier returns with a failed charge: the page closes and the game hears it.
        ShadowWebView shadow = shadowOf(page);
        // True means the cashier handles the return URL itself instead of loading it.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page,
                "https://user.payhost.example/m/charge/ret?code=1"));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Exactly one result reaches the game for the failed charge.
        assertEquals(Collections.singletonList(3), PayTestSupport.RESULTS);
    }
}
