/*
 * Shows a paged, sortable and searchable list of barcode-scale products, and lets the user open,
 * add, print, send and export them. onCreateView binds views and builds the adapter first, then
 * creates the presenter and asks for the first page, and only then creates the dialog and
 * exporter. The presenter answers through the BarScaleProductView callbacks: load appends a page,
 * refresh replaces the rows, loadComplete ends paging, and the wait-view methods swap buttons for
 * progress views. The fields sort, filterTxt and isDataFilter go unchanged into every load, print
 * and send request, so paging, search, print and send all use the same query.
 */
package com.ixsalia.setting.scale.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.product.retail.RetailProductList
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.adapter.BarcodeScaleProductAdapter
import com.ixsalia.setting.scale.contract.BarScaleProductView
import com.ixsalia.setting.scale.dialog.ScaleProductDialog
import com.ixsalia.setting.scale.entity.BarScaleProductEntity
import com.ixsalia.setting.scale.barcode2.BarcodeScaleExcelExporter
import com.ixsalia.setting.scale.presenter.ScaleProductPresenter
import com.ixsalia.ui.FloatButton
import com.ixsalia.ui.FragmentRoot
import com.ixsalia.ui.export.ExportManager
import com.ixsalia.ui.recycleview.FabScrollListener
import com.ixsalia.ui.recycleview.SpacesItemDecoration
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class BarcodeScaleProductListFragment : FragmentRoot(), BarScaleProductView, BaseQuickAdapter.RequestLoadMoreListener, FabScrollListener.ScrollVisibilityListener {
    companion object
    /**
     * Request code for the product picker; onActivityResult acts only when both this code and
     * RESULT_OK come back.
     */
    private val SELECT_PRODUCT = 10001
    private var firstParam: String? = null
    private var secondParam: String? = null
    var search: View? = null
    var etQuery: EditText? = null
    private var mRecyclerView: RecyclerView? = null
    private val list = mutableListOf<BarScaleProductEntity>()
    var adapter: BarcodeScaleProductAdapter? = null
    private var mPresenter: ScaleProductPresenter? = null
    lateinit var vSortViews: Array<View>
    /**
     * Sort code from 1 to 14, the same numbers as the tags on the header's sort arrows.
     */
    var sort: Int = 0
    private var first_load: View? = null
    private var btnFloat: FloatButton? = null
    /**
     * searchProduct replaces this with the query between percent signs; every later load, print
     * and send reuses it.
     */
    var filterTxt: String = "%%"
    var emptyTextView: TextView? = null

    var dialog: ScaleProductDialog? = null
    /**
     * Index of the row last tapped, set by the item click listener before the dialog opens.
     */
    var position: Int = 0
    /**
     * Passed as the currentSubShop argument of every presenter call made here.
     */
    var isDataFilter: Boolean = false

    var exportDialogUtils: ExportManager? = null
    var barcodeScaleExportModel: BarcodeScaleExcelExporter? = null

    private lateinit var printButton: View
    private lateinit var exportButton: View
    private var printProgress: View? = null
    lateinit var sendAllButton: View
    var sendProgress: View? = null
    var selectedProduct: BarScaleProductEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_barcode_scale_product_list, container, false)

        initTitle()
        bindViews(view)
        initAdapter()

        // The presenter is created after initAdapter, so its callbacks find an adapter, and before
        // loadData, which dereferences mPresenter with !!.
        mPresenter = ScaleProductPresenter(activity, this)
        // Code 8 matches vSortViews[7] (tag 8), which setSort marks as selected, so the header
        // shows the sort that is loaded.
        sort = 8
        // Codes passed as the second argument in this class: 0 for the first load, 1 for
        // load-more, 2 for search, 3 for print and 4 for send.
        loadData(sort, 0, filterTxt, isDataFilter)

        // Item clicks and onActivityResult use dialog with !!, so it has to exist before they can
        // fire.
        initDialog()
        initExport()

        return view
    }

    fun bindViews(view: View) {
        mRecyclerView = view.findViewById(R.id.lv_right)
        search = view.findViewById(R.id.iv_product_check_search)
        first_load = view.findViewById(R.id.first_load)
        if (search != null) {
            search?.setOnClickListener(SearchClickListener(this))
        }
        etQuery = view.findViewById(R.id.et_query)
        btnFloat = view.findViewById(R.id.btnFloat)
        rgBarcodeScale = view.findViewById(R.id.rg_barcode_scale)


        btnFloat?.setOnClickListener(AddProductClickListener(this))
        rgBarcodeScale?.setOnCheckedChangeListener(FilterCheckedChangeListener(this))
    }

    private var rgBarcodeScale: RadioGroup? = null

    //搜索
    private var OnClickSearchListener = View.OnClickListener { v ->
        val sText = etQuery?.text.toString().trim { it <= ' ' }//搜索内容
        searchProduct(sText)
    }

    private var OnClickExportListener = View.OnClickListener { v -> exportDialogUtils!!.setExport() }

    fun loadData(sort: Int, isRefresh: Int, searchText: String, currentSubShop: Boolean) {
        mPresenter!!.loadProducts(sort, isRefresh, searchText, currentSubShop)
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {

        val layoutInflater = requireActivity().layoutInflater
        // Inflating against the RecyclerView's parent without attaching gives the view layout
        // params; the adapter shows it when the list is empty.
        val emptyView = layoutInflater.inflate(R.layout.pos_stock_manage_nodata, mRecyclerView!!.parent as ViewGroup, false)
        emptyTextView = emptyView.findViewById<View>(R.id.tv_no_data) as TextView
        emptyTextView?.setText(R.string.pos_no_product_to_send)

        val activityInflater = requireActivity().layoutInflater
        val head = activityInflater.inflate(R.layout.pos_barcode_scale_product_list_head, mRecyclerView!!.parent as ViewGroup, false)
        setSort(head)

        adapter = BarcodeScaleProductAdapter(list, activity)
        adapter!!.setEnableLoadMore(false)
        adapter!!.emptyView = emptyView
        adapter!!.addHeaderView(head)
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        mRecyclerView!!.addItemDecoration(SpacesItemDecoration(0, 0, -1, 0))
        mRecyclerView!!.adapter = adapter
        // FabScrollListener reports back through onHide and onShow, which hide the float button
        // while the list scrolls.
        mRecyclerView!!.addOnScrollListener(FabScrollListener(this))
        adapter!!.setOnLoadMoreListener(this, mRecyclerView)
        mRecyclerView!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // This stores the clicked row so that the dialog's listener later redraws this
                // row.
                this@BarcodeScaleProductListFragment.position  = position
                dialog!!.showProduct(this@BarcodeScaleProductListFragment.adapter!!.getItem(position), true)
            }

        })


    }

    private fun initDialog() {
        if (dialog == null) dialog = ScaleProductDialog(activity, ScaleProductActionListener(this))
    }

    private fun initExport() {
        barcodeScaleExportModel = BarcodeScaleExcelExporter(activity)
        // The export model starts with sort code 1; TabClickListener then moves it with the
        // list's sort.
        barcodeScaleExportModel!!.setSort(1)
        exportDialogUtils = ExportManager(activity, barcodeScaleExportModel)
    }

    private fun initTitle() {
        // The title views come from the host activity's layout, so that layout must contain these
        // ids before onCreateView runs; the lateinit fields expect non-null views.
        sendAllButton = requireActivity().findViewById(R.id.title_right_text)
        printButton = requireActivity().findViewById(R.id.print_button)
        exportButton = requireActivity().findViewById(R.id.export_button)
        printProgress = requireActivity().findViewById(R.id.ivProgress)
        sendProgress = requireActivity().findViewById(R.id.ivProgress_right)
        exportButton.visibility = View.GONE
    }

    override fun load(plu: ArrayList<BarScaleProductEntity>?) {
        // Appends a page to the rows already shown; refresh replaces them instead.
        adapter!!.addData(plu!!)
    }

    override fun onLoadMoreRequested() {
        loadData(sort, 1, filterTxt, isDataFilter)
    }

    override fun refresh(plu: ArrayList<BarScaleProductEntity>?) {
        adapter!!.setNewData(plu)
    }

    override fun loadComplete(isEnd: Boolean) {
        if (isEnd)
            // True hides the end-of-list footer once the last page has loaded.
            adapter!!.loadMoreEnd(true)
        else
            adapter!!.loadMoreComplete()
    }

    private fun setSort(head: View) {

        val mOnSortListener = PairedViewClickListener(this)

        // Tags come in pairs per column: name 1/2, quantity 3/4, sale price 5/6, PLU 7/8, hot key
        // 9/10, state 11/12, weight 13/14, so an arrow's array index is its tag minus one.
        vSortViews = arrayOf(
                head.findViewById<View>(R.id.name_sort_up).also { it.tag = 1 },
                head.findViewById<View>(R.id.name_sort_down).also { it.tag = 2 },
                head.findViewById<View>(R.id.num_up).also { it.tag = 3 },
                head.findViewById<View>(R.id.num_down).also { it.tag = 4 },
                head.findViewById<View>(R.id.sale_price_up).also { it.tag = 5 },
                head.findViewById<View>(R.id.sale_price_down).also { it.tag = 6 },
                head.findViewById<View>(R.id.plu_sort_up).also { it.tag = 7 },
                head.findViewById<View>(R.id.plu_sort_down).also { it.tag = 8 },
                head.findViewById<View>(R.id.hot_key_sort_up).also { it.tag = 9 },
                head.findViewById<View>(R.id.hot_key_sort_down).also { it.tag = 10 },
                head.findViewById<View>(R.id.sate_sort_up).also { it.tag = 11 },
                head.findViewById<View>(R.id.sate_sort_down).also { it.tag = 12 },
                head.findViewById<View>(R.id.weight_up).also { it.tag = 13 },
                head.findViewById<View>(R.id.weight_down).also { it.tag = 14 }
        )

        // Each column label carries its pair of sort arrows as tag
        head.findViewById<View>(R.id.name_lab).apply {
            tag = arrayOf(vSortViews[0], vSortViews[1])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.num_lab).apply {
            // Unlike the other columns, the quantity pair lists the down arrow first. So the first
            // click on this label sorts by tag 3, not 4.
            tag = arrayOf(vSortViews[3], vSortViews[2])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.weight_lab).apply {
            // Indices 12 and 13 hold tags 13 and 14, the weight pair.
            tag = arrayOf(vSortViews[12], vSortViews[13])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.sale_price_lab).apply {
            tag = arrayOf(vSortViews[4], vSortViews[5])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.plu_lab).apply {
            tag = arrayOf(vSortViews[6], vSortViews[7])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.hot_key_lab).apply {
            tag = arrayOf(vSortViews[8], vSortViews[9])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.state_lab).apply {
            tag = arrayOf(vSortViews[10], vSortViews[11])
            setOnClickListener(mOnSortListener)
        }


        // Arrows tapped directly go to TabClickListener, while the column labels go to
        // PairedViewClickListener.
        val mTabClickListener = TabClickListener(this)
        for (v in vSortViews) {
            v.setOnClickListener(mTabClickListener)
        }
        // Index 7 is tag 8, which matches the starting sort set in onCreateView.
        vSortViews[7].isSelected = true
    }

    override fun showMsg(msg: String?) {

        // Posting to the UI thread lets the presenter report from any thread. The application
        // context keeps the toast from holding the activity.
        RootApplication.runOnUiThread { Toast.makeText(RootApplication.getApplication(), msg, Toast.LENGTH_SHORT).show() }

    }

    fun printData() {
        // Action code 3 marks this request as a print, with the same sort, filter and shop flag as
        // the list.
        mPresenter!!.printProducts(sort, 3, filterTxt, isDataFilter)  //点击打印
    }

    fun sendData() {
        // Action code 4 marks this request as a send, again with the list's sort, filter and shop
        // flag.
        mPresenter!!.sendProducts(sort, 4, filterTxt, isDataFilter)
    }

    fun launchProductPicker() {
        val shopId = RootApplication.getIxsaliaPreferenceManager().shopID
        val context = requireActivity()
        // The shop ids are compared only when shopID parses to a non-zero number. If the current
        // shop differs, a toast shows and the picker does not open.
        if (StringUtils.parseLong(shopId) != 0L) {
            if (RootApplication.getIxsaliaPreferenceManager().currentShopId != RootApplication.getIxsaliaPreferenceManager().shopID) {
                Toast.makeText(context, context.getString(R.string.only_head_shop_communicate),
                        Toast.LENGTH_SHORT).show()
                return
            }
        }
        val intent = Intent(requireContext(), RetailProductList::class.java)
        intent.putExtra("selectProduct", true)
        intent.putExtra("singleProduct", true)
        intent.putExtra("barcodeProduct", true)
        startActivityForResult(intent, SELECT_PRODUCT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PRODUCT) {
            // The picked product comes back in the "barcodeProducts" extra and opens in the dialog
            // as a new entry.
            selectedProduct = data?.getSerializableExtra("barcodeProducts") as BarScaleProductEntity
            dialog!!.showNewProduct(selectedProduct)
        }
    }

    fun searchProduct(sText: String) {
        // For example, the text milk becomes "%milk%" and is sent with code 2.
        this.filterTxt = "%$sText%"
        loadData(sort, 2, filterTxt, isDataFilter)  //搜索
    }

    override fun showFirstLoadingView() {
        // first_load is bound in bindViews, which runs before the presenter exists, so presenter
        // calls find it set.
        first_load!!.visibility = View.VISIBLE
    }

    override fun hideFirstLoadingView() {
        first_load!!.visibility = View.GONE
    }

    override fun showSendWaitView() {
        // Sending hides its button with GONE, while printing uses INVISIBLE and so keeps the
        // button's space.
        sendAllButton?.visibility = View.GONE
        sendProgress?.visibility = View.VISIBLE
    }

    override fun hideSendWaitView() {
        // Posted to the UI thread, so the presenter may call it from a worker thread.
        RootApplication.runOnUiThread(VisibilityRunnable(this))
    }

    override fun showPrintWaitView() {
        printButton?.visibility = View.INVISIBLE
        printProgress?.visibility = View.VISIBLE
    }

    override fun hidePrintWaitView() {
        // Unlike hideSendWaitView, this changes views on the calling thread, so callers must
        // already be on the UI thread.
        printButton?.visibility = View.VISIBLE
        printProgress?.visibility = View.GONE
    }

    override fun refreshALLState(barcodeScaleImportSuccess: Int) {

        // Every row not in state 2 takes the send result. It is posted to the UI thread, so callers
        // need not be on it.
        RootApplication.runOnUiThread(RefreshAllStateRunnable(this, barcodeScaleImportSuccess))
    }

    override fun onHide() {
        // Called through ScrollVisibilityListener by the FabScrollListener added in initAdapter.
        btnFloat!!.hide()
    }

    override fun onShow() {
        btnFloat!!.show()
    }

    override fun onFail(failList: List<String>?) {
        // The failed list is not used; the list reloads sorted by state and is redrawn.
        RootApplication.runOnUiThread(DataSetChangedRunnable(this))

    }

    fun performClick(view: View?) {
        // Passes the click to ToastUtil.performClick.
        ToastUtil.performClick(view)
    }

}
