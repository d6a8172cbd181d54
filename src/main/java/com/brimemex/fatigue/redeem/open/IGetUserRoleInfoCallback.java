/*
 * Receives the outcome of a role-list request as a code, a message and a list of roles.
 */
package com.brimemex.fatigue.redeem.open;

import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;

import java.util.List;

public interface IGetUserRoleInfoCallback {
    void onGetUserRoleInfo(int code, String msg, List<UserRoleInfoResult.UserRoleInfoBean> array);
}
