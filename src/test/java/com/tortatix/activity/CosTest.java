package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosUploadCallback;
import com.tortatix.activity.open.sub.CosAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import game.GameExample;

/** COS: the upload address from the path rule, an upload and a download through the storage part. */
@RunWith(RobolectricTestRunner.class)
public class CosTest {

    @Test
    public void uploadAddressUploadAndDownload() {
        Activity activity = ActTestSupport.startWithRole();
        CosAPI cos = ActivitySDK.getInstance().cosAPI();

        AtomicReference<String> url = new AtomicReference<>();
        cos.getCosUploadUrl(activity, "avatar", new ICosGetUploadUrlCallback() {
            public void onSuccess(String u) { url.set(u); }
            public void onFail(int code, String error) { url.set("fail " + code + " " + error); }
        });
        String address = ActTestSupport.await(url);
        // the path rule of the SDK server: <appId>/<businessType>
        assertTrue(address, address.contains(GameExample.setting("activity.appId") + "/avatar"));

        AtomicReference<String> uploaded = new AtomicReference<>();
        cos.uploadFile(activity, new CosUploadBean.Builder().setBusinessType("file").setData(new byte[] {1, 2, 3})
                .setCustomFileName("a.bin").build(), new ICosUploadCallback() {
            public void onSuccess(String path, String u) { uploaded.set("ok " + u); }
            public void onFail(String path, int code, String message) { uploaded.set("fail " + code + " " + message); }
        });
        assertTrue(ActTestSupport.await(uploaded), ActTestSupport.await(uploaded).startsWith("ok http"));

        AtomicReference<String> downloaded = new AtomicReference<>();
        // by its name: the address comes from the path rule
        cos.downloadImage(activity, new CosDownloadBean.Builder().setBusinessType("file").setCustomFileName("a.bin")
                .setReceiveType(CosDownloadBean.BYTE_RECEIVE).build(), new ICosDownloadCallback() {
            public void onSuccess(String u, String md5, byte[] data) { downloaded.set("ok " + (data == null ? -1 : data.length)); }
            public void onFail(String u, int code, String msg) { downloaded.set("fail " + code + " " + msg); }
        });
        assertEquals("ok 3", ActTestSupport.await(downloaded));
    }

    @Test
    public void uploadAddressWithoutBusinessType() {
        // the request sends a missing business type as empty
        Activity activity = ActTestSupport.start();
        CosAPI cos = ActivitySDK.getInstance().cosAPI();
        AtomicReference<String> url = new AtomicReference<>();
        cos.getCosUploadUrl(activity, null, new ICosGetUploadUrlCallback() {
            public void onSuccess(String u) { url.set(u); }
            public void onFail(int code, String error) { url.set("fail " + code + " " + error); }
        });
        assertEquals(GameExample.setting("activity.appId") + "/", ActTestSupport.await(url));
    }

    @Test
    public void uploadWithoutDataFails() {
        Activity activity = ActTestSupport.startWithRole();
        AtomicReference<String> result = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().uploadFile(activity, new CosUploadBean.Builder().setBusinessType("file").build(), new ICosUploadCallback() {
            public void onSuccess(String path, String u) { result.set("ok"); }
            public void onFail(String path, int code, String message) { result.set(String.valueOf(code)); }
        });
        assertTrue(String.valueOf(ActTestSupport.await(result)), !"ok".equals(ActTestSupport.await(result)));
    }
}
