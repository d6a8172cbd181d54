/*
 * Korean resource bundle mapping the eleven ICoreLocale keys to Korean text. The _ko_KR suffix
 * lets ResourceBundle.getBundle choose it for that locale under the base name CoreLocale.
 */
package com.brimemex.onesdk.onesdkcore.locale;

import java.util.ListResourceBundle;

public final class CoreLocale_ko_KR extends ListResourceBundle implements ICoreLocale {

    /**
     * Every key used by the other locale bundles should also appear here, or lookups fall back to
     * a parent bundle or throw.
     */
    private final Object[][] mData = {
            {CORE_NET_ENV, "네트워크 연결 할 수 없습니다. 네트워크 연결을 다시 확인 하시기 바랍니다."},
            {CORE_NET_REQUEST, "요청 중, 잠시만 기다려주세요…"},
            {CORE_NO_INIT, "아직 초기화 중입니다. 잠시만 기다려 주세요."},
            {CORE_LOGIN_ERROR, "로그인 오류 발생, 재 시도 하시기 바랍니다."},
            {CORE_NO_LOGIN, "미로그인"},
            {CORE_ORDER, "결제 중, 잠시만 기다려주세요…"},
            {CORE_PAY_ERROR, "결제에 실패하였습니다. 잠시 후 다시 시도하세요."},
            {CORE_CHECK, "인증 중, 잠시만 기다려주세요…"},
            {CORE_UNDERSTAND, "이해"},
            {CORE_APPLY_ACCESS_EXTERNAL_STORAGE, "게임사진, 게임영상의 정상적인 실행을 위해, 해당 권한을 승인 해주세요"},
            {CORE_APPLY_READ_PHONE_STATE, "전화 수신 시 게임에 영향을 안 받기 위해 , 해당 권한을 승인 해주세요"},
    };

    @Override
    protected Object[][] getContents() {
        return mData;
    }
}
