/*
 * Text field that shows a clear icon at its right end while it has focus and text, and empties
 * itself when that icon area is tapped. Focus changes and text changes both call
 * manageClearButton, which adds or removes the right compound drawable. The touch listener acts
 * only while that drawable is present. With emoji filtering on, a second watcher deletes newly
 * typed text that contains emoji and shows a toast.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.EmojiUtil;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ToastUtil2;

/**
 * 带文本清除功能的输入框
 */
public class EditTextWithClearButton extends EditText {
	/**
	 * Bounds are set each time this is assigned, because setCompoundDrawables draws with the
	 * drawable's own bounds.
	 */
	private Drawable mDrawable;
	private boolean isFilterEmoji = true;
	private Context mContext;

	public EditTextWithClearButton(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public EditTextWithClearButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		// 使用默认的清除图标
		Drawable tempDrawable = ResColorUtil.getDrawable(mContext, "evdavan_ic_input_clear");
		mDrawable = tempDrawable;
		// 设置图标的位置以及大小
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		manageClearButton();
		// 设置touch监听
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditTextWithClearButton et = EditTextWithClearButton.this;

				// 当我们按下的位置在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
				// EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就不考虑了
				if (et.getCompoundDrawables()[2] == null) {
					// With no icon showing, the tap is left to normal EditText handling.
					return false;
				}
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false; // 仅处理抬起事件
				// Example: width 300, right padding 10, icon 40 wide, so a release at any x above
				// 250 clears the text; the listener still returns false so EditText handles the
				// touch too.
				if (event.getX() > et.getWidth() - et.getPaddingRight()
				        - mDrawable.getIntrinsicWidth()) {
					et.setText("");
					removeClearButton();
				}
				return false;
			}
		});
		// 设置输入框里面内容发生改变的监听
		addTextWatcher();
		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				manageClearButton();
			}
		});
	}

	private void addTextWatcher() {
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every change, so the icon appears once text exists and disappears when
				// the text is emptied.
				manageClearButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (isFilterEmoji) {
			addTextChangedListener(new TextWatcher() {
				int preCursor = 0;
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// The cursor before the edit marks where inserted text starts; after the edit,
					// the span from the old cursor to the new one is treated as the typed input.
					preCursor = getSelectionStart();
				}

				@Override
				public void afterTextChanged(Editable s) {
					int nextCursor = getSelectionStart();
					// Only a cursor that moved forward counts as input, so deletions that move it
					// back are not checked.
					if (nextCursor > preCursor) {
						String inputStr = s.subSequence(preCursor, nextCursor).toString();
						if (EmojiUtil.containsEmoji(inputStr)) {
							s.delete(preCursor, nextCursor);
							ToastUtil2.show(mContext, CommonParams.getString(mContext,"lib_can_not_input_special_expression_warn"));
							return;
						}
					}

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
		}
	}

	public void setFilterEmoji(boolean isFilterEmoji) {
		this.isFilterEmoji = isFilterEmoji;
	}

	/**
	 * 根据内容和焦点显示或隐藏清除图标
	 */
	private void manageClearButton() {
		// Hidden when the text is empty or the field lacks focus; shown only when it has both.
		if (this.getText().toString().equals("") || !isFocused())
			removeClearButton();
		else
			addClearButton();
	}


	/**
	 * 设置清除图标为显示样式
	 */
	protected void addClearButton() {
		// Keeps the left, top and bottom drawables and replaces only the right one.
		this.setCompoundDrawables(this.getCompoundDrawables()[0],
		        this.getCompoundDrawables()[1],
		        mDrawable,
		        this.getCompoundDrawables()[3]);
	}

	/**
	 * 设置清除图标为隐藏样式
	 */
	protected void removeClearButton() {
		this.setCompoundDrawables(this.getCompoundDrawables()[0],
		        this.getCompoundDrawables()[1],
		        null,
		        this.getCompoundDrawables()[3]);
	}


	/**
	 * 设置删除图标
	 */
	public void updateClearDrawable(int resId) {
		// Same setup as init but from a resource id; manageClearButton then reapplies the new icon
		// if it should show.
		Drawable tempDrawable = mContext.getResources().getDrawable(resId);
		mDrawable = tempDrawable;
		// 设置图标的位置以及大小
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
		        mDrawable.getIntrinsicHeight());
		manageClearButton();
	}
	public void updateClearDrawable(Drawable rDrawable) {
		this.mDrawable=rDrawable;
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
				mDrawable.getIntrinsicHeight());
		manageClearButton();
	}
}
