/*
 * Collects ids of channels reported offline and later rejoins them in one batch.
 * onChannelOfflineEvent reads a JSON event, adds its "cid" to the shared singleton list at most
 * once, and reports it to DfgaTracker. reJoinOfflineChannel passes that same list to
 * WMChatSDK.joinChannel. The list is cleared only in the onSuccess callback, so after onFail the
 * ids stay for a later call.
 */
package com.wellevia.chat.core.im;

import com.wellevia.chat.WMChatSDK;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.startup.DfgaTracker;
import com.wellevia.chat.util.ChatLogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealChannelEvent {

    /**
     * Holder idiom: the instance is built when getDefault first touches Holder, and class
     * initialisation makes it exactly once.
     */
    private static class Holder {
        private static DealChannelEvent woker = new DealChannelEvent();
    }

    public static DealChannelEvent getDefault(){
        return Holder.woker;
    }

    private List<String> joinedChannelList = new ArrayList<>();

    /**
     * Appends without a duplicate check, unlike onChannelOfflineEvent.
     */
    public void addOfflineChannelId(String id) {
        joinedChannelList.add(id);
    }

    public void clearJoinedChannelList() {
        joinedChannelList.clear();
    }

    public List<String> getJoinedChannelList() {
        return joinedChannelList;
    }

    public  void onChannelOfflineEvent(String eventMsg) {
        try {
            JSONObject jsonObject = new JSONObject(eventMsg);
            // optString returns an empty string when "cid" is absent, so an empty id can be stored
            // and reported.
            String cid = jsonObject.optString("cid");
            // Two offline events for "c1" leave one "c1" entry but send two reports.
            if (!joinedChannelList.contains(cid)) {
                joinedChannelList.add(cid);
            }
            DfgaTracker.reportChannelOutOfLineQuit(cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reJoinOfflineChannel() {
        WMChatSDK.getDefault().joinChannel(getJoinedChannelList(), new WMChatValueCallBack<JoinChannelResult>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                ChatLogUtils.debug("重新加入频道 失败:" + errorMsg);
            }

            @Override
            public void onSuccess(JoinChannelResult result) {
                // The success report reads the list, so it has to run before the clear below.
                if (result.getFailedList().isEmpty()) {
                    DfgaTracker.reportChannelRejoinSuccess(getJoinedChannelList());
                    ChatLogUtils.debug("重新加入频道 全部成功:");
                } else {
                    ChatLogUtils.debug("重新加入频道 有失败:");
                }
                // Runs on partial failure too, so ids in the failed list are not kept for a retry.
                clearJoinedChannelList();
            }
        });
    }

}
