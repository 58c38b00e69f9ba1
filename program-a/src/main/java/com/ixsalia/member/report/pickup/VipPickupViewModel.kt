/*
 * Keeps one member's pickup list, fetched page by page from the repository, and exposes list,
 * loading, paging, error and success state as LiveData. loadPickups resets to page 1 and stores
 * the member id that loadMore reuses, so it must run first. Both go through loadPage, which checks
 * the network, allows one page request at a time and rolls back a failed load-more. submitPickup
 * posts a pickup, then prints a deposit receipt from entries parsed out of the response message.
 */
package com.ixsalia.member.report.pickup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.entity.VipDepositPrintEntity
import com.ixsalia.entity.VipPickupEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date

class VipPickupViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = VipPickupRepository(application)

    private val _pickups = MutableLiveData<List<VipPickupEntity>>()
    val pickups: LiveData<List<VipPickupEntity>> = _pickups

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isLoadingMore = MutableLiveData<Boolean>()
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    private val _hasMore = MutableLiveData<Boolean>(true)
    val hasMore: LiveData<Boolean> = _hasMore

    /**
     * Set to null at the start of each request to clear an earlier error; PickupMessageObserver
     * ignores null.
     */
    private val _error = MutableLiveData<LqkResponse?>()
    val error: LiveData<LqkResponse?> = _error

    private val _success = MutableLiveData<Boolean>()
    val success: LiveData<Boolean> = _success

    private val firstPage = 1
    /**
     * Page number last requested; it is advanced before a load-more and stepped back if that load
     * fails, so it ends on the last page that loaded.
     */
    private var currentPage = firstPage
    private var vipId: Long = 0L
    /**
     * Set only by loadPage, on the calling thread before the coroutine starts, and cleared in its
     * finally block; submitPickup does not check it.
     */
    private var isRequesting = false

    /**
     * Restarts from page 1 and replaces the list. If a page load is already running, the reload is
     * dropped and the paging state is left as it is.
     */
    fun loadPickups(vipId: Long) {
        if (isRequesting) return
        currentPage = 1
        this.vipId = vipId
        loadPage(vipId, currentPage, isRefresh = true)
    }

    /**
     * Gets a new DbThreadPoolManager on each call and, when no internet is reported, shows a toast
     * and returns false.
     */
    fun checkNetWorkOk():Boolean{
        val dbThreadPoolManager = DbThreadPoolManager.newInstance()
        return if (!dbThreadPoolManager.isInternetAvailable) {
            // 显示网络问题
            ToastUtils.showStringRes(R.string.pos_report_export_mail_no_network)
            false
        } else {
            true
        }
    }

    fun loadMore() {
        if (!isRequesting && _hasMore.value != false) {
            currentPage++
            loadPage(vipId, currentPage, isRefresh = false)
        }
    }

    private fun loadPage(vipId: Long, page: Int, isRefresh: Boolean) {
        // 检测网络是否正常连接
        if(!checkNetWorkOk()) {
            // Undo the increment loadMore made, e.g. page 3 back to 2; a refresh keeps page 1.
            if (!isRefresh) {
                currentPage--
            }
            return
        }

        if (isRequesting) return
        isRequesting = true
        viewModelScope.launch {
            try {
                if (isRefresh) {
                    _isLoading.value = true
                } else {
                    _isLoadingMore.value = true
                }
                _error.value = null
                val result = repository.fetchPickupPage(vipId, page)
                if (result.lqkResponse.isSuccess) {
                    // A refresh starts from an empty list; a load-more copies the shown list and
                    // appends to it, so observers get a new list.
                    val newList = if (isRefresh) {
                        mutableListOf()
                    } else {
                        _pickups.value?.toMutableList() ?: mutableListOf()
                    }
                    newList.addAll(result.data)
                    _pickups.value = newList
                    // Fewer than 20 items ends paging: 20 items keeps hasMore true, 19 sets it
                    // false.
                    _hasMore.value = result.data.size >= 20
                } else {
                    _error.value = result.lqkResponse
                    if (!isRefresh) {
                        currentPage--
                    }
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                _error.value = LqkResponse(
                    false, 0,
                    e.message ?: RootApplication.getApplication().getString(R.string.pos_wallet_show_error_unknown)
                )
                if (!isRefresh) {
                    currentPage--
                }
            } finally {
                // Runs after success, failure or exception, so both indicators clear and the next
                // request is allowed.
                isRequesting = false
                _isLoading.value = false
                _isLoadingMore.value = false
            }
        }
    }

    fun printDeposits(pickupEntities: MutableList<VipDepositPrintEntity>, vipPhone: String) {
        // 打印寄存
        val instance = ReceiptPrinter2.getInstance(RootApplication.getApplication())
        instance.printToAllPrinters(instance.buildDepositReceipt(Date(System.currentTimeMillis()), vipPhone, pickupEntities,2))
    }

    /**
     * Only the network check guards this call; it uses the same isLoading indicator as a refresh,
     * and vipPhone is used only for the receipt.
     */
    fun submitPickup(pickupItems: VipPickupEntity, vipId: Long, vipPhone: String, pickupQty: Double) {
        // 检测网络是否正常链接
        if(!checkNetWorkOk()) return

        viewModelScope.launch {
            try {
                _isLoading.value = true
                val result = repository.submitPickup(pickupItems, vipId, pickupQty)
                if (result.isSuccess) {
                    _error.value = null
                    // PickupSuccessObserver reacts to this by reloading the list from page 1.
                    _success.value = true
                    /** 获取寄存记录打印 */
                    val parseDeposits = parseDeposits(result)
                    if(parseDeposits.isNotEmpty()){
                        printDeposits(parseDeposits,vipPhone)
                    }
                } else {
                    _error.value = result
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                _error.value = LqkResponse(
                    false, 0,
                    e.message ?: RootApplication.getApplication().getString(R.string.pos_wallet_show_error_unknown)
                )
            } finally {
                _isLoading.value = false
            }
        }
    }

    private fun parseDeposits(result: LqkResponse): ArrayList<VipDepositPrintEntity>{
        // On success the response message holds a JSON object whose results array lists the
        // changed deposits; a missing key throws, which submitPickup's catch reports as an error.
        val jsonObject = JSONObject(result.message) /** 获取寄存记录打印 */
        val items = ArrayList<VipDepositPrintEntity>()
        val resultArray = jsonObject.getJSONArray("results")
        for (index in 0 until resultArray.length()) {
            val itemObject = resultArray.getJSONObject(index)
            val depositPrintEntity = VipDepositPrintEntity(
                itemObject.getString("productName"),
                itemObject.getDouble("changeQuantity"),
                itemObject.getDouble("newQuantity")
            )
            items.add(depositPrintEntity)
        }
        return items
    }

}
