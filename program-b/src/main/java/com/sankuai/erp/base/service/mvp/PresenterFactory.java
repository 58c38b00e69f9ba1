/*
 * Builds a java.lang.reflect.Proxy for one interface whose handler has no side effects. Object's
 * equals, hashCode and toString get identity-based answers, and every other method returns
 * defaultValue for its declared return type.
 */
package com.sankuai.erp.base.service.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 创建指定接口的空实现：每个方法什么也不做，返回类型的默认值。
 * View已解绑时Presenter拿到的就是这样的实现，调用它不会出错。
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    public static Object create(Class clazz) {
        // Proxy can implement only interfaces, so null or a class type yields null rather than an
        // exception.
        if (clazz == null || !clazz.isInterface()) {
            return null;
        }
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            // A proxy equals only itself, which stays consistent with the
                            // identityHashCode answer below.
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            // For an interface named LoginView this gives "EmptyLoginView".
                            return "Empty" + clazz.getSimpleName();
                        default:
                            return null;
                    }
                }
                return defaultValue(method.getReturnType());
            }
        });
    }

    private static Object defaultValue(Class<?> type) {
        // Reference types and void get null. Primitives need a boxed default, because returning
        // null for a primitive return type would throw NullPointerException on unboxing.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        // Only double is left here, since every other primitive type was matched above.
        return 0d;
    }
}
