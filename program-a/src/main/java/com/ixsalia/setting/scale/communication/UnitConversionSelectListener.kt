/*
 * Select listener for the unit conversion dialog, reaching the activity through its owner's
 * settingActivity: the chosen unit is stored through the presenter, and its name is shown in the
 * barcode scale unit conversion text.
 */
package com.ixsalia.setting.scale.communication

import android.widget.TextView
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog2

internal class UnitConversionSelectListener(val owner: ScaleUnitDialogClickListener) : SelectDialog2.OnSelectListener<ProductUnitEntity> {
    override fun onItemSelected(dialog: SelectDialog2<ProductUnitEntity>?, index: Int, item: ProductUnitEntity) {
        owner.settingActivity.mPresenter.setProductUnitEntity(item)
        owner.settingActivity.findViewById<TextView>(R.id.tv_barcode_scale_unit_conversion).text = item.name
    }
}
