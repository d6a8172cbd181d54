package com.evdavan.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdavan.sdk.alert.TitleAlertDialog;

/**
 * The SDK's loading dialog (layout lib_dialog_loading: the message in lib_message; a tap on it
 * runs the given listener) and its one-button tip dialog.
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Context context, String message, final View.OnClickListener listener) {
        // Without a LibDialog style the id is 0 and the dialog takes the default theme.
        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "LibDialog"));
        // Inflated without a parent, so the size attributes of the layout's root are ignored.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lib_dialog_loading"), null);
        TextView messageView = (TextView) view.findViewById(ResourceUtil.getId(context, "lib_message"));
        // A null message keeps the layout's own text.
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        dialog.setContentView(view);
        // Back and outside taps never close it; whoever shows it must dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createDialog(Context context, String message, View.OnClickListener listener) {
        // The same loading dialog under another name.
        return createLoadingDialog(context, message, listener);
    }

    public static Dialog createTipDialog(Context context, String message, View.OnClickListener listener) {
        return new TitleAlertDialog.Builder(context, ResourceUtil.getStyleId(context, "LibDialog"))
                .setMessage(message)
                .setType(TitleAlertDialog.DialogType.ALERT)
                .setPositiveButton(ResourceUtil.getString(context, "lib_dialog_confirm"), listener)
                .create();
    }
}
