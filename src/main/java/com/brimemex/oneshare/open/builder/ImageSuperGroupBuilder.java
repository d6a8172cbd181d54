/*
 * Image builder that adds a super-group name, a secondary topic name and a free-form
 * extra-parameter string, each stored unchanged. Its build() tags the action IMAGESUPERGROUP
 * (106). All image setters from ImageBuilder still apply.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

public class ImageSuperGroupBuilder extends ImageBuilder {

    public ImageSuperGroupBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    /**
     * 设置超级话题群名称
     */
    public ImageSuperGroupBuilder withSgName(String sgName) {
        this.sgName = sgName;
        return this;
    }

    /**
     * 设置超级群的二级话题名称
     */
    public ImageSuperGroupBuilder withSecName(String secName) {
        this.secName = secName;
        return this;
    }

    /**
     * 自定义扩展参数，由CP串拼接。
     * 参数类型：以,为分割左边是key，右边是value，如：type
     * 如：type=general & uid=12345
     */
    public ImageSuperGroupBuilder withSgExtParam(String exParam){
        this.sgExtParam = exParam;
        return this;
    }

    public ShareAction build() {
        // Overrides the IMAGE code that ImageBuilder would set.
        mContentType = IMAGESUPERGROUP;
        return new ShareAction(this);
    }
}
