/*
 * Shows the emotion keyboard in a full-screen translucent DialogFragment that owns one
 * EmotionKeyBoardManager. Arguments from newInstance2 carry the emotion groups; onCreate reads
 * them, and onCreateView inflates the layout, hands the listener and groups to the manager, and
 * wraps the result in a full-size RelativeLayout. Window setup runs in onCreateDialog from Android
 * 7.0 and in onCreateView below it, and an on-show listener then makes the window focusable, opens
 * the keyboard and attaches the panel. The manager's attached flag follows the attach, view and
 * detach callbacks.
 */
package com.tortatix.activity.panel.view.panel;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tortatix.activity.panel.view.panel.emotion.EmotionData;
import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.ResourceUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 弹出窗口
 */

public class EmotionKeyBoardDialog extends DialogFragment {
    private RelativeLayout rootLayout;
    /**
     * Created with the fragment, so getKeyBoard works before the view exists.
     */
    private EmotionKeyBoardManager keyBoard = new EmotionKeyBoardManager();
    private EmotionData data;
    /**
     * Passed to the manager only in onCreateView, so setListener must be called before the view is
     * created to take effect.
     */
    private EmotionKeyBoardManager.SendListener listener;
    /**
     * 0 selects setEmotions, any other value loadEmotions; newInstance2 never puts
     * extra_emotion_type, so getInt returns 0 for its dialogs.
     */
    private int emotionType = 0;

    /**
     * Obtains the dialog and applies the window setup: above SDK 23 it creates a new dialog
     * through super, otherwise it reuses the existing one. On SDK 24 onCreateDialog calls this and
     * super builds the dialog; on SDK 23 onCreateDialog returns super's dialog and onCreateView
     * then calls this, where getDialog returns that dialog.
     */
    private Dialog configureDialog(Bundle savedInstanceState) {
        final Dialog dialog;
        if (Build.VERSION.SDK_INT > 23) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = getDialog();
        }
        // With no dialog yet, null is returned and no setup is done.
        if (dialog == null) {
            return dialog;
        }
        final Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature is only accepted before the dialog's content is set, so this setup
            // must not move after onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && window != null) {
            // The window starts non-focusable; onShow clears the flag, as a non-focusable window
            // cannot take keyboard input.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 会让应用的主体内容占用系统状态栏的空间
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // nav消失
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//隐藏导航栏和状态栏 全显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(0);
            }

            // Once shown: make the window focusable, open the keyboard, force full screen again,
            // reapply the same UI flags, then attach this panel to the manager.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    if (keyBoard != null) {
                        keyBoard.showKeyboard();
                    }
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 会让应用的主体内容占用系统状态栏的空间
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // nav消失
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//隐藏导航栏和状态栏 全显示
                    if (keyBoard != null) {
                        keyBoard.attachPanel(EmotionKeyBoardDialog.this);
                    }
                }
            });
        }
        // Touching outside or pressing back cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * The groups travel as a Serializable EmotionData under extra_emotion_list, which onCreate
     * reads back.
     */
    public static EmotionKeyBoardDialog newInstance2(List<EmotionGroup> list) {
        EmotionKeyBoardDialog dialog = new EmotionKeyBoardDialog();
        Bundle bundle = new Bundle();
        EmotionData emotionData = new EmotionData();
        emotionData.setGroups(list);
        bundle.putSerializable("extra_emotion_list", emotionData);
        dialog.setArguments(bundle);
        return dialog;
    }

    public EmotionKeyBoardManager getKeyBoard() {
        return keyBoard;
    }

    public void setListener(EmotionKeyBoardManager.SendListener listener) {
        this.listener = listener;
    }

    public void setStateFlag(boolean flag) {
    }

    /**
     * Every dismiss allows state loss, so closing after the host has saved its state does not
     * throw IllegalStateException.
     */
    @Override
    public void dismiss() {
        Logger.d("EmotionKeyBoardDialog", "dismiss");
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        keyBoard.setAttached(true);
        Logger.d("EmotionKeyBoardDialog", "onAttach activity");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        keyBoard.setAttached(true);
        Logger.d("EmotionKeyBoardDialog", "onAttach context");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d("EmotionKeyBoardDialog", "onConfigurationChanged" + newConfig.orientation);
        // Any configuration change, such as a rotation, closes the dialog instead of rebuilding
        // it.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // Arguments must be present, as newInstance2 provides.
        data = (EmotionData) getArguments().getSerializable("extra_emotion_list");
        emotionType = getArguments().getInt("extra_emotion_type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Below Android 7.0 the plain dialog from super is returned and configured later in
        // onCreateView.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return super.onCreateDialog(savedInstanceState);
        }
        return configureDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            configureDialog(savedInstanceState);
        }
        final Window window = getDialog().getWindow();
        window.setAttributes(window.getAttributes());
        int resId = ResourceUtils.getLayoutId(getActivity(), "wp_act_common_chat_with_titlebar_layout");
        final View root = View.inflate(getActivity(), resId, null);
        keyBoard.setSendListener(listener);
        // A dismiss request from the manager closes this dialog.
        keyBoard.setDismissListener(new EmotionKeyBoardManager.DismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        keyBoard.bindViews(root, getActivity());

        if (data != null) {
            if (emotionType == 0) {
                keyBoard.setEmotions(getActivity(), data.getGroups());
            } else {
                keyBoard.loadEmotions(getActivity(), data.getGroups());
            }
        }
        // The inflated layout fills a new full-size RelativeLayout pinned top-left, which becomes
        // the fragment's root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        //Fragment的根布局
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(root, params);
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the view and detaching both clear the attached flag.
        keyBoard.setAttached(false);
        Logger.d("EmotionKeyBoardDialog", "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        keyBoard.setAttached(false);
        Logger.d("EmotionKeyBoardDialog","onDetach");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        // dimAmount runs from 0, no dimming, to 1, fully dark; 0.2 gives a light dim behind the
        // dialog.
        params.dimAmount = 0.2f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (keyBoard != null) {
            // The keyboard is hidden whenever the dialog stops, for example when the app goes to
            // the background.
            keyBoard.hideKeyboard();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        final boolean dismissed = false;
        try {
            Class superClass = Class.forName(getClass().getSuperclass().getName());
            Object dialogFragment = superClass.getConstructor().newInstance();
            Field mDismiss = superClass.getDeclaredField("mDismissed");
            mDismiss.setAccessible(true);
            mDismiss.set(dialogFragment, dismissed);
            Field mShownByMe = superClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragment, dismissed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added in a transaction committed with state loss allowed, so show does
        // not throw after the host has saved its state.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

}
