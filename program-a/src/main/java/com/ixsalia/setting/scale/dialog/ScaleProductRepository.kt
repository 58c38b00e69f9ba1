/*
 * Packs a scale product into upload parameters and runs the upload and PLU requests off the main
 * thread. Each call pairs a fresh source with a result consumer and an error consumer. The source
 * makes the blocking network call on the io scheduler. The consumers translate the outcome into
 * the caller's callback on the main thread.
 */
package com.ixsalia.setting.scale.dialog

import com.ixsalia.setting.scale.entity.BarScaleProductEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * 商品数据仓库：处理与服务端的上传和 PLU 拉取。
 */
object ScaleProductRepository {

    /**
     * 构建上传商品参数。
     */
    fun buildProductParams(entity: BarScaleProductEntity, overwriteMode: Int): HashMap<String, Any> {
        // Builds two nested JSON objects and three top-level flags. Id, name, barcode, scale code
        // and price go under t_product, and plu and hotKey go under t_product_ext1.
        val params = HashMap<String, Any>()
        val jt = JSONObject()
        val jte = JSONObject()
        try {
            jt.put("_id", entity.id)
            jt.put("sProductName", entity.productName)
            jt.put("sBarcode", entity.barcode)
            jt.put("nSpareField3", entity.scaleCode)
            jt.put("fSalePrice", entity.salePrice)
            params["t_product"] = jt

            jte.put("nSpareField1", entity.plu)
            jte.put("nSpareField2", entity.hotKey)
            params["t_product_ext1"] = jte

            params["checkShortKey"] = true
            params["checkWeightCode"] = true
            params["forceOverwriteShortKeyMode"] = overwriteMode
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * 上传单个商品到服务端。
     */
    fun uploadProduct(
        entity: BarScaleProductEntity,
        overwriteMode: Int,
        callback: (Boolean, Int) -> Unit
    ) {
        // subscribeOn puts the network call on io, while observeOn makes both consumers, and so
        // the callback, run on the main thread.
        Observable.create(ScaleProductUploadSource(entity, overwriteMode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadResultConsumer(callback), UploadErrorConsumer(callback))
    }

    /**
     * 从服务端获取 PLU。
     */
    fun fetchPluList(callback: (Boolean, Int, String) -> Unit) {
        // PluListSource is one object shared by every call. It holds no fields, so each
        // subscription builds its own params and client.
        Observable.create(PluListSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PluResultConsumer(callback), PluErrorConsumer(callback))
    }
}
