/*
 * Runs the stock inventory check screen: a product list with two header rows, a toggle that picks
 * which product set is shown, search, create-order and submit actions, and a dialog for checking a
 * single product. onCreate builds the title, the views and the adapter first, then the presenter,
 * and calls initData last. The presenter drives the screen back through the ProductCheckView
 * callbacks: setNewData and addDataAll fill the list, loadComplete ends each page, and
 * setCountTotalProductNum updates the header. Listener classes in the same package read the
 * internal fields mPresenter, verifiable and mAdapter directly.
 */
package com.ixsalia.product.checkproduct

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.click.setClickListener
import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.product.ImportLoadingDialog
import com.ixsalia.product.checkproduct.adapter.ProductStockInventoryListAdapter
import com.ixsalia.product.checkproduct.presenter.InventoryCheckPresenter
import com.ixsalia.product.checkproduct.view.ProductCheckView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.textView.IconFontTextView
import com.ixsalia.ui.togglebuttonlayout.ToggleButtonLayout
import com.ixsalia.util.ToastUtil

class ProductStockInventoryActivity : ActivityRoot(), ProductCheckView {
    /**
     * The product set currently selected by the toggle. It is passed to every refreshOrderStatus
     * and loadProductPage call and chooses the header count text. It starts true.
     */
    internal var verifiable = true
    /**
     * Assigned in onCreate after initView and initAdapter. Callers dereference it with !!, so they
     * rely on onCreate having run.
     */
    internal var mPresenter: InventoryCheckPresenter? = null
    private var mContext: Context? = null

    /**
     * Set in initAdapter. StockItemClickListener reads items from it by position.
     */
    internal lateinit var mAdapter: ProductStockInventoryListAdapter
    /**
     * The first header row, which holds the total count text.
     */
    private var headViewTotal: View? = null

