/*
 * Response wrapper holding an int code and, in orderDetailResult, the RealOrder detail, both as
 * public fields with no accessors.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class GetOrderRes implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RealOrder orderDetailResult;
    public int code;
}
