package com.ixsalia.main

import com.ixsalia.log.TrackLogger

import io.reactivex.functions.Consumer

/**
 * RxJava错误处理操作符，用于处理数据流中的错误信息。
 * 该对象实现了Consumer<Throwable>接口，当数据流中出现错误时，accept方法会被调用。
 * 它将错误信息传递给TrackLogger.reportException方法，用于记录和报告异常信息。
 *
 * RxJava error handling operator for processing error information in the data stream.
 * This object implements the Consumer<Throwable> interface. When an error occurs in the data stream, the accept method is called.
 * It passes the error information to the TrackLogger.reportException method, which is used to record and report exception information.
 */
object ErrorLogConsumer : Consumer<Throwable> {

    /**
     * Errors are only reported, never rethrown. Passing this as an onError handler keeps errors
     * from reaching RxJava's global error handler.
     */
    override fun accept(throwable: Throwable) {
        TrackLogger.reportException(throwable)
    }
}
