/*
 * Bridges the app's Promotion and AccountGoods beans to a shared CampaignCalculator and back. Each
 * public entry point first converts goods into ItemInfo or OrderInfo and promotions into
 * item-level ItemCampaign or order-level OrderCampaign objects. It then hands these to the
 * calculator and maps the returned campaigns back into Promotion beans, starting from the stored
 * record with the same id when one exists. One calculator, configured once in a static block, is
 * shared by every instance, and getInstance returns a lazily created singleton. getPromotions also
 * appends a member-discount entry when a discount member is logged in.
 */
package com.sankuai.erp.retail.business.proxy;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSecondDiscountRule;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSpecialRule;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullFreeLevel;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullReduceRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.ReduceLevel;
import com.sankuai.erp.retail.business.data.bean.promotion.TimeLimit;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.utils.DecimalFormatUtil;
import com.sankuai.sjst.erp.campaigncenter.calculator.CampaignCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.OrderInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.OrderCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.result.ItemCampaignMatchResult;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.constants.FullReduceMode;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 营销活动代理类
 *
 */
public final class PromotionProxy {
    /**
     * Shared by all instances and assigned once in the static initializer when the class loads, so
     * it is ready before any method can run.
     */
    private static CampaignCalculator calculator;

    /**
     * 单例
     */
    private static class InstanceHolder {
        /**
         * Built the first time InstanceHolder is touched; the JVM initializes that class exactly
         * once, so the singleton is created lazily on the first getInstance call.
         */
        private static final PromotionProxy INSTANCE = new PromotionProxy();

        public static PromotionProxy getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public, so callers may create extra instances; these hold no state of their own and still
     * use the one static calculator.
     */
    public PromotionProxy() {

    }

    /**
     * Going through the holder means loading PromotionProxy alone does not build the instance.
     */
    public static PromotionProxy getInstance() {
        return InstanceHolder.getInstance();
    }

    static {
        // The full-reduce mode set here applies to every calculation made through this class,
        // because the calculator is built from this config only once.
        CalcConfig calcConfig = new CalcConfig();
        calcConfig.setFullReduceMode(FullReduceMode.PREFERENCE_PART_EXCLUSIVE);
        calculator = CampaignCalculator.create(calcConfig);
    }

    /**
     * 找出最优营销活动
     */
    public Promotion calculatePromotion(AccountGoods accountGoods, List<Promotion> promotions) {
        // Each promotion is converted to an item-level campaign; a null or empty list yields an
        // empty candidate list, so the calculator still runs and may report no match.
        List<ItemCampaign> promotionsCopy = new ArrayList<>();
        if (!ListUtils.isEmpty(promotions)) {
            for (int i = 0; i < promotions.size(); i++) {
                promotionsCopy.add(toCampaignPromotion(promotions.get(i)));
            }
        }
        // The single goods line is matched against all candidate campaigns at once.
        ItemCampaignMatchResult itemMatchResult = calculator
                .calculateCampaignResult(toCampaignGoods(accountGoods), promotionsCopy);
        // No match gives null; toPromotion can also return null when the winning campaign carries
        // no rule that maps back.
        if (itemMatchResult == null){
            return null;
        }
        return toPromotion(itemMatchResult.getItemCampaign());
    }

    /**
     * 根据营销获得营销详情
     */
    public ItemCampaignDetail calculateDetail(AccountGoods accountGoods, Promotion promotion) {
        // The goods line is converted twice, once as the item and once inside the null check, and
        // its gift is converted the same way as the third argument; a null line gives null for
        // both the item and the gift.
        return calculator.calculateCampaignDetail(toCampaignGoods(accountGoods), toCampaignPromotion(promotion), toCampaignGoods(accountGoods != null ? accountGoods.getGift() : null));
    }

