package com.tortatix.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortatix.activity.bean.open.ActivityWebViewConfig;
import com.tortatix.activity.bean.open.AlbumEditorInfo;
import com.tortatix.activity.bean.open.DeeplinkBean;
import com.tortatix.activity.bean.open.SocialForumShareImgInfo;
import com.tortatix.activity.chat.ChatApi;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.open.sub.AlbumAPI;
import com.tortatix.activity.open.sub.AudioAPI;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.open.sub.CosAPI;
import com.tortatix.activity.open.sub.MomentAPI;
import com.tortatix.activity.open.sub.VoiceAPI;
import com.tortatix.activity.video.live.LiveShowConfig;
import com.tortatix.activity.video.vod.IVodShowListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public entry point of the activity SDK. It covers setup, web views, activity lists, JS bridging,
 * media, permissions and album saving, so one implementation owns all of these features.
 */
public interface IActivity {

    /**
     * init the sdk.
     *
     * @param config config file.
     */
    void init(Context context, ActivityConfig config);

    /**
     * 该接口为废接口，不建议使用。
     */
    @Deprecated
    void init(ActivityConfig config);

    /**
     * get Common Activity config file.
     *
     * @return the config file.
     */
    ActivityConfig getActivityConfig();

    /**
     * Counterpart to init. Call it when the SDK is no longer needed.
     */
    void release();

    /**
     * get the sdk version.
     *
     * @return the sdk version.
     */
    String sdkVersion();


    /**
     * 变更横竖屏与native页的渲染方向
     */
    void setScreenOrientation(int orientation);

    /**
     * Registers a host-supplied WebView and its client as the UniWebView. bindUniWebViewToBridge
     * is the separate step that attaches it to the JS bridge.
     */
    void setUniWebView(WebView webView, WebViewClient webViewClient);

    void bindUniWebViewToBridge();

    /**
     * Runs the named function on the web view with the given id. The boolean reports whether the
     * action was executed.
     */
    boolean executeWebViewAction(final String webViewId, final String functionName);


    /**
     * The isNail flag is passed through unchanged to the permanent web view.
     */
    void openPermanentWebView(Activity activity, boolean isNail);

    /**
     * close UniWebView.
     */
    void closeUniWebView(WebView webView);


    void getActivityList(Context context, String appId, ActivitySDK.OnActivityListListener listener);

    /**
     * 获取传入activity与周边所有联动的活动
     * 自动处理跳转与缓存，自带联动列表
     */
    void getActivityListByTypes(Activity activity, List<Integer> types, ActivitySDK.OnActivityListByTypeListener listener);

    /**
     * 获取传入activity与周边所有联动的活动
     * 自动处理跳转与缓存  自带联动列表
     */
    void showActivityListByTypes(Activity activity, List<Integer> types, ActivitySDK.OnShowActivityListByTypeListener listener);

    /**
     * 获取传入activity与周边所有联动的活动
     * 自动处理跳转与缓存  自带联动列表与透传信息
     *
     * @param extend param: 透传信息，需要时，取出用于接口操作
     */
    void showActivityListByTypesAndExtend(Activity activity, List<Integer> types, Map<String, String> extend, ActivitySDK.OnShowActivityListByTypeListener listener);

    /**
     * pre executes,activity forbid to  show
     */
    void cacheActivityListByTypesAndExtend(Activity activity, List<Integer> types, Map<String, String> extend);


    /**
     * @param types 活动的角标类型
     */
    void getActivityAwardsList(Activity activity, List<Integer> types, ActivitySDK.OnActivityAwardsListListener listener);


    /**
     * 从服务器获取关于活动状态的配置文件
     * 用于初始化红点信息
     */
    void getActivityAwardsStatusWithType(Context activityContext, List<String> types, ActivitySDK.OnActivityDataListener listener);

