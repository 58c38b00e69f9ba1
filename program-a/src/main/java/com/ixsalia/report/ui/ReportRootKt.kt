/*
 * Base screen for the legacy report pages. It builds the layout, list and title buttons, and shows
 * export or print buttons depending on which interfaces the report model implements. Paged data
 * moves from getData to asyncReportData, which filters and queries on the IO dispatcher, then to
 * afterGetData on the main thread, which fills ReportListAdapter and toggles the loading footer.
 * Top totals go through a random tag checked in queryTopSum before loadSumValue sends a
 * GETSUMVALUE message to setHanderOther. A separate loop polls for order messages that have not
 * been uploaded and shows a HintPopup with the count. All coroutines run in one MainScope that
 * onDestroy cancels.
 */
package com.ixsalia.report.ui

import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.format.Time
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.config.AppConfig
import com.ixsalia.db.PosSettings
import com.ixsalia.db.entity.DbMessageEntity
import com.ixsalia.entity.PayTypeEntity
import com.ixsalia.db.tablemodel.OrderMessageModel
import com.ixsalia.db.util.DbOrderUtil
import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter
import com.ixsalia.report.export.ExportActivity
import com.ixsalia.report.models.BaseReportModel
import com.ixsalia.report.models.PrintContentBuilder
import com.ixsalia.report.models.ReportExporter
import com.ixsalia.report.models.ReportFilter
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.HintPopup
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.ToastUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 传统报表页面根基类。
 */
abstract class ReportRootKt : ExportActivity(), CoroutineScope {
    /**
     * MainScope runs on Dispatchers.Main, so each bare launch below starts on the main thread, and
     * cancel() in onDestroy stops all of them together.
     */
    private val mainScope = MainScope()
    @JvmField
    var listView: ListView? = null

    override val coroutineContext: CoroutineContext = mainScope.coroutineContext

    /**
     * Message.what that loadSumValue sets when it passes the sum array to setHanderOther, so
     * subclasses can recognise it.
     */
    @JvmField
    protected val GETSUMVALUE = 30// Handler-顶部数据;

    /**
     * The filter fields from here to productFilter are read only when asyncReportData runs with
     * isRe true. Changes to them take effect at the next refresh, not on the next page.
     */
    @JvmField
    protected var paySalesID: String? = null// 销售单号;
    @JvmField
    protected var payTypeEntity: PayTypeEntity? = null// 支付方式;
    /**
     * Index 0 is the start and index 1 the end; both also go to buildPrintContent in
     * getPrintBuilder.
     */
    @JvmField
    protected var dates = longArrayOf(0L, 0L)// 起始时间;
    @JvmField
    protected var nGuideUserID: Long = 0// 营业员;
    @JvmField
    protected var nUserID: Long = 0

    /**
     * Set to GONE once the first query result reaches afterGetData.
     */
    @JvmField
    protected var first_load: View? = null// 首次加载提示;
    @JvmField
    protected var export_l: View? = null// 导出视图(Button);
    @JvmField
    protected var print_l: View? = null// 打印视图(Button);
    /**
     * setPrintEnd changes printText and printWait only when setPrint found both views.
     */
    @JvmField
    var printText: View? = null// --未打印变文字;
    @JvmField
    var printWait: View? = null// --未打印变等待圈;
    /**
     * Inflated with no parent in initSomeInformation and added or removed as the list footer by
     * setListViewScrllListener, according to hasMoreData.
     */
    @JvmField
    protected var progressBar: View? = null// 列表-等待进度条视图;
    /**
     * Shown by checkNetWork when isCheck is true and there is no network. It is also the view
     * whose postDelayed drives the upload polling, so without it no check is scheduled.
     */
    @JvmField
    protected var ll_refresh: View? = null// 无网络注释(点击刷新数据);

    @JvmField
    protected var this_year: Int = 0// 今年;

    @JvmField
    protected var checkReasonID: Array<String>? = null// 高级筛选--取消/删除;

