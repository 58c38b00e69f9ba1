package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.ixsalia.PayResultHelper;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.entity.PromotionResult;
import com.ixsalia.log.CrashReportHelper;
import com.ixsalia.main.adapter.NewPosMainProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.network.PeriodicTaskScheduler;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.pos.hold.HoldSoundPlayer;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.promotion.edit.PromotionDataLoader;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.ui.ReturnedInfoDialog;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewLqkPageView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.wallet.WalletService;

import io.reactivex.a.g;
import io.reactivex.r;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

public class PosActivity  extends PosManagerActivity implements ProductView, ProductOperationListener, TextToSpeech.OnInitListener,
        PosActivityDyCouponFragment.CertificateProductListener {

    private ReturnedInfoDialog infoDialog;

    boolean isSalesOrder;

    ListView lvSearchedProductList;

    ProductListAdapter mPosRetailResultListBaseAdapter;

    private StockWaringReceiver mStockWaringReceiver;

    private NewLqkPageView pageNum;

    PromotionResult posActivityPromotionEntity;

    NewPosMainProductAdapter posMainProductAdapter;

    PosSettingEntity posSettingEntity;

    private boolean scaleCodeAmountProduct;

    SelectedProductAdapter selectedAdapter;

    private TextView vipBalance;
    private View vipNoSelected;
    private TextView vipPhone;
    private TextView vipPoints;

    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();

    AdapterView.OnItemClickListener oclPosSelectListener = new SearchedProductClickListener(this);
    BroadcastReceiver changeDataReceiver = new ChangeDataBroadcastReceiver(this);
    BroadcastReceiver takeAwayReceiver = new TakeAwayBroadcastReceiver(this);
    BroadcastReceiver USBReceiver = new UsbBroadcastReceiver(this);
    BroadcastReceiver accountReceiver = new AccountBroadcastReceiver(this);
    BroadcastReceiver otherReceiver = new OtherBroadcastReceiver(this);
    BroadcastReceiver csReplyReceiver = new CsReplyBroadcastReceiver(this);

    private SmsReceiver smsReceiver;

    ProductPresenter2 mPresenter;
    PromotionDataLoader mPromotionPresenter;

    private TextToSpeech textToSpeech;

    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);


    private BarcodeReceiver mBarcodeReceiver;

    private ScaleReceiver mScaleReceiver;

    public class BarcodeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A barcode broadcast stops a running scale read with code 5. It does nothing when no
            // read is active.
            if(!NewScaleModel.INSTANCE.isReadDisposed()){
                tryStopScale(5);
            }
        }
    }
    public class ScaleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same as the barcode receiver, but with code 4.
            if(!NewScaleModel.INSTANCE.isReadDisposed()){
                tryStopScale(4);
            }
        }
    }

    @SuppressLint("CheckResult")
    final void readedCard(final String cardNumber) {
        ToastUtil.println("读取到的卡号是：" + cardNumber);
        final VipEntity oldVip = settlementDialog.get().getVipEntity();
        // && binds tighter than ||, so this returns on an empty number or on the card already
        // attached to the current member. Reading the same card again does not reload it. A null
        // cardNumber throws here.
        if (cardNumber.isEmpty() || oldVip != null && cardNumber.equals(oldVip.card)) {
            return;
        }
        destroyDisposable.b(r.a(()->{
            //加载会员信息.联网或断网
            if(RootApplication.getIxsaliaPreferenceManager().isOnlineMember()){
                return getOnlineVipEntity(cardNumber);
            }
                return getLocalVipEntity(cardNumber);
            })
                    .b(io.reactivex.f.b_2.Cwa())
                    .a(io.reactivex.android.b.b_2.mwa())
                    .a((g<Triple<Boolean, Integer, VipEntity>>) triple -> {
                        boolean readCardSuccess = triple.getFirst();
                        if (readCardSuccess) {
                            // The result holds lookup success, a match value and the member. Only
                            // a match value of 1 uses the member directly; any other value asks
                            // the user to choose.
                            int match = triple.getSecond();
                            if (match == 1) {//卡号匹配，用户使用真实会员卡
                                VipEntity vipEntity = triple.getThird();
                                // endTime must parse as a long after formatting, or this throws.
                                final long memberEndTime = Long.parseLong(NumberFormatter
                                        .INSTANCE.formatNumberString(vipEntity.endTime, false));
                                // The lock status is checked before expiry, so a locked card never
                                // shows the expiry message. status must not be null.
                                if ((vipEntity.status).equals("380003")) {
                                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.meituan.R.string.pos_member_card_lock);
                                } else if (!VipEntity.isMemberEffective(System.currentTimeMillis(), memberEndTime)) {
                                    ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.db.R.string.vip) +
                                            getString(com.ixsalia.util.R.string.member_expired));
                                } else {
                                    setVipToSettlement(vipEntity, false);
                                }
                            } else {//卡号匹配多个会员
                                showMemberSelectionDialog();
                            }
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_return_member_get_fail);
                        }
                    }, (g<Throwable>) this::printErrorMessage));
    }

    /**
     * With renewItem true only the product page is refreshed. Otherwise cart promotions are
     * applied again, passing true while the settlement dialog is hidden.
     */
    private void refreshProductInfo(boolean renewItem) {
        posMainProductAdapter.refreshCurrentPage();
        if (!renewItem) {
            selectedAdapter.applyPromotion(mPromotionPresenter, !settlementDialog.get().isShowing());
            selectedAdapter.notifyDataSetChanged();
            newPosActivitySettlementEntity();
        }
    }

    /**
     * Drops all per-item promotions and rebuilds the cart so promotions are worked out again from
     * scratch. Items are collected before the cart is cleared below. Gift items are not collected,
     * so they are never re-added here.
     */
    private void refreshProductPromotion() {
        ArrayList<PosActivityProductEntity> products = new ArrayList<>();
        for(PosActivityProductEntity posActivityProductEntity : selectedAdapter.getSelectedProducts()){
            if(!posActivityProductEntity.isGiftProduct()) {
                posActivityProductEntity.removeProductPromotionEntity();
                posActivityProductEntity.calculationValueAmount();
                products.add(posActivityProductEntity);
            }
        }

        selectedAdapter.clearItemsKeepPromotions(true);

        for(PosActivityProductEntity posActivityProductEntity : products){
            // Member promotions are cached per product ID only for sales orders with reduce
            // enabled. An ID already in the map keeps its first entry.
            if(posActivityPromotionEntity!=null && posActivityPromotionEntity.isReduceEnabled()
                    && isSalesOrder  && !selectedAdapter.getMemberPromotionMap().containsKey(posActivityProductEntity.getID())){
                selectedAdapter.getMemberPromotionMap().put(posActivityProductEntity.getID(),
                        mPromotionPresenter.getProductPromotionList(posActivityProductEntity.getID(), posActivityProductEntity.getTypeID()));
            }

            addProductToSelectedList(posActivityProductEntity, isUserVipPrice());
        }
    }

    final void refreshVipInfo(){
        final VipEntity vipEntity = settlementDialog.get().getVipEntity();

        // With no member only the placeholder is shown, and the old phone, balance and points
        // texts are left as they are.
        if (vipEntity == null) {
            vipNoSelected.setVisibility(View.VISIBLE);
        } else {
            vipNoSelected.setVisibility(View.GONE);

            vipPhone.setText(StringUtils.formatPhoneOrTruncate(vipEntity.phone, 999));
            vipBalance.setText(ToastUtil.formatNumber(null, Double.valueOf(vipEntity.balance), true, true));
            vipPoints.setText(ToastUtil.formatNumber(null, Long.valueOf(vipEntity.point), false, true));
        }
    }

    @Deprecated
    private void regReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction("action_usb_card_read_once");
        intentFilter.addAction("com.ixsalia.USB_PERMISSION");
        intentFilter.addAction("pos_activity_change_data_cardreader");
        intentFilter.addAction("com.ixsalia.usbdevice.action.INPUT_DEVICE_CHANGED");
        registerReceiver(USBReceiver, intentFilter);
        // Registration only reports later changes, so the current USB state is shown right away.
        showUsbState();
    }

    /**
     * Spreads shops across the hour by shop ID. For example, ID "7205" gives offset 5, and 3
     * seconds into the hour gives a comparison of -1. A shop ID that is not numeric throws from
     * parseInt.
     */
    private  void registAutoBackup(){
        int offset = 0;
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        if (!TextUtils.isEmpty(shopId)) {
            offset = Integer.parseInt(shopId) % 3600;
        }
        long millis = System.currentTimeMillis();
        long val = TimeUnit.MILLISECONDS.toSeconds(millis);
        // 当前小时内的秒数与按店铺错开的偏移量比较
        long time = val % 3600;
        long offsetSeconds = offset;
        int comparison = time < offsetSeconds ? -1 : time == offsetSeconds ? 0 : 1;
    }

    private void registerBarcodeReceiver(){
        // The receiver instance is created once and reused on every registration.
        if(mBarcodeReceiver==null){
            mBarcodeReceiver = new BarcodeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BARCODE_RECEIVER");
        registerReceiver(mBarcodeReceiver,intentFilter);
    }

    private void registerDevice(){
        PeriodicTaskScheduler scheduler = PeriodicTaskScheduler.getInstance();
        // The interval is one hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
        scheduler.configure(getApplicationContext(), 1000L * 60 * 60);
        scheduler.start();
    }

    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pos_activity_change_data_all");
        intentFilter.addAction("pos_activity_change_data_product");
        intentFilter.addAction("pos_activity_change_data_producttype");
        intentFilter.addAction("pos_activity_change_product_lines");
        intentFilter.addAction("pos_activity_change_data_producttype_undiscount");
        intentFilter.addAction("pos_activity_change_data_attribute");
        intentFilter.addAction("CHANGE_PRODUCT_VIP_PRICE_SHOW");
        intentFilter.addAction("CHANGE_PRODUCT_SIZE");
        intentFilter.addAction("CHANGE_PRODUCT_PRICE_SIZE");
        intentFilter.addAction("CHANGE_PRODUCT_TYPE_SIZE");
        intentFilter.addAction("pos_activity_change_data_vip");
        intentFilter.addAction("pos_activity_change_data_vip_online");
        intentFilter.addAction("change_member_recharge_default_online_payment");
        intentFilter.addAction("pos_activity_change_data_paytype");
        intentFilter.addAction("pos_activity_change_data_printer");
        intentFilter.addAction("pos_activity_change_data_takeorderscount");
        intentFilter.addAction("setScanMode");
        intentFilter.addAction("pos_activity_change_query_product");
        intentFilter.addAction("pos_activity_change_promotion");
        intentFilter.addAction("change_has_default_type_id");
        intentFilter.addAction("have_data_need_down");
        intentFilter.addAction("pos_activity_network_disconnection");
        intentFilter.addAction("pos_activity_network_resume");
        intentFilter.addAction("update_back_up_setting");
        intentFilter.addAction("change_scale_open_log");
        intentFilter.addAction("change_skip_weight_check");
        intentFilter.addAction("change_open_voice_broadcast_product_name");
        intentFilter.addAction("show_settlement_message");
        intentFilter.addAction("change_main_auxiliary_screens_show_price");
        intentFilter.addAction("pos_shut_down");
        intentFilter.addAction("accept_customer_message_notification");
        intentFilter.addAction("SMS_FAILED");
        intentFilter.addAction("android.intent.action.newServerMessage");
        intentFilter.addAction("NEED_INIT_AI");
        intentFilter.addAction("UPDATE_CURRENCY_SYMBOL");
        intentFilter.addAction("CHANGE_SCALE_PRODUCT_RANGE");
        intentFilter.addAction("CHANGE_SCALE_WEIGHT_EXTRA_SETTING");
        intentFilter.addAction("CHANGE_SCALE_WEIGHT_EXTRA_VALUE");
        intentFilter.addAction("CHANGE_PRODUCT_BARCODE_SCALE_UNIT_ID");
        intentFilter.addAction("CHANGE_CART_PRODUCT_NAME_SIZE");
        intentFilter.addAction("CHANGE_PROMOTION_ONLINE");
        intentFilter.addAction("CONNECT_SCALE");
        intentFilter.addAction("CHANGE_POS_MAIN_PAYMENT_SHOW");
        intentFilter.addAction("first_online_pay_success");

        registerReceiver(changeDataReceiver, intentFilter);

        //注册外卖单广播
        registerReceiver(takeAwayReceiver,new IntentFilter("MainTakeOutBroadReceiver"));

        registerReceiver(accountReceiver, new IntentFilter("pos_change_account"));
        //注册其他广播
        try {
            IntentFilter otherIntentFilter = new IntentFilter("action_openbox");
            otherIntentFilter.addAction("change_dual_screen_advert_pay");
            otherIntentFilter.addAction("AD_APP_DEFAULT_IMAGE");
            otherIntentFilter.addAction("CHANGE_DUAL_SCREEN_LOAD_STRATEGY");
            otherIntentFilter.addAction("android.intent.action.POSSTATUSCHANGE");
            registerReceiver(otherReceiver, otherIntentFilter);
        }catch (Exception e){
            printErrorMessage(e);
        }
        //客户消息回复
        registerReceiver(csReplyReceiver, new IntentFilter("customer_service_reply"));
    }

    private void registerScaleReceiver(){
        if(mScaleReceiver==null){
            mScaleReceiver = new ScaleReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SCALE_RECEIVER");
        registerReceiver(mScaleReceiver,intentFilter);
    }

    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 0 messages left.
            int smsQuantityLeft = intent.getIntExtra("SMS_QUANTITY_LEFT", 0);
            showSmsWarningDialog(smsQuantityLeft);
        }
    }

    private void registerSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SMS_QUANTITY_LEFT_RECEIVER");
        registerReceiver(smsReceiver, intentFilter);
    }



    private void registerStockWaringReceiver() {
        if (mStockWaringReceiver == null) {
            mStockWaringReceiver = new StockWaringReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STOCK_WARING_RECEIVER");
        registerReceiver(mStockWaringReceiver, intentFilter);
    }

    public class StockWaringReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as no warning.
            bHasWarning = intent.getBooleanExtra("bHasWarning", false);
            setStockWarningView();
            ToastUtil.println("bHasWarning" + bHasWarning);
        }
    }

    private void registerWallet(){
        // When the helper is off, no callback is registered and only a sync is started.
        if (AppConfig.getInstance().isWalletHelperEnabled()) {
            PayResultHelper.register(RootApplication.getApplication(), new WalletCallbackAdapter(this));
        } else {
            io.reactivex.f.b_2.Cwa().i(() -> WalletService.sync());
        }
    }

   private void releaseTextToSpeech() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // The field is nulled so repeated calls do nothing.
            textToSpeech = null;
        }
    }

    /**
     * The cart grid shows 5 products per page. The total count is lowered first, then one of three
     * cases runs. The first case is the first slot of page 1. The second is the last product
     * overall, found as (page - 1) * 5 + position == getPageCount() - 1, e.g. page 3, position 2
     * gives 12, matching a count of 13. Every other case just reloads the current page.
     */
    private void removeProduct(int position) {
        List<ProductItemWrapper> data = posMainProductAdapter.getData();

        pageNum.reduceTotalItemCount();

        if (pageNum.getSelectedPageNum().getPageNumber() == 1 && pageNum.getSelectedPageNum().getPosition() == 0) {
            posMainProductAdapter.removeProductAt(position, true);
        } else if ((pageNum.getSelectedPageNum().getPageNumber() - 1) * 5 + pageNum.getSelectedPageNum().getPosition() == pageNum.getPageCount()-1) {
            // A positive ID in the second entry means the page still has a real product after this
            // one, so the item is removed in place. This check needs at least two entries in the
            // data.
            if (data.get(1).getProductEntity().getID() > 0) {
                posMainProductAdapter.removeProductAt(position, true);
            } else { //删除的是最后一个商品，翻页。
                // The removed item was the last one on its page, so the count is fetched again for
                // the selected type, the indicator is refreshed and the previous page is selected.
                destroyDisposable.b(r.a(() -> mPresenter.countProductsByType(selectedProductTypeEntitys.ID) + 1)
                        .b(io.reactivex.f.b_2.Cwa())
                        .a(io.reactivex.android.b.b_2.mwa())
                        .a((g<Integer>) integer -> {
                            updateProductTotalCount(integer);
                            pageNum.refreshIndicator();
                            pageNum.selectPreviousPage();
                        }, (g<Throwable>) throwable -> {
                            CrashReportHelper.INSTANCE.report(throwable);
                        }));
            }
        } else {
            pageNum.reselectCurrentPage();
        }
    }

    OrderHeader editingPendingOrder = null;

    Boolean isEditPendingOrder;

    private void saveEditingPendingOrder(DeliveryInfoEntity result) {
        editingPendingOrder = result.header;
    }

    /**
     * 保存新预订单
     */
    final void saveNewPendingOrder(DeliveryInfoEntity result) {
        OrderPrinter orderPrinter = new OrderPrinter(this);

        boolean result1 = orderPrinter.saveOrder(result, System.currentTimeMillis());

        orderPrinter.close();

        if (!result1) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_hold_order_fail);
        } else {
            sendHoldOrder(true);

            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_hold_success);

            HoldSoundPlayer.getInstance(this).play();

            selectedAdapter.clearAllItems(true);
            setVipToSettlement(null, true);

            FailedPrintJobRecorder jobRecorder = FailedPrintJobRecorder.getInstance(this);

            FailedJobBroadcaster jobBroadcaster = FailedJobBroadcaster.getInstance();
            PrintManager printManager= PrintManager.INSTANCE;
            //打印回执
            if (posSettingEntity.isBPendingOrderPrint() && !AppConfig.getInstance().isTakeoutEnabled()) {
                com.ixsalia.print.usage.receipt.model.ReceiptPrinter receiptPrinter=com.ixsalia.print.usage.receipt.model.ReceiptPrinter.getInstance(this);
                ArrayList<PrintContent> jobContent=receiptPrinter.buildPendingContent(result);
                //拆分多个打印单内容
                for (PrintTask2 printTask2:receiptPrinter.splitTasks(jobContent)){
                    printTask2.setObserver(new PrintStatusListener3(this,printTask2,jobBroadcaster));
                    printManager.print(printTask2);
                }

            }

            //打印订单
            com.ixsalia.print.usage.kitchen.model.KitchenPrintHelper kitchenPrintHelper=com.ixsalia.print.usage.kitchen.model.KitchenPrintHelper.getInstance(this);
            // Kitchen tickets print on every kitchen printer that gets content for its identifier.
            // Null content skips that printer.
            for (PrinterInfo printer:kitchenPrintHelper.getPrinters()){
                ArrayList<PrintContent> kiretInfo=kitchenPrintHelper.buildContent(result.merge(),printer.getIdentifier());
                if(kiretInfo!=null){
                    PrintTask2 printTask2=PrintManager.INSTANCE.getPrinter(printer).createBatchJob(kiretInfo);
                    printTask2.setObserver(new PrintStatusListener4(this,jobRecorder,jobBroadcaster));
                    printManager.print(printTask2);
                }
            }

            //打印标签
            if (posSettingEntity.isPendingOrderTagPrint()) {
                com.ixsalia.print.usage.tag.model.TagPrintHelper tagPrintHelper=com.ixsalia.print.usage.tag.model.TagPrintHelper.getInstance(this);
                for (PrinterInfo printer:tagPrintHelper.getPrinters()){
                    ArrayList<PrintContent> jobContent=tagPrintHelper.buildContent(result,result.merge().products);
                    if(jobContent!=null){
                        PrintTask2 printTask2=new PrintTask2(printer,jobContent,new RawEncoder());
                        printTask2.setObserver((task, status) -> {
                            jobBroadcaster.notifyJobFailed(printTask2);
                            // The failure toast shows once the task is finished with any status
                            // other than 4.
                            if(printTask2.isFinished()&&status!=4){
                                ThreadUtils.runInMainThread(new PrintFailedToast(this));
                            }
                        });
                        printManager.print(printTask2);
                    }
                }
            }
        }
    }

    final void savePendingOrder() {
        // Compares against the Boolean.FALSE instance, so a null flag never blocks. With online
        // promotion on, adding items to an order that is already being edited is refused.
        if (posSettingEntity.isEnableOnlinePromotion() && isEditPendingOrder == Boolean.FALSE && editingPendingOrder != null) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.adding_dishes_is_not_supported);
            return;
        }
        // The flag is cleared before the empty-cart check, so it is used up even when nothing is
        // held.
        isEditPendingOrder = null;
        if(selectedAdapter.getSelectedProducts().size()==0)
            return;
        pendOrder();
    }

    private void saveReturnedInfo() {
        // The dialog is built once. Its callback stores the info before freeReturn runs. It is
        // only shown when not already visible, so it never opens twice.
        if (infoDialog == null) {
            infoDialog = new ReturnedInfoDialog(this, info -> {
                settlementDialog.get().setReturnedInfo(info);
                freeReturn();
            });
        }
        if (!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }


    ProductTypeEntity selectedProductTypeEntitys;


    /**
     * 是否确认操作
     */
    boolean isConfirm = false;

    boolean topViewShowing = false;

    private int nPage = 0;
    String sBarcode = "";
    private int nProductSelectedIndex = -1;

    private List<ProductItemWrapper> data = new ArrayList<>();

    /**
     * getProductInfoByBarcode takes no argument, so sBarcode and nPage must be set before it is
     * called.
     */
    final void scanBarcode(String barcode) {
        nPage = 0;
        sBarcode = barcode;
        ArrayList<ProductEntity> products = getProductInfoByBarcode();
        //商品数量 0：未找到商品 1：唯一商品 2及以上：多个商品
        int size = products.size();
        //唯一结果的条码只是包含扫描内容时，按多个商品处理
        if (size == 1 && !products.get(0).barcode.contains(barcode)) {
            size = 2;
        }
        // With zero or one result there is nothing to pick from, so an open result list is closed.
        if ((size == 0 || size == 1) && topViewShowing) {
            toggleTopView(false);
        }
        if (size == 0) {
            // Weighed-label barcodes are tried only when no product matched and the barcode scale
            // setting is on.
            if (checkScaleCode(barcode) && posSettingEntity.isOpenBarcodeScale()) {
                PosActivityProductEntity productEntity = getProductInfoByScaleCode(barcode);

                if (productEntity != null) {

                    updateAiReidentifyProductAndAdd(productEntity);

                    scaleCodeAmountProduct = false;

                    initialBarcodeEditText();//重置editText
                } else {
                    showWarningMessageDialog(getString(com.ixsalia.db.R.string.pos_main_no_this_product_title), getString(com.ixsalia.db.R.string.pos_main_no_this_product));
                    playAddProductFailed();

                    isConfirm = false;
                    setSearchText("");

                    updateSettleRL();
                }
            } else if (barcode.length() >= 8 && posSettingEntity.getPermissionUserEntity().barcodeLibraryEnabled) {
                queryBarcodeLibrary();
            } else {
                showWarningMessageDialog(getString(com.ixsalia.db.R.string.pos_main_no_this_product_title), getString(com.ixsalia.db.R.string.pos_main_no_this_product));
                playAddProductFailed();

                isConfirm = false;
                setSearchText("");

                updateSettleRL();
            }
        } else if (size == 1) {
            updateAiReidentifyProductAndAdd(products.get(0));
            initialBarcodeEditText();
        } else {
            // With several matches the list becomes the confirm target, and its first row is
            // checked so keys and scans can act on it at once.
            isConfirm = true;

            switchTopViewStatus(2);
            //列表显示结果
            mPosRetailResultListBaseAdapter = new ProductListAdapter(this, products);
            lvSearchedProductList.setAdapter(mPosRetailResultListBaseAdapter);
            lvSearchedProductList.setOnItemClickListener(oclPosSelectListener);
            nProductSelectedIndex = 0;
            lvSearchedProductList.setItemChecked(nProductSelectedIndex, true);
            toggleTopView(true);
        }
    }

}
