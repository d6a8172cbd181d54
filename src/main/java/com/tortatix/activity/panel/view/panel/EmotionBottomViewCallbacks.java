package com.tortatix.activity.panel.view.panel;

/**
 * Callbacks of the chat page's input bar.
 */
public class EmotionBottomViewCallbacks {

    public enum MoreFunctionType {
        MORE_FUNCTION_ALBUM, MORE_FUNCTION_CAMERA
    }

    public interface EmotionCloseCallback {
        void onClose();
    }

    /**
     * success true clears the input field and the saved draft; false keeps both.
     */
    public interface SendResultListener {
        void onResult(boolean success);
    }

    public interface EmotionSendCallback {
        /**
         * content is never empty, because send returns early on empty text.
         */
        void onSend(String content, SendResultListener resultListener);
    }

    public interface MoreFunctionClickListener {
        void onMoreFunctionClick(MoreFunctionType type);
    }
}
