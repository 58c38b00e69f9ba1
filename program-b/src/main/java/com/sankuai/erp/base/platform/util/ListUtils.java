/*
 * Null-safe emptiness and size checks for List values, where null is treated exactly like an empty
 * list; isNotEmpty is built on isEmpty.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 集合工具类
 */
public final class ListUtils {

    /**
     * Robust patch hook for all three methods; when a patch is installed in it, each method
     * returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 判空
     *
     * @param list 列表
     * @return 是否为空
     */
    public static <T> boolean isEmpty(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, quickRedirect, true, "0c985e5f8f77438fa40c655a6d379395", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, quickRedirect, true, "0c985e5f8f77438fa40c655a6d379395", new Class[]{List.class}, Boolean.TYPE);
        }
        // The null check comes first, so list.isEmpty() is never called on null.
        return list == null || list.isEmpty();
    }

    /**
     * 是否不是空
     *
     * @param list 列表
     * @return 是否不是空
     */
    public static <T> boolean isNotEmpty(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, quickRedirect, true, "eac0e2e954021f2800fc8848840b535d", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, quickRedirect, true, "eac0e2e954021f2800fc8848840b535d", new Class[]{List.class}, Boolean.TYPE);
        }
        return !isEmpty(list);
    }

    /**
     * 安全大小
     *
     * @param list 集合
     * @return 列表大小，为 null 时返回 0
     */
    public static <T> int size(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, quickRedirect, true, "27db4af07cf1f93c856cc6b138b72407", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{list}, null, quickRedirect, true, "27db4af07cf1f93c856cc6b138b72407", new Class[]{List.class}, Integer.TYPE);
        }
        // size(null) and the size of an empty list both return 0, so callers can loop up to this
        // bound without a separate null check.
        return list != null ? list.size() : 0;
    }
}
