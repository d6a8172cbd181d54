/*
 * Feeds a list view with one row per stored account, reusing row views through a ViewHolder kept
 * in each view's tag. The caller supplies the list at construction or later through setAccounts,
 * which swaps the reference and triggers a redraw. A row either shows an account's name, optional
 * nickname, login time, platform icon and a delete button, or, for an entry whose isCreateNew is
 * true, only an add-account label. Delete taps go to the listener registered with
 * setOnAccountDeleteListener, which has to be set before any delete button is tapped.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.AccountFormatter;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    /**
     * Callback that hands the tapped row's account to the owner; the adapter itself removes
     * nothing from the list.
     */
    public interface OnAccountDeleteListener {

        void onDeleteAccount(Account account);
    }

    /**
     * Set only through setOnAccountDeleteListener and read when a delete click fires.
     */
    private OnAccountDeleteListener listen;

    private Context context;
    /**
     * Holds the caller's own list reference; this class never copies or edits it.
     */
    private List<Account> accounts;
    private LayoutInflater inflater;

    public AccountListAdapter(Context context, List<Account> accounts) {
        this.context = context;
        this.accounts = accounts;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes the view ask getCount and getView
     * again; passing null shows zero rows.
     */
    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        if (accounts == null || accounts.size() == 0) {
            return 0;
        } else {
            return accounts.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a slot, not a particular account.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its children are looked up once, with ids resolved by name
        // through ResourceUtil; the holder goes into the view's tag so recycled rows skip the
        // lookups.
        if (convertView == null) {

            convertView =
                inflater.inflate(ResourceUtil.getLayoutId(context, "lib_item_myaccount"), null);

            holder = new ViewHolder();

            holder.accountItemArea = (RelativeLayout) convertView.findViewById(
                ResourceUtil.getId(context, "lib_account_item_area"));
            holder.nameView =
                (TextView) convertView.findViewById(ResourceUtil.getId(context, "lib_name"));
            holder.nicknameView = (TextView) convertView.findViewById(
                ResourceUtil.getId(context, "lib_login_nickname"));
            holder.loginTimeView = (TextView) convertView.findViewById(
                ResourceUtil.getId(context, "lib_login_time"));
            holder.deleteButton = (FrameLayout) convertView.findViewById(
                ResourceUtil.getId(context, "lib_delete"));
            holder.platformTipView = (ImageView) convertView.findViewById(
                ResourceUtil.getId(context, "lib_platform_tip"));
            holder.addAccountView = (TextView) convertView.findViewById(
                ResourceUtil.getId(context, "lib_account_add"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Account account = accounts.get(position);
        // A null entry is drawn as a normal account row; only a non-null entry with isCreateNew
        // true becomes the add-account row.
        if (account == null || !account.isCreateNew()) {

            // Both visibilities are set in each branch because a recycled view may last have shown
            // the other kind of row.
            holder.accountItemArea.setVisibility(View.VISIBLE);
            holder.addAccountView.setVisibility(View.GONE);

            holder.nameView.setText(AccountFormatter.getDisplayName(account));

            String nickname = AccountFormatter.getNickname(account);
            // The nickname view is shown again when a value exists, since a recycled row may have
            // hidden it.
            if (nickname == null) {
                holder.nicknameView.setVisibility(View.GONE);
            } else {
                holder.nicknameView.setVisibility(View.VISIBLE);
                holder.nicknameView.setText(nickname);
            }

            holder.loginTimeView.setText(AccountFormatter.getLoginTime(account));

            holder.platformTipView.setImageResource(AccountFormatter.getPlatformIcon(context, account));

            // A fresh listener is made per bind. On click it uploads a click event through
            // DfgaPlatformWrapper, then reads the account at the captured position from the
            // current list, not the one seen at bind time.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context, 1, "clickDeleteTokenButton", CommonParams.getInstance());
                    Account account = accounts.get(position);
                    listen.onDeleteAccount(account);
                }
            });
        } else {

            holder.accountItemArea.setVisibility(View.GONE);
            holder.addAccountView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setOnAccountDeleteListener(OnAccountDeleteListener listen) {
        this.listen = listen;
    }

    /**
     * Caches one row's child views so findViewById runs only when the row is inflated.
     */
    static class ViewHolder {
        RelativeLayout accountItemArea;
        TextView nameView;
        TextView nicknameView;
        TextView loginTimeView;
        FrameLayout deleteButton;
        ImageView platformTipView;
        TextView addAccountView;
    }
}
