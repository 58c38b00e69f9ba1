/*
 * Maps each Tax to a TaxEntity with the same id, name, percent and type, both trailing values set
 * to 0.
 */
package com.ixsalia.db.promotionprice;

import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;

import java.util.ArrayList;

/**
 * <br>类描述：{@link Tax}转换为{@link TaxEntity}
 */
public class TaxEntityConverter {

    public static ArrayList<TaxEntity> toTaxEntities(ArrayList<Tax> taxes){
        // Null input gives an empty list rather than null.
        if ( null == taxes ){
            return new ArrayList<>();
        }
        ArrayList<TaxEntity> taxEntities = new ArrayList<>();
        for (Tax tax : taxes) {
            taxEntities.add(new TaxEntity(tax.getId(),tax.getTaxName(),tax.getTaxPercent(),tax.getTaxType(),0,0));
        }
        return taxEntities;
    }
}
