package com.tortatix.activity.console.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.activity.logconsole.adapter.LogPagerAdapter;
import com.tortatix.activity.logentry.LogEntry;
import com.tortatix.activity.logui.ConsoleDrawables;

import java.util.List;

/**
 * The debug console: a title bar that expands and collapses it, a row of level tabs and one log
 * list per tab.
 */
public class ConsoleView extends LinearLayout {

    public interface OnConsoleClickListener {
        void onClick();

        void onFullScreenChanged(boolean isFullScreen);
    }

    private final LinearLayout tabRow;
    private final ViewPager pager;
    private LogPagerAdapter adapter;
    private OnConsoleClickListener listener;
    private boolean fullScreen;

    public ConsoleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackground(ConsoleDrawables.createBackground(context));
        TextView title = new TextView(context);
        title.setText("Console");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips on every tap, even with no listener set, so it always matches
                // the number of taps.
                fullScreen = !fullScreen;
                if (listener != null) {
                    // onClick comes first, then the new full-screen state.
                    listener.onClick();
                    listener.onFullScreenChanged(fullScreen);
                }
            }
        });
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        // A view id lets the pager save and restore its current page across state changes.
        pager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height left below the title and the tabs.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnConsoleClickListener(OnConsoleClickListener listener) {
        this.listener = listener;
    }

    public void setModules(String[] modules) {
        // every module logs to the same lists
    }

    public void setTabs(String[] tabs) {
        // Each call builds a new adapter, so logs added earlier are not carried over to the new
        // tabs.
        adapter = new LogPagerAdapter(getContext(), tabs);
        pager.setAdapter(adapter);
        tabRow.removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            // Copy of i captured by the click handler.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(12, 4, 12, 4);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                    // Moves the pager and marks the tab in the adapter so both show the same
                    // selection.
                    adapter.selectTab(index);
                }
            });
            tabRow.addView(tab);
        }
        adapter.selectTab(0);
    }

    public void initData(List<LogEntry> logs) {
        // Logs passed before setTabs are dropped, since there is no adapter yet.
        if (adapter != null) {
            adapter.addLogs(logs);
        }
    }

    public void addLog(LogEntry log) {
        if (adapter != null) {
            adapter.addLog(log);
        }
    }
}
