package com.brimemex.tzyxmznew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Device info, torch, asset streaming and voice, on the Unity activity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * A fresh UnityPlayerActivity per test, set up through resume, since the helpers below take it
     * as their Context.
     */
    private Activity unity;

    @Before
    public void startUnity() {
        unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void deviceInfo() throws Exception {
        // The ABIs are expected in Build.SUPPORTED_ABIS order, joined by a comma and a space.
        assertEquals(TextUtils.join(", ", Build.SUPPORTED_ABIS), DeviceUtils.getCpuAbi());

        // Hardware, else Processor, else model name, else "".
        Map<String, String> cpuinfo = new HashMap<>();
        // Splits on the first colon followed by whitespace, with limit 2 so values that hold
        // colons stay whole; a key repeated per core keeps its last value.
        for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
            String[] pair = line.split(":\\s+", 2);
            if (pair.length == 2) {
                cpuinfo.put(pair[0].trim(), pair[1]);
            }
        }
        String expected = cpuinfo.containsKey("Hardware") ? cpuinfo.get("Hardware")
                : cpuinfo.containsKey("Processor") ? cpuinfo.get("Processor")
                : cpuinfo.containsKey("model name") ? cpuinfo.get("model name") : "";
        assertEquals(expected, DeviceUtils.getCpuName());

        ConfigurationInfo gles = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low:
        // 0x30002 is 3.2, expected back unchanged.
        gles.reqGlEsVersion = 0x30002;
        shadowOf((ActivityManager) unity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
        assertEquals(0x30002, DeviceUtils.getOpenGLES());
    }

    @Test
    public void torch() {
        CameraManager cameras = (CameraManager) unity.getSystemService(Context.CAMERA_SERVICE);
        ShadowCameraManager shadow = shadowOf(cameras);
        // The shadow CameraManager has no cameras until one is added, and the torch state is then
        // read back for id "0".
        shadow.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashUtils flash = new FlashUtils(unity);

        flash.open();
        assertTrue(shadow.getTorchMode("0"));
        // converse toggles the torch: on, then off, then on again; close turns it off whatever the
        // state.
        flash.converse();
        assertFalse(shadow.getTorchMode("0"));
        flash.converse();
        assertTrue(shadow.getTorchMode("0"));
        flash.close();
        assertFalse(shadow.getTorchMode("0"));
    }

    /**
     * The read calls back on another thread, so the test thread reads only volatile or thread-safe
     * fields; length stays -1 until a length arrives.
     */
    static class Reader implements ReadFileInAssetsTask.ReadFileCallback {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        volatile int length = -1;
        final List<String> ends = new CopyOnWriteArrayList<>();

        public void ReceiveContentLength(int contentSize) {
            length = contentSize;
        }

        public void ReceiveData(ReadFileInAssetsTask.BufferWrapper wrapper, int size) {
            data.write(wrapper.Buffer, 0, size);
        }

        public void CompleteContent() {
            ends.add("complete");
        }

        public void OnFail() {
            ends.add("fail");
        }

        /**
         * Polls up to 100 × 20 ms = 2 s and returns quietly on timeout, so callers assert on ends
         * afterwards.
         */
        void await(String end) throws InterruptedException {
            for (int i = 0; i < 100 && !ends.contains(end); i++) {
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void assetStreaming() throws Exception {
        // An asset of the platform, which the app's AssetManager reaches like its own.
        String asset = "images/android-logo-mask.png";
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        try (InputStream in = unity.getAssets().open(asset)) {
            byte[] buffer = new byte[8192];
            // Stops on 0 as well as on -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                expected.write(buffer, 0, n);
            }
        }

        Reader reader = new Reader();
        ReadFileInAssetsTask.SetReadFileCallback(reader);
        ReadFileInAssetsTask.Start(asset);
        reader.await("complete");
        assertEquals("[complete]", reader.ends.toString());
        // The reported content length must be the whole asset's size, not a chunk's.
        assertEquals(expected.size(), reader.length);
        assertArrayEquals(expected.toByteArray(), reader.data.toByteArray());
        // done with this reader (a finished read counts as running until the main thread hears)
        ReadFileInAssetsTask.Stop();

        Reader missing = new Reader();
        ReadFileInAssetsTask.SetReadFileCallback(missing);
        ReadFileInAssetsTask.Start("no/such/asset");
        missing.await("fail");
        assertEquals("[fail]", missing.ends.toString());
        ReadFileInAssetsTask.Stop();
    }

    @Test
    public void assetStreamingStartedAgainWhileReading() throws Exception {
        // Opens on the first chunk; the callback then holds that read for 5 s, so the second Start
        // lands while it is still running.
        CountDownLatch reading = new CountDownLatch(1);
        Reader reader = new Reader() {
            @Override
            public void ReceiveData(ReadFileInAssetsTask.BufferWrapper wrapper, int size) {
                // the first chunk is still being taken when the game starts the read again
                if (reading.getCount() > 0) {
                    reading.countDown();
                    try {
                        // Only the first call sleeps; every later chunk returns at once and is not
                        // recorded.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        };
        ReadFileInAssetsTask.SetReadFileCallback(reader);
        ReadFileInAssetsTask.Start("images/android-logo-mask.png");
        assertTrue(reading.await(5, TimeUnit.SECONDS));
        ReadFileInAssetsTask.Start("images/android-logo-mask.png");

        // Start fails the read it cancels; that read itself ends silently; the new one completes
        reader.await("complete");
        assertEquals("[fail, complete]", reader.ends.toString());
        ReadFileInAssetsTask.Stop();
    }

    @Test
    public void voice() {
        UnityPlayer.MESSAGES.clear();
        BaiduVoiceManager voice = new BaiduVoiceManager(unity);
        voice.Init();
        voice.SetSdkKeys("app", "key", "secret", 1537, 13167);

        // Two sessions: one stopped, one cancelled and then stopped; idling delivers what they
        // posted to the main looper.
        voice.startRecord();
        voice.stopRecord();
        voice.startRecord();
        voice.cancelRecord();
        voice.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();

        String audio = unity.getExternalCacheDir().getPath() + "/outfile.pcm";
        List<String> sent = new ArrayList<>();
        for (String line : UnityPlayer.MESSAGES) {
            if (line.startsWith("UnitySendMessage Boot ")) {
                sent.add(line);
            }
        }
        // Only messages to Boot are counted: exactly these five, in this order, with the method
        // names exactly as Unity receives them.
        assertEquals("UnitySendMessage Boot OnBaiduVocieVolumeChange 0|0", sent.get(0));
        assertEquals("UnitySendMessage Boot OnBaiduVoiceFinalResult ", sent.get(1));
        assertEquals("UnitySendMessage Boot OnBaiduVocieAudioData " + audio, sent.get(2));
        assertEquals("UnitySendMessage Boot OnBaiduVocieVolumeChange 0|0", sent.get(3));
        assertTrue(sent.get(4).startsWith("UnitySendMessage Boot OnBaiduVocieError "));
        assertEquals(5, sent.size());

        // Release clears the static instance, and a second Release with none left must not throw.
        BaiduVoiceManager.Release();
        assertNull(BaiduVoiceManager.mInstance);
        BaiduVoiceManager.Release();
    }
}
