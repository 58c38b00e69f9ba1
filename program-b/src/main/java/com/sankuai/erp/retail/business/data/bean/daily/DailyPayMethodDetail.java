/*
 * One row of a breakdown: a payment method's name, amount and order count, listed by Daily and
 * PersonalDaily.
 */
package com.sankuai.erp.retail.business.data.bean.daily;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DailyPayMethodDetail implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8192596297675448553L;

    public String payMethod;
    public long payMethodAmount;
    public int payMethodOderNum;
}
