/*
 * Reads and writes the stock-exception SMS settings held in the LQKConfiguration singleton,
 * serving as the settings repository behind a StockExceptionView screen. getSetting packs the
 * on/off flag and the receiving phone into one StockExceptionSms. saveSetting writes both values
 * back and confirms them by reading again.
 */
package com.ixsalia.product.editor

import android.content.Context
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.product.models.StockExceptionSms
import com.ixsalia.product.repository.contract.StockExceptionSmsRepository
import com.ixsalia.product.fragment2.StockExceptionView

open class StockExceptionSmsPresenter(
        protected var mContext: Context,
        protected val mView: StockExceptionView
) : StockExceptionSmsRepository {
    /**
     * Each call reads the configuration afresh, so it returns whatever was last stored, including
     * values written by saveSetting.
     */
    override fun getSetting(): StockExceptionSms {
            val posSettings = LQKConfiguration.getInstance()
            return StockExceptionSms(posSettings.isOpenStockExceptionSms(), LQKConfiguration.getInstance().getAcceptSmsPhone())
        }

    /**
     * Both setters always run; they report nothing, so the stored values are read back: true only
     * when both hold what was saved.
     */
    override fun saveSetting(setting: StockExceptionSms): Boolean {
        LQKConfiguration.getInstance().setOpenStockExceptionSms(setting.openSms)
        LQKConfiguration.getInstance().setAcceptSmsPhone(setting.acceptSmsPhone)
        val isOpenStockAlarm = LQKConfiguration.getInstance().isOpenStockExceptionSms() == setting.openSms
        val isAcceptPhone = LQKConfiguration.getInstance().getAcceptSmsPhone() == setting.acceptSmsPhone
        return isOpenStockAlarm && isAcceptPhone
    }

}
