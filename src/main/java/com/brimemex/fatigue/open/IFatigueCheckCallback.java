/*
 * Receives the resulting info object when the check lets play continue or forbids it.
 */
package com.brimemex.fatigue.open;

public interface IFatigueCheckCallback {
	public void continueGame(FatigueManageBaseInfo result);
	public void fobidGame(FatigueManageBaseInfo result);
}
