// Stand-in for the pay component's ReflectHelper: reads fields and calls methods by name, private
// ones included, on a class (static members) or an object.
package erp.sankuai.com.component.erppay.plantform.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectHelper {
    private final Class<?> type;
    private final Object target;

    private ReflectHelper(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static ReflectHelper forClass(String className) throws ClassNotFoundException {
        return new ReflectHelper(Class.forName(className), null);
    }

    public static ReflectHelper onClass(String className) throws ClassNotFoundException {
        return forClass(className);
    }

    public static ReflectHelper forObject(Object object) {
        return new ReflectHelper(object == null ? null : object.getClass(), object);
    }

    public static ReflectHelper on(Object object) {
        return forObject(object);
    }

    /** The wrapped object. */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) target;
    }

    /**
     * The value of field {@code name} (static when this wraps a class); an inner-class object that
     * lacks it answers its enclosing instance's (the pay component reads the Application from the
     * ApplicationThread that RuntimeInit holds, a field of its ActivityThread).
     */
    @SuppressWarnings("unchecked")
    public <T> T getField(String name) throws ReflectiveOperationException {
        Field field;
        try {
            field = findField(name);
        } catch (NoSuchFieldException e) {
            if (target == null || "this$0".equals(name) || type.getEnclosingClass() == null) {
                throw e;
            }
            return forObject(outer()).getField(name);
        }
        return (T) field.get(target);
    }

    /** Calls method {@code name} with {@code args}; the result is wrapped for further calls. */
    public ReflectHelper call(String name, Object... args) throws ReflectiveOperationException {
        Method method = findMethod(name, args);
        Object result = method.invoke(target, args);
        return forObject(result);
    }

    /** The enclosing instance of the wrapped inner-class object. */
    public Object outer() throws ReflectiveOperationException {
        return getField("this$0");
    }

    private Field findField(String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignore) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private Method findMethod(String name, Object[] args) throws NoSuchMethodException {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == count && accepts(method, args)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean accepts(Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
