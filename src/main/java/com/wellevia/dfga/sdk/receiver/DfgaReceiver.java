/*
 * Reacts to package install and removal broadcasts by sending an event through EventManager that
 * names the affected package and carries a device id. onReceive chooses the event name from the
 * action and passes the intent's data string to uploadEvent. uploadEvent strips the scheme prefix,
 * skips this app's own package, and builds the event map.
 */
package com.wellevia.dfga.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.HashMap;

public class DfgaReceiver extends BroadcastReceiver implements IProguard {
	
	private static final String TAG = DfgaReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.d(TAG, "DfgaReceiver------------onReceive" + " action:" + action);
		// Both actions use event type 8, so only the name (appIns or appUnins) tells them apart.
		// Any other action is ignored.
		if (TextUtils.equals("android.intent.action.PACKAGE_ADDED", action)) {
			uploadEvent(context, 8,
					"appIns", intent.getDataString());
		} else if (TextUtils.equals("android.intent.action.PACKAGE_REMOVED",
				action)) {
			uploadEvent(context, 8,
					"appUnins",
					intent.getDataString());
		}

	}

	private void uploadEvent(Context context, int eventType, String eventName,
			String packageName) {
		String time = CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm");
		Logger.d(TAG,"-----"+time+"-----"+eventName+"-----"+packageName);
		HashMap<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(packageName)) {
			// The data string of a package broadcast looks like package:com.example.app, which
			// becomes com.example.app here.
			if (packageName.startsWith("package:")) {
				packageName = packageName.replace("package:", "");
			}
			if(packageName.equals(context.getPackageName())){
				return;
			}
			map.put("app", packageName);
			map.put("did", CommonUtils.getOldDeviceUuid(context)); //获取DeviceID
			// 发送事件.
			EventManager.getInstance().sendMapEvent(context,
					eventType, eventName, map, 2, 1);
		} else {
			// A null or empty data string sends no event and is only logged.
			Logger.w(TAG, eventName + " packageName is null!!!!");
		}
	}
}
