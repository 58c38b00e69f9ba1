/*
 * Wraps either a Class or an object and reaches its fields and methods by name through reflection,
 * wrapping each result in a new Reflector so that calls can be chained. Field and method lookup
 * both try the public members first, inherited ones included, and then the declared members of
 * each class up the superclass chain. Method calls look for an exact parameter-type match first.
 * If there is none, they take the first method whose parameters accept the boxed argument types,
 * and a null argument fits any parameter. Lookup and invocation errors are mostly rethrown as
 * ReflectException. Most methods first ask PatchProxy whether to redirect the call, and if it
 * does, they return its result and skip the body.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * 反射辅助工具类
 */
public final class Reflector {
    /**
     * Static redirect handle that every guarded method of this class passes to
     * PatchProxy.isSupport and accessDispatch.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The Class itself when isClassTarget is true, otherwise the object whose runtime class is
     * reflected on. It is also the receiver for every field access and invocation, so with a Class
     * target only static members can be read or called.
     */
    private Object target;
    /**
     * Set by which constructor ran, not by the runtime type of target. wrap(String.class) goes
     * through the Object constructor, so that Reflector looks up members of java.lang.Class rather
     * than of String.
     */
    private boolean isClassTarget;

    /**
     * Type that typesOf records for a null argument. isCompatible skips positions holding it, so a
     * null matches any parameter, primitive ones included.
     */
    private static class NullPlaceholder {
        public NullPlaceholder() {
        }
    }

