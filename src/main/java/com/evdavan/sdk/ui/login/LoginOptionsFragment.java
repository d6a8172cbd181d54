/*
 * Base class for screens that list login options; it turns the tag of a tapped option into a login
 * path. thirdLoginClickListener reports a click event and runs validateWithAgreement, then either
 * opens a dedicated login screen or calls loginWithPlatform. If a subclass's checkAccount refuses,
 * a protocol dialog with clickable agreement links replays the same choice once the user accepts.
 * loginWithPlatform shows a sensitive-information consent dialog until the user first agrees, then
 * hands the platform to LiteLoginManager, and onActivityResult forwards results back to that
 * manager.
 */
package com.evdavan.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evdavan.pay.constant.Messages;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.alert.TitleAlertDialog;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.lite.LiteLoginManager;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方登录选项页面的基类
 */
public abstract class LoginOptionsFragment extends TranslucentLoginFragment{
    private final static String logTag = "com.evdavan.sdk.ui.login.b";
    /**
     * Counts taps on the debug toggle view; it is reset to 0 each time debug mode is switched on.
     */
    private int clickCount = 0;
    /**
     * 已启用的登录类型
     */
    protected int[] enabledLoginTypes = null;

    /**
     * Each option view must carry an Integer login-type tag. The tag is unboxed to an int, so a
     * view with no tag makes the click throw.
     */
    protected View.OnClickListener thirdLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 登录类型保存在Tag中
            int loginType = (int)v.getTag();
            boolean isFastLoginAvailable = ConfigManager.getInstance().isFastLoginAvailable(mContext);

            switch (loginType) {
                // Type -100 closes this activity and restarts ActivityStartAccount on
                // QRCodeLoginFragment. Unlike the other cases, it uploads no click event.
                case- 100:
                    if (validateWithAgreement(AccountParams.ACCOUNT, loginType)){

                        finishActivity();
                        ActivityStartAccount.start(mContext, QRCodeLoginFragment.class);
                    }

                    break;

                // Codes 1, 2, 13 and 19 go through loginWithPlatform and so may show the consent
                // dialog first, while 93 and 0 open their own fragments directly.
                case 2:
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                            "clickWeiBoLoginButton",CommonParams.getCommonParams());
                    if (validateWithAgreement(AccountParams.WEIBO, loginType)){
                        loginWithPlatform((short) 2);
                    }

