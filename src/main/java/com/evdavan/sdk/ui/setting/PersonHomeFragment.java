/*
 * Shows the SDK's account center screen: a header with the signed-in account's masked contact,
 * nickname and UID, a grid of menu entries, and the SDK version label. Startup data (the current
 * account and the menu list) is read first; then the layout is inflated, its views are injected,
 * filled from the account and wired to click handlers. Between onInitData and onDetach the
 * fragment is registered with EventManager for account updates. It also starts two requests, one
 * refreshing the account and one fetching online devices for the device manager page. Menu clicks
 * dispatch on each entry's type and open other fragments, a web page or a log upload.
 */
package com.evdavan.sdk.ui.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.LogUploader;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AppConfig;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.SettingInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.ImageLoader;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.login.task.AccountRefresher;
import com.evdavan.sdk.ui.view.CircleImageView;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.PollingTimer;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonHomeFragment extends BaseFragment implements EventManager.AccountDataListener {

    private static final String TAG = "PersonHomeFragment";

    @ViewMapping(str_ID = "lib_account_avatar")
    private CircleImageView avatarView;

    @ViewMapping(str_ID = "lib_account")
    private TextView accountText;

    @ViewMapping(str_ID = "lib_account_nick")
    private TextView nickText;

    @ViewMapping(str_ID = "lib_account_uid")
    private TextView uidText;

    @ViewMapping(str_ID = "lib_account_avatar_gm")
    private View gmBadgeView;

    @ViewMapping(str_ID = "lib_account_uid_copy")
    private ImageView uidCopyButton;

    @ViewMapping(str_ID = "lib_change_account")
    private Button changeAccountButton;

    @ViewMapping(str_ID = "lib_menu_list")
    private GridView menuGrid;

    @ViewMapping(str_ID = "lib_tv_sdk_version")
    private TextView sdkVersionText;

    @ViewMapping(str_ID = "lib_log_general")
    private ImageView logUploadView;

    /**
     * Account read from the core platform when data is initialised; null means no one is signed
     * in, which hides the account rows and shrinks the menu. Later replaced by the refreshed
     * account from initAccountInfo and read by the menu actions.
     */
    private Account account;
    private ScrollView scrollView;
    private MenuAdapter menuAdapter;
    private List<SettingInfo> menuItems;
    /**
     * Starts as an empty list so the device manager page receives a list even before
     * loadOnlineDevices answers; a successful response replaces the whole reference.
     */
    private ArrayList<OnlineDevice> onlineDevices = new ArrayList<OnlineDevice>();

    /**
     * Timer started from the SDK version label; each tick shows and copies the device UUID and may
     * reveal the general log upload icon.
     */
    private final PollingTimer uuidPoller = new PollingTimer(10, 10000L);

    /**
     * Entries are built in display order, and each carries a type code that onItemClick switches
     * on, so dropping an entry never shifts the action of the others. With an account and the
     * fast-login switch off there are up to five entries: account manager (0), real name (2),
     * device manager (1), user help (3) and log upload (4). With no account only user help and
     * possibly log upload remain.
     */
    private List<SettingInfo> buildMenuItems() {
        List<SettingInfo> items = new ArrayList<>();
        if (account != null) {
            // The account manager entry is left out whenever fast login is switched on.
            if (!CorePlatform.getInstance().isFastLoginSwitch()) {
                SettingInfo menu1 = new SettingInfo();
                menu1.type = 0;
                menu1.level = getResDrawableId("evdavan_account_manager_icon");
                menu1.name = getResString("lib_account_manager");
                items.add(menu1);
            }

            SettingInfo menu2 = new SettingInfo();
            menu2.type = 2;
            menu2.level = getResDrawableId("evdavan_real_name_icon");
            menu2.name = getResString("lib_real_name");
            items.add(menu2);

            SettingInfo menu3 = new SettingInfo();
            menu3.type = 1;
            menu3.level = getResDrawableId("evdavan_device_manager_icon");
            menu3.name = getResString("lib_device_manager");
            items.add(menu3);
        }

        SettingInfo menu4 = new SettingInfo();
        menu4.type = 3;
        menu4.level = getResDrawableId("evdavan_user_help_icon");
        menu4.name = getResString("lib_user_help");
        items.add(menu4);

        // The log upload entry appears only when uploading is enabled and the login config carries
        // a non-empty game customization upload address, the same address openLogUpload later
        // passes to LogUploader.
        boolean logUploadEnabled = LogUploader.isLogUploadEnabled();
        if (logUploadEnabled) {
            AppConfig loginConfig = ConfigManager.getInstance().getLoginConfig();
            if (loginConfig != null && !TextUtils.isEmpty(loginConfig.getGameCustomizationLogUploadAddress())) {
                SettingInfo menu5 = new SettingInfo();
                menu5.type = 4;
                menu5.level = getResDrawableId("evdavan_log_upload_custom");
                menu5.name = getResString("lib_log_upload");
                items.add(menu5);
            }
        }
        return items;
    }

    /**
     * bindListeners creates the menu adapter from menuItems, so the list has to be built here
     * before the view is created.
     */
    @Override
    protected void onInitData() {
        LogUtil2.info(TAG, "onInitData");

        setIsSameLayoutBetweenLandAndPort(false);

        // This registration is undone in onDetach; while it is in place, onAccountDataUpdate may
        // receive a newer account.
        EventManager.getInstance().addListener(this);

        account = mCorePlatform.getAccount(mContext);
        menuItems = buildMenuItems();
    }

    /**
     * The hasTitle argument is ignored: the title bar is always shown, with the account center
     * title and a close button that finishes the host activity.
     */
    @Override
    protected void onInitTitle(boolean hasTitle) {
        super.onInitTitle(true);

        mTitleLayout.setTitle(getResString("lib_account_center"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected View onInitView(View parent) {
        LogUtil2.info(TAG, "onInitView");

        int personHomeViewId = getResLayoutId("lib_fragment_person_home");
        scrollView = (ScrollView) mActivity.getLayoutInflater().inflate(personHomeViewId, null);

        // Fills every @ViewMapping field from the inflated layout; it must run before
        // initAccountInfo and bindListeners, which dereference those views.
        ViewInjector.inject(this, scrollView);

        initAccountInfo();
        bindListeners();

        // Resets the scroll position to the top each time the view is built.
        scrollToTop3();

        return scrollView;
    }

    @Override
    protected void onInitViewData() {
        // The badge is shown for accounts whose isGMAccount returns true; nothing here hides it,
        // so its default visibility comes from the layout.
        if (account != null && account.isGMAccount()) {
            gmBadgeView.setVisibility(View.VISIBLE);
        }
    }

    // 横竖屏变化
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 滚动到顶部
        scrollToTop3();
    }

    private void scrollToTop3() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Draws the header from the cached account straight away. When signed in, it also asks
     * AccountRefresher for fresh data with the user id and token and starts loading online
     * devices.
     */
    private void initAccountInfo() {
        updateAccountViews(account);
        if (account != null) {
            AccountRefresher.fetchAccountInfo(mContext, account.getUserId(), account.getToken(), new RequestCallback<Account>() {
                @Override
                public void onSuccess(Account data) {
                    // Only the field is replaced; the header stays as drawn until
                    // onAccountDataUpdate redraws it.
                    PersonHomeFragment.this.account = data;
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil2.error(TAG, "onFail: " + code + message);
                }
            });
            loadOnlineDevices(account);
        }
        sdkVersionText.setText("4.327.0");
    }

    private void updateAccountViews(Account account) {
        bindAccountFields(accountText, nickText, uidText, account);
        loadAvatar(account);
    }

    /**
     * With an account, the contact line shows the masked phone if there is one, else the masked
     * email, else it is hidden; nickname and UID are formatted into their resource strings.
     * Without one, the account and UID rows become INVISIBLE and keep their space, the
     * change-account button is GONE, and the nickname row shows a login prompt in larger text.
     */
    private void bindAccountFields(TextView accountView, TextView nickView, TextView uidView, Account account) {
        if (account != null) {
            changeAccountButton.setVisibility(View.VISIBLE);
            accountView.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(account.getPhone())) {
                accountView.setText(String.format(getResString("lib_account_and_colon"),
                                StringUtil.maskPhone(account.getPhone())));
            } else if (!StringUtil.isEmpty(account.getEmail())) {
                accountView.setText(String.format(getResString("lib_account_and_colon"),
                                StringUtil.maskEmail(account.getEmail())));
            } else {
                accountView.setVisibility(View.GONE);
            }
            nickView.setText(String.format(getResString("lib_account_nickname_colon"), account.getNick()));
            uidView.setVisibility(View.VISIBLE);
            // The UID is formatted into lib_uid_and_colon here, and getUidText strips the same
            // format's prefix back off when copying.
            uidView.setText(String.format(getResString("lib_uid_and_colon"), account.getUserId()));
            nickView.setTextSize(13);
        } else {
            changeAccountButton.setVisibility(View.GONE);
            accountView.setVisibility(View.INVISIBLE);
            uidView.setVisibility(View.INVISIBLE);
            uidCopyButton.setVisibility(View.INVISIBLE);
            nickView.setText(getResString("lib_please_login_account"));
            nickView.setTextSize(20);
        }
    }

    /**
     * Nothing is loaded when the account or its avatar URL is null or empty, so the avatar view
     * keeps whatever image it already shows.
     */
    private void loadAvatar(Account account) {
        if (account != null && !TextUtils.isEmpty(account.getAvatar())) {
            ImageLoader.getInstance(getActivity()).loadHeadImage(avatarView, account.getAvatar());
        }
    }

    /**
     * Deletes the stored account through CorePlatform and closes all SDK screens, unlike the
     * change-account button, which logs out silently.
     */
    private void logoutToLogin() {
        CorePlatform.getInstance().deleteAccount(mContext);
        SdkUiManager.getInstance().closeAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil2.info(TAG, "onDetach");
        // Pairs with the addListener call in onInitData, so EventManager stops calling this
        // fragment once it is detached.
        EventManager.getInstance().removeListener(this);
    }

    /**
     * Redraws the header from the pushed account, which may be null. For a non-null account, once
     * the adapter exists, the first user help entry (type 3) is enabled while the privacy
     * agreement flag is non-zero and disabled when it is zero, and the grid is refreshed.
     */
    @Override
    public void onAccountDataUpdate(Account updatedAccount) {
        updateAccountViews(updatedAccount);
        if (updatedAccount != null) {
            if (menuAdapter != null) {
                LogUtil2.debug(TAG, "onAccountDataUpdate: " + updatedAccount.getPrivacyAgreement());
                for (SettingInfo item : menuAdapter.getItems()) {
                    if (item.type == 3) {
                        item.enabled = updatedAccount.getPrivacyAgreement() != 0;
                        menuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private void bindListeners() {
        // Opening the screen is reported once per view creation, before any handler is attached.
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openUserSetView", AccountParams.build(mContext));
        changeAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same map is sent twice. The click event goes out first without a type; then
                // type 2 is added for the logout event, so the put must stay between the two
                // uploads.
                HashMap<String, String> map = AccountParams.build(mContext);
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickChangeAccountButton", map);
                map.put("type", "2");
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "logoutSDK", map);
                CorePlatform.getInstance().logoutSilently(mContext);
                SdkUiManager.getInstance().closeAll();
            }
        });

        // The adapter and the click listener share menuItems, so a grid position indexes the same
        // entry in both.
        menuAdapter = new MenuAdapter(mContext, menuItems);
        menuGrid.setAdapter(menuAdapter);

        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
                // Switching on the entry's type rather than its position keeps clicks correct
                // whichever optional entries buildMenuItems left out; an unknown type does
                // nothing.
                int type = menuItems.get(pos).type;
                switch (type) {
                case 0:
                    openAccountManager();
                    break;
                case 1:
                    openDeviceManager();
                    break;
                case 2:
                    openRealName();
                    break;
                case 3:
                    openTerms();
                    break;
                case 4:
                    openLogUpload();
                    break;
                }
            }

            private void openAccountManager() {
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickAccountButton", AccountParams.build(mContext));
                switchFragment(AccountManagerFragment.class, null);
            }

            private void openDeviceManager() {
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickDeviceButton", AccountParams.build(mContext));
                Bundle bundle = new Bundle();
                // Passes the devices loaded so far; if loadOnlineDevices has not answered yet, the
                // page gets the initial empty list.
                bundle.putParcelableArrayList("onLineDevice", onlineDevices);
                switchFragment(LoginDeviceManageFragment.class, bundle);
            }

            private void openRealName() {
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickRealNameSetButton", AccountParams.build(mContext));
                Bundle bundle = new Bundle();
                bundle.putString("source", CommonParams.REAL_NAME_SOURCE);
                if (account != null) {
                    // An identification with a real name counts as already verified and opens the
                    // authenticated page. Otherwise the real-name check opens. With no account
                    // nothing happens.
                    if (account.getIdentification() != null
                            && !StringUtil.isEmpty(account.getIdentification().getRealName())) {// 实名认证状态
                        switchFragment(RealNameAuthenticatedFragment.class, bundle);
                    } else {
                        switchFragment(CheckIdentificationFragment.class, bundle);
                    }
                }
            }

            // A non-zero privacy agreement flag triggers updatePrivacyAgreement, which reports
            // back and clears the flag to 0. The terms list page opens either way, with the app id
            // appended as a query parameter.
            private void openTerms() {
                if (account != null && account.getPrivacyAgreement() != 0) {
                    updatePrivacyAgreement();
                }
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickTermsButton", AccountParams.build(mContext));
                openWebUrl("https://www.gameportal.example/safestatic/protocolList.html?appid="
                        + CorePlatform.getInstance().getAppId(mContext));
            }

            // Uses the game customization address that made buildMenuItems show this entry.
            private void openLogUpload() {
                AppConfig loginConfig = ConfigManager.getInstance().getLoginConfig();
                LogUploader.upload(mActivity, loginConfig.getGameCustomizationLogUploadAddress());
            }
        });

        // Once the user has agreed to clipboard use, copying is immediate. Before that, a confirm
        // dialog asks first, and only its confirm button copies and stores the agreement. Cancel
        // changes nothing, so the dialog returns on the next tap.
        uidCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.getInstance().isClipboardAgreed(mContext)) {
                    ActivityUtils.copyText(mContext, getUidText());
                    ToastUtil2.show(mContext, getResString("lib_copy_uid_success"));
                } else {
                    showConfirmDialog(getResString("lib_tips_copy_clipboard"),
                                      getResString("lib_dialog_confirm"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.copyText(mContext, getUidText());
                            ToastUtil2.show(mContext, getResString("lib_copy_uid_success"));
                            AppPreferences.getInstance().saveClipboardAgreement(mContext, true);
                        }
                    }, getResString("lib_dialog_cancel"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // do nothing
                        }
                    });
                }
            }

            // Recovers the bare UID by cutting the resource text that comes before %d off the
            // label. Example: with a format of "UID: %d" and a label reading "UID: 12345",
            // remckValue is "UID: " and "12345" is returned. A label without that prefix gives an
            // empty string.
            private String getUidText() {
                String uidtext = uidText.getText().toString();
                String remckValue = ResourceUtil.getString(mContext, "lib_uid_and_colon").replace("%d", "");
                if (uidtext.startsWith(remckValue)) {
                    return uidtext.substring(remckValue.length());
                }
                return "";
            }
        });

        // 默认是关闭的
        logUploadView.setVisibility(View.GONE);
        // The listener is set each time the view is built; the timer's constructor arguments and
        // its start call decide when ticks arrive.
        uuidPoller.setListener(new PollingTimer.Listener() {
            @Override
            public void onTick() {
                // Every tick shows the device UUID in a toast and copies it to the clipboard.
                String ndid = DeviceUtil.getDeviceUUID(mContext);
                ToastUtil2.show(mContext, "ndid：" + ndid);
                ActivityUtils.copyText(mContext, ndid);
                // The general log upload icon, hidden just above, becomes visible only when
                // uploading is enabled and the login config has a non-empty general upload
                // address.
                boolean logUploadEnabled = LogUploader.isLogUploadEnabled();
                if (logUploadEnabled) {
                    AppConfig loginConfig = ConfigManager.getInstance().getLoginConfig();
                    if (loginConfig != null && !TextUtils.isEmpty(loginConfig.getGeneralLogUploadAddress())) {
                        logUploadView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Tapping the version label is the only thing that starts the timer.
        sdkVersionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uuidPoller.start();
            }
        });
        // Uploads logs to the general address that made this icon visible.
        logUploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig loginConfig = ConfigManager.getInstance().getLoginConfig();
                LogUploader.upload(mActivity, loginConfig.getGeneralLogUploadAddress());
            }
        });
    }

    /**
     * Web pages open in a new activity built by ActivityContainer rather than inside this
     * fragment.
     */
    private void openWebUrl(String url) {
        mActivity.startActivity(ActivityContainer.createWebIntent(mActivity, url));
    }

    //更新同意协议接口
    private void updatePrivacyAgreement() {
        // Reports the agreement through reportSource with the current account's id and token. The
        // success handling sits in the SimpleCallback's onSuccess, after the super call: the
        // account's privacy flag becomes 0, the account is stored on the core platform, passed to
        // EventManager as updated, and then broadcast as changed.
        ApiRequest request = new ApiRequest.Builder()
                .withErrorListener(new RequestDispatcher.SimpleCallback() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);

                        account.setPrivacyAgreement(0);
                        mCorePlatform.setAccount(account);
                        EventManager.getInstance().updateAccount(mContext, account);
                        EventManager.getInstance().notifyAccountChanged(account);
                    }
                })
                .withListener(new RequestDispatcher.ResponseProvider() {
                    @Override
                    public BaseResult getResponse() {
                        return new OpenApiClient(mContext).reportSource(account.getUserId(), account.getToken(), 2);
                    }
                })
                .build();
        RequestDispatcher.getInstance().execute(mContext, request);
    }

    /**
     * Fetches the account's online devices. On success the result is cast to a device list and
     * replaces onlineDevices, which openDeviceManager later bundles; a failure leaves the previous
     * list in place.
     */
    private void loadOnlineDevices(final Account account) {
        ApiRequest request = new ApiRequest.Builder()
                .withErrorListener(new RequestDispatcher.SimpleCallback() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);

                        onlineDevices = (ArrayList<OnlineDevice>) result.getResult();
                    }
                })
                .withListener(new RequestDispatcher.ResponseProvider() {
                    @Override
                    public BaseResult getResponse() {
                        return new ApiClient(mContext).getOnlineDevices(account);
                    }
                })
                .build();
        RequestDispatcher.getInstance().execute(mContext, request);
    }
}
