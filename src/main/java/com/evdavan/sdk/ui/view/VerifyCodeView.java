package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavan.sdk.util.ResourceUtil;

/**
 * Entry of a 6-digit code (layout lib_view_verify_code): one hidden input (lib_verify_code_input)
 * and a box per digit (lib_verification_code_0..5). The listener hears when all digits are in, and
 * when a digit is taken away again.
 */
public class VerifyCodeView extends LinearLayout {
    private static final int CODE_LENGTH = 6;

    /** Style of the digit boxes of every code view: 1 plain, 2 rounded corners. */
    protected static int sReflectLayer = 1;

    protected Context mContext;
    private EditText input;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener listener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // getLayoutId runs inside the constructor; mContext is already set, but fields of a
        // subclass are not yet.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        input = (EditText) findViewById(ResourceUtil.getId(context, "lib_verify_code_input"));
        // The filter caps the input at 6 characters, so no digit index goes past the last box.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i] = (TextView) findViewById(ResourceUtil.getId(context, "lib_verification_code_" + i));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes follow the text even with no listener. Example: "12" fills boxes 0 and
                // 1 and empties the other four.
                showDigits(s.toString());
                if (listener == null) {
                    return;
                }
                // Every change leaving fewer than 6 characters calls invalidContent, typing a
                // digit included, not only deleting one.
                if (s.length() == CODE_LENGTH) {
                    listener.inputComplete();
                } else {
                    listener.invalidContent();
                }
            }
        });
    }

    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(mContext, "lib_view_verify_code");
    }

    private void showDigits(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getEditContent() {
        return input.getText().toString();
    }

    public void clear() {
        // Clearing goes through the watcher too, so the listener hears invalidContent.
        input.setText("");
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
