package com.ixsalia.member.setting.sms;

/**
 * 短信套餐: one row of the SMS package list (quantity, discount, current and old price, and an
 * optional description image; 0 means no image).
 */
public class SmsPackage {

    /** The billing service's id of the package. */
    public long id;
    public int quantity;
    public String discount;
    public double price;
    public double oldPrice;
    public int descriptionImageRes;

    public SmsPackage(int quantity, String discount, double price, double oldPrice, int descriptionImageRes) {
        this.quantity = quantity;
        this.discount = discount;
        this.price = price;
        this.oldPrice = oldPrice;
        this.descriptionImageRes = descriptionImageRes;
    }
}
