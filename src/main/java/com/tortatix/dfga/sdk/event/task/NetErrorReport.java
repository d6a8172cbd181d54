/*
 * Builds the payload of a "NetError" result event from values the caller already measured. URL,
 * error code, result code, label and level are copied as given. Resolved host data for the URL and
 * the device's DNS servers are then added. The map goes to the base task.
 */
package com.tortatix.dfga.sdk.event.task;

import android.content.Context;

import com.brimemex.google.gson.JsonObject;
import com.tortatix.dfga.sdk.event.NetProbeTask;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.util.Map;

public final class NetErrorReport extends NetProbeTask {

    private String url;
    private String resultCode;
    private String netErrorCode;
    private String netLabel;
    private String netLevel;

    public NetErrorReport(Context context, int taskId, String formatUrl, String resultCode,
                          String netErrorCode, String netLabel, String netLevel, Map<String, String> map) {
        super(context, taskId, "NetError", map);
        this.url = formatUrl;
        this.resultCode = resultCode;
        this.netErrorCode = netErrorCode;
        this.netLabel = netLabel;
        this.netLevel = netLevel;
    }

    @Override
    protected String buildPayload(int aid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("nec", netErrorCode);
        jsonObject.addProperty("rcd", resultCode);
        jsonObject.addProperty("nlb", netLabel);
        jsonObject.addProperty("nlv", netLevel);
        // resolveHosts returns a map whose "hoa" and "ipl" entries fill the matching properties; a
        // missing entry is added as a JSON null.
        Map<String, String> map = StringUtils.resolveHosts(url);
        jsonObject.addProperty("hoa", map.get("hoa"));
        jsonObject.addProperty("ipl", map.get("ipl"));
        String dnl = StringUtils.getDnsServers();
        jsonObject.addProperty("dnl", dnl);
        return jsonObject.toString();
    }


}
