/*
 * Process-wide logger that forwards bind, log and unbind to whichever LogSink was set last, and
 * does nothing while none is set. It can also check whether the checker package, whose service
 * RemoteLogSink binds to, is installed.
 */
package com.brimemex.onesdk.onesdkcore.log.sink;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class LogDispatcher implements LogSink {

    /**
     * Can be replaced by setDelegate at any time; each call uses the sink current at that moment.
     */
    private LogSink delegate;

    public static LogDispatcher getInstance(){
        return LogDispatcher.InstanceHolder.instance;
    }

    private LogDispatcher(){
    }

    @Override
    public void bind(Context context) {
        if(delegate != null){
            delegate.bind(context);
        }
    }

    public void setDelegate(LogSink logSink) {
        this.delegate = logSink;
    }

    @Override
    public void log(String log) {
        if(delegate != null) {
            delegate.log(log);
        }
    }

    @Override
    public void unbind(Context context) {
        if(delegate != null){
            delegate.unbind(context);
        }
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        // Compares every installed package name for an exact match; a null list gives false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String installedPackageName = packages.get(i).packageName;
                if (installedPackageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCheckerInstalled(Context context){
        return isPackageInstalled(context,"com.brimemex.onesdkcheck");

    }

    private static class InstanceHolder {
        private static final LogDispatcher instance = new LogDispatcher();
    }
}
