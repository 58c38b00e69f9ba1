/*
 * Computes an order's totals and per-product-type discounted amounts from its OrderItems and the
 * configured order-wide and full-reduction promotions. init stores the discount rate, the
 * OrderDiscountSet and the PromotionSet. calculationOrderPrice then adds each item into the scalar
 * totals and into per-type maps keyed by item.getProductType(), and finishes by calling
 * calculationCommodityDiscount, which turns each item promotion whose minimum is met into a
 * PromotionDiscount in orderReducedDiscount. calculationActualDiscountPromotion reads those maps,
 * chains the order and reduction rates for each type, and fills the discounted maps and the
 * service-charge and tax totals. applyDiscountRate is the shared rule: a rate acts only on the
 * part of an amount above its non-discountable share.
 */
package com.ixsalia.db.pricecalculation.logic;

import android.text.TextUtils;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.pricecalculation.entity.OrderDiscountSet;
import com.ixsalia.db.pricecalculation.entity.OrderPromotionInfoEntity;
import com.ixsalia.db.pricecalculation.entity.Promotion;
import com.ixsalia.db.pricecalculation.entity.PromotionDiscount;
import com.ixsalia.db.pricecalculation.entity.PromotionSet;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.NumberParser;
import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds state across calls. The per-type maps and the promotion lists are only ever added to by
 * the calculation methods, and calculationOrderPrice resets scalar sums but not the maps. Calling
 * it again on the same instance therefore adds to the existing map entries.
 */
public class OrderPrice implements Serializable
{
	/*记录每类商品未打折时的金额*/
	private HashMap<Long, OrderTypeEntity2> typeAmounts = new HashMap<>();
	/*记录每类商品没有添加服务费时的金额*/
	private HashMap<Long, OrderTypeEntity2> typeNoServiceChargeAmounts = new HashMap<>();
	/*记录每类商品服务费的金额*/
	private HashMap<Long, OrderTypeEntity2> typeServiceChargeAmounts = new HashMap<>();
	/*记录每类商品服务费税的金额*/
	private HashMap<Long, OrderTypeEntity2> typeAmountTaxServiceCharge = new HashMap<>();
	/*记录每类商品不参与打折的金额*/
	private HashMap<Long, OrderTypeEntity2> typeUnDiscountAmount = new HashMap<>();
	/*记录每类商品不参与打折并未包含税的金额*/
	private HashMap<Long, OrderTypeEntity2> typeUnDiscountNotIncludeAmount = new HashMap<>();
	/*记录每类商品打折或者减免后的金额*/
	private HashMap<Long, Double> discountTypeAmounts = new HashMap<>();
	/*记录每类商品打折或者减免+多促销多送金额*/
	private HashMap<Long, Double> discountTypeAmountsAllPromotion = new HashMap<>();
	/*记录每类商品打折或者减免后的金额(不含有服务费)*/
	private HashMap<Long, Double> discountTypeNoServiceChargeAmounts = new HashMap<>();
	/**
	 * AllowGiftPay counterpart of discountTypeNoServiceChargeAmounts.
	 * calculationActualDiscountPromotion writes it per type from figures based on sumGiftAmount().
	 */
	private HashMap<Long, Double> discountTypeNoServiceChargeAllowGiftPayAmounts = new HashMap<>();
	/*记录每类商品打折的数量*/
	private HashMap<Long, Double> discountTypeCount = new HashMap<>();
	/*记录每类商品减免时的金额*/
	private HashMap<Long, OrderTypeEntity2> reducedTypeAmounts = new HashMap<>();
	/*记录未包含税的金额*/
	private HashMap<Long, OrderTypeEntity2> orderAmountOfNoTax = new HashMap<>();
	/*记录原本税金*/
	private HashMap<Long, OrderTypeEntity2> orderAmountTax = new HashMap<>();
	/*所有生成的满减优惠*/
	private ArrayList<PromotionDiscount> orderReducedDiscount = new ArrayList<>();
	/*未满足条件而被忽略的减免优惠*/
	private ArrayList<Long> ignoreReducedPromotionID = new ArrayList<>();
	/**
	 * Supplies the order discounts and product discounts checked per item. It also holds the
	 * discount map that calculationMergeOrderCommodityDiscount overwrites. It is set by init and
	 * is dereferenced by every calculation.
	 */
	private OrderDiscountSet productType;
	/*订单使用了整单优惠*/
	private boolean isOrderPromotionDiscount;


	/*订单包含的所有商品*/
	private ArrayList<OrderItem> orderItemList;
	/**
	 * Source of the order promotions and item promotions. Promotion names for the info entries are
	 * looked up here by ID.
	 */
	private PromotionSet promotionType;

	/**
	 * Sum of itemTotalPrice over all items, service charge included.
	 * getSumAmountContainTaxOfAddPrice subtracts sumServiceChargeAndTax from it. It is also the
	 * denominator when orderProductDiscount is derived.
	 */
	private double sumAmountContainTaxOfAddPrice;


	/**
	 * 多促销多送 减免后总收银金额
	 * <p>
	 * 调用 {@link #calculationActualDiscountPromotion(Double)} 后才计算得出
	 */
	private double sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay;
	/*参与优惠的商品的总金额(附加 = 菜品 + 菜品加价 + 税)*/
	private double sumAmountIncludePromotionContainTaxOfAddPrice;

	private double orderReductionAmount;
	/*总服务费*/
	private double amountServiceCharge;
	/*总服务费折扣*/
	private double amountServiceChargeDiscount;
	/*总服务费折扣(多促销多送)*/
	private double amountServiceChargeDiscountAllowGiftPay;
	/*总税折扣*/
	private double sumTaxDiscount;
	/**
	 * Tax after all discounts, accumulated from the sumGiftAmount() based figures in
	 * calculationActualDiscountPromotion.
	 */
	private double sumTaxDiscountAllowGiftPay;
	/*服务费税折扣*/
	private double amountServiceChargeTaxDiscount;
	/*服务费税折扣(多促销多送)*/
	private double amountServiceChargeTaxDiscountAllowGiftPay;
	/*总未使用减免优惠折扣后的金额*/
	private double productTypeDiscountIgnoreReducedAmount;
	/**
	 * AllowGiftPay counterpart of productTypeDiscountIgnoreReducedAmount. It accumulates the
	 * discounted pre-tax amounts based on sumGiftAmount().
	 */
	private double productTypeDiscountIgnoreReducedAllowGiftPayAmount;
	/*订单总数*/
	private double totalQuantity;
	/*总价(不含税)*/
	private double sumAmountOfNoTax;
	/*总价(不含税) (多促销多送)*/
	private double sumAmountOfNoTaxAllowPromotion;
	private double netAmount;
	/*订单折扣*/
	private double orderProductDiscount = 100;
	private Discount discount = new Discount();

