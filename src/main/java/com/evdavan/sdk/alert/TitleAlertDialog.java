/*
 * A dialog with an optional title, a message and one or two buttons. It can only be built through
 * the nested Builder, because every constructor is private. The Builder collects texts, listeners,
 * type and theme, and create() copies them into the dialog before calling initViews. initViews
 * inflates the layout by resource name, fills each view with the given text or a string-resource
 * default, and sets the content view. show() centres the window at 80% of the display width before
 * showing. applyTheme uses the views found by initViews, so it must run after it.
 */
package com.evdavan.sdk.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;

public class TitleAlertDialog extends Dialog{
    private final Context context;
    private ViewGroup rootLayout;
    private LinearLayout buttonLayout;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Only read in initViews; when set, it replaces the inflated layout as the content view.
     */
    private View customView;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Default CONFIRM shows both buttons; ALERT hides the negative one.
     */
    private DialogType type = DialogType.CONFIRM;

    public enum DialogType  {
        /*有确认和取消按钮*/
        CONFIRM,
        /*只有一个确认按钮*/
        ALERT;
    }


    private TitleAlertDialog(Context context) {
        super(context);
        // The window feature is requested in the constructor so that it comes before
        // setContentView in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }
    
    private TitleAlertDialog(Context context,int theme) {
        super(context,theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    /**
     * These constructors delegate first and then overwrite the default type.
     */
    private TitleAlertDialog(Context context,DialogType type){
        this(context);
        this.type=type;
    }
    
    private TitleAlertDialog(Context context,int theme,DialogType type){
        this(context,theme);
        this.type=type;
    }
    
    /**
     * The setters only store values. They take effect when initViews runs, so changes made after
     * initViews are not applied to the views.
     */
    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    
    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    
    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public void initViews() {
        // The layout and view ids are looked up by name through ResourceUtil, not through
        // generated R constants.
        View contentView = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "lib_alert_title_dialog"),
                (ViewGroup) null);
        rootLayout = (ViewGroup) contentView.findViewById(ResourceUtil.getViewId(context,"ll_root"));
        buttonLayout = (LinearLayout) contentView.findViewById(ResourceUtil.getViewId(context,"ll_buttons"));
        titleView = (TextView) contentView.findViewById(ResourceUtil.getViewId(context,
                "tv_title"));
        messageView = (TextView) contentView.findViewById(ResourceUtil.getViewId(context,
                "tv_msg"));
        positiveButton = (Button) contentView.findViewById(ResourceUtil.getViewId(context,
                "positiveButton"));
        negativeButton = (Button) contentView.findViewById(ResourceUtil.getViewId(context,
                "negativeButton"));
        // ALERT hides the negative button and zeroes the positive button's left margin so the
        // single button sits flush. The cast assumes the button's parent is a LinearLayout. The
        // hidden button is still configured below.
        if(type == DialogType.ALERT){
            negativeButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
            params.leftMargin = 0;
        }
        // Each view is checked before use, so a layout without it just skips that step.
        if (titleView != null) {
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                // A null title hides the view rather than leaving an empty row.
                titleView.setVisibility(View.GONE);
            }
        }

        if (messageView != null) {
            if (message != null) {
                messageView.setText(message);
            } else {
                // A null message falls back to the lib_alert_dialog_msg string resource.
                messageView.setText(ResourceUtil.getString(context,"lib_alert_dialog_msg"));
            }
        }

        if (positiveButton != null) {
            if (positiveText != null) {
                positiveButton.setText(positiveText);
            } else {
                positiveButton.setText(ResourceUtil.getString(context,"lib_alert_dialog_positive_text"));
            }
            // The wrapper calls the user's listener, if any, and then dismisses. A null listener
            // therefore still closes the dialog.
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                }
            });

        }

        // Mirrors the positive button, with the lib_alert_dialog_negative_text default and the
        // same dismiss-after-click wrapper.
        if (negativeButton != null) {
            if (negativeText != null) {
                negativeButton.setText(negativeText);
            } else {
                negativeButton.setText(ResourceUtil.getString(context,"lib_alert_dialog_negative_text"));
            }
            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dismiss();
                }
            });
        }

        // A custom view replaces the inflated layout. The views configured above are then not
        // shown.
        if (this.customView != null) {
            setContentView(customView);
        } else {
            setContentView(contentView);
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Uses the fields found by initViews; resources are resolved by name through ResColorUtil.
     */
    public void applyTheme() {
        rootLayout.setBackground(ResColorUtil.getDrawable(context, "evdavan_alert_bg"));
        buttonLayout.setBackground(ResColorUtil.getDrawable(context, "evdavan_alert_group_bg"));
        buttonLayout.setDividerDrawable(ResColorUtil.getDrawable(context, "evdavan_alert_btn_divider"));
        negativeButton.setTextColor(ResColorUtil.getColor(context, "evdavan_alert_negative_text_color"));
        positiveButton.setTextColor(ResColorUtil.getColor(context, "evdavan_alert_positive_text_color"));
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        // Width is 80% of the default display width. For example, a 1080-pixel-wide display gives
        // (int)(1080 * 0.8) = 864.
        WindowManager m = ((WindowManager) context
                .getSystemService(context.WINDOW_SERVICE));
        android.view.Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = (int) (d.getWidth() * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        
        dialogWindow.setAttributes(p);
        
        // Density adaptation is applied to the dialog and its window before super.show makes it
        // visible.
        DensityUtil.adaptDialog(this);
        DensityUtil.adaptWindow(dialogWindow);
        super.show();
    }

    /**
     * Collects settings and hands them to a new dialog in create(). A theme of 0 or below means
     * the default theme.
     */
    public static class Builder {
        private final Context context;
        private int theme;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private DialogType type = DialogType.CONFIRM;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        
        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setType(DialogType type){
            this.type = type;
            return this;
        }
        
        public TitleAlertDialog create() {
            TitleAlertDialog dialog;
            // A positive theme id selects the themed constructor; 0 or a negative value uses the
            // context's default dialog theme.
            if(theme >0){
                dialog = new TitleAlertDialog(context,theme,type);
            }else{
                dialog = new TitleAlertDialog(context,type);
            }
            
            dialog.setTitleText(title);
            dialog.setMessage(message);
            // Touches outside do not cancel; the back key still goes through onKeyDown to the
            // default handling.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setNegativeButton(negativeText, negativeListener);
            dialog.setPositiveButton(positiveText, positiveListener);
            // initViews runs last, once every value has been copied in.
            dialog.initViews();
            return dialog;
        }
    }

}
