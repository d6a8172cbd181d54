/*
 * Shows a terms notice whose text comes from the arguments, colours the first embedded link and
 * lets the go button open that link in a web screen. onInitData must store the text before
 * onInitView runs, because setupTermsText reads it right after the views are injected. The cancel
 * button reports an event and then closes the activity.
 */
package com.evdavan.sdk.ui.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ViewInjector;

public class ServiceTermsFragment extends BaseFragment{
	@ViewMapping(str_ID = "lib_textview")
	protected TextView contentText;

	@ViewMapping(str_ID = "lib_btn_cancel")
	protected Button cancelButton;
	
	@ViewMapping(str_ID = "lib_btn_goto")
	protected Button gotoButton;

	
	private String termsText = null;
	
	
	@Override
	protected void onInitData() {
		super.onInitData();
		if(getArguments() != null) {
			termsText = getArguments().getString("sevice_terms_url", null); //服务条款
		}
	}
	
	@Override
	protected void onInitTitle(boolean hasTitle) {
		super.onInitTitle(true);
		hideTitleLeftArrow();
		showSolidLine();
		mTitleLayout.setTitle(getResString("lib_serve_terms_tips"));
		
	}
	
	protected void setupTermsText(){
		int periodIndex1, periodIndex2;
		boolean hasLink = true;
		final String url ;
		// The link runs from the first "https" to the end of the first "index" after it, and the
		// +5 covers the five letters of "index". For example, "https" at 4 and "index" at 14 give
		// a span and url covering characters 4 to 18.
		periodIndex1 = termsText.indexOf("https");
		periodIndex2 = termsText.indexOf("index", periodIndex1);

		if (periodIndex1 != -1 && periodIndex2 != -1) {
			url = termsText.substring(periodIndex1, periodIndex2 +5);
			
		}else{
			// If either marker is missing, the text is shown plain and the go button is hidden,
			// leaving only cancel.
			hasLink = false;
			url = null;
		}
		
		if(hasLink){
			SpannableStringBuilder termsBuilder = new SpannableStringBuilder(termsText);
			
			// 填充链接颜色
			int color = ResColorUtil.getColor(mContext, "evdavan_user_terms_link_text_color");
			ForegroundColorSpan foregroundColor = new ForegroundColorSpan(color);
			termsBuilder.setSpan(foregroundColor, periodIndex1, periodIndex2 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentText.setText(termsBuilder);
			
			gotoButton.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "monitorEvdavanAgeLimitGoto", AccountParams.getAgeLimitParams());

					startActivity(ActivityContainer.createWebIntent(mContext, url));
				}
			});
			
		}else{
			gotoButton.setVisibility(View.GONE);
			contentText.setText(termsText);
		};
		// This colour applies in both branches, but inside the link range the ForegroundColorSpan
		// overrides it.
		contentText.setTextColor(ResColorUtil.getColor(mContext, "evdavan_user_terms_content_text_color"));


		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "monitorEvdavanAgeLimitCancel", AccountParams.getAgeLimitParams());
                finishActivity();
			}
		});
	}
	
	@Override
	protected View onInitView(View container) {
		setBackgroundTransparent();
		View contentView = mActivity.getLayoutInflater().inflate(
				getResLayoutId("lib_fragment_kind_tips"), null);

		ViewInjector.inject(this, contentView);
	
		// Must run after inject, because setupTermsText writes to the injected views.
		setupTermsText();
		
		return contentView;
	}

}
