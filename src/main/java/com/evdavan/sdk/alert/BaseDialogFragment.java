/*
 * Adds this dialog fragment to a transaction with commitAllowingStateLoss instead of calling
 * show(). Before that, it uses reflection to set DialogFragment's private mDismissed and
 * mShownByMe flags, so the fragment's own bookkeeping matches a normal show. It also keeps the
 * attaching context. DensityUtil adapts the dialog once its view exists, and adapts the window
 * again on every start and resume.
 */
package com.evdavan.sdk.alert;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evdavan.sdk.util.DensityUtil;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context context;
   
    
    public void showDialog(FragmentManager manager, String tag) {
        try {
            // These are the two flags that DialogFragment.show would set. If reflection fails, the
            // error is only printed and the fragment is still added.
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
            field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets the add go through even after the host has saved its state. The
        // cost is that the transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Activity contexts are already stored by the Activity overload, so only other contexts
        // are stored here.
        if (!(context instanceof Activity)) {
            this.context = context;
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DensityUtil.adaptDialog(getDialog());
    }
    
    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.adaptWindow(getDialog().getWindow());
    }
    @Override
    public void onResume() {
        super.onResume();
        DensityUtil.adaptWindow(getDialog().getWindow());
    }
}
