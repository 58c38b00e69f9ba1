/*
 * Holds one dish line of a delivery order's detail. It has getters only, so its fields are filled
 * from outside the class.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One dish of a delivery order's detail. Prices are in cents; cartId is the bag (0, 1, …) the dish
 * is packed in.
 */
public class OrderDishItemBean {
    /**
     * A static field typed by the Robust library, so it is not part of any instance's data; Gson
     * leaves static fields out when it maps JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    private String specs;
    private String attrs;
    private long price;
    private int count;
    /**
     * Held next to price and count as its own value; no getter here works it out from the other
     * fields.
     */
    private long totalPrice;
    private int boxCount;
    private long boxTotalPrice;
    private long cartId;

    public String getName() {
        return name;
    }

    public String getSpecs() {
        return specs;
    }

    public String getAttrs() {
        return attrs;
    }

    public long getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public long getBoxTotalPrice() {
        return boxTotalPrice;
    }

    public long getCartId() {
        return cartId;
    }
}
