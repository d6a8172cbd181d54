package com.wellevia.framework.base.ad.adid;

import android.content.Intent;
import android.os.IBinder;

import com.wellevia.framework.base.ad.BinderAdvertiseIdSource;

/**
 * Describe: 海外渠道的广告标识：Google Play 服务的广告 ID
 *
 */
public class AdidAdvertiseIdSource extends BinderAdvertiseIdSource {

    @Override
    protected Intent serviceIntent() {
        // setPackage makes the intent explicit to Google Play services; the platform rejects
        // implicit intents for binding a service.
        return new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
    }

    @Override
    protected String readAdvertiseId(IBinder service) throws Exception {
        return transactForString(service, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 1);
    }

    @Override
    public String getSource() {
        return "ADID";
    }
}
