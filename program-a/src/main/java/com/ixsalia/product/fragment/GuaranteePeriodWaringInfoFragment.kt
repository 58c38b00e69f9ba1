/*
 * Shows a paged list of guarantee-period warning products, with the current time as the warning
 * time. initView builds the RecyclerView, its header and the load-more hook, and onViewInitialized
 * requests the first page. The presenter reports back through setData, addData, setHasMore,
 * onDeleted and onError. A delete tap opens a GuaranteePeriodDeleteFragment dialog, which calls
 * deleteWarning, and onDeleted removes the matching row locally without reloading the list.
 */
package com.ixsalia.product.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.dualscreenadvert.base.BaseMvpFragment
import com.ixsalia.product.adapter.GuaranteePeriodWarnListAdapter
import com.ixsalia.product.datasource.GuaranteePeriodPresenter
import com.ixsalia.product.datasource.GuaranteePeriodView
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.ixsalia.sapphire.R
import com.ixsalia.util.date.DateHelper
import com.ixsalia.util.toast.ToastUtils

class GuaranteePeriodWaringInfoFragment : BaseMvpFragment<GuaranteePeriodPresenter>(), GuaranteePeriodView {
    /**
     * Stays null until initView runs with a context; every later use is null-safe, so earlier
     * calls do nothing.
     */
    private var adapter: GuaranteePeriodWarnListAdapter? = null

    private fun showWarnTime() {
        // The time shown is the moment the screen is displayed, not a stored calculation time.
        val warnDate = DateHelper.formatNow("yyyy-MM-dd HH:mm:ss")
        requireView().findViewById<TextView>(R.id.tvWarnTime)!!.text =
            String.format(getString(R.string.pos_guarantee_period_warn_time), warnDate)
    }

    override fun initView(rootView: View) {
        if (context != null) {
            showWarnTime()

            requireView().findViewById<RecyclerView>(R.id.rvWarnProduct)!!.layoutManager = LinearLayoutManager(context)
            adapter = GuaranteePeriodWarnListAdapter()
            requireView().findViewById<RecyclerView>(R.id.rvWarnProduct)!!.adapter = adapter

            val head = LayoutInflater.from(context).inflate(R.layout.item_guarantee_period_warn_product_list_head, null)
            adapter?.addHeaderView(head)
            // Load-more passes true, while the first load and the refresh button pass false; the
            // presenter's answer then arrives as addData or setData.
            adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter.loadPage(true) },
                requireView().findViewById(R.id.rvWarnProduct))
        }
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
    override fun addData(data: List<GuaranteePeriodProduct>) {
        adapter?.addData(data)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        mPresenter.loadPage(false)
    }

    override fun setListeners() {
        super.setListeners()
        // Only taps on iv_clear act; rows whose id is null open no dialog. The dialog is tagged
        // with its class name under childFragmentManager.
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            if (view.id == R.id.iv_clear) {
                adapter?.getItem(i)?.id?.let { id ->
                    GuaranteePeriodDeleteFragment(
                        id
                    ).show(childFragmentManager, GuaranteePeriodDeleteFragment::class.simpleName)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tvWarnRefresh)!!.setOnClickListener { mPresenter.loadPage(false) }
        requireView().findViewById<LinearLayout>(R.id.ll_help)!!.setOnClickListener(GuaranteePeriodHelpClickListener(this))
    }

    /** Deletes the warning row (asked by [GuaranteePeriodDeleteFragment]). */
    fun deleteWarning(id: Long) {
        mPresenter.delete(id)
    }

    override fun onDeleted(productId: Long) {
        ToastUtils.showStringRes(R.string.pos_clear_warn_product_success)
        // Removes only the first row whose id matches, and nothing if none does; the toast is
        // shown either way.
        adapter
            ?.data
            ?.withIndex()
            ?.firstOrNull { (_, warnProductEntity) -> warnProductEntity.id == productId }
            ?.index
            ?.let { index -> adapter?.remove(index) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_low_stock_waring_info

    override fun onError(string: String) {
        ToastUtils.showMessage(string)
    }

    /**
     * Replaces the whole list, as after the first load or a refresh, whereas addData appends a
     * page.
     */
    override fun setData(data: List<GuaranteePeriodProduct>) {
        adapter?.setNewData(data)
    }

    override fun createPresenter(): GuaranteePeriodPresenter {
        // requireContext means the presenter can only be created while the fragment is attached.
        return GuaranteePeriodPresenter(this, requireContext())
    }

    companion object {
        /** The fragment's presenter and list adapter, for the listeners beside it. */
        @JvmStatic
        fun presenterOf(fragment: GuaranteePeriodWaringInfoFragment): GuaranteePeriodPresenter = fragment.mPresenter

        @JvmStatic
        fun adapterOf(fragment: GuaranteePeriodWaringInfoFragment) = fragment.adapter
    }

}