    // 报表模板统一管理;
    @JvmField
    protected var reportModel: BaseReportModel? = null

    // 对列表下拉的监听;
    @JvmField
    var onScrollListenerForListView: AbsListView.OnScrollListener = BottomScrollListener(this)

    /**
     * Set to true at the start of print.
     */
    @JvmField
    protected var isPrint = false// 正在打印中,true;

    /**
     * True when the latest query for not-uploaded messages returned at least one entry; while
     * true, polling continues every 3000 ms.
     */
    var hasNoUploadDate = false//没有上传的数据，true

    /**
     * Created once in showRapidHit and reused; polling updates its text, and onDestroy dismisses
     * it.
     */
    var popup: HintPopup? = null
    /**
     * Each initNotUploaded call cancels the previous job before launching a new one.
     */
    private var notUploadedJob: Job? = null

    /**
     * Offline mode counts as a working network in checkNetWork.
     */
    val isOfflineMode: Boolean
        get() = PosSettings.getInstance().isOfflineMode

    /**
     * 查询总金额iD 的线程id
     */
    @JvmField
    protected var querySumThreadID: Int = 0
    /**
     * Written and compared inside the IO block of loadSumValue.
     */
    @JvmField
    protected var getSumValueThreadName: String? = null
    @JvmField
    protected var threadNameLast: String? = null

    @JvmField
    protected var selectedProductCount: Int = 0
    /**
     * Any footer counts as the progress footer here. listView must be non-null, so this fails
     * after onDestroy.
     */
    protected open val isHasProgressBar: Boolean
        get() = listView!!.footerViewsCount > 0

    /**
     * 高级筛选  产品分类
     */
    @JvmField
    protected var productTypeID: Array<Long>? = null

    /**
     * 高级筛选 产品筛选
     */
    @JvmField
    protected var productIDs: LongArray? = null
    /**
     * 高级筛选   档口筛选
     */
    @JvmField
    protected var productFilter: String? = null

    /**
     * Order matters: the layout must be set before findViewById, and reportModel must be assigned
     * before the ReportExporter and PrintContentBuilder checks that add the title buttons.
     * Overrides should call this before using these views.
     */
    protected open fun initSomeInformation() {
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.pos_report_main)
        // Config can hide the report case view; findViewById!! requires the layout to contain it.
        if (AppConfig.getInstance().shouldHideReportCase()) {
            val tvReportCase = findViewById<View>(com.ixsalia.db.R.id.tvReportCase)!!
            tvReportCase.visibility = View.GONE
        }
        // The no-data image stays visible only when the show_all_mobile_version resource is true.
        if (!resources.getBoolean(com.ixsalia.db.R.bool.show_all_mobile_version)) {
            val pos_report_nodata_image_l = findViewById<View>(com.ixsalia.db.R.id.pos_report_nodata_image_l)!!
            pos_report_nodata_image_l.visibility = View.GONE
        }
        first_load = findViewById(com.ixsalia.vip.R.id.first_load)
        listView = findViewById(com.ixsalia.db.R.id.body)// 新版报表列表(为了适应更多操作的高度);
        ll_refresh = findViewById(com.ixsalia.sapphire.R.id.ll_refresh)
        ll_refresh?.setOnClickListener(ShowDataClickListener(this))
        // A null parent means the footer is not attached anywhere until addFooterView.
        progressBar = LayoutInflater.from(this).inflate(com.ixsalia.db.R.layout.ui201406_loading, null)

        val time = Time()// 获得今年的日期
        time.setToNow()
        this_year = time.year

        // getModel is called only here. For example, a model implementing both ReportExporter and
        // PrintContentBuilder gets an export and a print button.
        reportModel = getModel()

        if (hasSearch()) {
            setSearch()
        }

        if (reportModel is ReportExporter) {//设置导出
            setExport()
        }

        if (reportModel  is PrintContentBuilder) {//设置打印
            setPrint()
        }

