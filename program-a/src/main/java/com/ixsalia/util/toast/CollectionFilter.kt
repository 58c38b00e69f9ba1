/*
 * Filters, searches and groups collections through the two single-method callbacks, Predicate and
 * KeyExtractor, that are declared at the end of the object. Each function makes one pass over the
 * collection in its iteration order.
 */
package com.ixsalia.util.toast

object CollectionFilter {
    @JvmStatic
    fun <T> filterToList(
        collection: Collection<T>,
        filter: Predicate<T>,
    ): ArrayList<T> {
        // The result is a new list, which is empty when nothing matches.
        val result = ArrayList<T>()
        for (item in collection) {
            if (filter.accept(item)) {
                result.add(item)
            }
        }
        return result
    }

    @JvmStatic
    fun <T> findFirst(
        collection: Collection<T>,
        filter: Predicate<T>,
    ): T? {
        for (item in collection) {
            if (filter.accept(item)) {
                return item
            }
        }
        // null is returned both when nothing matches and when the first match is itself null.
        return null
    }

    fun <K, V> groupBy(
        collection: Collection<V>,
        extractor: KeyExtractor<K, V>,
        filter: Predicate<V>,
    ): HashMap<K, ArrayList<V>> {
        // LinkedHashMap keeps the groups in the order their keys first appear. Items rejected by
        // the filter never reach the extractor.
        val result = LinkedHashMap<K, ArrayList<V>>()
        for (item in collection) {
            if (!filter.accept(item)) {
                continue
            }
            val key = extractor.extract(item)
            if (!result.containsKey(key)) {
                result[key] = ArrayList()
            }
            result[key]!!.add(item)
        }
        return result
    }

    interface KeyExtractor<K, V> {
        fun extract(value: V): K
    }

    interface Predicate<T> {
        fun accept(value: T): Boolean
    }
}
