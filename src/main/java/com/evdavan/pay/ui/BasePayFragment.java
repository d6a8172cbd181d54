package com.evdavan.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.common.PayResources;
import com.evdavan.pay.ui.view.TitleLayout;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;

/**
 * A page of the cashier: a title bar (hidden unless the page sets it up) above the page's own
 * view, texts and layouts by name, the pay dialogs, and the ways out of the page.
 */
public abstract class BasePayFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    protected ViewGroup container;
    protected TitleLayout titleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and context are set before initData, so a page can use them while reading its
        // arguments.
        activity = getActivity();
        context = activity;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new TitleLayout(context);
        // The title bar is always added, and is hidden unless setupTitleLayout is overridden.
        root.addView(titleLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setupTitleLayout(titleLayout);
        View view = createView(root);
        if (view != null) {
            // A height of 0 with weight 1 gives the page all the height left below the title bar.
            root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return root;
    }

    /**
     * Reads the page's arguments; runs once, before the view is made.
     */
    protected void initData() {
    }

    protected abstract View createView(View parent);

    /**
     * The title bar is hidden; a page that uses it shows it here.
     */
    protected void setupTitleLayout(TitleLayout titleLayout) {
        titleLayout.setVisibility(View.GONE);
    }

    protected void setupWindow() {
        // Applies PayManager's full-screen setting, which is on by default.
        DensityUtil.setFullScreen(activity, PayManager.getInstance(context).isFullScreen());
    }

    public void onBackPressed() {
        goBack();
    }

    // ---- texts and resources by name ----

    protected String getResString(String name) {
        return PayResources.getString(context, name);
    }

    /**
     * Same as getResString; getString is a third name for the same lookup.
     */
    protected String getStringRes(String name) {
        return getResString(name);
    }

    protected String getString(String name) {
        return getResString(name);
    }

    protected int getResId(String name, String type) {
        // Returns 0 when the host app has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    protected int getLayoutId(String name) {
        return getResId(name, "layout");
    }

    // ---- navigation ----

    /**
     * Shows another page in this page's place; back returns here.
     */
    protected void startFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        try {
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            // The new page replaces this one in the same container. This needs this page's view to
            // exist; a failure is only logged.
            int containerId = ((View) getView().getParent()).getId();
            // Because the page is added to the back stack, goBack pops back to this page.
            getFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            LogUtil2.e("BasePayFragment", "startFragment: " + e);
        }
    }

    /**
     * Back to the previous page, or out of the cashier from its first page.
     */
    protected void goBack() {
        // getFragmentManager is null once the page is detached; then the page just closes.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            closePage();
        }
    }

    protected void closePage() {
        // BaseActivity screens close through onClose so they can change how they close; any other
        // activity is finished.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onClose();
        } else if (activity != null) {
            activity.finish();
        }
    }

    protected void closePay() {
        closePage();
    }

    protected void finishWithSuccess() {
        // The result is set before closing, so the caller sees RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        closePage();
    }

    protected void finishPayment() {
        closePage();
    }

    // ---- dialogs ----

    /**
     * A dialog with a positive and a negative button; each closes it after its listener, if any.
     */
    protected Dialog createConfirmDialog(String message, String positiveText, final View.OnClickListener positiveListener,
                                         String negativeText, final View.OnClickListener negativeListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, asDialogListener(positiveListener))
                .setNegativeButton(negativeText, asDialogListener(negativeListener))
                .create();
    }

    protected void showConfirmDialog(String message, String positiveText, View.OnClickListener positiveListener,
                                     String negativeText, View.OnClickListener negativeListener) {
        createConfirmDialog(message, positiveText, positiveListener, negativeText, negativeListener).show();
    }

    protected void showConfirmDialog(String message, View.OnClickListener positiveListener) {
        // The negative button has no listener, so it only closes the dialog.
        showConfirmDialog(message, getResString("pay_alert_dialog_positive_text"), positiveListener,
                getResString("pay_alert_dialog_negative_text"), null);
    }

    protected void showMessageDialog(String message, View.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getResString("pay_alert_dialog_positive_text"), asDialogListener(listener))
                .show();
    }

    /**
     * The view listener receives null, since a dialog button click has no view. The dialog
     * dismisses itself after the click.
     */
    private DialogInterface.OnClickListener asDialogListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }
}
