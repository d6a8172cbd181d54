/*
 * Provides one ListView per tab name, and all of them share a single LogListAdapter, so switching
 * tabs only refilters the same entries. selectTab maps the tab name to a level string and applies
 * it with the fixed "sdk" source. Until selectTab is first called the shared adapter has no source
 * filter, so entries from addLog stay hidden.
 */
package com.tortatix.activity.logconsole.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortatix.activity.console.widget.viewpager.BasePagerAdapter;
import com.tortatix.activity.logentry.LogEntry;

import java.util.ArrayList;
import java.util.List;

public class LogPagerAdapter extends BasePagerAdapter {
    private LogListAdapter logAdapter;
    private List<ListView> listViews;
    private String[] tabNames;
    private int selectedIndex = 0;
    private String filterSource = "sdk";
    /**
     * Every list is built up front and kept for reuse by instantiateItem.
     */
    public LogPagerAdapter(Context context, String[] tabNames) {
        this.tabNames = tabNames;
        listViews = new ArrayList<>();
        logAdapter = new LogListAdapter(context, new ArrayList<LogEntry>());
        for (String name : tabNames) {
            ListView lv = new ListView(context);
            lv.setAdapter(logAdapter);

            listViews.add(lv);
        }
    }

    /**
     * "Error", "Debug" and "Info" become "error", "debug" and "info", and "Warn" becomes
     * "warning", matching the color keys in LogListAdapter. Any other name, such as "All", gives
     * an empty level, which means no level filter.
     */
    private void refreshList() {
        String name = tabNames[selectedIndex];
        if ("Error".equals(name) || "Debug".equals(name) || "Info".equals(name)) {
            logAdapter.setFilter(filterSource, name.toLowerCase());
        } else if ("Warn".equals(name)) {
            logAdapter.setFilter(filterSource, "warning");
        } else {
            logAdapter.setFilter(filterSource, "");
        }
    }

    @Override
    public int getCount() {
        return this.tabNames.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ListView lv = this.listViews.get(position);
        container.addView(lv);
        return lv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void addLog(LogEntry log) {
        logAdapter.addLog(log);
    }

    public void addLogs(List<LogEntry> logs) {
        logAdapter.setLogs(logs);
    }

    /**
     * index must lie within tabNames, since refreshList reads tabNames[index] directly.
     */
    public void selectTab(int index) {
        this.selectedIndex = index;
        refreshList();
    }

    public void clearLogs() {
        logAdapter.clearLogs();
    }
}
