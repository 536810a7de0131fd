/*
 * Invokes methods by name through reflection, either on an instance's class or on a class loaded
 * by name, and searches a class hierarchy for a declared method. The invoke helpers let lookup and
 * invocation exceptions propagate to the caller.
 */
package com.huawei.hms.dtm.core.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object invokeMethod(Class<?> clazz, String name, Object instance, Class<?>[] paramsType, Object... paramsValue) throws Exception {
        // getMethod sees only public methods, inherited ones included.
        Method method = clazz.getMethod(name, paramsType);
        return method.invoke(instance, paramsValue);
    }

    public static Object invokeInstanceMethod(Object instance, String name, Class<?>[] paramsType, Object... paramsValue) throws Exception {
        return invokeMethod(instance.getClass(), name, instance, paramsType, paramsValue);
    }

    public static Object invokeStaticMethod(String className, String name, Class<?>[] paramsType, Object... paramsValue) throws Exception {
        Class<?> clazz = Class.forName(className);
        return invokeMethod(clazz, name, null, paramsType, paramsValue);
    }

    public static Method findDeclaredMethod(Object obj, String method, Class<?>... paramType) {
        if (obj == null) {
            return null;
        }
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        // Climbs the superclasses and stops before Object, so private methods of ancestors are
        // found. Each miss is logged, and null means no class matched.
        for (Class<?> currentClass = obj.getClass(); currentClass != null && currentClass != Object.class; currentClass = currentClass.getSuperclass()) {
            try {
                return currentClass.getDeclaredMethod(method, paramType);
            } catch (NoSuchMethodException e) {
                Logger.warn("DTM-AutoTrace", "getDeclaredMethod#" + e.getMessage());
            }
        }
        return null;
    }
}
