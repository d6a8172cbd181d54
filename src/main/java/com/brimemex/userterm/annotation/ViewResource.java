/*
 * Marks a field or type with the resource name and type that ViewInjector resolves; RUNTIME
 * retention keeps it visible to reflection.
 */
package com.brimemex.userterm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewResource {
    String resourceName();

    String resourceType();
}
