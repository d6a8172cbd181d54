/*
 * Builds, entirely in code, a fixed-width dialog with a scrollable message and two side-by-side
 * buttons, and reports the user's choice through one listener. The constructor lays out the views,
 * wraps them in a corner-clipping container and wires the click and cancel handlers. setMessage
 * and setOnButtonClickListener then fill in the text and the callback. Confirm, the bordered
 * cancel button and cancelling with the back key each map to one listener method, and each handler
 * does nothing while no listener is set.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimemex.onesdk.onesdkcore.IProguard;

public class CancellationDialog extends Dialog implements IProguard {

    private final TextView mCancelButton;
    private final TextView mConfirmButton;
    private final TextView mMessage;
    /**
     * Set through setOnButtonClickListener; while it is null, clicks and cancels are ignored.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public CancellationDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        // Touching outside does not close the dialog, but the back key still cancels it, which
        // fires onBackClick below.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the white content, clipped by the rounded
            // container, shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onBackClick();
                }
            }
        });

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(0xffffffff);

        ScrollView scrollView = new ScrollView(context);

        mMessage = new TextView(context);
        // A short message still leaves a text area at least 129dp tall.
        mMessage.setMinHeight(DimenUtil.dpToPx(context, 129));
        mMessage.setLineSpacing(DimenUtil.dpToPx(context, 5), 1);
        mMessage.setGravity(Gravity.CENTER);
        int padding = DimenUtil.dpToPx(context, 16);
        mMessage.setPadding(padding, padding, padding, 0);
        mMessage.setTextColor(0xff333333);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        scrollView.addView(mMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 lets the scrolling message take the height left over after the 66dp button row.
        contentLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        buttonsLayout.setPadding(0, DimenUtil.dpToPx(context, 16), 0, 0);

        LinearLayout cancelLayout = new LinearLayout(context);
        cancelLayout.setBackgroundColor(0xff668fcf);
        // The blue frame's 0.5dp padding around the white cancel text draws a thin border. With
        // 0.5dp on each side, the 125x30dp frame holds the 124x29dp text exactly.
        int bw = DimenUtil.dpToPx(context, 0.5f);
        cancelLayout.setPadding(bw, bw, bw, bw);

        mCancelButton = new TextView(context);
        mConfirmButton = new TextView(context);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mCancelButton.setPadding(0, 0, 0, 0);
        mConfirmButton.setPadding(0, 0, 0, 0);
        mCancelButton.setGravity(Gravity.CENTER);
        mConfirmButton.setGravity(Gravity.CENTER);
        // Default labels, replaced by the labels passed to setOnButtonClickListener.
        mCancelButton.setText("仍然注销");
        mConfirmButton.setText("撤销注销");

        mCancelButton.setTextColor(0xff668fcf);
        mConfirmButton.setTextColor(0xffffffff);

        mCancelButton.setBackgroundColor(0xffffffff);
        mConfirmButton.setBackgroundColor(0xff668fcf);

        LinearLayout.LayoutParams cancelTextLP = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 124), DimenUtil.dpToPx(context, 29));
        LinearLayout.LayoutParams cancelLayoutLP = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 125), DimenUtil.dpToPx(context, 30));
        // Copied from the cancel frame's params before their margins are set, so the confirm
        // button gets the same 125x30dp size with zero margins and then its own 5dp left margin.
        // Together with the frame's 5dp right margin, this leaves a 10dp gap.
        ViewGroup.MarginLayoutParams confirmTextLP = new ViewGroup.MarginLayoutParams(cancelLayoutLP);

        cancelLayoutLP.setMargins(0, 0, DimenUtil.dpToPx(context, 5), 0);
        confirmTextLP.setMargins(DimenUtil.dpToPx(context, 5), 0, 0, 0);

        cancelLayout.addView(mCancelButton, cancelTextLP);
        buttonsLayout.addView(cancelLayout, cancelLayoutLP);
        buttonsLayout.addView(mConfirmButton, confirmTextLP);
        // The button row is 66dp tall: 16dp of top padding above the 30dp buttons, and the rest
        // below them.
        contentLayout.addView(buttonsLayout, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 66));

        RoundedLayout rootLayout = new RoundedLayout(context);
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The content is 290dp wide and only as tall as it needs.
        setContentView(rootLayout, new ViewGroup.LayoutParams(DimenUtil.dpToPx(context, 290), ViewGroup.LayoutParams.WRAP_CONTENT));

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onConfirmClick(CancellationDialog.this);
                }
            }
        });

        // The listener sits on the frame, not on the text. A plain TextView does not take clicks,
        // so taps on the text reach the frame.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onCancelClick(CancellationDialog.this);
                }
            }
        });
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Index 0 labels the confirm button and index 1 the cancel button, so the array needs at least
     * two entries; the labels and the listener are replaced together.
     */
    public void setOnButtonClickListener(String[] confirmButton, OnButtonClickListener onButtonClickListener) {
        mConfirmButton.setText(confirmButton[0]);
        mCancelButton.setText(confirmButton[1]);
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * The two click callbacks receive this dialog so the listener can close it; onBackClick fires
     * when the dialog is cancelled, such as with the back key.
     */
    public interface OnButtonClickListener {
        void onCancelClick(Dialog dialog);

        void onConfirmClick(Dialog dialog);

        void onBackClick();
    }

    /**
     * Container that clips drawing to a rectangle with 2dp rounded corners.
     */
    private static class RoundedLayout extends LinearLayout {
        private final Path clipPath = new Path();
        private final RectF bounds = new RectF();

        public RoundedLayout(Context context) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The path is rebuilt from the current size on every draw, so the rounding follows
            // size changes.
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, DimenUtil.dpToPx(getContext(), 2), DimenUtil.dpToPx(getContext(), 2), Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
    }

}
