/*
 * Null-safe checks and helpers over collections: emptiness tests across one or more collections,
 * an element-wise map, and lookup and removal of Long values by numeric value rather than by
 * reference. A null collection counts as empty throughout, and isAnyEmpty is the guard the other
 * helpers call before touching a list. A null or empty input therefore returns a neutral result
 * (false, -1, an empty list or no change) instead of throwing.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 *
 */
public final class CollectionUtils {


    /**
     * Robust patch hook shared by every static method here; when a patch is installed, each method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 是否存在有任一集合为空
     *
     * @param base       基础集合
     * @param collection 其他可变集合
     * @return Boolean 是否存在任一集合为空
     */
    public static boolean isAnyEmpty(Collection base, Collection... collection) {
        if (PatchProxy.isSupport(new Object[]{base, collection}, null, quickRedirect, true, "b80a89914c8477147fa735eb6464cb24", 4611686018427387904L, new Class[]{Collection.class, Collection[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{base, collection}, null, quickRedirect, true, "b80a89914c8477147fa735eb6464cb24", new Class[]{Collection.class, Collection[].class}, Boolean.TYPE);
        }
        // base is checked on its own so the varargs can be omitted, and isAnyEmpty(list) tests
        // just that list. Example: isAnyEmpty([1], [], [2]) returns true at the second collection
        // without looking at the third.
        if (base == null || base.isEmpty()) {
            return true;
        }
        for (Collection cur : collection) {
            if (cur == null || cur.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否都不为空
     *
     * @param base       基础集合
     * @param collection 其他可变集合
     * @return Boolean 是否都不为空
     */
    public static boolean isNoneEmpty(Collection base, Collection... collection) {
        if (PatchProxy.isSupport(new Object[]{base, collection}, null, quickRedirect, true, "a1c4259042ca5453ec95e61acfb49fe8", 4611686018427387904L, new Class[]{Collection.class, Collection[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{base, collection}, null, quickRedirect, true, "a1c4259042ca5453ec95e61acfb49fe8", new Class[]{Collection.class, Collection[].class}, Boolean.TYPE);
        }
        // Exact negation of isAnyEmpty, so isNoneEmpty(list) with no extra collections is true
        // only for a non-null list with at least one element.
        return !isAnyEmpty(base, collection);
    }

    /**
     * 是否全部都为空
     *
     * @param base       基础集合
     * @param collection 其他可变集合
     * @return Boolean 是否全部都为空
     */
    public static boolean areAllEmpty(Collection base, Collection... collection) {
        if (PatchProxy.isSupport(new Object[]{base, collection}, null, quickRedirect, true, "c3c87068db164ff032df16f990fb65c9", 4611686018427387904L, new Class[]{Collection.class, Collection[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{base, collection}, null, quickRedirect, true, "c3c87068db164ff032df16f990fb65c9", new Class[]{Collection.class, Collection[].class}, Boolean.TYPE);
        }
        // Returns false at the first non-null, non-empty collection; a null base with no extra
        // collections gives true.
        if (base != null && !base.isEmpty()) {
            return false;
        }
        for (Collection cur : collection) {
            if (cur != null && !cur.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 数组映射
     *
     * @param collection 原始集合
     * @param mapper     map 映射
     * @param <T>        集合类型
     * @return 映射完成的集合
     */
    public static <T extends Object> List<T> map(List<T> collection, Mapper<T> mapper) {
        if (PatchProxy.isSupport(new Object[]{collection, mapper}, null, quickRedirect, true, "9e859800a9ce6ada8a113edcb9ad6240", 4611686018427387904L, new Class[]{List.class, Mapper.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{collection, mapper}, null, quickRedirect, true, "9e859800a9ce6ada8a113edcb9ad6240", new Class[]{List.class, Mapper.class}, List.class);
        }
        // The one-argument isAnyEmpty call checks only collection; a null or empty list, or a null
        // mapper, yields a new empty ArrayList rather than null.
        if (isAnyEmpty(collection) || mapper == null) {
            return new ArrayList<>();
        }
        // Mapper keeps the element type, so the result has the input's type and length: [1, 2]
        // with x -> x * 2 becomes [2, 4].
        List<T> result = new ArrayList<>();
        for (T cur : collection) {
            result.add(mapper.apply(cur));
        }
        return result;
    }

    /**
     * 集合移除指定值
     *
     * @param collection 原集合
     * @param value      需要被移除的值
     */
    public static void removeValue(List<Long> collection, Long value) {
        if (PatchProxy.isSupport(new Object[]{collection, value}, null, quickRedirect, true, "2dbfed73a0bb6ad1f6718b5c7cb8bd57", 4611686018427387904L, new Class[]{List.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{collection, value}, null, quickRedirect, true, "2dbfed73a0bb6ad1f6718b5c7cb8bd57", new Class[]{List.class, Long.class}, Void.TYPE);
            return;
        }
        if (value == null || isAnyEmpty(collection)) {
            return;
        }

        // Only the first match is removed. Because cur is a Long, collection.remove(cur) resolves
        // to List.remove(Object), not remove(int index). Returning straight after the removal
        // keeps the for-each iterator from advancing over a modified list, which for ArrayList
        // would throw ConcurrentModificationException.
        for (Long cur : collection) {
            // Comparing longValue() avoids Long reference equality, which fails for boxed values
            // outside the small cached range, such as 1000L.
            if (cur.longValue() == value.longValue()) {
                collection.remove(cur);
                return;
            }
        }
    }

    /**
     * 数组元素映射提取器
     *
     * @param <T> 泛型
     */
    public interface Mapper<T extends Object> {

        /**
         * 执行数组元素的映射逻辑
         *
         * @param value 映射前元素
         * @return 映射后元素
         */
        T apply(T value);
    }

    /**
     * 集合中是否包含指定值
     *
     * @param collection 原集合
     * @param value      需要检测的值
     * @return 是否存在
     */
    public static boolean containsValue(List<Long> collection, Long value) {
        if (PatchProxy.isSupport(new Object[]{collection, value}, null, quickRedirect, true, "5e4d278a1c8b4f6eec4b3478d77e8632", 4611686018427387904L, new Class[]{List.class, Long.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{collection, value}, null, quickRedirect, true, "5e4d278a1c8b4f6eec4b3478d77e8632", new Class[]{List.class, Long.class}, Boolean.TYPE);
        }
        // Delegates to indexOfValue, so a null value or an empty list gives false.
        return indexOfValue(collection, value) != -1;
    }

    /**
     * 集合中指定值的索引位置
     *
     * @param collection 原集合
     * @param value      需要检测的值
     * @return 索引位置
     */
    public static int indexOfValue(List<Long> collection, Long value) {
        if (PatchProxy.isSupport(new Object[]{collection, value}, null, quickRedirect, true, "a34567a088999bab4628c32926c9a803", 4611686018427387904L, new Class[]{List.class, Long.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{collection, value}, null, quickRedirect, true, "a34567a088999bab4628c32926c9a803", new Class[]{List.class, Long.class}, Integer.TYPE);
        }
        // A null value or a null or empty list returns -1, the same code as not found.
        if (value == null || isAnyEmpty(collection)) {
            return -1;
        }
        int size = collection.size();
        // The indexed loop returns the first match: in [5, 7, 5], the value 5 gives 0 and 9 gives
        // -1.
        for (int i = 0; i < size; i++) {
            if (collection.get(i).longValue() == value.longValue()) {
                return i;
            }
        }
        return -1;
    }
}
