/*
 * Wires a PanelSwitchLayout found under a window's root view to the listeners, measurers and
 * window settings collected by a builder. PanelDialogBuilder takes the window and root view from
 * an Activity, a DialogFragment or a Fragment, and gathers listeners without duplicates. On build
 * it searches the root view for exactly one PanelSwitchLayout. The constructor then applies every
 * builder setting to that layout, binds the listeners and the window, and can open the keyboard
 * right away. After construction, the only public operation is forwarding the system back press to
 * the layout.
 */
package com.tortatix.activity.panel.view.panel;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tortatix.activity.panel.view.panel.defaults.DefaultPanelListener;
import com.tortatix.activity.panel.view.panel.interfaces.ContentScrollMeasurer;
import com.tortatix.activity.panel.view.panel.interfaces.OnEditFocusListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnKeyboardVisibilityListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnPanelStateListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnViewClickListener;
import com.tortatix.activity.panel.view.panel.interfaces.PanelHeightMeasurer;
import com.tortatix.activity.panel.view.panel.interfaces.TriggerViewClickInterceptor;
import com.tortatix.activity.panel.view.panel.view.PanelSwitchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel 切换管理
 */
public class PanelDialog {
    private PanelDialog(PanelDialogBuilder builder, boolean keyboard, boolean fullScreen){
        applyBuilder(builder,keyboard,fullScreen);
    }

    private void applyBuilder(PanelDialogBuilder builder, boolean keyboard, boolean fullScreen){
        // The assignment stores the builder's flag in PanelConfig, and the if then tests that
        // stored value. When it is true, the DefaultPanelListener singleton is appended to all
        // four listener lists with add, which bypasses the contains checks in the builder's add
        // methods.
        if(PanelConfig.defaultListenersEnabled = builder.addDefaultListeners){
            builder.layoutListeners.add(DefaultPanelListener.getInstance());
            builder.keyboardListeners.add(DefaultPanelListener.getInstance());
            builder.panelChangeListeners.add(DefaultPanelListener.getInstance());
            builder.contentScrollListeners.add(DefaultPanelListener.getInstance());
        }
        // buildInternal has already found the layout and checked it for null, so it is set here
        // before any call is made on it.
        PanelSwitchLayout layout = panelSwitchLayout = builder.panelSwitchLayout;

        //触发View点击拦截
        layout.setTriggerViewClickInterceptor(builder.triggerViewClickInterceptor);
        //Content滚动功能设置
        layout.setContentScrollOutsizeEnable(builder.contentScrollOutsideEnable);
        layout.setCancelOnTouchOutside(builder.cancelOnTouchOutside);
        //Content滚动测量
        layout.setScrollMeasurers(builder.scrollMeasurers);
        //Panel高度测量
        layout.setPanelHeightMeasurers(builder.panelHeightMeasurers);

        // Listeners and the window are bound after the interceptor, scroll and measurer settings,
        // and the keyboard state is requested only once the window is bound.
        layout.bindListener(builder.layoutListeners,builder.keyboardListeners,builder.panelChangeListeners,builder.contentScrollListeners);
        layout.bindWindow(builder.window, fullScreen);
        if(keyboard){
            layout.toKeyboardState(true);
        }
    }

    public boolean hookSystemBack(){
        // Returns whatever the layout reports for the back press. The constructor always sets
        // panelSwitchLayout, so this works on any built dialog.
        return panelSwitchLayout.hookSystemBackByPanelSwitcher();
    }
    private PanelSwitchLayout panelSwitchLayout;

    /**
     * Collects the configuration. Each add method ignores a listener that is already present by
     * equals, and returns the builder for chaining.
     */
    public static class PanelDialogBuilder {
        List<OnViewClickListener> layoutListeners = new ArrayList<>();
        List<OnPanelStateListener> keyboardListeners = new ArrayList<>();
        List<OnKeyboardVisibilityListener> panelChangeListeners = new ArrayList<>();
        List<OnEditFocusListener> contentScrollListeners = new ArrayList<>();

