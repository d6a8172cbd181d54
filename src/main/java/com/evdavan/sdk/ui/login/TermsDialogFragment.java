/*
 * Shows a web page of terms in a full-screen dialog with agree and refuse buttons; each button
 * calls an optional ViewActionCallback, then dismisses the dialog. newInstance puts the URL into
 * the arguments and sets the dialog style, and onCreate reads the URL back. onCreateView and
 * setupViews then inflate the layout, inject the views and load the page, and on a configuration
 * change the same two steps rebuild the content inside the existing root view.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.alert.BaseDialogFragment;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.BaseWebViewClient;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.view.TitleSampleLayout;

public class TermsDialogFragment extends BaseDialogFragment {
    private static final String ARG_SEVICE_TERMS_URL = "terms_url";

    @ViewMapping(str_ID = "title_layout")
    private TitleSampleLayout titleLayout;

    @ViewMapping(str_ID = "webview")
    private WebView webView;

    // 同意
    @ViewMapping(str_ID = "btn_positive")
    private Button positiveButton;

    // 拒绝
    @ViewMapping(str_ID = "btn_negative")
    private Button negativeButton;

    private String termsUrl;
    private ViewActionCallback listener;

    public static TermsDialogFragment newInstance(Context context, String termsUrl) {
        TermsDialogFragment termsDialogFragment = new TermsDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SEVICE_TERMS_URL, termsUrl);
        termsDialogFragment.setArguments(args);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme comes from the named resource.
        termsDialogFragment.setStyle(0, ResourceUtil.getStyleId(context, "EvdavanWebViewDialog"));
        return termsDialogFragment;
    }

    /**
     * The listener is optional, and with none set the buttons just dismiss. It is not stored in
     * the arguments, so a dialog that the system recreates has no listener.
     */
    public void setListener(ViewActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            termsUrl = getArguments().getString(ARG_SEVICE_TERMS_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every inflation, including the rebuild in onConfigurationChanged, so the window
        // is made full screen again after rotation.
        DensityUtil.setDialogFullScreen(getDialog());

        boolean isFastLoginAvailable = ConfigManager.getInstance().isFastLoginAvailable(context);
        if (isFastLoginAvailable) {
            DensityUtil.setWindowFullScreen(getDialog().getWindow());
        }

        return inflater.inflate(ResourceUtil.getLayoutId(context, "lib_dialog_facial_terms"), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {
        // A tap outside the dialog does not close it; the two buttons do.
        getDialog().setCanceledOnTouchOutside(false);

        ViewInjector.inject(this, view);

        // LOAD_NO_CACHE makes each load fetch the page fresh instead of serving a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        titleLayout.setReturnListener(null);
        titleLayout.hideReturnButton();
        titleLayout.setTitle(ResourceUtil.getString(context, "lib_tips_title"));

        webView.setWebViewClient(new TermsWebViewClient(context));

        // An empty or missing URL falls back to a fixed default page. The fallback is stored in
        // termsUrl, so later rebuilds reuse it.
        if (TextUtils.isEmpty(termsUrl)) {
            termsUrl = "https://safestatic.games.sdkvendor.example/facial/facecontract.html";
        }
        webView.loadUrl(termsUrl);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(v);
                }

                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(v);
                }

                dismiss();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clears the old children, then inflates and wires a fresh layout into the same root.
        // setupViews runs again, so the injected fields point at the new views.
        ViewGroup v = (ViewGroup) getView();
        if (v != null) {
            // Remove and recreate the view
            v.removeAllViewsInLayout();
            View newView = onCreateView(getActivity().getLayoutInflater(), v, null);
            setupViews(newView);
            v.addView(newView);
        }
    }

    private static class TermsWebViewClient extends BaseWebViewClient {
        private final Context context;

        private TermsWebViewClient(Context context){
            super(context);
            this.context = context;
        }

        /**
         * Opens each intercepted URL in a separate web screen and returns true to mark the URL as
         * handled.
         */
        @Override
        public boolean urlIntercept(WebView view, String url) {
            context.startActivity(ActivityContainer.createWebIntent(context, url));
            return true;
        }
    }
}
