/*
 * Assigns views to fields by reflection. Each field declared on the target's own class that
 * carries ViewResource is resolved by resource name and type against the given view tree and then
 * set on the target.
 */
package com.brimemex.userterm.util;

import android.content.Context;
import android.view.View;

import com.brimemex.userterm.annotation.ViewResource;

import java.lang.reflect.Field;

public class ViewInjector {

    public static void inject(Object target, View view) {
        injectFields(target, view, target
                .getClass());
    }

    private static void injectFields(Object target, View view, Class<?> clazz) {
        Context context = view.getContext();
        // getDeclaredFields covers only this class and not its superclasses, so annotated fields
        // inherited from a parent are not injected.
        Field[] fields = clazz.getDeclaredFields();

        for (Field f : fields) {
            ViewResource annotation = f
                    .getAnnotation(ViewResource.class);

            if (annotation != null) {
                try {
                    String name = annotation.resourceName();
                    String type = annotation.resourceType();
                    f.setAccessible(true);
                    View v = view
                            .findViewById(context
                                    .getResources().getIdentifier(name,
                                            type, context.getPackageName()));
                    // A view that is not found leaves the field at its current value rather than
                    // failing.
                    if (v != null) {
                        f.set(target, v);
                    }
                } catch (Exception e) {
                    // Any reflection failure is rethrown as a RuntimeException that names the
                    // resource.
                    throw new RuntimeException(annotation.resourceName()
                            + " map error!");
                }
            }
        }
    }
}
