/*
 * Contract for parameter objects that can check their own values.
 */
package com.brimemex.onesdk.onesdkcore.param;

public interface IValidityParams {
    void validate();
}
