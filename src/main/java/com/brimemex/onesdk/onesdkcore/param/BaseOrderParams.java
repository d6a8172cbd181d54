/*
 * Base for order parameters: each public getter calls the matching subclass init method afresh.
 * validate checks the values in a fixed order and throws InvalidParamsException for the first one
 * that fails.
 */
package com.brimemex.onesdk.onesdkcore.param;

import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.util.exception.InvalidParamsException;

public abstract class BaseOrderParams extends BaseParams implements IOrderNecessaryParams, IValidityParams {
    public String getExtraGame() {
        return initExtraGame();
    }

    public String getOrderNum() {
        return initOrderNum();
    }

    public int getPrice() {
        return initPrice();
    }

    public String getProductId() {
        return initProductId();
    }

    public String getProductName() {
        return initProductName();
    }

    public int getServerId() {
        return initServerId();
    }

    @Override
    public void validate() {
        // Checks run in this order: order number, price, server id, product name. A price or
        // server id of 0 passes, while a price of -5 throws with the message "price is: -5<0".
        if (TextUtils.isEmpty(getOrderNum())) {
            throw new InvalidParamsException("orderNum is null");
        } else if (Integer.valueOf(getPrice()) < 0) {
            throw new InvalidParamsException("price is: " + getPrice() + "<0");
        } else if (Integer.valueOf(getServerId()) < 0) {
            throw new InvalidParamsException("serverId is: " + getServerId() + "<0");
        } else if (TextUtils.isEmpty(getProductName())) {
            throw new InvalidParamsException("productName is null");
        } else if (Integer.valueOf(getProductId()) < 0) {

        }
        if (TextUtils.isEmpty(getExtraGame())) {

        }
    }
}