        List<ContentScrollMeasurer> scrollMeasurers = new ArrayList<>();
        List<PanelHeightMeasurer> panelHeightMeasurers = new ArrayList<>();
        TriggerViewClickInterceptor triggerViewClickInterceptor = null;

        PanelSwitchLayout panelSwitchLayout = null;
        boolean addDefaultListeners = false;
        boolean fullScreen = false;
        //Content滚动功能设置
        boolean contentScrollOutsideEnable=true;
        boolean cancelOnTouchOutside = false;


        Window window;
        View rootView;

        public PanelDialogBuilder(Activity activity) {
            // The Activity path takes the decor view as the root and does not run
            // checkWindowAndRoot.
            this.window = activity.getWindow();
            this.rootView = activity.getWindow().getDecorView();

        }

        public PanelDialogBuilder(DialogFragment dialogFragment, boolean flag) {
            // A DialogFragment whose dialog is not yet created leaves window null, and a fragment
            // without a created view leaves rootView null. Either case makes checkWindowAndRoot
            // throw.
            if (dialogFragment.getDialog() != null) {
                this.window = dialogFragment.getDialog().getWindow();
            }
            this.rootView = dialogFragment.getView();
            checkWindowAndRoot(this.window);
        }

        public PanelDialogBuilder(Fragment fragment) {
            if (fragment.getActivity() != null) {
                this.window = fragment.getActivity().getWindow();
            }
            this.rootView = fragment.getView();
            checkWindowAndRoot(this.window);
        }

        private void findPanelSwitchLayout(View view) {
            // Searches depth-first: a PanelSwitchLayout is recorded and its own children are not
            // searched, while other ViewGroups are descended into. A second match anywhere throws.
            if (view instanceof PanelSwitchLayout) {
                if (panelSwitchLayout != null) {
                    throw new RuntimeException("PanelSwitchHelper Builderbuild : rootView has one more panelSwitchLayout!!");
                }
                panelSwitchLayout = (PanelSwitchLayout) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    findPanelSwitchLayout(viewGroup.getChildAt(i));
                }
            }
        }

        private void checkWindowAndRoot(Window window) {
            if (window == null) {
                throw new RuntimeException("PanelSwitchHelper Builderbuild : window can't be null!please set value by call #Builder!!");
            }
            if (rootView == null) {
                throw new RuntimeException("PanelSwitchHelper Builderbuild : rootView can't be null!please set value by call #Builder");
            }
        }

        public PanelDialogBuilder addContentScrollListener(OnEditFocusListener contentScrollListener) {
            if (!contentScrollListeners.contains(contentScrollListener)) {
                contentScrollListeners.add(contentScrollListener);
            }
            return this;
        }

        public PanelDialogBuilder addPanelChangeListener(OnKeyboardVisibilityListener panelChangeListener) {
            if (!panelChangeListeners.contains(panelChangeListener)) {
                panelChangeListeners.add(panelChangeListener);
            }
            return this;
        }

        public PanelDialogBuilder addKeyboardListener(OnPanelStateListener keyboardListener) {
            if (!keyboardListeners.contains(keyboardListener)) {
                keyboardListeners.add(keyboardListener);
            }
            return this;
        }

        public PanelDialogBuilder addLayoutListener(OnViewClickListener layoutListener) {
            if (!layoutListeners.contains(layoutListener)) {
                layoutListeners.add(layoutListener);
            }

            return this;
        }

        public PanelDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        public PanelDialogBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public PanelDialog build() {
            return buildInternal(false);
        }

        public PanelDialog buildInternal(boolean keyboard) {
            // panelSwitchLayout stays set after a build, so calling build again on the same
            // builder finds the same layout a second time and throws.
            findPanelSwitchLayout(rootView);
            if (panelSwitchLayout == null) {
                throw new RuntimeException("PanelSwitchHelper Builderbuild : not found PanelSwitchLayout!");
            }
            // Passing keyboard as true makes the new dialog switch to keyboard state at once;
            // build passes false.
            return new PanelDialog(this, keyboard, fullScreen);
        }

        public PanelDialogBuilder setAddDefaultListeners(boolean addDefaultListeners) {
            this.addDefaultListeners = addDefaultListeners;
            return this;
        }
    }
}
