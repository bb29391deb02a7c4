package com.meltavel.sc.baselibrary.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Instantiates a type argument of an object's generic superclass.
 */
public class TUtil {

    /**
     * A new instance of type argument i of o's generic superclass; null when the superclass is raw
     * or the argument is not a class that can be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        // Only the direct superclass is read, not ones further up.
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        // A parameterized argument such as List<X>, or a type variable, is not a Class and gives
        // null.
        if (i >= args.length || !(args[i] instanceof Class)) {
            return null;
        }
        try {
            return ((Class<T>) args[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
