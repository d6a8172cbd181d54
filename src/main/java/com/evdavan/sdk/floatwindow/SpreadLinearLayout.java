/*
 * Builds a row of menu items in code when the layout is inflated. The integer XML attribute "flag"
 * in the app namespace picks the order: 0 puts the top item before the community group, 1 puts the
 * community group first, and other values leave the layout empty. The community group holds an
 * icon item and a text item and is tagged "community_item_tag", so it can be looked up by that
 * tag. The two padding helpers change one side and keep the other three.
 */
package com.evdavan.sdk.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evdavan.sdk.Proguard;
import com.evdavan.sdk.floatwindow.item.CommunityIconItem;
import com.evdavan.sdk.floatwindow.item.CommunityTextItem;
import com.evdavan.sdk.floatwindow.item.CommunityTopItem;
import com.evdavan.sdk.util.DensityUtil;

/**
 *
 * 长条模式的菜单中，左右两种方向的按钮布局
 */
public class SpreadLinearLayout extends LinearLayout implements Proguard {

    public SpreadLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Each item is 50 dp plus 1 pixel wide and fills the parent's height. One LayoutParams
        // object is shared by every view it is passed to, so a change to it affects all of them.
        LayoutParams itemParams = new LayoutParams(DensityUtil.dip2px(context, 50) + 1, LayoutParams.MATCH_PARENT);
        // getAttributeValue returns null when the attribute is absent, and Integer.parseInt then
        // throws NumberFormatException, so every XML use must set a numeric flag.
        int directionType = Integer.parseInt(attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "flag"));

        switch (directionType) {
            case 0:
                // 社区入口，放在最后
                addView(new CommunityTopItem(context), itemParams);
                LinearLayout communityLayout = new LinearLayout(getContext());
                communityLayout.setOrientation(LinearLayout.HORIZONTAL);
                communityLayout.addView(new CommunityIconItem(context));
                communityLayout.addView(new CommunityTextItem(context), itemParams);
                communityLayout.setTag("community_item_tag");
                addView(communityLayout, itemParams);

                break;

            case 1:
                // 社区入口，放在最前
                LinearLayout communityFirstLayout = new LinearLayout(getContext());
                communityFirstLayout.setOrientation(LinearLayout.HORIZONTAL);
                communityFirstLayout.addView(new CommunityIconItem(context));
                communityFirstLayout.addView(new CommunityTextItem(context), itemParams);
                communityFirstLayout.setTag("community_item_tag");
                // Added without itemParams, so here the group gets the layout's default params,
                // unlike case 0 where it gets itemParams.
                addView(communityFirstLayout);
                addView(new CommunityTopItem(context), itemParams);

                break;

            default:
                break;
        }
    }

    public void setPaddingRight(int paddingRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    public void setPaddingLeft(int paddingLeft) {
        setPadding(paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