    /**
     * 根据订单的商品，获得可用的营销列表/营销规则
     *
     * @param rules            营销列表
     */
    public List<Promotion> getPromotions(List<AccountGoods> accountGoodsList, List<Promotion> rules) {
        // Here the same Promotion beans are treated as order-level campaigns, and the calculator
        // keeps those that apply to the whole order built from accountGoodsList.
        List<OrderCampaign> orderCampaigns = new ArrayList<>();
        if (!ListUtils.isEmpty(rules)) {
            for (int i = 0; i < rules.size(); i++) {
                orderCampaigns.add(toCampaignRule(rules.get(i)));
            }
        }
        // A null or empty result from the filter leaves only the possible member entry in the
        // returned list.
        List<OrderCampaign> campaigns = calculator.filterApplicableCampaigns(toCampaignOrder(accountGoodsList), orderCampaigns);
        List<Promotion> promotions = new ArrayList<>();
        if (!ListUtils.isEmpty(campaigns)) {
            for (int i = 0; i < campaigns.size(); i++) {
                // toPromotion may return null for a campaign without a mapped rule, and that value
                // is added to the list as it is.
                promotions.add(toPromotion(campaigns.get(i)));
            }
        }
        // A synthetic entry of type -1, given only a type and a title, is appended last when the
        // logged-in member has discount membership. The stored discount is divided by 10 for the
        // title, so 85 becomes 8.5 before being formatted to one digit.
        if (MemberServiceLoader.loadService().isLogin() && MemberServiceLoader.loadService().isDiscountMember()) {
            Promotion promotion = new Promotion();
            promotion.setType(-1);
            promotion.setTitle(AppUtils.getString2(R.string.business_member_discount_name, MemberServiceLoader.loadService().getLoginMember().levelName, DecimalFormatUtil.formatFloorDigits(MemberServiceLoader.loadService().getLoginMember().discount / 10.00, 1)));
            promotions.add(promotion);
        }
        return promotions;
    }

    /**
     * 订单计算,计算总价
     *
     * @param accountGoodsList 产品列表
     * @param orderCampaign2   营销活动
     */
    public OrderInfo calculateCampaign(List<AccountGoods> accountGoodsList, Promotion orderCampaign2) {
        // The order and the rule are built first; after that accountGoodsList must be non-empty,
        // because its first line is passed as the third argument and an empty list throws
        // IndexOutOfBoundsException.
        return calculator.calculateCampaignTotal(toCampaignOrder(accountGoodsList), toCampaignRule(orderCampaign2), toCampaignGoods(accountGoodsList.get(0)));
    }

    /**
     * Converts one goods line into the calculator's ItemInfo, and a null line gives null. A price
     * equal to Long.MAX_VALUE means the price is not set, and the matching ItemInfo field then
     * keeps its default.
     */
    private ItemInfo toCampaignGoods(AccountGoods accountGoods) {
        if (accountGoods == null) {
            return null;
        }
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setItemNo(accountGoods.getItemNo());
        // A missing id becomes sku 0 rather than null.
        itemInfo.setSkuId(accountGoods.getId() == null ? 0 : accountGoods.getId());
        itemInfo.setCateId(accountGoods.getCategoryId());
        itemInfo.setUnitPrice(accountGoods.getSellingPrice());
        if (accountGoods.getMemberPrice() != Long.MAX_VALUE) {
            itemInfo.setMemberPrice(accountGoods.getMemberPrice());
        }
        if (accountGoods.getCurrentPrice() != Long.MAX_VALUE) {
            itemInfo.setActualPrice(accountGoods.getCurrentPrice());
        }
        //这里只取到了type 要对不同的type赋值
        if (accountGoods.getType() == AccountGoods.Type.Discount) {
            itemInfo.setUseItemCampaign(true);
            itemInfo.setConditionItem(true);
            itemInfo.setPreferenceItem(true);
        } else if (accountGoods.getType() == AccountGoods.Type.SecondDiscount) {
            itemInfo.setUseItemCampaign(true);
            itemInfo.setConditionItem(true);
            itemInfo.setPreferenceItem(false);
        } else if (accountGoods.getType() == AccountGoods.Type.SecondDiscountPreference) {
            itemInfo.setUseItemCampaign(true);
            itemInfo.setConditionItem(false);
            itemInfo.setPreferenceItem(true);
        } else if (accountGoods.getType() == AccountGoods.Type.Vip) {
            itemInfo.setUseItemCampaign(true);
            itemInfo.setConditionItem(true);
            itemInfo.setPreferenceItem(true);
        } else if (accountGoods.getType() == AccountGoods.Type.Welfare) {
            itemInfo.setUseItemCampaign(true);
            itemInfo.setConditionItem(true);
            itemInfo.setPreferenceItem(false);
        } else if (accountGoods.getType() == AccountGoods.Type.GoodsGift ||
                accountGoods.getType() == AccountGoods.Type.OrderGift) {
            itemInfo.setUseItemCampaign(true);
            itemInfo.setConditionItem(false);
            itemInfo.setPreferenceItem(true);
        }
        itemInfo.setCount(BigDecimal.valueOf(accountGoods.getCount()));
        // Line subtotal is currentPrice × count rounded to a whole number, e.g. 1250 × 1.5 = 1875.
        // It uses the current price, falling back to the selling price when the current price is
        // not set, so it matches the actual total in toCampaignOrder rather than the list total.
        itemInfo.setSubTotal((long) NumberUtils.roundDouble((accountGoods.getCurrentPrice() != Long.MAX_VALUE ? accountGoods.getCurrentPrice() : accountGoods.getSellingPrice()) * accountGoods.getCount(), 0));
        return itemInfo;
    }

