package com.ixsalia.main;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.main.promotion.PosSelectPromotionDialog;
import com.ixsalia.milestone.inputFeedback;
import com.ixsalia.order.entity.PendingOrderGroup;
import com.ixsalia.order.entity.PendingOrderProduct;
import com.ixsalia.pendingorder.PendingOrder;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.setting.MerchantCollectionAccountPaymentActivity;
import com.ixsalia.setting.productsyle.ProductPageStyleSettingActivity;
import com.ixsalia.takeaway.TakeOrderStatusCounter;
import com.ixsalia.takeaway.TakeOutHelper;
import com.ixsalia.ui.HintPopup;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.log.LogUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.api.VersionApi;

import io.reactivex.r;
import java.util.Iterator;

public class PosActivity extends PosManagerActivity implements ProductView, ProductOperationListener, TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {

    /**
     * Built once and reused. It is shown only while the activity is not finishing and the dialog
     * is not already up, so repeated triggers never stack it.
     */
    private void showProductContinuousWeighingErrorDialog() {
        if (continuousWeighingError == null) {
            continuousWeighingError = new ConfirmDialog(this, 3, new WeighingErrorDialogListener(this));
            continuousWeighingError.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
            continuousWeighingError.setMessage(getString(com.ixsalia.sapphire.R.string.please_confirm_whether_the_products_are_consistent));
            continuousWeighingError.setSingleButtonText(getString(com.ixsalia.sapphire.R.string.pos_main_dialog_kown));
        }
        if (continuousWeighingError != null && !isFinishing() && !continuousWeighingError.isShowing()) {
            continuousWeighingError.show();
        }
    }

    /**
     * Price mode 0 shows the header without a price column; any other mode shows the priced
     * header. The dual screen mirrors the choice.
     */
    private void showPosSelectHeader() {
        int priceMode = com.ixsalia.db.PosSettings.getInstance().getPriceMode();
        if (priceMode == 0) {
            vNotHasPriceHeader.setVisibility(View.VISIBLE);
            vHasPriceHeader.setVisibility(View.GONE);
        } else {
            vNotHasPriceHeader.setVisibility(View.GONE);
            vHasPriceHeader.setVisibility(View.VISIBLE);
        }
        showRxPosSelectHeader(priceMode);
    }

    private void showProductHint(View parent) {
        // Rapid repeated taps are ignored so popups do not pile up.
        if(ToastUtil.isFastClick(this)){
            return;
        }
        Spanned spanned = HtmlFormatter.format("%s<br>%s", new String[]{
                getString(com.ixsalia.sapphire.R.string.pos_hint_product_click),
                getString(com.ixsalia.sapphire.R.string.pos_hint_product_click_other)
        },
                new HtmlFormatter.ColorSpan[]{
                        HtmlFormatter.ColorSpan.fromColor(ContextCompat.getColor(PosActivity.this, com.ixsalia.db.R.color.text_main_black)),
                        HtmlFormatter.ColorSpan.fromColor(ContextCompat.getColor(PosActivity.this, com.ixsalia.db.R.color.text_main_black))});
        ProductHintDialog pwHitOtherProduct = new ProductHintDialog(PosActivity.this, spanned, 130, 180, com.ixsalia.sapphire.R.drawable.hint_popup_backgroundup);
        pwHitOtherProduct.showAsDropDown(parent, DeviceUtil.INSTANCE.dpToPx(this, 200f), DeviceUtil.INSTANCE.dpToPx(this, 20f));
        // Closing the hint clears its flag in preferences; the manager is closed right after use.
        pwHitOtherProduct.setOnDismissListener(() -> {
            IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(mContext);
            manager.clearHintFlag();
            manager.close();
        });
    }


