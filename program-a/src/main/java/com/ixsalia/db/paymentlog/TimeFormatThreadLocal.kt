/*
 * Gives each thread its own SimpleDateFormat for HH:mm:ss.SSS, since one instance is not safe to
 * share across threads.
 */
package com.ixsalia.db.paymentlog

import java.text.SimpleDateFormat
import java.util.Locale

class TimeFormatThreadLocal internal constructor() : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
    }
}
