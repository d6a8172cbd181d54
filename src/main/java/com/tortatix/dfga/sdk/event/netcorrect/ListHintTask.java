/*
 * Reports a network-correction result whose hint is a list of items. The hint serialises the
 * inherited host as uid and the list as data, and the payload carries only the correction code.
 * Its type "4" makes ReportTask drop the channel.
 */
package com.tortatix.dfga.sdk.event.netcorrect;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.HintItem;
import com.tortatix.dfga.sdk.bean.NetCheckBean;
import com.tortatix.dfga.sdk.event.HintReportTask;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ListHintTask extends HintReportTask {

    private List<HintItem> hints;

    public ListHintTask(Context context, int taskId, String eventKey, int code, List<HintItem> hints) {
        super(context, taskId, eventKey, code);
        this.hints = hints;
    }

    @Override
    protected String getHint() {
        NetCheckBean bean = new NetCheckBean();
        bean.setUid(host);
        bean.setData(hints);
        String hint = JsonUtils.toJson4(bean);
        Logger.logDebug("save event hint: " + hint);
        return hint;
    }

    @Override
    protected String buildPayload(int aid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The code is stored as a string, so correctCode 2 yields {"nec":"2"}. If put fails,
            // the empty object is still returned.
            jsonObject.put("nec", String.valueOf(correctCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected String getEventType() {
        return "4";
    }

}
