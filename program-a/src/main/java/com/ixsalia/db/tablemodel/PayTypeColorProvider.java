package com.ixsalia.db.tablemodel;

import kotlin.jvm.functions.Function1;

/**
 * Gives the n-th selected pay type its colour from the pay-type palette ({@link PayTypeModel#getColor}).
 */
class PayTypeColorProvider implements Function1<Integer, Integer> {

    private final PayTypeModel model;

    PayTypeColorProvider(PayTypeModel model) {
        this.model = model;
    }

    @Override
    public Integer invoke(Integer index) {
        return PayTypeModel.getColor(index);
    }
}
