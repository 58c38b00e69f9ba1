/*
 * Null-tolerant equality: two nulls are equal, otherwise the first argument's equals decides.
 */
package com.sankuai.erp.device.util;

/**
 * 对象工具类
 */
public class ObjectUtil {

    /**
     * 比较两个对象是否相等
     */
    public static boolean equalsSafe(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }
}
