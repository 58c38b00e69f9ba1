package com.ixsalia.db.model;

import android.content.Context;

/**
 * The shop's promotions (T_PROMOTION_WITH_CONDITION): one row per promotion with its type,
 * time range and state.
 */
public class PromotionModel extends SqlModel {

    public PromotionModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_PROMOTION_WITH_CONDITION");
        setIdFieldName("_id");
    }
}
