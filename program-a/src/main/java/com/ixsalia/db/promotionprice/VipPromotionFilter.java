/*
 * Accepts a promotion only when it is inside its valid period and its audience code fits the given
 * member, or a non-member when vipEntity is null.
 */
package com.ixsalia.db.promotionprice;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.promotion.utils.PromotionUtils;
import com.ixsalia.util.toast.CollectionFilter;
import com.ixsalia.util.toast.StringUtils;

final class VipPromotionFilter implements CollectionFilter.Predicate<PromotionEntity> {

    final VipEntity vipEntity;

    VipPromotionFilter(VipEntity vipEntity) {
        this.vipEntity = vipEntity;
    }

    @Override
    public boolean accept(PromotionEntity promotionEntity) {
        boolean isDateRange = PromotionUtils.isWithinValidPeriod(promotionEntity.getTime());

        String peopleType = "" + promotionEntity.getPeopleTypeEntity().getIdOfItem();
        // Uses the last three characters of a longer code, else zero-pads the parsed number:
        // "42111003" gives "003", "7" gives "007".
        String memberLevel = new StringBuilder(peopleType.length() > 3 ? peopleType.substring(peopleType.length() - 3, peopleType.length()) : String.format("%03d", StringUtils.parseInt(peopleType))).toString();
        IxsaliaPreferenceManager ixsaliaPreferenceManager = null;
        // A preference manager is opened and closed on every accept call to read the shop id.
        ixsaliaPreferenceManager = new IxsaliaPreferenceManager(DbApplication.Companion.getApplication());
        final String strShopID = ixsaliaPreferenceManager.getShopId() + "111";
        ixsaliaPreferenceManager.close();
        // 人群编号由店铺id + "111" + 三位后缀组成，会员还可按等级编号的后三位匹配
        boolean isVipOfApp = false;
        if (null != vipEntity) {
            String levelNum = String.valueOf(vipEntity.levelNumber);
            // Example: shop id 42 gives "42111"; a member matches "42111003", "42111001", or any
            // code whose last three digits equal those of levelNumber, such as 98001 against a
            // code ending "001".
            if ((strShopID + "003").equals(peopleType)
                    || (strShopID + "001").equals(peopleType)
                    || (levelNum.substring(levelNum.length() - 3, levelNum.length())
                    .equals(memberLevel))) {
                isVipOfApp = true;
            }
        } else {
            // Without a member, only the codes built from the shop id with suffix 003 or 002
            // match.
            if ((strShopID + "003").equals(peopleType)
                    || (strShopID + "002").equals(peopleType)) {
                isVipOfApp = true;
            }
        }
        return isDateRange && isVipOfApp;
    }
}
