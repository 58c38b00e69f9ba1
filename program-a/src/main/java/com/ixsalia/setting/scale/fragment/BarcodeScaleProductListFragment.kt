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
import com.ixsalia.util.ToastUtil

class BarcodeScaleProductListFragment : FragmentRoot(), BarScaleProductView, BaseQuickAdapter.RequestLoadMoreListener, FabScrollListener.ScrollVisibilityListener {
    companion object
    /**
     * This is the request code for the product picker. onActivityResult ignores results with any
     * other code.
     */
    private val SELECT_PRODUCT = 10001
    private var firstParam: String? = null
    private var secondParam: String? = null
    private var search: View? = null
    private var et_query: EditText? = null
    private var mRecyclerView: RecyclerView? = null
    private val list = mutableListOf<BarScaleProductEntity>()
    private var mAdapter: BarcodeScaleProductAdapter? = null
    private var mPresenter: ScaleProductPresenter? = null
    private lateinit var vSortViews: Array<View>
    private var sort: Int = 0
    private var first_load: View? = null
    private var btnFloat: FloatButton? = null
    /**
     * This is the same shape searchProduct builds: an empty search gives "%%", and "apple" gives
     * "%apple%".
     */
    private var filterTxt: String = "%%"
    private var emptyTextView: TextView? = null

    private var mDialog: ScaleProductDialog? = null
    private var position: Int = 0
    private var dataFilter: Boolean = false

    private var exportDialogUtils: ExportManager? = null
    private var barcodeScaleExportModel: BarcodeScaleExcelExporter? = null

    private lateinit var printButton: View
    private lateinit var exportButton: View
    private var printProgress: View? = null
    private lateinit var sendAllButton: View
    private var sendProgress: View? = null
    private var selectedProduct: BarScaleProductEntity? = null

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

        mPresenter = ScaleProductPresenter(activity, this)
        // Must run after mPresenter is created, because getData dereferences it with !!. bindViews
        // must run before initAdapter, which needs mRecyclerView. 8 is the tag given to
        // plu_sort_down in setSort.
        sort = 8
        getData(sort, 0, filterTxt, dataFilter)

        initDialog()
        initExport()

