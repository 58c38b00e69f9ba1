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
     * Read fresh from configuration on each access, so it reflects the latest saved values.
     */
    override val setting: StockExceptionSms
        get() {
            val posSettings = LQKConfiguration.getInstance()
            return StockExceptionSms(posSettings.isOpenStockExceptionSms(), LQKConfiguration.getInstance().getAcceptSmsPhone())
        }

    /**
     * Both setters always run, even if the first fails; true only when both writes succeed.
     */
    override fun saveSetting(setting: StockExceptionSms): Boolean {
        val isOpenStockAlarm = LQKConfiguration.getInstance()
                .setOpenStockExceptionSms(setting.openSms)
        val isAcceptPhone = LQKConfiguration.getInstance()
                .setAcceptSmsPhone(setting.acceptSmsPhone)
        return isOpenStockAlarm && isAcceptPhone
    }

}
