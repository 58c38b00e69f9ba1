/*
 * Shows a paged list of low-stock warning products, labelled with a cutoff time kept in
 * preferences. If no cutoff has been stored, the first view asks the presenter to calculate the
 * warnings. onCalcSucceeded then stores the current time as the cutoff, shows it and loads the
 * first page, and the refresh button always recalculates. In the list, iv_clear opens a
 * LowStockDeleteFragment whose confirmation calls deleteWarning, and other child views go to
 * LowStockItemChildClickListener. onDropOffSucceeded marks the matching row off shelf in place and
 * broadcasts a product change.
 */
package com.ixsalia.product.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.dualscreenadvert.base.BaseMvpFragment
import com.ixsalia.product.adapter.WarnStockListAdapter
import com.ixsalia.product.datasource.StockWarningPresenter
import com.ixsalia.product.datasource.StockWarningView
import com.ixsalia.product.models.room.entity.WarningProductEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.date.DateHelper
import com.ixsalia.util.toast.ToastUtils

class LowStockWaringInfoFragment : BaseMvpFragment<StockWarningPresenter>(), StockWarningView {
    private var adapter: WarnStockListAdapter? = null

    private fun showWarnCutoffTime(warnDate: String) {
        requireView().findViewById<TextView>(R.id.tvWarnTime)!!.text = String.format("Warnings up to %s", warnDate)
    }

    /**
     * A failed calculation leaves the stored cutoff unchanged and loads no list.
     */
    override fun onCalcFailed() {
        ToastUtils.showMessage(getString(R.string.pos_product_create_warn_fail))
    }

    override fun initView(rootView: View) {
        if (context != null) {
            requireView().findViewById<RecyclerView>(R.id.rvWarnProduct)!!.layoutManager = LinearLayoutManager(context)
            adapter = WarnStockListAdapter()
            requireView().findViewById<RecyclerView>(R.id.rvWarnProduct)!!.adapter = adapter

            val head = LayoutInflater.from(context).inflate(R.layout.item_warn_product_list_head, null)
            adapter?.addHeaderView(head)
            adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter.loadProducts(true) },
                requireView().findViewById(R.id.rvWarnProduct))
        }
    }

    override fun onDropOffSucceeded(productId: Long) {
        ToastUtils.showStringRes(R.string.pos_drop_off_product_success)
        // Matches on nProductId, the product's id, whereas onItemDeleted matches on the row id;
        // only the first match is updated.
        adapter
            ?.data
            ?.withIndex()
            ?.firstOrNull { (_, warnProduct) -> warnProduct.nProductId == productId }
            ?.let { pair ->
                val (index: Int, product) = pair
                // copy builds a new entity with only the status changed, and setData replaces the
                // row at that position in the adapter's data list.
                product.copy(nProductStatus = ProductBusinessModel.STATUS_OFF_SHELF)
                    .let { dropOffProduct -> adapter?.setData(index, dropOffProduct) }
            }
        // The broadcast is sent even when no row matched.
        context?.sendBroadcast(Intent("pos_activity_change_data_product"))
    }

    /**
     * 是否有更多
     * @param isHasMore
     */
    override fun setHasMore(isHasMore: Boolean) {
        if (!isHasMore) {
            adapter?.loadMoreEnd(true) //true is gone footer
        } else {
            adapter?.loadMoreComplete()
        }
    }

    /**
     * 加载更多
     * @param data
     */
    override fun addData(data: List<WarningProductEntity>) {
        adapter?.addData(data)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        val warnDate = RootApplication.getIxsaliaPreferenceManager().getShopStockWarningTime()
        // TextUtils.isEmpty treats null and "" alike, so both count as never calculated.
        if (TextUtils.isEmpty(warnDate)) {
            //如果尚未计算过预警商品，则立即计算
            mPresenter.calcStockWarningInfo()
        } else {
            showWarnCutoffTime(warnDate)
            mPresenter.loadProducts(false)
        }
    }

    override fun setListeners() {
        super.setListeners()
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            if (view.id == R.id.iv_clear) {
                // Passes the row id, the same value onItemDeleted later matches on.
                adapter?.getItem(i)?.let { product ->
                    LowStockDeleteFragment(
                        product.id
                    )
                        .show(childFragmentManager, LowStockDeleteFragment::class.simpleName)
                }
            } else LowStockItemChildClickListener(this).onItemChildClick(baseQuickAdapter, view, i)
        }
        // Refresh recalculates the warnings and reloads only through onCalcSucceeded, unlike the
        // guarantee screen's refresh, which just reloads.
        requireView().findViewById<TextView>(R.id.tvWarnRefresh)!!.setOnClickListener { mPresenter.calcStockWarningInfo() }
    }

    /** Deletes the warning row (asked by [LowStockDeleteFragment]). */
    fun deleteWarning(id: Long) {
        mPresenter.delete(id)
    }

    override fun onItemDeleted(productId: Long) {
        ToastUtils.showStringRes(R.string.pos_clear_warn_product_success)
        adapter
            ?.data
            ?.withIndex()
            ?.firstOrNull { (_, warnProductEntity) -> warnProductEntity.id == productId }
            ?.index
            ?.let { index -> adapter?.remove(index) }
    }

    override fun onCalcSucceeded() {
        // Stored before loading, so the next opening of the screen skips recalculation and shows
        // this time.
        val warnCutoffTime = DateHelper.formatNow("yyyy-MM-dd HH:mm:ss")
        RootApplication.getIxsaliaPreferenceManager().run { setShopStockWarningTime(warnCutoffTime) }
        showWarnCutoffTime(warnCutoffTime)
        mPresenter.loadProducts(false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_low_stock_waring_info

    override fun onError(string: String) {
        ToastUtils.showMessage(string)
    }

    override fun setData(data: List<WarningProductEntity>) {
        adapter?.setNewData(data)
    }

    override fun createPresenter(): StockWarningPresenter {
        // context!! throws if the fragment is not attached when the presenter is created.
        return StockWarningPresenter(this, context!!)
    }

    companion object {
        /** The fragment's presenter and list adapter, for the listeners beside it. */
        @JvmStatic
        fun presenterOf(fragment: LowStockWaringInfoFragment): StockWarningPresenter = fragment.mPresenter

        @JvmStatic
        fun adapterOf(fragment: LowStockWaringInfoFragment) = fragment.adapter
    }

}
