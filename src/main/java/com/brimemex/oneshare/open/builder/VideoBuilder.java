/*
 * Builds a video share. The video URL is stored in mWebUrl and a cover path in mImageLocalPath,
 * both unchecked, and build() tags the action VIDEO (109).
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

public class VideoBuilder extends AbstractOneShareBuilder {

    /**
     * VideoBuilder construct
     * @param platformId platform id
     * @param callBack callback for share result.
     */
    public VideoBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    /**
     * Stored in the same field that WebPageBuilder uses for a page URL.
     */
    public VideoBuilder withVideoUrl(String videoUrl) {
        mWebUrl = videoUrl;
        return this;
    }

    public VideoBuilder withImagePath(String imagePathName) {
        mImageLocalPath = imagePathName;
        return this;
    }

    public ShareAction build() {
        mContentType = VIDEO;
        return new ShareAction(this);
    }
}
