/*
 * Collects device, SIM, network, locale and process attributes and returns each one as a string.
 * Most getters run their query inside a try block. On an exception they log through Logger.w and
 * fall back to the text "NULL". nullIfEmpty maps a null or empty result to that same text, so
 * callers check for "NULL" rather than null. getOaid and getIpAddress skip their query whenever
 * FlagManager reports a mark. Process figures come from files under /proc for the current pid. The
 * class has no fields of its own, so its methods can be called in any order.
 */
package com.wellevia.dfga.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.wellevia.dfga.sdk.manager.FlagManager;
import com.wellevia.dfga.sdk.manager.PreferencesUtils;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.framework.base.device.DeviceUtilsExtra;
import com.wellevia.framework.base.utils.CacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;

public abstract class CommonUtils {
    public static String getAdId(Context context) {
        String adid = PreferencesUtils.getStringWithDefault(context, "preference_ad_id", "NULL");
        // The preference default is the text "NULL". When CallerInfo.isEmptyOrNull flags the
        // stored value, the id comes from CacheUtils.getAdid instead. An empty result from either
        // source becomes "NULL".
        return nullIfEmpty(CallerInfo.isEmptyOrNull(adid) ? CacheUtils.getAdid(context) : adid);
    }

    public static String getAfId(Context context) {
        // Unlike getAdId, this has no fallback source: a missing preference yields the default
        // "NULL".
        return nullIfEmpty(PreferencesUtils.getStringWithDefault(context, "preference_af_id", "NULL"));
    }

