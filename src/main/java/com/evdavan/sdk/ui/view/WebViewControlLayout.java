/*
 * A bar of web-page buttons (back, forward, refresh, stop, close and open-in-browser) inflated
 * from a layout. ViewInjector binds the buttons to fields through their ViewMapping ids. Callers
 * attach click listeners and set enabled or visible state; the bar does no navigation itself.
 * Refresh and stop share one slot: setRefreshImageViewState shows exactly one of them, and
 * setRefreshButtonGone hides both.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.util.DensityUtil;

/**
 * WebView 控制栏
 */
public class WebViewControlLayout extends RelativeLayout {

    @ViewMapping(str_ID = "lib_go_back")
    private ImageView mGoBackImageView;
    @ViewMapping(str_ID = "lib_go_forward")
    private ImageView mGoForwardImageView;
    @ViewMapping(str_ID = "lib_refresh")
    private ImageView mRefreshImageView;
    @ViewMapping(str_ID = "lib_stop")
    private ImageView mStopImageView;
    @ViewMapping(str_ID = "lib_top_delete")
    private ImageView mDeleteImageView;
    @ViewMapping(str_ID = "lib_top_open_browser")
    private ImageView mOpenBrowserImageView;
    @ViewMapping(str_ID = "lib_control_layout")
    private View mControlBackwardOrForwardLayout;

    /**
     * Set before initView in each constructor, because inflation and the dp conversion both read
     * it.
     */
    private Context mContext;

    public WebViewControlLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public WebViewControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public WebViewControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children to this layout. The injector then fills the annotated
        // fields from that view, so every mapped field is null until this step.
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lib_top_webview_control_layout"), this, true);
        ViewInjector.inject(this, view);

        // Horizontal padding of 15 dp, converted for the screen. Vertical padding is zero.
        int padding = DensityUtil.dpToPx(mContext,15);
        setPadding(padding,0,padding,0);
        // The bar starts with stop shown and refresh hidden, the same state that
        // setRefreshImageViewState(true) produces.
        mRefreshImageView.setVisibility(View.GONE);
        mStopImageView.setVisibility(View.VISIBLE);
    }

    public void setGoBackListener(OnClickListener onClickListener) {
        mGoBackImageView.setOnClickListener(onClickListener);
    }

    /**
     * 控制后退按钮的enable状态
     */
    public void setGoBackEnableState(boolean enable) {
        // A disabled button does not perform clicks, so a listener set through setGoBackListener
        // does not fire while it is disabled.
        mGoBackImageView.setEnabled(enable);
    }

    public void setGoForwardListener(OnClickListener onClickListener) {
        mGoForwardImageView.setOnClickListener(onClickListener);
    }

    /**
     * 控制前进按钮的enable状态
     */
    public void setGoForwardEnableState(boolean enable) {
        mGoForwardImageView.setEnabled(enable);
    }

    /**
     * true shows stop and hides refresh; false does the reverse. Exactly one of the pair stays
     * visible after either call.
     */
    public void setRefreshImageViewState(boolean isRefresh) {
        if (isRefresh) {
            mRefreshImageView.setVisibility(View.GONE);
            mStopImageView.setVisibility(View.VISIBLE);
        } else {
            mRefreshImageView.setVisibility(View.VISIBLE);
            mStopImageView.setVisibility(View.GONE);
        }
    }

    public void setRefreshListener(OnClickListener onClickListener) {
        mRefreshImageView.setOnClickListener(onClickListener);
    }

    public void setStopListener(OnClickListener onClickListener) {
        mStopImageView.setOnClickListener(onClickListener);
    }

    public void setDeleteListener(OnClickListener onClickListener) {
        mDeleteImageView.setOnClickListener(onClickListener);
    }

    public void setOpenBrowserListener(OnClickListener onClickListener) {
        mOpenBrowserImageView.setOnClickListener(onClickListener);
    }

    /**
     * 隐藏刷新和停止按钮
     */
    public void setRefreshButtonGone(){
        // Hides both buttons of the pair. A later setRefreshImageViewState call makes one of them
        // visible again.
        mRefreshImageView.setVisibility(View.GONE);
        mStopImageView.setVisibility(View.GONE);
    }

    /**
     * 隐藏后退和前进按钮
     */
    public void setNextPreviousButtonGone(){
        // Changes only visibility. The enabled state and click listeners of both buttons are left
        // as they were.
        mGoBackImageView.setVisibility(View.GONE);
        mGoForwardImageView.setVisibility(View.GONE);
    }
}
