/*
 * Shows a one-time user-agreement consent dialog and reports the user's choice through
 * IUserTermListener. openUserTerm first resolves a channel id: getResourceAsStream reads a JSON
 * resource, getChannelName takes its sdkName, and CHANNEL_NAME_ID_MAP turns that into a number. It
 * then answers at once from the static mAgree flag or the SharedPreferences flag, or it picks HTML
 * with getContentPartByChannel and builds the dialog in showUserTermDialog. The singleton's fields
 * carry state between calls, because the button and dismiss listeners read mChannelId,
 * mNeedShowSecond and mAutoDismiss long after openUserTerm returns. Agreement is recorded before
 * the dialog is dismissed, so the dismiss listener can tell acceptance from refusal.
 */
package com.brimemex.tzyxmznew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.GsonBuilder;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.brimemex.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Holds the first-page user agreement HTML, one constant per channel (bilibili, Douyu, Huya), with
 * the numeric suffixes kept as they stand. Each string is a complete body fragment that ends with
 * the consent line naming the "同意" button, so any change to the consent wording belongs inside the
 * string. The texts are not identical: the bilibili version asks for ID number and name for
 * real-name verification, while the other two say identity information, and each links its own
 * channel's terms. Editing one channel therefore does not update the others. The constants are
 * private, so nothing outside this class can read them. Quotes inside the HTML must stay escaped
 * as \" and the trailing "\n" kept on each line, or the Java literal breaks. Indentation comes
 * from six &nbsp; entities rather than CSS. Links open with target="_blank", and the non-standard
 * t attribute carries a link title in the channel-specific links.
 */
public class UserTermManager {
    //用户协议首页内容 bilibili
    private static final String USER_TERM_CONTENT_FIRST_BILIBILI_123 =
            "<body>\n" +
                    "<!-- 温馨提示2-1 -->\n" +
                    "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用星辰互娱游戏服务！<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>星辰互娱用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>星辰互娱游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册星辰互娱游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份证号码和姓名以满足实名认证要求。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;如您通过bilibili渠道登录和使用我们的手游服务时，bilibili渠道SDK通过我们的服务所收集的个人信息可以参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"星辰互娱渠道方信息收集与分享情况表\">这里</a></u>，并适用bilibili<u><a href=\"https://game.bilibili.com/yhxy/\" target=\"_blank\" t=\"哔哩哔哩游戏中心用户协议\">游戏中心用户协议</a></u>、<u><a href=\"https://www.bilibili.com/blackboard/privacy-h5.html\" target=\"_blank\" t=\"哔哩哔哩隐私政策\">隐私政策</a></u>。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                    "</body>";

    //用户协议首页内容 斗鱼
    private static final String USER_TERM_CONTENT_FIRST_DOUYU_126 =
            "<body>\n" +
                    "<!-- 温馨提示2-1 -->\n" +
                    "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用星辰互娱游戏服务！<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>星辰互娱游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>星辰互娱游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册星辰互娱游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过斗鱼渠道使用我们的服务，斗鱼SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"星辰互娱渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"https://www.douyu.com/cms/ptgz/202007/31/16102.shtml\" target=\"_blank\" t=\"斗鱼用户注册协议\">斗鱼用户注册协议</a></u>》、《<u><a href=\"https://www.douyu.com/cms/ptgz/202008/06/16154.shtml\" target=\"_blank\" t=\"斗鱼隐私权协议\">斗鱼隐私权协议</a></u>》。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                    "</body>";

    //用户协议首页内容 虎牙
    private static final String USER_TERM_CONTENT_FIRST_HUYA_166 =
            "<body>\n" +
                    "<!-- 温馨提示2-1 -->\n" +
                    "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用星辰互娱游戏服务！<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>星辰互娱游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>星辰互娱游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册星辰互娱游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过虎牙渠道使用我们的服务，虎牙联运SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"星辰互娱渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://hd.huya.com/huyaDIYzt/6811/pc/index.html#diySetTab=1\" target=\"_blank\" t=\"虎牙游戏联运SDK隐私政策\">虎牙游戏联运SDK隐私政策</a></u>。<br/>\n" +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                    "</body>";

    /**
     * Callback for the consent outcome. agree() fires on a button acceptance, on a stored or
     * in-process earlier acceptance, and when building the dialog throws an Exception. disagree()
     * fires only from the dismiss listener, when the dialog closes without acceptance and was not
     * replaced by a newer one.
     */
    public interface IUserTermListener {
        void agree();

        void disagree();
    }

