/*
 * Shows a paged deposit stock list whose data comes from DepositStockViewModel. onCreate inflates
 * the binding with a custom title, builds the list and adapter, wires the ViewModel observers and
 * finally sets the search listener. The ViewModel step also starts the first search. A
 * non-cancelable waiting dialog is created on first use and then reused.
 */
package com.ixsalia.member.report.depositstock

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.EnhancedDividerItemDecoration
import com.ixsalia.ui.textView.IconFontTextView
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ActivityDepositStockBinding
import android.os.Bundle

class DepositStockActivity : ActivityRoot() {
    lateinit var binding: ActivityDepositStockBinding
    var et_query: EditText? = null
    private var iv_query: IconFontTextView? = null
    private var waitingDialog: WaitingDialog? = null
    lateinit var viewModel: DepositStockViewModel
    lateinit var stockAdapter: DepositStockListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the helper inflated activity_deposit_stock as an
        // ActivityDepositStockBinding; any other binding type throws ClassCastException here.
        binding = setDataBindingContentViewSetCustomTitle(R.layout.activity_deposit_stock,
                R.layout.vip_deposit_stock_query_title) as ActivityDepositStockBinding
        setTitleTextView(R.string.deposit_stock_title)
        setupRecyclerView()
        // Runs after setupRecyclerView because stockAdapter is lateinit and must exist before
        // observers are wired and the first search starts.
        setupViewModel()
        setListeners()
    }

    private fun setListeners() {
        et_query = findViewById(R.id.et_query)
        iv_query = findViewById(R.id.iv_query)
        iv_query?.setOnClickListener(SearchClickListener(this))
    }

    /**
     * 绑定RecyclerView配置
     */
    private fun setupRecyclerView() {
        stockAdapter = DepositStockListAdapter()
        binding.rvDepositStockList.layoutManager = LinearLayoutManager(this)
        // In BaseQuickAdapter this also installs the adapter on the list, so no separate
        // setAdapter call is needed.
        stockAdapter.bindToRecyclerView(binding.rvDepositStockList)
        stockAdapter.setOnLoadMoreListener(LoadMoreListener(this), binding.rvDepositStockList)
        binding.rvDepositStockList.addItemDecoration(EnhancedDividerItemDecoration(this, 0.5f,
                R.color.setting_line_color, true, Pair<Int, Int>(0, 0)))
    }

    /**
     * 绑定ViewModel
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(DepositStockViewModel::class.java)
        viewModel.isLoading.observe(this, LoadingObserver(this))
        viewModel.error.observe(this, MessageObserver)
        viewModel.items.observe(this, StockListObserver(this))
        viewModel.hasMore.observe(this, HasMoreObserver(this))
        viewModel.firstTotal.observe(this, TotalQtyObserver(this))
        viewModel.secondTotal.observe(this, TotalAmountObserver(this))
        // Called after every observe call so no emitted state lacks an observer.
        viewModel.search()
    }

    internal fun showWaitingDialog() {
        // The dialog is built only once; setCancelable(false) keeps the back key from closing it
        // while loading.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(this)
            waitingDialog?.setCancelable(false)
        }
        waitingDialog?.show()
    }

    internal fun dismissWaitingDialog() {
        // The ?. makes this do nothing when no dialog was ever created.
        waitingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        dismissWaitingDialog()
    }

    companion object
}
