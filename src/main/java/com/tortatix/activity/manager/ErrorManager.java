/*
 * Maps error codes -1 to -6 to localized messages and formats the code and its message as an
 * ErrorResult JSON string.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.util.SparseArray;

import com.tortatix.activity.models.ErrorResult;
import com.tortatix.activity.utils.Logger;

public class ErrorManager {

    private SparseArray<String> messages;

    private ErrorManager() {
    }

    public static ErrorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only the first call fills the table; later calls, even with another context, keep the first
     * strings.
     */
    public void init(Context context) {
        if (messages == null) {
            messages = new SparseArray<>();
            messages.put(-1,
                    UiResourceManager.getString(context, "wp_act_error_function_not_exist"));
            messages.put(-2, UiResourceManager.getString(context, "wp_act_error_param"));
            messages.put(-3, UiResourceManager.getString(context, "wp_act_error_net"));
            messages.put(-4,
                    UiResourceManager.getString(context, "wp_act_error_app_not_implement"));
            messages.put(-5, UiResourceManager.getString(context, "wp_act_error_cancel"));
            messages.put(-6, UiResourceManager.getString(context, "wp_act_error_no_permission"));
        }
    }

    /**
     * Before init, or for a code outside -1 to -6, the message is null, but a JSON string with the
     * code is still returned. Example: after init, -3 yields the wp_act_error_net text.
     */
    public String getErrorMessage(int code) {
        String errMsg = null;
        try {
            errMsg = messages != null ? messages.get(code) : null;
        } catch (NullPointerException e) {
            Logger.e(e.getMessage());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return new ErrorResult(code, errMsg).toJsonString();
    }

    private static class SingletonHolder {

        private static final ErrorManager INSTANCE = new ErrorManager();
    }

}
