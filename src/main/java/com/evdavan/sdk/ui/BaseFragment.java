/*
 * Base class for the SDK's dialog-style fragment pages. It builds a two-layer view tree: a root
 * LinearLayout wraps a sized ResizeLayout, chosen by mFragmentFlag, whose content_layout frame
 * holds the subclass view from onInitView. Lifecycle callbacks run the subclass hooks in order:
 * onInitData in onCreate; onInitView, onInitTitle and onInitViewData in onCreateView;
 * onInitRequest in onActivityCreated; and onSaveTempData in onDestroy. On a configuration change
 * it closes popups, dialogs and the keyboard. Unless the layout is marked the same in both
 * orientations, it then inflates a new sized layout between the save and restore hooks. The
 * dialog, navigation, background and resource helpers share mContext and mActivity, and several
 * cast the host Activity to BaseFragmentActivity.
 */
package com.evdavan.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.alert.TitleAlertDialog;
import com.evdavan.sdk.ui.view.HiddenPopUp;
import com.evdavan.sdk.ui.view.ResizeLayout;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.statusbar.StatusBarUtil;
import com.evdavan.sdk.view.TitleSampleLayout;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    protected static final int SOFT_KEYBOARD_SHOW = 0;
    protected static final int SOFT_KEYBOARD_HIDDEN = 1;

    /**
     * Size and shape codes for setFragmentSize. selectFragmentXml maps each one to a layout name,
     * and any other value falls back to the rounded big layout.
     */
    protected static final int BIG_FRAGMENT_DIALOG = 1;
    protected static final int FULL_FRAGMENT_DIALOG = 2;
    protected static final int START_FRAGMENT_DIALOG_CORNERS = 3;
    protected static final int SMALL_FRAGMENT_DIALOG_CORNERS = 4;
    protected static final int BIG_FRAGMENT_DIALOG_CORNERS = 5;
    protected static final int AUTH_FRAGMENT_DIALOG_CORNERS = 6;

    /**
     * mContext and mActivity both hold getActivity() as it was in onCreate, so they are null
     * before that point.
     */
    public Context mContext;
    protected Activity mActivity;
    protected CorePlatform mCorePlatform;
    protected LayoutInflater mInflater;
    protected ViewGroup mContainer;

    /**
     * Replaced by a fresh inflation when the layout is rebuilt on an orientation change, so any
     * view a subclass took from the old instance becomes stale.
     */
    protected ResizeLayout mFragmentBaseView;
    protected FrameLayout mContentView;
    protected LinearLayout mFragmentRootView;
    protected TitleSampleLayout mTitleLayout;

    protected InputMethodManager mInputMethodManager;

    /**
     * Each holds only the most recently shown dialog of its kind; showing another overwrites the
     * reference, and onConfigurationChanged can dismiss only these two.
     */
    protected TitleAlertDialog mConfirmDialog;
    protected TitleAlertDialog mAlertDialog;
    /**
     * Created lazily by showMenuPopUp and reused afterwards; they stay null until the menu is
     * first opened.
     */
    protected HiddenPopUp mHiddenSectionPopUp;
    protected HiddenPopUp mHiddenMorePopUp;

    /**
     * Read only when selectFragmentXml runs, at view creation or layout rebuild, so
     * setFragmentSize must be called before onCreateView (for example in onInitData) to affect the
     * first layout.
     */
    protected int mFragmentFlag = BIG_FRAGMENT_DIALOG_CORNERS; // 默认用圆角
    /**
     * A Configuration.ORIENTATION_* value, refreshed in onConfigurationChanged, that
     * updateTitleWidth uses to pick the title's maximum width.
     */
    protected int mOrientation;

    // 横屏和竖屏的布局一样时，配置改变时就不再重新生成一次布局
    private boolean mIsSameLayoutBetweenLandAndPort = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.debug(TAG, "onCreate");
        // Context, activity, platform and input manager are set before onInitData, so a subclass
        // hook can already use them.
        mContext = getActivity();
        mActivity = getActivity();
        mCorePlatform = CorePlatform.getInstance();
        mInputMethodManager = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mOrientation = getResources().getConfiguration().orientation;
        onInitData();
        // Runs after onInitData, so a value set there is overwritten. A subclass that wants to
        // keep its layout across rotation must call setIsSameLayoutBetweenLandAndPort(true) later,
        // such as in onInitView; until then every configuration change rebuilds the view.
        setIsSameLayoutBetweenLandAndPort(false);
    }

    /**
     * 恢复存入的临时数据
     * 
     * @return
     */
    public boolean onRestoreTempData() {
        return false;
    }

    /**
     * 保存临时数据，防止被回收后数据丢失(回收不一定会走到这里)
     */
    public void onSaveTempData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil2.debug(TAG, "onCreateView");
        // The inflater and container are kept so that onConfigurationChanged can inflate the
        // replacement layout against the same parent.
        mInflater = inflater;
        mContainer = container;
        return initView(inflater, container);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil2.debug(TAG, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtil2.debug(TAG, "onViewStateRestored");
    }

    protected void setFragmentSize(int fragmentFlag) {
        // Only stores the code; a view that is already built keeps its current layout until the
        // next rebuild.
        mFragmentFlag = fragmentFlag;
    }

    protected void hideTitleLeftArrow() {
        // Clearing the listener removes the back action that initTitle installed. A layout rebuild
        // calls initTitle again and restores it, and mTitleLayout must already exist.
        mTitleLayout.setReturnListener(null);
    }

    protected void showSolidLine() {
        mTitleLayout.showSolidLine();
    }

    protected void hideSolidLine() {
        mTitleLayout.hideSolidLine();
    }

    /**
     * Returns a layout resource name for mFragmentFlag. For example, flag 4 gives
     * "lib_fragment_small_corners", while flag 0 logs an error and leaves xml null, which becomes
     * "lib_fragment_big_corners".
     */
    private String selectFragmentXml() {
        String xml = null;
        switch (mFragmentFlag) {
            case BIG_FRAGMENT_DIALOG:
                xml = "lib_fragment_big";
                break;
            case START_FRAGMENT_DIALOG_CORNERS:
                xml = "lib_fragment_start_corners";
                break;
            case FULL_FRAGMENT_DIALOG:
                xml = "lib_fragment_full";
                break;
            case SMALL_FRAGMENT_DIALOG_CORNERS:
                xml = "lib_fragment_small_corners";
                break;
            case BIG_FRAGMENT_DIALOG_CORNERS:
                xml = "lib_fragment_big_corners";
                break;
            case AUTH_FRAGMENT_DIALOG_CORNERS:
                xml = "lib_fragment_auth_corners";
                break;
            default:
                Log.e(TAG, "initView: setFragmentSize error, mFragmentFlag is " + mFragmentFlag);
                break;
        }

        if (xml == null) {
            xml = "lib_fragment_big_corners";// 默认用圆角
        }
        return xml;
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        // Both layouts are inflated with attachToRoot false. The sized layout is attached to the
        // root by hand further down, after the content has been placed in it.
        mFragmentRootView = (LinearLayout) inflater.inflate(
                getResLayoutId("lib_fragment_base"), container, false);
        // fragment大小
        mFragmentBaseView = (ResizeLayout) inflater.inflate(
                getResLayoutId(selectFragmentXml()), container, false);
        // Returning true consumes every touch that reaches the sized layout itself, so those
        // events are not passed on to the root view behind it.
        mFragmentBaseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mContentView = (FrameLayout) mFragmentBaseView.findViewById(getResViewId("content_layout"));
        mTitleLayout = (TitleSampleLayout) mFragmentBaseView.findViewById(getResViewId("lib_title_layout"));

        // The title is set up before onInitView, and onInitTitle(false) hides it by default; a
        // subclass shows it by calling onInitTitle(true).
        initTitle();

        // 透明背景
        setBackgroundTransparent();

        // Here onInitView receives the root, which is still the empty inflated base layout. A
        // non-null result replaces everything in content_layout; null keeps whatever that layout
        // already contains.
        View view = onInitView(mFragmentRootView);
        if (view != null) {
            mContentView.removeAllViews();
            mContentView.addView(view);
        }
        if (mFragmentRootView != null) {
            // Any children of the inflated base layout are dropped, so the root ends up holding
            // only the sized layout.
            mFragmentRootView.removeAllViews();
            mFragmentRootView.addView(mFragmentBaseView);
        }
        // Runs after the content view is attached, so onInitViewData can look up views inside it.
        onInitViewData();
        return mFragmentRootView;
    }

    private void initTitle() {
        // The title's return arrow routes through onBackPressed, so an override of that method
        // also changes what the arrow does.
        mTitleLayout.setReturnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        updateTitleWidth();
        onInitTitle(false);
    }

    private void updateTitleWidth() {
        // Portrait caps the title at 160dp; any other orientation value, landscape included,
        // allows 240dp.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mTitleLayout.setTitleMaxWidth(DensityUtil.dip2px(mContext, 160));
        } else {
            mTitleLayout.setTitleMaxWidth(DensityUtil.dip2px(mContext, 240));
        }
    }

    protected void onInitTitle(boolean isShowHiddenPopup) {
        // GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        if (isShowHiddenPopup) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }


    }


    protected void setSupportFullScreenStatusBar() {
        // This always sets a white background with a light status bar. The title is padded for the
        // status bar when the app is not fullscreen, or when it is fullscreen on a notched device
        // in portrait; a fullscreen landscape or notch-free screen gets no padding.
        setBackgroundWhite();
        if (!(ConfigManager.getInstance().isFullScreen(mActivity))) {
            StatusBarUtil.fitStatusBar(mTitleLayout);
        } else {
            if (DensityUtil.hasNotch(mActivity)) {
                if (ActivityUtils.isPortrait((Context) mActivity)) {
                    StatusBarUtil.fitStatusBar(mTitleLayout);
                }
            }
        }
    }

    /**
     * Returns the page content to put into content_layout, or null to keep the layout's own
     * content. It is also called again for each layout rebuild.
     */
    protected abstract View onInitView(View view);

    protected void onInitViewData() {

    }

    protected void onInitData() {
    }

    /**
     * Activity创建好了，可以发送网络请求
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil2.debug(TAG, "onActivityCreated");
        // Called after onCreateView has finished, so requests started here may update views built
        // in onInitView.
        onInitRequest();
    }

    protected void onInitRequest() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy also runs when the page is simply closed, so onSaveTempData is called on
        // normal exits as well as teardown.
        onSaveTempData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached only when the host handles configuration changes itself rather than being
        // recreated.
        super.onConfigurationChanged(newConfig);
        LogUtil2.info("ConfigurationChange", "BaseFragment onConfigurationChanged() newConfig=" + newConfig);
        mOrientation = newConfig.orientation;
        updateTitleWidth();

        // Open popups, dialogs and the keyboard are closed whether or not the layout is then
        // rebuilt, and none of them is reopened afterwards.
        if (mHiddenSectionPopUp != null && mHiddenSectionPopUp.isShowing()) {
            mHiddenSectionPopUp.hidePopupWindow();
        }

        if (mHiddenMorePopUp != null && mHiddenMorePopUp.isShowing()) {
            mHiddenMorePopUp.hidePopupWindow();
        }

        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        hiddenInputKeyboard();

        /**
         * 如果横屏和竖屏布局不一样，就要把原来的布局删除，重新生成新的布局。
         */
        if (!mIsSameLayoutBetweenLandAndPort) {
            // 在删除旧布局之前，保存旧布局的数据，刷新界面后，要将数据恢复到新布局中
            saveDataBeforeConfigurationChanged();

            // fragment大小
            mFragmentBaseView = (ResizeLayout) mInflater.inflate(
                    getResLayoutId(selectFragmentXml()), mContainer, false);
            // The rebuild repeats initView's steps with the stored inflater and container, and
            // mFragmentFlag is read again, so a size set since creation takes effect now.
            mFragmentBaseView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mContentView = (FrameLayout) mFragmentBaseView.findViewById(getResViewId("content_layout"));
            mTitleLayout = (TitleSampleLayout) mFragmentBaseView.findViewById(getResViewId("lib_title_layout"));

            initTitle();

            // Unlike the first build, onInitView here receives the new sized layout rather than
            // the root.
            View view = onInitView(mFragmentBaseView);
            if (view != null) {
                mContentView.removeAllViews();
                mContentView.addView(view);
            }
            // The root view is kept and only its single child is swapped for the new sized layout.
            if (mFragmentRootView != null) {
                mFragmentRootView.removeAllViews();
                mFragmentRootView.addView(mFragmentBaseView);
            }
            // onInitViewData runs again before the restore hook, so restored data is not
            // overwritten by default initialisation.
            onInitViewData();

            // 刷新完成后，将上次界面中的用户数据恢复到当前界面，恢复数据要在onInitViewData()后面调用
            restoreDataFromLastConfiguration();
        }
    }


    /**
     * 横竖屏切换时重新生成布局前保存数据，需要在删除布局之前调用
     */
    protected void saveDataBeforeConfigurationChanged() {

    }


    /**
     * 横竖屏切换时重新生成布局后，将数据恢复到新布局中
     */
    protected void restoreDataFromLastConfiguration() {
    }


    protected void showAlertDialog(String msg, final View.OnClickListener confirmListener) {
        // A variant with no cancel listener; cancelling the dialog then runs no fragment code.
        showAlertDialog(msg, confirmListener, null);
    }

    /**
     * 提示框
     *
     * @param msg
     * @param confirmListener
     */
    protected void showAlertDialog(String msg, final View.OnClickListener confirmListener, DialogInterface.OnCancelListener cancelListener) {
        // A single confirm button labelled from lib_dialog_confirm. cancelListener is tied to the
        // dialog's cancel event, which is separate from the button's click listener.
        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(
                mContext, getResStyleId("LibDialog"));
        builder.setMessage(msg);
        builder.setType(TitleAlertDialog.DialogType.ALERT);
        builder.setPositiveButton(getResString("lib_dialog_confirm"), confirmListener);
        mAlertDialog = builder.create();
        mAlertDialog.setOnCancelListener(cancelListener);
        mAlertDialog.show();
    }


    /**
     * 提示框，按钮名字为参数传入
     *
     * @param msg
     * @param btnName
     * @param confirmListener
     * @return
     */
    protected Dialog showAlertDialog(CharSequence msg, String btnName,
                                     final View.OnClickListener confirmListener) {
        // The caller supplies the button label. The dialog is returned so the caller can dismiss
        // it or add listeners, and no cancel listener is set.
        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(
                mContext, getResStyleId("LibDialog"));
        builder.setMessage(msg);
        builder.setType(TitleAlertDialog.DialogType.ALERT);
        builder.setPositiveButton(btnName, confirmListener);
        mAlertDialog = builder.create();
        mAlertDialog.show();
        return mAlertDialog;
    }


    /**
     * 提示框，按钮名字为参数传入
     *
     * @param title
     * @param msg
     * @param btnName
     * @param confirmListener
     * @return
     */
    protected Dialog showAlertDialog(String title, CharSequence msg, String btnName,
                                     final View.OnClickListener confirmListener) {
        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(
                mContext, getResStyleId("LibDialog"));
        // The same as the variant above plus a title line.
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setType(TitleAlertDialog.DialogType.ALERT);
        builder.setPositiveButton(btnName, confirmListener);
        mAlertDialog = builder.create();
        mAlertDialog.show();
        return mAlertDialog;
    }


    /**
     * 确认框
     *
     * @param msg
     */
    protected void showConfirmDialog(String msg) {
        // With no listener given, confirming pops this page with a null result.
        showConfirmDialog(msg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    protected void showConfirmDialog(String msg, final View.OnClickListener confirmListener) {
        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(
                mContext, getResStyleId("LibDialog"));
        builder.setMessage(msg);
        builder.setPositiveButton(getResString("lib_dialog_confirm"), confirmListener);
        // The negative button gets an empty listener, so pressing it runs no fragment code.
        builder.setNegativeButton(getResString("lib_dialog_cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mConfirmDialog = builder.create();
        mConfirmDialog.show();
    }

    /**
     * 确认框
     *
     * @param msg
     * @param positiveName
     * @param confirmListener
     * @param negativeName
     * @param cancelListener
     */
    protected void showConfirmDialog(CharSequence msg, String positiveName,
                                     final View.OnClickListener confirmListener, String negativeName,
                                     final View.OnClickListener cancelListener) {
        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(
                mContext, getResStyleId("LibDialog"));
        // All labels and both button listeners come from the caller, and no dialog cancel listener
        // is set.
        builder.setMessage(msg);
        builder.setPositiveButton(positiveName, confirmListener);
        builder.setNegativeButton(negativeName, cancelListener);
        mConfirmDialog = builder.create();
        mConfirmDialog.show();
    }


    /**
     * 确认框
     *
     * @param msg
     * @param positiveName
     * @param confirmListener
     * @param negativeName
     * @param cancelListener
     */
    protected void showConfirmDialog(CharSequence msg, String positiveName,
                                     final View.OnClickListener confirmListener, String negativeName,
                                     final View.OnClickListener cancelListener,
                                     DialogInterface.OnCancelListener dialogCancelListener) {
        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(
                mContext, getResStyleId("LibDialog"));
        builder.setMessage(msg);
        builder.setPositiveButton(positiveName, confirmListener);
        builder.setNegativeButton(negativeName, cancelListener);
        mConfirmDialog = builder.create();
        // The third listener fires on dialog cancellation, independently of either button.
        mConfirmDialog.setOnCancelListener(dialogCancelListener);
        mConfirmDialog.show();
    }

    /**
     * fragment结果回调
     *
     * @param bundle
     */
    protected void onFragmentResult(Bundle bundle) {

    }

    /**
     * 返回按钮回调
     */
    public void onBackPressed() {
        // Public so the host can forward the back key; by default it pops this page with a null
        // result.
        goBack();
    }

    /**
     * 返回按钮
     */
    protected void goBack() {
        goBack(null);
    }

    /**
     * 结果返回
     *
     * @param bundle
     */
    protected void goBack(Bundle bundle) {
        Activity activity = mActivity;
        // Only a BaseFragmentActivity host pops the page. With any other host, the back action and
        // the result bundle are silently ignored.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).popFragmentWithResult(bundle);
        }
    }

    /**
     * 关闭页面
     */
    protected void finishActivity() {
        // The guard skips finishing when the fragment is no longer attached.
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * 弹出菜单
     *
     * @param target
     */
    protected void showMenuPopUp(View target) {
        // Both popups are created once, then toggled together against the same anchor view on
        // every call.
        if (mHiddenSectionPopUp == null) {
            mHiddenSectionPopUp = new HiddenPopUp(mContext);
        }
        if (mHiddenMorePopUp == null) {
            mHiddenMorePopUp = new HiddenPopUp(mContext);
        }
        mHiddenSectionPopUp.showAndHide(target);
        mHiddenMorePopUp.showAndHide(target);
    }

    /**
     * fragment切换
     *
     * @param cl
     * @param bundle
     */
    protected void switchFragment(Class<? extends Fragment> cl, Bundle bundle) {
        ((BaseFragmentActivity) mActivity).startFragment(cl, bundle);
    }

    /**
     * fragment切换
     *
     * @param cl
     * @param bundle
     * @param animationKey
     */
    protected void switchFragment(Class<? extends Fragment> cl, Bundle bundle, int animationKey) {
        ((BaseFragmentActivity) mActivity).startFragmentWithMode(cl, bundle, animationKey);
    }

    /**
     * 隐藏键盘
     */
    protected void hiddenInputKeyboard() {
        // Nothing happens when the fragment is detached. The decor view's token hides the keyboard
        // whichever view holds focus, and HIDE_NOT_ALWAYS leaves a keyboard that was force-shown
        // open.
        if (getActivity() != null && mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(
                    getActivity().getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获得资源
     *
     * @param resName
     * @param type
     * @return
     */
    protected int getResId(String resName, String type) {
        // Looks up a resource by name at runtime in the app's package; getIdentifier returns 0
        // when nothing matches. It needs mContext, so it is usable only from onCreate onward.
        return mContext.getResources().getIdentifier(resName, type,
                mContext.getPackageName());
    }

    protected int getResStyleId(String resName) {
        // The ResourceUtil and ResColorUtil lookups below share the same name-based approach and
        // need mContext.
        return ResourceUtil.getStyleId(mContext, resName);
    }

    protected int getResLayoutId(String resName) {
        return ResourceUtil.getLayoutId(mContext, resName);
    }

    protected int getResDrawableId(String resName) {
        return ResourceUtil.getDrawableId(mContext, resName);
    }

    protected Drawable getSkinResDrawable(String resName) {
        return ResColorUtil.getSkinDrawable(mContext, resName);
    }

    protected int getResViewId(String resName) {
        return ResourceUtil.getViewId(mContext, resName);
    }

    protected int getResColor(String resName) {
        return ResourceUtil.getColor(mContext, resName);
    }

    protected int getSkinResColor(String resName) {
        return ResColorUtil.getSkinColor(mContext, resName);
    }

    protected int getResAnimId(String resName) {
        // The same lookup as getResId with the type fixed to "anim".
        return mContext.getResources().getIdentifier(resName, "anim",
                mContext.getPackageName());
    }

    protected String getResString(String resName) {
        return ResourceUtil.getString(mContext, resName);
    }


    /**
     * 延迟滚动到顶部
     */
    protected void scrollToTop(final ScrollView scrollView) {
        // The scroll runs 500 ms later from the view's message queue, after work already posted,
        // and smoothScrollTo animates back to the top-left corner.
        scrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 500);
    }

    protected void setIsSameLayoutBetweenLandAndPort(boolean isSameLayout) {
        mIsSameLayoutBetweenLandAndPort = isSameLayout;
    }

    protected void setBackgroundTransparent() {
        // The no-argument background variants all pass true, so they also call the host activity's
        // setTransparentBackground.
        setBackgroundTransparent(true);
    }

    protected void setBackgroundNotTransparent() {
        setBackgroundNotTransparent(true);
    }

    protected void setBackgroundHalfTransparent() {
        setBackgroundHalfTransparent(true);
    }

    protected void setBackgroundWhite() {
        setBackgroundWhite(true);
        // Unlike the other background presets, white also switches the status bar to light mode.
        StatusBarUtil.setStatusBarLightMode(mActivity, true);
    }

    protected void setBackgroundTransparent(boolean isSaveTag) {
        // Alpha 00 makes both layers fully transparent. With isSaveTag set, the host must be a
        // BaseFragmentActivity or the cast fails, and both views must already be built.
        mFragmentRootView.setBackgroundColor(Color.parseColor("#00555555"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#00555555"));
        if (isSaveTag) {
            ((BaseFragmentActivity) getActivity())
                    .setTransparentBackground();
        }
    }

    protected void setBackgroundNotTransparent(boolean isSaveTag) {
        // Both layers get a mostly opaque black, dimming whatever lies behind the page.
        mFragmentRootView.setBackgroundColor(Color.parseColor("#AA000000"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#AA000000"));
        if (isSaveTag) {
            ((BaseFragmentActivity) getActivity())
                    .setTransparentBackground();
        }
    }

    protected void setBackgroundHalfTransparent(boolean isSaveTag) {
        // Both layers get black at roughly half opacity.
        mFragmentRootView.setBackgroundColor(Color.parseColor("#80000000"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#80000000"));
        if (isSaveTag) {
            ((BaseFragmentActivity) getActivity())
                    .setTransparentBackground();
        }
    }

    protected void setBackgroundWhite(boolean isSaveTag) {
        // Both layers become opaque white. The flagged call still goes to
        // setTransparentBackground, the same activity method used by the other presets.
        mFragmentRootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        if (isSaveTag) {
            ((BaseFragmentActivity) getActivity())
                    .setTransparentBackground();
        }
    }
}
