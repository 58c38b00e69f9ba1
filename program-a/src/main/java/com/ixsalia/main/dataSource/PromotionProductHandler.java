/*
 * Backs the order-entry screen's product repository: paging, counting and filtering products from
 * the local database, moving products to the top of their type or off sale, checking sales against
 * stock, and choosing which promotions apply to the current cart. Every database step opens a
 * fresh business model or preference manager, makes its calls and closes it before returning. For
 * promotions, setDataListener picks the V2 or legacy path from a preference flag. Both paths read
 * the adapter's promotions, run them through filterPromotions and write the accepted promotions
 * and an (order amount, adjustment) pair back into the adapter. Each accepted promotion appends
 * one pair to a list shared by all filter calls of one run.
 */
package com.ixsalia.main.dataSource;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.ReductionEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PeopleTypeEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.main.SelectedProductAdapter;
import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.main.repository.ProductRepository;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.promotion.pricing.PromotionCalculator;
import com.ixsalia.promotion.utils.PromotionUtils;
import com.ixsalia.promotion.data.entity.SelectProductInfo;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 开单界面的商品营销处理类，主要进行数据的查询、删除等操作
 *
 */
public class PromotionProductHandler implements ProductRepository {
    /**
     * Context used to open every database model and preference manager, to load string resources
     * and to host the promotion choice dialog.
     */
    private Context mContext;

    private Logger2 logger = new Logger2(PromotionProductHandler.class.getName());


    public PromotionProductHandler(Context context) {
        this.mContext = context;
    }

    /**
     * 从本地数据库获取属于某个分类的商品数
     *
     * @param classificationId 分类ID
     * @return 商品数
     */
    @Override
    public int countProductsByType(long classificationId) {
        // A new model is opened for this one count and closed before the result is returned.
        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(mContext);
        int productNum = productBusinessModel.countByTypeId(classificationId);
        productBusinessModel.close();
        return productNum;
    }

    /**
     * 通过 ids (,)分割 获取商品数
     *
     * @param ids ids
     * @return 商品数
     */
    @Override
    public int countProductsByIds(String ids) {
        // An id string that StringUtils.isNull reports as null yields 0 without opening the
        // database.
        if (StringUtils.isNull(ids)) {
            return 0;
        }
        RetailProductBusinessModel modelProduct = new RetailProductBusinessModel(mContext);
        int count = modelProduct.countByIds(ids);
        modelProduct.close();
        return count;
    }

    /**
     * Recomputes which promotions apply to the adapter's cart. The V2 flag in the shared
     * preference manager decides between applyPromotionsV2 and applyPromotionsLegacy, and
     * filterPromotions reads the same flag again for its predicates.
     */
    @Override
    public void setDataListener(SelectedProductAdapter adapter) {
        if (RootApplication.getIxsaliaPreferenceManager().isPromotionV2Enabled()) {
            applyPromotionsV2(adapter);
        } else {
            applyPromotionsLegacy(adapter);
        }

    }

    /**
     * Takes a product off sale by writing status 600004 to its row. The product id is passed to
     * SyncManager2.deleteProduct only when that update reports success, and the update result is
     * returned.
     */
    @Override
    public boolean dropOffProduct(ProductEntity product) {
        ProductBusinessModel modelProduct = new ProductBusinessModel(mContext);
        boolean isSuccess = modelProduct.updateProductStatus(product.getID(), 600004);
        modelProduct.close();

        if (isSuccess) {
            SyncManager2.INSTANCE.deleteProduct(product.getID());
        }

        return isSuccess;
    }

