/*
 * Builds a stock-check record detail spreadsheet from rows the caller has already prepared.
 * exportReport puts three header key-value pairs, six column labels and the given rows into one
 * ExportSheet and passes it to exportSheet. The filter, data and column-width overrides are empty
 * because all content arrives through exportReport's parameters.
 */
package com.ixsalia.product.datasource

import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.util.DateUtil
import com.ixsalia.report.models.BaseReportModel
import com.ixsalia.report.models.ExportSheet
import com.ixsalia.report.models.ReportFilter
import com.ixsalia.sapphire.R
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class ProductExportModel(context: Context) : BaseReportModel(context) {
    private var fileName = ""

    override fun getColumnWidths(): DoubleArray {
        return DoubleArray(0)
    }

    /**
     * Returns exportSheet's result. On any exception it prints the trace and returns the
     * exception's message, which may be null. The presenter sets the export file name before
     * calling this.
     */
    fun exportReport(data: java.util.ArrayList<java.util.HashMap<String, String>>, orderNo: String, userName: String, time: Long): String? {
        return try {
            ArrayList<ExportSheet.KeyValue>().apply {
                add(ExportSheet.KeyValue(mContext.getString(R.string.pos_text_product_check_record_orderno), orderNo))
                add(ExportSheet.KeyValue(mContext.getString(R.string.pos_product_check_record_datetime), DateUtil.formatMillis(time, DateUtil.DATE_TIME_FORMAT)))
                add(ExportSheet.KeyValue(mContext.getString(R.string.pos_product_check_record_user_name), userName))
            }.run keyValues@{
                // Column order here sets the sheet's column order. Each label is the same string
                // that OrderResponseConsumer uses as a row key.
                ArrayList<String>().apply {
                    add(productNameLabel)
                    add(barcodeLabel)
                    add(originalQtyLabel)
                    add(quantityLabel)
                    add(changeQuantityLabel)
                    add(reasonLabel)
                }.toTypedArray().run {
                    // The detail title is passed as both of the first two arguments. The key-value
                    // list comes from the outer run through the keyValues label.
                    ExportSheet(mContext.getString(R.string.pos_title_product_check_record_detail), mContext.getString(R.string.pos_title_product_check_record_detail), this@keyValues, null, data, null, this, arrayOf()).run {

                        exportSheet(this)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
        }
    }


    override fun setValueEntity(valueEntity: ReportFilter) {

    }



    override fun getData(): ArrayList<HashMap<String, String>> {
        return ArrayList()
    }

    /**
     * Labels are read from the application context once, when the companion is first initialized.
     * They keep the locale of that moment, so a later locale change does not reach keys or
     * headers.
     */
    companion object {
        private val productNameLabel = RootApplication.getApplication().getString(R.string.pos_report_check_productname)
        private val barcodeLabel = RootApplication.getApplication().getString(R.string.pos_report_check_productbarcode)
        private val originalQtyLabel = RootApplication.getApplication().getString(R.string.pos_create_stock_inventory_original_qty)
        private val quantityLabel = RootApplication.getApplication().getString(R.string.pos_create_stock_inventory_quantity)
        private val changeQuantityLabel = RootApplication.getApplication().getString(R.string.pos_create_stock_inventory_change_quantity)
        private val reasonLabel = RootApplication.getApplication().getString(R.string.pos_create_stock_inventory_reason)

        /**
         * The KEY_* getters return those same labels, so row keys and column headers always match.
         */
        val KEY_NAME: String
            get() = productNameLabel

        val KEY_BARCODE: String
            get() = barcodeLabel

        val KEY_ORIGINAL_QTY: String
            get() = originalQtyLabel

        val KEY_QUANTITY: String
            get() = quantityLabel

        val KEY_CHANGE_QUANTITY: String
            get() = changeQuantityLabel

        val KEY_REASON: String
            get() = reasonLabel
    }

}
