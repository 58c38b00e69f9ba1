/*
 * Drives the product unit screen by loading unit types and the units of the selected type from the
 * repository inside viewModelScope. It publishes them through LiveData for the UI to observe,
 * along with a loading flag and the outcomes of create, update or delete. Each public action first
 * passes checkNetwork, raises loading, awaits the repository, then clears loading. In the usual
 * flow loadUnitTypes comes first, since it picks the first type into selectedUnitType, which
 * loadProductUnits needs unless the UI sets it.
 */
package com.ixsalia.unit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import kotlinx.coroutines.launch

/**
 * Sapphire商品单位模块
 */
class ProductUnitViewModel constructor(
    private val presenter: ProductUnitRepository
) : ViewModel(), ProductUnitMarker {
    //是否必须有网络才能提交
    private val networkCheckEnabled = LQKConfiguration.getInstance().getNetworkCheckMode() == 1

    /**
     * The mutable flag stays private; observers get loading_, the same object exposed as read-only
     * LiveData.
     */
    private
    val loading = MutableLiveData<Boolean>(false)
    val loading_ get() = loading as LiveData<Boolean>

    /**
     * 商品单位类型
     * */
    val unitTypes = MutableLiveData<ArrayList<ProductUnitTypeEntity>>()

    /**
     * Written by loadUnitTypes and also writable from outside; loadProductUnits reads it and
     * refuses to run while it is null.
     */
    val selectedUnitType = MutableLiveData<ProductUnitTypeEntity>()

    /**
     * 商品单位列表
     * */
    val units = MutableLiveData<ArrayList<ProductUnitEntity>>()

    /**
     * 商品单位操作结果
     * */
    val operationResult = MutableLiveData<ProductUnitOperationEntity>()

    override fun loadProductUnits() {
        if (!checkNetwork()) return

        // Without a type there is no id to query, so a toast is shown and nothing loads, before
        // loading is raised.
        if (selectedUnitType.value == null) {
            ToastUtils.showStringRes(R.string.please_select_a_commodity_unit_type)
            return
        }
        loading.value = true
        viewModelScope.launch {
            val response = presenter.getUnitsByTypeId(selectedUnitType.value!!.id)
            // Loading is cleared before the response is inspected, so it goes false on both
            // success and failure.
            loading.value = false
            if (response.lqkResponse.isSuccess) {
                units.value = response.data
            } else {
                //显示错误信息
                val msg = if (StringUtils.isNull(response.lqkResponse.message))
                    // Falls back to a local message when StringUtils.isNull flags the server
                    // message.
                    RootApplication.getApplication()!!.getString(R.string.failed_to_get_item_units)
                else
                    response.lqkResponse.message
                ToastUtils.showMessage(msg)
            }
        }
    }

    override fun loadUnitTypes() {
        if (!checkNetwork()) return

        loading.value = true
        viewModelScope.launch {
            val response = presenter.getUnitTypes()
            loading.value = false
            if (response.lqkResponse.isSuccess) {
                unitTypes.value = response.data
                // Only a non-empty list changes the selection: the first type is chosen and its
                // units are loaded at once, which runs the network check and toggles loading
                // again. An empty list leaves the previous selection and units as they were.
                if (unitTypes.value?.isNotEmpty() == true) {
                    selectedUnitType.value = response.data[0]
                    loadProductUnits()
                }
            } else {
                //显示错误信息
                val msg = if (StringUtils.isNull(response.lqkResponse.message))
                    RootApplication.getApplication()!!.getString(R.string.failed_to_get_product_unit_type)
                else
                    response.lqkResponse.message
                ToastUtils.showMessage(msg)
            }
        }
    }

    override fun createUnit(productUnitEntity: ProductUnitEntity){
        if (!checkNetwork()) return

        loading.value = true
        viewModelScope.launch {
            val response = presenter.createUnit(productUnitEntity)
            loading.value = false
            // Code 1 marks a create, and updateUnit and deleteUnit pass 2 and 3, so observers can
            // tell which action a result belongs to.
            publishResult(
                    response,
                    productUnitEntity,
                    1,
                    RootApplication.getAppResources().getString(R.string.product_unit_created_successfully),
                    RootApplication.getAppResources().getString(R.string.product_unit_created_failed))
        }
    }

    override fun updateUnit(productUnitEntity: ProductUnitEntity){
        if (!checkNetwork()) return

        loading.value = true
        viewModelScope.launch {
            val response = presenter.updateUnit(productUnitEntity)
            loading.value = false
            publishResult(
                    response,
                    productUnitEntity,
                    2,
                    RootApplication.getAppResources().getString(R.string.product_unit_updated_successfully),
                    RootApplication.getAppResources().getString(R.string.product_unit_updated_failed)
            )
        }
    }

    override fun deleteUnit(productUnitEntity: ProductUnitEntity){
        if (!checkNetwork()) return

        loading.value = true
        viewModelScope.launch {
            val response = presenter.deleteUnit(productUnitEntity)
            loading.value = false
            publishResult(
                    response,
                    productUnitEntity,
                    3,
                    RootApplication.getAppResources().getString(R.string.product_unit_deleted_successfully),
                    RootApplication.getAppResources().getString(R.string.product_unit_deleted_failed)
            )
        }
    }

    /**
     * @param operationType 操作类型，1 新增， 2 修改， 3 删除
     * */
    private fun publishResult(
            response: LqkResponse,
            productUnitEntity: ProductUnitEntity,
            operationType: Int,
            successMsg: String,
            failMsg: String
    ){
        // Success always reports the local successMsg and ignores any server text, while failure
        // prefers the server message and falls back to failMsg. Either way the submitted entity
        // travels with the result.
        if (response.isSuccess) {
            operationResult.value = ProductUnitOperationEntity(
                    operationType,
                    true,
                    successMsg,
                    productUnitEntity
            )
        } else {
            val msg = if (StringUtils.isNull(response.message))
                failMsg
            else
                response.message
            operationResult.value = ProductUnitOperationEntity(
                    operationType,
                    false,
                    msg,
                    productUnitEntity
            )
        }
    }

    override fun checkNetwork(): Boolean {
        // networkCheckEnabled is read once when the view model is built, so with the mode off
        // every action proceeds without probing connectivity.
        if (!networkCheckEnabled) return true;

        // When the check fails, the caller returns before setting loading or launching anything.
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            ToastUtils.showStringRes(com.ixsalia.db.R.string.pos_report_export_mail_no_network)
            return false
        }
        return true
    }

    /**
     * Only the base call runs; coroutines started in viewModelScope are cancelled by the lifecycle
     * library when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
