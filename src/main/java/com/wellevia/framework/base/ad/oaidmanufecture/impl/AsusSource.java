package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.content.Intent;
import android.os.IBinder;

import com.wellevia.framework.base.ad.BinderAdvertiseIdSource;

/**
 * Describe: 华硕：补充设备标识服务
 *
 */
public class AsusSource extends BinderAdvertiseIdSource {

    /**
     * The explicit component picks the target; the action travels with it in the intent.
     */
    @Override
    protected Intent serviceIntent() {
        return new Intent("com.asus.msa.action.ACCESS_DID").setClassName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
    }

    @Override
    protected String readAdvertiseId(IBinder service) throws Exception {
        // Uses transaction code 3 here, not the code 1 that most of the other binder sources use.
        return transactForString(service, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
    }

    @Override
    public String getSource() {
        return "Asus";
    }
}
