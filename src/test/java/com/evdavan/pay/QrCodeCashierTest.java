package com.evdavan.pay;

import static com.evdavan.pay.PayTestSupport.id;
import static com.evdavan.pay.PayTestSupport.launch;
import static com.evdavan.pay.PayTestSupport.later;
import static com.evdavan.pay.PayTestSupport.order;
import static com.evdavan.pay.PayTestSupport.payment;
import static com.evdavan.pay.PayTestSupport.startGame;
import static com.evdavan.pay.PayTestSupport.view;
import static com.evdavan.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.ui.PayActivity;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.floatwindow.FloatServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import standin.PayRoutes;

/** The QR-code cashier of PC and simulator builds: WeChat and Alipay codes, and IAP codes. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeCashierTest {

    /** Opens the QR-code cashier for the order and goes on with the pay type of the given type. */
    private static ActivityController<PayActivity> choose(EvdavanOrder order, int type, int optionCount) {
        Activity game = startGame(true);
        EvdavanPlatform.getInstance().setQRCodePayMode(game, true);
        payment(game, order);
        ActivityController<PayActivity> controller = launch(PayActivity.class);
        GridView options = view(controller.get(), "pay_type_layout");
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == optionCount);
        for (int i = 0; i < optionCount; i++) {
            if (((PayType) options.getAdapter().getItem(i)).getType() == type) {
                shadowOf(options).performItemClick(i);
            }
        }
        later(Duration.ofSeconds(1));
        view(controller.get(), "next").performClick();
        waitFor(() -> {
            ImageView code = view(controller.get(), "lib_pay_qr_code");
            return code != null && code.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) code.getDrawable()).getBitmap() != null;
        });
        return controller;
    }

    private static Fragment shownPage(ActivityController<PayActivity> controller) {
        Fragment cashier = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        return cashier.getChildFragmentManager().findFragmentById(id("payment_content_layout"));
    }

    private static QRCodeOrder shownOrder(ActivityController<PayActivity> controller) {
        return shownPage(controller).getArguments().getParcelable("qr_code_order");
    }

    private static void finish(ActivityController<PayActivity> controller) {
        if (!controller.get().isFinishing()) {
            controller.get().onBackPressed();
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutANetworkTheCashierClosesAsFailed() {
        Activity game = startGame(true);
        EvdavanPlatform.getInstance().setQRCodePayMode(game, true);
        payment(game, order(600));
        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            // The pay types cannot be loaded: the cashier closes and the game hears a failure.
            ActivityController<PayActivity> controller = launch(PayActivity.class);
            waitFor(() -> controller.get().isFinishing());
            finish(controller);
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
        assertEquals(Collections.singletonList(1), PayTestSupport.RESULTS);
        // a failed payment brings the float ball back; it goes again, as at the next payment
        FloatServiceManager.getInstance().stopFloatService2(false);
    }

    @Test
    public void anUnpaidWechatCodeExpiresThreeMinutesAfterItIsShown() {
        ActivityController<PayActivity> controller = choose(order(600), 9, 2);
        assertEquals("请使用微信扫码支付",
                ((TextView) view(controller.get(), "lib_pay_qr_code_tips_1")).getText().toString());

        View invalid = view(controller.get(), "lib_pay_qr_code_invalid");
        assertEquals(View.GONE, invalid.getVisibility());

        // Three minutes after the code was shown (the page times it by the wall clock, which
        // Robolectric does not move for app code), the next tick shows it expired.
        Fragment page = shownPage(controller);
        ReflectionHelpers.setField(page, "lastRefreshTime", System.currentTimeMillis() - 181000L);
        later(Duration.ofSeconds(5));
        waitFor(() -> invalid.getVisibility() == View.VISIBLE);
        assertEquals("二维码已过期，请返回重新下单",
                ((TextView) view(controller.get(), "lib_pay_qr_code_tips_1")).getText().toString());
        finish(controller);
        assertEquals(Collections.singletonList(0), PayTestSupport.RESULTS);
    }

    @Test
    public void aPaidPcAlipayCodeClosesTheCashierAsPaid() {
        ActivityController<PayActivity> controller = choose(order(600), 1022, 2);
        PayRoutes.markPaid(shownOrder(controller).getOrderId());
        later(Duration.ofSeconds(5));
        waitFor(() -> controller.get().isFinishing());
        finish(controller);
        assertEquals(Collections.singletonList(2), PayTestSupport.RESULTS);
    }

    @Test
    public void anIapCodeIsFollowedUntilThePhoneHasPaid() {
        EvdavanOrder order = order(600);
        order.setVerifySign("store-purchase-token");
        ActivityController<PayActivity> controller = choose(order, 8, 3);
        View scanned = view(controller.get(), "lib_pay_qr_code_scanned_layout");
        later(Duration.ofSeconds(3));
        assertEquals(View.GONE, scanned.getVisibility());

        // The phone buys the goods in its store: the next check finds the code scanned and paid.
        PayRoutes.markPaid(shownOrder(controller).getOrderId());
        waitFor(() -> scanned.getVisibility() == View.VISIBLE);
        later(Duration.ofSeconds(3));
        assertTrue(controller.get().isFinishing());
        finish(controller);
        assertEquals(Collections.singletonList(2), PayTestSupport.RESULTS);
    }
}
