/*
 * Hosts a web page inside an Activity's content area, either as a bare Brower or wrapped in a
 * chat-page emotion panel, and serves as the host object handed to the JS bridge. newInstance
 * builds the view tree, copies launch flags from the params map into fields, and attaches the view
 * with addContentView. It then calls setUpWebView, which posts the WebView configuration and
 * bridge setup, and webViewLoadUrl, which loads the URL and arms a timeout that closes the view. A
 * finished page load shows the view and cancels pending handler work. close() notifies listeners,
 * releases the bridge and WebView registrations, and removes the view from its parent after a
 * short delay.
 */
package com.tortatix.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.callback.ResultCallBack;
import com.tortatix.activity.chat.ChatApi;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.jsbridge.BaseWebViewBridge;
import com.tortatix.activity.jsbridge.WebViewBridgeManager;
import com.tortatix.activity.logconsole.ConsoleWindow;
import com.tortatix.activity.manager.DebugManager;
import com.tortatix.activity.manager.UiResourceManager;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.ImageBrowserInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.offline.OfflinePageManager;
import com.tortatix.activity.panel.view.panel.EmotionExternalImp;
import com.tortatix.activity.panel.view.panel.EmotionKeyBoardBottomView;
import com.tortatix.activity.panel.view.panel.EmotionPanel;
import com.tortatix.activity.panel.view.panel.EmotionBottomViewCallbacks;
import com.tortatix.activity.panel.view.panel.view.content.RelativeContentContainer;
import com.tortatix.activity.player.widget.WMLivePlayer;
import com.tortatix.activity.player.widget.WMVodPlayer;
import com.tortatix.activity.runtime.ConfigFlags;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.ResourceUtils;
import com.tortatix.activity.utils.TimeCalculateUtil;
import com.tortatix.activity.utils.WebViewUtils;
import com.tortatix.activity.video.vod.VodPlayerManager;
import com.tortatix.jsbridge.JsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityView extends FrameLayout implements ActivityViewHost {
    /**
     * Resolved from the child hierarchy by checkBrower and set to null in close, so getBrower
     * returns null after closing.
     */
    private Brower mBrower;
    private Activity mActivity;
    private ActivityConfig mActivityConfig;
    private String mUrl;
    /**
     * Seconds before webViewLoadUrl's timer closes the view; 0 disables that timer and also stops
     * onPageError from closing.
     */
    private long mTimeout = 5L;
    /**
     * Main-looper handler for the load timeout and player start posts; close clears its callbacks
     * and sets it to null.
     */
    private Handler mHandler;
    /**
     * Positive when the page loads while hidden; setOffScreenLoad then forces a positive timeout.
     */
    private int mOffScreenLoad;
    //关闭提示
    private boolean mNeedClosingNotice = false;
    /**
     * At most one live player and one VOD player are attached at a time; the close*Player methods
     * stop them and reset these fields.
     */
    private WMLivePlayer mWMLivePlayer;
    private WMVodPlayer mWMVodPlayer;
    private EmotionPanel mEmotionExternal; // 外部消息键盘
    private boolean mChatPage = false; //是否是自定义包厢页面（包厢页）
    private boolean mShowRightCloseBtn = false; //是否显示关闭按钮
    /**
     * Created on the first setPreViewList call and reused afterwards by toggling its visibility.
     */
    private ImagePreviewListView mPreviewListView;


    /**
     * Receives results for file-chooser intents started from the Brower listener and hands them to
     * the bridge of the current WebView.
     */
    private ActivityResultManager.ActivityResultListener mIFragmentOnActivityResult = new ActivityResultManager.ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            WebViewBridgeManager.getInstance().onActivityResult(mBrower.getWebView(), requestCode, resultCode, data);
        }
    };

    /**
     * Overwritten by newInstance with the "webViewId" entry from the params map, which is null
     * when that key is absent.
     */
    private String mWebViewId = "";

    /**
     * Each constructor casts the context to Activity, so a non-Activity context throws
     * ClassCastException; the handler is bound to the main looper whatever thread builds the view.
     */
    public ActivityView(Context context) {
        super(context);
        mActivity = (Activity) context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 从子视图中找到 Brower（直接添加或位于键盘面板的内容容器中）
     */
    private void checkBrower() {
        // Only child 0 is inspected; if it matches neither layout, mBrower keeps its previous
        // value.
        if (getChildCount() > 0) {
            if (getChildAt(0) instanceof Brower) { // 普通BroWer
                mBrower = (Brower) getChildAt(0);
            } else if (getChildAt(0) instanceof EmotionKeyBoardBottomView) { // 含有键盘
                EmotionKeyBoardBottomView emotionKeyBoardBottomView = (EmotionKeyBoardBottomView) getChildAt(0);
                // In chat pages the Brower sits as the first child of the panel's content
                // container, which is found by a resource id looked up by name at runtime.
                RelativeContentContainer emotionContentView = (RelativeContentContainer) emotionKeyBoardBottomView.findViewById(ResourceUtils.getIdId(mActivity, "wp_act_panel_content_view"));
                mBrower = (Brower) emotionContentView.getChildAt(0);
            }
        }
    }


    /**
     * 创建 ActivityView 并通过 addContentView 添加到 Activity 中
     */
    public static ActivityView newInstance(final Activity activity, String url, Map<String, String> paramsMap, ActivityConfig activityConfig) {
        // Expects a non-null paramsMap and activityConfig, since both are read below without
        // checks.
        Logger.d("ActivityView newInstance activity = " + activity + ", url = " + url);
        ActivityView activityView = new ActivityView(activity);
        // A chat page always goes full screen and wraps the Brower in an EmotionExternalImp panel
        // instead of adding it directly.
        boolean isChatPage = ConfigFlags.isChatPage(paramsMap);
        activityView.setChatPage(isChatPage);
        Brower brower = new Brower(activity);
        // Negative converted sizes become -1 (MATCH_PARENT) below; non-negative ones are used
        // directly as the layout width and height.
        int marginLeft = WebViewUtils.queryManagerValue(activity,activityConfig.mWidth);
        int marginTop = WebViewUtils.queryManagerValue(activity,activityConfig.mHeight);
        boolean isFullScreen = ConfigFlags.isFullscreen(paramsMap) || isChatPage;
        FrameLayout.LayoutParams params = isFullScreen ? new FrameLayout.LayoutParams(-1, -1) : new FrameLayout.LayoutParams(marginLeft < 0 ? -1 : marginLeft, marginTop < 0 ? -1 : marginTop);
        // Margins apply only when both coordinates are non-negative and the view is not full
        // screen; for example mX=20, mY=-1 gives both margins 0.
        if(activityConfig.mX >= 0 && activityConfig.mY >= 0 && !isFullScreen) {
            params.leftMargin = activityConfig.mX;
            params.topMargin = activityConfig.mY;
        }else {
            params.leftMargin = 0;
            params.topMargin = 0;
        }
        EmotionPanel emotionExternal = null;
        if(isChatPage) { // 自定义包厢页或者自定义直播内页
            // Closing the panel closes the whole view.
            emotionExternal = new EmotionExternalImp(activityView, brower, activityConfig, new EmotionBottomViewCallbacks.EmotionCloseCallback() {
                @Override
                public void onClose() {
                    activityView.close();
                }
            });
            // Because the panel root holds the Brower, checkBrower later has to search the panel's
            // content container.
            activityView.addView(emotionExternal.root(), params);
            activityView.setEmotionExternal(emotionExternal);
        }else{
            activityView.addView(brower, params);
        }
        activityView.setUrl(url);
        activityView.setConfig(activityConfig);

        // The offline flag and timeout are applied before webViewLoadUrl, so mTimeout is final
        // when the timer is armed.
        int offScreenLoad = ConfigFlags.getOfflineCache(paramsMap);
        long timeout = ConfigFlags.getTimeout(paramsMap);
        activityView.setOffScreenLoad(offScreenLoad, timeout);
        boolean isClosingNotice = ConfigFlags.isClosingNotice(paramsMap);
        activityView.setClosingNotice(isClosingNotice);
        boolean isShowCloseButton = ConfigFlags.isShowCloseButton(paramsMap);
        activityView.setRightButtonShow(isShowCloseButton);
        String webViewId = paramsMap.get("webViewId");
        activityView.setWebViewId(webViewId);

        // 将当前插件添加到内容视图中
        activity.addContentView(activityView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置外部消息键盘
        if(isChatPage) {
            // The panel is given the activity only after the view is attached through
            // addContentView.
            emotionExternal.onViewShowByActivity(activity);
        }
        // activity与js桥接
        activityView.setUpWebView();
        // webViewLoadUrl runs straight away, so the URL load and timeout are issued before the
        // Runnable posted by setUpWebView applies settings and bridge listeners.
        activityView.webViewLoadUrl();
        // Off-screen loads keep the view GONE until onUrlLoaded or showWebView makes it visible.
        if (offScreenLoad > 0) {
            activityView.setVisibility(View.GONE);
        }
        return activityView;
    }


    /**
     * 设置对话框背景
     */
    private void setDialogBackground(String bgColor) {
        // Called through the Brower listener; empty input is ignored, and an unparsable colour
        // string is logged and leaves the background unchanged.
        Logger.d("setDialogBackground color=" + bgColor);
        if (TextUtils.isEmpty(bgColor)) {
            return;
        }

        try {
            setBackgroundDrawable(new ColorDrawable(Color.parseColor(bgColor)));

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e.toString());
        }
    }

    /**
     * Returns early when no image, integer colour or hex colour is configured, so the default
     * background stays.
     */
    private void setWebBgConfig() {
        if (mActivityConfig != null) {
            Logger.d("setWebBgConfig mBgImage=" + mActivityConfig.mBgImage  + " mBgColor=" + mActivityConfig.mBgColor + " mBgColorHex=" + mActivityConfig.mBgColorHex);
            if (mActivityConfig.mBgImage <= 0 && mActivityConfig.mBgColor == 0 && TextUtils.isEmpty(mActivityConfig.mBgColorHex)) {
                return;
            }
            try {
                // The Brower is made transparent first, so this view's background shows through
                // the web content.
                if (mBrower != null) {
                    mBrower.setTransparent();
                }
                ColorDrawable colorDrawable;
                // Priority is hex colour, then integer colour, then image resource; only the first
                // one present is applied. An integer colour is used whenever it is non-zero,
                // including colours whose int value is negative (alpha at 0x80 or above).
                if (!TextUtils.isEmpty(mActivityConfig.mBgColorHex)) {
                    colorDrawable = new ColorDrawable(Color.parseColor(mActivityConfig.mBgColorHex));
                    setBackgroundDrawable(colorDrawable);
                } else if (mActivityConfig.mBgColor != 0){
                    colorDrawable = new ColorDrawable(mActivityConfig.mBgColor);
                    setBackgroundDrawable(colorDrawable);
                }else{
                    // The image is used only when no colour is set and the resource id is
                    // positive.
                    if (mActivityConfig.mBgImage > 0) {
                        setBackgroundResource(mActivityConfig.mBgImage);
                    }
                }
            } catch (Exception e) {
                Logger.d("setWebBgConfig exception = " + e.toString());
            }
        }
    }

    /**
     * Notifies listeners, removes the session id, schedules removal from the parent, then releases
     * the bridge, WebView, handler and offline package, in that order.
     */
    @Override
    public void close() {
        Logger.i("ActivityView close");
        ConsoleWindow.getInstance().destroy();
        if (mEmotionExternal != null) {
            mEmotionExternal.onDetach();
        }

        // Sends {"funcname":"custom","type":"webviewClosingSoon"} to the JS action listener; the
        // callback ignores any result.
        if (mNeedClosingNotice && mActivityConfig != null && mActivityConfig.mOnJsActionListener != null) {
            Logger.d("wp_log_console", "close webviewClosingSoon onJsAction");
            JSONObject object = new JSONObject();
            try {
                object.put("funcname", "custom");
                object.put("type", "webviewClosingSoon");
            } catch (JSONException e) {
            }
            mActivityConfig.mOnJsActionListener.onJsAction(object.toString(),
                    new ResultCallBack() {
                        @Override
                        public void onResult(String jsonString) {

                        }

                        @Override
                        public void onResultMap(HashMap<String, Object> resultMap) {

                        }
                    });
        }
        // 通知关闭监听
        if (mActivityConfig != null && mActivityConfig.mOnWebCloseListener != null) {
            Logger.i("mOnWebCloseListener onWebClose");
            mActivityConfig.mOnWebCloseListener.onWebClose();
        }

        if (mActivityConfig != null && mActivityConfig.mOnSurveyCloseListener != null) {
            Logger.d("mOnSurveyCloseListener onWebClose");
            mActivityConfig.mOnSurveyCloseListener.onWebClose();
        }
        // The session id is looked up while the WebView is still registered, since removeWebView
        // follows below.
        if (mBrower != null) {
            // 移除sessionId
            ChatApi.getInstance().removeSessionId(WebViewManager.getInstance().getWebViewId(mBrower.getWebView()));
            // 延迟从父视图中移除
            mBrower.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms after close and detaches this view through removeCatchException,
                    // after mBrower has already been set to null.
                    Logger.d("close");
                    removeCatchException();
                }
            }, 200);
            WebViewBridgeManager.getInstance().release(mBrower.getWebView());
            // 移除WebView
            WebViewManager.getInstance().removeWebView(mBrower.getWebView());
            mBrower.close();
            mBrower = null;
        }
        if (mHandler != null) {
            // Dropping the handler callbacks cancels a pending load-timeout close and any queued
            // player starts.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // 释放离线包
        if(mActivityConfig != null && mActivityConfig.offlineEnable && mActivity != null){
            // Offline resources are released only when offline mode was enabled in the config.
            OfflinePageManager.getInstance().release(mActivity.getApplicationContext());
        }
    }

    @Override
    public void closeLivePlayer() {
        // Does nothing without a player or a root; otherwise it stops playback before detaching
        // the player from the container it was added to.
        if(mWMLivePlayer != null && getRootView() != null){
            mWMLivePlayer.stopPlay();
            getRootView().removeView(mWMLivePlayer);
            mWMLivePlayer = null;
        }
    }

    @Override
    public void closeVodPlayer() {
        if(mWMVodPlayer != null && getRootView() != null){
            mWMVodPlayer.stopPlay();
            getRootView().removeView(mWMVodPlayer);
            mWMVodPlayer = null;
        }
    }

    @Override
    public void customPlayAudioFile(AudioFileInfo audioFileInfo, JsCallback jsCallback) {

    }

    @Override
    public void customStopPlayingAudio() {

    }

    @Override
    public Brower getBrower() {
        return mBrower;
    }

    @Override
    public int getChatPageLeftPicWidth() {
        // Returns 0 on non-chat pages, where no panel exists.
        return mEmotionExternal != null ? mEmotionExternal.getLeftPicWidth() : 0;
    }

    @Override
    public ActivityConfig getConfig() {
        return mActivityConfig;
    }

    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Always null, because this view is hosted directly by an Activity.
        return null;
    }

    @Override
    public Window getCurrentWindow() {
        return mActivity.getWindow();
    }

    @Override
    public int getKeyboardInputHeight() {
        // Returns 0 when there is no emotion panel.
        return mEmotionExternal != null ? mEmotionExternal.getEmotionViewHeight() : 0;
    }

    @Override
    public ViewGroup getRootView() {
        if (mEmotionExternal != null && mEmotionExternal.root() != null) {
            return mEmotionExternal.root();
        }
        return mBrower;
    }

    @Override
    public String getWebViewId() {
        return mWebViewId;
    }

    @Override
    public void hideWebView() {
        setVisibility(GONE);
    }

    @Override
    public boolean isCurrentCutOutAdapt() {
        // Always reports that cutout adaptation applies.
        return true;
    }

    public boolean isViewShowing() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the display timer under SHOW_ACTIVITY_WEBVIEW_TIME_KEY; detaching cancels it.
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_ACTIVITY_WEBVIEW_TIME_KEY, "activity view lifecycle onAttachedToWindow.");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Player shutdown errors are caught and logged, so unregistering and the timer cancel
        // below still run.
        try {
            closeVodPlayer(); //主框销毁暂时关闭播放器
            closeLivePlayer(); //主框销毁暂时关闭播放器
        } catch (Exception e) {
            Logger.e("ActivityView onDetachedFromWindow close player error. msg = " + e.getMessage());
        }
        // Removes the activity-result registration made for file choosers started from this view.
        ActivityResultManager.getInstance().unregister(getCurrentActivity());
        TimeCalculateUtil.cancelCalculateTime(TimeCalculateUtil.SHOW_ACTIVITY_WEBVIEW_TIME_KEY);
        super.onDetachedFromWindow();
    }

    public void openOuter(String urlVal) {
        // Opens the URL in whatever app handles ACTION_VIEW; a failed start, such as no matching
        // app, is logged rather than thrown.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(urlVal);
        intent.setData(contentUrl);
        Logger.d("ActivityView openOuter url=" + urlVal);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Logger.e("ActivityView openOuter" + e.getMessage());
        }
    }

    /**
     * 从父视图中移除自身，忽略异常
     */
    public void removeCatchException() {
        // Removes the view only while it has a parent and the activity is not finishing; any
        // exception is swallowed.
        try {
            if (getParent() != null && !mActivity.isFinishing()) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void renderCustomerServicePageComplete(ChatPageRenderInfo chatPageRenderInfo) {
        // Render-complete events only matter on chat pages and are dropped when no panel exists.
        if(mEmotionExternal != null) {
            mEmotionExternal.onPageComplete(chatPageRenderInfo);
        }
    }

    public void setChatPage(boolean isChatPage) {
        mChatPage = isChatPage;
    }

    @Override
    public void setChatPageLeftPicWidth(PicWidthInfo picWidthInfo) {
        // Forwards the width only when both the panel and the info are present.
        if(mEmotionExternal != null && picWidthInfo != null) {
            mEmotionExternal.doAfterGetJsPicWidth(picWidthInfo.width);
        }
    }


    /**
     * 设置关闭窗口时是否通知窗口将要关闭
     */
    @Override
    public void setClosingNotice(boolean hasNotice) {
        mNeedClosingNotice = hasNotice;
    }

    public void setConfig(ActivityConfig activityConfig) {
        this.mActivityConfig = activityConfig;
    }

    public void setEmotionExternal(EmotionPanel emotionExternal) {
        this.mEmotionExternal = emotionExternal;
    }

    @Override
    public boolean setLivePlayer(WMLivePlayer wmLivePlayer, final LiveInfo liveInfo, RelativeLayout.LayoutParams layoutParams) {
        Logger.d("setLivePlayer player = " + wmLivePlayer + ", mWMVodPlayer = " + mWMVodPlayer);
        // Parsed as (player set && detached) || no player; a player still attached gives false,
        // and the new one is not added.
        boolean canCreate = mWMLivePlayer != null && mWMLivePlayer.getParent() == null || mWMLivePlayer == null;
        Logger.d("setLivePlayer canCreate = " + canCreate);
        if(canCreate && getRootView() != null) {
            mWMLivePlayer = wmLivePlayer;
            // Index 0 places the player behind the container's other children, such as the web
            // content.
            getRootView().addView(mWMLivePlayer, 0, layoutParams);
            if(liveInfo.autoPlay) {
                // Playback starts in a posted Runnable, so it runs after the add has been handled.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("setLivePlayer videoConfig.url = " + liveInfo.url);
                        // Reads the field when the Runnable runs, not the argument passed in.
                        mWMLivePlayer.startPlay(liveInfo.url);
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * 设置是否处于离屏渲染状态
     */
    public void setOffScreenLoad(int offScreenLoad, long timeout) {
        Logger.d("wp_log_console", "setOffScreenLoad:" + offScreenLoad + " timeout:" + timeout);
        this.mOffScreenLoad = offScreenLoad;
        // Traces: off-screen 1 with timeout 0 gives 5 s, 1 with 8 gives 8 s, 0 with 0 gives 0 (no
        // auto-close), and 0 with 3 leaves mTimeout unchanged.
        if (offScreenLoad > 0) {
            mTimeout = timeout > 0 ? timeout : 5;
        } else if (timeout <= 0) {
            mTimeout = 0;
        }
    }

    @Override
    public boolean setPreViewList(ImageBrowserInfo imageBrowserInfo) {
        Logger.d("ImagePreviewListView setPreViewList. info = " + imageBrowserInfo);
        // Returns false while a preview is already showing, so an open preview is never replaced.
        if(mPreviewListView != null && mPreviewListView.getVisibility() == VISIBLE) {
            return false;
        }
        Logger.d("ImagePreviewListView setPreViewList. mPreviewListView = " + mPreviewListView);
        // Created once, filling the root and aligned to its top-left corner.
        if(mPreviewListView == null && getRootView() != null) {
            mPreviewListView = new ImagePreviewListView(getCurrentActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            getRootView().addView(mPreviewListView, params);
        }
        // Loads the URL list and the starting position, then shows the list.
        mPreviewListView.setImgListUrl(imageBrowserInfo.imageUrls, imageBrowserInfo.index);
        mPreviewListView.setVisibility(VISIBLE);
        return true;
    }

    /**
     * 设置窗口右上角关闭按钮是否显示
     */
    public void setRightButtonShow(boolean isShow) {
        mShowRightCloseBtn = isShow;
    }

    /**
     * Work is posted so it runs once the child hierarchy is in place; checkBrower is called again
     * because it may be the first lookup.
     */
    public void setUpWebView() {
        post(new Runnable() {
            @Override
            public void run() {
                checkBrower();
                if (mBrower != null) {
                    mBrower.getWebView().getSettings().setAllowFileAccess(true);
                    mBrower.getWebView().getSettings().setAllowContentAccess(true);

                    String ua = mBrower.getWebView().getSettings().getUserAgentString();
                    // Appends SDK information to the existing user agent instead of replacing it.
                    mBrower.getWebView().getSettings().setUserAgentString(WebViewUtils.appendSdkInfo(mActivity, ua));
                    // Pinch zoom follows the config while the on-screen zoom buttons stay hidden.
                    mBrower.getWebView().getSettings().setBuiltInZoomControls(mActivityConfig.mIsSupportZoom);
                    mBrower.getWebView().getSettings().setDisplayZoomControls(false);
                    mBrower.getWebView().getSettings().setUseWideViewPort(true);
                    mBrower.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    mBrower.getWebView().getSettings().setDomStorageEnabled(mActivityConfig.mIsSupportDomStorage);
                    // Fixes text zoom at 100 so the system font scale does not resize page text.
                    mBrower.getWebView().getSettings().setTextZoom(100);
                    mBrower.getWebView().getSettings().setCacheMode(0);
                    // 允许兼容模式下的混合内容（图片、媒体等）
                    if (Build.VERSION.SDK_INT >= 21) {
                        mBrower.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    WebViewUtils.removeUnsafeJsInterfaces(mBrower.getWebView());
                    // Routes Brower events: close requests, file choosers through
                    // ActivityResultManager, external links, and background colour changes.
                    mBrower.setOnBrowerListener(new Brower.OnBrowerListener() {
                        @Override
                        public void onClose2() {
                            close();
                        }

                        @Override
                        public void startFileChooser(Intent intent, int reqCode) {
                            ActivityResultManager.getInstance().startForResult(mActivity, intent, reqCode, mIFragmentOnActivityResult);
                        }

                        @Override
                        public void onOutBrower2(String url) {
                            // An empty URL from the page falls back to the URL this view was
                            // created with.
                            String currentUrl = TextUtils.isEmpty(url) ? mUrl : url;
                            Logger.d("currentUrl = " + currentUrl);
                            openOuter(currentUrl);
                        }

                        @Override
                        public void onBackgroundChanged(String color) {
                            setDialogBackground(color);
                        }
                    });
                    // Passes this view to the bridge as its host.
                    WebViewBridgeManager.getInstance().init(mBrower.getWebView(), mActivityConfig, ActivityView.this);
                    WebViewBridgeManager.getInstance().setOnLoadListener(mBrower.getWebView(), new BaseWebViewBridge.PageListener() {
                        @Override
                        public void onPageReset() {
                            Logger.d("onLoadPageFinish");

                        }

                        @Override
                        public void onPageStarted(String url) {
                            Logger.d("onLoadStart width = " + mActivityConfig.mWidth + ", height = " + mActivityConfig.mHeight);
                        }

                        @Override
                        public void onUrlLoaded(String url) {
                            Logger.d("onLoadFinish width = " + mActivityConfig.mWidth + ", height = " + mActivityConfig.mHeight);
                            // A loaded page shows the view and clears every handler callback,
                            // which cancels the pending timeout close.
                            setVisibility(VISIBLE);
                            mHandler.removeCallbacksAndMessages(null);
                            TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_ACTIVITY_WEBVIEW_TIME_KEY, "js2native renderPageComplete.");
                        }

                        @Override
                        public void onPageError(String url) {
                            Logger.d("onLoadTimeOut width = " + mActivityConfig.mWidth + ", height = " + mActivityConfig.mHeight);
                            // Page errors close the view only when a timeout is enabled.
                            if (mTimeout > 0) {
                                close();
                            }
                        }
                    });
                    DebugManager.getInstance().applyDebug(mBrower.getWebView(), mActivityConfig);
                    //设置sessionid和webviewid 的对应关系
                    if (mActivityConfig.serviceEnable && mChatPage) {
                        ChatApi.getInstance().addSessionId(WebViewManager.getInstance().getWebViewId(mBrower.getWebView()));
                    }
                }
            }
        });

    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public boolean setVodPlayer(final WMVodPlayer wmVodPlayer, final VodInfo vodInfo, RelativeLayout.LayoutParams layoutParams) {
        Logger.d("addVodPlayer player = " + wmVodPlayer + ", mWMVodPlayer = " + mWMVodPlayer);
        // Uses the same attach test as setLivePlayer and also needs at least one URL; an empty url
        // list returns false.
        boolean canCreate = mWMVodPlayer != null && mWMVodPlayer.getParent() == null || mWMVodPlayer == null;
        Logger.d("addVodPlayer canCreate = " + canCreate);
        if (canCreate && vodInfo != null && vodInfo.urls != null && vodInfo.urls.size() > 0 && getRootView() != null) {
            mWMVodPlayer = wmVodPlayer;
            getRootView().addView(mWMVodPlayer, layoutParams);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Playback is handed to VodPlayerManager after the add has been processed.
                    VodPlayerManager.getInstance().startPlay(mWMVodPlayer, vodInfo);
                }
            });
            return true;
        }
        return false;
    }

    public void setWebViewId(String webViewId) {
        this.mWebViewId = webViewId;
    }

    @Override
    public void showWebView() {
        setVisibility(VISIBLE);
    }

    /**
     * Called synchronously from newInstance, so checkBrower runs here before the posted setup
     * Runnable.
     */
    public void webViewLoadUrl() {
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_ACTIVITY_WEBVIEW_TIME_KEY, "activity dialog lifecycle onActivityCreated start.");
        checkBrower();
        if (mBrower != null) {
            // A URL rejected by the allowed-domain list shows a toast and closes the view at once.
            boolean isUrlAllowed = NetworkUtils.isUrlAllowed(mUrl, mActivityConfig.mWebSecurityDomains);
            if (isUrlAllowed){

                Logger.d("onActivityCreated loadUrl: " + mUrl);
                mBrower.setBarStyle(mActivityConfig.barStyle);
                mBrower.setSurvey(mActivityConfig.isSurvey);
                mBrower.setOfflineEnable(mActivityConfig.offlineEnable);
                if (mActivityConfig != null && mActivityConfig.offlineEnable) {
                    // With offline mode on, the URL from OfflinePageManager is loaded in place of
                    // mUrl.
                    final String url = OfflinePageManager.getInstance().getOfflineUrl(mBrower.getContext().getApplicationContext(), mUrl);
                    Logger.d("ActivityView offlineUrl =" + url);
                    mBrower.loadUrl(url);
                    // When the offline URL differs, the bar style is parsed from the original URL
                    // instead.
                    if(!TextUtils.isEmpty(mUrl) && !mUrl.equals(url)) {
                        mBrower.parseBarStyle(mUrl);
                    }
                } else {
                    mBrower.loadUrl(mUrl);
                }
                setWebBgConfig();
                // 加载超时后关闭
                Logger.d("onActivityCreated mHandler = " + mHandler + ", mOffScreenLoad = " + mOffScreenLoad);
                // The delay is in milliseconds, so mTimeout 5 gives 5000 ms; onUrlLoaded or close
                // cancels it first.
                if (mHandler != null && mTimeout > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("OffScreenLoad mTimeout = " + mTimeout);
                            close();
                        }
                    }, mTimeout * 1000);
                }
            }else {
                String securityLimit = UiResourceManager.getString(mActivity, "wp_act_security_domain_tip");
                Toast.makeText(mActivity,securityLimit,Toast.LENGTH_SHORT).show();
                Logger.d(securityLimit);
                close();
            }
            // Logs the end mark under the same timer key as the start mark above.
            TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_ACTIVITY_WEBVIEW_TIME_KEY, "activity dialog lifecycle onActivityCreated end.");
        }
    }

}
