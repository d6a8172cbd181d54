package com.evdavan.pay;

import static com.evdavan.pay.PayTestSupport.APP_KEY;
import static com.evdavan.pay.PayTestSupport.GAME_ID;
import static com.evdavan.pay.PayTestSupport.USER_ID;
import static com.evdavan.pay.PayTestSupport.app;
import static com.evdavan.pay.PayTestSupport.configure;
import static com.evdavan.pay.PayTestSupport.launch;
import static com.evdavan.pay.PayTestSupport.order;
import static com.evdavan.pay.PayTestSupport.pay;
import static com.evdavan.pay.PayTestSupport.startGame;
import static com.evdavan.pay.PayTestSupport.view;
import static com.evdavan.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.evdavan.pay.http.ApiPath;
import com.evdavan.pay.ui.OrderActivity;
import com.evdavan.pay.ui.PayActivity;
import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.sdk.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import standin.StandInServer;

/** Setting the pay service up: the game's credentials sign what the cashier asks the server. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {

    @Test
    public void theSdksStartGivesThePayServiceTheGamesCredentials() {
        startGame(false);
        UserInfo user = new UserInfo();
        user.setUserId(USER_ID);
        user.setUserToken("token-1");
        PayTestSupport.payService().payByOrderId(app(), 4242L, user, () -> { }, PayTestSupport.RESULTS::add);
        ActivityController<PayActivity> controller = launch(PayActivity.class);

        WebView page = view(controller.get(), "lib_pay_webview");
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals(String.valueOf(GAME_ID), url.getQueryParameter("appId"));
        // The server checks: the signed fields' values in key order, then the app key, as md5.
        Map<String, String> signed = new TreeMap<>();
        for (String key : new String[]{"orderId", "userId", "token", "appId", "deviceId"}) {
            signed.put(key, url.getQueryParameter(key));
        }
        assertEquals("4242", signed.get("orderId"));
        assertEquals(DeviceUtil.getUuid(app()), signed.get("deviceId"));
        StringBuilder text = new StringBuilder();
        for (String value : signed.values()) {
            text.append(value);
        }
        assertEquals(Md5Util.md5(text + APP_KEY), url.getQueryParameter("sign"));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAPaySessionTheOrderFailsAtOnce() {
        configure();
        PayTestSupport.payService().setOrder(null);
        pay(order(600), "token-1");
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(Collections.singletonList(1), PayTestSupport.RESULTS);
    }

    @Test
    public void anUnreachablePayHostIsSwappedForTheNext() {
        configure();
        String[] hosts = ApiPath.switchableHosts;
        ApiPath.setCoreDomains(new String[]{"http://127.0.0.1:1", StandInServer.BASE});
        try {
            // The first host refuses: the order screen has no options and closes as cancelled.
            pay(order(600), "token-1");
            ActivityController<OrderActivity> first = launch(OrderActivity.class);
            waitFor(() -> first.get().isFinishing());
            first.pause().stop().destroy();
            assertEquals(Collections.singletonList(-1), PayTestSupport.RESULTS);

            // The next order goes to the next host.
            pay(order(600), "token-1");
            ActivityController<OrderActivity> second = launch(OrderActivity.class);
            ListView options = view(second.get(), "lvPayType");
            waitFor(() -> options.getAdapter().getCount() == 3);
            second.pause().stop().destroy();
        } finally {
            ApiPath.setCoreDomains(hosts);
        }
    }
}
