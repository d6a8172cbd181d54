/*
 * Drives the one-click phone login page of OneKeyLoginManager. attach() must run first to capture
 * the activity, application context and user code. start() then registers library listeners, shows
 * a loading dialog, initializes the library once per process (static sdkInitialized) and calls
 * displayLogin. displayLogin picks a landscape or portrait layout from the current screen and
 * opens the page. The open and login callbacks dismiss that dialog, upload events through
 * DfgaPlatformWrapper, start OneKeyLoginTask with the returned token and report to the optional
 * LoginResultListener. A privacy dialog with linked agreement text handles login clicks made
 * before the agreement box is ticked.
 */
package com.evdavan.sdk.ui.login.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.alert.TitleAlertDialog;
import com.evdavan.sdk.bean.TokenInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.JsonHelper;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.ui.login.ActivityFastStartAccount;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.ui.login.ActivityStartAccount;
import com.evdavan.sdk.ui.login.task.OneKeyLoginTask;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.wellevia.fas.ui.FaceActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class OneFastLoginHandler {
    
    private static final String TAG = "OneFastLoginHandler";
    /**
     * Shared by every handler instance and set only when init reports code 1022, so after one
     * success later start() calls skip init entirely; a failed init leaves it false and the next
     * start() tries again.
     */
    private static boolean sdkInitialized;
    
    /**
     * Event name uploaded by reportLoginCancel for the close button, the back button and the 1011
     * login callback alike.
     */
    private static final String DFGA_EVENT_LOGIN_CANCEL = "monitorOneClickLoginCancel";
    
    /**
     * Outcome of initOneKeySdk; onInitFailure receives the library's result text, not the numeric
     * code, which is only uploaded as errorCode.
     */
    public interface InitCallback2 {
        void onInitSuccess();
        void onInitFailure(String error);
    }

    /**
     * Weak so the handler does not keep the launching activity alive; showGetInfoLoadingDialog
     * (source 2 only) and evdavanLogin fall back to CorePlatform's context when it has been
     * cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Application context, used for every event upload, string lookup and web view launch so those
     * keep working after the launching activity is gone.
     */
    private Context appContext;
    private String appId;
    /**
     * Passed unchanged to OneKeyLoginTask and to both alternative login screens opened by
     * onOtherLoginClicked.
     */
    private boolean startFlag;
    /**
     * May stay null; every notification checks it first. Set it before start() so an init or open
     * failure, which can arrive early, is not missed.
     */
    private LoginResultListener resultListener;
    
    /** 登录入口来源 */
    private int source;
    
    /** 获取信息/加载中的 Dialog */
    private Dialog loadingDialog;

    /**
     * source selects the extra controls and behaviour: 0 adds a close button that also reports the
     * cancel to CorePlatform, 2 adds a back button and routes "other login" to
     * ActivityFastStartAccount, any other value adds neither button.
     */
    public OneFastLoginHandler(int source, boolean startFlag) {
        this.source = source;
        this.startFlag = startFlag;
    }

    /**
     * Must be called before start(), because initOneKeySdk and every event upload use appContext
     * and appId, and evdavanLogin dereferences activityRef without a null check.
     */
    public void attach(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
        this.appId = ConfigManager.getInstance().getUserCode(activity);
        // The registered callbacks only log resume, pause and destroy events; they change no state
        // in this handler.
        registerActivityCallbacks();
    }

    /**
     * Returns without calling the callback when the flag is already set, which is why start()
     * checks sdkInitialized itself and calls displayLogin directly in that case.
     */
    private void initOneKeySdk(InitCallback2 callback) {
        if (!sdkInitialized) {
            OneKeyLoginManager.getInstance().init(appContext, appId, new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {

                    LogUtil2.i(TAG, "getInitStatus： code==" + code + "   result==" + result);
                    HashMap<String, String> params = AccountParams.getCommonParams(
                            appContext);

                    // Only code 1022 is treated as success; any other code uploads the fail event
                    // with errorCode and result and leaves sdkInitialized false.
                    if (code == 1022) {
                        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "monitorOneClickLoginInitSuccess", params);
                        // Set before the callback runs, so a start() triggered from inside
                        // onInitSuccess already skips init.
                        sdkInitialized = true;
                        if (callback != null)
                            callback.onInitSuccess();
                    } else {
                        params.put("errorCode", String.valueOf(code));
                        params.put("result", result);
                        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "monitorOneClickLoginInitFail", params);
                        if (callback != null) callback.onInitFailure(result);
                    }
                }
            });
        }

    }

    /**
     * Listeners are registered before the page is opened so that clicks and the page's creation
     * are caught from the first frame. The loading dialog shown here is dismissed either by the
     * open callback in openLoginAuth2 or by the init failure branch below.
     */
    public void start() {

        //登录号码的状态监听
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int type, int code, String message) {
                LogUtil2.i(TAG, "type=" + type + " code=" + code + " message=" + message);
                // Type 3 is the login-button click. Code 0 on it means the agreement box is
                // unticked, so the confirmation dialog is shown; its agree button ticks the box
                // and clicks login again, which arrives back here with a non-zero code.
                if (type == 3) {
                    //点击一键登录按钮

                    DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "clickOneClickLoginButton", AccountParams.getCommonParams(
                            appContext));
                    if (code == 0) {
                        //没有勾选协议
                        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "disagreeOneClickLoginContract", AccountParams.getCommonParams(
                                appContext));
                        showPrivacyDialog();
                    }
                }
            }

        });

        //登录授权页activity的生命周期的监听
        OneKeyLoginManager.getInstance().setLoginActivityStatusListener(new LoginActivityStatusListener() {
            @Override
            public void onActivityCreated(Activity loginAshnyActivity) {
                // Records the library's page as the current activity, which finishAuthPage,
                // showPrivacyDialog and the post-open density adjustment all read later.
                SdkUiManager.getInstance().setCurrentActivity(loginAshnyActivity);
                DensityUtil.adjustForActivity(loginAshnyActivity);
            }

            @Override
            public void onActivityDestroyed(Activity loginAshnyActivity) {

            }
        });
        //设置协议点击监听器
        OneKeyLoginManager.getInstance().setPrivacyOnClickListener(new PricacyOnClickListener() {
            @Override
            public void onClick(String protocolUrl, String protocolName) {
                // Agreement links on the library page open in the SDK web view, started from the
                // application context rather than the page.
                ActivityLogin.startWebView(appContext, protocolUrl);
            }
        });
        // Shown before init so the wait covers both init and opening the page.
        showGetInfoLoadingDialog(ResourceUtil.getString(appContext, "lib_getting_info"));
        if (!sdkInitialized) {
            initOneKeySdk(new InitCallback2() {
                @Override
                public void onInitSuccess() {
                        // The loading dialog stays up here; openLoginAuth2's open callback
                        // dismisses it.
                        displayLogin();
                }

                @Override
                public void onInitFailure(String error) {
                    // openLoginAuth2 never runs on this path, so the dialog must be dismissed here
                    // or it would stay on screen.
                    dismissGetInfoLoadingDialog();
                    if (resultListener != null) resultListener.onLoginResult(false);
                }
            });
        } else {
            displayLogin();
        }
    }

    private void registerActivityCallbacks() {
        SdkUiManager.getInstance().addActivityCallback(new SdkUiManager.ActivityCallback() {
            @Override
            public void onResume(Activity activity) {
                LogUtil2.i(TAG, "onResume: " + activity);
            }

            @Override
            public void onPause(Activity activity) {
                LogUtil2.i(TAG, "onPause: " + activity);
            }

            @Override
            public void onDestroyed(Activity activity) {
                LogUtil2.i(TAG, "onDestroyed: " + activity);
            }
        });
    }

    /**
     * 显示一键登录授权页
     */
    private void displayLogin() {
        // The logged application orientation is only for comparison; the layout choice below uses
        // the orientation of the chosen screen context.
        LogUtil2.e(TAG, "displayLogin: application Orientation = " + appContext.getResources()
                .getConfiguration().orientation);
        // Context is chosen in order: the current SDK activity unless it is null or a
        // FaceActivity, then CorePlatform's context, then appContext. Example: current context is
        // a FaceActivity and CorePlatform holds a landscape activity, so the landscape layout is
        // built.
        Context currentCtx = SdkUiManager.getInstance().getCurrentContext();
        if (currentCtx == null || currentCtx instanceof FaceActivity) {
            currentCtx = CorePlatform.getInstance().getContext();
        }
        if (currentCtx == null) {
            currentCtx = appContext;
        }

        int orientation = currentCtx.getResources().getConfiguration().orientation;
        LogUtil2.e(TAG, "displayLogin: currentOrientation = " + orientation);

        // 构建 UI 配置
        ShanYanUIConfig.Builder builder = buildConfigBuilder(currentCtx);
        ShanYanUIConfig uiConfig;
        // Any value other than landscape, including an undefined orientation, gets the portrait
        // layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            uiConfig = buildLandscapeConfig(currentCtx, builder);
        } else {
            uiConfig = buildPortraitConfig(currentCtx, builder);
        }

        // 设置授权页样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);
        // The theme config has to be installed before the page is opened, so this order must be
        // kept.
        openLoginAuth2();
    }

    /**
     * 构建通用 UI 配置 Builder
     */
    private ShanYanUIConfig.Builder buildConfigBuilder(Context context) {
        // Holds the settings shared by both orientations; the caller adds the dialog size,
        // vertical offsets and the other-login text, then calls build(), so this builder is not
        // complete on its own.
        String loginAgreeAndSign = ResourceUtil.getString(context, "lib_sign_in_to_agree");
        Drawable logBtnBackgroundDrawable = ResColorUtil.getDrawable(context, "evdavan_btn_login_bg");
        Drawable checkedDrawable = ResColorUtil.getDrawable(context, "evdavan_agree_privacy_checked");
        Drawable uncheckedDrawable = ResColorUtil.getDrawable(context, "evdavan_agree_privacy_normal");

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder()
                .setAuthNavHidden(true)
                .setFullScreen(true)
                .setFitsSystemWindows(true)
                .setPrivacyFullScreen(true)
                .setNavText("")
                .setNavReturnImgHidden(true)
                .setLogoHidden(false)
                .setLogoImgPath(ResColorUtil.getDrawable(context, "evdavan_logo_260_48"))
                .setLogoWidth(260)
                .setLogoHeight(48)
                .setNumberBold(false)
                .setNumberSize(24)
                .setNumberColor(ResColorUtil.getColor(context, "evdavan_login_text_color"))
                .setSloganHidden(true)
                .setLogBtnText(ResourceUtil.getString(context, "lib_one_fast_login"))
                .setLogBtnTextSize(16)
                .setLogBtnTextColor(ResColorUtil.getColor(context, "evdavan_login_btn_text_color"))
                .setLogBtnImgPath(logBtnBackgroundDrawable)
                .setLogBtnHeight(40)
                .setLoadingView(createLoadingView(context, ResourceUtil.getString(appContext, "lib_login_tips")))
                .setPrivacyActivityEnabled(false)
                .setPrivacyState(false)
                .setCheckedImgPath(checkedDrawable)
                .setUncheckedImgPath(uncheckedDrawable)
                .setCheckBoxWH(20, 20)
                .setcheckBoxOffsetXY(0, 4)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(11)
                .setOperatorPrivacyAtLast(false)
                .setPrivacySmhHidden(false)
                .setCheckBoxMargin(5, 0, 5, 0)
                .setCheckBoxTipDisable(true)
                .setAppPrivacyColor(ResColorUtil.getColor(context, "evdavan_login_privacy_text_color"),
                        ResColorUtil.getColor(context, "evdavan_login_privacy_link_text_color"))
                .setAppPrivacyOne(ResourceUtil.getString(context, "lib_tortatix_user_agreement"), "https://www.publisher.example/safestatic/contract.html")
                .setAppPrivacyTwo(ResourceUtil.getString(context, "lib_tortatix_personal_information_policy"), "https://www.publisher.example/safestatic/privacy.html")
                .setPrivacyText(loginAgreeAndSign, "、", ResourceUtil.getString(context, "lib_protocol_and"), "", "");
        // Only source 0 reports the cancel to CorePlatform as well; source 2 just closes the
        // page.
        if (source == 0) {
            builder.addCustomView(createCloseButton(context), false, false,
                    new ShanYanCustomInterface() {
                        @Override
                        public void onClick(Context context, View view) {
                            // The event is uploaded before the page is closed so it still reports
                            // the cancel even though the page is finishing.
                            reportLoginCancel();
                            finishAuthPage();
                            CorePlatform.getInstance().monitorLoginCancel();
                        }
                    });
        } else if (source == 2){
            builder.addCustomView(createBackButton(context), false, false,
                    new ShanYanCustomInterface() {
                        @Override
                        public void onClick(Context context, View view) {
                            reportLoginCancel();
                            finishAuthPage();
                        }
                    });
        }
        // Sources other than 0 and 2 return the builder with no top button, so the page can then
        // only be left through the library's own back handling.
        return builder;
    }

    /**
     * 构建横屏配置
     */
    private ShanYanUIConfig buildLandscapeConfig(Context context, ShanYanUIConfig.Builder builder) {
        // Dialog 390x330 in landscape; the elements stack downward at logo 29, number 99, login
        // button 155, other-login text 213 and privacy text 252, so changing the dialog height or
        // any one offset needs the rest rechecked.
        Drawable loginBackgroundDrawable = ResColorUtil.getDrawable(context, "evdavan_layout_bg_start_corners");
        builder.setDialogTheme(true, 390, 330, 0, 0, false)
                .setAuthBGImgPath(loginBackgroundDrawable)
                .setLogoOffsetY(29)
                .setNumFieldOffsetY(99)
                .setLogBtnWidth(290)
                .setLogBtnOffsetY(155)
                .addCustomView(createOtherLoginText(context, 213), false, false,
                        new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context context, View view) {
                                onOtherLoginClicked();
                            }
                        })
                .setPrivacyOffsetX(47)
                .setPrivacyOffsetY(252);
        return builder.build();
    }

    /**
     * 构建竖屏配置
     */
    private ShanYanUIConfig buildPortraitConfig(Context context, ShanYanUIConfig.Builder builder) {
        // Dialog 360x380 in portrait; the same stack sits at 46, 126, 186, 250 and 292, each value
        // above its landscape counterpart because of the taller dialog.
        Drawable loginBackgroundDrawable = ResColorUtil.getDrawable(context, "evdavan_port_layout_bg_start_corners");
        builder.setDialogTheme(true, 360, 380, 0, 0, false)
                .setAuthBGImgPath(loginBackgroundDrawable)
                .setLogoOffsetY(46)
                .setNumFieldOffsetY(126)
                .setLogBtnWidth(290)
                .setLogBtnOffsetY(186)
                .addCustomView(createOtherLoginText(context, 250), false, false,
                        new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context context, View view) {
                                onOtherLoginClicked();
                            }
                        })
                .setPrivacyOffsetX(32)
                .setPrivacyOffsetY(292);
        return builder.build();
    }

    /**
     * 点击其他登录方式
     */
    private void onOtherLoginClicked() {
        // Source 2 closes the auth page first and opens ActivityFastStartAccount; every other
        // source opens ActivityStartAccount's login fragment and leaves the auth page open. Both
        // start from appContext with startFlag and the "one_fast_login" tag.
        LogUtil2.i(TAG, "onClickOtherLogin source = " + source);
        HashMap<String, String> params = AccountParams.getCommonParams(appContext);
        
        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "monitorOneClickLoginClickOtherLogin", params);
        
        if (source == 2) {
            finishAuthPage();
            ActivityFastStartAccount.startFastLogin(appContext, this.startFlag, false, false, "one_fast_login");
        } else {
            ActivityStartAccount.startLoginFragment(appContext, this.startFlag, false, false, "one_fast_login");
        }
    }

    /**
     * 加载中视图
     *
     * @param context 上下文对象
     */
    public static View createLoadingView(final Context context, String tips) {
        // The inflated view gets no parent and full match_parent RelativeLayout params so it
        // covers whatever container it is added to; it is returned hidden and the stop icon is
        // always removed.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lib_dialog_loading"), null);
        TextView textView = view.findViewById(ResourceUtil.getId(context, "lib_message"));
        View viewa = view.findViewById(ResourceUtil.getId(context, "lib_stop_icon"));
        viewa.setVisibility(View.GONE);
        textView.setText(tips);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Back button at the top-start corner: 15dp top and start margins, 20dp horizontal padding
     * around the icon, fixed 48dp height, width wrapping the drawable.
     */
    private ImageView createBackButton(Context context) {
        int paddedSp = DensityUtil.dpToPx(context, 20);
        int margin15Sp = DensityUtil.dpToPx(context, 15);
        ImageView backButton = new ImageView(context);
        Drawable drawable = ResColorUtil.getDrawable(context, "evdavan_ic_title_back");
        backButton.setImageDrawable(drawable);
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 48));
        backButton.setPadding(paddedSp, 0, paddedSp, 0);
        backButtonParams.setMargins(margin15Sp, margin15Sp, 0, 0);
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        backButton.setLayoutParams(backButtonParams);
        return backButton;
    }

    /**
     * 关闭按钮
     *
     * @param context 上下文对象
     */
    private ImageView createCloseButton(Context context) {
        // Mirror of createBackButton at the top-end corner, with the 15dp margins on top and end.
        int paddedSp = DensityUtil.dpToPx(context, 20);
        int margin15Sp = DensityUtil.dpToPx(context, 15);
        ImageView closeButton = new ImageView(context);
        Drawable drawable = ResColorUtil.getDrawable(context, "evdavan_ic_title_close");
        closeButton.setImageDrawable(drawable);
        closeButton.setPadding(paddedSp, 0, paddedSp, 0);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 48));
        closeButtonParams.setMargins(0, margin15Sp, margin15Sp, 0);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeButton.setLayoutParams(closeButtonParams);
        return closeButton;
    }

    /**
     * 其他登录方式按钮
     *
     * @param context 上下文对象
     */
    private TextView createOtherLoginText(Context context, int marginTop) {
        // marginTop is in dp and converted here, e.g. 213 from the landscape layout becomes 213
        // times the screen density in pixels; the text is centred horizontally.
        TextView otherLoginText = new TextView(context);
        otherLoginText.setText(ResourceUtil.getString(context, "lib_select_other_login_method"));
        otherLoginText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int color = ResColorUtil.getColor(context, "evdavan_login_other_text_color");
        otherLoginText.setTextColor(color);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dpToPx(context, marginTop), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginText.setLayoutParams(params);
        return otherLoginText;
    }


    /**
     * 显示获取信息/加载中的 Dialog
     */
    private void showGetInfoLoadingDialog(String refMsg) {
        // Any previous dialog is dismissed first so at most one is referenced. CorePlatform's
        // context is used, or for source 2 the attached activity if it is still alive.
        dismissGetInfoLoadingDialog();
            Context loginContext = CorePlatform.getInstance().getContext();
            if (source == 2) {
                if (activityRef != null && activityRef.get() != null) {
                    loginContext = activityRef.get();
                }
            }

        // A non-Activity context or a finishing activity shows nothing and leaves loadingDialog
        // null, which dismissGetInfoLoadingDialog handles as a no-op.
        if (loginContext instanceof Activity) {
            Activity activity = (Activity) loginContext;
            if (!activity.isFinishing()) {
                // The click listener passed to DialogUtil only closes the dialog; it does not stop
                // init or the opening of the page.
                loadingDialog = DialogUtil.createLoadingDialog(loginContext, refMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGetInfoLoadingDialog();
                    }
                });
                // The owner is recorded so dismissGetInfoLoadingDialog can check whether that
                // activity is finishing before dismissing.
                loadingDialog.setOwnerActivity(activity);
                LogUtil2.i(TAG, "showGetInfoLoadingDialog");
                loadingDialog.show();
            }
        } else {
            LogUtil2.w(TAG, "showGetInfoLoadingDialog: fail loginContext is " + loginContext);
        }
    }

    /**
     * 关闭获取信息/加载中的 Dialog
     */
    private void dismissGetInfoLoadingDialog() {
        // When the owner is missing or finishing, dismiss() is skipped. In every case the
        // reference is cleared, so calling this twice is harmless.
        LogUtil2.i(TAG, "dismissGetInfoLoadingDialog");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Activity activity = loadingDialog.getOwnerActivity();
            if (activity == null || activity.isFinishing()) {
                loadingDialog = null;
                return;
            }
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * 拉起授权页
     */
    public void openLoginAuth2() {
        // The first listener reports whether the page opened (1000 means opened); the second
        // reports the user's login result: 1000 with a token, 1011 for close or back, anything
        // else as a failure.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Dismissed on every open result, success or failure, since the page itself now
                // shows progress.
                dismissGetInfoLoadingDialog();
                try {
                    LogUtil2.i(TAG, "getOpenLoginAuthStatus: code = " + code + ", result = " + result);
                    // An open failure uploads the fail event and reports false but does not call
                    // finishAuthPage.
                    if (code!=1000) {
                        HashMap<String, String> params = AccountParams.getCommonParams(
                                appContext);
                        params.put("errorCode", String.valueOf(code));
                        params.put("result", result);
                        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "monitorOpenOneClickLoginFail", params);
                        if (resultListener != null) resultListener.onLoginResult(false);
                    } else {
                        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "openOneClickLoginView", AccountParams.getCommonParams(
                                appContext));
                        // After opening, density is reapplied to whatever activity SdkUiManager
                        // now holds as current, normally the page set by onActivityCreated.
                        Activity currentActivity = SdkUiManager.getInstance().getCurrentActivity();
                        if (currentActivity != null) {
                            DensityUtil.adjustForContext(currentActivity);
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.e(TAG, "getOpenLoginAuthStatus error:" + e.getMessage(), e);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // result 中含有登录 token，不写入日志
                LogUtil2.i(TAG, "getOneKeyLoginStatus: " + code);
                // Every branch sits inside the catch, so an exception from parsing or from the
                // listener is logged rather than passed back into the library.
                try {
                    if (code == 1000) {
                        // Code 1000 with an empty result uploads the failure with the result and
                        // reports false; a result that parses to a null TokenInfo only uploads the
                        // failure with errorCode.
                        if (!TextUtils.isEmpty(result)) {
                            HashMap<String, String> params = AccountParams.getCommonParams(
                                    appContext);
                            DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "OneClickViewAuthSuccess", params);
                            TokenInfo tokenInfo = JsonHelper.fromJson(result, TokenInfo.class);
                            if (tokenInfo != null) {
                                //登录成功
                                evdavanLogin(tokenInfo.token);
                                // Reached after evdavanLogin has only started OneKeyLoginTask, so
                                // true here means the token was handed on, not that the server
                                // login has finished.
                                if (resultListener != null) resultListener.onLoginResult(true);
                            } else {
                                params.put("errorCode", String.valueOf(code));
                                DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "OneClickViewAuthFailed", params);
                            }
                        } else {
                            HashMap<String, String> params = AccountParams.getCommonParams(
                                    appContext);
                            params.put("errorCode", String.valueOf(code));
                            params.put("result",result);
                            DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "OneClickViewAuthFailed", params);
                            if (resultListener != null) resultListener.onLoginResult(false);
                            LogUtil2.w(TAG, "getOneKeyLoginStatus: fail result is null");
                        }
                    } else if (code == 1011) {
                        //点击关闭按钮或者Back键事件回调
                        LogUtil2.i(TAG, "onBackPressed: ");
                        // Code 1011 counts as a cancel: the cancel event is uploaded and the
                        // listener's onBackPressed is called instead of onLoginResult.
                        reportLoginCancel();
                        if (resultListener != null) resultListener.onBackPressed();
                    } else {
                        // Every other code hides the library's loading view, uploads the failure
                        // with code and result, reports false and then closes the page.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        HashMap<String, String> params = AccountParams.getCommonParams(
                                appContext);
                        params.put("errorCode", String.valueOf(code));
                        params.put("result",result);
                        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, "OneClickViewAuthFailed", params);
                        if (resultListener != null) resultListener.onLoginResult(false);
                        finishAuthPage();
                    }
                } catch (Exception e) {
                    LogUtil2.e(TAG, "getOneKeyLoginStatus error:" + e.getMessage(), e);
                }
            }

        });
    }

    /**
     * 使用闪验 token 登录
     *
     * @param token token
     */
    private void evdavanLogin(String token) {
        // activityRef must have been set by attach() or this line throws. If the activity has been
        // collected, CorePlatform's context is used when it is an Activity; with neither available
        // the token is not used and only a warning is logged.
        Activity activity = activityRef.get();
        if (activity == null) {
            Context loginContext = CorePlatform.getInstance().getContext();
            if (loginContext instanceof Activity) {
                activity = (Activity) loginContext;
            }
        }
        LogUtil2.i(TAG, "evdavanLogin: " + activity);
        if (activity != null) {
            new OneKeyLoginTask(activity, token, startFlag).execute();
        } else {
            LogUtil2.w(TAG, "evdavanLogin: activity is null");
        }
    }

    /**
     * 设置登录结果监听器
     * @param listener 登录结果监听器
     */
    public void setResultListener(LoginResultListener listener) {
        // Replaces any earlier listener; only one is notified.
        this.resultListener = listener;
    }
    
    /**
     * 获取运营商名称
     * @param context 上下文对象
     * @return 运营商名称，如 "中国移动"
     */
    public static String getOperatorName(Context context) {
        // Maps the three recognised operator codes to fixed display names; any other code,
        // including the default returned when reading the operator fails, maps to the unknown
        // label.
        String operatorName;
        String operator = getOperatorTelecom(context);
        switch (operator) {
            case "CMCC":
                operatorName = "中国移动";
                break;
            case "CTCC":
                operatorName = "中国电信";
                break;
            case "CUCC":
                operatorName = "中国联通";
                break;
            default:
                operatorName = "未知";
                break;
        }
        LogUtil2.i(TAG, "operatorName is " + operatorName);
        return operatorName;
    }
    
    /**
     * 获取运营商
     * @param context 上下文对象
     * @return 运营商简写，如 "CMCC"
     */
    public static String getOperatorTelecom(Context context) {
        // Reads the "telecom" field from the library's operator JSON. Any exception, whether from
        // the call, the JSON parse or a missing key, is logged and the initial value is returned
        // instead.
        String telecom = "";
        try {
            String operatorInfo = OneKeyLoginManager.getInstance().getOperatorInfo(context);
            LogUtil2.i(TAG, "getOperator: is " + operatorInfo);
            JSONObject object = new JSONObject(operatorInfo);
            telecom = object.getString("telecom");
            LogUtil2.i(TAG, "getOperator:  telecom = " + telecom);
        }catch (Exception e) {
            LogUtil2.e(TAG, "getOperator :" + e.getMessage(), e);
        }
        return telecom;
    }

    /**
     * 结束授权页
     */
    public static void finishAuthPage() {
        // Static so it can be called without a handler. After asking the library to close its page
        // it also finishes the activity SdkUiManager holds as current, unless that one is already
        // finishing.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        Activity activity = SdkUiManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // ==================== DFGA 埋点 ====================
    /**
     * 上报登录取消
     */
    private void reportLoginCancel() {
        // Called from the close and back buttons and from the 1011 login callback; it only uploads
        // and changes no state.
        HashMap<String, String> map = AccountParams.getCommonParams(appContext);
        DfgaPlatformWrapper.getInstance().uploadEvent2(appContext, DFGA_EVENT_LOGIN_CANCEL, map);
    }

    /**
     * 显示隐私协议确认弹窗，同意后勾选协议并发起登录
     */
    private void showPrivacyDialog() {
        // Shown over the current activity, normally the auth page; with none recorded the click is
        // ignored. The negative button has no listener.
        Activity activity = SdkUiManager.getInstance().getCurrentActivity();
        if (activity == null) return;
        String agreeBtn = ResourceUtil.getString(activity, "lib_protocol_agree");
        String rejectBtn = ResourceUtil.getString(activity, "lib_protocol_disagree");
        TitleAlertDialog alertDialog = new TitleAlertDialog.Builder(activity, ResourceUtil.getStyleId(appContext, "LibDialog"))
                .setPositiveButton(agreeBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ticking the box before performLoginClick makes the repeated click pass
                        // the agreement check, so the action callback no longer reports code 0.
                        OneKeyLoginManager.getInstance().getPrivacyCheckBox().setChecked(true);
                        OneKeyLoginManager.getInstance().performLoginClick();
                    }
                })
                .setNegativeButton(rejectBtn, null)
                .create();
        TextView msgView = alertDialog.getMessageView();
        msgView.setLineSpacing(8f, 1f);
        msgView.setIncludeFontPadding(false);
        // Highlight colour 0 removes the tint that would otherwise mark a tapped link.
        msgView.setHighlightColor(0);
        msgView.setTextColor(ResColorUtil.getColor(appContext, "evdavan_login_privacy_text_color"));
        // Without LinkMovementMethod the ClickableSpans from buildPrivacyText would draw but never
        // receive taps.
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        msgView.setText(buildPrivacyText());
        // From API level 30 the dialog window is made translucent behind the status and navigation
        // bars; older versions keep the theme's default.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        alertDialog.applyTheme();
        alertDialog.show();
    }

    /**
     * Builds prefix, optional operator agreement plus "、", user agreement, the "and" word, then
     * the privacy policy, each label wrapped by the lib_title_number format and made a link
     * without underline in the link colour. Example: a 5-character prefix and an 8-character
     * operator label give a span over 5 to 13, "、" at 13, and the user agreement starting at 14.
     */
    private SpannableStringBuilder buildPrivacyText() {
        Pair<String, String> agreement = OneFastLoginHandler.getOperatorAgreement(appContext);
        String prefix = ResourceUtil.getString(appContext, "lib_protocol_content_prefix");
        // getOperatorAgreement returns both values set or both null, so agreement.second is
        // present whenever this label is added.
        String p1Text = agreement.first != null
                ? String.format(ResourceUtil.getString(appContext, "lib_title_number"), agreement.first)
                : null;
        String agreementLabel = String.format(ResourceUtil.getString(appContext, "lib_title_number"),
                ResourceUtil.getString(appContext, "lib_tortatix_user_agreement"));
        String and = ResourceUtil.getString(appContext, "lib_protocol_and");
        String p3Label = String.format(ResourceUtil.getString(appContext, "lib_title_number"),
                ResourceUtil.getString(appContext, "lib_tortatix_personal_information_policy"));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(prefix);
        // When the operator label is skipped, linkStart stays at the end of the prefix and the
        // user agreement span starts there.
        int linkStart = ssb.length();
        if (p1Text != null) {
            ssb.append(p1Text);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityLogin.startWebView(appContext, agreement.second);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(ResColorUtil.getColor(appContext, "evdavan_login_privacy_link_text_color"));
                }
            }, linkStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("、");
            linkStart = ssb.length();
        }
        ssb.append(agreementLabel);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLogin.startWebView(appContext, "https://www.publisher.example/safestatic/contract.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ResColorUtil.getColor(appContext, "evdavan_login_privacy_link_text_color"));
            }
        }, linkStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(and);
        int p3Start = ssb.length();
        ssb.append(p3Label);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLogin.startWebView(appContext, "https://www.publisher.example/safestatic/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ResColorUtil.getColor(appContext, "evdavan_login_privacy_link_text_color"));
            }
        }, p3Start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 获取运营商协议名和协议链接
     * @param context 上下文对象
     * @return first 为协议名，second 为协议链接；获取失败时均为 null
     */
    public static Pair<String, String> getOperatorAgreement(Context context) {
        // JSONObject.getString throws when a key is missing, so a pair with only one value filled
        // is never returned: either both come from the JSON or the catch returns both null.
        Pair<String, String> agreement;
        try {
            String operatorInfo = OneKeyLoginManager.getInstance().getOperatorInfo(context);
            LogUtil2.i(TAG, "getOperatorAgreement: is " + operatorInfo);
            JSONObject object = new JSONObject(operatorInfo);
            String protocolName = object.getString("protocolName");
            String protocolUrl = object.getString("protocolUrl");
            agreement = new Pair<>(protocolName, protocolUrl);
            LogUtil2.i(TAG, "OperatorAgreement is " + agreement);
        }catch (Exception e) {
            LogUtil2.e(TAG, "getOperatorAgreement :" + e.getMessage(), e);
            agreement = new Pair<>(null, null);
        }
        return agreement;
    }
}
