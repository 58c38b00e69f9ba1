package com.ixsalia.product

import io.reactivex.functions.Consumer

internal class ImportResultConsumer<T>(private val presenter: UdiskImportPresenter) : Consumer<List<Map<String, Any>>> {

    override fun accept(excelFileList: List<Map<String, Any>>) {
        presenter.setTemplateList(excelFileList)
        val fileNum = excelFileList.size
        // The list is stored on the presenter before this branch. No file shows the no-match state, one
        // file goes straight on by name, several are listed by name.
        when (fileNum) {
            0 -> presenter.view.showNoMatchFile()
            1 -> presenter.showMessage(excelFileList.first()["name"].toString())
            else -> presenter.view.showUdiskList(excelFileList.map { it["name"].toString() })
        }
    }
}
