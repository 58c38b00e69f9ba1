/*
 * The per-employee part of a daily report, with id, name, order count, total amount and a
 * breakdown made of DailyPayMethodDetail rows.
 */
package com.sankuai.erp.retail.business.data.bean.daily;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PersonalDaily implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3932840041277799759L;
    public long employeeId;
    public String employee;
    public int totalOderNum;
    public long totalAmount;

    public List<DailyPayMethodDetail> payMethodDetailList;
}
