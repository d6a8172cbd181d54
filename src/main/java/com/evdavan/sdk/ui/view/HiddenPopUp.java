/*
 * Builds and toggles a drop-down menu in a PopupWindow anchored to a view, by default listing one
 * localized return-to-game entry. Callers may first set the list layout, adapter, items,
 * background, size and listeners. Each show path calls popupWindowSetting, which wires the list
 * and creates the PopupWindow on first use. The showAndHide methods dismiss a visible window, or
 * otherwise show it below the anchor aligned left, centred or right. On dismiss, window alpha is
 * restored before the caller's listener runs.
 */
package com.evdavan.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;

import java.lang.reflect.Field;

public class HiddenPopUp {
	public static final int RETURNGAME_ID = 0;
	/**
	 * Static, but each constructor overwrites it with the localized string, so all instances share
	 * the latest value.
	 */
	public static String RETURNGAME_TEXT = "返回游戏";
	/**
	 * Labels for the default adapter; the constructor sets them to the single return entry, and
	 * setItems can replace them.
	 */
	public String[] POPUP_ITEM_TEXTS;
	public static final int[] POPUP_ITEM_IDS = {RETURNGAME_ID};
	private Context mContext;
	private PopupWindow mUserPopWindow;
	private ListView mListView;
	private DisplayMetrics mDisplayMetrics;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;
	// 默认点击“返回游戏”时关闭窗口并结束当前Activity
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Any click hides the window; position 0 also finishes the Activity with RESULT_OK,
			// and the cast requires mContext to be an Activity.
			if (position != RETURNGAME_ID) {
				hide();
			} else {
				hide();
				((Activity) mContext).setResult(Activity.RESULT_OK);
				((Activity) mContext).finish();
			}
		}
	};
	private BaseAdapter mAdapter;
	private PopupWindow.OnDismissListener mOnDismissListener;
	private int mBackgroundDrawableId;

	/**
	 * Looks up a resource id by name and type in the app's own package; getIdentifier yields 0
	 * when no resource matches.
	 */
	private int getResId(String variableName, String resourceName) {
		return mContext.getResources().getIdentifier(variableName, resourceName,
		        mContext.getPackageName());
	}

	public HiddenPopUp(Context context) {
		this.mContext = context;
		mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		// Width is a third of widthPixels in portrait and of heightPixels in landscape, so a
		// portrait width of 1080 gives 360 px; any other orientation leaves it 0 until
		// setPopupWindowWidth is called.
		switch (mContext.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			mPopupWindowWidth = mDisplayMetrics.widthPixels / 3;

			break;

		case Configuration.ORIENTATION_LANDSCAPE:
			mPopupWindowWidth = mDisplayMetrics.heightPixels / 3;
			break;
		}

		RETURNGAME_TEXT = ResourceUtil.getString(context,"lib_back_game");
		POPUP_ITEM_TEXTS = new String[]{RETURNGAME_TEXT};
	}

	private void popupWindowSetting() {
		// Inflated only when no list exists yet, so a list from setListView is kept and reused on
		// every show.
		if (mListView == null) {
			LayoutInflater lif = (LayoutInflater) mContext
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mListView = (ListView) lif.inflate(
			        getResId("lib_menu_hiddenpop_list", "layout"), null);
		}
			// 列表上按下menu或者back 键可以关闭popwindow
			mListView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_MENU
						        || keyCode == KeyEvent.KEYCODE_BACK) {
							hide();
							return true;
						}
					}
					return false;
				}
			});
		// A background id of 0, the default, selects the built-in drawable.
		if(mBackgroundDrawableId == 0){
			mListView.setBackground(ResColorUtil.getDrawable(mContext, "evdavan_login_edittext_bg"));
		}else {
			mListView.setBackground(ResColorUtil.getDrawable(mContext, mBackgroundDrawableId));
		}
		// The click listener and adapter are reapplied on every show, so setters called between
		// shows take effect.
		mListView.setOnItemClickListener(mItemClickListener);
		if (mAdapter == null) {
			mAdapter = new PopUpItemAdapter();
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setAdapter(mAdapter);
		}
		// The default adapter reads POPUP_ITEM_TEXTS on each query, so this refresh picks up
		// labels changed with setItems.
		mAdapter.notifyDataSetChanged();

		DensityUtil.measureListView(mListView);

		// Created once as a focusable window with an empty BitmapDrawable background and an
		// animation looked up by name.
		if (mUserPopWindow == null) {
			mUserPopWindow = new PopupWindow(mListView, mPopupWindowWidth,
			        ViewGroup.LayoutParams.WRAP_CONTENT, true);
			fixPopupWindowSystemBug(mUserPopWindow);
			mUserPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mUserPopWindow.setOutsideTouchable(false);
			mUserPopWindow.setAnimationStyle(getResId(
			        "lib_pop_to_left_top", "anim"));
		} else {
			// An existing window gets the current list and is resized, so a list set with
			// setListView or a width set with setPopupWindowWidth takes effect on the next show.
			mUserPopWindow.setContentView(mListView);
			mUserPopWindow.setWidth(mPopupWindowWidth);
		}
		// A forced height of 0, the default, means wrap content.
		if(mPopupWindowHeight != 0){
			mUserPopWindow.setHeight(mPopupWindowHeight);
		}else {
			mUserPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Replaced on every show; it restores window alpha first and then forwards to the listener
		// current at dismiss time.
		mUserPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				DensityUtil.restoreWindowAlpha(mContext);
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss();
				}
			}
		});
	}

	/**
	 * 显示文本的适配器
	 */
	private class PopUpItemAdapter extends BaseAdapter {
		/**
		 * Plain number passed to setTextSize, which reads it in sp.
		 */
		int textSize = 16;

		@Override
		public int getCount() {
			return POPUP_ITEM_TEXTS.length;
		}

		@Override
		public Object getItem(int position) {
			return POPUP_ITEM_TEXTS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is a new centred, single-line white TextView with end ellipsis and 20 px of
			// padding above and below.
			TextView textview = new TextView(mContext);
			textview.setText(POPUP_ITEM_TEXTS[position]);
			textview.setTextColor(mContext.getResources().getColor(getResId("lib_white", "color")));
			textview.setTextSize(textSize);
			textview.setGravity(android.view.Gravity.CENTER);
			textview.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
			textview.setEllipsize(TextUtils.TruncateAt.END);
			textview.setSingleLine(true);
			textview.setPadding(0, 20, 0, 20);
			textview.setBackgroundColor(Color.TRANSPARENT);
			return textview;
		}
	}

	/**
	 * 自定义popWindow风格时需要使用此方法指定自定义的listview view
	 * 
	 */
	public void setListView(int layoutId) {
		LayoutInflater lif = (LayoutInflater) mContext
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListView = (ListView) lif.inflate(layoutId, null);
	}

	/**
	 * 自定义popWindow风格时需要使用此方法指定自定义的listview 适配器
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
	}

	/**
	 * 设置PopupWindow的背景图
	 */
	public void setBackground(int resId) {
		mBackgroundDrawableId = resId;
	}

	private void show(View parent) {
		popupWindowSetting();
		mUserPopWindow.showAsDropDown(parent);
	}

	/**
	 * 显示菜单在指定控件的右边
	 */
	private void showAtRight(View parent) {
		showAtRight(parent, 0);
	}

	/**
	 * 显示菜单在指定控件的右边
	 */
	private void showAtRight(View parent, int rightmargin) {
		popupWindowSetting();
		// Moves the window's right edge to sit rightmargin px left of the anchor's right edge:
		// width 360, anchor 100 and margin 0 give offset 260, shown at x -260, 5 dp below.
		int xposoffset = getPopWindowWidth() - parent.getWidth() - rightmargin;
		mUserPopWindow.showAsDropDown(parent, -xposoffset,
		        DensityUtil.dp2px(mContext, 5));
	}

	/**
	 * 显示菜单在指定控件的中间
	 */
	private void showInMiddle(View parent) {
		popupWindowSetting();
		// Centres the window under the anchor: width 360 and anchor 100 give offset 130, shown at
		// x -130.
		int xposoffset = (getPopWindowWidth() - parent.getWidth()) / 2;
		mUserPopWindow.showAsDropDown(parent, -xposoffset,
		        DensityUtil.dp2px(mContext, 0));
	}

	private void showInMiddle(View parent, int yposoffset) {
		popupWindowSetting();
		int xposoffset = (getPopWindowWidth() - parent.getWidth()) / 2;
		// The y offset is given in dp here and converted to pixels.
		mUserPopWindow.showAsDropDown(parent, -xposoffset,
		        DensityUtil.dp2px(mContext, yposoffset));
	}

	/**
	 * 设置弹出列表的条目，只提供默认的弹出列表适配器
	 */
	public void setItems(String[] items) {
		// Takes effect at the next show, when popupWindowSetting refreshes the adapter.
		POPUP_ITEM_TEXTS = items;
	}

	/**
	 * 设置点击条目的监听器
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Replaces the default handler entirely, so a click no longer hides the window unless the
		// new listener does so.
		this.mItemClickListener = listener;
	}

	/**
	 * 设置窗口关闭监听器
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		this.mOnDismissListener = listener;
	}

	/**
	 * 关闭PopWindow
	 */
	public void hidePopupWindow() {
		if (mUserPopWindow != null && mUserPopWindow.isShowing()) {
			hide();
		}
	}

	/**
	 * 获取PopWindow宽度
	 */
	private int getPopWindowWidth() {
		return mPopupWindowWidth;
	}

	/**
	 * 强制指定PopWindow宽度
	 */
	public void setPopupWindowWidth(int w) {
		mPopupWindowWidth = w;
	}

	/**
	 * 获取PopWindow显示时的强制高度
	 */
	public int getPopupWindowHeight() {
		return mPopupWindowHeight;
	}

	/**
	 * 强制指定PopWindow显示时的高度
	 */
	public void setPopupWindowHeight(int h) {
		this.mPopupWindowHeight = h;
	}

	/**
	 * 关闭PopWindow
	 */
	private void hide() {
		// Callers reach this only after the window exists, either from its own list events or
		// behind an isShowing check.
		mUserPopWindow.dismiss();
	}

	/**
	 * 关闭或者显示PopWindow
	 */
	public void showAndHide(View parent) {
		// A visible window is dismissed; otherwise it is set up and shown below the anchor's left
		// edge.
		if (isShowing()) {
			hide();
		} else {
			show(parent);
		}
	}

	public void showAndHideInMiddle(View parent) {
		if (isShowing()) {
			hide();
		} else {
			showInMiddle(parent);
		}
	}

	public void showAndHideInMiddle(View parent, int yoffset) {
		if (isShowing()) {
			hide();
		} else {
			showInMiddle(parent, yoffset);
		}
	}

	/**
	 * 显示PopWindow在控件右边
	 */
	public void showAndHideAtRight(View parent) {
		showAndHideAtRight(parent, 0);
	}

	/**
	 * 显示PopWindow在控件右边，RightMargin表示PopWindow相对于指定控件的margin
	 */
	public void showAndHideAtRight(View parent, int RightMargin) {
		if (isShowing()) {
			hide();
		} else {
			showAtRight(parent, RightMargin);
		}
	}

	/**
	 * PopWindow是否显示
	 */
	public boolean isShowing() {
		return mUserPopWindow != null && mUserPopWindow.isShowing();
	}

	/* 修复PopupWindow在低版本系统上的滚动监听问题 */
	private void fixPopupWindowSystemBug(final PopupWindow popupWindow) {
		// Runs only below API 14. It uses reflection to wrap the window's internal scroll
		// listener, so scroll events that arrive with no anchor are skipped instead of passed on.
		// Any reflection failure prints the stack trace and leaves the window unchanged.
		if (Build.VERSION.SDK_INT < 14) {
			try {
				final Field mAnchorField = PopupWindow.class
				        .getDeclaredField("mAnchor");
				mAnchorField.setAccessible(true);

				final Field mOnScrollChangedListenerField = PopupWindow.class
				        .getDeclaredField("mOnScrollChangedListener");
				mOnScrollChangedListenerField.setAccessible(true);

				final ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) mOnScrollChangedListenerField
				        .get(popupWindow);

				ViewTreeObserver.OnScrollChangedListener newListener = new ViewTreeObserver.OnScrollChangedListener() {

					@Override
					public void onScrollChanged() {
						try {
							if ((View) mAnchorField.get(popupWindow) == null) {
								return;
							}
							originalListener.onScrollChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				mOnScrollChangedListenerField.set(popupWindow, newListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
