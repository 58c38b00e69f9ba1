/*
 * Shows a paged list of batches for one product in a fixed-size dialog and passes the chosen batch
 * to a callback. onViewCreated first builds the adapter and header, then attaches listeners, then
 * starts the first load; listeners need the adapter to exist. Each load runs BatchListLoader on
 * the schedulers set by applySchedulers, stops at view destruction, and sends results to
 * BatchResponseConsumer and errors to RequestErrorConsumer. The product id comes from showDialog
 * rather than from arguments.
 */
package com.ixsalia.product.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.basic.RootApplication
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.product.models.BatchEntity
import com.ixsalia.sapphire.R
import com.ixsalia.supplier.adapter.SelectBatchListAdapter
import com.ixsalia.ui.dialog.FragmentDialogRoot
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.network.entity.LqkResponse
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable

class SelectBatchDialog : FragmentDialogRoot() {

    override val layoutId: Int
        get() = R.layout.pos_batch_select_dialog
    /**
     * Created in initViews; until then the safe calls in setData and setListener do nothing.
     */
    internal var mAdapter: SelectBatchListAdapter? = null
    /**
     * Assigned only by showDialog, so it stays null if the dialog is shown through show alone.
     */
    internal var productId: String? = null
    internal var callBack: ((BatchEntity) -> Unit)? = null

    /**
     * Zero-based page index, set back to 0 for a fresh load and raised by one for each load-more.
     */
    internal var currentPage = 0

    override val dialogHeight: Int
        get() {
        // Height and width are given in dp and converted to pixels with the application context.
        return DeviceUtil.dp2px(RootApplication.getApplication(), 450f)
    }

    override val dialogWidth: Int
        get() {
        return DeviceUtil.dp2px(RootApplication.getApplication(), 680f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setListener()
        initData()
    }

    private fun initData() {
        loadData(false)
    }

    @SuppressLint("CheckResult")
    fun loadData(isLoadMore: Boolean) {
        // For example, two load-more calls after a fresh load leave currentPage at 2, and the next
        // fresh load sets it back to 0.
        if (isLoadMore) {
            currentPage++
        } else {
            currentPage = 0
        }
        (
                Observable.fromCallable<LqkResponse>(BatchListLoader(this))
                        .compose(bindUntilEvent<LqkResponse>(FragmentEvent.DESTROY_VIEW))).applySchedulers()
                .subscribe(BatchResponseConsumer(this, isLoadMore), RequestErrorConsumer)
    }


    private fun setListener() {
        mAdapter?.run {
            // Item clicks receive the dialog itself, which holds the adapter and the callback they
            // need.
            setOnItemClickListener(BatchItemClickListener(this@SelectBatchDialog))
        }
        // requireView succeeds here because setListener runs from onViewCreated; the clear icon
        // closes the dialog through DismissClickListener3.
        requireView().findViewById<View>(R.id.iv_clear)!!.setOnClickListener(DismissClickListener3(this))

    }

    fun setData(data: ArrayList<BatchEntity>) {

        // Replaces the adapter's list with the given data instead of appending it.
        mAdapter?.setNewData(data)

        if (data.size < 50) {// 每页50条，不足一页即已全部加载
            // A page of exactly 50 keeps load-more open, so a final full page ends only after one
            // more, shorter, response arrives.
            mAdapter?.loadMoreEnd(true)
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    override fun initViews(view: View) {

        view.findViewById<RecyclerView>(R.id.rvBatchList)!!.layoutManager = LinearLayoutManager(context)
        mAdapter = SelectBatchListAdapter()
        // The header is inflated without a parent and added before the adapter is attached to the
        // list.
        val headview =  LayoutInflater.from(context).inflate(R.layout.item_select_batch_list_head, null)
        mAdapter?.addHeaderView(headview)
        view.findViewById<RecyclerView>(R.id.rvBatchList)!!.adapter = mAdapter
        // Load-more is bound to the same RecyclerView, so scrolling near its end calls
        // BatchLoadMoreListener.
        mAdapter?.setOnLoadMoreListener(BatchLoadMoreListener(this), view.findViewById<RecyclerView>(R.id.rvBatchList)!!)
    }

    fun setCallBack(callBack: ((BatchEntity) -> Unit)) {
        this.callBack = callBack
    }

    fun showDialog(manager: FragmentManager, tag: String, productId: String) {
        // show only commits the fragment transaction for later, so productId is assigned before
        // onViewCreated starts the first load.
        super.show(manager, tag)

        this.productId = productId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
