/*
 * Returns the promotion list for the list screen from
 * PromotionBusinessModel2.queryPromotionList(false), opening and closing the model on each call.
 */
package com.ixsalia.promotion.impl;

import android.content.Context;

import com.ixsalia.db.businessmodel.PromotionBusinessModel2;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.datasource.PromotionListSource;

import java.util.ArrayList;

public class PromotionListProvider implements PromotionListSource {

  private Context mContext;
  public PromotionListProvider(Context context) {
    mContext = context;
  }

  @Override
  public ArrayList<PromotionEntity> getAllPromotions() {
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    ArrayList<PromotionEntity> list = promotionCashier.queryPromotionList(false);
    promotionCashier.close();
    return list;
  }

}
