package com.tortatix.sdk.core.open;

/**
 * The legacy facade's callbacks.
 */
@Deprecated
public interface SDKInterface {

    interface InitCallBack {
        void initSucceed(String msg);

        void initFailed(String msg);
    }

    interface LoginCallBack {
        void succeed(String userId, String token, String extra1, String extra2);

        void failed(String msg);

        /**
         * Kept apart from failed, so a back-out need not be shown as an error.
         */
        void cancelled();
    }

    interface LogoutCallBack {
        void succeed();

        void failed(String msg);
    }

    interface PayCallBack {
        /**
         * Every outcome carries the order id, so a reply can be matched to its order.
         */
        void succeed(String orderId, String msg);

        void failed(String orderId, String msg);

        void cancelled(String orderId, String msg);

        /** Ordered, with an outcome not yet known. */
        void ordered(String orderId, String msg);
    }

    interface ReadChannelCallBack {
        void succeed(Channel channel);
    }

    interface CompleteCallBack {
        void onComplete();
    }

    interface ExitCallBack {
        void onChannelHasExitView();

        void onGameHasExitView();
    }

    interface QueryIsAdultCallBack {
        void onFailed(int code, String msg);
    }
}
