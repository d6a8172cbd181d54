package com.tortatix.dfga.sdk.service;

/**
 * Which logs the upload service sends: client logs, monitor (net) logs, both on one timer, or
 * each on its own timer.
 */
public enum UploadType {
    CLIENT,
    MONITOR,
    CLIENT_OR_MONITOR,
    CLIENT_AND_MONITOR
}
