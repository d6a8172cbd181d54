/*
 * Shows a consent screen for the user agreement and privacy policy over a translucent login
 * fragment, then closes the host activity once the user picks agree or disagree. Views are
 * inflated and bound through ViewInjector, after which onInitViewData renders a fixed HTML text
 * with clickable links and wires both buttons. Showing the screen and each button click upload an
 * analytics event built from the common account parameters. The agree and disagree paths notify
 * CorePlatform of foreground or background and store the choice in AppPreferences only when
 * termsSource is 1.
 */
package com.evdavan.sdk.ui.agreement;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.HtmlLinkMovement;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.ui.login.TranslucentLoginFragment;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class UserAgreementFragment extends TranslucentLoginFragment {

    @ViewMapping(str_ID = "lib_content")
    TextView contentText;

    @ViewMapping(str_ID = "lib_serveTerms_disagreeButton")
    Button disagreeButton;

    @ViewMapping(str_ID = "lib_serveTerms_agreeButton")
    Button agreeButton;

    /**
     * Which flow opened this screen; only the value 1 makes the user's choice persist, and it
     * stays 1 when the fragment has no arguments.
     */
    private int termsSource = 1;


    @Override
    protected void onInitData() {
        super.onInitData();
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "user_terms_source"
            // set termsSource to 0 and the choice is then never saved.
            termsSource = getArguments().getInt("user_terms_source");
        }
    }

    @Override
    protected View onInitView(View v) {
        setBackgroundTransparent();
        View rootView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_user_agreement"), null);
        // Fills the @ViewMapping fields from their resource ID names; they stay null until this
        // runs, and onInitViewData dereferences all three.
        ViewInjector.inject(this, rootView);
        return rootView;
    }

    @Override
    protected void onInitViewData() {
        HashMap<String, String> params = AccountParams.buildParams(mContext);
        // The open event always reports result=success on top of the shared account parameters.
        params.put("result", "success");
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openPPTipsView", params);
        // Two policy links and a third-party channel link, coloured by the font tags and made
        // tappable by setHtmlText.
        String html = "<body>\n" +
                "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                "<p>欢迎使用星辰游戏服务！在您使用我们的服务前，请您审慎阅读" +
                "<font color='#5A90D4'><a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>星辰游戏用户协议</u></a></font>" +
                "和" +
                "<font color='#5A90D4'><a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>星辰游戏个人信息保护政策</u></a></font>" +
                "，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                "如您通过通过联运渠道方账号登录和使用我们的手游服务，该渠道方通过我们的服务收集的个人信息可参见<u><font color='#5A90D4'><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"星辰渠道方信息收集与分享情况表\">这里</a></font></u>，并适用该第三方的隐私政策。</p>\n" +
                "</body>";

        setHtmlText(contentText, html);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = AccountParams.buildParams(mContext);
                // Both click events carry page=1 so they can be told apart from other consent
                // pages.
                params.put("page", "1");
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickPPTipsDisagreeButton", params);
                rejectTerms();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = AccountParams.buildParams(mContext);
                params.put("page", "1");
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickPPTipsAgreeButton", params);
                acceptTerms();
            }
        });
    }

    private void setHtmlText(TextView textView, String text) {
        // Empty text leaves the view untouched; HtmlLinkMovement is what makes the anchors respond
        // to taps.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(fromHtml(text));
            textView.setMovementMethod(HtmlLinkMovement.getInstance());
        }
    }


    private static Spanned fromHtml(String html) {
        Spanned result = null;
        // The flags overload exists from API 24; FROM_HTML_MODE_LEGACY keeps the rendering of the
        // older single-argument call used below.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    private void rejectTerms() {
        // Declining reports the app as backgrounded to the core platform before the activity
        // closes.
        CorePlatform.getInstance().notifyBackground();
        // Only source 1 records false; any other source just closes without storing anything.
        if (termsSource == 1) {
            AppPreferences.getInstance().saveUserTermsStatus(mContext, false);
        }
        finishActivity();
    }

    private void acceptTerms() {
        CorePlatform.getInstance().notifyForeground();
        // Same rule as rejectTerms: true is stored only for source 1.
        if (termsSource == 1) {
            AppPreferences.getInstance().saveUserTermsStatus(mContext, true);
        }
        finishActivity();
    }

}