    /**
     * Converts a Promotion into an item-level campaign. Rules are checked in order: buy-free, then
     * special price or discount, then second discount; a promotion carrying several keeps only the
     * first found. Tenant and poi ids are parsed from PassportManager strings as longs and
     * narrowed to int, so a non-numeric value throws NumberFormatException.
     */
    private ItemCampaign toCampaignPromotion(Promotion promotion) {
        ItemCampaign rule = new ItemCampaign();
        rule.setCampaignId(promotion.getId());
        rule.setTenantId((int) Long.parseLong(PassportManager.getAvatarUrl()));
        rule.setPoiId((int) Long.parseLong(PassportManager.getUserName()));
        rule.setTitle(promotion.getTitle());
        // valueOf turns the stored integer codes for target and type into the library enums.
        rule.setCampaignTarget(CampaignTargetType.valueOf(promotion.getTarget()));
        rule.setCampaignType(CampaignPreferenceType.valueOf(promotion.getType()));
        // The time limit is copied field by field into the library's own TimeLimit class; without
        // one, the campaign carries no time limit.
        if (promotion.getTimeLimit() != null) {
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.TimeLimit timeLimit2 = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.TimeLimit();
            timeLimit2.setStartDate(promotion.getTimeLimit().startDate);
            timeLimit2.setEndDate(promotion.getTimeLimit().endDate);
            timeLimit2.setStartTime(promotion.getTimeLimit().startTime);
            timeLimit2.setEndTime(promotion.getTimeLimit().endTime);
            timeLimit2.setWeekdays(promotion.getTimeLimit().weekdays);
            rule.setTimeLimit(timeLimit2);
        }
        if (promotion.getItemBuyFreeRule() != null) {
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemBuyFreeRule itemBuyFreeRule2 = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemBuyFreeRule();
            itemBuyFreeRule2.setCount(BigDecimal.valueOf(promotion.getItemBuyFreeRule().count));
            // The bean's additionalCount and additionalSkuIds become the library's free count and
            // free skus.
            itemBuyFreeRule2.setFreeCount(BigDecimal.valueOf(promotion.getItemBuyFreeRule().additionalCount));
            itemBuyFreeRule2.setFreeSkuIds(promotion.getItemBuyFreeRule().additionalSkuIds);
            itemBuyFreeRule2.setSkuIds(promotion.getItemBuyFreeRule().skuIds);
            rule.setItemBuyFreeRule(itemBuyFreeRule2);
        } else if (promotion.getItemSpecialRule() != null) {
            // ItemSpecialRule holds both kinds of item price rule. For type 5 its value is passed
            // as a special price, and for type 3 it is narrowed to int and passed as a discount
            // value. Any other type maps no rule at all.
            if (promotion.getType() == 5) {
                com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSpecialRule itemSpecialRule = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSpecialRule();
                itemSpecialRule.setSkuIds(promotion.getItemSpecialRule().skuIds);
                itemSpecialRule.setSpecialPrice(promotion.getItemSpecialRule().value);
                rule.setItemSpecialRule(itemSpecialRule);
            } else if (promotion.getType() == 3) {
                ItemDiscountRule itemDiscountRule = new ItemDiscountRule();
                itemDiscountRule.setSkuIds(promotion.getItemSpecialRule().skuIds);
                itemDiscountRule.setDiscountValue((int) promotion.getItemSpecialRule().value);
                rule.setItemDiscountRule(itemDiscountRule);
            }
        } else if (promotion.getItemSecondDiscountRule() != null) {
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSecondDiscountRule itemSecondDiscountRule = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSecondDiscountRule();
            itemSecondDiscountRule.setSkuIds(promotion.getItemSecondDiscountRule().skuIds);
            itemSecondDiscountRule.setDiscountValue(promotion.getItemSecondDiscountRule().value);
            rule.setItemSecondDiscountRule(itemSecondDiscountRule);
        }
        return rule;
    }

