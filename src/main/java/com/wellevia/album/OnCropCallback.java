package com.wellevia.album;

import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.media.BaseCallback;

/**
 * 裁剪返回信息
 */
public interface OnCropCallback extends BaseCallback {

    /**
     * 执行成功时
     */
    void onSuccess(MediaInfo mediaInfo);

    /**
     * 执行失败时
     */
    void onFail(int errorCode, String errorMsg);
}
