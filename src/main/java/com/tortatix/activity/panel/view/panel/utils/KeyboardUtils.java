package com.tortatix.activity.panel.view.panel.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of the panels' input field.
 */
public class KeyboardUtils {
    /**
     * One flag for the whole process, shared by every field and window.
     */
    private static boolean shown;

    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            view.requestFocus();
            // A failed show keeps an earlier true. Only hideKeyboard clears the flag.
            shown = manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) || shown;
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        shown = false;
    }

    /**
     * Whether the keyboard was last asked to show.
     */
    public static boolean getKeyboardState(Context context) {
        // Reflects requests, not the screen: the user closing the keyboard leaves this true.
        return shown;
    }
}
