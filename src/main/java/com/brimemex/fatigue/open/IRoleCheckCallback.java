/*
 * Callback passed to afterRoleLogin, signalling continue or forbid without any info object.
 */
package com.brimemex.fatigue.open;

public interface IRoleCheckCallback {
	public void continueGame();
	public void fobidGame();
}
