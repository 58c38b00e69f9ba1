/*
 * Routes item and order campaigns to one calculator per campaign kind, all built from the same
 * CalcConfig. Item campaigns are matched by trying discount, special price, buy-free, second-item
 * discount and second-item reduction in that fixed order. They are applied by dispatching on
 * campaign type. Order campaigns are first filtered to those whose time window is open now and
 * whose threshold is met, and the matched tier is recorded for full-reduce and full-free. They are
 * then applied one at a time by type. Every time check reads the current clock through
 * isWithinTimeLimit.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.OrderInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.AbstractCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.OrderCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.TimeLimit;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.result.ItemCampaignMatchResult;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.CalcPlaceholder;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.DiscountCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.DiscountCalculator2;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.CalcPlaceholder2;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.FreeItemCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.FullFreeCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.FullReduceCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.MultiDiscountCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.SecondItemCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.SecondReductionCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.calc.SpecialCalculator;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CampaignCalculator {

    /**
     * Both patterns give fixed-width, zero-padded strings, so comparing strings gives the same
     * order as comparing the dates and times they stand for, e.g. "09:30" sorts before "14:00".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * 打折商品活动计算
     */
    private DiscountCalculator discountCalculator;

    /**
     * 特价计算
     */
    private SpecialCalculator specialCalculator;

    /**
     * 买赠活动计算
     */
    private FreeItemCalculator buyFreeCalculator;

    /**
     * 第二件折
     */
    private SecondItemCalculator secondDiscountCalculator;

    /**
     * 第二件减价
     */
    private SecondReductionCalculator secondReductionCalculator;

    /**
     * 全单折扣
     */
    private DiscountCalculator2 discountCampaignCalculator;

    /**
     * 多件折扣
     */
    private MultiDiscountCalculator multiDiscountCalculator;

    /**
     * 阶梯满减
     */
    private FullReduceCalculator fullReduceCalculator;

    /**
     * 阶梯满免
     */
    private FullFreeCalculator fullFreeCalculator;

    private CalcPlaceholder defaultCalculator;

    private CalcPlaceholder2 extraCalculator;

    /**
     * The constructor is private, so instances come only from create. Every calculator gets the
     * same config.
     */
    private CampaignCalculator(CalcConfig config) {
        this.discountCalculator = new DiscountCalculator(config);
        this.specialCalculator = new SpecialCalculator(config);
        this.buyFreeCalculator = new FreeItemCalculator(config);
        this.secondDiscountCalculator = new SecondItemCalculator(config);
        this.secondReductionCalculator = new SecondReductionCalculator(config);
        this.discountCampaignCalculator = new DiscountCalculator2(config);
        this.multiDiscountCalculator = new MultiDiscountCalculator(config);
        this.fullReduceCalculator = new FullReduceCalculator(config);
        this.fullFreeCalculator = new FullFreeCalculator(config);

        this.defaultCalculator = new CalcPlaceholder();
        this.extraCalculator = new CalcPlaceholder2();
    }

    /**
     * Each call returns a new instance with its own calculators; nothing is cached.
     */
    public static CampaignCalculator create(CalcConfig config) {
        return new CampaignCalculator(config);
    }

    /**
     * 多商品优惠匹配单个商品优惠
     */
    public ItemCampaignMatchResult calculateCampaignResult(ItemInfo item, List<ItemCampaign> campaigns) {
        // A null item or campaign list returns null, the same as finding no match.
        if (item == null || campaigns == null) {
            return null;
        }

        ItemCampaignMatchResult result;
        // The list order sets priority across campaigns, and the matcher order below sets priority
        // within one campaign. The first non-null result ends the search.
        for (ItemCampaign campaign : campaigns) {

            // 保证活动时间合法
            if (!isWithinTimeLimit(campaign)) {
                continue;
            }

            // 1. 匹配普通打折活动
            result = discountCalculator.matchOrderCampaign(item, campaign);
            // Returning at once means a campaign that matches as a discount is never offered as a
            // special price or any later kind.
            if (result != null) {
                return result;
            }

            // 2. 匹配特价
            result = specialCalculator.matchSpecialRule(item, campaign);
            if (result != null) {
                return result;
            }

            // 3. 买赠
            result= buyFreeCalculator.matchItemCampaign(item, campaign);
            if (result != null) {
                return result;
            }

            // 4. 第二件折
            result= secondDiscountCalculator.matchSecondDiscount(item, campaign);
            if (result != null) {
                return result;
            }

            // 5. 第二件减价
            result = secondReductionCalculator.calcSecondItemDiscount(item, campaign);
            if (result != null) {
                return result;
            }

        }


        // Reached when every campaign is out of its time window or no matcher accepts the item.
        return null;
    }

    /**
     * 商品优惠活动计算
     * @param item 商品信息
     * @param campaign 活动数据
     * @param originItem 商品原始数据
     * @return 活动计算结果
     */
    public ItemCampaignDetail calculateCampaignDetail(ItemInfo item, ItemCampaign campaign, ItemInfo originItem) {
        if (item == null || campaign == null) {
            return null;
        }

        // A branch needs both the matching type and a non-null rule for that type. A type whose
        // rule is null falls through to null. originItem is passed only to the buy-free,
        // second-discount and second-reduction calculators.
        if (campaign.getCampaignType() == CampaignPreferenceType.DISCOUNT && campaign.getItemDiscountRule() != null) {
            return discountCalculator.calculateOrderCampaign(item, campaign);
        } else if(campaign.getCampaignType() == CampaignPreferenceType.SPECIAL && campaign.getItemSpecialRule() != null) {
            return specialCalculator.applySpecialDiscount(item, campaign);
        } else if (campaign.getCampaignType() == CampaignPreferenceType.BUY_FREE && campaign.getItemBuyFreeRule() != null) {
            return buyFreeCalculator.applyItemCampaign(item, campaign, originItem);
        } else if (campaign.getCampaignType() == CampaignPreferenceType.SECOND_DISCOUNT && campaign.getItemSecondDiscountRule() != null) {
            return secondDiscountCalculator.applySecondDiscount(item, campaign, originItem);
        } else if (campaign.getCampaignType() == CampaignPreferenceType.SECOND_REDUCTION && campaign.getItemSecondReduceRule() != null) {
            return secondReductionCalculator.applySecondReduction(item, campaign, originItem);
        }

        return null;
    }

    /**
     * 多活动计算器（匹配 时制和命中门槛）
     */
    public List<OrderCampaign> filterApplicableCampaigns(OrderInfo order, List<OrderCampaign> campaigns) {
        if (order == null || campaigns == null) {
            // Collections.EMPTY_LIST is immutable, so callers cannot add to the result in this
            // case, unlike the LinkedList returned otherwise.
            return Collections.EMPTY_LIST;
        }

        // Qualifying campaigns keep their input order.
        List<OrderCampaign> list = new LinkedList<>();
        for (OrderCampaign campaign : campaigns) {

            if (!isWithinTimeLimit(campaign)) {
                continue;
            }

            // 全单折扣
            if (discountCampaignCalculator.hasQualifyingItem(order, campaign)) {
                list.add(campaign);
                continue;
            }

            // 多件折扣
            if (multiDiscountCalculator.hasEligibleItem(order, campaign)) {
                list.add(campaign);
                continue;
            }

            // 满减活动
            OrderFullReduceRule.OrderFullReduceLevel fullReduceLevel = fullReduceCalculator.matchFullReduceTier(order, campaign);
            if (fullReduceLevel != null) {
                // The matched tier is written into the caller's campaign object. This filter
                // therefore changes its input as well as returning a list.
                campaign.getOrderFullReduceRule().setAvailableLevel(fullReduceLevel);
                list.add(campaign);
                continue;
            }

            // 满免活动
            OrderFullFreeRule.OrderFullFreeLevel fullFreeLevel = fullFreeCalculator.matchFullFreeTier(order, campaign);
            if (fullFreeLevel != null) {
                // This check is the last one, so no continue is needed; a campaign failing all
                // four checks is dropped.
                campaign.getOrderFullFreeRule().setAvailableLevel(fullFreeLevel);
                list.add(campaign);
            }
        }

        return list;
    }

    /**
     * 执行计算
     * @return 活动计算结果
     */
    public OrderInfo calculateCampaignTotal(OrderInfo order, OrderCampaign campaignRequest, ItemInfo originOrder) {
        // A null order or campaign returns null, which callers cannot tell apart from an
        // unsupported type.
        if (order == null || campaignRequest == null) {
            return null;
        }

        // 执行计算
        if (campaignRequest.getCampaignType() == CampaignPreferenceType.DISCOUNT && campaignRequest.getOrderDiscountRule() != null) {
            return discountCampaignCalculator.applyOrderDiscount(order, campaignRequest);
        } else if (campaignRequest.getCampaignType() == CampaignPreferenceType.MULTI_DISCOUNT && campaignRequest.getOrderMultiDiscountRule() != null) {
            return multiDiscountCalculator.applyMultiDiscount(order, campaignRequest);
        } else if (campaignRequest.getCampaignType() == CampaignPreferenceType.FULL_REDUCE && campaignRequest.getOrderFullReduceRule() != null) {
            return fullReduceCalculator.applyFullReduce(order, campaignRequest);
        } else if (campaignRequest.getCampaignType() == CampaignPreferenceType.FULL_FREE && campaignRequest.getOrderFullFreeRule() != null) {
            return fullFreeCalculator.applyFullFree(order, campaignRequest, originOrder);
        }

        return null;
    }

    private boolean isWithinTimeLimit(AbstractCampaign campaign) {
        // A campaign without a time limit is always active.
        if (campaign.getTimeLimit() == null) {
            return true;
        }

        TimeLimit timeLimit = campaign.getTimeLimit();

        String startDate = timeLimit.getStartDate();            // 开始日期
        String endDate = timeLimit.getEndDate();                // 结束日期
        String startTime = timeLimit.getStartTime();            // 开始时间
        String endTime = timeLimit.getEndTime();                // 结束时间
        List<Integer> weekdays = timeLimit.getWeekdays();       // 启用星期

        // Calendar.getInstance uses the JVM's default time zone and locale, so all three checks
        // depend on the host clock settings.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String currentDate = dateFormat.format(date);
        String currentTime = timeFormat.format(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one and mapping Sunday
        // to 7 gives Monday 1 through Sunday 7. Example: Wednesday is 4, which becomes 3.
        int currentWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;    // 星期天算作0
        if (currentWeekday == 0) {
            currentWeekday = 7;
        }

        // 启用日期
        if (startDate.compareTo(currentDate) > 0 || endDate.compareTo(currentDate) < 0) {
            return false;
        }

        // 启用时间
        if (startTime.compareTo(currentTime) > 0 || endTime.compareTo(currentTime) < 0) {
            return false;
        }

        // 启用星期
        return weekdays.contains(currentWeekday);
    }
}
