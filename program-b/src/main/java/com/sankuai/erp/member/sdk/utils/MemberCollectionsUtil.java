/*
 * Static collection helpers that accept null input. They cover emptiness tests across several
 * collections, first-element access, key intersections on sets and maps, filtering, field
 * extraction with de-duplication, copying, random picks and Long-list lookups that compare by
 * value. The list-returning helpers that take a callback return an empty list rather than null for
 * empty input. The nested interfaces supply the per-element logic those helpers call.
 */
package com.sankuai.erp.member.sdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MemberCollectionsUtil {

    private MemberCollectionsUtil() {
        //no instance
    }

    /**
     * Returns true as soon as any given collection is null or empty. For example, isEmpty([1], [])
     * is true.
     */
    public static boolean isEmpty(Collection target, Collection... others) {
        if (target == null || target.isEmpty()) {
            return true;
        }
        for (Collection c : others) {
            if (c == null || c.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(Collection target, Collection... others) {
        // Therefore true only when every given collection is non-null and non-empty.
        return !isEmpty(target, others);
    }

    public static boolean isAllEmpty(Collection target, Collection... others) {
        // True only when every given collection is null or empty. For example, isAllEmpty(null,
        // []) is true.
        if (target != null && !target.isEmpty()) {
            return false;
        }
        for (Collection c : others) {
            if (c != null && !c.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static <T> void removeDuplicate(List<T> list) {
        // Element order is lost after de-duplication, and the list must support clear and addAll.
        HashSet h = new HashSet<>(list);
        list.clear();
        list.addAll(h);
    }

    @Deprecated
    public static <T> T firstObj(List<T> target) {
        if (isEmpty(target)) {
            throw new IllegalArgumentException();
        }
        return target.get(0);
    }

    public static <T> T getFirst(List<T> target, T defaultObj) {
        if (isEmpty(target)) {
            return defaultObj;
        }
        return target.get(0);
    }

    public static <T> T removeFirstObj(List<T> target) {
        if (isEmpty(target)) {
            // Throws IllegalArgumentException for a null or empty list. getFirst returns a default
            // instead.
            throw new IllegalArgumentException();
        }
        return target.remove(0);
    }

    /**
     * Description 获取属于left集合的right中key
     *
     * @return notInLeft
     */
    public static <T> Set<T> notInLeft(Set<T> left, Set<T> right) {
        Set<T> result = new HashSet<>();
        // Returns the elements of right that are also in left, which is the intersection. For
        // example, left {a,b} and right {b,c} give {b}.
        for (T tempKey : right) {
            if (left.contains(tempKey)) {
                result.add(tempKey);
            }
        }
        return result;
    }

    /**
     * Description 输入两个Map，被修改的入参为right，移除right中key属于left的条目并返回这些条目的值
     *
     * @param left  保留下的集合,key在left中就在结果集
     * @param right 修改后集合
     * @return removeAndReturnNotInLeft
     */
    public static <K, V> List<V> removeAndReturnNotInLeft(Map<K, List<V>> left, Map<K, List<V>> right) {
        List<V> deletedList = new ArrayList<>();
        // Entries of right whose key also appears in left are removed from right, and their value
        // lists are concatenated into the result. For example, left {a,b} and right {b,c} leave
        // right {c} and return b's values.
        Set<K> leftKeySet = notInLeft(left.keySet(), right.keySet());
        Set<Map.Entry<K, List<V>>> entrySet = right.entrySet();
        for (Iterator<Map.Entry<K, List<V>>> iter = entrySet.iterator(); iter.hasNext(); ) {
            Map.Entry<K, List<V>> entry = iter.next();
            //包含于left中，清掉
            if (leftKeySet.contains(entry.getKey())) {
                //需要删除的内容
                deletedList.addAll(entry.getValue());
                // Removing through the iterator lets right shrink in place without a
                // ConcurrentModificationException.
                iter.remove();
            }
        }
        return deletedList;
    }

    /**
     * Description 判断right集合下是否至少有一个元素属于left
     *
     * @param left  key
     * @param right value
     * @return rightChildInLeft
     */
    public static <T> boolean rightChildInLeft(Collection<T> left, Collection<T> right) {
        // False when either collection is null or empty.
        if (isEmpty(left, right)) {
            return false;
        }
        for (T child : right) {
            if (left.contains(child)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(Map target) {
        return target == null || target.isEmpty();
    }

    /**
     * 把List中的T的属性抽取出来实现一个新的集合，只保留不重复的
     *
     * @param target 源集合
     * @param with   实现AttributeWith接口，实现获取待抽取属性的逻辑
     * @return listAttribute
     */
    @Deprecated
    public static <T, D> List<D> listAttribute(List<T> target, AttributeWith<T, D> with) {
        if (isEmpty(target) || with == null) {
            return Collections.emptyList();
        }
        List<D> result = new ArrayList<>();
        for (T source : target) {
            // getAttribute runs twice per element. Duplicates are found with equals by a linear
            // scan, keeping the first occurrence's order.
            if (!result.contains(with.getAttribute(source))) {
                result.add(with.getAttribute(source));
            }
        }
        return result;
    }

    /**
     * 把一个集合中一些非空成员的非空属性抽取出来形成一个新的不重复集合
     *
     * @return listNotNullField
     */
    public static <Source, Result> List<Result> listNotNullField(List<Source> target, Function<Source, Result> with) {
        if (isEmpty(target) || with == null) {
            return Collections.emptyList();
        }
        List<Result> result = new ArrayList<>();
        for (Source source : target) {
            if (source == null) {
                continue;
            }
            Result temp = with.transferTo(source);
            if (temp == null) {
                continue;
            }
            // Duplicates are detected with equals, and the first-seen order is kept.
            if (!result.contains(temp)) {
                result.add(temp);
            }
        }
        return result;
    }

    public static <T> List<T> filter(List<T> target, Transfer<T> filter) {
        if (isEmpty(target) || filter == null) {
            return Collections.emptyList();
        }

        List<T> result = new ArrayList<>();
        for (T t : target) {
            // Keeps the elements for which Transfer.filter returns true.
            if (filter.filter(t)) {
                result.add(t);
            }
        }
        return result;
    }

    public static <T> List<T> pickRandom(List<T> goods, int size) {
        // Copying leaves the input list untouched. subList throws IndexOutOfBoundsException when
        // size exceeds the list length and returns a view over the shuffled copy.
        List<T> result = new LinkedList<>(goods);
        // 随机排序
        Collections.shuffle(result);
        // 截取前指定个数
        return result.subList(0, size);
    }

    /**
     * 逐个复制集合中的元素
     *
     * @param target 源集合
     * @param with   实现CopyObject接口，实现复制单个元素的逻辑
     * @return 复制后的集合
     */
    public static <T> List<T> copyList(List<T> target, CopyObject<T> with) {
        if (isEmpty(target) || with == null) {
            // Returns a new mutable ArrayList, unlike the other helpers, which return
            // Collections.emptyList().
            return new ArrayList<>();
        }
        List<T> result = new ArrayList<>();
        for (T source : target) {
            result.add(with.copy(source));
        }
        return result;
    }

    public static void removeElementFromLongList(List<Long> list, Long obj) {
        if (obj == null || isEmpty(list)) {
            return;
        }
        // Only the first equal value is removed. The break stops the for-each right after the
        // removal, before iterating the changed list could throw ConcurrentModificationException.
        for (Long t : list) {
            if (t.longValue() == obj.longValue()) {
                list.remove(t);
                break;
            }
        }
    }

    public static int indexOfLongList(List<Long> list, Long value) {
        if (value == null || isEmpty(list)) {
            return -1;
        } else {
            for (int i = 0, size = list.size(); i < size; i++) {
                // Compares with longValue rather than ==, so different Long objects holding the
                // same number still match.
                if (list.get(i).longValue() == value.longValue()) {
                    return i;
                }
            }

            return -1;
        }
    }

    public static boolean containsLongList(List<Long> list, Long value) {
        return indexOfLongList(list, value) != -1;
    }

    public interface Function<T, D> {
        D transferTo(T t);
    }

    @Deprecated
    public interface AttributeWith<T, D> {
        D getAttribute(T t);
    }

    public interface Transfer<T> {
        boolean filter(T t);
    }

    public interface CopyObject<T> {
        T copy(T t);
    }
}
