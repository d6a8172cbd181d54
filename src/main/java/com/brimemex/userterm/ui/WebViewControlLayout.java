/*
 * Browser-style toolbar for a WebView, with back, forward, refresh, stop, delete and
 * open-in-browser buttons inflated from a layout resource looked up by name. Every constructor
 * stores the context and then builds the view. After that, owners wire behaviour through the
 * setters, which only attach click listeners, toggle enabled state or switch visibility. Refresh
 * and stop share one slot and are swapped by setRefreshImageViewState.
 */
package com.brimemex.userterm.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brimemex.userterm.ResourceUtil;
import com.brimemex.userterm.annotation.ViewResource;
import com.brimemex.userterm.util.DensityUtil;
import com.brimemex.userterm.util.ViewInjector;

public class WebViewControlLayout extends RelativeLayout {

    /**
     * Kept because initView reads it; each constructor assigns it before calling initView.
     */
    private Context      context;

    /**
     * The annotated view fields get no assignment in this class other than through
     * ViewInjector.inject in initView, and every setter dereferences them, so the setters are only
     * usable once construction has finished.
     */
    @ViewResource(resourceName = "lib_go_back_layout", resourceType = "id")
    private View goBackLayout;

    @ViewResource(resourceName = "lib_go_forward_layout", resourceType = "id")
    private View goForwardLayout;

    @ViewResource(resourceName = "lib_refresh_layout", resourceType = "id")
    private View refreshLayout;

    @ViewResource(resourceName = "lib_stop_layout", resourceType = "id")
    private View stopLayout;

    @ViewResource(resourceName = "lib_top_delete_layout", resourceType = "id")
    private View deleteLayout;

    @ViewResource(resourceName = "lib_top_open_browser_layout", resourceType = "id")
    private View openBrowserLayout;

    public WebViewControlLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WebViewControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WebViewControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children are added to this layout itself rather
        // than to a separate parent.
        View view = inflater.inflate(ResourceUtil.getResourceId(context, "lib_tip_webview_control_layout", "layout"), this, true);
        ViewInjector.inject(this, view);
        setBackgroundColor(Color.parseColor("#ffffff"));
        // Adds 15dp of padding on the left and right, converted to pixels for the current display;
        // top and bottom padding stay zero.
        int p = DensityUtil.dpToPx(context, 15);
        setPadding(p, 0, p, 0);
        // Starts in the loading state, the same as setRefreshImageViewState(true): stop is shown
        // and refresh is hidden.
        refreshLayout.setVisibility(GONE);
        stopLayout.setVisibility(VISIBLE);
    }

    public void setGoBackListener(OnClickListener listener) {
        goBackLayout.setOnClickListener(listener);
    }

    public void setGoBackEnableState(boolean enable) {
        goBackLayout.setEnabled(enable);
    }

    public void setGoForwardListener(OnClickListener listener) {
        goForwardLayout.setOnClickListener(listener);
    }

    public void setGoForwardEnableState(boolean enable) {
        goForwardLayout.setEnabled(enable);
    }

    /**
     * true means a page is loading, so stop replaces refresh; false shows refresh instead. Exactly
     * one of the two is visible after each call.
     */
    public void setRefreshImageViewState(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setVisibility(GONE);
            stopLayout.setVisibility(VISIBLE);
        } else {
            refreshLayout.setVisibility(VISIBLE);
            stopLayout.setVisibility(GONE);
        }
    }

    public void setRefreshListener(OnClickListener listener) {
        refreshLayout.setOnClickListener(listener);
    }

    public void setStopListener(OnClickListener listener) {
        stopLayout.setOnClickListener(listener);
    }

    public void setDeleteListener(OnClickListener listener) {
        deleteLayout.setOnClickListener(listener);
    }

    public void setOpenBrowserListener(OnClickListener listener) {
        openBrowserLayout.setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden forward button also gives up its space in the
     * layout.
     */
    public void setGoForwardVisibility(boolean isVisible) {
        goForwardLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