	/**
	 * Sum of each item's tax on the add price. getSumTaxOfAddPriceeByDiscount scales it by a
	 * percent.
	 */
	private double sumTaxOfAddPrice;
	/*不参与折扣的总价格(附加 = 菜品 + 菜品加价 + 税)*/
	private double sumAmountUnDiscount;
	/*总价格 (计算商品满减优惠的价格) (附加 = 菜品 + 菜品加价 + 税)*/
	private double sumAmountPromotionUnDiscount;
	/*整单优惠信息*/
	private ArrayList<OrderPromotionInfoEntity> orderDiscountPromotionInfoEntity = new ArrayList<>();
	/*满减信息*/
	private ArrayList<OrderPromotionInfoEntity> orderReducePromotionInfoEntity = new ArrayList<>();
	/**
	 * Service charge plus service-charge tax over all items. It is added only when
	 * isAddServerCharge is true.
	 */
	private double sumServiceChargeAndTax;
	/**
	 * Taken from the first item seen while the name is still empty, and only when service charge
	 * is added.
	 */
	private String serviceChargeTaxName;

	/**
	 * Must run before calculationOrderPrice. That method dereferences productType, and
	 * promotionType through calculationCommodityDiscount. Returns this for chaining.
	 */
	public OrderPrice init(double discountVal, OrderDiscountSet productType, PromotionSet promotionType)
	{
		discount.setDiscountPercent(discountVal);
		this.productType = productType;
		this.promotionType = promotionType;
		return this;
	}


	/**
	 * 验证一个菜品是否使用了折扣
	 */
	private boolean hasDiscountForProduct(long productType, ArrayList<PromotionDiscount> promotionDiscounts)
	{
		// Type 500000 and the number parsed from the shop id prefix are treated as matching each
		// other here and in the other discount-map lookups that use costOfPC.
		final long costOfPC = StringUtils.parseLong(DbUtils.INSTANCE.getShopIdPrefix());
		// True when any discount map has this type as a key, or has its cross-matched partner as a
		// key. An empty list gives false.
		return promotionDiscounts.stream().anyMatch(pro -> pro.getDiscountMap().containsKey(productType) ||
				(productType == 500000L && pro.getDiscountMap().containsKey(costOfPC)) ||
				(productType == costOfPC && pro.getDiscountMap().containsKey(500000L))
		);
	}

	/**
	 * Resets the running sums below, then walks the items once, adding each to the totals and to
	 * the per-type maps. The items must be non-null and must carry price, tax and service-fee
	 * objects.
	 */
	public void calculationOrderPrice(ArrayList<OrderItem> orderItemList, boolean isAddServerCharge)
	{
		sumAmountUnDiscount = 0;
		sumAmountPromotionUnDiscount = 0;
		sumAmountContainTaxOfAddPrice = 0;
		sumAmountIncludePromotionContainTaxOfAddPrice = 0;
		sumTaxOfAddPrice = 0;
		sumServiceChargeAndTax = 0;
		amountServiceCharge = 0;
		totalQuantity = 0;

		for (OrderItem item : orderItemList)
		{
			double amountServiceChargeAndTax = 0; //订单所有服务费，包含服务费和服务费税
			if (isAddServerCharge)
			{
				// With isAddServerCharge false this stays 0. itemTotalPrice then leaves out the
				// service charge, and the service-charge maps get no entries.
				amountServiceChargeAndTax = item.getOrderItemPrice().getServiceFeeItem().getServiceChargeAndTax();//所有服务费，包含服务费和服务费税
				amountServiceCharge = amountServiceCharge + item.getOrderItemPrice().getServiceFeeItem().getAmountServiceCharge();//订单的服务费(不含有税)
				sumServiceChargeAndTax = sumServiceChargeAndTax + amountServiceChargeAndTax;//订单附加的服务费和服务费的税
				if (TextUtils.isEmpty(serviceChargeTaxName))
				{
					serviceChargeTaxName = item.getOrderItemPrice().getServiceFeeItem().getServiceChargeTaxName();
				}
			}
			//订单的总份数
			totalQuantity = totalQuantity + (item.getQuantity() < 0 ? 0 : item.getQuantity());
			//总未 包含税的金额
			sumAmountOfNoTax = sumAmountOfNoTax + item.getOrderItemPrice().getTaxItem().getAmountOfNoTax();
			// Only items allowed to be paid with gift amounts feed sumAmountOfNoTaxAllowPromotion.
			if (item.isAllowedGiftAmountPay())
			{
				sumAmountOfNoTaxAllowPromotion = sumAmountOfNoTaxAllowPromotion + item.getOrderItemPrice().getTaxItem().getAmountOfNoTax();
			}
			//订单包含的总税金额
			sumTaxOfAddPrice = sumTaxOfAddPrice + item.getOrderItemPrice().getTaxItem().getAmountOfAddPrice();
			//菜品总价(附加 = 菜品 + 菜品加价 + 税 + 服务费)
			double itemTotalPrice = item.getOrderItemPrice().getTaxItem().getAmountOfAddPrice() + item.getNetAmount() + amountServiceChargeAndTax;
			// Here itemTotalPrice is tax + net + service charge and tax. For example, 5 + 50 + 6
			// gives 61. A not-discount item is counted in sumAmountUnDiscount here and again in
			// typeUnDiscountAmount below.
			if (item.isNotDiscount())
			{	//包含不参与折扣的菜品金额
				sumAmountUnDiscount = sumAmountUnDiscount + itemTotalPrice;
			}

			// Gift products add nothing to discountTypeCount, but their amounts still go into
			// every amount map below.
			if (!item.isGiftProduct())//赠送的商品不计入数量
			{
				//订单中每种商品的数量
				calculationOrderProductTypeAmountDouble(item, discountTypeCount, item.getQuantity(), false);
			}
			//订单中每种商品的总金额 typeAmount[商品type,value]
			calculationOrderProductTypeAmount(item, typeAmounts, itemTotalPrice, true);
			//不含有服务费 一种商品的总金额
			calculationOrderProductTypeAmount(item, typeNoServiceChargeAmounts, itemTotalPrice - amountServiceChargeAndTax);
			//服务费  一种商品的总金额
			if (isAddServerCharge)
			{
				// Both service-charge maps are filled only in this branch. Readers check
				// containsKey before using them.
				calculationOrderProductTypeAmount(item, typeServiceChargeAmounts, item.getOrderItemPrice().getServiceFeeItem().getAmountServiceCharge());
				calculationOrderProductTypeAmount(item, typeAmountTaxServiceCharge, item.getOrderItemPrice().getServiceFeeItem().getAmountTaxServiceCharge());
			}
			//记录计算整单优惠时需要的未包含税的总金额
			calculationOrderProductTypeAmount(item, orderAmountOfNoTax, item.getOrderItemPrice().getTaxItem().getAmountOfNoTax());
			// Per-type tax on the add price, scaled later by the same rates as the amounts.
			calculationOrderProductTypeAmount(item, orderAmountTax, item.getOrderItemPrice().getTaxItem().getAmountOfAddPrice());
			// Builds the amount that stays at full price in calculationActualReducedPromotion and
			// calculationActualAmountByOrderPromotionDiscount.
			if (!item.isOrderPromotionDiscount() || !isOrderPromotionDiscount)//记录计算优免时 需要的满足条件的金额
			{
				sumAmountPromotionUnDiscount = sumAmountPromotionUnDiscount + itemTotalPrice;
			}

			//判断商品是否参与整单优惠或商品优惠
			boolean hasOrderDiscount = hasDiscountForProduct(item.getProductType(), productType.getOrderDiscount());
			// Decides whether the item's whole price counts as non-discountable for its type.
			boolean hasProductDiscount = hasDiscountForProduct(item.getProductType(), productType.getProductDiscounts());
			// An item whose type has no order or product discount is treated like a not-discount
			// item. Its full price stays outside the discountable part in applyDiscountRate.
			if (item.isNotDiscount() || (!hasOrderDiscount && !hasProductDiscount))
			{//无法参与优惠的商品，记录为不参与折扣的金额
				// isEnd true rounds the amount before it is stored, just as for typeAmounts.
				calculationOrderProductTypeAmount(item, typeUnDiscountAmount, itemTotalPrice, true);
				calculationOrderProductTypeAmount(item, typeUnDiscountNotIncludeAmount, item.getOrderItemPrice().getTaxItem().getAmountOfNoTax());
			} else {
				//参与优惠的商品金额相加
				sumAmountIncludePromotionContainTaxOfAddPrice = sumAmountIncludePromotionContainTaxOfAddPrice + itemTotalPrice;
			}

			//订单总金额
			sumAmountContainTaxOfAddPrice = sumAmountContainTaxOfAddPrice + itemTotalPrice;
		}

		// Runs after the loop because it needs the completed orderAmountOfNoTax and
		// typeNoServiceChargeAmounts maps. Each call appends to orderReducedDiscount and
		// ignoreReducedPromotionID.
		calculationCommodityDiscount();
	}