    /**
     * Used by from; members are then looked up on clazz itself and not on java.lang.Class.
     */
    public Reflector(Class<?> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, patchRedirect, false, "56747531132c693898e2f029ba458f6a", 6917529027641081856L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz}, this, patchRedirect, false, "56747531132c693898e2f029ba458f6a", new Class[]{Class.class}, Void.TYPE);
            return;
        }
        this.target = clazz;
        this.isClassTarget = true;
    }

    /**
     * Used by wrap and for every wrapped field value or method result. getType and the Object
     * overrides below dereference target.
     */
    public Reflector(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "12f10c483d3904595d014c2b9beaa35d", 6917529027641081856L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "12f10c483d3904595d014c2b9beaa35d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.target = target;
        this.isClassTarget = false;
    }

    // 读取内部类持有的外部类实例
    public <T> T getOuter() throws ReflectException {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "65cffba5b204e275266f594d80b89379", 4611686018427387904L, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "65cffba5b204e275266f594d80b89379", new Class[0], Object.class);
        }
        // this$0 is the name javac gives the hidden outer-instance field of a non-static inner
        // class. It is found through findField like any other field, and an object without it
        // raises ReflectException.
        return getFieldValue("this$0");
    }

    public static Reflector forName(String className) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{className}, null, patchRedirect, true, "2db178a92fc9e672d96c8d3745f27d6f", 4611686018427387904L, new Class[]{String.class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{className}, null, patchRedirect, true, "2db178a92fc9e672d96c8d3745f27d6f", new Class[]{String.class}, Reflector.class);
        }
        // Loading goes through classForName, so an unknown name surfaces as ReflectException
        // before any Reflector is built.
        return from(classForName(className));
    }

    public static Reflector from(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, patchRedirect, true, "c91b7618e5bc752dfe4940d09d491141", 4611686018427387904L, new Class[]{Class.class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{cls}, null, patchRedirect, true, "c91b7618e5bc752dfe4940d09d491141", new Class[]{Class.class}, Reflector.class);
        }
        return new Reflector(cls);
    }

    public static Reflector wrap(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, patchRedirect, true, "6c18acf5c0817e3e4d08fb5752194833", 4611686018427387904L, new Class[]{Object.class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{target}, null, patchRedirect, true, "6c18acf5c0817e3e4d08fb5752194833", new Class[]{Object.class}, Reflector.class);
        }
        return new Reflector(target);
    }

    /**
     * Turns off access checks only when needed and returns the same object so that it can be used
     * inline, with null returned as null. A Field, Method or Constructor that is public and
     * declared in a public class is left untouched. Any other member, and any AccessibleObject
     * that is not a Member, is made accessible if it is not already.
     */
    public static <T extends AccessibleObject> T accessible(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, null, patchRedirect, true, "1f47b5a72b8176ec0ba7aabcaf7b1dc4", 4611686018427387904L, new Class[]{AccessibleObject.class}, AccessibleObject.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{t}, null, patchRedirect, true, "1f47b5a72b8176ec0ba7aabcaf7b1dc4", new Class[]{AccessibleObject.class}, AccessibleObject.class);
        }
        if (t == null) {
            return null;
        }
        if (!(t instanceof Member)) {
            if (!t.isAccessible()) {
                t.setAccessible(true);
            }
            return t;
        } else if (Modifier.isPublic(((Member) t).getModifiers()) && Modifier.isPublic(((Member) t).getDeclaringClass().getModifiers())) {
            return t;
        } else {
            if (!t.isAccessible()) {
                t.setAccessible(true);
            }
            return t;
        }
    }

    /**
     * Returns the raw target, which is the Class itself for a class target. The cast to T is
     * unchecked, so a wrong T fails only where the caller assigns the result.
     */
    public <T> T unwrap() {
        return (T) this.target;
    }

    /**
     * Unwraps a Reflector value first, so that a wrapped result from getField or callMethod can be
     * written back directly. Returns this for chaining. Any failure of the write, such as a value
     * of the wrong type, becomes ReflectException.
     */
    public Reflector setField(String name, Object value) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, patchRedirect, false, "cf736b9df2377b0cb878e535630597f4", 4611686018427387904L, new Class[]{String.class, Object.class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{name, value}, this, patchRedirect, false, "cf736b9df2377b0cb878e535630597f4", new Class[]{String.class, Object.class}, Reflector.class);
        }
        try {
            findField(name).set(this.target, unwrapValue(value));
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    public <T> T getFieldValue(String name) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "df2fa30f5f55acce83f1832858c2286b", 4611686018427387904L, new Class[]{String.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "df2fa30f5f55acce83f1832858c2286b", new Class[]{String.class}, Object.class);
        }
        // A null field value comes back as null, because wrap(null) holds null and unwrap returns
        // it.
        return (T) getField(name).unwrap();
    }

    /**
     * The value is wrapped as an object target, so chained lookups continue on the value's runtime
     * class and not on the field's declared type.
     */
    public Reflector getField(String name) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "5461825f0ecb553aecd543f9853332ca", 4611686018427387904L, new Class[]{String.class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "5461825f0ecb553aecd543f9853332ca", new Class[]{String.class}, Reflector.class);
        }
        try {
            return wrap(findField(name).get(this.target));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * getField finds public fields, including inherited ones and interface constants. If that
     * fails, the loop walks from the runtime type up through each superclass with
     * getDeclaredField, so a private field of a parent class is found and made accessible. The
     * first match wins, so a field in a subclass hides a parent field of the same name. When
     * nothing matches, the NoSuchFieldException from the public lookup becomes the cause of the
     * ReflectException.
     */
    private Field findField(String name) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "f91d3ee79b9a104dec817e38e703c7f5", 4611686018427387904L, new Class[]{String.class}, Field.class)) {
            return (Field) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "f91d3ee79b9a104dec817e38e703c7f5", new Class[]{String.class}, Field.class);
        }
        Class<?> type = getType();
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            do {
                try {
                    return accessible(type.getDeclaredField(name));
                } catch (NoSuchFieldException unused2) {
                    type = type.getSuperclass();
                }
            } while (type != null);
            throw new ReflectException(e);
        }
    }

    public Reflector invokeNoArgs(String name) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "87e5ca266219349e0aaae0cdaaa3034b", 4611686018427387904L, new Class[]{String.class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "87e5ca266219349e0aaae0cdaaa3034b", new Class[]{String.class}, Reflector.class);
        }
        // The empty array makes typesOf return no types, so only methods with no parameters can
        // match.
        return callMethod(name, new Object[0]);
    }

    /**
     * Argument types are the runtime classes of args, so the exact lookup succeeds only when the
     * parameters are declared with exactly those classes. For example, an Integer argument finds
     * m(Integer) directly but reaches m(int) or m(Number) only through findSimilarMethod. Only
     * NoSuchMethodException leads to the fallback; errors raised while invoking are already
     * ReflectException.
     */
    public Reflector callMethod(String name, Object... args) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name, args}, this, patchRedirect, false, "52d58b27f3242d2ad6690e704a3c164b", 4611686018427387904L, new Class[]{String.class, Object[].class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{name, args}, this, patchRedirect, false, "52d58b27f3242d2ad6690e704a3c164b", new Class[]{String.class, Object[].class}, Reflector.class);
        }
        Class[] argTypes = typesOf(args);
        try {
            return invokeMethod(findMethod(name, argTypes), this.target, args);
        } catch (NoSuchMethodException unused) {
            try {
                return invokeMethod(findSimilarMethod(name, argTypes), this.target, args);
            } catch (NoSuchMethodException e) {
                throw new ReflectException(e);
            }
        }
    }

    /**
     * Uses the same two-stage search as findField, but it does not make the method accessible,
     * because invokeMethod does that. Its bare NoSuchMethodException carries no message, since
     * callMethod uses it only to start the fallback search.
     */
    private Method findMethod(String name, Class<?>[] paramTypes) throws NoSuchMethodException {
        if (PatchProxy.isSupport(new Object[]{name, paramTypes}, this, patchRedirect, false, "6ff8d31c5a72d15e490ef98247b2e1c9", 4611686018427387904L, new Class[]{String.class, Class[].class}, Method.class)) {
            return (Method) PatchProxy.accessDispatch(new Object[]{name, paramTypes}, this, patchRedirect, false, "6ff8d31c5a72d15e490ef98247b2e1c9", new Class[]{String.class, Class[].class}, Method.class);
        }
        Class<?> type = getType();
        try {
            return type.getMethod(name, paramTypes);
        } catch (NoSuchMethodException unused) {
            do {
                try {
                    return type.getDeclaredMethod(name, paramTypes);
                } catch (NoSuchMethodException unused2) {
                    type = type.getSuperclass();
                }
            } while (type != null);
            throw new NoSuchMethodException();
        }
    }

    /**
     * Returns the first method, in the order reflection lists them, whose name matches and whose
     * parameters accept the argument types. That order is not specified, so with overloads
     * m(Object) and m(CharSequence) a String argument may bind to either. Public methods are
     * checked first, then declared methods class by class up to the top of the hierarchy.
     */
    private Method findSimilarMethod(String name, Class<?>[] argTypes) throws NoSuchMethodException {
        if (PatchProxy.isSupport(new Object[]{name, argTypes}, this, patchRedirect, false, "a71789fd79b75db4d2d8979d0f1193d2", 4611686018427387904L, new Class[]{String.class, Class[].class}, Method.class)) {
            return (Method) PatchProxy.accessDispatch(new Object[]{name, argTypes}, this, patchRedirect, false, "a71789fd79b75db4d2d8979d0f1193d2", new Class[]{String.class, Class[].class}, Method.class);
        }
        Class<?> type = getType();
        for (Method method : type.getMethods()) {
            if (matchesMethod(method, name, argTypes)) {
                return method;
            }
        }
        do {
            for (Method method2 : type.getDeclaredMethods()) {
                if (matchesMethod(method2, name, argTypes)) {
                    return method2;
                }
            }
            type = type.getSuperclass();
        } while (type != null);
        // getType() is called again because type is null once the loop has ended.
        throw new NoSuchMethodException("No similar method " + name + " with params " + Arrays.toString(argTypes) + " could be found on type " + getType() + ".");
    }

    private boolean matchesMethod(Method method, String name, Class<?>[] argTypes) {
        if (PatchProxy.isSupport(new Object[]{method, name, argTypes}, this, patchRedirect, false, "7f6e8a164b4ea00720f52c21f8548305", 4611686018427387904L, new Class[]{Method.class, String.class, Class[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{method, name, argTypes}, this, patchRedirect, false, "7f6e8a164b4ea00720f52c21f8548305", new Class[]{Method.class, String.class, Class[].class}, Boolean.TYPE)).booleanValue();
        } else if (!method.getName().equals(name) || !isCompatible(method.getParameterTypes(), argTypes)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * paramTypes holds the declared parameter types and argTypes the argument types, and their counts
     * must be equal. Both sides are boxed before comparing. So an Integer argument fits int,
     * Integer, Number or Object, but not long, because Long is not assignable from Integer.
     */
    private boolean isCompatible(Class<?>[] paramTypes, Class<?>[] argTypes) {
        if (PatchProxy.isSupport(new Object[]{paramTypes, argTypes}, this, patchRedirect, false, "4964985cf28612b39b2df266722524e8", 4611686018427387904L, new Class[]{Class[].class, Class[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{paramTypes, argTypes}, this, patchRedirect, false, "4964985cf28612b39b2df266722524e8", new Class[]{Class[].class, Class[].class}, Boolean.TYPE)).booleanValue();
        } else if (paramTypes.length != argTypes.length) {
            return false;
        } else {
            for (int i = 0; i < argTypes.length; i++) {
                // A null argument, recorded as NullPlaceholder, is accepted at any position
                // without a type check.
                if (argTypes[i] != NullPlaceholder.class) {
                    Class<?> boxedType = boxedType(paramTypes[i]);
                    // boxedType returns null only for a null input, so this guards against a null
                    // entry in the parameter types.
                    if (boxedType == null) {
                        return false;
                    }
                    if (!boxedType.isAssignableFrom(boxedType(argTypes[i]))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2518a9132f9babbc2dc9f1c36dc7fd40", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2518a9132f9babbc2dc9f1c36dc7fd40", new Class[0], Integer.TYPE)).intValue();
        }
        // hashCode and equals both delegate to target and ignore isClassTarget. So from(Foo.class)
        // equals wrap(Foo.class), even though they look up members on different classes.
        return this.target.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, patchRedirect, false, "048b734fca3b28c853e12069269d6d8a", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{other}, this, patchRedirect, false, "048b734fca3b28c853e12069269d6d8a", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (other instanceof Reflector) {
            return this.target.equals(((Reflector) other).unwrap());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "86863124db9c8648569461426eda9db9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "86863124db9c8648569461426eda9db9", new Class[0], String.class);
        }
        return this.target.toString();
    }

    private static Reflector invokeMethod(Method method, Object target, Object... args) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{method, target, args}, null, patchRedirect, true, "fb5092a01df30075e63d2f2e8b9af344", 4611686018427387904L, new Class[]{Method.class, Object.class, Object[].class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{method, target, args}, null, patchRedirect, true, "fb5092a01df30075e63d2f2e8b9af344", new Class[]{Method.class, Object.class, Object[].class}, Reflector.class);
        }
        try {
            // accessible returns null for a null method, so the null check that follows still
            // catches it.
            accessible(method);
            if (method == null) {
                throw new ReflectException();
            } else if (method.getReturnType() == Void.TYPE) {
                method.invoke(target, args);
                // A void method returns the receiver for chaining. A static void method called
                // with a Class receiver keeps a class target through from. Every other case goes
                // through wrap, so a Class receiver with an instance method becomes an object
                // target. An exception thrown by the method itself arrives wrapped in
                // InvocationTargetException, and that is what becomes the cause.
                return target instanceof Class && Modifier.isStatic(method.getModifiers()) ? from((Class<?>) target) : wrap(target);
            } else {
                // A null return value is wrapped too, giving a Reflector that holds null.
                return wrap(method.invoke(target, args));
            }
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    private static Object unwrapValue(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, patchRedirect, true, "4be6842eab5cc3de85895ef532c217c8", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{value}, null, patchRedirect, true, "4be6842eab5cc3de85895ef532c217c8", new Class[]{Object.class}, Object.class);
        }
        // Used only by setField, so a Reflector passed as an argument to callMethod is not
        // unwrapped.
        return value instanceof Reflector ? ((Reflector) value).unwrap() : value;
    }

    /**
     * A null args array gives an empty type list, and a null element becomes NullPlaceholder.
     * Runtime classes are used, so an ArrayList passed where a List is declared reports ArrayList,
     * and that is why the exact match in findMethod often misses.
     */
    private static Class<?>[] typesOf(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, patchRedirect, true, "7ab72a8670ef9f94cf8d9fcada8d202f", 4611686018427387904L, new Class[]{Object[].class}, Class[].class)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{args}, null, patchRedirect, true, "7ab72a8670ef9f94cf8d9fcada8d202f", new Class[]{Object[].class}, Class[].class);
        } else if (args == null) {
            return new Class[0];
        } else {
            Class<?>[] argTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                argTypes[i] = arg == null ? NullPlaceholder.class : arg.getClass();
            }
            return argTypes;
        }
    }

    private static Class<?> classForName(String className) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{className}, null, patchRedirect, true, "c6d8fc5e0bdbc7139a3aac2319d5adb3", 4611686018427387904L, new Class[]{String.class}, Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{className}, null, patchRedirect, true, "c6d8fc5e0bdbc7139a3aac2319d5adb3", new Class[]{String.class}, Class.class);
        }
        try {
            // The one-argument Class.forName uses this class's loader and initializes the class.
            // Exceptions such as ClassNotFoundException become ReflectException, while Errors such
            // as a failing static initializer pass through unchanged.
            return Class.forName(className);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * A class target returns the class itself. An object target returns its runtime class, so the
     * declared type of the field or variable the object came from plays no part in lookup.
     */
    public Class<?> getType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "180b522375fe12b4e2ea12fa00a5a19e", 4611686018427387904L, new Class[0], Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "180b522375fe12b4e2ea12fa00a5a19e", new Class[0], Class.class);
        } else if (this.isClassTarget) {
            return (Class) this.target;
        } else {
            return this.target.getClass();
        }
    }

    /**
     * Maps each of the eight primitive types and void to its wrapper class, and returns any other
     * class, wrappers included, unchanged, with null giving null. For example, both int.class and
     * Integer.class give Integer.class, which lets isCompatible test assignability on wrappers
     * only.
     */
    public static Class<?> boxedType(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, patchRedirect, true, "be4adc530e98d8f593302b164c30291a", 4611686018427387904L, new Class[]{Class.class}, Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{cls}, null, patchRedirect, true, "be4adc530e98d8f593302b164c30291a", new Class[]{Class.class}, Class.class);
        } else if (cls == null) {
            return null;
        } else {
            if (cls.isPrimitive()) {
                if (Boolean.TYPE == cls) {
                    return Boolean.class;
                }
                if (Integer.TYPE == cls) {
                    return Integer.class;
                }
                if (Long.TYPE == cls) {
                    return Long.class;
                }
                if (Short.TYPE == cls) {
                    return Short.class;
                }
                if (Byte.TYPE == cls) {
                    return Byte.class;
                }
                if (Double.TYPE == cls) {
                    return Double.class;
                }
                if (Float.TYPE == cls) {
                    return Float.class;
                }
                if (Character.TYPE == cls) {
                    return Character.class;
                }
                if (Void.TYPE == cls) {
                    return Void.class;
                }
            }
            return cls;
        }
    }
}
