/*
 * Receives the outcome of an album pick: code, message and result.
 */
package com.tortatix.activity.cos.callback;

import com.tortatix.activity.bean.open.CosAlbumPickerResult;

public interface ICosAlbumPickerCallback {
    void onResult(int code, String message, CosAlbumPickerResult result);
}
