package com.ixsalia.main;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.config.DeviceConfigModel;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.main.adapter.NewPosMainProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.poscache.PosCacheEntity;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.models.TableModel;
import com.ixsalia.thirdpay2.PayInfoDialog;
import com.ixsalia.opentable.common.OpenTableManager;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.DeliveryPlatformHelper;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.scale.ScaleLogger;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.GradeInputDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.SoundPlayer;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.parse.ParseUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 收银主界面
 */
public class PosActivity extends PosManagerActivity implements ProductView, ProductOperationListener,
        TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {

    private static final String TAG = "PosActivity";

    ToggleButton tvNoNameProduct;
    private RelativeLayout settlementButton;
    View settlementFinishButton;
    // view info
    private int curDecimalPoint;// 当前小数点位数

    // data cache
    private ArrayList<PrinterSelection> mSelections;

    private DyCouponSharedViewModel dyCouponSharedViewModel;

    boolean isChangeDataAll;
    boolean isChangeDataAttribute;
    boolean isChangeDataCardReade;
    boolean isChangeDataPayType;
    boolean isChangeDataPrinter;
    boolean isChangeDataProduct;
    boolean isChangeDataProductType;
    boolean isChangeDataVip;
    boolean isChangeDataVipOnline;
    boolean isChangeMainAuxiliaryScreensShowPrice;
    boolean isChangeProductNumberLines;
    boolean isChangeTakeOrdersCount;

    private boolean isChangeMemberPriceState;
    private boolean isChangeDecimalPoint;

    // presenter - 业务类的操作封装在presenter里
    ProductPresenter2 mPresenter;

    // adapter
    NewPosMainProductAdapter posMainProductAdapter;
    ProductTypePanel productTypeAdapter;
    SelectedProductAdapter selectedAdapter;

    private TextView tv_weight;
    private View ll_weight_top;

    // 悬挂单
    OrderHeader editingPendingOrder = null;

    long payMark;

    private boolean currentMemberPrice;
    private UnknownProductDialog scanKeyBoardPopWindow;

    DualScreenPresentation presentation;
    private TextToSpeech textToSpeech;
    SoundPlayer sound;
    Runnable checkTakeout;

    PosSettingEntity posSettingEntity;

    OrderPromotionInfo posActivitySettlementDialogEntity;

    ConfirmDialog pcd;

    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);

    private CompositeDisposable destroyDisposable = new CompositeDisposable();

    private class DataLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The thread records its name in threadNameLast before loading and passes the same
            // name to getData. This runs off the main thread.
            threadNameLast = getName();
            PosActivity.this.getData(getName());
        }
    }

    /**
     * Applies the current settings and consumes the change flags set elsewhere. Each flag is reset
     * once handled. When bIsOpenCaseAfter is true, the product type data is not reloaded.
     */
    private void loadStartData(boolean bIsOpenCaseAfter) {

        if (!bIsOpenCaseAfter) {
            loadTypeData(null);
        }
        selectedAdapter.setFooterShown(posSettingEntity.isOpenPendingOrderEnabled());
        selectedAdapter.setMemberMode(posSettingEntity.isSameProductBranchDisplay());
        selectedAdapter.setAllowNegativeStock(posSettingEntity.isNegativeStockOn());
        selectedAdapter.setOpenMemberPrice(posSettingEntity.isOpenMemberPrice());

        // 小数点若有变化，要刷新POS商品、已选商品的价格显示，刷新购物车
        ToastUtil.println("这里是收银界面，之前的小数点：" + curDecimalPoint + ",现在的小数点位数：" + RootApplication.dbVersion);
        // curDecimalPoint is compared with RootApplication.dbVersion and then set to it. The next
        // call therefore reports a change only when that value moves again.
        isChangeDecimalPoint = curDecimalPoint != RootApplication.dbVersion;
        if (isChangeDecimalPoint) {
            curDecimalPoint = RootApplication.dbVersion;
        }

        // A member price toggle forces a product reload and a price refresh. currentMemberPrice is
        // updated after the comparison so the next call compares against the new state.
        if (currentMemberPrice != posSettingEntity.isOpenMemberPrice()) {
            isChangeDataProduct = true;
            isChangeMemberPriceState = true;
        }
        currentMemberPrice = posSettingEntity.isOpenMemberPrice();

        if (isChangeProductNumberLines) { // POS页面显示列数有变化时
            updateProductAdapterLine(true);
        }

        boolean isRefreshProduct = false;
        // When bIsOpenCaseAfter is true, type and product reloads are skipped. Only the empty-view
        // check below runs for it.
        if ((isChangeDataAll || isChangeDataProductType) && !bIsOpenCaseAfter) {
            productTypeAdapter.setColumnCount(posSettingEntity.getProductTypeSettingEntity().getColumnCount());
            productTypeAdapter.reload();
            isRefreshProduct = true;
            ToastUtil.println("修改了全部数据，或者商品类型数据");
        } else if (isChangeDataProduct && !bIsOpenCaseAfter) {
            initSelectedProductTypeProduct();
            isRefreshProduct = true;
            ToastUtil.println("修改了商品数据");
        }
        if ((!productTypeAdapter.isProductTypeVisible() && isRefreshProduct) || bIsOpenCaseAfter) {
            if (productTypeAdapter.isListEmpty()) {
                productTypeAdapter.setShowEmptyView(true);
                productTypeAdapter.reload();
            }
        }
        // 切换会员价状态，刷新商品信息
        if (isChangeMemberPriceState) {
            isChangeMemberPriceState = false;
            refreshProductInfo(false);
        }
        // 小数点若有变化，要刷新POS商品、已选商品的价格显示，刷新购物车
        if (isChangeDecimalPoint) { // 刷新购物车、POS商品、结账Dialog
            isChangeDecimalPoint = false;
            ToastUtil.println("修改了小数点位数");
            // If the products were already reloaded above, they are not refreshed a second time
            // here.
            if (!isRefreshProduct) {
                posMainProductAdapter.refreshProductData();
            }
            selectedAdapter.reformatAndRefresh();
            settlementDialog.get().refreshAmountFormat();
            refreshVipInfo();
        }

        // 如果修改了属性，对应该修改已选的属性
        if (isChangeDataAll || isChangeDataAttribute) {
            isChangeDataAttribute = false;
            selectedAdapter.refreshProductEditPanel();
        }

        if (isChangeMainAuxiliaryScreensShowPrice) {
            isChangeMainAuxiliaryScreensShowPrice = false;
            showPosSelectHeader();
            selectedAdapter.updatePriceDisplay(true);
        }

        if (isChangeDataAll || isChangeDataVipOnline) {
            isChangeDataVipOnline = false;
            setVipToSettlement(null, false);
            initMemberDialog();
        }
        if (isChangeDataAll || isChangeDataVip) { // 修改会员查询时，需要调用
            isChangeDataVip = false;
            afterUpdateVip();
        }
        if (isChangeDataAll || isChangeDataPayType) {
            isChangeDataPayType = false;
            settlementDialog.get().refreshPayTypes();
        }
        // Unlike the other change flags, printers are re-read and reconnected on every call, so
        // the printer flag is simply cleared.
        isChangeDataPrinter = false;
        initCachedPrinters();
        connectPrinters();
        if (isChangeDataAll || isChangeDataCardReade) {
            isChangeDataCardReade = false;
            updateCardReaderState();
        }

        if (isChangeDataAll || isChangeTakeOrdersCount) {
            isChangeTakeOrdersCount = false;
            updateTakeOrdersCount();
        }

        // These flags are cleared only here, after every block above has read them. Clearing
        // isChangeDataAll earlier would skip the attribute, member, pay type, card reader and
        // take-order refreshes.
        this.isChangeProductNumberLines = false;
        this.isChangeDataAll = false;
        this.isChangeDataProductType = false;
        this.isChangeDataProduct = false;

        ScaleLogger.INSTANCE.log("Pos Start", " posSettingEntity.isAutoAddProduct()" + posSettingEntity.isAutoAddProduct() +
                "; posSettingEntity.isOpenContinuousWeighing():" + posSettingEntity.isOpenContinuousWeighing() +
                ";isOpenQuickPayment:"+posSettingEntity.isOpenQuickPayment()+
                ";aIStartingRecognitionWeight:"+posSettingEntity.getAIStartingRecognitionWeight()+
                ";weightStabilityCheck:"+posSettingEntity.getWeightStabilityCheck()
        );

        if (null != selectedAdapter) {
            selectedAdapter.setWeightConfirmRequired(posSettingEntity.isOpenContinuousWeighing());
        }
        FailedPrintJobRecorder.getInstance(getActivity()).refresh();
        updateFailedKitchenJobBanner();

        if (null != presentation) {
            // The dual screen list shares selectedAdapter with the main cart and is tagged as a
            // dual screen list.
            presentation.content.lv.setTag(com.ixsalia.sapphire.R.id.is_rx_dual, true);
            presentation.content.lv.setAdapter(selectedAdapter);
            presentation.setFinishBannerSelected(!settlementFinishButton.isSelected());

            // The presentation is attached only when peek returns a dialog.
            if (null != settlementDialog.peek()) {
                settlementDialog.get().attachPresentation(presentation, false);
            }
        }

        initScale();

        // 连续称重时显示称重栏
        ll_weight_top.setVisibility(posSettingEntity.isOpenContinuousWeighing() ? View.VISIBLE : View.GONE);
        tv_weight.setVisibility(posSettingEntity.isOpenContinuousWeighing() ? View.GONE : View.VISIBLE);

        // checkTakeout is posted to the content view, so it runs on the main thread after the
        // current message.
        getContentView().post(checkTakeout);

        loadResumeData();
        loadCamera();
    }

    /**
     * The product type panel is refilled only when it is empty or currently showing types. A null
     * cache entity passes null to refreshWithData.
     */
    private void loadTypeData(PosCacheEntity posCacheEntity) {

        posMainProductAdapter.setOpenMemberPrice(posSettingEntity.isOpenMemberPrice());

        productTypeAdapter.setLongClickEnabled(posSettingEntity.getPermissionUserEntity().allowEditProduct);
        productTypeAdapter.setShowAddButton(posSettingEntity.isAllowOwnDiet());

        if (productTypeAdapter.isListEmpty() || productTypeAdapter.isProductTypeVisible()) {
            productTypeAdapter.setProductTypeVisible(false);
            productTypeAdapter.refreshWithData(posCacheEntity == null ? null : posCacheEntity.getPosCacheProductEntity());
        }

    }

    /**
     * 根据已选商品生成结账信息并交给结账对话框
     */
    final void newPosActivitySettlementEntity() {
        // Without a pending order, payMark is reset to 0, so a new order does not carry the mark
        // of the previous one.
        final String tableNumber;
        if (editingPendingOrder != null) {
            tableNumber = editingPendingOrder.tableNumber;
        } else {
            tableNumber = null;
            payMark = 0;
        }

        OrderPromotionInfo.OrderPromotionInfoBuilder orderInfoEntityBuilder = new OrderPromotionInfo.OrderPromotionInfoBuilder();
        orderInfoEntityBuilder.withPayMark(payMark);
        orderInfoEntityBuilder.withTableNumber(tableNumber);
        orderInfoEntityBuilder.withSumAmountContainTaxOfAddPrice(selectedAdapter.sumAmountContainTaxOfAddPrice);
        orderInfoEntityBuilder.withServiceChargeName(selectedAdapter.serviceChargeName);
        orderInfoEntityBuilder.withAmountServiceCharge(selectedAdapter.amountServiceCharge);
        orderInfoEntityBuilder.withSumAmountOfNoTax(selectedAdapter.sumAmountOfNoTax);
        orderInfoEntityBuilder.withProductAmountWithGift(selectedAdapter.sumAmountOfNoTaxAllowPromotion);
        orderInfoEntityBuilder.withAmountBeforeTax(selectedAdapter.totalDiscount);
        orderInfoEntityBuilder.withSumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay(selectedAdapter.totalDiscountAllowPromotion);
        orderInfoEntityBuilder.withServiceChargeRatio(selectedAdapter.serviceChargeRatio);
        orderInfoEntityBuilder.withOrderPromotionAmount(selectedAdapter.orderPromotionAmount);
        orderInfoEntityBuilder.withPromotionAmountAllowGiftPay(selectedAdapter.giftPromotionAmount);
        orderInfoEntityBuilder.withUnJoinProductPromotionAmount(selectedAdapter.unJoinProductPromotionAmount);
        orderInfoEntityBuilder.withAmountAfterPromotion(selectedAdapter.priceAdjustment);
        orderInfoEntityBuilder.withProductPromotionAmount(selectedAdapter.productPromotionAmount);
        orderInfoEntityBuilder.withAmountAfterCoupon(selectedAdapter.unusedCounter);

        orderInfoEntityBuilder.withPromotionEntity(selectedAdapter.promotionEntity);
        orderInfoEntityBuilder.withPromotionEntities(selectedAdapter.promotionEntities);
        orderInfoEntityBuilder.withProductSumSalesVolume(selectedAdapter.qty);
        // Formatting and then parsing again keeps only the decimal places that formatAmount shows.
        orderInfoEntityBuilder.withProductSumExtraCoupon(ToastUtil.parseDouble(ToastUtil.formatAmount(selectedAdapter.productSalesTotal)));
        // The ratio is the member point amount over the total of member and non-member amounts.
        // For example, member 30 and non-member 70 give 30 / 100.
        orderInfoEntityBuilder.withPriceRatio(selectedAdapter.memberPointAmount / (selectedAdapter.nonMemberPointAmount + selectedAdapter.memberPointAmount));

        posActivitySettlementDialogEntity = orderInfoEntityBuilder.build();

        settlementDialog.get().setSettlementEntity(posActivitySettlementDialogEntity);
    }

    /**
     * 快速结账弹窗
     */
    final PosActivityRapidSettlementDialog newRapidSettlementDialog() {
        com.ixsalia.util.log.AppLogger.INSTANCE.logObject(TAG, "newRapidSettlementDialog() called");
        PosActivityRapidSettlementDialog dialog = new PosActivityRapidSettlementDialog(this, new PosSettlementCallback(this));
        // Dismissing the rapid settlement dialog resets the pay state on the dual screen, but only
        // when a presentation reference exists.
        dialog.setOnDismissListener(dialog1 -> {
            if (DualScreenPresentation.getReference() != null)
                DualScreenPresentation.getReference().getController().resetPayState();
        });
        return dialog;
    }

    /**
     * 结账对话框
     */
    final PayQrDialog newSettlementDialog() {
        com.ixsalia.util.log.AppLogger.INSTANCE.logObject(TAG, "newSettlementDialog() called");
        final PayQrDialog settlementDialog = new PayQrDialog(this, posSettingEntity.getSettleSettingEntity(), dyCouponSharedViewModel, selectedAdapter.getSelectedProducts(), new SettlementListener(this));
        return settlementDialog;
    }

    /**
     * Index 0 holds receipt printers, 1 kitchen, 2 tag, and 3 receipt plus tag. Index 3 exists
     * only when receipt tags are enabled, so callers must check the array length. A printer with
     * several usages is added to several lists. mSelections is replaced on every call.
     */
    private ArrayList<PrinterSession>[] obtainPrinters() {
        final ArrayList<PrinterSession>[] printers;
        if (AppConfig.getInstance().isReceiptTagEnabled()) {
            printers = new ArrayList[]{
                    new ArrayList<PrinterSession>(),// 小票打印机
                    new ArrayList<PrinterSession>(),// 厨打打印机
                    new ArrayList<PrinterSession>(),// 标签打印机
                    new ArrayList<PrinterSession>()// 小票和标签复用

            };

            mSelections = PrintUsageManager.getInstance(this).getSelections();

            for (PrinterSelection selection : mSelections) {
                PrinterSession printer = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
                for (PrinterUsage2 usage : selection.getUsages()) {
                    switch (usage) {
                        case RECEIPT:
                            printers[0].add(printer);
                            break;

                        case KITCHEN:
                            printers[1].add(printer);
                            break;

                        case TAG:
                            printers[2].add(printer);
                            break;

                        case RECEIPT_TAG:
                            printers[3].add(printer);
                            break;

                        default:
                            break;
                    }
                }
            }

        } else {
            printers = new ArrayList[]{
                    new ArrayList<PrinterSession>(),// 小票打印机
                    new ArrayList<PrinterSession>(),// 厨打打印机
                    new ArrayList<PrinterSession>(),// 标签打印机
            };

            mSelections = PrintUsageManager.getInstance(this).getSelections();

            for (PrinterSelection selection : mSelections) {
                PrinterSession printer = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
                for (PrinterUsage2 usage : selection.getUsages()) {
                    switch (usage) {
                        case RECEIPT:
                            printers[0].add(printer);
                            break;

                        case KITCHEN:
                            printers[1].add(printer);
                            break;

                        case TAG:
                            printers[2].add(printer);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
        return printers;
    }

    /**
     * With the footer shown, a non-empty selection in which no product has sales volume above 0
     * disables settlement. In that case the pending order and dual screen are left as they are;
     * only a truly empty selection leaves the pending order.
     */
    final void onChangeHasProduct(boolean hasProduct) {
        boolean noSalesVolume = false;
        if (selectedAdapter.isFooterVisible()) {
            boolean hasSoldProduct = false;
            for (PosActivityProductEntity entity : selectedAdapter.getSelectedProducts()) {
                if (entity.getSalesVolumes() > 0) {
                    hasSoldProduct = true;
                    break;
                }
            }
            if (!hasSoldProduct && selectedAdapter.getSelectedProducts().size() > 0) {// 已选商品没有售出数量时不能结账
                hasProduct = false;
                noSalesVolume = true;
            }
        }

        settlementButton.setActivated(hasProduct);

        if (!hasProduct && !noSalesVolume) {
            // 没产品，退出悬挂单
            if (editingPendingOrder != null) {
                setPendingOrderNull();
            }
            if (presentation != null) {
                initPresentation();
                presentation.setFinishBannerSelected(!settlementFinishButton.isSelected());
            }
        }
    }

    /**
     * 打开钱箱方法
     */
    final void openCashBox() {
        DeviceConfigModel configModel = new DeviceConfigModel(this);
        //串口
        String serialPort = configModel.getSerialPort();
        String kIndex = configModel.getDeviceModelCode();
        configModel.close();
        // The cash box is opened by printing a spacer to both the receipt and tag printers. This
        // happens only when the device model code is "150001" or no serial port is set. The config
        // model is closed before printing.
        if ("150001".equals(kIndex) || "".equals(serialPort)) {
            PrintContent.Builder builder = new PrintContent.Builder();
            builder.addSpacer();
            final PrintContent printContent = builder.build();
            ReceiptPrinter.getInstance(PosActivity.this).print(printContent);
            TagPrintHelper.getInstance(PosActivity.this).print(printContent);
            ToastUtil.recordCashBoxOpened();
        }
    }

    /**
     * The charge info is handled in its own try block, so a failure there does not stop the notice
     * and binding steps. Any exception is only logged.
     */
    private void parsePayInfo(final JSONObject jsonObject, final int posId, final long serverTimeMillis, final ActivityRoot root2) {
        // 计费type、过期时间
        if (jsonObject.has("chargeInfo")) {
            try {
                String chargeInfoId = jsonObject.getString("chargeInfo");
                DeliveryPlatformHelper.INSTANCE.setChargingInfo(posId, chargeInfoId);
            } catch (Exception e) {
                printErrorMessage(e);
            }
        }
        try {
            if (DeliveryPlatformHelper.INSTANCE.isTollEnabled(posId) && jsonObject.has("isShowNotice") && ParseUtil.parseBooleanOrFalse(jsonObject.getString("isShowNotice"))) {
                PayInfoDialog payInfoDialog = new PayInfoDialog(root2, posId, () -> {
                    DeliveryPlatformHelper.INSTANCE.openPlatformActivity(posId, root2);
                });
                payInfoDialog.show();
                // After the notice dialog is shown, the platform option extra is set to false.
                DeliveryPlatformHelper.INSTANCE.setPlatformOptionExtra(posId, false);

            }

            // A missing or false isBind turns the platform option off. When isBind is true, the
            // option is turned on even when expireTime is missing, and in that case no reminder is
            // shown.
            if (jsonObject.has("isBind") && ParseUtil.parseBooleanOrFalse(jsonObject.getString("isBind"))) {
                long expireTimeMillis = 0;
                if (jsonObject.has("expireTime")) {
                    expireTimeMillis = ParseUtil.parseLong(jsonObject.getString("expireTime"));
                    final long remainingTimeToExpire = expireTimeMillis - serverTimeMillis;
                    // 剩余不足8天、剩余第15天或第30天时做到期提醒
                    if (serverTimeMillis <= expireTimeMillis && (remainingTimeToExpire < 8L * 86400000L || (31L * 86400000L > remainingTimeToExpire && remainingTimeToExpire >= 30L * 86400000L || 16L * 86400000L > remainingTimeToExpire && remainingTimeToExpire >= 15L * 86400000L))) {
                        // Integer division drops the fraction, so 7.9 days left shows as 7 and
                        // 15.5 days shows as 15.
                        final long remainingDays = remainingTimeToExpire / 86400000L;
                        showPayInfoTip(getString(DeliveryPlatformHelper.INSTANCE.getStillServiceResId(posId),
                                remainingDays + ""), root2, posId);
                    }
                }
                DeliveryPlatformHelper.INSTANCE.setPlatformOption(posId, true);
            } else
                DeliveryPlatformHelper.INSTANCE.setPlatformOption(posId, false);
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    /**
     * 生成一个新的悬挂单的按钮
     */
    private void pendOrder() {
        // A new pending order first asks for a number via the dialog. Otherwise the current cart
        // replaces the order being edited, keeping its order number and table number.
        if (editingPendingOrder == null) {//生成一个新单
            GradeInputDialog dialog = new GradeInputDialog(getActivity(),
                    2,
                    getString(com.ixsalia.sapphire.R.string.pos_main_hold_number_please_enter));
            dialog.setListener(new TableNumberDialogListener(this));
            dialog.show();
        } else {//用新生成的单替换正在编辑的悬挂单
            // 会员价改为原价
            changeMemberPriceToPrice();

            //把新生成的数据和旧的同步一下
            DeliveryInfoEntity deliveryInfoEntity = createPendingOrder(selectedAdapter.getSelectedProducts());
            deliveryInfoEntity.header.orderNo = editingPendingOrder.orderNo;
            deliveryInfoEntity.header.tableNumber = editingPendingOrder.tableNumber;

            // The editing order is cleared before editPendingOrder runs with the rebuilt entity.
            setPendingOrderNull();

            //把新生成的数据替换旧的数据
            editPendingOrder(deliveryInfoEntity);
        }
    }

    final void performClickCloseUnknownProductPopWindow() {
        // Nothing is done while the activity is finishing. Otherwise the open popup is closed by
        // clicking the toggle button that controls it.
        if (isFinishing()) {
            return;
        }
        PopupWindow popupWindow = scanKeyBoardPopWindow;
        if (null != popupWindow && popupWindow.isShowing()) {
            tvNoNameProduct.performClick();
        }
    }

    private void playAddProductFailed() {
        // Voice mode rules: the error beep plays in every mode except 0, the success beep plays
        // only in mode 2, and mode 1 speaks the product name. In mode 1 the fallback to
        // playAddProductSuccess plays nothing, because that method returns unless the mode is 2.
        if (posSettingEntity.getVoiceMode() != 0) {
            if (sound == null) {
                sound = new SoundPlayer(this);
            }
            sound.play(com.ixsalia.db.R.raw.beep_error);
        }
    }

    private void playAddProductSuccess() {
        if (posSettingEntity.getVoiceMode() != 2) {
            return;
        }
        if (sound == null) {
            sound = new SoundPlayer(this);
        }
        sound.play(com.ixsalia.db.R.raw.beep_success2);
    }

    private void playProductAddSound(ProductEntity productEntity) {
        int sound = posSettingEntity.getVoiceMode();
        if (1 == sound) {
            playProductName(productEntity.name);
        } else {
            playAddProductSuccess();
        }
    }

    private void playProductName(final String productName) {
        if (StringUtils.isNull(productName)) {
            return;
        }
        if (null != textToSpeech && RootApplication.getIxsaliaPreferenceManager().isSpeakProductName()) {
            // QUEUE_FLUSH drops any product name still being spoken, so only the latest product is
            // heard.
            textToSpeech.speak(productName, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            playAddProductSuccess();
        }
    }

    final void posFinish() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        intent.putExtra("SyncIntentExtraName", 1);
        // setFlags replaces every flag on the intent with FLAG_ACTIVITY_CLEAR_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish is skipped if the activity is already finishing.
        if (!this.isFinishing()) {
            finish();
        }
    }

    final void posShutDown() {
        try {
            PosStateManager.getInstance().clear();
            Intent intent = new Intent();
            intent.setClass(this, PosDownloaderAfterLogin.class);
            intent.putExtra("SyncIntentExtraName", 1);
            startActivity(intent);
            OpenTableManager.stop();

            tryStopScale(3);
        } catch (final Exception e) {
            printErrorMessage(e);
        }
        // finish runs even when one of the shutdown steps throws.
        finish();
    }

    final void printErrorMessage(final Throwable e) {
        e.printStackTrace();
        TrackLogger.INSTANCE.reportException(e);
    }


    private void productSortTop(ProductEntity product, int productType, CharSequence menuTitle) {
        // The choice compares the menu title with the localized sort_top text. Any other title
        // cancels the sort to top.
        if (menuTitle.equals(getString(com.ixsalia.sapphire.R.string.sort_top))) {
            mPresenter.sortProductToTop(product, productType);
        } else {
            mPresenter.cancelSortToTop(product, productType);
        }
    }

    /**
     * 退出前弹出确认框
     */
    final void promptBeforeQuit() {
        pcd = new ConfirmDialog(PosActivity.this, new ShutDownDialogListener(this));
        pcd.setOnKeyListener(new PosKeyListener(this));
        pcd.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
        pcd.setContent(getString(com.ixsalia.sapphire.R.string.pos_shut_down));
        pcd.getCancelButton().setText(getString(com.ixsalia.db.R.string.lqj_cancel));
        pcd.getOkButton().setText(getString(com.ixsalia.db.R.string.lqj_ok));

        pcd.show();
    }

    private void queryBarcodeLibrary() {
        getWaitingDialog().show();
        DataLoadThread dataLoadThread = new DataLoadThread();
        dataLoadThread.start();

    }

    // 去查询本地是否有未接收的消息
    private void queryLocalMessageServiceMessage() {
        // The unread messages are read from the local table in the Rx chain, and the results are
        // handled on the main thread. Each message's second value is parsed as a long id to query
        // the server. On error, the has-local-message flag is cleared. The subscription is held in
        // destroyDisposable.
        destroyDisposable.b(r.a(() -> {
            TableModel tableModel = new TableModel(RootApplication.getApplication());
            List<Pair<Long, String>> messageList = tableModel.getUnreadMessages();
            tableModel.close();
            return messageList;
        })
                .b(Schedulers.Cwa())
                .a(AndroidSchedulers.mainThread())
                .a((Consumer<List<Pair<Long, String>>>) messageBeen -> {
                    for (Pair<Long, String> messageItem : messageBeen) {
                        queryServerMessage(ParseUtil.parseLong(messageItem.second));
                    }
                }, (Consumer<Throwable>) throwable -> {
            printErrorMessage(throwable);
            RootApplication.getIxsaliaPreferenceManager().setHasLocalMessage(false);
        }));
    }
}
