package com.sankuai.erp.permission.net;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * 反射工具类
 */
public final class Reflect {

    /**
     * 目标对象
     */
    private final Object target;

    /**
     * 是否是Class
     */
    private final boolean isClass;

    /**
     * 获取外部对象
     *
     * @return 对象
     * @throws ReflectException
     */
    @SuppressWarnings("unchecked")
    public <T> T getOuter() throws ReflectException {
        // "this$0" is the field in which a non-static inner class holds its enclosing instance, so
        // this only works on such an inner-class object.
        return (T) getFieldValue("this$0");
    }

    /**
     * 根据类名构建Reflect对象
     *
     * @param name 名称
     * @return 对象
     * @throws ReflectException
     */
    public static Reflect forName(String name) throws ReflectException {
        return fromClass(classForName(name));
    }

    /**
     * 根据类构建Reflect对象
     *
     * @param type type
     * @return 返回
     */
    public static Reflect fromClass(Class<?> type) {
        return new Reflect(type);
    }

    /**
     * 根据对象构建Reflect
     *
     * @param object 对象
     * @return 返回
     */
    public static Reflect fromObject(Object object) {
        return new Reflect(object);
    }

    /**
     * 使不可访问的对象可访问
     *
     * @param accessible accessible
     * @return 可访问的对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends AccessibleObject> T makeAccessible(T accessible) {
        // A null argument gives back null, so callers can pass a lookup result straight through.
        if (accessible == null) {
            return null;
        }
        if (accessible instanceof Member) {
            Member member = (Member) accessible;
            // Public members of public classes are returned as they are. Everything else,
            // including non-member objects, is forced accessible.
            if (Modifier.isPublic(member.getModifiers())
                    && Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                return accessible;
            }
        }
        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }
        return accessible;
    }

    /**
     * 构造函数
     *
     * @param type type
     */
    private Reflect(Class<?> type) {
        this.target = type;
        this.isClass = true;
    }

    /**
     * 构造函数
     *
     * @param object object
     */
    private Reflect(Object object) {
        this.target = object;
        this.isClass = false;
    }

    /**
     * 返回内部对象
     *
     * @param <T> 类型
     * @return 内部对象
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject() {
        return (T) target;
    }

    /**
     * 根据名称获取内部对象的属性
     *
     * @param name 属性名称
     * @param <T>  类型
     * @return 值
     * @throws ReflectException 反射异常
     */
    @SuppressWarnings("unchecked")
    public <T> T getFieldValue(final String name) throws ReflectException {
        return (T) field(name)
                .getObject();
    }

    /**
     * 根据名称Field
     *
     * @param name field name
     * @return Field
     */
    public Reflect field(final String name) throws ReflectException {
        try {
            Field field = findField(name);
            // With a Class target, field.get ignores the target only for static fields. An
            // instance field on a Class target fails, and any failure is wrapped in
            // ReflectException.
            return fromObject(field.get(target));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * 根据名称寻找Field
     *
     * @param name field name
     * @return Field
     */
    private Field findField(final String name) throws ReflectException {
        Class<?> type = getType();
        try {
            // getField sees only public fields, but it includes inherited ones and interface
            // constants.
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            // Fallback walks declared fields from the type up through every superclass, so private
            // fields of ancestors are found too.
            do {
                try {
                    return makeAccessible(type.getDeclaredField(name));
                } catch (NoSuchFieldException ignore) {
                }
                type = type.getSuperclass();
            } while (type != null);

            // When nothing is found, the error from the first public lookup is the one reported.
            throw new ReflectException(e);
        }
    }

    @Override
    public int hashCode() {
        // Hashing and equality go by the wrapped target, so two wrappers of the same object are
        // equal.
        return target.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Reflect && target.equals(((Reflect) obj).getObject());
    }

    @Override
    public String toString() {
        return target.toString();
    }

    /**
     * 根据名称获取Class
     *
     * @param name 名称
     * @return Class
     * @throws ReflectException 异常
     */
    private static Class<?> classForName(final String name) throws ReflectException {
        // Class.forName initialises the class. Only Exceptions are wrapped; Errors such as
        // initialiser failures pass through.
        try {
            return Class.forName(name);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * 返回内部对象的Class
     *
     * @return Class
     */
    public Class<?> getType() {
        // A wrapper made by fromObject on a Class reports Class.class here, not the wrapped class.
        if (isClass) {
            return (Class<?>) target;
        } else {
            return target.getClass();
        }
    }

}
