/*
 * Gathers CPU facts from Build fields and from Linux proc and sysfs files: the hardware name, the
 * maximum clock, the core count and this process's CPU usage. getCpuUsage takes two samples 100 ms
 * apart, one of total CPU time and one of this process's time from /proc/<pid>/stat, and divides
 * the two deltas. For total time it uses per-core time_in_state sums on Android 8.0 and later, and
 * /proc/stat before that. Read and parse failures are swallowed, and each method falls back to 0,
 * -1 or the string NULL.
 */
package com.wellevia.dfga.sdk.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class CpuUtils {

    /**
     * Tries three sources in order: the SoC manufacturer and model on Android 12 (S) and later,
     * then the Hardware line of /proc/cpuinfo, then Build.HARDWARE. If none passes the CallerInfo
     * checks, it returns the SoC string, or NULL when that string also fails or is a lone space
     * (both SoC fields empty).
     */
    public static String getCpuHardware()  {
        String hardware = "NULL";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hardware = Build.SOC_MANUFACTURER + " " + Build.SOC_MODEL;
        }
        if(!CallerInfo.isValid(hardware)){
            String cpuInfoHardware = "NULL";
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    if(line.contains("Hardware")) {
                        String[] strs = line.split(": ");
                        cpuInfoHardware = strs[1];
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.w(e.toString());
            }

            if (CallerInfo.isInvalid(cpuInfoHardware)) {
                cpuInfoHardware = Build.HARDWARE;
                if (CallerInfo.isInvalid(cpuInfoHardware)) {
                    // 回退到 SoC 信息
                    if (CallerInfo.isInvalid(hardware) || hardware.equals(" ")) {
                        hardware = "NULL";
                    }
                    return hardware;
                }
            }
            hardware = cpuInfoHardware;
        }
        return hardware;
    }

    public static long getTotalCpuTime() {
        long totalCpu = 0L;
        try (RandomAccessFile cpuTime = new RandomAccessFile("/proc/stat", "r")) {
            String procStatString = cpuTime.readLine();
            if (procStatString != null) {
                String cpuInfo = procStatString;
                // The line starts with cpu and two spaces, so a single-space split leaves str[1]
                // empty. str[2] to str[8] are then the user, nice, system, idle, iowait, irq and
                // softirq ticks.
                String[] str = cpuInfo.split(" ");
                totalCpu = Long.parseLong(str[2])
                        + Long.parseLong(str[3]) + Long.parseLong(str[4])
                        + Long.parseLong(str[5]) + Long.parseLong(str[6])
                        + Long.parseLong(str[7]) + Long.parseLong(str[8]);
            }
        } catch (Exception ignored) {
        }

        return totalCpu;
    }


    public static String getMaxCpuFreq() {
        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                // Matches cpu plus exactly one digit, so cpu0 to cpu9 count, while cpufreq,
                // cpuidle and cpu10 or higher do not.
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        });
        long maxFreq = 0;
        if (files == null) {
            return "NULL";
        }
        for (File file : files) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath() + "/cpufreq/cpuinfo_max_freq"))){
                String line = reader.readLine();
                if (line != null) {
                    long freq = Long.parseLong(line);
                    if (freq > maxFreq) {
                        maxFreq = freq;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // cpuinfo_max_freq is in kHz, so dividing by one million gives GHz. For example, 2841600
        // becomes 2.842, or 2,842 in a locale that uses a decimal comma.
        return maxFreq == 0 ? "NULL" : String.format(Locale.getDefault(), "%.3f", (Double.valueOf(maxFreq) / (1000.0 * 1000.0)));
    }
    public static int getCpuCount() {
        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        });

        // -1 means the directory could not be listed; 0 means it was listed but held no matching
        // entries.
        return files == null ? -1 : files.length;
    }

    private static long getCpuFreqSum(){
        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        });
        long freqSum = 0;
        if (files == null) {
            return freqSum;
        }
        for (File file : files) {
            try (RandomAccessFile timeInState = new RandomAccessFile(file.getAbsoluteFile() + "/cpufreq/stats/time_in_state", "r")) {
                String line = null;
                while ((line = timeInState.readLine()) != null) {
                    String[] strs = line.split(" ");
                    // Each time_in_state line is a frequency followed by the time spent at it.
                    // Only the time is added, so the result is the total time across all matched
                    // cores.
                    freqSum += Long.parseLong(strs[1]);
                }
            } catch (Exception ignored){
                // 读取失败时跳过该 CPU，继续处理后续 CPU
            }
        }

        return freqSum;
    }

    public static long getProcessCpuTime() {
        long procCpu = 0;
        final String STAT = "/proc/" + android.os.Process.myPid() + "/stat";
        try (RandomAccessFile procStat = new RandomAccessFile(STAT, "r")) {
            String procStatString = procStat.readLine();
            if (procStatString != null) {
                String[] procStats = procStatString.split(" ");
                // Indexes 13 and 14 are the 14th and 15th stat fields, utime and stime, in clock
                // ticks.
                procCpu = Long.parseLong(procStats[13]) + Long.parseLong(procStats[14]);
            }
        } catch (Exception ignored) {
        }
        return procCpu;
    }

    public static double getCpuUsage() {
        long startTotalCpuSum;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startTotalCpuSum = getCpuFreqSum();
        }else{
            startTotalCpuSum = CpuUtils.getTotalCpuTime();
        }
        long startProcCpu = CpuUtils.getProcessCpuTime();
        try {
            // An interrupt ends the 100 ms window early but sets the thread's interrupt flag
            // again.
            Thread.sleep(100);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
        long endTotalCpuSum;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            endTotalCpuSum = getCpuFreqSum();
        }else{
            endTotalCpuSum = CpuUtils.getTotalCpuTime();
        }
        long endProcCpu = CpuUtils.getProcessCpuTime();
        double cpuUsage = 0.0;
        // Any zero sample, which is what the readers return on failure, leaves the result at 0.0.
        if ((startTotalCpuSum != 0) && (startProcCpu != 0) && (endTotalCpuSum != 0) && (endProcCpu != 0)) {
            long procChange = endProcCpu - startProcCpu;
            long totalCpuSum = endTotalCpuSum - startTotalCpuSum;
            // Example: if the process used 5 ticks while the total grew by 200, the result is 5 /
            // 200 * 100 = 2.5. The division is floating point, so a zero total delta gives
            // Infinity or NaN rather than an exception.
            cpuUsage = ((procChange / 1.0) / totalCpuSum / 1.0 * 100.0);
        }
        return cpuUsage;
    }


}
