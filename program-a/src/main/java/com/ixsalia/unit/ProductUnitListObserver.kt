/*
 * Passes each unit list it observes to the activity's unit adapter, replacing the rows it shows.
 */
package com.ixsalia.unit

import androidx.lifecycle.Observer
import com.ixsalia.db.entity.ProductUnitEntity

internal class ProductUnitListObserver(private val activity: ProductUnitListActivity) :
    Observer<ArrayList<ProductUnitEntity>> {
    override fun onChanged(list: ArrayList<ProductUnitEntity>) {
        activity.mAdapter.setNewData(list)
    }

}
