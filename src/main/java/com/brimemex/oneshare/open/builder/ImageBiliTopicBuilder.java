/*
 * Image builder that also records a topic id. Its build() tags the action IMAGETOPICID (108)
 * instead of IMAGE and keeps every image field set through ImageBuilder.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

public class ImageBiliTopicBuilder extends ImageBuilder {
    public ImageBiliTopicBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    /**
     * B站topic分享
     */
    public ImageBiliTopicBuilder withTopicId(String topicId) {
        mTopicId = topicId;
        return this;
    }

    public ShareAction build() {
        mContentType = IMAGETOPICID;
        return new ShareAction(this);
    }

}
