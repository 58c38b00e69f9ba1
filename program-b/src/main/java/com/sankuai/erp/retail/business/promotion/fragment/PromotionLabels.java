/*
 * Maps integer promotion codes to display text and status filters. getPromotionTypeText and
 * getActivityStatusText turn type and status codes into localized strings through
 * AppUtils.getString2, and return an empty string for any code they do not list. weekNameResIds
 * holds day label resources. The nested PromotionStatusMapper keeps two parallel arrays and
 * translates between a status code, its array index and an English status key.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;

/**
 * 活动标签
 *
 */

public final class PromotionLabels {

    /**
     * Codes 5 and 3 are the special-price and special-discount types that
     * SpecialPromotionCreateFragment saves; any code not listed here falls through to the empty
     * string.
     */
    public static String getPromotionTypeText(int type) {
        switch (type) {
            case 5:
                return AppUtils.getString2(R.string.business_goods_special_price_type);
            case 3:
                return AppUtils.getString2(R.string.business_goods_special_discount_type);
            case 2:
                return AppUtils.getString2(R.string.business_buy_few_to_send);
            case 12:
                return AppUtils.getString2(R.string.business_all_full_reduce);
            case 14:
                return AppUtils.getString2(R.string.business_all_full_send);
            case 8:
                return AppUtils.getString2(R.string.business_buy_second_discount);
            default:
                return "";
        }
    }

    /**
     * Index 0 is the every-day label, and indexes 1 to 7 run from Monday to Sunday.
     */
    public static final int[] weekNameResIds = new int[]{
            R.string.business_every_day,
            R.string.business_monday_simple,
            R.string.business_tuesday_simple,
            R.string.business_wednesday_simple,
            R.string.business_thursday_simple,
            R.string.business_friday_simple,
            R.string.business_saturday_simple,
            R.string.business_sunday_simple,
    };

    /**
     * Status 3 and any other unlisted value yield an empty string.
     */
    public static String getActivityStatusText(int status) {
        switch (status) {
            case 0:
                return AppUtils.getString2(R.string.business_not_started_activity);
            case 1:
                return AppUtils.getString2(R.string.business_ongoing_activity);
            case 2:
                return AppUtils.getString2(R.string.business_paused_activity);
            case 4:
                return AppUtils.getString2(R.string.business_finished_activity);
            default:
                return "";
        }
    }

    public static final class PromotionStatusMapper {

        public PromotionStatusMapper() {
        }

        /**
         * Parallel to statusNames by index: -1 pairs with "all", 1 with "ongoing", 0 with
         * "not_started", 2 with "paused" and 4 with "finished".
         */
        public static final int[] statusValues = {-1, 1, 0, 2, 4};

        private static final String[] statusNames = {"all", "ongoing", "not_started", "paused", "finished"};

        public static final String getStatusName(final int value) {
            if (value == 0) {
                return statusNames[2];
            }
            if (value == 2) {
                return statusNames[3];
            }
            if (value == 4) {
                return statusNames[4];
            }
            if (value == 1) {
                return statusNames[1];
            }
            // Any value not matched above, including -1, maps to "all".
            return statusNames[0];
        }

        // 返回状态在 statusValues / statusNames 中的下标
        public static final int getStatusValue(final int i) {
            // For example, status 2 gives 3, and statusValues[3] is 2 again; unknown values give
            // 0, the "all" slot.
            if (i == 0) {
                return 2;
            }
            if (i == 2) {
                return 3;
            }
            if (i == 4) {
                return 4;
            }
            if (i == 1) {
                return 1;
            }
            return 0;
        }
    }

}
