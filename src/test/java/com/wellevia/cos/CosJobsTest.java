package com.wellevia.cos;

import static com.wellevia.cos.StorageTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.cos.callback.ICosGetEncryptContentWithDataCallback;
import com.tortatix.activity.cos.callback.ICosUploadCallback;
import com.tortatix.activity.cos.callback.ICosUploadParamCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoParamCallback;
import com.tortatix.activity.manager.DomainManager;
import com.wellevia.cos.api.CosManager;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.FileCrypto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

/** The storage jobs as the game reaches them: the activity platform's COS API. */
@RunWith(RobolectricTestRunner.class)
public class CosJobsTest {
    private Activity activity;

    @Before
    public void start() {
        activity = StorageTestSupport.startWithRole();
    }

    private File file(String name, byte[] content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void initFromGameStartPointsTheSdkAtTheCosHost() {
        assertTrue(CosManager.getInstance().isInitSDK());
        // The storage SDK is started from the game's start-up and pointed at the platform's COS
        // host.
        assertEquals(DomainManager.getInstance().getCosHost(), RuleConfigManager.getInstance().getInitConfig().getHost());
    }

    @Test
    public void uploadFileByPathStoresItAtTheReturnedAddress() throws Exception {
        byte[] content = "save data of the role".getBytes("UTF-8");
        File source = file("save.dat", content);
        final AtomicReference<String> url = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().uploadFile(activity, new CosUploadBean.Builder().setFilePath(source.getAbsolutePath())
                .setBusinessType("save").setCustomFileName("save.dat").build(), new ICosUploadCallback() {
            public void onSuccess(String filePath, String accessUrl) {
                url.set(accessUrl);
            }

            public void onFail(String filePath, int errorCode, String message) {
                url.set("fail " + errorCode + " " + message);
            }
        });
        String address = await(url);
        assertTrue(address, address.endsWith("/save.dat"));
        // The stored address serves back the exact bytes that were uploaded.
        assertArrayEquals(content, download(address));
    }

    private byte[] download(String url) {
        final AtomicReference<Object> result = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().downloadFile(activity, new CosDownloadBean.Builder().setUrl(url)
                .setReceiveType(CosDownloadBean.BYTE_RECEIVE).build(), new ICosDownloadCallback() {
            public void onSuccess(String u, String md5, byte[] data) {
                result.set(data);
            }

            public void onFail(String u, int errorCode, String errorMsg) {
                result.set("fail " + errorCode + " " + errorMsg);
            }
        });
        Object got = await(result);
        assertTrue(String.valueOf(got), got instanceof byte[]);
        return (byte[]) got;
    }

    @Test
    public void uploadImageBytesKeepsTheImageType() {
        // No file name is given, only bytes that begin with the PNG signature.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        final AtomicReference<String> url = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().uploadImage(activity, new CosUploadBean.Builder().setData(png).setUuid("img-1")
                .setBusinessType("avatar").build(), new ICosUploadParamCallback() {
            public void onSuccess(String uuid, String accessUrl, String param) {
                url.set(uuid + " " + accessUrl);
            }

            public void onFail(String uuid, int errorCode, String message) {
                url.set("fail " + errorCode + " " + message);
            }
        });
        String got = await(url);
        // The address ends in the name the SDK derives from the bytes and keeps the .png
        // extension. The callback's uuid comes back first, followed by one space.
        assertTrue(got, got.startsWith("img-1 ") && got.endsWith(CosUtils.uniFileNameFromBytes(png)) && got.endsWith(".png"));
        assertArrayEquals(png, download(got.substring("img-1 ".length())));
    }

