package com.evdavan.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdavan.sdk.util.ResourceUtil;

/**
 * Title bar of the SDK's pages (layout lib_view_title_sample): a return button, the title, a close
 * button and a line under the bar. The return and close buttons show only while they have a
 * listener.
 */
public class TitleSampleLayout extends RelativeLayout {
    private View returnButton;
    private TextView titleView;
    private View closeButton;
    private View solidLine;

    public TitleSampleLayout(Context context) {
        this(context, null);
    }

    public TitleSampleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this layout, so the title views become its children.
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lib_view_title_sample"), this, true);
        returnButton = findViewById(ResourceUtil.getId(context, "lib_goback"));
        titleView = (TextView) findViewById(ResourceUtil.getId(context, "lib_title_text"));
        closeButton = findViewById(ResourceUtil.getId(context, "lib_title_close"));
        solidLine = findViewById(ResourceUtil.getId(context, "lib_title_solid_line"));
        // The layout must hold all four ids; a missing one throws here or on first use.
        returnButton.setVisibility(GONE);
        closeButton.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleMaxWidth(int maxWidth) {
        // maxWidth is in pixels.
        titleView.setMaxWidth(maxWidth);
    }

    public void setReturnListener(OnClickListener listener) {
        returnButton.setOnClickListener(listener);
        // A null listener hides the button again.
        returnButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void hideReturnButton() {
        // The listener stays; setReturnListener shows the button again.
        returnButton.setVisibility(GONE);
    }

    public void setCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        closeButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void showSolidLine() {
        // The line keeps the layout's own visibility until one of these is called.
        solidLine.setVisibility(VISIBLE);
    }

    public void hideSolidLine() {
        solidLine.setVisibility(GONE);
    }

    public void setSolidLineBackgroundColor(int color) {
        solidLine.setBackgroundColor(color);
    }
}
