/*
 * Receives the outcome of a fatigue query: a result with a success flag, a coded error, or error
 * detail marked as cached or not.
 */
package com.brimemex.fatigue.callback;

import com.brimemex.fatigue.open.FatigueManageBaseInfo;

public interface FatigueListener {
    void onResult(FatigueManageBaseInfo fatigueInfo, boolean success);

    void onError(int code, String msg);

    void onErrorDetail(int code, String detail, boolean cache);
}
