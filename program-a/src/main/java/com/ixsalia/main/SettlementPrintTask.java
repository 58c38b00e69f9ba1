/*
 * Prints what a finished settlement needs on a thread of its own: receipts, label tags and kitchen
 * tickets. Each constructor converts the PosActivitySettementEntity into a SettleOrderDetail when
 * the task is created, and the three-argument one also builds a DeliveryInfoEntity, so run works
 * only from fields prepared then. run takes one of three paths. With a source order it submits a
 * new batch and prints tags, kitchen tickets and the receipt; with an order but no source it
 * prints the receipt alone; without an order it prints tags, the receipt and kitchen settlement
 * tickets. Every job goes to PrintManager with a listener built from this task.
 */
package com.ixsalia.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.ExtraDiscount;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.hold.HoldOrderPrintData;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.DefaultPrintSettings;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.kitchen.model.KitchenPrinter;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 结算后，使用线程自动打印小票
 */
@SuppressWarnings("unchecked")
public class SettlementPrintTask extends Thread {
    Context mContext = null;
    /**
     * Chooses the order path in run: false from the two-argument constructor, true from the
     * three-argument one.
     */
    private boolean withOrder = false;
    private DeliveryInfoEntity orderEntity = null;
    private DeliveryInfoEntity sourceOrder = null;
    private SettleOrderDetail settleDetail = null;
    /**
     * Read only on the no-order path, which is the only path the two-argument constructor that
     * sets it leads to.
     */
    private PosActivitySettementEntity settlementEntity = null;

    public SettlementPrintTask(Context pContext, PosActivitySettementEntity psa) {
        mContext = pContext;

        // mContext must already be set, as done just above, because buildSettleDetail reads string
        // resources through it.
        settleDetail = buildSettleDetail(psa);
        settlementEntity = psa;
        withOrder = false;
    }

    public SettlementPrintTask(Context pContext, PosActivitySettementEntity psa, @Nullable DeliveryInfoEntity sourceOrder) {
        mContext = pContext;

        withOrder = true;
        // May be null; run then prints only the receipt for this order.
        this.sourceOrder = sourceOrder;
        settleDetail = buildSettleDetail(psa);
        orderEntity = buildOrder(psa);
    }

    /**
     * Turns the settlement into an order entity stamped with the current time, the shop and
     * cashier from preferences, and one OrderProduct per settled product.
     */
    private DeliveryInfoEntity buildOrder(PosActivitySettementEntity posActivitySettementEntity) {
        DeliveryInfoEntity orderEntity = new DeliveryInfoEntity();
        orderEntity.header.createTime = new Date(System.currentTimeMillis());
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
        String shopId = mIxsaliaPreferenceManager.getShopId();
        String cashier = mIxsaliaPreferenceManager.getUserId();
        // Both ids are read before the manager is closed, and it is not used afterwards.
        mIxsaliaPreferenceManager.close();
        // Long.valueOf throws NumberFormatException if a stored id is null or not a decimal
        // number, which ends construction.
        orderEntity.header.userId = Long.valueOf(cashier);
        orderEntity.header.shopId = Long.valueOf(shopId);
        orderEntity.header.sourceType = 100001L;
        orderEntity.header.orderStatus = 300002L;
        orderEntity.header.orderNo =posActivitySettementEntity.orderNo;
        orderEntity.header.tableNumber = posActivitySettementEntity.tableNumbers;
        for (PosActivityProductEntity product : posActivitySettementEntity.productList) {
            OrderProduct orderProduct = new OrderProduct();
            orderProduct.id = product.ID;
            orderProduct.qty = product.getSalesVolumes();
            String name = product.name;
            ArrayList<ProductAttributeRuleEntity> attributes = product.getProductAttributeRuleEntities();

            // A product without attributes keeps its plain name; otherwise the names from getNames
            // are appended inside square brackets.
            if (attributes.size() != 0) {
                name = name + "[" + ProductAttributeRuleEntity.getNames(null, attributes) + "]";
            }
            orderProduct.name = name;
            orderProduct.name2 = product.name2;
            orderProduct.price = product.getSalesPrice();
            AttributePriceRuleFactory factory = new AttributePriceRuleFactory();
            AttributePriceRuleSetting setting = factory.createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).getSetting();
            // The order price is the sales price plus the surcharge Attribute.calculationValue
            // derives from that price, the attributes and the current price-rule setting.
            orderProduct.price += Attribute.calculationValue(product.getSalesPrice(), attributes, setting);
            orderProduct.typeId = product.typeID;
            orderProduct.category = product.getCategory();
            orderEntity.products.add(orderProduct);
        }

