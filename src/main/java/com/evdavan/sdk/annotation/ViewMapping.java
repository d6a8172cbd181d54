package com.evdavan.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field to the view (or other resource) of the given name; read by ViewInjector.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewMapping {

    /**
     * A resource name looked up at run time, not a numeric id.
     */
    String str_ID();

    String type() default "id";
}
