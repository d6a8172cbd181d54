package com.brimemex.tzyxmznew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import java.util.HashMap;

public class UserTermManager {

    /**
     * Called back with the user's decision. openUserTerm may call agree() synchronously, before it
     * returns.
     */
    public interface IUserTermListener {
        void agree();

        void disagree();
    }

    private boolean mNeedShowSecond = true;
    /**
     * Identifier for this version of the terms, logged on each open.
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
    private String mContentPart1;

    private boolean isDisagree = false;

    private IUserTermListener mUserTermListener;
    private static boolean mAgree;

    private Dialog mDialog;
    private boolean mIsLandscape = true;
    private boolean mAutoDismiss;
    private int mChannelId;
    private final static int YXFJH_CHANNEL_ID = 154;

    /**
     * Maps a channel display name to a numeric channel ID kept as a string. openUserTerm parses
     * the ID into mChannelId. For example, "OneSDK渠道_游戏fan(聚合)" maps to "154", which matches
     * YXFJH_CHANNEL_ID.
     */
    private static HashMap<String, String> CHANNEL_NAME_ID_MAP = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that creation happen once.
     */
    private static class UserTermManagerHolder {
        private final static UserTermManager INSTANCE = new UserTermManager();
    }

    static {
        // 渠道名称与渠道ID之间的对应关系
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_360", "3");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_小米", "6");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_老虎", "9");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_酷派", "44");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_52tt", "78");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_斗鱼", "126");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_虎牙","166");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_哔哩哔哩","123");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_爱奇艺","29");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_游戏fan(聚合)","154");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_4399","23");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_oppo","8");
        CHANNEL_NAME_ID_MAP.put("OneSDK渠道_金立","43");
    }

    private UserTermManager() {
    }

    public static UserTermManager getInstance() {
        return UserTermManagerHolder.INSTANCE;
    }

    public void openUserTerm(Activity activity, IUserTermListener userTermListener) {
        openUserTerm(activity, true, userTermListener);
    }

    public void openUserTerm(Activity activity, boolean isLandscape, IUserTermListener userTermListener) {
        this.mIsLandscape = isLandscape;
        // The null check comes after mIsLandscape is set, so a call that throws here still changes
        // the orientation used by the next dialog.
        if (null == userTermListener) {
            throw new RuntimeException("IUserTermCallback can't be NULL!!!!");
        }

        // mAgree is static, so once it is set, every later call on the singleton reports agree()
        // at once without reading the cache or showing a dialog.
        if (mAgree) {
            userTermListener.agree();
            return;
        }

        // Channel lookup failures are only logged. mChannelId then keeps its earlier value, which
        // is 0 on the first call, and the dialog is still shown.
        try {
            String channelName = getChannelName();
            Log.d("UserTerm", "channelName="+channelName);
            // Both the channel name and its mapped ID must be non-empty before parsing. An unknown
            // channel name leaves mChannelId unchanged.
            if (!TextUtils.isEmpty(channelName) && !TextUtils.isEmpty(CHANNEL_NAME_ID_MAP.get(channelName))) {
                // parseInt can only fail if a map value is not numeric. The catch below absorbs
                // that, so the flow continues.
                mChannelId = Integer.parseInt(CHANNEL_NAME_ID_MAP.get(channelName));
            }
        } catch (Exception e) {
            Log.e("UserTerm", e.getMessage());
        }  catch (Error e) {
            Log.e("UserTerm", e.getMessage());
        }

        Log.d("UserTerm", "USER_TERM_VERSION_NAME="+USER_TERM_VERSION_NAME);

        // This is reset on every open, so a second-page state left over from an earlier dialog
        // does not carry into this one.
        mNeedShowSecond = true;
        // The listener is stored only after the early agree() return above. getUserTerm and the
        // dialog report through this field, not through the parameter.
        mUserTermListener = userTermListener;
        // If building or showing the dialog throws an Exception, the listener is told agree(), so
        // the game is not blocked. An Error is only logged, and then neither agree() nor
        // disagree() is called.
        try {
            getUserTerm(activity);
        } catch (Exception e) {
            e.printStackTrace();
            if (mUserTermListener != null) {
                mUserTermListener.agree();
            }
            Log.e("UserTerm", "openUserTerm Exception:" + e.getMessage());
        } catch (Error e) {
            Log.e("UserTerm", e.getMessage());
        }
    }

    /**
     * A cached agreement skips the dialog and calls agree() directly. Otherwise the first-page
     * content is chosen by channel before the dialog is shown.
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

}
