/*
 * Empty marker interface that SDKBase implements; it declares no members.
 */
package com.tortatix.sdk.core;

@Deprecated
public interface Proguard {
}
