package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.DbSettings;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncManager;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.db.util.FileLogWriter;
import com.ixsalia.db.util.SyncLogUtil;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.entity.ProductStockInfoEntity;
import com.ixsalia.main.adapter.NewPosMainProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.onlineswitch.SwitchOnlineDialog;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.meituan.TakeawayPayHelper;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.product.AttributeHelper;
import com.ixsalia.product.ProductAttributeDialog;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.sync.view.Sync;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.upload.record.MissedRecordHelper;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.format.NumberUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.util.network.HttpRequestHelper;

import io.reactivex.a.g;
import io.reactivex.r;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public class PosActivity extends PosManagerActivity implements ProductView, ProductOperationListener, TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {
    SelectedProductAdapter selectedAdapter;
    NewPosMainProductAdapter posMainProductAdapter;
    PosSettingEntity posSettingEntity;
    ProductTypePanel productTypeAdapter;
    TagLabelPresenter tagTemplatePrintManager;

    DualScreenPresentation presentation;
    boolean isSalesOrder;

    Context mContext;

    private ConfirmDialog checkBarcodeBrandDialog;
    private IconDotTextView titleL;
    private IconDotTextView llStockManage;
    private RelativeLayout settlementButton;
    View settlementFinishButton;
    private View return_mode;
    private View sale_return_button_cancel;
    private RadioGroup tagRadioGroup;
    private View product_empty_button;
    private View rlPrintTag;
    private IconDotTextView lTagPrint;
    double mWeight;
    private String cacheProductIds;
    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);
    private LazyValue<ProductAttributeDialog> selectMandatoryAttributeDialogLazy = new PosProductSelectorInitializer(this);
    HashMap<String, ProductStockInfoEntity> serverProductStock = null;
    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();
    boolean isTheWeightStable = true;
    double nextWeightStableValue = 0.0;
    boolean isSameTheWeightStable = false;
    private int readTheWeightStableTimes = 0;

    /**
     * 更换展示屏内容
     */
    final void changeDualScreen() {
        AdvertManager advertManager = AdvertManager.Companion.newInstance();
        // In both branches nothing happens when no presentation is attached.
        if (posSettingEntity.isDualScreenAdvertOpen()) {
            if (DualScreenPresentation.getReference() != null) {
                DualScreenPresentation.ContentController controller = DualScreenPresentation.getReference().getController();
                controller.stopRotation();
                controller.showAdvert();
            }
        } else {
            if (DualScreenPresentation.getReference() != null) {
                // The shop ID is read and the preference manager closed before the screen is
                // switched.
                IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                String nShopID = mIxsaliaPreferenceManager.getShopId();
                mIxsaliaPreferenceManager.close();
                DualScreenPresentation.getReference().getController().showMainPage();
                DualScreenPresentation.getReference().getController().startRotationByTime(nShopID);
                // An IllegalArgumentException from stopping the timer is only logged; the main
                // page is already shown by then.
                try {
                    advertManager.requireExperienceBusiness().stopTimerTask();
                } catch (IllegalArgumentException e) {
                    printErrorMessage(e);
                }
            }
        }
    }

    /**
     * 将会员价 改为原价
     */
    final void changeMemberPriceToPrice() {
        // Prices switch only when VIP pricing applies; otherwise the call does nothing.
        if (isUserVipPrice()) {
            changeSelectMember(false);
            refreshProductInfo(true);
        }
    }

    /**
     * 将网络模式设为1，并在后台同步保存
     */
    private void changeOnLineMode() {
        // Does nothing once a network mode is set, so an existing choice is never overwritten.
        // In-memory settings change at once; the stored ones follow in the block below.
        if (posSettingEntity.hasNetworkMode()){
            return;
        }
        posSettingEntity.setNetworkMode(1);
        posSettingEntity.setNegativeStockOn(true);
        io.reactivex.f.b_2.Cwa().i(() -> {
            DbSettings.getInstance().setNetworkMode(1);
            DbSettings.getInstance().setNegativeStockOn(true);
            ToastUtil.notifyNetworkModeChanged();
        });
    }

    /**
     * 是否支持会员价
     * @param openMemberPrice
     */
    private void changeOpenMemberPrice(boolean openMemberPrice) {
        if (selectedAdapter!=null) {
            selectedAdapter.setOpenMemberPrice(openMemberPrice);
        }
        if (posMainProductAdapter != null) {
            posMainProductAdapter.setOpenMemberPrice(openMemberPrice);
        }
    }

    /**
     * 将原价 改为会员价
     */
    final void changePriceToMemberPrice() {
        if (isUserVipPrice()) {
            changeSelectMember(true);
            refreshProductInfo(true);
        }
    }

    /**
     * 改变商品选择展示adapter
     * @param searching 是否正在搜索状态
     */
    final void changeProductAdapter(boolean searching, boolean fromRegret) {
        if (searching) {
            findViewById(R.id.rl_key_board).setVisibility(View.VISIBLE);
        } else {
            // Hiding the keypad also clears the search text.
            findViewById(R.id.rl_key_board).setVisibility(View.GONE);
            emptyEtSearchProduct();
        }
    }

    /**
     * Mutates productList in place, so the caller must pass a modifiable list and will see the
     * changes. The current items (minus ID 0) come first, then new items not already shown. For
     * example, old [A,B] and new [B,C] give [A,B,C].
     */
    @NonNull
    private List<ProductItemWrapper> changeProductList(List<ProductItemWrapper> productList) {
        // Caps the result one below a page: a page size of 20 keeps at most 19 items.
        int size = (posMainProductAdapter.getPageSize() * 1) - 1;
        List<ProductItemWrapper> oldItems = new ArrayList<>(posMainProductAdapter.getData());
        //把oldItems中ID为0的item移除
        Iterator<ProductItemWrapper> iterator = oldItems.iterator();
        while (iterator.hasNext()) {
            ProductItemWrapper productItemWrapper = iterator.next();
            if (productItemWrapper.getProductEntity().ID == 0) {
                iterator.remove();
            }
        }

        for (int i = 0; i < oldItems.size(); i++) {
            ProductItemWrapper oldProductItem = oldItems.get(i);
            for (int j = 0; j < productList.size(); j++) {
                ProductItemWrapper newProductItem = productList.get(j);
                // Only the first match is removed for each old item, so a repeated ID later in
                // productList remains.
                if (oldProductItem.getProductEntity().ID == newProductItem.getProductEntity().ID) {
                    //新加入的与已加入的商品ID相同，不重复展示
                    productList.remove(j);
                    break;
                }
            }
        }
        //将原有商品放到最前
        for (int i = 0; i < oldItems.size(); i++) {
            List<ProductItemWrapper> products = productList;
            products.add(i, oldItems.get(i));
        }
        //如果超过一页，调整为一页
        if (productList.size() > size) {
            // subList returns a view backed by the full list, not a copy.
            productList = productList.subList(0, size);
        }
        return productList;
    }

    /**
     * 设置销售单开关
     *  @param isSalesOrder       当前是否为销售单
     *
     */
    private void changeSalesOrder(boolean isSalesOrder, boolean operateToolIfNotNeeded) {
        this.isSalesOrder = isSalesOrder;
        // UI state changes only on an actual toggle, but the selected items are cleared on every
        // call.
        if (this.settlementButton.isSelected() != isSalesOrder) {
            this.settlementButton.setSelected(isSalesOrder);
            settlementFinishButton.setSelected(isSalesOrder);
            settlementDialog.get().setSaleOrder(isSalesOrder);
            selectedAdapter.setSaleOrder(isSalesOrder);
            if (null != presentation) {
                presentation.setFinishBannerSelected(!isSalesOrder);
            }
            // Entering sales-order mode switches operating mode 1 back to 0 and re-enables the
            // pending footer.
            if (getOperatingMode() == 1 && isSalesOrder) {
                setOperatingMode(0);
                selectedAdapter.setPendingFooterEnabled(true);
            }
            return_mode.setVisibility(isSalesOrder ? View.GONE : View.VISIBLE);
            sale_return_button_cancel.setVisibility(isSalesOrder ? View.GONE : View.VISIBLE);
            productTypeAdapter.setSalesOrder(isSalesOrder);
        }
        selectedAdapter.clearAllItems(operateToolIfNotNeeded);
    }

    /**
     * 更改是否选择会员的状态
     * @param selectMember 是否是选中会员了
     */
    private void changeSelectMember(boolean selectMember){
        selectedAdapter.setSelectMember(selectMember);
        posMainProductAdapter.setSelectMember(selectMember);
    }

    /**
     * 切换标签模板视图的显示状态
     * @param isShow 是否显示
     */
    private void changeTagTemplateView(boolean isShow) {
        tagRadioGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlPrintTag.setVisibility(isShow ? View.VISIBLE : View.GONE);
        product_empty_button.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 判断是否需要选择属性
     * @param productEntity 选中的商品
     */
    private void checkAttributeAndAddProduct(final ProductEntity productEntity, final boolean isNewItem) {
        String attributeGroupID = productEntity.getAttributeGroupID();
        // Products without an attribute group, and any non-default mode, skip the attribute query.
        if (StringUtils.isNull(attributeGroupID) || !isDefaultMode()) {
            addProductDirectlyOrShowWeightDialog(productEntity, isNewItem);
        } else {
            // A one-element array and a list let the background lambda hand results to the
            // UI-thread lambda, since captured locals must be effectively final.
            final boolean[] isNeedChooseAttribute = new boolean[1];
            final ArrayList mAttribute = new ArrayList<>();
            io.reactivex.f.b_2.Cwa().i(() -> {
                AttributeModel mAttributeModel = new AttributeModel(RootApplication.getApplication());

                ArrayList attributeGroupItems = mAttributeModel.queryAttributeGroupItems("", productEntity.typeID + "", attributeGroupID, true);
                mAttributeModel.close();

                isNeedChooseAttribute[0] = attributeGroupItems != null && attributeGroupItems.size() > 0;
                mAttribute.addAll(AttributeHelper.toAttributeList(attributeGroupItems));

                this.runOnUiThread(() -> {
                    // The query may finish after the activity starts finishing; no dialog or add
                    // is attempted then.
                    if (isFinishing()) {
                        return;
                    }
                    // The mode is checked again because it may have changed while the query ran.
                    if (isNeedChooseAttribute[0] && isDefaultMode()) {
                        //商品属性
                        selectMandatoryAttributeDialogLazy.get().show2(productEntity, isNewItem,
                                StringUtils.isNull(productEntity.getAttributeGroupID()) ? "" : productEntity.getAttributeGroupID(),
                                mAttribute);
                    } else {
                        //不需要选择属性，直接添加该商品
                        addProductDirectlyOrShowWeightDialog(productEntity, isNewItem);
                    }
                });
            });
        }
    }

    /**
     * 检查条码称品牌设置
     */
    private void checkBarcodeBrandSetting() {
        // Prompts only offline, with the barcode scale on and no brand chosen.
        if (!AppConfig.getInstance().isOnlineMode() && posSettingEntity.isOpenBarcodeScale() && TextUtils.isEmpty(posSettingEntity.getOpenBarcodeScaleType())) {
            // The dialog is built once and reused on later calls.
            if (checkBarcodeBrandDialog == null) {
                checkBarcodeBrandDialog = new ConfirmDialog(this, 1,
                        new ScaleSettingListener(this));
                checkBarcodeBrandDialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
                checkBarcodeBrandDialog.setMessage(getString(R.string.pos_please_barcode_scale_brand));
                checkBarcodeBrandDialog.setLeftButtonText(getString(R.string.pos_dialog_cancel));
                checkBarcodeBrandDialog.setRightButtonText(getString(R.string.pos_hint_xun_fei_inputmenthod_dialog_right_text));
            }
            checkBarcodeBrandDialog.show();
        }
    }

    /**
     * 如果是多终端并且没有显示过多终端提醒
     */
    private void checkMultTerminal() {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
        //判断是否显示过多终端版本提醒
        if (!ixsaliaPreferenceManager.isMultiTerminalReminderShown() && !ixsaliaPreferenceManager.isOnlineMember() && ixsaliaPreferenceManager.isMultiTerminal()) {
            ConfirmDialog dialog = new ConfirmDialog(this, 1, new VipDialogListener(this));
            dialog.setTitle(com.ixsalia.db.R.string.important_reminder_title);
            dialog.setMessage(getString(com.ixsalia.db.R.string.has_mult_device_reminder));
            dialog.setLeftButtonText(getString(R.string.pos_not_hint));
            dialog.setRightButtonText(getString(com.ixsalia.db.R.string.go_to_handler));
            dialog.show();
        }
        // Closed whether or not the reminder is shown.
        ixsaliaPreferenceManager.close();
    }

    final boolean checkNetwork() {
        // Either check reporting connectivity counts as online; the error dialog shows only when
        // both fail.
        boolean isNetworked = DbThreadPoolManager.newInstance().isInternetAvailable() || NetworkUtil.isNetworkConnected(PosActivity.this);
        if (!isNetworked) {
            new NetworkErrorDialog(getActivity()).show();
        }
        return isNetworked;
    }

    private void checkOnlineMember() {
        if(!NetworkUtil.isNetworkConnected(this)){
            return;
        }
        if (!posSettingEntity.isOnlineMember()) {
            if(ToastUtil.isPromptSuppressed(this)){
                return;
            }
            MemberUpgradeDialog memberUpgradeDialog = new MemberUpgradeDialog(this);
            memberUpgradeDialog.setCancelable(false);
            // The dialog cannot be cancelled; dismissing it releases its subscriptions.
            memberUpgradeDialog.setOnDismissListener((di) -> {
                memberUpgradeDialog.clearDisposables();
            });
            memberUpgradeDialog.show();
        }
    }

    private void checkOnlineNetworkMode() {
        if (!posSettingEntity.hasNetworkMode()){
            return;
        }
        if(!NetworkUtil.isNetworkConnected(this)){
            return;
        }
        // Prompts only for network mode 0, and only when a mode is set, the device is connected
        // and prompts are not suppressed.
        if ( posSettingEntity.getNetworkMode() == 0) {
            if(ToastUtil.isPromptSuppressed(this)){
                return;
            }
            SwitchOnlineDialog switchOnlineDialog = new SwitchOnlineDialog(this);
            switchOnlineDialog.setCancelable(false);
            // The dialog cannot be cancelled; dismissing it releases its subscriptions.
            switchOnlineDialog.setOnDismissListener((di) -> {
                switchOnlineDialog.clearDisposable();
            });
            switchOnlineDialog.show();
        }
    }

    /**
     * Acts only in weight tag mode. Products with an invalid scale code are looked up in one
     * batch; products not returned by queryScaleCodes keep their current value.
     */
    final void checkProductScaleCode(ArrayList<PosActivityProductEntity> productList) {
        if (tagTemplatePrintManager.isWeightMode()) {
            List<Long> productIds = new ArrayList<>();
            for (PosActivityProductEntity product : productList) {
                // 称重标签模式时 检查商品的条码称码是否有效，无效则重新生成一个
                if (ToastUtil.isInvalidScaleCode(product.getnSpareField3())) {
                    productIds.add(product.getID());
                }
            }
            if (productIds.isEmpty()) {
                return;
            }
            RetailProductBusinessModel businessModel = new RetailProductBusinessModel(RootApplication.getApplication());
            Map<Long, Integer> ids = businessModel.queryScaleCodes(productIds);
            businessModel.close();
            for (PosActivityProductEntity product : productList) {
                if (ids.containsKey(product.ID)) {
                    int nSpareField3 = ids.get(product.ID).intValue();
                    if (ToastUtil.isInvalidScaleCode(nSpareField3)) {
                        // Each new code is derived from the last one issued. The last code is
                        // stored even when updateScaleCode returns false, so every invalid product
                        // gets a different code.
                        int lastScaleCode = DbSettings.getInstance().getLastScaleCode();
                        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(RootApplication.getApplication());
                        int newScaleCode = productBusinessModel.nextScaleCode(lastScaleCode);
                        boolean isUpdate = productBusinessModel.updateScaleCode(product.ID, "" + newScaleCode);
                        productBusinessModel.close();
                        if (isUpdate) {
                            // Runs only when the database row was updated.
                            SyncManager.INSTANCE.deleteProduct(product.ID);
                        }
                        DbSettings.getInstance().setLastScaleCode(newScaleCode);
                        product.setnSpareField3(newScaleCode);
                        continue;
                    }
                    product.setnSpareField3(nSpareField3);
                }
            }
            // Refreshes the product grid whenever at least one product had an invalid code.
            initSelectedProductTypeProduct();
        }
    }

    /**
     * 检查条码称
     */
    private boolean checkScaleCode(String scaleCode) {
        // A code passes only if it is numeric, exactly as long as the configured barcode format,
        // and starts with the barcode mark.
        if (!ToastUtil.isNumeric(scaleCode)) {
            return false;
        }
        if (!(scaleCode.length() == posSettingEntity.getFormatBarcode().length())) {
            return false;
        }
        if (!scaleCode.startsWith(posSettingEntity.getBarcodeMark())) {
            return false;
        }
        return true;
    }

    /**
     * 检查服务器商品库存
     */
    final void checkServerProductStock() {
        // Skipped until serverProductStock is loaded, and when selling below zero stock is
        // allowed.
        if (posSettingEntity.isOpenProhibitSellingToNegativeInventory() && serverProductStock != null) {
            PosControl.checkProductStockSufficient(serverProductStock, selectedAdapter.getSelectedProducts());
            selectedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 检查数据
     * 已选择商品清除提醒
     * @param id 触发事件ID
     */
    private boolean checkStockExit(int id) {
        // Returns true when a confirmation dialog was shown, telling the caller to stop; false
        // means the action may proceed.
        if (selectedAdapter == null) {
            return false;
        }
        if ((id == R.id.llStockManage || id == R.id.lTagPrint) && titleL.isChecked()) {
            if (selectedAdapter.getSelectedProducts().size() > 0) {
                showDeleteProductCenterDialog(id);
                return true;
            }
        } else if (id != R.id.llStockManage && llStockManage.isChecked()) {
            if (selectedAdapter.getSelectedProducts().size() > 0) {
                showExitingDialog(id,true);
                return true;
            } else {
                // Leaving stock management with nothing selected discards the saved stock data
                // without asking.
                RootApplication.getIxsaliaPreferenceManager().setStockManageData("");
            }
        } else if (id != R.id.lTagPrint && lTagPrint.isChecked()) {
            if (selectedAdapter.getSelectedProducts().size() > 0) {
                // 如果已选商品 弹出删除逻辑
                showDeleteProductDialog(id);
                return true;
            }
        } else {
            // Returns false without prompting only when the id is both the return order id and the
            // brand's title resource.
            if (id == com.ixsalia.db.R.id.return_order_id && id == getTitleResourceByBrand()) {
                return false;
            }
            if (titleL.isChecked() && selectedAdapter.getSelectedProducts().size() > 0) {
                showDeleteProductDialog(id);
                return true;
            }
        }
        return false;
    }

    /**
     * 定时检查是否有未上传成功的数据
     */
    @SuppressLint("CheckResult")
    final void checkSyncResult() {
        AppLogger.INSTANCE.logObject("PosActivity", "checkSyncResult() called");
        // The shop ID is read once here, and every later tick and retry uses this value.
        String nShopID = RootApplication.getIxsaliaPreferenceManager().getShopId();
        // The subscription is held in destroyDisposable with the activity's other subscriptions.
        // Ticks are dropped while offline or when queryMissedRecords returns an empty JSON object,
        // so the dialog appears only when records are pending.
        destroyDisposable.b(r.e(10L, TimeUnit.MINUTES)
                .c((io.reactivex.a.j<Long>) aLong -> NetworkUtil.isNetworkConnected(PosActivity.this))
                .b((io.reactivex.a.h<Long, Pair>) aLong -> MissedRecordHelper.queryMissedRecords())
                .c((io.reactivex.a.j<Pair>) objectStringPair -> ((JSONObject) objectStringPair.first).length() > 0)
                .b(io.reactivex.f.b_2.Cwa())
                .a(io.reactivex.android.b.b_2.mwa())
                .a((g<Pair>) pair -> {
                            new AlertDialog.Builder(PosActivity.this)
                                    .setMessage(R.string.pos_has_data_need_upload)
                                    .setPositiveButton(R.string.pos_retry_upload_data, (dialog, which) -> {
                                        TrackViewHelper.trackViewOnClick(dialog, which);
                                        io.reactivex.y
                                                .a((() -> {
                                                    FileLogWriter logWriter = new FileLogWriter.TypeD(4);
                                                    logWriter.append(((JSONObject) pair.first).toString());
                                                    logWriter.close();
                                                    SyncLogUtil.Companion.save();
                                                    MissedRecordHelper.markRecordHandled((String) pair.second, nShopID);
                                                    return new Object();
                                                }))
                                                .b(io.reactivex.f.b_2.Cwa())
                                                .a(io.reactivex.android.b.b_2.mwa())
                                                .a(o -> {
                                                    startActivity(new Intent(PosActivity.this, Sync.class));
                                                }, e -> {
                                                    printErrorMessage(e);
                                                });
                                    })
                                    .create().show();
                            // Logged each time the dialog is shown, whether or not retry is
                            // pressed.
                            LqkLogHelper.log(((JSONObject) pair.first).toString(), "SYNC_MISSED_RECORD", true);
                        }
                        , (g<Throwable>) e -> {
                            printErrorMessage(e);
                        }));
    }

    /**
     * 获取外卖的支付状态信息
     */
    @SuppressLint("CheckResult")
    private void checkTakeAwayPayInfo() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }

        destroyDisposable.b(
                io.reactivex.r.a(() -> {
                    HashMap<String, Object> data = TakeawayPayHelper.queryPayInfo(PosActivity.this);
                    // RxJava does not allow a null emission, so a null result becomes an empty
                    // map, which the consumer then skips.
                    if (data == null) {
                        data = new HashMap<>();
                    }
                    return data;
                })
                        .b(io.reactivex.f.b_2.Cwa())
                        .a(io.reactivex.android.b.b_2.mwa())
                        .a((g<HashMap>) hashMap -> {
                            try {
                                if (hashMap.isEmpty()) {
                                    return;
                                }
                                if (!hashMap.containsKey("result")) {
                                    return;
                                }
                                // Compares as text, so both a Boolean true and the string "true"
                                // pass.
                                if ("true".equals(String.valueOf(hashMap.get("result")))) {

                                    JSONObject rootJSON = new JSONObject(hashMap.get("data").toString());
                                    JSONObject list = rootJSON.getJSONObject("list");//获取返回结果data中的list值

                                    long time = NumberUtil.parseLong(rootJSON.getString("serverTime"));//获取data中的serverTime值

                                    // A missing key throws before any parsing begins and is caught
                                    // below, so then no platform is parsed. All three platforms
                                    // use the same serverTime.
                                    JSONObject eleme = list.getJSONObject("eleme");//获取返回结果中的饿了吗数据
                                    JSONObject meituan = list.getJSONObject("meituan");//获取返回结果中的美团数据
                                    JSONObject jdData = list.getJSONObject("jd");//获取返回结果中的京东数据

                                    parsePayInfo(eleme, 2, time, PosActivity.this);
                                    parsePayInfo(meituan, 1, time, PosActivity.this);
                                    parsePayInfo(jdData, 3, time, PosActivity.this);
                                }
                            } catch (Exception e) {
                                printErrorMessage(e);
                            }
                        }, (g<Throwable>) e -> {
                            printErrorMessage(e);
                        }));
    }

    /**
     * Debounces scale readings. A reading counts as the same when it is within
     * getAIStartingRecognitionWeight of mWeight. Recognition fires once per stable period: with
     * getDefaultStableTimes() of 3, the third matching reading starts recognition, and the count
     * moves to 4 so it cannot fire again.
     */
    final void checkWeight(double weight) {
        boolean isSame = Math.abs(mWeight - weight) <= posSettingEntity.getAIStartingRecognitionWeight();
        if (isSame) {
            // 未处于稳定状态时累计重量相同的次数
            if (!isTheWeightStable) {
                // Counts only while unstable. Once the period is stable, further equal readings
                // leave the count alone, so one stable period can trigger at most one recognition.
                this.readTheWeightStableTimes += 1;
            }
            NewScaleModel.INSTANCE.writeLog("checkWeight readTheWeightStableTimes:" + readTheWeightStableTimes + " isSameTheWeightStable:" + isSameTheWeightStable + " nextWeightStableValue:" + nextWeightStableValue + " weight:" + weight);
            //设置最终重量稳定，发起商品的刷新
            if (readTheWeightStableTimes >= getDefaultStableTimes()) {
                //第一次读到稳定的重量
                if (!isTheWeightStable) {
                    // Compares against the weight of the previous stable period, not mWeight. It
                    // is evaluated only on the first stable reading of each period.
                    isSameTheWeightStable = Math.abs(nextWeightStableValue - weight) <= getMinWeight();
                    nextWeightStableValue = weight;//设置用来判定下一次是否重量相同的params
                }

                // Needs an exact count match. If the weight is at or below getMinWeight here, the
                // period becomes stable without recognition, and none follows until the weight
                // changes.
                if (readTheWeightStableTimes == getDefaultStableTimes() && weight > getMinWeight()) {
                    NewScaleModel.INSTANCE.logDebug("PosActivity", "第二次商品识别中-> " + readTheWeightStableTimes + " isSameTheWeightStable"
                            + isSameTheWeightStable + " isNeedCacheData: cacheProductIds:" + cacheProductIds + " weight:" + weight);
                    startTimerIdentifyProduct(weight, true);
                    this.readTheWeightStableTimes += 1;
                }
                isTheWeightStable = true;
            }
        } else {
            //重量不稳定时重置稳定状态和计数
            isTheWeightStable = false;
            // Any reading outside tolerance restarts the count from zero.
            readTheWeightStableTimes = 0;
        }
        NewScaleModel.INSTANCE.logDebug("NowScale", "上次重量 " + mWeight + ",当前重量" + weight + " isSame：" + isSame + " isTheWeightStable:" + isTheWeightStable + " " + readTheWeightStableTimes);
    }

    /**
     * 查询并保存零费率状态
     */
    @SuppressLint("CheckResult")
    private void checkZeroRating() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }
        destroyDisposable.b(io.reactivex.r.a(() -> {
            JSONObject jsonObject = new JSONObject();//构建JSON数据
            jsonObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            String postResult = HttpRequestHelper
                    .INSTANCE
                    .postEncryptedText(jsonObject.toString(),
                            ServerUrls.INSTANCE.showActivityEntry(),
                            Integer.valueOf(1)
                    );

            JSONObject result = new JSONObject(postResult);
            // True only when result is true and info.status is 1. A missing info object throws and
            // goes to the error path.
            return result.has("result") && result.getBoolean("result") && result.getJSONObject("info").has("status") && result.getJSONObject("info").getInt("status") == 1;
        })
                .b(io.reactivex.f.b_2.Cwa())
                .a(io.reactivex.android.b.b_2.mwa())
                .a((g<Boolean>) status -> {
                    RootApplication.getIxsaliaPreferenceManager().setZeroRatingOpen(status);
                }, (g<Throwable>) e -> {
                    printErrorMessage(e);
                    // Any failure, including a network or parse error, leaves zero rating off.
                    RootApplication.getIxsaliaPreferenceManager().setZeroRatingOpen(false);
                }));

    }

    private void clickOptionButtonById(int id) {
        setToolbarViewChange(id);
    }

    /**
     * 点击称重按钮
     */
    private void clickWeighButton() {
        // Nothing happens without a selected product. With quick payment on, the weight update
        // needs confirmation first.
        if (hasSelectProduct()) {
            if (posSettingEntity.isOpenQuickPayment()) {
                showUpdateWeighConfirmDialog();
            } else {
                updateSelectProductWeight();
            }
        }

    }
    /**
     * 会员便捷结算
     * @param isMemberChecked
     */
    private void clientRapidSettlement(boolean isMemberChecked, boolean isOldMember) {
        clientRapidSettlement(isMemberChecked, "", isOldMember);
    }
    
}
