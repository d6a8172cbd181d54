/*
 * Sends log lines to a messenger service in the checker package over an Android bound-service
 * connection. bind only starts an asynchronous connection. Until onServiceConnected supplies a
 * Messenger, and again after a disconnect, log drops lines silently.
 */
package com.brimemex.onesdk.onesdkcore.log.sink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class RemoteLogSink implements LogSink {

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("testApp","onServiceConnected");
            messenger =new Messenger(service);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
        }
    };
    private Messenger messenger;

    public void bind(Context context){
        Intent intent = new Intent();
        intent.setPackage("com.brimemex.onesdkcheck");
        // Setting the package makes the intent explicit to that app.
        intent.setAction("com.brimemex.onesdkcheck" + ".MessengerService");
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    public void unbind(Context context){
        // Unbinds only while a messenger is held, that is, after a connection was made and not
        // lost.
        if(messenger != null){
            context.unbindService(serviceConnection);
        }
    }
    public void log(String log) {
        if(messenger == null){
            return;
        }
        // The message has what code 1 and carries the line under key "log"; if send fails, the
        // error is printed and the line is lost.
        Message msg = Message.obtain(null, 1);
        Bundle bundle = new Bundle();
        bundle.putString("log",log);
        msg.setData(bundle);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
