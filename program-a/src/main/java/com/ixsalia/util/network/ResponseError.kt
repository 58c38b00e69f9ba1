/*
 * A Throwable that carries a numeric code alongside its message and cause. The message-and-cause
 * constructor always assigns -10000, while the other constructors take any code.
 */
package com.ixsalia.util.network

class ResponseError(
    val code: Int,
    msg: String?,
    throwable: Throwable?,
) : Throwable(msg, throwable) {

    constructor(code: Int, msg: String?) : this(code, msg, null)

    constructor(msg: String?, throwable: Throwable) : this(-10000, msg, throwable)

    /**
     * @return true：本地构建的 ResponseError 对象（code 为 -10000）
     *          false：其他错误码
     */
    fun isLocalError(): Boolean {
        return code == -10000
    }
}
