/*
 * Builds a navigation bar for a web page as a RelativeLayout holding a thin progress bar and five
 * image buttons. Each button's Integer tag 0–4 chooses its placement, icon and the NavListener
 * callback a click fires, and the same numbers index setButtonBitmap and setButtonVisible, so all
 * must stay in step. The position string picks the layout: "top" or "bottom" lay buttons side by
 * side, any other value stacks them. Changing the position discards and rebuilds every child view.
 */
package com.tortatix.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.manager.UiResourceManager;
import com.tortatix.activity.utils.Logger;

class WebNavigationBar extends RelativeLayout implements View.OnClickListener {

	private ImageView backButton;
	private ImageView frontButton;
	private ImageView refreshButton;
	private ImageView outBrowserButton;
	private ImageView closeButton;
	private ProgressBar progressBar;
	private RelativeLayout.LayoutParams progressLayoutParams;

	/**
	 * Compared case-insensitively everywhere; the constructor builds the side-by-side layout to
	 * match this default.
	 */
	private String position = "top";

	private NavListener navListener = null;

	public WebNavigationBar(Context context) {
		this(context, null);
	}

	public WebNavigationBar(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public WebNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context, true);
	}

	private void initViews(Context context, boolean isVertical) {
		// Clears earlier children so setPosition can rebuild without leaving duplicates behind.
		removeAllViews();
		//进度条在所有控件后面
		initProgressBar(context, isVertical);
		backButton = new ImageView(context);
		backButton.setTag(0);
		frontButton = new ImageView(context);
		frontButton.setTag(1);
		// Add order matters because layout rules use ids of buttons already added: forward sits
		// RIGHT_OF back in a row, and back sits ABOVE forward in a column.
		if(isVertical) {
			addButton(backButton, true);
			addButton(frontButton, true);
		} else {
			addButton(frontButton, false);
			addButton(backButton, false);
		}

		// Close is added before refresh because refresh is positioned relative to close's id.
		closeButton = new ImageView(context);
		closeButton.setTag(4);
		addButton(closeButton, isVertical);

		outBrowserButton = new ImageView(context);
		outBrowserButton.setTag(3);
		addButton(outBrowserButton, isVertical);

		refreshButton = new ImageView(context);
		refreshButton.setTag(2);
		addButton(refreshButton, isVertical);
	}

	private void addButton(ImageView imageView, boolean isVertical) {
		// Each button is a 40dp square with 10dp padding on every side, leaving a 20dp area for
		// the icon.
		int dimen = ScreenManager.getInstance().dpToPx(imageView.getContext(), 40.0F);
		int dimen2 = ScreenManager.getInstance().dpToPx(imageView.getContext(), 40.0F);
		int padding = ScreenManager.getInstance().dpToPx(imageView.getContext(), 10.0F);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(dimen, dimen2);
		layoutParams.addRule(isVertical ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		Integer tag = (Integer)imageView.getTag();
		int resId;
		if(tag == 0) {
			// Only back, forward and close get ids, because they are the buttons other rules point
			// at.
			ViewIdHelper.setViewIdCompat(imageView, 10100);
			if(isVertical) {
				layoutParams.setMargins(ScreenManager.getInstance().dpToPx(getContext(), 10), 0, 0, 0);
			} else {
				layoutParams.addRule(RelativeLayout.ABOVE, frontButton.getId());
			}
			resId = UiResourceManager.getNavBackResId(getContext());
		} else if(tag == 1) {
			ViewIdHelper.setViewIdCompat(imageView, 10102);
			if(isVertical) {
				layoutParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				layoutParams.setMargins(0, 0, 0, ScreenManager.getInstance().dpToPx(getContext(), 10));
			}
			resId = UiResourceManager.getNavFrontResId(getContext());
		} else if(tag == 2) {
			// Refresh sits just left of close in a row, or just below it in a column.
			layoutParams.addRule(isVertical ? RelativeLayout.LEFT_OF : RelativeLayout.BELOW, closeButton.getId());
			resId = UiResourceManager.getNavRefreshResId(getContext());
		} else if(tag == 3) {
			// The open-outside button is centered in the parent in both layouts.
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			resId = UiResourceManager.getNavOpenResId(getContext());
		} else if(tag == 4) {
			ViewIdHelper.setViewIdCompat(imageView, 10101);
			layoutParams.addRule(isVertical ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			if(isVertical) {
				layoutParams.setMargins(0, 0, ScreenManager.getInstance().dpToPx(getContext(), 10), 0);
			} else {
				layoutParams.setMargins(0, ScreenManager.getInstance().dpToPx(getContext(), 10), 0, 0);
			}
			resId = UiResourceManager.getNavCloseResId(getContext());
		} else {
			resId = -1;
		}

		// A negative id, including the -1 for an unknown tag, leaves the view without an image.
		if(resId > -1) {
			imageView.setImageResource(resId);
		}
		imageView.setLayoutParams(layoutParams);
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setOnClickListener(this);
		addView(imageView);
	}

	private boolean isVertical() {
		// "left", "right" and any other string give the stacked layout.
		return position.equalsIgnoreCase("top") || position.equalsIgnoreCase("bottom");
	}

	private void initProgressBar(Context context, boolean isVertical) {
		int size = ScreenManager.getInstance().dpToPx(context, 2.0F);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

		if(isVertical) {
			// In a row the bar is a full-width strip 2dp high; in a column it is a full-height
			// strip 2dp wide.
			progressLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, size);
		} else {
			progressLayoutParams = new RelativeLayout.LayoutParams(size, LayoutParams.MATCH_PARENT);
		}
		// Added before the buttons so it draws beneath them.
		addView(progressBar);
		// progressLayoutParams is created fresh on each rebuild, so rules from an earlier position
		// do not pile up.
		updateProgressLayout();
	}

	void setProgress(int progress) {
		Logger.d("progress: " + progress + ", current: " + progressBar.getProgress());
		// Values of 100 or more count as done and hide the bar; anything lower, negatives
		// included, shows it again.
		if(progress < 100) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The index follows the button tags; an index outside 0–4 is ignored.
	 */
	void setButtonBitmap(int index, Bitmap bitmap) {
		if(bitmap == null) {
			Logger.e("bitmap is null!!!");
			return;
		}
		ImageView imageView = null;
		switch (index) {
			case 0:
				imageView = backButton;
				break;
			case 1:
				imageView = frontButton;
				break;
			case 2:
				imageView = refreshButton;
				break;
			case 3:
				imageView = outBrowserButton;
				break;
			case 4:
				imageView = closeButton;
				break;
		}
		if(imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	void setButtonVisible(int index, boolean visible) {
		switch (index) {
			case 0:
				// Back and forward turn INVISIBLE and keep their space; refresh, open-outside and
				// close turn GONE and give theirs up.
				backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				break;
			case 1:
				frontButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				break;
			case 2:
				refreshButton.setVisibility(visible ? View.VISIBLE : View.GONE);
				break;
			case 3:
				outBrowserButton.setVisibility(visible ? View.VISIBLE : View.GONE);
				break;
			case 4:
				closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
				break;
			default:
				break;
		}
	}

	public void setNavListener(NavListener navListener) {
		this.navListener = navListener;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped, with only a warning, until a listener is set.
		if(navListener == null) {
			Logger.w("onNavListener is null");
			return;
		}

		Integer tag = (Integer)v.getTag();
		switch (tag) {
			case 0:
				// When onBack returns false, a short toast with the "wp_act_web_first_page" string
				// is shown instead.
				if(!navListener.onBack()) {
					Toast.makeText(getContext(), UiResourceManager.getString(getContext(), "wp_act_web_first_page"), Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				navListener.onFront();
				break;
			case 2:
				navListener.onRefresh();
				break;
			case 3:
				navListener.onOutBrower();
				break;
			case 4:
				navListener.onNavClose();
				break;
		}
	}

	/**
	 * Each method answers one button tag; only onBack returns a value, and it decides whether the
	 * toast appears.
	 */
	interface NavListener {
		void onNavClose();
		boolean onBack();
		void onFront();
		void onRefresh();
		void onOutBrower();
	}

	public void setPosition(String position) {
		// A case-insensitive match does nothing. Otherwise all views are recreated, so bitmaps,
		// visibility and a progress color set on the old views are lost, while the listener field
		// is kept.
		if(this.position.equalsIgnoreCase(position)) {
			return;
		}
		this.position = position;
		initViews(getContext(), isVertical());
	}

	void updateProgressLayout() {
		// The bar goes on the edge opposite the position: bottom for "top", top for "bottom",
		// right for "left" and left for "right"; other values add no rule.
		if("top".equalsIgnoreCase(position)) {
			progressLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		} else if("bottom".equalsIgnoreCase(position)) {
			progressLayoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
		} else if("left".equalsIgnoreCase(position)) {
			progressLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
		} else if("right".equalsIgnoreCase(position)) {
			progressLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
		}
		progressBar.setLayoutParams(progressLayoutParams);
	}

	void setProgressColor(String color) {
		if(TextUtils.isEmpty(color)) {
			return;
		}
		// "#0" hides the bar instead of coloring it; a later setProgress below 100 makes it
		// visible again.
		if(color.equals("#0")) {
			progressBar.setVisibility(View.INVISIBLE);
			return;
		}
		try {
			// A bad color string is logged and the previous progress drawable stays.
			progressBar.setProgressDrawable(ProgressDrawableFactory.createDrawableFromColor(color));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.toString());
		}
	}
}
