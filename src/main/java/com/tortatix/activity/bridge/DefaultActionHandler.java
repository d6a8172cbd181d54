/*
 * Fallback JsActionApi used when ActionDispatcher is built without a host. Almost every override
 * has an empty body, so those calls return without touching the callback, and JavaScript waiting
 * on such a callback gets no reply. start2 reports whether live playback can run on the device,
 * and canHandle declines every URL. The ActivityActions methods not overridden here are inherited
 * from BaseJsImpl.
 */
package com.tortatix.activity.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tortatix.activity.models.AjaxCacheInfo;
import com.tortatix.activity.models.AlbumPickerInfo;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.BaseInfo;
import com.tortatix.activity.models.CaptureInfo;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.ControlVideoPlayerInfo;
import com.tortatix.activity.models.DatabaseActIdInfo;
import com.tortatix.activity.models.DeeplinkInfo;
import com.tortatix.activity.models.EditFileInfo;
import com.tortatix.activity.models.EmojiDataInfo;
import com.tortatix.activity.models.EmptyInfo;
import com.tortatix.activity.models.ImageBrowserInfo;
import com.tortatix.activity.models.ImageUploadInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PermissionInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.RotateInfo;
import com.tortatix.activity.models.ActSdkShareInfo;
import com.tortatix.activity.models.UploadFileInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.moment.jsaction.bean.ImagePickerBean;
import com.tortatix.activity.utils.Logger;
import com.tortatix.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DefaultActionHandler extends BaseJsImpl {
    /**
     * Empty, so ActionDispatcher.init has no effect with this handler.
     */
    @Override
    public void init4() {

    }

    @Override
    public void openPage(Context context, ImageUploadInfo imageUploadInfo, JsCallback callback) {

    }

    @Override
    public void handleInfo(BaseInfo info, JsCallback callback) {

    }

    /**
     * This and the typed handlers below ignore info and never call the callback.
     */
    @Override
    public void handle(UploadFileInfo info, JsCallback callback) {

    }

    @Override
    public void handle(DatabaseActIdInfo info, JsCallback callback) {

    }

    @Override
    public void handle(LiveInfo info, JsCallback callback) {

    }

    @Override
    public void handle(ActSdkShareInfo info, JsCallback callback) {

    }

    @Override
    public void handle(ControlVideoPlayerInfo info, JsCallback callback) {

    }

    @Override
    public void handle(AjaxCacheInfo info, JsCallback callback) {

    }

    @Override
    public void handle(VodInfo info, JsCallback callback) {

    }

    @Override
    public void handle(AlbumPickerInfo info, JsCallback callback) {

    }

    @Override
    public void handle(CaptureInfo info, JsCallback callback) {

    }

    @Override
    public void handle(RotateInfo info, JsCallback callback) {

    }

    @Override
    public void handle(PicWidthInfo info, JsCallback callback) {

    }

    @Override
    public void handle(AudioFileInfo info, JsCallback callback) {

    }

    @Override
    public void handle(ChatPageRenderInfo info, JsCallback callback) {

    }

    @Override
    public void handle(DeeplinkInfo info, JsCallback callback) {

    }

    @Override
    public void handle(EditFileInfo info, JsCallback callback) {

    }

    @Override
    public void handle(ImageBrowserInfo info, JsCallback callback) {

    }

    @Override
    public void handle(EmojiDataInfo info, JsCallback callback) {

    }

    @Override
    public void handle(EmptyInfo info, JsCallback callback) {

    }

    @Override
    public void handle(PermissionInfo info, JsCallback callback) {

    }


    @Override
    public void pickImage(ImagePickerBean info, JsCallback callback) {
    }

    /**
     * Replies with a JSON envelope holding code 0, a message and result.canPlay; for example, on
     * API 23 without the player class the reply carries canPlay "false".
     */
    @Override
    public void start2(JsCallback callback) {

        // With a null callback nothing is computed and no reply is sent.
        if (callback != null) {

            JSONObject jsonObj = new JSONObject();

            try {

                JSONObject obj = new JSONObject();


                // Starts true and is only ever set to false by the two checks below, so both must
                // pass for "true".
                boolean isAvailableOnLive = true;
                if (Build.VERSION.SDK_INT < 21) {
                    isAvailableOnLive = false;
                }
                // live playback needs the Tencent live player on the classpath
                try {
                    // Class.forName also initialises the class; only ClassNotFoundException is
                    // caught, so other loading errors reach the caller.
                    Class.forName("com.tencent.live2.V2TXLivePlayer");
                } catch (ClassNotFoundException e) {
                    isAvailableOnLive = false;
                }

                // String.valueOf makes canPlay the text "true" or "false", not a JSON boolean.
                obj.put("canPlay", String.valueOf(isAvailableOnLive));

                jsonObj.put("code", 0);
                jsonObj.put("message", "成功");
                jsonObj.put("result", obj);

            } catch (JSONException e) {
                // The reply is still sent after a JSON failure, holding only the keys added before
                // it.
                Logger.e("canPlayVideo error msg = " + e.getMessage());

            }
            // Exactly one reply per call that has a non-null callback.
            callback.onResult(jsonObj.toString());
        }


    }


    @Override
    public boolean canHandle(String url) {
        // Declines every URL, so nothing is intercepted while this fallback is active.
        return false;
    }

    @Override
    public void openPageAsync(Context context, ImageUploadInfo imageUploadInfo, JsCallback callback) {

    }

    @Override
    public void openInfo(BaseInfo info, JsCallback callback) {

    }

    @Override
    public void closeView(JsCallback callback) {

    }

    @Override
    public void saveInfo(BaseInfo info, JsCallback callback) {

    }

    @Override
    public void refresh(JsCallback callback) {

    }

    @Override
    public void shareInfo(BaseInfo info, JsCallback callback) {

    }

    @Override
    public void reload(JsCallback callback) {

    }

    @Override
    public void loadInfo(BaseInfo info, JsCallback callback) {

    }

    @Override
    public void stop(JsCallback callback) {

    }

    @Override
    public void updateInfo(BaseInfo info, JsCallback callback) {

    }

    @Override
    public void pause(JsCallback callback) {

    }

    @Override
    public void removeInfo(BaseInfo info, JsCallback callback) {

    }

    @Override
    public void resume(JsCallback callback) {

    }

    @Override
    public void fetchInfo(BaseInfo info, JsCallback callback) {

    }

    @Override
    public void destroy(JsCallback callback) {

    }

    @Override
    public void hide(JsCallback callback) {

    }

    @Override
    public void show2(JsCallback callback) {

    }

    @Override
    public void dismiss(JsCallback callback) {

    }

    /**
     * Activity results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Empty; releasing this handler does nothing.
     */
    @Override
    public void release (){

    }
}
