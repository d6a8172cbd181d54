package com.wellevia.chat;

import static com.sdk.mxsdk.ImTestSupport.await;
import static com.sdk.mxsdk.ImTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.sdk.mxsdk.ImTestSupport;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.util.network.NetStateChangeReceiver;
import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatMessageCallbackResult;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.task.TaskExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import game.GameExample;
import standin.StandInServer;

/** The game chat through WMChatSDK, as the game calls it; the other player is an IM client of its own. */
@RunWith(RobolectricTestRunner.class)
public class WMChatSDKTest {
    private final WMChatSDK chat = WMChatSDK.getDefault();
    private final List<ChatMessage> singles = new CopyOnWriteArrayList<>();
    private final List<ChatMessage> groups = new CopyOnWriteArrayList<>();
    private final List<ChatChannelMessage> channels = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private String role;

    /** The player has logged in to OneSDK; the game inits the chat and logs its role in. */
    @Before
    public void initAndLogin() {
        // A request that an earlier test's game start-up queued died with that test's main looper, but stays
        // pending in the chat's executor, which drops a request of the same name: init would never be sent.
        ((Map<?, ?>) ReflectionHelpers.getField(TaskExecutor.getInstance(), "tasks")).clear();
        ShadowChoreographer.setPaused(true);
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        oneSdkLogin(activity);
        chat.setChatListener(new WMChatListener() {
            public void onConnecting() { events.add("connecting"); }
            public void onConnectSuccess() { events.add("connected"); }
            public void onConnectFailed(int code, String msg) { events.add("failed"); }
            public void onRevNewSingleMessage(ChatMessage message) { singles.add(message); }
            public void onRevNewGroupMessage(ChatMessage message) { groups.add(message); }
            public void onRevNewChannelMessage(ChatChannelMessage message) { channels.add(message); }
            public void onGroupEvent(int action, String result) { events.add("group " + action); }
            public void onChannelEvent(int action, String result) { events.add("channel " + action); }
            public void onSessionEvent(int action, String result) { }
        });
        Done init = new Done();
        chat.init(activity, GameExample.setting("onesdk.appId"), GameExample.setting("onesdk.appKey"), init);
        init.ok();
        role = unique("role");
        Done login = new Done();
        chat.login(roleInfo(role), login);
        login.ok();
    }

    /** The player's OneSDK login (the account SDK's login screens are not driven here): the account OneSDK keeps. */
    private static void oneSdkLogin(Activity activity) {
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        OneSDKAccount account = CoreManager.getInstance().getAccount();
        account.setUserId("9_" + unique("player"));
        account.setToken("onesdk-" + unique("token"));
    }

    private static LoginRoleInfo roleInfo(String roleId) {
        LoginRoleInfo info = new LoginRoleInfo();
        info.setRoleId(roleId);
        info.setRoleName("name of " + roleId);
        info.setServerId("s1");
        info.setAvatar("");
        info.setGameExt("{\"level\":3}");
        return info;
    }

    /** Every chat callback: plain, with a value, or a download. */
    static class Done<T> implements WMChatCallBack, WMChatValueCallBack<T>, WMChatDownloadCallBack {
        volatile boolean done;
        volatile T value;
        volatile int code;
        volatile String message;

        public void onSuccess() {
            done = true;
        }

        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @SuppressWarnings("unchecked")
        public void onSuccess(String path) {
            value = (T) path;
            done = true;
        }

        public void onFail(int code, String msg) {
            this.code = code;
            message = msg;
            done = true;
        }

        public void onProgress(long progress, long max) {
        }

        void ok() {
            await(() -> done);
            assertEquals("error: " + message, 0, code);
        }

        T get() {
            ok();
            return value;
        }
    }

    private static Map<String, JSONObject> member(String uid) throws Exception {
        Map<String, JSONObject> m = new LinkedHashMap<>();
        m.put(uid, new JSONObject().put("nickname", uid));
        return m;
    }

    @Test
    public void initLogsTheRoleIn() {
        assertTrue(events.contains("connected"));
        Done<Boolean> online = new Done<>();
        chat.queryUserIsOnline(role, online);
        assertTrue(online.get());
        Done again = new Done();
        chat.login(roleInfo(role), again);
        again.ok();
    }

    @Test
    public void roleUpdateWithoutANameThenLogout() {
        Done updated = new Done();
        chat.updateGameRoleInfo(role, null, "", "", updated);
        updated.ok();
        Done out = new Done();
        chat.logout(out);
        out.ok();
        Done<Boolean> online = new Done<>();
        chat.queryUserIsOnline(role, online);
        await(() -> online.done);
        assertEquals("please call login method first", online.message);
    }