    /**
     * Maps an item campaign returned by the calculator back to a Promotion. The stored promotion
     * with the same id is reused when one is found, so any field not overwritten here keeps its
     * stored value; otherwise a fresh bean is filled in.
     */
    private Promotion toPromotion(ItemCampaign itemCampaign) {
        if (itemCampaign == null) {
            return null;
        }
        Promotion promotion = PromotionDbManager.getInstance().findById(itemCampaign.getCampaignId());
        if (promotion == null) {
            promotion = new Promotion();
        }
        // The id is set even on a fresh bean, so a campaign with no stored record still carries
        // its id.
        promotion.setId(itemCampaign.getCampaignId());
        if (itemCampaign.getTimeLimit() != null) {
            TimeLimit timeLimit = new TimeLimit();
            timeLimit.startDate = itemCampaign.getTimeLimit().getStartDate();
            timeLimit.endDate = itemCampaign.getTimeLimit().getEndDate();
            timeLimit.startTime = itemCampaign.getTimeLimit().getStartTime();
            timeLimit.endTime = itemCampaign.getTimeLimit().getEndTime();
            timeLimit.weekdays = itemCampaign.getTimeLimit().getWeekdays();
            promotion.setTimeLimit(timeLimit);
        }
        if (itemCampaign.getItemBuyFreeRule() != null) {
            ItemBuyFreeRule itemBuyFreeRule = new ItemBuyFreeRule();
            itemBuyFreeRule.count = itemCampaign.getItemBuyFreeRule().getCount().doubleValue();
            itemBuyFreeRule.additionalCount = itemCampaign.getItemBuyFreeRule().getFreeCount().doubleValue();
            itemBuyFreeRule.skuIds = itemCampaign.getItemBuyFreeRule().getSkuIds();
            itemBuyFreeRule.additionalSkuIds = itemCampaign.getItemBuyFreeRule().getFreeSkuIds();
            promotion.setItemBuyFreeRule(itemBuyFreeRule);
        } else if (itemCampaign.getItemSpecialRule() != null) {
            ItemSpecialRule itemSpecialRule = new ItemSpecialRule();
            itemSpecialRule.skuIds = itemCampaign.getItemSpecialRule().getSkuIds();
            itemSpecialRule.value = itemCampaign.getItemSpecialRule().getSpecialPrice();
            promotion.setItemSpecialRule(itemSpecialRule);
        } else if (itemCampaign.getItemDiscountRule() != null) {
            ItemSpecialRule itemSpecialRule = new ItemSpecialRule();
            itemSpecialRule.skuIds = itemCampaign.getItemDiscountRule().getSkuIds();
            itemSpecialRule.value = itemCampaign.getItemDiscountRule().getDiscountValue();
            promotion.setItemSpecialRule(itemSpecialRule);
        } else if (itemCampaign.getItemSecondDiscountRule() != null) {
            ItemSecondDiscountRule itemSecondDiscountRule = new ItemSecondDiscountRule();
            itemSecondDiscountRule.skuIds = itemCampaign.getItemSecondDiscountRule().getSkuIds();
            itemSecondDiscountRule.value = itemCampaign.getItemSecondDiscountRule().getDiscountValue();
            promotion.setItemSecondDiscountRule(itemSecondDiscountRule);
        }
        promotion.setType(itemCampaign.getCampaignType().value());
        promotion.setTarget(itemCampaign.getCampaignTarget().value());
        promotion.setTitle(itemCampaign.getTitle());
        // Returns null unless some rule is present. This counts rules kept from the stored copy,
        // such as order full-free or full-reduce rules, as well as those set above.
        if (promotion.getItemSpecialRule() != null || promotion.getItemBuyFreeRule() != null || promotion.getItemSecondDiscountRule() != null || promotion.getOrderFullFreeRule() != null || promotion.getOrderFullReduceRule() != null) {
            return promotion;
        }
        return null;
    }

