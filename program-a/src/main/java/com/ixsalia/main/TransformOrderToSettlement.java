/*
 * Turns a take-order into a saved settlement record in the background. The constructor reads the
 * order's number, amounts, taxes, member and products, flattens set meals into their component
 * products and derives a discount percentage. The optional setters must run before
 * startOrderAsyncTask, because the task reads the fields later. The task reloads the member,
 * builds the settlement entity and writes it inside a database transaction. When online it tries
 * to sync the record, and it queues the record with the sync service when the result carries code
 * 666666. The main thread then shows an error or notifies the callback.
 */
package com.ixsalia.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.callback.OrderSettlementCallback;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.DbInfoEntity;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.db.sync.DbSyncService;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.doc.SettlementDocBuilder;
import com.ixsalia.doc.SettlementSettingEntity;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.entity.TakeOutProductEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.member.report.MemberChargeDetailRecord;
import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.entity.LqkDataResponse;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 结帐
 */
public class TransformOrderToSettlement {
    /**
     * Stays -1 unless setTotalAmount is called, and is copied unchanged into receivedAmount.
     */
    private double totalAmount = -1d;
    /**
     * Defaults to 0, which becomes the text "0" in the entity. It is written only for commitType
     * -1 or -4.
     */
    private long tableID = 0;
    private Context mActivity;
    /**
     * orderNo is resolved in the constructor. sRefNo holds the order id, and headerText is copied
     * into the entity by fillSettlementFields.
     */
    private String orderNo, sRefNo, headerText;
    /**
     * Only -1 and -4 are handled: they set orderSource to 1 or 16 and copy the extra fields. Any
     * other value skips both steps.
     */
    private int commitType;
    /**
     * This is the order's own productList, flattened in place by putMeal2List, so the order sees
     * the flattened list too.
     */
    private ArrayList<PosActivityProductEntity> productData;
    private ArrayList<PosActivityPayTypeItem> payTypeItems;
    public boolean isSaleOrder;
    /**
     * recevied starts at 0 and is increased once by the order's productAmount. It seeds the entity
     * constructor and is separate from totalAmount.
     */
    private double recevied, deliverAmount, dishwareAmount, serviceChargeAmount;
    public double dishwareBaseAmount;
    private double deliverBaseAmount;
    public String dishwareTaxName;
    private String deliverTaxName,serviceTaxName, billNumber,associatedReceiptNo;
    /**
     * Replaced in the background task by the result of the member lookup.
     */
    VipEntity vipEntity;
    private OrderSettlementCallback mCallBack;
    private OrderEntity order;
    /**
     * Used when building the component products of a set meal.
     */
    private AttributePriceRuleSetting attributeRuleSetting;
    private double discount;
    private String discountMessage;
    private double discountAmount;
    /**
     * 各个税种对应的税额
     */
    private Map<Long, TaxInSettementEntity> taxOfSettement;