    /**
     * Tracks the two-step agree flow. While true, the next agree press swaps in the second notice
     * instead of accepting. openUserTerm resets it to true, and so does the disagree button.
     */
    private boolean mNeedShowSecond = true;
    /**
     * Only written to the log. The preference key that stores consent is a fixed string, so
     * changing this value does not make users who already agreed see the dialog again.
     */
    private static final String USER_TERM_VERSION_NAME = "USER_TERM_VERSION_NAME_1.10";
    private static final String USER_TERM_CONTENT_FIRST_TT_78 = "<body>\n" +
            "<!-- 温馨提示2-1 -->\n" +
            "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用星辰互动游戏服务！<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://safestatic.studio.example/www/contract.html\" target=\"_blank\"><u>星辰互动游戏用户协议</u></a>》《<a href=\"https://safestatic.studio.example/www/privacy.html\" target=\"_blank\"><u>星辰互动游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册星辰互动游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过TT玩加渠道使用我们的服务，TT玩加SDK所收集的您的个人信息参见<u><a href=\"https://safestatic.studio.example/www/channelprivacy.html\" target=\"_blank\" t=\"星辰互动渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"http://tg.ttwanjia.com/tt/yisi20210316.html\" target=\"_blank\" t=\"TT玩加隐私保护指引\">TT玩加隐私保护指引</a></u>》。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
            "</body>";
    private static final String USER_TERM_CONTENT_FIRST_XIAOMI_6 = "<body>\n" +
            "<!-- 温馨提示2-1 -->\n" +
            "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用星辰互动游戏服务！<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://safestatic.studio.example/www/contract.html\" target=\"_blank\"><u>星辰互动游戏用户协议</u></a>》《<a href=\"https://safestatic.studio.example/www/privacy.html\" target=\"_blank\"><u>星辰互动游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册星辰互动游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过小米渠道使用我们的服务，小米SDK所收集的您的个人信息参见<u><a href=\"https://safestatic.studio.example/www/channelprivacy.html\" target=\"_blank\" t=\"星辰互动渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"https://privacy.mi.com/xiaomigame-sdk/zh_CN/\" target=\"_blank\" t=\"小米游戏服务隐私政策\">小米游戏服务隐私政策</a></u>》。<br/>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
            "</body>";
    private final static String USER_TERM_CONTENT_FIRST_YXFJH_154 = "<body> " +
            "<!-- 温馨提示1-0 --> " +
            "<p>欢迎您使用安久科技的服务！我们将按照 《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=8d9d27f9-aff5-4598-8272-5376a0989982\" target=\"_blank\" t=\"安久科技用户协议</\">安久科技用户协议</a>》向您提供服务，并按照《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=adc2d417-0701-4f28-9e43-648c91a6042d\" target=\"_blank\" t=\"安久科技个人信息保护政策\">安久科技个人信息保护政策</a>》与《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=f75bfedc-931f-4d46-906d-bd80e297c75a\" target=\"_blank\" t=\"安久科技儿童个人信息保护指引\">安久科技儿童个人信息保护指引</a>》收集和处理您的个人信息。</p> " +
            "<p><b><u>请您仔细阅读并充分理解上述协议，尤其以粗体字进行标注的条款。</u></b></p> " +
            "<p><b>点击“同意”表示您已理解并接受：</b></p> " +
            "<p>" +
            "《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=8d9d27f9-aff5-4598-8272-5376a0989982\" target=\"_blank\" t=\"安久科技用户协议\">安久科技用户协议</a>》 " +
            "《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=adc2d417-0701-4f28-9e43-648c91a6042d\" target=\"_blank\" t=\"安久科技个人信息保护政策\">安久科技个人信息保护政策</a>》" +
            "《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=f75bfedc-931f-4d46-906d-bd80e297c75a\" target=\"_blank\" t=\"安久科技儿童个人信息保护指引\">安久科技儿童个人信息保护指引</a>》" +
            "</p> " +
            "</body>";
    private static final String USER_TERM_CONTENT_SECOND = "<body> " +
            "<!-- 温馨提示2-2 --> " +
            "<br/> " +
            "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用<b>当前账号</b>（指您当前使用的<b>游戏分发平台或应用商店账号</b>）登录和充值时，该账号方会通过接入我们服务中的SDK或其他方式获取您的登录和充值信息、设备信息、相关系统权限（如您授权），具体可参见《<a href=\"https://www.studio.example/safestatic/channelprivacy.html#t2\" target=\"_blank\"><u>安卓渠道方处理个人信息列表</u></a>》中<b>关于该渠道方的规定</b>。 " +
            "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;如您不同意，您将无法使用<b>当前账号</b>登录游戏。</p> " +
            "</body>";
    /**
     * HTML chosen by getContentPartByChannel in getUserTerm. initTextView reads it, so it must be
     * set before showUserTermDialog runs.
     */
    private String mContentPart1;

    private boolean isDisagree = false;

