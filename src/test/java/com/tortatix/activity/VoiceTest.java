package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.tortatix.activity.audio.IAudioMicCallback;
import com.tortatix.activity.audio.IAudioPlayCallback;
import com.tortatix.activity.audio.IAudioRecordCallback;
import com.tortatix.activity.audio.IAudioRoomCallback;
import com.tortatix.activity.audio.IAudioRoomExitCallback;
import com.tortatix.activity.audio.IAudioRoomInitCallback;
import com.tortatix.activity.audio.IAudioRoomUserCountCallback;
import com.tortatix.activity.audio.IAudioUploadCallback;
import com.tortatix.activity.audio.IAudioPlayerListener;
import com.tortatix.activity.open.sub.AudioAPI;
import com.tortatix.activity.open.sub.VoiceAPI;
import com.tortatix.activity.player.model.AudioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** Voice (GME) rooms and push-to-talk, through the voice SDK stand-in and the SDK server's GME config. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @Test
    public void roomAndPushToTalk() {
        Activity activity = ActTestSupport.startWithRole();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceAPI voice = ActivitySDK.getInstance().voiceAPI();

        AtomicReference<String> init = new AtomicReference<>();
        voice.setUp("r1", "90001", "1", 1, new IAudioRoomInitCallback() {
            public void onSuccess() { init.set("ok"); }
            public void onFail(int code, String msg) { init.set(code + " " + msg); }
        });
        assertEquals("ok", ActTestSupport.await(init));

        List<String> room = new CopyOnWriteArrayList<>();
        voice.enterAudioRoom("room7", 1, new IAudioRoomCallback() {
            public void onEnterRoom() { room.add("entered"); }
            public void onDisconnectRoom(int err, String msg) { room.add("disconnected"); }
            public void onRoomMemberChange(int code, String member) { room.add("member " + member); }
            public void onAudioStreamsChange(int code) { }
            public void onMemberCountChange(int code, int size, int power) { }
            public void onFail(int code, String msg) { room.add("fail " + code + " " + msg); }
        });
        assertTrue(room.toString(), ActTestSupport.await(() -> room.contains("entered")));
        assertTrue(voice.isRoomEntered());

        AtomicReference<Integer> count = new AtomicReference<>();
        voice.getUserNumberInChatRoom("room7", new IAudioRoomUserCountCallback() {
            public void onSuccess(int n) { count.set(n); }
            public void onFail(int code, String msg) { count.set(-code); }
        });
        assertEquals(Integer.valueOf(1), ActTestSupport.await(count));

        // push-to-talk: record, stop, upload, play back
        AtomicReference<String> recorded = new AtomicReference<>();
        voice.startRecording(activity, true, new IAudioRecordCallback() {
            public void onProgress(String text, String id) { }
            public void onMicVolume(int v) { }
            public void onComplete(int code, String path, int duration) { recorded.set(code + " " + path); }
            public void onFail(int code, String msg) { recorded.set("fail " + code + " " + msg); }
        });
        ActTestSupport.idle();
        voice.stopRecording(false);
        String record = ActTestSupport.await(recorded);
        assertTrue(String.valueOf(record), record != null && record.startsWith("0 "));
        String path = record.substring(2);

        AtomicReference<String> uploaded = new AtomicReference<>();
        voice.uploadAudioFile(path, new IAudioUploadCallback() {
            public void onSuccess(String url, String id, int duration) { uploaded.set("ok " + id); }
            public void onFail(int code, String msg) { uploaded.set("fail " + code + " " + msg); }
        });
        assertTrue(String.valueOf(ActTestSupport.await(uploaded)), ActTestSupport.await(uploaded).startsWith("ok "));

        AtomicReference<String> played = new AtomicReference<>();
        voice.playAudioFile(path, new IAudioPlayCallback() {
            public void onComplete(String p) { played.set("done"); }
            public void onFail(int code, String msg) { played.set("fail " + code + " " + msg); }
        });
        assertEquals("done", ActTestSupport.await(played));

        AtomicReference<String> exit = new AtomicReference<>();
        voice.exitAudioRoom(new IAudioRoomExitCallback() {
            public void onExitRoom() { exit.set("exit"); }
            public void onFail(int code, String msg) { exit.set("fail " + code); }
        });
        assertEquals("exit", ActTestSupport.await(exit));

        // out of the room the voice SDK refuses to turn the mic off, and the caller is told
        AtomicReference<String> mic = new AtomicReference<>();
        voice.setMicEnable(activity, false, new IAudioMicCallback() {
            public void onSuccess() { mic.set("ok"); }
            public void onFail(int code, String msg) { mic.set("fail"); }
        });
        assertEquals("fail", ActTestSupport.await(mic));
    }

    @Test
    public void audioPlaybackStates() {
        Activity activity = ActTestSupport.startWithRole();
        AudioAPI audio = ActivitySDK.getInstance().audioAPI();
        List<String> events = new CopyOnWriteArrayList<>();
        // the player (and so its listener) exists from the first play on; its events come on the main thread
        String url = "http://127.0.0.1:18080/activity/page/voice.mp3";
        audio.playAudio(activity, new AudioInfo.Builder().setAudioUrl(url).build());
        audio.setAudioPlayerListener(new IAudioPlayerListener() {
            public void beginPlaying(String path) { events.add("begin " + path); }
            public void endPlaying(String path) { events.add("end " + path); }
            public void playError(int code, String msg) { events.add("error " + code); }
            public void onPlayProgress(int current, int total, boolean playing) { }
            public void playLoading() { events.add("loading"); }
            public void playLoadingEnd() { events.add("loaded"); }
        });
        assertTrue(events.toString(), ActTestSupport.await(() -> events.contains("begin " + url)));
        assertEquals(IAudioPlayerListener.PLAYING_STATE, audio.getAudioPlayerInfoBean().getPlayState());
        audio.pause();
        assertEquals(IAudioPlayerListener.PAUSE_STATE, audio.getAudioPlayerInfoBean().getPlayState());
        audio.stopAudio();
        ActTestSupport.idle();
    }
}
