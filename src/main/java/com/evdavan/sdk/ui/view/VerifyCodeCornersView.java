/*
 * Rounded-corner variant of the verification code view. It supplies a different layout and sets
 * the inherited static sReflectLayer to 2 when the class loads.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdavan.sdk.util.ResourceUtil;

/**
 * 圆角样式
 */
public class VerifyCodeCornersView extends VerifyCodeView {

    static {
        // This is a static field of the parent, so once this class loads, the value applies to
        // every instance of the parent type, not only to this subclass.
        sReflectLayer = 2;
    }

    public VerifyCodeCornersView(Context context) {
        super(context);
    }

    public VerifyCodeCornersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeCornersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(mContext, "lib_view_verify_code_corners");
    }
}
