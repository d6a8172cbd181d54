package com.tortatix.activity.panel.view.panel.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tortatix.activity.panel.view.panel.Panel;
import com.tortatix.activity.panel.view.panel.PanelView;
import com.tortatix.activity.panel.view.panel.interfaces.ContentScrollMeasurer;
import com.tortatix.activity.panel.view.panel.interfaces.OnEditFocusListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnKeyboardVisibilityListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnPanelStateListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnViewClickListener;
import com.tortatix.activity.panel.view.panel.interfaces.PanelHeightMeasurer;
import com.tortatix.activity.panel.view.panel.interfaces.TriggerViewClickInterceptor;
import com.tortatix.activity.panel.view.panel.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the area under the input between the soft keyboard, one of its PanelViews and
 * nothing. A panel opens from the view its tag names; the input field opens the keyboard; back
 * or a touch on the content closes both.
 */
public class PanelSwitchLayout extends LinearLayout {
    /**
     * Used when no PanelHeightMeasurer matches the panel's trigger id.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 260;

    /**
     * bindListener swaps these lists for the caller's own, which are iterated at event time.
     * Changes the caller makes later take effect.
     */
    private List<OnViewClickListener> viewClickListeners = new ArrayList<>();
    private List<OnPanelStateListener> panelStateListeners = new ArrayList<>();
    private List<OnKeyboardVisibilityListener> keyboardListeners = new ArrayList<>();
    private List<OnEditFocusListener> focusListeners = new ArrayList<>();
    private List<PanelHeightMeasurer> heightMeasurers = new ArrayList<>();
    private TriggerViewClickInterceptor interceptor;
    private boolean contentScrollOutside = true;
    /**
     * False by default: touches outside close nothing until this is set.
     */
    private boolean cancelOnTouchOutside;
    /**
     * Tracks the last request, not the real keyboard. True from toKeyboardState until a panel
     * opens or hideAll runs.
     */
    private boolean keyboardState;
    private EditText editText;
    /**
     * Filled by bindWindow in depth-first view order.
     */
    private final List<PanelView> panels = new ArrayList<>();

