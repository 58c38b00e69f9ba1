/*
 * Error handler for the city-list query; it writes the throwable's stack trace to standard error
 * and leaves the screen as it is.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Consumer

/**
 * 查询城市列表出错的时候进行的处理。
 *
 *
 * 查询城市信息失败以后打印错误信息即可，
 */
internal object CityErrorConsumer2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

        throwable.printStackTrace()

    }
}
