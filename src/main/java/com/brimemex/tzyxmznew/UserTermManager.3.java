package com.brimemex.tzyxmznew;

// Picks the user-agreement HTML text that matches the current channel ID.
public class UserTermManager {

    /**
     * Channel ID that selects the agreement text. Nothing shown assigns it, so it keeps Java's
     * default of 0 until set elsewhere, and 0 has no case of its own, so it falls to the default
     * branch.
     */
    private int mChannelId;

    /**
     * Returns an HTML fragment wrapped in a single body element for one channel ID. Every branch
     * returns a string literal, so the result is never null and never empty. An ID with no case of
     * its own, including 0, negative values and any new channel, gets the default text. Each case
     * returns directly, so no case falls through into the next and the order of the cases does not
     * matter. The strings link out to web pages and use anchor tags, so whatever shows them must
     * render basic HTML with links.
     */
    private String getContentPartByChannel() {
        // Most cases differ from the generic text only in the fourth bullet, which names the
        // channel's SDK and links to that channel's own agreement or privacy page. The sentences
        // above that bullet are repeated word for word in each case, so a wording change to the
        // shared part has to be made in every case and in the default branch, or the channels will
        // show different terms.
        switch (mChannelId) {
            // Channel 9 returns exactly the same text as the default branch. Removing this case
            // would not change its output, but editing only the default would then also change
            // what channel 9 shows.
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
            // This is the only case whose layout departs from the shared template. It carries a
            // different marker comment, names its own company's agreements instead of the shared
            // ones, and lists each link twice, once in the opening sentence and once under the
            // agree prompt. The t attribute of its first link ends in a stray "</" inside the
            // quoted value.
            case 154:       /// 安久科技渠道
                // The whole fragment is one literal with no line breaks, so a search for a
                // sentence taken from the template cases will not find it here.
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
            // Links to both the shared channel table and the channel's own SDK policy, like the
            // other channel-specific cases.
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
            // Cases 43, 3 and 23 join their lines with a space instead of a newline and put the
            // opening tags on one line. The rendered text is the same, but a plain text search
            // across cases has to allow for either separator.
            case 43:        /// 金立渠道
                return "<body> <!-- 温馨提示2-1 --> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过金立渠道使用我们的服务，金立渠道SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用金立<u><a href=\"https://dev-game.gionee.com/help/page/id/174.html\" target=\"_blank\" t=\"金立SDK隐私政策\">隐私政策</a></u>。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p> </body>";
            // Links to two channel pages, a user agreement and a privacy policy, separated by the
            // Chinese enumeration comma.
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
            // Uses the same one-line layout as case 43, with spaces instead of newlines between
            // the joined lines.
            case 3:         /// 360渠道
                return "<body> <!-- 温馨提示2-1 --> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过360渠道使用我们的服务，360渠道SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://sqhd.u.360.cn/prod_use_agreement.html\" target=\"_blank\" t=\"360手游SDK用户协议\">360手游SDK用户协议</a></u>、<u><a href=\"https://sqhd.u.360.cn/ue_plan.html\" target=\"_blank\" t=\"360手游SDK隐私政策\">隐私政策</a></u>。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p> </body>";
            // Wraps each channel document title in book-title marks, unlike most cases, which only
            // underline the link.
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
            // This case differs from the template outside the fourth bullet too. The first link
            // text reads as a shorter agreement name, the real-name bullet asks for ID number and
            // name, and the channel bullet has no leading dot.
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
            // The channel link here uses http instead of https.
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
            // The link keeps a raw ampersand in its query string. In an href an unescaped
            // ampersand is tolerated by common HTML parsers, so escaping it is not required for
            // the link to work.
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
            // Uses the same one-line layout as cases 43 and 3, with spaces instead of newlines
            // between the joined lines.
            case 23:        /// 4399渠道
                return "<body> <!-- 温馨提示2-1 --> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用完美世界游戏服务！<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您使用我们的服务前，请您审慎阅读《<a href=\"https://static.games.example/www/contract.html\" target=\"_blank\"><u>完美世界游戏用户协议</u></a>》《<a href=\"https://static.games.example/www/privacy.html\" target=\"_blank\"><u>完美世界游戏个人信息保护政策</u></a>》。同意个人信息保护政策<b>并不表示</b>政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息，如：<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您注册完美世界游戏账号时，需提交手机号或电子邮箱地址。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您开启游戏服务前，需提交身份信息以进行实名认证。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 当您使用游戏、客服等功能时，我们会收集您相应的个人信息，届时会另行取得您的同意或基于其他合法性基础处理您的个人信息。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;· 如您通过4399渠道使用我们的服务，4399渠道SDK所收集的您的个人信息参见<u><a href=\"https://static.games.example/www/channelprivacy.html\" target=\"_blank\" t=\"完美世界渠道方信息收集与分享情况表\">这里</a></u>，并适用<u><a href=\"https://ptlogin.4399.com/www_resource/protocol.html\" target=\"_blank\" t=\"4399通行证用户服务协议\">4399通行证用户服务协议</a></u>。<br/> " +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击“同意”即代表您已阅读并同意上述协议及文件。</p> </body>";
            // Wraps the channel document title in book-title marks, like case 126.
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
            // Fallback for every ID not listed above. It names no specific channel and points to
            // the shared channel table and to the third party's own policy.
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
}
