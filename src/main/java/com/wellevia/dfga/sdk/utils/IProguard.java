/*
 * Marker interface with no methods, implemented by Logger, APIErrorCode and DfgaReceiver.
 */
package com.wellevia.dfga.sdk.utils;

public interface IProguard {
	 /**
	 * 此接口定义的类及子类不允许被混淆.
	 */
}
