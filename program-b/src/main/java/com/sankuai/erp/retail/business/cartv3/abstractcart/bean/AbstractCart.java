/*
 * Abstract cart storage that the presenter drives through membership checks, index lookups, add,
 * remove and clear, plus totals. addAnyway decides whether a matching item is appended as a new
 * entry or merged.
 */
package com.sankuai.erp.retail.business.cartv3.abstractcart.bean;

public abstract class AbstractCart<T extends AbstractCartItem> {

    /**
     * Whether do add anyway, or only quantify existing item
     */
    public abstract boolean addAnyway(T item);

    public abstract boolean containsItem(T item);

    public abstract boolean addItem(T item);

    public abstract int getIndexOfItem(T item);

    public abstract AbstractCartItem getItemWithIndex(int position);

    public abstract boolean removeItem(T item);

    public abstract boolean clearCart();

    public abstract int getTotalCount();

    public abstract int getItemCount();
}
