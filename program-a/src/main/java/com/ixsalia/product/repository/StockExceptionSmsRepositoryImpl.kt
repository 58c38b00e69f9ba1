/*
 * Reads and saves the StockExceptionSms setting by handing each call to a
 * StockExceptionSmsPresenter built from the given context and view.
 */
package com.ixsalia.product.repository

import android.content.Context
import com.ixsalia.db.PosSettings
import com.ixsalia.product.editor.StockExceptionSmsPresenter
import com.ixsalia.product.fragment2.StockExceptionView
import com.ixsalia.product.models.StockExceptionSms
import com.ixsalia.product.repository.contract.StockExceptionSmsRepository

class StockExceptionSmsRepositoryImpl(private val  mContext: Context,
                                      private val mView: StockExceptionView): StockExceptionSmsRepository {
    /**
     * Built on the first getSetting or saveSetting call, then reused for every later call.
     */
    private val dataSource: StockExceptionSmsPresenter by lazy {
        run {
            // The data source type is read once, at that first call, and either branch yields a
            // presenter bound to the same context and view.
            if (PosSettings.getInstance().getDataSourceType() == 0) {
                StockExceptionSmsPresenter(mContext, mView)
            } else {
                StockExceptionSmsPresenter(mContext, mView)
            }
        }
    }

    override fun getSetting(): StockExceptionSms {
        return dataSource.getSetting()
    }

    /**
     * Returns the presenter's Boolean result unchanged.
     */
    override fun saveSetting(stockExceptionSms: StockExceptionSms): Boolean {
        return dataSource.saveSetting(stockExceptionSms)
    }

}
