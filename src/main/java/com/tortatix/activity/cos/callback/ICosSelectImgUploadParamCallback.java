package com.tortatix.activity.cos.callback;

public interface ICosSelectImgUploadParamCallback {
    void onSuccess(String[] urls, String[] params);

    /**
     *
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    void onFail(int code, String errorMsg);
}
