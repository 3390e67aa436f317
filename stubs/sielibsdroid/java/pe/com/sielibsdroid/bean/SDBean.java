/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Superclass of the app's beans. */
public class SDBean {

    /** Replaces each null field of this bean (and of its superclasses) by an empty value of its type. */
    public void setDefaults() {
        for (Class<?> type = getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    if (field.get(this) == null) {
                        Object value = defaultOf(field.getType());
                        if (value != null) field.set(this, value);
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // a field that can't be set keeps its null
                }
            }
        }
    }

    private static Object defaultOf(Class<?> type) {
        if (type == String.class) return "";
        if (type == Integer.class) return 0;
        if (type == Long.class) return 0L;
        if (type == Double.class) return 0d;
        if (type == Float.class) return 0f;
        if (type == Short.class) return (short) 0;
        if (type == Boolean.class) return false;
        if (List.class.isAssignableFrom(type) && type.isAssignableFrom(ArrayList.class)) return new ArrayList<>();
        return null;
    }
}