    /**
     * Reports its result through the listener rather than a return value, like the other awards
     * calls.
     */
    void receiveActivityAwardsWithId(Context activityContext, String awardId, ActivitySDK.OnActivityDataListener listener);


    /**
     * Takes a list of hosts whose HTML resources are fetched ahead of use.
     */
    void preDownloadHtmlResource(Context context, List<String> hostArr);

    /**
     * Permission queries, requests and settings jumps all use the same integer type code.
     */
    int checkPermissionStatus(Activity activity, int type);

    void requestPermission(Activity activity, int type, ActivitySDK.IRequestPermissionListener listener);

    void jumpToPermissionSetting(Activity activity);


    /**
     * notify js  method.
     *
     * @param jsMethod js's method.
     */
    void nativeToJs(String jsMethod);

    /**
     * notify js  method.
     *
     * @param jsMethod js's method.
     */

    void nativeToJs(String jsMethod, ActivitySDK.OnJsResponseListener onJsResponseListener);

    /**
     * @param jsMethod js's method.
     * @param data     data.
     */
    @Deprecated
    void nativeToJs(String jsMethod, String data);


    /**
     * @param method js's method.
     * @param params 通知js附带的数据
     */
    void nativeToJsUseJSON(String method, HashMap<String, Object> params);

    /**
     * @param jsMethod js's method.
     * @param data     data.
     */
    void nativeToJsWithWebViewId(String webViewId, String jsMethod, HashMap<String, Object> data);


    void setLiveShowMute(Boolean isMute);

    /**
     * get the AlbumAPI provider.
     *
     * @return the AlbumAPI provider.
     */
    AlbumAPI albumAPI();

    /**
     * get the moment API provider.
     *
     * @return the moment API provider.
     */
    MomentAPI momentAPI();

    /**
     * get the chat API provider.
     *
     * @return the chat API provider.
     */
    ChatApi chatAPI();

    /**
     * get the Audio API provider.
     *
     * @return the Audio API provider.
     */
    AudioAPI audioAPI();

    /**
     * get the voice API provider.
     *
     * @return the voice API provider.
     */
    VoiceAPI voiceAPI();

    /**
     * get the config API provider.
     *
     * @return the config API provider.
     */
    ConfigAPI configAPI();

    /**
     * get the COS API provider.
     *
     * @return the COS API provider.
     */
    CosAPI cosAPI();


    /**
     * 获取各个联动对应需要获取的角标与活动数。
     */
    void getActivityMaterialActIdExist(List<String> actIds, ActivitySDK.OnGetArticleMaterialStatusListListener gListener);

    /**
     * 获取各个联动对应所需的各子活动联动的活动信息
     */
    void getArticleMaterialActIdListWithAppId(String appId, List<String> actIds, ActivitySDK.OnGetArticleMaterialActIdListListener gListener);


    /**
     * 跳转到活动界面
     */
    void openDeeplinkUrl(final Activity activity, DeeplinkBean mDeeplinkBean, final ActivitySDK.IOpenDeeplinkUrlListener openDeeplinkUrlListener);


    /**
     * Pass either imgBytes or filePath. The save needs a granted permission first. A denial
     * reports -504 without saving, and a failed save reports -502 on the main thread.
     */
    void saveImageToPhotoAlbum(Activity activity, byte[] imgBytes, String filePath, ActivitySDK.ISaveAlbumPhotoListener listener);

    /**
     * 显示编辑功能的 图片广告编辑功能。
     */

    void openImageEditWithImageData(final Activity activity, final AlbumEditorInfo albumEditorInfo, final ActivitySDK.IImageEditorListener iOpenAlbumEditorOrShareSheetListener);


    /**
     * Looks up the out-of-service notice for the given appId and delivers it through the listener.
     */
    void getOutOfServiceAnnouncement(String appId, ActivitySDK.IOutOfServerTipsListener listener);