    public static String getCountryCode(Context context) {
        String countryCode = "NULL";
        try {
            // A configuration locale with no country gives an empty string, which nullIfEmpty
            // turns into "NULL".
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(countryCode);
    }

    public static String getOperatorName(Context context) {
        String operator = "NULL";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            // Three SIM operator codes map to one fixed Chinese-language name, and 46001 and 46003
            // map to two others. Any other code falls back to the name the SIM reports. A missing
            // telephony service throws inside the try, which leaves "NULL".
            if (!telManager.getSimOperator().equals("46000") && !telManager.getSimOperator().equals("46002") && !telManager.getSimOperator().equals("46007")) {
                if (telManager.getSimOperator().equals("46001")) {
                    operator = "中国联通";
                } else if (telManager.getSimOperator().equals("46003")) {
                    operator = "中国电信";
                } else {
                    operator = telManager.getSimOperatorName();
                }
            } else {
                operator = "中国移动";
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(operator);
    }

    public static String getDeviceUuid(Context context) {
        return nullIfEmpty(DeviceUtils.getDeviceUUID(context));
    }

    public static String getRandomId(Context context) {
        String randomId = "NULL";
        Random random = new Random();
        try {
            // The long and the int are summed before the string concatenation, so a time of 1000
            // and a random value of 5 hash the text "1005". A negative nextInt lowers the sum.
            randomId = HashUtils.hash(System.currentTimeMillis() + random.nextInt() + "");
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(randomId);
    }

    public static String getLanguageRegion(Context context) {
        StringBuilder localBuilder = new StringBuilder();
        localBuilder.append(Locale.getDefault().getLanguage());
        if (context != null) {
            // With a context the result is language, dash, country, e.g. "en-US". An empty country
            // gives "en-NULL", and a null context gives only the language, e.g. "en".
            localBuilder.append("-").append(getCountryCode(context));
        }
        return nullIfEmpty(localBuilder.toString());
    }

    public static String getNetworkType(Context context) {
        // "no" is also the result when there is no active network, for connection types other than
        // 0 and 1, and for subtypes not matched below.
        String networkType = "no";
        try {
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetwork == null) {
                return "no";
            }
            int networkOperatorType = activeNetwork.getType();
            if (networkOperatorType == 1) {
                networkType = "wifi";
            } else if (networkOperatorType == 0) {
                int networkSubType = activeNetwork.getSubtype();
                TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
                // While roaming, subtypes 13, 5 and 4 fail every branch and end as "no". Subtypes
                // 3, 8, 1 and 2 are classified whether or not the device is roaming.
                if (networkSubType == 13 && !manager.isNetworkRoaming()) {
                    networkType = "4G";
                } else if (networkSubType == 3 || networkSubType == 8 || (networkSubType == 5 && !manager.isNetworkRoaming())) {
                    networkType = "3G";
                } else if (networkSubType == 1 || networkSubType == 2 || (networkSubType == 4 && !manager.isNetworkRoaming())) {
                    networkType = "2G";
                } else {
                    networkType = "no";
                }
            }
        } catch (Exception e) {
            // An exception keeps whatever value was assigned before it, which starts as "no".
            Logger.w(e.toString());
        }
        return nullIfEmpty(networkType);
    }

    public static String getOaid(Context context) {
        // When FlagManager reports a mark, the OAID is never queried and "NULL" is returned.
        return FlagManager.getInstance().isMarked() ? "NULL" : nullIfEmpty(DeviceUtils.getOAID(context));
    }

    public static String getScreenResolution(Context context) {
        String resolution = "NULL";
        try {
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Width comes first, e.g. 1080 by 2340 pixels gives "1080x2340".
            resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(resolution);
    }

    public static String getHashedDeviceId(Context context) {
        String foreverDeviceId = "NULL";
        Random random = new Random();
        try {
            // Here the left operand is a String, so the parts are concatenated, not summed: an old
            // UUID "abc" with 1000 and 5 hashes "abc10005". An unavailable old UUID contributes
            // "NULL", and each call gives a different hash.
            foreverDeviceId = HashUtils.hash(getOldDeviceUuid(context) + System.currentTimeMillis() + random.nextInt());
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(foreverDeviceId);
    }

    public static String getSimOperatorCode(Context context) {
        String simOperatorCode = "NULL";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            simOperatorCode = telManager.getSimOperator();
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(simOperatorCode);
    }

    public static String getWifiSsid(Context context) {
        String wifiSsid = "NULL";
        // The SSID is read whenever getNetworkType reports any connection, mobile included. With
        // no connection or a null context, the result stays "NULL".
        if (context != null && !TextUtils.equals(getNetworkType(context), "no")) {
            String ssid = "NULL";
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                if (wifiManager != null) {
                    WifiInfo wifi = wifiManager.getConnectionInfo();
                    if (wifi != null) {
                        ssid = wifi.getSSID();
                        // Strips one pair of surrounding double quotes, so a quoted home becomes
                        // home. A value of exactly two quote marks is kept, because the length
                        // must exceed 2.
                        if (ssid.length() > 2 && ssid.charAt(0) == '\"' && ssid.charAt(ssid.length() - 1) == '\"') {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                    } else {
                        ssid = "NULL";
                    }
                } else {
                    ssid = "NULL";
                }
            } catch (Exception e) {
                // A null SSID makes length() throw, which lands here and yields "NULL".
                ssid = "NULL";
                Logger.w(e.toString());
            }
            wifiSsid = normalizeSsid(ssid);
        }
        return wifiSsid;
    }

    public static String getOldDeviceUuid(Context context) {
        String oldDeviceUuid = "NULL";
        try {
            oldDeviceUuid = DeviceUtilsExtra.getOldDeviceUUID(context);
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(oldDeviceUuid);
    }

    public static String getMiitVaid(Context context) {
        // Returned exactly as DeviceUtilsExtra gives it, without the nullIfEmpty mapping.
        return DeviceUtilsExtra.getMiitVAID(context);
    }

    public static String getVmSize() {
        return readProcStatusField("VmSize");
    }

    public static String normalizeSsid(String ssid) {
        // Matching ignores case, so "<UNKNOWN SSID>" also becomes "NULL". The argument must be
        // non-null, because toLowerCase is called on it.
        return TextUtils.equals("<unknown ssid>", ssid.toLowerCase()) ? "NULL" : ssid;
    }

    public static String getBrand() {
        String brand = "NULL";
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        // Unlike the other Build getters, the brand is not passed through nullIfEmpty, so an empty
        // value is returned as it is.
        return brand;
    }

    public static String getOpenFileCount() {
        int pid = Process.myPid();
        // Counts the entries of this process's fd directory, one per open descriptor. If the
        // directory cannot be listed, listFiles returns null and the result is "NULL".
        File fdDir = new File("/proc/" + pid + "/fd");
        File[] files = fdDir.listFiles();
        return files == null ? "NULL" : String.valueOf(files.length);
    }

    public static String getMaxOpenFiles() {
        String maxOpenFiles = "NULL";
        try {
            int pid = Process.myPid();
            try (RandomAccessFile file = new RandomAccessFile("/proc/" + pid + "/limits", "r")) {
                while (true) {
                    String line = file.readLine();
                    if (line == null) {
                        break;
                    } else if (line.contains("Max open files")) {
                        // A line such as "Max open files 1024 4096 files" splits on runs of
                        // whitespace into Max, open, files, 1024, and so on. Index 3 is therefore
                        // the soft limit, 1024.
                        return line.split("\\s+")[3];
                    }
                }
            }
        } catch (IOException e) {
            Logger.w(e.toString());
        }
        // Reached when the file ends without a matching line or cannot be read.
        return maxOpenFiles;
    }

    public static String getDfgaUdid(Context context, String oaid, String miitVaid) {
        String dfgaUdid = "NULL";
        // The "NULL" text returned by getters such as getOaid is turned into an empty string
        // before DeviceUtils.getDfgaUdid sees it.
        if ("NULL".equals(oaid)) {
            oaid = "";
        }
        if ("NULL".equals(miitVaid)) {
            miitVaid = "";
        }
        try {
            dfgaUdid = DeviceUtils.getDfgaUdid(context, oaid, miitVaid);
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        // Only an exception yields "NULL"; an empty or null id from DeviceUtils is returned
        // unchanged.
        return dfgaUdid;
    }

    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String getCurrentTimeString() {
        return formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static String getThreadCount() {
        return readProcStatusField("Threads");
    }

    /**
     * Scans /proc/<pid>/status line by line. The first line that contains fieldName anywhere in
     * its text wins, even if the name appears there only as part of other text.
     */
    private static String readProcStatusField(String fieldName) {
        String result = "NULL";
        try {
            int pid = Process.myPid();
            try (RandomAccessFile file = new RandomAccessFile("/proc/" + pid + "/status", "r")) {
                while (true) {
                    String line = file.readLine();
                    if (line == null) {
                        break;
                    } else if (line.contains(fieldName)) {
                        // trim applies to the whole line, not to the part after the colon. For
                        // "Threads:\t12" the result is "\t12", which keeps the leading whitespace
                        // and any unit such as kB.
                        return line.trim().split(":")[1];
                    }
                }
            }
        } catch (IOException e) {
            Logger.w(e.toString());
        }
        // Reached when no line matches or the file cannot be read.
        return result;
    }

    public static String getOsVersion() {
        String osVersion = "NULL";
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(osVersion);
    }

    public static String getBoard() {
        String board = "NULL";
        try {
            board = Build.BOARD;
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(board);
    }

    public static String getThreadsMax() {
        String threadsMax = "NULL";
        // Only the first line is read, holding the system-wide thread limit. An empty file makes
        // readLine return null and leaves "NULL".
        try (RandomAccessFile file = new RandomAccessFile("/proc/sys/kernel/threads-max", "r")) {
            String line = file.readLine();
            if (line != null) {
                threadsMax = line;
            }
        } catch (IOException e) {
            Logger.w(e.toString());
        }
        return threadsMax;
    }

    public static String getIpAddress() {
        String endIpAddress = "NULL";
        // When FlagManager reports a mark, no interface is enumerated.
        if (FlagManager.getInstance().isMarked()) {
            return endIpAddress;
        }
        try {
            Enumeration<NetworkInterface> interfaceEnum = NetworkInterface.getNetworkInterfaces();
            while (interfaceEnum.hasMoreElements()) {
                NetworkInterface intf = interfaceEnum.nextElement();
                // Only interfaces named wlan0 or eth0 are examined, in the order the platform
                // enumerates them.
                if (!intf.getDisplayName().equals("wlan0") && !intf.getDisplayName().equals("eth0")) {
                    continue;
                }
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    boolean isIpv4 = inetAddress instanceof Inet4Address;
                    boolean isIpv6 = inetAddress instanceof Inet6Address;
                    // Loopback and link-local addresses are skipped. If no IPv4 address qualifies,
                    // the last qualifying non-IPv4 address seen is the one returned, e.g. a global
                    // IPv6 address.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        endIpAddress = inetAddress.getHostAddress();
                        // an IPv4 address is returned at once; other addresses are kept until one is found
                        if (isIpv4) {
                            return endIpAddress;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        Logger.w("ip = " + endIpAddress);
        return nullIfEmpty(endIpAddress);
    }

    public static String formatCurrentTime(String format) {
        // A new SimpleDateFormat per call avoids sharing its mutable state between threads.
        // Locale.US keeps the digits in a fixed form whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(new Date());
    }

    public static boolean isRooted() {
        // A ro.secure value of exactly "0" counts as rooted without any file check.
        boolean isInsecure = "0".equals(SystemPropertyReader.getInstance().getProperty("ro.secure"));
        if (isInsecure) {
            return true;
        }
        String[] suBinPaths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        // Any one existing su path is enough for true; if none exists, the result is false.
        for (String path : suBinPaths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getConstantTwo() {
        String data = "NULL";
        try {
            // Always returns "2".
            return String.valueOf(2);
        } catch (Exception e) {
            Logger.w(e.toString());
            return data;
        }
    }

    private static String nullIfEmpty(String data) {
        // Maps only null and zero-length strings; whitespace-only strings pass through unchanged.
        return TextUtils.isEmpty(data) ? "NULL" : data;
    }

    public static String getModel() {
        String model = "NULL";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(model);
    }

    public static String getManufacturer() {
        String model = "NULL";
        try {
            model = Build.MANUFACTURER;
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return nullIfEmpty(model);
    }
}