	public OrderPrice setDiscountTypeCount(HashMap<Long, Double> discountTypeCount)
	{
		this.discountTypeCount = discountTypeCount;
		return this;
	}

	/**
	 * Replaces only this map. Any key it holds must also exist in typeUnDiscountNotIncludeAmount,
	 * because calculationActualDiscountPromotion reads that map without a check.
	 */
	public OrderPrice setTypeUnDiscountAmount(HashMap<Long, OrderTypeEntity2> typeUnDiscountAmount)
	{
		this.typeUnDiscountAmount = typeUnDiscountAmount;
		return this;
	}

	/**
	 * Recomputes only sumAmountPromotionUnDiscount. It uses the same per-item price and the same
	 * flag rule as calculationOrderPrice, with the current isOrderPromotionDiscount value. All
	 * other totals and maps are left as they are.
	 */
	public void calculationOrderDiscountPromotion(ArrayList<OrderItem> orderItemList, boolean isAddServerCharge)
	{
		sumAmountPromotionUnDiscount = 0;
		for (OrderItem item : orderItemList)
		{
			double amountServiceChargeAndTax = 0; //订单所有服务费，包含服务费和服务费税
			if (isAddServerCharge)
			{
				amountServiceChargeAndTax = item.getOrderItemPrice().getServiceFeeItem().getServiceChargeAndTax();//所有服务费，包含服务费和服务费税
			}
			double itemTotalPrice = item.getOrderItemPrice().getTaxItem().getAmountOfAddPrice() + item.getNetAmount() + amountServiceChargeAndTax;

			if (!item.isOrderPromotionDiscount() || !isOrderPromotionDiscount)//记录计算优免时 需要的满足条件的金额
			{
				sumAmountPromotionUnDiscount = sumAmountPromotionUnDiscount + itemTotalPrice;
			}
		}
	}

	public HashMap<Long, OrderTypeEntity2> getTypeAmounts()
	{
		return typeAmounts;
	}

	public OrderPrice setTypeAmounts(HashMap<Long, OrderTypeEntity2> typeAmounts)
	{
		this.typeAmounts = typeAmounts;
		return this;
	}

	/**
	 * Passing null makes each promotion apply its own per-type rate.
	 */
	public double calculationActualDiscountPromotion()
	{
		return calculationActualDiscountPromotion(null);
	}

	/**
	 * Returns the AllowGiftPay total stored by the last calculationActualDiscountPromotion call,
	 * or 0 before any call.
	 */
	public double calculationActualDiscountPromotionAllowPromotion()
	{
		return sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay;
	}

