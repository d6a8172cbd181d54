/*
 * Full contract for a bridge delegate: the page-level operations inherited from ActivityActions
 * plus typed handlers for each request model, callback-only commands, activity-result routing and
 * teardown. ActionDispatcher holds one implementation and forwards each of its public calls to a
 * method declared here or inherited, not always to the one with the same name.
 */
package com.tortatix.activity.bridge;

import android.content.Intent;

import com.tortatix.activity.models.ActSdkShareInfo;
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
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PermissionInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.RotateInfo;
import com.tortatix.activity.models.UploadFileInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.moment.jsaction.bean.ImagePickerBean;
import com.tortatix.jsbridge.JsCallback;

/**
 * JSSDK 统一的入口
 */
public interface JsActionApi extends ActivityActions{

     /**
      * Reached through ActionDispatcher.init.
      */
     void init4();

     /**
      * Reached through ActionDispatcher.shareInfo, not through the dispatcher's own handleInfo.
      */
     void handleInfo(BaseInfo info, JsCallback callback);

     /**
      * Overloads are chosen by the static type of info at the call site, so a new model type needs
      * an overload here, in each implementation and in ActionDispatcher.
      */
     void handle(UploadFileInfo info, JsCallback callback);

     void handle(DatabaseActIdInfo info, JsCallback callback);

     void handle(LiveInfo info, JsCallback callback);


     void handle(ActSdkShareInfo info, JsCallback callback);


     void handle(ControlVideoPlayerInfo info, JsCallback callback);

     void handle(AjaxCacheInfo info, JsCallback callback);

     void handle(VodInfo info, JsCallback callback);

     void handle(AlbumPickerInfo info, JsCallback callback);


     void handle(CaptureInfo info, JsCallback callback);


     void handle(RotateInfo info, JsCallback callback);


     void handle(PicWidthInfo info, JsCallback callback);


     void handle(AudioFileInfo info, JsCallback callback);


     void handle(ChatPageRenderInfo info, JsCallback callback);


     void handle(DeeplinkInfo info, JsCallback callback);


     void handle(EditFileInfo info, JsCallback callback);


     void handle(ImageBrowserInfo info, JsCallback callback);


     void handle(EmojiDataInfo info, JsCallback callback);


     void handle(EmptyInfo info, JsCallback callback);


     void handle(PermissionInfo info, JsCallback callback);


     /**
      * Takes an ImagePickerBean rather than a BaseInfo model.
      */
     void pickImage(ImagePickerBean data, JsCallback callback);


     /**
      * Reached through ActionDispatcher.start; DefaultActionHandler answers it with a
      * live-playback capability report.
      */
     void start2(JsCallback callback);


     void openInfo(BaseInfo info, JsCallback callback);



     /**
      * The callback-only commands from here to dismiss are reached from dispatcher methods with
      * other names, for example closeView from show and refresh from resume.
      */
     void closeView(JsCallback callback);

     void saveInfo(BaseInfo info, JsCallback callback);

     void refresh(JsCallback callback);

     void shareInfo(BaseInfo info, JsCallback callback);

     void reload(JsCallback callback);

     void loadInfo(BaseInfo info, JsCallback callback);


     void stop(JsCallback callback);


     void updateInfo(BaseInfo info, JsCallback callback);


     void pause(JsCallback callback);


     void removeInfo(BaseInfo info, JsCallback callback);


     void resume(JsCallback callback);


     void fetchInfo(BaseInfo info, JsCallback callback);


     void destroy(JsCallback callback);


     void hide(JsCallback callback);


     void show2(JsCallback callback);

     void dismiss(JsCallback callback);

     /**
      * Receives the raw request code, result code and Intent from
      * ActionDispatcher.onActivityResult.
      */
     void onActivityResult(int requestCode, int resultCode, Intent data);

     /**
      * Teardown hook reached through ActionDispatcher.release; it takes no callback.
      */
     void release();
}
