/*
 * Forwards game-system settings to the FloatViewManager singleton, ConfigManager, the pay service,
 * the log utility and app preferences. Its own state is activityStateMap, keyed by a caller-chosen
 * activity mark. onCreate sets a mark to true, and onAttachedToWindow shows the float view once
 * and flips the mark to false. onResume reshows the float view only for flipped marks, onPause
 * stops it for any known mark, and onDestroy drops the mark. Every lifecycle method throws
 * IllegalArgumentException on an empty mark, and resume, attach and pause ignore marks that
 * onCreate never added.
 */
package com.evdavan.sdk.gameapi;

import android.app.Activity;
import android.content.Context;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.FloatViewManager;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.floatwindow.AbstractFloatView;
import com.evdavan.sdk.floatwindow.FloatView;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StringUtil;

import java.util.HashMap;

public class GameSystemApiImpl implements GameSystemApi {
    /**
     * Per activity mark, the value is true from onCreate until the first onAttachedToWindow and
     * false after it; the mark is absent before onCreate and after onDestroy.
     */
    private HashMap<String, Boolean> activityStateMap = new HashMap<>();
    private final String logTag = "GameSystemI";

    @Override
    public void setHideFloatView(Activity activity, String currentActivityMark, boolean isHide) {
        // A null or finishing activity gets no float view update.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Any mark already in the map, true or false, passes false as the last argument; only a
        // mark that onCreate never added, or that onDestroy removed, passes true.
        Boolean currentActivityMarkState = activityStateMap.get(currentActivityMark);
        if (currentActivityMarkState != null) {
            if (!currentActivityMarkState) {
                FloatViewManager.getInstance().updateFloatView(activity, isHide, false);
            } else {
                FloatViewManager.getInstance().updateFloatView(activity, isHide, false);
            }
        } else {
            FloatViewManager.getInstance().updateFloatView(activity, isHide, true);
        }
    }

    @Override
    public void setFullScreen(Context context, boolean enable) {
        // ConfigManager keeps the copy that isFullScreen reads back, and the pay service gets the
        // same flag.
        ConfigManager.getInstance().setFullScreen(context, enable);
        CorePlatform.getInstance().getPayService(context).setFullScreen(enable);
    }

    @Override
    public boolean isFullScreen(Context context) {
        return ConfigManager.getInstance().isFullScreen(context);
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceUtil.getUuid(context);
    }

    @Override
    public void setCanAdsorbMove(boolean isCanMove) {
        FloatViewManager.getInstance().setCanAdsorbMove(isCanMove);
    }

    @Override
    public boolean getCanAdsorbMove() {
        return FloatViewManager.getInstance().getCanAdsorbMove();
    }

    @Override
    public void setDirection(AbstractFloatView.Direction direction) {
        FloatViewManager.getInstance().setDirection(direction);
    }

    @Override
    public void setDirectionY(float direction) {
        FloatViewManager.getInstance().setDirectionY(direction);
    }

    @Override
    public void setUseSmallFloatView(boolean isUseSmall) {
        FloatViewManager.getInstance().setUseSmallFloatView(isUseSmall);
    }

    @Override
    public void setFloatViewMenuHorizontal(Context context, boolean isHorizontal) {
        FloatViewManager.getInstance().setFloatViewMenuHorizontal(context, isHorizontal);
    }

    @Override
    public void setDebugMode(Context context, boolean isDebug) {
        LogUtil2.setDebugLog(isDebug);
        CorePlatform.getInstance().getPayService(context).setDebugLog(isDebug);
    }

    @Override
    public void hidePersonChargeInfo(Context context, boolean isHide) {
        // Stored under isHideChargeInfo, which isHidePersonChargeInfo reads with false as the
        // default until this is called.
        AppPreferences.getInstance().putBooleanPreference(context, "isHideChargeInfo", isHide);
    }

    @Override
    public boolean isHidePersonChargeInfo(Context context) {
        return AppPreferences.getInstance().getBooleanPreference(context, "isHideChargeInfo", false);
    }

    @Override
    public void setFloatViewSupportCutout(Context context, boolean enable) {
        FloatViewManager.getInstance().setFloatEnabled(enable);
    }

    @Override
    public void onCreate(String currentActivityMark) {
        // Each lifecycle method rejects a mark that StringUtil.isEmpty flags before touching the
        // map.
        if (StringUtil.isEmpty(currentActivityMark)) {
            throw new IllegalArgumentException("currentActivityMark can't be null ! ");
        }
        // Calling onCreate again for a known mark resets it to true, so the next attach shows the
        // float view again.
        activityStateMap.put(currentActivityMark, true);
        LogUtil2.info(logTag, logTag + " " + "onCreate()   currentActivityMark=" + currentActivityMark);
    }

