/*
 * Japanese resource bundle with the same eleven ICoreLocale keys as the other locale classes. The
 * _ja_JP suffix lets ResourceBundle.getBundle pick it for that locale under the base name
 * CoreLocale.
 */
package com.brimemex.onesdk.onesdkcore.locale;

import java.util.ListResourceBundle;

public final class CoreLocale_ja_JP extends ListResourceBundle implements ICoreLocale {

    /**
     * Keys must be the ICoreLocale constants, or lookups made by those names miss this text.
     */
    private final Object[][] mData = {
            {CORE_NET_ENV, "インターネットに繋がれません。ネット環境をチェックしてください."},
            {CORE_NET_REQUEST, "システムリクエスト中。お待ちください…"},
            {CORE_NO_INIT, "初期化操作中.お待ちください."},
            {CORE_LOGIN_ERROR, "ログインに異常が発生しました.しばらく時間をおいて再度お試しください."},
            {CORE_NO_LOGIN, "ログインしていません."},
            {CORE_ORDER, "支払処理中.お待ちください…"},
            {CORE_PAY_ERROR, "支払の処理に失敗しました.しばらく時間をおいて再度お試しください"},
            {CORE_CHECK, "チェック中.お待ちください…"},
            {CORE_UNDERSTAND, "確認"},
            {CORE_APPLY_ACCESS_EXTERNAL_STORAGE, "ゲーム内画像と動画を正常に再生するために、携帯端末のローカル画像、動画をアクセス権限を許可してください"},
            {CORE_APPLY_READ_PHONE_STATE, "ゲームの途中でも着信できるために、着信状態の権限を許可してください"},
    };

    @Override
    protected Object[][] getContents() {
        return mData;
    }
}
