/*
 * Describes when a campaign applies by date range, daily time window and weekdays, kept as raw
 * strings and integers with no parsing or checks here.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import java.util.List;

/**
 * 营销时间限制
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class TimeLimit {
    String startDate;

    String endDate;

    String startTime;

    String endTime;

    List<Integer> weekdays;
}