	/**
	 * 计算订单打折或减免后的金额
	 */
	public double calculationActualDiscountPromotion(Double discountPercentage)
	{
		// For each product type, applies every order discount and then every reduction discount in
		// turn, each working on the previous result. It stores the per-type results and returns
		// the sum of the discounted full prices. A non-null discountPercentage replaces every
		// promotion's rate with that single value.
		final long costOfPC = StringUtils.parseLong(DbUtils.INSTANCE.getShopIdPrefix());
		amountServiceChargeDiscount = 0;//总服务费折扣
		amountServiceChargeTaxDiscount = 0;//服务费税折扣
		sumTaxDiscount = 0;//总税折扣
		productTypeDiscountIgnoreReducedAmount = 0;
		double amountAll = 0.0;
		double amountAllowGiftPayAll = 0;
		// Covers only types that calculationOrderPrice saw. Types named only in a promotion get no
		// result here.
		Set<Long> keys = typeAmounts.keySet();//获取所有的商品的类型
		for (long key : keys)
		{
			OrderTypeEntity2 orderTypeEntity2 = typeAmounts.get(key);
			double amount = orderTypeEntity2.getAmount();//每种商品的总金额(含服务费)
			double amountAllowGiftPay = orderTypeEntity2.sumGiftAmount();
			// Read without a check because calculationOrderPrice adds every item to this map, to
			// typeNoServiceChargeAmounts and to typeAmounts, so their key sets match.
			double amountPromotionNotInclude = orderAmountOfNoTax.get(key).getAmount();
			double amountPromotionAllowGiftNotInclude = orderAmountOfNoTax.get(key).sumGiftAmount();

			double totalAmount = typeNoServiceChargeAmounts.get(key).getAmount();//每种商品不含服务费的总金额
			double totalAmountAllowGiftPayAll = typeNoServiceChargeAmounts.get(key).sumGiftAmount();//每种商品不含服务费的总金额+多送金额

			// Absent keys mean no service charge was added. The value 0 then stays 0 through every
			// rate.
			double amountSC = typeServiceChargeAmounts.containsKey(key) ? typeServiceChargeAmounts.get(key).getAmount() : 0;//每种商品的服务费
			double amountSCAllowGiftPay = typeServiceChargeAmounts.containsKey(key) ? typeServiceChargeAmounts.get(key).sumGiftAmount() : 0;//每种商品的服务费 + 多送金额

			double amountSCTax = typeAmountTaxServiceCharge.containsKey(key) ? typeAmountTaxServiceCharge.get(key).getAmount() : 0;//每种商品的服务费的税
			double amountSCTaxAllowGiftPay = typeAmountTaxServiceCharge.containsKey(key) ? typeAmountTaxServiceCharge.get(key).sumGiftAmount() : 0;//每种商品的服务费的税+多送金额
			
			double amountTax = orderAmountTax.containsKey(key) ? orderAmountTax.get(key).getAmount() : 0;//每种商品的税金
			double amountTaxAllowGiftPay = orderAmountTax.containsKey(key) ? orderAmountTax.get(key).sumGiftAmount() : 0;//每种商品的税金+多送金额

			double amountUnDiscount = 0;//记录一种商品不参与折扣的金额
			double amountNotIncludeUnDiscount = 0;//记录一种商品不参与优惠 不含税 的金额
			double amountUnDiscountAllowGiftPay = 0;
			double amountNotIncludeUnDiscountAllowGiftPay = 0;
			// Only types holding not-discount items, or items without any discount, have a
			// non-zero non-discountable part.
			if (typeUnDiscountAmount.containsKey(key))
			{
				amountUnDiscount = typeUnDiscountAmount.get(key).getAmount();
				amountNotIncludeUnDiscount = typeUnDiscountNotIncludeAmount.get(key).getAmount();

				//多促销多送 不参与优惠的金额
				amountUnDiscountAllowGiftPay = typeUnDiscountAmount.get(key).sumGiftAmount();
				amountNotIncludeUnDiscountAllowGiftPay = typeUnDiscountNotIncludeAmount.get(key).sumGiftAmount();
			}

			/*根据可享受整单优惠的菜品金额计算*/
			for (PromotionDiscount PromotionDiscount : productType.getOrderDiscount())
			{
				//存在订单折扣 使用订单折扣
                double currentDiscount = 100;
				// The default of 100 leaves the amount unchanged when this promotion has no rate
				// for the type or its cross-matched partner.
				if (discountPercentage == null)
				{
					if (PromotionDiscount.getDiscountMap().containsKey(key))
                    {
                        currentDiscount = PromotionDiscount.getDiscountMap().get(key);
                    }else if (key == 500000L && PromotionDiscount.getDiscountMap().containsKey(costOfPC)) {
						currentDiscount = PromotionDiscount.getDiscountMap().get(costOfPC);
                    }else if (key == costOfPC && PromotionDiscount.getDiscountMap().containsKey(500000L)) {
                        currentDiscount = PromotionDiscount.getDiscountMap().get(500000L);
                    }
				} else
				{
					//使用传入的折扣
					currentDiscount = discountPercentage;
				}

				// a，算出【可优惠总额】根据折扣率计算出的【可优惠总额】实付价格；
				// b, 找出【不可优惠金额】
				// c, 折扣只作用在【可优惠总额】上，【不可优惠金额】保持不变

				double currentAmount = applyDiscountRate(amount, currentDiscount, amountUnDiscount);
				// The AllowGiftPay figures go through the same steps, starting from the
				// sumGiftAmount() values.
				double currentAmountAllowGiftPayAll = applyDiscountRate(amountAllowGiftPay, currentDiscount, amountUnDiscountAllowGiftPay);

				double currentAmountPromotionNotInclude = applyDiscountRate(amountPromotionNotInclude, currentDiscount, amountNotIncludeUnDiscount);
				double currentAmountPromotionAllowGiftNotInclude = applyDiscountRate(amountPromotionAllowGiftNotInclude, currentDiscount, amountNotIncludeUnDiscountAllowGiftPay);

				// totalAmount is updated in place across promotions. After rates of 90 and then
				// 80, the discountable part is 72% of what it was.
				totalAmount = applyDiscountRate(totalAmount, currentDiscount, amountUnDiscount);
				totalAmountAllowGiftPayAll = applyDiscountRate(totalAmountAllowGiftPayAll, currentDiscount, amountUnDiscountAllowGiftPay);

				// Service charge, its tax and item tax are scaled by the full rate, with no
				// non-discountable share held back, unlike the amounts above.
				amountSC = amountSC * currentDiscount / 100;
				amountSCAllowGiftPay = amountSCAllowGiftPay * currentDiscount / 100;
				amountSCTax = amountSCTax * currentDiscount / 100;
				amountSCTaxAllowGiftPay = amountSCTaxAllowGiftPay * currentDiscount / 100;
				amountTax = amountTax * currentDiscount / 100;
				amountTaxAllowGiftPay = amountTaxAllowGiftPay * currentDiscount / 100;


				// A new info entry is made for each promotion and each type, so one promotion
				// spanning three types yields three entries. Each entry records the reduction this
				// step made.
				OrderPromotionInfoEntity orderPromotionInfoEntity = new OrderPromotionInfoEntity();
				orderPromotionInfoEntity.setPromotionAmount(amount - currentAmount + orderPromotionInfoEntity.getPromotionAmount());
				orderPromotionInfoEntity.setPromotionAmountAllowGiftPay(amountAllowGiftPay - currentAmountAllowGiftPayAll + orderPromotionInfoEntity.getPromotionAmountAllowGiftPay());
				orderPromotionInfoEntity.setPromotionNotIncludeTaxAmount(amountPromotionNotInclude - currentAmountPromotionNotInclude + orderPromotionInfoEntity.getPromotionNotIncludeTaxAmount());
				orderPromotionInfoEntity.setPromotionNotIncludeTaxAmountAllowGiftPay(amountPromotionAllowGiftNotInclude - currentAmountPromotionAllowGiftNotInclude + orderPromotionInfoEntity.getPromotionNotIncludeTaxAmountAllowGiftPay());
				// The name is set only when the promotion ID is found among the order promotions.
				Promotion promotion = promotionType.findOrderPromotion(PromotionDiscount.getPromotionID());
				if (promotion != null)
				{
					orderPromotionInfoEntity.setPromotionName(promotion.getPromotionName());
				}
				orderPromotionInfoEntity.setPromotionID(PromotionDiscount.getPromotionID());
				// The list is appended to on each call without being cleared, so repeated calls
				// keep earlier entries.
				orderDiscountPromotionInfoEntity.add(orderPromotionInfoEntity);

				//保存折扣后的金额
				amount = currentAmount;
				amountAllowGiftPay = currentAmountAllowGiftPayAll;

				amountPromotionNotInclude = currentAmountPromotionNotInclude;
				amountPromotionAllowGiftNotInclude = currentAmountPromotionAllowGiftNotInclude;
			}

			/*根据可享受满减优惠的菜品金额计算*/
			for (PromotionDiscount promotionDiscount : orderReducedDiscount)
			{
                // Same steps as the order-discount loop, but over orderReducedDiscount. Names come
                // from findItemPromotion and entries go to orderReducePromotionInfoEntity. For
                // example, a rate of 90 from calculationCommodityDiscount turns a discountable 200
                // into 180.
                double currentDiscount = 100;
				if (discountPercentage == null)
				{
					if (promotionDiscount.getDiscountMap().containsKey(key))
                    {
                        currentDiscount = promotionDiscount.getDiscountMap().get(key);
                    }else if (key == 500000L && promotionDiscount.getDiscountMap().containsKey(costOfPC)) {
						currentDiscount = promotionDiscount.getDiscountMap().get(costOfPC);
                    }else if (key == costOfPC && promotionDiscount.getDiscountMap().containsKey(500000L)) {
                        currentDiscount = promotionDiscount.getDiscountMap().get(500000L);
                    }
				} else
				{
					//使用传入的折扣
					currentDiscount = discountPercentage;
				}

				double currentAmount = applyDiscountRate(amount, currentDiscount, amountUnDiscount);
				double currentAmountAllowGiftPayAll = applyDiscountRate(amountAllowGiftPay, currentDiscount, amountUnDiscountAllowGiftPay);

				double currentAmountPromotionNotInclude = applyDiscountRate(amountPromotionNotInclude, currentDiscount, amountNotIncludeUnDiscount);
				double currentAmountPromotionAllowGiftNotInclude = applyDiscountRate(amountPromotionAllowGiftNotInclude, currentDiscount, amountNotIncludeUnDiscountAllowGiftPay);

				totalAmount = applyDiscountRate(totalAmount, currentDiscount, amountUnDiscount);
				totalAmountAllowGiftPayAll = applyDiscountRate(totalAmountAllowGiftPayAll, currentDiscount, amountUnDiscountAllowGiftPay);

				amountSC = amountSC * currentDiscount / 100;
				amountSCAllowGiftPay = amountSCAllowGiftPay * currentDiscount / 100;

				amountSCTax = amountSCTax * currentDiscount / 100;
				amountSCTaxAllowGiftPay = amountSCTaxAllowGiftPay * currentDiscount / 100;

				amountTax = amountTax * currentDiscount / 100;
				amountTaxAllowGiftPay = amountTaxAllowGiftPay * currentDiscount / 100;


				OrderPromotionInfoEntity orderPromotionInfoEntity = new OrderPromotionInfoEntity();
				orderPromotionInfoEntity.setPromotionAmount(amount - currentAmount + orderPromotionInfoEntity.getPromotionAmount());
				orderPromotionInfoEntity.setPromotionAmountAllowGiftPay(amountAllowGiftPay - currentAmountAllowGiftPayAll + orderPromotionInfoEntity.getPromotionAmountAllowGiftPay());
				orderPromotionInfoEntity.setPromotionNotIncludeTaxAmount(amountPromotionNotInclude - currentAmountPromotionNotInclude + orderPromotionInfoEntity.getPromotionNotIncludeTaxAmount());
				orderPromotionInfoEntity.setPromotionNotIncludeTaxAmountAllowGiftPay(amountPromotionAllowGiftNotInclude - currentAmountPromotionAllowGiftNotInclude + orderPromotionInfoEntity.getPromotionNotIncludeTaxAmountAllowGiftPay());
				Promotion promotion = promotionType.findItemPromotion(promotionDiscount.getPromotionID());
				if (promotion != null)
				{
					orderPromotionInfoEntity.setPromotionName(promotion.getPromotionName());
				}
				orderPromotionInfoEntity.setPromotionID(promotionDiscount.getPromotionID());
				orderReducePromotionInfoEntity.add(orderPromotionInfoEntity);

				//保存折扣后的金额
				amount = currentAmount;
				amountAllowGiftPay = currentAmountAllowGiftPayAll;

				amountPromotionNotInclude = currentAmountPromotionNotInclude;
				amountPromotionAllowGiftNotInclude = currentAmountPromotionAllowGiftNotInclude;
			}

			// amount now includes both the order discounts and the reductions for this type.
			double fAmount = amount;//保存商品计算优惠之后的金额
			double fAmountAllowGiftPayAll = amountAllowGiftPay;//保存商品计算优惠之后的金额

			// Written with put, so a type's entry from an earlier call is overwritten rather than
			// added to.
			discountTypeAmounts.put(key, amount);//每种商品计算优惠后的金额(包含服务费)
			discountTypeAmountsAllPromotion.put(key, amountAllowGiftPay);
			discountTypeNoServiceChargeAmounts.put(key, totalAmount);//每种商品在计算优惠后的金额（不包含服务费）
			discountTypeNoServiceChargeAllowGiftPayAmounts.put(key, totalAmountAllowGiftPayAll);

			// Pre-tax amount after every discount, summed over all types.
			productTypeDiscountIgnoreReducedAmount += amountPromotionNotInclude;//优惠后不含税的金额
			productTypeDiscountIgnoreReducedAllowGiftPayAmount += amountPromotionAllowGiftNotInclude;//优惠后不含税的多促销多送金额

			amountServiceChargeDiscount += amountSC;//优惠后的总服务费
			amountServiceChargeDiscountAllowGiftPay += amountSCAllowGiftPay;//优惠后的总服务费

			amountServiceChargeTaxDiscount += amountSCTax;//优惠后的总服务费的税
			amountServiceChargeTaxDiscountAllowGiftPay += amountSCTaxAllowGiftPay;//优惠后的总服务费的税

			sumTaxDiscount += amountTax;//优惠后的总税
			sumTaxDiscountAllowGiftPay += amountTaxAllowGiftPay;//优惠后的总税

			// Sum of the discounted full prices over all types. It is the return value.
			amountAll += fAmount;//计算优惠之后的金额，此金额包含了所有的优惠包含整单优惠和满减优惠
			amountAllowGiftPayAll += fAmountAllowGiftPayAll;//计算优惠之后的金额，此金额包含了所有的优惠包含整单优惠和满减优惠
		}

		// Effective overall percent. For example, types discounted to 84 out of a
		// sumAmountContainTaxOfAddPrice of 100 give 84.
		orderProductDiscount = amountAll / sumAmountContainTaxOfAddPrice * 100;
		// Stored so calculationActualDiscountPromotionAllowPromotion can return it without
		// recomputing.
		sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay = amountAllowGiftPayAll;

		return amountAll;
	}

