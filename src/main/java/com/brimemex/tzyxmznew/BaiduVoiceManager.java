/*
 * Bridges Baidu speech recognition to Unity. Init builds a Handler and hands it, wrapped in a
 * MessageStatusRecogListener, to a MyRecognizer bound to the Unity activity. startRecord passes
 * the stored keys and recognition options to the recognizer. Recognizer events come back as
 * Handler messages, and handleMsg turns their JSON payload into UnitySendMessage calls on the
 * "Boot" object. The constructor publishes the instance through the static mInstance, which
 * Release uses to free the recognizer. Init must run before startRecord, stopRecord, cancelRecord
 * or Release, since each of them uses myRecognizer.
 */
package com.brimemex.tzyxmznew;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduVoiceManager {
    private static final String TAG = "BaiduVoice";
    /**
     * Set by the constructor and cleared by Release, so it holds the most recently constructed
     * manager.
     */
    public static BaiduVoiceManager mInstance;
    private Activity u3dActivity = null;

    /**
     * 识别控制器
     * 使用MyRecognizer控制识别的流程
     */
    protected MyRecognizer myRecognizer;

    public BaiduVoiceManager(Activity activity) {
        mInstance = this;
        u3dActivity = activity;
    }

    protected Handler handler;

    // 设置次IOT 的 appId 需与百度注册 应用信息对应
    private String appId = "";
    private String apiKey = "";
    private String secretKey = "";
    private int pid = 1537;
    private int lmid = 13167;

    public void Init() {
        // The Handler is bound to the looper of the thread calling Init, so handleMsg runs on that
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaiduVoiceManager.this.handleMsg(msg);
            }
        };

        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(u3dActivity, listener);
    }

    /**
     * Only later startRecord calls see these values, because startRecord copies the fields into a
     * fresh parameter map each time.
     */
    public void SetSdkKeys(String appId, String apiKey, String secretKey, int pid, int lmid) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.pid = pid;
        this.lmid = lmid;
    }

    protected boolean enableOffline = false;

    /**
     * Expects msg.obj to render as a JSON object with an "event" key. Unknown events are dropped
     * silently. A missing "ret" or volume key ends in the JSONException catch, and no Unity call
     * is made.
     */
    protected void handleMsg(Message msg) {
        if (msg.obj != null) {
            try {
                JSONObject jsonObj = new JSONObject(msg.obj.toString());
                String eventName = jsonObj.getString("event");

                if (eventName.equals("asr.partial.final")) {
                    UnityPlayer.UnitySendMessage("Boot", "OnBaiduVoiceFinalResult", jsonObj.getString("ret"));
                    // The final result is followed by the path of the PCM file that startRecord
                    // asks the recognizer to write, so Unity can locate the recorded audio.
                    UnityPlayer.UnitySendMessage("Boot", "OnBaiduVocieAudioData", u3dActivity.getExternalCacheDir().getPath() + "/outfile.pcm");
                } else if (eventName.equals("asr.partial")) {
                    UnityPlayer.UnitySendMessage("Boot", "OnBaiduVociePartialResult", jsonObj.getString("ret"));
                } else if (eventName.equals("asr.error")) {
                    UnityPlayer.UnitySendMessage("Boot", "OnBaiduVocieError", jsonObj.getString("ret"));
                } else if (eventName.equals("asr.volume")) {
                    // Volume goes out as one string "percent|volume", so volumepercent 45 and
                    // volume 12 give "45|12", and Unity must split it on the pipe.
                    UnityPlayer.UnitySendMessage("Boot", "OnBaiduVocieVolumeChange", jsonObj.getString("volumepercent") + "|" + jsonObj.getString("volume"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "baidu voice handle msg fail.");
        }
    }

    public void startRecord() {
        Map<String, Object> params = new HashMap<String, Object>();
        String outFile = u3dActivity.getExternalCacheDir().getPath() + "/outfile.pcm";
        params.put("accept-audio-data", true);
        params.put("disable-punctuation", false);

        // 不要修改此参数，本demo依靠此参数获取音量等事件
        params.put("accept-audio-volume", true);

        params.put("vad", "touch");
        // This is the same path that handleMsg reports on asr.partial.final, so both places must
        // change together.
        params.put("outfile", outFile);
        params.put("accept-audio-volume", true);
        params.put("appid", appId);
        params.put("key", apiKey);
        params.put("secret", secretKey);
        params.put("pid", pid);
        params.put("lm_id", lmid);

        Log.i(TAG, "设置的start输入参数：" + params);
        myRecognizer.start(params);
    }

    public void stopRecord() {
        myRecognizer.stop();
    }

    public void cancelRecord() {
        myRecognizer.cancel();
    }

    /**
     * Static so Unity can call it without a reference. A second call does nothing because
     * mInstance has been cleared.
     */
    public static void Release() {
        if (mInstance == null)
            return;

        mInstance.myRecognizer.release();
        mInstance = null;
    }
}
