package com.evdavan.pay;

import static com.evdavan.pay.PayTestSupport.clickDialogButton;
import static com.evdavan.pay.PayTestSupport.configure;
import static com.evdavan.pay.PayTestSupport.launch;
import static com.evdavan.pay.PayTestSupport.order;
import static com.evdavan.pay.PayTestSupport.pay;
import static com.evdavan.pay.PayTestSupport.payment;
import static com.evdavan.pay.PayTestSupport.startGame;
import static com.evdavan.pay.PayTestSupport.view;
import static com.evdavan.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.ui.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The native cashier: the order screen, its pay options, the order and the channel it starts. */
@RunWith(RobolectricTestRunner.class)
public class OrderCashierTest {

    @Test
    public void coinsOrderIsPlacedButNeverPaid() {
        Activity game = startGame(true);
        payment(game, order(600));
        ActivityController<OrderActivity> controller = launch(OrderActivity.class);
        OrderActivity activity = controller.get();

        ListView options = view(activity, "lvPayType");
        // The options come from the server. waitFor keeps the main looper running until all three
        // are listed.
        waitFor(() -> options.getAdapter().getCount() == 3);
        // A price of 600 shows as 6.00, so order prices are in hundredths.
        assertEquals("\uffe56.00", ((TextView) view(activity, "tvAmount")).getText().toString());
        // Position 2 is the type 1 option that is clicked below.
        assertEquals(1, ((PayType) options.getAdapter().getItem(2)).getType());

        // The user picks the platform coins and confirms: a coins order opens the coins page.
        shadowOf(options).performItemClick(2);
        view(activity, "btnConfirm").performClick();
        waitFor(() -> view(activity, "tvEvdavanCoinsBalance") != null);
        assertEquals("平台币余额：0.00", ((TextView) view(activity, "tvEvdavanCoinsBalance")).getText().toString());

        // Paying with coins: the server has received no payment for the order.
        view(activity, "btnConfirm").performClick();
        waitFor(() -> "order not paid".equals(ShadowToast.getTextOfLatestToast()));

        // Back to the order screen, then out of the cashier: the game hears "order placed, not paid".
        activity.onBackPressed();
        PayTestSupport.idle();
        activity.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Checked after destroy, so exactly one result reached the game by the time the cashier
        // was gone.
        assertEquals(Collections.singletonList(0), PayTestSupport.RESULTS);
    }

    @Test
    public void aTokenThePayServerRejectsLogsTheAccountOut() {
        configure();
        // With an empty token, the cashier calls the logout listener and the pay service drops its
        // user info.
        pay(order(600), "");
        ActivityController<OrderActivity> controller = launch(OrderActivity.class);
        waitFor(() -> !PayTestSupport.LOGOUTS.isEmpty());
        assertEquals(Arrays.asList("logout"), PayTestSupport.LOGOUTS);
        assertNull(PayTestSupport.payService().getUserInfo());
        controller.pause().stop().destroy();
    }
}
