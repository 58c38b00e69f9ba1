/*
 * Describes when a promotion applies: a date range, a daily time window and the active weekdays,
 * held as plain strings and an integer list with no parsing or checks here.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * Description 时间限制
 */
public class TimeLimit implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1559532745255248336L;

    // 开始日期
    public String startDate;

    // 结束日期
    public String endDate;

    // 开始时间
    public String startTime;

    // 结束时间
    public String endTime;

    // 生效的星期
    public List<Integer> weekdays;
}
