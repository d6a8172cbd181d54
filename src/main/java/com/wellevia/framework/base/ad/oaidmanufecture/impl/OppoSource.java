package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import com.wellevia.framework.base.ad.BinderAdvertiseIdSource;

import java.security.MessageDigest;

/**
 * Describe: OPPO / realme / OnePlus：heytap 标识服务，需带上本应用包名与签名 SHA1
 *
 */
public class OppoSource extends BinderAdvertiseIdSource {

    @Override
    protected Intent serviceIntent() {
        return new Intent("action.com.heytap.openid.OPEN_ID_SERVICE").setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService");
    }

    @Override
    protected String readAdvertiseId(IBinder service) throws Exception {
        String packageName = context.getPackageName();
        // The service is keyed by this app's package name plus the SHA1 of its first signing
        // certificate.
        Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
        StringBuilder sha1 = new StringBuilder();
        // Lower-case hex, two digits per byte: a 20-byte SHA1 gives 40 characters. %02x keeps
        // leading zeros, e.g. 0x0a gives "0a", and a negative byte such as -1 gives "ff".
        for (byte b : digest) {
            sha1.append(String.format("%02x", b));
        }
        return transactForString(service, "com.heytap.openid.IOpenID", 1, packageName, sha1.toString(), "OUID");
    }

    @Override
    public String getSource() {
        return "Oppo";
    }
}
