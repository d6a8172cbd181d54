package com.wellevia.framework.base.ad;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * Describe: 通过绑定设备服务读取广告标识的实现：绑定 serviceIntent，在连接回调里读取，读完解绑
 *
 */
public abstract class BinderAdvertiseIdSource extends BaseAdvertiseIdSource {

    /**
     * Describe: 提供广告标识的设备服务
     */
    protected abstract Intent serviceIntent();

    /**
     * Describe: 在已连接的服务上读取广告标识
     */
    protected abstract String readAdvertiseId(IBinder service) throws Exception;

    @Override
    protected void fetchAdvertiseId() throws Exception {
        // The one-element array lets the callback refer to the connection before its constructor
        // returns.
        final ServiceBindingHelper[] connection = new ServiceBindingHelper[1];
        connection[0] = new ServiceBindingHelper(new ServiceBindingHelper.ServiceCallback() {
            @Override
            public void onBound(IBinder service) throws Exception {
                try {
                    String advertiseId = readAdvertiseId(service);
                    if (TextUtils.isEmpty(advertiseId)) {
                        onFailure("empty advertise id");
                    } else {
                        onSuccess(advertiseId);
                    }
                } finally {
                    // Unbinds even when reading throws, so this path does not leave the service
                    // bound.
                    context.unbindService(connection[0]);
                }
            }

            @Override
            public void onError(String errorMsg) {
                onFailure(errorMsg);
            }
        });
        connection[0].bind(context, serviceIntent());
    }

    /**
     * Describe: 按 AIDL 约定调用一个返回字符串的方法
     */
    protected static String transactForString(IBinder service, String descriptor, int code, String... args)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token goes first, then the string arguments in order, as the service's
            // AIDL stub reads them.
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            // Flag 0 makes this a two-way call that blocks until the reply arrives.
            service.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote, before any result is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
