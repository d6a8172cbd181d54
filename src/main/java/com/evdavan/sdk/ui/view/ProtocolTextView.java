/*
 * Shows one agreement sentence built from string resources, in which the user-agreement and
 * privacy-policy titles are clickable spans. Tapping a span passes that document's fixed URL to
 * the listener set through setProtocolClickListener. With no listener set, taps do nothing. The
 * text is built once, during construction, so a listener set later changes only what a tap
 * reports.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;

public class ProtocolTextView extends TextView {

    /**
     * Kept from the constructor because the span callbacks read resources through it each time
     * they draw or handle a tap.
     */
    private final Context mContext;

    private OnProtocolClickListener mProtocolClickListener;

    public ProtocolTextView(Context context) {
        this(context, null);
    }

    public ProtocolTextView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, so init runs once whichever constructor is
        // used.
        this(context, attrs, -1);

    }

    public ProtocolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        setLineSpacing(8.0f,1.0f);
        setIncludeFontPadding(false);
        // A transparent highlight stops a tapped span from flashing the default selection color.
        setHighlightColor(Color.TRANSPARENT);
        // The ClickableSpans receive touch events only when a LinkMovementMethod is installed.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(getProtocolContent());
    }

    private SpannableStringBuilder getProtocolContent() {
        String s_1 = ResourceUtil.getString(mContext,"lib_sign_in_to_agree");
        // The lib_title_number string serves as a format template around the agreement title. The
        // same template wraps the policy title below.
        String str_user = String.format(ResourceUtil.getString(mContext,"lib_title_number"),ResourceUtil.getString(mContext,"lib_tortatix_user_agreement"));
        String str_add = ResourceUtil.getString(mContext,"lib_protocol_and");
        String str_policy = String.format(ResourceUtil.getString(mContext,"lib_title_number"),ResourceUtil.getString(mContext,"lib_tortatix_personal_information_policy"));

        SpannableStringBuilder builder = new SpannableStringBuilder();

        //同意“用户协议”
        builder.append(s_1);
        // The agreement span runs from the end of the lead-in text to the end of the builder, so
        // it covers only the formatted title.
        int start_user = builder.length();
        builder.append(str_user);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mProtocolClickListener != null) {
                    mProtocolClickListener.onProtocolClick("https://www.vendor.example/static/contract.html");
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and applies the resource color. The policy
                // span repeats the same styling.
                ds.setUnderlineText(false);
                ds.setColor(ResColorUtil.getColor(mContext,"evdavan_login_privacy_link_text_color"));
            }
        }, start_user, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append returns the builder, so this offset is measured after the connector text. For
        // example, with a lead-in of length 5, a title of 6 and a connector of 1, the agreement
        // span covers 5 to 11 and the policy span starts at 12.
        int start_policy = builder.append(str_add).length();
        builder.append(str_policy);
        //“隐私政策”
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mProtocolClickListener != null) {
                    mProtocolClickListener.onProtocolClick("https://www.vendor.example/static/privacy.html");
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ResColorUtil.getColor(mContext,"evdavan_login_privacy_link_text_color"));
            }
        }, start_policy, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void setProtocolClickListener(OnProtocolClickListener protocolClickListener) {
        mProtocolClickListener = protocolClickListener;
    }

    public interface OnProtocolClickListener{
        void onProtocolClick(String url);
    }
}
