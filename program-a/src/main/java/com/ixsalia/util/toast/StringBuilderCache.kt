/*
 * Gives each thread its own StringBuilder, created on the first get, so callers can reuse it
 * without locking.
 */
package com.ixsalia.util.toast

class StringBuilderCache : ThreadLocal<StringBuilder>() {
    override fun initialValue() = StringBuilder()
}
