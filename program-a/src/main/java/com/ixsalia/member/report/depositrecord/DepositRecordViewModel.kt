/*
 * Pages one member's deposit records into LiveData for display and writes them to an .xls file.
 * reload resets to the first page and loadMore moves to the next one. Both go through loadPage,
 * which sends at most one repository request at a time in viewModelScope. A generation counter,
 * raised on each reload, lets late responses from an earlier query be thrown away, and only the
 * current request clears the loading flags. Export is separate: exportRecords fetches records
 * while blocking, turns each into a row keyed by localized column labels, builds a file path and
 * gives the sheet to ExcelExporter.
 */
package com.ixsalia.member.report.depositrecord

import android.app.Application
import android.os.Environment
import android.text.format.Time
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.LQKVersion
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.DbThreadPoolManager as ThreadDbPoolManager
import com.ixsalia.log.TrackLogger
import com.ixsalia.report.models.ExportSheet
import com.ixsalia.util.ExcelExporter
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DepositRecordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Column labels are read once per view model. The same strings are the row map keys in
     * exportRecords and the header names in writeExcelFile, so each row key matches its header
     * exactly.
     */
    private val operationTimeLabel =
        RootApplication.getApplication().getString(R.string.deposit_record_operation_time)
    private val productNameLabel =
        RootApplication.getApplication().getString(R.string.pickup_product_name)
    private val barcodeLabel =
        RootApplication.getApplication().getString(R.string.pickup_barcode)
    private val transactionQtyLabel =
        RootApplication.getApplication().getString(R.string.deposit_record_transaction_qty)
    private val balanceLabel =
        RootApplication.getApplication().getString(R.string.deposit_record_balance)
    private val operatorLabel =
        RootApplication.getApplication().getString(R.string.deposit_record_operator)

    private val repository = DepositRecordRepository(application)

    private val mutableRecords = MutableLiveData<List<VipDepositRecordEntity>>()
    val recordList: LiveData<List<VipDepositRecordEntity>> = mutableRecords

    private val mutableLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableLoading

    private val mutableLoadingMore = MutableLiveData<Boolean>()
    private val loadingMore: LiveData<Boolean> = mutableLoadingMore

    /**
     * Starts true so the first loadMore is allowed before any page has arrived. After that, each
     * successful page sets it from that page's size.
     */
    private val mutableHasMore = MutableLiveData(true)
    val hasMore: LiveData<Boolean> = mutableHasMore

    private val mutableError = MutableLiveData<LqkResponse?>()
    val error: LiveData<LqkResponse?> = mutableError

    /**
     * vipId and refId keep the values from the last reload, and loadMore reuses them for later
     * pages.
     */
    private var vipId: Long = 0
    private var refId: Long = 0
    private var currentPage: Int = pageStart
    private var loadInProgress = false
    /**
     * Each launched request captures this value and applies its result only while the value is
     * unchanged.
     */
    private var loadGeneration = 0
    private var sourceTag: String? = null
    private val initialSourceTag: String? = sourceTag
    private val title: String = RootApplication.getApplication().getString(R.string.deposit_record_title)

    /**
     * When there is no internet it shows a toast and returns false, and loadPage then sends no
     * request.
     */
    fun checkNetWorkOk(): Boolean {
        val util = ThreadDbPoolManager.newInstance()
        if (!util.isInternetAvailable) {
            ToastUtils.showStringRes(R.string.pos_report_export_mail_no_network)
            return false
        } else {
            return true
        }
    }

    fun reload(vipId: Long, refId: Long) {
        this.vipId = vipId
        this.refId = refId
        currentPage = pageStart
        // A reload supersedes any pending request; its result is ignored.
        loadGeneration += 1
        loadInProgress = false
        loadPage(vipId, refId, currentPage, isRefresh = true)
    }

    /**
     * currentPage is raised before the request, and loadPage lowers it again on failure. So after
     * a failed next page the following call asks for the same page again.
     */
    fun loadMore() {
        if (loadInProgress || mutableHasMore.value == false) {
            return
        }
        currentPage += 1
        loadPage(vipId, refId, currentPage, isRefresh = false)
    }

    private fun loadPage(vipId: Long, refId: Long, page: Int, isRefresh: Boolean) {
        // Offline, a next-page call undoes its increment. A refresh keeps pageStart, so nothing
        // needs undoing.
        if(!checkNetWorkOk()){
            if (!isRefresh) {
                currentPage -= 1
            }
            return
        }
        // A next page asked for while a request is pending is dropped, not queued. reload()
        // clears the flag first, so its request is sent.
        if (loadInProgress) {
            return
        }
        loadInProgress = true
        // The generation is captured before launching, so a reload made while this request waits
        // changes loadGeneration and marks the request as outdated.
        val generation = loadGeneration
        viewModelScope.launch {
            if (isRefresh) {
                mutableLoading.value = true
            } else {
                mutableLoadingMore.value = true
            }
            // A new attempt clears the previous error before its request runs.
            mutableError.value = null
            try {
                val response = repository.loadRecords(vipId, refId, page)
                // A reload happened during the request, so this result belongs to the earlier
                // query. It is dropped without touching the list, the error or the page counter.
                if (generation != loadGeneration) {
                    return@launch
                }
                if (response.lqkResponse.isSuccess) {
                    // A refresh replaces the list, while a next page is added to a copy and a new
                    // list is posted. For example, 20 shown plus 7 received gives 27 items, and
                    // because 7 < 20 hasMore becomes false.
                    val current = if (isRefresh) mutableListOf() else mutableRecords.value.orEmpty().toMutableList()
                    current.addAll(response.data)
                    mutableRecords.value = current
                    // A full page of 20 leaves hasMore true. When the total is an exact multiple
                    // of 20, one more request returning fewer items ends paging.
                    mutableHasMore.value = response.data.size >= pageSize
                } else {
                    mutableError.value = response.lqkResponse
                    if (!isRefresh) {
                        currentPage -= 1
                    }
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                if (generation != loadGeneration) {
                    return@launch
                }
                // The exception becomes a failed response with code 0, carrying the exception
                // message or the localized unknown-error text.
                mutableError.value =
                    LqkResponse(false, 0, e.message ?: RootApplication.getApplication().getString(R.string.pos_wallet_show_error_unknown))
                if (!isRefresh) {
                    currentPage -= 1
                }
            } finally {
                // Only the current generation clears the flags. An outdated request leaves them to
                // the newer one, whose own finally block clears them.
                if (generation == loadGeneration) {
                    loadInProgress = false
                    mutableLoading.value = false
                    mutableLoadingMore.value = false
                }
            }
        }
    }

    /**
     * 导出所有记录到 Excel 文件
     * @return Pair<是否成功, 文件路径>
     */
    fun exportRecords(vipId: Long, refId: Long, vipName: String, vipPhone: String): Pair<Boolean, String> {
        return try {
            // Blocks the calling thread until the repository returns. It asks for page 0, not
            // pageStart.
            val response = runBlocking {
                repository.loadRecords(vipId, refId, 0)
            }
            if (!response.lqkResponse.isSuccess) {
                return Pair(false, "")
            }

            val resultList = ArrayList<HashMap<String, String>>()
            response.data.forEach { record ->
                val map = HashMap<String, String>()
                map[operationTimeLabel] = record.timeFormat
                map[productNameLabel] = record.productName
                map[barcodeLabel] = record.barcode
                map[transactionQtyLabel] = record.formatChangeQuantity
                map[balanceLabel] = record.formatNewQuantity
                map[operatorLabel] = record.userName
                resultList.add(map)
            }

            val currentTime = System.currentTimeMillis()
            // The path combines the title, phone number, channel and a minute timestamp.
            val fileName = buildExportFilePath(currentTime,vipPhone,RootApplication.getApplication().getString(R.string.deposit_record_title)).toString();
            val result = writeExcelFile(resultList, fileName,vipName,vipPhone)
            //如果错误信息为空，说明正常
            //如果错误信息不为空，说明失败
            Pair(result.isNullOrEmpty(), fileName)
        } catch (e: Exception) {
            // Any exception during loading, mapping or writing gives the same (false, "") result
            // as a failed response.
            TrackLogger.reportException(e)
            Pair(false, "")
        }
    }

    private fun buildExportFilePath(time: Long, vipPhone: String, name:String): java.lang.StringBuilder {
        // Uses the external cache directory. It falls back to the external storage root when that
        // directory is null or cannot be created.
        var appLink = RootApplication.getApplication()
                .externalCacheDir
        if(appLink==null){
            appLink = Environment.getExternalStorageDirectory()
        }else{
            if(!appLink.exists()){
               if(!appLink.mkdirs()){
                   appLink = Environment.getExternalStorageDirectory()
               }
            }
        }
        val excelCurrentDir = StringBuilder(appLink!!.path)
                .append("/")
                .append(name)
                .append("_")
                .append(vipPhone)
                .append("_")
                .append(LQKVersion.getChannel())
        // The "%Y%m%d%H%M" pattern gives a twelve-digit stamp to the minute, so two exports for
        // the same phone in the same minute get the same path.
        val strCurrentTimeTitle = Time()
        strCurrentTimeTitle.set(time)
        excelCurrentDir.append("_").append(
                strCurrentTimeTitle.format("%Y%m%d%H%M"))
        excelCurrentDir.append(".xls")
        return excelCurrentDir
    }

    /**
     * Returns what ExcelExporter returns, which exportRecords reads as an error text. It returns
     * the exception message if building or writing the sheet throws.
     */
    fun writeExcelFile(data: ArrayList<HashMap<String,String>>,fileName:String,vipName:String,vipPhone:String) : String?{
        val application = RootApplication.getApplication()
        try {
            // The sheet name and title are both title_phone. The key-value rows hold the member
            // name and phone. Column order follows the first label array, and quantity and balance
            // are also passed in a second array.
            val exportSheet = ExportSheet(
                    application.getString(R.string.deposit_record_title) + "_" + vipPhone,
                    application.getString(R.string.deposit_record_title) + "_" + vipPhone,
                    ArrayList<ExportSheet.KeyValue>().apply {
                        this.add(ExportSheet.KeyValue(RootApplication.getApplication().getString(R.string.member_text),vipName))
                        this.add(ExportSheet.KeyValue(application.getString(R.string.pos_report_phone_number),vipPhone))
                    },
                    null,
                    data,
                    null,
                    ArrayList<String>().apply {
                        this.add(operationTimeLabel)
                        this.add(productNameLabel)
                        this.add(barcodeLabel)
                        this.add(transactionQtyLabel)
                        this.add(balanceLabel)
                        this.add(operatorLabel)}.toTypedArray(),
                    ArrayList<String>().apply {
                        this.add(transactionQtyLabel)
                        this.add(balanceLabel)}.toTypedArray()
            )

            return ExcelExporter.exportSheet(exportSheet, fileName)
        }catch (e : Exception){
            e.printStackTrace()
            return e.message;
        }
    }

    companion object {
        /**
         * A page whose size is below pageSize ends paging, and pageStart is the page that reload
         * requests.
         */
        private const val pageSize = 20
        private const val pageStart = 1
    }
}
