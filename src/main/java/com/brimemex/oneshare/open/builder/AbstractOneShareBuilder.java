/*
 * Holds the share content common to every builder as public mutable fields. Chained setters fill
 * them, and a subclass's build() passes the builder to ShareAction. Each concrete build() first
 * writes one of the content-type codes into mContentType. The setters here return
 * AbstractOneShareBuilder, so subclass-specific with* calls must come before them in a chain.
 */
package com.brimemex.oneshare.open.builder;

import android.graphics.Bitmap;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

import java.util.List;

public abstract class AbstractOneShareBuilder {

    /**
     * Content-type codes: the Text, Image, WebPage, App, TextSuperGroup, ImageSuperGroup,
     * WebSuperGroup, ImageBiliTopic and Video builders write 101 to 109 in that order.
     */
    public static final int TEXT = 101;
    public static final int IMAGE = 102;
    public static final int WEB = 103;
    public static final int APP = 104;
    public static final int TEXTSUPERGROUP = 105;
    public static final int IMAGESUPERGROUP = 106;
    public static final int WEBSUPERGROUP = 107;
    public static final int IMAGETOPICID = 108;
    public static final int VIDEO = 109;
    public int mPlatformId;
    public IOneShareCallback mCallBack;
    /**
     * String content fields start empty rather than null. mHashTagId, mGroupLabelId, mFailUrl and
     * mTapTapAppId stay null unless set.
     */
    public String mImageLocalPath = "";
    public String mImageWebPath = "";
    public Bitmap mImageBitmap = null;
    public String mText = "";
    public String mTitle = "";
    public String mDescription = "";
    public String mWebUrl = "";
    public String mHashTagId;
    public String mGroupLabelId;
    public String mFailUrl;
    public List mPathList = null;
    public boolean mOnlyShareImage;
    public String mAppName = "";
    public String sgName = "";
    public String secName = "";
    public String sgExtParam = "";
    public String mTopicId = "";
    /**
     * Remains 0 until build() runs.
     */
    public int mContentType;

    public String mTapTapAppId;

    /**
     * Package-private, so only classes in this package can extend the builder.
     */
    AbstractOneShareBuilder(int platformId, IOneShareCallback callBack){
        mPlatformId = platformId;
        mCallBack = callBack;
    }

    public AbstractOneShareBuilder setText(String text) {
        mText = text;
        return this;
    }

    public AbstractOneShareBuilder setTitle(String title){
        mTitle = title;
        return this;
    }

    public AbstractOneShareBuilder setDescription(String description){
        mDescription = description;
        return this;
    }

    public AbstractOneShareBuilder setHashTagId(String hashTagId){
        mHashTagId = hashTagId;
        return this;
    }

    public AbstractOneShareBuilder setFailUrl(String failUrl){
        mFailUrl = failUrl;
        return this;
    }

    public AbstractOneShareBuilder setAppName(String appName){
        mAppName = appName;
        return this;
    }

    public AbstractOneShareBuilder setGroupLabelId(String groupLabelId) {
        mGroupLabelId = groupLabelId;
        return this;
    }

    public AbstractOneShareBuilder setTapTapAppId(String tapTapAppId) {
        mTapTapAppId = tapTapAppId;
        return this;
    }

    /**
     * Build Builder to ShareAction.
     */
    public abstract ShareAction build();

}
