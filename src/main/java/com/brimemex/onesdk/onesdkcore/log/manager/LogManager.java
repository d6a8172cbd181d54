/*
 * Names two log kinds, normal and crash, and maps CRASH to 1 and everything else to 2.
 */
package com.brimemex.onesdk.onesdkcore.log.manager;

public enum LogManager {
    /*普通日志*/
    NORMAL,

    /*崩溃日志*/
    CRASH;


    /*崩溃日志为1,其余为2*/
    static public int toCode(LogManager manager) {
        int ret = 1;
        switch (manager) {
            case CRASH:
                break;
            default:
                ret = 2;
        }
        return ret;
    }


}
