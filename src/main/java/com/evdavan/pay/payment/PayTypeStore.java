package com.evdavan.pay.payment;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last pay type the user selected in private shared preferences.
 */
public class PayTypeStore {

    private PayTypeStore() {}

    public static final PayTypeStore instance = new PayTypeStore();

    public static PayTypeStore getInstance() {
        return instance;
    }

    @SuppressWarnings("unused")
    public void saveLastPayType(Context ctx, int payType) {
        SharedPreferences preferences = ctx.getSharedPreferences("evdavan_preference_pay_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("last_selected_pay_type", payType).apply();
    }

    /**
     * Returns -1 when no pay type has been saved yet.
     */
    public int getLastPayType(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("evdavan_preference_pay_info", Context.MODE_PRIVATE);
        return preferences.getInt("last_selected_pay_type", -1);
    }

}
