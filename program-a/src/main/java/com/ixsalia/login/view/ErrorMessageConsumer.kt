/*
 * Appends the server-error string to the throwable's message and passes it to setErrorLog; a null
 * message becomes the text null.
 */
package com.ixsalia.login.view

import com.ixsalia.db.R
import io.reactivex.functions.Consumer

/**
 * 描述：失败信息显示
 *
 */
internal class ErrorMessageConsumer<T> constructor(private val view: SmsTaskFailView) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        view.activity.setErrorLog(throwable.message + view.activity.getString(R.string.pos_query_server_is_error))
    }
}
