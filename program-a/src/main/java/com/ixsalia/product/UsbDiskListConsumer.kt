package com.ixsalia.product

import io.reactivex.functions.Consumer

internal class UsbDiskListConsumer<T>(private val presenter: UdiskImportPresenter) : Consumer<List<String>> {

    override fun accept(udiskList: List<String>) {
        // With no disk the screen asks for one; a single disk skips the selection dialog.
        when (udiskList.size) {
            0 -> presenter.view.showInsertUdisk()
            1 -> presenter.showToast(udiskList.first())
            else -> presenter.view.showSelectUdiskDialog(udiskList)
        }
    }
}
