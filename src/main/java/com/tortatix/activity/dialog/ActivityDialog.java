/*
 * Shows a web page inside a dialog fragment and lets the page's bridge place native video players,
 * an emotion panel and an image preview list over it. create copies flags from a parameter map and
 * shows the fragment; onCreate makes a main-thread handler and reads the url, onCreateView applies
 * cutout flags and runs initWebView, and onActivityCreated checks the domain, loads the page and
 * arms a close timer. In off-screen load mode the dialog stays one pixel in size until the page
 * reports it has loaded, and the handler timer closes it if loading takes too long. close either
 * only hides the dialog, when WebViewManager holds a callback, or releases the players, bridge and
 * browser and then dismisses the dialog.
 */
package com.tortatix.activity.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.audio.IAudioPlayCallback;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.callback.ResultCallBack;
import com.tortatix.activity.chat.ChatApi;
import com.tortatix.activity.jsbridge.BaseWebViewBridge;
import com.tortatix.activity.jsbridge.WebViewBridgeManager;
import com.tortatix.activity.logconsole.ConsoleWindow;
import com.tortatix.activity.manager.DebugManager;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.manager.UiResourceManager;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.ImageBrowserInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.offline.OfflinePageManager;
import com.tortatix.activity.panel.view.panel.EmotionExternalImp;
import com.tortatix.activity.panel.view.panel.EmotionPanel;
import com.tortatix.activity.panel.view.panel.EmotionBottomViewCallbacks;
import com.tortatix.activity.player.widget.WMLivePlayer;
import com.tortatix.activity.player.widget.WMVodPlayer;
import com.tortatix.activity.runtime.ConfigFlags;
import com.tortatix.activity.utils.CustomerServiceBridge;
import com.tortatix.activity.utils.CutoutUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.TimeCalculateUtil;
import com.tortatix.activity.utils.WebViewUtils;
import com.tortatix.activity.video.live.ActivityLiveManager;
import com.tortatix.activity.video.vod.VodPlayerManager;
import com.tortatix.activity.widget.Brower;
import com.tortatix.activity.widget.ImagePreviewListView;
import com.tortatix.jsbridge.JsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web容器
 *
 */
public class ActivityDialog extends BaseWebDialog implements ActivityViewHost {

    /**
     * The setters run before show, so every flag is in place when the lifecycle callbacks read it.
     * params is read directly for webViewId, so it must not be null.
     */
    public static ActivityDialog create(Activity activity, String url, Map<String, String> params, ActivityConfig config) {
        ActivityDialog dialog = new ActivityDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        dialog.setConfig(config);
        dialog.setOffScreenLoad(ConfigFlags.getOfflineCache(params), ConfigFlags.getTimeout(params));
        dialog.setCutOutAdapt(ConfigFlags.isCutOutAdapt(params));
        dialog.setClosingNotice(ConfigFlags.isClosingNotice(params));
        dialog.setUsePanel(ConfigFlags.isChatPage(params));
        dialog.setFullScreen(ConfigFlags.isFullscreen(params));
        dialog.setShowCloseIcon(ConfigFlags.isShowCloseButton(params));
        dialog.setWebViewId(params.get("webViewId"));
        dialog.show(activity.getFragmentManager(), "activity");
        return dialog;
    }

    /**
     * Only the url argument is set here. setConfig must be called before the fragment reaches
     * onActivityCreated, which reads config fields without a null check.
     */
    public static ActivityDialog newInstanceForUrl(String urlStr) {
        ActivityDialog dialog = new ActivityDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", urlStr);
        dialog.setArguments(bundle);
        return dialog;
    }

