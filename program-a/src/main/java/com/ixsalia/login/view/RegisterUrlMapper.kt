/*
 * Ignores the phone-check boolean and maps it to a RegisterUrlEmitter stream built from the stored
 * phone and password.
 */
package com.ixsalia.login.view

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取注册链接的 Mapper 实现
 */
internal class RegisterUrlMapper(val phone: String, val password: String) : Function<Boolean, Observable<String>> {
    override fun apply(t: Boolean): Observable<String> = Observable.create(RegisterUrlEmitter(this))
}
