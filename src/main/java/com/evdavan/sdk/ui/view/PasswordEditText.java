/*
 * Combines an inflated text field with an eye icon into one password control. Tapping the icon
 * switches the field between masked and plain text and swaps the icon. The other public methods
 * pass text, hint, allowed characters, IME options and key handling straight to the inner field.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;

public class PasswordEditText extends LinearLayout {
    private EditTextWithClearButton etPassword;
    private ImageView ivToggle;
    /**
     * Tracks whether the text is shown in plain form. It starts false, so the first tap takes the
     * else branch and reveals the text.
     */
    private boolean isVisible = false;

    public PasswordEditText(Context context) {
        super(context);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView() {
        // Inflates into this layout itself, so the two findViewById lookups below only succeed
        // after this call. Layout and view ids are resolved by name at run time.
        inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "lib_layout_password_edittext"), this);
        etPassword = findViewById(ResourceUtil.getViewId(getContext(), "etPassword"));
        ivToggle = findViewById(ResourceUtil.getViewId(getContext(), "ivToggle"));

        ivToggle.setOnClickListener(view -> {
            toggleVisibility();
        });
    }

    /**
     * Applies the opposite display state and icon, then inverts the flag, so the flag always names
     * the state now on screen.
     */
    private void toggleVisibility() {
        if (isVisible) {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivToggle.setImageDrawable(ResColorUtil.getDrawable(getContext(), "evdavan_password_hide"));
        } else {
            etPassword.setTransformationMethod(null);
            ivToggle.setImageDrawable(ResColorUtil.getDrawable(getContext(), "evdavan_password_open"));
        }
        isVisible = !isVisible;
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the current text.
        etPassword.setSelection(etPassword.getText().length());
    }

    public void setText(String text){
        etPassword.setText(text);
    }

    public String getPassword() {
        return etPassword.getText().toString();
    }

    public void setHintText(String hintText) {
        etPassword.setHint(hintText);
    }

    /**
     * Replaces the key listener with one that accepts only the given characters. A later
     * setKeyListener call overrides this, and the reverse is also true.
     */
    public void setDigits(String digits){
        etPassword.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    public void setImeOptions(int imeOptions){
        etPassword.setImeOptions(imeOptions);
    }

    public void updateClearDrawable(Drawable cleanDrawable){
        etPassword.updateClearDrawable(cleanDrawable);
    }

    public void setKeyListener(KeyListener keyListener){
        etPassword.setKeyListener(keyListener);
    }
}
