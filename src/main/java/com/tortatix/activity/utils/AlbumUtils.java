package com.tortatix.activity.utils;

import android.app.Activity;
import android.content.res.Configuration;

import com.tortatix.activity.models.AlbumPickerInfo;
import com.tortatix.activity.models.EditFileInfo;
import com.tortatix.jsbridge.JsCallback;
import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.OnSelectedCallback;
import com.wellevia.album.action.CropAction;
import com.wellevia.album.action.SelectedAction;
import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.bean.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * showAlbumPicker and editNativeFile: the album picks or crops, and the page gets the files as
 * paths of the SDK's own protocol (which uploadNativeFile2Cloud and editNativeFile accept).
 */
public class AlbumUtils {

    /**
     * The three pickers differ only in media type. Count and other limits come from the caller's
     * action.
     */
    public static void showImageAlbum(Activity activity, SelectedAction action, AlbumPickerInfo info, JsCallback callback, String roundId) {
        select(action.setMediaType(MediaType.IMAGE), info, callback, roundId);
    }

    public static void showVideoAlbum(Activity activity, SelectedAction action, AlbumPickerInfo info, JsCallback callback, String roundId) {
        select(action.setMediaType(MediaType.VIDEO), info, callback, roundId);
    }

    public static void showMixedAlbum(Activity activity, SelectedAction action, AlbumPickerInfo info, JsCallback callback, String roundId) {
        select(action.setMediaType(MediaType.ALL), info, callback, roundId);
    }

    /**
     * Any media, one at a time.
     */
    public static void showAlbum(Activity activity, SelectedAction action, AlbumPickerInfo info, JsCallback callback, String roundId) {
        // Sets the count to one after the media type, replacing any count the caller set.
        select(action.setMediaType(MediaType.ALL).setMaxSelectImageCount(1), info, callback, roundId);
    }

    private static void select(SelectedAction action, final AlbumPickerInfo info, final JsCallback callback, final String roundId) {
        action.setOnSelectedCallback(new OnSelectedCallback() {
            @Override
            public void onSuccess(List<MediaInfo> list) {
                JSONArray files = new JSONArray();
                try {
                    for (MediaInfo media : list) {
                        JSONObject file = new JSONObject();
                        // Compared by the numeric type. Anything not video, unknown types
                        // included, is reported as an image.
                        boolean video = media.mediaType == MediaType.VIDEO.mediaType;
                        // Videos give their path and images their show path, both with the
                        // protocol prefix.
                        file.put("filePath", ActivityBridgeUtils.addProtocolPrefix(video ? media.path : media.getShowPath()));
                        // Images get an empty string rather than null, so the key is always
                        // present.
                        file.put("coverPath", video ? ActivityBridgeUtils.addProtocolPrefix(media.coverPath) : "");
                        // Bridge media types: 2 for video, 1 for image.
                        file.put("mediaType", video ? 2 : 1);
                        file.put("width", media.width);
                        file.put("height", media.height);
                        files.put(file);
                    }
                    JSONObject result = new JSONObject();
                    // roundId and identifier echo the request. org.json drops a key whose value is
                    // null.
                    result.put("roundId", roundId);
                    result.put("identifier", info.identifier);
                    result.put("files", files);
                    JSONObject json = new JSONObject();
                    // Code 0 means success to the page.
                    json.put("code", 0);
                    json.put("message", "成功");
                    json.put("result", result);
                    // With no callback the result is built and then dropped.
                    if (callback != null) {
                        callback.onCallBack(json.toString());
                    }
                } catch (Exception e) {
                    // -502 marks a failure building the JSON, apart from the album's own error
                    // codes.
                    ActivityBridgeUtils.invokeFailCallback(-502, "album result error: " + e.getMessage(), callback);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The album's own code and message pass through unchanged.
                ActivityBridgeUtils.invokeFailCallback(errorCode, errorMsg, callback);
            }
        });
    }

    /**
     * Crops the image and answers with the cropped file's path.
     */
    public static void editImageFile(Activity activity, EditFileInfo info, final JsCallback callback) {
        CropAction action = AlbumManager.doCrop();
        // A landscape activity crops in landscape. Otherwise the album's default orientation
        // applies.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            action.useScreenOrientationLandscape();
        }
        // The album takes plain paths, so the prefix comes off here and goes back on the result.
        action.setCropPath(ActivityBridgeUtils.stripProtocolPrefix(info.filePath))
                .setCropRatio(new CropRatio[]{CropRatio.RATIO_0_0, CropRatio.RATIO_1_1, CropRatio.RATIO_3_4, CropRatio.RATIO_4_3})
                .setUseCompress(false)
                .setOnCropCallback(new OnCropCallback() {
                    @Override
                    public void onSuccess(MediaInfo mediaInfo) {
                        // Answers under the key filePath, in the SDK protocol that editNativeFile
                        // accepts again.
                        ActivityBridgeUtils.invokeSuccessCallback("filePath", ActivityBridgeUtils.addProtocolPrefix(mediaInfo.getShowPath()), callback);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ActivityBridgeUtils.invokeFailCallback(errorCode, errorMsg, callback);
                    }
                })
                .start(activity);
    }

    /**
     * The album edits only images.
     */
    public static void editVideoFile(Activity activity, EditFileInfo info, JsCallback callback) {
        // -505 answers at once for a kind of file the album cannot edit. Audio gets the same.
        ActivityBridgeUtils.invokeFailCallback(-505, "no video editor.", callback);
    }

    public static void editAudioFile(Activity activity, EditFileInfo info, JsCallback callback) {
        ActivityBridgeUtils.invokeFailCallback(-505, "no audio editor.", callback);
    }
}
