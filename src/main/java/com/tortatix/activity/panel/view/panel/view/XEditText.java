package com.tortatix.activity.panel.view.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The input field that asks its listener first when delete is pressed, so an emotion can go as
 * one piece.
 */
public class XEditText extends EditText {

    /**
     * Return true to consume the delete, for example after removing a whole emotion code.
     */
    public interface DelKeyEventListener {
        boolean onDelKey();
    }

    private DelKeyEventListener delKeyEventListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelKeyEventListener(DelKeyEventListener listener) {
        this.delKeyEventListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Soft keyboards often delete through the input connection, which does not pass through
        // onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_DEL && delKeyEventListener != null && delKeyEventListener.onDelKey()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
