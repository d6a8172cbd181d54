/*
 * Callback that receives a single integer certify code.
 */
package com.brimemex.fatigue.certify.open;

public interface ISetCertifyIntentCallback
{
    void setCertifyIntent(int certifyCode);
}
