package com.tortatix.dfga.sdk.annotation;

import com.brimemex.google.gson.ExclusionStrategy;
import com.brimemex.google.gson.FieldAttributes;

/**
 * Gson exclusion that drops any field or class marked with SkipAnnotation, wherever it appears.
 */
public class SkipAnnotationExclusion implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(SkipAnnotation.class) != null);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return (clazz.getAnnotation(SkipAnnotation.class) != null);
    }

}
