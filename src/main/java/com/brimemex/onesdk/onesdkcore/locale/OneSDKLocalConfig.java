/*
 * Supplies the SDK's user-facing text in one language, which is chosen once and then kept for the
 * rest of the process. When the class loads, the device locale is read from the game activity's
 * configuration. On the first getInstance call, a locale mode from the channel, if it returns one,
 * replaces that locale. The resulting language and country select a CoreLocale resource bundle,
 * and the constructor copies its keys into final fields, so later locale changes have no effect.
 */
package com.brimemex.onesdk.onesdkcore.locale;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;

import java.util.Locale;
import java.util.ResourceBundle;

// 不同语种环境支持
public final class OneSDKLocalConfig implements IProguard {

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static OneSDKLocalConfig INSTANCE;

    public final String CORE_NET_ENV;
    public final String CORE_NET_REQUEST;
    public final String CORE_NO_INIT;
    public final String CORE_LOGIN;
    public final String CORE_NO_LOGIN;
    public final String CORE_ORDER;
    public final String CORE_PAY_ERROR;
    public final String CORE_UNDERSTAND;
    public final String CORE_CHECK;
    public final String CORE_APPLY_ACCESS_EXTERNAL_STORAGE;
    public final String CORE_APPLY_READ_PHONE_STATE;
    public final String CORE_NETWORK_ERROR;
    public final String CORE_LOGOUT_PAY;

    private static Locale mCurrentLocale;

    static {
        // The game activity must already be available when this class first loads; this device
        // locale is used only when the channel supplies no locale mode.
        mCurrentLocale = OneSDKContext.INSTANCE.getGameActivity().getResources().getConfiguration().locale;
    }

    private OneSDKLocalConfig(ResourceBundle bundle) {
        // Each getString throws MissingResourceException if neither the chosen bundle nor its
        // parents has the key; CORE_LOGIN is read from key CORE_LOGIN_ERROR.
        CORE_NET_ENV = bundle.getString("CORE_NET_ENV");
        CORE_NET_REQUEST = bundle.getString("CORE_NET_REQUEST");
        CORE_NO_INIT = bundle.getString("CORE_NO_INIT");
        CORE_LOGIN = bundle.getString("CORE_LOGIN_ERROR");
        CORE_NO_LOGIN = bundle.getString("CORE_NO_LOGIN");
        CORE_ORDER = bundle.getString("CORE_ORDER");
        CORE_PAY_ERROR = bundle.getString("CORE_PAY_ERROR");
        CORE_UNDERSTAND = bundle.getString("CORE_UNDERSTAND");
        CORE_CHECK = bundle.getString("CORE_CHECK");
        CORE_APPLY_ACCESS_EXTERNAL_STORAGE = bundle.getString("CORE_APPLY_ACCESS_EXTERNAL_STORAGE");
        CORE_APPLY_READ_PHONE_STATE = bundle.getString("CORE_APPLY_READ_PHONE_STATE");
        // These two strings are fixed and do not follow the chosen locale.
        CORE_NETWORK_ERROR = "网络访问失败，请重试！";
        CORE_LOGOUT_PAY = "您当前登录信息有误，请重新登录后再支付。";
    }

    /**
     * 根据语言模式配置资源
     */
    public static OneSDKLocalConfig getInstance() {
        if (INSTANCE == null) {
            LocaleMode localeMode = CoreManager.getInstance().getChannelBase().initOneSDKDevEnv().getLocaleMode();
           if(null != localeMode){
               mCurrentLocale = localeMode.getLocaleModeLocale();
           }

            String language = mCurrentLocale.getLanguage();
            String country = mCurrentLocale.getCountry();
            // Standard bundle lookup falls back from language plus country to language alone, then
            // to the default locale: for KOREA the locale is ko/KR, so CoreLocale_ko_KR is tried
            // before CoreLocale_ko.
            ResourceBundle bundle = ResourceBundle.getBundle("com.brimemex.onesdk.onesdkcore.locale.CoreLocale", new Locale(language, country));
            INSTANCE = new OneSDKLocalConfig(bundle);
        }
        return INSTANCE;
    }

    /**
     * Locale presets a channel can pick; each constant returns a JDK Locale constant, for example
     * TRADITIONAL_CHINESE gives zh_TW.
     */
    public enum LocaleMode implements IProguard {
        MAINLAND {
            @Override
            public Locale getLocaleModeLocale() {
                return Locale.CHINA;
            }
        },
        KOREA {
            @Override
            public Locale getLocaleModeLocale() {
                return Locale.KOREA;
            }
        },
        US {
            @Override
            public Locale getLocaleModeLocale() {
                return Locale.US;
            }
        },
        JAPEN {
            @Override
            public Locale getLocaleModeLocale() {
                return Locale.JAPAN;
            }
        },
        TRADITIONAL_CHINESE {
            @Override
            public Locale getLocaleModeLocale() {
                return Locale.TRADITIONAL_CHINESE;
            }
        };

        public abstract Locale getLocaleModeLocale();
    }
}
