/*
 * Binds to an Android service with BIND_AUTO_CREATE and hands the binder it receives to a
 * ServiceCallback. If the platform refuses the bind, or onBound throws, the problem is reported
 * through onError instead.
 */
package com.wellevia.framework.base.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Describe: Service绑定助手
 *
 */
public class ServiceBindingHelper implements ServiceConnection  {

    private ServiceCallback callback;

    public ServiceBindingHelper(ServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Describe: 绑定Service成功回调
     *
     */
    public interface ServiceCallback{
        void onBound(IBinder service) throws Exception;
        void onError(String errorMsg);
    }

    /**
     * Each call creates a new helper, and that helper is itself the ServiceConnection passed to
     * bindService.
     */
    public static void bindAndConnect(Context context, Intent service, ServiceCallback callback){
        ServiceBindingHelper bindingHelper = new ServiceBindingHelper(callback);
        bindingHelper.bind(context, service);
    }

    //连接服务成功
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (callback != null) {
            try {
                callback.onBound(service);
            } catch (Exception ex) {
                // The error text is the exception's message, which may be null.
                callback.onError(ex.getMessage());
            }
        }
    }

    public void bind(Context context, Intent service) {
        // When bindService returns false, no connection is made and onServiceConnected will not
        // follow, so the error is reported at once.
        if (!context.bindService(service, this, Context.BIND_AUTO_CREATE)) {
            callback.onError("context.bindService false");
        }
    }

    //不再绑定服务
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
