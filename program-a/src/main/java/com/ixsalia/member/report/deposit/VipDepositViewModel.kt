/*
 * Holds the state for a member's deposit screen: deposit records loaded page by page through
 * VipDepositRepository, locally kept custom products, and the result of submitting deposits. Each
 * loader and submitter checks connectivity first, then runs the repository call in viewModelScope
 * and publishes the outcome through LiveData that the UI observes. The paging fields (currentPage,
 * vipId, isLoadingInProgress) are shared by refresh, loadMore and loadPage, so refresh must run
 * before loadMore to set the member id. A successful submission parses print rows from the
 * response message, publishes them and sends a receipt to every printer.
 */
package com.ixsalia.member.report.deposit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.DbThreadPoolManager as ThreadDbPoolManager
import com.ixsalia.entity.VipDepositEntity
import com.ixsalia.entity.VipDepositPrintEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

class VipDepositViewModel(application: Application) :
    AndroidViewModel(application) {

    private val repository = VipDepositRepository(application)

    // 存款列表LiveData
    private val _depositList = MutableLiveData<List<VipDepositEntity>>()
    private val depositList: LiveData<List<VipDepositEntity>> = _depositList

    // 加载状态LiveData
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    // 加载更多状态LiveData
    private val _loadingMore = MutableLiveData<Boolean>()
    private val loadingMore: LiveData<Boolean> = _loadingMore

    // 是否还有更多数据LiveData
    private val _hasMore = MutableLiveData<Boolean>(true)
    val hasMore: LiveData<Boolean> = _hasMore

    // 错误信息LiveData
    private val _error = MutableLiveData<LqkResponse>()
    val error: LiveData<LqkResponse> = _error

    // 自定义商品列表LiveData
    private val _customProducts = MutableLiveData<List<VipDepositEntity>>()
    private val customProducts: LiveData<List<VipDepositEntity>> = _customProducts

    // 打印数据列表LiveData
    private val _printList = MutableLiveData<List<VipDepositPrintEntity>>()
    private val printList: LiveData<List<VipDepositPrintEntity>> = _printList

    // 提交成功状态
    private val _submitSuccess = MutableLiveData<Boolean>()

    // 内部状态管理
    private var currentPage = 1
    /**
     * A page with fewer rows than this is taken as the last one; for example, 13 rows on page 3
     * sets hasMore to false.
     */
    private val pageSize = 20
    /**
     * Set by refresh so that loadMore asks for later pages of the same member; it stays 0 until
     * refresh is called.
     */
    private var vipId = 0L
    /**
     * Prevents overlapping page loads: it is set before the coroutine launches and cleared in its
     * finally block, whether the load succeeds, fails or throws.
     */
    private var isLoadingInProgress = false

    // ========== 初始化 ==========
    init {
        // Starts custom products as an empty list, so getCombinedDeposits and observers see no
        // entries instead of null.
        _customProducts.value = mutableListOf<VipDepositEntity>()
        _hasMore.value = true
    }

    // ========== 业务方法 ==========

    /**
     * 刷新数据
     */
    fun refresh(vipId: Long) {
        this.vipId = vipId
        // Resetting to page 1 with isRefresh set makes loadPage discard the current list rather
        // than append to it.
        currentPage = 1
        loadPage(vipId, currentPage, isRefresh = true)
    }

    /**
     * Returns false and shows the no-network toast when offline; callers then stop before sending
     * any request.
     */
    fun checkNetWorkOk(): Boolean {
        val dbThreadPoolManager = ThreadDbPoolManager.newInstance()
        if (!dbThreadPoolManager.isInternetAvailable()) {
            ToastUtils.showStringRes(R.string.pos_report_export_mail_no_network)
            return false
        }
        return true
    }

    /**
     * 加载更多数据
     */
    fun loadMore() {
        // Skips while a load is running or after a short page has ended the list. A null hasMore
        // does not block, because only an explicit false stops it.
        if (isLoadingInProgress || _hasMore.value == false) {
            return
        }
        // The page is advanced before the request. loadPage steps it back when the request cannot
        // start, fails or throws, so a retry asks for the same page again.
        currentPage += 1
        loadPage(vipId, currentPage, isRefresh = false)
    }

    /**
     * Custom products come first, for example 2 custom plus 20 loaded gives 22 entries with the
     * custom ones at the front. A list that was never set counts as empty.
     */
    fun getCombinedDeposits(): List<VipDepositEntity> {
        val customProducts = _customProducts.value ?: mutableListOf()
        val depositList = _depositList.value ?: mutableListOf()
        return customProducts + depositList
    }

    fun getCustomProducts(): LiveData<List<VipDepositEntity>> {
        return customProducts
    }

    fun getDepositList(): LiveData<List<VipDepositEntity>> {
        return depositList
    }

    fun getPrintList(): LiveData<List<VipDepositPrintEntity>> {
        return printList
    }

    fun getSubmitSuccess(): LiveData<Boolean> {
        return _submitSuccess
    }

    /**
     * 加载数据页
     */
    private fun loadPage(vipId: Long, page: Int, isRefresh: Boolean) {
        if (!checkNetWorkOk()) {
            // Offline load-more rolls the page counter back because no request went out; a refresh
            // keeps page 1.
            if (!isRefresh) {
                currentPage -= 1 // 回退页码
            }
            return
        }
        // Second guard, needed for refresh, which does not check the flag itself. A refresh that
        // arrives during a running load is dropped.
        if (isLoadingInProgress) return
        isLoadingInProgress = true

        viewModelScope.launch {
            // 设置加载状态
            if (isRefresh) {
                _isLoading.value = true
            } else {
                _loadingMore.value = true
            }

            // 清除之前的错误
            _error.value = null

            try {
                // 调用仓库加载数据
                val response = repository.loadDepositPage(vipId, page)
                val lqkResponse = response.lqkResponse
                if (lqkResponse.isSuccess) {
                    // Refresh starts from an empty list. Load-more copies the current list, so the
                    // new LiveData value is a fresh list and the previous value is not changed.
                    val newData = if (isRefresh) {
                        mutableListOf()
                    } else {
                        _depositList.value?.toMutableList() ?: mutableListOf()
                    }

                    val data = response.data
                    newData.addAll(data)

                    _depositList.value = newData

                    // 判断是否还有更多数据
                    val hasMore = data.size >= pageSize
                    _hasMore.value = hasMore
                } else {
                    val rawError = response.lqkResponse
                    _error.value = rawError
                    if (!isRefresh) {
                        // A failed response on load-more rolls the page back, so the same page is
                        // requested again.
                        currentPage -= 1 // 回退页码
                    }
                }

            } catch (e: Exception) {
                // Any exception becomes an LqkResponse with success false and code 0, carrying the
                // exception message or a localized unknown-error text.
                TrackLogger.reportException(e)
                val errorMsg = e.message ?: RootApplication.getApplication()
                    .getString(R.string.pos_wallet_show_error_unknown)
                _error.value = LqkResponse(false, 0, errorMsg)
                if (!isRefresh) {
                    currentPage -= 1 // 回退页码
                }
            } finally {
                // Runs on every exit path, so the guard and both loading indicators are always
                // reset.
                isLoadingInProgress = false

                // 清除加载状态
                _isLoading.value = false
                _loadingMore.value = false
            }
        }
    }

    /**
     * 提交批量存款
     */
    fun submitUpdateDeposit(
        depositItems: List<VipDepositEntity>, vipId: Long, vipPhone: String
    ) {
        // Sends all items in one batch call for the member. On success it clears the error,
        // publishes the parsed print rows, flags submitSuccess and prints when rows exist. A
        // failed response is published as the error unchanged.
        if (!checkNetWorkOk()) {
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = repository.submitDepositBatch(depositItems, vipId)

                if (response.isSuccess) {
                    _error.value = null

                    // If the message is not JSON with a results array, parsing throws and the
                    // catch block reports an error, so submitSuccess is not set even though the
                    // server reported success.
                    val printData = parseDepositPrints(response)
                    _printList.value = printData
                    _submitSuccess.value = true

                    // 自动打印
                    if (printData.isNotEmpty()) {
                        printDeposits(printData, vipPhone)
                    }
                } else {
                    _error.value = response
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                val errorMsg = e.message ?: RootApplication.getApplication()
                    .getString(R.string.pos_wallet_show_error_unknown)
                _error.value = LqkResponse(false, 0, errorMsg)
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun submitCreateDeposit(
        productEntity: VipDepositEntity, vipId: Long, vipPhone: String
    ) {
        // Same flow as the batch submit, but sends one product through submitDeposit.
        if (!checkNetWorkOk()) {
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = repository.submitDeposit(productEntity, vipId)

                if (response.isSuccess) {
                    _error.value = null

                    val jsonResponse = JSONObject(response.message)
                    val printData = parseDepositPrints(response)
                    _printList.value = printData
                    _submitSuccess.value = true

                    // 自动打印
                    if (printData.isNotEmpty()) {
                        printDeposits(printData, vipPhone)
                    }
                } else {
                    _error.value = response
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                val errorMsg = e.message ?: RootApplication.getApplication()
                    .getString(R.string.pos_wallet_show_error_unknown)
                _error.value = LqkResponse(false, 0, errorMsg)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 打印存款记录
     */
    fun printDeposits(depositList: List<VipDepositPrintEntity>, vipPhone: String) {
        // Builds a deposit receipt stamped with the current time and the member phone, passing 1
        // as the final argument, then sends it to all printers.
        val receiptPrinter = ReceiptPrinter2.getInstance(RootApplication.getApplication())
        val templateItems = receiptPrinter.buildDepositReceipt(
            Date(System.currentTimeMillis()), vipPhone, depositList, 1
        )
        receiptPrinter.printToAllPrinters(templateItems)
    }

    /**
     * 解析打印数据
     */
    private fun parseDepositPrints(response: LqkResponse): ArrayList<VipDepositPrintEntity> {
        // Expects the message to be a JSON object with a results array whose entries have
        // productName, changeQuantity and newQuantity. A missing key or a non-numeric quantity
        // throws JSONException into the caller's catch. For example, one entry with name A, change
        // 2 and new 5 gives one row of A, 2.0, 5.0.
        val jsonResponse = JSONObject(response.message)
        val printList = ArrayList<VipDepositPrintEntity>()

        val resultsArray = jsonResponse.getJSONArray("results")
        for (i in 0 until resultsArray.length()) {
            val printObj = resultsArray.getJSONObject(i)
            val printItem = VipDepositPrintEntity(
                printObj.getString("productName"),
                printObj.getDouble("changeQuantity"),
                printObj.getDouble("newQuantity")
            )
            printList.add(printItem)
        }

        return printList
    }

}
