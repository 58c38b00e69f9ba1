package com.ixsalia.db.businessmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.promotion.entity.PeopleTypeEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.ProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.db.util.DateRangeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/**
 * The promotion model as the editor, the promotion lists and the server synchronisation use it:
 * the cashier's promotion model plus the checks before saving, the writes of promotions that
 * come from the server and the goods' promotions.
 */
public class PromotionBusinessModel extends PromotionBusinessModel2 {

    public PromotionBusinessModel(Context context) {
        super(context);
    }

    /**
     * @param onlyValid true: only the enabled promotions within their dates
     */
    public ArrayList<PromotionEntity> getPromotions(boolean onlyValid) {
        return queryPromotions(onlyValid);
    }

    public ArrayList<PromotionEntity> getPromotionList(boolean onlyValid) {
        return queryPromotions(onlyValid);
    }

    /**
     * Drops the values staged for the last write, before the next one.
     */
    public void flush() {
        clearValues();
    }

    /**
     * Writes a promotion from the server under its own id, stamped with time. Returns the time for
     * the next insert (one later, so rows written in one run keep their order) and whether the
     * row was written.
     */
    public Pair<Long, Boolean> insertPromotion(PromotionEntity promotion, PromotionFlags promotionFlags, long time) {
        ContentValues values = promotionValues(promotion);
        if (promotion.getID() > 0) {
            values.put("_id", promotion.getID());
        }
        values.put("nDateTime", time);
        values.put("nOperationTime", time);
        values.put("nIsUpdated", 1);
        long id = getDatabase().insert(PROMOTION_TABLE, null, values);
        return new Pair<>(time + 1, id != -1);
    }

    /**
     * Overwrites the local promotion with the server's version of it.
     */
    public boolean updatePromotion(PromotionEntity serverPromotion, PromotionEntity localPromotion, PromotionFlags promotionFlags) {
        ContentValues values = promotionValues(serverPromotion);
        values.put("nIsUpdated", 1);
        return getDatabase().update(PROMOTION_TABLE, values, "_id=?", new String[]{String.valueOf(localPromotion.getID())}) > 0;
    }

    /**
     * Whether another promotion of the shop has this promotion's name; on update the promotion
     * itself does not count.
     */
    public boolean isNameExist(boolean isUpdate, PromotionEntity promotion) {
        return exists("sPromotionName=?", new String[]{promotion.getName() == null ? "" : promotion.getName()}, isUpdate, promotion);
    }

    /**
     * Whether another promotion of the same type already gives for this recharge (or consumption)
     * amount; on update the promotion itself does not count.
     */
    public boolean isRechargeAmountExist(boolean isUpdate, PromotionEntity promotion) {
        return exists("nPromotionType=? and fRechargeAmount=?",
                new String[]{String.valueOf(promotion.getPromotionType()), String.valueOf(promotion.getRechargeAmount())}, isUpdate, promotion);
    }

    private boolean exists(String condition, String[] values, boolean isUpdate, PromotionEntity promotion) {
        String sql = "select _id from " + PROMOTION_TABLE + " where " + condition
                + " and nShopID=? and nDeletionFlag<>1" + (isUpdate ? " and _id<>?" : "");
        List<String> args = new ArrayList<>(Arrays.asList(values));
        args.add(getShopID());
        if (isUpdate) {
            args.add(String.valueOf(promotion.getID()));
        }
        Cursor c = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            return c != null && c.moveToFirst();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The running goods promotion of this goods (see getActivityProductPromotion).
     */
    public PosActivityProductPromotionEntity getProductPromotion(long productId, long productTypeId, double productQty,
                                                                 double productAmount, VipEntity vipEntity) {
        return getActivityProductPromotion(productId, vipEntity);
    }

    /**
     * The running promotions that this goods takes part in, one entry per promotion row of the
     * goods (typeId: the goods' type, whose rows count as well).
     */
    public ArrayList<ProductPromotionEntity> queryPromotionProducts(long productId, long typeId) {
        ArrayList<ProductPromotionEntity> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = getDatabase().rawQuery("select p.*, i.nItemType, i.fProductBuyQty, i.fProductGiftQty from "
                            + PROMOTION_TABLE + " p inner join " + PROMOTION_PRODUCT_TABLE + " i on i.nPromotionID=p._id"
                            + " where (i.nProductID=? or i.nProductID=?) and p.nShopID=? and p.nDeletionFlag<>1 and i.nDeletionFlag<>1"
                            + " and p.sIsActive!='N' order by p._id desc",
                    new String[]{String.valueOf(productId), String.valueOf(typeId), getShopID()});
            while (c != null && c.moveToNext()) {
                PromotionEntity promotion = toPromotion(c);
                DateSelectEntity time = promotion.getTime();
                if (!DateRangeUtil.isInDateRange(time)) {
                    continue;
                }
                String sDateDay = getString(c, "sDateDay");
                int promotionType = promotion.getPromotionType();
                double discountPrice = 0;
                boolean gift = getLong(c, "nItemType") == 3;
                list.add(new ProductPromotionEntity(promotion.getID(), promotion.getName() == null ? "" : promotion.getName(),
                        time.getDateType(), sDateDay == null ? "" : sDateDay, time.getBeginTime(), time.getEndTime(),
                        promotionType, getDouble(c, "fProductBuyQty"), promotion.getMinBuyAmount(), promotion.getDiscount(),
                        discountPrice, promotion.getMinBuyNum(), discountPrice > 0, promotionType != 5 && discountPrice <= 0,
                        gift, getDouble(c, "fProductGiftQty"), promotion.getGiftProductTotalNum(),
                        new ArrayList<PeopleTypeEntity>(), false));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }
}
