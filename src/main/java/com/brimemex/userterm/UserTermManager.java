/*
 * Shows a privacy and user-terms consent dialog on Android and reports the user's choice through a
 * callback. show() turns the sdkName read from a JSON classpath resource into a numeric channel id
 * via channelCodes. It then either answers at once from a process-wide flag or a SharedPreferences
 * flag, or builds the dialog. The dialog text comes from a matching entry in an optional asset
 * JSON file, or else from built-in HTML chosen by channel id. Agreement is kept in a static flag
 * and persisted, while any dismissal without agreement is reported as disagreement. The singleton
 * keeps callback, channel and dialog state between calls, and loadHtmlContent must run before
 * showDialog because showDialog and the button listeners read what it stores.
 */
package com.brimemex.userterm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class UserTermManager {
    /**
     * Log message written by both byte-to-string helpers whenever they return null for a null
     * array or a missing charset.
     */
    private static final String NOT_NULL_OF_CHARSET = "UserTermManager getString charset may not be null or empty";


    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final UserTermManager INSTANCE = new UserTermManager();
    }

    public static UserTermManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaced on each show() that gets past the cached-agreement shortcut; onAgree and onDisagree
     * report through whichever callback was stored last.
     */
    private UserTermCallback callback;
    /**
     * Set true by the first tap on the disagree button and cleared by onAgree or onDisagree; while
     * true, the next disagree tap dismisses the dialog instead of swapping the text.
     */
    private boolean agreeClicked = false;
    /**
     * Static, so it holds for the whole process: once onAgree sets it, every later show() calls
     * onAgree straight away without reading preferences or building a dialog.
     */
    private static boolean agreed;
    private Dialog dialog;
    /**
     * Filled by loadHtmlContent just before showDialog, which renders it through fillContent.
     */
    private String contentHtml;
    /**
     * Stays 0 unless the channel name maps through channelCodes, and it is only overwritten on a
     * match, so the id from an earlier show() call survives on this singleton.
     */
    private int channelId;
    /**
     * Set while an already-open dialog is dismissed programmatically, so that its dismiss listener
     * does not report disagreement; the listener clears it again.
     */
    private boolean skipCallback;
    /**
     * Asset entry whose channelId equals channelId, or null; its second part is used when the user
     * first taps disagree.
     */
    private PrivacyContent channelContent;
    /**
     * Keys must equal the sdkName from the channel file exactly; values are decimal strings parsed
     * with Integer.parseInt and then matched by the switch in loadHtmlContent and by
     * findChannelContent.
     */
    private static HashMap<String, String> channelCodes = new HashMap<>();
    /**
     * Chooses the dialog's window shape in showDialog: true fixes the width at 540dp, false fixes
     * the height at 540dp.
     */
    private boolean fitWidth = true;

    static {
        channelCodes.put("OneSDK渠道_360", "3");
        channelCodes.put("OneSDK渠道_小米", "6");
        channelCodes.put("OneSDK渠道_老虎", "9");
        channelCodes.put("OneSDK渠道_酷派", "44");
        channelCodes.put("OneSDK渠道_52tt", "78");
        channelCodes.put("OneSDK渠道_斗鱼", "126");
        channelCodes.put("OneSDK渠道_虎牙", "166");
        channelCodes.put("OneSDK渠道_哔哩哔哩", "123");
        channelCodes.put("OneSDK渠道_爱奇艺", "29");
        channelCodes.put("OneSDK渠道_游戏fan(聚合)", "154");
        channelCodes.put("OneSDK渠道_4399", "23");
    }

    private UserTermManager() {}

    /**
     * Entry point. Either calls cb.onAgree() at once or shows the dialog, whose buttons later call
     * onAgree or onDisagree on the stored callback. fitWidth is stored before anything else so the
     * window sizing in showDialog uses this call's value.
     */
    public void show(Activity activity, boolean fitWidth, UserTermCallback cb) {
        this.fitWidth = fitWidth;
        if (cb == null) {
            Log.e("FatiguePlatform", "UserTermManager IUserTermCallback can't be NULL!!!!");
        }
        // The static flag short-circuits everything below: no channel lookup, no preference read
        // and no dialog.
        if (agreed) {
            cb.onAgree();
        } else {
            try {
                // Channel resolution is wrapped in its own try so that a bad channel file or
                // mapping leaves channelId unchanged and the dialog still shows.
                String channelName = getChannelName();
                Log.d("FatiguePlatform", "channelName=" + channelName);
                // Both checks must pass before parsing: the name must be present and channelCodes
                // must hold a code for it. For example, a name that maps to "3" sets channelId to
                // 3, which later selects case 3 in loadHtmlContent.
                if (!TextUtils.isEmpty(channelName) && !TextUtils.isEmpty(channelCodes.get(channelName))) {
                    this.channelId = Integer.parseInt(channelCodes.get(channelName));
                }
            } catch (Exception e) {
                Log.e("FatiguePlatform", e.getMessage());
            } catch (Error error) {
                Log.e("FatiguePlatform", error.getMessage());
            }
            this.callback = cb;

            // An Exception while preparing or showing the dialog, such as a resource that cannot
            // be found, is reported to the stored callback as agreement so the caller can
            // continue. An Error is only logged, and no callback fires.
            try {
                showIfNotAgreed(activity);

            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onAgree();
                }

                Log.e("FatiguePlatform", "openUserTerm Exception:" + e.getMessage());
            } catch (Error error) {
                Log.e("FatiguePlatform", error.getMessage());
            }
        }

    }

    /**
     * The persisted flag is checked here without setting the static agreed field, so later show()
     * calls read SharedPreferences again until onAgree runs in this process.
     */
    private void showIfNotAgreed(Context context) {
        if (isAgreedCached(context)) {
            if (this.callback != null) {
                this.callback.onAgree();
            }
        } else {
            // Must run before showDialog: it stores contentHtml for fillContent and channelContent
            // for the disagree listener.
            this.contentHtml = loadHtmlContent(context);
            showDialog(context);
        }
    }

    /**
     * Text from the asset file takes precedence when an entry matches channelId and has a
     * non-empty first part. Otherwise the built-in HTML is picked by channel id. As a side effect,
     * channelContent is refreshed, and even an entry with an empty first part still supplies its
     * second part later.
     */
    private String loadHtmlContent(Context context) {
        this.channelContent = findChannelContent(context);
        if (this.channelContent != null && !TextUtils.isEmpty(channelContent.getContentPart1())) {
            Log.d("FatiguePlatform", "use asset contentFirst");
            return channelContent.getContentPart1();
        }
        // Each case returns a complete HTML body. Most follow one template and differ only in the
        // list item about the channel's own SDK and its agreements, while case 9 returns the same
        // text as default.
        switch (channelId) {
            case 3:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>(当您通过360渠道使用我们的服务，360 SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://sqhd.u.360.cn/prod_use_agreement.html\" target=\"_blank\" t=\"360手游SDK用户协议\">360手游SDK用户协议</a></u>、<u><a href=\"https://sqhd.u.360.cn/ue_plan.html\" target=\"_blank\" t=\"360手游SDK隐私政策\">隐私政策</a></u></li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 6:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过小米渠道使用我们的服务，小米SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"https://privacy.mi.com/xiaomigame-sdk/zh_CN/\" target=\"_blank\" t=\"小米游戏服务隐私政策\">小米游戏服务隐私政策</a></u>》</li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 9:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>如您通过第三方游戏应用分发平台等渠道方登录和使用我们的手游服务时，该渠道方通过我们的服务所收集和分享您的个人信息可以参见<a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\">这里</a>，并适用该渠道方的相应隐私政策。</li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 23:
                return " <body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过4399渠道使用我们的服务，4399渠道SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://ptlogin.4399.com/www_resource/protocol.html\" target=\"_blank\" t=\"4399通行证用户服务协议\">4399通行证用户服务协议</a></u>。</li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 29:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过爱奇艺渠道使用我们的服务，爱奇艺SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://static.g.iqiyi.com/game/mobile/agreement.html\" target=\"_blank\" t=\"爱奇艺PPS用户网络服务使用协议\">爱奇艺服务协议</a></u>、<u><a href=\"https://www.iqiyi.com/common/privateh5.html\" target=\"_blank\" t=\"爱奇艺隐私政策\">爱奇艺隐私政策</a></u></li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 44:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过酷派渠道使用我们的服务，酷派SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://static.coolpad.com/help/coolpad_agreement.html\" target=\"_blank\" t=\"酷派用户协议\">酷派用户协议</a></u>、<u><a href=\"https://static.coolpad.com/help/coolpad_privacy.html\" target=\"_blank\" t=\"酷派SDK隐私政策\">酷派隐私政策</a></u></li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 78:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过TT玩加渠道使用我们的服务，TT玩加SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"http://tg.ttwanjia.com/tt/yisi20210316.html\" target=\"_blank\" t=\"TT玩加隐私保护指引\">TT玩加隐私保护指引</a></u>》</li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 123:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过哔哩哔哩渠道使用我们的服务，哔哩哔哩SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://game.bilibili.com/yhxy/\" target=\"_blank\" t=\"哔哩哔哩游戏中心用户协议\">哔哩哔哩游戏中心用户协议</a></u>、<u><a href=\"https://www.bilibili.com/blackboard/privacy-h5.html\" target=\"_blank\" t=\"哔哩哔哩隐私政策\">哔哩哔哩隐私政策</a></u></li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            case 126:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过斗鱼渠道使用我们的服务，斗鱼SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用《<u><a href=\"https://www.douyu.com/cms/ptgz/202007/31/16102.shtml\" target=\"_blank\" t=\"斗鱼用户注册协议\">斗鱼用户注册协议</a></u>》、《<u><a href=\"https://www.douyu.com/cms/ptgz/202008/06/16154.shtml\" target=\"_blank\" t=\"斗鱼隐私权协议\">斗鱼隐私权协议</a></u>》</li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            // Unlike the other cases, this one returns a shorter notice with its own agreement
            // links and without the per-channel list items.
            case 154:
                return "<body>\n" +
                        "<!-- 温馨提示1-0 -->\n" +
                        "<p>欢迎您使用安久的服务！我们将按照 《<a href=\"https://wap.youxifan.com/protocol/services\" target=\"_blank\" t=\"安久用户协议</\">安久用户协议</a>》向您提供服务，并按照《<a href=\"https://wap.youxifan.com/protocol/privacy\" target=\"_blank\" t=\"安久个人信息保护政策\">安久个人信息保护政策</a>》收集和处理您的个人信息。</p>\n" +
                        "<p><b><u>请您仔细阅读并充分理解上述协议，尤其以粗体字进行标注的条款。</u></b></p>\n" +
                        "<p><b>点击“同意”表示您已理解并接受：</b></p>\n" +
                        "<p>《<a href=\"https://wap.youxifan.com/protocol/services\" target=\"_blank\" t=\"安久用户协议\">安久用户协议</a>》\n" +
                        "《<a href=\"https://wap.youxifan.com/protocol/privacy\" target=\"_blank\" t=\"安久个人信息保护政策\">安久个人信息保护政策</a>》</p>\n" +
                        "</body>";
            case 166:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>当您通过虎牙渠道使用我们的服务，虎牙联运SDK所收集的您的个人信息参见<u><a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\" t=\"示例渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://hd.huya.com/huyaDIYzt/6811/pc/index.html#diySetTab=1\" target=\"_blank\" t=\"虎牙游戏联运SDK隐私政策\">虎牙游戏联运SDK隐私政策</a></u></li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
            // Used when channelId is 0 (no mapping found) or any id without its own case.
            default:
                return "<body>\n" +
                        "<!-- 温馨提示2-1 -->\n" +
                        "<p>欢迎使用示例游戏服务！</p>\n" +
                        "<li>当您注册示例游戏账号时，我们将收集您的手机号或电子邮箱地址。</li>\n" +
                        "<li>当您使用我们的账号开启游戏服务前，我们将收集您的<b>身份证号码</b>和姓名，以满足法定的实名认证要求。</li>\n" +
                        "<li>当您使用游戏、客服、社区、购物等不同服务或不同的业务功能时，我们会相应收集您不同的个人信息，届时会另行取得您的同意或基于其他合法性依据处理您的个人信息。</li>\n" +
                        "<li>如您通过第三方游戏应用分发平台等渠道方登录和使用我们的手游服务时，该渠道方通过我们的服务所收集和分享您的个人信息可以参见<a href=\"https://terms.example/www/channelprivacy.html\" target=\"_blank\">这里</a>，并适用该渠道方的相应隐私政策。</li>\n" +
                        "<p>我们将通过<a href=\"https://terms.example/www/contract.html\" target=\"_blank\">《示例游戏用户协议》</a><a href=\"https://terms.example/www/privacy.html\" target=\"_blank\">《示例游戏个人信息保护政策》</a><a href=\"https://terms.example/www/kidsprivacy.html\" target=\"_blank\">《示例游戏儿童个人信息保护指引》</a>帮助您具体了解我们为您提供的服务及处理个人信息的规则。</p>\n" +
                        "<p>点击“同意”即代表您已阅读并同意上述协议及文件。</p>\n" +
                        "</body>";
        }
    }

    /**
     * Order matters: the static flag is set first so that the dismiss listener, which checks
     * agreed, does not also report disagreement. The flag is then persisted with commit before the
     * caller is notified.
     */
    private void onAgree(Context context) {
        agreed = true;
        agreeClicked = false;
        saveAgreedCache(context);
        if (callback != null) {
            callback.onAgree();
        }
    }

    /**
     * Only reached from the dismiss listener; it clears the two-step disagree state so a later
     * dialog starts on its first text.
     */
    private void onDisagree() {
        agreed = false;
        agreeClicked = false;
        if (callback != null) {
            callback.onDisagree();
        }
    }

    /**
     * Builds and shows a new dialog from the stored contentHtml. An open dialog is closed first
     * with skipCallback set, so replacing it is not reported as disagreement. Every step checks
     * that the context is a live Activity.
     */
    private void showDialog(final Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                skipCallback = true;
                if (!isContextValid("FatiguePlatform", context)) {
                    Log.d("FatiguePlatform", "showUserTermDialog dismiss context not invalid!!!");
                    return;
                }
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh Dialog is built on every call, and the listeners bound below capture this dialog
        // and context.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout and view ids are looked up by name at runtime, and getIdentifier returns 0 for an
        // unknown name. A failure to inflate then propagates up to the catch in show().
        View view = LayoutInflater.from(context).inflate(getResourceId(context, "lib_function_sdk_user_term", "layout"), null);
        Button disagreeBtn = (Button) view.findViewById(getResourceId(context, "lib_tip_serveTerms_disagreeButton", "id"));
        Button agreeBtn = (Button) view.findViewById(getResourceId(context, "lib_tip_serveTerms_agreeButton", "id"));
        TextView contentTextView = (TextView) view.findViewById(getResourceId(context, "lib_tip_textview", "id"));
        fillContent(contentTextView);
        bindListeners(agreeBtn, disagreeBtn, contentTextView, dialog, context);
        dialog.setContentView(view);
        // Touching outside the dialog does not close it, but the back key still cancels it by
        // default. That dismissal goes through the listener below and counts as disagreement.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal while agreed is still false counts as disagreement, unless
                // showDialog is replacing this dialog. The agree path therefore depends on agreed
                // already being true when this listener runs.
                if (!agreed && !skipCallback) {
                    onDisagree();
                }
                skipCallback = false;
            }
        });
        // Checked after the dialog is built, so with an invalid context the new dialog stays in
        // the field but is never shown.
        if (!isContextValid("FatiguePlatform", context)) {
            Log.d("FatiguePlatform", "showUserTermDialog show context not invalid!!!");
            return;
        }
        dialog.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // Copies the current attributes so that only the size changes. For example, at density
            // 2.0, dpToPx(540) gives 1080 pixels for the fixed side.
            params.copyFrom(window.getAttributes());
            if (fitWidth) {
                params.width = dpToPx(context, 540);
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = dpToPx(context, 540);
            }
            window.setAttributes(params);
            // The full-screen flag hides the status bar while the dialog is showing; the animation
            // style is also looked up by name.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setWindowAnimations(getResourceId(context, "LibTipDialog_EnterAnimationDialog", "style"));
        }
    }

    private void fillContent(TextView contentTextView) {
        setHtmlText(contentTextView, contentHtml);
    }

    /**
     * Wires the two-step consent flow. Agree always closes the dialog and records agreement, while
     * disagree first swaps in a second notice and only closes the dialog on a second tap. Closing
     * then reaches onDisagree through the dismiss listener.
     */
    private void bindListeners(View agreeBtn, View disagreeBtn, final TextView contentTextView, final Dialog dialog, final Context context) {
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCountDownFinished = true;
                if (agreeClicked) {
                    isCountDownFinished = false;
                }
                if (!isContextValid("FatiguePlatform", context)) {
                    Log.d("FatiguePlatform", "initDialogListener agreeBtn context not invalid!!!");
                    return;
                }
                // Dismissed before onAgree runs; if the context is no longer a live Activity,
                // nothing is recorded and the dialog stays open.
                dialog.dismiss();
                onAgree(context);
            }
        });
        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: switch to the second notice instead of closing the dialog. The asset
                // entry's second part is used when present, otherwise a built-in paragraph.
                if (!agreeClicked) {
                    agreeClicked = true;
                    String content;
                    if (channelContent == null || TextUtils.isEmpty(channelContent.getContentPart2())) {
                        content = "<body>\n" +
                                "<!-- 温馨提示2 -->\n" +
                                "<p>收集个人信息为我们向您提供服务所必需哦。我们仅会将您的个人信息用于为您提供服务，且已采用符合业界标准的安全防护措施保护这些信息。</p> \n" +
                                "</body>";
                    } else {
                        content = channelContent.getContentPart2();
                        Log.d("FatiguePlatform", "use asset contentSecond");
                    }
                    setHtmlText(contentTextView, content);
                } else {
                    if (!isContextValid("FatiguePlatform", context)) {
                        Log.d("FatiguePlatform", "initDialogListener disagreeBtn context not invalid!!!");
                        return;
                    }
                    // Second tap: dismissing here is what reports disagreement, because agreed is
                    // false and skipCallback is not set.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Empty or null content leaves the previous text in place. LinkMovementMethod makes the anchor
     * tags in the parsed HTML respond to taps.
     */
    private void setHtmlText(TextView contentTextView, String content) {
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(fromHtml(content));
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * On API 24 and later the two-argument Html.fromHtml is used with FROM_HTML_MODE_LEGACY, which
     * parses like the one-argument form used on older versions.
     */
    private static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    private <T> T fromJson(String json, Type type) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        T result = null;
        try {
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true only for a non-null Activity that is not finishing. An application or service
     * context is rejected, so dialogs are never shown, dismissed or acted on with such a context.
     */
    private boolean isContextValid(String tag, Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    return true;
                } else {
                    Log.d(tag, "isActivityInvalid " + context.getClass().getName() + " is finishing!!!");
                }
            } else {
                Log.d(tag, "isActivityInvalid " + context.getClass().getName() + " is Not Activity!!!");
            }
        } else {
            Log.d(tag, "isActivityInvalid context is NULL!!!");
        }
        return false;
    }

    ;

    //缓存用户同意协议
    private boolean isAgreedCached(Context context) {
        if (context == null) {
            Log.d("FatiguePlatform", "isUserTermCacheAgree context null!");
            return false;
        }
        Log.d("FatiguePlatform", "isUserTermCacheAgree");
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            boolean isLocalAgree = sharedPreferences.getBoolean("sp_fatigue_user_term_agree_key", false);
            Log.d("FatiguePlatform", "isUserTermCacheAgree isLocalAgree=" + isLocalAgree);
            return isLocalAgree;
        } else {
            Log.d("FatiguePlatform", "isUserTermCacheAgree sharedPreferences null.");
            return false;
        }
    }

    ;

    //保存协议同意标志到sp
    private void saveAgreedCache(Context context) {
        if (context == null) {
            Log.d("FatiguePlatform", "saveUserTermCacheAgree context null!");
            return;
        }
        Log.d("FatiguePlatform", "saveUserTermCacheAgree");
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("sp_fatigue_user_term_agree_key", true).commit();
            Log.d("FatiguePlatform", "saveUserTermCacheAgree isLocalAgree=true");
        }
    }

    ;

    /**
     * Returns the sdkName field of the JSON channel file, or null when the file is empty,
     * unreadable, not valid JSON or has no such field.
     */
    private String getChannelName() {
        String channelInfo = readChannelFile();
        if (TextUtils.isEmpty(channelInfo)) {
            Log.d("FatiguePlatform", "oneChannel");
        }
        try {
            if (!TextUtils.isEmpty(channelInfo)) {
                ChannelInfo info = fromJson(channelInfo, new TypeToken<ChannelInfo>() {
                }.getType());
                if (info != null) {
                    return info.getSdkName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Reads the classpath resource line by line and appends a newline after each line. If the
     * resource is missing or reading fails, the exception is caught and the text gathered so far
     * is returned, which is empty for a missing resource.
     */
    private String readChannelFile() {
        InputStream in = UserTermManager.class.getResourceAsStream("/wellevia/sdk/ver_onesdk_channel.txt");
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader inputReader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = sb.toString();
        return result;
    }

    public static class ChannelInfo {
        @Expose
        @SerializedName("sdkName")
        private String sdkName;

        public String getSdkName() {
            return sdkName;
        }
    }

    /**
     * Resolves a resource by name in the host app's package and returns 0 when no resource of that
     * type and name exists.
     */
    private static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }


    /**
     * Adding 0.5 before truncation rounds to the nearest pixel. For example, 540dp at density 1.5
     * is 810.0 + 0.5, which truncates to 810.
     */
    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Returns the first entry in the asset JSON list whose channelId equals the current channelId,
     * or null. With channelId 0, an entry whose channelId is 0 or left out of the JSON matches,
     * since the int field then keeps its default of 0.
     */
    private PrivacyContent findChannelContent(Context context) {
        String json = readCustomizeJson(context);
        try {
            if (!TextUtils.isEmpty(json)) {
                List<PrivacyContent> list = fromJson(json, new TypeToken<List<PrivacyContent>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    for (PrivacyContent content : list) {
                        // The difference is zero exactly when the two ints are equal, even if the
                        // subtraction overflows, so this is an equality test.
                        if (channelId - content.getChannelId() == 0) {
                            return content;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * onAgree is called for stored, cached or fresh agreement, and also when showing the dialog
     * throws an Exception. onDisagree is called only when the dialog is dismissed without
     * agreement.
     */
    public interface UserTermCallback {
        void onAgree();

        void onDisagree();
    }

    /**
     * Reads the whole asset file into one buffer sized by available() and decodes it as UTF-8. It
     * returns null when the asset cannot be opened or read, and the stream is closed in every
     * case.
     */
    private String readCustomizeJson(Context context) {
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("lib_tip_channel_customize_privacy.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            result = bytesToString(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Decodes the whole array; a null array is logged and yields null.
     */
    public static String bytesToString(byte[] bytes, String charset) {
        if (bytes == null) {
            Log.e("FatiguePlatform", NOT_NULL_OF_CHARSET);
            return null;
        }

        return bytesToStringRange(bytes, 0, bytes.length, charset);
    }

    /**
     * Returns null for a null array or a null or empty charset name. A charset name the runtime
     * does not support falls back to the platform default charset instead of failing.
     */
    public static String bytesToStringRange(byte[] bytes, int start, int count, String charset) {
        if (bytes == null) {
            Log.e("FatiguePlatform", NOT_NULL_OF_CHARSET);
            return null;
        }

        if (charset == null || charset.length() == 0) {
            Log.e("FatiguePlatform", NOT_NULL_OF_CHARSET);
            return null;
        }

        try {
            return new String(bytes, start, count, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes, start, count);
        }
    }

    /**
     * One entry of the asset JSON list: channelId selects the entry, contentPart1 replaces the
     * first dialog text and contentPart2 replaces the text shown after the first disagree tap.
     */
    public static class PrivacyContent {
        @Expose
        @SerializedName("channelId")
        private int channelId;
        @Expose
        @SerializedName("contentPart1")
        private String contentPart1;
        @Expose
        @SerializedName("contentPart2")
        private String contentPart2;

        public int getChannelId() {
            return channelId;
        }

        public String getContentPart1() {
            return contentPart1;
        }

        public String getContentPart2() {
            return contentPart2;
        }
    }
}
