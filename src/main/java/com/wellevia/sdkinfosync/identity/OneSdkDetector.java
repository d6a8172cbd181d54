/*
 * Decides once per process whether OneSDK should serve channel data. It probes for classes by name
 * with Class.forName and, only if still undecided, scans the installed APK for a marker entry. The
 * answer is cached in a static field set inside a synchronized method, so later calls ignore their
 * context argument.
 */
package com.wellevia.sdkinfosync.identity;

import android.content.Context;

import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class OneSdkDetector {

    /**
     * Null means not yet evaluated; it is assigned only inside isOneSdkAvailable under the class
     * lock.
     */
    private static AtomicBoolean oneSdkAvailable;

    private static boolean isGlobalSdkPresent() {
        try {
            Class.forName("com.wellevia.global.core.GlobalSDKUIPlatform");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isOneSdkCorePresent() {
        try {
            Class.forName("com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isOneSdkChannelPresent() {
        try {
            Class.forName("com.brimemex.onesdk.onesdkcommon.onesdkchannel.OneSDKChannel");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasChannelEntry(Context context) {
        try {
            // publicSourceDir is the installed APK path; a null context throws here and the catch
            // turns it into false.
            ZipFile f = new ZipFile(context.getApplicationInfo().publicSourceDir);
            Enumeration<? extends ZipEntry> e = f.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                // Entry names are compared in full, so the marker must sit at exactly this path
                // inside the APK.
                if (entry.toString().equals("wellevia/sdk/ver_onesdk_channel.txt")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    // Evaluated once: OneSDK is used when its core is present and either its channel class,
    // no Global SDK, or the channel marker file inside the APK is found.
    synchronized static boolean isOneSdkAvailable(Context p_context) {
        if (oneSdkAvailable == null) {
            oneSdkAvailable = new AtomicBoolean(false);
            // Short-circuiting keeps the APK scan last, so it runs only when the core is present,
            // the channel class is absent and Global SDK is present; for example, core present,
            // channel absent, Global present and marker found gives true.
            if (isOneSdkCorePresent() && (isOneSdkChannelPresent() || !isGlobalSdkPresent() || hasChannelEntry(p_context))) {
                oneSdkAvailable.set(true);
            } else {
                oneSdkAvailable.set(false);
            }
        }
        return oneSdkAvailable.get();
    }
}