    @Test
    public void uploadVideoAlsoNamesItsCover() throws Exception {
        byte[] content = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        File video = file("clip.mp4", content);
        final AtomicReference<String[]> result = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().uploadVideo(activity, new CosUploadBean.Builder().setFilePath(video.getAbsolutePath())
                .setBusinessType("video").setCustomFileName("clip.mp4").build(), new ICosUploadVideoParamCallback() {
            public void onSuccess(String uuid, String accessUrl, String coverUrl, String param) {
                result.set(new String[]{accessUrl, coverUrl});
            }

            public void onFail(String uuid, int errorCode, String message) {
                result.set(new String[]{"fail " + errorCode + " " + message, ""});
            }
        });
        String[] got = await(result);
        assertTrue(got[0], got[0].endsWith("/clip.mp4"));
        assertArrayEquals(content, download(got[0]));
        // the cover is named beside the video, on the host that serves it
        assertEquals(got[0].replace("/clip.mp4", "/clip_1.jpg"), got[1]);
    }

    @Test
    public void fileInfoIsTheContentEncryptedWithTheBusinessKey() throws Exception {
        byte[] content = "letter to the guild".getBytes("UTF-8");
        final AtomicReference<Object[]> result = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().getContentWithData(activity, content, "mail", true, new ICosGetEncryptContentWithDataCallback() {
            public void onSuccess(String md5, long length, byte[] data) {
                result.set(new Object[]{md5, length, data});
            }

            public void onFail(int errorCode, String errorMsg) {
                result.set(new Object[]{"fail " + errorCode + " " + errorMsg, 0L, null});
            }
        });
        Object[] got = await(result);
        byte[] encrypted = (byte[]) got[2];
        // The md5 is Base64 without line breaks, taken over the encrypted bytes rather than the
        // plain content. The length is also that of the encrypted bytes.
        assertEquals(String.valueOf(got[0]), Base64.encodeToString(MessageDigest.getInstance("MD5").digest(encrypted), Base64.NO_WRAP), got[0]);
        assertEquals((long) encrypted.length, got[1]);
        // The key comes from the encoded uid 90001 and the business type "mail", so decrypting
        // with it must give back the plain content.
        String key = standin.StorageRoutes.encryptKey(CosUtils.encodeUid("90001"), "mail");
        assertArrayEquals(content, FileCrypto.decryptBytes(encrypted, key));
    }

    @Test
    public void signedDownloadPassesWithTheGameServersSignatureOnly() throws Exception {
        File source = file("secret.txt", "for the role only".getBytes("UTF-8"));
        String url = upload(source, "private");
        String path = new java.net.URL(url).getPath();
        com.wellevia.google.gson.JsonObject secret = new com.wellevia.google.gson.JsonParser()
                .parse(standin.StorageRoutes.secretJson("game-server", 600)).getAsJsonObject();
        com.wellevia.qcloud.a.a.e credentials = new com.wellevia.qcloud.a.a.f(secret.get("tmpSecretId").getAsString(),
                secret.get("tmpSecretKey").getAsString(), secret.get("sessionToken").getAsString(), 0).b();
        java.util.Map<String, java.util.List<String>> host = new java.util.HashMap<>();
        // The host header is part of what is signed.
        host.put("host", java.util.Collections.singletonList(new java.net.URL(url).getHost()));
        long now = System.currentTimeMillis() / 1000;
        // The key time runs from now to 600 seconds later, in epoch seconds.
        String signature = com.wellevia.qcloud.a.a.b.sign("GET", path, host, credentials, new com.wellevia.qcloud.a.a.c(),
                now + ";" + (now + 600));

        Object ok = downloadSigned(url, credentials.token, signature);
        assertEquals("for the role only", ok instanceof byte[] ? new String((byte[]) ok, "UTF-8") : ok);
        // Changing the first character after "sig=" must make the server refuse the download with
        // 403.
        assertEquals("fail 403", downloadSigned(url, credentials.token, signature.replaceFirst("sig=.", "sig=x")));
    }

