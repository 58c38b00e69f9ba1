/*
 * Reads the SMS account settings from member settings when called, and turns a null result into a
 * ResponseError with code -1, so subscribers receive an error.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.member.setting.sms.SmsAccount
import com.ixsalia.util.network.ResponseError
import java.util.concurrent.Callable

class SmsSettingQueryCall internal constructor() : Callable<SmsAccount> {

    override fun call(): SmsAccount {
        return MemberSettings.getInstance().querySmsSetting()
                ?: throw ResponseError(-1, "queryVipSmsSetting fail")
    }
}
