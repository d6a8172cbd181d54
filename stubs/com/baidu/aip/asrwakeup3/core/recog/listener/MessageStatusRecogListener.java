/*
 * STAND-IN for the Baidu speech SDK's recognition listener (closed, not served): hands each
 * recogniser event to the given Handler as a message whose obj is a JSON text
 * {"event": name, ...fields}.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStatusRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void onEvent(String event, JSONObject fields) {
        try {
            fields.put("event", event);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.obtainMessage(0, fields.toString()).sendToTarget();
    }
}
