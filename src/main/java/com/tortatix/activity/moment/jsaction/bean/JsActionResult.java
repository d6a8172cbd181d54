package com.tortatix.activity.moment.jsaction.bean;

import com.tortatix.activity.bean.open.MomentUserInfo;
import com.tortatix.activity.media.bean.MediasInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The result a page receives for its media actions: {"code", "message", "result"}, sent as the
 * data of a JsAction.
 */
public class JsActionResult<T> {
    /**
     * Action types the page listens for. The avatar, video and image results all use
     * finishUploadingFiles.
     */
    private static final String UPLOAD_FINISHED = "uploadNativeFileFinished";
    private static final String UPLOAD_FAILED = "uploadNativeFileFailed";
    private static final String FINISH_UPLOADING = "finishUploadingFiles";

    private final int code;
    private final String message;
    private final T result;

    public JsActionResult(int code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    private static <R> JsAction<JsActionResult<R>> action(String type, int code, String message, R result) {
        return new JsAction<>(type, new JsActionResult<>(code, message, result));
    }

    /**
     * One picked or uploaded file.
     */
    public static class AlbumUploadBean {
        /**
         * Fields that a factory does not set stay null or 0 in the message.
         */
        String identifier;
        String roundId;
        int mediaType;
        int index;
        String url;
        String coverUrl;
        String filePath;
        String videoPath;
        List<String> urls;
        int width;
        int height;
    }

    /**
     * info and its media result must be non-null. mediaType is 2 for video and 1 otherwise.
     */
    private static AlbumUploadBean media(MediasInfo info) {
        AlbumUploadBean bean = new AlbumUploadBean();
        bean.url = info.getMediaResult().getUrl();
        bean.coverUrl = info.getMediaResult().getCoverUrl();
        bean.width = info.getWidth();
        bean.height = info.getHeight();
        bean.mediaType = info.isVideo() ? 2 : 1;
        return bean;
    }

    public static JsAction<JsActionResult<AlbumUploadBean>> createUploadAllFinishedResult(List<String> urls, String identifier, String extraUrl) {
        AlbumUploadBean bean = new AlbumUploadBean();
        // Copied, so later changes to the caller's list do not alter the message; urls must not be
        // null. extraUrl is sent as coverUrl.
        bean.urls = new ArrayList<>(urls);
        bean.identifier = identifier;
        bean.coverUrl = extraUrl;
        return action(UPLOAD_FINISHED, 0, "success", bean);
    }

    public static JsAction<JsActionResult<AlbumUploadBean>> uploadFileOnFail(int index, String identifier, String filePath,
                                                                              String videoPath, int code, String message) {
        AlbumUploadBean bean = new AlbumUploadBean();
        // index and the two paths tell the page which file failed. code and message come from the
        // caller.
        bean.index = index;
        bean.identifier = identifier;
        bean.filePath = filePath;
        bean.videoPath = videoPath;
        return action(UPLOAD_FAILED, code, message, bean);
    }

    public static JsAction<JsActionResult<AlbumUploadBean>> createFailFinishResult(int code, String message) {
        // Carries no result, only the code and message.
        return action(FINISH_UPLOADING, code, message, null);
    }

    public static JsAction<JsActionResult<AlbumUploadBean>> cancelUploadingFiles() {
        // Fixed code -508 and no result.
        return action("cancelUploadingFiles", -508, "cancel", null);
    }

    public static JsAction<JsActionResult<AlbumUploadBean>> cancelAlbumStartUploading(String roundId, int mediaType, String identifier,
                                                                                       int code, String message) {
        AlbumUploadBean bean = new AlbumUploadBean();
        bean.roundId = roundId;
        bean.mediaType = mediaType;
        bean.identifier = identifier;
        // Sent as albumStartUploading with the caller's code and message.
        return action("albumStartUploading", code, message, bean);
    }

    public static JsAction<JsActionResult<AlbumUploadBean>> createAvatarResult(MediasInfo info) {
        return action(FINISH_UPLOADING, 0, "success", media(info));
    }

    /**
     * Builds the same message as createAvatarResult.
     */
    public static JsAction<JsActionResult<AlbumUploadBean>> createVideoResult(MediasInfo info) {
        return action(FINISH_UPLOADING, 0, "success", media(info));
    }

    public static JsAction<JsActionResult<List<AlbumUploadBean>>> createImagesResult(List<MediasInfo> infos) {
        // One entry per info, in the same order; an empty list sends an empty result.
        List<AlbumUploadBean> list = new ArrayList<>();
        for (MediasInfo info : infos) {
            list.add(media(info));
        }
        return action(FINISH_UPLOADING, 0, "success", list);
    }

    public static JsAction<JsActionResult<AlbumUploadBean>> createCropResult(String path, int width, int height) {
        AlbumUploadBean bean = new AlbumUploadBean();
        bean.filePath = path;
        bean.width = width;
        bean.height = height;
        return action("sharePageCropFinished", 0, "success", bean);
    }

    public static JsAction<JsActionResult<MomentUserInfo>> createGetLoginDataResult(MomentUserInfo loginData) {
        // No login gives -507 with a null result. The cast fixes the generic type of the null.
        return loginData == null ? action("getLoginData", -507, "not login", (MomentUserInfo) null)
                : action("getLoginData", 0, "success", loginData);
    }
}
