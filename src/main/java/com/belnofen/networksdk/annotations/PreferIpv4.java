package com.belnofen.networksdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 解析结果中优先使用 IPv4 地址
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferIpv4 {
    /**
     * No default value, so every use has to state true or false.
     */
    boolean value();
}
