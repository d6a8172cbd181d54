/*
 * Text-only builder whose content comes from setText and setTitle. Its build() tags the action
 * TEXT (101), the only type OneShareAPI.share checks for empty text.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

public class TextBuilder extends AbstractOneShareBuilder {
    public TextBuilder(int platformId, IOneShareCallback callBack) {
        super(platformId, callBack);
    }

    public ShareAction build() {
        mContentType = TEXT;
        return new ShareAction(this);
    }
}
