/*
 * Connects the emotion keyboard panel to chat sending. The constructor builds an
 * EmotionKeyBoardBottomView over the host's browser view and wires its text, album, camera and
 * close callbacks. Text goes out through EmotionSendListener, album picks are sent at once as
 * image or video messages, and the camera choice launches a capture intent under request code 310.
 * buildCameraIntent stores the output Uri in cameraPhotoUri, and onActivityResult reads that field
 * to find the photo when the result Intent carries no usable data. The remaining EmotionPanel
 * methods forward lifecycle and layout calls to the bottom view.
 */
package com.tortatix.activity.panel.view.panel;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.callback.SendResultCallBack;
import com.tortatix.activity.chat.ChatApi;
import com.tortatix.activity.chat.callback.ICustomerServiceSendMsgCallback;
import com.tortatix.activity.dialog.PermissionRequest;
import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.open.sub.AlbumAPI;
import com.tortatix.activity.utils.AlbumPathUtils;
import com.tortatix.activity.utils.FilePathUtils;
import com.tortatix.activity.utils.ImageUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.widget.ActivityResultManager;

import java.io.File;
import java.util.List;

public class EmotionExternalImp implements EmotionPanel {
    /**
     * The panel's only view, created in the constructor; most delegating methods treat null as no
     * panel and do nothing or report 0.
     */
    EmotionKeyBoardBottomView emotionView;
    /**
     * Output target of the last camera capture, written by buildCameraIntent and replaced in
     * onActivityResult when the result Intent carries a data Uri; it is the fallback source of the
     * photo path.
     */
    private Uri cameraPhotoUri;

