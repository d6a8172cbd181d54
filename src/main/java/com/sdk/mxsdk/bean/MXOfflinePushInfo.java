package com.sdk.mxsdk.bean;

/**
 * Offline push settings of a message.
 */
public class MXOfflinePushInfo {
}
