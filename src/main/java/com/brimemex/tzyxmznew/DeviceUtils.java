/*
 * Static helpers that report device hardware details. They return the supported CPU ABIs from
 * Build, a CPU name parsed from /proc/cpuinfo and cached after the first successful read, and the
 * OpenGL ES version from the ActivityManager of the current Unity activity.
 */
package com.brimemex.tzyxmznew;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {
    /**
     * Cache for getCpuName. Null means /proc/cpuinfo has not yet been read successfully.
     */
    private static String cpuName;

    public static String getCpuAbi() {
        String abi;
        // SUPPORTED_ABIS exists from Lollipop on, and older systems expose only CPU_ABI and
        // CPU_ABI2. Note that the two branches use different separators: ", " versus ",".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0, len = Build.SUPPORTED_ABIS.length; i < len; i++) {
                buffer.append(Build.SUPPORTED_ABIS[i]);

                if (i < len - 1) {
                    buffer.append(", ");
                }
            }
            abi = buffer.toString();
        } else {
            abi = Build.CPU_ABI + "," + Build.CPU_ABI2;
        }

        return abi;
    }

    public static String getCpuName() {
        try {
            if (cpuName == null) {
                String str, hardware = null, processor = null, modelName = null;
                FileReader fr = new FileReader("/proc/cpuinfo");
                BufferedReader localBufferedReader = new BufferedReader(fr);
                while ((str = localBufferedReader.readLine()) != null) {
                    // Splits at the first colon that is followed by whitespace. For example,
                    // "Hardware\t: X" gives the key "Hardware\t", which is trimmed for the
                    // comparison, and the value "X". A line without such a colon gives one part
                    // and is skipped.
                    String[] arr = str.split(":\\s+", 2);

                    // A later line with the same key overwrites an earlier one, so the last match
                    // is kept.
                    if (arr.length >= 2 && "Hardware".equals(arr[0].trim())) {
                        hardware = arr[1];
                    } else if (arr.length >= 2 && "Processor".equals(arr[0].trim())) {
                        processor = arr[1];
                    } else if (arr.length >= 2 && "model name".equals(arr[0].trim())) {
                        modelName = arr[1];
                    }
                }

                // Hardware wins over Processor, which wins over model name. When none is present,
                // the empty string is cached so the file is not read again.
                if (hardware != null) {
                    cpuName = hardware;
                } else if (processor != null) {
                    cpuName = processor;
                } else if (modelName != null) {
                    cpuName = modelName;
                } else {
                    cpuName = "";
                }
            }

            return cpuName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after a read failure. cpuName stays null, so the next call reads the file
        // again.
        return "";
    }

    public static int getOpenGLES() {
        ActivityManager am = (ActivityManager) UnityPlayer.currentActivity
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();

        // reqGlEsVersion packs the major version into the upper 16 bits and the minor version into
        // the lower 16 bits, so 0x30002 means 3.2.
        return info.reqGlEsVersion;
    }

    public static String getApps(Context context) {
        return "";
    }
}
