package com.wellevia.component.gcode.model;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The roles answer: the user's roles as its result.
 */
public class RoleListResponse extends BaseResponse {
    /**
     * Null when the answer has no "result", so check it before iterating.
     */
    @Expose
    @SerializedName("result")
    private List<RoleBean> result;

    public List<RoleBean> getResult() {
        return result;
    }
}
