/*
 * Defines what a screen hosting the web content must supply to the SDK: the current activity,
 * fragment, window and browser widget, and whether the screen adapts to display cutouts. It also
 * takes native requests from the page side: chat-page render results, left picture width,
 * attaching and closing live and on-demand players, showing or hiding the web view, audio playback
 * and the image preview list. The interface only declares these calls; it sets no order in which
 * they must be made.
 */
package com.tortatix.activity;

import android.app.Activity;
import android.app.Fragment;
import android.view.Window;
import android.widget.RelativeLayout;

import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.ImageBrowserInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.player.widget.WMLivePlayer;
import com.tortatix.activity.player.widget.WMVodPlayer;
import com.tortatix.activity.widget.Brower;
import com.tortatix.jsbridge.JsCallback;

public interface ActivityViewHost {

    Activity getCurrentActivity();

    Fragment getCurrentFragment();

    Window getCurrentWindow();

    Brower getBrower();

    /**
     * Called once the customer-service chat page has rendered, with details of that render.
     */
    void renderCustomerServicePageComplete(ChatPageRenderInfo chatPageRenderInfo);

    /**
     * 设置聊天页左侧图片宽度
     * 用于调整渲染图片框的宽度
     */
    void setChatPageLeftPicWidth(PicWidthInfo picWidthInfo);

    int getChatPageLeftPicWidth();

    void close();

    /**
     * set live player to native.
     *
     * @param rlLayoutParams view's LayoutParams.
     * @return true:success ,false:not find container.
     */
    boolean setLivePlayer(WMLivePlayer wmLivePlayer, LiveInfo liveInfo, RelativeLayout.LayoutParams rlLayoutParams);

    /**
     * set vod player to native.
     *
     * @param rlLayoutParams view's LayoutParams.
     * @return true:success ,false:not find container.
     */
    boolean setVodPlayer(WMVodPlayer wmVodPlayer, VodInfo vodIinfo, RelativeLayout.LayoutParams rlLayoutParams);

    int getKeyboardInputHeight();

    void closeVodPlayer();

    void closeLivePlayer();

    String getWebViewId();

    void hideWebView();

    void showWebView();


    void setClosingNotice(boolean closeNotice);


    /**
     * The callback goes along with the audio info so the implementation can report through it;
     * customStopPlayingAudio is the matching call to stop.
     */
    void customPlayAudioFile(AudioFileInfo audioInfo, JsCallback playAudioCallback);

    void customStopPlayingAudio();


    /**
     * Returns a boolean; the interface itself does not say what true or false means.
     */
    boolean setPreViewList(ImageBrowserInfo imgBrowserInfo);


    boolean isCurrentCutOutAdapt();
    ActivityConfig getConfig();

}
