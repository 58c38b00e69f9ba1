/*
 * Answers permission questions from two static tables filled once when the class loads and not
 * changed afterwards, so every instance answers alike. enabledFlags decides isAllowed. labels
 * supplies the rule name that getAuthorizeHint returns and that getDeniedMessage places into the
 * unauthorized string resource.
 */
package com.sankuai.erp.base.service.permission;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.permission.PermissionHintProvider;

import java.util.HashMap;

public final class PermissionRuleProvider implements PermissionHintProvider {
    /**
     * ruleKey与是否可用的映射
     */
    private static final HashMap<String, Boolean> enabledFlags;

    /**
     * ruleKey与权限名的映射
     */
    private static final HashMap<String, String> labels;

    //初始化权限集合
    static {
        // A rule key missing from enabledFlags is denied by isAllowed, so a rule becomes usable
        // only when it is added here with true; all six entries below are true.
        enabledFlags = new HashMap<>();
        labels = new HashMap<>();

        enabledFlags.put("POS_INDEX_NEW_PRODUCT", true);      //添加商品
        enabledFlags.put("POS_DUTY_VIEW_HISTORY", true);      //交接历史
        enabledFlags.put("POS_DUTY_DAILY_CHECKOUT", true);    //日结
        enabledFlags.put("POS_INDEX_MODIFY_AMOUNT", true);    //修改金额
        enabledFlags.put("POS_INDEX_ORDER_DISCOUNT", true);   //整单折扣
        enabledFlags.put("POS_INDEX_EXEMPT_REDUCE", true);    //手动抹零
        // labels covers more rules than enabledFlags. POS_INDEX_CONFIRM_CHECKOUT, for example, has
        // a name for hints, yet isAllowed returns false for it.
        labels.put("POS_INDEX_CONFIRM_CHECKOUT", "确认结账");
        labels.put("POS_INDEX_NEW_PRODUCT", "添加商品");
        labels.put("ADMIN_PRODUCT_EDIT", "编辑/删除商品");
        labels.put("ADMIN_MY_PRODUCT_ATTRIBUTE_MN", "分类管理");
        labels.put("POS_CONFIRM_RETURN", "确认退货");
        labels.put("POS_DUTY_TURN_OVER", "交班");
        labels.put("POS_DUTY_VIEW_HISTORY", "查看交班历史");
        labels.put("POS_DUTY_DAILY_CHECKOUT", "日结");
        labels.put("POS_VIP_ALL", "会员");
        labels.put("POS_MORE_SPECIAL_OFFERS", "优惠活动");
        labels.put("POS_MORE_DOUBLE_SCREEN", "双屏设置");
        labels.put("POS_INDEX_MODIFY_AMOUNT", "修改金额");
        labels.put("POS_INDEX_ORDER_DISCOUNT", "整单折扣");
        labels.put("POS_INDEX_EXEMPT_REDUCE", "手动抹零");
        labels.put("ADMIN_ODDMENT_SETTING", "抹零设置");
        labels.put("ADMIN_STOCK_STOCKTAKE", "盘点");
        labels.put("POS_MORE_ABACUS", "金算盘");
        labels.put("ADMIN_REPORTS_REVENUE", "营收汇总");
        labels.put("ADMIN_REPORTS_PROFIT", "利润报表");
        labels.put("ADMIN_REPORTS_PRODUCT", "商品排行");
        labels.put("ADMIN_REPORTS_STOCK", "库存查询");
        labels.put("ADMIN_STOCK_PURCHASE", "进货");
        labels.put("ADMIN_STOCK_CUSTOM_OUT", "出库");
        labels.put("ADMIN_STOCK_SUPPLIER", "供货商操作");
        labels.put("ADMIN_BUYING_PRICE", "进价");
    }

    public PermissionRuleProvider() {
    }

    /**
     * 根据权限规则获取授权失败时的提示文本。
     *
     * @param rule 权限规则。
     * @return 授权失败时的提示文本。
     */
    @Override
    public String getDeniedMessage(String rule) {
        // The label from getAuthorizeHint goes in as the argument, so an unknown rule contributes
        // an empty string rather than null.
        return AppUtils.getString(R.string.service_erp_permission_unauthorized, getAuthorizeHint(rule));
    }

    /**
     * 根据权限规则获取授权时使用的用户提示文本。
     *
     * @param rule 权限规则
     * @return 权限名称
     */
    @Override
    public String getAuthorizeHint(String rule) {
        String label = labels.get(rule);
        // A null from the map, meaning an unknown or null rule, becomes an empty string, so
        // callers never get null.
        return label == null ? "" : label;
    }

    /**
     * 检查指定规则是否被允许使用。
     *
     * @param rule 权限规则。
     * @return 已拥有权限时，返回 true；无权限时返回 false。
     */
    @Override
    public boolean isAllowed(String rule) {
        // The containsKey check guards the unboxing, because get on a missing key returns null and
        // unboxing that would throw. Traced through: POS_INDEX_NEW_PRODUCT returns true, while
        // ADMIN_PRODUCT_EDIT returns false.
        if (enabledFlags.containsKey(rule)) {
            return enabledFlags.get(rule);
        }
        return false;
    }
}