	public double getOrderProductDiscount()
	{
		return orderProductDiscount;
	}

	public OrderPrice setOrderProductDiscount(double orderProductDiscount)
	{
		this.orderProductDiscount = orderProductDiscount;
		return this;
	}

	/**
	 * 计算菜品打折后的总金额
	 *
	 * @param discountPercent 折扣信息
	 */
	public double calculationActualAmountByDiscount(double discountPercent)
	{
		// Applies one rate to the whole order. Only sumAmountUnDiscount, which covers not-discount
		// items, stays at full price.
		return applyDiscountRate(sumAmountContainTaxOfAddPrice, discountPercent, sumAmountUnDiscount);
	}

	/**
	 * 应用折扣率
	 * @param totalAmount 总金额，包含不可优惠金额
	 * @param discountPercent 折扣率
	 * @param amountUnDiscount 不可优惠金额
	 * @return 折扣后的总金额，含不可优惠金额
	 */
	private double applyDiscountRate(double totalAmount, double discountPercent, double amountUnDiscount) {
		// For example, a total of 100 with a non-discountable 20 at rate 80: the discountable 80
		// becomes 64 and the result is 84. When the total equals the non-discountable part, the
		// result is that part unchanged.
		double result;

		//【可优惠金额】为 sum
		double discountableAmount = totalAmount - amountUnDiscount;

		// A negative difference, with the non-discountable part above the total, is still scaled
		// by the rate.
		if (discountableAmount != 0) {
			//将折扣率 rate 选择作用在 sum 上。并得到作用后的实付价格 nSum=rate*sum
			discountableAmount = discountableAmount / 100 * discountPercent;
		} else {
			//可优惠金额本身为0，这里直接改成0.
			discountableAmount = 0;
		}

		//把数值还原到优惠前的对应的位置
		result = discountableAmount + amountUnDiscount;

		return result;
	}