    /**
     * Replaced on every openUserTerm call that gets past the mAgree check. Dialogs built earlier
     * still report to whatever listener is current when their buttons or dismiss fire.
     */
    private IUserTermListener mUserTermListener;
    /**
     * Static, so it is shared by the whole process rather than only the singleton. Once saveAgree
     * sets it, every later openUserTerm calls agree() at once without reading preferences or
     * resolving the channel.
     */
    private static boolean mAgree = false;

    /**
     * The dialog currently owned by the manager. showUserTermDialog dismisses a still-showing one
     * before building a replacement.
     */
    private Dialog mDialog;
    /**
     * Chooses which window dimension is fixed at 540dp in showUserTermDialog. The two-argument
     * openUserTerm overload passes true.
     */
    private boolean mIsLandscape = true;
    /**
     * Set just before an old dialog is dismissed programmatically so that its dismiss listener
     * does not report disagree(). The listener clears it again after running.
     */
    private boolean mAutoDismiss = false;
    /**
     * Keeps its value from a previous call when the channel name is missing or unmapped. On the
     * first call that value is the int default 0, which falls to the default text and the two-step
     * agree flow.
     */
    private int mChannelId;
    private final static int YXFJH_CHANNEL_ID = 154;

    /**
     * Keys must match the sdkName string from the channel resource exactly, including the prefix
     * and any full-width or ASCII brackets. Values are decimal strings that openUserTerm parses
     * with Integer.parseInt. A name not listed here leaves mChannelId unchanged.
     */
    private static HashMap<String, String> CHANNEL_NAME_ID_MAP = new HashMap<>();

    /**
     * Initialization-on-demand holder. The JVM creates INSTANCE when getInstance first touches
     * this class, and class initialization guarantees it is created once even if several threads
     * call getInstance together.
     */
    private static class UserTermManagerHolder {
        private final static UserTermManager INSTANCE = new UserTermManager();
    }

