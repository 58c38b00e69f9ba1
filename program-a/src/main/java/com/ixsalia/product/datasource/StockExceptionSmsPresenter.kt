/*
 * Edits the stock warning SMS setting. loadSetting fetches the saved copy as both baseline and
 * working copy, the setters replace the working copy through copy, and saveSetting stores it
 * through the repository. loadSetting must run first, since the setters do nothing while the
 * working copy is null.
 */
package com.ixsalia.product.datasource

import android.content.Context
import android.text.TextUtils
import com.ixsalia.product.fragment2.StockExceptionView
import com.ixsalia.product.models.StockExceptionSms
import com.ixsalia.product.repository.StockExceptionSmsRepositoryImpl
import com.ixsalia.product.repository.contract.StockExceptionSmsRepository
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils

/**
 * 库存预警短信提醒设置presenter
 */
class StockExceptionSmsPresenter(private val mContext: Context, private val mView: StockExceptionView) {
    private val repository: StockExceptionSmsRepository = StockExceptionSmsRepositoryImpl(mContext, mView)
    private var setting: StockExceptionSms? = null
    /** 已保存的设定*/
    private var savedSetting: StockExceptionSms? = null

    /**
     * 保存
     */
    fun saveSetting() {
        setting?.let {
            // An empty phone blocks saving with a toast; a false repository result shows nothing
            // here.
            if (TextUtils.isEmpty(it.acceptSmsPhone)) {
                ToastUtils.showStringRes(R.string.pos_stock_exception_sms_not_empty)
            } else if (repository.saveSetting(it)) {
                mView.saveSuccess()
            }
        }
    }

    /**
     * 设置短信接收手机等
     */
    fun setPhone(phone: String) {
        setting = setting?.copy(acceptSmsPhone = phone)
    }

    /**
     * 设置是否开启短信提醒
     */
    fun setOpenSms(openSms: Boolean) {
        setting = setting?.copy(openSms = openSms)
        // The hint appears each time SMS is switched on while the saved setting is not on,
        // including when no setting was loaded.
        if (savedSetting?.openSms != true && openSms) {
            // 第一次打开提示开启短信选项
            mView.showOpenSmsHintDialog()
        }
    }

    /**
     * 加载设置
     */
    fun loadSetting() {
        savedSetting = repository.getSetting()
        setting = savedSetting
        // Throws if the repository returned null.
        mView.setData(setting!!)
    }

    /**
     * 判断是不是改变之前设定
     */
    val isChange: Boolean
        get() = savedSetting != null && setting != null && savedSetting != setting
}
