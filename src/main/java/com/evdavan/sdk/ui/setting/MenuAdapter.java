/*
 * Shows a list of SettingInfo entries as menu rows, each with an icon taken from the entry's
 * level, its name, and a red dot when the entry is enabled. Row views are reused through a
 * ViewHolder kept in the view tag, so the three child views are looked up only when a row is first
 * inflated.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.sdk.bean.SettingInfo;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private final Context context;
    private List<SettingInfo> items;

    public MenuAdapter(Context context, List<SettingInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the held list itself, so callers who change it must call notifyDataSetChanged to
     * refresh the rows.
     */
    public List<SettingInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(
                    this.context, "evdavan_view_person_home_menu"), parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(ResourceUtil
                    .getId(this.context, "evdavan_home_menu_icon"));
            holder.name = (TextView) convertView.findViewById(ResourceUtil
                    .getId(this.context, "evdavan_home_menu_name"));
            holder.redPoint = (ImageView) convertView.findViewById(ResourceUtil
                    .getId(this.context, "evdavan_red_point"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(ResColorUtil.getDrawable(context, items.get(position).level));
        holder.name.setText(items.get(position).name);
        // Visibility is set both ways because a recycled row may still show the dot from another
        // entry.
        holder.redPoint.setVisibility(items.get(position).enabled ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView icon, redPoint;
        TextView name;
    }
}
