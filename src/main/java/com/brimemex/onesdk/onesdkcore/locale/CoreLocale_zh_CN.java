/*
 * Simplified Chinese resource bundle mapping the eleven ICoreLocale keys to text.
 * ResourceBundle.getBundle picks it for the zh_CN locale through the class name suffix.
 */
package com.brimemex.onesdk.onesdkcore.locale;

import java.util.ListResourceBundle;

public final class CoreLocale_zh_CN extends ListResourceBundle implements ICoreLocale {

    /**
     * Row order does not matter; lookups go by key, not by position.
     */
    private final Object[][] mData = {
            {CORE_NET_ENV, "网络连接不可用，请检查您当前的网络连接是否正常."},
            {CORE_NET_REQUEST, "请求中，请稍候…"},
            {CORE_NO_INIT, "还没初始化成功，请稍等"},
            {CORE_LOGIN_ERROR, "登录发生异常，请稍后重试."},
            {CORE_NO_LOGIN, "未登录"},
            {CORE_ORDER, "下单中，请稍候…"},
            {CORE_PAY_ERROR, "本次支付没有成功，请稍后重试"},
            {CORE_CHECK, "验证中，请稍候…"},
            {CORE_UNDERSTAND, "了解"},
            {CORE_APPLY_ACCESS_EXTERNAL_STORAGE, "为正常显示游戏图片及播放游戏视频，请允许游戏使用本机图片、视频权限"},
            {CORE_APPLY_READ_PHONE_STATE, "为不影响在游戏时正常接打电话，请允许游戏了解手机通话状态"},
    };

    @Override
    protected Object[][] getContents() {
        return mData;
    }
}
