package com.evdavan.sdk;

/**
 * No members; it only marks the types that implement it.
 */
public interface Proguard {
}
