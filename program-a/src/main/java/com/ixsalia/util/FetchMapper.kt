/*
 * Turns each interval tick into the value from fetchCallback.fetchValue(). The tick index is
 * ignored and the result is cast to R.
 */
package com.ixsalia.util

import io.reactivex.functions.Function
import org.json.JSONException

internal class FetchMapper<T, R>(private val fetchCallback: RequestTimer.FetchCallback<T>) : Function<Long, R> {

    @Throws(JSONException::class)
    override fun apply(index: Long) = fetchCallback.fetchValue() as R

}