    static {
        // 渠道名称与渠道ID之间的对应关系
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_360", "3");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_小米", "6");
        // Maps to 9, which gets the generic third-party wording and the single-step agree flow in
        // initDialogListener.
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_老虎", "9");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_酷派", "44");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_52tt", "78");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_斗鱼", "126");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_虎牙","166");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_哔哩哔哩","123");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_爱奇艺","29");
        // Maps to 154, the other id that skips the second notice; its text has its own layout
        // without the indented bullet list.
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_游戏fan(聚合)","154");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_4399","23");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_oppo","8");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_金立","43");
    }

    /**
     * Private so that the holder's INSTANCE is the only object and all callers share the same
     * fields.
     */
    private UserTermManager() {
    }

    /**
     * Returns the shared instance. Every field the dialog listeners read lives on this one object.
     */
    public static UserTermManager getInstance() {
        return UserTermManagerHolder.INSTANCE;
    }

    /**
     * Convenience form that always lays the dialog out in landscape mode, with the width fixed and
     * the height filling the screen.
     */
    public void openUserTerm(Activity activity, IUserTermListener userTermListener) {
        openUserTerm(activity, true, userTermListener);
    }

    /**
     * Entry point. The call order is: validate the listener, short-circuit on mAgree, resolve
     * mChannelId, reset the two-step flag, then hand off to getUserTerm. mIsLandscape is stored
     * before the null check, so it changes even when the call then throws.
     */
    public void openUserTerm(Activity activity, boolean isLandscape, IUserTermListener userTermListener) {
        this.mIsLandscape = isLandscape;
        // A null listener is rejected with a RuntimeException rather than ignored, because every
        // outcome path reports through it.
        if (null == userTermListener) {
            throw new RuntimeException("IUserTermCallback can't be NULL!!!!");
        }

        // An acceptance made earlier in this process skips the dialog completely; the listener is
        // called synchronously before openUserTerm returns.
        if (mAgree) {
            userTermListener.agree();
            return;
        }

        // Channel lookup failures, such as a bad JSON resource or a non-numeric map value, are
        // logged and swallowed, so the dialog still shows with whatever mChannelId already held.
        try {
            String channelName = getChannelName();
            Log.d("UserTerm", "channelName="+channelName);
            // Both the name and its mapped value must be non-empty. For example, sdkName
            // "OneSDK渠道_斗鱼" maps to "126", parseInt gives 126, and that selects the case 126 text
            // and the two-step flow.
            if (!TextUtils.isEmpty(channelName) && !TextUtils.isEmpty(CHANNEL_NAME_ID_MAP.get(channelName))) {
                mChannelId = Integer.parseInt(CHANNEL_NAME_ID_MAP.get(channelName));
            }
        } catch (Exception e) {
            Log.e("UserTerm", e.getMessage());
        }  catch (Error e) {
            Log.e("UserTerm", e.getMessage());
        }

        Log.d("UserTerm", "USER_TERM_VERSION_NAME="+USER_TERM_VERSION_NAME);

        // Starts every new dialog at the first page, even if a previous dialog was left on the
        // second notice.
        mNeedShowSecond = true;
        mUserTermListener = userTermListener;
        // If getUserTerm throws an Exception, for example while inflating or finding views, the
        // listener is told agree(), so the caller continues as if the user had accepted.
        try {
            getUserTerm(activity);
        } catch (Exception e) {
            e.printStackTrace();
            if (mUserTermListener != null) {
                mUserTermListener.agree();
            }
            Log.e("UserTerm", "openUserTerm Exception:" + e.getMessage());
        } catch (Error e) {
            // An Error thrown here is only logged and neither listener method is called, so the
            // caller receives no outcome.
            Log.e("UserTerm", e.getMessage());
        }
    }

    /**
     * Stored consent from an earlier run calls agree() without setting mAgree, so each later call
     * reads the preference again. Without stored consent, the HTML is chosen first because
     * showUserTermDialog calls initTextView, which reads mContentPart1.
     */
    private void getUserTerm(Context context){
        if (isUserTermCacheAgree(context)) {
            if(null != mUserTermListener){
                mUserTermListener.agree();
            }
        } else {
            mContentPart1 = getContentPartByChannel();
            showUserTermDialog(context);
        }
    }

    // Picks the user-agreement HTML text that matches the current channel ID.
    private String getContentPartByChannel() {
        // Any id without its own case, including 0 when no channel was ever resolved, takes the
        // default text. Cases 9 and default return the same generic wording that defers to the
        // third party's own policy.
        switch (mChannelId) {
            case 9:         /// 通用渠道文案
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过渠道方等第三方登录和使用我们的手游服务时，该第三方通过我们的服务所收集的个人信息可以参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用该第三方的隐私政策。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            // Returned as a single literal with no line breaks or indented bullets, and it ends
            // with its own list of agreements after the consent sentence. initDialogListener pairs
            // this id with the single-step flow.
            case 154:       /// 安久科技渠道
                return "<body> <!-- 温馨提示1-0 --> <p>欢迎您使用安久科技的服务！我们将按照 《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=8d9d27f9-aff5-4598-8272-5376a0989982\" target=\"_blank\" t=\"安久科技用户协议</\">安久科技用户协议</a>》向您提供服务，并按照《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=adc2d417-0701-4f28-9e43-648c91a6042d\" target=\"_blank\" t=\"安久科技个人信息保护政策\">安久科技个人信息保护政策</a>》与《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=f75bfedc-931f-4d46-906d-bd80e297c75a\" target=\"_blank\" t=\"安久科技儿童个人信息保护指引\">安久科技儿童个人信息保护指引</a>》收集和处理您的个人信息。</p> <p><b><u>请您仔细阅读并充分理解上述协议，尤其以粗体字进行标注的条款。</u></b></p> <p><b>点击“同意”表示您已理解并接受：</b></p> <p>《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=8d9d27f9-aff5-4598-8272-5376a0989982\" target=\"_blank\" t=\"安久科技用户协议\">安久科技用户协议</a>》 《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=adc2d417-0701-4f28-9e43-648c91a6042d\" target=\"_blank\" t=\"安久科技个人信息保护政策\">安久科技个人信息保护政策</a>》《<a href=\"https://protocol.youxifan.com/protocol?recordUuid=f75bfedc-931f-4d46-906d-bd80e297c75a\" target=\"_blank\" t=\"安久科技儿童个人信息保护指引\">安久科技儿童个人信息保护指引</a>》</p> </body>";
            case 166:       /// 虎牙渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过虎牙渠道使用我们的服务，虎牙联运SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://hd.huya.com/huyaDIYzt/6811/pc/index.html#diySetTab=1\" target=\"_blank\" t=\"虎牙游戏联运SDK隐私政策\">虎牙游戏联运SDK隐私政策</a></u>。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 8:         /// 欢太渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过欢太渠道登录和使用我们的手游服务时，欢太渠道SDK通过我们的服务所收集的个人信息可以参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用欢太<u><a href=\"https://ie-activity-cn.heytapimage.com/ie-activity/staticActivity/kpmYVr/htmls/kpmYVr.html\" target=\"_blank\" t=\"合作游戏SDK个人信息保护政策\">合作游戏SDK个人信息保护政策</a></u>。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 43:        /// 金立渠道
                return "<body> <!-- 温馨提示2-1 --> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过金立渠道使用我们的服务，金立渠道SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用金立<u><a href=\"https://dev-game.gionee.com/help/page/id/174.html\" target=\"_blank\" t=\"金立SDK隐私政策\">隐私政策</a></u>。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p> </body>";
            case 44:        /// 酷派渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过酷派渠道使用我们的服务，酷派SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://static.coolpad.com/help/coolpad_agreement.html\" target=\"_blank\" t=\"酷派用户协议\">酷派用户协议</a></u>、<u><a href=\"https://static.coolpad.com/help/coolpad_privacy.html\" target=\"_blank\" t=\"酷派SDK隐私政策\">酷派隐私政策</a></u>。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 3:         /// 360渠道
                return "<body> <!-- 温馨提示2-1 --> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过360渠道使用我们的服务，360渠道SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://sqhd.u.360.cn/prod_use_agreement.html\" target=\"_blank\" t=\"360手游SDK用户协议\">360手游SDK用户协议</a></u>、<u><a href=\"https://sqhd.u.360.cn/ue_plan.html\" target=\"_blank\" t=\"360手游SDK隐私政策\">隐私政策</a></u>。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p> </body>";
            case 126:       /// 斗鱼渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过斗鱼渠道使用我们的服务，斗鱼SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"https://www.douyu.com/cms/ptgz/202007/31/16102.shtml\" target=\"_blank\" t=\"斗鱼用户注册协议\">斗鱼用户注册协议</a></u>》、《<u><a href=\"https://www.douyu.com/cms/ptgz/202008/06/16154.shtml\" target=\"_blank\" t=\"斗鱼隐私权协议\">斗鱼隐私权协议</a></u>》。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 123:       /// bilibili渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份证号码和姓名以满足实名认证要求。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;如您通过bilibili渠道登录和使用我们的手游服务时，bilibili渠道SDK通过我们的服务所收集的个人信息可以参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用bilibili<u><a href=\"https://game.bilibili.com/yhxy/\" target=\"_blank\" t=\"哔哩哔哩游戏中心用户协议\">游戏中心用户协议</a></u>、<u><a href=\"https://www.bilibili.com/blackboard/privacy-h5.html\" target=\"_blank\" t=\"哔哩哔哩隐私政策\">隐私政策</a></u>。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 78:        /// TT玩加渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过TT玩加渠道使用我们的服务，TT玩加SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"http://tg.ttwanjia.com/tt/yisi20210316.html\" target=\"_blank\" t=\"TT玩加隐私保护指引\">TT玩加隐私保护指引</a></u>》。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 29:        /// 爱奇艺渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过爱奇艺渠道使用我们的服务，爱奇艺SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"http://sale.game.iqiyi.com/news-template/?cmsId=10520191028175615700&newsId=18\" target=\"_blank\" t=\"爱奇艺游戏隐私政策\">爱奇艺游戏隐私政策</a></u>。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 23:        /// 4399渠道
                return "<body> <!-- 温馨提示2-1 --> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过4399渠道使用我们的服务，4399渠道SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://ptlogin.4399.com/www_resource/protocol.html\" target=\"_blank\" t=\"4399通行证用户服务协议\">4399通行证用户服务协议</a></u>。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p> </body>";
            case 6:         /// 小米渠道
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过小米渠道使用我们的服务，小米SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"https://privacy.mi.com/xiaomigame-sdk/zh_CN/\" target=\"_blank\" t=\"小米游戏服务隐私政策\">小米游戏服务隐私政策</a></u>》。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            // Reached for any mChannelId not listed above, including ids from CHANNEL_NAME_ID_MAP
            // that have no case of their own.
            default:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过渠道方等第三方登录和使用我们的手游服务时，该第三方通过我们的服务所收集的个人信息可以参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用该第三方的隐私政策。<br/>\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
        }
    }

    /**
     * Sets mAgree before the caller dismisses the dialog, so the dismiss listener sees acceptance
     * and skips disagree(). The preference is written before agree() runs, so the listener can
     * rely on the stored flag being in place.
     */
    private void saveAgree(Context mContext) {
        mAgree = true;
        isDisagree = false;
        saveUserTermCacheAgree(mContext);
        if(null != mUserTermListener)
        {
            mUserTermListener.agree();
        }
    }

    /**
     * Called only from the dismiss listener. It leaves the stored preference untouched, so a
     * refusal never erases an earlier stored acceptance.
     */
    private void saveDisAgree() {
        mAgree = false;
        isDisagree = false;
        if(null != mUserTermListener)
        {
            mUserTermListener.disagree();
        }
    }

    /**
     * 显示用户协议框
     *
     */
    private void showUserTermDialog(final Context mContext) {
        // A dialog that is still showing is replaced rather than stacked. mAutoDismiss is raised
        // first so that its dismissal is not reported as a refusal; exceptions in this block are
        // only printed, and building the new dialog continues.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mAutoDismiss = true;

                // isActivityUsable returns true only for a non-null Activity that is not
                // finishing. Otherwise the old dialog is left showing and no new one is built.
                if (!isActivityUsable("UserTerm", mContext)) {
                    Log.d("UserTerm", "showUserTermDialog dismiss context not invalid!!!");
                    return;
                }

                // Dismissing runs the old dialog's dismiss listener, which sees mAutoDismiss true,
                // skips disagree() and then clears the flag.
                mDialog.dismiss();

                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A Dialog needs an Activity context to show. If mContext is not a usable Activity, the
        // dialog is still built here but the isActivityUsable check below returns before show().
        mDialog = new Dialog(mContext);

        // requestWindowFeature has to come before setContentView, or the platform rejects it. The
        // dialog then shows no system title, and the layout's own title view is used instead.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout and view ids are looked up by name at runtime through getResId, so these
        // resource names must exist in the host application's package.
        View view =
                LayoutInflater.from(mContext).inflate(getResId(mContext,"lib_tip_textview_user_term","layout"), null);

        Button mDisagreeBtn = (Button) view.findViewById(getResId(mContext,"lib_tip_serveTerms_disagreeButton","id"));
        Button mAgreeButton = (Button) view.findViewById(getResId(mContext,"lib_tip_serveTerms_agreeButton","id"));
        final TextView mTextView = (TextView) view.findViewById(getResId(mContext,"lib_tip_textview","id"));
        final TextView mTitleText = (TextView) view.findViewById(getResId(mContext,"lib_tip_title_text","id"));
        // Fixed at 11 density-independent units so the long agreement text fits the 540dp
        // dimension.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        //初始化内容
        initTextView(mTextView);
        //初始化监听器
        initDialogListener(mAgreeButton, mDisagreeBtn, mTextView,mTitleText, mDialog, mContext);
        // The listeners are attached before the view is installed. They capture this dialog and
        // its views, so the second-notice swap edits this same dialog in place.
        mDialog.setContentView(view);
        // An outside touch cannot close the dialog. The dialog can still be cancelled by other
        // means, and any dismissal without acceptance goes through the dismiss listener as a
        // refusal.
        mDialog.setCanceledOnTouchOutside(false);


        // Central point where a refusal is reported. Every close goes through here; disagree()
        // fires only when neither mAgree nor mAutoDismiss is set, which covers the disagree button
        // and a cancel.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mAgree && !mAutoDismiss) {
                    saveDisAgree();
                }

                // Cleared after every dismissal so that one programmatic replacement does not hide
                // a later real refusal.
                mAutoDismiss = false;
            }
        });

        // Checked again after the dialog is built because the Activity may have started finishing
        // in the meantime. Returning here leaves mDialog pointing at a dialog that was never
        // shown.
        if (!isActivityUsable("UserTerm", mContext)) {
            Log.d("UserTerm", "showUserTermDialog show context not invalid!!!");
            return;
        }

        // Window attributes are adjusted after show(). copyFrom starts from the window's current
        // attributes, so only the width and height are changed.
        mDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            layoutParams.copyFrom(dialogWindow.getAttributes());
            // In landscape the width is fixed at 540dp and the height fills the screen; otherwise
            // the two are swapped. For example, at density 2.0 the fixed side is
            // (int)(2.0*540+0.5) = 1080 pixels.
            if (mIsLandscape) {
                layoutParams.width = getPixelByDIP(mContext, 540);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = getPixelByDIP(mContext, 540);
            }
            dialogWindow.setAttributes(layoutParams);
            // Passing the same flag as value and mask sets only FLAG_FULLSCREEN and leaves the
            // other window flags unchanged.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The animation style is also looked up by name. getIdentifier returns 0 when no style
            // of that name exists.
            dialogWindow.setWindowAnimations(getResId(mContext,"LibTipDialog_EnterAnimationDialog","style"));
        }
    }

    /**
     * 初始化TextView内容
     *
     */
    private void initTextView(TextView tv) {
        // Shows the first-page text. An empty mContentPart1 leaves the layout's own text in place,
        // because loadRequestData skips empty content.
        loadRequestData(tv,mContentPart1);
    }

    /**
     * Wires the two buttons to the shared state. The agree button branches on mChannelId and
     * mNeedShowSecond as they stand at click time, not as they stood when the dialog was built.
     */
    private void initDialogListener(final View mAgreeBtn, final View mDisagreeBtn,
                                    final TextView mTextView,final TextView mTitleText, final Dialog mDialog,
                                    final Context mContext) {
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("UserTerm", "agreeBtn mChannelId=" + mChannelId + ", mNeedShowSecond=" + mNeedShowSecond);
                // 渠道9和154不显示第二个共享提示
                if (mChannelId == 9 || mChannelId == 154) {
                    // If the Activity is finishing, the click is ignored: nothing is saved and the
                    // dialog stays open.
                    if (!isActivityUsable("UserTerm", mContext)) {
                        Log.d("UserTerm", "initDialogListener agreeBtn context not invalid!!!");
                        return;
                    }

                    // saveAgree runs before dismiss so that mAgree is already true when the
                    // dismiss listener checks it; reversing the order would report disagree()
                    // right before agree().
                    saveAgree(mContext);
                    mDialog.dismiss();

                } else {
                    // First press for every channel id other than 9 and 154: the dialog switches
                    // in place to the second notice and accepts nothing yet. Only a second press
                    // reaches saveAgree.
                    if (mNeedShowSecond) {
                       mTitleText.setText("个人信息共享提示");
                        // Replaces both the title and the body of the same dialog. loadRequestData
                        // re-applies LinkMovementMethod, so links in the new text are clickable.
                        loadRequestData(mTextView,
                                "<body> <!-- \u6e29\u99a8\u63d0\u793a2-2 --> <br/> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\u5728\u60a8\u4f7f\u7528<b>\u5f53\u524d\u8d26\u53f7</b>\uff08\u6307\u60a8\u5f53\u524d\u4f7f\u7528\u7684<b>\u6e38\u620f\u5206\u53d1\u5e73\u53f0\u6216\u5e94\u7528\u5546\u5e97\u8d26\u53f7</b>\uff09\u767b\u5f55\u548c\u5145\u503c\u65f6\uff0c\u8be5\u8d26\u53f7\u65b9\u4f1a\u901a\u8fc7\u63a5\u5165\u6211\u4eec\u670d\u52a1\u4e2d\u7684SDK\u6216\u5176\u4ed6\u65b9\u5f0f\u83b7\u53d6\u60a8\u7684\u767b\u5f55\u548c\u5145\u503c\u4fe1\u606f\u3001\u8bbe\u5907\u4fe1\u606f\u3001\u76f8\u5173\u7cfb\u7edf\u6743\u9650\uff08\u5982\u60a8\u6388\u6743\uff09\uff0c\u5177\u4f53\u53ef\u53c2\u89c1\u300a<a href=\"https://www.publisher.example/safestatic/channelprivacy.html#t2\" target=\"_blank\"><u>\u5b89\u5353\u6e20\u9053\u65b9\u5904\u7406\u4e2a\u4eba\u4fe1\u606f\u5217\u8868</u></a>\u300b\u4e2d<b>\u5173\u4e8e\u8be5\u6e20\u9053\u65b9\u7684\u89c4\u5b9a</b>\u3002 <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\u5982\u60a8\u4e0d\u540c\u610f\uff0c\u60a8\u5c06\u65e0\u6cd5\u4f7f\u7528<b>\u5f53\u524d\u8d26\u53f7</b>\u767b\u5f55\u6e38\u620f\u3002</p> </body>");
                        // Cleared only after the text swap, so the next press of the same button
                        // takes the accept branch.
                        mNeedShowSecond = false;
                    } else {
                        // The same Activity check as the single-step branch; a finishing Activity
                        // turns the second press into a no-op.
                        if (!isActivityUsable("UserTerm", mContext)) {
                            Log.d("UserTerm", "initDialogListener disagreeBtn context not invalid!!!");
                            return;
                        }

                        saveAgree(mContext);
                        mDialog.dismiss();
                    }
                }
            }
        });
        // Disagree only dismisses the dialog. The refusal itself is reported by the dismiss
        // listener, which sees mAgree false and mAutoDismiss false.
        mDisagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("UserTerm", "disagreeBtn mChannelId=" + mChannelId);
                // Reset so that a later dialog for this instance starts on the first page.
                // openUserTerm also resets it.
                mNeedShowSecond = true;
                mDialog.dismiss();
            }
        });
    }

    /**
     * 将HTML内容显示到TextView
     *
     * @param tv
     * @param content
     */
    private void loadRequestData(TextView tv, String content) {
        // Null or empty content leaves the TextView unchanged. Html.fromHtml turns the markup into
        // styled spans, and LinkMovementMethod makes the anchor spans respond to taps.
        if (!TextUtils.isEmpty(content)) {
            tv.setText(Html.fromHtml(content));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Generic Gson wrapper that returns null instead of throwing when the JSON is malformed or
     * does not fit the type. Callers have to check for null.
     */
    private <T> T fromJson(String json, Type type) {
        // excludeFieldsWithoutExposeAnnotation means only @Expose fields are filled, so a field
        // added to OneChannelTxt without @Expose stays null.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        T val = null;
        try {
            val = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    /**
     * Resolves a resource by name and type in the host package. getIdentifier returns 0 when
     * nothing matches, and a 0 id fails later when the layout is inflated or a view is looked up.
     */
    private static int getResId(Context context,String name,String type)
    {
        return context.getResources().getIdentifier(name,type,context.getPackageName());
    }

    /**
     * Converts dp to pixels and rounds half up by adding 0.5 before truncating. For example,
     * density 2.75 and 540dp give 1485 + 0.5 = 1485.5, which truncates to 1485; density 1.5 gives
     * 810.
     */
    private int getPixelByDIP(Context mContext, int dip) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density;
        int pixel = (int) (density * dip + 0.5f);
        return pixel;
    }

    /**
     * Returns true only for a non-null Activity that is not finishing. A plain Context, such as an
     * application context, counts as unusable.
     */
    private boolean isActivityUsable(String tag, Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    Log.d(tag, "isActivityInvalid " + context.getClass().getName() + " is finishing!!!");
                    return false;
                }
            } else {
                Log.d(tag, "isActivityInvalid " + context.getClass().getName() + " is Not Activity!!!");
                return false;
            }
        } else {
            Log.d(tag, "isActivityInvalid context is NULL!!!");
            return false;
        }

        return true;
    }

    /**
     * Reads the persisted acceptance. A null context or a missing key gives false, which makes
     * getUserTerm show the dialog.
     */
    private boolean isUserTermCacheAgree(Context context) {
        if (context == null) {
            Log.d("UserTerm", "isUserTermCacheAgree context null!");
            return false;
        }

        Log.d("UserTerm", "isUserTermCacheAgree");

        // Uses the application context so the same private preference file is reached whichever
        // Activity is passed in.
        SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Defaults to false, so a first run or cleared app data shows the dialog again.
            boolean isLocalAgree = sharedPreferences.getBoolean("sp_fatigue_user_term_agree_key", false);

            Log.d("UserTerm", "isUserTermCacheAgree isLocalAgree=" + isLocalAgree);

            return isLocalAgree;
        } else {
            Log.d("UserTerm", "isUserTermCacheAgree sharedPreferences null.");
        }

        return false;
    }

    /**
     * Persists acceptance across process restarts. Only true is ever written, and nothing in this
     * class clears it.
     */
    private void saveUserTermCacheAgree(Context context) {
        if (context == null) {
            Log.d("UserTerm", "saveUserTermCacheAgree context null!");
            return;
        }

        Log.d("UserTerm", "saveUserTermCacheAgree");

        SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // commit() writes synchronously, so the flag is stored before saveAgree calls agree().
            sharedPreferences.edit().putBoolean("sp_fatigue_user_term_agree_key", true).commit();
            Log.d("UserTerm", "saveUserTermCacheAgree isLocalAgree=true");
        }
    }

    /**
     * Returns the sdkName from the bundled channel JSON, or null when the resource is empty, is
     * not valid JSON or has no sdkName. A null result leaves mChannelId unchanged in openUserTerm.
     */
    private String getChannelName() {
        String oneChannel_content = getResourceAsStream();
        if (TextUtils.isEmpty(oneChannel_content)) {
            Log.d("UserTerm", "oneChannel");
        }

        OneChannelTxt bean = null;
        try {
            if (!TextUtils.isEmpty(oneChannel_content)) {
                // The anonymous TypeToken subclass captures OneChannelTxt as the target type for
                // fromJson.
                bean = fromJson(oneChannel_content, new TypeToken<OneChannelTxt>() {
                }.getType());
                if (bean != null) {
                    return bean.getSdkName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 获取文件内容，并转换为字符串
     */
    private String getResourceAsStream() {
        // Loads the channel file from the classpath root and returns its full text, or an empty
        // string if it cannot be read.
        InputStream s = UserTermManager.class.getResourceAsStream("/wellevia/sdk/ver_onesdk_channel.txt");
        StringBuilder sb = new StringBuilder();
        try {
            // A missing resource gives a null stream, which makes the InputStreamReader
            // constructor throw; the outer catch prints it, and the method returns the still-empty
            // builder.
            InputStreamReader channel = new InputStreamReader(s);
            BufferedReader channelReader = new BufferedReader(channel);
            String data = "";
            try {
                data = channelReader.readLine();
                while (data != null) {
                    // Each line gets a trailing newline, so multi-line JSON keeps its line breaks;
                    // the extra newline at the end does not affect Gson parsing.
                    sb.append(data + "\n");
                    data = channelReader.readLine();
                }
                // The stream is closed only when reading finishes without an exception.
                s.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Gson target for the channel file; only the sdkName key is read, for example
     * {"sdkName":"OneSDK渠道_小米"} gives "OneSDK渠道_小米", which maps to 6.
     */
    public static class OneChannelTxt {
        @Expose
        @SerializedName("sdkName")
        private String sdkName;

        public String getSdkName() {
            return sdkName;
        }

        public void setSdkName(String sdkName) {
            this.sdkName = sdkName;
        }
    }

}
