/*
 * Stores and reads the till's promotions in two SQLite tables: one row per promotion, plus goods
 * rows that link its goods, gift goods and buy-and-get goods by nItemType. Reads go through
 * readPromotions, which maps each row with toPromotion and attaches goods through readFitProduct;
 * the cursor helpers give 0 or null for missing columns. Writes build a row with promotionValues,
 * then saveFitProducts replaces the goods rows, which need the promotion's id, so the insert paths
 * set that id before writing them. Local changes stamp nOperationTime and set nIsUpdated to 0, and
 * deletes only set nDeletionFlag. Every query on the promotion table filters by the current shop
 * and leaves out deleted rows.
 */
package com.ixsalia.db.businessmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.entity.GiftProductEntity;
import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;
import com.ixsalia.db.promotion.entity.PeopleTypeEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.db.util.DateRangeUtil;
import com.ixsalia.db.entity.ProductLimitEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.promotion.pricing.PromotionCalculator;

import java.util.ArrayList;

/**
 * 收银端促销：读写 t_promotion_with_condition（促销主题）与 t_promotion_product（促销商品）。
 * state：0 新建、1 进行中、2 已暂停（sIsActive 为 'N'）。
 */
public class PromotionBusinessModel2 extends SqlModel {

    /**
     * Each promotion's own row; nPromotionResultType holds a goods discount's rate-or-price choice
     * (type 3) and a spending gift's plan (type 11), so readers branch on nPromotionType before
     * reading it.
     */
    protected static final String PROMOTION_TABLE = "t_promotion_with_condition";
    /**
     * Goods rows of a promotion, told apart by nItemType: 1 the goods it applies to, 2 a type 5
     * promotion's buy-and-get goods, 3 gift goods.
     */
    protected static final String PROMOTION_PRODUCT_TABLE = "t_promotion_product";

    /**
     * Last _id handed to a goods row; static, so all instances in the process share it and ids
     * keep rising even when two saves fall in the same millisecond.
     */
    private static long lastProductRowId;

    public PromotionBusinessModel2(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Registers the promotion table and its _id key with SqlModel.
        setTableName(PROMOTION_TABLE);
        setIdFieldName("_id");
    }

    /**
     * 当前门店未删除的全部促销
     */
    public ArrayList<PromotionEntity> getAllPromotions() {
        // Includes paused and out-of-date promotions; getPromotions is the running subset.
        return readPromotions("nShopID=? and nDeletionFlag<>1", new String[]{getShopID()}, false);
    }

    /**
     * 当前门店正在进行（启用且在日期范围内）的促销；充值送（类型 6）与赠送（类型 11）另读，不在其中
     */
    public ArrayList<PromotionEntity> getPromotions() {
        // sIsActive!='N' drops paused rows in SQL, while the date check runs per row in
        // readPromotions, because it depends on date type and days.
        return readPromotions("nShopID=? and nDeletionFlag<>1 and sIsActive!='N' and nPromotionType not in (?, ?)", new String[]{getShopID(), "6", "11"}, true);
    }

    /**
     * @param onlyValid true 时只返回启用且在日期范围内的促销
     */
    public ArrayList<PromotionEntity> queryPromotions(boolean onlyValid) {
        return onlyValid ? getPromotions() : getAllPromotions();
    }

    public ArrayList<PromotionEntity> queryPromotionList(boolean onlyValid) {
        return queryPromotions(onlyValid);
    }

    /**
     * 某一类型的促销；flags 只决定界面显示哪些字段，不影响查询。
     */
    public ArrayList<PromotionEntity> getPromotionsByType(int promotionType, PromotionFlags promotionFlags) {
        // The flags argument is not used here, which is why queryGiftPromotions can pass null.
        return readPromotions("nPromotionType=? and nShopID=? and nDeletionFlag<>1",
                new String[]{String.valueOf(promotionType), getShopID()}, false);
    }

