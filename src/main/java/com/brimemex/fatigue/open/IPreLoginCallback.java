/*
 * Callback passed to beforeRoleLogin, receiving a FatigueManageBaseInfo through its single method.
 */
package com.brimemex.fatigue.open;

public interface IPreLoginCallback {
	public void getFatigueManageBaseInfo(FatigueManageBaseInfo info);
}
