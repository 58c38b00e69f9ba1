package com.ixsalia.db.sync

/**
 * Sync lists of the history (month) databases.
 */
object SyncParameters {

    /**
     * The tables of a month database whose rows are sent again, comma separated: those
     * DbHistoryDataUpload marks as not yet sent before the upload.
     */
    fun getBranchTableList(): String =
        "T_BPARTNER_CHARGEDOC,T_ACCOUNTDOC,T_PRODUCTDOC,T_PRODUCTDOC_EXT1,T_PRODUCTDOC_HEADER,T_PRODUCT_DOC_STOCK,T_BPARTNER_POINTSDOC"
}
