/*
 * Pairs a platform Location fix with start and end times, each -1 until set.
 */
package com.sankuai.erp.base.service.common;

import android.location.Location;

public class LocationInfo2 {
    /**
     * 原生定位信息
     */
    public Location location;

    /**
     * 开始定位时间
     */
    public long startTime = -1L;

    /**
     * 结束定位时间
     */
    public long endTime = -1L;
}
