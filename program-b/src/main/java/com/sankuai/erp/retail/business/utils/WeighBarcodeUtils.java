/*
 * Validates weigh-scale barcodes and splits them into parts. A valid code is 13 or 18 digits,
 * begins with 25 and ends in an EAN-style check digit, and fixed positions in it hold a goods
 * code, a price and, for 18-digit codes only, a weight field. parseWeighBarcode validates once and
 * then calls the three extractors, which each trim and validate again so they can also be called
 * on their own. The class also holds small goods helpers and PullPerformanceMonitor, a debug-only
 * timer whose start and record calls must come in pairs before logReport prints tab-separated
 * tables. Every method first asks PatchProxy whether a replacement is registered on patchRedirect,
 * and if one is, it returns the dispatched result instead of running its own body.
 */
package com.sankuai.erp.retail.business.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.TimeUtils;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.dto.WeighBarcodeInfo;

import org.apache.commons.lang.math.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 称重条码通用函数库
 *
 */
public final class WeighBarcodeUtils {
    /**
     * Shared by every static method of the outer class as the argument to PatchProxy.isSupport and
     * accessDispatch. While no replacement is registered, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * True only when the goods is non-null and both its canWeigh and useBarcodeScale flags are
     * set. A null goods gives false rather than throwing.
     */
    public static boolean isWeighByBarcode(final Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, null, patchRedirect, true, "2cf60678610945da2a50d5835bd4e1fd", 4611686018427387904L, new Class[]{Goods.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{goods}, null, patchRedirect, true, "2cf60678610945da2a50d5835bd4e1fd", new Class[]{Goods.class}, Boolean.TYPE);
        } else if (goods == null) {
            return false;
        } else {
            return goods.getCanWeigh() && goods.getUseBarcodeScale();
        }
    }

    /**
     * 解析称重条码
     *
     * @param barcode 条码
     * @return 称重条码实体
     */
    public static WeighBarcodeInfo parseWeighBarcode(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, null, patchRedirect, true, "504f79d4d099f3331062e473fa53ac1b", 4611686018427387904L, new Class[]{String.class}, WeighBarcodeInfo.class)) {
            return (WeighBarcodeInfo) PatchProxy.accessDispatch(new Object[]{barcode}, null, patchRedirect, true, "504f79d4d099f3331062e473fa53ac1b", new Class[]{String.class}, WeighBarcodeInfo.class);
        } else if (!isValidWeighBarcode(barcode)) {
            return null;
        }

        // Each extractor below trims and validates the barcode again, so the checksum is computed
        // four times per parse. The result is the same whether the input has surrounding spaces or
        // not.
        WeighBarcodeInfo weighBarcodeInfo = new WeighBarcodeInfo();
        weighBarcodeInfo.setWeighCode(extractWeighCode(barcode));
        weighBarcodeInfo.setPrice(extractPrice(barcode));
        weighBarcodeInfo.setWeight(extractWeight(barcode));

        return weighBarcodeInfo;
    }

    /**
     * 提取出称重条码的货品码部分并返回，如果条码校验未通过则返回null
     * 说明：
     * 货品码的高位0会被去掉
     *
     * @param barcode 条码
     * @return 提取出的货品码
     */
    public static String extractWeighCode(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, null, patchRedirect, true, "b17582459d191dea4f21128a96952bd7", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{barcode}, null, patchRedirect, true, "b17582459d191dea4f21128a96952bd7", new Class[]{String.class}, String.class);
        } else if (isValidWeighBarcode(barcode)) {
            // Positions 2 to 6 follow the fixed 25 prefix. They are safe to cut because validation
            // has already ensured at least 13 digits.
            String weighCode = barcode.trim().substring(2, 7);
            if (weighCode.startsWith("0")) { //高位填充废弃
                // Only the leading zeros are stripped, so inner zeros stay: "00123" becomes "123"
                // and "10203" stays as it is.
                return weighCode.replaceAll("^0+", "");
            }

            return weighCode;
        }

        return null;
    }

    /**
     * 提取出称重条码的价格部分并返回，如果条码校验未通过则返回0
     *
     * @param barcode 条码
     * @return 提取出的价格
     */
    public static long extractPrice(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, null, patchRedirect, true, "1668659bf7ae31a7edb4789991e0961e", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{barcode}, null, patchRedirect, true, "1668659bf7ae31a7edb4789991e0961e", new Class[]{String.class}, Long.TYPE);
        } else if (isValidWeighBarcode(barcode)) {
            // Positions 7 to 11 are the price digits, parsed as a whole number from 0 to 99999.
            // For the code "2500123004568" the digits are "00456", so the price is 456. Because
            // validation has already passed, parseLong only ever sees digits here.
            return Long.parseLong(barcode.trim().substring(7, 12));
        }

        return 0L;
    }

    /**
     * 提取出称重条码的重量部分并换算后返回，如果条码校验未通过或条码不是18位则返回0
     *
     * @param barcode 条码
     * @return 提取出的重量
     */
    public static double extractWeight(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, null, patchRedirect, true, "15a24a265d5a37a78485c0641ea7c368", 4611686018427387904L, new Class[]{String.class}, Double.TYPE)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{barcode}, null, patchRedirect, true, "15a24a265d5a37a78485c0641ea7c368", new Class[]{String.class}, Double.TYPE);
        } else if (isValidWeighBarcode(barcode) && barcode.trim().length() == 18) {
            // Positions 12 to 16 sit just before the check digit at position 17. They are parsed
            // as a long and passed through TimeUtils.toSeconds to get the returned double.
            return TimeUtils.toSeconds(Long.parseLong(barcode.trim().substring(12, 17)));
        }

        return 0.0D;
    }

    /**
     * 校验称重条码是否有效
     * 验证顺序为：
     * 1 非空
     * 2 去空格
     * 3 长度为13或18位，且以25开头
     * 4 是否数字
     * 5 校验码校验
     *
     * @param barcode 被校验的条码
     * @return 条码是否有效
     */
    public static boolean isValidWeighBarcode(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, null, patchRedirect, true, "40bc4fd4640b821818e982057a0f4515", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{barcode}, null, patchRedirect, true, "40bc4fd4640b821818e982057a0f4515", new Class[]{String.class}, Boolean.TYPE);
        } else if (barcode == null) {
            return false;
        }

        // The length, prefix, digit and checksum tests below all apply to the trimmed value, so a
        // code with leading or trailing spaces can still pass. The checks are ordered so the cheap
        // ones reject first.
        barcode = barcode.trim();
        if (barcode.length() != 13 &&
                barcode.length() != 18) {
            return false; //校验总长度
        } else if (!barcode.startsWith("25")) {
            return false;
        } else if (!NumberUtils.isDigits(barcode)) {
            return false;
        } else if (!barcode.substring(barcode.length() - 1)
                .equals(computeCheckDigit(barcode.substring(0, barcode.length() - 1)))) {
            return false;
        }

        return true;
    }

    /**
     * 计算条码的校验码
     *
     * @param barcode 不含校验码的条码
     * @return 计算出的校验码
     */
    public static String computeCheckDigit(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, null, patchRedirect, true, "11f87a08234051e254156907a5abb2a8", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{barcode}, null, patchRedirect, true, "11f87a08234051e254156907a5abb2a8", new Class[]{String.class}, String.class);
        } else if (barcode == null) {
            return null;
        }

        int sum1 = 0; //偶校验码相加
        int sum2 = 0; //奇数校验码相加
        String postBarcode = barcode.trim();
        int length = postBarcode.length();
        if ((length != 12)
                && (length != 17)) {
            return null;
        } else if (!NumberUtils.isDigits(postBarcode)) {
            return null;
        }

        // The loop walks from the rightmost digit leftwards. Here j equals length - i + 1, so the
        // rightmost digit gets j = 2 and goes into sum1, which is weighted 3 below, and the digits
        // then alternate between sum2 and sum1. This works the same for 12 and 17 digits.
        for (int i = length - 1; i >= 0; i--) {
            int j = length - i + 1;
            if (j % 2 == 0) {
                sum1 += Integer.parseInt(String.valueOf(postBarcode.charAt(i)));
            } else {
                sum2 += Integer.parseInt(String.valueOf(postBarcode.charAt(i)));
            }
        }

        // This is the standard weighted-sum check digit. For the body "250012300456", sum1 is
        // 6+4+0+2+0+5 = 17 and sum2 is 5+0+3+1+0+2 = 11. That gives 3*17+11 = 62, and 10 - 2 = 8,
        // so the full code is "2500123004568".
        int res = 10 - (3 * sum1 + sum2) % 10;
        // When the weighted sum is already a multiple of 10, 10 - 0 would give 10. It is folded to
        // 0 so the result is always a single digit.
        if (res == 10) {
            res = 0;
        }

        return String.valueOf(res);
    }

    /**
     * 返回所有商品字段信息
     *
     * @return 所有字段名称：对应值为null
     */
    public static Map<String, String> createGoodsFieldMap() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e53ee90f37e8319b28e0bbff90fee30d", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e53ee90f37e8319b28e0bbff90fee30d", new Class[0], Map.class);
        }
        // A new HashMap is built on every call, so callers may fill in or remove entries without
        // affecting other callers. The null values let containsKey tell a known field name from an
        // unknown one.
        Map<String, String> fieldMap = new HashMap<>();

        // There are eighteen keys in all, and each maps to null until a caller fills it in.
        fieldMap.put("barcode", null);
        fieldMap.put("name", null);
        fieldMap.put("specification", null);
        fieldMap.put("costPrice", null);
        fieldMap.put("sellingPrice", null);
        fieldMap.put("categoryId", null);
        fieldMap.put("stock", null);
        fieldMap.put("deleted", null);
        fieldMap.put("canWeigh", null);
        fieldMap.put("unitId", null);
        fieldMap.put("useBarcodeScale", null);
        fieldMap.put("weighCode", null);
        fieldMap.put("plu", null);
        fieldMap.put("shortcut", null);
        fieldMap.put("memberPrice", null);
        fieldMap.put("shelfLife", null);
        fieldMap.put("origin", null);
        fieldMap.put("ingredient", null);

        return fieldMap;
    }

    public static String buildThumbnailUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "c58413f7d4a70dc171d0372a35bf6061", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "c58413f7d4a70dc171d0372a35bf6061", new Class[]{String.class}, String.class);
        }
        // Both null and "" are returned unchanged, so no suffix is ever added to an empty value.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The result is the input followed by "@75w_75h". For example, "a.jpg" becomes
        // "a.jpg@75w_75h".
        return String.format("%s@%dw_%dh", url,
                75,
                75);
    }

    /**
     * 拉取性能统计，仅在开启调试时收集数据并输出日志
     * 收集内容包括【单次拉取条数、网络耗时、数据库耗时、总耗时】
     */
    public static final class PullPerformanceMonitor {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Set once in the static block below to the simple class name. It is used as the tag for
         * every line logReport writes.
         */
        private static String logTag;

        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "81d1a76af550e944458c26b1da6f4727", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "81d1a76af550e944458c26b1da6f4727", new Class[0], Void.TYPE);
            } else {
                logTag = PullPerformanceMonitor.class.getSimpleName();
            }
        }

        //开始时间
        private long totalStartTime;
        /**
         * Written by startFetchTimer and read by both recordDbTime and recordFetch. Both durations
         * are therefore measured from the same starting moment.
         */
        private long fetchStartTime;
        /**
         * Written by startParseTimer and read only by recordParseTime.
         */
        private long parseStartTime;
        /**
         * Holds DateUtils.now() from the constructor and is used only as the formatted first
         * column of the summary row. Other start times use elapsedRealtime instead.
         */
        private long startSystemMemory;

        //耗时统计
        private List<Long> fetchDurations; //单次拉取耗时
        /**
         * Filled in step with fetchDurations by recordFetch, so the two lists always have the same
         * size. logReport walks them by the same index.
         */
        private List<Integer> fetchCounts; //单次拉取条数
        /**
         * Filled by recordParseTime, one entry per call. It may be shorter than fetchCounts, in
         * which case logReport prints 0 for the missing rows.
         */
        private List<Long> parseDurations;
        /**
         * Filled by recordDbTime, one entry per call. It is padded with 0 in the report in the
         * same way as parseDurations.
         */
        private List<Long> dbDurations;
        private String initialAvailMemory; //开始时可用内存
        private String initialAppMemory;   //开始时应用内存

        private ActivityManager activityManager; //活动管理者

        public PullPerformanceMonitor() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f348056e7f20090f3fea9216705cb424", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f348056e7f20090f3fea9216705cb424", new Class[0], Void.TYPE);
                return;
            } else if (!DebugSettings.isDebug()) {
                return;
            }

            fetchDurations = new ArrayList<>();
            fetchCounts = new ArrayList<>();
            parseDurations = new ArrayList<>();
            dbDurations = new ArrayList<>();
            activityManager = (ActivityManager) AppUtils.getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE);

            // Taken before totalStartTime is stamped, so the time spent querying memory is not
            // counted in the total duration.
            initialAvailMemory = formatAvailableMemory();
            initialAppMemory = formatAppMemory();
            totalStartTime = SystemClock.elapsedRealtime();
            startSystemMemory = DateUtils.now();
        }

        public void startFetchTimer() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "552c3ce3e3ba4b0fb5eb6033767f7b0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "552c3ce3e3ba4b0fb5eb6033767f7b0e", new Class[0], Void.TYPE);
                return;
            } else if (!DebugSettings.isDebug()) {
                return;
            }

            // This call should come before recordDbTime and recordFetch for each batch. Otherwise
            // those durations are measured from an earlier batch's start, or from 0 on the first
            // batch.
            this.fetchStartTime = SystemClock.elapsedRealtime();
        }

        public void recordDbTime() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7227cff7ce49e3b39b072a63b5ec9913", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7227cff7ce49e3b39b072a63b5ec9913", new Class[0], Void.TYPE);
                return;
            } else if (!DebugSettings.isDebug()) {
                return;
            }

            // This records the time from the fetch start, not from a separate database start. A
            // recordDbTime call therefore includes all the time since startFetchTimer.
            this.dbDurations.add(SystemClock.elapsedRealtime() - this.fetchStartTime);
        }

        public void startParseTimer() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "41e10ca426c4a7c230220324bbda5d24", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "41e10ca426c4a7c230220324bbda5d24", new Class[0], Void.TYPE);
                return;
            } else if (!DebugSettings.isDebug()) {
                return;
            }

            this.parseStartTime = SystemClock.elapsedRealtime();
        }

        public void recordFetch(final int count) {
            if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, patchRedirect, false, "8f86c83292b498ae695af671e0597df1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, patchRedirect, false, "8f86c83292b498ae695af671e0597df1", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            } else if (!DebugSettings.isDebug()) {
                return;
            }

            // The duration and the item count are appended together, so index k in both lists
            // describes the same fetch.
            this.fetchDurations.add(SystemClock.elapsedRealtime() - this.fetchStartTime);
            this.fetchCounts.add(count);
        }

        public void recordParseTime() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3da0b3a3322df7df49b3ae740258ea28", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3da0b3a3322df7df49b3ae740258ea28", new Class[0], Void.TYPE);
                return;
            } else if (!DebugSettings.isDebug()) {
                return;
            }

            // This records the time since the last startParseTimer. Calling it twice without
            // restarting the timer gives a growing duration.
            this.parseDurations.add(SystemClock.elapsedRealtime() - this.parseStartTime);
        }

        public void logReport() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b1d47ba20fd66da936587a4607a047cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b1d47ba20fd66da936587a4607a047cc", new Class[0], Void.TYPE);
                return;
            } else if (!DebugSettings.isDebug()) {
                return;
            }

            long totalDuration = SystemClock.elapsedRealtime() - this.totalStartTime; //总耗时
            String totalAvailMemory = formatAvailableMemory(); //结束时可用内存
            String totalAppMemory = formatAppMemory(); //结束时应用内存

            // The fetch count sets the number of detail rows. Database and parse entries beyond
            // that count are left out of both the rows and their totals.
            int fetchTimes = fetchCounts.size();

            int dbTimes = dbDurations.size();
            long dbTotalDuration = 0L;
            long parseTotalDuration = 0L;
            int parseTimes = parseDurations.size();

            //表头
            Logger.logDebug(logTag, "单次拉取条数" + "\t"
                    + "单次拉取网络+JSON解析耗时" + "\t"
                    + "单次拉取数据库耗时" + "\t"
                    + "单次拉取总耗时");

            int itemTotalCount = 0;

            long dbDuration = 0L;
            long parseDuration = 0L;
            //每次循环的详细信息
            for (int idx = 0; idx < fetchTimes; ++idx) {
                // Missing entries count as 0 in the row and are left out of the totals. The
                // database and parse averages below still divide by their own list sizes.
                if (idx < dbTimes) {
                    dbDuration = dbDurations.get(idx);
                    dbTotalDuration += dbDuration;
                } else {
                    dbDuration = 0L;
                }
                if (idx < parseTimes) {
                    parseDuration = parseDurations.get(idx);
                    parseTotalDuration += parseDuration;
                } else {
                    parseDuration = 0L;
                }
                int itemCount = fetchCounts.get(idx);
                // Each row prints the count, then the database duration, then the parse duration,
                // then the fetch duration, separated by tabs.
                Logger.logDebug(logTag, (itemCount + "\t"
                        + dbDuration + "\t"
                        + parseDuration + "\t"
                        + fetchDurations.get(idx)));
                itemTotalCount += itemCount;
            }

            //添加表头
            Logger.logDebug(logTag, "测试时间" + "\t"
                    + "总条数" + "\t"
                    + "每次拉取条数" + "\t"
                    + "拉取总耗时" + "\t"
                    + "拉取平均耗时" + "\t"
                    + "网络+JSON解析总耗时" + "\t"
                    + "网络+JSON解析平均耗时" + "\t"
                    + "数据库总耗时" + "\t"
                    + "数据库平均耗时" + "\t"
                    + "开始时系统可用内存" + "\t"
                    + "结束时系统可用内存" + "\t"
                    + "开始时应用内存" + "\t"
                    + "结束时应用内存"
            );

            //全量拉取结果
            Logger.logDebug(logTag, DateUtils.formatDateTime(startSystemMemory)
                    + "\t" + itemTotalCount
                    + "\t" + 800
                    + "\t" + totalDuration
                    + "\t" + totalDuration / (fetchTimes == 0 ? 1 : fetchTimes)
                    + "\t" + dbTotalDuration
                    + "\t" + dbTotalDuration / (dbTimes == 0 ? 1 : dbTimes)
                    + "\t" + parseTotalDuration
                    + "\t" + parseTotalDuration / (parseTimes == 0 ? 1 : parseTimes)
                    + "\t" + initialAvailMemory
                    + "\t" + totalAvailMemory
                    + "\t" + initialAppMemory
                    + "\t" + totalAppMemory
            );
        }

        /**
         * Asks ActivityManager for system memory information and formats availMem as a readable
         * size. It relies on activityManager having been set in the constructor.
         */
        private String formatAvailableMemory() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a9a179a906c33130bf1351aa86d1efde", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a9a179a906c33130bf1351aa86d1efde", new Class[0], String.class);
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return Formatter.formatFileSize(AppUtils.getApplication(), memoryInfo.availMem);
        }

        private String formatAppMemory() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe6f121bdd6871a2d823315aa2d2ec15", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe6f121bdd6871a2d823315aa2d2ec15", new Class[0], String.class);
            }
            // Queries memory for this process only, using its own pid. The single returned entry
            // is read at index 0, and its dalvikPrivateDirty value is multiplied by 1000 before
            // being formatted.
            Debug.MemoryInfo[] memInfoArray = activityManager.getProcessMemoryInfo(new int[]{Process.myPid()});
            return Formatter.formatFileSize(AppUtils.getApplication(), memInfoArray[0].dalvikPrivateDirty * 1000);
        }
    }
}