    private WMVodPlayer vodPlayer;
    private WMLivePlayer livePlayer;
    private Handler handler;
    /**
     * Multiplied by 1000 for postDelayed. A value of 0 turns off the close timer in
     * onActivityCreated and setOffScreenLoad, and stops onPageError from closing.
     */
    private long offScreenTimeOut = 5;      //秒
    private DismissCallback dismissCallback;
    private EmotionPanel panel;
    private ImagePreviewListView previewListView;
    /**
     * Combined with config.cutOutAdapt by an OR, both in isCurrentCutOutAdapt and in onCreateView.
     */
    private boolean cutOutAdapt = false;     //js/native控制刘海
    /**
     * Selects the cutout branch in onCreateView that does not require CutoutUtils to report
     * short-edges mode.
     */
    private boolean isNewActivity = false;
    private boolean closingNotice = false;  //是否监听关闭通知
    private boolean usePanel = false;
    private boolean fullScreen = false;
    private boolean showCloseIcon = false;
    /**
     * Set by hideWebView and cleared by markShowWebView and showWebView. While it is true, onStart
     * hides the dialog again and onPageReset does not show it.
     */
    private boolean webViewHidden = false;

    private String url;
    private String webViewId = "";
    private ActivityConfig config;
    /**
     * True from onSaveInstanceState until the next onResume. dismissSafely reads it to choose
     * between the two dismiss calls.
     */
    private boolean saveState;

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Mode values above 0 turn on off-screen loading. Examples: mode 1 with timeout 0 gives 5
     * seconds, and mode 1 with timeout 8 gives 8. Mode 0 with timeout 0 gives 0, so no timer runs.
     * Mode 0 with timeout 3 leaves the previous value unchanged.
     */
    public void setOffScreenLoad(int mode, long timeout) {
        Logger.d("wp_log_console", "setOffScreenLoad:" + mode + " timeout:" + timeout);
        offScreenLoad = mode;
        if (mode > 0) {
            offScreenTimeOut = timeout > 0 ? timeout : 5;
        } else {
            if (timeout <= 0) {
                offScreenTimeOut = 0;
            }
        }
        // The handler exists only after onCreate. Before that, only the value is stored and
        // onActivityCreated arms the timer. On a dialog that is already hidden, this arms a new
        // close timer straight away.
        if (handler != null && webViewHidden && offScreenTimeOut > 0) {
            Logger.d("setOffScreenLoad mHideDialog mOffScreenTimeOut = " + offScreenTimeOut);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d("OffScreenLoad mHideDialog mOffScreenTimeOut = " + offScreenTimeOut);
                    close();
                }
            }, offScreenTimeOut * 1000);
        }
    }

    /**
     * A null config leaves the inherited useByEngine value as it was.
     */
    public void setConfig(ActivityConfig config) {
        this.config = config;
        if (this.config != null) {
            useByEngine = config.useByEngine;
        }
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setUsePanel(boolean value) {
        this.usePanel = value;
    }

    @Override
    protected boolean isUsePanel() {
        return this.usePanel;
    }

    /**
     * 支持新开页面而Dialog的url未改变时进行页面的重新加载
     *
     * @param url
     * @return true url相同不进行刷新
     */
    public boolean loadUrl(String url) {
        // TextUtils.equals also treats two nulls as equal, so the method returns true with no
        // reload.
        if (TextUtils.equals(this.url, url)) {
            Logger.d("wp_log_console", "loadUrl same url.");
            return true;
        }
        this.url = url;
        // If the browser has not been built yet, only the field changes. Otherwise history is
        // cleared before the new page loads.
        if (brower != null && brower.getWebView() != null) {
            brower.clearHistory();
            brower.loadUrl(this.url);
        }
        // false means the url differed and was stored, whether or not a load started.
        return false;
    }

    @Override
    protected void onBackKeyPressed() {
        super.onBackKeyPressed();
        Logger.d("onBackKeyClose ActivityDialog");
        // After the base handling, the back key closes the whole dialog instead of going back in
        // the page's history.
        close();
    }

    private void setDialogTouchOutside() {
        Logger.d("wp_log_console", "canTouchOutside=" + (config != null && config.canTouchOutside));
        Window window = getDialog().getWindow();
        if (window != null) {
            // Off-screen mode or canTouchOutside makes the window non-modal, so touches outside it
            // reach the activity. It also stops dimming and makes the window non-focusable, so it
            // does not take key input.
            if (offScreenLoad > 0 || (config != null && config.canTouchOutside)) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                Logger.d("wp_log_console", "setDialogTouchOutside canTouchOutside =" + config.canTouchOutside);
            }
        }
    }

    private void setWebBackground() {
        if (config != null) {
            Logger.d("setWebBgConfig mBgImage=" + config.mBgImage + " mBgColor=" + config.mBgColor + " mBgColorHex=" + config.mBgColorHex);
            // Runs only when some background is configured. The browser is made transparent first
            // so the window background shows through it.
            if (config.mBgImage > 0 || config.mBgColor != 0 || !TextUtils.isEmpty(config.mBgColorHex)) {
                try {
                    if (brower != null) {
                        brower.setTransparent();
                    }
                    Window window = getDialog().getWindow();
                    if (window != null) {
                        // Priority runs hex string, then int color, then drawable resource. If
                        // both the hex and int colors are set, the hex one wins. A malformed hex
                        // makes Color.parseColor throw, and the catch below logs it.
                        if (!TextUtils.isEmpty(config.mBgColorHex)) {
                            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(config.mBgColorHex)));
                        } else if (config.mBgColor != 0) {
                            window.setBackgroundDrawable(new ColorDrawable(config.mBgColor));
                        } else {
                            if (config.mBgImage > 0) {
                                window.setBackgroundDrawableResource(config.mBgImage);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.toString());
                }

            }
        }

    }

    private void setDialogBackground(String color) {
        Logger.d("setDialogBackground color=" + color);
        // Called from the page through onBackgroundChanged. An empty color is ignored, and a
        // malformed one is caught and logged.
        if (TextUtils.isEmpty(color)) return;
        try {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e.toString());
        }
    }

    /**
     * Needs both brower and config to be non-null. It sets up the web view, sizes the dialog and
     * registers the listeners that link page events to this dialog.
     */
    private void initWebView() {
        brower.getWebView().getSettings().setAllowFileAccess(true);
        brower.getWebView().getSettings().setAllowContentAccess(true);
        String userAgentString = brower.getWebView().getSettings().getUserAgentString();
        brower.getWebView().getSettings().setUserAgentString(WebViewUtils.appendSdkInfo(getActivity(), userAgentString));
        brower.getWebView().getSettings().setBuiltInZoomControls(config.mIsSupportZoom);
        brower.getWebView().getSettings().setDisplayZoomControls(false);
        brower.getWebView().getSettings().setUseWideViewPort(true);
        brower.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        brower.getWebView().getSettings().setDomStorageEnabled(config.mIsSupportDomStorage);
        brower.getWebView().getSettings().setTextZoom(100);
        // When WebView loads a web page, the cache is used by default
        brower.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

        // setMixedContentMode only exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            brower.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebViewUtils.removeUnsafeJsInterfaces(brower.getWebView());
        Logger.d("mConfig (x,y)=(%d, %d), %d x %d", config.mX, config.mY, config.mWidth, config.mHeight);
        // In panel mode the panel supplies the root view, so the dialog is neither sized nor
        // positioned here.
        if (!isUsePanel()) {
            brower.setWebSize(config.mWidth, config.mHeight);
            setDialogPosition(config.mX, config.mY, config.mWidth);
            // While loading off screen, the dialog is shrunk to 1x1 so the page loads invisibly.
            // onUrlLoaded later restores config.mWidth x config.mHeight, or full screen.
            if (offScreenLoad > 0 && !webViewHidden) {
                setDialogSize(1, 1);
            } else {
                if (fullScreen) {
                    setDialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    setDialogSize(config.mWidth, config.mHeight);
                }
            }
        }
        setDialogTouchOutside();
        // Connects browser requests to the dialog. A file chooser result comes back through
        // onActivityResult, which forwards it to the panel or the bridge.
        brower.setOnBrowerListener(new Brower.OnBrowerListener() {
            @Override
            public void onClose2() {
                close();
            }

            @Override
            public void startFileChooser(Intent intent, int i) {
                try {
                    startActivityForResult(intent, i);
                } catch (Exception e) {
                    Logger.d("dialogStartActivityForResult e = " + e.getMessage());
                }
            }

            @Override
            public void onOutBrower2(String currentUrl) {
                // An empty url from the page falls back to the url this dialog loaded.
                if (TextUtils.isEmpty(currentUrl)) {
                    currentUrl = url;
                }
                Logger.d("currentUrl = " + currentUrl);
                ActivityDialog.this.openOuterUrl(currentUrl);
            }

            @Override
            public void onBackgroundChanged(String color) {
                setDialogBackground(color);
            }
        });
        // Registers this dialog as the host for this web view's bridge. The page-load callbacks
        // below then drive showing, resizing and closing.
        WebViewBridgeManager.getInstance().init(brower.getWebView(), config, this);
        WebViewBridgeManager.getInstance().setOnLoadListener(brower.getWebView(), new BaseWebViewBridge.PageListener() {
            @Override
            public void onPageReset() {
                Logger.d("onLoadPageFinish");
                // Only the normal mode shows here. Off-screen mode waits for onUrlLoaded, and a
                // hidden dialog stays hidden.
                if (offScreenLoad <= 0 && !webViewHidden && getDialog() != null) {
                    getDialog().show();
                }
            }

            @Override
            public void onPageStarted(String currentUrl) {
                Logger.d("onLoadStart width = " + config.mWidth + ", height = " + config.mHeight);
            }

            @Override
            public void onUrlLoaded(String currentUrl) {
                Logger.d("onLoadFinish width = " + config.mWidth + ", height = " + config.mHeight);
                // The page finished loading, so the pending timeout close is cancelled. This also
                // removes any other posts still waiting on the handler.
                handler.removeCallbacksAndMessages(null);
                if (offScreenLoad > 0) {
                    // Mode 2 loads the page and closes at once. Any other positive mode restores
                    // the real size and position and then shows the dialog. Example: mode 1 with
                    // config 300x400 goes from 1x1 to 300x400.
                    if (offScreenLoad == 2) {
                        close();
                        return;
                    } else if (!isUsePanel()) {
                        if (!fullScreen) {
                            setDialogPosition(config.mX, config.mY, config.mWidth);
                            setDialogSize(config.mWidth, config.mHeight);
                        } else {
                            setDialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    }
                }
                if (getDialog() != null) {
                    getDialog().show();
                }
                TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY, "js2native renderPageComplete.");
            }

            @Override
            public void onPageError(String currentUrl) {
                Logger.d("onLoadTimeOut width = " + config.mWidth + ", height = " + config.mHeight);
                // The timer is cancelled. The dialog closes only when a timeout is set; with 0 it
                // stays open on the failed page.
                handler.removeCallbacksAndMessages(null);
                if (offScreenTimeOut > 0) {
                    close();
                }
            }
        });

        DebugManager.getInstance().applyDebug(brower.getWebView(), config);

        // The chat page registers its web view id as a ChatApi session, and close removes it
        // again.
        if (config.serviceEnable && isUsePanel())
            ChatApi.getInstance().addSessionId(WebViewManager.getInstance().getWebViewId(brower.getWebView()));
    }

    @Override
    public void close() {
        // Listeners are notified first, then the dialog is either hidden or torn down. A second
        // call after a teardown finds brower null and skips the teardown, but the listeners fire
        // again.
        Logger.i("ActivityDialog close");
        ConsoleWindow.getInstance().destroy();
        // Sends the custom webviewClosingSoon action to the host listener before anything is
        // released. Its result is ignored.
        if (closingNotice && config != null && config.mOnJsActionListener != null) {
            Logger.d("wp_log_console", "close webviewClosingSoon onJsAction");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("funcname", "custom");
                jsonObject.put("type", "webviewClosingSoon");
            } catch (JSONException e) {
                //ignore;
            }
            config.mOnJsActionListener.onJsAction(jsonObject.toString(), new ResultCallBack() {
                @Override
                public void onResult(String message) {
                    //not handle
                }

                @Override
                public void onResultMap(HashMap<String, Object> message) {
                    //not handle
                }
            });
        }
        if (config != null && config.mOnWebCloseListener != null) {
            Logger.i("mOnWebCloseListener onWebClose");
            config.mOnWebCloseListener.onWebClose();
        }

        if (config != null && config.mOnSurveyCloseListener != null) {
            Logger.d("mOnSurveyCloseListener onWebClose");
            config.mOnSurveyCloseListener.onWebClose();
        }
        // With a WebViewManager callback present, close only hides the dialog. The browser,
        // players and bridge stay alive so showWebView can bring the page back.
        if (WebViewManager.getInstance().getCallback() != null) {
            hideWebView();
        } else if (brower != null) {
            try {
                closeVodPlayer();
                closeLivePlayer();
            } catch (Exception e) {
                Logger.e("ActivityView close player error. msg = " + e.getMessage());
            }
            ChatApi.getInstance().removeSessionId(WebViewManager.getInstance().getWebViewId(brower.getWebView()));
            // Dismissal is posted 200 ms ahead, while the bridge, the browser and the handler are
            // released right away below.
            brower.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d("close mSaveState=" + saveState);
                    dismissSafely();
                }
            }, 200);
            WebViewBridgeManager.getInstance().release(brower.getWebView());
            WebViewManager.getInstance().removeWebView(brower.getWebView());
            brower.close();
            // Clearing brower and handler stops later calls from touching the released view. It
            // also stops setOffScreenLoad from arming more timers.
            brower = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        if (config != null && config.offlineEnable && getActivity() != null)
            OfflinePageManager.getInstance().release(getActivity().getApplicationContext());
    }

    @Override
    public void setClosingNotice(boolean closingNotice) {
        this.closingNotice = closingNotice;
    }

    @Override
    public boolean setLivePlayer(WMLivePlayer player, final LiveInfo liveInfo, RelativeLayout.LayoutParams params) {
        Logger.d("setLivePlayer player = " + player + ", mWMVodPlayer = " + vodPlayer);
        // A new player is accepted only when there is none or the existing one has been detached
        // from its parent. Otherwise false is returned and the current player stays.
        boolean canCreate = livePlayer == null || (livePlayer != null && livePlayer.getParent() == null);
        Logger.d("setLivePlayer canCreate = " + canCreate);
        if (canCreate) {
            livePlayer = player;
            // Index 0 puts the player first among the container's children, so it is drawn beneath
            // the others.
            getContainer().addView(livePlayer, 0, params);
            if (liveInfo.autoPlay) {
                // Playback is posted to the main handler so it starts after the view has been
                // added. Without autoPlay the player is added but not started.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("setLivePlayer videoConfig.url = " + liveInfo.url);
                        livePlayer.startPlay(liveInfo.url);
                    }
                });
            }
            return true;
        }
        return false;
    }

    @Override
    public void closeLivePlayer() {
        if (livePlayer != null) {
            livePlayer.stopPlay();
            getContainer().removeView(livePlayer);
            livePlayer = null;
        }
    }

    @Override
    public boolean setVodPlayer(WMVodPlayer player, final VodInfo vodInfo, RelativeLayout.LayoutParams params) {
        Logger.d("addVodPlayer player = " + player + ", mWMVodPlayer = " + vodPlayer);
        // Acceptance follows the same detached-or-absent rule as setLivePlayer.
        boolean canCreate = (vodPlayer != null && vodPlayer.getParent() == null) || vodPlayer == null;
        Logger.d("addVodPlayer canCreate = " + canCreate);
        // An accepted request with no vodInfo or an empty url list is refused before any view is
        // added.
        if (canCreate && (vodInfo == null || vodInfo.urls == null || vodInfo.urls.size() <= 0)) {
            return false;
        }
        if (canCreate) {
            vodPlayer = player;
            // Unlike the live player, this one is added on top of the other children, and playback
            // always starts through VodPlayerManager.
            getContainer().addView(vodPlayer, params);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VodPlayerManager.getInstance().startPlay(vodPlayer, vodInfo);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void closeVodPlayer() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay();
            getContainer().removeView(vodPlayer);
            vodPlayer = null;
        }
    }

    @Override
    protected void sendGoBackEvent() {
        // Sends {"type":"onGoBack","data":{"playerType":"0"}} when a vod player exists, or "1" for
        // a live player. The vod player takes precedence when both exist, and nothing is sent when
        // neither does.
        JSONObject jsonObject = new JSONObject();
        Logger.d("sendGoBackEvent ActivityDialog");
        if (vodPlayer != null) {
            try {
                jsonObject.put("type", "onGoBack");
                JSONObject jo = new JSONObject();
                jo.put("playerType", "0");
                jsonObject.put("data", jo);
            } catch (JSONException e) {
                //ignore
            }
        } else if (livePlayer != null) {
            try {
                jsonObject.put("type", "onGoBack");
                JSONObject jo = new JSONObject();
                jo.put("playerType", "1");
                jsonObject.put("data", jo);
            } catch (JSONException e) {
                //ignore
            }
        } else {
            return;
        }
        WebViewBridgeManager.getInstance().nativeToJsWithWebView(jsonObject.toString(), brower.getWebView());
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public Fragment getCurrentFragment() {
        return this;
    }

    @Override
    public Window getCurrentWindow() {
        return getDialog().getWindow();
    }

    @Override
    public int getKeyboardInputHeight() {
        // Only meaningful in panel mode, because panel is created only there.
        return panel.getEmotionViewHeight();
    }

    @Override
    public int getChatPageLeftPicWidth() {
        if (panel != null)
            return panel.getLeftPicWidth();
        // Returns 0 when there is no panel.
        return 0;
    }

    @Override
    public void setChatPageLeftPicWidth(PicWidthInfo picWidthInfo) {
        if (panel != null && picWidthInfo != null) {
            panel.doAfterGetJsPicWidth(picWidthInfo.width);
        }
    }

    @Override
    public void renderCustomerServicePageComplete(ChatPageRenderInfo info) {
        if (panel != null) {
            panel.onPageComplete(info);
        }
    }

    public void openOuterUrl(String url) {
        // ACTION_VIEW hands the url to whichever app handles it. If no app matches, the exception
        // is caught and logged.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        Logger.d("ActivityDialog openOuter url=" + url);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.e("ActivityDialog openOuter" + e.getMessage());
        }
    }

    public void setWebViewId(String webViewId) {
        this.webViewId = webViewId;
    }

    @Override
    public String getWebViewId() {
        return webViewId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // While hidden, the size is applied at once. Otherwise initWebView or onUrlLoaded applies
        // it.
        if (webViewHidden && fullScreen) {
            setDialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setShowCloseIcon(boolean showCloseIcon) {
        this.showCloseIcon = showCloseIcon;
    }

    @Override
    public void hideWebView() {
        webViewHidden = true;
        Logger.d("hideWebView");
        if (getDialog() != null) {
            // hide keeps the fragment and its page alive, unlike dismiss.
            getDialog().hide();
        }
    }

    public void markShowWebView() {
        Logger.d("markShowWebView");
        // Only clears the flag. The dialog becomes visible at the next onPageReset or onUrlLoaded.
        webViewHidden = false;

    }

    @Override
    public void showWebView() {
        webViewHidden = false;
        Logger.d("showWebView getDialog() = " + getDialog() + ", mOffScreenLoad = " + offScreenLoad);
        // In off-screen mode, showing waits for onUrlLoaded, which also restores the real size.
        if (offScreenLoad <= 0 && getDialog() != null) {
            getDialog().show();
        }
    }

    public void setCutOutAdapt(boolean adapt) {
        Logger.d("wp_log_console", "setCutOutAdapt:" + adapt);
        cutOutAdapt = adapt;
    }

    @Override
    public boolean isCurrentCutOutAdapt() {
        return (config != null && config.cutOutAdapt) || cutOutAdapt;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // The web view is set up here only when the browser already exists; otherwise onCreateView
        // does it.
        try {
            if (brower != null) {
                initWebView();
            }
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // Showing after the state has been saved throws IllegalStateException. It is logged
            // instead of crashing the caller.
            Logger.e(e.getMessage());
        }
    }

    public void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        Logger.d(content);
    }

    @Override
    protected void onViewShow() {
        super.onViewShow();
        if (panel != null) {
            panel.onViewShow(this);
        }
    }

    @Override
    public Brower getBrower() {
        return brower;
    }

    public ViewGroup getContainer() {
        // Players and the preview list are added to the panel's root in panel mode, and to the
        // browser otherwise.
        if (panel != null && panel.root() != null) {
            return panel.root();
        }
        return brower;
    }

    public void dismissSafely() {
        try{
            // dismiss throws once the state has been saved, so the state-loss variant is used
            // between onSaveInstanceState and onResume.
            if (saveState) {
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        }catch (Exception e){
            Logger.e("mSaveState="+saveState+" "+"message:" + e.getLocalizedMessage());
        }
    }

    @Override
    public ActivityConfig getConfig() {
        return config;
    }

    @Override
    public void customStopPlayingAudio() {
        Logger.d("customStopPlayingAudio");
        // Both audio calls do nothing outside panel mode. In that case the JS callback is never
        // answered.
        if (isUsePanel()) {
            ActivitySDK.getInstance().voiceAPI().stopPlayingAudioFile();
        }
    }

    @Override
    public void customPlayAudioFile(final AudioFileInfo audioInfo, final JsCallback callback) {
        Logger.d("customPlayAudioFile");
        if (isUsePanel()) {
            ActivitySDK.getInstance().voiceAPI().playAudioFile(audioInfo.path, new IAudioPlayCallback() {
                @Override
                public void onComplete(String path) {
                    JSONObject result = new JSONObject();
                    try {
                        // The response carries the path and clientMsgId from the request, not the
                        // path the player reports.
                        result.put("path", audioInfo.path);
                        result.put("clientMsgId", audioInfo.clientMsgId);
                    } catch (JSONException e) {
                    }
                    CustomerServiceBridge.respondWithObject(result, callback);
                }

                @Override
                public void onFail(int code, String path) {
                    CustomerServiceBridge.respondWithCode(code, path, callback);
                }
            });
        }
    }

    public void setNewActivity(boolean newActivity) {
        Logger.d("wp_log_console", "isNewActivity:" + newActivity);
        isNewActivity = newActivity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState = true;
        Logger.v("onSaveInstanceState mDebug = " + (config==null?"= null" : config.mDebug));
        // Only config is written here. onCreate reads it back when the fragment is recreated.
        outState.putParcelable("config", config);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY, "activity dialog lifecycle onActivityCreated start.");
        // Needs config to be non-null. A url outside config.mWebSecurityDomains shows a toast and
        // closes the dialog without loading.
        if (NetworkUtils.isUrlAllowed(url, config.mWebSecurityDomains)) {
            Logger.d("onActivityCreated loadUrl: " + url);
            brower.setBarStyle(config.barStyle);
            brower.setSurvey(config.isSurvey);
            brower.setOfflineEnable(config.offlineEnable);
            if (config != null && config.offlineEnable) {
                String currentUrl = OfflinePageManager.getInstance().getOfflineUrl(brower.getContext().getApplicationContext(), url);
                Logger.d("ActivityDialog onActivityCreated offlineUrl =" + currentUrl);
                brower.loadUrl(currentUrl);
                // When an offline copy replaced the url, the bar style is still parsed from the
                // original url.
                if (!TextUtils.isEmpty(url) && !url.equals(currentUrl)) {
                    brower.parseBarStyle(url);
                }
            } else {
                brower.loadUrl(url);
            }
            setWebBackground();
            Logger.d("onActivityCreated mHandler = " + handler + ", mOffScreenTimeOut = " + offScreenTimeOut);
            // Arms the timeout close. onUrlLoaded or onPageError cancels it, or it fires after
            // offScreenTimeOut seconds.
            if (handler != null && offScreenTimeOut > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("OffScreenLoad mOffScreenTimeOut = " + offScreenTimeOut);
                        close();
                    }
                }, offScreenTimeOut * 1000);
            }
        } else {
            showToast(UiResourceManager.getString(getActivity(),"wp_act_security_domain_tip"));
            close();
        }
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY, "activity dialog lifecycle onActivityCreated end.");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(panel != null && isUsePanel()) {
            panel.onActivityResult(requestCode, resultCode, data);
        } else {
            // Without a panel, the result goes to the bridge of this web view, for example from a
            // file chooser the page started.
            WebViewBridgeManager.getInstance().onActivityResult(brower.getWebView(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY, "activity dialog lifecycle onCreate.");
        // Created on the main looper, so the timeout closes and player starts run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // Replaces any url stored earlier, for example by loadUrl before onCreate.
        url = getArguments().getString("url");
        Logger.d("ActivityDialog onCreate " + url + ", getActivity() = " + getActivity());
        if (savedInstanceState != null) {
            // On recreation, config comes from the saved state, and the screen size is measured
            // again for the new activity.
            config = (ActivityConfig) savedInstanceState.getParcelable("config");
            ScreenManager.getInstance().updateScreenSize(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("onCreateView isCutoutModeEdges = " + CutoutUtils.isCutoutModeEdges(getActivity()));
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY, "activity dialog lifecycle onCreateView start.");
        // Both branches extend the window into the short-edge cutout, which requires API 28. A new
        // activity needs only the flag, while an existing one must already be in short-edges mode.
        // The flags are applied before super.onCreateView builds the view.
        if (isNewActivity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && getDialog() != null && getDialog().getWindow() != null
                && ((config != null && config.cutOutAdapt) || cutOutAdapt)) {
            Logger.d("onCreateView mIsNewActivity cutOutAdapt");
            //让宫格屏延伸到刘海区域
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getDialog().getWindow().setAttributes(lp);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getDialog() != null && getDialog().getWindow() != null
                && CutoutUtils.isCutoutModeEdges(getActivity())
                && ((config != null && config.cutOutAdapt) || cutOutAdapt)) {
            Logger.d("onCreateView cutOutAdapt");
            //让宫格屏延伸到刘海区域
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getDialog().getWindow().setAttributes(lp);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Logger.d("ActivityDialog" , "mConfig=" + config);
        if (config != null) {
            Logger.d("ActivityDialog","mConfig.x=" + config.mX + "mConfig.width=" + config.mWidth);
            initWebView();
            // In panel mode the panel wraps the base view and its root is returned. On this path
            // the end timing mark is not recorded.
            if (isUsePanel()) {
                panel = new EmotionExternalImp(this, view, config, new EmotionBottomViewCallbacks.EmotionCloseCallback() {
                    @Override
                    public void onClose() {
                        close();
                    }
                });
                if (showCloseIcon) panel.onShowCloseIcon();
                return panel.root();
            }
        }
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY, "activity dialog lifecycle onCreateView end.");
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            // Players are stopped before the base class destroys the fragment. A failure is logged
            // so destruction still goes on.
            closeVodPlayer();
            closeLivePlayer();
        } catch (Exception e) {
            Logger.e("ActivityDialog onDestroy close player error. msg = " + e.getMessage());
        }
        super.onDestroy();
        TimeCalculateUtil.cancelCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs before the panel detaches and before the base class handles the
        // dismissal.
        if (dismissCallback != null) dismissCallback.onDismissed();
        if (panel != null) {
            panel.onDetach();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vodPlayer != null) {
            // Pausing goes through the player managers rather than the player fields. onResume
            // mirrors it.
            VodPlayerManager.getInstance().pause2();
        }
        if (livePlayer != null) {
            ActivityLiveManager.getInstance().pauseIfPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is active again, so a plain dismiss is allowed once more.
        saveState = false;
        if (vodPlayer != null) {
            VodPlayerManager.getInstance().resume2();
        }
        if (livePlayer != null) {
            ActivityLiveManager.getInstance().resumePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting a dialog fragment shows its dialog, so a hidden page is hidden again here.
        if (webViewHidden && getDialog() != null) {
            getDialog().hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (panel != null) {
            panel.onStop();
        }
    }

    @Override
    public boolean setPreViewList(ImageBrowserInfo info) {
        Logger.d("ImagePreviewListView setPreViewList. info = " + info);
        // false means a preview list is already visible and the request was ignored.
        if (previewListView != null && previewListView.getVisibility() == ImagePreviewListView.VISIBLE) {
            return false;
        }
        Logger.d("ImagePreviewListView setPreViewList. mPreviewListView = " + previewListView);
        // The list view is built once, full-size and aligned to the top left of the container.
        // Later calls reuse it and only replace the images and the start index.
        if (previewListView == null) {
            previewListView = new ImagePreviewListView(getActivity());
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            getContainer().addView(previewListView, parms);
        }
        previewListView.setImgListUrl(info.imageUrls, info.index);
        previewListView.setVisibility(ImagePreviewListView.VISIBLE);
        return true;
    }

}
