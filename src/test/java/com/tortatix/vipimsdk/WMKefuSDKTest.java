package com.tortatix.vipimsdk;

import static com.sdk.mxsdk.ImTestSupport.await;
import static com.sdk.mxsdk.ImTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;
import com.sdk.mxsdk.ImTestSupport.Result;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.vipimsdk.core.SdkSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import game.GameExample;
import standin.ImChatRoutes;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** VIP customer service through WMKefuSDK, as the activity platform starts and uses it. */
@RunWith(RobolectricTestRunner.class)
public class WMKefuSDKTest {
    private final IWMKefuSDK kefu = WMKefuSDK.getInstance();
    private final List<MXMessage> received = new CopyOnWriteArrayList<>();
    private final List<Boolean> states = new CopyOnWriteArrayList<>();

    /** The game's start of the activity platform, which starts the SDK, with a player logged in to the account SDK. */
    @Before
    public void start() {
        ShadowChoreographer.setPaused(true);
        Account account = new Account();
        account.setUserId(90001L);
        account.setToken("evdavan-token");
        CorePlatform.getInstance().setAccount(account);
        StandInServer.start();
        GameExample.activityPlatform(Robolectric.buildActivity(Activity.class).create().get());
        // the platform's chat API drops these listeners unless the start brought the service up
        ActivitySDK.getInstance().chatAPI().receiveServiceSingleMessage((source, unread, message) -> received.add(message));
        ActivitySDK.getInstance().chatAPI().serviceOnlineStatusUpdateHandler(states::add);
    }

    private static GameRoleInfo role() {
        return new GameRoleInfo(unique("r"), "s1", "hero", "server one", "30", "2", "");
    }

    private WMKefuServiceInfo vipLogin(GameRoleInfo role) {
        Value<WMKefuServiceInfo> info = new Value<>();
        kefu.queryAccountInfo(role, info);
        return info.get();
    }

    private static final class Value<T> implements WMKefuValueCallback<T>, WMKefuCallback, WMKefuDownloadCallback {
        volatile boolean done;
        volatile T value;
        volatile int code;
        volatile MXProgressInfo progress;

        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        public void onSuccess() {
            done = true;
        }

        @SuppressWarnings("unchecked")
        public void onSuccess(String path) {
            value = (T) path;
            done = true;
        }

        public void onFail(int code, String message) {
            this.code = code;
            done = true;
        }

        public void onError(int code, String message) {
            onFail(code, message);
        }

        public void onProgress(MXProgressInfo info) {
            progress = info;
        }

        T get() {
            await(() -> done);
            assertEquals(0, code);
            return value;
        }
    }

    @Test
    public void vipLoginStartChatAndAgentOnline() {
        WMKefuServiceInfo info = vipLogin(role());
        assertEquals(1, info.getServiceLevel());
        assertTrue(info.getServiceGsImId().startsWith("gs_"));
        assertEquals("", info.getExt());
        Value<Void> chat = new Value<>();
        kefu.onStartChat(chat);
        chat.get();
        await(() -> states.contains(true));
        assertTrue(kefu.getWMKefuServiceInfo().isOnline());
        kefu.onStopChat();
    }

    @Test
    public void roleWithoutVipIsRefused() {
        GameRoleInfo role = role();
        ImChatRoutes.NOT_VIP.add(role.getRoleId());
        Value<WMKefuServiceInfo> info = new Value<>();
        kefu.queryAccountInfo(role, info);
        await(() -> info.done);
        assertEquals(20003, info.code);
    }

    @Test
    public void sendReceiveEvaluateAndHistory() throws Exception {
        vipLogin(role());
        Result<MXMessageCallbackResult> sent = new Result<>();
        kefu.sendSingleMessage(kefu.getMXSdkApi().createTextMessage("where is my order"), 0, null, "order 7", sent);
        sent.ok();
        await(() -> received.size() == 1);
        assertEquals("收到: where is my order", received.get(0).getTextMsg().getText());

        Result<MXMessageCallbackResult> evaluated = new Result<>();
        kefu.evaluateService("5", "session-1", evaluated);
        evaluated.ok();
        await(() -> ImChatRoutes.EVALUATIONS.size() > 0);
        JSONObject evaluation = new JSONObject(ImChatRoutes.EVALUATIONS.get(ImChatRoutes.EVALUATIONS.size() - 1));
        assertEquals("5", evaluation.getJSONObject("data").getString("evaluate"));

        Result<List<MXMessage>> history = new Result<>();
        kefu.getLocalSingleMessageList("", 20, history);
        List<MXMessage> messages = history.get();
        assertEquals("where is my order", messages.get(0).getTextMsg().getText());
        assertEquals("order 7", kefu.getOriginExt(messages.get(0)));
        assertEquals("收到: where is my order", messages.get(1).getTextMsg().getText());
        assertEquals(3, messages.size());
        Value<Integer> unread = new Value<>();
        kefu.getTotalUnReadMessageCount(unread);
        assertEquals(1, (int) unread.get());
    }

    @Test
    public void sessionIdComesFromTheServerThenTheCache() {
        vipLogin(role());
        Value<String> first = new Value<>();
        kefu.getKefuSessionId(first);
        String id = first.get();
        assertNotNull(id);
        assertEquals(id, SdkSession.INSTANCE.loadSession());
        Value<String> second = new Value<>();
        kefu.getKefuSessionId(second);
        assertEquals(id, second.get());
    }

    @Test
    public void imageIsSentAndDownloadedAgain() throws Exception {
        vipLogin(role());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("photo") + ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Result<MXMessageCallbackResult> sent = new Result<>();
        kefu.sendSingleMessage(kefu.getMXSdkApi().createImageMessage(picked.getPath()), 0, null, "", sent);
        sent.ok();
        Result<List<MXMessage>> history = new Result<>();
        kefu.getLocalSingleMessageList("", 20, history);
        String uuid = history.get().get(0).getImageMsg().getOriginImgUuid();

        File cached = new File(kefu.getCachePathConfig().getCosDir(3), picked.getName());
        assertTrue(cached.delete());
        Value<String> download = new Value<>();
        kefu.downloadCOSResource(uuid, 3, download);
        assertEquals(cached.getPath(), new File(download.get()).getPath());
        assertEquals(7, Files.readAllBytes(cached.toPath()).length);

        Value<String> avatar = new Value<>();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("avatar"));
        kefu.downloadAvatar(kefu.getWMKefuServiceInfo().getServiceAvatar(), dir.getPath(), avatar);
        assertEquals(64, new File(avatar.get()).length());
    }

    @Test
    public void imagePickReturnsThePickedFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Value<String> picked = new Value<>();
        kefu.selectImagePath(activity, path -> {
            picked.value = path;
            picked.done = true;
        });
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        Files.write(image.toPath(), new byte[]{1});
        kefu.onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(image.getPath(), picked.get());
    }

    @Test
    public void afterLogoutNothingIsSent() {
        vipLogin(role());
        Result<Void> logout = new Result<>();
        kefu.logout(logout);
        logout.ok();
        Result<MXMessageCallbackResult> sent = new Result<>();
        kefu.sendSingleMessage(kefu.getMXSdkApi().createTextMessage("hello?"), 0, null, "", sent);
        assertEquals(20001, sent.error());
        assertFalse(kefu.getWMKefuServiceInfo().isOnline());
    }
}
