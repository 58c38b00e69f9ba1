/*
 * Handles the reply to a domain-setting request: a non-empty string is stored and applied through
 * DomainConfig, while an error only reports the throwable.
 */
package com.ixsalia.pos.domain

import com.ixsalia.log.TrackLogger
import com.ixsalia.util.network.util.StringCallBack
import com.ixsalia.util.toast.StringUtils

internal class DomainSettingCallback : StringCallBack {
    override fun onStart() {

    }

    override fun onSuccess(domainStr: String) {
     // A null or empty reply leaves DomainConfig untouched.
     if  (StringUtils.isNull(domainStr)) {
         return
     }
        DomainConfig.setInitialized(true)
        DomainConfig.saveJsonFor(domainStr)
        DomainConfig.runSetup()

    }

    override fun onError(errorCode: Int, errorMessage: String, throwable: Throwable) {
       TrackLogger.reportException(throwable)
    }
}
