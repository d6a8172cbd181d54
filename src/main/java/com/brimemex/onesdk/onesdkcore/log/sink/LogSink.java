/*
 * Log destination that is bound to a context, sent lines, then unbound.
 */
package com.brimemex.onesdk.onesdkcore.log.sink;

import android.content.Context;

/**
 * 日志输出接口
 */
public interface LogSink {

    public void bind(Context context);


    public void log(String log);


    void unbind(Context context);
}
