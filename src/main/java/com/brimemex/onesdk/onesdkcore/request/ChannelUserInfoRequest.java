/*
 * Reports a channel user's profile fields to the server through the LegacyRequest flow, with no
 * progress dialog. The constructor keeps the info only when it has a channel uid and its needed
 * info. execute then skips sending if nothing was kept, or if the info's string form equals the
 * one last saved in shared preferences. It also skips when no usable uid can be found. A response
 * with code 0 saves the string form, so identical info is not sent again on the next call.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.RequestChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.ResponseCommon;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息上报
 */
public class ChannelUserInfoRequest extends LegacyRequest<ResponseCommon> {

    private OneSDKChannelUserInfo userInfo;
    private static final String TAG = ChannelUserInfoRequest.class.getSimpleName();

    public ChannelUserInfoRequest(Activity activity, OneSDKChannelUserInfo userInfo) {
        // Null tips means the base class creates no progress dialog.
        super(activity, DownloadParams.getChannelUserInfoUrl(), ResponseCommon.class, null);

        // When this check fails, userInfo stays null and execute cancels without sending anything.
        if(userInfo != null && !userInfo.isChannelUidEmpty() && !userInfo.isNeedInfoEmpty()) {
            this.userInfo = userInfo.cloneSelf();
        }
    }


    private String getRealName(Context context) {
        // Reads the same private preference file and key that saveRealName writes, giving null
        // before the first successful report; null never equals a non-null string form, so that
        // case always sends.
        SharedPreferences setting = context.getSharedPreferences("onesdk_user_info", Context.MODE_PRIVATE);
        return setting.getString("realname", null);
    }

    private void saveRealName(Context context, OneSDKChannelUserInfo userInfo){
        if(userInfo != null) {
            SharedPreferences setting = context.getSharedPreferences("onesdk_user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("realname", userInfo.userInfoToString());
            // commit writes synchronously, so the saved value is already in place when onSuccess
            // returns.
            editor.commit();
        }
    }

    @Override
    protected void onError(VolleyError error) {
        LogUtil.d(TAG, "onError：" + error);
    }

    @Override
    protected void onSuccess(ResponseCommon responseCommon) {

        // Only code 0 saves; any other code keeps the previous saved value, so the same info is
        // sent again on the next execute. Exceptions while saving are caught and printed, so they
        // do not escape the response callback.
        if(responseCommon.getCode() == 0) {
            try {
                saveRealName(activity, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNetworkError(String error) {
        LogUtil.d(TAG, "onNetworkError：" + error);
    }

    @Override
    public void execute() {
        // Checks run in order: no kept info, then info unchanged since the last saved report, then
        // a missing uid. Each of these cancels without sending.
        if(userInfo == null) {
            cancel();
        } else if(userInfo.userInfoToString().equals(getRealName(activity))) {
            cancel();
        } else {
            String uid = userInfo.getOneUid();
            // An empty uid or "0" counts as missing, and the CoreManager user id is tried instead.
            // For example, a uid "0" with a CoreManager id "123" sends with "123", while "0" from
            // both sends nothing.
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                uid = CoreManager.getInstance().getUserId2();
                if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                    cancel();
                    return;
                } else {
                    userInfo.setOneUid(uid);
                }
            }
            // Only this branch reaches the base start, so buildRequest always sees a non-null
            // userInfo with a usable uid.
            super.execute();
        }
    }

    @Override
    public RequestCommon buildRequest() {
        RequestChannelUserInfo requestCommon = new RequestChannelUserInfo();
        requestCommon.setUid(userInfo.getOneUid());
        requestCommon.setT(System.currentTimeMillis());

        if(!userInfo.isChannelUidEmpty()){
            requestCommon.setChannelUid(userInfo.getChannelUid());
        }

        if(!userInfo.isSexEmpty()){
            requestCommon.setSex(userInfo.getSex());
        }

        if(!userInfo.isRealNameAuthEmpty()){
            requestCommon.setRealNameAuth(userInfo.getRealNameAuth());
        }

        if(!userInfo.isAdultEmpty()){
            requestCommon.setAdult(userInfo.getAdult());
        }

        if(!userInfo.isBirthdayEmpty()){
            requestCommon.setBirthday(userInfo.getBirthday());
        }

        if(!userInfo.isAgeEmpty()){
            requestCommon.setAge(userInfo.getAge());
        }

        if(!userInfo.isPiEmpty()){
            requestCommon.setPi(userInfo.getPi());
        }

        // Building a new HashMap keeps the channelVersion entry out of the info's own extra map;
        // an existing channelVersion key in that map is overwritten in the copy.
        Map<String, String> extra = new HashMap<>(userInfo.getExtraJson());
        extra.put("channelVersion", String.valueOf(CoreManager.getInstance().getChannelVersion()));
        requestCommon.setExtra(extra);

        return requestCommon;
    }

}
