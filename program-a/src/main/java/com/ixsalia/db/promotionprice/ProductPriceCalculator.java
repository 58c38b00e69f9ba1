/*
 * Computes a product line's amount, service charge and taxes by running an OrderItem over a
 * PosActivityProductEntity and writing the results back into that same entity.
 * calculateProductAmount first sets the attribute amount and the amount from quantity and price,
 * then hands off to calculateItemPrice, which runs the OrderItem calculation and copies its output
 * over the entity's fields.
 */
package com.ixsalia.db.promotionprice;

import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.pricecalculation.logic.OrderItem;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;

public class ProductPriceCalculator {
    /**
     * 计算商品的金额、服务费与税
     * @param isWholeBill               传给 calculationItemPrice 的整单计算标志
     * @param iTemPriceEntity           价格信息
     */
    public static void calculateItemPrice(boolean isWholeBill, PosActivityProductEntity iTemPriceEntity) {
        OrderItem orderItem = new OrderItem();
        // Runs before the entity is read into the OrderItem, so the calculation sees the applied
        // attributes.
        PromotionTypeUtil.applyDiscountAttribute(iTemPriceEntity);
        orderItem.setNetAmount(iTemPriceEntity.getAmount());
        orderItem.init(iTemPriceEntity).calculationItemPrice(isWholeBill, iTemPriceEntity.isDiscountOrDiscountPriceProduct());
        iTemPriceEntity.setProductAttributeAmount(orderItem.getOrderItemPrice().getAttributePrice());
        iTemPriceEntity.setAmount(orderItem.getOrderItemPrice().getNetAmount());
        iTemPriceEntity.formatAmount();//格式化金额
        iTemPriceEntity.setAmountServiceCharge(orderItem.getOrderItemPrice().getServiceFeeItem().getAmountServiceCharge());
        iTemPriceEntity.setTaxValueOfAddPrice(orderItem.getOrderItemPrice().getTaxItem().getAmountOfAddPrice());
        iTemPriceEntity.setAmountOfNoTax(orderItem.getOrderItemPrice().getTaxItem().getAmountOfNoTax());
        // Replaces the amount with the text NumberFormatter.formatAmount prints for it, parsed
        // back to a double.
        iTemPriceEntity.setAmount(StringUtils.INSTANCE.parseDouble(NumberFormatter.INSTANCE.formatAmount(iTemPriceEntity.getAmount(),true, false)));
        iTemPriceEntity.setAmountTaxServiceCharge(orderItem.getOrderItemPrice().getServiceFeeItem().getAmountTaxServiceCharge());

        // Clearing before addAll replaces the list instead of appending, so repeat calls leave one
        // set of entries; a null source list leaves it empty.
        iTemPriceEntity.getServiceChargeTaxList().clear();
        iTemPriceEntity.getServiceChargeTaxList().addAll(TaxEntityConverter.toTaxEntities(orderItem.getOrderItemPrice().getServiceFeeItem().getServiceChargeTaxList()));
    }

    /**
     * 计算该产品的金额
     *
     * @param needAddPrice         true：在原金额上追加口味价格；false：按含口味的售价重新计算
     * @param needRegularCalculate 未使用
     * @param iProductPriceEntity  产品信息
     */
    public static void calculateProductAmount(boolean needAddPrice, boolean needRegularCalculate, PosActivityProductEntity iProductPriceEntity) {
        //计算口味价格
        iProductPriceEntity.setProductAttributeAmount(Attribute.calculationValue(iProductPriceEntity.getSalesPrice(),
                iProductPriceEntity.getProductAttributeRuleEntities(), iProductPriceEntity.getAttributePriceRuleSetting()));
        // Example: amount 20, quantity 2 and attribute amount 3 give 20 + 2 × 3 = 26; the else
        // branch with a price including attributes of 13 gives 2 × 13 = 26.
        if (needAddPrice) {
            iProductPriceEntity.setAmount(iProductPriceEntity.getAmount() + iProductPriceEntity.getSalesVolumes() * (iProductPriceEntity.getProductAttributeAmount()));
        } else {
            iProductPriceEntity.setAmount(iProductPriceEntity.getSalesVolumes() * (iProductPriceEntity.getSalesPriceContainAttribute()));
        }
        calculateItemPrice(false, iProductPriceEntity);
    }

}
