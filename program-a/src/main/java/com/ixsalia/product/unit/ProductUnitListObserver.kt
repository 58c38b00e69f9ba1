/*
 * Pushes each new unit list into the dialog's adapter and then highlights a unit based on the view
 * model's stored selection and unit type.
 */
package com.ixsalia.product.unit

import androidx.lifecycle.Observer
import com.ixsalia.db.entity.ProductUnitEntity

class ProductUnitListObserver(private val dialog: ProductUnitSelectDialog) :
    Observer<ArrayList<ProductUnitEntity>?> {
    override fun onChanged(data: ArrayList<ProductUnitEntity>?) {
        // The list is set first, so selectUnit below works on the newly delivered data; a null
        // list is passed to the adapter as is.
        dialog.unitAdapter.setNewData(data)
        // Type 254 adds a default: with no stored selection and a non-empty list, the first unit
        // is picked, e.g. list [A, B] with no selection highlights A. Every other type only
        // restores the stored unit, if there is one.
        if (dialog.unitViewModel.productUnitTypeId.value == 254) {
            // 类型 254：未选中单位时默认选中第一个
            if (dialog.unitViewModel.productUnitEntity.value == null && !data.isNullOrEmpty()) {
                dialog.unitAdapter.selectUnit(data[0])
            } else {
                dialog.unitViewModel.productUnitEntity.value?.let {
                    dialog.unitAdapter.selectUnit(it)
                }
            }
        } else {
            // 选择上一次选中的单位
            dialog.unitViewModel.productUnitEntity.value?.let {
                dialog.unitAdapter.selectUnit(it)
            }
        }
    }

}