    /**
     * Builds the order passed to the calculator. totalPrice sums selling price times count, and
     * actualTotalPrice sums current price times count, falling back to the selling price; each
     * line is rounded before it is added. For selling 1500, current 1250 and count 2, the totals
     * are 3000 and 2500. A null or empty list gives no items and zero totals.
     */
    private OrderInfo toCampaignOrder(List<AccountGoods> accountGoodsList) {
        OrderInfo orderInfo = new OrderInfo();
        List<ItemInfo> list = new ArrayList<>();
        long totalPrice = 0;
        long actualTotalPrice = 0;
        if (!ListUtils.isEmpty(accountGoodsList)) {
            for (int i = 0; i < accountGoodsList.size(); i++) {
                list.add(toCampaignGoods(accountGoodsList.get(i)));
                totalPrice += (long) NumberUtils.roundDouble(accountGoodsList.get(i).getSellingPrice() * accountGoodsList.get(i).getCount(), 0);
                actualTotalPrice += (long) NumberUtils.roundDouble((accountGoodsList.get(i).getCurrentPrice() != Long.MAX_VALUE ? accountGoodsList.get(i).getCurrentPrice() : accountGoodsList.get(i).getSellingPrice()) * accountGoodsList.get(i).getCount(), 0);
            }
        }
        orderInfo.setItems(list);
        orderInfo.setTotalPrice(totalPrice);
        orderInfo.setActualTotalPrice(actualTotalPrice);
        return orderInfo;
    }

