/*
 * Error handler for the province-list query; it only writes the stack trace and changes nothing on
 * screen.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Consumer

/**
 * 查询省份列表出错的时候进行的处理。
 *
 *
 * 查询省份信息失败以后打印错误信息即可，
 */
internal object ProvinceErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

        throwable.printStackTrace()

    }
}