        listView?.setOnGenericMotionListener(ScrollMotionListener(this))
    }

    /**
     * Shows or hides both the print and export views together; hidePrint affects the print view
     * alone.
     */
    protected open fun setPrintVisibility(isShow: Boolean) {
        print_l?.visibility = if (isShow) View.VISIBLE else View.GONE
        export_l?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    protected open fun hidePrint() {
        print_l?.visibility = View.GONE
    }

    /**
     * 返回此界面是否需要search()
     *
     * @return
     */
    protected open fun hasSearch(): Boolean {
        return false
    }

    protected open fun setSearch() {

    }

    /**
     * 本界面，是否具有，列表item的点击，跳转事件
     *
     * 主要用于onClickItem(View v);//报表页的，List 单击
     *
     * @return
     */
     protected open fun hasClickListenerOfListViewItem():Boolean {
        return false
    }

    /**
     * 报表页的，List 单击
     *
     * @param item
     */
     protected open fun onClickItem(item:View) {

    }

    /**
     * 对list 添加或者删除滑动
     *
     * @param isAdd true 添加，false 移除
     */
     protected open fun addOrRemoveScrollListener(isAdd:Boolean) {
        // Uses listView!!, so this must not run after onDestroy has set listView to null.
        if (isAdd) {
            listView!!
                .setOnScrollListener(onScrollListenerForListView)
        } else {
            listView!!
                .setOnScrollListener(null)
        }
    }

    /**
     * 滑动到底部加载数据
     */
     open fun loadDataAtBottom() {
        // With isCheck false the refresh view is left alone, and ReportToggleListener receives
        // whether the network is usable.
        checkNetWork(isCheck = false, rootNetworkCallBack = ReportToggleListener(this))
    }

    /**
     * 显示列表到底部的进度圈
     *
     * @param isAdd
     */
     protected open fun setListViewScrllListener(isAdd:Boolean) {
        // On add, the footer is attached only when none exists. On remove, the footer is detached
        // only when the adapter is a HeaderViewListAdapter. If the adapter is null, the footer
        // stays but the scroll listener is still removed. If it is any other type, the method logs
        // and returns before touching the scroll listener.
        if (isAdd) {
            if (!isHasProgressBar) {
                listView?.addFooterView(progressBar)
            }
        } else {
            if (isHasProgressBar) {
                val adapter = listView?.adapter //检测是否已经移除

                if (adapter == null) {
                    //列表 Adapter还没设置
                } else if (adapter !is HeaderViewListAdapter) {
                    ToastUtil.println("出现 removeFooterView 异常")//添加日志

                    return
                } else {
                    listView?.removeFooterView(progressBar)
                }
            }
        }
        addOrRemoveScrollListener(isAdd)
    }

    /**
     * 若列表到底部就移除，Listener和进度圈
     */
     open fun removeRemoveScrollListener() {
        addOrRemoveScrollListener(false)
    }

    /**
     * 网络不可用时提示；{@code isCheck == true } 时根据网络状态显示刷新视图
     * @param isCheck
     * @param rootNetworkCallBack 根据网络是否存在做动作
     */
     protected open fun checkNetWork(isCheck:Boolean, rootNetworkCallBack: ToggleCallback) {
        // Example: in offline mode networkEnabled is true even with no connection, so no toast
        // appears and the callback gets true.
        val networkEnabled = isOfflineMode || NetworkUtil.isNetworkAvailable(this)
        if(!networkEnabled){//网络断开
            ToastUtil.showShortToast(com.ixsalia.db.R.string.please_check_network)
        }

        if (isCheck) {
            ll_refresh?.visibility = if (networkEnabled) View.GONE else View.VISIBLE
        }
        // The callback runs in both cases; the network result only changes the argument.
        rootNetworkCallBack.onToggle(networkEnabled)
    }

    /**
     * 查询未上传的单据，有未上传时提示并继续轮询
     */
    internal fun initNotUploaded(isQueryUploadState: Boolean) {
        // Polling mode (isQueryUploadState true) updates an existing popup, while the first check
        // (false) may create and show it.
        notUploadedJob?.cancel()
        notUploadedJob = launch {
            // In polling mode with no internet, the database is not queried and another poll is
            // scheduled in 3000 ms.
            if (isQueryUploadState) {
                if (!DbThreadPoolManager.getInstance().isInternetAvailable()) {
                    scheduleNextCheck(true, 3000L)
                    return@launch
                }
            }
            // The query runs on IO, and use closes the OrderMessageModel when the block ends, even
            // if the query throws.
            val notUploadedData = withContext(Dispatchers.IO) {
                val entity = OrderMessageModel(RootApplication.getApplication())
                entity.use {
                    val dbMessageEntities = DbOrderUtil.getMessagesByType(0L
                        , RootApplication.getIxsaliaPreferenceManager().shopId
                        , 1.toString()
                    )
                    dbMessageEntities
                }
            }

            // Returns before touching the popup or views when ToastUtil.isActivityDestroyed
            // reports this activity as gone.
            if (ToastUtil.isActivityDestroyed(this@ReportRootKt)) return@launch
            hasNoUploadDate = notUploadedData.size > 0

            // In polling mode the popup text is refreshed. On the first check, pending data starts
            // the upload timer and shows the popup. On the first check with nothing pending,
            // nothing is shown.
            if (isQueryUploadState) {// 查询上传状态
                val hit = getHitText(notUploadedData)
                popup?.setText(" $hit ")
            } else if (hasNoUploadDate) {
                DbThreadPoolManager.getInstance().initStartTime()//开始查询上传状态

                showRapidHit(window.decorView, notUploadedData)
            }

            // Example: the first check finds 2 messages, so the popup shows the count and a poll
            // follows in 3 s. A later poll that finds 0 sets the all-uploaded text and dismisses
            // the popup 3 s after that.
            if (hasNoUploadDate) {
                scheduleNextCheck(true, 3000L)
            } else if (isQueryUploadState) {
                ll_refresh?.postDelayed({ popup?.dismiss() }, 3000L)
            }
        }
    }

    /**
     * Posts InitNotUploadedRunnable on ll_refresh; if ll_refresh is null, nothing is scheduled.
     */
    private fun scheduleNextCheck(isQueryUploadState: Boolean, delay: Long) {
        ll_refresh?.postDelayed(InitNotUploadedRunnable(this, isQueryUploadState), delay)
    }

    /**
     * The count goes in as a format argument, and an empty list chooses the all-uploaded string
     * instead.
     */
    private fun getHitText(notUploadedData: List<DbMessageEntity>): SpannableString {
        val hit = ""+notUploadedData.size.toString()
        val string: SpannableString
        if (notUploadedData.isEmpty()) {//全部上传成功
            string = SpannableString(getString(com.ixsalia.sapphire.R.string.all_transaction_uploaded_successfully))
        } else {
            string = SpannableString(getString(com.ixsalia.sapphire.R.string.not_uploaded_transaction_successfully, hit))
        }
        return string
    }

    private fun showRapidHit(v:View, notUploadedData: List<DbMessageEntity>) {
        val hit = getHitText(notUploadedData)

        // The popup is built and styled only on the first call; later calls only show it again.
        if (popup == null) {
            popup = HintPopup(this,
                " $hit ", 70, 430, com.ixsalia.db.R.drawable.transparent, true, true, PopupDismissClickListener(this))
            popup!!.isOutsideTouchable = false
            popup!!.isFocusable = false

            popup!!.setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.main_text_color_retail))
            popup!!.setLayoutBackground(com.ixsalia.db.R.drawable.shape_shadow_rounded_rectangle)//设置无方角背景

            popup!!.setAnimationStyle(com.ixsalia.db.R.style.popupwindow_top_animation)
            popup!!.setOnDismissListener(NoOpDismissListener)

        }

        // Anchored at the top centre of the window passed in as v.
        popup!!.showAtLocation(v, Gravity.CENTER_HORIZONTAL or Gravity.TOP, 0, 0)
        DbThreadPoolManager.newInstance().initStartTime()
    }

    /**
     * After the views exist, the first not-uploaded check runs after 500 ms in non-polling mode,
     * and only when ll_refresh was found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSomeInformation()
        if (ll_refresh != null) {
            scheduleNextCheck(false, 500L)
        }
    }

    /**
     * Cancelling the scope stops pending queries before they reach views. Clearing the adapter and
     * setting listView to null follow, so later listView!! calls fail.
     */
    override fun onDestroy() {
        super.onDestroy()
        popup?.dismiss()
        cancel()

        listView?.let {
            try {
                // Any exception is caught here, including when the adapter is missing or is not a
                // ReportListAdapter.
                val adapter = ToastUtil.getBaseAdapter(it) as ReportListAdapter
                adapter.clearData()
                adapter.clickListener
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        listView = null
    }

    /**
     * Receives the GETSUMVALUE message from loadSumValue, with a DoubleArray in obj.
     */
    protected abstract fun setHanderOther(msg: Message)

    /**
     * ShowDataClickListener reaches this through showDataFromListener.
     */
    protected abstract fun showData()

    // the same-package click listeners reach the protected showData and onClickItem through these
    internal fun showDataFromListener() = showData()
    internal fun clickItemFromListener(item: View) = onClickItem(item)

    /**
     * 查询结果，界面赋值;
     */
    protected open fun afterSetData(isRe: Boolean, data: ArrayList<HashMap<String, String>>, arg2: Int) {
        // On a refresh that returns no rows, the print and export buttons are not shown. Next-page
        // results show them even when empty.
        if (isRe) {
            if (data.size == 0) {
                return
            }
        }
        if (reportModel is ReportExporter) {
            displayExport()
        }

        if (reportModel is PrintContentBuilder) {
            displayPrint()
        }
    }

    /**
     * 赋值,查询,导出,数据;其他条件
     */
    protected open fun setOtherParameterForModel(model:BaseReportModel?) {

    }


    /**
     * 查询如何顶部的数据
     */
    protected open fun queryTopSum(isRe: Boolean, data: ArrayList<HashMap<String, String>>, threadID: Int) {
        // Example: getDataAddTag sets the tag to 4321. The result tagged 4321 passes and resets
        // the tag to 0, so a repeat with the same tag stops here. Plain getData uses tag 0, which
        // never loads sums.
        if (threadID == 0 || querySumThreadID != threadID) {//结果不是刚查询的参数时，不用往下执行
            return
        }
        querySumThreadID = 0

        // Sums are loaded only after a refresh with rows, never after a next-page load.
        if (isRe) {
            if (data.isEmpty()) {
                return//没数据时，不查询顶部
            }
            loadSumValue()
        }
    }

    /*
	 * 顶部 显示数据 ;
	 */
    fun loadSumValue() {
        // Starts on the main thread, queries on IO, then hands the result to setHanderOther back
        // on the main thread.
        launch {
            val bs = withContext(Dispatchers.IO){
                // Each call stores its IO thread name in the shared field. If another call
                // overwrites it before the check, this call's result becomes zeros of the same
                // length.
                getSumValueThreadName = Thread.currentThread().name
                var result = reportModel!!.getSumValues()
                if (Thread.currentThread().name != getSumValueThreadName) {
                    ToastUtil.println("查询顶部总金额的时候，被覆盖了。")
                    result = DoubleArray(result.size) { 0.0 }
                }
                result
            }

            val msg = Message()
            msg.what = GETSUMVALUE
            msg.obj = bs
            setHanderOther(msg)
        }
    }

    /**
     * 查询
     */
    fun getData(isRe: Boolean = false) {
        // Tag 0 means queryTopSum will ignore this result.
        getData(isRe, 0)
    }

    /**
     * 查询
     */
    fun getDataAddTag(isRe: Boolean = false) {
        // Math.random is in [0,1), so the tag is 1 to 10000 and never 0, which lets it pass the
        // first test in queryTopSum.
        querySumThreadID = (1 + 10000 * Math.random()).toInt()
        this@ReportRootKt.getData(isRe, querySumThreadID)
    }

    /**
     * @param isRe    是否刷新
     * @param arg2 线程id
     */
    @Synchronized
    fun getData(isRe: Boolean = false, arg2: Int) {
        // The @Synchronized lock covers only starting the coroutine; the query itself runs
        // afterwards in asyncReportData.
        launch { // launch a new coroutine and continue
            val message = asyncReportData(isRe = isRe, arg2 = arg2)
            afterGetData(message)
        }
    }
    /**
     * 在 IO 线程查询报表数据
     */
    internal suspend fun asyncReportData(isRe: Boolean = false, arg2: Int): Message {
        return withContext(Dispatchers.IO){
            // Only a refresh rebuilds and sets the filter, after setOtherParameterForModel. A
            // next-page query reuses the last filter.
            if (isRe) {
                setOtherParameterForModel(reportModel)

                // 赋值,查询,导出,数据;其他条件
                val builder = ReportFilter.ReportFilterBuilder(dates[0], dates[1])
                builder.withUserId(nUserID)
                builder.withShopId(nGuideUserID)
                builder.withProductIds(productIDs)
                builder.withPayType(payTypeEntity)
                builder.withOrderNumber(paySalesID)
                builder.withCheckReasonIds(checkReasonID)
                builder.withProductTypeIds(productTypeID)
                builder.withProductFilter(productFilter)
                val filter = builder.create()
                reportModel?.setFilter(filter)
            }

            val data = reportModel?.data!!

            val msg = Message()
            msg.obj = data
            msg.what = LOADDATA
            // arg1 tells afterGetData to replace or append, and arg2 carries the sum tag on to
            // afterSetData.
            msg.arg1 = if (isRe) LOADDATA_RE else LOADDATA_NEXT
            msg.arg2 = arg2

            msg
        }
    }

    /**
     * 实际查询返回
     */
    private fun afterGetData(msg: Message) {
        // Reads the field once, so a null model stops here before any list work.
        val reportModel = this.reportModel
        if(reportModel==null){
            return
        }

        // hasMoreData decides the footer and scroll listener before rows are bound.
        val hasMore = reportModel.hasMoreData()
        val data = msg.obj as ArrayList<HashMap<String, String>>
        setListViewScrllListener(hasMore)
        // The list adapter must be a ReportListAdapter, or this cast throws.
        val adapter = ToastUtil.getBaseAdapter(listView!!) as ReportListAdapter
        val isRe = msg.arg1 == LOADDATA_RE

        // A refresh swaps in the new list and scrolls to the top; a next page is appended to the
        // current list.
        if (isRe) {
            adapter.replaceData(data)// 替换数据
        } else {
            adapter.addData(data)
        }
        // Subclasses get the tag in arg2, which they can pass to queryTopSum.
        afterSetData(isRe, data, msg.arg2)
        first_load?.visibility = View.GONE
        ToastUtil.println("目前有多少数据：" + adapter.count)
    }

    protected open fun displayPrint() {
        print_l?.visibility = View.VISIBLE
    }

    /**
     * 刷新列表数据
     */
    @JvmField
    protected val LOADDATA = 10
    /**
     * print的Handler
     */
    @JvmField
    protected val PRINT_END = 99

    @JvmField
    protected val PRINT_BEFORE_FAIL = 98

    @JvmField
    protected val PRINT_BEFORE_FAIL_FINISH = 981

    @JvmField
    protected val PRINT_BEFORE_CANAL = 97

    /**
     * 刷新数据
     */
    @JvmField
    protected val LOADDATA_RE = 11
    /**
     * 下一页数据
     */
    @JvmField
    protected val LOADDATA_NEXT = 12


    /**
     * Called once from initSomeInformation; the interfaces the result implements decide which
     * title buttons exist.
     */
    protected abstract fun getModel(): BaseReportModel

    /**
     * 打印
     */
    open fun print() {
        // Locks the activity. An exception from getPrintBuilder is caught and treated like a null
        // builder, which ends the call without printing.
        synchronized(this) {
            isPrint = true
            val instance = ReceiptPrinter.getInstance(applicationContext)
            val builder = try {
                getPrintBuilder()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if(builder==null){
                return
            }
            // 打印
            val bottomLines = instance.settings.bottomLines
            // Appends the number of blank lines set in the printer settings to the end of the
            // content.
            for (i in 0 until bottomLines) {
                builder.addLine("\n")
            }
            val compose: PrintContent = builder.build()
            val copies = instance.settings.copies

            val printers = instance.printers
            // The listener fires once the number of finished events reaches the number of
            // printers times copies. With no printers, nothing is sent and it never fires.
            val listener = PrintProgressListener(printers.size * copies)

            // Each printer gets one task built from the same content, and that task is queued once
            // per copy.
            for (printer in printers) {
                val task = PrintManager.getPrinter(printer!!).createTask(compose)
                task.setObserver(listener)

                for (i in 0 until copies) {
                    PrintManager.print(task)
                }

            }

        }

    }

    /**
     * Counts task status callbacks where the task reports finished, and compares the count with
     * expectedCount.
     */
    private inner class PrintProgressListener internal constructor(private val expectedCount: Int) : PrintTask2.StatusObserver {
        private var completedCount = 0

        override fun onStatusChanged(task: PrintTask2, status: Int) {
            if (task.isFinished()) {
                completedCount++
                if (completedCount >= expectedCount) {
                    // Moves to the main dispatcher before showing the toast and switching the
                    // print views.
                    launch(Dispatchers.Main) {
                        ToastUtil.showToast(this@ReportRootKt, com.ixsalia.db.R.string.pos_print_end)
                        setPrintEnd()
                    }
                }
            }

        }

    }
    // 打印
    internal fun setPrintEnd() {
        // Shows the print text and hides the waiting view, but only when both views exist.
        printText?.let {pt->
            printWait?.let {pw->
                pt.visibility = View.VISIBLE
                pw.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 获取打印数据
     */
    private fun getPrintData(): ArrayList<HashMap<String, String>> {
        // When the model has no more pages, the rows already in the adapter are printed. Otherwise
        // dataPrint is fetched from the model to get the complete set.
        var data: ArrayList<HashMap<String, String>>
        if (!reportModel!!.hasMoreData()) {
            data = (ToastUtil.getBaseAdapter(listView!!) as ReportListAdapter).data
        } else {//当前数据不完整，重新查询
            ToastUtil.println("打印数据时，由于当前数据没有显示完整，或者字段不全，重新查询了数据")
            data = reportModel!!.dataPrint
        }
        return data
    }



    /**
     * Casts reportModel to PrintContentBuilder; print catches any exception from this call.
     */
    protected open fun getPrintBuilder(): PrintContent.Builder? {
        val data = getPrintData()
        return (this.reportModel as PrintContentBuilder).buildPrintContent(dates[0],dates[1],data)
    }
    open fun hideExport() {
        export_l?.visibility = View.GONE
    }

    open fun displayExport() {
        export_l?.visibility = View.VISIBLE
    }
    /**
     * 设置打印

     */
    protected open fun setPrint() {
        // View.inflate attaches the layout to the title container, so its last child is the button
        // block just added.
        val customize = titleRightCustomize
        View.inflate(this, com.ixsalia.sapphire.R.layout.pos_report_print_button_alone, customize) // 打印(按钮);

        print_l = customize.getChildAt(customize.childCount - 1)
        val printButton = print_l?.findViewById<View>(com.ixsalia.sapphire.R.id.print_button)
        printText = printButton?.findViewById(com.ixsalia.sapphire.R.id.print_text)
        printWait = print_l?.findViewById(com.ixsalia.sapphire.R.id.print_wait)
        printButton?.setOnClickListener(PrintClickListener2(this@ReportRootKt))
    }

    protected open fun setExport() {

        val customize = titleRightCustomize
        View.inflate(this, com.ixsalia.db.R.layout.pos_report_export_button_alone, customize) // 导出(按钮);
        // Same last-child lookup as setPrint, applied to the export layout.
        export_l = customize.getChildAt(customize.childCount - 1)
        export_l?.setOnClickListener(ExportCarrierClickListener(this@ReportRootKt))
    }

    /**
     * Inner class, so it can use listView and hasClickListenerOfListViewItem. from[i] names the
     * map key shown in the TextView with id to[i].
     */
    abstract inner class ReportListAdapter protected constructor (data:ArrayList<HashMap<String, String>>,private val resource:Int, private val from: Array<String>?, private val to:IntArray?)
        : BaseAdapter() {

        /**
         * replaceData keeps the caller's list by reference, and addData then appends into that
         * same ArrayList.
         */
        var data: ArrayList<HashMap<String, String>> = data
            private set

        internal val report: ReportRootKt get() = this@ReportRootKt

        /**
         * One listener instance is shared by every row view.
         */
        internal val clickListener = ItemClickListener(this)

        fun replaceData(mData:ArrayList<HashMap<String, String>>) {
            data = mData
            this.notifyDataSetChanged()
            listView?.setSelection(0)
        }

        /**
         * Returns the same list it appended to, not a copy.
         */
        fun addData(mData:ArrayList<HashMap<String, String>>): ArrayList<HashMap<String, String>> {
            data.addAll(mData)
            this.notifyDataSetChanged()
            return data
        }

        /**
         * Empties the current list in place, so any other holder of that list sees it empty too.
         */
        fun clearData() {
            data.clear()
            this.notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): HashMap<String, String> {
            return data[position]
        }

        /**
         * Every row reports id 0.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Views are inflated once and recycled: the holder is stored in the tag and only the row
         * content is rebound.
         */
        override fun getView(position: Int, convertView: View?,  parent: ViewGroup):View {
            val map = data[position]
            val v: View
            val holder: ReportItemHolder
            if (convertView == null) {
                v = LayoutInflater.from(applicationContext).inflate(resource, null)
                if (hasClickListenerOfListViewItem()) {
                    v.setOnClickListener(clickListener)
                }
                holder = createHolder(v)

                // Example: from ["a","b"] and to [id1,id2] link key "a" to id1. to must be at
                // least as long as from; if to is null, the slots stay null and are skipped when
                // binding.
                if (from != null) {
                    val textViews = arrayOfNulls<TextView>(from.size)
                    if (to != null) {
                        for (i in from.indices) {
                            textViews[i] = v.findViewById<View>(to[i]) as TextView
                        }
                    }
                    holder.textViews = textViews
                }
                v.tag = holder
            } else {
                v = convertView
                holder = convertView.tag as ReportItemHolder
            }
            // Set on every bind, so a recycled row's click reads its current row map.
            if (hasClickListenerOfListViewItem()) {
                holder.rowData = map
            }
            if (from != null) {
                val textViews = holder.textViews
                for (i in textViews.indices) {
                    // A key missing from the map sets the text to null.
                    textViews[i]?.text = map[from[i]]
                }
            }
            // Runs after the default text binding, so subclasses can override those texts.
            bindHolder(holder, v, map, position)

            return v
        }

        open fun bindHolder(holder: ReportItemHolder, convertView: View, hm: HashMap<String, String>, i:Int) {

        }

        /**
         * Called only when a new row view is inflated; the TextView array is filled in afterwards.
         */
        abstract fun createHolder(view:View):ReportItemHolder

        open inner class ReportItemHolder {
            var rowData: HashMap<String, String>? = null
            var textViews:Array<TextView?>  = arrayOfNulls<TextView>(0)
        }
    }
}
