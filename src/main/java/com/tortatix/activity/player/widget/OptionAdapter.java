/*
 * List adapter that shows PlaySource options as text rows and colours the selected one. setItems
 * supplies the list and the selection together and refreshes the view. A row tap passes that row's
 * PlaySource to the OnItemClickListener. The row layout and text view are looked up by name
 * through ResourceUtils.
 */
package com.tortatix.activity.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortatix.activity.player.model.PlaySource;
import com.tortatix.activity.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so getCount is 0 before setItems; setItems then keeps the caller's list object
     * itself.
     */
    private List<PlaySource> items = new ArrayList<>();
    /**
     * Compared with each row in getView; while it is null every row stays white.
     */
    private PlaySource selectedItem;
    private OnItemClickListener itemClickListener;
    private final int selectedColor = Color.parseColor("#C50000");

    public OptionAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<PlaySource> items, PlaySource selectedItem) {
        this.selectedItem = selectedItem;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "wp_vod_item_player_controller"), parent, false);
            holder.textView = convertView.findViewById(ResourceUtils.getViewId(context, "wp_tv_content"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlaySource currentResolution = items.get(position);
        // Mode 0 rows match the selection by equal rate, other rows by equal URL; the match gets
        // selectedColor and the rest white. TextUtils.equals counts two null URLs as equal.
        if (currentResolution.getMode() == 0) {
            holder.textView.setTextColor(selectedItem != null && selectedItem.rate == currentResolution.rate ? selectedColor : Color.WHITE);
        } else {
            holder.textView.setTextColor(selectedItem != null && TextUtils.equals(currentResolution.url, selectedItem.url) ? selectedColor : Color.WHITE);
        }

        Logger.d("getView bean.getType() = " + currentResolution.getMode());
        holder.textView.setText(currentResolution.label);
        // A new listener is set on each bind so a recycled view reports its current position; the
        // item is read again from the list at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("getView listBeans.get(position) = " + items.get(position).getMode());
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's TextView so recycled rows skip the lookup.
     */
    static class ViewHolder {
        private TextView textView;
    }

    public interface OnItemClickListener {
        void onItemClick(PlaySource item);
    }
}