	public double calculationActualAmountByOrderPromotionDiscount(double discountPercent)
	{
		// Same computation as calculationActualReducedPromotion. It keeps
		// sumAmountPromotionUnDiscount at full price, and which items that sum covers depends on
		// isOrderPromotionDiscount.
		return applyDiscountRate(sumAmountContainTaxOfAddPrice, discountPercent, sumAmountPromotionUnDiscount);
	}

	/**
	 * 计算整单优惠之后的金额
	 *
	 * @return 计算整单优惠之后的金额
	 */
	public double calculationActualReducedPromotion(double discountPercent)
	{
		return applyDiscountRate(sumAmountContainTaxOfAddPrice, discountPercent, sumAmountPromotionUnDiscount);
	}

	/**
	 * 计算菜品打折的金额(根据菜品估算)
	 */
	public void calculationCommodityDiscount()
	{
		// For each item promotion, totals its product types twice. amount comes from
		// orderAmountOfNoTax (pre-tax) and sets the rate. actualAmount comes from
		// typeNoServiceChargeAmounts (tax included, no service charge) and is checked against the
		// minimum. Both are weighted by the order discounts through accumulateDiscountedAmount.
		long costOfPC = StringUtils.parseLong(DbUtils.INSTANCE.getShopIdPrefix());
		//订单满减优惠包
		for (Promotion promotion : promotionType.getItemPromotions())
		{
			// A null entry ends the whole scan, not just this promotion.
			if (promotion == null) return;
			double amount = 0;      //满减优惠活动的总金额（没有添加种类优惠）
			double actualAmount = 0;//判断此订单是否满足满减优惠的总金额
			//满减优惠包的菜品列表
			for (long productTypeId : promotion.getProductIds())
			{
				ArrayList<PromotionDiscount> PromotionDiscounts = productType.getOrderDiscount();
				//类别500000与costOfPC互相匹配
                if (orderAmountOfNoTax.containsKey(productTypeId))
                {
                    // The lookup falls back to the cross-matched type. The rate lookup inside the
                    // helper still receives productTypeId.
                    amount = accumulateDiscountedAmount(amount, productTypeId, 100, PromotionDiscounts, orderAmountOfNoTax.get(productTypeId).getAmount());
                }else
			    if (productTypeId == 500000L && orderAmountOfNoTax.containsKey(costOfPC))
			    {
                    amount = accumulateDiscountedAmount(amount, productTypeId, 100, PromotionDiscounts, orderAmountOfNoTax.get(costOfPC).getAmount());
                }else
			    if (productTypeId == costOfPC && orderAmountOfNoTax.containsKey(500000L))
			    {
                    amount = accumulateDiscountedAmount(amount, productTypeId, 100, PromotionDiscounts, orderAmountOfNoTax.get(500000L).getAmount());
                }
				if (typeNoServiceChargeAmounts.containsKey(productTypeId))
                {
                    actualAmount = accumulateDiscountedAmount(actualAmount, productTypeId, 100, PromotionDiscounts, typeNoServiceChargeAmounts.get(productTypeId).getAmount());
                }else 
                if (productTypeId == 500000L && typeNoServiceChargeAmounts.containsKey(costOfPC)) 
                {
                    actualAmount = accumulateDiscountedAmount(actualAmount, productTypeId, 100, PromotionDiscounts, typeNoServiceChargeAmounts.get(costOfPC).getAmount());
                }else 
                if (productTypeId == costOfPC && typeNoServiceChargeAmounts.containsKey(500000L))
                {
                    actualAmount = accumulateDiscountedAmount(actualAmount, productTypeId, 100, PromotionDiscounts, typeNoServiceChargeAmounts.get(500000L).getAmount());
                }
			}
			// Promotions that are not met add nothing to orderReducedDiscount.
			if (actualAmount < promotion.getMinBuyAmount())
			{
				//未达到最低消费，记录被忽略的减免优惠
				ignoreReducedPromotionID.add(promotion.getPromotionID());
				// Only this promotion is skipped; later item promotions are still evaluated.
				continue;
			}

			// getPromotion() is used as the amount to take off. For example, amount 200 and
			// promotion 20 give (1 - 20/200) * 100 = 90. Applying 90% to those types' pre-tax
			// total then removes exactly 20.
			double discount = (1 - (promotion.getPromotion() / amount)) * 100;
			PromotionDiscount PromotionDiscount = new PromotionDiscount();

			// Every type in the promotion gets the same rate in one new PromotionDiscount.
			for (long productTypeId : promotion.getProductIds())
			{
				PromotionDiscount.setPromotionID(promotion.getPromotionID());
				PromotionDiscount.getDiscountMap().put(productTypeId, discount);
			}
			orderReducedDiscount.add(PromotionDiscount);
		}
	}

