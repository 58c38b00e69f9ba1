/*
 * Declares a marker annotation kept in source only, with an empty companion.
 */
package com.ixsalia.report.models.cashsummaryreport

@Retention(AnnotationRetention.SOURCE)
annotation class OrderTypeTag {
    companion object
}
