/*
 * Builds the settlement dialog's views and wires each field and button to listener classes that
 * call back into the package-private methods here. bindSettlement takes the order's amount before
 * tax, rounds sales and applies the small-change rule; updateReceivable then writes the amount due
 * into the receivable row and the paid field. submit opens the PayDialogRouter for online sale
 * types, whose result comes back on payResultHandler and leads to settle, or settles at once.
 * settle builds a PosActivitySettementEntity and runs a PosSettlementTask on an io thread. An
 * attached customer display is fed amounts, discount, change and member balance as they change.
 */
package com.ixsalia.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.BaseSettlementDialog;
import com.ixsalia.PayDialogRouter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.entity.NeglectSmallChangesEntity;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel;
import com.ixsalia.main.poscache.SettleSettingEntity;
import com.ixsalia.main.settlement.PaidSecondTypeItem;
import com.ixsalia.main.settlement.PromotionTypes;
import com.ixsalia.main.settlement.SettlementView;
import com.ixsalia.pos.AliPayPreorderDetail;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The settlement dialog of the main screen: shows the receivable, takes the paid amount, an order
 * discount, a member, a second pay type and the pay type, and settles the order (cash and
 * accounting types at once, online types through the barcode / QR-code payment dialog).
 */
public class PayQrDialog extends BaseLayoutDialog {
    /**
     * Tag for the track and app log lines of pay type changes and cancelled payments.
     */
    private static final String TAG = "PayQrDialog";

    final PosActivity activity;
    SettleSettingEntity settleSetting;
    final DyCouponSharedViewModel dyCouponSharedViewModel;
    final ArrayList<PosActivityProductEntity> selectedProducts;
    final SettlementView mCallback;
    /**
     * When set, the discount field shows the part taken off (100 minus discount) while discount
     * itself stays the percentage paid.
     */
    final boolean isDiscountConvertion;
    /**
     * Copied from the amount broadcast setting in setSettleSetting.
     */
    boolean soundEnabled;
    /**
     * Turns on rounding of sale amounts in bindSettlement and calcReceivableAmount.
     */
    boolean roundingEnabled;

    // order
    OrderPromotionInfo settlementEntity;
    VipEntity vipEntity;
    ReturnInfo returnInfo;
    /**
     * False for a return: no rounding, no online payment step, and return labels on the shop's own
     * pay types.
     */
    boolean isSaleOrder = true;
    /**
     * Makes showSettlement preselect WeChat Pay.
     */
    boolean jumpWeChatSettlement;
    /**
     * Made by initSettlement; onOnlinePaid ignores results carrying any other number.
     */
    String orderNo;
    /**
     * The number being settled, set in settle and cleared by cancelPayment only for that same
     * number.
     */
    String settlementOrderNo;
    /**
     * Non-null while a settlement runs; isPaymentInProgress reads it to refuse back presses and to
     * warn on pay type changes.
     */
    PosSettlementTask settlementTask;
    /**
     * Id of the last selected main type, starting at cash.
     */
    int lastPayType = PayTypeEntity.PAYTYPE_CASH;

    // amounts
    double baseAmount;
    /**
     * Percentage paid, 100 meaning no discount; without conversion validateDiscount allows up to
     * 300.
     */
    double discount = 100;
    /**
     * Amount after discount, rounding and small change, before the points deduction.
     */
    double discountedAmount;
    double orderReduceAmount;
    double amountServiceCharge;
    /**
     * Last adjustment added by AppUtil.getRoundingAdjustment; it goes to the order as
     * amountRounding.
     */
    double amountRounding;
    /** The small change the shop's rule drops (negative) or adds (positive) to the amount due. */
    double neglectSmallChanges;
    double promotionAmount;
    String promotionName = "";
    /**
     * Starts at the base amount in bindSettlement; updatePayAmount replaces it and the order takes
     * it as it is.
     */
    double oldSumAmountContainTaxOfAddPriceAndProductPromotion;
    double oldSumAmountNoTax;
    double amountBeforeDiscount;
    double pointDeductionAmount;
    /**
     * Formatted amount due after the points deduction; the paid field, getPayableAmount and
     * buildSettlementEntity read it back.
     */
    String receivableText = "0";
    /**
     * Cleared whenever the member, the settlement or the payment state is reset.
     */
    boolean overLimitChecked;
    boolean isInputFocused;
    private boolean waiting;
    /**
     * Set by settle; submit returns at once while it holds, so a second press does not start
     * another task.
     */
    private boolean submitting;

    // pay types
    PromotionTypes payType;
    /**
     * Rebuilt by refreshPayTypes in the same order as the pay type buttons.
     */
    final ArrayList<PromotionTypes> payTypes = new ArrayList<>();
    /**
     * refreshPayTypes puts the none item first, then accounting types; offerCashForShortfall adds
     * cash when the main type is not cash.
     */
    final ArrayList<PaidSecondTypeItem> secondPayTypes = new ArrayList<>();
    /**
     * Null means no second type.
     */
    private PaidSecondTypeItem secondPayType;
    /**
     * Set to null whenever secondPayTypes is rebuilt or changed.
     */
    MultiSelectDialog<PaidSecondTypeItem> secondPayTypeDialog;
    Dialog payTypeDialog;

    // member
    String[] phoneNumbers = new String[0];
    /**
     * Rows from UserModel.queryUsers, in the same order as phoneNumbers.
     */
    List<Map<String, String>> phoneEntries = new ArrayList<>();
    /**
     * The guide picked in the phone row, sent as guiderUser.
     */
    Pair<String, String> selectedPhone;
    final VipDeduction vipDeductionEntity = new VipDeduction();
    DiscountInfo discountInfo;

    // views
    final View settlementLayout;
    final TextView totalTextView;
    final TextView tipText;
    final TextView tvPaid;
    final EditText paidEdit;
    final RowLayoutView receivable_l;
    /**
     * refreshPayState shows this row only for cash.
     */
    final RowLayoutView inputView;
    final EditText etDiscount;
    final EditText discountInput;
    final EditText rl_remark;
    final CheckBox print_check;
    final Button submitButton;
    final TextView secondPayTypeView;
    final LinearLayout payTypeContainer;
    final View resetInputView;
    /**
     * isAutoClickEnabled needs this set together with the saved print preference.
     */
    View autoClickView;
    final LabelValueRow summaryView;
    final LabelValueRow phoneView;
    final ToggleRow vipPointView;
    final QrCodeView qrCodeView;
    PopupWindow popupWindow;

