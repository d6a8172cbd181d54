package com.tortatix.dfga.sdk.annotation;

import com.brimemex.google.gson.ExclusionStrategy;
import com.brimemex.google.gson.FieldAttributes;
import com.wellevia.dfga.sdk.gson.ExcludeField;

/**
 * Gson exclusion that drops any field or class marked with ExcludeField, wherever it appears.
 */
public class SkipAnnotationExclusion implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(ExcludeField.class) != null);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return (clazz.getAnnotation(ExcludeField.class) != null);
    }

}
