/*
 * Builds a "NetError" probe event for a failing URL. The payload holds the error message, a fixed
 * code of -1, and "NULL" for result code, label and level. It also holds the URL rebuilt from the
 * first listed host, app id and server name, that URL's resolved host data, and the device's DNS
 * servers. The hint is a telnet check of the URL.
 */
package com.tortatix.dfga.sdk.event.task;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.google.gson.JsonObject;
import com.tortatix.dfga.sdk.event.NetProbeTask;
import com.tortatix.dfga.sdk.util.NetworkUtils;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.util.Map;

public final class NetErrorProbe extends NetProbeTask {

    private String domain;
    private String url;
    private String errorMessage;
    private String extra;

    public NetErrorProbe(Context context, String serverName, int taskId, String url, String extra, String errorMessage) {
        super(context, taskId, "NetError", null);
        this.domain = serverName;
        this.url = url;
        this.extra = extra;
        this.errorMessage = errorMessage;
    }

    @Override
    protected String getHint() {
        return NetworkUtils.telnetCheck(url);
    }

    @Override
    protected String buildPayload(int aid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nem", errorMessage);
        jsonObject.addProperty("nec", String.valueOf(-1));
        jsonObject.addProperty("rcd", "NULL");
        jsonObject.addProperty("nlb", "NULL");
        jsonObject.addProperty("nlv", "NULL");
        // This trims the url field itself. ReportTask calls buildPayload before getHint, so the
        // telnet check also sees only the first entry.
        if (!TextUtils.isEmpty(url) && url.contains(",")) {
            url = url.split(",")[0];
        }
        // The local url shadows the field, which is why the field is read through this.url here.
        String url = NetworkUtils.toHttpUrl(this.url)  + "/" + aid + "/" + domain;
        jsonObject.addProperty("url", url);
        Map<String, String> map  = StringUtils.resolveHosts(url);
        jsonObject.addProperty("hoa", map.get("hoa"));
        jsonObject.addProperty("ipl", map.get("ipl"));
        String dnl = StringUtils.getDnsServers();
        jsonObject.addProperty("dnl", dnl);

        return jsonObject.toString();
    }


}
