package com.brimemex.fatigue.redeem.net.bean;

import com.brimemex.fatigue.bean.BaseResponseCommon;

/**
 * Reply of the redeem code check; only the code and message are read.
 */
public class RedeemVerifyBean extends BaseResponseCommon {
}
