package com.evdavan.sdk.floatwindow.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.common.CommonParams;

/**
 * A menu item of the floating ball that opens the account centre.
 */
public class CommunityTopItem extends ImageView {

    public CommunityTopItem(final Context context) {
        super(context);
        setImageResource(CommonParams.getDrawableId(context, "lib_floatview_personage_selector"));
        // Opens the account centre, unlike the items that open the forum, though it shares their
        // Community name.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EvdavanPlatform.getInstance().startAccountHome(context);
            }
        });
    }
}
