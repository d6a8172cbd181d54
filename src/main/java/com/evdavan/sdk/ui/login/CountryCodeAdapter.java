/*
 * Feeds a list view with CountryCode entries and draws each row as the country name beside its
 * code with a leading plus sign. getView reuses recycled row views through the ViewHolder kept in
 * each view's tag, so the three resource lookups run only when a row is first inflated.
 * setCountryCodes swaps the backing list and asks the list view to redraw.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.ArrayList;

public class CountryCodeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CountryCode> countryCodes;
    private LayoutInflater inflater;

    public CountryCodeAdapter(Context context,
            ArrayList<CountryCode> countryCodes) {
        this.context = context;
        this.countryCodes = countryCodes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return countryCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return countryCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only holds until setCountryCodes replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context,
                    "lib_item_country_code"), null);
            holder = new ViewHolder();
            holder.rootLayout = (RelativeLayout) convertView
                    .findViewById(ResourceUtil.getId(context, "lib_country_code_item"));
            holder.countryNameView = (TextView) convertView
                    .findViewById(ResourceUtil.getId(context, "lib_country"));
            holder.countryCodeView = (TextView) convertView
                    .findViewById(ResourceUtil.getId(context, "lib_country_code"));
            // Storing the holder in the tag is what lets the else branch skip findViewById when
            // the list view hands back a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String country = countryCodes.get(position).getCountry();
        String code = countryCodes.get(position).getCode();
        holder.countryNameView.setText(country);
        // A code of "86" is shown as "+86"; the plus sign is added here, not taken from the data.
        holder.countryCodeView.setText("+" + code);

        return convertView;
    }

    public void setCountryCodes(ArrayList<CountryCode> countryCodes) {
        this.countryCodes = countryCodes;
        // The list reference itself is kept, not a copy, so later changes to the passed list show
        // in the adapter; notifyDataSetChanged makes the list view call getCount and getView
        // again.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        RelativeLayout rootLayout;
        TextView countryNameView;
        TextView countryCodeView;
    }
}