	/**
	 * Adds originTotalAmount, scaled by percent and by the order-discount rate for productType, to
	 * amount and returns the new total. Both callers pass a percent of 100.
	 */
	private double accumulateDiscountedAmount(double amount, long productType, double percent, ArrayList<PromotionDiscount> PromotionDiscounts, Double originTotalAmount)
	{
		if (PromotionDiscounts.size() == 0)
		{
			amount = amount + originTotalAmount * percent / 100;

			// Only in this edition branch, and only with no order discounts, is the type's
			// non-discountable amount taken out of the total.
			if (DbUtils.INSTANCE.isEditionOne()) {
				//减去不参与优惠的商品的金额
				amount = amount - (typeUnDiscountAmount.containsKey(productType) ? typeUnDiscountAmount.get(productType).getAmount() : 0);
			}
		} else
		{
			/*如果有折扣，把折扣率乘上去*/
			final long costOfPC = StringUtils.parseLong(DbUtils.INSTANCE.getShopIdPrefix());

			// One term is added per list entry. An entry with no rate for the type adds
			// originTotalAmount at full value. For example, origin 100, percent 100 and a single
			// entry with rate 80 add 80.
			for (PromotionDiscount PromotionDiscount : PromotionDiscounts)
			{
				double nAmount = amount;
				if (PromotionDiscount.getDiscountMap().containsKey(productType))
				{
                    amount = nAmount + originTotalAmount * (PromotionDiscount.getDiscountMap().get(productType) / 100) * percent / 100;
                }
				else if (productType == 500000L && PromotionDiscount.getDiscountMap().containsKey(costOfPC))
				{
                    amount = nAmount + originTotalAmount * (PromotionDiscount.getDiscountMap().get(costOfPC) / 100) * percent / 100;
                }
				else if (productType == costOfPC && PromotionDiscount.getDiscountMap().containsKey(500000L))
				{
                    amount = nAmount + originTotalAmount * (PromotionDiscount.getDiscountMap().get(500000L) / 100) * percent / 100;
                }else{
					amount = nAmount + originTotalAmount * 1 * percent / 100;
				}
			}
		}

		return amount;
	}

	/**
	 * 生成菜品打折后的折扣
	 */
	public HashMap<Long, Double> calculationMergeOrderCommodityDiscount()
	{
		// Rebuilds the shared discount map from getMergedDiscountMap, then folds in each item
		// promotion whose minimum is met. The returned map is productType's own map, so callers
		// see and change the same object.
		productType.getDiscountMap().clear();
		productType.getDiscountMap().putAll(productType.getMergedDiscountMap());
		//订单满减优惠包
		for (Promotion promotion : promotionType.getItemPromotions())
		{
			// A null entry ends the scan and returns the map as built so far.
			if (promotion == null) return productType.getDiscountMap();
			double amount = 0;//满减优惠活动的总金额（没有添加种类优惠）
			double actualAmount = 0;//判断此订单是否满足满减优惠的总金额

			//满减优惠包的菜品列表
			for (long productTypeId : promotion.getProductIds())
			{
				// There is no 500000 / costOfPC cross-match here. Both sums grow only inside the
				// loops over getOrderDiscount(), so with an empty order-discount list they stay 0.
				if (orderAmountOfNoTax.containsKey(productTypeId))
				{
					for (PromotionDiscount PromotionDiscount : productType.getOrderDiscount())
					{
						/*如果有折扣，把折扣率乘上去*/
						amount += orderAmountOfNoTax.get(productTypeId).getAmount() * (PromotionDiscount.getDiscountMap().containsKey(productTypeId) ? PromotionDiscount.getDiscountMap().get(productTypeId) / 100 : 1) * 100 / 100;
					}
				}

				if (typeNoServiceChargeAmounts.containsKey(productTypeId))
				{
					for (PromotionDiscount PromotionDiscount : productType.getOrderDiscount())
					{
						/*如果有折扣，把折扣率乘上去*/
						actualAmount += typeNoServiceChargeAmounts.get(productTypeId).getAmount() * (PromotionDiscount.getDiscountMap().containsKey(productTypeId) ? PromotionDiscount.getDiscountMap().get(productTypeId) / 100 : 1) * 100 / 100;
					}
				}
			}

			// An unmet minimum skips only this promotion; later promotions are still applied.
			if (actualAmount < promotion.getMinBuyAmount()) continue;

			// Same rate formula as calculationCommodityDiscount.
			double discount = (1 - (promotion.getPromotion() / amount)) * 100;
			for (long productTypeId : promotion.getProductIds())
			{
				if (productType.getDiscountMap().containsKey(productTypeId))
				{
					// Combines with an existing rate by multiplying. For example, 80 and 90 give
					// 0.8 * 90 = 72.
					double fDiscount = (productType.getDiscountMap().get(productTypeId) / 100) * discount / 100 * 100;
					productType.getDiscountMap().put(productTypeId, fDiscount);
				} else
				{
					productType.getDiscountMap().put(productTypeId, discount);
				}
			}
		}
		return productType.getDiscountMap();
	}

	/**
	 * 将对象匹配给一种商品类型
	 *
	 * @param item        商品
	 * @param typeAmounts 商品类型价格列表
	 * @param sumAmount   增加的金额
	 */
	public void calculationOrderProductTypeAmount(OrderItem item, HashMap<Long, OrderTypeEntity2> typeAmounts, double sumAmount)
	{
		// Delegates with isEnd false, so the amount is added unrounded.
		calculationOrderProductTypeAmount(item, typeAmounts, sumAmount, false);
	}


	public double getTotalQuantity()
	{
		return totalQuantity;
	}

	public double getAmountServiceCharge()
	{
		return amountServiceCharge;
	}

	public double getAmountServiceChargeDiscount()
	{
		return amountServiceChargeDiscount;
	}

	public OrderPrice setAmountServiceChargeDiscount(double amountServiceChargeDiscount)
	{
		this.amountServiceChargeDiscount = amountServiceChargeDiscount;
		return this;
	}

	public double getAmountServiceChargeTaxDiscount()
	{
		return amountServiceChargeTaxDiscount;
	}

	public OrderPrice setAmountServiceChargeTaxDiscount(double amountServiceChargeTaxDiscount)
	{
		this.amountServiceChargeTaxDiscount = amountServiceChargeTaxDiscount;
		return this;
	}

	public HashMap<Long, Double> getDiscountTypeAmounts()
	{
		return discountTypeAmounts;
	}

	public OrderPrice setDiscountTypeAmounts(HashMap<Long, Double> discountTypeAmounts)
	{
		this.discountTypeAmounts = discountTypeAmounts;
		return this;
	}

	public HashMap<Long, Double> getDiscountTypeCount()
	{
		return discountTypeCount;
	}

	public HashMap<Long, Double> getDiscountTypeNoServiceChargeAmounts()
	{
		return discountTypeNoServiceChargeAmounts;
	}

	public OrderPrice setDiscountTypeNoServiceChargeAmounts(HashMap<Long, Double> discountTypeNoServiceChargeAmounts)
	{
		this.discountTypeNoServiceChargeAmounts = discountTypeNoServiceChargeAmounts;
		return this;
	}

	public ArrayList<Long> getIgnoreReducedPromotionID()
	{
		return ignoreReducedPromotionID;
	}

