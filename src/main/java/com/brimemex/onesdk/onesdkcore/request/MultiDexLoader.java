/*
 * Installs MultiDex for the given context on a single-thread executor and reports the result
 * through LoadCallback. loadMultiDex blocks its caller until the task finishes, because invokeAny
 * waits for a result. onSuccess is called from the worker thread. onFail is called on the caller's
 * thread when the wait is interrupted or the task throws.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class MultiDexLoader {

    private static final String TAG = MultiDexLoader.class.getName();

    public interface LoadCallback {
        void onSuccess();
        void onFail();
    }

    private Context context;
    /**
     * Must be non-null, since both paths call it without a check.
     */
    private LoadCallback callback;

    public MultiDexLoader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadMultiDex() {
        List<Callable<Void>> list = new ArrayList<Callable<Void>>();
        list.add(new MultiDexTask());
        try {
            // With a single task, invokeAny either returns its result or throws ExecutionException
            // when the task fails. An exception from MultiDex.install therefore leads to onFail,
            // as does one thrown by onSuccess itself, after onSuccess has already been entered.
            Executors.newSingleThreadExecutor().invokeAny(list);
        } catch (InterruptedException e) {
            e.printStackTrace();
            callback.onFail();
        } catch (ExecutionException e) {
            e.printStackTrace();
            callback.onFail();
        }
    }

    private class MultiDexTask implements Callable<Void> {

        @Override
        public Void call() {
            MultiDex.install(context);
            Log.d(TAG, "LoadMutiDex done");
            callback.onSuccess();
            return null;
        }
    }


}
