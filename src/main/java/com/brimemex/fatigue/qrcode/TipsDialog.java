/*
 * A one-button, frameless tip dialog. A static factory stores the title, content and button text
 * in the fragment arguments. onCreateView inflates the layout and binds those arguments. The
 * button dismisses the dialog and then calls the listener set through setOnConfirmListener.
 * Layout, view and style ids are looked up by name through ViewUtil.
 */
package com.brimemex.fatigue.qrcode;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.fatigue.util.ViewUtil;

/**
 * @description 提示Dialog
 */
public class TipsDialog extends DialogFragment {

    // Components
    private Context appContext;
    private TextView titleText;
    private TextView contentText;
    private Button confirmButton;

    // Keys
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_BUTTON = "KEY_BUTTON";
    private static final String KEY_HAS_TITLE = "KEY_HAS_TITLE";


    /**
     * Kept as a plain field rather than in the arguments, so it has to be set on each instance
     * before the button is tapped.
     */
    private View.OnClickListener clickListener;

    /**
     * KEY_HAS_TITLE is not stored here, so bindContent's default of true keeps the title visible.
     */
    public static TipsDialog newInstance(Context context, String title, String content, String button) {
        TipsDialog dialog = new TipsDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, ViewUtil.getStyleId(context, "LibZxingCommonDialog"));
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_BUTTON, button);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * No title is stored, so the title view gets "" and hasTitle alone decides whether it is shown
     * or hidden.
     */
    public static TipsDialog newInstance(Context context, String content, String button, boolean hasTitle) {
        TipsDialog dialog = new TipsDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, ViewUtil.getStyleId(context, "LibZxingCommonDialog"));
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_BUTTON, button);
        args.putBoolean(KEY_HAS_TITLE, hasTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();
        View rootView = inflater.inflate(ViewUtil.getLayoutId(appContext, "lib_zxing_common_dialog_one_btn"), null);
        titleText = (TextView) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_common_title"));
        contentText = (TextView) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_common_content"));
        confirmButton = (Button) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_common_btn"));
        // The arguments are bound only after all three views are found, because bindContent writes
        // into them.
        Bundle args = getArguments();
        bindContent(args, rootView);
        return rootView;
    }

    private void bindContent(Bundle args, View root) {
        // Missing keys fall back to "" and a missing KEY_HAS_TITLE falls back to true, so
        // bindContent works with either factory.
        titleText.setText(args.getString(KEY_TITLE, ""));
        contentText.setText(args.getString(KEY_CONTENT, ""));
        contentText.setTextColor(Color.parseColor("#949494"));
        confirmButton.setText(args.getString(KEY_BUTTON, ""));
        if (args.getBoolean(KEY_HAS_TITLE, true)) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so a listener that opens another dialog or
                // closes its caller sees this one already closing.
                dismiss();
                if (clickListener != null) clickListener.onClick(v);
            }
        });
    }

    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        clickListener = onConfirmListener;
    }
}
