package com.ixsalia.entity;

import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of a takeaway order. A meal set line (category 2) also carries the products of the set,
 * which the settlement adds as lines of their own.
 */
public class TakeOutProductEntity extends PosActivityProductEntity {

    private final MealSet mealSetEntity;

    public TakeOutProductEntity(ProductEntity productEntity, AttributePriceRuleSetting attributePriceRuleSetting,
                                List<ProductEntity> productListOfMealSet) {
        super(productEntity, attributePriceRuleSetting);
        mealSetEntity = new MealSet(productListOfMealSet);
    }

    public MealSet getMealSetEntity() {
        return mealSetEntity;
    }

    /**
     * The products of a meal set; empty for other lines.
     */
    public static class MealSet implements Serializable {
        private final ArrayList<ProductEntity> productListOfMealSet = new ArrayList<>();

        MealSet(List<ProductEntity> products) {
            if (products != null) {
                productListOfMealSet.addAll(products);
            }
        }

        public List<ProductEntity> getProductListOfMealSet() {
            return productListOfMealSet;
        }
    }
}