    final void showProductOperationDialog(final ProductEntity entity, final int productPosition) {
        CharSequence edit = getText(com.ixsalia.db.R.string.pos_takeaway_edit);
        String sortTop = getString(com.ixsalia.sapphire.R.string.sort_top);
        String cancelSortTop = getString(com.ixsalia.sapphire.R.string.cancel_sort_top);
        CharSequence blocked = getText(com.ixsalia.sapphire.R.string.product_status_blocked);
        CharSequence resetAi = getText(com.ixsalia.sapphire.R.string.reset_ai_recognition);
        CharSequence styleSetting = getText(com.ixsalia.sapphire.R.string.style_setting);
        boolean canUseAI = posSettingEntity.isCanUseAI();

        // first row: product not on top, second row: product on top
        CharSequence[][] data = {
                canUseAI ? new CharSequence[]{sortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{sortTop, blocked, styleSetting},
                canUseAI ? new CharSequence[]{cancelSortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{cancelSortTop, blocked}};
        CharSequence[][] dataWithEdit = {
                canUseAI ? new CharSequence[]{edit, sortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{edit, sortTop, blocked, styleSetting},
                canUseAI ? new CharSequence[]{edit, cancelSortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{edit, cancelSortTop, blocked, styleSetting}};

        // The menu is dataWithEdit only when priceOnlyFlag is set, so the switch below tests the
        // same flag. With edit, positions run edit=0, sort=1, blocked=2, style=3, reset AI=4;
        // without edit, each shifts down by one. Keep the switch cases in step with the arrays.
        final SelectDialog2<CharSequence> selectDialog = new ArrayChoiceDialog(getActivity(),
                !posSettingEntity.getPermissionUserEntity().priceOnlyFlag ? data : dataWithEdit, (dialog, position, item) -> {
            if (posSettingEntity.getPermissionUserEntity().priceOnlyFlag) {
                switch (position) {
                    case 0:
                        if (posSettingEntity.isAllowOwnDiet()) {
                            editProduct(entity);
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_under_the_designated_recipe_no_right_to_operate);
                        }
                        break;
                    case 1:
                        productSortTop(entity, productPosition, item);
                        break;
                    case 2:
                        if (posSettingEntity.isAllowOwnDiet()) {
                            mPresenter.dropOffProduct(entity, productPosition);
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_under_the_designated_recipe_no_right_to_operate);
                        }
                        break;
                    case 3:
                        startActivity(new Intent(this, ProductPageStyleSettingActivity.class));
                        break;
                    case 4:
                        deleteAiRegisteredProductID(entity.getID(), entity.getName());
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        productSortTop(entity, productPosition, item);
                        break;
                    case 1:
                        if (posSettingEntity.isAllowOwnDiet()) {
                            mPresenter.dropOffProduct(entity, productPosition);
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_under_the_designated_recipe_no_right_to_operate);
                        }
                        break;
                    case 2:
                        startActivity(new Intent(this, ProductPageStyleSettingActivity.class));
                        break;
                    case 3:
                        deleteAiRegisteredProductID(entity.getID(), entity.getName());
                        break;

                }

            }
        });
        // Rows of the choice array follow the product's top state: topSort below 1 selects row 0,
        // whose sort entry is sortTop; anything else selects row 1 with cancelSortTop.
        // productSortTop gets the clicked label as item.
        if (entity.getTopSort() < 1) {
            selectDialog.selectPosition(0);
        } else {
            selectDialog.selectPosition(1);
        }
        selectDialog.setShowSelected(false);
        selectDialog.show();
    }

    /**
     * Same reuse rule as the weighing error dialog: build once, show only if not finishing and not
     * already showing.
     */
    private void showProductStockShortageDialog() {
        if (productStockShortageDialog == null) {
            productStockShortageDialog = new ConfirmDialog(this, 3, new StockShortageDialogListener(this));
            productStockShortageDialog.setTitle(com.ixsalia.db.R.string.lqj_exit_all);
            productStockShortageDialog.setMessage(getString(com.ixsalia.sapphire.R.string.some_items_are_out_of_stock));
            productStockShortageDialog.setSingleButtonText(getString(com.ixsalia.sapphire.R.string.pos_main_dialog_kown));
        }
        if (!isFinishing() && !productStockShortageDialog.isShowing()) {
            productStockShortageDialog.show();
        }
    }

    private ProductSearchPanel posActivityProductQuery;

    private void showPromotionDialog() {
        if (promotionDialog == null) {
            // After a promotion choice, the list is refreshed, selection reset to the first line,
            // totals recalculated and the settlement entity rebuilt, in that order.
            promotionDialog = new PosSelectPromotionDialog(this, (dialog, selectedSetId, selected) -> {
                selectedAdapter.notifyDataSetChanged();
                selectedAdapter.selectProductPosition(false, 0);
                selectedAdapter.recalculateTotals(true, true);
                newPosActivitySettlementEntity();
            });
        }

        // Promotion sets and products are pushed on every call, so a reused dialog still reflects
        // the current cart.
        promotionDialog.setPromotionSets(selectedAdapter.getPromotionList(), selectedAdapter.getProductList(), null);
        if (!promotionDialog.isShowing()) {
            // Member pricing is passed as true only when member price is off and a VIP is
            // attached.
            promotionDialog.showWithData(
                    selectedAdapter.getVipEntity(),
                    !posSettingEntity.isOpenMemberPrice() && selectedAdapter.getVipEntity() != null,
                    0, "86003", !isSalesOrder);
        }
    }

    private void showQueryProductView() {
        // The panel is created once; the product body stays hidden while it is shown.
        if (posActivityProductQuery == null) {
            posActivityProductQuery = new ProductSearchPanel(this, findViewById(com.ixsalia.vip.R.id.product_query_l),
                    et_search, new ProductQueryListener(this));
        }
        posActivityProductQuery.show();
        product_body_c.setVisibility(View.GONE);
    }


    private void showRapidHit(View parent) {
        if(ToastUtil.isFastClick(this)){
            return;
        }
        Spanned spanned = com.ixsalia.util.text.ByteOrderHelper.format("%s<br>%s", new String[]{
                        getString(com.ixsalia.sapphire.R.string.support_alipay_and_wechat_payment),
                        getString(com.ixsalia.sapphire.R.string.support_rapid_pay)},
                new com.ixsalia.util.text.ByteOrderHelper.ColorHelper[]{
                        com.ixsalia.util.text.ByteOrderHelper.ColorHelper.fromColor(ContextCompat.getColor(PosActivity.this,
                                com.ixsalia.db.R.color.text_main_black)), com.ixsalia.util.text.ByteOrderHelper.ColorHelper.fromColor(ContextCompat.getColor(PosActivity.this, com.ixsalia.db.R.color.text_main_black))});
        HintPopup pwPayment = new HintPopup(this, spanned, 130, 230, com.ixsalia.db.R.drawable.hint_popup_backgroundbottom);
        // Neither outside touches nor focus are taken, so the popup leaves the screen beneath
        // usable.
        pwPayment.setOutsideTouchable(false);
        pwPayment.setFocusable(false);
        pwPayment.showAsDropDown(parent, DeviceUtil.INSTANCE.dpToPx(this, -100.0f), 0);
        // Dismissing leads to the China Mobile binding hint on that build, otherwise to the
        // merchant collection account screen.
        pwPayment.setOnDismissListener(() -> {
            if(AppConfig.getInstance().isChinaMobile()) {
                showChainMobilePayBindHintDialog();
            } else {
                startActivity(new Intent(this, MerchantCollectionAccountPaymentActivity.class));
            }
        });
    }

    private void showRlWeightInfoView() {
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        boolean isOpenWeigh = scaleEntity.isOpenWeigh();
        boolean isOpenPosScale = scaleEntity.isOpenPosScale();
        // The weight panel shows when either weighing or the POS scale is enabled.
        if (!isOpenWeigh && !isOpenPosScale) {
            rlWeightInfo.setVisibility(View.GONE);
        } else {
            rlWeightInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Nothing is mirrored unless a dual screen service is present.
     */
    private void showRxPosSelectHeader(int priceMode) {
        if (dualScreenService != null) {
            if (presentation.content.vNotHasPriceHeader != null && presentation.content.vHasPriceHeader != null) {
                if (priceMode == 0) {
                    if (presentation.content.vNotHasPriceHeader != null) {
                        presentation.content.vNotHasPriceHeader.setVisibility(View.VISIBLE);
                    }
                    if (presentation.content.vHasPriceHeader != null) {
                        presentation.content.vHasPriceHeader.setVisibility(View.GONE);
                    }
                } else {
                    if (presentation.content.vNotHasPriceHeader != null) {
                        presentation.content.vNotHasPriceHeader.setVisibility(View.GONE);
                    }
                    if (presentation.content.vHasPriceHeader != null) {
                        presentation.content.vHasPriceHeader.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private ProductSearchDialog searchProductDialog;

    private void showSearchProductDialog() {
        // The window is set not to resize and to keep the keyboard hidden before the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (searchProductDialog == null) {
            searchProductDialog = new ProductSearchDialog(this);
            searchProductDialog.setCallBack(new ProductSelectCallback(this));
            // Dismissal clears the search text and unchecks the keyboard toggle, so the next open
            // starts fresh.
            searchProductDialog.setOnDismissListener(dialog -> {
                searchProductDialog.clearSearch();
                iv_keyBoard.setChecked(false);
            });
        }
        searchProductDialog.showSearchDialog();

    }

    final void showSettlementDialog() {
        // Comparing with Boolean.TRUE by identity works because takePendingOrder assigns an
        // autoboxed boolean, which is always the cached Boolean.TRUE or Boolean.FALSE. A null
        // field, before any pending order is taken, counts as false. In pending-order mode an
        // edited pending order is saved here instead of settled.
        if (isEditPendingOrder == Boolean.TRUE && posSettingEntity.isPendingOrderMode()) {
            savePendingOrder();
            return;
        }
        LogUtil.INSTANCE.debug("ScanGunKeyEventHelper", "showSettlementDialog: ");
        performClickCloseUnknownProductPopWindow();
        // This runs before showSettlement, which receives posActivitySettlementDialogEntity.
        newPosActivitySettlementEntity();
        if (presentation != null) {
            settlementDialog.get().setPresentation(presentation, true);
        }
        settlementDialog.get().initSettlement();
        // On dismiss, coupon state, dialog data and the ignored settlement order number are all
        // reset, so the next settlement starts empty.
        settlementDialog.get().setOnDismissListener(dialogInterface -> {
            dyCouponSharedViewModel.reset();
            settlementDialog.get().clearData();
            settlementDialog.get().resetState();
            TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();
        });
        // jumpWeChatSettlement is one-shot: it is cleared once passed on, so the next settlement
        // opens without the jump.
        if (jumpWeChatSettlement) {
            settlementDialog.get().setJumpWeChatSettlement(true);
            jumpWeChatSettlement = false;
        } else {
            settlementDialog.get().setJumpWeChatSettlement(false);
        }
        settlementDialog.get().showSettlement(posActivitySettlementDialogEntity, posSettingEntity.isSettlementOptionEnabled());
    }

    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);
    ProductPresenter2 mPresenter;
    boolean isPendingSettlement;
    boolean isSalesOrder;
    Boolean isEditPendingOrder;
    ScanClearEditText et_search;
    ImageCheckBox iv_keyBoard;
    private boolean hasBarcode = true;

    boolean topViewShowing = false;
    int nTopViewStatus = 0;

    boolean hasNewReply = false;
    String newReplyVersion = null;

    long payMark;
    com.ixsalia.main.poscache.PosSettingEntity posSettingEntity;

    PosSelectPromotionDialog promotionDialog;
    DualScreenService dualScreenService;
    DualScreenPresentation presentation;

    private ListView selectedListView;
    SelectedProductAdapter selectedAdapter;
    Context mContext;

    private DyCouponSharedViewModel dyCouponSharedViewModel;

    OrderPromotionInfo posActivitySettlementDialogEntity;
    boolean jumpWeChatSettlement;

    private IconDotTextView takeAway;
    IconDotTextView llMore;
    private View rlWeightInfo;

    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();

    /**
     * The count is pending plus completed take-out orders. A negative result leaves the badge
     * untouched, 0 hides the dot, and values over 99 are capped in the text: 42 shows "42", 150
     * shows "99+".
     */
    final void showTakeOutNums() {

        destroyDisposable.b(
                r.a(() -> {
                    final TakeOrderStatusCounter statusCounter = TakeOutHelper.countOrdersByStatus();
                    return statusCounter.getPendingCount() + statusCounter.getCompletedCount();
                })
                        .b(io.reactivex.f.b_2.Cwa())
                        .a(io.reactivex.android.b.b_2.mwa())
                        .a(integer -> {
                            if (integer < 0) {
                                return;
                            }
                            takeAway.setDotVisible(integer != 0);

                            String numbers = integer +"";
                            if(integer > 99){
                                numbers = "99+";
                            }

                            takeAway.setDotText(numbers);
                        }, error -> printErrorMessage(error))
        );
    }

    private void switchTopViewStatus(int newViewStatus) {
        // Acts only when the requested status differs from nTopViewStatus.
        if (nTopViewStatus != newViewStatus) {
            vProductNew.setVisibility(View.GONE);
            tvTitle.setText(com.ixsalia.db.R.string.pos_search_results);
        }
    }

    ConfirmDialog smsWarningDialog;

    private void showSmsWarningDialog(int leftCount) {
        ConfirmDialog.OnDialogButtonListener listener = new SmsWarningDialogListener(this, leftCount);

        String content;
        // Package id "150001" gets a two-button dialog with a buy option; any other package gets a
        // single acknowledge button. A new dialog replaces the field on every call.
        if ("150001".equals(RootApplication.getIxsaliaPreferenceManager().getSmsPackageId())) {
            smsWarningDialog = new ConfirmDialog(this, listener);
            smsWarningDialog.setCancelText(this.getString(com.ixsalia.vip.R.string.button_got_it));
            smsWarningDialog.setConfirmText(this.getString(com.ixsalia.meituan.R.string.button_to_buy));
            content = String.format(getResources().getString(com.ixsalia.vip.R.string.sms_is_need_buy), leftCount);
        } else {
            smsWarningDialog = new ConfirmDialog(this, 3, null);
            smsWarningDialog.setSingleButtonText(getString(com.ixsalia.vip.R.string.button_got_it));
            content = String.format(getResources().getString(com.ixsalia.vip.R.string.sms_quantity_left_warning), leftCount);
        }

        // An exhausted count overrides the message from either branch.
        if (leftCount == 0) {
            content = this.getString(com.ixsalia.vip.R.string.sms_has_been_exhausted);
        }
        smsWarningDialog.setTitle(this.getString(com.ixsalia.meituan.R.string.sms_warning));
        smsWarningDialog.setMessage(content);
        smsWarningDialog.show();
    }

    private View product_body_c;
    private TextView tvTitle;
    private View vHasPriceHeader;
    private View vNotHasPriceHeader;
    /**
     * 新建产品
     */
    private View vProductNew;

    final void startFeedback() {
        if (AppConfig.getInstance().isDisabled() || AppConfig.getInstance().isRestricted()
                || AppConfig.getInstance().isLimited() || AppConfig.getInstance().isHiddenFeedback()
                || AppConfig.getInstance().isOff()) {
            showWaitingDialog(true);

            String v;
            // A pending reply with a known version sends that version and consumes the flag;
            // otherwise the app version code is used.
            if (hasNewReply) {
                if (newReplyVersion != null) {
                    v = newReplyVersion;
                    hasNewReply =  false;
                } else {
                    v = String.valueOf(AppVersionUtil.getVersionCode());
                }
            } else {
                v = String.valueOf(AppVersionUtil.getVersionCode());
            }

            VersionApi versionApi = new VersionApi();
            EvaluationCheckCallback checkCallback = new EvaluationCheckCallback(this, v);
            // The badge on "more" is cleared before the request goes out.
            llMore.setDotVisible(false);
            versionApi.fetchTopicMessages(checkCallback, v);
        } else {
            startActivity(new Intent(this, inputFeedback.class));
        }
    }

    final void showTooManyPrintsDialog(int quantity) {
        // The dialog is built once, but the message is rebuilt on every call so it always shows
        // the current quantity.
        if (printConfirmDialog == null) {
            printConfirmDialog = new ConfirmDialog(this, new PosPrintDialogListener(this));
        }
        printConfirmDialog.setTitle(com.ixsalia.db.R.string.important_reminder_title);
        printConfirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.confirm_the_number_of_prints, quantity + ""));
        printConfirmDialog.setCancelText(getString(com.ixsalia.sapphire.R.string.pos_dialog_cancel));
        printConfirmDialog.setConfirmText(getString(com.ixsalia.sapphire.R.string.pos_convert_confirm));
        printConfirmDialog.show();
    }

    ConfirmDialog dialog = null;
    ConfirmDialog printConfirmDialog = null;
    /**
     * Built once; later calls only show it again if it is hidden.
     */
    private void showUpdateWeighConfirmDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(this, new WeightDialogListener(this));
            dialog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
            dialog.setMessage(getString(com.ixsalia.sapphire.R.string.continuous_weighing_mode_msg));
            dialog.setConfirmText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            dialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    ConfirmDialog continuousWeighingError = null;
    ConfirmDialog productStockShortageDialog = null;

    final void showUsbState() {
        updateCardReaderState();
        updatePrinterState();
    }

    final void takePendingOrder(PendingOrder pendingOrder, boolean takeOnly) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
        selectedAdapter.setTakingPendingOrder(true);
        isPendingSettlement = false;
        // Taking an order only (takeOnly true) leaves isEditPendingOrder false, so settlement
        // proceeds normally instead of saving the order back.
        isEditPendingOrder = !takeOnly;
        changeSalesOrder(true, true);
        if (pendingOrder != null) {
            // lines with a negative quantity carry no price
            for (int index = 0; index < pendingOrder.products.size(); index++) {
                if (pendingOrder.products.get(index).qty < 0.0) {
                    pendingOrder.products.get(index).price = 0.0;
                    pendingOrder.products.get(index).originalPrice = 0.0;
                    pendingOrder.products.get(index).discountPrice = 0.0;
                    pendingOrder.products.get(index).memberPrice = 0.0;
                }
            }
            // Grouped lines follow the same rule: a negative quantity zeroes all four prices.
            Iterator<PendingOrderGroup> iterator = pendingOrder.productGroups.iterator();
            while (iterator.hasNext()) {
                for (PendingOrderProduct product : iterator.next().products) {
                    if (product.qty < 0.0) {
                        product.price = 0.0;
                        product.originalPrice = 0.0;
                        product.discountPrice = 0.0;
                        product.memberPrice = 0.0;
                    }
                }
            }
        }
        // A non-empty paymentData on the header sets payMark to 4, otherwise 0.
        if (!TextUtil.isNull(pendingOrder.header.paymentData)) {
            payMark = 4L;
        } else {
            payMark = 0L;
        }
        saveEditingPendingOrder(pendingOrder);
        selectedAdapter.setPendingOrderLoaded(true);
        setVipToSettlement(null, true);
        // setLastProduct becomes true only just before the final line of the whole order is added.
        // With 3 ungrouped products and no groups, that is before the third. With groups of 1 and
        // 2 products, it is before the second product of the second group, and ungrouped products
        // never trigger it.
        selectedAdapter.setLastProduct(false);
        int productCount = 0;
        for (PendingOrderProduct product : pendingOrder.products) {
            productCount++;
            if (pendingOrder.productGroups.size() == 0 && productCount == pendingOrder.products.size()) {
                selectedAdapter.setLastProduct(true);
            }
            selectedAdapter.addProductToSelectedList(convert(product, model), isUserVipPrice());
        }
        int groupCount = 0;
        for (PendingOrderGroup group : pendingOrder.productGroups) {
            groupCount++;
            int groupProductCount = 0;
            for (PendingOrderProduct product : group.products) {
                groupProductCount++;
                if (groupCount == pendingOrder.productGroups.size() && groupProductCount == group.products.size()) {
                    selectedAdapter.setLastProduct(true);
                }
                selectedAdapter.addProductToSelectedList(convert(product, model), isUserVipPrice());
            }
        }
        if (posSettingEntity.isPendingOrderMode()) {
            refreshProductInfo(true);
        }
        updateSettleRL();
        // The model is closed only after every convert call above has used it.
        model.close();
        try {
            // Scrolling to count + 1, one past the last index, brings the list to its end. A
            // failure here is only logged, so loading the order still completes.
            selectedListView.smoothScrollToPosition(selectedAdapter.getCount() + 1);
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    private void toggleBarcode(int keyCode, boolean keyDown) {
        // An open top view is closed before the barcode state flips.
        if (topViewShowing) {
            toggleTopView(false);
        }
        hasBarcode = !hasBarcode;
        LogUtil.INSTANCE.debug("KeyToggle", "" + keyCode);
    }

}
