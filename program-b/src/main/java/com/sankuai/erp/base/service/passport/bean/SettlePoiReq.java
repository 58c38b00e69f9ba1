/*
 * Request body for settling a poi; businessType and channel come prefilled, and the caller sets
 * the rest.
 */
package com.sankuai.erp.base.service.passport.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SettlePoiReq {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int businessType = 4;
    public String name;
    public int category;
    public String address;
    public int channel = 1100;
    public String brand;
    public String adAreaId;
    public String adAreaName;
    /**
     * cooperationMode, latitude and longitude are boxed, so they stay null when unset, while int
     * fields such as source default to 0.
     */
    public Integer cooperationMode;
    public int source;

    public String fingerprint;

    public Double latitude;
    public Double longitude;
    //资质
    public List<Licence> licences;

}
