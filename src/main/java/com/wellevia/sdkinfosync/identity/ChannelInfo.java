/*
 * Supplies the app's channel id, channel name, subchannel id and emulator details, choosing
 * between two SDK backends. Channel and subchannel ids come from the OneSDK API when
 * OneSdkDetector reports it available; otherwise the channel id is the Global SDK media id and the
 * subchannel id is 0. Every lookup catches both Exception and Error, returning 0, "" or
 * SISEmulatorInfo.EMPTY instead of throwing.
 */
package com.wellevia.sdkinfosync.identity;

import android.content.Context;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.sdkinfosync.SISEmulatorInfo;

public class ChannelInfo {

    synchronized public static int getChannelId(Context p_context) {
        try {
            if(p_context!=null){
                // A null context is passed on unchanged, so the detector and the Global SDK
                // receive null.
                p_context = p_context.getApplicationContext();
            }
            if (OneSdkDetector.isOneSdkAvailable(p_context)) {
                try {
                    // A failure here yields 0, which callers cannot tell apart from a real channel
                    // id of zero.
                    return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
                }catch (Exception | Error e){
                    return 0;
                }
            } else {
                return GlobalSDKUIPlatform.getInstance().getMediaId(p_context);
            }
        }catch (Exception | Error e){
            return 0;
        }

    }

    /**
     * This method skips the availability check and is not synchronized; when OneSDK classes are
     * missing, the resulting Error is caught and "" is returned.
     */
    public static String getChannelName() {
        try {
            return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelName();
        }catch (Exception | Error e){
            return "";
        }

    }

    synchronized public static int getSubchannelId(Context p_context) {
        try {
            if(p_context!=null){
                p_context = p_context.getApplicationContext();
            }
            if (OneSdkDetector.isOneSdkAvailable(p_context)) {
                try {
                    return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetSubchannelId();
                }catch (Exception | Error e){
                    return 0;
                }
            } else {
                // Without OneSDK there is no source for a subchannel, so 0 is returned.
                return 0;
            }
        }catch (Exception | Error e){
            return 0;
        }

    }

    synchronized public static SISEmulatorInfo getEmulatorInfo(Context p_context) {
        try {
            if(p_context!=null){
                p_context = p_context.getApplicationContext();
            }
            // A null result from the emulator check is mapped to EMPTY, the same value as a thrown
            // failure.
            EmulatorInfo t_emulatorInfo = DfgaPlatform.getInstance().identifyAndroidEmulator(p_context);
            if(t_emulatorInfo!=null){
                return new SISEmulatorInfo(t_emulatorInfo.getType(),t_emulatorInfo.getExtInfo());
            }
            return SISEmulatorInfo.EMPTY;
        }catch (Exception | Error e){
            return SISEmulatorInfo.EMPTY;
        }

    }


}
