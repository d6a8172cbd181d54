/*
 * Text field that keeps the cursor at the end of its text and drops a touch-down that comes within
 * 500 ms of the previous one.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 光标始终保持在末尾，并忽略快速重复按下的输入框
 */
public class EditTextVerifyCodeView extends EditText {

    /**
     * Time for Touch Event
     */
    private long lastTime = 0;


    public EditTextVerifyCodeView(Context context) {
        super(context);
    }

    public EditTextVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextVerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any selection change, including one made by a tap, is moved back to the end of the text.
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // 500毫秒内的重复按下不再处理
                long currentTime = System.currentTimeMillis();
                // Each down, dropped or not, updates lastTime, so taps kept under 500 ms apart
                // keep being dropped; returning true consumes the event.
                if(currentTime - lastTime < 500) {
                    lastTime = currentTime;
                    return true;
                }
                lastTime = currentTime;
                break;
        }

        return super.onTouchEvent(event);
    }
}
