/*
 * Loads a paged, searchable list of deposited stock items plus two formatted totals, and exposes
 * them to the UI as LiveData. search resets to the first page, fetches the totals and starts a
 * refreshing page load; loadMore advances currentPage and appends the next page. loadPage uses the
 * shared loading flag and pageJob so that a load-more is dropped while another load is pending,
 * and a refresh cancels the pending one. Failures are published through error, and a failed
 * load-more moves currentPage back so the same page is requested again.
 */
package com.ixsalia.member.report.depositstock

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.DbThreadPoolManager as ThreadDbPoolManager
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.ToastUtil as AmountFormatUtil
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DepositStockViewModel(application: Application) : AndroidViewModel(application) {

    private var loading = false
    private var pageJob: Job? = null
    private val repository = DepositStockRepository(application)

    private val itemsData = MutableLiveData<List<VipDepositStockEntity>>()
    val items: LiveData<List<VipDepositStockEntity>> = itemsData

    private val refreshingData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = refreshingData

    private val loadingMoreData = MutableLiveData<Boolean>()
    private val loadingMore: LiveData<Boolean> = loadingMoreData

    /**
     * Starts true so that the first loadMore is not blocked before any page has arrived.
     */
    private val hasMoreData = MutableLiveData(true)
    val hasMore: LiveData<Boolean> = hasMoreData

    private val errorData = MutableLiveData<LqkResponse?>()
    val error: LiveData<LqkResponse?> = errorData

    private val firstTotalData = MutableLiveData<String>()
    val firstTotal: LiveData<String> = firstTotalData

    private val secondTotalData = MutableLiveData<String>()
    val secondTotal: LiveData<String> = secondTotalData
    private val firstPage = 1

    private var currentPage = firstPage
    private var searchText: String = ""

    private fun loadPage(page: Int, isRefresh: Boolean) {
        if (!checkNetWorkOk()) {
            // loadMore has already incremented currentPage, so a load-more with no network steps
            // it back, for example from 2 to 1.
            if (!isRefresh) currentPage--
            return
        }
        // Set before launch, so a second load-more made before the coroutine starts is dropped;
        // a refresh cancels the earlier load instead.
        if (loading) {
            if (!isRefresh) return
            pageJob?.cancel()
        }
        loading = true
        pageJob = viewModelScope.launch {

            if (isRefresh) {
                refreshingData.value = true
            } else {
                loadingMoreData.value = true
            }
            errorData.value = null
            try {
                val response = repository.fetchDepositList(searchText, page)
                if (response.lqkResponse.isSuccess) {
                    val list =
                        if (isRefresh) mutableListOf() else itemsData.value?.toMutableList()
                            ?: mutableListOf()
                    list.addAll(response.data)
                    itemsData.value = list
                    // A page of fewer than 20 items is taken as the last one. For example, 20
                    // items gives true and 13 gives false, which then stops loadMore.
                    hasMoreData.value = response.data.size >= 20
                } else {
                    errorData.value = response.lqkResponse
                    if (!isRefresh) currentPage--
                }
            } catch (e: Exception) {
                // Rethrowing keeps the coroutine cancelled, so the isActive check in finally
                // leaves the flags for the refresh that cancelled it.
                if (e is CancellationException) throw e
                TrackLogger.reportException(e)
                // Builds a failed response with code 0, using the exception message or, if that is
                // null, the localized unknown-error string.
                errorData.value = LqkResponse(
                    false,
                    0,
                    e.message
                        ?: RootApplication.getApplication().getString(com.ixsalia.vip.R.string.pos_wallet_show_error_unknown)
                )
                if (!isRefresh) currentPage--
            } finally {
                // Runs on success, failure and exception alike, so both spinners stop and new
                // loads are allowed; a load cancelled by a refresh leaves them to that refresh.
                if (isActive) {
                    loading = false
                    refreshingData.value = false
                    loadingMoreData.value = false
                }
            }
        }
    }


    /**
     * 查询寄存商品总动
     */
    private fun loadDepositRecordTotal(searchText: String) {
        if (!checkNetWorkOk()) return
        // This coroutine is not stored in pageJob, so a later refresh does not cancel it. Its
        // failures share errorData with the list loads.
        viewModelScope.launch {
            repository.fetchDepositSummary(searchText).let { result ->
                if (result.lqkResponse.isSuccess) {
                    firstTotalData.value = AmountFormatUtil.formatAmount(result.data.first.toDouble())
                    secondTotalData.value = AmountFormatUtil.formatAmount(result.data.second.toDouble())
                } else {
                    errorData.value = result.lqkResponse
                }
            }
        }
    }

    /**
     * 查看网络，如果查交易流水、查寄存库存等需要联网的操作，联网失败给出提示
     */
    fun checkNetWorkOk(): Boolean {
        // Shows a no-network toast and returns false when the connectivity check fails. Both
        // loaders return early in that case.
        if (!ThreadDbPoolManager.newInstance().isInternetAvailable) {
            ToastUtils.showStringRes(R.string.pos_report_export_mail_no_network)
            return false
        }
        return true
    }

    fun loadMore() {
        // Only an explicit false blocks the load, so a null hasMore value still lets the next page
        // load.
        if (loading || hasMoreData.value == false) return
        currentPage++
        loadPage(currentPage, false)
    }

    fun search(searchText: String = "") {
        this.searchText = searchText
        // Resetting the page here makes the refresh load the first page, while the totals load
        // runs in parallel with it.
        currentPage = firstPage
        loadDepositRecordTotal(searchText)
        loadPage(currentPage, true)
    }
}
