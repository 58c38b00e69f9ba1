/*
 * Null-aware equality, hashing and non-null checks are exposed to Java as static methods; both
 * requireNonNull overloads return the argument unchanged or throw NullPointerException, the second
 * carrying the given message.
 */
package com.ixsalia.util.objects

object ObjectUtils {
    @JvmStatic
    fun equals(a: Any?, b: Any?): Boolean = if (a == null) b == null else a == b

    /** The hash of the values together, as java.util.Objects.hash gives it. */
    @JvmStatic
    fun hash(vararg values: Any?): Int = values.contentHashCode()

    @JvmStatic
    fun <T : Any> requireNonNull(obj: T?): T {
        if (obj == null) {
            throw NullPointerException()
        } else {
            return obj
        }
    }

    @JvmStatic
    fun <T : Any> requireNonNull(obj: T?, message: String?): T {
        return obj ?: throw NullPointerException(message)
    }
}
