/*
 * Collects image share content. withImagePath sorts its argument into a Bitmap, a web path or a
 * local path. The other setters store a path list, an only-image flag and a URL. build() tags the
 * action IMAGE, and subclasses override build() to use another content type.
 */
package com.brimemex.oneshare.open.builder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

import java.util.List;

public class ImageBuilder extends AbstractOneShareBuilder {

    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    /**
     * ImageBuilder construct
     * @param platformId platform id
     * @param callBack callback for share result.
     */
    public ImageBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    /**
     * 设置分享图片，第三方App分享图片支持本地路径（String）和Bitmap。
     * 若Object参数是String类型，即为网络图片路径（http或https开头），则需要将网络图片转为Bitmap。
     * 若传的是本地路径，另外注意图片大小，不要超出SDK或平台最大的图片判断规则：例如QQ平台图片所编码的base64串不能超过3M。
     * 第三方App分享图片只能两种支付格式中的一种：1. 支持本地图片和URL 2. 支持图片的Bitmap和URL。
     *
     * @param imagePathNameOrBitmap 1.图片本地路径 2.Bitmap。
     */
    public ImageBuilder withImagePath(Object imagePathNameOrBitmap) {
        if (imagePathNameOrBitmap instanceof Bitmap) {
            mImageBitmap = (Bitmap) imagePathNameOrBitmap;
        } else {
            String imagePathName = (String)imagePathNameOrBitmap;
            if ((!TextUtils.isEmpty(imagePathName) && imagePathName.startsWith(HTTP)) || (!TextUtils.isEmpty(imagePathName) && imagePathName.startsWith(HTTPS))) {
                mImageWebPath = imagePathName;
            } else {
                mImageLocalPath = imagePathName;
            }
        }
        return this;
    }

    /**
     * 调用平台分享接口，指定图片的本地路径, 分享九宫格形式的分享图片。
     * 注意: 根据调用的分享平台的具体逻辑，支持仅分享单张图片的形式。
     * @param pathList 图片路径
     */
    public ImageBuilder withImagePathArrayList(List pathList) {
        mPathList = pathList;
        return this;
    }

    /**
     * 控制是否忽略标准的分享内容（分享面板选择分享数据类型），仅分享单张图片。
     * @param onlyShareImage false不生效。
     */
    public ImageBuilder withOnlyShareImage(boolean onlyShareImage) {
        mOnlyShareImage = onlyShareImage;
        return this;
    }

    /**
     * 分享时图片的url地址. 参数用于web和小程序
     */
    public ImageBuilder withUrl(String url) {
        mWebUrl = url;
        return this;
    }

    public ShareAction build() {
        // Sets the type on this builder itself, so ShareAction receives 102.
        mContentType = IMAGE;
        return new ShareAction(this);
    }
}
