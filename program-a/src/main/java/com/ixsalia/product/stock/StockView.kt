/*
 * Callback interface that receives stock record lists, with one method each for local and remote
 * records.
 */
package com.ixsalia.product.stock

interface StockView {

    fun addLocalData(localData: ArrayList<Map<String, String>>)

    fun addRemoteData(remoteData: ArrayList<Map<String, String>>)
}