    @Test
    public void anAppThatSignsWithTheWrongKeyIsRefused() {
        Done init = new Done();
        chat.init(RuntimeEnvironment.getApplication(), GameExample.setting("onesdk.appId"), "x" + GameExample.setting("onesdk.appKey"), init);
        await(() -> init.done);
        assertEquals(1001, init.code);
    }

    @Test
    public void sendSingleGroupAndChannelMessages() throws Exception {
        String peer = unique("peer"), gid = unique("g"), cid = unique("ch");
        MXSdk other = ImTestSupport.login(peer);
        List<MXMessage> peerSingles = new CopyOnWriteArrayList<>();
        other.setSingleMessageListener(peerSingles::add);
        Done<ChatMessageCallbackResult> single = new Done<>();
        chat.sendSingleMessage(peer, chat.createTextMessage("hi there"), "{\"item\":9}", single);
        single.ok();
        await(() -> peerSingles.size() == 1);
        JSONObject ext = new JSONObject(peerSingles.get(0).getExt());
        assertEquals("game", ext.getString("origin"));
        assertEquals("{\"item\":9}", ext.getString("gameExt"));

        other.sendSingleMessage(role, MXSdk.createTextMessage("hello back"), 0, null, "", new ImTestSupport.Result<>());
        await(() -> singles.size() == 1);
        assertEquals("hello back", singles.get(0).getTextMsg().getText());

        Done joined = new Done();
        chat.joinGroup(gid, "team", 0, joined);
        joined.ok();
        Done invited = new Done();
        chat.inviteToGroup(gid, role, Collections.singletonList(new ChatGroupMember(peer, "peer", 0, "")), invited);
        invited.ok();
        List<MXMessage> peerGroups = new CopyOnWriteArrayList<>();
        other.setGroupMessageListener(peerGroups::add);
        Done<ChatMessageCallbackResult> group = new Done<>();
        chat.sendGroupMessage(gid, false, null, chat.createTextMessage("team up"), "", group);
        group.ok();
        await(() -> peerGroups.size() == 1);

        Done<JoinChannelResult> channel = new Done<>();
        chat.joinChannel(Collections.singletonList(cid), channel);
        assertEquals(cid, channel.get().getChannelList().get(0).getCid());
        ImTestSupport.Result<MXChannelInfo> peerJoin = new ImTestSupport.Result<>();
        other.joinChannel(cid, peerJoin);
        peerJoin.ok();
        List<MXChannelMessage> peerChannel = new CopyOnWriteArrayList<>();
        other.setChannelMessageListener(peerChannel::add);
        Done<ChatMessageCallbackResult> sent = new Done<>();
        chat.sendChannelMessage(cid, chat.createChannelTextMessage("anyone?"), false, null, "", sent);
        sent.ok();
        await(() -> peerChannel.size() == 1);
        assertEquals("anyone?", peerChannel.get(0).getTextMsg().getText());
    }

    @Test
    public void groupMessageBeforeJoiningJoinsAndResends() throws Exception {
        String peer = unique("peer"), gid = unique("g");
        MXSdk other = ImTestSupport.login(peer);
        Native.serverAddGroupMembers(gid, "open group", member(peer));
        List<MXMessage> peerGroups = new CopyOnWriteArrayList<>();
        other.setGroupMessageListener(peerGroups::add);
        Done<ChatMessageCallbackResult> group = new Done<>();
        chat.sendGroupMessage(gid, false, null, chat.createTextMessage("knock knock"), "", group);
        group.ok();
        await(() -> peerGroups.size() == 1);
        assertEquals(role, peerGroups.get(0).getFrom());
    }

    @Test
    public void historySessionsAndPresence() {
        String peer = unique("peer");
        MXSdk other = ImTestSupport.login(peer);
        other.setSingleMessageListener(m -> { });
        for (String text : new String[]{"a", "b"}) {
            Done<ChatMessageCallbackResult> sent = new Done<>();
            chat.sendSingleMessage(peer, chat.createTextMessage(text), "", sent);
            sent.ok();
        }
        Done<List<ChatMessage>> history = new Done<>();
        chat.getHistorySingleMessageList(10, peer, history);
        assertEquals(2, history.get().size());
        Done<List<ChatMessage>> local = new Done<>();
        chat.getLocalSingleMessageList(peer, 1, "", local);
        assertEquals("b", local.get().get(0).getTextMsg().getText());
        Done<List<ChatSession>> sessions = new Done<>();
        chat.querySessionList(0, 10, true, sessions);
        assertEquals(peer, sessions.get().get(0).getTo());
        Done<ChatSession> session = new Done<>();
        chat.querySessionInfo(1, peer, session);
        assertEquals("b", session.get().getLastMsg().getTextMsg().getText());

        Done<Boolean> online = new Done<>();
        chat.queryUserIsOnline(peer, online);
        assertTrue(online.get());
        Done<List<ChatUserOnlineStatus>> list = new Done<>();
        chat.queryUserIsOnlineList(Arrays.asList(peer, unique("nobody")), list);
        assertTrue(list.get().get(0).isOnline());
        assertFalse(list.value.get(1).isOnline());
    }

