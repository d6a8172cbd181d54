package com.tortatix.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.manager.UiResourceManager;

/**
 * The page that replaces a web view whose load failed: the error image, a tip, retry and, when
 * the web view fills the screen, a close button.
 */
public class NetErrorLayout extends LinearLayout {

    public interface NetErrorListener {
        void onErrorClose();

        void onReload();
    }

    private NetErrorListener listener;
    private final TextView tipView;
    private final TextView closeView;

    public NetErrorLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Invisible rather than gone, so it keeps its place in the layout until showErrorImage.
        setVisibility(INVISIBLE);
        // Clickable, so taps on the error page do not reach the web view below.
        setClickable(true);
        int pad = ScreenManager.getInstance().dpToPx(context, 10);

        ImageView image = new ImageView(context);
        int errorRes = UiResourceManager.getNetErrorResId(context);
        // A non-positive id is skipped, leaving the image view empty.
        if (errorRes > 0) {
            image.setImageResource(errorRes);
        }
        addView(image);

        tipView = new TextView(context);
        tipView.setTextColor(UiResourceManager.getNetErrorColor(context));
        tipView.setPadding(pad, pad, pad, pad);
        addView(tipView);

        TextView retryView = new TextView(context);
        retryView.setText(UiResourceManager.getString(context, "wp_act_net_error_retry"));
        retryView.setTextColor(Color.WHITE);
        retryView.setGravity(Gravity.CENTER);
        retryView.setPadding(pad * 2, pad, pad * 2, pad);
        int retryRes = UiResourceManager.getNetErrorRetryResId(context);
        if (retryRes > 0) {
            retryView.setBackgroundResource(retryRes);
        } else {
            retryView.setBackgroundColor(Color.parseColor("#5a90d4"));
        }
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setNetErrorListener is called, taps on retry do nothing.
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
        addView(retryView);

        closeView = new TextView(context);
        closeView.setText(UiResourceManager.getString(context, "wp_act_net_error_close"));
        closeView.setTextColor(UiResourceManager.getNetErrorColor(context));
        closeView.setPadding(pad, pad, pad, pad);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onErrorClose();
                }
            }
        });
        addView(closeView);
    }

    public void setNetErrorListener(NetErrorListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the page; -1 is the network error. A full-screen page has no other way out, so it also
     * offers close.
     */
    public void showErrorImage(int errorCode, boolean isFullScreen) {
        // -1 gets the network message; every other code gets the general tip.
        tipView.setText(UiResourceManager.getString(getContext(), errorCode == -1 ? "wp_act_net_error" : "wp_act_net_error_tip"));
        // Gone rather than invisible, so close takes no space when the page is not full screen.
        closeView.setVisibility(isFullScreen ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
