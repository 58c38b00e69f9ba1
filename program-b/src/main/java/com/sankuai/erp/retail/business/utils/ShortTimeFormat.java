/*
 * Formats a millisecond timestamp as a short month-day, hour-minute string through
 * DateUtils.formatTime.
 */
package com.sankuai.erp.retail.business.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.DateUtils;

public final class ShortTimeFormat {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把给定毫秒级时间戳转为短字符串，精确到分钟
     *
     * @param millis 毫秒级时间戳
     * @return 毫秒级时间戳已字符串表示
     */
    public static String formatShortTime(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, "4d64bbb444eb5b40590fde4469615899", 4611686018427387904L, new Class[]{long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, "4d64bbb444eb5b40590fde4469615899", new Class[]{long.class}, String.class);
        }
        // The pattern drops the year and seconds, so times in different years that fall on the
        // same day and minute give the same text.
        return DateUtils.formatTime(millis, "MM-dd HH:mm");
    }
}
