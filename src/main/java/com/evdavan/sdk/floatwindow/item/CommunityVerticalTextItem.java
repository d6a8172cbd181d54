package com.evdavan.sdk.floatwindow.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.common.CommonParams;

/**
 * A vertical menu item of the floating ball that opens the community.
 */
public class CommunityVerticalTextItem extends TextView {

    public CommunityVerticalTextItem(final Context context) {
        super(context);
        // Same label and action as CommunityTextItem, for the vertical menu.
        setText(CommonParams.getString(context, "lib_floatview_community"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EvdavanPlatform.getInstance().startAccountForum(context);
            }
        });
    }
}
