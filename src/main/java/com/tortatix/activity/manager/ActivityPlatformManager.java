/*
 * Talks to the activity backend on behalf of the SDK. Most public methods take channel id, media
 * id and a per-app signature from an optional ActivityConfig, build a parameter map through
 * buildActivityParams (app id, fixed sdk id, player fields from GameUserInfoHolder, caller
 * extras), hand it to RequestManager and relay the raw reply to a listener. The two show methods
 * instead route the reply through dealActivityResult, which opens a web view on the UI thread and
 * reports the outcome through JsCallbackDispatcher for the given config. The volatile abortShowing
 * flag ties these show paths to abortShowingActivityList: each show request clears it before
 * sending, and the reply handling checks it twice, consuming it when it stops a display. Three
 * other methods bypass RequestManager and download a material configuration JSON through
 * ApiServiceManager, filtering its entries by production flag and device OS type number.
 */
package com.tortatix.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.belnofen.networksdk.ApiServiceManager;
import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.bean.ActivityListMainBean;
import com.tortatix.activity.bean.ActivityMaterialConfigBean;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.net.ActivityApi;
import com.tortatix.activity.offline.OfflinePreloader;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.runtime.JsCallbackDispatcher;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One process-wide instance, obtained through getInstance; the abort flag and the cached URL pair
 * are its only fields, so every caller and every in-flight request shares them.
 */
public class ActivityPlatformManager {

    /**
     * Pair of cache key and URL read by showActivityListByTypesAndExtend; the key is compared with
     * app id + "scene" + scene value + the activity types concatenated without separators, and the
     * URL is opened directly when the key matches and the URL is non-empty. Volatile so a reader
     * on any thread sees the latest reference.
     */
    private volatile Pair<String,String> cachedUrlPair = null;
    /**
     * Initialization-on-demand holder: the JVM creates the instance the first time getInstance
     * touches SingletonHolder, and class initialization runs once under the JVM's own lock, so no
     * explicit locking is needed.
     */
    private static class SingletonHolder {
        private static final ActivityPlatformManager instance = new ActivityPlatformManager();
    }

    public static ActivityPlatformManager getInstance() {
        return ActivityPlatformManager.SingletonHolder.instance;
    }

    /**
     * Sets the abort flag and then closes the SDK UI, so a show request whose reply is still in
     * flight, or whose display is already queued on the UI thread, ends with a -508 failure
     * instead of opening the web view. The flag stays set until a show path consumes it or a new
     * show request clears it.
     */
    public void abortShowingActivityList() {
        Logger.e("wp_log_console","ActivityPlatformManager abortShowingActivityList");
        abortShowing = true;
        ActivitySDK.getInstance().close();
    }
    /**
     * Written by abortShowingActivityList and by the two show methods, which reset it to false
     * right before sending; read by dealActivityResult on the network callback thread and again on
     * the UI thread, hence volatile.
     */
    private volatile boolean abortShowing = false;

