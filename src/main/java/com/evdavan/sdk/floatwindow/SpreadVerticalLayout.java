/*
 * Builds a horizontally centred column in code when the layout is inflated: the top item first,
 * then a vertical community group with its icon above its text, tagged "community_item_tag". The
 * padding helpers change one side and keep the other three.
 */
package com.evdavan.sdk.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evdavan.sdk.Proguard;
import com.evdavan.sdk.floatwindow.item.CommunityVerticalIconItem;
import com.evdavan.sdk.floatwindow.item.CommunityVerticalTextItem;
import com.evdavan.sdk.floatwindow.item.CommunityVerticalTopItem;
import com.evdavan.sdk.util.DensityUtil;

/**
 *
 * 横条模式的菜单中的，从上到下的按钮布局
 */
public class SpreadVerticalLayout extends LinearLayout implements Proguard {

    public SpreadVerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Items are 75 by 36 dp; on screens with a density below 1.5 the width grows to 90 dp, so
        // a density of 1.0 picks 90. The one LayoutParams object is shared by every view it is
        // passed to.
        LayoutParams itemParams = new LayoutParams(DensityUtil.dip2px(context, 75), DensityUtil.dip2px(context, 36));
        if(context.getResources().getDisplayMetrics().density<1.5) {
            itemParams = new LayoutParams(DensityUtil.dip2px(context, 90), DensityUtil.dip2px(context, 36));
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 增加社区入口
        addView(new CommunityVerticalTopItem(context), itemParams);
        LinearLayout communityLayout = new LinearLayout(getContext());
        communityLayout.setOrientation(LinearLayout.VERTICAL);
        communityLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        communityLayout.addView(new CommunityVerticalIconItem(context));
        communityLayout.addView(new CommunityVerticalTextItem(context), itemParams);
        communityLayout.setTag("community_item_tag");
        // Unlike the top item and the text item, the group is added with the layout's default
        // params.
        addView(communityLayout);
    }


    public void setPaddingRight(int paddingRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    public void setPaddingLeft(int paddingLeft) {
        setPadding(paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
