/*
 * Caches three remote configurations for the whole process: the app config, the country code list
 * and the web-view address set. Each is fetched through RequestDispatcher and then served from
 * memory. Once a load method's flag is set, it hands the cached value straight to the callback.
 * Otherwise it issues a request whose success handler persists the data through AppPreferences and
 * other managers, then sets the field and calls back. Failures and network errors leave the flags
 * false, so the next call fetches again; preloadAll starts all three fetches with no callbacks and
 * no progress text.
 */
package com.evdavan.sdk.ui.setting.account;

import android.content.Context;

import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.AppConfig;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.RealNameConfig;
import com.evdavan.sdk.bean.WebViewUrls;
import com.evdavan.sdk.floatwindow.FloatView;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.net.RequestDispatcher.ResponseProvider;
import com.evdavan.sdk.net.RequestDispatcher.SimpleCallback;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.ArrayList;

public class EvdavanConfigManager {

    /**
     * volatile because these fields are written in response handlers and read by whichever thread
     * calls a load method.
     */
    private volatile AppConfig config;

    private volatile ArrayList<CountryCode> countryCodes;

    private volatile WebViewUrls addressConfig;

    /**
     * For the address cache a flag alone is not enough: loadAddressConfig also requires
     * addressConfig to be non-null.
     */
    private volatile boolean addressLoaded = false;
    private volatile boolean configLoaded = false;
    private volatile boolean countriesLoaded = false;

    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static final EvdavanConfigManager instance = new EvdavanConfigManager();

    private EvdavanConfigManager() {

    }

    public static EvdavanConfigManager getInstance() {
        return instance;
    }

    public void loadConfig(final Context context, final LoadCallback<AppConfig> callback, boolean showProgressDialog) {
        // Once loaded, the config is not fetched again in this process, since no method here
        // clears the flag. The cached value is returned synchronously.
        if (configLoaded) {
            if (callback != null) {
                callback.onSuccess(config);
            }
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<AppConfig> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.getVersionInfo();
            }
        }).withErrorListener(new SimpleCallback<AppConfig>() {

            @Override
            public void onSuccess(BaseResult<AppConfig> arg) {
                // A success response with no result is treated as a failure and leaves
                // configLoaded false.
                if (arg.getResult() != null) {
                    configLoaded = true;
                    AppConfig homePageConfig = arg.getResult();
                    // The community and debug settings are integer switches where only 1 means on.
                    // A value of 1 turns debug mode on, but 0 does not turn it off.
                    FloatView.ISENABLECOMMUNITY = (homePageConfig.getBbsSwitch() == 1);
                    boolean isDebugVersion = (homePageConfig.getClientLogSwitch() == 1);
                    if (isDebugVersion) {
                        EvdavanPlatform.getInstance().setDebugMode(context, true);
                    }

                    // Login options, third-party app ids and the login config are persisted before
                    // the cached field is set and the callback runs, so a callback can read them
                    // already saved.
                    AppPreferences.getInstance().saveLoginOptionConfig(context, homePageConfig.getLoginOptionConfig());

                    AppPreferences.getInstance().saveQqAppId(context, homePageConfig.getQqAppId());
                    AppPreferences.getInstance().saveSinaAppKey(context, homePageConfig.getWeiboAppKey());
                    AppPreferences.getInstance().saveWeixinAppId(context, homePageConfig.getWeixinAppId());

                    CorePlatform.getInstance().getPayService(context).setWeixinAppId(homePageConfig.getWeixinAppId());

                    // Real-name settings are saved only when tips are present; a status without
                    // tips is not stored.
                    if (homePageConfig.getRealNameTips() != null) {
                        RealNameConfig realNameConfig = new RealNameConfig(homePageConfig.getRealNameStatus(),
                                homePageConfig.getRealNameTips());
                        LoginManager.getInstance().saveRealNameConfig(context, realNameConfig);
                    }

                    ConfigManager.getInstance().saveLoginConfig(context, homePageConfig);

                    config = homePageConfig;
                    if (callback != null) {
                        callback.onSuccess(homePageConfig);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(BaseResult<AppConfig> arg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        });

        if (showProgressDialog) {
            request.withUrl(ResourceUtil.getString(context, "lib_evdavan_loading"));
        }

        RequestDispatcher.getInstance().execute(context, request.build());
    }

    public boolean isCountriesLoaded() {
        return countriesLoaded;
    }

    public void loadCountryCodes(final Context context, final LoadCallback<ArrayList<CountryCode>> callback) {
        if (countriesLoaded) {
            if (callback != null) {
                callback.onSuccess(countryCodes);
            }
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<ArrayList<CountryCode>> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.getCountryCodes();
            }
        }).withErrorListener(new SimpleCallback<ArrayList<CountryCode>>() {
            @Override
            public void onSuccess(BaseResult<ArrayList<CountryCode>> arg) {
                // Same null-result rule as the app config. The list is saved to preferences before
                // it becomes the cached value.
                if (arg.getResult() != null) {
                    countriesLoaded = true;
                    ArrayList<CountryCode> list = arg.getResult();
                    AppPreferences.getInstance().saveCountryCodes(context, list);
                    countryCodes = list;
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(BaseResult<ArrayList<CountryCode>> arg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        }).withUrl((String) null);
        // The preceding withUrl(null) means this request carries no progress text, and the method
        // has no showProgressDialog parameter.
        RequestDispatcher.getInstance().execute(context, request.build());
    }

    public void loadAddressConfig(final Context context, final LoadCallback<WebViewUrls> callback,
                                  boolean showProgressDialog) {
        // A null cached value triggers a new fetch even when addressLoaded is true. For example, a
        // success with a null result sets the flag but stores null, so the next call requests
        // again.
        if (addressLoaded && addressConfig != null) {
            if (callback != null) {
                callback.onSuccess(addressConfig);
            }
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<WebViewUrls> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.getSdkConfig();
            }
        }).withErrorListener(new SimpleCallback<WebViewUrls>() {
            @Override
            public void onSuccess(BaseResult<WebViewUrls> arg) {
                // Unlike the other two loaders, success is accepted without checking the result
                // for null, and that result is saved to preferences as is.
                addressLoaded = true;
                AppPreferences.getInstance().saveWebViewUrl(context, arg.getResult());
                addressConfig = arg.getResult();
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<WebViewUrls> arg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        });

        if (showProgressDialog) {
            request.withUrl(ResourceUtil.getString(context, "lib_is_getting_third_address"));
        }
        RequestDispatcher.getInstance().execute(context, request.build());
    }

    /**
     * The three loads are independent and may complete in any order. Any that is already cached
     * returns at once.
     */
    public void preloadAll(final Context context) {
        loadConfig(context, null, false);
        loadCountryCodes(context, null);
        loadAddressConfig(context, null, false);
    }


    /**
     * onFailure carries no details: server failures, network errors and empty results all map to
     * it.
     */
    public interface LoadCallback<T> {

        public void onSuccess(T arg);

        public void onFailure();
    }


}
