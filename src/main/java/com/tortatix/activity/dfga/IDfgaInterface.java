/*
 * Contract for an analytics back end: initAppInfo prepares it with a context and task id, and
 * uploadEvent then sends named events with their parameters.
 */
package com.tortatix.activity.dfga;

import android.content.Context;

import java.util.HashMap;

public interface IDfgaInterface {

    String WEB_UNITY = "unityweb";
    String WEB_DEFAULT = "";

    void initAppInfo(Context context, String taskId);

    void uploadEvent(String eventKey, HashMap params);

}
