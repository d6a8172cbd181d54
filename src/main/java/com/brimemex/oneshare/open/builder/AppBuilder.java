package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

/**
 * App share: a local image path and a download URL, built with content type APP.
 */
public class AppBuilder extends AbstractOneShareBuilder {

    /**
     * AppBuilder construct
     * @param platformId platform id
     * @param callBack callback for share result.
     */
    public AppBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    /**
     * 设置分享图片，第三方App分享图片只支持本地路径。
     * 微信和QQ分享时，注意图片大小，不要超出SDK或平台最大的图片判断规则：例如QQ平台图片所编码的base64串不能超过3M。
     * @param imagePathName 图片本地路径
     */
    public AppBuilder withImagePath(String imagePathName) {
        // Always stored as a local path; unlike ImageBuilder, an http URL is not sent to
        // mImageWebPath.
        mImageLocalPath = imagePathName;
        return this;
    }

    /**
     * 分享时应用的下载地址。
     */
    public AppBuilder withUrl(String webUrl) {
        mWebUrl = webUrl;
        return this;
    }

    /**
     * Build AppBuilder for app share type.
     * @return ShareAction
     */
    public ShareAction build() {
        mContentType = APP;
        return new ShareAction(this);
    }
}
