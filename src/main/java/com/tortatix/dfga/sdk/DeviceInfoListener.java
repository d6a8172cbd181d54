/*
 * Callback that receives collected device information as a map of string keys to string values.
 */
package com.tortatix.dfga.sdk;

import java.util.Map;

public interface DeviceInfoListener {

	void onDeviceInfoComplete(Map<String, String> deviceInfoMap);
}
