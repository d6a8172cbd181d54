package com.tortatix.activity.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.widget.Brower;

/**
 * The dialog that holds a Brower: a borderless window the subclass places and sizes in dp. The
 * back key steps back in the page history first; on the first page it goes to onBackKeyPressed.
 */
public abstract class BaseWebDialog extends DialogFragment {
    protected Brower brower;
    /**
     * 0 normal, 1 load hidden and show when the page is rendered, 2 only preload.
     */
    protected int offScreenLoad;
    /**
     * Shown over a game engine's full-screen window: the dialog keeps the host's system UI flags.
     */
    protected boolean useByEngine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a translucent theme, so only the web content is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        brower = new Brower(getActivity());
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Transparent so the page's empty areas show the game underneath.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (useByEngine && getActivity() != null) {
                    // Copies the host's system UI flags so the dialog does not bring back bars the
                    // game has hidden.
                    window.getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
                }
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only the back key's up event acts. The down event returns true so the
                    // default handling cannot dismiss the dialog; other keys return false and pass
                    // on.
                    if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                    // Web history is used before the dialog's own back handling.
                    if (brower != null && brower.getWebView() != null && brower.getWebView().canGoBack()) {
                        brower.getWebView().goBack();
                    } else {
                        onBackKeyPressed();
                    }
                    return true;
                }
            });
        }
        return brower;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background.
        onViewShow();
    }

    /**
     * Tells the page that the user went back while a player is open.
     */
    protected void onBackKeyPressed() {
        sendGoBackEvent();
    }

    protected void sendGoBackEvent() {
    }

    protected void onViewShow() {
    }

    /**
     * Chat pages lay out the panel themselves; the dialog is then not sized or placed.
     */
    protected boolean isUsePanel() {
        return false;
    }

    /**
     * Size in dp; values below 0 are layout constants such as MATCH_PARENT.
     */
    protected void setDialogSize(int width, int height) {
        // A no-op before the dialog exists or after the activity is gone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null || getActivity() == null) {
            return;
        }
        // toPx passes negative values through, so MATCH_PARENT and WRAP_CONTENT keep working.
        window.setLayout(toPx(width), toPx(height));
    }

    /**
     * Places the window's top left corner at x, y dp; without a position (or a width) it is
     * centred.
     */
    protected void setDialogPosition(int x, int y, int width) {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null || getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // A position is used only when x and y are at least 0 and width is positive. Otherwise the
        // window is centred and its offsets are reset.
        if (x >= 0 && y >= 0 && width > 0) {
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = toPx(x);
            params.y = toPx(y);
        } else {
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
        }
        window.setAttributes(params);
    }

    private int toPx(int dp) {
        return dp < 0 ? dp : ScreenManager.getInstance().dpToPx(getActivity(), dp);
    }
}
