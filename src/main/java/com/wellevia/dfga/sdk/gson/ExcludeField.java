/*
 * Marker annotation kept at runtime so reflection can find it.
 */
package com.wellevia.dfga.sdk.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeField {
}