    /**
     * Converts a Promotion into an order-level campaign, with the same id, title, type, target and
     * time-limit handling as toCampaignPromotion. A full-free rule is checked before a full-reduce
     * rule, so only one of them is mapped. When a rule is present, its levels list is iterated
     * directly, so it must not be null.
     */
    private OrderCampaign toCampaignRule(Promotion promotion) {
        OrderCampaign rule = new OrderCampaign();
        rule.setCampaignId(promotion.getId());
        rule.setTenantId((int) Long.parseLong(PassportManager.getAvatarUrl()));
        rule.setPoiId((int) Long.parseLong(PassportManager.getUserName()));
        rule.setTitle(promotion.getTitle());
        rule.setCampaignTarget(CampaignTargetType.valueOf(promotion.getTarget()));
        rule.setCampaignType(CampaignPreferenceType.valueOf(promotion.getType()));
        if (promotion.getTimeLimit() != null) {
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.TimeLimit timeLimit2 = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.TimeLimit();
            timeLimit2.setStartDate(promotion.getTimeLimit().startDate);
            timeLimit2.setEndDate(promotion.getTimeLimit().endDate);
            timeLimit2.setStartTime(promotion.getTimeLimit().startTime);
            timeLimit2.setEndTime(promotion.getTimeLimit().endTime);
            timeLimit2.setWeekdays(promotion.getTimeLimit().weekdays);
            rule.setTimeLimit(timeLimit2);
        }
        if (promotion.getOrderFullFreeRule() != null) {
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule orderFullFreeRule2 = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule();
            orderFullFreeRule2.setCateIds(promotion.getOrderFullFreeRule().cateIds);
            List<com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel> list = new ArrayList<>();
            // Each bean level becomes a library level with the same threshold, free count and free
            // skus, kept in list order.
            for (int i = 0; i < promotion.getOrderFullFreeRule().levels.size(); i++) {
                OrderFullFreeLevel orderFullFreeLevel = promotion.getOrderFullFreeRule().levels.get(i);
                com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel orderFullFreeLevel2 = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel();
                orderFullFreeLevel2.setFreeCount(BigDecimal.valueOf(orderFullFreeLevel.additionalCount));
                orderFullFreeLevel2.setFreeSkuIds(orderFullFreeLevel.additionalSkuIds);
                orderFullFreeLevel2.setThreshold(orderFullFreeLevel.threshold);
                list.add(orderFullFreeLevel2);
            }
            orderFullFreeRule2.setLevels(list);
            // The available level is optional; it is copied only when set, and it is a separate
            // object from the entries in the levels list.
            if (promotion.getOrderFullFreeRule().avaliableLevel != null) {
                OrderFullFreeLevel orderFullFreeLevel = promotion.getOrderFullFreeRule().avaliableLevel;
                com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel orderFullFreeLevel2 = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel();
                orderFullFreeLevel2.setFreeCount(BigDecimal.valueOf(orderFullFreeLevel.additionalCount));
                orderFullFreeLevel2.setFreeSkuIds(orderFullFreeLevel.additionalSkuIds);
                orderFullFreeLevel2.setThreshold(orderFullFreeLevel.threshold);
                orderFullFreeRule2.setAvailableLevel(orderFullFreeLevel2);
            }
            rule.setOrderFullFreeRule(orderFullFreeRule2);
        } else if (promotion.getOrderFullReduceRule() != null) {
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule orderFullReduceRule2 = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule();
            orderFullReduceRule2.setCateIds(promotion.getOrderFullReduceRule().cateIds);
            List<com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule.OrderFullReduceLevel> list = new ArrayList<>();
            for (int i = 0; i < promotion.getOrderFullReduceRule().levels.size(); i++) {
                ReduceLevel reduceLevel = promotion.getOrderFullReduceRule().levels.get(i);
                com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule.OrderFullReduceLevel orderFullReduceLevel = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule.OrderFullReduceLevel();
                orderFullReduceLevel.setReduceValue(reduceLevel.value);
                orderFullReduceLevel.setThreshold(reduceLevel.threshold);
                list.add(orderFullReduceLevel);
            }
            orderFullReduceRule2.setLevels(list);
            if (promotion.getOrderFullReduceRule().avaliableLevel != null) {
                ReduceLevel reduceLevel = promotion.getOrderFullReduceRule().avaliableLevel;
                com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule.OrderFullReduceLevel orderFullReduceLevel = new com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule.OrderFullReduceLevel();
                orderFullReduceLevel.setReduceValue(reduceLevel.value);
                orderFullReduceLevel.setThreshold(reduceLevel.threshold);
                orderFullReduceRule2.setAvailableLevel(orderFullReduceLevel);
            }
            rule.setOrderFullReduceRule(orderFullReduceRule2);
        }
        return rule;
    }

