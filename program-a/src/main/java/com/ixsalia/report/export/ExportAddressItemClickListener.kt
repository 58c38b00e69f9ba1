/*
 * List-item handler that records the click, then passes the "address" entry of the chosen row's
 * map to the export screen's export-type handler.
 */
package com.ixsalia.report.export

import android.view.View
import android.widget.AdapterView
import com.ixsalia.track.util.TrackViewHelper

internal class ExportAddressItemClickListener(private val activity: ExportActivity) : AdapterView.OnItemClickListener {


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        // Requires exportSelectData to be set and each row to be a HashMap; a row without
        // "address" passes null.
        activity.clickExportType((activity.exportSelectData!![position] as HashMap<*, *>)["address"] as String?)
    }

}
