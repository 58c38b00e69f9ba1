/*
 * Holds one shop's online-store payment and marketing options and converts them to and from a
 * JSONObject. toJson writes every option plus the coupons as objects with threshold and discount;
 * fromJson starts from a new instance's defaults and overwrites each option found, so a partial
 * object still yields complete settings. clone and hashCode both go through toJson, and clone also
 * through fromJson. The shop id lives only in memory: it is given to the constructor and to
 * fromJson and appears neither in the JSON nor in equals.
 */
package com.ixsalia.pos.industry.weiorder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Payment and marketing options of one shop's online store: the start, delivery and dishware
 * prices, the delivery time, the coupons, the discount and the pay approaches. A new instance
 * takes arrival pay only, with no discount (100).
 */
public class WeshopPaymentSettings {
    private final String shopId;
    private double startPrice = 0D;
    private double deliverPrice = 0D;
    private int delivertime = 20;
    private double dishwarePrice = 0D;
    /**
     * Never null: setCoupons replaces null with an empty list, and fromJson adds to this initial
     * list.
     */
    private ArrayList<WeshopCoupon> coupons = new ArrayList<>();
    /**
     * 100 means no discount.
     */
    private double discount = 100D;
    private boolean wechatPay = false;
    private boolean arrivalPay = true;
    private boolean vipPay = false;
    private String wechatAccount = "";
    private boolean lqkWechatAccount = true;

    public WeshopPaymentSettings(String shopId) {
        this.shopId = shopId;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getDeliverPrice() {
        return deliverPrice;
    }

    public void setDeliverPrice(double deliverPrice) {
        this.deliverPrice = deliverPrice;
    }

    public int getDelivertime() {
        return delivertime;
    }

    public void setDelivertime(int delivertime) {
        this.delivertime = delivertime;
    }

    public double getDishwarePrice() {
        return dishwarePrice;
    }

    public void setDishwarePrice(double dishwarePrice) {
        this.dishwarePrice = dishwarePrice;
    }

    /**
     * The live list is returned, so adding or removing through it changes this object's equality
     * and hash.
     */
    public ArrayList<WeshopCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<WeshopCoupon> coupons) {
        // A non-null list is stored as given, not copied.
        this.coupons = coupons == null ? new ArrayList<WeshopCoupon>() : coupons;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public boolean getWechatPay() {
        return wechatPay;
    }

    public void setWechatPay(boolean wechatPay) {
        this.wechatPay = wechatPay;
    }

    public boolean getArrivalPay() {
        return arrivalPay;
    }

    public void setArrivalPay(boolean arrivalPay) {
        this.arrivalPay = arrivalPay;
    }

    public boolean getVipPay() {
        return vipPay;
    }

    public void setVipPay(boolean vipPay) {
        this.vipPay = vipPay;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public boolean isLqkWechatAccount() {
        return lqkWechatAccount;
    }

    public void setLqkWechatAccount(boolean lqkWechatAccount) {
        this.lqkWechatAccount = lqkWechatAccount;
    }

    /**
     * The shop id, the account and every option are compared; coupons in order.
     */
    @Override
    public boolean equals(Object o) {
        // shopId takes no part in the comparison, so two shops with the same options are equal;
        // coupons must match in order, compared with WeshopCoupon.equals.
        if (!(o instanceof WeshopPaymentSettings)) {
            return false;
        }
        WeshopPaymentSettings that = (WeshopPaymentSettings) o;
        return startPrice == that.startPrice && deliverPrice == that.deliverPrice
                && delivertime == that.delivertime && dishwarePrice == that.dishwarePrice
                && discount == that.discount && wechatPay == that.wechatPay
                && arrivalPay == that.arrivalPay && vipPay == that.vipPay
                && lqkWechatAccount == that.lqkWechatAccount
                && coupons.equals(that.coupons) && wechatAccount.equals(that.wechatAccount);
    }

    @Override
    public int hashCode() {
        // Builds the whole JSON text on each call; like equals it leaves out the shop id.
        return toJson().toString().hashCode();
    }

    /**
     * A copy with its own coupon list (the coupons themselves are shared).
     */
    @Override
    public WeshopPaymentSettings clone() {
        // The round trip through JSON copies every option; the freshly parsed coupons are then
        // replaced by a new list holding this object's own coupon objects.
        WeshopPaymentSettings result = fromJson(shopId, toJson());
        result.coupons = new ArrayList<>(coupons);
        return result;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // org.json rejects NaN and infinite doubles with a JSONException, which becomes the
            // IllegalStateException below.
            json.put("startPrice", startPrice);
            json.put("deliverPrice", deliverPrice);
            json.put("delivertime", delivertime);
            json.put("dishwarePrice", dishwarePrice);
            json.put("discount", discount);
            json.put("wechatPay", wechatPay);
            json.put("arrivalPay", arrivalPay);
            json.put("vipPay", vipPay);
            json.put("wechatAccount", wechatAccount);
            json.put("lqkWechatAccount", lqkWechatAccount);
            JSONArray couponArray = new JSONArray();
            for (WeshopCoupon coupon : coupons) {
                couponArray.put(new JSONObject().put("threshold", coupon.getThreshold()).put("discount", coupon.getDiscount()));
            }
            json.put("coupons", couponArray);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keys missing from the JSON keep the defaults of a new instance.
     */
    public static WeshopPaymentSettings fromJson(String shopId, JSONObject json) {
        WeshopPaymentSettings settings = new WeshopPaymentSettings(shopId);
        // Each missing key falls back to the new instance's value, for example delivertime 20 and
        // discount 100.
        settings.startPrice = json.optDouble("startPrice", settings.startPrice);
        settings.deliverPrice = json.optDouble("deliverPrice", settings.deliverPrice);
        settings.delivertime = json.optInt("delivertime", settings.delivertime);
        settings.dishwarePrice = json.optDouble("dishwarePrice", settings.dishwarePrice);
        settings.discount = json.optDouble("discount", settings.discount);
        settings.wechatPay = json.optBoolean("wechatPay", settings.wechatPay);
        settings.arrivalPay = json.optBoolean("arrivalPay", settings.arrivalPay);
        settings.vipPay = json.optBoolean("vipPay", settings.vipPay);
        settings.wechatAccount = json.optString("wechatAccount", settings.wechatAccount);
        settings.lqkWechatAccount = json.optBoolean("lqkWechatAccount", settings.lqkWechatAccount);
        // A missing or non-array "coupons" leaves the list empty.
        JSONArray couponArray = json.optJSONArray("coupons");
        if (couponArray != null) {
            for (int i = 0; i < couponArray.length(); i++) {
                // Entries that are not objects are skipped; a coupon missing a key gets NaN for
                // it, since optDouble without a fallback returns NaN.
                JSONObject coupon = couponArray.optJSONObject(i);
                if (coupon != null) {
                    settings.coupons.add(new WeshopCoupon(coupon.optDouble("threshold"), coupon.optDouble("discount")));
                }
            }
        }
        return settings;
    }
}
