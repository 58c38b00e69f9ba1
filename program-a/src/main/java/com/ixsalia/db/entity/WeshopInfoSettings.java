/*
 * Holds a web shop's details (name, address, contact, hours, cover image, open flag and
 * description) and turns them into and out of a JSON object. fromJson starts from a fresh
 * instance, so its field defaults fill any key the JSON lacks; toJson writes all seven keys back.
 * equals compares all seven fields, and hashCode hashes the toJson text, so instances with equal
 * fields give the same hash.
 */
package com.ixsalia.db.entity;

import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网上商家信息（店名、地址、联系方式、营业时间、封面图、是否营业、店铺简介），
 * 以 JSON 保存在门店表中。
 */
public class WeshopInfoSettings implements Serializable, Cloneable {

    private String shopName = "";

    private String shopAddress = "";

    private String shopContact = "";

    private String businessHours = "";

    private String coverFigureUrl = "";

    /**
     * A shop counts as open unless the JSON says otherwise.
     */
    private boolean openShop = true;

    private String shopinfo = "";

    /**
     * Keys missing from the JSON keep their defaults.
     */
    public static WeshopInfoSettings fromJson(JSONObject jsonObject) {
        // The fresh instance's defaults are the fallbacks below: for example {"shopName":"A"}
        // gives shopName "A", the other strings "" and openShop true.
        WeshopInfoSettings settings = new WeshopInfoSettings();
        settings.shopName = jsonObject.optString("shopName", settings.shopName);
        settings.shopAddress = jsonObject.optString("shopAddress", settings.shopAddress);
        settings.shopContact = jsonObject.optString("shopContact", settings.shopContact);
        settings.businessHours = jsonObject.optString("businessHours", settings.businessHours);
        settings.coverFigureUrl = jsonObject.optString("coverFigureUrl", settings.coverFigureUrl);
        settings.openShop = jsonObject.optBoolean("openShop", settings.openShop);
        settings.shopinfo = jsonObject.optString("shopinfo", settings.shopinfo);
        return settings;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shopName", shopName);
            jsonObject.put("shopAddress", shopAddress);
            jsonObject.put("shopContact", shopContact);
            jsonObject.put("businessHours", businessHours);
            jsonObject.put("coverFigureUrl", coverFigureUrl);
            jsonObject.put("openShop", openShop);
            jsonObject.put("shopinfo", shopinfo);
            return jsonObject;
        } catch (JSONException e) {
            // The keys here are fixed and no doubles are written, so this branch is not expected;
            // if it is reached, callers get an empty object rather than a partly filled one.
            return new JSONObject();
        }
    }

    @Override
    public WeshopInfoSettings clone() {
        try {
            // The copy shares the String values, which cannot change, so a setter on the copy
            // leaves the original as it was.
            return (WeshopInfoSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WeshopInfoSettings)) {
            return false;
        }
        WeshopInfoSettings that = (WeshopInfoSettings) obj;
        // Strings go through equalsNullSafe so that fields set to null through the setters still
        // compare without throwing.
        return openShop == that.openShop
                && StringUtils.equalsNullSafe(shopName, that.shopName)
                && StringUtils.equalsNullSafe(shopAddress, that.shopAddress)
                && StringUtils.equalsNullSafe(shopContact, that.shopContact)
                && StringUtils.equalsNullSafe(businessHours, that.businessHours)
                && StringUtils.equalsNullSafe(coverFigureUrl, that.coverFigureUrl)
                && StringUtils.equalsNullSafe(shopinfo, that.shopinfo);
    }

    @Override
    public int hashCode() {
        // Equal fields put the same keys and values into the JSON, so the text, and with it the
        // hash, matches whenever equals is true.
        return toJson().toString().hashCode();
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopContact() {
        return shopContact;
    }

    public void setShopContact(String shopContact) {
        this.shopContact = shopContact;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getCoverFigureUrl() {
        return coverFigureUrl;
    }

    public void setCoverFigureUrl(String coverFigureUrl) {
        this.coverFigureUrl = coverFigureUrl;
    }

    public boolean getOpenShop() {
        return openShop;
    }

    public void setOpenShop(boolean openShop) {
        this.openShop = openShop;
    }

    public String getShopinfo() {
        return shopinfo;
    }

    public void setShopinfo(String shopinfo) {
        this.shopinfo = shopinfo;
    }
}
