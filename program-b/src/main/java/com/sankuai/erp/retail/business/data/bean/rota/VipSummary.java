/*
 * Plain Serializable holder for member totals and a list of per-payment-type lines. RotaSummary
 * stores it as a JSON string through setVipSummaryWithObject and rebuilds it through
 * getVipSummaryWithObject. The nested VipPayBean is static, so a reflection-based JSON library can
 * create it without an outer instance.
 */
package com.sankuai.erp.retail.business.data.bean.rota;

import java.io.Serializable;
import java.util.List;

/**
 * Description：会员流水
 */
public class VipSummary implements Serializable {

    private static final long serialVersionUID = 7788662395391687936L;
    /**
     * 储值金额
     */
    public long receiveAmount;
    /**
     * 赠送余额
     */
    public long presentAmount;
    /**
     * 支付流水列表
     */
    public List<VipPayBean> vipPayBeans;
    /**
     * 金额
     */
    public long amount;

    /**
     * 支付类型流水
     */
    public static class VipPayBean implements Serializable {
        private static final long serialVersionUID = 3664410330466021480L;
        /**
         * 支付类型
         */
        public int payType;
        /**
         * 支付名称
         */
        public String payName;
        /**
         * 金额
         */
        public long payAmount;
    }
}
