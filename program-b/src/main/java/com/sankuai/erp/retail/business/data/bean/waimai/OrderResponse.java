package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Answer to a crowd-delivery pre-order (/api/v1/wm/zb/pre/orders): code 0 when it went through;
 * otherwise the shipping fee (cents) the server asks for now.
 */
public class OrderResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int code;
    private String msg;
    private int newShippingFee;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getNewShippingFee() {
        return newShippingFee;
    }
}
