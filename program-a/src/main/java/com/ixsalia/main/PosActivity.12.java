package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.CertificatesV2;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.hardware.HardwareMonitorDialog;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.adapter.NewPosMainProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.member.UsbCardReader;
import com.ixsalia.pos.NumberKeyboardListener;
import com.ixsalia.pos.order.OrderBusinessModel;
import com.ixsalia.print.cardreader.CardReaderSelection;
import com.ixsalia.print.cardreader.CardReaderManager;
import com.ixsalia.print.cardreader.UsbCardReaderManager;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.StockSelectionCache;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewPageRecyclerView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.ToastHelper;

import io.reactivex.r;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PosActivity extends PosManagerActivity implements
        ProductView, ProductOperationListener, TextToSpeech.OnInitListener,
        PosActivityDyCouponFragment.CertificateProductListener {
    ScanClearEditText et_search;
    private RelativeLayout settlementButton;
    TextView tvConfirm;
    TextView rapidSettlementButton;
    View vip_l;
    private IconDotTextView llStockManage;
    private View ll_warning_info_one;//打印机异常提示
    private View ll_warning_info_two;//网络异常提示
    private View ll_warning_info_three;//厨打异常提示
    private View rlNetworkHelp;

    /**
     * 搜索窗口隐藏或弹出
     */
    final void toggleTopView(boolean isShow) {
        // Repeating the current state is ignored, so the slide animation never replays.
        if(topViewShowing == isShow){
            return;
        }
        topViewShowing = isShow;
        // The screen height is the slide distance, so the panel moves in from, or out to, fully
        // above the screen.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        if (topViewShowing) {
            searchResult.setVisibility(View.VISIBLE);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);//设置动画持续时间
            final TranslateAnimation translateAnimation= new TranslateAnimation(0f, 0f, -point.y, 0f);
            translateAnimation.setDuration(300);
            AnimationSet animationSet=new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            searchResult.startAnimation(animationSet);
        } else {
            // Hiding the panel clears the confirm state, refreshes the settle button and resets
            // the barcode field before the animation starts.
            isConfirm = false;
            updateSettleRL();
            initialBarcodeEditText();
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);//设置动画持续时间
            final TranslateAnimation translateAnimation= new TranslateAnimation(0f, 0f, 0f, -point.y);
            translateAnimation.setDuration(300);
            AnimationSet animationSet=new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            searchResult.startAnimation(animationSet);
            searchResult.setVisibility(View.GONE);
            // Number keyboard input goes back to the main search field once the panel is gone.
            kocl.bindEditText(et_search);
        }
    }

    NumberKeyboardListener kocl;
    boolean isConfirm = false;

    boolean topViewShowing = false;

    boolean bIsTextConfirm = false;// 判断是说否结算还是确定的标志位

    double mWeight;

    private List<ProductItemWrapper> data = new ArrayList<>();

    private boolean isAiQuery;
    private ProductEntity cacheProductEntity = null;

    @Override
    public void addAiQueryProduct() {
        if (!posSettingEntity.isAutoAddProduct()) {
            return;
        }
        boolean isHasProduct = mWeight > getMinWeight();
        NewScaleModel.INSTANCE.logDebug("PosActivity", "addAiQueryProduct isHasProduct :" + isHasProduct + " posSettingEntity.isAutoAddProduct():" + posSettingEntity.isAutoAddProduct() + " isTheWeightStable:" + isTheWeightStable + "  isSameTheWeightStable:" + isSameTheWeightStable + "   isAiQuery:" + isAiQuery+" "+(null == cacheProductEntity?"名称为空": cacheProductEntity.name));
        // Adds only once per AI query: a cached result must exist, the weight must be stable, it
        // must not be the same stable reading as before, and it must exceed the minimum.
        if (isAiQuery && cacheProductEntity != null && isTheWeightStable && !isSameTheWeightStable && isHasProduct && posSettingEntity.isAutoAddProduct()) {
            // Flag and cache are cleared so the same recognition result is never added twice.
            isAiQuery = false;
            updateAiReidentifyProductAndAdd(cacheProductEntity);
            cacheProductEntity = null;
        }
    }

    boolean isTheWeightStable = true;
    boolean isSameTheWeightStable = false;

    NewPosMainProductAdapter posMainProductAdapter;
    SelectedProductAdapter selectedAdapter;

    private void ttsParam() {
        if (textToSpeech != null) {
            textToSpeech.setPitch(1.4f);  //调节音高，值越大声音越尖，值越小声音越低沉，默认为1
            textToSpeech.setSpeechRate(1.2f);//调节的是语速，值越大语速越快，值越小语速越慢
        }
    }

    @Deprecated
    private UsbCardReader usbReadCard;

    private void unbindDualScreenService() {
        // The flag prevents a second unbind; unbindService throws IllegalArgumentException for a
        // connection that is not bound.
        if (dualScreenServiceBounded) {
            unbindService(dualScreenConnection);
            dualScreenServiceBounded = false;
        }
    }

    final void updateAiReidentifyProductAndAdd(ProductEntity productEntity) {
        // Only default mode without an AI read goes through re-identification with the current
        // image, sid and weight. Every other mode adds directly.
        if(isDefaultMode() && !isAiRead()) {
            updateReidentifyProduct(productEntity, getMIdentificationSelectionBitmap(), getMSid(), getMWeight());
        } else {
            addProductInList(productEntity);
        }
    }

    PosSettingEntity posSettingEntity;
    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogLazy(this);
    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);

    private View searchResult;
    private RadioGroup tagRadioGroup;
    private NewPageRecyclerView rvProductList;
    View settleInfo;
    private View printNodata;
    private View vipCardReaderStatus;
    private IconDotTextView takeOrdersCountButton;

    TagLabelPresenter tagTemplatePrintManager;

    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();

    @SuppressLint("CheckResult")
    final void updateTakeOrdersCount() {
        // The count runs inside the callable. A database failure is logged and yields 0, which
        // hides the badge.
        destroyDisposable.b(r.a(() -> {
            int count = 0;
            // try-with-resources closes the model even when counting throws.
            try (OrderBusinessModel businessModel = new OrderBusinessModel(this)) {
                count = businessModel.countActiveOrders();
            } catch (Exception e) {
                printErrorMessage(e);
            }
            return count;
        }).b(io.reactivex.f.b_2.Cwa()).a(io.reactivex.android.b.b_2.mwa()).a(count -> {
            if (count == 0) {
                takeOrdersCountButton.setVisibility(View.GONE);
            } else {
                String text;
                takeOrdersCountButton.setVisibility(View.VISIBLE);
                // The badge text is capped, e.g. 150 shows "99+".
                text = count > 99 ? "99+" : "" + count;
                takeOrdersCountButton.setDotText(text);
                takeOrdersCountButton.showDot(true);
            }
        }, e -> {
            printErrorMessage(e);
        }));
    }

    /**
     * 每分钟更新下异常信息
     */
    private void updateAllStateInterval() {
        // Subscribed into destroyDisposable so the periodic refresh is disposed with the other
        // subscriptions.
        destroyDisposable.b(r.a(1L, TimeUnit.MINUTES, io.reactivex.f.b_2.Cwa()).b(aLong -> updateAllState(this)));
    }

    private void updateAllState(Context context) {
        FailedPrintJobRecorder.getInstance(context).refresh();
        updateFailedKitchenJobBanner();
        updateTakeOrdersCount();
    }

    Boolean isEditPendingOrder;

    final void tryStopScale(int reason) {
        NewScaleModel.INSTANCE.tryStop(reason, "PosActivity");
    }

    private TextToSpeech textToSpeech;

    private void updateReidentifyProduct(@Nullable ProductEntity productEntity,Bitmap bitmap, String sid, Double weight) {
        // Without a captured image there is nothing to attach AI data to, so the product is added
        // as is.
        if(null == bitmap) {
            addProductInList(productEntity);
            return;
        }
        NewScaleModel.INSTANCE.writeLog("uploadProductInfoToAi sid：" + sid + " weight：+" + weight+" productId:"+productEntity.getID());
        // With auto-add on, the recognition data is stamped on the entity and the image is saved
        // locally; otherwise it is uploaded right away.
        if (posSettingEntity.isAutoAddProduct()) {
            // sid and weight are normalised to "" and 0 so the file name never contains "null".
            if (StringUtils.isNull(sid)) {
                sid = "";
            }
            if (weight == null) {
                weight = 0D;
            }
            productEntity.setAiSid(sid);
            productEntity.setAiRecognitionTime(System.currentTimeMillis());
            productEntity.setAiWeight(weight);
            // File name joins id, sid, whole weight and time, e.g. id 12, sid "s1", weight 0.35,
            // time 1700000000000 gives "12s101700000000000". intValue drops the fraction, so
            // weights under 1 contribute 0.
            String imagePath= getAiImageBasePath() + "/" + productEntity.getID() + sid + weight.intValue() + productEntity.getAiRecognitionTime();
            // The image is written on an Rx scheduler so the caller does not wait on file I/O.
            io.reactivex.f.b_2.Cwa().i(() -> saveImageFile(imagePath, bitmap));

        } else {
            uploadProductInfoToAi(productEntity,sid, weight, bitmap);
        }

        // Both branches end by adding the product to the cart.
        addProductInList(productEntity);
    }

    final void updateSelectProductWeight() {
        double weight = NewScaleModel.INSTANCE.getWeight();
        // A zero reading is accepted only when isOpenQianFeng() is true; otherwise it is reported
        // as abnormal.
        if (weight == 0.0) {
            if (isOpenQianFeng()) {
                selectedAdapter.setSelectedProductWeight(weight);
            } else {
                ToastHelper.INSTANCE.show(com.ixsalia.sapphire.R.string.weight_abnormal);
            }
        } else if (weight < 0.0) {
            ToastHelper.INSTANCE.show(com.ixsalia.sapphire.R.string.weight_abnormal);
        } else {
            selectedAdapter.setSelectedProductWeight(weight);
        }
    }

    /**
     * 根据确认状态和购物车内容刷新结算按钮
     */
    final void updateSettleRL() {
        if (isConfirm) {
            settlementButton.setActivated(true);
            settleInfo.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(com.ixsalia.db.R.string.soft_keyboard_ok_bt);
            bIsTextConfirm = true;
        } else {
            bIsTextConfirm = false;
            // An empty cart deactivates the button and shows the confirm text.
            if (selectedAdapter.getCount() == 0) {
                settlementButton.setActivated(false);
                settleInfo.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
            } else if (isEditPendingOrder != Boolean.TRUE) {
                settlementButton.setActivated(true);
                // Tag and stock modes never show the amount summary, only the confirm text.
                if (!isTagMode() && !isStockMode()) {
                    settleInfo.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);
                } else {
                    settleInfo.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void addCertificateProductToList(@NonNull ProductEntity productEntity, @NonNull CertificatesV2 certificatesV2) {
        addProductToSelectedList(createPosActivityProductEntity(productEntity) , false);
    }

    @Override
    public void addNewProductData(List<ProductItemWrapper> list, int page, boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            posMainProductAdapter.addProductData(list, false);
        } else {
            posMainProductAdapter.addProductData(list, false);
        }
    }

    @Override
    public void addSecondProductData(List<ProductItemWrapper> list, int reIdentification) {
        NewScaleModel.INSTANCE.logDebug("addProductData", "" + list.size());
        int size = posMainProductAdapter.getData().size();
        // Refill only runs when the grid holds exactly 16 cells (the default 4x4 layout) and the
        // result belongs to a different re-identification round; any other case appends through
        // the adapter.
        if (size == 16 && reIdentification != getReIdentification()) {
            if (list != null && !list.isEmpty()) {
                list.size();
                // 从第一个空位开始填入新商品，跳过已显示的商品
                Set<Long> shownIds = new HashSet<>();
                int emptyIndex = -1;
                // Only item types 0 and 3 carry a product. Ids are collected up to the first cell
                // whose product id is 0, which marks an empty slot.
                for (int index = 0; index < size; index++) {
                    ProductItemWrapper item = (ProductItemWrapper) posMainProductAdapter.getData().get(index);
                    int itemType = item.getItemType();
                    if (itemType == 0 || itemType == 3) {
                        long id = item.getProductEntity().getID();
                        if (id == 0L) {
                            emptyIndex = index;
                            break;
                        }
                        shownIds.add(id);
                    }
                }
                if (emptyIndex >= 0) {
                    for (ProductItemWrapper item : list) {
                        int nextIndex = emptyIndex + 1;
                        // Products already shown are skipped. Cells after the first empty one are
                        // overwritten in order, e.g. first empty at index 13 gives room for at
                        // most 3 new products (13, 14, 15).
                        if (nextIndex <= size && !shownIds.contains(item.getProductEntity().getID())) {
                            posMainProductAdapter.getData().set(emptyIndex, item);
                            posMainProductAdapter.notifyItemChanged(emptyIndex);
                            emptyIndex = nextIndex;
                        }
                    }
                }
                return;
            }
        } else {
            posMainProductAdapter.addProductData(list, true);
        }
    }

    @Override
    public void addStockProduct(@NonNull ProductEntity productEntity, int mode, @NonNull String orderNo, double salesVolume,
            double salesPrice, long batchId, long dateTime) {
        PosActivityProductEntity stockProduct = createStockPosActivityProductEntity(productEntity);
        stockProduct.setSalesVolumes(salesVolume);
        stockProduct.setSalesPrice(salesPrice);
        // The original price starts equal to the sales price.
        stockProduct.setOldSalesPrice(salesPrice);
        stockProduct.setsOrderNo(orderNo);
        stockProduct.setMode(mode);
        stockProduct.setBatchId(batchId);
        // The amount is calculated only after volume and price are set.
        stockProduct.calculationValueAmount();
        stockProduct.setDateTime(dateTime);
        addProductToSelectedList(stockProduct, isUserVipPrice());
        // Records the product as coming from stock.
        getStockProductIDs().add(productEntity.ID);
    }

    @Override
    public boolean beforeCloseActivity() {
        // China Mobile builds get the chain variant of the quit prompt.
        if (AppConfig.getInstance().isChinaMobile()) {
            chainPromptBeforeQuit();
        } else {
            promptBeforeQuit();
        }
        return true;
    }

    /**
     * 更新确定或者结算
     */
    private void updateConfirmButton() {
        showPosMainPayType();
        if (isTagMode()) {//打标签模式
            rapidSettlementButton.setText(com.ixsalia.sapphire.R.string.exit_printing);
            tagTemplatePrintManager.loadTagEntities();
            settlementButton.setActivated(true);
            settleInfo.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            vip_l.setVisibility(View.GONE);
            tvConfirm.setText(com.ixsalia.sapphire.R.string.print_label);
        } else if (isStockMode()) {
            settlementButton.setActivated(true);
            settleInfo.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            vip_l.setVisibility(View.GONE);
            tvConfirm.setText(com.ixsalia.db.R.string.pos_paytype_group_verification_finish);
        } else {//销售模式
            vip_l.setVisibility(View.VISIBLE);
            tvConfirm.setText(com.ixsalia.sapphire.R.string.pos_sales_settle_title);
            updateSettleRL();
        }
        llStockManage.showDot(StockSelectionCache.getSelectedProducts().size() > 0);
    }

    private void updateVipToSettlement(@NonNull VipEntity vipEntity , boolean isNeedPrint) {
        selectedAdapter.setVipEntity(vipEntity);//保存到adapter相应的数据结构中

        // get() creates each dialog if needed, so both settlement dialogs carry the same member.
        settlementDialog.get().setVipEntity(vipEntity);
        rapidSettlementDialog.get().setVipEntity(vipEntity);

        //埋点
        if (vipEntity != null) {
            TrackLogger.INSTANCE.trackSelectVip(vipEntity);
        }

        //更新会员信息
        refreshVipInfo();

    }

    private void updateDefaultExperienceAScanCodePaymentViewVisibility() {
        // In every mode except 0 the scan-code payment view follows the global setting.
        // updateExperienceAScanCodePaymentViewVisibility hides it for mode 0.
        if (getOperatingMode() != 0) {
            setExperienceAScanCodePaymentViewVisibility(ToastUtil.isScanCodePaymentEnabled());
        }
    }

    /**
     * 更新网络延迟提示解决方案是否可见
     */
    private void updateNetworkLatencySolutionVisibility() {
        if(null == rlNetworkHelp){
            return;
        }
        if (RootApplication.getIxsaliaPreferenceManager().isNetworkHelpEnabled()) {
            //后台允许才启用
            rlNetworkHelp.setVisibility(View.VISIBLE);
        }else{
            rlNetworkHelp.setVisibility(View.GONE);
        }
    }

    final void updateFailedKitchenJobBanner() {
        // Banner work is posted to the main thread because the periodic refresh may call this from
        // a background scheduler.
        ThreadUtils.runInMainThread(new KitchenStatusUpdater(this));
    }

    public void changeTagTemplateMode(boolean isTagTemplate) {
        // Order type 1 is the tag template, 0 the normal order.
        selectedAdapter.setOrderType(true, isTagTemplate ? 1 : 0);
        posMainProductAdapter.notifyDataSetChanged();
        tagRadioGroup.check(com.ixsalia.sapphire.R.id.rb_retail_label);
        tagTemplatePrintManager.initData();
    }

    private boolean dualScreenServiceBounded = false;
    private ServiceConnection dualScreenConnection = new DualScreenServiceConnection(this);

    /**
     * 读取打印机连接状态并刷新硬件监控
     */
    private void updatePrinterState() {
        // Any failure while reading printer sessions is logged so the periodic refresh keeps
        // running.
        try {
            for (ArrayList<PrinterSession> printerSessions : obtainPrinters()) {
                for (PrinterSession printerSession : printerSessions) {
                    HardwareMonitorDialog.setDeviceEnabled(
                            this,
                            printerSession.getPrinterInfo().getIdentifier(),
                            printerSession.isConnected()
                    );
                }
            }

            printNodata.setVisibility(View.VISIBLE);
            ll_warning_info_one.setVisibility(View.GONE);
            ll_warning_info_two.setVisibility(View.GONE);
            ll_warning_info_three.setVisibility(View.GONE);
            updateHardwareMonitorIndicator();
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    private void updateProductAdapterLine(boolean isInitData) {
        if (StringUtils.isNull(posSettingEntity.getProductSetting().getProductLayout())) {
            // No layout setting falls back to a 4x4 grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false);
            rvProductList.setLayoutManager(gridLayoutManager);
            posMainProductAdapter = new NewPosMainProductAdapter(data, 4,4, posSettingEntity.isShowMemberPrice(), posSettingEntity.getProductSetting().getCellStyle(), posSettingEntity.getProductSetting().getCellTextStyle());
        }else {
            // Layout is stored as "AxB", e.g. "5x4". In a horizontal GridLayoutManager the span
            // count (5) is the number of rows. Anything not splitting into two parts falls back to
            // 4x4.
            String[] split = posSettingEntity.getProductSetting().getProductLayout().split("x");
            if (split.length == 2) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, StringUtils.parseInt(split[0]), GridLayoutManager.HORIZONTAL, false);
                rvProductList.setLayoutManager(gridLayoutManager);
                posMainProductAdapter = new NewPosMainProductAdapter(data, StringUtils.parseInt(split[0]),StringUtils.parseInt(split[1]), posSettingEntity.isShowMemberPrice(), posSettingEntity.getProductSetting().getCellStyle(), posSettingEntity.getProductSetting().getCellTextStyle());
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false);
                rvProductList.setLayoutManager(gridLayoutManager);
                posMainProductAdapter = new NewPosMainProductAdapter(data, 4,4, posSettingEntity.isShowMemberPrice(), posSettingEntity.getProductSetting().getCellStyle(), posSettingEntity.getProductSetting().getCellTextStyle());
            }
        }
        // A new adapter is built on every call, so load-more and click listeners must be attached
        // again here.
        posMainProductAdapter.bindToRecyclerView(rvProductList);
        posMainProductAdapter.setEnableLoadMore(false);
        posMainProductAdapter.setOnItemClickListener(new ProductItemClickListener(this));
        posMainProductAdapter.setOnItemLongClickListener(new ProductItemLongClickListener(this));
        if (isInitData) {
            initSelectedProductTypeProduct();
        }
    }

    final void updateMemberInfo(VipEntity member, Double surplusMoney) {
        DualScreenPresentation presentation = DualScreenPresentation.getReference();
        // With no dual screen presentation active, member details are not shown anywhere.
        if (null == presentation) {
            return;
        }
        presentation.showMember(member, surplusMoney);
    }

    @Deprecated
    private void updateCardReaderState() {
        ArrayList<CardReaderSelection> usbCardReaderSelections = CardReaderManager.getInstance(this).getUsbCardReaderSelections();
        boolean isConnected = true;

        if(!usbCardReaderSelections.isEmpty()) {
            UsbCardReaderManager manager = UsbCardReaderManager.getInstance(this);

            vipCardReaderStatus.setVisibility(View.VISIBLE);

            for (CardReaderSelection selection : usbCardReaderSelections) {
                // A reader without USB permission is marked disabled and a connection is
                // requested. The status is active only when every reader has permission.
                boolean enabled = manager.hasPermission2(selection.getReader());
                HardwareMonitorDialog.setDeviceEnabledState(this, selection.getReader().getIdentifier(), enabled);
                if(!enabled) {
                    isConnected = false;
                    manager.connectDevice(selection.getReader());
                }
            }

            if(isConnected) {
                vipCardReaderStatus.setActivated(true);
            } else {
                vipCardReaderStatus.setActivated(false);
            }
        } else {
            vipCardReaderStatus.setVisibility(View.GONE);
        }
        updateHardwareMonitorIndicator();

        if(null == usbReadCard) {
            usbReadCard = UsbCardReader.getInstance();
        }
        // The reader is initialised again on every call before reading starts or stops.
        usbReadCard.init(this, 3000L, null);

        // 只有存在读卡器且全部连接时才开始读卡
        if(!usbCardReaderSelections.isEmpty() && isConnected && UsbCardReader.isReadCardEnabled(this)) {
            usbReadCard.startReading();
        } else {
            usbReadCard.stop();
        }
    }

    private void updateExperienceAScanCodePaymentViewVisibility() {
        if (getOperatingMode() == 0) {
            this.setExperienceAScanCodePaymentViewVisibility(false);
        }
    }
}
