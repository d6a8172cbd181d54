package com.wellevia.component.gcode.callback;

import com.wellevia.component.gcode.model.RoleBean;

import java.util.List;

/**
 * The roles of a user, or why they could not be had.
 */
public interface OnRolesListener {
    void onSuccess(List<RoleBean> roles);

    /**
     * Called instead of onSuccess, with the reason the roles could not be had.
     */
    void onFail(int errCode, String errMsg);
}
