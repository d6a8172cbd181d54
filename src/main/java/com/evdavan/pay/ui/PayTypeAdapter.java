package com.evdavan.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavan.pay.bean.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay options of the cashier, one of which is selected (-1: none yet).
 */
public class PayTypeAdapter extends BaseAdapter {

    private final Context context;
    private List<PayType> payTypes = new ArrayList<>();
    private int selectedPosition = -1;

    public PayTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PayType> payTypes) {
        // A null list becomes empty so the loops never meet null; new data drops the selection
        // because old positions may point at other items.
        this.payTypes = payTypes == null ? new ArrayList<PayType>() : payTypes;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Without a match the selection stays as it was; with duplicate types the first one wins.
     */
    public void selectByType(int type) {
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).getType() == type) {
                select(i);
                return;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    /**
     * Null for a position outside the list, such as -1 before anything is selected.
     */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < payTypes.size() ? payTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            // The layout is found by name in the app's own package at run time, so a layout with
            // this name must exist there.
            int layoutId = context.getResources().getIdentifier("pay_item_pay_type", "layout", context.getPackageName());
            view = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        view.setText(payTypes.get(position).getName());
        // Activation marks the selected row; -1 matches no row.
        view.setActivated(position == selectedPosition);
        return view;
    }
}
