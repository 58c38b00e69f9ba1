/*
 * Throwable carrying a numeric code; the message-and-cause constructor assigns -10000, which
 * isLocalError recognises as a local failure.
 */
package com.ixsalia.dualscreenadvert.network

class ResponseError : Throwable {
  val code: Int

  @JvmOverloads
  constructor(code: Int, msg: String?, throwable: Throwable? = null) : super(msg, throwable) {
    this.code = code
  }

  constructor(msg: String?, throwable: Throwable) : this(ERROR_CODE_LOCAL, msg, throwable)

  val isLocalError: Boolean
    get() = code == ERROR_CODE_LOCAL

  companion object {
    private const val ERROR_CODE_LOCAL = -10000
  }
}
