/*
 * Shows a log console view in a PopupWindow at the bottom of a given anchor view and feeds it log
 * entries. A single shared instance buffers entries in a list until show has created the view.
 * Each later entry is posted to the main thread, where it goes to the view and to the log file
 * writer. show must run before entries can reach the view, and destroy dismisses the popup. The
 * static visible flag turns true in show and false in destroy, and isShowing reports it.
 */
package com.tortatix.activity.logconsole;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tortatix.activity.console.widget.ConsoleView;
import com.tortatix.activity.log.ConsoleLog;
import com.tortatix.activity.logentry.LogEntry;
import com.tortatix.activity.logui.ConsoleConfig;
import com.tortatix.activity.logui.LogFileWriter;
import com.tortatix.activity.manager.SdkContext;

import java.util.ArrayList;
import java.util.List;

public class ConsoleWindow {
    /**
     * Static and set in show before the delayed display actually happens, so it can be true while
     * the popup is not yet on screen.
     */
    private static boolean visible = false;
    private ConsoleView consoleView;
    private PopupWindow popupWindow;
    private View anchorView;
    // Logs collected before the console view exists
    private List<LogEntry> logs;

    /**
     * Pixel sizes computed in show from dp values; zero until show has run.
     */
    private int defaultHeight = 0;
    private int defaultWidth = 0;
    private int marginBottom = 0;

    private static final String[] TAB_NAMES = new String[] {
            "All",
            "Info",
            "Debug",
            "Warn",
            "Error"
    };

    private static final String[] MODULE_NAMES = new String[] {
            "Apk",
            "Act",
            "Js",
            "Dfga",
            "Push",
            "Space",
            "Fairy",
            "Apk"
    };

    private ConsoleView.OnConsoleClickListener consoleListener = new ConsoleView.OnConsoleClickListener() {
        @Override
        public void onClick() {

        }

        // Dismisses first so the popup can be re-shown at its new size. Full screen uses the full
        // width and half the screen height at offset 0,0. Otherwise it restores the small default
        // size at x = screen width minus default width: if the default width came out as 360 px on
        // a 1080 px screen, x would be 720.
        @Override
        public void onFullScreenChanged(boolean isFullScreen) {
            dismissIfShowing();
            ConsoleLog.debug("screenHeight = " + ConsoleConfig.getInstance().getScreenHeight());
            if (isFullScreen) {
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ConsoleConfig.getInstance().getScreenHeight() / 2);

                showAt(0, 0);
            } else {
                popupWindow.setWidth(defaultWidth);
                popupWindow.setHeight(defaultHeight);
                showAt(ConsoleConfig.getInstance().getScreenWidth() - defaultWidth, marginBottom);
            }

        }
    };

    private static final class SingletonHolder {
        private static final ConsoleWindow INSTANCE = new ConsoleWindow();
    }

    private ConsoleWindow() {}

    /**
     * Checks the static flag rather than the popup itself, so after destroy (flag false) this does
     * nothing.
     */
    private void dismissIfShowing() {
        if (visible && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Any exception from showAtLocation is printed and logged instead of propagating to the
     * caller.
     */
    private void showAt(int x, int y) {
        try {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, x, y);
        } catch (Exception e) {
            e.printStackTrace();
            ConsoleLog.error(e.toString());
        }

    }

    public static ConsoleWindow getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * marginBottom is in dp and is converted to pixels here. Each call drops any shown popup and
     * builds a new ConsoleView, so entries already in an earlier view are not carried over.
     * initScreen runs first because the screen width and height used below and in the full-screen
     * listener come from it.
     */
    public void show(View anchorView, int marginBottom) {
        dismissIfShowing();
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        ConsoleConfig.getInstance().initScreen(context);
        this.consoleView = new ConsoleView(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 100;
        this.consoleView.setLayoutParams(lp);

        this.consoleView.setOnConsoleClickListener(consoleListener);
        this.consoleView.setModules(MODULE_NAMES);
        this.consoleView.setTabs(TAB_NAMES);
        this.popupWindow = new PopupWindow(this.consoleView);
        this.defaultWidth = ConsoleConfig.getInstance().dpToPx(this.anchorView.getContext(), 120);
        this.defaultHeight = ConsoleConfig.getInstance().dpToPx(context, 50);
        this.marginBottom = ConsoleConfig.getInstance().dpToPx(context, marginBottom);
        ConsoleLog.debug("marginBottom = " + marginBottom + ", mMarginBottom = " + this.marginBottom );
        this.popupWindow.setWidth(defaultWidth);
        ConsoleLog.debug("mDefaultHeight = " + this.defaultHeight);
        this.popupWindow.setHeight(defaultHeight);
        // The first display waits 500 ms on the anchor's message queue; visible is set before it
        // runs.
        this.anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAt(ConsoleConfig.getInstance().getScreenWidth() -  defaultWidth, ConsoleWindow.this.marginBottom);
            }
        }, 500);


        visible = true;
    }

    /**
     * Before the view exists, entries are kept in a lazily created list. The buffer is handed to
     * the view through initData only on the first addLog call after show, and then dropped; that
     * call's own entry reaches the view through the posted runnable. When SdkContext has no
     * handler, nothing is posted: the entry is neither shown nor written to file, and is only
     * buffered if the view does not exist yet.
     */
    public void addLog(final LogEntry log) {
        if (this.consoleView != null) {
            if (this.logs != null) {
                this.consoleView.initData(this.logs);
                this.logs = null;
            }
        } else if (this.logs == null){
            this.logs = new ArrayList<>();
        }

        if (this.logs != null) {
            this.logs.add(log);
        }

        // Display and file writing happen on the main thread, and the file is written only when an
        // application context is available.
        if (SdkContext.getInstance().getHandler() != null) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (consoleView != null) {
                        consoleView.addLog(log);
                    }

                    if (SdkContext.getInstance().getAppContext() != null) {
                        LogFileWriter.getInstance().write(SdkContext.getInstance().getAppContext(), log);
                    }

                }
            });
        }
    }

    /**
     * Defaults the type to "sdk", the same source string LogPagerAdapter filters on, so only these
     * entries pass its list filter unless a matching type is given.
     */
    public void log(String msg, String level) {
        log(msg, level, "sdk");
    }

    public void log(String msg, String level, String type) {
        // Null or empty messages are dropped without creating an entry.
        if (!TextUtils.isEmpty(msg)) {
            LogEntry log = new LogEntry(msg, level, type);
            addLog(log);
        }
    }

    public boolean isShowing() {
        return visible;
    }

    /**
     * Only the popup is released; consoleView stays set, so later addLog calls still feed that
     * view.
     */
    public void destroy() {
        visible = false;
        ConsoleLog.debug("consoleWindow " + (this.popupWindow == null ? "= null" : "!= null"));
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }
}
