package com.sankuai.erp.printer.utils;

import java.util.Collection;

/**
 * desc   :集合工具类
 *
 */

public final class CollectionUtils {

    /**
     * 遍历判断是否有元素为空
     * @param list     第一个元素
     * @param elements list后面所有的元素
     * @return true-有元素为空; false - 没有元素为空
     */
    public static boolean isAnyEmpty(Collection<?> list, Collection<?>... elements) {
        // A null collection counts as empty. Checking stops at the first empty one found.
        if (list == null || list.isEmpty()) {
            return true;
        }

        // With no extra arguments only list is checked. An explicitly passed null array throws
        // NullPointerException here.
        for (Collection<?> element : elements) {
            if (element == null || element.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 遍历判断是否所有元素都不为空
     * @param list     第一个元素
     * @param elements list后面所有的元素
     * @return true-所有元素都不为空; false - 有元素为空
     */
    public static boolean isNoneEmpty(Collection<?> list, Collection<?>... elements) {
        return !isAnyEmpty(list, elements);
    }


}
