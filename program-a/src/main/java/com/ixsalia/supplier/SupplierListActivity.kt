/*
 * Shows supplier types in one list and the suppliers of the selected type in another, both loaded
 * page by page through SupplierSearchPresenter. Loaded data arrives through the SupplierSearchView
 * overrides: setTypeData and setData replace a list, while addTypeData and addData append a page.
 * Click listeners open supplier and type dialogs, and those dialogs report back through the
 * onAfter callbacks, which edit the adapters at their stored currentPosition.
 */
package com.ixsalia.supplier

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.sapphire.R
import com.ixsalia.supplier.adapter.SupplierListAdapter
import com.ixsalia.supplier.adapter.SupplierTypeAdapter
import com.ixsalia.supplier.dialog.SupplierDialog
import com.ixsalia.supplier.dialog.SupplierOperationListener
import com.ixsalia.supplier.dialog.SupplierTypeDialog
import com.ixsalia.supplier.dialog.SupplierTypeOperationListener
import com.ixsalia.supplier.presenter2.SupplierSearchPresenter
import com.ixsalia.supplier.view.SupplierSearchView
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.FloatButton
import com.ixsalia.util.ToastUtil
import com.trello.rxlifecycle2.android.ActivityEvent

import java.util.ArrayList

class SupplierListActivity : ActivityRoot(), SupplierSearchView, SupplierTypeOperationListener, SupplierOperationListener {

    internal val mPresenter: SupplierSearchPresenter by lazy { SupplierSearchPresenter(this,this) }
    internal val mAdapter:SupplierListAdapter by lazy { SupplierListAdapter() }
    val mTypeAdapter:SupplierTypeAdapter by lazy { SupplierTypeAdapter() }
    /**
     * Each click listener assigns a fresh dialog here before showing it.
     */
    var typeDialog : SupplierTypeDialog? = null
    var dialog : SupplierDialog? = null

     /**
      * isLoadMore is false when a type is chosen and true from the supplier list's load-more.
      */
     fun getSupplierList(id: Long, isLoadMore: Boolean) {
        mPresenter.getSupplierList(id,isLoadMore)
    }
    /**
     * 初始化页面，首先获取所有供应商分类，然后获取第一个供应商分类的所有供应商
     */
    private fun initData() {
        // false requests the first page of types, unlike the load-more call in
        // SupplierLoadMoreListener.
        mPresenter.loadSearchPage(false)
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // rvSupplierTypeList holds the types; rvProductUnit holds the suppliers under an
        // item_head_supplier_list header row.
        findViewById<RecyclerView>(R.id.rvSupplierTypeList)!!.adapter = mTypeAdapter
        findViewById<RecyclerView>(R.id.rvSupplierTypeList)!!.layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rvProductUnit)!!.layoutManager = LinearLayoutManager(this)

        mAdapter.bindToRecyclerView(findViewById(R.id.rvProductUnit))
        val headView = LayoutInflater.from(this).inflate(R.layout.item_head_supplier_list,null)
        mAdapter.addHeaderView(headView)

