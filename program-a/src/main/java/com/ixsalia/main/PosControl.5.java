package com.ixsalia.main;
import android.database.Cursor;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.ExtraDiscount;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.entity.ReprintInfo;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.prefs.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.AccountDocTableModel;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.db.tablemodel.TaxTable;
import com.ixsalia.db.tablemodel.ProductTableModel;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ProductPromotionRecordEntity;
import com.ixsalia.entity.PromotionSummary;
import com.ixsalia.models.ProductDocHeaderModel;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Builds the settlement detail of a stored order from its header, payment summary, detail rows and
 * extra discounts. When the order has detail rows, the result is always flagged as a reprint.
 */
public class PosControl {

    /**
     * 获取结算订单详情。
     *
     * @param orderID    订单号
     * @param userID     商户编号
     * @param allPaid    应付
     * @param tableNumber 桌号
     * @return 结算订单详情
     */
    public static SettleOrderDetail getSettlementOrder(String orderID, String userID, double allPaid, String tableNumber) {
        //构造对象
        SettleOrderDetail result = new SettleOrderDetail();

        //1.收银单头
        ProductDocHeaderModel productDocHeaderModel = new ProductDocHeaderModel(RootApplication.getApplication());
        OrderHeadEntity orderHead = productDocHeaderModel.getOrderHead(orderID, userID);
        productDocHeaderModel.close();
        PromotionSummary promotionEntity = null;
        if (orderHead != null) {
            promotionEntity = orderHead.getOrderPromotionRecordEntity();
            result.returnedInfoEntity = orderHead.getReturnedInfoEntity();
            result.orderRemark = orderHead.getText();
        }

        //2.订单明细
        ArrayList<HashMap<String, Object>> itemMaps = new ArrayList<>();
        //3.桌号
        String table = tableNumber;
        //4.支付方式
        AccountDocTableModel accountDoc = new AccountDocTableModel(RootApplication.getApplication());
        ArrayList<PosActivityPayTypeItem> payTypeItems = accountDoc.querySummary(orderID, userID);
        accountDoc.close();
        //5.收银订单
        ProductDocTable productDocTable = new ProductDocTable(RootApplication.getApplication());
        Cursor orderDocCursor = productDocTable.getOrderDocCursor(orderID, StringUtils.parseLong(userID));
        //6.额外优惠
        ArrayList<ExtraDiscount> extraDiscount = productDocTable.getExtraDiscounts(orderID, StringUtils.parseLong(userID));
        //7.抹零金额
        Double Allexpdiscount = productDocTable.getExtraDiscountAmount(orderID, StringUtils.parseLong(userID));

        // If the cursor is null or has no rows, only the header fields (returned info, remark) are
        // filled in. All amounts, items and payments keep their defaults.
        if (orderDocCursor != null && orderDocCursor.moveToFirst()) {
            //账单编号
            String billNumber = orderDocCursor.getString(orderDocCursor.getColumnIndex("sSpareField1"));
            //操作员工
            String userIDCeshi = orderDocCursor.getString(orderDocCursor.getColumnIndex("nUserID"));
            String cashier = ToastUtil.getUserNameById(userIDCeshi, RootApplication.getApplication());

            //8.会员信息
            VipEntity vipEntity;
            Long bpartnerId = orderDocCursor.getLong(orderDocCursor.getColumnIndex("nBPartnerID"));
            // A partner ID of 0 means the order has no member, so the lookup is skipped and
            // vipEntity stays null.
            if (!bpartnerId.equals(0L)) {
                VipEntity entity = null;
                // Any failure in the member lookup is logged and treated as no member, including a
                // userID that Long.valueOf cannot parse. The settlement is still built.
                try {
                    BpartnerChargeDoc bpartnerChargeDoc = new BpartnerChargeDoc(RootApplication.getApplication());
                    try {
                        String nShopID = userID;
                        entity = bpartnerChargeDoc.findEntity(Long.valueOf(nShopID), orderID);

                    } finally {
                        bpartnerChargeDoc.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity != null) {
                    vipEntity = new VipEntity();
                    // Both balance and usable gift amount include firstSpendingCredits. For
                    // example, newAmount 50 with credits 10 gives a balance of 60, and a gift
                    // amount of 5 becomes 15.
                    vipEntity.balance = entity.newAmount + entity.firstSpendingCredits;
                    vipEntity.card = entity.card;
                    vipEntity.name = entity.name;
                    vipEntity.phone = entity.phone;
                    vipEntity.point = entity.point;
                    vipEntity.nowUseGiftAmount = entity.nowUseGiftAmount;
                    vipEntity.canUseGiftAmount = entity.canUseGiftAmount + entity.firstSpendingCredits;
                    vipEntity.firstSpendingCredits = entity.firstSpendingCredits;
                } else {
                    vipEntity = null;
                }
            } else {
                vipEntity = null;
            }
            //9.被选桌子号
            RootApplication rootApplication = RootApplication.getApplication();
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(rootApplication);
            // An empty table number is stored as null, so tableNumber is either null or non-empty.
            if ("".equals(table) || table == null) {
                table = null;
            }

            //10.重打信息
            ReprintInfo reprintInfo = ixsaliaPreferenceManager.getReprintInfo(orderID);
            ixsaliaPreferenceManager.close();

            //订单详情——生成订单
            ProductTableModel productTableModel = new ProductTableModel(RootApplication.getApplication());

            //税额合计
            double productSumAmount = 0.00;
            //实收合计
            double orderRecordAmount = 0.00;
            ArrayList<TaxInSettementEntity> taxes = new ArrayList<>();
            double serviceCharge = 0;
            //成本价格和
            double productSumOriginalPrice = 0.00;
            //标记是否为退货的购物车
            boolean isReturn = false;

            Date date = null;
            // This is a do-while because moveToFirst already placed the cursor on the first row,
            // which must be handled before moveToNext.
            do {
                //明细记录ID
                long productDocDetailId = orderDocCursor.getLong(orderDocCursor.getColumnIndex("_id"));
                // Guider and transaction time are read from the first row only. Later rows do not
                // change them.
                if (orderDocCursor.isFirst()) {
                    //服务员编号
                    String guiderUserID = orderDocCursor.getString(orderDocCursor.getColumnIndex("sSpareField5"));
                    DatabaseSettings databaseSettings = new DatabaseSettings(RootApplication.getApplication());
                    String guiderPhone = databaseSettings.getPhoneByUserId(StringUtils.isNull(guiderUserID) ? "" : guiderUserID);
                    result.guiderUserPhone = guiderPhone;
                    result.guiderUserID = StringUtils.isNull(guiderUserID) ? "" : guiderUserID;
                    databaseSettings.close();

                    // If nDateTime is null or not numeric, parsing throws, the date stays null and
                    // result.time is null.
                    try {
                        //交易时间
                        String nDateTime = orderDocCursor.getString(orderDocCursor.getColumnIndex("nDateTime"));
                        long ll = Long.parseLong(nDateTime);
                        date = new Date(ll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //获取这条订单的交易类型，根据交易类型切换对应模式退货/实收
                Long productTransacType = orderDocCursor.getLong(orderDocCursor.getColumnIndex("nProductTransacType"));
                // Tax and service-charge rows leave the flag unchanged, so the last sale (100001)
                // or return (100015) row in the cursor decides isReturn.
                if (100001L == productTransacType) {
                    isReturn = false;
                } else if (100015L == productTransacType) {
                    isReturn = true;
                }

                //获取商品类型
                int productType = orderDocCursor.getInt(orderDocCursor.getColumnIndex("nSpareField3"));

                //nSpareField3 为 1 的行不计入
                if (productType != 1) {
                    //计算每一行折扣差额
                    double discount = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fDiscount"));
                    // A non-finite or zero discount is treated as 100, meaning no discount, so the
                    // unit price uses the full fPrice.
                    if (Double.isInfinite(discount) || Double.isNaN(discount)) {
                        discount = 100.0;
                    }
                    if (discount == 0.0) {
                        discount = 100.0;
                    }
                    ToastUtil.formatDiscount(discount - 100.0f);

                    //获取商品信息（单位、优惠、改价）
                    String name;
                    ProductUnitEntity unitE = null;
                    String productInfoJson = orderDocCursor.getString(orderDocCursor.getColumnIndex("productInfo"));
                    String fAttributeAmountStr = null;
                    String fOrigPriceStr = null;
                    String discountBefore = null;
                    String priceBefore = null;
                    if (StringUtils.isNull(productInfoJson)) {
                        unitE = null;
                    } else {
                        // If productInfo is malformed, the exception is logged. Fields parsed
                        // before the failure are kept and the rest stay null, so the row is still
                        // listed.
                        try {
                            JSONObject productInfo = new JSONObject(productInfoJson);
                            if (productInfo.has("unitInfo")) {
                                JSONObject unitInfo = productInfo.getJSONObject("unitInfo");
                                long unitId = unitInfo.getLong("unitId");
                                String unitName = unitInfo.getString("unitName");
                                int unitType = unitInfo.getInt("unitType");
                                unitE = new ProductUnitEntity(unitId, unitName, unitType);
                            } else {
                                unitE = null;
                            }
                            if (productInfo.has("fOrigPrice")) {
                                fOrigPriceStr = productInfo.getString("fOrigPrice");
                            }
                            if (productInfo.has("fAttributeAmount")) {
                                fAttributeAmountStr = productInfo.getString("fAttributeAmount");
                            }
                            if (productInfo.has("productDiscount")) {
                                discountBefore = productInfo.getString("productDiscount");
                            }
                            if (productInfo.has("changePriceAmount")) {
                                priceBefore = productInfo.getString("changePriceAmount");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //初始商品名称（从数据中获取）
                    String orderDocName = orderDocCursor.getString(orderDocCursor.getColumnIndex("sProductName"));
                    String subName = "";
                    //商品ID
                    long productID = orderDocCursor.getLong(orderDocCursor.getColumnIndex(ProductDocTable.nProductID.getName()));
                    //数量
                    double productQty = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("nProductQty"));
                    //单价
                    double productUnitPrice = StringUtils.parseDouble(ToastUtil.formatAmount(orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fPrice")) * discount / 100.0));
                     double productAmount = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fAmount"));

                    //实收合计
                    orderRecordAmount += orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fReceived"));
                    //成本
                    double productOriginalPrice = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fSpareField1"));
                    // This runs for every row whose nSpareField3 is not 1, including tax and
                    // service-charge rows, so their fReceived and cost also enter the totals. Cost
                    // is weighted by quantity: a cost of 8 with quantity 3 adds 24, and the sum
                    // becomes shouldReceive.
                    productSumOriginalPrice += productOriginalPrice * productQty;
                    //从收银单中，根据产品交易单的交易方式类型编码判断是否为税收
                    Long productTransacTypeTax = orderDocCursor.getLong(orderDocCursor.getColumnIndex("nProductTransacType"));
                    // A tax row whose tax definition is not found is left out of appliedTaxes and
                    // totalGst, but it is still counted in the received and cost totals.
                    if (productTransacTypeTax.equals(100060L)) {
                        long productIdTax = orderDocCursor.getLong(orderDocCursor.getColumnIndex(ProductDocTable.nProductID.getName()));
                        //税收数据库
                        TaxTable taxTable = new TaxTable(RootApplication.getApplication());
                        TaxEntity taxEntity = taxTable.getTaxById(productIdTax);
                        if (taxEntity != null) {
                            //实收（税）
                            double productAmountTax = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fAmount"));
                            //名称
                            String relationName = taxEntity.getsName();
                            //税值
                            double relationValue = taxEntity.getfValue();
                            double amountTax = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fSpareField4"));
                            double originalPriceTax = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fSpareField1"));
                            //设置税
                            TaxInSettementEntity taxInSettement = new TaxInSettementEntity(productIdTax, relationName,
                                    relationValue, productAmountTax, amountTax, originalPriceTax);
                            taxes.add(taxInSettement);
                            productSumAmount += productAmountTax;
                        }
                        taxTable.close();
                        //服务费
                    } else if (productTransacTypeTax.equals(100068L)) {
                        // This value is assigned, not added, so only the last service-charge row's
                        // amount is kept.
                        serviceCharge = orderDocCursor.getDouble(orderDocCursor.getColumnIndex(ProductDocTable.amount.getName()));
                    } else if (productTransacTypeTax.equals(100001L)
                            || productTransacTypeTax.equals(100015L)
                            || productTransacTypeTax.equals(100047L)) {
                        //根据商品来获取sql单项数据
                        HashMap<String, Object> productMap = new HashMap<>();
                        productMap.put("nSpareField3", productType);
                        Cursor cursor = productTableModel.queryProductDetail(productID, true);
                        // If the product is no longer in the product table, the stored order name
                        // is used and no type, description or catalogue price is added to the map.
                        if (cursor.moveToFirst()) {
                            productMap.put("nProductType", Long.valueOf(cursor.getLong(cursor.getColumnIndex(ProductTableModel.productType.getName()))).toString());
                            //商品名称
                            String productName = cursor.getString(cursor.getColumnIndex("sProductName"));
                            //产品描述
                            String productDesc = cursor.getString(cursor.getColumnIndex("sSpareField5"));
                            if (productDesc == null) {
                                productDesc = "";
                            }
                            //取出订单名称中商品名之后的部分
                            if (orderDocName.contains(productName)) {
                                if (orderDocName.length() > productName.length()) {
                                    subName = orderDocName.substring(productName.length());
                                }
                            } else if (orderDocName.contains(productDesc)) {
                                if (orderDocName.length() > productDesc.length()) {
                                    subName = orderDocName.substring(productDesc.length());
                                }
                            }
                            productMap.put("sSpareField5", productDesc);
                            if (!cursor.isNull(cursor.getColumnIndex("fDiscountSalePrice"))) {
                                productMap.put("fMemberPrice", cursor.getDouble(cursor.getColumnIndex("fDiscountSalePrice")));
                            }
                            //最后的名字
                            name = productName + subName;

                            productMap.put("nFoodCategory", productType);

                            // If either stored price is missing, the catalogue sale price is used
                            // as a double. Otherwise the stored original price plus the attribute
                            // amount is used as a formatted string, for example 12 + 3 gives
                            // 15.00. Readers of fDbOrigPrice must accept both types.
                            if (StringUtils.isNull(fOrigPriceStr) || StringUtils.isNull(fAttributeAmountStr)) {
                                productMap.put("fDbOrigPrice", cursor.getDouble(cursor.getColumnIndex("fSalePrice")));
                            } else {
                                double fOrigPrice = StringUtils.parseDouble(fOrigPriceStr);
                                double fAttributeAmount = StringUtils.parseDouble(fAttributeAmountStr);
                                // A negative or NaN attribute amount counts as 0, because NaN also
                                // fails the >= 0 test.
                                if (!(fAttributeAmount >= 0)) {
                                    fAttributeAmount = 0;
                                }
                                fAttributeAmount = fOrigPrice + fAttributeAmount;
                                productMap.put("fDbOrigPrice", ToastUtil.formatAmount(fAttributeAmount));
                            }
                        } else {
                            name = orderDocName;
                        }
                        cursor.close();
                        //商品ID为0时保留订单中的名称
                        if (0 == productID) {
                            productMap.put("nProductType", 500000L);
                            productMap.put("fDbOrigPrice", productOriginalPrice + "");
                            name = orderDocName;
                        }

                        //促销标记
                        if (promotionEntity != null) {
                            ArrayList<ProductPromotionRecordEntity> recordEntityArrayList = promotionEntity.getPromotionRecordEntities();
                            if (recordEntityArrayList.size() != 0) {
                                // Every promotion record matching this detail row appends its
                                // mark. Promotion types other than 0, 1, 3 and 4 add nothing.
                                for (ProductPromotionRecordEntity promotionRecordEntity : recordEntityArrayList) {
                                    //明细记录与促销记录对应
                                    if (productDocDetailId == promotionRecordEntity.recordID) {
                                        if (promotionRecordEntity.promotionType == 0) {//商品打折
                                            name = String.format("%s%s", name, RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_promotion_mark_disount));
                                        } else if (promotionRecordEntity.promotionType == 1) {//商品调价
                                            name = String.format("%s%s", name, RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_promotion_mark_disount_price));
                                        } else if (promotionRecordEntity.promotionType == 3
                                                || promotionRecordEntity.promotionType == 4) {//赠品
                                            name = String.format("%s%s", name, RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_promotion_mark_gift));
                                        }
                                    }
                                }
                            }
                        }
                        // 处理该商品订单中的折扣信息
                        if (!StringUtils.isNull(discountBefore)) {
                            productMap.put("productDiscount", "" + discountBefore);
                        } else {
                            productMap.put("productDiscount", "");
                        }
                        // 处理该商品订单中的改价信息
                        if (!StringUtils.isNull(priceBefore)) {
                            productMap.put("changePriceAmount", "" + priceBefore);
                        } else {
                            // A missing change-price becomes "0" while a missing discount becomes
                            // "", so readers tell the two cases apart by different empty values.
                            productMap.put("changePriceAmount", "0");
                        }

                        productMap.put("productUnitName", unitE == null ? "" : unitE.getName());
                        productMap.put("sProductName", name);
                        // fPrice is the discounted unit price computed above, for example 20 × 85
                        // / 100 = 17. fAmount is that price times the quantity (17 × 2 = 34), not
                        // the stored fAmount.
                        productMap.put("fPrice", productUnitPrice + "");
                        productMap.put("fAmount", (productUnitPrice * productQty) + "");
                        productMap.put("nProductQty", String.valueOf(productQty));
                        productMap.put("fOriginalPrice", productOriginalPrice + "");//成本价格

                        itemMaps.add(productMap);
                    }
                }
            }
            while (orderDocCursor.moveToNext());
            productTableModel.close();

            // The caller passes allPaid as a positive figure, so a return order gets a negative
            // amount here.
            if (isReturn) {
                allPaid = -allPaid;
            }
            result.orderNo = orderID;
            // Rounding is taken only when the stored amount exists and is finite. Otherwise it
            // keeps its default, which then feeds actualReceive.
            if (Allexpdiscount != null) {
                if (!Allexpdiscount.isInfinite() && !Allexpdiscount.isNaN()) {
                    result.rounding = Allexpdiscount;
                }
            }
            result.isReprint = true;
            result.isReturn = isReturn;
            result.time = date;
            result.tableNumber = table;
            result.ownerName = "";
            //应收金额
            result.shouldReceive = productSumOriginalPrice;
            failsafe(result.shouldReceive, 0d);
            //此单额外优惠的合计
            final double allExtraDiscount = CollectionUtils.sumBy(extraDiscount, extra -> extra.getValue() * (extra.isIncome() ? 1 : -1));
            // actualReceive is the sum of fReceived over the counted rows plus rounding.
            result.actualReceive = orderRecordAmount + result.rounding;
            failsafe(result.actualReceive, 0d);
            //订单金额
            result.amount = allPaid - allExtraDiscount;
            //订单折扣优惠
            result.discountAmount = 0.0;
            failsafe(result.discountAmount, 0d);
            //服务费
            result.serviceCharge = serviceCharge;
            //添加参数信息
            result.payTypeList.addAll(payTypeItems);
            result.items.addAll(itemMaps);
            //操作人
            result.operator = cashier;
            result.operatorUserID = userIDCeshi;
            //vip设置
            result.vipEntity = vipEntity;
            //税收缴纳
            result.appliedTaxes.addAll(taxes);
            result.totalGst = productSumAmount;
            //重打信息
            result.reprintInfo = reprintInfo;
            //单据编号
            result.billNumber = billNumber;
            //取出会员券优惠（编号 8）
            if(extraDiscount!=null&&!extraDiscount.isEmpty()){
                // Only the first extra discount with id 8 is moved into hyCouponAmount. It is
                // removed from the list so it is not shown twice, and any later id-8 entries stay
                // in the list.
                int hy = -1;
                for(int i=0;i<extraDiscount.size();i++){
                    if(extraDiscount.get(i).getId() == 8){
                        result.hyCouponAmount = extraDiscount.get(i).getValue();
                        hy=i;
                        break;
                    }
                }
                if(hy>=0){
                    extraDiscount.remove(hy);
                }
            }
            //额外优惠（此单）
            result.extraDiscounts.addAll(extraDiscount);

            //促销信息
            if (promotionEntity != null) {
                result.orderPromotionAmount = promotionEntity.orderSumPromotionAmount;
                result.orderPromotionEntity = promotionEntity.promotionEntity;
                result.discountAmount = promotionEntity.orderReduceAmount;
                result.discount = promotionEntity.orderReduceDiscount;
                result.productSumSalesVolume = promotionEntity.productSumSalesVolume;
                // With a promotion, orderReduceAmount is added back to the amount and replaces
                // discountAmount. For example, allPaid 100, net extras 2 and reduction 10 give
                // 108.
                result.amount = allPaid - allExtraDiscount + promotionEntity.orderReduceAmount;
                result.productSumExtraCoupon = promotionEntity.productSumExtraCoupon;
            }
        }

        if (orderDocCursor != null) {
            orderDocCursor.close();
        }
        return result;
    }

}