    private var titleRightButton: TextView? = null
    private var mdDialog: ProductStockDialog? = null
    private var dataLoadingView: ImportLoadingDialog? = null
    /**
     * The most recent count passed to setCountTotalProductNum.
     */
    private var totalNum = 0
    /**
     * The presenter is built only after the views and the adapter exist. initData runs last, so
     * callbacks from the first load find mAdapter and headViewTotal already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentViewSetCustomTitle(R.layout.activity_product_stock_check)
        setTitleTextView(R.string.pos_product_stock_check)
        titleRightButton = setTitleTextViewRight(R.string.pos_title_submit, SubmitClickListener(this))
        initView()
        initAdapter()
        mPresenter = InventoryCheckPresenter(this, this)
        initData()
    }

    private fun initView() {
        // Unchecked events are ignored, so one switch acts once, for the newly checked button.
        // Each branch sets the flag and then reloads both the status and the list for that set.
        findViewById<ToggleButtonLayout>(R.id.toggleButtonLayoutText).setOnToggleListener { toggleButton, isChecked ->
            if (isChecked) {
                when (toggleButton.id) {
                    R.id.toggle_not_verifiable -> {
                        verifiable = false
                        mPresenter!!.refreshOrderStatus(verifiable)
                        mPresenter!!.loadProductPage(true, verifiable)
                    }
                    R.id.toggle_verifiable -> {
                        verifiable = true
                        mPresenter!!.refreshOrderStatus(verifiable)
                        mPresenter!!.loadProductPage(true, verifiable)
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_create_stock_inventory_order).setOnClickListener(CreateOrderClickListener(this))
        findViewById<IconFontTextView>(R.id.iv_product_check_search).setOnClickListener(SearchClickListener(this))
        // A retry bar. It reruns the online check and the order load.
        findViewById<LinearLayout>(R.id.ll_refresh).setClickListener { initData() }
    }

    private fun initAdapter() {
        val lvRight = findViewById<RecyclerView>(R.id.lv_right_stock_product)
        lvRight.layoutManager = LinearLayoutManager(this)
        val stringArray = mContext!!.resources.getStringArray(R.array.check_product_reason)
        mAdapter = ProductStockInventoryListAdapter()
        // Inflating against the list's parent with attach false gives the header layout params
        // without adding it to that parent.
        val headView = layoutInflater.inflate(R.layout.item_product_stock_inventory_head, findViewById<RecyclerView>(R.id.lv_right_stock_product).parent as ViewGroup, false)
        headViewTotal = layoutInflater.inflate(R.layout.item_stock_head_total_num, findViewById<RecyclerView>(R.id.lv_right_stock_product).parent as ViewGroup, false)
        mAdapter.bindToRecyclerView(findViewById(R.id.lv_right_stock_product))
        // The headers are added in this order, so the total count row sits above the column
        // header. headerLayoutCount becomes 2, and update() depends on that value.
        mAdapter.addHeaderView(headViewTotal)
        mAdapter.addHeaderView(headView)
        mAdapter.setEmptyView(R.layout.pos_stock_manage_nodata)
        mAdapter.setStringArray(stringArray)
        mAdapter.onItemClickListener = StockItemClickListener(this)
        // Load-more fires when the list scrolls within 50 items of its end.
        mAdapter.setPreLoadNumber(50)
        mAdapter.setOnLoadMoreListener(LoadMoreListener(this), findViewById<RecyclerView>(R.id.lv_right_stock_product))
    }

    /**
     * Loads the order only when online. Otherwise it shows the retry bar and a network toast, and
     * nothing else is loaded.
     */
    private fun initData() {
        if (onlineModeNetWorkOk()) {
            initOrder()
            findViewById<LinearLayout>(R.id.ll_refresh).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_refresh).visibility = View.VISIBLE
            ToastUtil.showMessage(com.ixsalia.db.R.string.please_check_network)
        }
    }

    private fun initOrder() {
        mPresenter!!.loadOrderId()
    }

    /**
     * The flag chooses which template receives the count. For example, number 12 fills the
     * verifiable or the not-verifiable total text with 12.
     */
    override fun setCountTotalProductNum(number: Int) {
        totalNum = number
        if (verifiable) {
            headViewTotal!!.findViewById<TextView>(R.id.tv_stock_inventory_check_total_num).text =
                    String.format(getString(R.string.pos_stock_inventory_verifiable_total_num), totalNum)
        } else {
            headViewTotal!!.findViewById<TextView>(R.id.tv_stock_inventory_check_total_num).text =
                    String.format(getString(R.string.pos_stock_inventory_not_verifiable_total_num), totalNum)
        }
    }

    /**
     * The visible argument is a View visibility constant and is applied unchanged.
     */
    override fun setCreateInventoryOrderButtonVisibility(visible: Int) {
        findViewById<FrameLayout>(R.id.createStockInventoryOrder).visibility = visible
    }

    override fun showLoadingView() {
        findViewById<FrameLayout>(R.id.first_load).visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        findViewById<FrameLayout>(R.id.first_load).visibility = View.GONE
    }

    override fun showLoadDataFailView() {
        findViewById<LinearLayout>(R.id.ll_load_data_fail).visibility = View.VISIBLE
    }

    /**
     * After a submit, the create button is shown again and the list is cleared.
     */
    override fun successSubmit() {
        setCreateInventoryOrderButtonVisibility(View.VISIBLE)
        mAdapter.setNewData(ArrayList())
    }

    /**
     * true ends paging and hides the load-more footer. false marks only the current page as done,
     * so further loads can still be requested.
     */
    override fun loadComplete(complete: Boolean) {
        if (complete) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun addDataAll(list: List<ProductStockEntity>) {
        mAdapter.addData(list)
    }

    override fun showMsg(resID: Int) {
        ToastUtil.showMessage(resID)
    }

    override fun setNewData(list: List<ProductStockEntity>) {
        mAdapter.setNewData(list)
    }

    /**
     * After a row is removed, the order status is refreshed for the current set.
     */
    override fun remove(position: Int) {
        mAdapter.remove(position)
        mPresenter!!.refreshOrderStatus(verifiable)
    }

    override fun update(position: Int) {
        // The position is a data index, but adapter positions count the headers. With the two
        // headers, data index 3 becomes adapter position 5.
        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
    }

    override fun refresh() {
        mPresenter!!.refreshOrderStatus(verifiable)
        mPresenter!!.loadProductPage(true, verifiable)
    }

    /**
     * Leaving is left to the presenter. The activity closes only if confirmExit invokes the lambda
     * that calls the superclass's onBackPressed.
     */
    override fun onBackPressed() {
        mPresenter?.confirmExit {
            super@ProductStockInventoryActivity.onBackPressed()
        }
    }

    /**
     * The dialog is created once, on first use, with its text set, and then reused.
     */
    override fun showDataLoadingView() {
        if (dataLoadingView == null) {
            dataLoadingView = ImportLoadingDialog(mContext)
            dataLoadingView!!.setLoadingText(getString(R.string.pos_submit_date_loading))
        }
        dataLoadingView!!.show()
    }

    override fun hideDataLoadingView() {
        // The dismiss is skipped when the activity is already finishing.
        if (!isFinishing) dataLoadingView!!.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is disposed here because the activity owns it.
        mPresenter?.dispose()
    }

    /**
     * This interface form always uses position 0 and verifiable true.
     */
    override fun showStockInventoryDialog(stockInventoryProductEntity: ProductStockEntity) {
        showStockInventoryDialog(stockInventoryProductEntity, 0, true)
    }

    /**
     * Clears the search field and creates the dialog once, on first use. The actions are rebound
     * on every call, so the bridge always carries the current position and flag.
     */
    internal fun showStockInventoryDialog(entity: ProductStockEntity?, position: Int, _verifiable: Boolean) {
        findViewById<EditText>(R.id.et_query).setText("")
        if (mdDialog == null) {
            mdDialog = ProductStockDialog(mContext)
        }
        mdDialog?.showProduct(entity)
        mdDialog?.setActions(StockCheckBridge(this, position, _verifiable))
    }
}