    /**
     * Sorts the adapter's promotions into four buckets, filters them in a fixed order and pushes
     * the outcome into the adapter. Store-wide promotions are filtered first. Class promotions
     * come next, with the types already covered by the first passing store-wide promotion taken
     * out of their fit lists. All other types follow, and single-product promotions are tried only
     * as a fallback. Each bucket holds the result of calling clone on a freshly built
     * PromotionEntity, and later steps change those bucket entries.
     */
    public void applyPromotionsV2(SelectedProductAdapter adapter) {
        ArrayList<PromotionEntity> promotionEntities = adapter.getPromotionEntities();
        ArrayList<PromotionEntity> fullPromotionList = new ArrayList<>();
        ArrayList<PromotionEntity> fullClassPromotionList = new ArrayList<>();
        ArrayList<PromotionEntity> singlePromotionList = new ArrayList<>();
        ArrayList<PromotionEntity> otherPromotionList = new ArrayList<>();
        if (promotionEntities != null) {
            for (PromotionEntity promotionEntity : promotionEntities) {
                // Type 2 with storewide item id 1 goes to the store-wide bucket, and any other
                // type 2 goes to the class bucket. Type 1 goes to the single-product bucket, and
                // every remaining type goes to the other bucket.
                if (promotionEntity.getPromotionType() == 2) {
                    if (promotionEntity.getStorewideTypeEntity().getIdOfItem() == 1L) {
                        fullPromotionList.add(new PromotionEntity.Builder().build().clone(promotionEntity));
                    } else {
                        fullClassPromotionList.add(new PromotionEntity.Builder().build().clone(promotionEntity));
                    }
                } else if (promotionEntity.getPromotionType() == 1) {
                    singlePromotionList.add(new PromotionEntity.Builder().build().clone(promotionEntity));
                } else {
                    otherPromotionList.add(new PromotionEntity.Builder().build().clone(promotionEntity));
                }
            }
        }

        // A null or empty promotion list leaves the adapter untouched: no reset, no price mode and
        // no adjustment is applied.
        if (promotionEntities != null && promotionEntities.size() > 0) {
            VipEntity vipEntity = adapter.getVipEntity();
            // Filled by the predicates with one (order amount, adjustment) pair per accepted
            // promotion, across all the filter calls below. The code further down reads only index
            // 0 of it.
            List<Pair<Double, Double>> orderAmountAndAdjustMoney = new ArrayList<>();
            //所有满足活动条件的数据
            final List<PromotionEntity> curPromotions = new ArrayList<>();
            AppLogger.INSTANCE.debugMessage("全部优惠活动" + promotionEntities);
            if (!fullPromotionList.isEmpty()) {
                curPromotions.addAll(filterPromotions(adapter, fullPromotionList, vipEntity, orderAmountAndAdjustMoney));
            }
            if (!fullClassPromotionList.isEmpty()) {
                // Only store-wide promotions have been added so far, so entry 0 is a store-wide
                // promotion that passed. Its fit types are removed from every class promotion. For
                // example, if it fits types 1 and 2 and a class promotion fits 2 and 3, the class
                // promotion keeps only type 3.
                if (!curPromotions.isEmpty()) {
                    ArrayList<ProductTypeEntity> fullList = curPromotions.get(0).getFitProductType();
                    List<Long> fullIdList = new ArrayList<>();
                    for (ProductTypeEntity productTypeEntity : fullList) {
                        fullIdList.add(productTypeEntity.ID);
                    }
                    // The full type list is loaded once, before the loop. It is the starting list
                    // for any class promotion whose own fit list is null, so such a promotion ends
                    // up with every type not covered by the store-wide one.
                    ProductTypeTable productTypeTable = new ProductTypeTable(RootApplication.getApplication());
                    ArrayList<ProductTypeEntity> all = productTypeTable.queryProductTypes(true, false);
                    productTypeTable.close();
                    for (PromotionEntity promotionEntity : fullClassPromotionList) {
                        ArrayList<ProductTypeEntity> subList = promotionEntity.getFitProductType();
                        if (subList == null) {
                            subList = all;
                        }
                        ArrayList<ProductTypeEntity> newList = new ArrayList<>();
                        for (ProductTypeEntity productTypeEntity : subList) {
                            if (!fullIdList.contains(productTypeEntity.ID)) {
                                newList.add(productTypeEntity);
                            }
                        }
                        promotionEntity.setFitProductType(newList);
                    }
                }
                // Class promotions are filtered after their fit lists are narrowed, so the
                // predicates receive the narrowed lists.
                curPromotions.addAll(filterPromotions(adapter, fullClassPromotionList, vipEntity, orderAmountAndAdjustMoney));
            }
            if (!otherPromotionList.isEmpty()) {
                curPromotions.addAll(filterPromotions(adapter, otherPromotionList, vipEntity, orderAmountAndAdjustMoney));
            }
            boolean isSelected = false;
            // Single-product promotions are tried only when nothing else matched and no product in
            // the cart already carries a product promotion. The scan stops at the first entry that
            // has one, and a null state map counts as no product selected.
            if (curPromotions.isEmpty() && !singlePromotionList.isEmpty()) {
                HashMap<Long, SelectProductInfo> productInfoHashMap = adapter.getProductPromotionStates();
                if (productInfoHashMap != null) {
                    Iterator<Map.Entry<Long, SelectProductInfo>> it = productInfoHashMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = it.next();
                        SelectProductInfo selectProductInfo = (SelectProductInfo) entry.getValue();
                        if (selectProductInfo.getProductPromotionEntity() != null) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                if (!isSelected) {
                    curPromotions.addAll(filterPromotions(adapter, singlePromotionList, vipEntity, orderAmountAndAdjustMoney));
                }
            }
            AppLogger.INSTANCE.debugMessage("适合当前的全场活动有" + curPromotions.size() + "\n分别为" + curPromotions);
            //如果适合当前的全场活动只有一个
            if (curPromotions.size() > 0) {
                // Exactly one match is also set as the adapter's promotion list, and no match
                // resets every product to its original price. Two or more matches leave the
                // promotion list as it was.
                if (curPromotions.size() == 1) {
                    adapter.setPromotionEntities(curPromotions);
                }
            } else {
                //将所有产品的优惠切换成原价
                adapter.resetPromotionsAndRefresh(true);
            }
            // For any match, the whole list is stored as the new promotions, price mode 0 is
            // chosen and pair 0 supplies the adjustment (second) and the unjoined amount (first).
            // With no match the pair list is empty and this block is skipped, so get(0) is not
            // reached then.
            if (curPromotions.size() >= 1) {
                adapter.setNewPromotionEntities(curPromotions);
                adapter.setPriceMode(0);
                Pair pair = orderAmountAndAdjustMoney.get(0);
                adapter.setPriceAdjustment((double) pair.second);
                adapter.setUnJoinProductPromotionAmount((double) pair.first);
            }
        }
    }

    /**
     * 选择营销活动后续操作方法
     *
     * @param adapter
     */
    public void applyPromotionsLegacy(SelectedProductAdapter adapter) {
        // Filters all promotions in one pass and compares the result with the list the adapter
        // last held in getPromotionList.
        ArrayList<PromotionEntity> promotionEntities = adapter.getPromotionEntities();
        List<PromotionEntity> lastPromotionEntities = adapter.getPromotionList();
        if (promotionEntities != null && promotionEntities.size() > 0) {
            VipEntity vipEntity = adapter.getVipEntity();
            List<Pair<Double, Double>> orderAmountAndAdjustMoney = new ArrayList<>();



            AppLogger.INSTANCE.debugMessage("全部优惠活动" + promotionEntities);

            //所有满足活动条件的数据
            final List<PromotionEntity> curPromotions = filterPromotions(adapter, promotionEntities, vipEntity, orderAmountAndAdjustMoney);

            AppLogger.INSTANCE.debugMessage("适合当前的全场活动有" + curPromotions.size() + "\n分别为" + curPromotions);
            //如果适合当前的全场活动只有一个
            if (curPromotions.size() > 0) {
                // When the new matches equal the previous list, only the pair at the adapter's
                // current price mode index is applied and the method returns, so no dialog is
                // shown again. Here the price mode serves as an index into the pair list. When a
                // previous list exists but differs, nothing is set here and the steps below still
                // run.
                if (lastPromotionEntities != null) {
                    if (lastPromotionEntities.equals(curPromotions)) {
                        //如果选择的新的活动计算结果和当前选择的活动一致，则不需要做后续操作
                        Pair pair = orderAmountAndAdjustMoney.get(adapter.getPriceMode());
                        adapter.setPriceAdjustment((double) pair.second);
                        adapter.setUnJoinProductPromotionAmount((double) pair.first);
                        return;
                    }
                } else {
                    // With no previous list, a single match becomes the adapter's promotion list
                    // right away.
                    if (curPromotions.size() == 1) {
                        adapter.setPromotionEntities(curPromotions);
                    }
                }
            } else {
                //将所有产品的优惠切换成原价
                adapter.resetPromotionsAndRefresh(true);
            }
            // One match is applied directly with price mode 0 and pair 0. The else branch is
            // reached only with two or more matches.
            if (curPromotions.size() == 1) {
                adapter.setSinglePromotion(curPromotions.get(0));
                adapter.setPriceMode(0);
                Pair pair = orderAmountAndAdjustMoney.get(0);
                adapter.setPriceAdjustment((double) pair.second);
                adapter.setUnJoinProductPromotionAmount((double) pair.first);
            } else if (curPromotions.size() >= 1) {

                //弹出选择全场折扣选择框
                MultiSelectDialog<PromotionEntity> mPromotionSelectDialog = new MultiSelectDialog<>(
                        mContext,
                        curPromotions,
                        new PromotionSelectListener(this, adapter, curPromotions, orderAmountAndAdjustMoney));
                // With two or more matches a choice dialog is shown. PromotionSelectListener
                // receives the matches and the pair list to apply the pick, and
                // PromotionCancelListener handles a cancel. Touching outside is turned off so a
                // stray tap does not dismiss the dialog.
                mPromotionSelectDialog.setOnCancelListener(new PromotionCancelListener(this, adapter, curPromotions));
                mPromotionSelectDialog.setCanceledOnTouchOutside(false);
                mPromotionSelectDialog.show();

            }

        }
    }

    /**
     * 检查开单商品的购买数量是否满足套餐内数量
     *
     * @param activityProducts 所有开单商品
     */
    @Override
    public String checkActivityProducts(ArrayList<PosActivityProductEntity> activityProducts) {


        // Works on a shallow copy, so merging rows does not change the caller's list, though the
        // entries themselves are shared until cloned.
        ArrayList<PosActivityProductEntity> list = (ArrayList<PosActivityProductEntity>) activityProducts.clone();
        // Merges lines with the same product id into a clone of line i whose sales are the sum of
        // both, with negative sales counted as 0. The clone keeps line i's stock quantity.
        // Example: with [A id 5 sales 2, B id 7 sales 1, C id 5 sales 3] at i=0 and j=2, the clone
        // with sales 5 is inserted at 1. Removing A moves the clone to 0, and removing C at index
        // 2 leaves [A' 5, B 1].
        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j >= 1; j--) {
                if (i != j) {
                    PosActivityProductEntity productItem1 = list.get(i);
                    PosActivityProductEntity productItem2 = list.get(j);
                    if (productItem1.getID() == productItem2.getID()) {
                        try {
                            PosActivityProductEntity posActivityProductEntity = productItem1.clone();
                            posActivityProductEntity.setSalesVolumes((productItem2.getSalesVolumes() < 0 ? 0 : productItem2.getSalesVolumes())
                                    + (productItem1.getSalesVolumes() < 0 ? 0 : productItem1.getSalesVolumes()));
                            list.add(i + 1, posActivityProductEntity);
                            list.remove(i);
                            list.remove(j);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }


        StringBuilder stringBuilder = new StringBuilder();


        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(mContext);
        // The message starts with the not-enough-quantity text, and each short product adds its
        // name and a newline. The check at the end relies on this prefix.
        stringBuilder.append(mContext.getString(R.string.pos_not_enough_qty));
        for (PosActivityProductEntity entity : list) {
            double salesVolumes = entity.getSalesVolumes();
            double quantity = entity.getQuantity();
            // Only lines that sell more than their own stock and have a non-zero id are checked
            // further.
            if (salesVolumes > quantity && entity.getID() != 0L) {//将所有商品的数量和部分商品数量比较
                // The map carries the bulk product's unit stock (bigProductQty), its id (bigId)
                // and num, which is added to the line's own stock. An empty map sends the line
                // straight to the report.
                HashMap<String, Object> productMap = productBusinessModel.queryBigProductInfo(entity.getID());
                if (!productMap.isEmpty()) {

                    double bigProductQty = (double) productMap.get("bigProductQty");
                    long bigId = (long) productMap.get("bigId");
                    // Example: stock 4 and num 6 give 10 available. Sales of 12 are reported on
                    // the second check, while sales of 9 go on to the bulk product lookup below.
                    if (bigProductQty < 1) {//如果整件库存小于1
                        stringBuilder.append(entity.getName());
                        stringBuilder.append("\n");
                    } else if (salesVolumes > quantity + (double) productMap.get("num")) { //如果销售数量大于（零售库存 + 整数产品数量转换成零散数量）
                        stringBuilder.append(entity.getName());
                        stringBuilder.append("\n");
                    } else {
                        // Looks up the bulk product in the merged list, whose entry sums the sales
                        // of all its lines. The line is reported when less than one bulk unit
                        // would remain after that product's own sales.
                        for (PosActivityProductEntity product : list) {
                            // If the bulk product has no line of its own in the merged list,
                            // nothing is reported for this line.
                            if (product.getID() == bigId) {
                                if ((product.getQuantity() - product.getSalesVolumes()) < 1) {
                                    stringBuilder.append(entity.getName());
                                    stringBuilder.append("\n");
                                }
                                break;
                            }
                        }
                    }
                } else {
                    stringBuilder.append(entity.getName());
                    stringBuilder.append("\n");
                }
            }
        }
        productBusinessModel.close();
        // When no name was appended, the text equals the prefix alone, and an empty string is
        // returned to signal that every line is covered.
        if (stringBuilder.toString().equals(mContext.getString(R.string.pos_not_enough_qty))) {
            return "";
        } else {
            return stringBuilder.toString();
        }
    }

    /**
     * V2 predicate: a promotion passes only when the current time is inside its period, the
     * customer matches its people type and the type-specific condition holds. Each pass appends
     * (resultMap[0], resultMap[3]) to the shared pair list. Type 2 promotions also get their
     * deduct amount rewritten on every call, whether or not they pass.
     */
    @NonNull
    private List<PromotionEntity> filterPromotionsV2(SelectedProductAdapter adapter, ArrayList<PromotionEntity> promotionEntities, VipEntity vipEntity, List<Pair<Double, Double>> orderAmountAndAdjustMoney) {
        return CollectionUtils.filter(promotionEntities, (CollectionUtils.Predicate<PromotionEntity>) promotionEntity -> {
            //检查当前时间是否在活动时间内
            boolean promotionDateTime = PromotionCalculator.INSTANCE.isInPromotionTime(promotionEntity.getTime());
            // The preference manager is opened and closed once per promotion to read the shop id,
            // and "111" is appended before people types are matched.
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
            String shopTypeId = ixsaliaPreferenceManager.getShopId() + "111";
            ixsaliaPreferenceManager.close();
            //检查是否满足会员等级
            boolean passCheckLevel = false;
            // With a people type list, the first matching entry passes and ends the loop, while an
            // empty list leaves the check false. Without a list, the single people type entity is
            // matched.
            if (promotionEntity.getPeopleTypeList() != null) {
                for (PeopleTypeEntity peopleTypeEntity : promotionEntity.getPeopleTypeList()) {
                    passCheckLevel = PromotionCalculator.INSTANCE.matchesPeopleType(peopleTypeEntity, vipEntity, shopTypeId);
                    if (passCheckLevel) {
                        break;
                    }
                }
            } else {
                PeopleTypeEntity peopleTypeEntity = promotionEntity.getPeopleTypeEntity();
                passCheckLevel = PromotionCalculator.INSTANCE.matchesPeopleType(peopleTypeEntity, vipEntity, shopTypeId);
            }
            // resultMap[0] is logged as the sales amount and [1] as the sales quantity. [3] goes
            // into the pair list, and the last branch also demands that [2] equals 1.
            double[] resultMap = PromotionCalculator.INSTANCE.computeDiscountTotals(promotionEntity, adapter.productTypeSalesVolumesMap, adapter.productTypeAmountMap);
            AppLogger.INSTANCE.debugMessage(promotionEntity.getName() + "选择分类：销售总金额---" + resultMap[0] + "\n销售总数量----" + resultMap[1]);
            //全场打折
            if (promotionEntity.getPromotionType() == 2) {
                // The deduct amount starts from 0 and becomes the largest reduction among the
                // tiers the amount reaches, and reaching any tier passes the check. With cyclic
                // calculation a tier counts once per whole threshold. With amount 450 and tiers of
                // 100 off 10 and 200 off 30, cyclic gives 40 and 60, so 60, and non-cyclic gives
                // 10 and 30, so 30.
                promotionEntity.setDeductAmount(0);
                boolean passCheckFull = false;
                for (ReductionEntity reductionEntity : promotionEntity.getReductionList()) {
                    boolean passOrderCondition = resultMap[0] >= reductionEntity.getConsumptionAmount();
                    if (!passOrderCondition) {
                        continue;
                    }
                    passCheckFull = true;
                    int scale = 1;
                    if (promotionEntity.isCyclicCalc()) {
                        scale = (int) (resultMap[0] / reductionEntity.getConsumptionAmount());
                    }
                    if (promotionEntity.getDeductAmount() < reductionEntity.getReductionAmount() * scale) {
                        promotionEntity.setDeductAmount(reductionEntity.getReductionAmount() * scale);
                    }
                }
                boolean isSatisfied = promotionDateTime && passCheckLevel && passCheckFull;
                if (isSatisfied) {
                    orderAmountAndAdjustMoney.add(Pair.create(resultMap[0], resultMap[3]));
                }
                return isSatisfied;
            } else if (promotionEntity.getPromotionType() == 5) {
                //单品赠送
                try {
                    // giftIds and giftNums are read as parallel arrays. The check passes when any
                    // listed product in the cart has at least its required quantity, and once
                    // true, later entries do not clear it.
                    long[] giftIds = promotionEntity.getGiftProduct().getProductIds();
                    double[] giftNums = promotionEntity.getGiftProduct().getProductNums();
                    promotionEntity.getGiftProduct().getGroupCount();
                    promotionEntity.getGiftProduct().getRepeatCount();
                    promotionEntity.getGiftProduct().getMinQty();
                    boolean passGiftProduct = false;
                    HashMap<Long, SelectProductInfo> productInfoHashMap = adapter.getProductPromotionStates();
                    for (int i = 0; i < giftIds.length; i++) {
                        long giftId = giftIds[i];
                        if (productInfoHashMap.containsKey(giftId)) {
                            SelectProductInfo selectProductInfo = productInfoHashMap.get(giftId);
                            if (!passGiftProduct) {
                                passGiftProduct = selectProductInfo.getProductQty() >= giftNums[i];
                            }
                        }
                    }
                    boolean isSatisfied = promotionDateTime && passCheckLevel && passGiftProduct;
                    if (isSatisfied) {
                        orderAmountAndAdjustMoney.add(Pair.create(resultMap[0], resultMap[3]));
                    }
                    return isSatisfied;
                } catch (Exception e) {
                    // Any exception while reading the gift data or the cart state rejects this
                    // promotion instead of ending the whole filter.
                    e.printStackTrace();
                    return false;
                }
            } else {
                double giftAmount;
                if (promotionEntity.getGiftProductTotalNum() <= 0) {
                    giftAmount = promotionEntity.getGiftAmount();
                } else if ((promotionEntity.getGiftProductTotalNum() - promotionEntity.getMinBuyNum()) < promotionEntity.getGiftAmount()) {
                    giftAmount = promotionEntity.getGiftProductTotalNum() - promotionEntity.getMinBuyNum();
                } else {
                    giftAmount = promotionEntity.getGiftAmount();
                }
                // Types other than 2 and 5 need the sales amount to reach the minimum buy amount.
                // They then need either a gift total of 0 or less, or a gift total of at least the
                // minimum buy number.
                boolean passCheckFull = resultMap[0] >= promotionEntity.getMinBuyAmount();
                boolean isProductEnough = passCheckFull;
                if (passCheckFull) {
                    isProductEnough = promotionEntity.getGiftProductTotalNum() <= 0
                            || (promotionEntity.getGiftProductTotalNum() - promotionEntity.getMinBuyNum()) >= 0;
                }
                boolean isSatisfied = promotionDateTime && passCheckLevel && isProductEnough && resultMap[2] == 1;
                if (isSatisfied) {
                    orderAmountAndAdjustMoney.add(Pair.create(resultMap[0], resultMap[3]));
                }
                return isSatisfied;
            }
        });
    }

    /**
     * Legacy predicate: the time and people type tests come first. Every promotion then needs both
     * the minimum amount and the minimum quantity, and resultMap[2] must equal 1. Type 4
     * promotions are also rejected unless their gift product total is above 0. Each pass appends
     * (resultMap[0], resultMap[3]) to the shared pair list.
     */
    @NonNull
    private List<PromotionEntity> filterPromotionsLegacy(SelectedProductAdapter adapter, ArrayList<PromotionEntity> promotionEntities, VipEntity vipEntity, List<Pair<Double, Double>> orderAmountAndAdjustMoney) {
        return CollectionUtils.filter(promotionEntities, (CollectionUtils.Predicate<PromotionEntity>) promotionEntity -> {
            //检查当前时间是否在活动时间内
            boolean promotionDateTime = PromotionUtils.isWithinValidPeriod(promotionEntity.getTime());
            // Only the last three digits of the people type id are compared with the member level:
            // id 12 becomes "012" and id 4560007 becomes "007".
            String peopleTypeId = promotionEntity.getPeopleTypeEntity().getIdOfItem() + "";
            String subStr;
            //会员折扣标识,只取最后3位
            if (peopleTypeId.length() <= 3) {
                subStr = String.format("%03d", StringUtils.parseInt(peopleTypeId));
            } else {
                subStr = peopleTypeId.substring(peopleTypeId.length() - 3, peopleTypeId.length());
            }
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
            String shopTypeId = ixsaliaPreferenceManager.getShopId() + "111";
            ixsaliaPreferenceManager.close();
            // A member passes when the people type id is the shop id plus "111" followed by "003"
            // or "001", or when the last three digits of the member's level number equal that
            // code. For example, level 1002 matches code "002". A customer without a member entity
            // passes only on "003" or "002".
            boolean isSatisfiedPeopleType = false;
            //检查是否满足会员等级
            if (vipEntity != null) {
                String vipTypeId = String.valueOf(vipEntity.levelNumber);
                isSatisfiedPeopleType = (shopTypeId + "003").equals(peopleTypeId)
                        || (shopTypeId + "001").equals(peopleTypeId)
                        || vipTypeId.substring(vipTypeId.length() - 3, vipTypeId.length()).equals(subStr);

            } else {
                isSatisfiedPeopleType = (shopTypeId + "003").equals(peopleTypeId)
                        || (shopTypeId + "002").equals(peopleTypeId);
            }
            //类型4的活动需要有赠品数量
            boolean isFulldiscounts = promotionEntity.getPromotionType() != 4 || promotionEntity.getGiftProductTotalNum() > 0;

            //计算金额和数量
            double[] resultMap = PromotionUtils.computeDiscountTotals(promotionEntity, adapter.productTypeSalesVolumesMap, adapter.productTypeAmountMap);
            AppLogger.INSTANCE.debugMessage(promotionEntity.getName() + "选择分类：销售总金额---" + resultMap[0] + "\n销售总数量----" + resultMap[1]);
            boolean isEnoughAmount = resultMap[0] >= promotionEntity.getMinBuyAmount();
            boolean isEnoughQty = resultMap[1] >= promotionEntity.getMinBuyNum();

            boolean isSatisfied = promotionDateTime && isSatisfiedPeopleType && (isEnoughAmount && isEnoughQty) && (isFulldiscounts) && resultMap[2] == 1;
            if (isSatisfied) {
                orderAmountAndAdjustMoney.add(Pair.create(resultMap[0], resultMap[3]));
            }
            return isSatisfied;
        });
    }

    /**
     * Both entry points route their filtering through here, and the flag is read again on each
     * call to pick the V2 or legacy predicate.
     */
    @NonNull
    private List<PromotionEntity> filterPromotions(SelectedProductAdapter adapter, ArrayList<PromotionEntity> fullPromotionList, VipEntity vipEntity, List<Pair<Double, Double>> orderAmountAndAdjustMoney) {
        if (RootApplication.getIxsaliaPreferenceManager().isPromotionV2Enabled()) {
            return filterPromotionsV2(adapter, fullPromotionList, vipEntity, orderAmountAndAdjustMoney);
        }
        return filterPromotionsLegacy(adapter, fullPromotionList, vipEntity, orderAmountAndAdjustMoney);
    }

    /**
     * Clears a product's top sort in the database. On success the entity's own value is set to 0
     * as well, and its id goes to SyncManager2.deleteProduct.
     */
    @Override
    public boolean cancelSortToTop(ProductEntity product) {
        boolean result = false;
        ProductBusinessModel productBusinessModel = new ProductBusinessModel(mContext);
        String productIds = String.valueOf(product.getID());
        //因为取消置顶的排序值是0,这里设置为0
        result = productBusinessModel.updateTopSort(0, productIds);
        productBusinessModel.close();

        // The id went to the database as a string and is parsed back to a long for the sync call.
        if (result) {
            product.setTopSort(0);
            SyncManager2.INSTANCE.deleteProduct(StringUtils.parseLong(productIds));
        }
        return result;
    }

    /**
     * Reads spare field 7 of the product into the entity: member points are enabled only when the
     * field is 0.
     */
    @Override
    public void saveActivityProduct(PosActivityProductEntity activityPr) {
        ProductSpareFieldModel spareFieldModel = new ProductSpareFieldModel(mContext);
        int field7 = spareFieldModel.getSpareField7(activityPr.getID());
        spareFieldModel.close();
        activityPr.setPartInMemberPoint(field7 == 0);
    }

    /**
     * 从本地数据库获取查属于某个分类的所有商品
     *
     * @param classificationId 分类ID
     * @param orderBy          排序 orderBy.
     * @return 查询商品结果
     */
    @Override
    public List<ProductItemWrapper> queryProductsByType(long classificationId, String orderBy, int begin, int count) {
        List<ProductItemWrapper> productBuilderList;
        // The sort order is read from PosSettings on each call.
        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(mContext);
        // The repository hands the first row and the row count; the model takes count, then start.
        productBuilderList = productBusinessModel.queryByType(classificationId,
                PosSettings.getInstance().getProductOrderBy(), count, begin);
        productBusinessModel.close();

        return productBuilderList;
    }

    /**
     * 从本地数据查询商品（根据编码或者名称过滤）
     *
     * @param searchText           过滤条件(编码或者名称)
     * @param pageConditionsOrderBy 排序 orderBy.
     * @param begin                起始行
     * @param count                行数
     * @param categoryFilter      其他条件
     * @param networkId            网络相关条件（用（,）分割）
     * @return 查询商品结果
     */
    @Override
    public List<ProductItemWrapper> queryProductsByFilter(String searchText, String pageConditionsOrderBy, int begin, int count, int categoryFilter, String networkId) {
        List<ProductItemWrapper> productBuilderList;
        // As in queryProductsByType, the sort order comes from PosSettings and the page is passed
        // as count then begin. searchText, categoryFilter and networkId go to the model as
        // received.
        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(mContext);
        productBuilderList = productBusinessModel.queryByFilter(searchText,
                PosSettings.getInstance().getProductOrderBy(), count, begin, categoryFilter, networkId);
        productBusinessModel.close();
        return productBuilderList;
    }

    @Override
    public List<ProductItemWrapper> queryProductsByIds(String ids, String pageConditionsOrderBy, int begin, int count) {
        // An id string that StringUtils.isNull reports as null gives a new empty list without
        // opening the database.
        if (StringUtils.isNull(ids)) {
            return new ArrayList<>();
        } else {
            List<ProductItemWrapper> productBuilderList;
            // Pages by count then begin, with the sort order from PosSettings.
            RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(mContext);
            productBuilderList = productBusinessModel.queryByIds(ids,
                    PosSettings.getInstance().getProductOrderBy(), count, begin);
            productBusinessModel.close();
            return productBuilderList;
        }
    }

    /**
     * 根据条件查询本地商品数量
     *
     * @param searchText      查询文字
     * @param categoryFilter 其他条件
     * @param networkId      网络相关条件（用（,）分割）
     * @return 总查询的所有商品数量
     */
    @Override
    public int countProductsByFilter(String searchText, int categoryFilter, String networkId) {
        int productCount;
        // Takes the same filter arguments as queryProductsByFilter, so the count matches the rows
        // that query pages through.
        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(mContext);
        productCount = productBusinessModel.countByFilter(searchText, categoryFilter, networkId);
        productBusinessModel.close();
        return productCount;
    }

    @Override
    public boolean sortProductToTop(ProductEntity product) {
        boolean result = false;
        // Moves a product to the top of its type by giving it one more than the highest top sort
        // in that type: with a current maximum of 7 the product gets 8. On success the entity is
        // updated to match, and its id goes to SyncManager2.deleteProduct.
        ProductBusinessModel productBusinessModel = new ProductBusinessModel(mContext);
        int maxTopSort = productBusinessModel.getMaxTopSort(product.getTypeID());
        String productIds = String.valueOf(product.getID());
        result = productBusinessModel.updateTopSort((maxTopSort + 1), productIds);
        productBusinessModel.close();

        if (result) {
            product.setTopSort(maxTopSort + 1);
            SyncManager2.INSTANCE.deleteProduct(StringUtils.parseLong(productIds));
        }

        return result;
    }
}
