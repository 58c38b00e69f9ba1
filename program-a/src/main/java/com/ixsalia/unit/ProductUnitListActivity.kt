/*
 * Screen with a vertical list of unit types and a six-column grid of units. onCreate requests the
 * custom title feature before setting content, as Android requires, then wires views, click
 * listeners and LiveData observers before the view model loads types. The observer and listener
 * objects are built with this activity and reach back into its adapters and dialogs. As a
 * ProductUnitEntityListener, it applies create, delete and update results to the grid, using the
 * unit adapter's currentPosition as the affected row.
 */
package com.ixsalia.unit

import android.os.Bundle
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityProductUnitListBinding
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.SpaceGridItemDecoration

class ProductUnitListActivity : ActivityRoot(), ProductUnitEntityListener {

    /**
     * The grid has six columns, and 15 is passed as both spacing arguments of the item decoration.
     */
    private val spanCount = 6
    private val space = 15

    val mTypeAdapter by lazy { ProductUnitTypeAdapter() }
    val mAdapter by lazy { ProductUnitAdapter() }

    private val mPresenter by lazy { ProductUnitRepositoryImpl() }
    val viewModel by lazy { ProductUnitViewModel(mPresenter) }

    /**
     * Created on first use and not cancelable, so the user cannot dismiss it while work is
     * pending.
     */
    internal val waitingDialog: WaitingDialog by lazy { WaitingDialog(activity).apply { setCancelable(false) } }
    internal var unitDialog: ProductUnitDialog? = null

    lateinit var binding: ActivityProductUnitListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_unit_list)

        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.pos_title)
        setTitleTextView(R.string.sc_productUnitTxt)
        initView()
        setListener()
        initData()
    }

    private fun initData() {
        viewModel.loadUnitTypes()
    }

    private fun initView() {

        binding.rvProductUnitTypeList.adapter = mTypeAdapter
        binding.rvProductUnitTypeList.layoutManager = LinearLayoutManager(this)

        binding.rvProductUnit.layoutManager = GridLayoutManager(this, spanCount)
        binding.rvProductUnit.addItemDecoration(SpaceGridItemDecoration(this, space, space, spanCount))
        mAdapter.bindToRecyclerView(binding.rvProductUnit)

        initRvDataObserve()
    }

    private fun initRvDataObserve() {
        viewModel.unitTypes.observe(this, ProductUnitTypeListObserver(this))
        viewModel.units.observe(this, ProductUnitListObserver(this))
        viewModel.loading_.observe(this, ProductUnitLoadingObserver(this))
    }

    private fun setListener() {
        mTypeAdapter.onItemClickListener =
            ProductUnitTypeItemClickListener(this)

        mAdapter.onItemClickListener =
            ProductUnitItemClickListener(this)

        binding.btnCreateProductUnit.setOnClickListener(ProductUnitAddClickListener(this))
    }

    override fun onAfterCreateUnitEntity(unitEntity: ProductUnitEntity) {
        // A new unit is appended at the end of the grid.
        mAdapter.addData(unitEntity)
    }

    override fun onAfterDeleteUnitEntity(unitEntity: ProductUnitEntity) {
        // The removed row comes from the stored position, not from the passed entity. For example,
        // if the unit at grid index 3 was opened, row 3 is removed.
        val currentPosition = mAdapter.currentPosition
        mAdapter.remove(currentPosition)
    }

    override fun onAfterUpdateUnitEntity(unitEntity: ProductUnitEntity) {
        val currentPosition = mAdapter.currentPosition
        // A null selected type also goes to the removal branch.
        val selectedType = mTypeAdapter.selectedType
        // 若果还在当前类型内，则更新
        if (selectedType != null && unitEntity.type == selectedType.id) {
            // 编辑走这里
            mAdapter.setData(currentPosition, unitEntity)
        } else {
            // 编辑的时候，切换了规格类型，所以，这里需要移除当前position的item
            mAdapter.remove(currentPosition)
        }
    }

}
