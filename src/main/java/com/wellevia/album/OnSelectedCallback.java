/*
 * Callback contract that delivers a list of MediaInfo on success, or an int error code with a
 * message on failure.
 */
package com.wellevia.album;

import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.media.BaseCallback;

import java.util.List;

/**
 * 图片选择器的返回信息
 */
public interface OnSelectedCallback extends BaseCallback {

    void onSuccess(List<MediaInfo> photoList);

    void onFail(int errorCode, String errorMsg);
}
