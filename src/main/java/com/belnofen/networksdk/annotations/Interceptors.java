package com.belnofen.networksdk.annotations;

import com.wellevia.okhttp3.Interceptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 只作用于该接口请求的拦截器，需有无参构造函数
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptors {
    /**
     * Classes rather than instances, because annotation members must be compile-time constants;
     * each class needs a no-argument constructor.
     */
    Class<? extends Interceptor>[] value();
}