    /**
     * Maps an order campaign back to a Promotion, reusing the stored record found by id as the
     * item version does. Thresholds and reduce values from the library are narrowed to int when
     * they are copied into the bean levels.
     */
    private Promotion toPromotion(OrderCampaign orderCampaign2) {
        Promotion promotion = PromotionDbManager.getInstance().findById(orderCampaign2.getCampaignId());
        if (promotion == null) {
            promotion = new Promotion();
        }
        promotion.setId(orderCampaign2.getCampaignId());
        promotion.setType(orderCampaign2.getCampaignType().value());
        promotion.setTarget(orderCampaign2.getCampaignTarget().value());
        promotion.setTitle(orderCampaign2.getTitle());
        if (orderCampaign2.getTimeLimit() != null) {
            TimeLimit timeLimit = new TimeLimit();
            timeLimit.startDate = orderCampaign2.getTimeLimit().getStartDate();
            timeLimit.endDate = orderCampaign2.getTimeLimit().getEndDate();
            timeLimit.startTime = orderCampaign2.getTimeLimit().getStartTime();
            timeLimit.endTime = orderCampaign2.getTimeLimit().getEndTime();
            timeLimit.weekdays = orderCampaign2.getTimeLimit().getWeekdays();
            promotion.setTimeLimit(timeLimit);
        }
        if (orderCampaign2.getOrderFullFreeRule() != null) {
            OrderFullFreeRule orderFullFreeRule = new OrderFullFreeRule();
            orderFullFreeRule.cateIds = orderCampaign2.getOrderFullFreeRule().getCateIds();
            List<OrderFullFreeLevel> list = new ArrayList<>();
            for (int i = 0; i < orderCampaign2.getOrderFullFreeRule().getLevels().size(); i++) {
                com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel orderFullFreeLevel2 = orderCampaign2.getOrderFullFreeRule().getLevels().get(i);
                OrderFullFreeLevel orderFullFreeLevel = new OrderFullFreeLevel();
                orderFullFreeLevel.additionalCount = orderFullFreeLevel2.getFreeCount().doubleValue();
                orderFullFreeLevel.additionalSkuIds = orderFullFreeLevel2.getFreeSkuIds();
                orderFullFreeLevel.threshold = (int) orderFullFreeLevel2.getThreshold();
                list.add(orderFullFreeLevel);
            }
            orderFullFreeRule.levels = list;
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel availableLevel = orderCampaign2.getOrderFullFreeRule().getAvailableLevel();
            OrderFullFreeLevel orderFullFreeLevel = new OrderFullFreeLevel();
            orderFullFreeLevel.additionalCount = availableLevel.getFreeCount().doubleValue();
            orderFullFreeLevel.additionalSkuIds = availableLevel.getFreeSkuIds();
            orderFullFreeLevel.threshold = (int) availableLevel.getThreshold();
            orderFullFreeRule.avaliableLevel = orderFullFreeLevel;
            promotion.setOrderFullFreeRule(orderFullFreeRule);
        } else if (orderCampaign2.getOrderFullReduceRule() != null) {
            OrderFullReduceRule orderFullReduceRule = new OrderFullReduceRule();
            orderFullReduceRule.cateIds = orderCampaign2.getOrderFullReduceRule().getCateIds();
            List<ReduceLevel> list = new ArrayList<>();
            for (int i = 0; i < orderCampaign2.getOrderFullReduceRule().getLevels().size(); i++) {
                com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule.OrderFullReduceLevel orderFullReduceLevel2 = orderCampaign2.getOrderFullReduceRule().getLevels().get(i);
                ReduceLevel reduceLevel = new ReduceLevel();
                reduceLevel.value = (int) orderFullReduceLevel2.getReduceValue();
                reduceLevel.threshold = (int) orderFullReduceLevel2.getThreshold();
                list.add(reduceLevel);
            }
            orderFullReduceRule.levels = list;
            com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule.OrderFullReduceLevel availableLevel = orderCampaign2.getOrderFullReduceRule().getAvailableLevel();
            ReduceLevel reduceLevel = new ReduceLevel();
            reduceLevel.value = (int) availableLevel.getReduceValue();
            reduceLevel.threshold = (int) availableLevel.getThreshold();
            orderFullReduceRule.avaliableLevel = reduceLevel;
            promotion.setOrderFullReduceRule(orderFullReduceRule);
        }
        // Returns null when the bean carries none of the checked rules, counting rules kept from
        // the stored copy.
        if (promotion.getItemSpecialRule() != null || promotion.getItemBuyFreeRule() != null || promotion.getOrderFullFreeRule() != null || promotion.getOrderFullReduceRule() != null) {
            return promotion;
        }
        return null;
    }

    /**
     * The 36-character text of a random UUID with its four hyphens removed, which leaves 32
     * hexadecimal characters.
     */
    public String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