    /**
     * Runs the where clause ordered by nSort, then newest _id first, maps each row with
     * toPromotion and, for kept rows, attaches goods and gifts through readFitProduct, which runs
     * its own queries for each promotion.
     */
    private ArrayList<PromotionEntity> readPromotions(String where, String[] args, boolean onlyInDateRange) {
        ArrayList<PromotionEntity> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = getDatabase().rawQuery("select * from " + PROMOTION_TABLE + " where " + where + " order by nSort, _id desc", args);
            while (c != null && c.moveToNext()) {
                PromotionEntity entity = toPromotion(c);
                // The date filter needs the DateSelectEntity built by toPromotion; rows out of
                // range also skip the goods queries.
                if (!onlyInDateRange || DateRangeUtil.isInDateRange(entity.getTime())) {
                    readFitProduct(entity, c);
                    list.add(entity);
                }
            }
        } finally {
            // Closed in finally so an exception while mapping a row does not leave the cursor
            // open.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Maps the current row without moving the cursor; static and protected so
     * PromotionBusinessModel can reuse it on joined queries that select p.*.
     */
    protected static PromotionEntity toPromotion(Cursor c) {
        PromotionEntity entity = new PromotionEntity();
        entity.setID(getLong(c, "_id"));
        entity.setName(getString(c, "sPromotionName"));
        entity.setPromotionType((int) getLong(c, "nPromotionType"));
        // Only 'N' reads as paused (2); any other value, null included, reads as running (1), so
        // state 0 is never produced here.
        entity.setState("N".equals(getString(c, "sIsActive")) ? 2 : 1);
        String sDateDay = getString(c, "sDateDay");
        DateSelectEntity.DateSelectEntityBuilder dateBuilder = new DateSelectEntity.DateSelectEntityBuilder();
        dateBuilder.withBeginTime(getLong(c, "nStartTime"));
        dateBuilder.withEndTime(getLong(c, "nEndTime"));
        dateBuilder.withExpireTime(getLong(c, "nExpireTime"));
        dateBuilder.withDateType((int) getLong(c, "nDateType"));
        // The same sDateDay feeds both day strings; which one counts depends on nDateType (3
        // weekly, 4 monthly, as promotionValues writes it).
        dateBuilder.withMonthDayStr(new StringBuilder(sDateDay == null ? "" : sDateDay));
        dateBuilder.withWeekDayStr(new StringBuilder(sDateDay == null ? "" : sDateDay));
        entity.setTime(dateBuilder.build());
        // the times as the editor shows them
        DateRangeUtil.updateTime(entity.getTime());
        // an order discount's scope: 2 every goods, 1 per goods type
        entity.setStorewideTypeEntity(new com.ixsalia.db.promotion.entity.StorewideTypeEntity((int) getLong(c, "nPromotionResultSubType")));
        if (entity.getPromotionType() == 11) {
            // a spending gift's plan (nPromotionResultType, as PromotionQuery reads it): 0 once, 1 by tiers
            entity.setGiftPlayEntity(DateRangeUtil.giftPlan((int) getLong(c, "nPromotionResultType"),
                    com.ixsalia.db.DbApplication.Companion.getApplication()));
        }
        // The discount is stored as text; an empty, missing or unparsable value leaves the
        // entity's discount as it was.
        String discount = getString(c, "sPromotionDiscount");
        if (discount != null && !discount.isEmpty()) {
            try {
                entity.setDiscount(Double.parseDouble(discount));
            } catch (NumberFormatException ignored) {
            }
        }
        entity.setDeductAmount(getDouble(c, "fDeductionAmount"));
        entity.setMinBuyAmount(getDouble(c, "fBuyAmount"));
        entity.setMinBuyNum(getDouble(c, "fBuyQty"));
        entity.setGiftAmount(getDouble(c, "fGiftAmount"));
        entity.setGiftProductTotalNum(getDouble(c, "fGiftTotalNum"));
        entity.setAddAmount(getDouble(c, "fAddPaidAmount"));
        entity.setRechargeAmount(getDouble(c, "fRechargeAmount"));
        entity.setProductID(getLong(c, "nProductID"));
        entity.setProductName(getString(c, "sProductName"));
        // 适用人群 nFitPeople（店铺id + "111" + 003 所有人、002 非会员、001 全部会员，或会员等级）；未存时为所有人
        long fitPeople = getLong(c, "nFitPeople");
        String people = String.valueOf(fitPeople);
        // Example for shop 42: 42111002 ends in 111002, so kind 1; 42111001 gives 2; 42111003
        // gives 0; any other non-zero id gives -1 and an empty label.
        int kind = fitPeople == 0 ? 0 : people.endsWith("111002") ? 1 : people.endsWith("111001") ? 2 : people.endsWith("111003") ? 0 : -1;
        // With nFitPeople 0 the id is rebuilt as shop id followed by 111003, so shop 42 yields
        // 42111003, the everyone value; kind indexes the people_type string array.
        entity.setPeopleTypeEntity(new PeopleTypeEntity(fitPeople == 0 ? Long.parseLong(getLong(c, "nShopID") + "111003") : fitPeople,
                kind < 0 ? "" : com.ixsalia.db.DbApplication.Companion.getApplication().getResources().getStringArray(com.ixsalia.db.R.array.people_type)[kind]));
        return entity;
    }

    /** A goods discount promotion's goods and their discount (rate or fixed price); a gift's goods and their numbers. */
    private void readFitProduct(PromotionEntity entity, Cursor c) {
        int type = entity.getPromotionType();
        // Gift rows are nItemType 2 for type 5 and 3 otherwise; the query runs for every type, but
        // only types 4 and 5 use its result.
        Cursor giftCursor = getDatabase().rawQuery("select nProductID, fProductGiftQty, fProductBuyQty from " + PROMOTION_PRODUCT_TABLE
                + " where nPromotionID=? and nItemType=? and nDeletionFlag<>1 order by _id", new String[]{String.valueOf(entity.getID()), type == 5 ? "2" : "3"});
        if ((type == 4 || type == 5) && giftCursor.getCount() > 0) {
            GiftProductEntity gift = new GiftProductEntity.GiftProductBuilder().build();
            long[] giftIds = new long[giftCursor.getCount()];
            // saveProducts writes the same buy and gift numbers on every row of one save, so
            // setting them on each pass leaves those shared numbers on the entity.
            for (int i = 0; giftCursor.moveToNext(); i++) {
                giftIds[i] = giftCursor.getLong(0);
                gift.setGiftProductNum(giftCursor.getDouble(1));
                gift.setBuyNum(giftCursor.getDouble(2));
            }
            gift.setGiftProductIds(giftIds);
            // The ids text is the count, so three gift goods give "3".
            gift.setGiftProductIdsText(String.valueOf(giftIds.length));
            entity.setGiftProduct(gift);
        }
        // Closed here, before the early return below, which would otherwise skip it.
        giftCursor.close();
        long[] ids = readFitProductIds(entity.getID());
        // A promotion without goods rows keeps no fit product.
        if (ids.length == 0) {
            return;
        }
        ProductLimitEntity fitProduct = new ProductLimitEntity.ProductLimitBuilder().productIds(ids).build();
        fitProduct.setProductIdsText(String.valueOf(ids.length));
        // Only a goods discount reads nPromotionResultType: 0 keeps the parsed discount as a rate,
        // any other value as a fixed price; c must still be on this promotion's row.
        if (entity.getPromotionType() == 3) {
            int discountType = (int) getLong(c, "nPromotionResultType");
            fitProduct.setDiscountType(discountType);
            if (discountType == 0) {
                fitProduct.setProductDiscount(entity.getDiscount());
            } else {
                fitProduct.setProductPrice(entity.getDiscount());
            }
        }
        entity.setFitProduct(fitProduct);
    }

    /**
     * A missing column and SQL NULL both read as 0, so callers can't tell an absent value from a
     * stored zero.
     */
    protected static long getLong(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getLong(index);
    }

    protected static double getDouble(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getDouble(index);
    }

    /**
     * Null for a missing column; otherwise whatever the cursor returns.
     */
    protected static String getString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    // 判断有无商品促销（类型 3 限时折扣、5 满赠）
    public boolean hasProductPromotion() {
        // Counts the shop's running type 3 or 5 promotions whose expiry is not before now; unlike
        // the other readers it does not check date type or days, only nExpireTime.
        Cursor c = getDatabase().rawQuery("select _id from " + PROMOTION_TABLE
                        + " where nPromotionType in(?,?) and nShopID = ? and  nDeletionFlag<>1 and nExpireTime>=? and sIsActive!='N'",
                new String[]{"3", "5", getShopID(), "" + System.currentTimeMillis()});
        int count = 0;
        if (c != null) {
            count = c.getCount();
            c.close();
        }
        return count > 0;
    }

    /**
     * 商品参与的、适用于该会员（nFitPeople，未存时为所有人）的进行中商品促销；没有时返回未标记任何促销的实体。
     */
    public PosActivityProductPromotionEntity getActivityProductPromotion(long productId, VipEntity vipEntity) {
        // Starts with an empty info list and no flags set, which is what the caller gets when no
        // row matches.
        PosActivityProductPromotionEntity entity = new PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder()
                .withGiftAndDiscountProductInfoEntities(new ArrayList<GiftAndDiscountProductInfoEntity>()).build();
        Cursor c = null;
        try {
            // Joins this product's goods rows to their promotions, newest promotion first; types 6
            // and 11 are left out as in getPromotions.
            c = getDatabase().rawQuery("select p._id,p.sPromotionName,p.nPromotionType,p.nPromotionResultType,p.sPromotionDiscount,p.nStartTime,p.nEndTime,p.nExpireTime,p.nDateType,p.sDateDay,p.fGiftTotalNum,p.nFitPeople,i.nItemType,i.fProductBuyQty,i.fProductGiftQty from "
                            + PROMOTION_TABLE + " p inner join " + PROMOTION_PRODUCT_TABLE + " i on i.nPromotionID=p._id"
                            + " where i.nProductID=? and p.nShopID=? and p.nDeletionFlag<>1 and i.nDeletionFlag<>1 and p.sIsActive!='N' and p.nPromotionType not in (?, ?) order by p._id desc",
                    new String[]{String.valueOf(productId), getShopID(), "6", "11"});
            while (c != null && c.moveToNext()) {
                String sDateDay = getString(c, "sDateDay");
                DateSelectEntity time = new DateSelectEntity.DateSelectEntityBuilder()
                        .withBeginTime(getLong(c, "nStartTime"))
                        .withEndTime(getLong(c, "nEndTime"))
                        .withExpireTime(getLong(c, "nExpireTime"))
                        .withDateType((int) getLong(c, "nDateType"))
                        .withMonthDayStr(new StringBuilder(sDateDay == null ? "" : sDateDay))
                        .withWeekDayStr(new StringBuilder(sDateDay == null ? "" : sDateDay))
                        .build();
                long fitPeople = getLong(c, "nFitPeople");
                // A row is skipped when out of date, or when its non-zero nFitPeople is not
                // matched for this member by PromotionCalculator using the shop id plus "111" as
                // prefix; nFitPeople 0 applies to everyone.
                if (!DateRangeUtil.isInDateRange(time) || fitPeople != 0 && !PromotionCalculator.INSTANCE
                        .matchesPeopleType(new PeopleTypeEntity(fitPeople, ""), vipEntity, getShopID() + "111")) {
                    continue;
                }
                long promotionType = getLong(c, "nPromotionType");
                // The first row that passes wins: its id and flags are set and the loop breaks, so
                // a product in several promotions gets only the newest one that applies.
                entity.setPromotionID(getLong(c, "_id"));
                entity.setProductPromotion(true);
                if (promotionType == 5) {
                    // 满赠：nItemType 3 为赠送阶梯里的商品
                    if (getLong(c, "nItemType") == 3) {
                        entity.setGiftProduct(true);
                    } else {
                        // buy fProductBuyQty, get fProductGiftQty of the same goods free, up to the promotion's gift total
                        entity.setBuyGiftProduct(true);
                        entity.getGiftAndDiscountProductInfoEntityArrayList().add(new GiftAndDiscountProductInfoEntity.GiftAndDiscountProductInfoBuilder()
                                .withPromotionID(getLong(c, "_id")).withPromotionName(getString(c, "sPromotionName")).withPromotionType(5)
                                .withBuyNum(getDouble(c, "fProductBuyQty")).withGiftNum(getDouble(c, "fProductGiftQty"))
                                .withGiftTotalNum(getDouble(c, "fGiftTotalNum")).withGiftProduct(true).build());
                    }
                } else if (promotionType != 3) {
                    // Any type other than 3 or 5 only marks the goods as discounted, with no info
                    // entry.
                    entity.setDiscountProduct(true);
                } else {
                    // 商品折扣：nPromotionResultType 0 为折扣率，1 为固定折扣价
                    boolean fixedPrice = getLong(c, "nPromotionResultType") == 1;
                    // Example: "8.5" with result type 0 adds discount 8.5 and price 0; "12" with
                    // result type 1 adds discount 100, meaning no rate cut, and price 12.
                    double discount = parseDouble(getString(c, "sPromotionDiscount"));
                    entity.getGiftAndDiscountProductInfoEntityArrayList().add(new GiftAndDiscountProductInfoEntity.GiftAndDiscountProductInfoBuilder()
                            .withPromotionID(getLong(c, "_id"))
                            .withPromotionName(getString(c, "sPromotionName"))
                            .withPromotionType((int) promotionType)
                            .withDiscount(fixedPrice ? 100 : discount)
                            .withDiscountPrice(fixedPrice ? discount : 0)
                            .withDiscountProduct(!fixedPrice)
                            .withDiscountPriceProduct(fixedPrice)
                            .build());
                    entity.setDiscountProduct(!fixedPrice);
                    entity.setDiscountPriceProduct(fixedPrice);
                }
                break;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return entity;
    }

    /**
     * Null or unparsable text gives 0 rather than failing the lookup.
     */
    private static double parseDouble(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public PosActivityProductPromotionEntity queryProductPromotion(long productId, VipEntity vipEntity) {
        return getActivityProductPromotion(productId, vipEntity);
    }

    /**
     * The row stays in the table with the flag set, so every reader that filters nDeletionFlag<>1
     * drops it; its goods rows are not touched.
     */
    public boolean deletePromotion(long promotionId) {
        ContentValues values = new ContentValues();
        values.put("nDeletionFlag", 1);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", System.currentTimeMillis());
        return getDatabase().update(PROMOTION_TABLE, values, "_id=?", new String[]{String.valueOf(promotionId)}) > 0;
    }

    public boolean disablePromotion(long promotionId) {
        return setActive(promotionId, "N");
    }

    public boolean enablePromotion(long promotionId) {
        return setActive(promotionId, "Y");
    }

    /**
     * Pausing and resuming only change sIsActive; 'N' is what toPromotion reads as state 2 and
     * what the running queries leave out, and both changes count as local edits.
     */
    private boolean setActive(long promotionId, String active) {
        ContentValues values = new ContentValues();
        values.put("sIsActive", active);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", System.currentTimeMillis());
        return getDatabase().update(PROMOTION_TABLE, values, "_id=?", new String[]{String.valueOf(promotionId)}) > 0;
    }

    /**
     * 保存促销主题；ID 为 0 时新增并回写新 ID。flags 标明该类型用到的字段，未用到的字段不写。
     */
    public boolean savePromotion(PromotionEntity promotion, PromotionFlags promotionFlags) {
        // An entity with an ID is updated in place; the goods rows are rewritten only after a
        // successful update.
        ContentValues values = promotionValues(promotion);
        if (promotion.getID() > 0) {
            boolean updated = getDatabase().update(PROMOTION_TABLE, values, "_id=?", new String[]{String.valueOf(promotion.getID())}) > 0;
            if (updated) {
                saveFitProducts(promotion);
            }
            return updated;
        }
        // nDateTime is set only on insert, so updates keep the first stamp.
        values.put("nDateTime", System.currentTimeMillis());
        long id = getDatabase().insert(PROMOTION_TABLE, null, values);
        // insert returns -1 on failure; the new id is set on the entity before saveFitProducts,
        // because goods rows store it as nPromotionID.
        if (id > 0) {
            promotion.setID(id);
            saveFitProducts(promotion);
        }
        return id > 0;
    }

    /**
     * Inserts a promotion under the ID it carries.
     */
    public boolean insertPromotion(PromotionEntity promotion) {
        ContentValues values = promotionValues(promotion);
        // The caller's ID is written as _id unchanged; if a row already has that key, insert fails
        // and the goods rows are not written.
        values.put("_id", promotion.getID());
        values.put("nDateTime", System.currentTimeMillis());
        boolean inserted = getDatabase().insert(PROMOTION_TABLE, null, values) > 0;
        if (inserted) {
            saveFitProducts(promotion);
        }
        return inserted;
    }

    /**
     * The promotion's goods (its fit product's ids) as its goods rows (nItemType 1), and its gift
     * goods as gift rows (nItemType 3; a buy-and-get-free's goods nItemType 2, as the till reads
     * them), with the number to buy and the number given, replacing the ones it had.
     */
    protected void saveFitProducts(PromotionEntity promotion) {
        GiftProductEntity gift = promotion.getGiftProduct();
        if (gift != null && gift.getGiftProductIds() != null) {
            // Gift goods are saved only when the entity carries their ids; a null gift or id array
            // leaves the stored gift rows as they are instead of clearing them.
            saveProducts(promotion, gift.getGiftProductIds(), promotion.getPromotionType() == 5 ? 2 : 3, gift.getBuyNum(), gift.getGiftProductNum());
        }
        ProductLimitEntity fitProduct = promotion.getFitProduct();
        if (fitProduct != null && fitProduct.getProductId() != null) {
            // Plain goods rows carry 0 for both buy and gift numbers.
            saveProducts(promotion, fitProduct.getProductId(), 1, 0, 0);
        }
    }

    /**
     * Replaces the promotion's rows of one nItemType: deletes them outright, then inserts one row
     * per id with the given numbers; rows of other item types stay as they were.
     */
    private void saveProducts(PromotionEntity promotion, long[] ids, int itemType, double buyQty, double giftQty) {
        String promotionId = String.valueOf(promotion.getID());
        getDatabase().delete(PROMOTION_PRODUCT_TABLE, "nPromotionID=? and nItemType=?", new String[]{promotionId, String.valueOf(itemType)});
        // Example: at now 1000 with lastProductRowId 1000, ids start at 1001; three goods take
        // 1001 to 1003, leaving now at 1004, which is stored, so the next save starts no lower
        // than 1005.
        long now = Math.max(System.currentTimeMillis(), lastProductRowId + 1);
        for (long productId : ids) {
            ContentValues row = new ContentValues();
            row.put("_id", now++);
            row.put("nPromotionID", promotion.getID());
            row.put("nProductID", productId);
            row.put("nItemType", itemType);
            row.put("fProductBuyQty", buyQty);
            row.put("fProductGiftQty", giftQty);
            row.put("nShopID", getShopID());
            row.put("nUserID", getUserID());
            row.put("nDeletionFlag", 0);
            row.put("sIsActive", "Y");
            // nDateTime and nOperationTime take the counter after its increment, one above the
            // row's _id.
            row.put("nDateTime", now);
            row.put("nIsUpdated", 0);
            row.put("nOperationTime", now);
            getDatabase().insert(PROMOTION_PRODUCT_TABLE, null, row);
        }
        lastProductRowId = now;
    }

    /** The ids of the promotion's goods rows (nItemType 1). */
    protected long[] readFitProductIds(long promotionId) {
        // Only undeleted goods rows, in _id order, which is the order saveProducts inserted them;
        // no rows give an empty array.
        Cursor c = getDatabase().rawQuery("select nProductID from " + PROMOTION_PRODUCT_TABLE
                + " where nPromotionID=? and nItemType=1 and nDeletionFlag<>1 order by _id", new String[]{String.valueOf(promotionId)});
        long[] ids = new long[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            ids[i] = c.getLong(0);
        }
        c.close();
        return ids;
    }

    /**
     * The columns of a promotion row, stamped as changed now (not yet uploaded).
     */
    protected ContentValues promotionValues(PromotionEntity promotion) {
        // Builds every column except _id and nDateTime, which the insert paths add; it also sets
        // nDeletionFlag and nIsUpdated to 0, so any save leaves the row undeleted and waiting for
        // upload.
        ContentValues values = new ContentValues();
        values.put("sPromotionName", promotion.getName());
        values.put("nPromotionType", promotion.getPromotionType());
        // 2 paused (as a synced ended one, 3, stays off)
        values.put("sIsActive", promotion.getState() == 2 || promotion.getState() == 3 ? "N" : "Y");
        // Without a time entity the date columns are left out, so an update keeps the stored
        // dates.
        DateSelectEntity time = promotion.getTime();
        if (time != null) {
            values.put("nStartTime", time.getBeginTime());
            values.put("nEndTime", time.getEndTime());
            values.put("nExpireTime", time.getExpireTime());
            values.put("nDateType", time.getDateType());
            // the days of a weekly (3) or monthly (4) promotion
            StringBuilder days = time.getDateType() == 3 ? time.getWeekDayStr() : time.getDateType() == 4 ? time.getMonthDayStr() : null;
            // Any other date type stores an empty string, which clears days left from an earlier
            // weekly or monthly setup.
            values.put("sDateDay", days == null ? "" : days.toString());
        }
        if (promotion.getPeopleTypeEntity() != null) {
            // Written only when set; toPromotion reads a missing or 0 value as everyone.
            values.put("nFitPeople", promotion.getPeopleTypeEntity().getIdOfItem());
        }
        ProductLimitEntity fitProduct = promotion.getFitProduct();
        // A goods discount takes its value from the fit product (rate or fixed price, by discount
        // type); every other type stores the promotion's own discount as text.
        if (promotion.getPromotionType() == 3 && fitProduct != null) {
            // nPromotionResultType: 0 the goods' discount rate, 1 their fixed price
            values.put("nPromotionResultType", fitProduct.getDiscountType());
            values.put("sPromotionDiscount", String.valueOf(fitProduct.getDiscountType() == 0
                    ? fitProduct.getProductDiscount() : fitProduct.getDiscountPrice()));
        } else {
            values.put("sPromotionDiscount", String.valueOf(promotion.getDiscount()));
        }
        // Type 11 reuses nPromotionResultType for its gift plan, which toPromotion reads back only
        // for type 11.
        if (promotion.getPromotionType() == 11 && promotion.getGiftPlayEntity() != null) {
            values.put("nPromotionResultType", promotion.getGiftPlayEntity().getIdOfItem());
        }
        if (promotion.getStorewideTypeEntity() != null) {
            values.put("nPromotionResultSubType", promotion.getStorewideTypeEntity().getIdOfItem());
        }
        values.put("fDeductionAmount", promotion.getDeductAmount());
        values.put("fBuyAmount", promotion.getMinBuyAmount());
        values.put("fBuyQty", promotion.getMinBuyNum());
        values.put("fGiftAmount", promotion.getGiftAmount());
        values.put("fGiftTotalNum", promotion.getGiftProductTotalNum());
        values.put("fAddPaidAmount", promotion.getAddAmount());
        values.put("fRechargeAmount", promotion.getRechargeAmount());
        values.put("nProductID", promotion.getProductID());
        values.put("sProductName", promotion.getProductName());
        // Shop and user always come from the model, never from the entity.
        values.put("nShopID", getShopID());
        values.put("nUserID", getUserID());
        values.put("nDeletionFlag", 0);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", System.currentTimeMillis());
        return values;
    }

    /**
     * 同一门店是否已有另一条同类型、启用中的促销（needToDelete 为将被替换的那条，不计入）。
     */
    public boolean checkConflict(PromotionEntity promotion, PromotionEntity needToDelete, PromotionFlags promotionFlags) {
        // A new promotion has ID 0, and a null needToDelete gives 0 as well, so both _id
        // exclusions then bind 0.
        long excludeId = needToDelete == null ? 0 : needToDelete.getID();
        // Only active, undeleted rows of the same type and shop count; dates, days and goods are
        // not compared, so any other running promotion of that type is a conflict.
        Cursor c = getDatabase().rawQuery("select _id from " + PROMOTION_TABLE
                        + " where nPromotionType=? and nShopID=? and nDeletionFlag<>1 and sIsActive!='N' and _id<>? and _id<>?",
                new String[]{String.valueOf(promotion.getPromotionType()), getShopID(),
                        String.valueOf(promotion.getID()), String.valueOf(excludeId)});
        boolean conflict = false;
        if (c != null) {
            conflict = c.getCount() > 0;
            c.close();
        }
        return conflict;
    }

    /**
     * 写入赠品剩余数量
     */
    public boolean updateGiftRemainNum(String promotionId, String remainNum) {
        ContentValues values = new ContentValues();
        // remainNum is stored as given into fGiftTotalNum, which toPromotion reads as a double and
        // queryGiftPromotions passes on as the gift total.
        values.put("fGiftTotalNum", remainNum);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", System.currentTimeMillis());
        return getDatabase().update(PROMOTION_TABLE, values, "_id=?", new String[]{promotionId}) > 0;
    }

    /**
     * 充值送活动：写入剩余赠送数量
     */
    public boolean updatePromotion(String promotionId, String remainNum) {
        return updateGiftRemainNum(promotionId, remainNum);
    }

    /**
     * 充值送商品：是否有进行中的充值送活动（类型 6）带赠送商品（nItemType 3 且有商品的行），不看充值金额
     */
    public boolean queryGiftEnabled() {
        // Double.MAX_VALUE lets every threshold pass, so only state, dates and gift goods decide.
        for (com.ixsalia.db.promotion.entity.RechargeGiftEntity promotion : queryGiftPromotions(Double.MAX_VALUE)) {
            if (!promotion.giftProducts.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 充值金额达到门槛的进行中充值送活动（类型 6，PromotionSynchronizer 的充值送），门槛高的在前；
     * 每个带上它的赠送金额和赠送商品（nItemType 3 且 nProductID 有值的行，数量 fProductGiftQty）。
     */
    public ArrayList<com.ixsalia.db.promotion.entity.RechargeGiftEntity> queryGiftPromotions(double rechargeAmount) {
        ArrayList<com.ixsalia.db.promotion.entity.RechargeGiftEntity> list = new ArrayList<>();
        // A separate product model looks up gift goods; it is closed in finally even if a query
        // throws.
        ProductBusinessModel productModel = new ProductBusinessModel(mContext);
        try {
            for (PromotionEntity promotion : getPromotionsByType(6, null)) {
                // getPromotionsByType does not filter paused or out-of-date rows, so state 2, a
                // threshold above the amount or a date out of range skips the promotion here.
                if (promotion.getState() == 2 || promotion.getRechargeAmount() > rechargeAmount
                        || !DateRangeUtil.isInDateRange(promotion.getTime())) {
                    continue;
                }
                ArrayList<com.ixsalia.db.entity.RechargeGiftProductEntity> products = new ArrayList<>();
                // Gift goods are rows with nItemType 3 and a positive nProductID; goods the
                // product model no longer finds are left out.
                Cursor c = getDatabase().rawQuery("select nProductID, fProductGiftQty from " + PROMOTION_PRODUCT_TABLE
                                + " where nPromotionID=? and nShopID=? and nItemType=3 and nDeletionFlag<>1 and ifnull(nProductID, 0) > 0",
                        new String[]{String.valueOf(promotion.getID()), getShopID()});
                while (c.moveToNext()) {
                    com.ixsalia.db.entity.ProductEntity product = productModel.getProduct(c.getLong(0));
                    if (product != null) {
                        products.add(new com.ixsalia.db.entity.RechargeGiftProductEntity.Builder()
                                .setProductEntity(product).setGiftProductNum(c.getDouble(1)).build());
                    }
                }
                c.close();
                list.add(new com.ixsalia.db.promotion.entity.RechargeGiftEntity.RechargeGiftEntityBuilder()
                        .withId(String.valueOf(promotion.getID()))
                        .withRechargeAmount(promotion.getRechargeAmount())
                        .withGiftAmount(promotion.getGiftAmount())
                        .withGiftTotalNum(promotion.getGiftProductTotalNum())
                        .withGiftProducts(products)
                        .build());
            }
        } finally {
            productModel.close();
        }
        // Highest threshold first. Example: running promotions at 100, 500 and 200 with a recharge
        // of 300 keep 100 and 200 and return 200 before 100.
        java.util.Collections.sort(list, (a, b) -> Double.compare(b.rechargeAmount, a.rechargeAmount));
        return list;
    }
}