    private Object downloadSigned(String url, String token, String signature) {
        final AtomicReference<Object> result = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().downloadSignatureFile(activity, token, signature, new CosDownloadBean.Builder()
                .setUrl(url).setReceiveType(CosDownloadBean.BYTE_RECEIVE).build(), new ICosDownloadCallback() {
            public void onSuccess(String u, String md5, byte[] data) {
                result.set(data);
            }

            public void onFail(String u, int errorCode, String errorMsg) {
                // Only the code is kept on failure, so callers can compare against an exact "fail
                // <code>".
                result.set("fail " + errorCode);
            }
        });
        return await(result);
    }

    private String upload(File source, String businessType) {
        final AtomicReference<String> url = new AtomicReference<>();
        ActivitySDK.getInstance().cosAPI().uploadFile(activity, new CosUploadBean.Builder().setFilePath(source.getAbsolutePath())
                .setBusinessType(businessType).setCustomFileName(source.getName()).build(), new ICosUploadCallback() {
            public void onSuccess(String filePath, String accessUrl) {
                url.set(accessUrl);
            }

            public void onFail(String filePath, int errorCode, String message) {
                url.set("fail " + errorCode + " " + message);
            }
        });
        return await(url);
    }

    @Test
    public void settingsTakeEffect() throws Exception {
        File source = file("big.dat", new byte[64]);
        // A 64-byte file over a 32-byte limit is refused before upload with 7003.
        CosManager.getInstance().setFileMaxSize(32);
        String refused = upload(source, "save");
        assertTrue(refused, refused.startsWith("fail 7003") && refused.contains("more than maxSize 32"));

        CosManager.getInstance().setFileMaxSize(1024);
        // The negative offset shifts the signing time back far enough that the server rejects the
        // request as expired.
        CosManager.getInstance().setTimeOffset(-7200L);
        try {
            String expired = upload(file("late.dat", new byte[8]), "save");
            assertTrue(expired, expired.startsWith("fail 403") && expired.contains("Request has expired"));
        } finally {
            CosManager.getInstance().setTimeOffset(0L);
        }
        // With both settings back at workable values, an upload goes through again.
        assertNotEquals(-1, upload(file("again.dat", new byte[8]), "save").indexOf("/again.dat"));
    }

    @Test
    public void appSecretUploadGoesToTheBucketAndReadsBackByCosPathSigned() {
        byte[] data = "bucket object".getBytes();
        final AtomicReference<Object> result = new AtomicReference<>();
        CosManager.getInstance().uploadFile(activity, new com.wellevia.cos.api.request.UploadRequestParam.Builder("90001", "saves").build(),
                data, new com.wellevia.cos.api.CosTaskCallBack<com.wellevia.cos.api.result.UploadResult>() {
                    public void onSuccess(com.wellevia.cos.api.result.UploadResult uploadResult) {
                        result.set(uploadResult.accessUrl);
                    }

                    public void onFail(int errorCode, String errorMsg) {
                        result.set("fail " + errorCode + " " + errorMsg);
                    }
                });
        String name = CosUtils.uniFileNameFromBytes(data);
        // The address is the CDN host, then the folder, then the name derived from the bytes.
        assertEquals("https://" + standin.StorageRoutes.CDN_HOST + "/saves/" + name, await(result));

        // Cleared so that the next await returns the download's result, not the upload's.
        result.set(null);
        CosManager.getInstance().downloadBytes(activity, new com.wellevia.cos.api.request.DownloadRequestParam.Builder("saves", name)
                .setUid("90001").setBucketAcl(1).build(), new com.wellevia.cos.api.CosTaskCallBack<byte[]>() {
            public void onSuccess(byte[] bytes) {
                result.set(bytes);
            }

            public void onFail(int errorCode, String errorMsg) {
                result.set("fail " + errorCode + " " + errorMsg);
            }
        });
        Object got = await(result);
        assertTrue(String.valueOf(got), got instanceof byte[]);
        assertArrayEquals(data, (byte[]) got);
    }
}
