/*
 * Shows the devices where the account is signed in and lets the user sign one out. The first list
 * comes from the `onLineDevice` argument and is drawn at once; `loadOnlineDevices` then refreshes
 * it from the server. A device can be signed out from its row or, in portrait, by selecting it and
 * pressing the offline button; both paths end in `deleteDevice`, which marks it offline in the
 * adapter on success.
 */
package com.evdavan.sdk.ui.setting;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 登录设备管理
 */
public class LoginDeviceManageFragment extends BaseFragment {

    /**
     * ListView
     */
    @ViewMapping(str_ID = "lib_login_device_manage_list_view")
    private ListView deviceListView;
    /**
     * 在线设备数量
     */
    @ViewMapping(str_ID = "lib_login_device_account_textview")
    private TextView accountTextView;
    /**
     * Shown only in portrait; it is enabled only while the adapter reports a selected row.
     */
    @ViewMapping(str_ID = "lib_login_device_offline")
    private Button offlineButton;

    /**
     * Shared with the adapter; replaced as a whole when the server list arrives, and indexed by
     * the offline button with the adapter's selected position.
     */
    private List<OnlineDevice> devices;

    private LoginDeviceAdapter adapter;

    private Account account;

    @Override
    protected void onInitData() {
        super.onInitData();
        account = mCorePlatform.getAccount(mContext);
        if (getArguments() != null) {
            // `setupDeviceList` calls `size()` on this list, so the argument must supply it before
            // the view is built.
            devices = getArguments().getParcelableArrayList("onLineDevice");
        }
    }

    @Override
    protected View onInitView(View view) {
        final View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_login_device_manage"), null);
        ViewInjector.inject(this, contentView);

        setupDeviceList();

        // The refresh starts after the adapter exists, because its success handler calls
        // `adapter.setDevices`.
        loadOnlineDevices(account);

        return contentView;
    }

    @Override
    protected void onInitTitle(boolean isHideLeft) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("SettingFragment_Login_Device_Manage"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * 设置设备列表
     */
    private void setupDeviceList() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            offlineButton.setVisibility(View.VISIBLE);
        }
        // The count text is built from two resource strings around the list size, and the refresh
        // rebuilds it the same way.
        accountTextView.setText(getResString("lib_device_online_1") + devices.size() + getResString("lib_device_online_2"));
        adapter = new LoginDeviceAdapter(mContext, devices);
        deviceListView.setAdapter(adapter);
        // The adapter mode follows the current orientation and is updated again in
        // `onConfigurationChanged`.
        adapter.setMode(mOrientation);
        adapter.setSelectListener(new LoginDeviceAdapter.DeviceSelectListener() {
            @Override
            public void onPositionSelected(int position) {
                // -1 means nothing is selected, which disables the button.
                offlineButton.setEnabled(position != -1);
            }
        });
        adapter.setOfflineListener(new LoginDeviceAdapter.DeviceOfflineListener() {
            @Override
            public void onDeviceOffline(OnlineDevice device) {
                deleteDevice(device);
            }
        });
        offlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = adapter.getSelectedPosition();
                if (position != -1) {
                    // The selected position indexes the fragment's list; this works because the
                    // adapter is given that same list on creation and on refresh.
                    deleteDevice(devices.get(position));
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads `mOrientation` after the base class has handled the change, so the adapter
        // switches to the new orientation.
        adapter.setMode(mOrientation);
    }

    private void deleteDevice(final OnlineDevice device) {
        DfgaPlatformWrapper.getInstance().uploadEvent2(
                mContext,
                "clickDeleteDeviceButton",
                AccountParams.fromContext(mContext));

        // On success the device is only marked offline in the adapter and a toast is shown; the
        // list is not reloaded.
        final ApiRequest request = new ApiRequest.Builder()
                .withUrl(ResourceUtil.getString(mContext, "lib_device_offlining_device"))
                .withErrorListener(new RequestDispatcher.SimpleCallback() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        ToastUtil2.show(mContext, ResourceUtil.getString(mContext, "lib_device_offline_device_success"));
                        adapter.markOffline(device);
                    }
                }).withListener(new RequestDispatcher.ResponseProvider() {
                    @Override
                    public BaseResult getResponse() {
                        // Signs out the chosen device by its device id on behalf of the current
                        // account.
                        return new ApiClient(mContext).logoutDevice(account, device.getDeviceId());
                    }
                }).build();

        RequestDispatcher.getInstance().execute(mContext, request);
    }

    private void loadOnlineDevices(final Account account) {
        // The success handler casts the result to a list and replaces both the fragment's list and
        // the adapter's, keeping positions aligned for the offline button.
        final ApiRequest request = new ApiRequest.Builder().withErrorListener(
                new RequestDispatcher.SimpleCallback() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        devices = (ArrayList) result.getResult();
                        accountTextView.setText(getResString("lib_device_online_1") + devices.size() + getResString("lib_device_online_2"));
                        adapter.setDevices(devices);
                    }
                }).withListener(new RequestDispatcher.ResponseProvider() {
            @Override
            public BaseResult getResponse() {
                return new ApiClient(mContext).getOnlineDevices(account);
            }
        }).build();
        RequestDispatcher.getInstance().execute(mContext, request);
    }
}
