/*
 * STAND-IN for the Baidu speech SDK's recogniser (closed, not served; it streams microphone audio
 * to Baidu's cloud). This host has no microphone and no Baidu service, so a session hears
 * silence: start reports volume 0 and writes the (empty) audio to the "outfile" parameter, stop
 * reports a final result with no text, a stop with no session running reports an error, cancel
 * ends a session without a result, and nothing is reported after release.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class MyRecognizer {
    private MessageStatusRecogListener listener;
    private boolean running;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        if (listener == null) {
            return;
        }
        running = true;
        Object outfile = params.get("outfile");
        if (Boolean.TRUE.equals(params.get("accept-audio-data")) && outfile != null) {
            try {
                new FileOutputStream(new File(outfile.toString())).close();
            } catch (IOException e) {
                report("asr.error", "ret", "{\"error\":3,\"desc\":\"audio file: " + e.getMessage() + "\"}");
                return;
            }
        }
        if (Boolean.TRUE.equals(params.get("accept-audio-volume"))) {
            report("asr.volume", "volumepercent", 0, "volume", 0);
        }
    }

    public void stop() {
        if (listener == null) {
            return;
        }
        if (!running) {
            report("asr.error", "ret", "{\"error\":2,\"desc\":\"no recognition running\"}");
            return;
        }
        running = false;
        report("asr.partial.final", "ret", "");
    }

    public void cancel() {
        running = false;
    }

    public void release() {
        running = false;
        listener = null;
    }

    private void report(String event, Object... keyValues) {
        JSONObject fields = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                fields.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onEvent(event, fields);
    }
}
