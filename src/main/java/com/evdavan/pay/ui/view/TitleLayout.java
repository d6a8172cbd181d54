/*
 * Builds a title bar by inflating the pay_top_layout resource into itself and then binding the
 * annotated fields to views found in it, so every setter below works on those bound views. Both
 * constructors run init, so the fields are filled before any setter can be called. A null listener
 * hides the matching control instead of clearing its click handler.
 */
package com.evdavan.pay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.ui.view.ViewProgress;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.util.ResourceUtil;

public class TitleLayout extends LinearLayout {

	private Context mContext;
	@ViewMapping(str_ID = "top_layout", type = "id")
	private RelativeLayout mTopLayout;

	@ViewMapping(str_ID = "goback", type = "id")
	private TextView mTitleReturnTextView;

	@ViewMapping(str_ID = "middle", type = "id")
	private TextView mTitleMiddleTextView;
	@ViewMapping(str_ID = "refresh", type = "id")
	private ViewProgress mTitleProgressView;

	@ViewMapping(str_ID = "right_view", type = "id")
	private TextView mTitleRightTextView;
	
	@ViewMapping(str_ID = "right_layout", type = "id")
	private ViewGroup mTitleRightLayout;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Inflates with attachToRoot true, so the inflated views become children of this layout and
	 * viewTop is this layout itself. Injection must follow inflation, because the ViewMapping
	 * lookups search those views.
	 */
	private void init(Context context) {
		mContext = context;

		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewTop = factory.inflate(
				ResourceUtil.getLayoutId(mContext, "pay_top_layout"), this,
				true);

		// binds the @ViewMapping fields to the inflated views
		ViewInjector.inject(this, viewTop);
	}

	/**
	 * The argument is written unconverted into the top layout's LayoutParams.height, and
	 * setLayoutParams is called again so the new height triggers a relayout.
	 */
	public void setHeight(int dip) {
		ViewGroup.LayoutParams layoutParams = mTopLayout.getLayoutParams();
		layoutParams.height = dip;
		mTopLayout.setLayoutParams(layoutParams);
	}

	/**
	 * A null listener makes the return control INVISIBLE, which keeps its space in the layout. A
	 * non-null one sets the handler but does not make an already hidden control visible again.
	 */
	public void setReturnListener(OnClickListener listener) {
		if (listener != null) {
			mTitleReturnTextView.setOnClickListener(listener);
		} else {
			mTitleReturnTextView.setVisibility(View.INVISIBLE);
		}
	}

	public void setTitle(String title) {
		mTitleMiddleTextView.setText(title);
	}

	public void setReturnTextViewText(String text) {
		mTitleReturnTextView.setText(text);
	}

	public void setReturnTextViewDrawable(int resId) {
		mTitleReturnTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0,
				0, 0);
	}

	public void showMiddleProgressView() {
		mTitleProgressView.setVisibility(View.VISIBLE);
	}

	public void hiddenMiddleProgressView() {
		mTitleProgressView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Unlike the return control, the right layout is made VISIBLE again whenever a non-null
	 * listener is set.
	 */
	public void setRightListener(OnClickListener listener) {
		if (listener != null) {
			mTitleRightLayout.setVisibility(View.VISIBLE);
			mTitleRightLayout.setOnClickListener(listener);
		} else {
			mTitleRightLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void setRightText(String str) {
		mTitleRightTextView.setBackgroundDrawable(null);
		mTitleRightTextView.setText(str);
	}

	public void setRightTextViewDrawable(int resId) {
		mTitleRightTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

}
