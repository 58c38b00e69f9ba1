/*
 * A full-screen dialog for picking a product unit from a four-column grid, with an extra "no
 * taste" row when the unit type id is not 254. showWithSelection shows the fragment and checks the
 * network. If the network is up, it writes the preselected entity and type id into the view model,
 * resets the adapter and starts loading. onCreateView reads those view-model values and registers
 * observers on the list and loading LiveData. Tapping a grid item marks it, reports it to the
 * callback and dismisses the dialog. Cancel and no-taste clicks, as well as the observers, are
 * separate classes that take this dialog and reach it through the internal accessors.
 */
package com.ixsalia.product.unit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.DialogProductUnitBinding
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.SpaceGridItemDecoration
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.ToastUtil

/**
 * 商品列表 - 规格 选择弹窗
 *
 */
@Suppress("WeakerAccess")
class ProductUnitSelectDialog(productUnitSelectCallBack: ProductUnitCallback) : DialogFragment() {
    private var bind: DialogProductUnitBinding? = null
    private val mAdapter: ProductUnitSelectAdapter by lazy { ProductUnitSelectAdapter() }
    private val presenter: ProductUnitPresenterImpl by lazy { ProductUnitPresenterImpl() }
    private val viewModel: ProductUnitSelectViewModel by lazy { ProductUnitSelectViewModel(presenter) }
    val callBack = productUnitSelectCallBack
    /**
     * The internal accessors let the listener and observer classes in this module reach the
     * adapter, view model and waiting dialog.
     */
    internal val unitAdapter: ProductUnitSelectAdapter get() = mAdapter
    internal val unitViewModel: ProductUnitSelectViewModel get() = viewModel
    private var noTasteView: View? = null

    /**
     * Built lazily from activity, so its first use must come after the fragment is attached; it
     * cannot be cancelled by the user.
     */
    private val waitingDialog: WaitingDialog by lazy {
        WaitingDialog(activity).apply {
            setCancelable(false)
        }
    }
    internal val unitWaitingDialog: WaitingDialog get() = waitingDialog

    /**
     * Returns true when the network is unavailable, after showing a toast, so callers stop when it
     * is true.
     */
    private fun checkNetwork(): Boolean {
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            ToastUtil.showToast(com.ixsalia.db.R.string.please_check_network)
            return true
        }
        return false
    }

    /**
     * The same span count is used for the grid layout and its spacing decoration, and the same
     * spacing is passed for both gaps.
     */
    private val spanCount = 4
    private val space = 15

    private fun initNoTasteView() {
        val tvName = bind?.itemNoTaste?.findViewById<TextView>(R.id.tv_name)!!
        tvName?.setText(R.string.pos_no_taste)
        noTasteView = bind?.itemNoTaste
        noTasteView?.setOnClickListener(ProductUnitConfirmClickListener(this))
        // The no-taste row starts selected only when the view model holds no selected entity.
        noTasteView?.isSelected = viewModel.productUnitEntity.value == null
    }

    private fun getEmptyView(): View {
        //只是单纯的显示
        val emptyView: View = layoutInflater.inflate(com.ixsalia.eleme.R.layout.rv_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(com.ixsalia.eleme.R.id.tv_empty_message)!!.setText(com.ixsalia.db.R.string.pos_product_attribute_no_data)
        return emptyView
    }

    /**
     * The observers are tied to the view lifecycle, so they stop once this dialog's view is
     * destroyed.
     */
    private fun initRvDataObserve() {
        viewModel.productUnitList.observe(viewLifecycleOwner, ProductUnitListObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, ProductUnitVisibilityObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, com.ixsalia.db.R.style.dialog_fullscreenTranslucent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_product_unit, null)
        bind = DataBindingUtil.bind(view)
        // 标题随单位类型而定
        bind?.tvTitle?.run {
            // Type id 254 selects the unit_of_weight title; any other id uses conventional_unit.
            // These values come from showWithSelection, which sets them after show(); the show
            // transaction is committed asynchronously and runs later.
            setText(if (viewModel.productUnitTypeId.value == 254) com.ixsalia.vip.R.string.unit_of_weight else com.ixsalia.vip.R.string.conventional_unit)
        }
        // 判断是否需要显示不要规格

        if (viewModel.productUnitTypeId.value != 254) {
            bind?.llNoTaste?.visibility = View.VISIBLE
            initNoTasteView()
        } else {
            bind?.llNoTaste?.visibility = View.GONE
        }

        bind?.let {
            setupViews(it)
        }

        bind?.llCancel?.setOnClickListener(ProductUnitCancelClickListener(this))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupViews(binding: DialogProductUnitBinding) {
        setupRecyclerView(binding)
        initRvDataObserve()
    }


    private fun setupRecyclerView(binding: DialogProductUnitBinding) {
        mAdapter.emptyView = getEmptyView()

        binding.rvProductUnit.layoutManager = GridLayoutManager(context, spanCount)

        binding.rvProductUnit.addItemDecoration(SpaceGridItemDecoration(context, space, space, spanCount))

        // On a tap, no-taste is deselected, the tapped row is marked, and the callback receives
        // the entity before the dialog is dismissed. Positions whose item is not a
        // ProductUnitEntity are ignored.
        binding.rvProductUnit.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                adapter?.getItem(position)?.let {
                    if (it is ProductUnitEntity) {
                        noTasteView?.isSelected = false
                        mAdapter.setSelectedPosition(position)
                        callBack.onProductUnitSelected(it)
                        dismiss()
                    }
                }
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            }
        })

        binding.rvProductUnit.adapter = mAdapter
    }

    /**
     * @param typeId 弹出规格的类型
     * @param entity 已选择的商品单位
     */
    fun showWithSelection(
            typeId: Int,
            entity: ProductUnitEntity?,
            manager: FragmentManager,
            tag: String?) {
        // The dialog is shown before the network check, so with no network it still appears, a
        // toast is shown, and no load starts.
        showFragment(manager, tag)
        if (checkNetwork()) return
        viewModel.productUnitEntity.value = entity
        viewModel.productUnitTypeId.value = typeId
        // Clearing the selection and the list first keeps items from an earlier showing off the
        // screen until loadProductUnits delivers new ones.
        mAdapter.initData()
        mAdapter.setNewData(ArrayList())
        viewModel.loadProductUnits()
    }

    /**
     * Any fragment already registered under the same tag is removed in its own transaction before
     * show adds this one.
     */
    private fun showFragment(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.commit()
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
