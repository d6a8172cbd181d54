package com.sdk.mxsdk;

import static com.sdk.mxsdk.ImTestSupport.await;
import static com.sdk.mxsdk.ImTestSupport.login;
import static com.sdk.mxsdk.ImTestSupport.unique;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sdk.mxsdk.ImTestSupport.Result;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.bean.MXSynMessageCallBackResult;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import com.sdk.mxsdk.im.core.Native;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The IM core through MXSdk, with the native core stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class MXSdkTest {

    /**
     * The listener is set before anything is sent; the returned list fills as messages arrive.
     */
    private static List<MXMessage> singles(MXSdk sdk) {
        List<MXMessage> got = new CopyOnWriteArrayList<>();
        sdk.setSingleMessageListener(got::add);
        return got;
    }

    private static MXMessageCallbackResult send(MXSdk from, String to, String text) {
        Result<MXMessageCallbackResult> r = new Result<>();
        from.sendSingleMessage(to, MXSdk.createTextMessage(text), 0, null, "", r);
        // get() waits for the send and fails the test if it returned an error.
        return r.get();
    }

    private static Map<String, JSONObject> members(String... uids) throws Exception {
        // LinkedHashMap keeps the members in the order given; each gets nickname "n_" + uid and
        // role 1.
        Map<String, JSONObject> m = new LinkedHashMap<>();
        for (String uid : uids) {
            m.put(uid, new JSONObject().put("nickname", "n_" + uid).put("role", 1));
        }
        return m;
    }

    private static File file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes into the app's cache dir and replaces any earlier file of the same name.
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void initLoginConnectStateAndLogout() {
        List<String> states = new CopyOnWriteArrayList<>();
        // The listener is set before init and login, so "connecting" is the first state recorded.
        MXSdk.setConnectListener(new MXListener.MXConnectListener() {
            public void onConnecting() { states.add("connecting"); }
            public void onConnectSuccess() { states.add("connected"); }
            public void onConnectFailed(int code, String message) { states.add("failed " + code); }
        });
        Result<String> init = new Result<>();
        MXSdk.init(RuntimeEnvironment.getApplication(), ImTestSupport.config(), init);
        assertNotNull(init.get());

        String uid = unique("u");
        MXSdk sdk = MXSdk.createUserInstance(10005, "appkey", uid, true, false);
        // 3 before login and after logout, 1 while logged in.
        assertEquals(3, sdk.getLoginStatus());
        Result<Void> login = new Result<>();
        sdk.login(Native.serverIssueToken(uid), login);
        login.ok();
        assertEquals(1, sdk.getLoginStatus());
        // The connection state can arrive after the login callback, so it is awaited separately.
        await(() -> states.contains("connected"));
        assertEquals("connecting", states.get(0));

        Result<Void> logout = new Result<>();
        sdk.logout(logout);
        logout.ok();
        assertEquals(3, sdk.getLoginStatus());
        Result<Void> destroy = new Result<>();
        MXSdk.destroyUserInstance(sdk, destroy);
        destroy.ok();
    }

    @Test
    public void loginWithAnotherUsersTokenFails() {
        String uid = unique("u");
        login(uid);
        MXSdk other = MXSdk.createUserInstance(10005, "appkey", unique("v"), true, false);
        Result<Void> login = new Result<>();
        other.login(Native.serverIssueToken(uid), login);
        // A token issued for uid is refused for another user, and that instance stays logged out.
        assertEquals(Native.TOKEN_INVALID, login.error());
        assertEquals(3, other.getLoginStatus());
        // An app id of 0 gives no instance at all.
        assertEquals(null, MXSdk.createUserInstance(0, "appkey", uid, true, false));
    }

    @Test
    public void sessions() {
        String a = unique("a"), b = unique("b");
        MXSdk sa = login(a), sb = login(b);
        send(sa, b, "hi");
        Result<List<MXSession>> list = new Result<>();
        sb.querySessionList(0, 10, true, list);
        // One message from a gives b exactly one session, to a, with one unread message and "hi"
        // as its last.
        assertEquals(1, list.get().size());
        assertEquals(a, list.value.get(0).getTo());
        assertEquals(1, list.value.get(0).getUnreadCount());
        assertEquals("hi", list.value.get(0).getLastMsg().getTextMsg().getText());

        Result<MXSessionResult> top = new Result<>();
        sb.setSessionTop(a, true, 1, top);
        top.ok();
        Result<Void> draft = new Result<>();
        sb.saveSessionDraft(1, a, "later", draft);
        draft.ok();
        Result<MXSession> one = new Result<>();
        sb.querySession(1, a, false, one);
        assertTrue(one.get().isTop());
        assertEquals("later", one.value.getDraft());

        Result<Void> delete = new Result<>();
        sb.deleteSession(1, a, true, delete);
        delete.ok();
        Result<MXSession> gone = new Result<>();
        sb.querySession(1, a, false, gone);
        // After deleteSession, querying the same session ends in NOT_FOUND.
        assertEquals(Native.NOT_FOUND, gone.error());
    }

    @Test
    public void resendAfterJoiningTheGroup() throws Exception {
        String a = unique("a"), c = unique("c"), gid = unique("g");
        MXSdk sa = login(a), sc = login(c);
        // The group starts with only a, so c's first send is refused.
        Native.serverAddGroupMembers(gid, "team", members(a));
        List<MXMessage> group = new CopyOnWriteArrayList<>();
        sa.setGroupMessageListener(group::add);
        Result<MXMessageCallbackResult> refused = new Result<>();
        // Even a refused send returns a clientMsgId, and that id is what resendMessage takes.
        MXMessageResult first = sc.sendGroupMessage(gid, false, null, MXSdk.createTextMessage("let me in"), 0, null, "", refused);
        assertEquals(Native.NOT_GROUP_MEMBER, refused.error());

        Native.serverAddGroupMembers(gid, "team", members(c));
        Result<MXMessageCallbackResult> again = new Result<>();
        MXMessageResult second = sc.resendMessage(first.getClientMsgId(), again);
        assertEquals(first.getClientMsgId(), second.getClientMsgId());
        assertEquals(first.getClientMsgId(), again.get().getClientMsgId());
        // a receives exactly one message: the refused first send was never delivered.
        await(() -> group.size() == 1);
        Result<MXMessageCallbackResult> twice = new Result<>();
        sc.resendMessage(first.getClientMsgId(), twice);
        // Resending a message that has already gone out fails with -3.
        assertEquals(-3, twice.error());
    }

    @Test
    public void insertLocalMessageStaysLocal() {
        String a = unique("a"), b = unique("b");
        MXSdk sa = login(a), sb = login(b);
        Result<MXMessageCallbackResult> inserted = new Result<>();
        MXMessageResult local = sa.insertLocalSingleMessage(b, MXSdk.createTextMessage("note"), "ext", inserted);
        inserted.ok();
        Result<List<MXMessage>> mine = new Result<>();
        sa.getLocalSingleMessageList(b, 10, "", mine);
        assertEquals(local.getClientMsgId(), mine.get().get(0).getClientMsgId());
        Result<List<MXMessage>> theirs = new Result<>();
        sb.getHistorySingleMessageList(10, a, theirs);
        // The inserted message is in a's local list only; b's history stays empty.
        assertTrue(theirs.get().isEmpty());
    }

    @Test
    public void historySyncAndUnread() {
        String a = unique("a"), b = unique("b");
        MXSdk sa = login(a), sb = login(b);
        singles(sb);
        for (String t : new String[]{"one", "two", "three"}) {
            send(sa, b, t);
        }
        Result<Integer> unread = new Result<>();
        sb.getTotalUnReadMessageCount(unread);
        assertEquals(3, (int) unread.get());
        Result<Void> read = new Result<>();
        // One mark clears all three unread messages from a, taking the count from 3 to 0.
        sb.markMessageAsRead(1, a, read);
        read.ok();
        Result<Integer> none = new Result<>();
        sb.getTotalUnReadMessageCount(none);
        assertEquals(0, (int) none.get());

        Result<List<MXMessage>> history = new Result<>();
        sb.getHistorySingleMessageList(2, a, history);
        // Asking for 2 gives the newest two, oldest first.
        assertEquals(Arrays.asList("two", "three"), texts(history.get()));
        Result<List<MXMessage>> older = new Result<>();
        // Passing the msgSeq of "two" returns only what is older than it, so just "one".
        sb.getLocalSingleMessageList(a, 10, history.value.get(0).getMsgSeq(), older);
        assertEquals(Collections.singletonList("one"), texts(older.get()));

        List<String> ids = new ArrayList<>();
        for (MXMessage m : history.value) {
            ids.add(m.getClientMsgId());
        }
        ids.add(older.value.get(0).getClientMsgId());
        Result<Void> deleted = new Result<>();
        sb.deleteLocalMessage(ids, deleted);
        deleted.ok();
        Result<MXSynMessageCallBackResult> sync = new Result<>();
        // All three were deleted locally; syncing from "" brings all three back and refills the
        // local list.
        sb.synchronizeHistorySingleMessage(a, 10, "", sync);
        assertEquals(Arrays.asList("one", "two", "three"), texts(sync.get().getMessageList()));
        Result<List<MXMessage>> local = new Result<>();
        sb.getLocalSingleMessageList(a, 10, "", local);
        assertEquals(3, local.get().size());
    }

    private static List<String> texts(List<MXMessage> messages) {
        List<String> texts = new ArrayList<>();
        for (MXMessage m : messages) {
            texts.add(m.getTextMsg().getText());
        }
        return texts;
    }

    @Test
    public void unsendSearchAndDelete() {
        String a = unique("a"), b = unique("b");
        MXSdk sa = login(a), sb = login(b);
        singles(sb);
        List<Long> cancelled = new CopyOnWriteArrayList<>();
        sb.setMessageCancelListener(cancelled::add);
        MXMessageCallbackResult hello = send(sa, b, "hello world");
        MXMessageCallbackResult bye = send(sa, b, "bye");
        assertTrue(sa.isCancelableMessage(hello.getClientMsgId()));
        // Only the sender can unsend; b's attempt on a's "bye" fails with CANNOT_UNSEND.
        assertFalse(sb.isCancelableMessage(hello.getClientMsgId()));
        Result<Void> cancel = new Result<>();
        sa.cancelMessage(hello.getMsgId(), cancel);
        cancel.ok();
        // The cancel listener receives the msgId, not the clientMsgId.
        await(() -> cancelled.contains(hello.getMsgId()));
        Result<Void> again = new Result<>();
        sb.cancelMessage(bye.getMsgId(), again);
        assertEquals(Native.CANNOT_UNSEND, again.error());

        MXMessageSearchParam param = new MXMessageSearchParam();
        param.setKeywordList(Collections.singletonList("world"));
        param.setCount(10);
        Result<MXMessageSearchResult> found = new Result<>();
        sb.searchLocalMessages(param, found);
        assertEquals(1, found.get().getTotalCount());
        // An unsent message is still found by search, flagged as cancelled; only the local delete
        // removes it.
        assertTrue(found.value.getMessageList().get(0).isCancel());
        Result<Void> delete = new Result<>();
        sb.deleteLocalMessage(Collections.singletonList(hello.getClientMsgId()), delete);
        delete.ok();
        Result<MXMessageSearchResult> after = new Result<>();
        sb.searchLocalMessages(param, after);
        assertEquals(0, after.get().getTotalCount());
    }

    @Test
    public void voiceToTextAndDownloadOfItsFile() throws Exception {
        String a = unique("a"), b = unique("b");
        MXSdk sa = login(a), sb = login(b);
        List<MXMessage> got = singles(sb);
        byte[] voice = "voice-bytes".getBytes();
        File f = file("voice.amr", voice);
        Result<MXMessageCallbackResult> sent = new Result<>();
        // The text given here is what soundMessageToText returns below.
        sa.sendSingleMessage(b, MXSdk.createSoundMessage(f.getPath(), 3, new byte[]{1}, "see you at nine", "amr"), 0, null, "", sent);
        sent.ok();
        await(() -> got.size() == 1);
        Result<String> text = new Result<>();
        sb.soundMessageToText(got.get(0).getMsgId(), text);
        assertEquals("see you at nine", text.get());

        String uuid = got.get(0).getSoundMsg().getUuid();
        // A fresh unique directory, so the file checked below can only come from this download.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("cos"));
        Result<Void> download = new Result<>();
        sb.downloadCOSResource(uuid, dir.getPath(), 1, 5, a, download);
        download.ok();
        assertArrayEquals(voice, Files.readAllBytes(new File(dir, "voice.amr").toPath()));
        // The total size is the 11 bytes of "voice-bytes".
        assertEquals(voice.length, download.progress.getTotalSize());
        Result<Void> missing = new Result<>();
        // A uuid that was never uploaded ends in NOT_FOUND.
        sb.downloadCOSResource("im/none/x/none.png", dir.getPath(), 1, 3, a, missing);
        assertEquals(Native.NOT_FOUND, missing.error());
    }

    @Test
    public void channels() {
        String a = unique("a"), b = unique("b"), cid = unique("ch");
        MXSdk sa = login(a), sb = login(b);
        Result<MXChannelInfo> joined = new Result<>();
        sa.joinChannel(cid, joined);
        assertEquals(cid, joined.get().getCid());
        Result<MXJoinChannelCallbackResult> both = new Result<>();
        // The blank cid lands in the failed list while the real one joins, so one channel is
        // returned.
        sb.joinChannelList(Arrays.asList(cid, " "), both);
        assertEquals(1, both.get().getChannelList().size());
        assertEquals(" ", both.value.getFailedList().get(0).getCid());
        Result<MXChannelMemberResult> members = new Result<>();
        sb.getChannelMemberList(cid, 0, 10, members);
        // Both a and b are members by now.
        assertEquals(2, members.get().getUserList().size());

        List<MXChannelMessage> got = new CopyOnWriteArrayList<>();
        sb.setChannelMessageListener(got::add);
        Result<MXMessageCallbackResult> sent = new Result<>();
        sa.sendChannelMessage(cid, false, null, MXSdk.createChannelTextMessage("to all"), "", sent);
        sent.ok();
        await(() -> got.size() == 1);
        assertEquals(cid, got.get(0).getCid());
        Result<List<MXChannelMessage>> history = new Result<>();
        sb.getHistoryChannelMessageList(10, cid, null, history);
        assertEquals(1, history.get().size());

        Result<Void> quit = new Result<>();
        sb.quitChannel(cid, quit);
        quit.ok();
        Result<MXMessageCallbackResult> refused = new Result<>();
        sb.sendChannelMessage(cid, false, null, MXSdk.createChannelTextMessage("still here?"), "", refused);
        // After quitChannel, sending to the channel is refused with NOT_CHANNEL_MEMBER.
        assertEquals(Native.NOT_CHANNEL_MEMBER, refused.error());
    }

    @Test
    public void notifications() {
        String b = unique("b");
        MXSdk sb = login(b);
        List<MXNotificationMessage> got = new CopyOnWriteArrayList<>();
        sb.setNotificationMessageListener(got::add);
        // The session id "system" becomes the notification session's id, and the JSON's text
        // becomes the message text.
        Native.serverNotify("system", b, 1, "{\"text\":\"maintenance at 3\"}");
        await(() -> got.size() == 1);
        assertEquals("maintenance at 3", got.get(0).getTextMsg().getText());
        Result<List<MXNotificationSession>> sessions = new Result<>();
        sb.queryNotificationSessionList(0, 10, sessions);
        assertEquals("system", sessions.get().get(0).getSessionId());
        assertEquals(1, sessions.value.get(0).getUnreadCount());
        Result<Void> read = new Result<>();
        sb.markNotificationMessageAsRead("system", read);
        read.ok();
        Result<Integer> unread = new Result<>();
        sb.getTotalUnReadNotificationMessageCount(unread);
        assertEquals(0, (int) unread.get());
    }

    @Test
    public void signaling() {
        String a = unique("a"), b = unique("b");
        MXSdk sa = login(a), sb = login(b);
        List<String> signals = new CopyOnWriteArrayList<>();
        sb.setSignalingListener((from, actionId, extra) -> signals.add(from + " " + actionId + " " + extra));
        Result<Void> sent = new Result<>();
        sa.sendCustomSignaling("call", Collections.singletonList(new MXCustomSignalingTarget(b, 1)), "room 7", sent);
        sent.ok();
        await(() -> signals.size() == 1);
        // The signal is recorded as sender, action id and extra, separated by spaces.
        assertEquals(a + " call room 7", signals.get(0));
        Result<Void> nobody = new Result<>();
        sa.sendCustomSignaling("call", new ArrayList<>(), "room 7", nobody);
        // An empty target list fails with -3.
        assertEquals(-3, nobody.error());
    }
}