    /**
     * isCache and isDifferentBook are forwarded unchanged. The WithGameUserInfo variant below has
     * the same signature.
     */
    void getActivityData(Context activityContext, String dataUrl, String actId, HashMap<String, String> actMap, boolean isCache, boolean isDifferentBook, ActivitySDK.OnActivityDataListener listener);

    void getActivityDataWithGameUserInfo(Context activityContext, String dataUrl, String actId, HashMap<String, String> actMap, boolean isCache, boolean isDifferentBook, ActivitySDK.OnActivityDataListener listener);


    /**
     * 社区动态json 列表获取
     */
    void getSocialForumData(Context activityContext, String dataUrl, String topicId, HashMap<String, String> forumMap, boolean isCache, ActivitySDK.OnActivityDataListener listener);

    /**
     * 中台 设置角色信息。
     */
    void setGameUserInfo(Context context, GameUserInfo gameInfo);

    /**
     * shopInfo and passCode are verified together, and the outcome goes to the OnRedeemListener.
     */
    void redeemCodeVerify(Context activityContext, String shopInfo, String passCode, ActivitySDK.OnRedeemListener listener);

    /**
     * 活动中台查询角色时，使用此接口查询。
     */
    void getRolesWithServerId(Context activityContext, String tapId, String shopId, String extraInfoJsonString, ActivitySDK.OnRolesListener listener);


    /**
     * Plays the video at the given path. The listener receives player events, and closeVideoPlayer
     * ends playback.
     */
    void playVideoWithPath(Activity mActivity, String videoPath, IVodShowListener iVodShowListener);

    void closeVideoPlayer();

    /**
     * The live view is driven by LiveShowConfig. Visibility and audio are then controlled by the
     * show, hide, close and resume methods below.
     */
    void openLiveShowView(Activity activity, LiveShowConfig liveShowConfig);
    /**
     * 打开临时的Live 窗体 功能。
     */

    void openCommonLiveShowView(Activity mActivity, String realLiveId);


    /**
     * 打开临时的Live 窗体 功能。
     */

    void openPortraitLiveShowView(Activity mActivity, String realLiveId);

    /**
     * 隐藏的时候 需要保留音频声音，只需要调用这个Hide方法呀。
     */

    void hideLiveShowViewAndKeepAudio();

    /**
     * Fetches activity details for the url and topicId asynchronously through the listener.
     */
    void getActivityDetail(final Context context, String url, String topicId, final ActivitySDK.OnActivityDetailListener listener);


    void showLiveShowView();

    void hideLiveShowView();

    void closeLiveShowView();

    void resumeLiveShowAudio();

    /**
     * Clips a graphic for sharedUrl and shares it to the social forum. The outcome goes to the
     * listener.
     */
    void graphicClippingAndShareSocialForumWithUrl(Activity activity, String sharedUrl, SocialForumShareImgInfo socialForumShareImgInfo, ActivitySDK.IOnOpenShareCommunityWithUrlListener iOnOpenShareCommunityWithUrlListener);


    /**
     * Two separate listeners are used: one fires when the web view closes and one when the survey
     * finishes.
     */
    void showSurveyConfig(final Activity activity, ActivityWebViewConfig activityWebViewConfig, ActivitySDK.OnWebCloseListener onWebCloseListener, ActivitySDK.OnSurveyFinishListener onSurveyFinishListener);

    void showSurveyUrl(Activity activity, String survey, ActivitySDK.OnWebCloseListener onWebCloseListener, ActivitySDK.OnSurveyFinishListener listener);


    void openCommonLiveShowViewWithConfig(Activity activity, ActivityWebViewConfig activityWebViewConfig);

    void showWebViewWithUrl(Activity activity, String url);

    void showWebViewWithConfig(Activity activity, ActivityWebViewConfig activityWebViewConfig);

    /**
     * Stops an activity list that is currently being shown.
     */
    void abortShowingActivityList();


    /**
     * Closes only the web view with this id. close() below takes no id.
     */
    void closeWithWebViewId(String webViewId);

    void close();
}