        // Load-more on the type list fetches more types; load-more on the supplier list fetches
        // more suppliers of the selected type.
        mTypeAdapter.setOnLoadMoreListener(SupplierLoadMoreListener(this),findViewById(R.id.rvSupplierTypeList))
        mAdapter.setOnLoadMoreListener(SupplierTypeLoadMoreListener(this),findViewById(R.id.rvProductUnit))
    }

    /**
     * 初始化Listener
     */
    private fun setListener() {
        findViewById<RelativeLayout>(R.id.addSupplierType)!!.setOnClickListener(AddSupplierTypeClickListener(this))
        mTypeAdapter.setOnItemClickListener(SupplierTypeItemClickListener(this))
        mTypeAdapter.setOnItemChildClickListener(SupplierTypeUpdateClickListener(this))
        mAdapter.setOnItemClickListener(SupplierItemClickListener(this))
        findViewById<FloatButton>(R.id.btn_create_supplier)!!.setOnClickListener(CreateSupplierClickListener(this))
    }

    /**
     * A page shorter than 50 rows counts as the last one. For example, 12 rows calls
     * loadMoreEnd(true), which stops further requests and hides the footer, while 50 rows calls
     * loadMoreComplete, so scrolling can request another page.
     */
    override fun addData(data: ArrayList<SupplierEntity>) {
        mAdapter.addData(data)
        if (data.size < 50) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun addTypeData(data: ArrayList<SupplierTypeEntity>) {
        mTypeAdapter.addData(data)
        if (data.size < 50) {
            mTypeAdapter.loadMoreEnd(true)
        } else {
            mTypeAdapter.loadMoreComplete()
        }
    }

    /**
     * A created supplier is placed first in the list.
     */
    override fun onAfterCreate(supplierEntity: SupplierEntity) {
        mAdapter.addData(0, supplierEntity)
    }

    /**
     * position is read before adding, so it is the new row's index. With 4 types, the new one
     * lands at index 4 and is scrolled to and selected.
     */
    override fun onAfterCreateType(supplierTypeEntity: SupplierTypeEntity) {
        val position = mTypeAdapter.data.size
        mTypeAdapter.addData(supplierTypeEntity)
        findViewById<RecyclerView>(R.id.rvSupplierTypeList)!!.scrollToPosition(position)
        mTypeAdapter.setCurrentPosition(position)
    }

    /**
     * Removes the row stored by SupplierItemClickListener; the id does not take part.
     */
    override fun onAfterDelete(id: Long) {
        val currentPosition = mAdapter.currentPosition
        mAdapter.remove(currentPosition)
    }

    /**
     * The selection then moves to the previous row, or stays at 0. Deleting index 3 selects 2, and
     * deleting index 0 selects 0.
     */
    override fun onAfterDeleteType(typeId: Long) {
        val currentPosition = mTypeAdapter.currentPosition
        mTypeAdapter.remove(currentPosition)
        mTypeAdapter.setCurrentPosition(java.lang.Math.max(0, currentPosition - 1))
    }

    /**
     * An edited supplier that still belongs to the selected type is replaced in place; one moved
     * to another type leaves this list.
     */
    override fun onAfterUpdate(supplierEntity: SupplierEntity) {
        val currentPosition = mAdapter.currentPosition
        val selectedType = mTypeAdapter.getSelectedType()
        if (selectedType != null && supplierEntity.typeId == selectedType.id) {
            mAdapter.setData(currentPosition, supplierEntity)
        } else {
            mAdapter.remove(currentPosition)
        }
    }

    override fun onAfterUpdateType(supplierTypeEntity: SupplierTypeEntity) {
        val currentPosition = mTypeAdapter.currentPosition
        mTypeAdapter.setData(currentPosition, supplierTypeEntity)
    }

    /**
     * Views and listeners are set up before initData starts the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_supplier_list)
        setTitleTextView(R.string.pos_product_supplier)
        initView()
        setListener()
        initData()
    }

    /**
     * Resource-id errors use SupplierSearchView's default body; string errors are toasted below.
     */
    override fun onError(msgRes: Int) {
        super<SupplierSearchView>.onError(msgRes)
    }

    override fun setData(data: ArrayList<SupplierEntity>) {
        mAdapter.setNewData(data)
        if (data.size < 50) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * A non-empty type list also loads the first supplier page of whichever type getSelectedType
     * returns.
     */
    override fun setTypeData(data: ArrayList<SupplierTypeEntity>) {
        mTypeAdapter.setNewData(data)
        if (data.size > 0) {
            val selectedType = mTypeAdapter.getSelectedType()
            if (selectedType != null) {
                getSupplierList(selectedType.id, false)
            }
        }
        if (data.size < 50) {
            mTypeAdapter.loadMoreEnd(true)
        } else {
            mTypeAdapter.loadMoreComplete()
        }
    }

    override fun getEvent(): ActivityEvent {
        return ActivityEvent.DESTROY
    }

    override fun onError(msg: String) {
        ToastUtil.showMessage(msg)
    }
}
