/*
 * An EditText that shows a clear icon at its right edge while it has focus and non-empty text, and
 * empties itself when that icon is tapped. init loads the icon, then wires a touch listener, text
 * watchers and a focus listener that all go through refreshClearButton or hideClearButton,
 * changing only the right compound drawable. A further watcher deletes newly entered text that
 * EmojiFilter reports as containing emoji and shows a toast.
 */
package com.brimemex.fatigue.certify.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brimemex.fatigue.certify.util.EmojiFilter;
import com.brimemex.fatigue.certify.util.ToastUtil;

public class EditTextWithClearButton extends EditText
{
    /**
     * Kept for resource lookup by package name and for the emoji toast.
     */
    private Context context;

    public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditTextWithClearButton(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Looks up a resource id by name in the context's package, returning 0 when no such resource
     * exists.
     */
    protected int getResourceId(String name, String type)
    {
        return getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * clear button icon
     */
    private Drawable clearDrawable;

    private void init()
    {

        // Image button
        clearDrawable = getResources().getDrawable(
                getResourceId("lib_fatigue_certify_edit_clear_delete", "drawable"));
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its intrinsic
        // dimensions here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        // set the initial button visibility
        refreshClearButton();

        // Clear the text when the button is tapped
        setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                // if button is not showing, don't do anything special
                if (getCompoundDrawables()[2] == null)
                {
                    return false;
                }

                // only handle the finger lifting
                if (event.getAction() != MotionEvent.ACTION_UP)
                {
                    return false;
                }
                // Taps right of the icon's left edge clear the text: with width 600, right padding
                // 20 and a 48-pixel icon, any x above 532 counts.
                if (event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())
                {
                    setText("");
                    EditTextWithClearButton.this.hideClearButton();
                }
                // Returning false lets EditText still run its normal cursor and focus handling for
                // this touch.
                return false;
            }
        });

        // Set the button visibility when the text changes
        addTextWatchers();

        // Set the button visibility when on focus change occurs
        setOnFocusChangeListener(new OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                refreshClearButton();
            }
        });
    }

    private void addTextWatchers()
    {
        addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                refreshClearButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Field initializers run before the constructor body, so filterEmoji is still true here
        // and this watcher is always installed; setFilterEmoji later only toggles the runtime
        // check inside it.
        if (filterEmoji)
        {
            addTextChangedListener(new TextWatcher()
            {
                int lastSelectionStart = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    //记录之前的光标位置
                    lastSelectionStart = getSelectionStart();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // The cursor positions before and after the edit bound the inserted text: a
                    // cursor at 3 before pasting two chars moves to 5, so chars 3 to 5 are
                    // checked.
                    int selectionStart = getSelectionStart();
                    //光标后移（有新输入）时才过滤
                    if (filterEmoji && selectionStart > lastSelectionStart)
                    {
                        //只过滤本次输入的文字
                        String inputStr = s.subSequence(lastSelectionStart, selectionStart).toString();
                        if (EmojiFilter.containsEmoji(inputStr))
                        {
                            s.delete(lastSelectionStart, selectionStart);
                            ToastUtil.showLongToast(context, "不能输入特殊表情");
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否进行表情过滤（默认进行）
     */
    private boolean filterEmoji = true;

    /**
     * Takes effect on the next edit; emoji already in the text are left as they are.
     */
    public void setFilterEmoji(boolean filterEmoji)
    {
        this.filterEmoji = filterEmoji;
    }

    /**
     * Runs on every text change and focus change, so the icon shows only while the field is
     * focused and holds text.
     */
    private void refreshClearButton()
    {
        if (!getText().toString().equals("") && isFocused())
        {
            showClearButton();
        }
        else
        {
            hideClearButton();
        }
    }

    // shows delete button
    protected void showClearButton()
    {
        // Rebuilds the drawables from the current left, top and bottom ones so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], clearDrawable,
                getCompoundDrawables()[3]);
    }

    // hides delete button
    protected void hideClearButton()
    {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }
}
