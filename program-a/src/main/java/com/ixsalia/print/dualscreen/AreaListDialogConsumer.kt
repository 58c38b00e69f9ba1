/*
 * Stores a fetched area list on the fragment and offers it in a dialog with the first item
 * preselected; picks made there reach AreaPickCallback.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.ui.dialog.MultiSelectDialog
import io.reactivex.functions.Consumer

internal class AreaListDialogConsumer constructor(val fragment: DualScreenAdvertFragment) : Consumer<List<Area>> {
    override fun accept(areas: List<Area>) {
        fragment.areas = areas
        fragment.areaDialog = MultiSelectDialog(fragment.activity, fragment.areas, AreaPickCallback(this@AreaListDialogConsumer))
        fragment.areaDialog?.setHeightRatio(0.6f)
        fragment.areaDialog?.selectPosition(0)
        // Showing is skipped when the activity is null or finishing, but the dialog is still built
        // and stored on the fragment.
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.areaDialog?.show()
        }
    }
}
