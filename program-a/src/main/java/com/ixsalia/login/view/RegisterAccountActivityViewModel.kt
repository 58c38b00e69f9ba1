package com.ixsalia.login.view

import androidx.lifecycle.ViewModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 注册流程 ViewModel
 *
 */
class RegisterAccountActivityViewModel : ViewModel() {
    /**
     * 校验手机号是否具有注册资格
     *
     * @param phone    手机号码
     * @return 允许注册时发出 true, 否则发出错误
     */
    private fun verifyPhone(phone: String): Observable<Boolean> = Maybe
        .create(PhoneCheckSubscriber(phone))
        .toObservable()

    /**
     * 获取注册账号链接
     *
     * @param userPhone 用户输入的手机号
     * @param pwd 用户输入的密码
     * @return 获取得到的链接
     */
    fun getRegisterUrl(userPhone: String, pwd: String): Observable<String> {
        // The phone check never emits false: a rejected number arrives as an error, and
        // RegisterUrlMapper ignores the Boolean it receives.
        return verifyPhone(userPhone)
                .flatMap(RegisterUrlMapper(userPhone, pwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
