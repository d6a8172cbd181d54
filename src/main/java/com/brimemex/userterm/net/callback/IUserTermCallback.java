/*
 * Callback contract for reporting whether the user agreed or disagreed.
 */
package com.brimemex.userterm.net.callback;

public interface IUserTermCallback {

    // 同意
    void agree();

    // 不同意
    void disagree();

}
