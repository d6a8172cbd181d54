package com.belnofen.networksdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DNS 解析超时（毫秒），0 表示不限
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DNSTimeout {
    /**
     * No default value; kept at runtime so it can be read from the interface.
     */
    int value();
}