    /**
     * Reads the order once, so a null order or a null productList fails here. Every field the task
     * needs, apart from the two setter values, is captured in this constructor.
     */
    public TransformOrderToSettlement(Context activity, TakeOrderEntity order, int type, ArrayList<PosActivityPayTypeItem> payAloneItemArrayList, boolean isSaleOrder, String headerText,
                                      OrderSettlementCallback callBack) {
        mCallBack = callBack;
        mActivity = activity;

        // 销售单沿用原单号，否则生成新单号；非销售单记录关联的原单号
        this.orderNo = !TextUtils.isEmpty(order.getOrderNo()) && isSaleOrder ? order.getOrderNo() : PosActivitySettlementModel.createOrderNo(isSaleOrder, new Date());
        // Only non-sale records get associatedReceiptNo, either the original number or an empty
        // string. For sale orders it stays null.
        if (!isSaleOrder) {
            associatedReceiptNo = !TextUtils.isEmpty(order.getOrderNo()) ? order.getOrderNo() : "";
        }
        this.commitType = type;
        this.payTypeItems = payAloneItemArrayList;
        this.isSaleOrder = isSaleOrder;
        this.headerText = headerText;
        this.sRefNo = order.getId();
        this.productData = order.productList;
        putMeal2List(productData);
        // The field starts at 0, so after this line it equals productAmount.
        this.recevied += order.productAmount;
        this.deliverAmount = order.getDeliverAmount();
        this.dishwareAmount = order.getDishwareAmount();
        this.serviceChargeAmount = order.serviceAmount;
        this.dishwareBaseAmount = order.dishwareBaseAmount;
        this.deliverBaseAmount = order.deliverBaseAmount;
        this.dishwareTaxName = order.dishwareTaxName;
        this.deliverTaxName = order.deliverTaxName;
        this.serviceTaxName = order.serviceTaxName;
        this.billNumber = order.getBillNumber();
        vipEntity = order.getVipEntity();
        this.discountMessage = order.getDiscountMessage();
        this.discountAmount = StringUtils.parseDouble(order.getDiscountAmount());
        this.taxOfSettement = order.getTaxOfSettement();
        // For example, productAmount 100, rebates 5 and a discount amount of "10" give (100 - 5 -
        // 10) / 100 * 100 = 85. A productAmount of 0 makes this NaN or infinite.
        this.discount = (order.productAmount-order.getRebates()-StringUtils.parseDouble(order.getDiscountAmount()))/order.productAmount*100;
        AttributePriceRuleFactory attributePriceRuleFactory = new AttributePriceRuleFactory();
        // The setting comes from a holder created with a default RuleFactoryKey.
        attributeRuleSetting = attributePriceRuleFactory.createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).getSetting();
    }

    //把套餐里面的各种  拿出来
    private void putMeal2List(ArrayList<PosActivityProductEntity> productData) {
        //临时  集合 用来 存储 新的 集合
        ArrayList<PosActivityProductEntity> arrayTemp = new ArrayList<>();
        // Each entry is kept with its sales volume set to its quantity, after its value amount is
        // recalculated.
        for (int i = 0; i < productData.size(); i++) {
            PosActivityProductEntity productEntityTemp = productData.get(i);
            productEntityTemp.setSalesVolumes(productEntityTemp.getQuantity());//获取数量
            productEntityTemp.calculationValueAmount();//单品  没有  有附加产品  就 计算  附加产品加 主产品 的价格  或者  所有的价格
            arrayTemp.add(productEntityTemp);
            // For example, a meal with quantity 2 and three components becomes four consecutive
            // entries: the meal, then each component with sales volume 2.
            if (productData.get(i).getCategory() == 2 && productEntityTemp instanceof TakeOutProductEntity) {  //类型 为 套餐   才要  处理
                TakeOutProductEntity takeAwayProduct=(TakeOutProductEntity)productEntityTemp;
                for (ProductEntity productEntity : takeAwayProduct.getMealSetEntity().getProductListOfMealSet()) {
                    PosActivityProductEntity productEntityNew = new PosActivityProductEntity(productEntity, attributeRuleSetting);
                    productEntityNew.setSalesVolumes(productEntityTemp.getQuantity());//获取数量
                    arrayTemp.add(productEntityNew);
                }
            }
        }
        //利用   新的  集合 去  替换  老的   集合
        productData.clear();
        // The same list is refilled rather than replaced, so the order's productList and
        // productData both hold the flattened contents.
        productData.addAll(arrayTemp);
    }

    /**
     * Returns this so the setters can be chained. Call them before startOrderAsyncTask.
     */
    public TransformOrderToSettlement setTableID(long tableID) {
        this.tableID = tableID;
        return this;
    }

    public TransformOrderToSettlement setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public void startOrderAsyncTask() {
        // doInBackground runs on the executor, and onPostExecute then runs on the main thread with
        // its result.
        new SettlementTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The response wraps the settlement entity. Its success flag decides whether onPostExecute
     * shows a message or calls the callback.
     */
    private class SettlementTask extends AsyncTask<Void, Void, LqkDataResponse<PosActivitySettementEntity>> {

        /**
         * Copies the extra values captured by the constructor into the entity. It is called only
         * for commitType -1 and -4.
         */
        private void fillSettlementFields(final PosActivitySettementEntity posActivitySettementEntity) {
            posActivitySettementEntity.headerText = headerText;
            posActivitySettementEntity.tableNumbers = tableID + "";
            posActivitySettementEntity.sRefNo = sRefNo;
            posActivitySettementEntity.deliverAmount = deliverAmount;
            posActivitySettementEntity.dishwareAmount = dishwareAmount;
            posActivitySettementEntity.dishwareBaseAmount = dishwareBaseAmount;
            posActivitySettementEntity.deliverBaseAmount = deliverBaseAmount;
            posActivitySettementEntity.dishwareTaxName = dishwareTaxName;
            posActivitySettementEntity.deliverTaxName = deliverTaxName;
            posActivitySettementEntity.setServiceChargeTaxName(serviceTaxName);
            posActivitySettementEntity.setAmountServiceCharge(serviceChargeAmount);
            posActivitySettementEntity.billNumber = billNumber;
            posActivitySettementEntity.discountAmount = discountAmount;
            posActivitySettementEntity.discountMessage = discountMessage;
            posActivitySettementEntity.setTaxOfSettementTakeaway(taxOfSettement);
        }

        @Override
        protected void onPostExecute(LqkDataResponse<PosActivitySettementEntity> response) {
            AppLogger.INSTANCE.warn("onClick","onPostExecute 生成记录。。。。");
            // A failed response only shows its message, and the callback is not called.
            if(!response.getLqkResponse().isSuccess()){
                ToastUtils.INSTANCE.showMessage(response.getLqkResponse().getMessage());
                return;
            }
            if(mCallBack!=null){
                try {
                    // The callback receives an empty string and null, not the settled entity. A
                    // JSONException it throws is printed and not passed on.
                    mCallBack.onOrderSettled("", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected LqkDataResponse<PosActivitySettementEntity> doInBackground(Void... params) {
            //如果有会员数据，尝试更新vipEntity
            if(vipEntity!=null && vipEntity.ID>0){
                // This runs only for a member with a positive ID. The online-member setting
                // chooses between the lookup by ID and shop, and the local VipTableModel, which is
                // closed after use.
                IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                if(ixsaliaPreferenceManager.isOnlineMember()){
                    String shopID="" + vipEntity.belongShopID;
                    vipEntity = MemberChargeDetailRecord.getMultipleShopVip(vipEntity.ID+"",shopID);
                }else{
                    VipTableModel vipTableModel = new VipTableModel(RootApplication.getApplication());
                    vipEntity = vipTableModel.findCustomerVip(vipEntity.ID + "");
                    vipTableModel.close();
                }
                ixsaliaPreferenceManager.close();
            }
            // Seeded with recevied, the order's product amount. The payment items, member and
            // totalAmount are added after it.
            PosActivitySettementEntity posActivitySettementEntity = new PosActivitySettementEntity(isSaleOrder, productData, recevied);
            posActivitySettementEntity.promotionEntities = new ArrayList<>();
            posActivitySettementEntity.orderNo = orderNo;
            posActivitySettementEntity.associatedReceiptNo = associatedReceiptNo;

            // orderSource is set only for these two types. Any other type keeps whatever the
            // entity constructor set.
            if (-1 == commitType) {
                posActivitySettementEntity.orderSource = 1;
                fillSettlementFields(posActivitySettementEntity);
            } else if (-4 == commitType) {
                posActivitySettementEntity.orderSource = 16;
                fillSettlementFields(posActivitySettementEntity);
            }

            for (PosActivityPayTypeItem payTypeItem : payTypeItems) {
                posActivitySettementEntity.payTypeList.add(payTypeItem);
            }
            posActivitySettementEntity.vipEntity = vipEntity;
            // The entity asks for no member update but does ask for a download of member data.
            posActivitySettementEntity.isNeedUpdateVip = false;
            // 当可以联网的时候需要更新本地的会员数据
            posActivitySettementEntity.isNeedDownVipData = true;
            posActivitySettementEntity.receivedAmount = totalAmount;

            DbInfoEntity dbInfoEntity = null;
            boolean isLocal = false;
            SettlementDocBuilder docBuilder = SettlementDocBuilder.INSTANCE;
            SettlementSettingEntity settingEntity = docBuilder.createSettingEntity();
            SQLiteDatabase mSqLiteDatabase = settingEntity.getDatabase();
            // SQLite commits at endTransaction only if setTransactionSuccessful was reached. A
            // throw from buildSettlementInfo therefore rolls the write back.
            try {
                mSqLiteDatabase.beginTransaction();
                DbInfoEntity builtInfoEntity = docBuilder.buildSettlementInfo(posActivitySettementEntity, settingEntity);
                mSqLiteDatabase.setTransactionSuccessful();
                LqkDataResponse response;
                // When offline, a failed response with code 666666 is made around the built info,
                // so the check below treats it like an unsynced result. isLocal is false offline
                // and true after a sync attempt, and is passed on to saveRecord.
                if (!(DbThreadPoolManager.newInstance().isInternetAvailable())) {
                    response = new LqkDataResponse(new LqkResponse(false, 666666, ""), builtInfoEntity);
                    isLocal =false;
                }else{
                    isLocal =true;
                    response = PosActivitySettlementModel.syncDbInfo(orderNo, builtInfoEntity, true, false);

                }
                // Failures with any other code leave dbInfoEntity null, so nothing is queued.
                if (!response.getLqkResponse().isSuccess() && 666666==response.getLqkResponse().getErrorCode()) {
                    // 未同步成功的记录交给同步服务排队处理
                    dbInfoEntity = (DbInfoEntity) response.getData();
                    TrackLogger.INSTANCE.trackInfoLog("加入队列",posActivitySettementEntity.orderNo);
                }
                // The returned response is successful whenever no exception occurred, whatever the
                // sync result. It carries the settlement entity, not the DbInfoEntity.
                response=new LqkDataResponse<PosActivitySettementEntity>(new LqkResponse(true, 0, ""), posActivitySettementEntity);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a failed response carrying its message, which
                // onPostExecute shows as a toast.
                return new LqkDataResponse<PosActivitySettementEntity>(new LqkResponse(false, 0, e.getMessage()), posActivitySettementEntity);
            } finally {
                // endTransaction runs on every path. Queuing happens after it, outside the
                // transaction, and only when a record was marked.
                mSqLiteDatabase.endTransaction();
                if(dbInfoEntity!=null){
                    DbSyncService.INSTANCE.saveRecord(dbInfoEntity,false,isLocal);
                }
            }
        }
    }
}
