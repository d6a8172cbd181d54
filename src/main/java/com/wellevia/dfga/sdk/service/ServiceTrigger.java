/*
 * Enumerates four service trigger values; only their names and their order (ordinals 0 to 3) are
 * defined here.
 */
package com.wellevia.dfga.sdk.service;

public enum  ServiceTrigger {
    REACHED_DB_FILE_LIMITATION,
    DELETE_OLDER_EVENTS,
    CLIENT,
    MONITOR
}
