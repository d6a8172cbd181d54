/*
 * Ordered upload priority levels; UploadRequest compares their ordinals, so a later constant
 * outranks an earlier one.
 */
package com.wellevia.dfga.sdk.core.upload.scheduler.request;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