                    break;
                case 13:
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                            "clickWeChatLoginButton",CommonParams.getCommonParams());
                    if (validateWithAgreement(AccountParams.WECHAT, loginType)){
                        loginWithPlatform((short) 13);
                    }

                    break;
                case 1:
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                            "clickQQLoginButton",CommonParams.getCommonParams());
                    if (validateWithAgreement(AccountParams.QQ, loginType)){
                        loginWithPlatform((short) 1);
                    }

                    break;
                case 19:
                    // Codes 19 and 93 report through uploadEvent2 with
                    // AccountParams.getLoginParams(), not through the task-id call with common
                    // params that the other cases use.
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                            "clickTaptapLoginButton", AccountParams.getLoginParams());

                    if (validateWithAgreement(AccountParams.TAPTAP, loginType)){
                        loginWithPlatform((short) 19);
                    }

                    break;
                case 93:
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                            "clickNativeTortatixLoginButton", AccountParams.getLoginParams());
                    if (validateWithAgreement(AccountParams.TORTATIX, loginType)){
                        ActivityLogin.startWithEmptyBundle(mContext, NativeLoginFragment.class, (short) 93);
                    }

                    break;
                case 0:
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                            "clickEvdaVanEmailLoginButton",CommonParams.getCommonParams());
                    if (validateWithAgreement(AccountParams.EMAIL, loginType)){
                        ActivityLogin.startWithEmptyBundle(mContext, EmailLoginFragment.class, (short) 0);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 过滤登录类型,只保留已启用的登录类型
     */
    protected void filterLoginTypes(){
        // 获取有效的登录类型配置
        enabledLoginTypes = AppPreferences.getInstance().getLoginOptionConfig(mContext);

        // Keeps the stored order and drops the types that EventManager reports as disabled; for
        // example, a stored [0, 13, 19] with 13 disabled becomes [0, 19]. A null config skips
        // filtering, so enabledLoginTypes stays null.
        if (enabledLoginTypes != null) {
            // 过滤登录类型
            List<Integer> types = new ArrayList<Integer> ();
            for (int type : enabledLoginTypes) {
                if (EventManager.isLoginTypeEnabled(type)) {
                    types.add(type);
                }
            }

            // The values are copied back into a fresh int array because the field is an int[]
            // while the filter collected boxed Integers.
            enabledLoginTypes = new int[types.size()];
            for (int i = 0; i < types.size(); i++) {
                enabledLoginTypes[i] = types.get(i);
            }
        }
    }

    /**
     * Returns the result of checkAccount, and on refusal also opens the protocol dialog. That
     * dialog's accept button performs the action for loginType itself, so the caller acts only on
     * true.
     */
    private boolean validateWithAgreement(String statisticsName, int loginType) {
        boolean isAccepted = checkAccount(statisticsName);
        if (!isAccepted) {
            showProtocolDialog(loginType);
        }

        return isAccepted;
    }

    /**
     * 设置debug模式的切换开关
     *
     * @param debugToggleView 切换view
     */
    protected void setupDebugToggle(View debugToggleView) {
        // A null view is rejected with IllegalArgumentException before any listener is attached.
        if(debugToggleView == null) {
            throw new IllegalArgumentException();
        }

        debugToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps 1 to 20 only raise the counter to 20. The 21st tap shows the debug tip,
                // turns debug mode on and resets the counter, so another 21 taps are needed to
                // trigger it again.
                if(clickCount < 20){
                    clickCount++;
                }else{
                    ToastUtil2.showToast(mContext, Messages.getDebugModeTip());
                    EvdavanPlatform.getInstance().setDebugMode(mContext,true);
                    clickCount = 0;
                }
            }
        });
    }

    // 开始第三方登录
    protected void loginWithPlatform(short platform) {
        // Acceptance is saved by the consent dialog's positive button, so the dialog appears only
        // until the user first agrees.
        if (AppPreferences.getInstance().isThirdLoginProtocolAccepted(mContext)) {
            loginThirdPlatform(platform);
        } else {
            showSensitiveInfoDialog(platform);
        }
    }

    // 第三方登录开始
    private void loginThirdPlatform(short platform) {
        // Codes other than 1, 2, 13 and 19 match no branch and start no login.
        if (platform == 1) {
            LiteLoginManager.getInstance().login(mActivity, ThirdPlatform.QQ, false);
        } else if (platform == 2) {
            LiteLoginManager.getInstance().login(mActivity, ThirdPlatform.SINA, false);
        } else if (platform == 13) {
            LiteLoginManager.getInstance().login(mActivity, ThirdPlatform.WEIXIN, false);
        } else if (platform == 19) {
            LiteLoginManager.getInstance().login(mActivity, ThirdPlatform.TAPTAP, false);
        }
    }

    /**
     * Hook for subclasses, called with true just before the protocol dialog replays a choice; it
     * does nothing here.
     */
    protected void onAgreementAccepted(boolean isAccepted) {

    }

    // 检查是否同意服务条款
    protected boolean checkAccount(String statisticsName) {
        // The default accepts every choice, so the protocol dialog never appears unless a subclass
        // overrides this method.
        return true;
    }

    private void showSensitiveInfoDialog(final short platform) {
        String title = getResString("lib_tips_third_login_sensitive_info_title");
        String content = getResString("lib_tips_third_login_sensitive_info_message");
        String positive = getResString("lib_serve_terms_agree");
        String negative = getResString("lib_serve_terms_disagree");

        TitleAlertDialog dialog = new TitleAlertDialog.Builder(mContext,
                getResStyleId("LibDialog")).setTitle(title)
                .setMessage(content)
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving true first means later calls to loginWithPlatform go straight to
                        // loginThirdPlatform.
                        AppPreferences.getInstance().saveThirdLoginProtocolStatus(mContext, true);
                        loginThirdPlatform(platform);
                    }
                }).setNegativeButton(negative, null).create();

        boolean isFastLoginAvailable = ConfigManager.getInstance().isFastLoginAvailable(mContext);
        // When fast login is available, the dialog window is made full screen, as is also done in
        // showProtocolDialog and TermsDialogFragment.
        if (isFastLoginAvailable) {
            DensityUtil.setWindowFullScreen(dialog.getWindow());
        }

        dialog.show();
    }

    private void showProtocolDialog(final int loginType) {
        String positive = getResString("lib_protocol_agree");
        String negative = getResString("lib_protocol_disagree");
        TitleAlertDialog dialog = new TitleAlertDialog.Builder(mContext,
                getResStyleId("LibDialog"))
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAgreementAccepted(true);

                        boolean isFastLoginAvailable = ConfigManager.getInstance().isFastLoginAvailable(mContext);

                        // Replays the tapped option without calling checkAccount or uploading a
                        // click event; codes 1, 2, 13 and 19 still go through loginWithPlatform
                        // and its consent check.
                        switch (loginType) {
                            case- 100:
                                finishActivity();
                                ActivityStartAccount.start(mContext, QRCodeLoginFragment.class);
                                break;
                            case 1:
                                loginWithPlatform((short) 1);

                                break;
                            case 2:
                                loginWithPlatform((short) 2);

                                break;
                            case 13:
                                loginWithPlatform((short) 13);

                                break;
                            case 19:
                                loginWithPlatform((short) 19);

                                break;
                            case 93:
                                ActivityLogin.startWithEmptyBundle(mContext, NativeLoginFragment.class, (short) 93);

                                break;
                            case 0:
                                ActivityLogin.startWithEmptyBundle(mContext, EmailLoginFragment.class, (short) 0);

                                break;
                            default:
                                break;
                        }
                    }
                }).setNegativeButton(negative, null).create();
        // The message view needs LinkMovementMethod so the ClickableSpans from buildProtocolText
        // receive taps, and the transparent highlight keeps a tapped link from showing a coloured
        // box.
        TextView textView = dialog.getMessageView();
        textView.setLineSpacing(8, 1);
        textView.setIncludeFontPadding(false);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(buildProtocolText());

        boolean isFastLoginAvailable = ConfigManager.getInstance().isFastLoginAvailable(mContext);
        if (isFastLoginAvailable) {
            DensityUtil.setWindowFullScreen(dialog.getWindow());
        }

        dialog.show();
    }

    protected SpannableStringBuilder buildProtocolText() {
        String prefix = ResourceUtil.getString(mContext, "lib_protocol_content_prefix");
        String title1 = ResourceUtil.getString(mContext, "lib_tortatix_user_agreement");
        String and = ResourceUtil.getString(mContext, "lib_protocol_and");
        String title2 = ResourceUtil.getString(mContext, "lib_tortatix_personal_information_policy");

        SpannableStringBuilder prefixBuilder = new SpannableStringBuilder();

        prefixBuilder.append(prefix);
        // Each link starts at the builder length before its title is appended and ends at the
        // length after, so the span covers exactly the formatted title. For example, a
        // 10-character prefix followed by a 6-character formatted title gives a span from 10 to
        // 16.
        int linkStart1 = prefixBuilder.length();
        prefixBuilder.append(String.format(ResourceUtil.getString(mContext, "lib_title_number"), title1));
        prefixBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLogin.startWebView(mContext, "https://www.sdkvendor.example/safestatic/contract.html");
            }

            // Removes the default underline and takes the link colour from a colour resource; the
            // second link does the same.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                int linkTextColor = ResColorUtil.getColor(mContext, "evdavan_login_privacy_link_text_color");
                ds.setColor(linkTextColor);
            }
        }, linkStart1, prefixBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Because the first link's span is SPAN_EXCLUSIVE_EXCLUSIVE, the joining text appended
        // here stays outside it.
        prefixBuilder.append(and);
        int linkStart2 = prefixBuilder.length();
        prefixBuilder.append(String.format(ResourceUtil.getString(mContext, "lib_title_number"), title2));
        prefixBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLogin.startWebView(mContext, "https://www.sdkvendor.example/safestatic/privacy.html");
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                int linkTextColor = ResColorUtil.getColor(mContext, "evdavan_login_privacy_link_text_color");
                ds.setColor(linkTextColor);
            }
        }, linkStart2, prefixBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return prefixBuilder;
    }

    /**
     * This assumes the host is an ActivityStartAccount; it closes that activity, then reports the
     * login as cancelled.
     */
    @Override
    public void onBackPressed() {
        ((ActivityStartAccount)mActivity).closeActivity();
        CorePlatform.getInstance().monitorLoginCancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil2.debug(logTag, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Every activity result that reaches this fragment is passed to LiteLoginManager, the
        // manager that loginThirdPlatform uses to start third-party logins.
        LiteLoginManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
