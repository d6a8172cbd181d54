package com.brimemex.framework.base.ad;

/**
 * Describe: BaseFramework接入方式类型，与 com.wellevia.framework.base.ad.BaseframeworkAccessType 一一对应
 * <br>
 * <ul>
 *     <li> {@link #MAIN_LAND} 大Sdk内部接入，国内渠道</li>
 *     <li> {@link #OVERSEA}   国外渠道</li>
 *     <li> {@link #APP}       独立应用</li>
 * </ul>
 */
public enum BaseframeworkAccessType {

    /**
     * 大Sdk内部接入，国内渠道
     */
    MAIN_LAND,

    /**
     * 国外渠道
     */
    OVERSEA,

    /**
     * 独立应用
     */
    APP
}
