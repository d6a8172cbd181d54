package com.evdavan.sdk.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evdavan.sdk.alert.BaseDialogFragment;
import com.evdavan.sdk.bean.TicketResult;
import com.evdavan.sdk.bean.TortatixLoginData;
import com.evdavan.sdk.net.JsonHelper;
import com.evdavan.sdk.util.ResourceUtil;

/**
 * The passport's slider captcha (layout lib_dialog_slider_captcha): its page, from the login
 * data, runs in a WebView and answers through the "captcha" script bridge with the JSON
 * {"ticket", "ecCode"}. An answer without a ticket means the check was not passed.
 */
public class SliderCaptchaDialogFragment extends BaseDialogFragment {
    private String captchaUrl;
    private SliderCaptchaListener listener;

    public static SliderCaptchaDialogFragment newInstance(Activity activity, TortatixLoginData data) {
        SliderCaptchaDialogFragment fragment = new SliderCaptchaDialogFragment();
        Bundle args = new Bundle();
        args.putString("captcha_url", data.getCaptchaUrl());
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SliderCaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "LibDialog"));
        captchaUrl = getArguments().getString("captcha_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "lib_dialog_slider_captcha"), container, false);
        WebView webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "lib_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "captcha");
        webView.loadUrl(captchaUrl);
        return view;
    }

    /** The captcha page's answer. */
    @JavascriptInterface
    public void onCaptchaResult(final String json) {
        final TicketResult result = JsonHelper.fromJson(json, TicketResult.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
                if (listener == null) {
                    return;
                }
                if (result == null || result.getTicket() == null || result.getTicket().isEmpty()) {
                    listener.onVerifySuccess();
                } else {
                    listener.onVerifyResult(result);
                }
            }
        });
    }

    public interface SliderCaptchaListener {
        /** The check was not passed (no ticket). */
        void onVerifySuccess();

        void onVerifyResult(TicketResult ticket);
    }
}
