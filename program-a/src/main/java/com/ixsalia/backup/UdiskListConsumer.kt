/*
 * Handles a found list of USB paths. Unless SD card access is restricted, it analyses the paths,
 * checks permission and opens the document-tree picker when any path is writable.
 */
package com.ixsalia.backup

import com.ixsalia.db.R
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.file.StorageFileHelper

import io.reactivex.functions.Consumer

internal class UdiskListConsumer<T>(private val backUpSetting: BackUpSetting) : Consumer<ArrayList<String>> {
    override fun accept(udisks: ArrayList<String>) {
        if (!StorageFileHelper.isSdCardRestricted()) {
            backUpSetting.analyseUsbPath(udisks)
            backUpSetting.checkPermission()
            if (StorageFileHelper.canWriteAnyPath(backUpSetting, udisks)) {
                backUpSetting.showOpenDocumentTree(udisks)
            }
        }
        // A non-empty list replaces udiskList. An empty list keeps the previous list and shows a
        // toast asking for a USB drive.
        if (0 != udisks.size) {
            backUpSetting.udiskList = udisks
        } else {
            ToastUtil.showToast(backUpSetting.getString(R.string.pos_product_insert_udisk))
        }
    }
}
