package com.belnofen.networksdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口的 base url：请求的 scheme、host、port 换成它的
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseUrl {
    /**
     * RUNTIME retention keeps it readable by reflection on the interface type.
     */
    String value();
}
