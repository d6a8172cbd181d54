/*
 * Reports a network-correction result for a single URL. The hint serialises the inherited host as
 * uid and the CheckResult as detail, and the payload carries the URL and the correction code. Its
 * type "3" makes ReportTask drop the channel.
 */
package com.tortatix.dfga.sdk.event.netcorrect;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.CheckResult;
import com.tortatix.dfga.sdk.bean.NetCheckBean;
import com.tortatix.dfga.sdk.event.HintReportTask;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlHintTask extends HintReportTask {

    private String url;
    private CheckResult info;

    public UrlHintTask(Context context, int taskId, String eventKey, String url, int code, CheckResult info) {
        super(context, taskId, eventKey, code);
        this.url = url;
        this.info = info;
    }

    @Override
    protected String getHint() {
        NetCheckBean bean = new NetCheckBean();
        bean.setUid(host);
        bean.setDetail(info);
        String hint = JsonUtils.toJson4(bean);
        Logger.logDebug("save event hint: " + hint);
        return hint;
    }

    @Override
    protected String buildPayload(int aid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both keys are added in one try, so a failure on url also leaves nec out; the object
            // is returned either way.
            jsonObject.put("url", url);
            jsonObject.put("nec", String.valueOf(correctCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected String getEventType() {
        return "3";
    }

}