	public OrderPrice setIgnoreReducedPromotionID(ArrayList<Long> ignoreReducedPromotionID)
	{
		this.ignoreReducedPromotionID = ignoreReducedPromotionID;
		return this;
	}

	/**
	 * Builds a fresh PromotionDiscount for each order promotion, mapping each of its product types
	 * to getPromotion() as the rate. The calculations above use productType.getOrderDiscount()
	 * instead of this list.
	 */
	public ArrayList<PromotionDiscount> getOrderDiscount()
	{
		ArrayList<PromotionDiscount> promotionDiscounts = new ArrayList<>();
		for (Promotion promotion : promotionType.getOrderPromotions())
		{
			PromotionDiscount PromotionDiscount = new PromotionDiscount();
			for (long productType : promotion.getProductIds())
			{
				PromotionDiscount.setPromotionID(promotion.getPromotionID());
				PromotionDiscount.getDiscountMap().put(productType, promotion.getPromotion());
			}
			promotionDiscounts.add(PromotionDiscount);
		}
		return promotionDiscounts;
	}

	public ArrayList<OrderPromotionInfoEntity> getOrderDiscountInfo()
	{
		return orderDiscountPromotionInfoEntity;
	}

	public ArrayList<PromotionDiscount> getOrderReducedDiscount()
	{
		return orderReducedDiscount;
	}

	public ArrayList<OrderPromotionInfoEntity> getOrderReducedDiscountInfo()
	{
		return orderReducePromotionInfoEntity;
	}

	public double getProductTypeDiscountIgnoreReducedAmount()
	{
		return productTypeDiscountIgnoreReducedAmount;
	}

	public OrderPrice setProductTypeDiscountIgnoreReducedAmount(double productTypeDiscountIgnoreReducedAmount)
	{
		this.productTypeDiscountIgnoreReducedAmount = productTypeDiscountIgnoreReducedAmount;
		return this;
	}

	public double getSumAmountContainTaxOfAddPrice()
	{
		// Total without service charge and its tax.
		// getSumAmountContainTaxOfAddPriceServerChargeOfPrice returns the total with them.
		return sumAmountContainTaxOfAddPrice - sumServiceChargeAndTax;
	}

	public double getSumAmountContainTaxOfAddPriceServerChargeOfPrice()
	{
		return sumAmountContainTaxOfAddPrice;
	}

	public double getSumAmountIncludePromotionContainTaxOfAddPrice()
	{
		return sumAmountIncludePromotionContainTaxOfAddPrice;
	}

	public double getSumAmountPromotionUnDiscount()
	{
		return sumAmountPromotionUnDiscount;
	}

	public double getSumAmountUnDiscount()
	{
		return sumAmountUnDiscount;
	}

	public double getSumTaxOfAddPrice()
	{
		return sumTaxOfAddPrice;
	}

	public HashMap<Long, OrderTypeEntity2> getTypeUnDiscountAmount()
	{
		return typeUnDiscountAmount;
	}

	public HashMap<Long, Double> getTypeDiscount()
	{
		// Each call reruns the merge and rebuilds productType's shared discount map.
		return calculationMergeOrderCommodityDiscount();
	}

	public double getSumAmountOfNoTax()
	{
		return sumAmountOfNoTax;
	}

	public OrderPrice setSumAmountOfNoTax(double sumAmountOfNoTax)
	{
		this.sumAmountOfNoTax = sumAmountOfNoTax;
		return this;
	}

	public double getSumTaxDiscount()
	{
		return sumTaxDiscount;
	}

	public OrderPrice setSumTaxDiscount(double sumTaxDiscount)
	{
		this.sumTaxDiscount = sumTaxDiscount;
		return this;
	}

	public double getSumTaxOfAddPriceeByDiscount(double discount)
	{
		// For example, tax 20 at discount 80 gives 16.
		return sumTaxOfAddPrice / 100 * discount;
	}

	public boolean isOrderPromotionDiscount()
	{
		return isOrderPromotionDiscount;
	}

	public OrderPrice setOrderPromotionDiscount(boolean orderPromotionDiscount)
	{
		isOrderPromotionDiscount = orderPromotionDiscount;
		return this;
	}

	public double getSumAmountOfNoTaxAllowPromotion()
	{
		return sumAmountOfNoTaxAllowPromotion;
	}

	public OrderPrice setSumAmountOfNoTaxAllowPromotion(double sumAmountOfNoTaxAllowPromotion)
	{
		this.sumAmountOfNoTaxAllowPromotion = sumAmountOfNoTaxAllowPromotion;
		return this;
	}

	public void calculationOrderProductTypeAmount(OrderItem item, HashMap<Long, OrderTypeEntity2> typeAmounts, double sumAmount, boolean isEnd)
	{
		OrderTypeEntity2 orderTypeEntity2;
		// Adds sumAmount to the entry for the item's type, creating the entry on first use. It
		// also records an OrderProductEntity holding the product ID, the added amount and the
		// item's gift-pay flag.
		if (typeAmounts.containsKey(item.getProductType()))
		{
			orderTypeEntity2 = typeAmounts.get(item.getProductType());
		} else
		{
			orderTypeEntity2 = new OrderTypeEntity2();
		}

		//格式化金额
		sumAmount = isEnd ? NumberParser.INSTANCE.parseLenient(NumberFormatter.INSTANCE.formatAmount(sumAmount, true, false)) : sumAmount;

		orderTypeEntity2.setAmount(orderTypeEntity2.getAmount() + sumAmount);
		orderTypeEntity2.getProductList().add(new OrderProductEntity(item.getProductID(), sumAmount, item.isAllowedGiftAmountPay()));

		typeAmounts.put(item.getProductType(), orderTypeEntity2);
	}

	/**
	 * 计算订单中每种商品的总数值
	 *
	 * @param item
	 * @param sumAmount 增加的数值
	 * @param isEnd     是否格式化增加的数值
	 */
	public void calculationOrderProductTypeAmountDouble(OrderItem item, HashMap<Long, Double> typeAmounts, double sumAmount, boolean isEnd)
	{
		sumAmount = isEnd ? NumberParser.INSTANCE.parseLenient(NumberFormatter.INSTANCE.formatAmount(sumAmount, true, false)) : sumAmount;
		// A missing type starts from 0. For example, quantities 2 and 3 for one type give 5.
		double amount = (typeAmounts.containsKey(item.getProductType()) ? typeAmounts.get(item.getProductType()) : 0) + sumAmount;
		typeAmounts.put(item.getProductType(), amount);
	}

	public double getSumServiceChargeAndTax()
	{
		return sumServiceChargeAndTax;
	}

	public void getDiscountAmountServiceChargeTax()
	{

	}

	public String getServiceChargeTaxName()
	{
		return serviceChargeTaxName;
	}

	public void setServiceChargeTaxName(String serviceChargeTaxName)
	{
		this.serviceChargeTaxName = serviceChargeTaxName;
	}
}
