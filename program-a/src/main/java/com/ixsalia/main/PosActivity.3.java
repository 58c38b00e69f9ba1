package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import com.ixsalia.BindingStatusDialog;
import com.ixsalia.CertificationDialog;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.sync.SyncManager;
import com.ixsalia.db.sync.SyncSuccessCallback;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.entity.PromotionResult;
import com.ixsalia.hardware.HardwareMonitorDialog;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.member.UsbCardReader;
import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.hold.HoldOrderPrintData;
import com.ixsalia.pos.hold.HoldSoundPlayer;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.AutoAddPrinterManager;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.usage.kitchen.model.KitchenPrinter;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.NewProductEditActivity;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.scheduler.CacheScheduler;
import com.ixsalia.promotion.edit.PromotionDataLoader;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.setting.scale.UsbScaleManager;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.usbdevice.UsbInputDeviceManager;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.message.request.LqkRequestMessageService;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.r;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class PosActivity extends PosManagerActivity implements
        ProductView, ProductOperationListener,
        TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {

    ProductPresenter2 mPresenter;
    PromotionDataLoader mPromotionPresenter;
    Context mContext;
    private ArrayList<PrinterSelection> mSelections;
    PosSettingEntity posSettingEntity;
    OrderPromotionInfo posActivitySettlementDialogEntity;
    PromotionResult posActivityPromotionEntity;
    boolean isSalesOrder;
    SelectedProductAdapter selectedAdapter;

    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);
    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);
    private UnknownProductDialog scanKeyBoardPopWindow;
    //执行读卡操作类
    @Deprecated
    private UsbCardReader usbReadCard;

    private LazyValue<BindingStatusDialog> chainMobileWechatCertificationDialog = new LazyQueryHolder(this);
    private LazyValue<CertificationDialog> wechatCertificationDialog = new DialogLazyHolder(this);
    private LazyValue<BindingStatusDialog> chainMobileAlipayCertificationDialog = new PosActivityQueryHolder(this);
    private LazyValue<CertificationDialog> alipayCertificationDialog = new PosDialogLazyHolder(this);

    private PrintManager printManager;

    boolean isConfirm = false;

    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();

    SyncSuccessCallback syncSuccessCallback = new SyncResultListener(this);

    BroadcastReceiver USBReceiver = new UsbDeviceReceiver(this);

    OrderHeader editingPendingOrder = null;

    /**
     * Runs after the fee-limit check. Each gate returns early, so the rapid settlement dialog
     * opens only when the check passed, channel 10022 isn't flagged and the cart isn't empty.
     */
    final void clientRapidSettlementCheckAfter(boolean checkPassed, String title, boolean settingFlag, boolean showFlag) {
        if (!checkPassed) {
            OrderQuantityLimitManager.INSTANCE.showPayRecordFeeDialog(this);
            return;
        }
        kotlin.Pair<Boolean, Integer> Argument = PayHelper.INSTANCE.checkChannelEnabled(10022);
        // When the first element is true, the second is turned into an error message and
        // settlement stops.
        if (Argument.getFirst()) {
            ToastUtils.INSTANCE.showMessage(PayHelper.INSTANCE.getPayErrorMessage(Argument.getSecond()));
            return;
        }

        if (selectedAdapter.getSelectedProducts().size() <= 0) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.meituan.R.string.pos_product_mealset_product_no_selected);
            return;
        }

        // Dialog setup lives inside the stock-check callback. If the callback doesn't run, nothing
        // is shown.
        checkProductStock(() -> {
            performClickCloseUnknownProductPopWindow();
            rapidSettlementDialog.get().setProductData(selectedAdapter.getSelectedProducts());
            // On dismiss the trade number is cleared for the next opening. When payment didn't
            // succeed, the time-interval order number is cleared too.
            rapidSettlementDialog.get().setOnDismissListener(dialog -> {
                rapidSettlementDialog.get().setTradeNo(null);
                if (!rapidSettlementDialog.get().isPaySuccess()) {
                    //清除时间间隔下单号
                    TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();
                }
            });
            rapidSettlementDialog.get().showWithSettings(
                    showFlag,
                    posActivitySettlementDialogEntity,
                    settingFlag,
                    posSettingEntity.getSettleSettingEntity());
            // The title is applied after showing. When the title passes StringUtils.isNull, the
            // dialog keeps its current title.
            if (!StringUtils.isNull(title)) {
                rapidSettlementDialog.get().setTitle(title);
            }
        });

    }

    /**
     * 关闭未知扫码枪弹框
     */
    private void closeUnknownProductPopWindow() {
        // Dismisses only while the activity isn't finishing and the popup is showing; otherwise
        // nothing happens.
        if (!isFinishing()
                && scanKeyBoardPopWindow != null
                && scanKeyBoardPopWindow.isShowing()) {
            scanKeyBoardPopWindow.dismiss();
        }
    }

    @Deprecated
    private void closeUsbReadCard() {
        if (usbReadCard != null) {
            usbReadCard.stop();
        }
        // unregisterReceiver throws for a receiver that isn't registered. Catching lets this run
        // even when USBReceiver was never registered or is already unregistered.
        try {
            unregisterReceiver(USBReceiver);
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    private void confirmShift() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this, new SyncAfterLoginListener(this));
        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
        confirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.confirm_shift));
        confirmDialog.getLeftButton().setText(getString(com.ixsalia.db.R.string.lqj_cancel));
        confirmDialog.getRightButton().setText(getString(com.ixsalia.db.R.string.lqj_ok));
        confirmDialog.show();
    }

    /**
     * The observer is set before connecting, so results of these connections reach it. The state
     * is refreshed once now and again on each result.
     */
    final void connectPrinters() {
        printManager.setPrinterConnectionResultObserver(mConnectionObserver);
        for (PrinterSelection selection : mSelections) {
            printManager.connect(selection.getPrinter());
        }
        updatePrinterState();
    }

    /**
     * Stops any open reading and clears the scale callback before the settings are reloaded.
     */
    final void connectScale() {
        if (NewScaleModel.INSTANCE.isOpen()) {
            NewScaleModel.INSTANCE.stopReading(2, "PosActivity");
        }
        NewScaleModel.INSTANCE.logDebug("setMReadWeightListener", "CONNECT_SCALE");
        NewScaleModel.INSTANCE.setScaleCallback(null);

        // initScale runs only after the three weighing flags are copied into posSettingEntity. The
        // empty string only carries completion to the subscriber, and errors go to
        // printErrorMessage. The subscription is held in destroyDisposable.
        destroyDisposable.b(r
                .a(() -> {
                    posSettingEntity.setHandWeight(PosSettings.getInstance().isHandWeight());
                    posSettingEntity.setFirstShowWeightInfo(PosSettings.getInstance().isFirstShowWeightInfo());
                    posSettingEntity.setShowTareZero(PosSettings.getInstance().isShowTareZero());
                    return "";
                })
                .b(io.reactivex.f.b_2.Cwa())
                .a(io.reactivex.android.b.b_2.mwa())
                .a(s -> {
                    initScale();
                }, this::printErrorMessage)
        );
    }

    /**
     * Rebuilds a cart entity from a pending-order line. With online promotion on, the entity gets
     * no promotion of its own. Instead, the product's promotion list is cached once per product id
     * in the member promotion map, and an existing entry is kept. Otherwise a single promotion is
     * looked up only for quantity above 0.
     */
    private PosActivityProductEntity convert(OrderProduct orderProduct, RetailProductBusinessModel retailProductBusinessModel) {
        PosActivityProductPromotionEntity productPromotionEntity;
        if (posSettingEntity.isEnableOnlinePromotion()) {
            if (posActivityPromotionEntity != null
                    && posActivityPromotionEntity.isReduceEnabled()
                    && isSalesOrder) {
                if (!selectedAdapter.getMemberPromotionMap().containsKey(orderProduct.id)) {
                    ArrayList<PosActivityProductPromotionEntity> result = mPromotionPresenter.getProductPromotionList(orderProduct.id, orderProduct.typeId);
                    selectedAdapter.getMemberPromotionMap().put(orderProduct.id, result);
                }
            }
            productPromotionEntity = null;
        } else {
            if (posActivityPromotionEntity.isReduceEnabled()) {
                if (orderProduct.qty > 0)
                    productPromotionEntity = mPromotionPresenter.getProductPromotion(orderProduct.id, 0, 0, 0, settlementDialog.get().getVipEntity());
                else
                    productPromotionEntity = null;
            } else {
                productPromotionEntity = null;
            }
        }

        ArrayList<ProductItemWrapper> combinationsENTITY = retailProductBusinessModel.getProductCombinations(orderProduct.id);

        PosActivityProductEntity productEntity = new PosActivityProductEntity(
                new ProductEntity(
                        orderProduct.id,
                        orderProduct.name,
                        orderProduct.name2,
                        orderProduct.price,
                        0,
                        600001,
                        orderProduct.typeId,
                        "",
                        orderProduct.memberPrice,
                        orderProduct.barcode,
                        orderProduct.stockPrice),
                posSettingEntity.getAttributePriceRuleSetting(),
                productPromotionEntity);

        if (null != orderProduct.itemNo)
            productEntity.setsItemNo(orderProduct.itemNo);

        // This overwrites the price given to the constructor, so price and old sales price both
        // hold the stored pre-promotion value.
        productEntity.setPrice(orderProduct.oldSalesPrice);
        productEntity.setOldSalesPrice(orderProduct.oldSalesPrice);

        // Stock quantity and guarantee period come from the first combination only. Any further
        // entries are ignored.
        if (combinationsENTITY != null && combinationsENTITY.size() > 0) {
            ProductEntity productCombinationsEntity = combinationsENTITY.get(0).getProductEntity();
            productEntity.setQuantity(
                    productCombinationsEntity.getQuantity());

            productEntity.setGuaranteePeriodOpen(productCombinationsEntity.isGuaranteePeriodOpen());
            productEntity.setGuaranteePeriodPreDay(productCombinationsEntity.getGuaranteePeriodPreDay());
        } else {
            productEntity.setQuantity(orderProduct.stockQty);
        }

        productEntity.setProductUnitEntity(orderProduct.productUnitEntity);
        
        productEntity.setWeightFlag(orderProduct.isWeightFlag);
        productEntity.setAllowedGiftAmountPay(orderProduct.isAllowedGiftAmountPay);

        productEntity.setDateTime(orderProduct.dateTime);

        productEntity.setOid(orderProduct.oid);
        productEntity.setDeleteAll(orderProduct.isDeleteAll);
        productEntity.setSalesVolumes(orderProduct.qty);
        productEntity.setFromPendingOrder(true);
        productEntity.setTaxList(orderProduct.taxList);
        productEntity.setsSpareField1(orderProduct.spareField1);


        // The product is saved before amounts are calculated. Amounts are computed last, after
        // every field is set.
        mPresenter.saveActivityProduct(productEntity);

        productEntity.calculationValueAmount();
        return productEntity;
    }

    private PosActivityProductEntity createPosActivityProductEntity(ProductEntity productEntity) {
        return createPosActivityProductEntity(productEntity, false);
    }

    /**
     * isConfirm is set even when the user may not create products. An empty type id falls back to
     * the default product type when one exists, and to 500000 otherwise. The edit result comes
     * back with request code 101.
     */
    final void createProductByScanBarcode(String barcodeStr, String productNameStr, String priceStr, String qty,
                                              String typeID, ArrayList<Map<String, Object>> attributesList){
        isConfirm = true;
        if(posSettingEntity.getPermissionUserEntity().canCreateProduct){
            boolean isHasNewDefaultTypeID = posSettingEntity.isHasNewDefaultTypeID();
            ProductDialogEntity.Builder builder = new ProductDialogEntity.Builder();
            builder.sProductID(null);
            builder.sProductName(productNameStr);
            builder.sBarcode(barcodeStr);
            builder.sPrice(priceStr);
            builder.sQty(null);
            builder.nShowWhere(2);
            builder.fStockPrice("0");
            builder.type(StringUtils.isNull(typeID) ? (isHasNewDefaultTypeID ?
                    posSettingEntity.getDefaultProductTypeID() :
                    String.valueOf(500000L)) : typeID);
            builder.fVipPrice("0");
            builder.hotKey("");
            builder.priceType("0");
            builder.weight("true");
            builder.isAllowedGiftAmountPay2(true);
            builder.sAttributeGroupIDs("");
            builder.arrProducts(attributesList);
            builder.isWeightOpen(false);
            builder.warnStock(null);
            builder.warnStockOpen2(false);
            builder.plu("0");
            builder.scaleCode("");
            ProductDialogEntity productDialogEntity = builder.build();
            Intent products = new Intent(PosActivity.this, NewProductEditActivity.class);
            products.putExtra("sProductAttributes", productDialogEntity);
            products.putExtra("isCreate", true);
            startActivityForResult(products, 101);
        }else{
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_query_barcode_no_result);
        }
    }

    /**
     * 创建 普通库存增加商品实体类
     */
    private PosActivityProductEntity createStockPosActivityProductEntity(ProductEntity productEntity) {

        PosActivityProductEntity posActivityProductEntity = new PosActivityProductEntity(
                productEntity,
                posSettingEntity.getAttributePriceRuleSetting(),
                null);
        return posActivityProductEntity;
    }

    private void createVipCoupon(){
        // Default VIP coupons are created only while getUpdateVipCoupon() returns 0.
        if(posSettingEntity.getUpdateVipCoupon() == 0){
            io.reactivex.f.b_2.Cwa().i(new Runnable() {
                @Override
                public void run() {
                    PosControl.createDefaultVipCoupon();
                }
            });
        }
    }

    private void customerSelectError() {
        // The reminder is shown only when a customer display port is stored.
        String desc = RootApplication.getIxsaliaPreferenceManager().getCustomerDisplayPort();
        if (!StringUtils.isNull(desc)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 3, new ClearPasswordDialogListener(this));
            confirmDialog.setTitle(com.ixsalia.db.R.string.important_reminder_title);
            confirmDialog.setMessage("检测到软件因客显端口设置错误异常退出，" +
                    "登录后请注意设置正确客显参数，若您不清楚本机器的客显端口号，请联系客服。");
            confirmDialog.setActionText(getString(com.ixsalia.db.R.string.go_to_handler));
            confirmDialog.show();
        }
    }

    /**
     * 延迟载入方法<br>
     * 需要耗时的操作都写在这里
     */
    private void delayedLoad() {
        setImprestDialog();

        // The first-run time is written once; 0 means it was never set.
        if (getIxsaliaPreferenceManager().getFirstRunTime() == 0) {
            getIxsaliaPreferenceManager().setFirstRunTime(System.currentTimeMillis());
        }
        initView();

        initializeLegacyHardwareDevices();

        initFrament();

        initValue();

        initDefaultValue();

        initListenerEvent();

        initAiSearchProductDialogCallBack();

        mPromotionPresenter = new PromotionDataLoader(this);

        SyncManager.INSTANCE.registerCallback(syncSuccessCallback, PosActivity.class);

        registerWallet();

        DbThreadPoolManager.newInstance().initThreadPool();

        // Held in destroyDisposable so it is disposed together with the other subscriptions.
        destroyDisposable.b(TimeIntervalSingle.INSTANCE.interval());

        CacheScheduler.INSTANCE.startScheduler();

        initChannelMessage();

        getSmsCouponCode();

        initHttpRequestLog();

        LqkRequestMessageService.Companion.setToken(RootApplication.getIxsaliaPreferenceManager().getMessageServiceKey());
        NewScaleModel.INSTANCE.resetAll(3, "PosActivity");
        //注册USB扫码枪回调
        UsbInputDeviceManager.INSTANCE.register(this);
        if (AppConfig.getInstance().isUsbInputEnabled()){
            //已注册USB扫码枪回调，刷新一次缓存
            UsbInputDeviceManager.INSTANCE.refreshCaches();
        }
        // 初始化各种付款方式
        initCashPay();

        initSelectedAdapter();

        loadStartData(true);

        //检测多账号登录（单店多终端登录）
        checkMultTerminal();

        //检测客显选择异常退出
        customerSelectError();

        // 获取国内网络质量解决方案加载至本地
        PosControl.downloadNetworkLatencySolutionHint();

        // 获取在线支付优惠费率信息
        showOnlinePayFeeRatePromotionInfo();

        // 检查外卖支付配置
        checkTakeAwayPayInfo();

        // 检查开通服务
        checkoutShopVipExpire();

        // 检查云存储
        checkoutShopCloudStorageExpire();

        // 获取消息服务请求平率
        requestMessageServiceRequestRate();
        queryLocalMessageServiceMessage();

        // 0费率提示
        checkZeroRating();

        // 删除数据库中过期的方案数据.
        PosControl.deleteOldHistoryDbData();

        PosControl.deleteChuangJiAiImage();

        //开启USB秤自动连接功能
        UsbScaleManager.autoConnect(this, true);
        AutoAddPrinterManager.getInstance(this).startAutoAdd(new PrintCallbackListener(this));

        changeOnLineMode();

        checkOnlineMember();

        checkOnlineNetworkMode();

        cacheMemberRanks();

        // 判断会员开卡自动优惠券规则是否已经从服务器同步到本地
        createVipCoupon();

        // Each LazyValue creates its dialog on the first get(). Wechat dialogs receive 0 and
        // Alipay dialogs receive 1.
        if (AppConfig.getInstance().isChinaMobile()) {
            chainMobileWechatCertificationDialog.get().show(0);
            chainMobileAlipayCertificationDialog.get().show(1);
        } else {
            wechatCertificationDialog.get().show(0);
            alipayCertificationDialog.get().show(1);
        }
        showOnlinePayCertificateExpiredTip();

        // 获取一次时间间隔值
        io.reactivex.f.b_2.Cwa().i(() -> TimeIntervalSingle.INSTANCE.executeGetServerTime());
    }

    /**
     * 删除功能<br>
     * 先关闭编辑弹框,再删除所有处于被选中状态的菜品
     */
    private void deleteProduct() {

        // Deletion runs in both branches. The edit dialog is only dismissed first when it is
        // showing.
        if (selectedAdapter.isEditDialogShowing()) {
            selectedAdapter.dismissEditDialog();
            deleteSelectProduct();
        } else {
            deleteSelectProduct();
        }
    }

    private void deleteSelectProduct() {
        selectedAdapter.deleteCheckedProduct(3);

        //挂单删完所有商品后也清空挂单信息
        if (selectedAdapter.getCount() == 0) {
            if (editingPendingOrder != null) {
                setPendingOrderNull();
            }
        }
    }

    /**
     * Appends the current cart to an existing pending order as a new batch. The printer helper is
     * closed on both the early-return and normal paths.
     */
    private void editPendingOrder(DeliveryInfoEntity datas) {
        String orderId = datas.header.orderNo;

        // createPendingOrder strips online promotions from the cart entities and leaves out gifts.
        OrderEntity newOrder = createPendingOrder(selectedAdapter.getProductList());

        OrderPrinter orderPrinter = new OrderPrinter(mContext);

        DeliveryInfoEntity oldDatas = (DeliveryInfoEntity) orderPrinter.queryOrder(orderId);
        if (oldDatas == null) {
            ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_hold_order_fail));
            orderPrinter.close();
            return;
        }

        // The batch is saved before the order is updated. With an empty batch there is no update
        // and status is true. The hold still goes through, but no sound plays and nothing prints.
        OrderBatch modifyEntry = orderPrinter.createBatch(datas, newOrder.products);

        // 新增一批次
        orderPrinter.saveBatch(modifyEntry);
        // 当没有菜时,则不开启入库
        boolean status = modifyEntry.products.size() != 0 ? orderPrinter.updateOrder(modifyEntry, oldDatas) : true;
        orderPrinter.close();

        if (status == false) {
            ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_hold_order_fail));
        } else {
            sendHoldOrder(false);
            setVipToSettlement(null, true);
            ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_hold_success));

            if (modifyEntry.products.size() != 0) {
                HoldSoundPlayer.getInstance(this).play();
            }


            // The cart is cleared only when the hold succeeded.
            selectedAdapter.clearAllItems(true);

            FailedPrintJobRecorder recorder = FailedPrintJobRecorder.getInstance(getActivity());
            FailedJobBroadcaster broadcaster = FailedJobBroadcaster.getInstance();
            // 当没有菜时不打印
            if (modifyEntry.products.size() != 0) {
                // 执行打印操作
                HoldOrderPrintData printData = new HoldOrderPrintData(datas.header, modifyEntry, datas.getDeliveryInfo());
                PrintManager pm = PrintManager.INSTANCE;

                // Receipt jobs depend on the pending-order print setting and tag jobs on the tag
                // setting. Kitchen printers are always tried. A printer whose content is null gets
                // no job.
                if (posSettingEntity.isBPendingOrderPrint()) {
                    ArrayList<PrintContent> elements = ReceiptPrinter.getInstance(PosActivity.this).createContent(printData);
                    Iterable<PrintTask2> jobs = ReceiptPrinter.getInstance(this).createJobs(elements);
                    for (PrintTask2 job : jobs) {
                        job.setObserver(new ReceiptPrintObserver(this, broadcaster));
                        pm.print(job);
                    }

                }

                KitchenPrinter kitchenPrinter = KitchenPrinter.getInstance(PosActivity.this);
                for (PrinterInfo info : kitchenPrinter.getPrinters()) {
                    ArrayList<PrintContent> elements = kitchenPrinter.createContent(printData, info.getIdentifier());
                    if (elements != null) {
                        PrintTask2 job = PrintManager.INSTANCE.getPrinter(info).createBatchJob(elements);
                        job.setObserver(new KitchenPrintObserver(this, recorder, broadcaster));
                        pm.print(job);
                    }
                }

                if (posSettingEntity.isPendingOrderTagPrint()) {
                    TagPrintHelper printHelper = TagPrintHelper.getInstance(this);
                    for (PrinterInfo info : printHelper.getPrinters()) {
                        // The content doesn't depend on the printer, so every tag printer gets the
                        // same lines.
                        ArrayList<PrintContent> elements = printHelper.createContent(datas, printData.modifyEntry.products);
                        if (elements != null) {
                            PrintTask2 job = new PrintTask2(info, elements, new RawEncoder());
                            job.setObserver(new PrintJobListener(PosActivity.this, job, broadcaster));
                            pm.print(job);
                        }
                    }
                }
            }

            // With online promotion on, the saved order is shown again by its order number.
            if (posSettingEntity.isEnableOnlinePromotion()) {
                showNowPendingOrder(orderId);
            }
        }

    }

    /**
     * Builds a pending order from the cart lines. Creation time is now. The shop and user ids come
     * from preferences, and that manager is closed before use. Long.valueOf throws
     * NumberFormatException when either id is null or not numeric. Gift products never become
     * order lines.
     */
    final DeliveryInfoEntity createPendingOrder(ArrayList<PosActivityProductEntity> productEntities) {
        DeliveryInfoEntity deliveryInfo = new DeliveryInfoEntity();
        deliveryInfo.header.createTime = new Date(System.currentTimeMillis());

        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
        String shopId = ixsaliaPreferenceManager.getShopId();
        String userId = ixsaliaPreferenceManager.getUserId();
        ixsaliaPreferenceManager.close();
        deliveryInfo.header.userId = Long.valueOf(userId);
        deliveryInfo.header.shopId = Long.valueOf(shopId);

        OrderHeader header = deliveryInfo.header;
        header.sourceType = 100001L;
        header.orderStatus = 300002L;


        boolean isOnlinePromotion = posSettingEntity.isEnableOnlinePromotion();
        for (PosActivityProductEntity entity : productEntities) {
            // 赠品不加入未结账单列表中
            if (!entity.isGiftProduct()) {

                // 在线促销购物车内商品此处先移除折扣信息
                if (isOnlinePromotion) {
                    entity.removeProductPromotionEntity();
                    entity.calculationValueAmount();
                }

                // 组装数据
                OrderProduct product = new OrderProduct();
                product.id = entity.ID;
                product.dateTime = entity.getDateTime();
                product.itemNo = entity.getsItemNo();
                product.oid = entity.getOid();
                product.isDeleteAll = entity.isDeleteAll();
                product.qty = entity.getSalesVolumes();
                product.spareField1 = entity.getsSpareField1();
                product.barcode = entity.getBarcode();
                String productName = entity.name;
                ArrayList<ProductAttributeRuleEntity> salesAttrList = entity.getProductAttributeRuleEntities();
                if (salesAttrList.size() != 0) {
                    productName += "[" + ProductAttributeRuleEntity.getNames(null, salesAttrList).toString() + "]";
                }
                // Attribute price here uses a rule setting built from a fresh factory key, not
                // posSettingEntity's setting. For example, sales price 10 with attribute price 2
                // stores price 12.
                AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleFactory().createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).build();
                double attrPrice = Attribute.calculationValue(entity.getSalesPrice(), salesAttrList, attributePriceRuleSetting);// 计算属性价格

                product.price = entity.getSalesPrice();
                product.price += attrPrice;// 属性价格
                product.name = productName;
                product.name2 = entity.name2;
                product.typeId = entity.typeID;
                product.oldSalesPrice = entity.getOldSalesPrice();
                // Old sales price and member price both include the attribute amount. For example,
                // old price 10 plus attribute amount 2 stores 12, which convert later puts back as
                // both price and old price.
                product.oldSalesPrice += entity.getProductAttributeAmount();
                product.memberPrice = entity.getMemberPrice();
                product.memberPrice += entity.getProductAttributeAmount();
                product.category = entity.getCategory();
                product.isWeightFlag = entity.isWeightFlag();
                product.isAllowedGiftAmountPay = entity.isAllowedGiftAmountPay();
                product.productUnitEntity = entity.getProductUnitEntity();
                // A new list is made, so later changes to the entity's tax list don't reach this
                // order line.
                if (entity.getTaxList() != null)
                    product.taxList = new ArrayList<>(entity.getTaxList());
                deliveryInfo.products.add(product);
            }
        }

        return deliveryInfo;
    }

    /**
     * The UI refresh goes through ThreadUtils.runInMainThread, so this observer can be invoked
     * from any thread. A connected device is removed from the hardware monitor; a disconnect
     * leaves it. An unknown key changes no selection.
     */
    private PrintManager.ConnectionObserver mConnectionObserver = (key, connected) -> {
        if (connected) {
            HardwareMonitorDialog.removeDevice(PosActivity.this, key);
        }
        PrinterSession selection = findSelectedPrinter(key);
        if (selection != null) {
            selection.setConnected(connected);
        }
        ThreadUtils.runInMainThread(this::updatePrinterState);
    };

    /**
     * getData receives this thread's name, and threadNameLast holds the name of the loader that
     * ran last.
     */
    private class DataLoadThread extends Thread {

        @Override
        public void run() {
            super.run();
            threadNameLast = this.getName();
            getData(this.getName());
        }
    }


}