    /**
     * 获取活动列表
     *
     * @param context
     * @param listener 获取结果回调
     */
    public void getActivityList(ActivityConfig config, final Context context, final String appId,
                                final ActivitySDK.OnActivityListListener listener) {
        // The host is fetched from DomainManager on each call, so a host change applies to the
        // next request.
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/getActivityList";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;
        // The signature is looked up by app id in the config's signature map; a null config, a
        // null map or no entry for this app id all yield null, which is passed on to
        // RequestManager unchanged.
        final String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;

        try {
            Logger.d("wp_log_console","ActivitySDKImpl getActivityList channelId="+channelId+" mediaId="+mediaId);
            // Sent asynchronously and not as multipart; the parameters carry only the common and
            // player fields, because buildParams passes no activity types and no extras.
            RequestManager.getInstance().sendRequest(context, url, appId, sign, buildParams(appId,context),
                    true, false,channelId,mediaId, new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl getActivityList success=" + success + " data=" + data);
                            if (listener != null) {
                                listener.onActivityList(success, data);
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception here is only printed and the listener is not called, unlike
            // getActivityData, which reports false.
            e.printStackTrace();
        }

    }

    /**
     * 查询单个活动详情
     *
     * @param context
     * @param activityId
     * @param listener
     */
    public void getActivityDetail(ActivityConfig config, final Context context, final String appId,
                                  final String activityId, final ActivitySDK.OnActivityDetailListener listener) {
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/getActivityById";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;
        final String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;

        try {
            HashMap<String, String> params = buildParams(appId, context);
            // Added on top of the common parameters; a null activityId is stored as a null value,
            // which HashMap allows.
            params.put("activityId", activityId);
            Logger.d("wp_log_console","ActivitySDKImpl getActivityDetail channelId="+channelId+" mediaId="+mediaId);
            RequestManager.getInstance().sendRequest(context, url, appId, sign, params, true, false,channelId,mediaId,
                    new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl getActivityList success=" + success + " data=" + data);
                            if (listener != null) {
                                listener.onActivityDetail(success, data);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求活动接口数据
     *
     * @param context
     * @param url 获取数据的url
     * @param async 是否异步
     * @param multipart 是否是上传文件
     * @param listener 获取结果回调
     */
    public void getActivityData(ActivityConfig config, final Context context, final String url, final String appId,
                                final HashMap<String, String> params, final boolean async, final boolean multipart,
                                final ActivitySDK.OnActivityDataListener listener) {
        // Unlike the fixed-endpoint methods, the caller supplies the full URL and the parameter
        // map, which is sent as is without player fields; getActivityDataWithGameUserInfo is the
        // variant that adds them.
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;
        final String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;

        try {
            Logger.d("wp_log_console","ActivitySDKImpl getActivityData channelId="+channelId+" mediaId="+mediaId);
            // The caller's listener is passed straight through, so it receives RequestManager's
            // success flag and raw data without the logging wrapper the other methods add.
            RequestManager.getInstance().sendRequest(context, url, appId, sign, params,
                    async, multipart,channelId,mediaId, listener);
        } catch (Exception e) {
            // A failure to start the request is reported as success=false with an empty data
            // string.
            Logger.e("wp_log_console","ActivitySDKImpl getActivityData e =" + e.getMessage());
            if (listener != null){
                listener.onActivityData(false,"");
            }
        }
    }

    /**
     * 查询活动奖励领取状态
     *
     * @param context
     * @param activityTypeList     活动类型List
     * @param listener
     */
    public void getActivityAwardsStatusWithType(ActivityConfig config, final Context context, List<String> activityTypeList
            , final ActivitySDK.OnActivityDataListener listener) {
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/getActivityListPrizeStatus";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;

        try {
            // The app id comes from SdkContext rather than from a parameter; reading it inside the
            // try means a failure here also reaches the catch and the listener.
            final String appId = SdkContext.getInstance().getAppId();
            final String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;
            // String types are joined here, so ["1","3"] becomes activityType="1,3". The map is
            // passed as extras with a null integer type list, so activityType comes only from this
            // map.
            HashMap<String, String> typeMap = buildActivityTypeParams(activityTypeList);
            HashMap<String, String> params = buildActivityParams(appId, context, null, typeMap);
            Logger.d("wp_log_console","ActivitySDKImpl getActivityAwardsStatusWithType channelId="+channelId+" mediaId="+mediaId);
            RequestManager.getInstance().sendRequest(context, url, appId, sign, params,
                    true, false,channelId,mediaId, new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl getActivityListPrizeStatus success=" + success + " data=" + data);
                            if (listener != null) {
                                listener.onActivityData(success, data);
                            }
                        }
                    });
        } catch (Exception e) {
            // A local exception goes to the same listener with success=false and a message holding
            // the exception text.
            if (listener != null) {
                listener.onActivityData(false, "内部调用错误. msg = " + e.getMessage());
            }
        }
    }

    /**
     * 领取指定活动的奖励
     *
     * @param context
     * @param activityId 活动id
     * @param listener
     */
    public void receiveActivityAwardsWithId(ActivityConfig config, final Context context, String activityId,
                                            final ActivitySDK.OnActivityDataListener listener) {
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/prize/send";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;

        try {
            final String appId = SdkContext.getInstance().getAppId();
            final String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;
            // activityId travels as an extra, so buildActivityParams merges it last, after the
            // common and player fields.
            HashMap<String, String> activityMap = new HashMap<>();
            activityMap.put("activityId", activityId);
            HashMap<String, String> params = buildActivityParams(appId, context, null, activityMap);
            Logger.d("wp_log_console","ActivitySDKImpl receiveActivityAwardsWithId channelId="+channelId+" mediaId="+mediaId);
            RequestManager.getInstance().sendRequest(context, url, appId, sign, params,
                    true, false,channelId,mediaId, new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl receiveActivityAwardsWithId success=" + success + " data=" + data);
                            if (listener != null) {
                                listener.onActivityData(success, data);
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onActivityData(false, "内部调用错误. msg = " + e.getMessage());
            }
        }
    }

    /**
     * 获取有奖励的预期活动列表
     *
     * @param context
     * @param activityTypeList      活动类型集合
     * @param listener
     */
    public void getActivityAwardsList(ActivityConfig config, final Activity context,
                                      List<Integer> activityTypeList, final ActivitySDK.OnActivityAwardsListListener listener) {
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/getActivityListHavePrize";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;

        // Connectivity is checked before any parameter building; without a network the listener
        // gets -503 and no request is made. Only this method and getActivityListByType do this
        // check.
        boolean isNetAvail = NetworkUtils.isNetworkAvailable(context);
        if (!isNetAvail) {
            if (listener != null) {
                listener.onFail(-503, "无网络链接.");
            }
            return;
        }

        try {
            final String appId = SdkContext.getInstance().getAppId();
            final String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;
            HashMap<String, String> params = buildParamsWithTypes(appId, context, activityTypeList);
            Logger.d("wp_log_console","ActivitySDKImpl getActivityAwardsList channelId="+channelId+" mediaId="+mediaId);
            RequestManager.getInstance().sendRequest(context, url, appId, sign, params,
                    true, false,channelId,mediaId, new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl getActivityAwardsList success=" + success + " data=" + data);
                            // The boolean result is mapped onto the two listener methods: success
                            // passes the raw data unparsed, and failure becomes -502 without the
                            // server data.
                            if (success) {
                                if (listener != null) {
                                    listener.onSuccess(data);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail(-502, "网络请求错误.");
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // Both a thrown exception and a failed request use -502, so -503 from this method
                // only ever means no network.
                listener.onFail(-502, "内部调用错误.");
            }
        }

    }

    /**
     * 根据活动类型集合获取活动列表并展示
     *
     * @param activity
     * @param activityTypeList       活动类型集合
     */
    public void openActivityListByType(ActivityConfig config, final Activity activity, List<Integer> activityTypeList) {
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/getActivityListByType";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;
        try {
            final String appId = SdkContext.getInstance().getAppId();
            String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;
            HashMap<String, String> params = buildParamsWithTypes(appId, activity, activityTypeList);
            Logger.d("wp_log_console","ActivitySDKImpl openActivityListByType channelId="+channelId+" mediaId="+mediaId);

            // Clears any abort left from earlier calls just before sending, so only an
            // abortShowingActivityList call made after this point can stop the display of this
            // reply.
            abortShowing = false;
            RequestManager.getInstance().sendRequest(activity, url, appId, sign, params,
                    true, false,channelId,mediaId, new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl getActivityList success=" + success + " data=" + data +", mAbort = " +abortShowing);
                            // The success flag is not checked; the reply text is always passed to
                            // dealActivityResult, which reports a failure when it gets no bean or
                            // finds no URL.
                            dealActivityResult(activity,config,data);
                        }
                    });

        } catch (Exception e) {
            // This method has no listener, so errors before sending are reported to the JavaScript
            // side through the dispatcher with -502.
            JsCallbackDispatcher.getInstance().notifyFail(config, -502, "exception.getMessage() = " + e.getMessage());
            Logger.e("wp_log_console","ActivitySDKImpl getActivityListByType  e=" + e.getMessage());
        }

    }

    /**
     * Turns a list reply into a single web view URL: the first usable activity URL is opened and
     * the others are passed along in a faceUrls query parameter. Outcome goes to
     * JsCallbackDispatcher for the given config: -508 on abort, the bean's own code and message
     * when no URL is found, -502 when parsing gives no bean, and success once the web view has
     * been shown.
     */
    private void dealActivityResult(final Activity activity, final ActivityConfig config, String data) {
        // First abort check, on the callback thread: it consumes the flag so the next show request
        // is not affected, and it skips parsing entirely.
        if (abortShowing) {
            abortShowing = false;
            JsCallbackDispatcher.getInstance().notifyFail(config, -508, "abort.");
            Logger.e("wp_log_console","ActivitySDKImpl abort showing ");
            return;
        }

        // A null result is reported as -502 at the end; a bean with an empty or missing result
        // list falls through to the report that uses the bean's own code and message.
        ActivityListMainBean t = (ActivityListMainBean) JsonUtils.fromJson3(data, ActivityListMainBean.class);
        if (t != null) {
            StringBuilder sb = new StringBuilder();
            if (t.getResult() != null && t.getResult().size() > 0) {
                String paramsValue = null;
                String openUrl = "";
                // Entries that are null, lack activity info or have an empty URL are skipped.
                for (ActivityListMainBean.ActivityByTypeBean bean : t.getResult()){
                    if (bean != null && bean.getActivityInfo() != null && !TextUtils.isEmpty(bean.getActivityInfo().getUrl())) {
                        // The first URL longer than one character becomes the page to open; every
                        // other URL, including a one-character one seen before it, is queued with
                        // a trailing comma. Example: a.html, b.html, c.html give openUrl a.html
                        // and sb "b.html,c.html,".
                        if (TextUtils.isEmpty(openUrl) && bean.getActivityInfo().getUrl().length() > 1) {
                            openUrl = bean.getActivityInfo().getUrl();
                        } else {
                            sb.append(bean.getActivityInfo().getUrl());
                            sb.append(",");
                        }
                    }
                }

                String pvalue = sb.toString();
                Logger.d("wp_log_console","ActivitySDKImpl dealActivityResult onActivityData paramsValue =" + pvalue
                        + " openUrl=" + openUrl);

                // Strips the single trailing comma, giving "b.html,c.html" in the example; when
                // nothing was queued pvalue is empty, paramsValue stays null and no faceUrls
                // parameter is added.
                if (pvalue.length() > 1 && pvalue.endsWith(",")) {
                    paramsValue = pvalue.substring(0,pvalue.length() - 1);
                }
                // With no openUrl the method falls through to the failure report, even if
                // one-character URLs were queued.
                if (!TextUtils.isEmpty(openUrl)) {
                    if (!TextUtils.isEmpty(paramsValue)) {
                        Logger.d("wp_log_console","ActivitySDKImpl dealActivityResult before encode ,  paramsValue=" + paramsValue);

                        String encodeParams = "";
                        // The joined list is URL-encoded so its commas and URL characters stay
                        // inside one parameter value: "b.html,c.html" becomes "b.html%2Cc.html".
                        // Every Java platform must support UTF-8, so the catch is not expected to
                        // run; if it did, faceUrls would be appended with an empty value.
                        try {
                            encodeParams = URLEncoder.encode(paramsValue, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Logger.d("wp_log_console","ActivitySDKImpl encode exception ,  e=" + e.getMessage());
                        }
                        Logger.d("wp_log_console","ActivitySDKImpl dealActivityResult after encode ,  paramsValue=" + encodeParams);
                        // Uses & when the URL already has a query string and ? otherwise; the
                        // example yields a.html?faceUrls=b.html%2Cc.html.
                        openUrl = openUrl.contains("?") ?(openUrl+"&faceUrls="+encodeParams) :(openUrl+"?faceUrls="+encodeParams);
                    }
                    Logger.d("wp_log_console","ActivitySDKImpl dealActivityResult showWebViewWithUrl ,  openUrl=" + openUrl);

                    final String url = openUrl;
                    // Display is posted to the activity's UI thread, where Android requires view
                    // work to run; an abort can still arrive between posting and execution.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Second abort check, needed because abortShowingActivityList may run
                            // after the first check passed but before this runnable executes; it
                            // also consumes the flag.
                            if (abortShowing) {
                                abortShowing = false;
                                JsCallbackDispatcher.getInstance().notifyFail(config, -508, "abort showWebViewWithUrl.");
                                Logger.e("wp_log_console","ActivitySDKImpl abort showWebViewWithUrl ");

                            } else {
                                // Success is reported only after the web view call has returned on
                                // the UI thread.
                                ActivitySDK.getInstance().showWebViewWithUrl(activity, url);
                                JsCallbackDispatcher.getInstance().notifySuccess(config);
                            }
                        }
                    });
                    // Returns so the failure report below is not also sent; the runnable reports
                    // the outcome later.
                    return;
                }
            }
            // Reached when the result list is empty or missing, or no entry had a usable URL; the
            // server's own code and message are forwarded.
            JsCallbackDispatcher.getInstance().notifyFail(config, t.getCode(), t.getMessage());
        }else {
            // Parsing gave no bean, so a fixed -502 is reported.
            JsCallbackDispatcher.getInstance().notifyFail(config,-502,"接口返回内容错误");
        }
    }

    /**
     * 根据活动类型集合获取指定活动列表
     *
     * @param context
     * @param activityTypeList       活动类型集合
     * @param listener
     */
    public void getActivityListByType(ActivityConfig config, final Activity context, List<Integer> activityTypeList,
                                      final ActivitySDK.OnActivityListByTypeListener listener) {
        // Same endpoint as openActivityListByType, but the raw reply goes to the listener instead
        // of opening a page, and the abort flag is neither read nor cleared.
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/getActivityListByType";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;

        boolean isNetAvail = NetworkUtils.isNetworkAvailable(context);
        if (!isNetAvail) {
            if (listener != null) {
                listener.onFail(-503, "无网络链接.");
            }
            return;
        }

        try {
            final String appId = SdkContext.getInstance().getAppId();
            String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;
            HashMap<String, String> params = buildParamsWithTypes(appId, context, activityTypeList);
            Logger.d("wp_log_console","ActivitySDKImpl getActivityListByType channelId="+channelId+" mediaId="+mediaId);
            RequestManager.getInstance().sendRequest(context, url, appId, sign, params,
                    true, false,channelId,mediaId, new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl getActivityListByType success=" + success + " data=" + data);
                            if (success) {
                                if (listener != null) {
                                    listener.onSuccess(data);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail(-502, "网络请求错误.");
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onFail(-502, "内部调用错误.");
            }
        }
    }

    public void showActivityListByTypesAndExtend(final ActivityConfig config, final Activity activity, final List<Integer> activityTypeList
            , Map<String,String> extendMap) {
        // Scene-aware variant of openActivityListByType: extendMap entries are sent as extra
        // parameters and can also short-circuit the request through cachedUrlPair.
        String url = DomainManager.getInstance().getActivityHost() + "/activity/mobile/getActListByTypeAndScene";
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;
        try {
            //命中缓存
            if (cachedUrlPair!=null && extendMap!=null && extendMap.size()>0 && TextUtils.isEmpty(extendMap.get("scene"))) {
                // This path runs only when a cached pair exists, extendMap is non-empty and its
                // scene value is empty or null. Key example: app id "100", an empty scene and
                // types [1, 2] give "100scene12"; a null scene is appended as the text null. The
                // type list is iterated here, so a null list throws and is reported through the
                // catch as -502.
                StringBuilder extraBuilder = new StringBuilder();
                extraBuilder.append(SdkContext.getInstance().getAppId()).append("scene").append(extendMap.get("scene"));
                for (Integer type:activityTypeList) {
                    extraBuilder.append(type);
                }
                String extra = extraBuilder.toString();
                // A hit opens the cached URL on the calling thread and reports success without a
                // network request and without touching the abort flag.
                if (TextUtils.equals(cachedUrlPair.first,extra) && !TextUtils.isEmpty(cachedUrlPair.second)) {
                    ActivitySDK.getInstance().showWebViewWithUrl(activity, cachedUrlPair.second);
                    JsCallbackDispatcher.getInstance().notifySuccess(config);
                    return;
                }
            }

            final String appId = SdkContext.getInstance().getAppId();
            String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;
            // Both the integer types and the caller's extendMap feed buildActivityParams;
            // extendMap is merged last, so its keys replace same-named common fields such as appId
            // or uid.
            HashMap<String, String> params = buildActivityParams(appId, activity, activityTypeList, extendMap);
            Logger.d("wp_log_console","ActivitySDKImpl showActivityListByTypesAndExtend channelId="+channelId+" mediaId="+mediaId+", extendParams = "+extendMap);

            // Cleared only on the network path; a cache hit above returns before reaching this
            // point.
            abortShowing = false;
            RequestManager.getInstance().sendRequest(activity, url, appId, sign, params,
                    true, false, channelId, mediaId, new ActivitySDK.OnActivityDataListener() {
                        @Override
                        public void onActivityData(boolean success, String data) {
                            Logger.d("wp_log_console","ActivitySDKImpl showActivityListByTypesAndExtend success=" + success + " data=" + data +", mAbort = " +abortShowing);

                            dealActivityResult(activity,config,data);
                        }
                    });

        } catch (Exception e) {
            JsCallbackDispatcher.getInstance().notifyFail(config, -502, "exception.getMessage() = " + e.getMessage());
            Logger.e("wp_log_console","ActivitySDKImpl showActivityListByTypesAndExtend  e=" + e.getMessage());
        }
    }

    /**
     * 预加载素材配置，并以离线缓存方式展示页面
     *
     * @param config
     * @param activity
     * @param activityTypeList 活动类型集合
     * @param extendMap 活动类型参数集合
     */
    public void cacheShowActivityByTypesAndExtend(ActivityConfig config, final Activity activity,
                                                  List<Integer> activityTypeList, Map<String, String> extendMap) {
        try {
            // The download is started asynchronously with no callback, and the preload URL is read
            // right afterwards, so the page shown does not wait for this download to finish.
            OfflinePreloader.getInstance().downloadAsync("https://event-storage.example/activities/material/prod/"+SdkContext.getInstance().getAppId()+"/boardMaterialConfig.json",null);
            String cacheUrl = OfflinePreloader.getInstance().getPreloadUrl();

            // Appends offlinecache=2 with & or ? depending on whether the preload URL already has
            // a query; a null preload URL throws here and is only logged, so nothing is shown.
            cacheUrl = cacheUrl.contains("?") ?(cacheUrl +"&"):(cacheUrl+"?");
            cacheUrl = cacheUrl+"offlinecache=2";
            ActivitySDK.getInstance().showWebViewWithUrl(activity,cacheUrl);

        } catch (Exception e) {
            Logger.e("wp_log_console","ActivitySDKImpl cacheShowActivityByTypesAndExtend  e=" + e.getMessage());
        }

    }

    /**
     * Looks up an out-of-service announcement for one game server in the app's server board
     * configuration file. An entry applies only if its board type is 3, it is marked production
     * (isProd 1), and its comma-separated server id and OS type lists match this request; an exact
     * server id match wins at once, and otherwise an entry listing server id 0 for this OS serves
     * as the all-server fallback.
     */
    public void getOutOfServiceAnnouncement(final String serverId, final ActivitySDK.IOutOfServerTipsListener listener) {
        Logger.d("getOutOfServiceAnnouncement serverId = " + serverId);
        // An empty or null server id is rejected with -501 before any network work.
        if (TextUtils.isEmpty(serverId)) {
            if (listener != null){
                listener.onFail(-501,"serverId is null.");
            }
            return;
        }
        try {
            String url = "https://event-storage.example/activities/material/prod/"+ SdkContext.getInstance().getAppId()+"/serverBoardMaterialConfig.json";
            // Fetched with ActivityApi.downloadFile instead of RequestManager, and none of the
            // signature, channel or media values are passed to it.
            ApiServiceManager.getInstance().obtainService(ActivityApi.class).downloadFile(url).enqueue(new Callback<ActivityMaterialConfigBean>() {
                @Override
                public void onResponse(Call<ActivityMaterialConfigBean> call, Response<ActivityMaterialConfigBean> response) {
                    Logger.d("getOutOfServiceAnnouncement response = " + response + ", thread = " + Thread.currentThread());
                    // Only an HTTP 200 with a non-null body is parsed; anything else, and any
                    // exception while walking the entries, ends in the -502 failure at the end.
                    if (response != null && response.code() == 200) {
                        try {
                            if (response.body() != null) {
                                ActivityMaterialConfigBean t = response.body();
                                if (t != null) {
                                    List<ActivityMaterialConfigBean.ActivityMaterialDetailBean> details = t.getDetails();
                                    boolean hasGlobalPro = false;
                                    String serverBoardContent = "";
                                    String errorContent = "";
                                    int serverStatus = 0;
                                    // A null details list makes this loop throw, which the
                                    // surrounding catch turns into the -502 failure.
                                    for (ActivityMaterialConfigBean.ActivityMaterialDetailBean bean : details){
                                        // Entries without server ids or OS types are ignored; both
                                        // lists are split on bare commas with no trimming, so "0,
                                        // 12" yields " 12", which does not equal "12".
                                        if (bean != null && bean.getServerIds() != null && !TextUtils.isEmpty(bean.getOsType())) {
                                            String[] serverIdList = bean.getServerIds().split(",");
                                            //boardType==3 && isProd==1
                                            if (bean.getBoardType() != 3 || bean.getIsProd() != 1) {
                                                // Entries that are not board type 3 in production
                                                // are skipped before any matching.
                                                continue;
                                            }
                                            // Every server id is paired with every OS type of the
                                            // entry. Example: serverId "12", entry serverIds
                                            // "0,12", osType "1,2", device OS "2": the pair 0/2
                                            // marks the all-server fallback, then 12/2 is an exact
                                            // match and reports this entry at once.
                                            for (String serverIdItem:serverIdList) {
                                                Logger.d("getOutOfServiceAnnouncement serverIdItem = " + serverIdItem);

                                                String[] osTypeList = bean.getOsType().split(",");
                                                for (String osTypeItem: osTypeList) {
                                                    Logger.d("getOutOfServiceAnnouncement osType = " + osTypeItem);
                                                    // The device's OS type number comes from ConfigAPI
                                                    // and is compared as a string.
                                                    if (TextUtils.equals(serverIdItem,serverId) &&
                                                            TextUtils.equals(ConfigAPI.getInstance().getOSTypeNum(),osTypeItem)) {
                                                        if (bean.getServerBoardInfo() != null) {
                                                            if (listener != null){
                                                                listener.onSuccess(bean.getServerBoardInfo().getServerBoardContent()
                                                                        ,bean.getServerBoardInfo().getErrorContent(),bean.getServerBoardInfo().getServerStatus());
                                                            }
                                                        } else {
                                                            if (listener != null){
                                                                // A matching entry without board info still counts
                                                                // as a hit and reports empty texts and status 0.
                                                                listener.onSuccess("","",0);
                                                            }
                                                        }
                                                        // Returning here ends the whole lookup, so an exact
                                                        // match is preferred over any all-server entry seen
                                                        // before or after it.
                                                        return;
                                                    }
                                                    //全服处理
                                                    if (TextUtils.equals("0",serverIdItem) &&
                                                            TextUtils.equals(ConfigAPI.getInstance().getOSTypeNum(),osTypeItem)) {
                                                        // Server id 0 marks an all-server entry; each later
                                                        // matching one overwrites the stored values, so the
                                                        // last such entry in the file wins. One without
                                                        // board info sets the flag but leaves the stored
                                                        // values as they were, starting from empty texts and
                                                        // status 0.
                                                        hasGlobalPro = true;
                                                        if (bean.getServerBoardInfo() != null) {
                                                            serverBoardContent = bean.getServerBoardInfo().getServerBoardContent();
                                                            errorContent = bean.getServerBoardInfo().getErrorContent();
                                                            serverStatus = bean.getServerBoardInfo().getServerStatus();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The fallback is reported only after all entries were scanned
                                    // without an exact match.
                                    if (hasGlobalPro) {
                                        if (listener != null){
                                            listener.onSuccess(serverBoardContent,errorContent,serverStatus);
                                        }
                                        return;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            Logger.d("getOutOfServiceAnnouncement Exception = " + e.getMessage());
                        }
                    }
                    // Reached for a non-200 response, a null body, a thrown exception, or no
                    // matching entry at all; all of these share -502.
                    if (listener != null){
                        listener.onFail(-502, "response is wrong. response = " + response);
                    }
                }

                @Override
                public void onFailure(Call<ActivityMaterialConfigBean> call, Throwable e) {
                    Logger.d("getOutOfServiceAnnouncement throwable = " + e.getMessage());
                    if (listener != null) {
                        // Transport failures use -503, which separates them from bad or unmatched
                        // content.
                        listener.onFail(-503, "url request onError throwable = " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                // -502 here means the request could not be created or queued.
                listener.onFail(-502, "inner exception. e = " + e.getMessage());
            }
        }

    }

    /**
     * Returns the action ids of production material entries for the given app whose OS type list
     * includes this device's OS type number. Only activity type "8" is supported: the list must
     * contain it, otherwise -501 is returned without a request.
     */
    public void getArticleMaterialActIdListWithAppId(String appId, List<String> activityTypeList, final ActivitySDK.OnGetArticleMaterialActIdListListener listener) {

        Logger.d("getArticleMaterialActIdListWithAppId appId = " + appId + ", activityTypeList = " + activityTypeList);
        if (TextUtils.isEmpty(appId)) {
            if (listener != null){
                listener.onFail(-501,"appId is null.");
            }
            return;
        }

        // aType and checkExist are set together when "8" is found, so the test below comes down to
        // whether the list contained "8"; a null or empty list gives -501.
        String aType = "";
        boolean checkExist = false;
        if (activityTypeList != null && activityTypeList.size()>0) {
            for (String s:activityTypeList){
                Logger.d("getArticleMaterialActIdListWithAppId activityType = " + s);
                if (TextUtils.equals("8",s)) {
                    checkExist = true;
                    aType = "8";
                    break;
                }
            }
        }
        try {
            if (checkExist && TextUtils.equals("8",aType)) {
                // Unlike the other material lookups, the app id in the path comes from the
                // argument, not from SdkContext.
                String url = "https://event-storage.example/activities/material/prod/"+appId+"/boardMaterialConfig.json";
                ApiServiceManager.getInstance().obtainService(ActivityApi.class).downloadFile(url).enqueue(new Callback<ActivityMaterialConfigBean>() {
                    @Override
                    public void onResponse(Call<ActivityMaterialConfigBean> call, Response<ActivityMaterialConfigBean> response) {
                        Logger.d("getArticleMaterialActIdListWithAppId response = " + response + ", thread = " + Thread.currentThread());
                        if (response != null && response.code() == 200) {
                            try {
                                if (response.body() != null) {
                                    ActivityMaterialConfigBean t = response.body();
                                    List<ActivityMaterialConfigBean.ActivityMaterialDetailBean> details = t.getDetails();

                                    // Ids are collected in file order, one per matching OS type
                                    // item; an empty list is still reported as success.
                                    List<String> strList = new ArrayList<>();
                                    for (ActivityMaterialConfigBean.ActivityMaterialDetailBean bean : details){
                                        // A null entry throws on this call and ends in the -502
                                        // failure.
                                        if (!TextUtils.isEmpty(bean.getOsType())) {
                                            String[] osTypeList = bean.getOsType().split(",");
                                            // Non-production entries are skipped; board type and
                                            // server ids play no part in this list.
                                            if (bean.getIsProd() != 1) {
                                                continue;
                                            }
                                            for (String osTypeItem: osTypeList) {
                                                Logger.d("getArticleMaterialActIdListWithAppId osType = " + osTypeItem);
                                                if (TextUtils.equals(ConfigAPI.getInstance().getOSTypeNum(),osTypeItem)) {
                                                    strList.add(bean.getActId());
                                                }
                                            }
                                        }
                                    }

                                    // Success returns directly; the -502 below is reached only for
                                    // a non-200 response, a null body or an exception.
                                    if (listener != null){
                                        listener.onSuccess(strList);
                                    }
                                    return;
                                }

                            } catch (Exception e) {
                                Logger.d("getArticleMaterialActIdListWithAppId Exception = " + e.getMessage());
                            }
                        }

                        if (listener != null){
                            listener.onFail(-502, "response is wrong. response = " + response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityMaterialConfigBean> call, Throwable e) {
                        if (listener != null) {
                            listener.onFail(-503, "url request onError throwable = " + e.getMessage());
                        }
                    }
                });
            } else {
                if (listener != null){
                    listener.onFail(-501, "not support this activityTypeList. activityTypeList = " + activityTypeList);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(-502, "inner exception. e = " + e.getMessage());
            }
        }
    }

    /**
     * Reports whether at least one production material entry has an action id that is not in the
     * set from ActivityIdUtil.getActIdsList and lists this device's OS type. Same "8"-only gate as
     * getArticleMaterialActIdListWithAppId, but the app id comes from SdkContext.
     */
    public void getActivityMaterialActIdExist(List<String> activityTypeList, final ActivitySDK.OnGetArticleMaterialStatusListListener listener) {

        Logger.d("getActivityMaterialActIdExist  activityTypeList = " + activityTypeList);
        String aType = "";
        boolean checkExist = false;
        if (activityTypeList != null && activityTypeList.size()>0) {
            for (String s:activityTypeList){
                Logger.d("getActivityMaterialActIdExist activityType = " + s);
                if (TextUtils.equals("8",s)) {
                    checkExist = true;
                    aType = "8";
                    break;
                }
            }
        }
        try {
            if (checkExist && TextUtils.equals("8",aType)) {
                String appId = SdkContext.getInstance().getAppId();
                String url = "https://event-storage.example/activities/material/prod/"+appId+"/boardMaterialConfig.json";
                ApiServiceManager.getInstance().obtainService(ActivityApi.class).downloadFile(url).enqueue(new Callback<ActivityMaterialConfigBean>() {
                    @Override
                    public void onResponse(Call<ActivityMaterialConfigBean> call, Response<ActivityMaterialConfigBean> response) {
                        Logger.d("getArticleMaterialActIdListWithAppId response = " + response + ", thread = " + Thread.currentThread());
                        if (response != null && response.code() == 200) {
                            Logger.d("getActivityMaterialActIdExist");
                            try {
                                if (response.body() != null) {
                                    ActivityMaterialConfigBean t = response.body();
                                    // The id set is loaded only when there are entries; with no
                                    // entries the answer is false.
                                    HashSet<Integer> aidSet = null;
                                    //默认没有需要弹出活动
                                    boolean exist = false;
                                    if (t.getDetails() != null && t.getDetails().size()>0) {
                                        // Loaded with the application context held by SdkContext;
                                        // a null set would make the contains check throw and end
                                        // in -502.
                                        aidSet = ActivityIdUtil.getActIdsList(SdkContext.getInstance().getAppContext());
                                        for (ActivityMaterialConfigBean.ActivityMaterialDetailBean bean : t.getDetails()) {
                                            Logger.d("getActivityMaterialActIdExist detail = " + bean);
                                            if (!TextUtils.isEmpty(bean.getOsType())) {
                                                String[] osTypeList = bean.getOsType().split(",");
                                                // Non-production entries are skipped before their
                                                // action id is parsed, so only production entries
                                                // need numeric ids.
                                                if (bean.getIsProd() != 1) {
                                                    continue;
                                                }
                                                int curId = 0;
                                                // The action id must parse as an int to be compared
                                                // with the id set; one unparsable production id
                                                // fails the whole call with -502, even if a later
                                                // entry would have qualified.
                                                try {
                                                    curId = Integer.parseInt(bean.getActId());
                                                    Logger.d("getActivityMaterialActIdExist configBean actId = " + curId);
                                                } catch (Exception e) {
                                                    //actId 格式错误
                                                    if (listener != null) {
                                                        listener.onFail(-502, "wrong actId type.");
                                                    }
                                                    return;
                                                }
                                                // Ids already in the set are skipped. The length
                                                // check covers an OS type made only of commas:
                                                // ",".split(",") returns an empty array because
                                                // trailing empty strings are removed.
                                                if (aidSet.contains(curId) || osTypeList.length <= 0) {
                                                    continue;
                                                }
                                                // The first OS type equal to this device's number
                                                // sets exist, and the two breaks stop both loops, so
                                                // the scan ends at the first qualifying entry.
                                                for (String osTypeItem : osTypeList) {
                                                    Logger.d("getActivityMaterialActIdExist osType = " + osTypeItem);
                                                    if (TextUtils.equals(ConfigAPI.getInstance().getOSTypeNum(), osTypeItem)) {
                                                        //当前id 在本地未找到，且当前系统有配置，弹出
                                                        exist = true;
                                                        break;
                                                    }
                                                }
                                                if (exist) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Success carries the boolean even when it is false; failures
                                    // come only from transport errors, bad responses and
                                    // unparsable ids.
                                    if (listener != null){
                                        listener.onSuccess(exist);
                                    }
                                    return;
                                }

                            } catch (Exception e) {
                                Logger.d("getActivityMaterialActIdExist Exception = " + e.getMessage());
                            }
                        }

                        if (listener != null){
                            listener.onFail(-502, "response is wrong. response = " + response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityMaterialConfigBean> call, Throwable e) {
                        if (listener != null) {
                            listener.onFail(-503, "url request onError throwable = " + e.getMessage());
                        }
                    }
                });
            } else {
                if (listener != null){
                    listener.onFail(-501, "not support this activityTypeList. activityTypeList = " + activityTypeList);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(-502, "inner exception. e = " + e.getMessage());
            }
        }
    }


    /**
     * Common and player parameters with no activity types and no caller extras.
     */
    private static HashMap<String, String> buildParams(String appId,Context context) {
        HashMap<String, String> params = buildParamsWithTypes(appId, context, null);
        return params;
    }

    /**
     * Passes a fresh empty map as extras, so only the common and player fields plus the optional
     * activityType are produced.
     */
    private static HashMap<String,String> buildParamsWithTypes(String appId,
                                                      Context context,List<Integer> activityTypeList) {
        HashMap<String, String> params = buildActivityParams(appId,context,activityTypeList,new HashMap<String, String>());
        return params;
    }

    /**
     * Builds every request's parameter map in a fixed order: app id fields, optional activityType,
     * sdkId, player fields from GameUserInfoHolder, then the caller's extras, which are put last
     * and so override any earlier key. A new map is returned each call, and the caller's extendMap
     * is only read.
     */
    private static HashMap<String, String> buildActivityParams(String appId,
                                                               Context context,List<Integer> activityTypeList,Map<String,String> extendMap) {
        HashMap<String, String> params = new HashMap<String, String>();
        // For app id "100" this gives signAppId "100@1"; a null app id becomes "null@1" by string
        // concatenation, while appId itself is stored as null.
        params.put("signAppId", appId+"@1");
        params.put("appId", appId);
        StringBuilder sb = new StringBuilder();
        // Integer types are joined with commas, so [3, 5] gives activityType "3,5"; a null or
        // empty list leaves the key out.
        if (activityTypeList != null && activityTypeList.size() >0) {
            for(int i=0;i<activityTypeList.size();i++){
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(activityTypeList.get(i));
            }
            params.put("activityType", sb.toString());
        }

        params.put("sdkId", "1");//固定1

        // Player info is read on every request, so changes to the held user info apply to the next
        // request; without user info none of the player keys are added.
        GameUserInfo gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        if (gameUserInfo != null) {
            Logger.d("generateActivityListParams gameUserInfo=" + gameUserInfo.toString());
            try {
                // Identity fields become top-level parameters and are added only when non-empty;
                // serverId is filled from getServiceId.
                if (!TextUtils.isEmpty(gameUserInfo.getUid())) {
                    params.put("uid", gameUserInfo.getUid());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getServiceId())) {
                    params.put("serverId", gameUserInfo.getServiceId());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getRoleId())) {
                    params.put("roleId", gameUserInfo.getRoleId());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getToken())) {
                    params.put("token", gameUserInfo.getToken());
                }
                // Profile attributes are packed into one JSON object sent as the string parameter
                // extendMap; with no attributes it is still sent, as {}.
                JSONObject jo = new JSONObject();

                if (!TextUtils.isEmpty(gameUserInfo.getRoleLevel())) {
                    jo.put("roleLevel", gameUserInfo.getRoleLevel());
                }

                if (!TextUtils.isEmpty(gameUserInfo.getRoleVip())) {
                    jo.put("roleVipLevel", gameUserInfo.getRoleVip());
                }

                if (!TextUtils.isEmpty(gameUserInfo.getGender())) {
                    jo.put("gender", gameUserInfo.getGender());
                }

                if (!TextUtils.isEmpty(gameUserInfo.getOccupation())) {
                    jo.put("occupation", gameUserInfo.getOccupation());
                }

                if (!TextUtils.isEmpty(gameUserInfo.getUserCharge())) {
                    jo.put("userCharge", gameUserInfo.getUserCharge());
                }

                if (!TextUtils.isEmpty(gameUserInfo.getOfflineDuration())) {
                    jo.put("offlineDuration", gameUserInfo.getOfflineDuration());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getSect())) {
                    jo.put("sect", gameUserInfo.getSect());
                }
                //额外数据
                if (gameUserInfo.getExtendMap() != null && gameUserInfo.getExtendMap().size() >0) {
                    // The player's extra map entries go into the same JSON object after the fixed
                    // attributes, so a key such as roleLevel there replaces the value set above.
                    Iterator<String> it = gameUserInfo.getExtendMap().keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        jo.put(key,gameUserInfo.getExtendMap().get(key));
                    }
                }

                //添加对应的值
                params.put("extendMap", jo.toString());
            } catch (Exception e) {
                // A failure while filling the JSON is only printed; top-level fields already put
                // stay in the map, and extendMap is absent if the failure came before it was put.
                e.printStackTrace();
            }
        }

        if (extendMap != null && extendMap.size()> 0) {
            params.putAll(extendMap);
        }
        return params;
    }

    /**
     * 将活动类型集合拼接为activityType参数
     * @param activityTypeList 活动类型集合
     */
    private static HashMap<String, String> buildActivityTypeParams(List<String> activityTypeList) {
        // Same comma join as buildActivityParams but for string types, returned as a one-entry map
        // to be passed as extras; null or empty input gives an empty map, so no activityType is
        // sent.
        HashMap<String, String> typeMap = new HashMap<String, String>();
        if (activityTypeList != null && activityTypeList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < activityTypeList.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(activityTypeList.get(i));
            }
            typeMap.put("activityType",sb.toString());

        }
        return typeMap;
    }

    /**
     * Like getActivityData, but merges the common and player parameters into the caller's map
     * before sending. The caller's map is changed in place, and because the built values are put
     * over it, any caller value under keys such as appId, uid or sdkId is replaced.
     */
    public void getActivityDataWithGameUserInfo(ActivityConfig config, final Context context, final String url, final String appId,
                                final HashMap<String, String> params, final boolean async, final boolean multipart,
                                final ActivitySDK.OnActivityDataListener listener) {
        final String channelId = config!=null ?config.mChannelId :null;
        final String mediaId = config!=null ?config.mMediaId :null;
        final String sign =  config!=null&&config.mSignatureInfo!=null ?config.mSignatureInfo.get(appId) :null;

        try {
            Logger.d("wp_log_console","ActivitySDKImpl getActivityDataWithGameUserInfo channelId="+channelId+" mediaId="+mediaId);
            // A null params map throws here and is reported as success=false with empty data.
            params.putAll(buildParams(appId,context));
            RequestManager.getInstance().sendRequest(context, url, appId, sign, params,
                    async, multipart,channelId,mediaId, listener);
        } catch (Exception e) {
            Logger.e("wp_log_console","ActivitySDKImpl getActivityDataWithGameUserInfo e =" + e.getMessage());
            if (listener != null){
                listener.onActivityData(false,"");
            }
        }
    }

}
