/*
 * Collects device, network and identifier values as strings, each in its own static method that
 * catches failures and logs them through Logger. Most getters pass their result through orDefault,
 * so a null or empty value comes back as the getUnknownValue text. Several, such as
 * getPlatformType, getAndroidId, getDfgaUdid, getBrand, getWifiSsid and the private
 * getMacFromWifi, return their value without that step. Some methods chain: getWifiSsid consults
 * getNetworkType first, getMacAddress falls back to getMacFromWifi, getLocale appends
 * getCountryCode, and the random id generators hash the device ids.
 */
package com.tortatix.dfga.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.brimemex.framework.base.device.DeviceUtils;
import com.tortatix.dfga.sdk.info.PreferenceStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;

public final class DeviceInfo2 {
    @Deprecated
    public static String getOldDeviceUuid(Context context) {
        String deviceUUID;
        try {
            // A failure inside DeviceUtils becomes the placeholder; orDefault then maps an empty
            // id from it to the same placeholder.
            deviceUUID = DeviceUtils.getOldDeviceUUID(context);
        } catch (Exception e) {
            Logger.logError(e.toString());
            deviceUUID = DeviceInfo2.getUnknownValue();
        }
        return orDefault(deviceUUID);
    }

    public static String getDeviceUuid(Context context) {
        String deviceUUID;
        try {
            deviceUUID = DeviceUtils.getDeviceUUID(context);
        } catch (Exception e) {
            Logger.logError(e.toString());
            deviceUUID = DeviceInfo2.getUnknownValue();
        }
        return orDefault(deviceUUID);
    }

