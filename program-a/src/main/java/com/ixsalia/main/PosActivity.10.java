package com.ixsalia.main;

import android.content.Intent;
import android.graphics.Paint;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.WorkerThread;
import com.ixsalia.PaymentBindingDialog;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.entity.PushMessage;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.member.select.PosSelectVipDialog;
import com.ixsalia.notify.HoldOrderNotifier;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.pendingorder.PendingOrderEntity;
import com.ixsalia.pos.PosPayDialog;
import com.ixsalia.pos.hold.HoldOrderDialog;
import com.ixsalia.pos.order.PendingOrderTableModel;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.animation.NumberAnimation;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.log.AppLogger;

import io.reactivex.a.g;
import io.reactivex.r;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public class PosActivity extends PosManagerActivity implements
        ProductView, ProductOperationListener, TextToSpeech.OnInitListener,
        PosActivityDyCouponFragment.CertificateProductListener {


    PosSettingEntity posSettingEntity;


    private View rlWeightInfo;
    ListView lvSearchedProductList;
    private View searchResult;

    /**
     * 右下角显示商品的ListView
     */
    private ListView selectedListView;
    View vip_l;
    private IconDotTextView takeOrdersCountButton;


    private TextView tvExperienceAScanCodePayment;

    private UnknownProductDialog scanKeyBoardPopWindow;
    PosSelectVipDialog vipDialog;

    SelectedProductAdapter selectedAdapter;

    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);

    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);

    private LazyValue<PaymentBindingDialog> chainMobilePayBindHintDialog = new PosLazyHolder(this);

    private TextView tvKeyboardHint;
    IconDotTextView llMore;
    private View llWarningHint;
    private View ll_warning_info_one;
    private IconDotTextView takeAway;
    private IconDotTextView settings;
    private IconDotTextView titleL;
    private IconDotTextView lTagPrint;

    private View rl_stock_mode;
    private View rl_tag_print;


    private IconDotTextView llStockManage;
    private IconDotTextView product_supplier_remark;


    private int nProductSelectedIndex = -1;
    private boolean memberFlag;

    private boolean returnChecked;
    boolean isPendingSettlement;
    Boolean isEditPendingOrder;
    /**
     * 支付验证中的支付id
     */
    long payMark;
    private boolean isSelectMember;
    private boolean bHasWarning;

    ProductListAdapter mPosRetailResultListBaseAdapter;

    private IconDotTextView dyCouponButton;
    private DyCouponSharedViewModel dyCouponSharedViewModel;

    /**
     * 要称重的不规格重量
     */
    double mWeight;
    private MoreMenuDialog posMoreDialog;
    private TextView tv_top_weight;
    private TextView tv_weight;
    io.reactivex.disposables.b_2 autoBackUpSubscribe;
    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();

    NumberAnimation operationHelper;

    HoldOrderCallback holdOrderCallback = new PosHoldOrderCallback(this);
    HoldOrderDialog mPosHoldDialog = null;
    OrderHeader editingPendingOrder = null;


    private void selectDown() {
        if (searchResult.getVisibility() == View.VISIBLE) {
            if (mPosRetailResultListBaseAdapter == null) {
                return;
            }
            // Stops at the last result, so the index never runs past the adapter.
            if (nProductSelectedIndex == mPosRetailResultListBaseAdapter.getCount() - 1) {
                return;
            }

            // This is the next row's index counted without headers. With nothing checked (-1) and
            // no headers it is -1 - 0 + 1 = 0, so the first row gets checked.
            int count = lvSearchedProductList.getCheckedItemPosition() - lvSearchedProductList.getHeaderViewsCount()+1;
            // Once the selection moves past the first row, row 0 is unchecked here.
            if (count > 0) {
                lvSearchedProductList.setItemChecked(0,false);
            }
            lvSearchedProductList.setItemChecked(count,true);
            nProductSelectedIndex = count;
        } else {
            int checkedProductIndex = selectedAdapter.getCheckedProductIndex();
            if (checkedProductIndex == selectedAdapter.getCount() - 1) {
                return;
            }
            // Adding 2 moves down one row, while selectUp uses the index as is to move up, so list
            // positions run one ahead of the product index.
            selectedListView.setItemChecked(checkedProductIndex + 2, true);
        }
    }

    private void selectUp() {

        if (searchResult.getVisibility() == View.VISIBLE) {
            int i = lvSearchedProductList.getCheckedItemPosition() - lvSearchedProductList.getHeaderViewsCount();
            if (i == 0) {
                return;
            }
            lvSearchedProductList.setItemChecked(i - 1, true);
            nProductSelectedIndex = i - 1;
        } else {
            int checkedProductIndex = selectedAdapter.getCheckedProductIndex();
            // Already on the first item, so there is nothing above it.
            if (checkedProductIndex == 0) {
                return;
            }
            selectedListView.setItemChecked(checkedProductIndex, true);
        }

    }

    private void sendHoldOrder(boolean addOne) {
        int orderCount;
        try {
            // A missing or non-Integer tag falls back to a count of 0 instead of aborting the
            // notification.
            orderCount = (Integer) takeOrdersCountButton.getTag();
        } catch (Exception e) {
            printErrorMessage(e);
            orderCount = 0;
        }
        // addOne includes the order being held now in the count that is sent.
        if (addOne) {
            orderCount++;
        }
        double totalAmount = 0.0;
        double totalQuantity = 0.0;
        for (PosActivityProductEntity product : selectedAdapter.getSelectedProducts()) {
            totalAmount += product.getAmount();
            totalQuantity += product.getSalesVolumes();
        }
        // Values go out as Java double strings, for example 12.5 and 3.0.
        HoldOrderNotifier.notifyHoldOrder(this, "" + totalAmount, "" + totalQuantity, "" + orderCount);
    }


    private void shopUnknownProductWindow(View view, boolean isExport) {
        // The dialog and its price listener are created only once and reused on later calls.
        if (scanKeyBoardPopWindow == null) {
            scanKeyBoardPopWindow = new UnknownProductDialog(this);
            scanKeyBoardPopWindow.setPriceListener(new NoBarcodeProductListener(this));
        }
        // A pending weight greater than 0 opens the weighing entry. Otherwise the unknown name
        // entry opens.
        if (mWeight > 0) {
            scanKeyBoardPopWindow.selectWeighing();
        } else {
            scanKeyBoardPopWindow.selectUnknownName();
        }
        if (isExport) {
            // As a drop-down it is moved 260dp to the left and 10px up from the anchor.
            scanKeyBoardPopWindow.showAsDropDown(view, -DeviceUtil.INSTANCE.dpToPx(this, 260.0F), -10);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Shows above the anchor at its left edge. With the view top at 900 and a popup height
            // of 400, y = 900 - 400 + 57 - 10 = 547.
            scanKeyBoardPopWindow.showAtLocation(view, 0, location[0], location[1] - scanKeyBoardPopWindow.getHeight() + 57 - 10);
        }
    }


    private void setToolbarViewChange(int id) {

        // Leaving return mode puts the order back to sales and drops the selected member before
        // the new tab is set up.
        if (id != com.ixsalia.db.R.id.return_order_id) {//切换退货时

            if (returnChecked) {
                changeSalesOrder(true, true);
                setVipToSettlement(null, false);
            }
        }

        // Leaving tag print clears the collected stock product IDs and turns off the tag template
        // view and mode.
        if (id != com.ixsalia.sapphire.R.id.lTagPrint) {//切换标签打印时
            if (lTagPrint.isChecked()) {
                vip_l.setVisibility(View.VISIBLE);

                getStockProductIDs().clear();
                changeTagTemplateView(false);
                changeTagTemplateMode(false);
            }
        } else {
            vip_l.setVisibility(View.GONE);
            changeTagTemplateView(true);
            updateExperienceAScanCodePaymentViewVisibility();
            // Operating modes set here are 0 sales, 1 return, 2 stock and 3 tag print.
            setOperatingMode(3);
            changeTagTemplateMode(true);
        }


        // Leaving stock management hides its extra rows and shows the hold order count again.
        if (id != com.ixsalia.sapphire.R.id.llStockManage) {//切换进销存时
            if (llStockManage.isChecked()) {
                vip_l.setVisibility(View.VISIBLE);

                rl_stock_mode.setVisibility(View.GONE);
                rl_tag_print.setVisibility(View.GONE);
                product_supplier_remark.setVisibility(View.GONE);
                updateTakeOrdersCount();
            }
        } else {
            rlWeightInfo.setVisibility(View.GONE);
            vip_l.setVisibility(View.GONE);
            rl_stock_mode.setVisibility(View.VISIBLE);
            rl_tag_print.setVisibility(View.VISIBLE);
            product_supplier_remark.setVisibility(View.VISIBLE);

            takeOrdersCountButton.setVisibility(View.GONE);
        }


        //选中商品流水样式
        selectedAdapter.setPendingFooterEnabled(id == getTitleResourceByBrand());

        //清除已选商品的Data，清空流水
        selectedAdapter.clearAllItems(true);


        if (id == getTitleResourceByBrand() || id == com.ixsalia.db.R.id.return_order_id) {

            showRlWeightInfoView();

            if (id == getTitleResourceByBrand()) {
                selectedAdapter.setOrderType(true, 0);
                updateDefaultExperienceAScanCodePaymentViewVisibility();
                setOperatingMode(0);
            } else if (id == com.ixsalia.db.R.id.return_order_id) {
                updateExperienceAScanCodePaymentViewVisibility();
                setOperatingMode(1);
                freeReturn();
            }
        } else if (id == com.ixsalia.sapphire.R.id.llStockManage) {
            updateExperienceAScanCodePaymentViewVisibility();
            setOperatingMode(2);
            selectedAdapter.setOrderType(true, 3);
            loadStock();
        } else {
            rlWeightInfo.setVisibility(View.GONE);
        }


        // This has to stay after the mode checks above. returnChecked and the isChecked() calls
        // there must still report the tab being left, and setDouyinButtonVisible below reads
        // titleL after it has been updated here.
        setToolbarCheck(id);
        updateConfirmButton();

        setDouyinButtonVisible(dyCouponSharedViewModel.getDialogTab());
    }

    /**
     * dialogTab is unboxed and must not be null. The button only shows on the main tab, when
     * dialogTab is not 1 and the coupon setting is on.
     */
    final void setDouyinButtonVisible(Integer dialogTab) {
        if (titleL.isChecked()){
            if (dialogTab == 1) {
                dyCouponButton.setVisibility(View.GONE);
            } else {
                dyCouponButton.setVisibility(posSettingEntity.isOpenDouYinConpon() ?View.VISIBLE:View.GONE);
            }
        } else {
            dyCouponButton.setVisibility(View.GONE);
        }
    }

    final void setExperienceAScanCodePaymentViewVisibility(boolean visibility) {
        if (visibility) {
            tvExperienceAScanCodePayment.setVisibility(View.VISIBLE);
        } else {
            tvExperienceAScanCodePayment.setVisibility(View.GONE);
        }

    }

    /**
     * 备用金设置
     */
    private void setImprestDialog() {
        String userId = getIxsaliaPreferenceManager().getUserId();
        boolean isImprestRequired = getIxsaliaPreferenceManager().isImprestRequired(userId);
        //0代表没有设置过备用金
        double imprestAmount = StringUtils.parseDouble(getIxsaliaPreferenceManager().getImprestAmount());
        // The prompt only appears when no imprest is recorded and this user is required to enter
        // one.
        if (0.0 == imprestAmount && isImprestRequired) {
            long imprestTime = System.currentTimeMillis() - 1;
            getIxsaliaPreferenceManager().setImprestTime(imprestTime);
            AppLogger.INSTANCE.info("填写备用金上班时间", "员工ID" + userId + "setImprestDialog() called" + imprestTime);
            PosPayDialog posImprestDialog = new PosPayDialog(this, com.ixsalia.db.R.style.dialog_fullscreenTranslucent);
            posImprestDialog.setContentView(View.inflate(this, com.ixsalia.sapphire.R.layout.pos_imprest_10500, null));
            posImprestDialog.show();

        }

        // The shown flag is reset whether or not the dialog appeared.
        getIxsaliaPreferenceManager().setImprestShown(false, userId);

    }

    /**
     * Any selectMode other than 0 or 1 gets the weighing-only hint. Mode and keyboard state are
     * applied after the hint text.
     */
    final void setKeyboardHint(int selectMode, int keyBoardState) {
        if (selectMode == 0) {//全部商品
            tvKeyboardHint.setText(com.ixsalia.sapphire.R.string.search_all_goods);
        } else if (selectMode == 1) {//称重商品
            tvKeyboardHint.setText(com.ixsalia.sapphire.R.string.search_weighing_product);
        } else {
            tvKeyboardHint.setText(com.ixsalia.sapphire.R.string.search_weighing_product_only);
        }

        setSearchAllProductByMode(selectMode);

        setSearchAllProductByState(keyBoardState);
    }

    /**
     * 此处主要设置待处理订单的数字及可见性。
     */
    final void setLatestNews(int latestNewsNumber) {

        // Counts above 99 are capped. 100 shows "99+".
        titleL.setDotText(latestNewsNumber > 99 ? "99+" : String.valueOf(latestNewsNumber));

        // Zero or negative counts hide the dot, although its text is still set.
        if (latestNewsNumber <= 0) {
            titleL.setDotVisible(false);
        } else {
            titleL.setDotVisible(true);
        }

    }

    /**
     * Activated is only ever set to true here, so a button that is later hidden keeps its earlier
     * activated state. Selected is always set.
     */
    private void setPayButton(boolean visible, TextView payButton, int titleId) {
        if (visible) {
            payButton.setActivated(true);
        }

        payButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        payButton.setText(titleId);

        payButton.setSelected(true);
    }

    /**
     * isEditPendingOrder is a Boolean, so null counts as a third state next to true and false.
     */
    final void setPendingOrderNull() {
        editingPendingOrder = null;
        isEditPendingOrder = null;
    }

    private void setStockWarningView() {
        // The hint only shows when there is a warning and the user has stock warnings enabled.
        if (bHasWarning && posSettingEntity.getPermissionUserEntity().stockWarningEnabled) {
            llWarningHint.setVisibility(View.VISIBLE);
        } else {
            llWarningHint.setVisibility(View.GONE);
        }

        ll_warning_info_one.setVisibility(View.GONE);
        // Activated and selected are true exactly when there is no warning.
        llWarningHint.setActivated(!bHasWarning);
        llWarningHint.setSelected(!bHasWarning);
    }

    private void setToolbarCheck(int id) {

        llMore.setChecked(id == com.ixsalia.sapphire.R.id.llMore);

        returnChecked = id == com.ixsalia.db.R.id.return_order_id; //退货

        llStockManage.setChecked(id == com.ixsalia.sapphire.R.id.llStockManage);      //进销存


        lTagPrint.setChecked(id == com.ixsalia.sapphire.R.id.lTagPrint); //标签打印


        takeAway.setChecked(id == com.ixsalia.sapphire.R.id.WeiXinFrame); //外卖


        settings.setChecked(id == com.ixsalia.sapphire.R.id.llSetting); //设置


        // The main title stays checked on both the sales tab and the return tab.
        titleL.setChecked(id == getTitleResourceByBrand() || id == com.ixsalia.db.R.id.return_order_id);

    }

    /**
     * 显示支付通道费率优惠弹窗
     *
     * @param discountFeeRate 折扣费率
     */
    private void showOnlinePayDiscountFeeRateDialog(double discountFeeRate) {
        // Returns without showing anything when isNotCanRequest rejects the rate.
        if (isNotCanRequest(discountFeeRate)) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), 3, new FeeRateDiscountDialogListener(this));
        confirmDialog.setTitleWithSize(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_discount_title), 28f);
        confirmDialog.setTitleCentered();
        confirmDialog.setDetailMessage(String.format(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_discount_message), discountFeeRate));
        //第一行文字，即通道费的折扣
        confirmDialog.addValueLine(String.format(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_discount_value), discountFeeRate), getResources().getDimension(com.ixsalia.db.R.dimen.dp_80), getResources().getColor(com.ixsalia.db.R.color.caveat_text_color_retail));
        confirmDialog.setValueGravity(Gravity.CENTER);
        //第二行行文字，即原价
        confirmDialog.addValueLine(String.format(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_original_value), 3.8d), getResources().getDimension(com.ixsalia.db.R.dimen.dp_32), getResources().getColor(com.ixsalia.db.R.color.info_text_color_retail), Paint.STRIKE_THRU_TEXT_FLAG);
        confirmDialog.setOriginalGravity(Gravity.CENTER);
        confirmDialog.setSingleButtonText(getString(com.ixsalia.db.R.string.i_got_it));
        confirmDialog.setDimAmount(0.45);
        confirmDialog.show();
    }

    /**
     * 显示支付通道费率优惠弹窗
     */
    private void showOnlinePayFeeRatePromotionInfo() {
        destroyDisposable.b(r.a(() -> PosControl.getOnlinePayFeeRate()).b(io.reactivex.f.b_2.Cwa())
                .a(io.reactivex.android.b.b_2.mwa()).a((g<JSONObject>) jsonObject -> {
            TrackLogger.INSTANCE.trackInfoLog("showOnlinePayFeeRatePromotionInfo", jsonObject.toString());
            try {
                // A reply needs a "message" object and "result" true. A missing key or wrong type
                // throws JSONException, which is logged below.
                if (!jsonObject.has("message")) {
                    return;
                }

                if (!jsonObject.getBoolean("result")) {
                    return;  //接口访问失败
                }

                JSONObject jsonObjectMessage = (JSONObject) jsonObject.get("message");
                boolean isJoinedActivity = jsonObjectMessage.getBoolean("isJoinedActivity");
                // The dialog only shows when the merchant has joined the activity.
                if (isJoinedActivity) {
                    showOnlinePayDiscountFeeRateDialog(jsonObjectMessage.getDouble("joinedActivityRate"));
                }
            } catch (Exception e) {
                printErrorMessage(e);
            }

        }, (g<Throwable>) e -> {
            printErrorMessage(e);
        }));
    }


    final void setVipToSettlement(VipEntity vipEntity, boolean fromVip) {//选择或放弃会员
        if (vipEntity == null) {
            vip_l.setTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected, false);
            isSelectMember = false;
            changeSelectMember(false);
            memberFlag = isSelectMember;
        } else {
            vip_l.setTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected, true);
            isSelectMember = true;
            changeSelectMember(true);
            memberFlag = isSelectMember;

            // For members that are not online, the passed entity is changed in place. The discount
            // is reset to 100 and then replaced by the rank discount when one is found for
            // levelNumber.
            if (!RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
                vipEntity.discount = 100;
                MemberRankDiscount memberRankDiscount = getMemberRankDiscount(vipEntity.levelNumber);
                if (memberRankDiscount != null) {
                    vipEntity.levelName = memberRankDiscount.getRankName();
                    vipEntity.discount = memberRankDiscount.getRankDiscount();
                }
            }

            ToastUtil.println("选中会员时的折扣：" + vipEntity.discount);
        }

        selectedAdapter.setVipEntity(vipEntity);

        updateMemberInfo(vipEntity, 0.0);
        // Product prices are only recalculated while the settlement dialog is closed.
        if (!settlementDialog.get().isShowing()) {
            if (posSettingEntity.isEnableOnlinePromotion()) {
                refreshProductPromotion();
            }
            refreshProductInfo(fromVip);
        }
        // Both settlement dialogs get the same entity, including null when the member is cleared.
        settlementDialog.get().setVipEntity(vipEntity);
        rapidSettlementDialog.get().setVipEntity(vipEntity);

        if (vipEntity != null) {
            TrackLogger.INSTANCE.trackSelectVip(vipEntity);
        }

        refreshVipInfo();
    }

    @Deprecated
    final void showMemberSelectionDialog() {
        VipEntity vipEntity = settlementDialog.get().getVipEntity();
        // Nothing happens when vipDialog is null. Otherwise the current settlement member is
        // preselected or the selection is cleared.
        if (vipDialog != null) {
            if (vipEntity != null) {
                vipDialog.setCardNumber(vipEntity.card);
            } else {
                vipDialog.clearSelection();
            }
            vipDialog.show();
        }
    }

    private void showChainMobilePayBindHintDialog() {
        if (!chainMobilePayBindHintDialog.get().isShowing()) {
            chainMobilePayBindHintDialog.get().show();
        }
    }

    private void showMoreDialog() {
        if (posMoreDialog == null) {
            posMoreDialog = new MoreMenuDialog(this, com.ixsalia.db.R.style.dialog_fullscreenTranslucent, new MoreMenuClickListener(this));
        }
        // Permission is applied on every call, so changes made after the dialog was created still
        // take effect.
        posMoreDialog.setMenuPermission(posSettingEntity.getPermissionUserEntity().moreMenuPermission);
        if (!posMoreDialog.isShowing()) {
            posMoreDialog.show();
        }
    }

    private void showNowPendingOrder(String orderNo) {
        destroyDisposable.b(r.a(() -> {
            PendingOrderTableModel tableModel = new PendingOrderTableModel(this);
            PendingOrderEntity pendingOrder = (PendingOrderEntity) tableModel.queryPendingOrder(orderNo);
            tableModel.close();
            return pendingOrder;
        }).b(io.reactivex.f.b_2.Cwa()).a(io.reactivex.android.b.b_2.mwa()).a((g<PendingOrderEntity>) pendingOrder -> {
            takePendingOrder(pendingOrder, true);
        }, (g<Throwable>) TrackLogger.INSTANCE::trackError));
    }

    @WorkerThread
    final void showOneMessage(PushMessage message) {
        // Notices (0) and announcements (1) show only when their id is newer than the last one
        // stored. Type 2 always shows, and other types never do.
        if (message.getType().intValue() == 0 && message.getId() > PosSettings.getInstance().getLatestNoticeId()
                || message.getType().intValue() == 1 && message.getId() > PosSettings.getInstance().getLatestAnnouncementId()
                || message.getType().intValue() == 2) {
            // This runs off the main thread, so the UI work is posted.
            runOnUiThread(new ShowMessageRunnable(this, message));
        }
    }

    private void showPosHoldDialog() {
        if (mPosHoldDialog == null) {
            mPosHoldDialog = new HoldOrderDialog(this);
            mPosHoldDialog.setHoldOrderCallback(holdOrderCallback);
        }
        // The editing order number is set or cleared on every show, so a value from an earlier
        // edit does not linger.
        if (editingPendingOrder != null) {
            mPosHoldDialog.setEditingOrderNo(editingPendingOrder.orderNo);
        } else {
            mPosHoldDialog.setEditingOrderNo(null);
        }
        mPosHoldDialog.show(posSettingEntity.isEnableOnlinePromotion());
    }

    final void settingAutoBackUp() {
        // The earlier timer is disposed first, so repeated calls never stack backups and turning
        // the setting off stops them.
        if (autoBackUpSubscribe != null) {
            if (!autoBackUpSubscribe.isDisposed()) {
                autoBackUpSubscribe.dispose();
            }
            destroyDisposable.a(autoBackUpSubscribe);
        }
        if (RootApplication.getIxsaliaPreferenceManager().isAutoBackUpEnabled()) {
            // 自动备份的间隔，以小时计
            long intervalHours = RootApplication.getIxsaliaPreferenceManager().getAutoBackUpIntervalHours();
            autoBackUpSubscribe = r.a(intervalHours, intervalHours, TimeUnit.HOURS, io.reactivex.f.b_2.Cwa())
                    .b((io.reactivex.a.h<Long, String>) tick -> {
                        return BackUpFileHelper.backUp();
                    }).b(io.reactivex.f.b_2.Cwa()).a(io.reactivex.android.b.b_2.mwa())
                    .a((g<String>) result -> {}, (g<Throwable>) e -> {
                        printErrorMessage(e);
                    });
            destroyDisposable.b(autoBackUpSubscribe);
        }
    }

    final void settlementFinish(final PosActivitySettementEntity entity, boolean openCashBox) {
        if (DualScreenPresentation.getReference() != null) {
            DualScreenPresentation.getReference().getController().finishSettlement();
        }
        // The hold dialog is only closed when the settled order came from a pending order.
        if (isPendingSettlement && mPosHoldDialog != null) {
            mPosHoldDialog.dismiss();
        }
        // 0 means no payment is waiting for verification.
        payMark = 0;

        refreshVipInfo();

        double changeTotal = 0.0;
        // Change is summed over all tenders. Tenders giving 2.5 and 0 show 2.5.
        for (PosActivityPayTypeItem payType : entity.payTypeList) {
            changeTotal += payType.change;
        }
        selectedAdapter.updatePayAmountViews(entity.receivedAmount, changeTotal);

        updateMemberInfo(entity.vipEntity, entity.preferentialAmount);

        if (openCashBox) {
            openCashBox();
        }

        settlementFinish();
    }

    /**
     * 初始化副屏
     */
    private void setupDualscreen(){
        // The service is started and bound only when a second screen is connected.
        if (DualScreenService.isSecondScreenConnected(getActivity())){
            getActivity().startService(new Intent(getActivity(), DualScreenService.class));
            bindDualScreenService();
            PosControl.deviceRegister(false);
        }
    }

    /**
     * 显示支付通道资质过期提示
     */
    private void showOnlinePayCertificateExpiredTip() {
        final boolean certificateIdExpired = RootApplication.getIxsaliaPreferenceManager().isCertificateIdExpired();
        final boolean businessLicenseExpired = RootApplication.getIxsaliaPreferenceManager().isBusinessLicenseExpired();
        // Nothing is shown unless the ID certificate or the business license has expired. The
        // message names whichever ones did.
        if (!certificateIdExpired && !businessLicenseExpired) {
            return;
        }
        final String expireInfo;
        if (certificateIdExpired && businessLicenseExpired) {
            expireInfo = getString(com.ixsalia.sapphire.R.string.online_pay_certificate_id_and_business_license);
        } else if (certificateIdExpired) {
            expireInfo = getString(com.ixsalia.sapphire.R.string.online_pay_certificate_id_card);
        } else {
            expireInfo = getString(com.ixsalia.sapphire.R.string.online_pay_certificate_business_license);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, 1,
                new MerchantCollectionClickListener(this));
        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
        confirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.online_pay_certificate_expired_tip, expireInfo));
        confirmDialog.setCancelText(getString(com.ixsalia.db.R.string.lqj_cancel));
        confirmDialog.setConfirmText(getString(com.ixsalia.db.R.string.go_to_handler));
        confirmDialog.show();
    }

    private void setWeightText(CharSequence text) {
        // Both weight labels always show the same text.
        tv_weight.setText(text);
        tv_top_weight.setText(text);
    }

}
