/*
 * Reads promotions from the local business model and wraps them in a response that is always
 * marked successful.
 */
package com.ixsalia.promotion.online.list

import android.content.Context
import com.ixsalia.db.businessmodel.PromotionBusinessModel
import com.ixsalia.db.promotion.entity.PromotionEntity
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse

class NewPromotionLocalRepository(private val context: Context) : PromotionLocalSource {

    fun queryPromotions(): LqkDataResponse<ArrayList<PromotionEntity>> {
        // A new model is opened for each query and closed once the list has been read.
        val model = PromotionBusinessModel(context)
        val promotionList: ArrayList<PromotionEntity> = model.getPromotionList(false)
        model.close()
        // Success is hard-coded as true with code 0, so the view model's failure branch is not
        // reached through this path.
        return LqkDataResponse(LqkResponse(true, 0, ""), promotionList)
    }

}