    @Test
    public void groupsThroughTheServer() {
        String peer = unique("peer"), gid = unique("g");
        ImTestSupport.login(peer);
        Done joined = new Done();
        chat.joinGroup(gid, "team", 0, joined);
        joined.ok();
        Done invited = new Done();
        chat.inviteToGroup(gid, role, Collections.singletonList(new ChatGroupMember(peer, "peer", 0, "")), invited);
        invited.ok();
        Done renamed = new Done();
        chat.changeGroupName(gid, "new team", renamed);
        renamed.ok();
        Done<GroupMemberResult> members = new Done<>();
        chat.getGroupMemberList(gid, 0, 0, 10, members);
        assertEquals(2, members.get().getUserList().size());
        Done owner = new Done();
        chat.changeGroupOwner(gid, peer, owner);
        owner.ok();
        Done<List<ChatGroupInfo>> mine = new Done<>();
        chat.getJoinedGroupList(0, 10, mine);
        assertEquals("new team", mine.get().get(0).getName());
        assertEquals(peer, mine.value.get(0).getOwnerUid());
        await(() -> events.contains("group 4"));

        Done left = new Done();
        chat.exitGroup(gid, new String[]{role}, false, left);
        left.ok();
        Done<List<ChatGroupInfo>> none = new Done<>();
        chat.getJoinedGroupList(0, 10, none);
        assertTrue(none.get().isEmpty());
        Done dismissed = new Done();
        chat.dismissGroup(gid, dismissed);
        dismissed.ok();
        Done again = new Done();
        chat.dismissGroup(gid, again);
        await(() -> again.done);
        assertEquals(1004, again.code);
    }

    @Test
    public void channelsAreJoinedAgainWhenTheNetworkReturns() {
        String cid = unique("ch");
        Done<JoinChannelResult> joined = new Done<>();
        chat.joinChannel(Collections.singletonList(cid), joined);
        joined.ok();
        Context context = RuntimeEnvironment.getApplication();
        // The IM core registered its network receiver once per process; each test here has an application of its own.
        NetStateChangeReceiver.registerReceiver(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> events.contains("channel 10"));
        assertEquals(0, channelMembers(cid));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> channelMembers(cid) == 1);
    }

    private int channelMembers(String cid) {
        Done<ChannelMemberResult> members = new Done<>();
        chat.getChannelMemberList(cid, 0, 10, members);
        await(() -> members.done);
        return members.code == 0 ? members.value.getUserList().size() : 0;
    }

    @Test
    public void removeFriendTellsTheFriend() {
        String peer = unique("peer");
        MXSdk other = ImTestSupport.login(peer);
        List<MXMessage> got = new CopyOnWriteArrayList<>();
        other.setSingleMessageListener(got::add);
        Done removed = new Done();
        chat.removeFriend(peer, removed);
        removed.ok();
        await(() -> got.size() == 1);
        assertEquals("{\"action\":\"deleteFriend\"}", new String(got.get(0).getPassMsg().getData(), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadsOfReceivedFiles() throws Exception {
        String peer = unique("peer"), cid = unique("ch");
        MXSdk other = ImTestSupport.login(peer);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("img") + ".png");
        Files.write(image.toPath(), new byte[]{9, 8, 7, 6});
        other.sendSingleMessage(role, MXSdk.createImageMessage(image.getPath()), 0, null, "", new ImTestSupport.Result<MXMessageCallbackResult>());
        await(() -> singles.size() == 1);
        Done<String> file = new Done<>();
        chat.downloadRes("", singles.get(0).getImageMsg().getOriginImgUuid(), 3, 0, file);
        assertEquals(4, new File(file.get()).length());

        Done<JoinChannelResult> joined = new Done<>();
        chat.joinChannel(Collections.singletonList(cid), joined);
        joined.ok();
        ImTestSupport.Result<MXChannelInfo> peerJoin = new ImTestSupport.Result<>();
        other.joinChannel(cid, peerJoin);
        peerJoin.ok();
        other.sendChannelMessage(cid, false, null, MXSdk.createChannelImageMessage(image.getPath()), "", new ImTestSupport.Result<MXMessageCallbackResult>());
        await(() -> channels.size() == 1);
        Done<String> channelFile = new Done<>();
        chat.downloadChannelRes(cid, channels.get(0).getImageMsg().getOriginImgUuid(), 3, channelFile);
        assertEquals(4, new File(channelFile.get()).length());
    }
}
