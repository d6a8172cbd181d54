/*
 * Gathers device facts: identifiers from the device library and the analytics platform, storage
 * and memory sizes in bytes, the Bluetooth name, the app version code and a SIM operator category.
 * Every method is static and keeps no state, and several switch on Build.VERSION.SDK_INT between a
 * newer API and an older fallback. Failures in the Bluetooth, memory-file and package lookups are
 * printed and turned into an empty or zero result rather than thrown.
 */
package com.evdavan.pay.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.evdavan.sdk.util.LogUtil2;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.framework.base.device.DeviceUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * 获取设备相关信息 
 */

public final class DeviceUtil {

	public static String getDeviceUUID(Context context) {
		return DeviceUtils.getDeviceUUID(context);
	}

	public static String getImei(Context context) {
		return "";
	}

	public static String getImsi(Context context) {
		return "";
	}

	/**
	 * @param context 上下文
	 * @return UUId
	 */
	public static String getUuid(Context context) {
		return getDeviceUUID(context);
	}

	/**
	 * Measures the data partition. Below API 18 the block count is cast to long before
	 * multiplying, so 1,000,000 blocks of 4096 bytes give 4,096,000,000 instead of wrapping past
	 * the int limit.
	 */
	public static long getAvailableStorage() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		if (Build.VERSION.SDK_INT >= 18) {
			return statFs.getAvailableBytes();
		} else {
			return ((long) statFs.getAvailableBlocks()) * statFs.getBlockSize();
		}
	}

	public static long getTotalStorage() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		if (Build.VERSION.SDK_INT >= 18) {
			return statFs.getTotalBytes();
		} else {
			return ((long) statFs.getBlockCount()) * statFs.getBlockSize();
		}
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	public static long getTotalMemory(Context context) {
		long totalMemory = 0;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			totalMemory = mi.totalMem;
		} else {
			// Below Jelly Bean the first line of /proc/meminfo is parsed. For "MemTotal:  512000
			// kB" the whitespace split gives "512000" at index 1, and 512000 × 1024 = 524,288,000
			// bytes. Any failure leaves the result at 0.
			String str1 = "/proc/meminfo";// 系统内存信息文件
			String str2;
			String[] arrayOfString;
			long initial_memory = 0;
			BufferedReader localBufferedReader = null;
			try {
				localBufferedReader = new BufferedReader(new FileReader(str1));
				str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
				arrayOfString = str2.split("\\s+");
				initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (localBufferedReader != null) {
					try {
						localBufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			totalMemory = initial_memory;
		}
		return totalMemory;
	}

	/**
	 * getDefaultAdapter returns null on devices without Bluetooth. The resulting exception is
	 * caught, so the method then returns an empty string, as it does for a null name.
	 */
	public static String getBluetoothName() {

		String name = "";
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			String deviceName = bluetoothAdapter.getName();
			if (deviceName != null) {
				name = deviceName;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * Keeps only the characters that pass one of the two StringUtils checks, in their original
	 * order. An empty Bluetooth name gives an empty result.
	 */
	public static String getSafeBluetoothName() {
		char[] chars = getBluetoothName().toCharArray();
		StringBuilder stringBuilder = new StringBuilder();
		for (char aChar : chars) {
			if (StringUtils.isLetterOrDigit(aChar) || StringUtils.isChinese(aChar)) {
				stringBuilder.append(aChar);
			}
		}
		return stringBuilder.toString();
	}


	/**
	 * From API 28 the long version code is read; earlier, the int versionCode is widened. A failed
	 * package lookup yields 0.
	 */
	public static long getAppVersionCode(Context context) {
		long version = 0;
		try {
			PackageInfo packageInfo;
			PackageManager packageManager = context.getPackageManager();

			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

			if (Build.VERSION.SDK_INT >= 28) {
				return packageInfo.getLongVersionCode();
			}

			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}



	/**
	 * @param context 上下文
	 * @return 返回设备信息
	 */
	public static HashMap<String, String> getDeviceInfo2(Context context) {
		HashMap<String, String> deviceInfo = DfgaPlatform.getInstance().getDeviceInfo(context);
		// A null map from the platform is replaced by an empty one, so getUdid returns null for a
		// missing key instead of throwing.
		if (deviceInfo == null) {
			deviceInfo = new HashMap<String, String>();
		}
		return deviceInfo;
	}

	public static String getUdid(Context context) {
		return getDeviceInfo2(context).get("udid");
	}

	public static boolean isPmeDevice() {
		return "PME".endsWith(Build.MODEL);
	}


	public static String getOaid(Context context) {
		return DeviceUtils.getMiitOAID(context);
	}

	public static String getMacAddress(Context context) {

		return "";
	}

	/**
	 * Returns -1 when no SIM is present. It returns 1, 2 or 3 when the SIM operator code is in the
	 * first, second or third fixed group, and 0 for any other code, including an empty one. For
	 * example, "46007" gives 1 and "46011" gives 3.
	 */
	public static int getOperatorType(Context mContext) {
		int opeType;

		TelephonyManager telMag = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		boolean hasSim = (telMag.getSimState() != TelephonyManager.SIM_STATE_ABSENT);
		LogUtil2.log("DeviceUtil", "sim hasSim is " + hasSim);
		if (!hasSim)
			return -1;

		String operator = telMag.getSimOperator();
		LogUtil2.log("DeviceUtil", "sim operator is " + operator);

		if ("46000".equals(operator)
				|| "46002".equals(operator)
				|| "46004".equals(operator)
				|| "46007".equals(operator)
				|| "46008".equals(operator)) {
			opeType = 1;
		} else if ("46001".equals(operator)
				|| "46006".equals(operator)
				|| "46009".equals(operator)) {
			opeType = 2;
		} else if ("46003".equals(operator)
				|| "46005".equals(operator)
				|| "46011".equals(operator)) {
			opeType = 3;
		} else
			opeType = 0;

		LogUtil2.log("DeviceUtil", "sim opeType is " + opeType);

		return opeType;
	}

}
