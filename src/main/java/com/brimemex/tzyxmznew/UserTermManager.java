package com.brimemex.tzyxmznew;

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
}
