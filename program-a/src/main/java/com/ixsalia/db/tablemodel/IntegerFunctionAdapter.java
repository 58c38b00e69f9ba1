/*
 * Exposes PayTypeModel.getColor as a Kotlin Function1, mapping an Integer pay code to getColor's
 * Integer result.
 */
package com.ixsalia.db.tablemodel;

import kotlin.jvm.functions.Function1;

class IntegerFunctionAdapter implements Function1<Integer, Integer> {
    final PayTypeModel payTypeModel;

    IntegerFunctionAdapter(PayTypeModel payTypeModel) {
        this.payTypeModel = payTypeModel;
    }

    @Override
    public Integer invoke(Integer payCode) {

        return PayTypeModel.getColor(payCode);
    }
}
