package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * code and msg have no accessors, so only reflective access can read or fill them.
 */
public class Status {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private String msg;
}