    /**
     * Null without a customer display; every update checks it first.
     */
    DualScreenPresentation dualScreenDisplay;
    final AmountProvider dbInfoProvider = new AmountProvider();
    final PriceHelper priceHelper = new PriceHelper();
    /** The online pay dialog of the order's payment code (PayDialogRouter picks it). */
    PayDialogRouter normalDialog;
    /**
     * Runs on the main thread and handles only what 1, with obj the order number and arg1 the
     * payment.
     */
    private final Handler payResultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onOnlinePaid(String.valueOf(msg.obj), msg.arg1);
            }
        }
    };

    public PayQrDialog(PosActivity activity, SettleSettingEntity settleSetting, DyCouponSharedViewModel dyCouponSharedViewModel,
                       ArrayList<PosActivityProductEntity> selectedProducts, SettlementView callback) {
        super(activity, R.layout.pos_settlement_dialog);
        this.activity = activity;
        this.dyCouponSharedViewModel = dyCouponSharedViewModel;
        this.selectedProducts = selectedProducts;
        this.mCallback = callback;
        // Read once from resources; it decides how etDiscount shows the rate.
        this.isDiscountConvertion = activity.getResources().getBoolean(com.ixsalia.db.R.bool.is_DiscountConvertion);
        // Going through setSettleSetting derives the sound and rounding flags at once.
        setSettleSetting(settleSetting);

        settlementLayout = mView.findViewById(R.id.ll_settlement);
        totalTextView = mView.findViewById(R.id.tv_settlement_total);
        tipText = mView.findViewById(R.id.tv_settlement_tip);
        tvPaid = mView.findViewById(R.id.tv_settlement_paid_label);
        paidEdit = mView.findViewById(R.id.et_settlement_paid);
        receivable_l = mView.findViewById(R.id.rl_settlement_receivable);
        inputView = mView.findViewById(R.id.rl_settlement_input);
        etDiscount = mView.findViewById(R.id.et_settlement_discount);
        // a typed amount due: the Amount due row's own field, which SettlementDiscountWatcher fills
        discountInput = receivable_l.getEditText();
        rl_remark = mView.findViewById(R.id.et_settlement_remark);
        print_check = mView.findViewById(R.id.cb_settlement_print);
        submitButton = mView.findViewById(R.id.btn_settlement_submit);
        secondPayTypeView = mView.findViewById(R.id.tv_settlement_second_pay_type);
        payTypeContainer = mView.findViewById(R.id.ll_settlement_pay_types);
        resetInputView = mView.findViewById(R.id.btn_settlement_reset_input);
        summaryView = new LabelValueRow(mView.findViewById(R.id.tv_settlement_summary_label), mView.findViewById(R.id.tv_settlement_summary_value));
        phoneView = new LabelValueRow(mView.findViewById(R.id.tv_settlement_phone_label), mView.findViewById(R.id.tv_settlement_phone_value));
        vipPointView = new ToggleRow(mView.findViewById(R.id.tv_settlement_vip_point));
        qrCodeView = new QrCodeView(mView.findViewById(R.id.iv_settlement_qrcode));

        mView.findViewById(R.id.btn_settlement_back).setOnClickListener(new BackClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        paidEdit.addTextChangedListener(new SettlementAmountWatcher(this));
        paidEdit.setOnFocusChangeListener(new PayFocusChangeListener(this));
        etDiscount.addTextChangedListener(new SettlementDiscountWatcher(this));
        discountInput.addTextChangedListener(new DiscountAmountWatcher(this));
        secondPayTypeView.setOnClickListener(new PaidSecondTypeClickListener(this));
        mView.findViewById(R.id.tv_settlement_vip_point).setOnClickListener(new ShowAmountDialogClickListener(this));
        mView.findViewById(R.id.btn_settlement_employee).setOnClickListener(new EmployeeRightsClickListener(this));
        mView.findViewById(R.id.btn_settlement_discount).setOnClickListener(v -> {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            // The discount dialog gets the base amount at click time; ReduceAmountListener takes
            // its result.
            new DiscountInputDialog(activity, baseAmount, new ReduceAmountListener(this)).show();
        });
        phoneView.value.setOnClickListener(v -> showPhoneSelect());
        resetInputView.setOnClickListener(v -> {
            paidEdit.setText("");
            ToastUtil.moveCursorToEnd(paidEdit);
        });
        // Keys are found recursively through nested groups of the keypad layout.
        bindKeypad((ViewGroup) mView.findViewById(R.id.ll_settlement_keypad));
        // The print checkbox starts from the saved preference and writes each change back, so the
        // choice carries over to later orders.
        print_check.setChecked(RootApplication.getIxsaliaPreferenceManager().isPrintCheck());
        print_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            RootApplication.getIxsaliaPreferenceManager().setPrintCheck(isChecked);
        });
        setCanceledOnTouchOutside(false);
    }

    /**
     * Digit keys carry their key code in the tag; the quick-amount keys carry no tag and copy
     * their text into the paid field.
     */
    private void bindKeypad(ViewGroup keypad) {
        // Without a keypad in the layout no keys are bound.
        if (keypad == null) {
            return;
        }
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View key = keypad.getChildAt(i);
            if (key instanceof ViewGroup) {
                bindKeypad((ViewGroup) key);
            } else if (key.getTag() != null) {
                key.setOnClickListener(new KeyCodeClickListener(this));
            } else if (key instanceof TextView) {
                key.setOnClickListener(new TextCopyClickListener(this));
            }
        }
    }

    // ---------------------------------------------------------------- called by the main screen

    public VipEntity getVipEntity() {
        return vipEntity;
    }

    public void setVipEntity(VipEntity vipEntity) {
        this.vipEntity = vipEntity;
        // A new member drops the over-limit check and the points deduction, and pay types are
        // rebuilt because Member card needs a member.
        overLimitChecked = false;
        vipDeductionEntity.clear();
        refreshPointState(false);
        refreshPayTypes();
    }

    public void setSaleOrder(boolean isSaleOrder) {
        this.isSaleOrder = isSaleOrder;
        // Sales and returns label the pay types differently, so the buttons are rebuilt.
        refreshPayTypes();
    }

    public void setReturnedInfo(ReturnInfo info) {
        this.returnInfo = info;
    }

    public void setJumpWeChatSettlement(boolean jump) {
        this.jumpWeChatSettlement = jump;
    }

    /** The shop's settlement settings as the main screen read them last (again after Settings). */
    public void setSettleSetting(SettleSettingEntity settleSetting) {
        this.settleSetting = settleSetting;
        // A null settings object turns both flags off.
        this.soundEnabled = settleSetting != null && settleSetting.isOpenAmountBroadcast();
        this.roundingEnabled = settleSetting != null && settleSetting.isAmountRounding();
    }

    public void setSettlementEntity(OrderPromotionInfo entity) {
        this.settlementEntity = entity;
    }

    public void setPresentation(DualScreenPresentation presentation, boolean refresh) {
        this.dualScreenDisplay = presentation;
        // The current amount and discount are pushed only when asked; otherwise the display is
        // just kept.
        if (refresh && presentation != null) {
            presentation.setAmount(discountedAmount);
            presentation.setDiscount(discount);
        }
    }

    public void attachPresentation(DualScreenPresentation presentation, boolean refresh) {
        // A showing dialog always refreshes a newly attached display.
        setPresentation(presentation, refresh || isShowing());
    }

    /**
     * Starts a new settlement: a new order number, no discount, no second pay type.
     */
    public void initSettlement() {
        // The number is made from the order direction and the current time.
        orderNo = ToastUtil.createOrderNo(isSaleOrder, new Date());
        // Choices of the previous order are cleared here; baseAmount and discountedAmount come
        // from the next bindSettlement.
        discount = 100;
        orderReduceAmount = 0;
        amountRounding = 0;
        neglectSmallChanges = 0;
        pointDeductionAmount = 0;
        overLimitChecked = false;
        secondPayType = null;
        discountInfo = new DiscountInfo();
    }

    public void showSettlement(OrderPromotionInfo entity, boolean showOptions) {
        bindSettlement(showOptions, entity);
        // Every WeChat entry is selected in turn, so the last one stays selected.
        if (jumpWeChatSettlement) {
            for (PromotionTypes type : payTypes) {
                if (type.payTypeID == PayTypeEntity.PAYTYPE_WECHAT) {
                    selectPayType(type);
                }
            }
        }
        // Focus and cursor go to the paid field so keypad digits and typed digits land there.
        show();
        paidEdit.requestFocus();
        ToastUtil.moveCursorToEnd(paidEdit);
    }

    /**
     * Takes the order's amounts and promotion into the dialog and redraws totals and pay types,
     * without showing the dialog.
     */
    public void bindSettlement(boolean showOptions, OrderPromotionInfo entity) {
        setSettlementEntity(entity);
        // The pay type is chosen first: the paid field's watcher reads it as the amounts are set.
        refreshPayTypes();
        promotionAmount = entity.getPromotionAmount();
        // Without a promotion name the label falls back to the reduction text.
        promotionName = entity.getPromotionEntity() != null && entity.getPromotionEntity().getName() != null
                ? entity.getPromotionEntity().getName() : getContext().getString(R.string.pos_reduction_receivable);
        amountServiceCharge = entity.getAmountServiceCharge();
        oldSumAmountNoTax = entity.getSumAmountOfNoTax();
        // The amount before tax is the base for the discount, the rounding and the amount due.
        baseAmount = entity.getAmountBeforeTax();
        oldSumAmountContainTaxOfAddPriceAndProductPromotion = baseAmount;
        amountBeforeDiscount = baseAmount;
        discountedAmount = baseAmount;
        // Rounding comes before the small-change rule, which then works on the rounded amount.
        if (roundingEnabled && !shouldSkipRounding()) {
            amountRounding = com.ixsalia.util.AppUtil.getRoundingAdjustment(discountedAmount);
            discountedAmount += amountRounding;
        }
        discountedAmount = applySmallChange(discountedAmount);
        settlementLayout.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        // Points deduction is offered only with a member picked.
        vipPointView.view.setVisibility(vipEntity != null ? View.VISIBLE : View.GONE);
        // With conversion the field shows the part off, e.g. discount 100 shows 0.
        etDiscount.setText(ToastUtil.formatAmount(isDiscountConvertion ? 100 - discount : discount));
        // The tag keeps the real rate for getDiscountRate, whatever the field shows.
        etDiscount.setTag(discount);
        totalTextView.setText(ToastUtil.formatAmount(discountedAmount));
        // This also refills the paid field with the amount due.
        updateReceivable(discountedAmount);
        // Without a promotion amount the summary row is cleared.
        if (promotionAmount > 0) {
            showPromotionDetail(promotionName, ToastUtil.formatAmount(promotionAmount));
        } else {
            summaryView.setLabel("");
            summaryView.setValue("");
        }
    }

    /**
     * The customer display has gone away.
     */
    public void releaseDualScreen() {
        dualScreenDisplay = null;
    }

    /**
     * The pay type settings changed.
     */
    public void reloadPayTypes() {
        refreshPayTypes();
    }

    public void refreshAmountFormat() {
        // The stored amount is written again through formatAmount; nothing is recalculated.
        totalTextView.setText(ToastUtil.formatAmount(discountedAmount));
        updateReceivable(discountedAmount);
    }

    public void refreshPayTypes() {
        // The current main and second type are kept if the rebuilt lists still hold them.
        refreshPayTypes(getMainPayType(), getSecondPayType());
    }

    /**
     * Clears the order's amounts and member once the dialog is closed.
     */
    public void clearData() {
        vipEntity = null;
        returnInfo = null;
        settlementEntity = null;
        vipDeductionEntity.clear();
        phoneNumbers = new String[0];
        phoneEntries.clear();
        selectedPhone = null;
        phoneView.setValue("");
        paidEdit.setText("");
        rl_remark.setText("");
    }

    public void resetState() {
        submitting = false;
        waiting = false;
        overLimitChecked = false;
        secondPayType = null;
        if (normalDialog != null && normalDialog.isShowing()) {
            normalDialog.dismissDialog();
        }
    }

    // ---------------------------------------------------------------- pay types

    PromotionTypes getMainPayType() {
        return payType;
    }

    PaidSecondTypeItem getSecondPayType() {
        return secondPayType;
    }

    PaidSecondTypeItem getSelectedSecondPayType() {
        return secondPayType != null ? secondPayType : PaidSecondTypeItem.PAID_SECOND_TYPE_ITEM_NONE;
    }

    PromotionTypes getSelectedPayType() {
        return payType;
    }

    /**
     * Rebuilds the pay type buttons for the order direction and member, keeping the main and
     * second type when they are still offered (Member card only with a member).
     */
    void refreshPayTypes(PromotionTypes mainType, PaidSecondTypeItem secondType) {
        // The provider gives the built-in types for a sale or a return; addPayType skips any
        // getter that returns null.
        PayTypeEntity.PayTypeProvider provider = new PayTypeEntity.PayTypeProvider(getContext(), isSaleOrder);
        payTypes.clear();
        secondPayTypes.clear();
        // With the none item always first, a list size above 1 means there are real second types.
        secondPayTypes.add(PaidSecondTypeItem.PAID_SECOND_TYPE_ITEM_NONE);
        addPayType(provider.getCashPay());
        addPayType(provider.getVipPay());
        addPayType(provider.getAlipayPay());
        addPayType(provider.getWeixinPay());
        addPayType(provider.getSweepCodePay());
        addPayType(provider.getUnionPay());
        addPayType(provider.getEcnyPay());
        addPayType(provider.getGroupPay());
        addPayType(provider.getMtCouponPay());
        addPayType(provider.getDzdpCouponPay());
        addPayType(provider.getDpCouponPay());
        // the shop's own pay types switched on (Settings › Cashier › Payment methods), paid under their row id
        for (PayTypeEntity own : PayTypeHelper.loadDbPayTypes()) {
            own.specificPayTypeID = own.ID;
            own.submitButtonStringID = R.string.pos_main_pay_finish;
            own.paidString = getContext().getString(isSaleOrder ? R.string.pos_pay_amount_paid : R.string.sales_return_create_OrderReceivedLabel);
            addPayType(own);
        }
        // Buttons are made afresh, each carrying its type in the tag, which selectAccount reads.
        payTypeContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PromotionTypes selected = null;
        for (PromotionTypes type : payTypes) {
            TextView button = (TextView) inflater.inflate(R.layout.pos_settlement_pay_type_item, payTypeContainer, false);
            button.setText(type.title);
            button.setTag(type);
            button.setOnClickListener(new PayTypeClickListener(this));
            payTypeContainer.addView(button);
            // The earlier main type is matched by id; if two types share an id, the later button
            // wins.
            if (mainType != null && mainType.payTypeID == type.payTypeID
                    && (vipEntity != null || type.payTypeID != PayTypeEntity.PAYTYPE_MEMBER)) {
                selected = type;
            }
        }
        // Otherwise the first button, cash when the provider gives one, becomes the main type.
        if (selected == null && !payTypes.isEmpty()) {
            selected = payTypes.get(0);
        }
        if (selected != null) {
            selectPayType(selected);
        }
        // contains uses PaidSecondTypeItem's equals; a second type missing from the new list is
        // dropped.
        secondPayType = secondType != null && secondPayTypes.contains(secondType) ? secondType : null;
        // A null tag means there is nothing beyond the none item to offer.
        secondPayTypeView.setTag(secondPayTypes.size() > 1 ? secondPayTypes : null);
        secondPayTypeView.setText(secondPayType != null ? secondPayType.name : "");
        // Dropped so the selection dialog is made again from the new list.
        secondPayTypeDialog = null;
    }

    private void addPayType(PayTypeEntity entity) {
        if (entity == null) {
            return;
        }
        payTypes.add(PromotionTypes.from(entity));
        // Accounting types (not online, not member) can make up a shortfall of cash.
        if (!PayTypeEntity.isOnLinePayType(entity.accountID) && entity.accountID != PayTypeEntity.PAYTYPE_MEMBER
                && entity.accountID != PayTypeEntity.PAYTYPE_CASH) {
            // Second-type items carry amount 0 here; buildSettlementEntity sets the amount of the
            // shortfall.
            secondPayTypes.add(new PaidSecondTypeItem(entity.accountID, 0, entity.name, entity.specificPayTypeID));
        }
    }

    /**
     * Makes the type the main pay type and labels the paid field and submit button.
     */
    void selectPayType(PromotionTypes type) {
        // PayTypeSelectListener labels the paid field and button; lastPayType and the cash second
        // type follow.
        new PayTypeSelectListener(this).onSelected(type);
        lastPayType = type.payTypeID;
        offerCashForShortfall(type);
    }

    /**
     * Cash makes up the shortfall of another main type (a member card paying part from its
     * balance); a cash shortfall takes an accounting type, the one SettlementAmountWatcher picks.
     */
    private void offerCashForShortfall(PromotionTypes type) {
        // Cash items are removed first so repeated calls do not list cash twice.
        secondPayTypes.removeIf(item -> item.payTypeID == PayTypeEntity.PAYTYPE_CASH);
        boolean mainIsCash = type.payTypeID == PayTypeEntity.PAYTYPE_CASH;
        for (PromotionTypes cash : payTypes) {
            if (!mainIsCash && cash.payTypeID == PayTypeEntity.PAYTYPE_CASH) {
                secondPayTypes.add(new PaidSecondTypeItem(cash.payTypeID, 0, cash.title, cash.specificPayTypeID));
            }
        }
        // Cash cannot be both main and second type: a cash second type is dropped without touching
        // the paid field.
        if (mainIsCash && secondPayType != null && secondPayType.payTypeID == PayTypeEntity.PAYTYPE_CASH) {
            selectSecondPayType(null, false);
        }
        secondPayTypeView.setTag(secondPayTypes.size() > 1 ? secondPayTypes : null);
        secondPayTypeDialog = null;
    }

    void applySelectedPayType(PayTypeEntity entity) {
        selectPayType(PromotionTypes.from(entity));
    }

    /**
     * Marks the button of the account as the current one.
     */
    void selectAccount(int accountID, boolean selected) {
        // All other buttons are deselected, and selected false clears every button.
        for (int i = 0; i < payTypeContainer.getChildCount(); i++) {
            View child = payTypeContainer.getChildAt(i);
            PromotionTypes type = (PromotionTypes) child.getTag();
            child.setSelected(selected && type != null && type.payTypeID == accountID);
        }
    }

    void refreshPayState() {
        if (payType == null) {
            return;
        }
        selectAccount(payType.payTypeID, true);
        // The paid input row shows only for cash.
        inputView.setVisibility(payType.payTypeID == PayTypeEntity.PAYTYPE_CASH ? View.VISIBLE : View.GONE);
    }

    void beforeSelectPayType() {
        // Only a toast is shown; the selection itself is not stopped here.
        if (isPaymentInProgress()) {
            ToastUtil.showStringRes(com.ixsalia.db.R.string.pay_status_pending_result);
        }
    }

    void selectSecondPayType(PaidSecondTypeItem item, boolean updatePaid) {
        // The none item clears the second type.
        secondPayType = PaidSecondTypeItem.isNull(item) ? null : item;
        secondPayTypeView.setText(secondPayType != null ? secondPayType.name : "");
        // The second type row is made visible whatever the pick.
        secondPayTypeView.setVisibility(View.VISIBLE);
        // Dropping the second type refills the paid field with the full amount due, since nothing
        // else covers a shortfall.
        if (updatePaid && secondPayType == null) {
            fillPaidAmount(ToastUtil.toDouble(receivableText));
        }
    }

    void setSecondPayTypeEnabled(boolean enabled) {
        secondPayTypeView.setEnabled(enabled);
    }

    void setOnlinePayType(long payment) {
        // Both setters store the specific payment id on the main type, which startOnlinePayment
        // and the pay lines send.
        payType.specificPayTypeID = payment;
    }

    void setOfflinePayType(long payment) {
        payType.specificPayTypeID = payment;
    }

    void refreshOnlinePayType(long payment) {
        TrackLogger.INSTANCE.logSilent(TAG, "online pay type " + payment);
        refreshPayState();
    }

    void refreshOfflinePayType(long payment) {
        TrackLogger.INSTANCE.logSilent(TAG, "offline pay type " + payment);
        refreshPayState();
    }

    void enableSaleOrderMode() {
        setSaleOrder(true);
    }

    void showPaymentPanel() {
        inputView.setVisibility(View.VISIBLE);
        paidEdit.requestFocus();
    }

    // ---------------------------------------------------------------- amounts

    double getDiscountRate() {
        // The tag set by bindSettlement and setDiscount; a tag that is not a number falls back to
        // discount.
        Object tag = etDiscount.getTag();
        return tag instanceof Number ? ((Number) tag).doubleValue() : discount;
    }

    void setDiscount(double discount) {
        this.discount = discount;
        etDiscount.setTag(discount);
        // E.g. discount 85 with conversion shows 15.
        etDiscount.setText(ToastUtil.formatAmount(isDiscountConvertion ? 100 - discount : discount));
    }

    /**
     * The discount percentage that turns the base amount into the given one.
     */
    double calculateDiscount(double amount) {
        // A zero base avoids dividing by zero and counts as no discount.
        if (baseAmount == 0) {
            return 100;
        }
        // E.g. 170 of a base of 200 gives 85.
        return amount / baseAmount * 100;
    }

    String calcReceivableAmount(double discountRate) {
        // E.g. base 200 at rate 85 gives 170 before rounding and small change.
        double amount = baseAmount * discountRate / 100;
        // This also overwrites amountRounding, which the order takes.
        if (roundingEnabled && !shouldSkipRounding()) {
            amountRounding = com.ixsalia.util.AppUtil.getRoundingAdjustment(amount);
            amount += amountRounding;
        }
        return ToastUtil.formatAmount(applySmallChange(amount));
    }

    /**
     * The amount due after the shop's small-change rule (Settings, cashier, "Neglect the small
     * changes"), as SettlementController applies it: 12.37 is 12.00 dropped to the yuan, 12.30 to
     * the jiao, 12.00 rounded to the yuan, 12.40 to the jiao; the difference is kept for the order.
     */
    double applySmallChange(double amount) {
        // Reset first, so a switched-off rule leaves no difference from an earlier amount.
        neglectSmallChanges = 0;
        if (settleSetting == null || !settleSetting.isNeglectSmallChangeSwitchOpen()) {
            return amount;
        }
        NeglectSmallChangesEntity rule = NeglectSmallChangesEntity.loadSaved();
        // The first switched-on option wins in this order; none switched on gives -1.
        int type = rule.neglect2Yuan ? 0 : rule.neglect2Jiao ? 1 : rule.round2Yuan ? 2 : rule.round2Jiao ? 3 : -1;
        // The amount is first rounded to the shown precision through formatAmount.
        double settled = NeglectSmallChangesEntity.calculateNeglectedAmount(ToastUtil.toDouble(ToastUtil.formatAmount(amount)), type);
        // E.g. 12.37 dropped to the yuan keeps -0.37.
        neglectSmallChanges = ToastUtil.toDouble(ToastUtil.formatAmount(settled - amount));
        return settled;
    }

    boolean validateDiscount(double discount, EditText reducedAmountView) {
        // Without conversion a rate up to 300 (a raise) is allowed; with conversion up to 100.
        double max = isDiscountConvertion ? 100 : 300;
        if (discount < 0 || discount > max) {
            ToastUtil.refocus(reducedAmountView);
            // A rate below zero shows one message, a rate above the limit another.
            ToastUtil.showStringRes(discount < 0 ? R.string.pos_pay_before_submit_check_toast5 : R.string.pos_pay_before_submit_check_toast4);
            return false;
        }
        return true;
    }

    /**
     * Every sale is rounded, member or not, as SettlementController rounds it; returns are not.
     */
    boolean shouldSkipRounding() {
        return !isSaleOrder;
    }

    void updatePayAmount(double priceValue) {
        // Only stores the value and shows it on the display; the amount due is not touched.
        oldSumAmountContainTaxOfAddPriceAndProductPromotion = priceValue;
        if (dualScreenDisplay != null) {
            dualScreenDisplay.setAmount(priceValue);
        }
    }

    void updateReceivable(double amount) {
        discountedAmount = amount;
        // E.g. 170 with 20 in points gives 150 due.
        receivableText = ToastUtil.formatAmount(amount - pointDeductionAmount);
        // the row holds the discounted amount, as DiscountAmountWatcher reads it back; what is typed stays
        if (ToastUtil.toDouble(receivable_l.getEditTextValue()) != amount) {
            receivable_l.setEditText(ToastUtil.formatAmount(amount));
        }
        // The paid field restarts at the amount due on every call, which fires its watcher.
        fillPaidAmount(ToastUtil.toDouble(receivableText));
        if (dualScreenDisplay != null) {
            // The display's discount is base less amount, so rounding and small change show in it
            // too.
            dualScreenDisplay.setDiscountAmount(baseAmount - amount);
        }
    }

    void fillPaidAmount(double amount) {
        // setText fires the paid field's watchers on each call.
        paidEdit.setText(ToastUtil.formatAmount(amount));
        ToastUtil.moveCursorToEnd(paidEdit);
    }

    /**
     * SettlementAmountWatcher's call once the paid field covers the amount due: the main pay type
     * takes that amount and the rest is change (buildSettlementEntity), so the field keeps what
     * the cashier typed.
     */
    void setPaidAmount(double amount) {
        // A larger typed amount stays so change can be shown, e.g. 200 typed for 150 due stays
        // 200.
        if (ToastUtil.toDouble(paidEdit.getText()) < amount) {
            fillPaidAmount(amount);
        }
    }

    double getPayableAmount() {
        return ToastUtil.toDouble(receivableText);
    }

    double getVipReceivable(double receivable) {
        // For a member the gift amount in use is taken off the receivable.
        return receivable - (vipEntity != null ? vipEntity.nowUseGiftAmount : 0);
    }

    void showChange(double change) {
        // Zero or negative change clears the tip.
        tipText.setText(change > 0 ? getContext().getString(com.ixsalia.db.R.string.pos_settlement_change) + ToastUtil.formatAmount(change) : "");
        if (dualScreenDisplay != null) {
            dualScreenDisplay.setChange(change);
        }
    }

    /**
     * Puts the paid field back to the receivable after a refused input.
     */
    void rollbackInput() {
        // receivableText is already the amount after points.
        paidEdit.setText(receivableText);
    }

    void updateVipPaid(double paid, double receivable) {
        if (vipEntity == null) {
            return;
        }
        // E.g. balance 300 and 120 paid shows 180 left.
        tipText.setText(getContext().getString(com.ixsalia.db.R.string.pos_settlement_vip_balance) + ToastUtil.formatAmount(vipEntity.balance - paid));
        if (dualScreenDisplay != null) {
            dualScreenDisplay.setMemberInfo(vipEntity, vipEntity.balance - paid);
        }
    }

    void applyPointDeduction(double amount) {
        // updateReceivable then takes the deduction off the amount due and refills the paid field.
        pointDeductionAmount = amount;
        vipDeductionEntity.deductionAmount = amount;
        updateReceivable(discountedAmount);
        if (dualScreenDisplay != null) {
            dualScreenDisplay.setPointDeduction(amount);
        }
    }

    void refreshPointState(boolean selected) {
        vipPointView.setSelectedState(selected);
        // Unselecting restores the default title; a selected row keeps its title.
        if (!selected) {
            vipPointView.setTitle(getContext().getString(R.string.pos_settlement_dialog_vip_point_title));
        }
    }

    void showPromotionDetail(String name, String amount) {
        summaryView.setLabel(name);
        summaryView.setValue(amount);
    }

    void showReduceDetail(String name, String amount, String reduceName, String reduceAmount) {
        summaryView.setLabel(name + " " + reduceName);
        // The value is the sum of both amounts, e.g. 10 and 5 show 15.00.
        summaryView.setValue(ToastUtil.formatAmount(ToastUtil.toDouble(amount) + ToastUtil.toDouble(reduceAmount)));
    }

    // ---------------------------------------------------------------- payment

    boolean isPaymentInProgress() {
        // A running task and a showing online dialog each count as payment in progress.
        return settlementTask != null || (normalDialog != null && normalDialog.isShowing());
    }

    boolean isSubmitting() {
        return submitting;
    }

    boolean isAutoClickEnabled() {
        // Needs both an auto-click view and the saved print preference.
        return autoClickView != null && RootApplication.getIxsaliaPreferenceManager().isPrintCheck();
    }

    void resetPaymentState() {
        overLimitChecked = false;
        submitting = false;
    }

    /**
     * Keeps the main pay type: the paid field's watcher reads it whenever the field changes,
     * also while the dialog is cleared on dismiss.
     */
    void resetPayState() {
        resetPaymentState();
        secondPayType = null;
    }

    void cancelPayment(String orderNo) {
        AppLogger.INSTANCE.info(TAG, "cancel payment " + orderNo);
        // Only the reference is dropped; the task itself is not stopped here.
        settlementTask = null;
        submitting = false;
        // Cleared only for the same order, so a late cancel of an earlier order leaves the current
        // one.
        if (orderNo != null && orderNo.equals(settlementOrderNo)) {
            settlementOrderNo = null;
        }
    }

    void setWaiting(boolean waiting) {
        this.waiting = waiting;
        // The waiting dialog itself lives in the callback.
        mCallback.showWaitingDialog(waiting);
    }

    void showWaiting(boolean show) {
        setWaiting(show);
    }

    void handlePaymentResult(String message, TextView messageView, boolean isSilent, boolean isSuccess) {
        if (messageView != null) {
            // Success clears the message view.
            messageView.setText(isSuccess ? "" : message);
        }
        if (!isSuccess && !isSilent) {
            ToastUtil.showToast(message);
        }
        if (isSuccess) {
            // A successful check goes straight on to submit.
            submit();
        }
    }

    void startCashPayment(int payTypeID, boolean continuous) {
        startPayment(payTypeID, continuous);
    }

    /**
     * Selects the pay type of the id and asks it for the amount due (the type's button cleared the
     * paid field).
     */
    void startPayment(int payTypeID, boolean continuous) {
        // An id that no button has does nothing.
        for (PromotionTypes type : payTypes) {
            if (type.payTypeID == payTypeID) {
                selectPayType(type);
                fillPaidAmount(ToastUtil.toDouble(receivableText));
                return;
            }
        }
    }

    /**
     * Pays the order of the number online (the waiting step of a validated payment).
     */
    void startPayment(String orderNo, boolean continuous) {
        // The given number becomes the order's, so the online result is matched against it.
        this.orderNo = orderNo;
        submit();
    }

    void showMemberDialog(boolean pay) {
        if (vipEntity == null) {
            return;
        }
        startPayment(PayTypeEntity.PAYTYPE_MEMBER, pay);
    }

    void showProductCodeDialog(Runnable task) {
        // The task is run on the UI thread; nothing is shown here.
        RootApplication.runOnUiThread(task);
    }

    void showChainMobilePayBindHintDialog() {
        // Without a listener, closing the dialog does nothing further.
        ConfirmDialog dialog = new ConfirmDialog(activity, 3, null);
        dialog.setTitle(getContext().getString(com.ixsalia.db.R.string.crash_m_dialog_t));
        dialog.setMessage(getContext().getString(R.string.contact_with_your_sales_man));
        dialog.show();
    }

    void requestReturnAuthority(Activity activity) {
        // SettlementDialogCallback receives the answer to the permission dialog.
        ConfirmDialog dialog = new ConfirmDialog(activity, 3, new SettlementDialogCallback(this));
        dialog.setTitle(getContext().getString(com.ixsalia.db.R.string.crash_m_dialog_t));
        dialog.setMessage(getContext().getString(com.ixsalia.db.R.string.pos_no_permission));
        dialog.show();
    }

    /**
     * The return is confirmed by someone with the right: settle it.
     */
    void performConfirm() {
        submit();
    }

    void onRightVerified(boolean verified) {
        // A refused check leaves the order unsettled.
        if (verified) {
            submit();
        }
    }

    void onRowCheckedChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        // Only the paid input row's check enables or disables the paid field.
        if (rowLayoutView == inputView) {
            paidEdit.setEnabled(isChecked);
        }
    }

    void onSettlementCancelled() {
        // Task and submit flag are cleared so a new submit can start.
        settlementTask = null;
        submitting = false;
        setWaiting(false);
    }

    void retrySettlement(boolean showWaiting) {
        // Cleared first, otherwise submit would return at once on submitting.
        settlementTask = null;
        submitting = false;
        if (showWaiting) {
            setWaiting(true);
        }
        submit();
    }

    /**
     * Settles the order. Online types first take the money through the barcode / QR-code dialog,
     * which reports back through payResultHandler.
     */
    void submit() {
        // Without a main type, or while a settlement runs, nothing happens.
        if (payType == null || submitting) {
            return;
        }
        // Online types use the pay dialog only for sales; a return with an online type settles at
        // once.
        if (PayTypeEntity.isOnLinePayType(payType.payTypeID) && isSaleOrder) {
            startOnlinePayment();
            return;
        }
        settle(false);
    }

    private void startOnlinePayment() {
        OnlinePayEntity.Builder<PosActivitySettementEntity> builder = new OnlinePayEntity.Builder<>();
        builder.withHandler(payResultHandler);
        builder.withOrderNo(orderNo);
        builder.withPayType(0);
        builder.withPayment(payType.specificPayTypeID);
        builder.withSecondPayment(secondPayType != null);
        // The total sent is the paid field's text, not the amount due.
        builder.withTotalAmount(paidEdit.getText().toString());
        builder.withUseType(2);
        builder.withDualPresentation(dualScreenDisplay != null);
        // The order is built first, so a refused rate or a negative paid amount stops before any
        // dialog opens.
        PosActivitySettementEntity settlement = buildSettlementEntity();
        if (settlement == null) {
            return;
        }
        builder.withEntity(settlement);
        OnlinePayEntity entity = builder.build();
        // One router is kept for the dialog's life; each payment gives it the new order.
        if (normalDialog == null) {
            normalDialog = new PayDialogRouter(activity, entity, new PayQrCodeCallback(this));
        }
        normalDialog.updateOrder(entity);
        // The payment id picks which dialog the router shows.
        normalDialog.show((int) entity.getPayment());
    }

    private void onOnlinePaid(String paidOrderNo, int payment) {
        // Results for another order number, e.g. a late result of an earlier order, are ignored.
        if (paidOrderNo == null || !paidOrderNo.equals(orderNo)) {
            return;
        }
        if (normalDialog != null && normalDialog.isShowing()) {
            normalDialog.dismissDialog();
        }
        // The money is in, so the order is settled.
        settle(true);
    }

    private void settle(boolean isScanPayment) {
        PosActivitySettementEntity entity = buildSettlementEntity();
        if (entity == null) {
            return;
        }
        // Flag and number are set before the task is scheduled, so a second submit meanwhile is
        // refused.
        submitting = true;
        settlementOrderNo = orderNo;
        setWaiting(true);
        // The print choice is read at this moment.
        settlementTask = new PosSettlementTask(activity, entity, print_check.isChecked(), new SettlementCallbackImpl(this));
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(settlementTask);
    }

    /**
     * The order with its products, amounts, member and pay lines (main type, then the second type
     * for a shortfall).
     */
    PosActivitySettementEntity buildSettlementEntity() {
        // The paid field and the amount due are parsed from their shown text.
        double paid = ToastUtil.toDouble(paidEdit.getText());
        double receivable = ToastUtil.toDouble(receivableText);
        double rate = getDiscountRate();
        // a discount above 100 % off or below 0 is refused as SettlementController refuses it
        if (rate < 0 || rate > (isDiscountConvertion ? 100 : 300)) {
            ToastUtil.showStringRes(!isDiscountConvertion ? (rate < 0 ? R.string.pos_pay_before_submit_check_toast5 : R.string.pos_pay_before_submit_check_toast4)
                    : rate < 0 ? R.string.pos_pay_before_submit_null_check_toast3 : com.ixsalia.db.R.string.pos_product_attribute_rule_value_error0_100);
            return null;
        }
        // A negative paid amount is refused before anything is built.
        if (paid < 0) {
            ToastUtil.showStringRes(R.string.pos_activity_settlement_received_not_negative);
            return null;
        }
        // Without order information the base amount stands in for the order sum.
        PosActivitySettementEntity entity = new PosActivitySettementEntity(isSaleOrder, selectedProducts,
                settlementEntity != null ? settlementEntity.getSumAmountContainTaxOfAddPrice() : baseAmount);
        entity.orderNo = orderNo;
        entity.vipEntity = vipEntity;
        entity.discount = rate;
        // the amount the discount takes off, however it was given (field, keypad, row or the discount dialog):
        // the base less the discounted amount as the amount due rounds it, so a half cent falls on one side only
        entity.orderDiscountAmount = ToastUtil.toDouble(ToastUtil.formatAmount(baseAmount - ToastUtil.toDouble(ToastUtil.formatAmount(baseAmount * rate / 100))));
        entity.oldSumAmountNoTax = oldSumAmountNoTax;
        entity.oldSumAmountContainTaxOfAddPriceAndProductPromotion = oldSumAmountContainTaxOfAddPriceAndProductPromotion;
        entity.pointsDeduction = pointDeductionAmount;
        entity.amountRounding = amountRounding;
        entity.setNeglectSmallChanges(neglectSmallChanges);
        entity.orderRemark = rl_remark.getText().toString();
        // The guide picked in the phone row (id, phone); none is an empty user and phone, as SettlementController sets.
        entity.guiderUser = selectedPhone != null ? selectedPhone : Pair.create("", "");
        if (settlementEntity != null) {
            entity.orderPromotionAmount = settlementEntity.getPromotionAmount();
            entity.orderPromotionEntity = settlementEntity.getPromotionEntity();
            // A null promotion list becomes an empty one.
            entity.promotionEntities = settlementEntity.getPromotionEntities() == null ? new ArrayList<>() : settlementEntity.getPromotionEntities();
            entity.productPromotionAmount = settlementEntity.getProductPromotionAmount();
            // the goods' amount that the order promotion shares out over the lines, as SettlementController copies it
            entity.unJoinProductPromotionAmount = settlementEntity.getUnJoinProductPromotionAmount();
            // the part of the goods that earns member points, as SettlementController copies it
            entity.productPartInMemberPointRatio = settlementEntity.getPriceRatio();
            entity.orderSource = settlementEntity.getPayMark();
            entity.setAmountServiceCharge(amountServiceCharge);
            entity.setServiceChargeTaxName(settlementEntity.getServiceChargeName());
        }
        // By default the main type takes the paid amount capped at the amount due; cash, or no
        // second type, takes all of it.
        double main = Math.min(paid, receivable);
        if (payType.payTypeID == PayTypeEntity.PAYTYPE_CASH || secondPayType == null) {
            main = paid;
        }
        // Cash over the amount due is kept up to the amount due; the rest is the change handed back.
        double change = 0;
        // E.g. 200 cash for 150 due: the cash line is 150 with 50 change.
        if (payType.payTypeID == PayTypeEntity.PAYTYPE_CASH && paid > receivable) {
            main = receivable;
            change = paid - receivable;
        }
        PaidSecondTypeItem mainItem = new PaidSecondTypeItem(payType.payTypeID, main,
                payType.title, payType.specificPayTypeID);
        mainItem.change = change;
        entity.payTypeList.add(mainItem);
        entity.receivedAmount += main;
        // E.g. 100 paid by card for 150 due with a second type: card 100, second type 50, received
        // 150.
        if (secondPayType != null && paid < receivable) {
            // The second line uses the stored item's nSpareField1 as its specific payment id.
            PaidSecondTypeItem second = new PaidSecondTypeItem(secondPayType.payTypeID, receivable - paid,
                    secondPayType.name, secondPayType.nSpareField1);
            entity.payTypeList.add(second);
            entity.receivedAmount += second.amount;
        }
        // Only the main type sets these two flags.
        entity.isHasAliPay = payType.payTypeID == PayTypeEntity.PAYTYPE_ALPAY;
        entity.isHasWeChatPay = payType.payTypeID == PayTypeEntity.PAYTYPE_WECHAT;
        return entity;
    }

    // ---------------------------------------------------------------- QR code of the online dialog

    AliPayPreorderDetail createPreorderDetail(int channel, String amount) {
        // The preorder carries the current order number.
        return new AliPayPreorderDetail(channel, orderNo, amount);
    }

    QrData buildQrData(Bitmap bitmap, AliPayPreorderDetail detail) {
        return new QrData(bitmap, detail);
    }

    // ---------------------------------------------------------------- guide phone

    /**
     * The shop's staff by phone, to name the sale's guide; PhoneSelectListener keeps the pick.
     */
    private void showPhoneSelect() {
        // The model is closed right after the query.
        com.ixsalia.db.model.UserModel users = new com.ixsalia.db.model.UserModel(activity);
        phoneEntries.clear();
        phoneEntries.addAll(users.queryUsers());
        users.close();
        phoneNumbers = new String[phoneEntries.size()];
        for (int i = 0; i < phoneNumbers.length; i++) {
            // Each phone comes from the row's "phone" key.
            phoneNumbers[i] = phoneEntries.get(i).get("phone");
        }
        // Without staff no dialog is shown.
        if (phoneNumbers.length == 0) {
            return;
        }
        com.ixsalia.ui.dialog.SelectDialog<String> dialog = new com.ixsalia.ui.dialog.SelectDialog<>(activity, phoneNumbers, new PhoneSelectListener(this));
        dialog.setTitle(R.string.settlement_guide);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast while a payment runs.
        if (isPaymentInProgress()) {
            ToastUtil.showStringRes(com.ixsalia.db.R.string.pay_status_pending_result);
            return;
        }
        dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter in the paid field presses submit and the key is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && getCurrentFocus() == paidEdit) {
            submitButton.performClick();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // ---------------------------------------------------------------- small parts

    /**
     * A label and its value.
     */
    static final class LabelValueRow {
        final TextView label;
        final TextView value;

        LabelValueRow(TextView label, TextView value) {
            this.label = label;
            this.value = value;
        }

        void setLabel(String text) {
            label.setText(text);
        }

        void setValue(String text) {
            value.setText(text);
        }
    }

    /**
     * A selectable row with a title, e.g. the member points deduction.
     */
    static final class ToggleRow {
        final TextView view;

        ToggleRow(TextView view) {
            this.view = view;
        }

        void setTitle(String title) {
            view.setText(title);
        }

        void setSelectedState(boolean selected) {
            view.setSelected(selected);
        }
    }

    /**
     * The QR code of an online payment, with its channel and amount.
     */
    static final class QrData {
        final Bitmap bitmap;
        final AliPayPreorderDetail detail;

        QrData(Bitmap bitmap, AliPayPreorderDetail detail) {
            this.bitmap = bitmap;
            this.detail = detail;
        }
    }

    static final class QrCodeView {
        final ImageView imageView;
        QrData data;

        QrCodeView(ImageView imageView) {
            this.imageView = imageView;
        }

        void setQrCodeData(QrData data) {
            // Setting data also shows the image; nothing here hides it again.
            this.data = data;
            imageView.setImageBitmap(data.bitmap);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The member points used for the order and the money they are worth.
     */
    static final class VipDeduction {
        /**
         * Set by applyPointDeduction; points is only reset by clear.
         */
        double deductionAmount;
        double points;

        double getDeductionAmount() {
            return deductionAmount;
        }

        double getPoints() {
            return points;
        }

        void clear() {
            deductionAmount = 0;
            points = 0;
        }
    }

    /**
     * The order discount as sent to the customer display.
     */
    final class DiscountInfo {
        /**
         * Both setters do nothing without a customer display.
         */
        void setDiscount(double value) {
            if (dualScreenDisplay != null) {
                dualScreenDisplay.setDiscount(value);
            }
        }

        void setDiscountAmount(double value) {
            if (dualScreenDisplay != null) {
                dualScreenDisplay.setDiscountAmount(value);
            }
        }
    }

    /**
     * The amount to pay as text, for the customer display and the QR code.
     */
    final class AmountProvider {
        String getPayAmount() {
            // The text as typed, not formatted.
            return paidEdit.getText().toString();
        }
    }

    /**
     * The order amount before the order discount.
     */
    final class PriceHelper {
        double getPriceValue() {
            // baseAmount is the amount before tax set by bindSettlement.
            return baseAmount;
        }
    }
}
