/*
 * Notified with fatigue info and a success flag, separately for state queries and for state
 * updates.
 */
package com.brimemex.fatigue.callback;

import com.brimemex.fatigue.open.FatigueManageBaseInfo;

public interface FatigueStateListener {
    void onStateQuery(FatigueManageBaseInfo fatigueInfo, boolean success);

    void onStateUpdate(FatigueManageBaseInfo fatigueInfo, boolean success);
}