    /**
     * IMEI 的全名是International Mobile Equipment Identity（国际移动设备识别码）。采集的前提条件是 设置了此权限：android.Manifest.permission#READ_PHONE_STATE
     */
    public static String getImei(Context context) {
        // Starts empty, so a missing TelephonyManager falls through to orDefault and yields the
        // placeholder.
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // getDeviceId needs READ_PHONE_STATE and throws SecurityException without it,
                // which the catch turns into the placeholder.
                String imeiStr = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(imeiStr)) {
                    // The fifteen-zero id and a lone "0" leave imei empty, which orDefault turns
                    // into the placeholder; any other id is lowercased.
                    if (!imeiStr.equals("000000000000000") && !imeiStr.equals("0")) {
                        imei = imeiStr.toLowerCase();
                    }
                } else {
                    imei = DeviceInfo2.getUnknownValue();
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
                imei = DeviceInfo2.getUnknownValue();
            }
        }
        return orDefault(imei);
    }

    /**
     * 获取物理内存
     */
    public static String getMemorySize(Context context) {
        BufferedReader localBufferedReader = null;
        String memorySize = "";

        try {
            long totalMem = 0;
            // API 16 and later read total RAM in bytes from ActivityManager; older levels read the
            // first line of /proc/meminfo instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                totalMem = memoryInfo.totalMem;
            } else {
                String firstLine = null;
                localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"));
                firstLine = localBufferedReader.readLine();

                String[] arrayOfString = null;
                if (!TextUtils.isEmpty(firstLine)) {
                    arrayOfString = firstLine.split("");
                }

                if (arrayOfString != null && arrayOfString.length > 1) {
                    // Parses the second token; a parse failure lands in the catch and leaves the
                    // size empty, which orDefault maps to the placeholder.
                    totalMem = Integer.parseInt(arrayOfString[1]);
                }
            }

            // Integer division by 1024*1024 truncates to whole units, e.g. 3,900,000,000 bytes
            // from ActivityManager gives 3719.
            memorySize = String.valueOf(totalMem / (1024 * 1024));
        } catch (Exception e) {
            Logger.logError(e.toString());
            memorySize = "";
        } finally {
            // A reader is opened only on the /proc/meminfo path, so this close runs only there.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return orDefault(memorySize);
    }

    /**
     * 获取运营商
     */
    public static String getSimCarrier(Context context) {

        String carrierType = "";

        // A null TelephonyManager or a null getSimOperator result throws inside the try and leaves
        // carrierType empty.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager.getSimOperator().equals("46000")
                    || manager.getSimOperator().equals("46002")
                    || manager.getSimOperator().equals("46007")) {
                carrierType = "";
            } else if (manager.getSimOperator().equals("46001")) {
                carrierType = "";
            } else if (manager.getSimOperator().equals("46003")) {
                carrierType = "";
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        return orDefault(carrierType);

    }

    /**
     * 联网网络类型
     */
    public static String getNetworkType(Context context) {
        // Starts empty; a null active network returns it directly, skipping orDefault, so having
        // no connection gives an empty string rather than the placeholder.
        String strNetworkType = "";

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return strNetworkType;
            }
            // Wifi
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "";
            }
            // Mobile

            else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = networkInfo.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // 不使用不能判断是否漫游
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                    strNetworkType = "";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                        // 不使用不能判断是否漫游
                        || (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                    strNetworkType = "";
                } else if (
                    (networkType == TelephonyManager.NETWORK_TYPE_GPRS)
                    || (networkType == TelephonyManager.NETWORK_TYPE_EDGE)
                    || (networkType == TelephonyManager.NETWORK_TYPE_CDMA
                    // 不使用不能判断是否漫游
                    && !telephonyManager.isNetworkRoaming())) {
                    // GPRS and EDGE match whether or not the device is roaming, while CDMA also
                    // needs it not to be roaming, because && binds tighter than ||.
                    strNetworkType = "";
                }
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return orDefault(strNetworkType);
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        String screenResolution = "";

        try {
            // 获得手机屏幕尺寸
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            // getMetrics reports the usable area of the default display, which can exclude system
            // bars, so the height may be smaller than the physical panel.
            display.getMetrics(localDisplayMetrics);

            screenResolution = localDisplayMetrics.widthPixels + "" + localDisplayMetrics.heightPixels;
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        return orDefault(screenResolution);
    }

    /**
     * 获取wifi ssid
     */
    public static String getWifiSsid(Context context) {
        String wifiSsid = "";

        // A null context returns the placeholder before any system service lookup.
        if (context == null) {
            return DeviceInfo2.getUnknownValue();
        }

        String netType = getNetworkType(context);
        if (TextUtils.equals(netType, "")) {
            return DeviceInfo2.getUnknownValue();
        }

        try {
            // WIFI_SERVICE is fetched from the application context; on older Android levels,
            // fetching it from an activity context could keep that activity alive.
            WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWiFiManager != null) {
                WifiInfo mWiFiInfo = mWiFiManager.getConnectionInfo();
                if (mWiFiInfo != null) {
                    String ssid = mWiFiInfo.getSSID();
                    // Android wraps a UTF-8 SSID in double quotes; they are stripped only when
                    // both ends have one and at least one character lies between, e.g. "home" in
                    // quotes becomes home. A null SSID throws here and leaves wifiSsid empty.
                    if (ssid.length() > 2 && ssid.charAt(0) == '\"' && ssid.charAt(ssid.length() - 1) == '\"') {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                    wifiSsid = ssid;
                }
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        // filterUnknownSsid maps the system's <unknown ssid> answer to the placeholder; Android
        // returns that answer when location permission or location services are off. Other values,
        // including an empty string, pass through without orDefault.
        return filterUnknownSsid(wifiSsid);
    }

    /**
     * 获取wifi Bssid
     */
    public static String getWifiBssid(Context context) {
        String mBssid = "";
        try {
            WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWiFiManager != null) {
                WifiInfo mWiFiInfo = mWiFiManager.getConnectionInfo();
                if (mWiFiInfo != null) {
                    // getBSSID can return null when not connected; orDefault turns that into the
                    // placeholder.
                    mBssid = mWiFiInfo.getBSSID();
                }
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        return orDefault(mBssid);
    }


    /**
     * @Description:生成 uuid
     */
    public static String generateRandomOldUuid(Context randomContext) {
        String randomOldUdid = "";

        Random s_random = new Random();
        try {
            // The hash input joins the device id with the current millis and a random int, so two
            // calls almost never hash the same input. The output form is set by HashUtils.
            randomOldUdid = HashUtils.hash(DeviceInfo2.getOldDeviceUuid(randomContext)
                    + System.currentTimeMillis() + s_random.nextInt());
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return orDefault(randomOldUdid);
    }
    /**
     * @Description:生成 uuid
     */
    public static String generateRandomUuid(Context randomContext) {
        String randomUdid = "";

        Random s_random = new Random();
        try {
            randomUdid = HashUtils.hash(DeviceInfo2.getDeviceUuid(randomContext)
                    + System.currentTimeMillis() + s_random.nextInt());
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return orDefault(randomUdid);
    }

    /**
     * @Description:国家编码
     */
    public static String getCountryCode(Context context) {
        String countryCode = "";
        try {
            // Reads the resources configuration locale, which can differ from the
            // Locale.getDefault used for the language in getLocale.
            Locale systemLocale = context.getResources().getConfiguration().locale;
            countryCode = systemLocale.getCountry();
        } catch (Exception e) {
            Logger.logError(e.toString());
            countryCode = DeviceInfo2.getUnknownValue();
        }

        return orDefault(countryCode);
    }


    /**
     * 返回SIM卡运营商编码
     */
    public static String getSimOperator2(Context context) {
        String simOperator = "";

        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // A null TelephonyManager throws here and yields the placeholder; an empty operator
            // code, as when no SIM is present, is also mapped to it by orDefault.
            simOperator = telephonyManager.getSimOperator();

        } catch (Exception e) {
            Logger.logError(e.toString());
            simOperator = DeviceInfo2.getUnknownValue();
        }

        return orDefault(simOperator);
    }

    /**
     * @Description: 地区信息
     */
    public static String getLocale(Context context) {
        StringBuilder localeBuilder = new StringBuilder();

        // The language always comes from the JVM default locale and the country from the resources
        // configuration; without a context only the language is returned, e.g. en instead of
        // en-US.
        localeBuilder.append(Locale.getDefault().getLanguage());

        if (context != null) {
            localeBuilder.append("-").append(getCountryCode(context));
        }

        return orDefault(localeBuilder.toString());
    }

    /**
     * Shared fallback for the getters: null or empty becomes getUnknownValue.
     */
    private static String orDefault(String value) {
        return TextUtils.isEmpty(value) ? DeviceInfo2.getUnknownValue() : value;
    }

    /**
     * @Description:获取mac地址
     */
    public static String getMacAddress(Context context) {
        String strMacAddress = "";
        try {
            // Scans every interface; a later wlan0 match, compared case-insensitively, overwrites
            // an earlier one. A wlan0 with no hardware address returns the empty string at once,
            // which skips both the WifiManager fallback and orDefault.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (null == macBytes) {
                        return strMacAddress;
                    }
                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        macBuilder.append(String.format("", b));
                    }
                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }
                    strMacAddress = macBuilder.toString();
                }
            }

            // If the interface scan gave nothing usable, the WifiManager path is tried;
            // getMacFromWifi returns its value without orDefault, so the orDefault below still
            // maps null or empty.
            if (isInvalidMac(strMacAddress)) {
                strMacAddress = getMacFromWifi(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // NetworkInterface.getNetworkInterfaces can throw SocketException, which ends the scan
            // and leaves whatever address was found so far.
            Logger.logError("get mac failed, maybe forget \"android.permission.INTERNET\"? Error:" + e.getMessage());
        }

        return orDefault(strMacAddress);
    }

    /**
     * @Description: 是否是无效的 mac 地址
     */
    public static boolean isInvalidMac(String macAddress) {
        boolean isInvalidMac =
                (StringUtils.isNullOrNullText(macAddress)
                        || "".equals(macAddress)
                        || "".equals(macAddress)
                        || "".equals(macAddress)
                        || "".equals(macAddress));
        return isInvalidMac;
    }

    /**
     * @Description: 通过 WifiManager 获取 mac 地址
     */
    private static String getMacFromWifi(Context context) {
        Logger.logInfo("get mac from WifiManager");
        String strMacAddress = "";

        try {
            WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWiFiManager != null) {
                WifiInfo mWifiInfo = mWiFiManager.getConnectionInfo();
                if (mWifiInfo != null) {
                    strMacAddress = mWifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("getMacFromWifi" + e.getMessage());
        }

        return strMacAddress;
    }

    /**
     * @Description: 终端模拟器制造商 google
     */
    public static String getManufacturer() {
        String manufacturer = "";
        try {
            // Build fields are static constants read without a call, and an empty value still maps
            // to the placeholder through orDefault.
            manufacturer = Build.MANUFACTURER;
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return orDefault(manufacturer);
    }

    /**
     * @Description: os 版本
     */
    public static String getOsVersion() {
        String version = "";
        try {
            version = Build.VERSION.RELEASE;
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        return orDefault(version);
    }

    /**
     * @Description: 手机型号
     */
    public static String getModel() {
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return orDefault(model);
    }


    /**
     * @Description:获取上一次的安装列表
     */
    public static String getInstalledAppsIfEnabled(Context context, boolean isEnabled) {
        // Starts as the same text as the placeholder, so a disabled call and an empty stored id
        // both return "NULL".
        String adId = "NULL";

        if (isEnabled) {
            adId = PreferenceStore.getAdId(context);
        }

        return orDefault(adId);
    }

    /**
     * @Description:获取上上次的安装列表
     */
    public static String getFormerAppsIfEnabled(Context context, boolean isEnabled) {
        String afId = "NULL";

        if (isEnabled) {
            // Same rule as getInstalledAppsIfEnabled, but the value is read from
            // PreferenceStore.getAfId.
            afId = PreferenceStore.getAfId(context);
        }

        return orDefault(afId);
    }

    /**
     * @Description:平台id
     */
    public static String getPlatformType() {
        String pageType;
        try {
            // Always yields the text "2", and it is returned without orDefault.
            pageType = String.valueOf(2);
        } catch (Exception e) {
            Logger.logError(e.toString());
            pageType = "";
        }
        return pageType;
    }

    public static String getAndroidId(Context context) {
        // "NULL" is returned when DeviceUtils throws; otherwise its value is passed on as is,
        // without orDefault.
        String androidId = "NULL";
        try {
            androidId = DeviceUtils.getAndroidId(context);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return androidId;
    }

    public static String getDfgaUdid(Context context, String androidId, String deviceId) {
        String udid = "NULL";

        // Callers may pass the "NULL" placeholder from the id getters; it is turned into an empty
        // string so that DeviceUtils never gets that text as an id.
        if ("NULL".equals(androidId)) {
            androidId = "";
        }

        if ("NULL".equals(deviceId)) {
            deviceId = "";
        }

        try {
            udid = DeviceUtils.getDfgaUdid(context, androidId, deviceId);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return udid;
    }

    /**
     * @Description:品牌信息 比如：google
     */
    public static String getBrand() {
        // Returned without orDefault, so an empty brand stays empty.
        String brand = "";
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return brand;
    }

    /**
     * @Description: ip地址
     */
    public static String getLocalIpAddress() {
        String hostIpAddress = "";

        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface
                    .getNetworkInterfaces();

            while (netInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = netInterfaces.nextElement();

                // Interfaces are matched by display name, and addresses are read only from the
                // matching ones.
                if (networkInterface.getDisplayName().equals("wlan0")
                        || networkInterface.getDisplayName().equals("")) {
                    Enumeration<InetAddress> inetAddresses = networkInterface
                            .getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        boolean isIPv4 = inetAddress instanceof Inet4Address;
                        boolean isIPv6 = inetAddress instanceof Inet6Address;
                        Logger.logDebug("" + isIPv4 + "" + isIPv6);
                        Logger.logDebug("HostAddress = " + inetAddress.getHostAddress());
                        Logger.logDebug("isLinkLocalAddress = " + inetAddress.isLinkLocalAddress());
                        Logger.logDebug("isLoopbackAddress = " + inetAddress.isLoopbackAddress());

                        // Loopback and link-local addresses are skipped. The first other IPv4
                        // address returns at once, while a qualifying IPv6 address is only
                        // remembered and is returned if no IPv4 address follows; the last one seen
                        // wins.
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            hostIpAddress = inetAddress.getHostAddress();

                            if (isIPv4) {
                                return hostIpAddress;
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.logError(ex.toString());
        }

        Logger.logError("" + hostIpAddress);

        return orDefault(hostIpAddress);
    }

    /**
     * @Description: 获取到的unknown ssid，转换成 NULL
     */
    public static String filterUnknownSsid(String ssidStr) {

        String unknown = "<unknown ssid>";
        String result = ssidStr;
        // The match ignores case because of toLowerCase; a null ssidStr would throw here, but
        // getWifiSsid always passes a non-null string.
        if (TextUtils.equals(unknown, ssidStr.toLowerCase())) {
            result = DeviceInfo2.getUnknownValue();
        }
        return result;
    }

    /**
     * @Description: 外部存储总大小(MB)
     */
    public static String getExternalStorageSize() {
        String externalstorage = "";

        try {
            long blockSize;
            long blockCount;
            // A size is reported only when external storage is mounted; otherwise the empty string
            // becomes the placeholder.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalstorageFile = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(externalstorageFile.getPath());
                // getBlockSize and getBlockCount return ints; holding them in longs before
                // multiplying keeps the product from overflowing, e.g. 4096 bytes times 15,000,000
                // blocks gives 58593 MB.
                blockSize = statFs.getBlockSize();
                blockCount = statFs.getBlockCount();

                long externalspace = (blockSize * blockCount) / 1024 / 1024;
                externalstorage = String.valueOf(externalspace);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        return orDefault(externalstorage);
    }

    /**
     * @Description:主板
     */
    public static String getBoard() {
        String board = "";
        try {
            board = Build.BOARD;
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        return orDefault(board);
    }


    public static long getCurrentTimeMillis() {
        // Epoch millis from a Calendar in the default time zone; the value does not depend on the
        // zone and matches System.currentTimeMillis.
        Calendar localCalendar = Calendar.getInstance();
        long timeMillis = localCalendar.getTimeInMillis();
        return timeMillis;
    }

    public static String getCurrentTime() {
        String format = "";
        return formatDate(format);
    }

    public static String formatDate(String format) {
        // A new SimpleDateFormat on each call avoids sharing a formatter that is not thread-safe.
        // Locale.US keeps digits and month names in English whatever the device locale. An invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        Date now = new Date();
        return sdf.format(now);
    }

    /**
     * orDefault and the catch blocks above use this text, so callers can test results against
     * "NULL".
     */
    public static String getUnknownValue() {
        return "NULL";
    }

    public static String getUnknownCode() {
        return "NULL";
    }

    public static String getUnknownSerial() {
        return "NULL";
    }
}
