/*
 * Gives each thread its own millisecond time formatter, because SimpleDateFormat is not
 * thread-safe.
 */
package com.ixsalia.log

import java.text.SimpleDateFormat
import java.util.Locale

internal class ThreadLocalTimeFormat : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
    }
}
