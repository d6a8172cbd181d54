package com.evdavan.sdk.util;

import android.content.Context;
import android.view.View;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.annotation.ViewMappingLimit;

import java.lang.reflect.Field;

/**
 * Sets each @ViewMapping field of the target to the view of that name under the given view. The
 * target's class is scanned, then its superclasses up to and including one marked
 * @ViewMappingLimit (or the given number of classes).
 */
public class ViewInjector {

    public static void inject(Object target, View view) {
        // No depth limit: the walk stops only at a ViewMappingLimit class or after leaving
        // com.evdavan.
        inject(target, view, Integer.MAX_VALUE);
    }

    public static void inject(Object target, View view, int depth) {
        Class<?> clazz = target.getClass();
        for (int level = 0; clazz != null && level < depth; level++) {
            injectFields(target, view, clazz);
            // The limit class's own fields are injected before stopping; the first class outside
            // com.evdavan. is still scanned, then the walk ends.
            if (clazz.isAnnotationPresent(ViewMappingLimit.class) || !clazz.getName().startsWith("com.evdavan.")) {
                break;
            }
            clazz = clazz.getSuperclass();
        }
    }

    private static void injectFields(Object target, View view, Class<?> clazz) {
        Context context = view.getContext();
        for (Field field : clazz.getDeclaredFields()) {
            ViewMapping mapping = field.getAnnotation(ViewMapping.class);
            if (mapping == null) {
                continue;
            }
            View found = view.findViewById(ResourceUtil.getIdentifier(context, mapping.str_ID(), mapping.type()));
            // A view that is not found leaves the field as it was.
            if (found == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, found);
            } catch (Exception e) {
                // A field whose type cannot take the view fails here.
                throw new IllegalStateException(mapping.str_ID() + " map error!", e);
            }
        }
    }
}
