// Stand-in for the config-center link's reflection helper: calls methods by name.
package dianping.com.nvlinker.util;

import java.lang.reflect.Method;

public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /** Calls the public static no-argument method {@code methodName} of {@code className}. */
    public static Object invokeStatic(String className, String methodName) throws Exception {
        Method method = Class.forName(className).getMethod(methodName);
        return method.invoke(null);
    }

    /** Calls {@code methodName} on {@code target}; returns null when the target is null or the call fails. */
    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(methodName, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