        return view
    }

    fun bindViews(view: View) {
        mRecyclerView = view.findViewById(R.id.lv_right)
        search = view.findViewById(R.id.iv_product_check_search)
        first_load = view.findViewById(R.id.first_load)
        if (search != null) {
            search?.setOnClickListener(OnClickSearchListener)
        }
        et_query = view.findViewById(R.id.et_query)
        btnFloat = view.findViewById(R.id.btnFloat)
        rgBarcodeScale = view.findViewById(R.id.rg_barcode_scale)


        btnFloat?.setOnClickListener(AddProductClickListener())
        rgBarcodeScale?.setOnCheckedChangeListener(FilterCheckedChangeListener())
    }

    private var rgBarcodeScale: RadioGroup? = null

    //搜索
    private var OnClickSearchListener = View.OnClickListener { v ->
        val sText = et_query?.text.toString().trim { it <= ' ' }//搜索内容
        searchProduct(sText)
    }

    private var OnClickExportListener = View.OnClickListener { v -> exportDialogUtils!!.setExport() }

    /**
     * isRefresh is passed through as a mode code. This file uses 0 for a first load or a
     * sort/filter change, 1 for load more, 2 for search, 3 for print and 4 for send.
     */
    private fun getData(sort: Int, isRefresh: Int, searchText: String, currentSubShop: Boolean) {
        mPresenter!!.loadProducts(sort, isRefresh, searchText, currentSubShop)
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {

        val layoutInflater = requireActivity().layoutInflater
        // Inflated against the RecyclerView's parent only for layout params. With attach false,
        // the adapter places the view.
        val emptyView = layoutInflater.inflate(R.layout.pos_stock_manage_nodata, mRecyclerView!!.parent as ViewGroup, false)
        emptyTextView = emptyView.findViewById<View>(R.id.tv_no_data) as TextView
        emptyTextView?.setText(R.string.pos_no_product_to_send)

        val layoutInflater1 = requireActivity().layoutInflater
        val head = layoutInflater1.inflate(R.layout.pos_barcode_scale_product_list_head, mRecyclerView!!.parent as ViewGroup, false)
        setSort(head)

        mAdapter = BarcodeScaleProductAdapter(list, activity)
        // Load more starts disabled. The listener registered below requests pages with mode 1.
        mAdapter!!.setEnableLoadMore(false)
        mAdapter!!.emptyView = emptyView
        mAdapter!!.addHeaderView(head)
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        mRecyclerView!!.addItemDecoration(SpacesItemDecoration(0, 0, -1, 0))
        mRecyclerView!!.adapter = mAdapter
        mRecyclerView!!.addOnScrollListener(FabScrollListener(this))
        mAdapter!!.setOnLoadMoreListener(this, mRecyclerView)
        mRecyclerView!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // This stores the clicked row so that refreshALLState later updates this row's
                // nState.
                this@BarcodeScaleProductListFragment.position  = position
                mDialog!!.showProduct(mAdapter!!.getItem(position), true)
            }

        })


    }

    private fun initDialog() {
        if (mDialog == null) mDialog = ScaleProductDialog(activity, ScaleProductActionListener())
    }

    private fun initExport() {
        barcodeScaleExportModel = BarcodeScaleExcelExporter(activity)
        // The export model gets its own sort code of 1; it does not follow the list's current
        // sort.
        barcodeScaleExportModel!!.setSort(1)
        exportDialogUtils = ExportManager(activity, barcodeScaleExportModel)
    }

    private fun initTitle() {
        // These views belong to the host activity, not this fragment's layout. requireActivity
        // throws if the fragment is not attached.
        sendAllButton = requireActivity().findViewById(R.id.title_right_text)
        printButton = requireActivity().findViewById(R.id.print_button)
        exportButton = requireActivity().findViewById(R.id.export_button)
        printProgress = requireActivity().findViewById(R.id.ivProgress)
        sendProgress = requireActivity().findViewById(R.id.ivProgress_right)
        // The export button stays hidden here, even though initExport prepares the dialog behind
        // it.
        exportButton.visibility = View.GONE
    }

    override fun load(plu: ArrayList<BarScaleProductEntity>?) {
        mAdapter!!.addData(plu!!)
    }

    override fun onLoadMoreRequested() {
        getData(sort, 1, filterTxt, dataFilter)
    }

    override fun refresh(plu: ArrayList<BarScaleProductEntity>?) {
        mAdapter!!.setNewData(plu)
    }

    override fun loadComplete(isEnd: Boolean) {
        // With true, the end-of-list footer is hidden instead of shown.
        if (isEnd)
            mAdapter!!.loadMoreEnd(true)
        else
            mAdapter!!.loadMoreComplete()
    }

    private fun setSort(head: View) {

        val mOnSortListener = PairedViewClickListener()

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
            // The pair is [up, down]. PairedViewClickListener reads this tag, and the tag on each
            // arrow is the sort code sent to the presenter.
            tag = arrayOf(vSortViews[0], vSortViews[1])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.num_lab).apply {
            // Unlike the other columns, the quantity pair lists the down arrow first. So the first
            // click on this label sorts by tag 4, not 3.
            tag = arrayOf(vSortViews[3], vSortViews[2])
            setOnClickListener(mOnSortListener)
        }

        head.findViewById<View>(R.id.weight_lab).apply {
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


        val mTabClickListener = TabClickListener()
        for (v in vSortViews) {
            v.setOnClickListener(mTabClickListener)
        }
        // Marks the initial selected arrow. sort is set separately in onCreateView.
        vSortViews[1].isSelected = true
    }

    override fun showMsg(msg: String?) {

        // Posted to the UI thread and shown with the application context, so it can be called from
        // any thread.
        RootApplication.runOnUiThread { Toast.makeText(RootApplication.getApplication(), msg, Toast.LENGTH_SHORT).show() }

    }

    fun printData() {
        mPresenter!!.printProducts(sort, 3, filterTxt, dataFilter)  //点击打印
    }

    fun sendData() {
        mPresenter!!.sendProducts(sort, 4, filterTxt, dataFilter)
    }

    private fun startProductPicker() {
        val intent = Intent(requireContext(), RetailProductList::class.java)
        // These extras ask the picker for a single product in selection mode, limited to barcode
        // products.
        intent.putExtra("selectProduct", true)
        intent.putExtra("singleProduct", true)
        intent.putExtra("barcodeProduct", true)
        startActivityForResult(intent, SELECT_PRODUCT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PRODUCT) {
            // The picker returns the chosen item under "barcodeProducts". It is handed to the
            // dialog as a new product.
            selectedProduct = data?.getSerializableExtra("barcodeProducts") as BarScaleProductEntity
            mDialog!!.showNewProduct(selectedProduct)
        }
    }

    fun searchProduct(sText: String) {
        // The text is wrapped in % on both sides. Pagination and later sort or filter changes
        // reuse this stored filterTxt.
        this.filterTxt = "%$sText%"
        getData(sort, 2, filterTxt, dataFilter)  //搜索
    }

    override fun showFirstLoadingView() {
        first_load!!.visibility = View.VISIBLE
    }

    override fun hideFirstLoadingView() {
        first_load!!.visibility = View.GONE
    }

    override fun showSendWaitView() {
        sendAllButton?.visibility = View.GONE
        sendProgress?.visibility = View.VISIBLE
    }

    override fun hideSendWaitView() {
        RootApplication.runOnUiThread(Runnable {
            sendAllButton?.visibility = View.VISIBLE
            sendProgress?.visibility = View.GONE
        })
    }

    override fun showPrintWaitView() {
        // INVISIBLE keeps the print button's space in the title bar. The send button below is GONE
        // instead.
        printButton?.visibility = View.INVISIBLE
        printProgress?.visibility = View.VISIBLE
    }

    override fun hidePrintWaitView() {
        printButton?.visibility = View.VISIBLE
        printProgress?.visibility = View.GONE
    }

    override fun refreshALLState(barcodeScaleImportSuccess: Int) {

        RootApplication.runOnUiThread(Runnable {
            // Only the row last clicked is updated. It is posted to the UI thread, so callers need
            // not be on it.
            mAdapter?.getItem(position)?.state = barcodeScaleImportSuccess
            mAdapter?.notifyItemChanged(position)
        })
    }

    override fun onHide() {
        btnFloat!!.hide()
    }

    override fun onShow() {
        btnFloat!!.show()
    }

    override fun onFail(failList: List<String>?) {
        RootApplication.runOnUiThread{
            // Redraws every row after a failure, with no changes made to the data.
            mAdapter!!.notifyDataSetChanged()
        }

    }

    private inner class FilterCheckedChangeListener:RadioGroup.OnCheckedChangeListener{

        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rb_all -> dataFilter = false
                R.id.rb_shop -> dataFilter = true
            }
            // Changing the filter reloads from the start and keeps the current sort and search
            // text.
            getData(sort, 0, filterTxt, dataFilter)
        }

    }

    private inner class AddProductClickListener:View.OnClickListener{
        override fun onClick(v: View?) {
            performClick(v)
            val shopId = RootApplication.getIxsaliaPreferenceManager().shopID
            val context = requireActivity()
            // A shopID of 0 skips the branch check. Otherwise, picking a product is allowed only
            // when currentShopId equals shopID.
            if (shopId != 0L) {
                if (RootApplication.getIxsaliaPreferenceManager().currentShopId != RootApplication.getIxsaliaPreferenceManager().shopID) {
                    Toast.makeText(context, context.getString(R.string.only_head_shop_communicate),
                            Toast.LENGTH_SHORT).show()
                    RootApplication.MyToast(context, context.getString(
                            R.string.only_head_shop_communicate))
                    return
                }
            }
            startProductPicker()
        }
    }

    private inner class PairedViewClickListener:View.OnClickListener{
        override fun onClick(v: View?) {
            val tag = v!!.tag
            if (tag is Array<*>) {
                val views = tag as Array<View>
                if (views.size == 2) {

                    // Clicking toggles within the pair: a selected up arrow switches to down;
                    // anything else, including down, switches to up.
                    if (views[0].isSelected) {    // 已经向上排，变成向下
                        views[1].isSelected = true
                        views[0].isSelected = false
                        sort = views[1].tag as Int
                    } else {             // 默认或向下排
                        views[0].isSelected = true
                        views[1].isSelected = false
                        sort = views[0].tag as Int    // 只要0号位，无论如何都修改为向上排
                    }
                    // Only one arrow in the whole header stays selected. Every arrow outside this
                    // pair is cleared.
                    for (view in vSortViews) {
                        if (view != views[0] && view != views[1])
                            view.isSelected = false
                    }
                    getData(sort, 0, filterTxt, dataFilter)
                }
            }

        }
    }

    protected fun performClick(view: View?) {
        ToastUtil.performClick(view)
    }

    private inner class TabClickListener:View.OnClickListener{
        override fun onClick(v: View?) {

            // Clicking the arrow that is already selected does nothing and triggers no reload.
            if (!v!!.isSelected) {
                for (view in vSortViews) {
                    view.isSelected = false
                }
                v.isSelected = true

                sort = v.tag as Int
                getData(sort, 0, filterTxt, dataFilter)
            }

        }

    }

    private inner class ScaleProductActionListener:ScaleProductDialog.ActionListener{
        override fun addProduct() {
            startProductPicker()
        }

        /**
         * After a dialog action, the list reloads from the start with the current sort, search and
         * filter.
         */
        override fun refresh() {
            getData(sort, 0, filterTxt, dataFilter)
        }

        override fun sendOutdatedProduct(selectedProduct: BarScaleProductEntity?) {
            mPresenter?.sendOutdatedProduct(selectedProduct)
        }

        override fun sendProduct(selectedProduct: BarScaleProductEntity?) {
            mPresenter?.sendProduct(selectedProduct)
        }
    }

}
