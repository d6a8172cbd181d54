/*
 * Keeps every log entry in one list and the entries passing the current filter in a second list,
 * which drives the rows. setFilter rebuilds the visible list from all entries, and addLog filters
 * each new entry as it arrives. setLogs replaces the full list and copies its entries into the
 * visible list without filtering. Row text and color depend on the current level filter, not on
 * each entry's own level.
 */
package com.tortatix.activity.logconsole.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortatix.activity.logentry.LogEntry;
import com.tortatix.activity.logui.ConsoleConfig;

import java.util.ArrayList;
import java.util.List;

class LogListAdapter extends BaseAdapter {
    private List<LogEntry> allLogs;
    private List<LogEntry> visibleLogs;
    private Context context;

    /**
     * Both stay null until setFilter is first called.
     */
    private String filterTag;
    private String filterLevel;

    public LogListAdapter(Context context, List<LogEntry> logs) {
        this.context = context;
        this.allLogs = logs;
        this.visibleLogs = new ArrayList<>();
    }

    // Adds the log to the visible list when it passes the current filter
    private void matchesFilter(LogEntry log) {
        if (log.getType().equals(filterTag)) {
            if (TextUtils.isEmpty(filterLevel) || log.getLevel().equals(filterLevel)) {
                visibleLogs.add(log);
            }
        }
    }

    /**
     * allLogs may be the very list passed to the constructor or to setLogs, so the caller's list
     * is cleared too.
     */
    public void clearLogs() {
        this.allLogs.clear();
        this.visibleLogs.clear();

        notifyDataSetChanged();
    }

    public void addLog(LogEntry log) {
        allLogs.add(log);
        matchesFilter(log);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the visible list in full, keeping the order of allLogs.
     */
    public void setFilter(String tag, String level) {
        this.filterTag = tag;
        this.filterLevel = level;

        this.visibleLogs.clear();
        for (LogEntry log : allLogs) {
            matchesFilter(log);
        }

        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the given list. It adds every entry to the visible list as is, without
     * clearing that list or applying the filter, until the next setFilter rebuilds it.
     */
    public void setLogs(List<LogEntry> logs) {
        this.allLogs = logs;
        this.visibleLogs.addAll(logs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses recycled rows through the ViewHolder stored as the row's tag. With no level filter a
     * row reads "level:message", for example "info:started". With a level filter only the message
     * is shown, and rows whose level differs from the filter show empty text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, null, false);
            viewHolder.textView = (TextView)convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        if (TextUtils.isEmpty(filterLevel)) {
            viewHolder.textView.setText(visibleLogs.get(position).getLevel()
                    + ":" +
                    visibleLogs.get(position).getLog());
        } else {
            if (filterLevel.equals(visibleLogs.get(position).getLevel())) {
                viewHolder.textView.setText(visibleLogs.get(position).getLog());
            } else {
                viewHolder.textView.setText("");
            }
        }

        // The color key comes from the filter level, so under the All tab every row uses the "all"
        // color.
        if ("error".equals(filterLevel)) {
            viewHolder.textView.setTextColor(ConsoleConfig.getInstance().getColorValue(context, "log_console_level_error"));
        } else if ("warning".equals(filterLevel)) {
            viewHolder.textView.setTextColor(ConsoleConfig.getInstance().getColorValue(context, "log_console_level_warn"));
        } else if ("debug".equals(filterLevel)) {
            viewHolder.textView.setTextColor(ConsoleConfig.getInstance().getColorValue(context, "log_console_level_debug"));
        } else if ("info".equals(filterLevel)) {
            viewHolder.textView.setTextColor(ConsoleConfig.getInstance().getColorValue(context, "log_console_level_info"));
        } else {
            viewHolder.textView.setTextColor(ConsoleConfig.getInstance().getColorValue(context, "log_console_level_all"));
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView textView;
    }

}
