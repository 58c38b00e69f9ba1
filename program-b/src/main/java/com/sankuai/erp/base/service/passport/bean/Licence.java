/*
 * One licence entry in SettlePoiReq.licences, made of a businessType and a version.
 */
package com.sankuai.erp.base.service.passport.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class Licence {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int businessType;
    public int version;
}
