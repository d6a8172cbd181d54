/*
 * Web-page builder that adds super-group name, secondary topic name and extra-parameter strings,
 * each stored unchanged. Its build() tags the action WEBSUPERGROUP (107), while the URL and
 * thumbnail come from WebPageBuilder's setters.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

public class WebSuperGroupBuilder extends WebPageBuilder {

    public WebSuperGroupBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    /**
     * 设置超级话题群名称
     */
    public WebSuperGroupBuilder withSgName(String sgName) {
        this.sgName = sgName;
        return this;
    }

    /**
     * 设置超级群的二级话题名称
     */
    public WebSuperGroupBuilder withSecName(String secName) {
        this.secName = secName;
        return this;
    }

    /**
     * 自定义扩展参数，由CP串拼接。
     * 参数类型：以,为分割左边是key，右边是value，如：type
     * 如：type=general & uid=12345
     */
    public WebSuperGroupBuilder withSgExtParam(String exParam){
        this.sgExtParam = exParam;
        return this;
    }

    public ShareAction build() {
        // This override replaces the WEB code, and WebPageBuilder.build is not called.
        mContentType = WEBSUPERGROUP;
        return new ShareAction(this);
    }
}
