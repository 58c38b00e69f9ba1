/*
 * Writes and updates rows of T_PROMOTION_PRODUCT that tie products, or ladder steps, to a
 * promotion for several kinds of promotion. Each insert method opens a transaction on the
 * BaseModel, stages columns with setValue and calls create once per row. A value staged before a
 * loop is relied on for every row that does not overwrite it. Row _id values are consecutive longs
 * that start at an itemId given by the caller, the current time in milliseconds, or a block from
 * reserveItemIds. An exception ends the transaction without setTransactionSuccessful and the
 * method returns false. Updates match rows by promotion, product and shop, skipping rows with
 * nDeletionFlag 1.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.db.entity.GiftItemEntity;
import com.ixsalia.entity.GiftPlayLadderEntity;
import com.ixsalia.db.entity.ProductDiscountEntity;
import com.ixsalia.db.entity.ProductFullGiftEntity;
import com.ixsalia.db.entity.ProductLimitEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.model.BaseModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PromotionItemModel extends BaseModel {

    /**
     * Each constant names one table column with its value type. COLUMNS gathers all of them.
     */
    public final static SqlModel.Column<Long> id = SqlModel.Column.ofLong("_id");
    public final static SqlModel.Column<Long> nShopID = SqlModel.Column.ofLong("nShopID");
    public final static SqlModel.Column<Long> promotionIdColumn = SqlModel.Column.ofLong("nPromotionID");
    public final static SqlModel.Column<Long> nProductID = SqlModel.Column.ofLong("nProductID");
    public final static SqlModel.Column<Integer> productUseTypeColumn = SqlModel.Column.ofInt("nProductUseType");
    public final static SqlModel.Column<Double> productGiftQtyColumn = SqlModel.Column.ofDouble("fProductGiftQty");
    public final static SqlModel.Column<Double> productBuyQtyColumn = SqlModel.Column.ofDouble("fProductBuyQty");
    public final static SqlModel.Column<Double> productPromotionTotalQtyColumn = SqlModel.Column.ofDouble("fProductPromotionTotalQty");
    public final static SqlModel.Column<Double> discountPriceColumn = SqlModel.Column.ofDouble("fDiscountPrice");
    public final static SqlModel.Column<Double> discountColumn = SqlModel.Column.ofDouble("fDiscount");
    public final static SqlModel.Column<Integer> nProductDiscountType = SqlModel.Column.ofInt("nProductDiscountType");
    public final static SqlModel.Column<Long> nUserID = SqlModel.Column.ofLong("nUserID");
    public final static SqlModel.Column<String> sText = SqlModel.Column.ofString("sText");
    public final static SqlModel.Column<Long> nItemType = SqlModel.Column.ofLong("nItemType");
    public final static SqlModel.Column<String> isActiveColumn = SqlModel.Column.ofString("sIsActive");
    public final static SqlModel.Column<Long> nDeletionFlag = SqlModel.Column.ofLong("nDeletionFlag");
    public final static SqlModel.Column<Long> updateFlagColumn = SqlModel.Column.ofLong("nUpdateFlag");
    public final static SqlModel.Column<Long> isUpdatedColumn = SqlModel.Column.ofLong("nIsUpdated");
    public final static SqlModel.Column<Long> nOperationTime = SqlModel.Column.ofLong("nOperationTime");
    public final static SqlModel.Column<String> platformColumn = SqlModel.Column.ofString("sPlatform");
    public final static SqlModel.Column<String> sSpareField1 = SqlModel.Column.ofString("sSpareField1");
    public final static SqlModel.Column<String> spareText2Column = SqlModel.Column.ofString("sSpareField2");
    public final static SqlModel.Column<String> spareText3Column = SqlModel.Column.ofString("sSpareField3");
    public final static SqlModel.Column<String> spareText4Column = SqlModel.Column.ofString("sSpareField4");
    public final static SqlModel.Column<String> spareText5Column = SqlModel.Column.ofString("sSpareField5");
    public final static SqlModel.Column<Long> nSpareField1 = SqlModel.Column.ofLong("nSpareField1");
    public final static SqlModel.Column<Long> nSpareField2 = SqlModel.Column.ofLong("nSpareField2");
    public final static SqlModel.Column<Long> nSpareField3 = SqlModel.Column.ofLong("nSpareField3");
    public final static SqlModel.Column<Long> spareNumber4Column = SqlModel.Column.ofLong("nSpareField4");
    public final static SqlModel.Column<Long> nSpareField5 = SqlModel.Column.ofLong("nSpareField5");
    public final static SqlModel.Column<Double> spareDecimal1Column = SqlModel.Column.ofDouble("fSpareField1");
    public final static SqlModel.Column<Double> spareDecimal2Column = SqlModel.Column.ofDouble("fSpareField2");
    public final static SqlModel.Column<Double> spareDecimal3Column = SqlModel.Column.ofDouble("fSpareField3");
    public final static SqlModel.Column<Double> spareDecimal4Column = SqlModel.Column.ofDouble("fSpareField4");
    public final static SqlModel.Column<Double> spareDecimal5Column = SqlModel.Column.ofDouble("fSpareField5");

    /**
     * COLUMNS holds every column constant above in declaration order, in an unmodifiable wrapper,
     * so callers cannot add or remove entries.
     */
    public final static Collection<SqlModel.Column> COLUMNS;

    static {
        final Collection<SqlModel.Column> tempColumns = new ArrayList<>();
        tempColumns.add(id);
        tempColumns.add(nShopID);
        tempColumns.add(promotionIdColumn);
        tempColumns.add(nProductID);
        tempColumns.add(productUseTypeColumn);
        tempColumns.add(productGiftQtyColumn);
        tempColumns.add(productBuyQtyColumn);
        tempColumns.add(productPromotionTotalQtyColumn);
        tempColumns.add(discountPriceColumn);
        tempColumns.add(discountColumn);
        tempColumns.add(nProductDiscountType);
        tempColumns.add(nUserID);
        tempColumns.add(sText);
        tempColumns.add(nItemType);
        tempColumns.add(isActiveColumn);
        tempColumns.add(nDeletionFlag);
        tempColumns.add(updateFlagColumn);
        tempColumns.add(isUpdatedColumn);
        tempColumns.add(nOperationTime);
        tempColumns.add(platformColumn);
        tempColumns.add(sSpareField1);
        tempColumns.add(spareText2Column);
        tempColumns.add(spareText3Column);
        tempColumns.add(spareText4Column);
        tempColumns.add(spareText5Column);
        tempColumns.add(nSpareField1);
        tempColumns.add(nSpareField2);
        tempColumns.add(nSpareField3);
        tempColumns.add(spareNumber4Column);
        tempColumns.add(nSpareField5);
        tempColumns.add(spareDecimal1Column);
        tempColumns.add(spareDecimal2Column);
        tempColumns.add(spareDecimal3Column);
        tempColumns.add(spareDecimal4Column);
        tempColumns.add(spareDecimal5Column);
        COLUMNS = Collections.unmodifiableCollection(tempColumns);
    }

    public PromotionItemModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Binds the model to T_PROMOTION_PRODUCT, so every read and write in this class goes to
        // that table.
        setTableName("T_PROMOTION_PRODUCT");
    }


    /**
     * 新增分层赠送
     *
     * @param ladderEntities 分层实体
     * @param promotionId    促销主题id
     * @param itemId         促销条目id
     */
    public boolean insertGiftLadder(@Nullable ArrayList<GiftPlayLadderEntity> ladderEntities, String promotionId, long itemId) {
        boolean result = true;
        // A null list returns true without opening a transaction. An empty list opens and commits
        // a transaction that writes nothing.
        if (ladderEntities == null) {//如果不存在分层则成功
            return true;
        }
        beginTransaction();
        try {
            // nItemType 3 is staged once, before the loop, so every ladder row relies on that
            // staged value.
            setValue("nItemType", "3");
            for (GiftPlayLadderEntity ladderEntity : ladderEntities) {
                // Ids run consecutively from itemId. For example, itemId 1000 with three ladder
                // steps gives _id 1000, 1001 and 1002, each with nProductID 0.
                setValue("_id", String.valueOf(itemId));
                setValue("fProductBuyQty", "" + ladderEntity.getConsumptionAmount());
                setValue("nPromotionID", "" + promotionId);
                setValue("nProductID", "0");
                setValue("nDateTime", "" + System.currentTimeMillis());
                setValue("fProductGiftQty", "" + ladderEntity.getGiftAmount());
                super.create();
                itemId++;
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return result;
    }

    /**
     * 生成新的分类折扣
     *
     * @param productTypeEntities item分类的对象
     * @param promotionId         促销的id
     * @return 是否创建成功
     */
    public boolean insertTypeDiscounts(@Nullable ArrayList<ProductTypeEntity> productTypeEntities, String promotionId, long itemId) {
        // The transaction opens before the list is checked, so every call writes at least one row.
        beginTransaction();
        boolean result = true;
        try {
            setValue("nItemType", "1");
            if (productTypeEntities != null && productTypeEntities.size() != 0) {
                for (ProductTypeEntity productTypeEntity : productTypeEntities) {
                    setValue("_id", String.valueOf(itemId));
                    // Each category row stores the category's getIdOfItem in nProductID and its
                    // discount in fDiscount. Ids are consecutive from itemId.
                    setValue("nProductID", productTypeEntity.getIdOfItem() + "");
                    setValue("nPromotionID", "" + promotionId);
                    setValue("nDateTime", "" + System.currentTimeMillis());
                    setValue("fDiscount", "" + productTypeEntity.getTypeDiscount());

                    super.create();
                    itemId++;
                }
            } else {//全场通用
                // The single row for a null or empty list takes the current time as its _id and
                // ignores itemId. It also uses nProductID -1 and fDiscount 100.
                setValue("_id", System.currentTimeMillis() + "");
                setValue("nProductID", "-1");
                setValue("nPromotionID", "" + promotionId);
                setValue("nDateTime", "" + System.currentTimeMillis());
                setValue("fDiscount", "100");
                super.create();
            }

            setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return result;
    }

    /**
     * 插入商品对应的折扣
     *
     * @param promotionEntity 存放商品折扣列表的促销实体
     * @param promotionId     促销id
     * @return 是否成功
     */
    public boolean insertProductDiscounts(PromotionEntity promotionEntity, String promotionId, long itemId) {
        // The list is read outside the try, but the loop runs inside it. A null list therefore
        // throws inside the try and the method returns false.
        ArrayList<ProductDiscountEntity> entities = promotionEntity.getProductDiscountList();
        boolean result = true;
        beginTransaction();
        try {
            setValue("nItemType", "2");
            for (ProductDiscountEntity productDiscountEntity : entities) {
                // The post-increment writes the current itemId first, so the rows get itemId,
                // itemId+1 and so on.
                setValue("_id", String.valueOf(itemId++));
                setValue("nDateTime", "" + System.currentTimeMillis());
                setValue("fDiscount", "" + productDiscountEntity.getDiscount());
                setValue("fDiscountPrice", "" + productDiscountEntity.getDiscountPrice());
                setValue("nProductID", "" + productDiscountEntity.getId());
                setValue("nPromotionID", "" + promotionId);
                setValue("nProductDiscountType", "1");//1为金额
                // The original price goes into fSpareField1. The next two lines put the entity's
                // quantity in fProductGiftQty and its purchased quantity in fProductBuyQty.
                setValue("fSpareField1", "" + productDiscountEntity.getOriginPrice());

                setValue("fProductGiftQty", "" + productDiscountEntity.getQuantity());
                setValue("fProductBuyQty", "" + productDiscountEntity.getPurchasedQuantity());
                // These rows share nItemType 2 with insertFullGifts and insertGiftItemsAt.
                // nProductUseType 0 here separates them from the full-gift rows, which use 1.
                setValue("nProductUseType", "0");

                super.create();
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return result;
    }

    public boolean insertGiftLadderNow(@Nullable ArrayList<GiftPlayLadderEntity> lsGiftLadderEntity, String sPromotionID) {
        // The start id is the current time in milliseconds. Unlike insertDiscountItems, this does
        // not go through reserveItemIds.
        return insertGiftLadder(lsGiftLadderEntity, sPromotionID, System.currentTimeMillis());
    }

    /**
     * 以当前时间作为起始条目id插入分类折扣
     */
    public boolean insertTypeDiscountsNow(@Nullable ArrayList<ProductTypeEntity> productTypeEntities, String promotionId) {
        return insertTypeDiscounts(productTypeEntities, promotionId, System.currentTimeMillis());
    }


    /**
     * 修改分类折扣
     */
    public boolean updateTypeDiscounts(ArrayList<ProductTypeEntity> productTypeEntities, String promotionId) {
        // Each category updates fDiscount on rows that match the promotion, the category's
        // getIdOfItem, the current shop and nDeletionFlag not equal to 1. A null list throws
        // inside the try and returns false once the finally block has ended the transaction.
        beginTransaction();
        try {
            for (ProductTypeEntity productTypeEntity : productTypeEntities) {
                setValue("fDiscount", "" + productTypeEntity.getTypeDiscount());
                // The selection is set again for each entity, so each super.update targets only
                // that category's rows.
                setSelection("nPromotionID=? and nProductID=? and nShopID=? and nDeletionFlag<>1",
                        new String[]{"" + promotionId,
                                String.valueOf(productTypeEntity.getIdOfItem()),
                                getShopID()});
                super.update();
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
        return true;
    }

    /**
     * 插入满赠内容
     *
     * @param promotionEntity 满赠实体
     * @param promotionId     满赠单据id
     * @param itemId          满赠赠送内容id
     * @return 是否成功
     */
    public boolean insertFullGifts(PromotionEntity promotionEntity, String promotionId, long itemId) {
        ArrayList<ProductFullGiftEntity> entities = promotionEntity.getProductFullGiftList();
        boolean result = true;
        beginTransaction();
        try {
            // nItemType 2 is staged once for all rows. nProductUseType 1 below separates these
            // rows from the product-discount rows, which use 0.
            setValue("nItemType", "2");
            for (ProductFullGiftEntity productFullGiftEntity : entities) {
                setValue("_id", itemId + "");
                setValue("nDateTime", "" + System.currentTimeMillis());
                setValue("nProductID", "" + productFullGiftEntity.getId());
                setValue("nPromotionID", "" + promotionId);
                setValue("fProductBuyQty", "" + productFullGiftEntity.getBuyQuantity());
                setValue("fProductGiftQty", "" + productFullGiftEntity.getFreeQuantity());
                // The gift quantities go into the spare columns: the entity's quantity in
                // fSpareField1 and its free total quantity in fSpareField2.
                setValue("fSpareField1", "" + productFullGiftEntity.getQuantity());
                setValue("fSpareField2", "" + productFullGiftEntity.getFreeTotalQuantity());
                setValue("nProductUseType", "1");
                super.create();
                itemId++;
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return result;
    }


    /**
     * 插入搭配赠送内容
     *
     * @param promotionEntity 搭配赠送实体
     * @param promotionId     搭配赠送单据id
     * @param itemId          搭配赠送赠送内容id
     * @return 是否成功
     */
    public boolean insertFitProducts(PromotionEntity promotionEntity, String promotionId, long itemId) {
        boolean result = true;
        // A null or empty fit-product id array returns true at once, with no transaction and no
        // rows.
        if (promotionEntity.getFitProduct().getProductId() == null || promotionEntity.getFitProduct().getProductId().length == 0) {
            return result;
        }
        beginTransaction();
        try {
            // The promotion's own product is written first, as item type 2, and then each fit
            // product as type 1, with consecutive ids. For example, itemId 500 with fit products
            // {7, 9} writes 500 (type 2, getProductID), 501 (type 1, product 7) and 502 (type 1,
            // product 9).
            insertPromotionItem(2, promotionEntity, promotionId, itemId++, promotionEntity.getProductID());
            long[] productIds = promotionEntity.getFitProduct().getProductId();
            for (long productId : productIds) {
                insertPromotionItem(1, promotionEntity, promotionId, itemId++, productId);
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return result;
    }

    /**
     * 赠送内容的插入
     *
     * @param type            搭配赠送的插入type
     * @param promotionEntity 促销实体
     * @param promotionId     单据id
     * @param itemId          条目id
     * @param productId       商品id
     */
    private void insertPromotionItem(int type, PromotionEntity promotionEntity,
                                     String promotionId,
                                     long itemId,
                                     long productId) {
        // Each call stages again every column it writes, nItemType included, so rows of type 2 and
        // type 1 can alternate in one transaction. The quantity columns come from the promotion
        // entity and are the same on every row.
        setValue("nItemType", type + "");
        setValue("_id", itemId + "");
        setValue("nProductID", productId + "");
        setValue("nPromotionID", promotionId);
        setValue("fProductGiftQty", promotionEntity.getGiftAmount() + "");
        setValue("fProductBuyQty", promotionEntity.getMinBuyAmount() + "");
        setValue("fSpareField1", promotionEntity.getMinBuyNum() + "");
        setValue("fProductPromotionTotalQty", promotionEntity.getGiftProductTotalNum() + "");
        setValue("nProductUseType", "1");
        setValue("nDateTime", System.currentTimeMillis() + "");
        super.create();
    }


    /**
     * 新增限时折扣 限量折扣
     *
     * @param itemEntity  折扣条目实体
     * @param promotionId 促销id
     */
    public boolean insertDiscountItems(ProductLimitEntity itemEntity, String promotionId) {
        final long[] products = itemEntity.getProductId();
        // One id is reserved per product, or one for the single -1 row when no products are given.
        // This matches exactly the number of ids that insertDiscountItemsAt uses.
        return insertDiscountItemsAt(itemEntity, promotionId,
                reserveItemIds(products == null || products.length == 0 ? 1 : products.length));
    }

    /**
     * nextItemId is the first id not yet handed out. Its start value of 0 means the first call
     * begins at the current time.
     */
    private static long nextItemId = 0;

    /**
     * The method is static and synchronized, so calls in this process get blocks that never
     * overlap. For example, at time 5000 with nextItemId 4990, count 3 returns 5000 and sets
     * nextItemId to 5003. A second call at time 5001 then returns max(5001, 5003) = 5003.
     */
    private static synchronized long reserveItemIds(int count) {
        final long start = Math.max(System.currentTimeMillis(), nextItemId);
        nextItemId = start + count;
        return start;
    }

    /**
     * 新增限时折扣 限量折扣
     *
     * @param itemEntity  折扣条目实体
     * @param promotionId 促销id
     */
    public boolean insertDiscountItemsAt(ProductLimitEntity itemEntity, String promotionId, long itemId) {
        beginTransaction();
        try {
            final long[] products = itemEntity.getProductId();
            // nItemType comes from the entity and is staged once for every row.
            setValue("nItemType", itemEntity.getItemType() + "");
            final int discountType = itemEntity.getDiscountType();
            // With no products, one row is written with nProductID -1 and _id itemId. With
            // products, each product gets its own row and ids run itemId, itemId+1 and so on.
            if (products == null || products.length == 0) {
                // 未指定商品时写入一条商品id为-1的记录
                if (discountType == 0) {
                    setValue("fDiscount", itemEntity.getProductDiscount() + "");
                } else {
                    setValue("fDiscountPrice", itemEntity.getDiscountPrice() + "");
                }
                setValue("nDateTime", System.currentTimeMillis() + "");
                setValue("_id", itemId + "");
                setValue("nProductID", -1 + "");
                setValue("nPromotionID", promotionId + "");
                setValue("nProductDiscountType", discountType + "");
                setValue("fProductPromotionTotalQty", "0");
                setValue("nProductUseType", "0");
                super.create();
            } else {
                for (long productId : products) {
                    setValue("_id", itemId++ + "");
                    setValue("nDateTime", System.currentTimeMillis() + "");
                    if (discountType == 0) {
                        setValue("fDiscount", itemEntity.getProductDiscount() + "");
                    } else {
                        setValue("fDiscountPrice", itemEntity.getDiscountPrice() + "");
                    }
                    setValue("nProductID", productId + "");
                    setValue("nPromotionID", "" + promotionId);
                    setValue("nProductDiscountType", itemEntity.getDiscountType() + "");
                    setValue("fProductPromotionTotalQty", "0");
                    setValue("nProductUseType", "0");
                    super.create();
                }
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
        return true;
    }

    /**
     * 更新已有的折扣条目
     *
     * @param productIds  需要编辑的商品id
     * @param promotionId 编辑的促销id
     * @param entity      编辑的实体
     */
    public boolean updateDiscountItems(List<Long> productIds, String promotionId, ProductLimitEntity entity) {
        // For each product id, the values and the selection are staged again before super.update.
        // nProductID and nPromotionID are written with the same values the selection matches on,
        // so the row keys stay the same. Rows with nDeletionFlag 1 are not touched.
        beginTransaction();
        try {
            for (long productId : productIds) {
                // As in insertDiscountItemsAt, discount type 0 updates fDiscount and any other
                // type updates fDiscountPrice.
                if(entity.getDiscountType() == 0){
                    setValue("fDiscount",entity.getProductDiscount()+"");
                }else{
                    setValue("fDiscountPrice",entity.getDiscountPrice()+"");
                }
                setValue("nProductID","" + productId);
                setValue("nPromotionID","" + promotionId);
                setValue("nProductDiscountType",entity.getDiscountType() +"");
                setValue("fProductPromotionTotalQty","0");
                setValue("nProductUseType", "0");
                setSelection("nPromotionID=? and nProductID=? and nShopID=? and nDeletionFlag<>1",
                        new String[]{"" + promotionId,
                                productId + "",
                                getShopID()});
                super.update();
            }
            setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            endTransaction();
        }
        return true;
    }

    /**
     * 创建赠送内容时的插入
     *
     * @param giftItemEntity 需要创建的赠送实体
     * @param promotionId    促销id
     * @return 是否插入成功
     */
    public boolean insertGiftItems(GiftItemEntity giftItemEntity, String promotionId) {
        // The start id is the current time in milliseconds rather than a block from
        // reserveItemIds.
        return insertGiftItemsAt(giftItemEntity, promotionId, System.currentTimeMillis());
    }

    /**
     * 创建赠送内容时的插入
     *
     * @param giftItemEntity 需要创建的赠送实体
     * @param promotionId    促销id
     * @return 是否插入成功
     */
    public boolean insertGiftItemsAt(GiftItemEntity giftItemEntity, String promotionId, long itemId) {
        beginTransaction();
        try {
            // A null product array throws inside the try, so the method returns false with nothing
            // committed. An empty array commits a transaction that writes no rows.
            final long[] products = giftItemEntity.getProductIds();
            setValue("nItemType", "2");
            for (long productId : products) {
                setValue("_id", itemId++ + "");
                setValue("nProductID", productId + "");
                setValue("nPromotionID", promotionId);
                setValue("fProductGiftQty", giftItemEntity.getGiftProductNum() + "");
                setValue("fProductBuyQty", giftItemEntity.getBuyQuantity() + "");
                setValue("fProductPromotionTotalQty", "0");
                // Each row is nItemType 2, and nProductUseType comes from the entity instead of
                // being fixed.
                setValue("nProductUseType", giftItemEntity.getUseType() + "");
                setValue("nDateTime", System.currentTimeMillis() + "");
                super.create();
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
        return true;
    }

    /**
     * 修改组合中的商品时做的操作
     *
     * @param productIds  组合所有商品的id
     * @param promotionId 当前的促销id
     * @param entity      修改的促销实体
     */
    public boolean updateGiftItems(List<Long> productIds, String promotionId, GiftItemEntity entity) {
        beginTransaction();
        try {
            for (long productId : productIds) {
                // Only the gift and buy quantities change. nProductUseType is not staged, so the
                // updated rows keep whatever value they already had.
                setValue("nProductID","" + productId);
                setValue("nPromotionID",promotionId);
                setValue("fProductGiftQty",entity.getGiftProductNum() + "");
                setValue("fProductBuyQty",entity.getBuyQuantity() + "");
                setValue("fProductPromotionTotalQty","0");
                setSelection("nPromotionID=? and nProductID=? and nShopID=? and nDeletionFlag<>1",
                        new String[]{"" + promotionId,
                                productId+"",
                                getShopID()});
                super.update();
            }
            setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            endTransaction();
        }
        return true;
    }
}
