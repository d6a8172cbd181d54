/*
 * Static entry points the JavaScript bridge calls to create, control, style and close the live
 * player and to change its layout settings. Each turns a request model into calls on
 * VideoPlayerManager or LiveShowUtil. It then reports back through the JsCallback as a JSON
 * string, usually with code, message and a nested result object.
 */
package com.tortatix.activity.video.live;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.models.ClosePlayerRequest;
import com.tortatix.activity.models.ControlVideoPlayerInfo;
import com.tortatix.activity.models.EmptyInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PlayUrlRequest;
import com.tortatix.activity.utils.Logger;
import com.tortatix.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveJsApi {

    /**
     * A null context answers code -1 with canPlay false, while a null videoInfo returns with no
     * reply at all. Otherwise the manager builds the player and the reply carries its id in a
     * nested result object.
     */
    public static void createVideoPlayer(Context context, LiveInfo videoInfo, JsCallback callback) {
        boolean viewBuilderCheck = (context == null);
        if (viewBuilderCheck) {
            JSONObject json = new JSONObject();
            try {
                JSONObject result = new JSONObject();
                result.put("canPlay", false);
                json.put("code", -1);
                json.put("message", "构建View的Context 为空，没有打开直播的Webview");
                json.put("result", result);
                callback.onResult(json.toString());
            } catch (JSONException e) {
                Logger.e("createVideoPlayer canPlay e = " + e.getMessage());
            }
            return;
        }
        if (videoInfo == null) {
            return;
        }
        String playerId = VideoPlayerManager.getInstance().createPlayer(context, videoInfo);
        JSONObject json = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            result.put("playerId", playerId);
            json.put("code", 0);
            json.put("message", "成功");
            json.put("result", result);
        } catch (JSONException e) {
            Logger.e("createVideoPlayer e = " + e.getMessage());
        }
        sendResult(callback, json.toString());
    }

    /**
     * The reply is code 0 with the request's own playerId even when the manager dropped the
     * request for a mismatched id or an unknown action.
     */
    public static void controlVideoPlayer(ControlVideoPlayerInfo videoInfo, JsCallback callback) {
        if (videoInfo == null) {
            return;
        }
        VideoPlayerManager.getInstance().handleControl(videoInfo);
        JSONObject json = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            result.put("playerId", videoInfo.playerId);
            json.put("code", 0);
            json.put("message", "成功");
            json.put("result", result);
        } catch (JSONException e) {
            Logger.e("controlVideoPlayer e = " + e.getMessage());
        }
        sendResult(callback, json.toString());

    }

    /**
     * A color wins over a URL when both are given. With neither, or with no request, the manager
     * gets two nulls, which leaves no drawable on a black background. The page always gets an
     * empty object back.
     */
    public static void setBackground(PlayUrlRequest backgroundRequest, JsCallback callback) {
        if (backgroundRequest != null) {
            if (!TextUtils.isEmpty(backgroundRequest.backgroundColor)) {
                VideoPlayerManager.getInstance().setBackground(backgroundRequest.backgroundColor, null);
            } else if (!TextUtils.isEmpty(backgroundRequest.backgroundUrl)) {
                VideoPlayerManager.getInstance().setBackground(null, backgroundRequest.backgroundUrl);
            } else {
                VideoPlayerManager.getInstance().setBackground((String) null, null);
            }
        } else {
            VideoPlayerManager.getInstance().setBackground((String) null, null);
        }
        if (callback != null) {
            callback.onResult("{}");
        }
    }

    /**
     * Releases the player before replying, whatever id was sent. The id is echoed only when a
     * request object exists; otherwise result is an empty object.
     */
    public static void closeLive(ClosePlayerRequest closeRequest, JsCallback callback) {
        VideoPlayerManager.getInstance().release();
        JSONObject json = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            if(closeRequest != null) {
                result.put("playerId", closeRequest.playerId);
            }
            json.put("code", 0);
            json.put("message", "success");
            json.put("result", result);
            callback.onResult(json.toString());
        } catch (JSONException e) {
            Logger.e("closeLive e = " + e.getMessage());
        }
    }

    /**
     * fullScreen equal to 1 takes precedence: with fullScreen 1 and scalePercent 50, only the
     * full-screen layout and rotation apply. scalePercent applies only above zero when fullScreen
     * is not 1, and then rotation is reset to 0. The transparency and drag flags apply whenever
     * present, independent of that branch.
     */
    public static void updateLiveSettings(EmptyInfo settingInfo, JsCallback callback) {
        if(settingInfo != null && settingInfo.webBackgroundTransparent != null) {
            LiveShowUtil.setWebBackgroundTransparent(settingInfo.webBackgroundTransparent);
        }
        if(settingInfo != null && settingInfo.canDrag != null) {
            LiveShowUtil.setCanDrag(settingInfo.canDrag);
        }
        if(settingInfo != null && settingInfo.fullScreen == 1) {
            LiveShowUtil.updateLayoutFullScreen();
            VideoPlayerManager.getInstance().setFullScreen(settingInfo.rotation);
        } else if(settingInfo != null && settingInfo.scalePercent > 0) {
            LiveShowUtil.setScreenPercent(settingInfo.scalePercent);
            VideoPlayerManager.getInstance().resetRotation();
        }
        if (callback != null) {
            callback.onResult("{}");
        }
    }

    /**
     * Reports the scale percent read from LiveShowUtil's static field.
     */
    public static void getLiveShowState(JsCallback callback) {
        JSONObject json = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            result.put("scalePercent", LiveShowUtil.screenPercent);

            json.put("code", 0);
            json.put("message", "success");
            json.put("result", result);
            callback.onResult(json.toString());
        } catch (JSONException e) {
            Logger.e("getLiveShowState e = " + e.getMessage());
        }
    }

    /**
     * Null-safe delivery used by the replies whose callback may be absent.
     */
    private static void sendResult(JsCallback callback, String json) {
        if (callback != null) {
            callback.onResult(json);
        }
    }
}
