package com.sankuai.erp.printer.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * 反射帮助类
 *
 */
public final class Reflect {
    private final Object object;
    private final boolean isClass;

    @SuppressWarnings("unchecked")
    public <T> T getOuter() throws ReflectException {
        // Reads the synthetic this$0 field, which only instances of non-static inner classes have.
        // Anything else throws ReflectException.
        return (T) getFieldValue("this$0");
    }

    /**
     * 在指定类的实例上执行反射操作.
     * @param name 该方法是等价于 {@code on(Class.forName(name))}.
     * @return A wrapped object, to be used for further reflection.
     */
    public static Reflect on(String name) throws ReflectException {
        // Loads the class through Class.forName, which also initializes it. A String argument
        // always selects this overload, so cast to Object to wrap a String instance.
        return on(forName(name));
    }

    /**
     * 在指定类上执行反射操作.
     * @param klass  A class
     * @return A wrapped object, to be used for further reflection.
     */
    public static Reflect on(Class<?> klass) {
        return new Reflect(klass);
    }

    /**
     * 在指定实例上执行反射操作.
     * @param obj  An object
     * @return A wrapped object, to be used for further reflection.
     */
    public static Reflect on(Object obj) {
        // Overloads are chosen at compile time: a Class held in an Object variable lands here and
        // is wrapped as an instance, so getType returns Class.class.
        return new Reflect(obj);
    }

    /**
     * 把AccessibleObject设置可以访问的属性.
     *
     * @param accessible An accessible object
     * @return the input parameter, for convenience.
     */
    public static <T extends AccessibleObject> T makeAccessible(T accessible) {
        // Null is passed through unchanged.
        if (accessible == null) {
            return null;
        }

        if (accessible instanceof Member) {
            Member m = (Member) accessible;
            // Public members of public classes are returned untouched, so setAccessible is called
            // only when access is actually needed.
            if (Modifier.isPublic(m.getModifiers()) && Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
                return accessible;
            }
        }

        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }
        return accessible;
    }

    /**
     * 创建对指定类的反射访问.
     *
     * @param klass 目标类
     */
    private Reflect(Class<?> klass) {
        this.object = klass;
        this.isClass = true;
    }

    /**
     * 创建对指定对象的反射访问.
     *
     * @param object 目标.
     */
    private Reflect(Object object) {
        this.object = object;
        this.isClass = false;
    }

    /**
     * 获取包装对象.
     *
     * @return 包装对象.
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * 获取指定字段的值
     *
     * @param name  要访问的字段的名称
     * @return 字段的值
     * @throws ReflectException 如果此字段无法通过反射访问
     */
    @SuppressWarnings("unchecked")
    public <T> T getFieldValue(String name) throws ReflectException {
        return (T) field(name).get();
    }

    /**
     * 获取指定字段的值并包装
     *
     * @param name  要访问的字段的名称
     * @return 包装了字段值的引用
     */
    public Reflect field(String name) throws ReflectException {
        try {
            Field field = findField(name);
            // For a wrapped class the object argument is ignored for static fields. Instance
            // fields fail and are rethrown as ReflectException. A null field value gets wrapped as
            // a Reflect holding null.
            return on(field.get(object));
        }
        catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    private Field findField(String name) throws ReflectException {
        Class<?> klass = getType();
        try {
            // getField finds public fields, including inherited ones. The loop below also covers
            // non-public fields declared anywhere up the superclass chain.
            return klass.getField(name);
        }
        catch (NoSuchFieldException e) {
            // The first declared match walking upward wins, so a subclass field hides a same-named
            // superclass field.
            do {
                try {
                    return makeAccessible(klass.getDeclaredField(name));
                }
                catch (NoSuchFieldException ignore) {}

                klass = klass.getSuperclass();
            }
            while (klass != null);
            // The NoSuchFieldException from getField becomes the cause.
            throw new ReflectException(e);
        }
    }

    @Override
    public int hashCode() {
        // A Reflect wrapping null throws NullPointerException here and in equals and toString.
        return object.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Reflect && object.equals(((Reflect) obj).get());
    }

    @Override
    public String toString() {
        return object.toString();
    }

    /**
     * 获取指定指定类名的java类引用
     *
     * @param name
     *            要加载的类的完全限定名
     * @return 此类的java类引用。
     * @throws ReflectException
     *             如果找不到此类
     */
    private static Class<?> forName(String name) throws ReflectException {
        try {
            return Class.forName(name);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * 获取此包装对象的类型
     * 包装的是类时返回该类本身，否则等价于 {@link Object#getClass()}
     *
     * @return 包装对象的类型。
     */
    public Class<?> getType() {
        if (isClass) {
            // For a wrapped class this is the class itself, not Class.class.
            return (Class<?>) object;
        }
        else {
            return object.getClass();
        }
    }
}
