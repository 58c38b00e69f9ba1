/*
 * Serializable value pairing the openSms flag with the acceptSmsPhone string.
 */
package com.ixsalia.product.models

import java.io.Serializable

data class StockExceptionSms(val openSms: Boolean, val acceptSmsPhone: String) : Serializable {

}
