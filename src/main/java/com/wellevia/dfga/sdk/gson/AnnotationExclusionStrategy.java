/*
 * Makes Gson skip any field, and any class, that carries the ExcludeField annotation, by checking
 * for that annotation in both exclusion callbacks.
 */
package com.wellevia.dfga.sdk.gson;

import com.wellevia.google.gson.ExclusionStrategy;
import com.wellevia.google.gson.FieldAttributes;

public class AnnotationExclusionStrategy implements ExclusionStrategy {
    // 按字段进行排除
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // 获取字段上标注的指定注解
        return f.getAnnotation(ExcludeField.class) != null;
    }

    // 按Class类型进行排除
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // 获取Class类类型标注的指定注解
        return clazz.getAnnotation(ExcludeField.class) != null;
    }
}
