/*
 * STAND-IN, not part of the product: the product's skin library (absent here). Marks an activity
 * whose views the skin library may restyle; this stand-in restyles nothing.
 */
package com.brimemex.support.skin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Skinnable {
}
