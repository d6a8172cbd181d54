package com.belnofen.networksdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 连接、读、写超时（毫秒），依次三个值；0 表示沿用客户端的设置
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Timeout {
    /**
     * Order is connect, read, write. Three entries are expected, though the array type allows any
     * length.
     */
    int[] value();
}
