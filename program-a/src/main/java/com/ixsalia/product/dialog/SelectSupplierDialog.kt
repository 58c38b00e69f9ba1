/*
 * Lets the user pick a supplier from a fixed-size dialog holding a supplier-type list beside a
 * supplier list. On view creation it builds both lists, wires their listeners and asks
 * SupplierListPresenter for data, and its SupplierListView overrides then fill the adapters. A
 * non-empty type list triggers a first-page supplier request for the selected type, and either
 * list stops paging once a page holds fewer than 50 items.
 */
package com.ixsalia.product.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.basic.RootApplication
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.sapphire.R
import com.ixsalia.supplier.adapter.SelectSupplierListAdapter
import com.ixsalia.supplier.adapter.SupplierTypeAdapter
import com.ixsalia.supplier.presenter2.SupplierListPresenter
import com.ixsalia.supplier.view.SupplierListView
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.FragmentDialogRoot
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceUtil
import com.trello.rxlifecycle2.android.FragmentEvent

class SelectSupplierDialog : FragmentDialogRoot(), SupplierListView
{

    // Both sizes are given in dp, 680 wide by 450 high, and converted to pixels for the device
    // through DeviceUtil.
    override val dialogWidth: Int
        get()
    {
        return DeviceUtil.dpToPx(RootApplication.getApplication(), 680f)
    }

    override val dialogHeight: Int
        get()
    {
        return DeviceUtil.dpToPx(RootApplication.getApplication(), 450f)
    }

    // Set through setCallBack and cleared by release; it is null until then.
    internal var callBack: ((SupplierEntity) -> Unit)? = null
    fun setCallBack(callBack: (SupplierEntity) -> Unit)
    {
        this.callBack = callBack
    }

    internal var typeAdapter:SupplierTypeAdapter? = null
    internal var mAdapter: SelectSupplierListAdapter? = null
    internal val mPresenter by lazy { SupplierListPresenter(RootApplication.getApplication(), this) }

    /**
     * 获取供应商列表
     */
    internal fun requestSupplierList(typeId:Long,loadMore:Boolean) {
        // The listeners pass false when the selected type changes and true when the supplier list
        // scrolls to its end.
        mPresenter.getSupplierList(typeId,loadMore)
    }

    private fun initData()
    {
        mPresenter.loadSupplierPage(false)
    }


    override val layoutId: Int
        get()
    {
        return R.layout.pos_supplier_select_dialog
    }

    private fun setListener()
    {
        typeAdapter?.onItemClickListener = SupplierTypeItemClickListener(this)
        mAdapter?.onItemClickListener = SupplierItemClickListener(this)
        requireView().findViewById<View>(R.id.iv_clear)!!.setOnClickListener {
            TrackViewHelper.trackViewOnClick(it)
            dismiss()
        }
    }

    override fun addData(data: java.util.ArrayList<SupplierEntity>)
    {
        mAdapter?.addData(data)
        // a page shorter than 50 items means there is nothing more to load
        if (data.size<50) {
            mAdapter?.loadMoreEnd(true)
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    override fun addTypeData(data: java.util.ArrayList<SupplierTypeEntity>) {
        typeAdapter?.addData(data)
        if (data.size<50) {
            typeAdapter?.loadMoreEnd(true)
        } else {
            typeAdapter?.loadMoreComplete()
        }
    }


    override fun onError(msg: String)
    {
        ToastUtil.show(msg)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Views first, then listeners, then data: the adapters must exist before the listeners
        // attach to them and before any response arrives.
        initViews(view)
        setListener()
        initData()
    }

    override fun initViews(v: View)
    {
        v.findViewById<RecyclerView>(R.id.rvSupplierTypeList)!!.layoutManager =
            LinearLayoutManager(context)
        v.findViewById<RecyclerView>(R.id.rvProductUnit)!!.layoutManager =
            LinearLayoutManager(context)
        typeAdapter = SupplierTypeAdapter(false)
        v.findViewById<RecyclerView>(R.id.rvSupplierTypeList)!!.adapter = typeAdapter
        // Scrolling the type list to its end requests the presenter's next page, while the
        // supplier list below asks for the next page of the selected type.
        typeAdapter?.setOnLoadMoreListener(SupplierLoadMoreListener(this), v.findViewById<RecyclerView>(R.id.rvSupplierTypeList)!!)
        mAdapter = SelectSupplierListAdapter()
        v.findViewById<RecyclerView>(R.id.rvProductUnit)!!.adapter = mAdapter
        mAdapter?.setOnLoadMoreListener(SupplierTypeLoadMoreListener(this), v.findViewById<RecyclerView>(R.id.rvProductUnit)!!)
    }

    // After this, every adapter call in the class is skipped by its ?. check.
    fun release() {
        callBack = null
        mAdapter = null
        typeAdapter = null
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun setData(data: java.util.ArrayList<SupplierEntity>)
    {
        // Replaces the list where addData appends; both apply the 50-item rule, so a page of 49
        // ends paging and a page of 50 keeps it open.
        mAdapter?.setNewData(data)
        if (data.size<50) {
            mAdapter?.loadMoreEnd(true)
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    override fun setTypeData(data: java.util.ArrayList<SupplierTypeEntity>) {
        typeAdapter?.setNewData(data)
        if(data.size>0){
            typeAdapter?.getSelectedType()?.let {
                requestSupplierList(it.id,false)
            }
        }
        if (data.size<50) {
            typeAdapter?.loadMoreEnd(true)
        } else {
            typeAdapter?.loadMoreComplete()
        }
    }

    override fun getEvent(): FragmentEvent = FragmentEvent.DESTROY_VIEW
}
