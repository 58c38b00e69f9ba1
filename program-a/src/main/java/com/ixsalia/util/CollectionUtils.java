package com.ixsalia.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * It's counterpart for apache's CollectionUtils
 */
public class CollectionUtils {

    /**
     * Group array to map with specified key. Similar to Java collectors.groupingBy, but support android
     *
     * @param array       source to group
     * @param keyExtractor key extractor extract key from object of array
     * @param <K>         Key class
     * @param <V>         Object of source class
     * @return a map with specified key, though it's LinkedHashMap
     */
    public static <K, V> LinkedHashMap<K, ArrayList<V>> groupBy(Collection<V> array, KeyExtractor<K, V> keyExtractor) {
        // LinkedHashMap keeps groups in order of first key appearance, and each list keeps source
        // order. For example, [a1, b1, a2] grouped by letter gives {a:[a1,a2], b:[b1]}. A null key
        // forms its own group.
        LinkedHashMap<K, ArrayList<V>> map = new LinkedHashMap<>();

        for (V value : array) {
            K key = keyExtractor.extractKey(value);
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            map.get(key).add(value);
        }

        return map;
    }

    public static <T> boolean removeIf(Collection<T> array,Predicate<T> predicate) {
        // Removes through the iterator so elements can be deleted while traversing. The
        // collection's iterator must support remove; a list from Arrays.asList throws
        // UnsupportedOperationException. Returns true if at least one element was removed.
        Iterator<T> ite = array.iterator();
        boolean removed = false;

        while(ite.hasNext()) {
            if (predicate.accept(ite.next())) {
                ite.remove();
                removed = true;
            }
        }

        return removed;
    }

    @Nullable
    public static <T> T findEqual(Collection<T> array, T obj, Comparator<T> comparator) {
        for (T element : array) {
            if (comparator.compare(element, obj) == 0) {
                return element;
            }
        }
        return null;
    }

    /**
     * 对集合元素转换后的值求和
     * @param <T> Object of source class
     * @param array source to sum
     * @param predicate transforms an element to the value to add
     * @return sum of the transformed values
     */
    public static <T> double sumBy(Collection<T> array, Transformer<T, Double> predicate) {
        // An empty collection sums to 0. The transformer must not return null, since unboxing it
        // throws NullPointerException.
        double sum = 0;
        for (T element : array) {
            sum += predicate.transform(element);
        }
        return sum;
    }


    /**
     * Filtering collection. Similar to Java collectors, but support android
     *
     * @param array source to filter
     * @param predicate condition
     * @param <T>         Object of source class
     * @return new list, filtered
     */
    @NonNull
    public static <T> ArrayList<T> filter(Collection<T> array, Predicate<T> predicate) {
        // Always returns a new list, empty if nothing matches. The source is not modified.
        ArrayList<T> result = new ArrayList<>();
        for (T element: array) {
            if (predicate.accept(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * To find the first matching object in a collection
     * @param array source to search
     * @param predicate condition
     * @param <T> Object of source class
     * @return first matching object, or null
     */
    @Nullable
    public static <T> T findFirst(Collection<T> array, Predicate<T> predicate) {
        // null means either no match or a matching element that is itself null.
        for (T element : array) {
            if (predicate.accept(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Extract key from object of class
     *
     * @param <K> Key class
     * @param <V> Object of source class
     */
    public interface KeyExtractor<K, V> {

        /**
         * Extract key an object
         * @param item object of type T
         * @return key that by extracted
         */
        K extractKey(V item);
    }

    /**
     * Predicate accept or reject an object
     *
     * @param <T> Object class
     */
    public interface Predicate<T> {
        boolean accept(T item);
    }

    public interface Transformer <F, R> {
        R transform(F from);
    }
}
