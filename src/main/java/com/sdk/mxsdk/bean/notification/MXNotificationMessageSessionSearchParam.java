package com.sdk.mxsdk.bean.notification;

import com.sdk.mxsdk.bean.search.MXMessageSessionSearchParam;

/**
 * Search for the notification sessions whose messages match: the same fields as the message
 * session search.
 */
public class MXNotificationMessageSessionSearchParam extends MXMessageSessionSearchParam {
}
