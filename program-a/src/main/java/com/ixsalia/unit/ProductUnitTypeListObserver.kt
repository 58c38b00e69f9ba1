/*
 * Replaces the contents of the activity's type adapter with each unit type list it observes, so
 * the type list on screen follows that source.
 */
package com.ixsalia.unit

import androidx.lifecycle.Observer
import com.ixsalia.db.entity.ProductUnitTypeEntity

internal class ProductUnitTypeListObserver(private val activity: ProductUnitListActivity) :
    Observer<java.util.ArrayList<ProductUnitTypeEntity>> {
    override fun onChanged(list: java.util.ArrayList<ProductUnitTypeEntity>) {
        activity.mTypeAdapter.setNewData(list)
    }

}
