/*
 * Builds a web-page share from a page URL and an optional thumbnail. withThumb sorts the thumbnail
 * into the same Bitmap, web-path and local-path fields that ImageBuilder uses, and build() tags
 * the action WEB (103).
 */
package com.brimemex.oneshare.open.builder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

public class WebPageBuilder extends AbstractOneShareBuilder {

    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    /**
     * WebPageBuilder construct
     * @param platformId platform id
     * @param callBack callback for share result.
     */
    public WebPageBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    /**
     * 设置分享缩略图，第三方App分享缩略图支持本地路径（String）和Bitmap。
     * 若Object参数是String类型，即为网络图片路径（http或https开头），则需要将网络图片转为Bitmap。
     * 若传的是本地路径，另外注意图片大小，不要超出SDK或平台最大的图片判断规则：例如QQ平台图片所编码的base64串不能超过3M。
     * 第三方App分享图片只能两种支付格式中的一种：1. 支持本地图片和URL 2. 支持图片的Bitmap和URL。
     *
     * @param thumbObject 1.缩略图本地路径 2.Bitmap。
     */
    public WebPageBuilder withThumb(Object thumbObject) {
        if (thumbObject instanceof Bitmap) {
            mImageBitmap = (Bitmap) thumbObject;
        } else {
            String imagePathName = (String)thumbObject;
            if ((!TextUtils.isEmpty(imagePathName) && imagePathName.startsWith(HTTP)) || (!TextUtils.isEmpty(imagePathName) && imagePathName.startsWith(HTTPS))) {
                mImageWebPath = imagePathName;
            } else {
                mImageLocalPath = imagePathName;
            }
        }
        return this;
    }

    /**
     * 指定所分享的网页url, 用于Web形式。
     */
    public WebPageBuilder withUrl(String webUrl) {
        mWebUrl = webUrl;
        return this;
    }

    public ShareAction build() {
        mContentType = WEB;
        return new ShareAction(this);
    }
}
