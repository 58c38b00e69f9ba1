/*
 * Holds the unit dialog's state as LiveData: the loaded list, the stored selected unit, the unit
 * type (default 255) and a loading flag. loadProductUnits checks the network first. It then raises
 * the flag and fetches units through the presenter in viewModelScope. When the fetch returns, it
 * clears the flag and either publishes the list or shows a toast. The dialog's observers react to
 * changes in the list and loading values.
 */
package com.ixsalia.product.unit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.PosSettings
import com.ixsalia.db.R
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import kotlinx.coroutines.launch

class ProductUnitSelectViewModel(private val mPresenter: ProductUnitPresenter) : ViewModel(),
    ProductUnitSelectContract {

    /**
     * This is read once, when the view model is built. Only network mode 1 makes checkNetwork
     * require a connection.
     */
    private val checkNetworkEnabled = PosSettings.getInstance().getNetworkMode() == 1
    internal val loading = MutableLiveData(false)
    fun getLoading(): LiveData<Boolean> {
        return loading
    }
    /**
     * 商品单位选择列表
     */
    val productUnitList = MutableLiveData<ArrayList<ProductUnitEntity>>()
    /**
     * 选中的商品单位
     */
    val productUnitEntity = MutableLiveData<ProductUnitEntity>()
    /**
     * 商品单位类型
     */
    val productUnitTypeId = MutableLiveData(255)

    fun loadProductUnits() {
        if (!checkNetwork()) {
            return
        }
        loading.value = true
        viewModelScope.launch {
            // The type defaults to 255, so the !! fails only if a caller has set it to null.
            val data = mPresenter.fetchProductUnits(productUnitTypeId.value!!)
            // The flag is cleared before the result is checked, so the waiting popup closes on
            // both success and failure.
            loading.value = false
            if (data.lqkResponse.isSuccess) {
                productUnitList.value = data.data
            } else {
                val msg = data.lqkResponse.message
                // Falls back to the generic string resource when StringUtils.isNull reports the
                // response message as empty.
                ToastUtils.showMessage(
                    if (StringUtils.isNull(msg)) RootApplication.getApplication()!!.getString(com.ixsalia.sapphire.R.string.failed_to_get_item_units) else msg
                )
            }
        }
    }

    /**
     * Returns true when the check is disabled or a network is available. Otherwise it shows a
     * toast and returns false, and loadProductUnits then leaves the loading flag untouched.
     */
    fun checkNetwork(): Boolean {
        if (!checkNetworkEnabled || NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            return true
        }
        ToastUtils.showStringRes(R.string.pos_report_export_mail_no_network)
        return false
    }

    override fun onCleared() {
        super.onCleared()
    }
}