    @Override
    public void onResume(Activity activity, String currentActivityMark) {
        if (StringUtil.isEmpty(currentActivityMark)) {
            throw new IllegalArgumentException("currentActivityMark can't be null ! ");
        }
        LogUtil2.info(logTag, " onResume()   currentActivityMark=" + currentActivityMark + " map.get(currentActivityMark)=" + String.valueOf(activityStateMap.get(currentActivityMark)));
        // Unknown marks do nothing here, so the second get below is never null and unboxing cannot
        // fail.
        if (activityStateMap.get(currentActivityMark) == null) {
            return;
        }

        // Trace: onCreate(A) sets true, onResume(A) shows nothing, onAttachedToWindow(A) shows the
        // float view and sets false, onPause(A) stops it, and the next onResume(A) shows it again.
        if (!activityStateMap.get(currentActivityMark)) {
            FloatViewManager.getInstance().showFloatView(activity);
        }
    }

    @Override
    public void onRestart(Activity activity, String currentActivityMark) {
        if (StringUtil.isEmpty(currentActivityMark)) {
            throw new IllegalArgumentException("currentActivityMark can't be null ! ");
        }
        // roleid and serverid from FloatView.KEFUINFO are added only when set, so an empty role id
        // or a server id of 0 is left out of the event.
        HashMap<String, String> params = CommonParams.buildCommonParams(activity);
        String floatInfoRoleId = FloatView.KEFUINFO.getRoleId();
        if (!StringUtil.isEmpty(floatInfoRoleId)) {
            params.put("roleid", floatInfoRoleId);
        }
        if (FloatView.KEFUINFO.getServerId() != 0) {
            params.put("serverid", String.valueOf(FloatView.KEFUINFO.getServerId()));
        }
        // Uploads a startGame event on every restart, even for a mark that onCreate never added,
        // because this method does not check the map.
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(activity, 1, "startGame", params);
        LogUtil2.info(logTag, " onRestart()   currentActivityMark=" + currentActivityMark + " map.get(currentActivityMark)=" + String.valueOf(activityStateMap.get(currentActivityMark)));
    }

    @Override
    public void onAttachedToWindow(Activity activity, String currentActivityMark) {
        if (StringUtil.isEmpty(currentActivityMark)) {
            throw new IllegalArgumentException("currentActivityMark can't be null ! ");
        }
        LogUtil2.info(logTag, " onAttachedToWindow()   currentActivityMark=" + currentActivityMark + " map.get(currentActivityMark)=" + String.valueOf(activityStateMap.get(currentActivityMark)));
        if (activityStateMap.get(currentActivityMark) == null) {
            return;
        }

        // Shows the float view once per onCreate; flipping the mark to false makes later attaches
        // do nothing.
        if (activityStateMap.get(currentActivityMark)) {
            FloatViewManager.getInstance().showFloatView(activity);
            activityStateMap.put(currentActivityMark, false);
        }
    }

    @Override
    public void onPause(Activity activity, String currentActivityMark) {
        if (StringUtil.isEmpty(currentActivityMark)) {
            throw new IllegalArgumentException("currentActivityMark can't be null ! ");
        }
        LogUtil2.info(logTag, " onPause()   currentActivityMark=" + currentActivityMark + " map.get(currentActivityMark)=" + String.valueOf(activityStateMap.get(currentActivityMark)));
        if (activityStateMap.get(currentActivityMark) == null) {
            return;
        }

        // Stops the float view for any known mark, whatever its state; only onResume with a false
        // mark shows it again.
        FloatViewManager.getInstance().setFloatStarted(activity, false);

    }


    @Override
    public void onDestroy(String currentActivityMark) {
        if (StringUtil.isEmpty(currentActivityMark)) {
            throw new IllegalArgumentException("currentActivityMark can't be null ! ");
        }

        LogUtil2.info(logTag, " onDestroy()   currentActivityMark=" + currentActivityMark + " map.get(currentActivityMark)=" + String.valueOf(activityStateMap.get(currentActivityMark)));
        // After removal the mark counts as unknown: resume, attach and pause ignore it, and
        // setHideFloatView passes true again.
        activityStateMap.remove(currentActivityMark);
    }

}
