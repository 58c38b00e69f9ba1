/*
 * Holds a bind outcome: the no value, a poiId and a primitive bindResult flag that defaults to
 * false.
 */
package com.sankuai.erp.base.service.passport.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class BindResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String no;
    /**
     * poi Id
     */
    public String poiId;

    /**
     * 绑定结果
     */
    public boolean bindResult;

}
