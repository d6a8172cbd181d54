/*
 * Receives a FatigueManageBaseInfo together with a flag reporting whether the request succeeded.
 */
package com.brimemex.fatigue.open;

public interface IPreLoginServerCallback {
	public abstract void getFatigueManageBaseInfo(FatigueManageBaseInfo mInfo, boolean isSucceed);
}
