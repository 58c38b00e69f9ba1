/*
 * Contract for loading the StockExceptionSms setting and saving one, with saving returning a
 * Boolean.
 */
package com.ixsalia.product.repository.contract

import com.ixsalia.product.models.StockExceptionSms

interface StockExceptionSmsRepository {
    fun getSetting(): StockExceptionSms
    fun saveSetting(stockExceptionSms: StockExceptionSms): Boolean
}
