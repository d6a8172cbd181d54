package com.wellevia.album;

/**
 * 获取封面的返回信息
 */
public interface OnCoverCallback extends OnCropCallback {

}
