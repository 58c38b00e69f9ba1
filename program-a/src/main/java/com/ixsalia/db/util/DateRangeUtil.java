package com.ixsalia.db.util;

import android.content.Context;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductLimitEntity;
import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.promotion.utils.PromotionUtils;
import com.ixsalia.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The time range of promotions ({@link DateSelectEntity}: date type 0 always, otherwise from
 * its begin to its end time, with week-day or month masks) and the new promotions the editor and
 * the member levels start from.
 */
public final class DateRangeUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateRangeUtil() {
    }

    /** Midnight at the start of the day of the time. */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whether the promotion time applies now (see PromotionUtils.isWithinValidPeriod). */
    public static boolean isInDateRange(DateSelectEntity time) {
        return PromotionUtils.isWithinValidPeriod(time);
    }

    public static boolean isDateSelectValid(DateSelectEntity time) {
        return PromotionUtils.isWithinValidPeriod(time);
    }

    /**
     * The promotion time as text: "begin ~ end" by day, or the "no limit" text for date type 0.
     */
    public static String formatTime(DateSelectEntity time, Context context) {
        if (time == null || time.getDateType() == 0) {
            return context.getString(R.string.pos_promotion_time_unlimited);
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        return format.format(new Date(time.getBeginTime())) + " ~ " + format.format(new Date(time.getEndTime()));
    }

    /**
     * Writes the text forms of the begin, end and expiry times from the times.
     */
    public static void updateTime(DateSelectEntity time) {
        if (time == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
        time.setBeginTimeString(format.format(new Date(time.getBeginTime())));
        time.setEndTimeString(format.format(new Date(time.getEndTime())));
        if (time.getExpireTime() > 0) {
            time.setExpireTimeString(format.format(new Date(time.getExpireTime())));
        }
    }

    /** The promotion kinds and which settings each shows (assets/promotions.json). */
    public static List<PromotionFlags> getPromotionFlagsList(Context context) {
        List<PromotionFlags> flags = PromotionUtils.loadPromotionsFromAssets(context);
        return flags == null ? new ArrayList<>() : flags;
    }

    /**
     * Whether the two lists differ in size or in an element (by equals, in order). The further
     * arguments are not needed for the comparison.
     */
    public static boolean isListChanged(List<?> before, List<?> after, Object... unused) {
        int sizeBefore = before == null ? 0 : before.size();
        int sizeAfter = after == null ? 0 : after.size();
        if (sizeBefore != sizeAfter) {
            return true;
        }
        for (int i = 0; i < sizeBefore; i++) {
            if (!Objects.equals(before.get(i), after.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new running promotion of this kind and name that applies at all times to every product.
     */
    public static PromotionEntity createPromotion(String name, Context context, int promotionType) {
        PromotionEntity promotion = new PromotionEntity();
        promotion.setName(name);
        promotion.setPromotionType(promotionType);
        promotion.setState(1);
        DateSelectEntity time = new DateSelectEntity.DateSelectEntityBuilder()
                .withBeginTime(getDayStart(System.currentTimeMillis()))
                // no limit ends 100 years on, as the date picker's "no limit" choice sets it (the
                // cart looks for goods promotions that have not expired)
                .withEndTime(DateUtil.millisYearsLater(100))
                .withExpireTime(DateUtil.millisYearsLater(100))
                // no days chosen, as the promotion model reads a stored promotion (the settlement
                // writes the time into the order's promotion JSON, which takes no null builder)
                .withMonthDayStr(new StringBuilder())
                .withWeekDayStr(new StringBuilder())
                .build();
        time.setDateType(0);
        updateTime(time);
        promotion.setTime(time);
        promotion.setFitProduct(new ProductLimitEntity());
        // every goods, the editor's first "Discount on" choice
        promotion.setStorewideTypeEntity(new com.ixsalia.db.promotion.entity.StorewideTypeEntity(2));
        // a spending gift's plan starts at the editor's first choice, "gift once"
        promotion.setGiftPlayEntity(giftPlan(0, context));
        return promotion;
    }

    /** The gift plan of the id (0 once, 1 by tiers), named as the editor's gift plan choices. */
    public static com.ixsalia.db.promotion.entity.GiftPlanEntity giftPlan(int id, Context context) {
        return new com.ixsalia.db.promotion.entity.GiftPlanEntity(id, context.getResources().getStringArray(R.array.gift_plan)[id == 1 ? 1 : 0]);
    }

    /** A new promotion for the editor. */
    public static PromotionEntity createPromotionEntity(String name, Context context, int promotionType) {
        PromotionEntity promotion = createPromotion(name, context, promotionType);
        // state 0: not saved yet, so the editor's save inserts it
        promotion.setState(0);
        return promotion;
    }
}
