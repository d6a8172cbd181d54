package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.content.Intent;
import android.os.IBinder;

import com.wellevia.framework.base.ad.BinderAdvertiseIdSource;

/**
 * Describe: 中兴、努比亚等：补充设备标识服务
 *
 */
public class SupplementaryVendorSource extends BinderAdvertiseIdSource {

    @Override
    protected Intent serviceIntent() {
        // The caller's package name travels as an extra, alongside the action and the explicit
        // component.
        return new Intent("com.bun.msa.action.bindto.service").setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService").putExtra("com.bun.msa.param.pkgname", context.getPackageName());
    }

    @Override
    protected String readAdvertiseId(IBinder service) throws Exception {
        // Code 3, as in AsusSource, rather than 1.
        return transactForString(service, "com.bun.lib.MsaIdInterface", 3);
    }

    @Override
    public String getSource() {
        return "SupplementaryVendor";
    }
}