        return orderEntity;
    }

    /**
     * Prints settlement tags on the master tag printers only; without one nothing is printed.
     */
    private void printTagTickets(PosActivitySettementEntity posActivitySettementEntity) {
        PrintUsageManager printUsageManager = PrintUsageManager.getInstance(mContext);
        List<PrinterInfo> printerInfoList = printUsageManager.getMasterTagPrinters();

        // Without a master tag printer no tag content is even built.
        if (printerInfoList.size() == 0) {
            return;
        }
        // The ignore list is taken only from the selection of the first master printer, yet the
        // tags are sent to every master printer below.
        String masterIdentifier = printerInfoList.get(0).getIdentifier();
        FailedJobBroadcaster failedJobBroadcaster = FailedJobBroadcaster.getInstance();
        TagPrintHelper tagPrintHelper = TagPrintHelper.getInstance(mContext);

        PrintManager printManager = PrintManager.INSTANCE;
        ArrayList<PrinterSelection> printerSelections = printUsageManager.getPrinterSelections();
        List<Long> tagIgnoreList = new ArrayList<>();
        for (PrinterSelection select : printerSelections) {
            if (!select.getPrinter().getIdentifier().equals(masterIdentifier)) {
                continue;
            }
            PrinterUsageSelection ps = select.getUsageSelection(PrinterUsage2.TAG);
            // Any exception from the cast to PrinterUsageSelection.Tag or from reading its list is
            // printed and leaves the ignore list empty, so no product type is skipped.
            try {
                tagIgnoreList.addAll(((PrinterUsageSelection.Tag) ps).getProductTypeIgnoreList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stops at the first selection whose printer matches, so later matches are not merged
            // in.
            break;
        }
        // Product type ids become decimal strings, e.g. 12 becomes "12", the form
        // buildSettlementTags takes.
        ArrayList<String> tagTypeIgnoreList = new ArrayList<>();
        for (long tagIgnore : tagIgnoreList) {
            tagTypeIgnoreList.add(tagIgnore + "");
        }

        ArrayList<PrintContent> printContentList = tagPrintHelper.buildSettlementTags(posActivitySettementEntity,tagTypeIgnoreList);
        // A null content list means there is nothing to print.
        if (printContentList == null) {
            return;
        }

        // Each master printer gets its own PrintTask2 over the same content list, encoded with a
        // RawEncoder.
        for (PrinterInfo masterPrinter : printerInfoList) {

            PrintTask2 printTask = new PrintTask2(masterPrinter, printContentList, new RawEncoder());
            printTask.setListener(new PrintStatusListener2(this, failedJobBroadcaster));
            printManager.print(printTask);
        }
    }

    /**
     * 设置发送过来的结算对像的明细部份
     */
    private SettleOrderDetail buildSettleDetail(PosActivitySettementEntity psa) {
        // Flattens each settled product into a HashMap of print fields added to items, then copies
        // totals, member, payment, promotion and tax data from the settlement.
        SettleOrderDetail settleOrderDetail = new SettleOrderDetail();
        Date time = new Date(psa.getDateTime());
        /**收取的税信息*/
        psa.getTaxOfSettement();
        List productList = new ArrayList();
        // Computed once before the loop because the type 2 promotion branch divides each product's
        // sales price by it.
        double promotionSumAmount = sumPromotionBaseAmount(psa);
        for (PosActivityProductEntity product : psa.productList) {
            HashMap<String, Object> map = new HashMap<>();
            String name = product.name;
            ArrayList<ProductAttributeRuleEntity> attributes = product.getProductAttributeRuleEntities();
            if (attributes.size() != 0) {
                name = name + "[" + ProductAttributeRuleEntity.getNames(null, attributes) + "]";
            }
            // At most one promotion mark is added: discount wins over discount price, which wins
            // over gift.
            if (product.isDiscountProduct()) {
                name = name + mContext.getString(R.string.pos_product_promotion_mark_disount);
            } else if (product.isDiscountPriceProduct()) {
                name = name + mContext.getString(R.string.pos_product_promotion_mark_disount_price);
            } else if (product.isGiftProduct()) {
                name = name + mContext.getString(R.string.pos_product_promotion_mark_gift);
            }

            map.put("sProductName", name);
            map.put("productUnitName", product.getUnitName());
            map.put("sSpareField5", product.name2);
            // Quantity and most amounts are stored as strings by concatenating with an empty
            // string.
            map.put("nProductQty", "" + product.getSalesVolumes());
            // 原始价格（包括属性）
            double originPrice;

            // Example: sales price 18 plus attributes 2 at product discount 80 gives 20 / 0.8 =
            // 25, the price before the product discount, which getValueRemoveTax converts before
            // formatting.
            originPrice = product.getValueRemoveTax((product.getSalesPrice() + product.getProductAttributeAmount()) / (product.getProductDiscount() / 100.0));
            map.put("fPrice", String.format("%s", ToastUtil.formatAmount(originPrice)));

            map.put("fAmount", "" + product.getAmount());
            map.put("fOriginalPrice", "" + product.getSalesPriceContainAttribute());
            map.put("isDyProduct", product.isDyProduct());
            if (product.isChangeProductPrice()) {
                // Stored only for changed-price products as getPrice minus getSalesPrice, e.g. 12
                // - 15 = -3.
                map.put("changePriceAmount", product.getPrice() - product.getSalesPrice());
            }
            // Any exception in the discount logic is printed and skipped; the product is still
            // listed, just without productDiscount.
            try {
                double orderDiscount = psa.discount;

                // With product promotion discounts enabled the two percentages multiply: order 90
                // and promotion 80 give 90 * 80 / 100 = 72. A product with no promotion discount
                // gets the order discount alone.
                if (RootApplication.getIxsaliaPreferenceManager().isProductPromotionDiscountEnabled()) {
                    if (product.getPromotionDiscount() != null) {
                        putProductDiscount(orderDiscount * product.getPromotionDiscount().doubleValue() / 100.0, map);
                    } else {
                        putProductDiscount(orderDiscount, map);
                    }
                } else {
                    // Otherwise the discount depends on the order promotion type; a type other
                    // than 1 or 2 adds no discount key.
                    String operator = ToastUtil.getOperator();
                    if (psa.orderPromotionEntity == null) {
                        if (orderDiscount != 100) {
                            putProductDiscount(orderDiscount, map);
                        }
                    } else {
                        switch (psa.orderPromotionEntity.getPromotionType()) {
                            case 1: // 全场折扣
                                double productCategoryDiscount = -1;
                                // Storewide item id 1 limits the promotion to the listed product
                                // types; other ids go to the order-wide discount further down.
                                if (psa.orderPromotionEntity.getStorewideTypeEntity().getIdOfItem() == 1L) {
                                    //适用于指定商品
                                    for (final ProductTypeEntity productTypeEntity : psa.orderPromotionEntity.getFitProductType()) {
                                        // Every listed type is checked with no break, so the
                                        // discount of the last matching type is the one kept.
                                        if (productTypeEntity.ID == product.typeID || ToastUtil.isSameProductType(productTypeEntity.ID, product.typeID, operator)) {
                                            productCategoryDiscount = productTypeEntity.getTypeDiscount();
                                        }
                                    }
                                    // A value still at -1 means no listed type matched; the
                                    // product then gets only the order discount, and only when it
                                    // has no product-level promotion.
                                    if (productCategoryDiscount < 0) {
                                        if (orderDiscount != 100 && product.getPosActivityProductPromotionEntity() == null) {
                                            putProductDiscount(orderDiscount, map);
                                        }
                                    } else {
                                        if (product.getPosActivityProductPromotionEntity() == null) {
                                            // Example: order 90 and category 80 give 90 / 100 * 80
                                            // / 100 * 100 = 72.
                                            putProductDiscount(orderDiscount / 100 * productCategoryDiscount / 100 * 100, map);
                                        }
                                    }
                                    break;
                                }
                                // Products with their own product promotion skip the storewide
                                // discount.
                                if (psa.orderPromotionEntity.getDiscount() != 100) {
                                    if (product.getPosActivityProductPromotionEntity() == null) {
                                        putProductDiscount(orderDiscount / 100 * psa.orderPromotionEntity.getDiscount() / 100 * 100, map);
                                    }
                                }
                                break;
                            case 2: // 满减
                                // Stays -1 for a product outside the fit types, which then gets
                                // only the order discount.
                                double deductDiscount = -1;
                                // An empty fit-type list spreads the reduction over every product.
                                if (!psa.orderPromotionEntity.getFitProductType().isEmpty()) {
                                    for (final ProductTypeEntity productTypeEntity : psa.orderPromotionEntity.getFitProductType()) {
                                        if (productTypeEntity.ID == product.typeID || ToastUtil.isSameProductType(productTypeEntity.ID, product.typeID, operator)) {
                                            // The reduction is shared by price. Sales price 30 out
                                            // of a base of 100 with 20 off takes 6, so its
                                            // percentage is (30 - 6) / 30 * 100 = 80.
                                            double productFitDiscountAmount = (product.getSalesPrice() / promotionSumAmount) * psa.orderPromotionEntity.getDeductAmount();
                                            deductDiscount = (product.getSalesPrice() - productFitDiscountAmount) / product.getSalesPrice() * 100;

                                        }
                                    }
                                } else {
                                    double productFitDiscountAmount = (product.getSalesPrice() / promotionSumAmount) * psa.orderPromotionEntity.getDeductAmount();
                                    deductDiscount = (product.getSalesPrice() - productFitDiscountAmount) / product.getSalesPrice() * 100;

                                }

                                if (deductDiscount < 0) {
                                    if (orderDiscount != 100 && product.getPosActivityProductPromotionEntity() == null) {
                                        putProductDiscount(orderDiscount, map);
                                    }
                                } else {
                                    if (product.getPosActivityProductPromotionEntity() == null) {
                                        // Combined like the storewide case: order 90 with a share
                                        // percentage of 80 gives 72.
                                        putProductDiscount(orderDiscount / 100 * deductDiscount / 100 * 100, map);
                                    }
                                }
                                break;
                        }

                    }

                }

            } catch (Exception e) {
                //捕捉促销打折异常
                e.printStackTrace();
            }

            map.put("isScaleCodeAmountProduct", product.isScaleCodeAmountProduct());
            map.put("nProductType", "" + product.typeID);
            String tableNumbers = psa.tableNumbers;
            // The table number is written into each product map only when the settlement has one.
            if (tableNumbers != null) {
                map.put("tableNo", tableNumbers);
            }

            map.put("fMemberPrice", product.getMemberPrice());
            //会员优惠
            if (psa.vipEntity != null && !PosSettings.getInstance().isMemberPriceDiscountHidden() && ToastUtil.isNotZero(product.getSalesPrice() - product.getMemberPrice())) {
                // The member saving appears only with a member on the order, the setting not
                // hiding it and a nonzero gap between sales and member price.
                map.put("fMemberPriceDiscount", product.getPrice() - product.getMemberPrice());
            }
            // Negative attribute amounts count as zero here: price 10 with attributes -2 gives 10,
            // and with attributes 3 gives 13.
            map.put("fDbOrigPrice", (product.getPrice() + (product.getProductAttributeAmount() >= 0 ? product.getProductAttributeAmount() : 0)));

            map.put("taxList", product.getTaxList());

            map.put("noDiscount", product.isNotDiscount());
            map.put("nFoodCategory", product.getCategory());
            productList.add(map);

        }


        settleOrderDetail.rounding = psa.amountRounding;
        settleOrderDetail.isReturn = !psa.isSaleOrder;
        settleOrderDetail.time = time;
        settleOrderDetail.tableNumber = psa.tableNumbers;
        // The points deduction is stored negated, so 5 deducted appears as -5 among the extra
        // discounts.
        settleOrderDetail.extraDiscounts.add(new ExtraDiscount(mContext.getString(com.ixsalia.eleme.R.string.print_content_point_deduction), -psa.pointsDeduction));
        settleOrderDetail.hyCouponAmount = psa.hyCouponAmount;
        settleOrderDetail.extraDiscounts.add(new ExtraDiscount(mContext.getString(R.string.neglect_the_small_changes), psa.getNeglectSmallChanges()));
        settleOrderDetail.vipEntity = psa.vipEntity;
        //会员信息
        if (psa.vipEntity != null) {
            // The owner shown is the member's name, else the phone, else the card.
            if (!TextUtils.isEmpty(psa.vipEntity.name)) {
                settleOrderDetail.ownerName = psa.vipEntity.name;

            } else if (!TextUtils.isEmpty(psa.vipEntity.phone)) {
                settleOrderDetail.ownerName = psa.vipEntity.phone;
            } else {
                settleOrderDetail.ownerName = psa.vipEntity.card;
            }
            settleOrderDetail.point=psa.vipEntity.point;
            settleOrderDetail.pointsChange = psa.pointsChange;
        }
        settleOrderDetail.payTypeList.addAll(psa.payTypeList);
        settleOrderDetail.amount = psa.oldSumAmountContainTaxOfAddPriceAndProductPromotion;
        if (psa.orderPromotionEntity != null) {
            settleOrderDetail.orderPromotionEntity = psa.orderPromotionEntity;
        }
        if (psa.promotionEntities != null && !psa.promotionEntities.isEmpty()) {

            settleOrderDetail.promotionEntities = psa.promotionEntities;
        }
        settleOrderDetail.serviceCharge = psa.getAmountServiceCharge();
        settleOrderDetail.orderPromotionAmount = psa.orderPromotionAmount;
        settleOrderDetail.discountAmount = psa.orderDiscountAmount;
        settleOrderDetail.productSumSalesVolume = psa.productSumSalesVolume;
        settleOrderDetail.discount = psa.discount;
        settleOrderDetail.shouldReceive = psa.sumAmont;
        settleOrderDetail.actualReceive = psa.receivedAmount;
        settleOrderDetail.billNumber = psa.billNumber;
        settleOrderDetail.orderNo = psa.orderNo;
        settleOrderDetail.orderRemark = psa.orderRemark;
        // guiderUser must be non-null; its first element becomes the guide user id and its second
        // the phone.
        Pair<String, String> value = psa.guiderUser;
        settleOrderDetail.guiderUserPhone = value.second;
        settleOrderDetail.guiderUserID = value.first;
        settleOrderDetail.productSumExtraCoupon = psa.productSumExtraCoupon;
        /**设置商品明细*/
        settleOrderDetail.items.addAll(productList);

        if (psa.getTaxOfSettement() != null) {
            settleOrderDetail.appliedTaxes.addAll(psa.getTaxOfSettement().values());
            double sumTax = 0;
            for (TaxInSettementEntity entity : psa.getTaxOfSettement().values()) {
                // Each tax amount is rounded before adding, so the total is a sum of rounded
                // amounts, not a rounding of the exact sum.
                sumTax += ToastUtil.round(entity.getAmountOfTax());
            }
            settleOrderDetail.totalGst = sumTax;
        }

        // Operator name and id come from the current preferences when the detail is built, not
        // from the settlement.
        settleOrderDetail.operator = RootApplication.getIxsaliaPreferenceManager().getUserName();
        settleOrderDetail.operatorUserID = RootApplication.getIxsaliaPreferenceManager().getUserId();
        settleOrderDetail.returnedInfoEntity = psa.returnedInfoEntity;

        return settleOrderDetail;
    }

    @Override
    public void run() {
        Context context = mContext;
        // The receipt preference is read when run starts, not when the task was created.
        boolean printReceipt = RootApplication.getIxsaliaPreferenceManager().isPrintReceiptEnabled();
        PrintManager printManager = PrintManager.INSTANCE;
        TagPrintHelper tagPrintHelper = TagPrintHelper.getInstance(context);
        KitchenPrinter kitchenPrintHelper = KitchenPrinter.getInstance(context);
        ReceiptPrinter receiptPrinter = ReceiptPrinter.getInstance(context);

        List<PrinterInfo> printerInfoList = tagPrintHelper.getPrinters();
        List<PrinterInfo> kitchenPrinterInfoList = kitchenPrintHelper.getPrinters();
        DefaultPrintSettings defaultPrintSettings = new DefaultPrintSettings(context);
        boolean containTag = defaultPrintSettings.getTagSettings().isPrintTag();
        boolean isInShopOrderPrintTag = defaultPrintSettings.getTagSettings().isInShopOrderPrintTag();
        FailedPrintJobRecorder failedPrintJobRecorder = FailedPrintJobRecorder.getInstance(context);
        FailedJobBroadcaster failedJobBroadcaster = FailedJobBroadcaster.getInstance();
        if (withOrder) {
            // An order with no table number ends run here, so no receipt, tag or ticket is printed
            // for it.
            if (orderEntity.header.tableNumber == null) return;
            boolean newBoxIsInShopOrder = PosSettings.getInstance().isNewBoxInShopOrder();
            if (sourceOrder != null) {
                OrderPrinter orderPrinter = new OrderPrinter(context);
                OrderBatch orderBatch;
                // The printer is closed even if building or submitting throws; run then ends with
                // that exception and prints nothing.
                try {
                    orderBatch = orderPrinter.buildNewBatch(orderEntity, sourceOrder.products);
                    orderPrinter.submitBatch(orderBatch);
                } finally {
                    orderPrinter.close();
                }
                // Order tags (with the new-box setting) and kitchen tickets are printed only when
                // the new batch has products.
                if (orderBatch.products.size() > 0) {

                    HoldOrderPrintData orderPrintData = new HoldOrderPrintData(orderEntity.header, orderBatch, orderEntity.getDeliveryInfo());
                    if (newBoxIsInShopOrder) {
                        for (PrinterInfo printerInfo : printerInfoList) {

                            // Tag content is built per printer; a null list skips that printer.
                            ArrayList<PrintContent> printContentList = tagPrintHelper.buildOrderTags(orderPrintData, printerInfo.getIdentifier());
                            if (printContentList == null) {
                                continue;
                            }
                            PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createTask(printContentList);

                            printTask.setListener(new PrintJobCompletionListener(this,printTask ,failedJobBroadcaster));
                            printManager.print(printTask);
                        }
                    }
                    for (PrinterInfo printerInfo : kitchenPrinterInfoList) {

                        ArrayList<PrintContent> printContentList = kitchenPrintHelper.buildOrderTickets(orderPrintData, printerInfo.getIdentifier());
                        if (printContentList == null) {
                            continue;
                        }
                        PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createTask(printContentList);
                        printTask.setListener(new PrintJobStatusListener(this,printTask,failedPrintJobRecorder,failedJobBroadcaster));

                        printManager.print(printTask);
                    }

                }
                // Without the new-box setting, detail tags come from the settlement detail
                // instead, whether or not the batch had products.
                if (!newBoxIsInShopOrder) {
                    for (PrinterInfo printerInfo : printerInfoList) {

                        ArrayList<PrintContent> printContentList = tagPrintHelper.buildDetailTags(printerInfo.getIdentifier(),settleDetail);
                        if (printContentList == null) {
                            continue;
                        }
                        PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createTask(printContentList);
                        printTask.setListener(new ProductPrintStatusListener(this,printTask ,failedJobBroadcaster));

                        printManager.print(printTask);
                    }
                }

                if (printReceipt) {
                    ArrayList<PrintContent> printContentList = receiptPrinter.buildReceipt(settleDetail);
                    if (printContentList != null) {
                        List<PrintTask2> printTaskList = receiptPrinter.createPrintTasks(printContentList);
                        for (PrintTask2 printTask : printTaskList) {
                            printTask.setListener(new PrintFailureListener(this,failedJobBroadcaster));
                            printManager.print(printTask);
                        }
                    }
                }

            } else {
                // Without a source order only the receipt is printed.
                if (printReceipt) {
                    ArrayList<PrintContent> printContentList = receiptPrinter.buildReceipt(settleDetail);
                    if (printContentList != null) {
                        List<PrintTask2> printTaskList = receiptPrinter.createPrintTasks(printContentList);
                        for (PrintTask2 printTask : printTaskList) {
                            printTask.setListener(new PrintStatusListener5(this,failedJobBroadcaster));
                            printManager.print(printTask);
                        }
                    }
                }
            }
        } else {
            // Tags are printed only for sales, not returns, and only when both tag settings are
            // on.
            if (!settleDetail.isReturn && containTag && isInShopOrderPrintTag) {
                /**
                 * 打印标签
                 * */
                printTagTickets(settlementEntity);
            }
            if (printReceipt) {//收据打印
                ArrayList<PrintContent> printContentList = receiptPrinter.buildReceipt(settleDetail);
                if (printContentList != null) {
                    List<PrintTask2> printTaskList = receiptPrinter.createPrintTasks(printContentList);
                    for (PrintTask2 printTask : printTaskList) {
                        printTask.setListener(new PrintStatusListener(this));
                        printManager.print(printTask);
                    }
                }
            }

            // Each kitchen printer gets its own settlement tickets; a null list skips it.
            for (PrinterInfo printerInfo : kitchenPrinterInfoList) {

                ArrayList<PrintContent> printContentList = kitchenPrintHelper.buildSettleTickets(settleDetail,printerInfo.getIdentifier());
                if (printContentList == null) {
                    continue;
                }
                PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createTask(printContentList);
                printTask.setListener(new FailedPrintJobListener(this,failedPrintJobRecorder));
                printManager.print(printTask);
            }
        }

    }


    /**
     * Sums getAmount over the products a type 2 promotion applies to, or over all products when
     * its fit-type list is empty. Any other promotion, or none, gives 0.
     */
    public double sumPromotionBaseAmount(PosActivitySettementEntity ps) {

        String operator = ToastUtil.getOperator();
        double sumAmount = 0;
        PromotionEntity promotionEntity = ps.orderPromotionEntity;
        if (promotionEntity != null && promotionEntity.getPromotionType() == 2) {
            if (promotionEntity.getFitProductType().isEmpty()) {
                for (final PosActivityProductEntity product : ps.productList) {
                    sumAmount += product.getAmount();
                }
            } else
                for (final ProductTypeEntity productTypeEntity : promotionEntity.getFitProductType()) {
                    for (final PosActivityProductEntity productEntity : ps.productList) {

                        if (productTypeEntity.ID == productEntity.typeID || ToastUtil.isSameProductType(productTypeEntity.ID, productEntity.typeID, operator)) {
                            sumAmount += productEntity.getAmount();

                        }
                    }

                }

        }

        return sumAmount;
    }


    /**
     * Writes productDiscount only for values other than 0 and 100: 72 is stored, while 100 leaves
     * the key absent.
     */
    private void putProductDiscount(double productDiscount, HashMap<String, Object> map) {
        if (productDiscount == 0 || productDiscount == 100) {
            return;
        }
        map.put("productDiscount", productDiscount);
    }
}