    public PanelSwitchLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTriggerViewClickInterceptor(TriggerViewClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setContentScrollOutsizeEnable(boolean enable) {
        this.contentScrollOutside = enable;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    public void setScrollMeasurers(List<ContentScrollMeasurer> measurers) {
    }

    /**
     * Must not be null: showPanel iterates it on every open.
     */
    public void setPanelHeightMeasurers(List<PanelHeightMeasurer> measurers) {
        this.heightMeasurers = measurers;
    }

    /**
     * None may be null. Each list is iterated when its event fires.
     */
    public void bindListener(List<OnViewClickListener> viewClick, List<OnPanelStateListener> panelState,
                             List<OnKeyboardVisibilityListener> keyboard, List<OnEditFocusListener> focus) {
        viewClickListeners = viewClick;
        panelStateListeners = panelState;
        keyboardListeners = keyboard;
        focusListeners = focus;
    }

    /**
     * Finds the panels, their triggers and the input field and wires them up.
     */
    public void bindWindow(Window window, boolean fullScreen) {
        // The panels are rebuilt on every call, but editText keeps the first field ever found.
        panels.clear();
        collect(this);
        for (final PanelView panel : panels) {
            panel.setVisibility(GONE);
            // Looked up from the root view, so a trigger may sit outside this layout.
            View trigger = getRootView().findViewById(panel.getBindingTriggerViewId());
            if (trigger == null) {
                // A panel whose trigger is not found can never be shown, since showPanel is
                // reached only from a trigger.
                continue;
            }
            trigger.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners hear every click, even one the interceptor then swallows.
                    notifyClick(v);
                    if (interceptor != null && interceptor.intercept(v.getId())) {
                        return;
                    }
                    // A second tap on a showing panel whose trigger can toggle switches back to
                    // the keyboard instead of closing.
                    if (panel.isShowing() && panel.isTriggerViewCanToggle()) {
                        toKeyboardState(true);
                    } else {
                        showPanel(panel);
                    }
                }
            });
        }
        if (editText != null) {
            // Replaces any focus listener set on the field before binding. The click listener
            // below does the same.
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    for (OnEditFocusListener listener : focusListeners) {
                        listener.onFocusChange(v, hasFocus);
                    }
                }
            });
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(v);
                    toKeyboardState(true);
                }
            });
        }
    }

    /**
     * Depth first. A PanelView's children are not searched, so a field inside a panel is never
     * found, and later EditTexts are skipped.
     */
    private void collect(View view) {
        if (view instanceof PanelView) {
            panels.add((PanelView) view);
        } else if (view instanceof EditText && editText == null) {
            editText = (EditText) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    private void notifyClick(View view) {
        for (OnViewClickListener listener : viewClickListeners) {
            listener.onViewClick(view);
        }
    }

    /**
     * Hides every panel, focuses the field and asks for the keyboard. Listeners always get height
     * 0.
     */
    public void toKeyboardState(boolean async) {
        for (PanelView panel : panels) {
            panel.setVisibility(GONE);
        }
        // Set even when there is no field or the keyboard did not show.
        keyboardState = true;
        if (editText != null) {
            editText.requestFocus();
            KeyboardUtils.showKeyboard(getContext(), editText);
        }
        for (OnPanelStateListener listener : panelStateListeners) {
            listener.onSystemKeyboardShow();
        }
        for (OnKeyboardVisibilityListener listener : keyboardListeners) {
            listener.onKeyboardVisibilityChanged(true, 0);
        }
    }

    private void showPanel(PanelView target) {
        if (editText != null) {
            // Hidden first so the keyboard and a panel are not both requested.
            KeyboardUtils.hideKeyboard(getContext(), editText);
        }
        keyboardState = false;
        // 260dp at density 2.625 is 682.5, truncated to 682 px, not rounded.
        int height = (int) (DEFAULT_PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // The last matching measurer wins, and its value is taken as pixels.
        for (PanelHeightMeasurer measurer : heightMeasurers) {
            if (measurer.getPanelTriggerId() == target.getBindingTriggerViewId()) {
                height = measurer.getTargetPanelDefaultHeight();
            }
        }
        for (PanelView panel : panels) {
            panel.setVisibility(panel == target ? VISIBLE : GONE);
        }
        // Read before overwriting so listeners get the previous height. Without layout params the
        // height is never set and oldHeight stays 0.
        int oldHeight = target.getLayoutParams() == null ? 0 : target.getLayoutParams().height;
        if (target.getLayoutParams() != null) {
            target.getLayoutParams().height = height;
            target.requestLayout();
        }
        // Before the first layout getWidth() is 0, so the screen width is used.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        for (OnPanelStateListener listener : panelStateListeners) {
            listener.onPanelShow(target);
            // The same width goes in as old and new; only the height changes here.
            listener.onPanelSizeChange(target, portrait, width, oldHeight, width, height);
        }
        for (OnKeyboardVisibilityListener listener : keyboardListeners) {
            listener.onKeyboardVisibilityChanged(false, 0);
        }
    }

    /**
     * Open while the keyboard was last requested or any panel is showing.
     */
    private boolean isOpen() {
        if (keyboardState) {
            return true;
        }
        for (Panel panel : panels) {
            if (panel.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Panels go before the keyboard call, and listeners run after both.
     */
    private void hideAll() {
        for (PanelView panel : panels) {
            panel.setVisibility(GONE);
        }
        keyboardState = false;
        if (editText != null) {
            KeyboardUtils.hideKeyboard(getContext(), editText);
        }
        for (OnPanelStateListener listener : panelStateListeners) {
            listener.onHideAll();
        }
    }

    /**
     * Back closes an open keyboard or panel first; true when it did.
     */
    public boolean hookSystemBackByPanelSwitcher() {
        if (!isOpen()) {
            return false;
        }
        hideAll();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and only while something is open.
        if (cancelOnTouchOutside && ev.getAction() == MotionEvent.ACTION_DOWN && isOpen() && !insidePanelArea(ev)) {
            hideAll();
        }
        // Nothing is intercepted, so the touched child still gets the event that closed the
        // panels.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Compares y only: anything at or below the top of a showing panel, or of the field's parent,
     * counts as inside.
     */
    private boolean insidePanelArea(MotionEvent ev) {
        int[] location = new int[2];
        for (PanelView panel : panels) {
            if (panel.isShowing()) {
                panel.getLocationOnScreen(location);
                if (ev.getRawY() >= location[1]) {
                    return true;
                }
            }
        }
        if (editText != null) {
            // The field's parent is taken as the input bar, and its top is the line.
            View bar = (View) editText.getParent();
            bar.getLocationOnScreen(location);
            return ev.getRawY() >= location[1];
        }
        return false;
    }
}
