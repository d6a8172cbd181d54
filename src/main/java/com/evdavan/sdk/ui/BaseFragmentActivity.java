/*
 * Hosts a stack of fragments in one content container and keeps that stack itself instead of using
 * the FragmentManager back stack. onCreate passes null to super, so fragments are not restored by
 * the system; only `fragmentClazz` and `fragmentArgs` survive in the saved state.
 * startFragmentWithMode pushes through FragmentStack, and popFragmentWithResult, onBackPressed and
 * onActivityResult act on its top entry. initContentView must run before any push, because it sets
 * the container ID the transactions add to.
 */
package com.evdavan.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.ui.view.ResizeLayout;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.Objects;
import java.util.Stack;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Each push adds its fragment on top of the earlier ones in the same container rather than
     * replacing them, and only the top entry is sent results and back presses.
     */
    private final class FragmentStack {

        private Stack<StackEntry> entries = new Stack<StackEntry>();

        private int stackLevel;

        private FragmentStack(int level) {
            stackLevel = level;
        }

        private final class StackEntry {

            private Fragment fragment;

            private String tag;

            /**
             * Equality uses only the tag, which is the fragment class's canonical name, so
             * entries.contains finds any earlier instance of the same class.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                StackEntry stackEntry = (StackEntry) o;
                return Objects.equals(tag, stackEntry.tag);
            }

            @Override
            public int hashCode() {
                int result = fragment != null ? fragment.hashCode() : 0;
                result = 31 * result + (tag != null ? tag.hashCode() : 0);
                return result;
            }
        }

        private void pushFragment(Class<? extends Fragment> clazz, Bundle bundle, int mode) {
            StackEntry entry = new StackEntry();
            entry.fragment = Fragment.instantiate(BaseFragmentActivity.this, clazz.getCanonicalName(), bundle);
            entry.tag = clazz.getCanonicalName();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            // Mode 2: remove everything down to and including an earlier instance of the same fragment
            if (mode == 2 && entries.contains(entry)) {
                // Example: for stack A, B, C and a mode 2 push of B, this loop removes C, the next
                // pop removes the old B, and the new B is added over A, leaving A, B.
                while (!entries.empty() && !entries.peek().equals(entry)) {
                    StackEntry poped = entries.pop();
                    transaction.remove(poped.fragment);
                }
                StackEntry poped = entries.pop();
                transaction.remove(poped.fragment);
            }
            // Mode 1: the new fragment replaces the current top one
            if (mode == 1 && !entries.empty()) {
                StackEntry poped = entries.pop();
                transaction.remove(poped.fragment);
            }

            // The fragment underneath gets onPause called directly; it stays added and is not
            // hidden.
            if (!entries.empty()) {
                entries.peek().fragment.onPause();
            }
            // When the activity is no longer alive, nothing is committed and the new entry is not
            // pushed.
            if (ActivityUtils.isAlive(activity)) {
                transaction.add(contentViewId, entry.fragment);
                transaction.commitAllowingStateLoss();
                // Running the transaction at once means the new fragment is attached before the
                // entry is pushed and before the caller goes on.
                mFragmentManager.executePendingTransactions();
                entries.push(entry);
            }

        }

        /**
         * Returns true when a fragment was popped and the one below resumed; with one entry or
         * none the activity is finished and false is returned.
         */
        private boolean goBack(Bundle result) {

            if (entries.size() > 1) {
                popTopFragment();
                resumeTopFragment(result);
                return true;
            } else {
                closeActivity();
                return false;
            }

        }

        /**
         * The result goes to onFragmentResult only for a BaseFragment and a non-null bundle;
         * onResume is then called directly, since the fragment was never removed.
         */
        private void resumeTopFragment(Bundle result) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment f = entries.peek().fragment;
            if (f instanceof BaseFragment && result != null) {
                ((BaseFragment) f).onFragmentResult(result);
            }
            f.onResume();
            transaction.show(f);
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }

        private void popTopFragment() {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            StackEntry entry = entries.pop();
            transaction.remove(entry.fragment);
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    protected Activity activity;
    protected Context context;
    protected CorePlatform sdk;

    protected Bundle fragmentArgs = new Bundle();

    protected Class<? extends Fragment> fragmentClazz;
    private FragmentManager mFragmentManager;

    private InputMethodManager inputMethodManager;

    private ResizeLayout resizeLayout;

    /**
     * Set in initContentView from "content_layout"; pushFragment adds every fragment to this
     * container.
     */
    private int contentViewId;

    private FragmentStack fragmentStack;

    private SparseArray<FragmentStack> stackMap;

    private boolean layoutReady = true;

    /**
     * The order matters: initFromIntent sets `context` before check reads it, and initContentView
     * comes last so that subclasses' initViews sees the restored `fragmentClazz` and the container
     * ID.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored by the manager; the stack is rebuilt from fragmentClazz.
        super.onCreate(null);
        Intent intent = getIntent();
        initFromIntent(intent);
        check();
        initFragmentStack();
        restoreFragmentState(savedInstanceState);
        initContentView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("fragmentClazz", fragmentClazz);
        outState.putBundle("fragmentBundle", fragmentArgs);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreFragmentState(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private void restoreFragmentState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("fragmentClazz")) {
            fragmentClazz = (Class<? extends Fragment>) savedInstanceState.getSerializable("fragmentClazz");
            fragmentArgs = savedInstanceState.getBundle("fragmentBundle");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Called once from initFromIntent during onCreate; onNewIntent does not call it.
     */
    protected void onIntentReceived(Intent intent) {
    }

    private void check() {
        DensityUtil.initDensity((Context) this);
        DensityUtil.applyFullScreen(this, ConfigManager.getInstance().isFullScreen(context));
        DensityUtil.applyWindowSettings(this);
    }

    /**
     * Every call resets the configuration to defaults, which sets the font scale back to 1, so the
     * user's font size has no effect on this activity.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Registers this activity with SdkUiManager, which onDestroy undoes, and reads the intent
     * through onIntentReceived only after the managers are set.
     */
    private void initFromIntent(Intent intent) {
        SdkUiManager.getInstance().register(this);
        context = activity = this;
        stackMap = new SparseArray<BaseFragmentActivity.FragmentStack>();
        mFragmentManager = getSupportFragmentManager();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sdk = CorePlatform.getInstance();
        onIntentReceived(intent);
    }

    private void initFragmentStack() {
        fragmentStack = new FragmentStack(0);
    }

    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this, "lib_activity_base_layout");
    }

    private void initContentView() {
        resizeLayout = (ResizeLayout) getLayoutInflater().inflate(getLayoutResId(), null);
        setContentView(resizeLayout);
        contentViewId = ResourceUtil.getId(this, "content_layout");
        initViews();
    }

    protected void startFragment(Class<? extends Fragment> clazz, Bundle bundle) {
        startFragmentWithMode(clazz, bundle, 0);
    }

    /**
     * A null class finishes the activity instead of pushing anything.
     */
    protected void startFragmentWithMode(Class<? extends Fragment> clazz, Bundle bundle, int mode) {
        hideKeyboard();
        if (clazz == null) {
            closeActivity();
            return;
        }
        fragmentStack.pushFragment(clazz, bundle, mode);
    }


    private void hideKeyboard() {

        // Hide keyboard
        if (inputMethodManager.isActive()) {
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void closeActivity() {
        finish();
    }

    protected void popFragmentWithResult(Bundle result) {
        hideKeyboard();
        fragmentStack.goBack(result);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Calling getResources here applies the default configuration again whenever the new font
        // scale is not 1.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
        LogUtil2.d("ConfigurationChanged", "BaseActivity onConfigurationChanged() newConfig=" + newConfig);

        if (!layoutReady) {
            hideKeyboard();
            initViews();
        }
    }

    protected abstract void initViews();

    public void setTransparentBackground() {
        resizeLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Any RESULT_OK from a child activity closes this whole activity with OK as well. Other
     * results are dispatched by super, and those requested by this activity itself also go to
     * the top fragment when it is a BaseFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            closeActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // The support library puts a fragment's index in the upper 16 bits of codes it starts,
            // so only codes started by the activity are forwarded: 5 >> 16 is 0 and is forwarded,
            // while 0x10005 >> 16 is 1 and is not.
            if ((requestCode >> 16) == 0 && !fragmentStack.entries.isEmpty()
                    && fragmentStack.entries.peek().fragment instanceof BaseFragment) {
                getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkUiManager.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the top fragment, which decides whether to pop; only an empty stack
        // finishes the activity.
        if (!fragmentStack.entries.isEmpty()) {
            BaseFragment fragment = getCurrentFragment();
            fragment.onBackPressed();
        } else {
            closeActivity();
        }
    }

    /**
     * Assumes a non-empty stack whose top is a BaseFragment; an empty stack throws
     * EmptyStackException from peek, and any other fragment type throws ClassCastException.
     */
    protected BaseFragment getCurrentFragment() {
        FragmentStack.StackEntry topEntry = fragmentStack.entries.peek();
        BaseFragment fragment = (BaseFragment) topEntry.fragment;

        return fragment;
    }

    protected void setTransition(int enter, int exit) {
        overridePendingTransition(enter, exit);
    }

}
