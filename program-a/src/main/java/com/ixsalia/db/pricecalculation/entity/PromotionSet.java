/*
 * Keeps order-level and item-level promotions in two lists and looks one up by id. Both finders
 * scan their list from the start and return the first promotion whose id matches, or null when
 * none does, so a later promotion with a duplicate id is never found.
 */
package com.ixsalia.db.pricecalculation.entity;

import java.util.ArrayList;
import java.util.Iterator;

public class PromotionSet {
    private ArrayList<Promotion> orderPromotions;
    private ArrayList<Promotion> itemPromotions;

    public PromotionSet() {
        this.orderPromotions = new ArrayList();
        this.itemPromotions = new ArrayList();
    }

    public Promotion findOrderPromotion(long promotionID) {
        Iterator<Promotion> iterator = this.orderPromotions.iterator();

        Promotion promotion;
        // hasNext is checked before each next, so an empty list returns null without reading an
        // element.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            promotion = iterator.next();
        } while(promotionID != promotion.getPromotionID());

        return promotion;
    }

    public Promotion findItemPromotion(long promotionID) {
        Iterator<Promotion> iterator = this.itemPromotions.iterator();

        Promotion promotion;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            promotion = iterator.next();
        } while(promotionID != promotion.getPromotionID());

        return promotion;
    }

    /**
     * The setters replace the list itself, so from then on the finders search the caller's list.
     */
    public PromotionSet setOrderPromotions(ArrayList<Promotion> orderPromotions) {
        this.orderPromotions = orderPromotions;
        return this;
    }

    public PromotionSet setItemPromotions(ArrayList<Promotion> itemPromotions) {
        this.itemPromotions = itemPromotions;
        return this;
    }

    public ArrayList<Promotion> getOrderPromotions() {
        return this.orderPromotions;
    }

    public ArrayList<Promotion> getItemPromotions() {
        return this.itemPromotions;
    }
}
