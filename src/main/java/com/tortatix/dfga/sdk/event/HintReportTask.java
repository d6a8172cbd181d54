/*
 * Base for reports about a checked host and its result code. The constructor turns the code into
 * the event key, and send then either stores the event or stores it and uploads it straight away.
 * The immediate path saves first, so the event stays in the database if the platform is not
 * initialised or the server does not answer with code 0. It is deleted only after a successful
 * reply.
 */
package com.tortatix.dfga.sdk.event;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.DfgaPlatform;
import com.tortatix.dfga.sdk.db.DatabaseManager;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.ResponseBean;
import com.tortatix.dfga.sdk.event.base.ReportTask;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.http.SimpleCallback;
import com.tortatix.dfga.sdk.info.DeviceInfoManager;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.Collections;

public abstract class HintReportTask extends ReportTask {
    protected int correctCode;
    protected String host;

    public HintReportTask(Context context, int targetTask, String url, int dns) {
        // Only the exact code 9000000 gives the key NetCorrect. Any other value, e.g. 0, gives
        // NetError and therefore the upload path in send.
        super(context, targetTask, dns == 9000000 ? "NetCorrect" : "NetError");
        this.host = url;
        this.correctCode = dns;
    }

    // 此类只是上报网络检测和网络检测异常的结果信息
    // 当事件key值为NetCorrect时候，存入db，其它情况存入db后立即上传
    @Override
    protected void send(Event event) {
        if (TextUtils.equals(event.getEventKey(), "NetCorrect")) {
            saveEvent(event);
        } else {
            uploadEvent(event);
        }
    }

    private void uploadEvent(final Event event) {
        DatabaseManager.getInstance().saveEvent(context, event);

        DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(context);
        // This check runs after saving, so an event reported before init is still kept in the
        // database.
        if (!DfgaPlatform.getInstance().isInit()) {
            return;
        }

        ServerApi.uploadEventsAsync(context, deviceInfo, Collections.singletonList(event),
                new SimpleCallback<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean response) {
                        if (response != null && response.getCode() == 0) {
                            Logger.logDebug("upload login/update log event success.");
                            deleteEvent(event);
                        } else {
                            Logger.logDebug("upload login/update log event failed.");
                        }
                    }
                });
    }

}
