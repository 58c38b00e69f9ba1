/*
 * Exposes shop id, password and phone as interface properties, each read from the application's
 * preference manager on every access.
 */
package com.ixsalia.report.account

import com.ixsalia.basic.RootApplication

interface AccountInfo {

    val shopId: String get() = RootApplication.getIxsaliaPreferenceManager().shopId

    val userPassword: String get() = RootApplication.getIxsaliaPreferenceManager().userPassword

    val userPhone: String get() = RootApplication.getIxsaliaPreferenceManager().userPhone
}
