/*
 * Keeps a static table that maps names to SupportFunction implementations and dispatches named
 * auxiliary calls. The static block registers each built-in function at class load, keyed by
 * getFunctionName, and flags a subset in a separate broadcast-callback set. isSupportFunction and
 * isBroadcastCallbackFunction answer lookups, and invokeFunction forwards the activity, parameters
 * and listeners unchanged. sInitParams is public shared state that UpdateGameInTapTap reads for
 * its configuration, so it must be set before that function runs.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;
import android.util.Log;

import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SDK 分发辅助功能方法注册
 */

public class SupportFunctionRegistry {
    
    /**
     * Keys are full prefixed names such as evdavan_startBindPhone. A later registration under the
     * same name replaces the earlier one.
     */
    private static final Map<String, SupportFunction> FUNCTION_MAP = new HashMap<>();

    /**
     * 通过广播回调结果的方法名集合
     */

    private static final Set<String> CALLBACK_FUNCTION_SET = new HashSet<>();
    private static final String TAG = "SupportFunctionRegistry";
    public static HashMap<String, Param> sInitParams;

    static {
        Log.i(TAG, "static initializer: ");
        addSupportFunction(new GetCertificationInfo());
        addSupportFunction(new GetCertificationIntent());
        addSupportFunction(new GetChannelId());
        addSupportFunction(new GetPhone());
        addSupportFunction(new GetTradeTime());
        addSupportFunction(new Identification());
        addSupportFunction(new IsAdult());
        addSupportFunction(new SetFloatViewSupportCutout());
        addSupportFunction(new GetCurrentAccount());
        addSupportFunction(new LoadBigRState());
        addSupportFunction(new ShowBigRService());
        addSupportFunction(new SetSimulatorLogin());
        addSupportFunction(new CancelSimulatorLogin());
        addSupportFunction(new IsSimulatorLogin());
        addSupportFunction(new GetQRCodeAccountPlatform());
        addSupportFunction(new SetQRCodePayMode());
        addSupportFunction(new CancelQRCodePayMode());
        // Only this entry and the next are flagged, so their names go into CALLBACK_FUNCTION_SET
        // as well as FUNCTION_MAP.
        addSupportFunction(new VerifyPhoneState(), true);
        addSupportFunction(new StartBindOrChangeBindPhone(), true);
        addSupportFunction(new ToutiaoTrackEvent());
        addSupportFunction(new CustomUIThemeEnable());
        addSupportFunction(new GetShowCellphone());
        addSupportFunction(new ShowWmPassport());
        addSupportFunction(new GameBindWmPassport());
        addSupportFunction(new ValidateQrCode());
        addSupportFunction(new UpdateGameInTapTap());
        addSupportFunction(new StartBindPhone());
    }

    /**
     * The public overload never flags a function as a broadcast callback. The flagged form is
     * private and is used only by the static block.
     */
    public static void addSupportFunction(SupportFunction function) {
        addSupportFunction(function, false);
    }

    private static void addSupportFunction(SupportFunction function, boolean isFromCallbackLog) {
        FUNCTION_MAP.put(function.getFunctionName(), function);
        if (isFromCallbackLog) {
            CALLBACK_FUNCTION_SET.add(function.getFunctionName());
        }
    }

    public static void invokeFunction(Activity activity, String functionName, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        SupportFunction function = FUNCTION_MAP.get(functionName);
        // An unknown name does nothing: it throws no exception and calls no listener.
        if (null != function) {
            function.callFunction(activity, onesdkParam, listeners);
        }
    }

    public static boolean isSupportFunction(String functionName) {
        return FUNCTION_MAP.containsKey(functionName);
    }


    public static boolean isBroadcastCallbackFunction(String functionName) {
        return CALLBACK_FUNCTION_SET.contains(functionName);
    }

}