    public EmotionExternalImp(final ActivityViewHost activityViewHost, View customerBrowserView,
                              ActivityConfig activityConfig, EmotionBottomViewCallbacks.EmotionCloseCallback callback) {

        emotionView = new EmotionKeyBoardBottomView(activityViewHost.
                getCurrentActivity());
        // Position and size of the panel come straight from the host's ActivityConfig fields.
        ViewLayoutConfig config = new ViewLayoutConfig(activityConfig.mX, activityConfig.mY, activityConfig.mWidth, activityConfig.mHeight);
        GameUserInfo gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(activityViewHost.getCurrentActivity());
        // The game role id becomes the bottom view's save key before init, and the browser view is
        // then placed inside the panel using the layout config.
        emotionView.setSaveKey(gameUserInfo.getRoleId()).init(activityViewHost.getCurrentActivity(), null)
                .addViewWithConfig(customerBrowserView, config)
                .setOnContentSendListener(new EmotionSendListener(this, activityViewHost))
                .setOnMoreFunctionClickListener(new EmotionBottomViewCallbacks.MoreFunctionClickListener() {
                    @Override
                    public void onMoreFunctionClick(EmotionBottomViewCallbacks.MoreFunctionType type) {
                        // Only the album and camera entries are handled; any other
                        // MoreFunctionType is ignored.
                        if (type == EmotionBottomViewCallbacks.MoreFunctionType.MORE_FUNCTION_ALBUM) {
                            AlbumAPI.getInstance().openSelectAlbum(activityViewHost.getCurrentActivity(), new SendResultCallBack() {
                                @Override
                                public void onSent(int requestResultType, String mainFilePath, String thumbPath) {
                                    // The panel is hidden as soon as a pick arrives, before any
                                    // message is sent, whatever the result type.
                                    if (null != emotionView) {
                                        emotionView.hideBottomView();
                                    }
                                    Logger.d("EmotionExternalImp openSelectAlbum mainFilePath = " + mainFilePath + ", " +
                                            "thumbPath = " + thumbPath + ", type = " + requestResultType);
                                    // 2: 视频, 1: 图片
                                    if (requestResultType == 2) {
                                        // 发送视频消息
                                        AlbumPathUtils.VideoInfo mainFileInfo = AlbumPathUtils.getVideoInfo(mainFilePath);
                                        // Video messages need duration, width, height and size
                                        // read from the file; the size goes out as its decimal
                                        // string, so 1048576 is sent as "1048576".
                                        ChatApi.getInstance().sendVideoMessage(mainFilePath, thumbPath, AlbumPathUtils.getVideoDuration(mainFilePath),
                                                mainFileInfo.width, mainFileInfo.height, String.valueOf(mainFileInfo.size), new ICustomerServiceSendMsgCallback() {

                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onFail(int code, String msg) {
                                                        // onSuccess does nothing; the only feedback is this
                                                        // toast, which puts the numeric error code before
                                                        // the retry prompt.
                                                        Toast.makeText(activityViewHost.getCurrentActivity(), code + "发送失败，请重试！", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } else if (requestResultType == 1) {
                                        // Images need only the path; a result type other than 1 or
                                        // 2 matches neither branch, so nothing is sent although
                                        // the panel is already hidden.
                                        ChatApi.getInstance().sendImageMessage(mainFilePath, new ICustomerServiceSendMsgCallback() {

                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onFail(int code, String msg) {
                                                Toast.makeText(activityViewHost.getCurrentActivity(), code + "发送失败，请重试！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail(int errno, String errmsg) {
                                    // Album errors are only logged; the user sees nothing.
                                    Logger.e("EmotionExternalImp MORE_FUNCTION_ALBUM onFail code = " + errno + ", msg = " + errmsg);
                                }
                            });
                        } else if (type == EmotionBottomViewCallbacks.MoreFunctionType.MORE_FUNCTION_CAMERA) {
                            Logger.d("openCamera");
                            // Capture needs camera and storage permissions; the callback runs once
                            // the request is resolved.
                            PermissionManager.getInstance().requestCameraAndStoragePermissions(activityViewHost.getCurrentActivity(), new PermissionRequest.PermissionCallback() {
                                @Override
                                public void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions, List<String> undeterminedPermissions) {
                                    Logger.d("openImageEditWithImageData onPermissionResult grant = " + grantedPermissions);
                                    // One granted permission is enough to go on: with camera
                                    // granted and storage denied the list has size 1 and the
                                    // intent still launches.
                                    if (grantedPermissions != null && grantedPermissions.size() > 0) {
                                        // With a fragment host the result is delivered to that
                                        // fragment's onActivityResult, not to the listener below.
                                        if (activityViewHost.getCurrentFragment() != null) {
                                            try {
                                                // buildCameraIntent runs inside the try, so a
                                                // failure while preparing the output Uri is logged
                                                // and the camera is not opened.
                                                activityViewHost.getCurrentFragment().startActivityForResult(buildCameraIntent(activityViewHost), 310);
                                            } catch (Exception e) {
                                                Logger.d("openCamera exception = " + e.getMessage());
                                            }
                                        } else {
                                            // With no fragment, the camera intent is launched under
                                            // code 310 and the result is forwarded to the browser
                                            // and to this panel.
                                            Intent cameraIntent;
                                            // The intent is built first so that a failure returns
                                            // before anything is registered with
                                            // ActivityResultManager.
                                            try {
                                                cameraIntent = buildCameraIntent(activityViewHost);
                                            } catch (Exception e) {
                                                Logger.d("openCamera exception = " + e.getMessage());
                                                return;
                                            }
                                            ActivityResultManager.getInstance().startForResult(activityViewHost.getCurrentActivity(), cameraIntent, 310,
                                                    new ActivityResultManager.ActivityResultListener() {
                                                        @Override
                                                        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                                                            // The browser receives the result first, through
                                                            // both of its handlers, and then this panel sends
                                                            // the photo; a missing host or browser skips only
                                                            // the forwarding.
                                                            if (activityViewHost != null && activityViewHost.getBrower() != null) {
                                                                activityViewHost.getBrower().onActivityResult(requestCode, resultCode, intent);
                                                                activityViewHost.getBrower().onActivityResultInternal(resultCode, intent);
                                                            }
                                                            EmotionExternalImp.this.onActivityResult(requestCode, resultCode, intent);
                                                        }
                                                    });
                                        }
                                    }
                                }
                            });
                        }
                    }


                })
                .setOnCloseListener(callback);

    }

    private Intent buildCameraIntent(ActivityViewHost activityViewHost) {
        // Builds a capture intent whose EXTRA_OUTPUT tells the camera app where to write the
        // full-size photo, keeping that Uri in cameraPhotoUri for onActivityResult.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int sdkVersion = Build.VERSION.SDK_INT;
        Context context = activityViewHost.getCurrentActivity().getApplicationContext();
        // 兼容Android7.0 使用共享文件的形式
        if (sdkVersion >= Build.VERSION_CODES.N) {
            cameraPhotoUri = insertImageUri(context);
            Logger.d("chooseCamera mCameraPhotoPath uri= " + cameraPhotoUri.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Older versions write to a file made by ImageUtils; if it returns null, no
            // EXTRA_OUTPUT is set and cameraPhotoUri keeps its previous value.
            File file = ImageUtils.createImageFile(context);
            if (null != file) {
                cameraPhotoUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
            }
        }
        Logger.d("chooseCamera mCameraPhotoPath uri= " + cameraPhotoUri.toString());
        return intent;
    }

    private Uri insertImageUri(Context context) {
        // Inserts an empty image row into MediaStore and returns its content Uri for the camera to
        // fill.
        String state = Environment.getExternalStorageState();
        ContentValues values = new ContentValues();
        // The name is JPEG_ plus the current time in milliseconds plus .jpg, so captures in
        // different milliseconds get different names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "JPEG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        // External storage is used only in state MEDIA_MOUNTED; any other state, such as removed
        // or read-only, falls back to the internal image table.
        boolean hasSDCard = state.equals(Environment.MEDIA_MOUNTED);
        return context.getContentResolver().insert(
                hasSDCard ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                values);
    }

    @Override
    public ViewGroup root() {
        return emotionView;
    }

    @Override
    public int getEmotionViewHeight() {
        if (emotionView != null) {
            return emotionView.getEmotionViewHeight();
        } else {
            return 0;
        }
    }

    @Override
    public int getLeftPicWidth() {
        if (emotionView != null) {
            return emotionView.getLeftPicWidth();
        } else {
            return 0;
        }
    }

    /**
     * 设置从 JS 获取的图片宽度
     */
    @Override
    public void doAfterGetJsPicWidth(int leftPicWidth) {
        if (emotionView != null) {
            emotionView.doAfterGetJsPicWidth(leftPicWidth);
        }
    }

    /**
     * 处理拍照返回结果并发送图片消息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for code 310, the camera request above, is handled; cancelled
        // captures and other codes have no effect.
        if (requestCode == 310 && resultCode == Activity.RESULT_OK) {
            String path = "";
            // The path is looked up from three sources in order: the data Uri in the result
            // Intent, then cameraPhotoUri under scoped storage, then cameraPhotoUri on any device.
            // A camera that writes to EXTRA_OUTPUT and returns no data leaves path empty here, and
            // a later step resolves it from the saved Uri.
            if (intent != null && !TextUtils.isEmpty(intent.getDataString()) && null != emotionView && null != emotionView.getContext()) {
                path = FilePathUtils.getPath(emotionView.getContext(), Uri.parse(intent.getDataString()));
                // A returned data Uri replaces the saved one, so the fallbacks below use what the
                // camera reported.
                cameraPhotoUri = Uri.parse(intent.getDataString());
            }
            Logger.d("EmotionExternalImp onActivityResult imgPath = " + path);
            if (TextUtils.isEmpty(path)) {
                if (ImageUtils.isScopedStorageEnabled() && null != cameraPhotoUri && null != emotionView && null != emotionView.getContext()) {
                    path = FilePathUtils.getPath(emotionView.getContext(), cameraPhotoUri);
                    Logger.d("EmotionExternalImp onActivityResult AndroidQ imgPath = " + path);
                }
            }
            Logger.d("EmotionExternalImp chooseCamera uri = " + String.valueOf(cameraPhotoUri));

            Logger.d("EmotionExternalImp onActivityResult final path = " + path);
            // Last attempt, covering devices where isScopedStorageEnabled is false or the scoped
            // lookup found nothing.
            if (TextUtils.isEmpty(path) && null != cameraPhotoUri && null != emotionView && null != emotionView.getContext()) {
                path = FilePathUtils.getPath(emotionView.getContext(), cameraPhotoUri);
            }

            // If no path resolves, nothing is sent and the panel stays open with no message to the
            // user.
            if (!TextUtils.isEmpty(path)) {
                if (null != emotionView) {
                    emotionView.hideBottomView();
                }
                ChatApi.getInstance().sendImageMessage(path, new ICustomerServiceSendMsgCallback() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // This toast uses the panel's own context, so it is skipped once the view
                        // or its context is gone.
                        if (emotionView != null && null != emotionView.getContext()) {
                            Toast.makeText(emotionView.getContext(), code + "发送失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDetach() {
        if (null != emotionView) {
            emotionView.onDetach();
        }
    }

    @Override
    public void onPageComplete(ChatPageRenderInfo info) {
        if (null != emotionView) {
            emotionView.onPageComplete(info);
        }
    }

    @Override
    public void onShowCloseIcon() {
        if (emotionView != null) {
            emotionView.onShowCloseIcon();
        }
    }

    @Override
    public void onStop() {
        if (null != emotionView) {
            emotionView.onStop();
        }
    }

    @Override
    public void onViewShow(DialogFragment dialog) {
        // Each show, from a dialog or from an activity, first calls onAttach on the view, pairing
        // with the view's onDetach called from onDetach above.
        if (emotionView != null) {
            emotionView.onAttach();
            emotionView.onViewShow(dialog);
        }
    }

    @Override
    public void onViewShowByActivity(Activity activity) {
        if (null != emotionView) {
            emotionView.onAttach();
            emotionView.onViewShowByActivity(activity);
        }
    }
}
