/*
 * Reacts to a tap on a package row. It shows the chosen package's amount in the activity's QR
 * dialog, then asks the activity to request a payment QR code.
 */
package com.ixsalia.pos.acceleration

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

internal class PackageChildClickListener(private val activity: AccelerationPackageBuyActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast assumes the adapter holds only AccelerationPackageEntity items.
        val packageEntity = adapter.data[position] as AccelerationPackageEntity
        activity.qrcodeDialog.showPayAmount(packageEntity)
        activity.requestQrcode(packageEntity)
    }
}
