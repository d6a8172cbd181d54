/*
 * Builds a Dialog with no title and no back-key cancel from a layout found by name, sets the tips
 * text and attaches the click listener to the stop icon. The window is centered, wraps its content
 * in height and takes a width chosen by orientation; the caller still has to show it.
 */
package com.brimemex.fatigue.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimemex.userterm.ResourceUtil;
import com.brimemex.userterm.util.DensityUtil;

public class LoadingDialogBuilder {

    public static Dialog createLoadingDialog(Context mContext, String tips, View.OnClickListener onClickListener) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Layout and view ids are looked up by name; an unknown name gives id 0, and the inflate
        // or findViewById step then fails at runtime.
        View v = inflater.inflate(ViewUtil.getLayoutId(mContext, "lib_fatigue_dialog_loading"), null);
        View layout = v.findViewById(ResourceUtil.getResourceId(mContext, "lib_fatigue_stop_icon", "id"));
        layout.setOnClickListener(onClickListener);
        TextView tv = (TextView) v.findViewById(ResourceUtil.getResourceId(mContext, "lib_fatigue_message", "id"));
        // Appending "" turns a null tips into the text "null".
        tv.setText(tips + "");
        Dialog loadingDialog = new Dialog(mContext);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        loadingDialog.setCancelable(false); // 不允许点击物理返回键
        loadingDialog.setContentView(v);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses a fixed 380 dp whatever the screen width.
            lp.width = DensityUtil.dpToPx(mContext, 380);
        } else {
            // Portrait takes the smaller of screen width minus 60 px and 300 dp; e.g. a 720 px
            // screen at density 2 gives min(660, 600) = 600 px.
            lp.width = Math.min(dm.widthPixels - 60, DensityUtil.dpToPx(mContext, 300));
        }
        loadingDialog.getWindow().setAttributes(lp);
        return loadingDialog;
    }

}
