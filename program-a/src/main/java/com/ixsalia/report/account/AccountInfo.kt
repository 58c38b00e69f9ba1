package com.ixsalia.report.account

import com.ixsalia.basic.RootApplication

interface AccountInfo {

    /**
     * Each getter has a default body that reads the current preference value on every call, so
     * implementers need not override it.
     */
    fun getShopId(): String = RootApplication.getIxsaliaPreferenceManager().shopId

    fun getUserPassword(): String = RootApplication.getIxsaliaPreferenceManager().userPassword

    fun getUserPhone(): String = RootApplication.getIxsaliaPreferenceManager().userPhone
}
