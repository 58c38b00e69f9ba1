/*
 * Collects a new member's form and opening recharge, and takes payment through one of two paths
 * chosen by the selected pay type. Choosing a pay type sets payManager's payment info and order
 * pay name, and swaps the submit button's click listener. The cash path, onPaymentValidated,
 * builds the member with getParameter, starts payManager's payment and then calls finishCreate.
 * The online path, submitPayment, checks the form and starts an asynchronous order-limit check;
 * updateAmountStatus then opens the pay dialog on a fresh order number. handleStartMessage accepts
 * only a result carrying that number and forwards it to settlementHandler. Pending asynchronous
 * work sits in destroyDisposable until dismiss.
 */
package com.ixsalia.member.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.PayDialogRouter;
import com.ixsalia.db.entity.RechargeGiftProductEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.main.settlement.PromotionTypes;
import com.ixsalia.member.constants.MemberChangeAction;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.member.payment.MemberPayManager;
import com.ixsalia.member.recharge.RechargeGiftSelector;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;

/**
 * A new member with an opening recharge: card number (the mobile when left empty), name, mobile,
 * the amount paid and the gift it earns (the recharge rules, or the recharge-gift promotion), the
 * SMS notice and receipt switches, and the payment. Cash writes the member at once; an online
 * payment opens the barcode / QR-code pay dialog on an order of its own, and the member is written
 * only once that order is paid (SettlementHandler).
 */
public class VipCreateDialog extends BaseLayoutDialog {

    final Activity activity;
    final Context mContext;
    final MemberPayManager payManager;
    final RechargeGiftSelector giftSelector;
    final GiftCalculator giftCalculator = new GiftCalculator();
    /**
     * Holds the pending order-limit check started in submitPayment; dismiss clears it, which
     * disposes it along with anything else still registered.
     */
    final CompositeDisposable destroyDisposable = new CompositeDisposable();
    final SettlementHandler settlementHandler = new SettlementHandler(this);
    /** A card reader's number: typed into inputEdit, then the focus moves on. */
    final LabelUpdateHandler cardHandler = new LabelUpdateHandler(this);
    final QrView qrView;

    final EditText cardEdit;
    final EditText nameEdit;
    final EditText phoneEdit;
    final EditText amountEdit;
    final EditText et_gift_amount;
    final TextView giftNameText;
    final IconFontToggleButton smsToggle;
    final CheckBox receiptCheckBox;
    final TextView btn_submit;
    final ViewGroup payTypeContainer;
    final EditText inputEdit;
    final View nextFocusView;

    /**
     * The current order number, formed as "CZ" plus the date. It is replaced on each cash submit
     * and each online dialog opening, and handleStartMessage compares incoming results against it.
     */
    String orderNo;
    RechargeGiftProductEntity giftProduct;
    RechargeGiftEntity giftInfo;
    /**
     * Read once from the shop settings in the constructor and passed unchanged to startPayment.
     */
    int giftMode;
    int payStatus;
    PayTypeEntity payType;
    /**
     * Built on the first online payment and kept afterwards; later payments only hand it a new
     * order through updateOrder.
     */
    PayDialogRouter payDialog;
    private WaitingDialog waitingDialog;

    public VipCreateDialog(Activity activity) {
        super(activity, R.layout.dialog_vip_create);
        this.activity = activity;
        this.mContext = activity;
        payManager = new MemberPayManager(activity, new MemberPayListener(this));
        giftSelector = new RechargeGiftSelector(activity);
        giftSelector.setOnGiftChangeListener(new GiftProductSelectListener(this));
        cardEdit = mView.findViewById(R.id.et_vip_create_card);
        nameEdit = mView.findViewById(R.id.et_vip_create_name);
        phoneEdit = mView.findViewById(R.id.et_vip_create_phone);
        amountEdit = mView.findViewById(R.id.et_vip_create_amount);
        et_gift_amount = mView.findViewById(R.id.et_vip_create_gift);
        giftNameText = mView.findViewById(R.id.tv_vip_create_gift_product);
        smsToggle = mView.findViewById(R.id.tb_vip_create_sms);
        receiptCheckBox = mView.findViewById(R.id.cb_vip_create_receipt);
        btn_submit = mView.findViewById(R.id.btn_vip_create_submit);
        payTypeContainer = mView.findViewById(R.id.ll_vip_create_pay_types);
        qrView = new QrView(mView.findViewById(R.id.iv_vip_create_qrcode));
        // The card field receives a card reader's number, and the name field comes after it.
        inputEdit = cardEdit;
        nextFocusView = nameEdit;
        // Each pair is a label id and its edit id. The loop stores the edit view as the label's
        // tag, so the shared click listener reaches that field through the tag.
        int[][] labels = {{R.id.tv_vip_create_card, R.id.et_vip_create_card}, {R.id.tv_vip_create_name, R.id.et_vip_create_name},
                {R.id.tv_vip_create_phone, R.id.et_vip_create_phone}, {R.id.tv_vip_create_amount, R.id.et_vip_create_amount}};
        for (int[] label : labels) {
            View view = mView.findViewById(label[0]);
            view.setTag(mView.findViewById(label[1]));
            view.setOnClickListener(new FocusTagClickListener(this));
        }
        amountEdit.addTextChangedListener(new GiftAmountWatcher(this));
        View smsRow = mView.findViewById(R.id.ll_vip_create_sms);
        smsRow.setOnClickListener(new SmsToggleClickListener(this, activity, smsToggle));
        mView.findViewById(R.id.btn_vip_create_cancel).setOnClickListener(v -> dismiss());
        giftNameText.setText(R.string.pos_vip_charge_gift_product_none);
        setCanceledOnTouchOutside(false);
        // Set before addPayTypes because that method's first selectPayType already runs
        // refreshPayState.
        giftMode = com.ixsalia.db.PosSettings.getInstance().getGiftMode();
        addPayTypes();
    }

    /** Cash, WeChat and Alipay as the shop offers them; cash is chosen first. */
    private void addPayTypes() {
        PayTypeEntity.PayTypeProvider provider = new PayTypeEntity.PayTypeProvider(activity, true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A provider method that returns null removes that button. The first entity not skipped
        // becomes the selection; for example, with no cash entity, WeChat is chosen.
        for (PayTypeEntity entity : new PayTypeEntity[]{provider.getCashPay(), provider.getWeixinPay(), provider.getAlipayPay()}) {
            if (entity == null) {
                continue;
            }
            TextView button = (TextView) inflater.inflate(R.layout.pos_settlement_pay_type_item, payTypeContainer, false);
            button.setText(entity.name);
            button.setTag(entity);
            button.setOnClickListener(v -> selectPayType((PayTypeEntity) v.getTag()));
            payTypeContainer.addView(button);
            // payType is null only until the first selectPayType, so the later buttons are added
            // without changing the choice.
            if (payType == null) {
                selectPayType(entity);
            }
        }
    }

    void selectPayType(PayTypeEntity entity) {
        payType = entity;
        // payManager.paymentInfo must be updated before refreshPayState, because isOnlinePay reads
        // its payTypeID.
        payManager.paymentInfo = PromotionTypes.from(entity);
        payManager.order.setPayName(entity.name);
        refreshPayState();
    }

    boolean isOnlinePay() {
        return payType != null && PayTypeEntity.isOnLinePayType(payManager.paymentInfo.payTypeID);
    }

    /** The chosen payment is marked; an online one is paid through the network check first. */
    void refreshPayState() {
        for (int i = 0; i < payTypeContainer.getChildCount(); i++) {
            TextView button = (TextView) payTypeContainer.getChildAt(i);
            // Compared by reference: each button's tag is the entity it passes to selectPayType,
            // so only the chosen button matches.
            boolean selected = button.getTag() == payType;
            button.setSelected(selected);
            button.setBackgroundColor(selected ? 0xFF1E88E5 : 0xFFE0E0E0);
            button.setTextColor(selected ? Color.WHITE : 0xFF212121);
        }
        btn_submit.setText(isOnlinePay() ? R.string.pos_main_pay_finish_scan_click : R.string.pos_main_pay_finish);
        // Clears any tag left on the submit button before its listener is replaced.
        btn_submit.setTag(null);
        // The online path goes through the network check listener, and cash goes straight to the
        // payment listener.
        btn_submit.setOnClickListener(isOnlinePay() ? new NetworkCheckClickListener(this) : new PaymentClickListener(this));
    }

    void refreshSmsState() {
        payManager.order.setNeedSendSms(smsToggle.isChecked());
    }

    boolean isPayTypeEditable() {
        // Pay types may be changed only while payManager's settlement is still open.
        return !payManager.isSettlementClosed();
    }

    Drawable toQrDrawable(Bitmap bitmap) {
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    void updateGiftProduct(RechargeGiftEntity promotion) {
        giftInfo = promotion;
    }

    void updateGiftProduct(RechargeGiftProductEntity gift) {
        giftProduct = gift;
    }

    void showWaitingDialog(boolean show) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(activity);
        }
        if (show) {
            waitingDialog.show();
        } else {
            waitingDialog.dismiss();
        }
    }

    /**
     * The member as entered; null, with the program's message shown, when the mobile is empty or
     * the card number or mobile is another member's.
     */
    VipEntity getParameter() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.pos_member_phone_empty));
            return null;
        }
        String card = cardEdit.getText().toString().trim();
        VipEntity vip = new VipEntity();
        // An empty card number falls back to the mobile. For example, card "" and mobile
        // "13800000000" give a card of "13800000000", which is then checked as a card number too.
        vip.card = TextUtils.isEmpty(card) ? phone : card;
        vip.name = nameEdit.getText().toString().trim();
        vip.phone = phone;
        vip.endTime = "0";
        // A new member starts on the shop's first grade, as the other member writers give it.
        com.ixsalia.db.tablemodel.SettingTableModel grades = new com.ixsalia.db.tablemodel.SettingTableModel(mContext);
        // With no grades stored, levelNumber and levelName keep the values of a new VipEntity.
        ArrayList<com.ixsalia.db.entity.MemberRankDiscount> levels = grades.getMemberRankDiscountList();
        grades.close();
        if (!levels.isEmpty()) {
            vip.levelNumber = levels.get(0).getId();
            vip.levelName = levels.get(0).getRankName();
        }
        VipTableModel model = new VipTableModel(mContext);
        // Checks the mobile first. If it is taken, the card number is not checked, and the model's
        // error message is the mobile one.
        boolean free = model.validateMobile("", phone, "0") && model.validateNumber("", vip.card, "0");
        // Read before close, because close releases the model that holds the message.
        String error = model.getErrorMessage();
        model.close();
        if (!free) {
            ToastUtils.INSTANCE.showToast(mContext, error);
            return null;
        }
        return vip;
    }

    double amount() {
        // Reads the amount text again on every call, so a later edit changes the value used.
        return StringUtils.INSTANCE.parseDouble(amountEdit.getText().toString().trim());
    }

    /** Cash (the order limit checked): the member and its opening charge are written at once. */
    void onPaymentValidated(boolean nextStep) {
        // A false nextStep means the order limit stops the payment. The fee dialog is shown, and
        // no member or order number is created.
        if (!nextStep) {
            OrderQuantityLimitManager.INSTANCE.showPayRecordFeeDialog(mContext);
            return;
        }
        VipEntity vip = getParameter();
        if (vip == null) {
            return;
        }
        orderNo = ToastUtil.createOrderNo("CZ", new Date());
        // The gift amount is whatever et_gift_amount shows at submit time. giftProduct and
        // giftInfo are those last set through updateGiftProduct, and either may be null.
        payManager.startPayment(mContext.getString(R.string.pay_status_pending), orderNo, vip, false, true, amount(),
                StringUtils.INSTANCE.parseDouble(et_gift_amount.getText().toString().trim()), giftProduct, giftInfo, giftMode,
                receiptCheckBox.isChecked());
        finishCreate();
    }

    /** An online payment: the form checked, then the order limit, then the pay dialog. */
    void submitPayment() {
        // The member built here is discarded; this call only stops the check when the form is
        // invalid, and its toast explains why.
        if (getParameter() == null) {
            return;
        }
        String amount = ToastUtil.formatAmount(amount());
        // The amount is formatted before the asynchronous check, so the dialog later shows the
        // value entered when submit was pressed.
        destroyDisposable.add(OrderQuantityLimitManager.INSTANCE.checkAsync(new PaymentResultCallback(this, amount, btn_submit)));
    }

    /** Opens the pay dialog on a new order of the amount, its result sent to settlementHandler. */
    void updateAmountStatus(String amount, TextView button, boolean nextStep) {
        if (!nextStep) {
            OrderQuantityLimitManager.INSTANCE.showPayRecordFeeDialog(mContext);
            return;
        }
        // Each opening gets a new order number, so a result from an earlier dialog no longer
        // matches orderNo.
        orderNo = ToastUtil.createOrderNo("CZ", new Date());
        payManager.order.setOrderNo(orderNo);
        payManager.order.setStartTime(System.currentTimeMillis());
        OnlinePayEntity.Builder<Object> builder = new OnlinePayEntity.Builder<>();
        builder.withHandler(settlementHandler);
        builder.withOrderNo(orderNo);
        // 1: a member recharge, whose entity is the VipTempEntity.
        builder.withPayType(1);
        // The dialog is opened with the int form of this same payment value (entity.getPayment()).
        builder.withPayment(payType.specificPayTypeID);
        builder.withTotalAmount(amount);
        builder.withUseType(2);
        builder.withEntity(payManager.order);
        OnlinePayEntity entity = builder.build();
        if (payDialog == null) {
            payDialog = new PayDialogRouter(activity, entity, new DualScreenQrCallback(this, amount));
        }
        payDialog.updateOrder(entity);
        payDialog.setOnDismissListener(new DualScreenDismissListener(this));
        // The submit button stays disabled while the dialog is up. Any re-enabling is left to the
        // dismiss listener set above.
        button.setEnabled(false);
        payDialog.show((int) entity.getPayment());
    }

    /** The pay dialog's paid order: closed, then the money counts as received. */
    void handleStartMessage(Message msg) {
        // Drops results whose msg.obj text differs from the current order number, including every
        // result when no order has been opened.
        if (orderNo == null || !orderNo.equals(String.valueOf(msg.obj))) {
            return;
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismissDialog();
        }
        // Message 2 goes back to settlementHandler carrying the result's arg1, which marks the
        // paid order's money as received.
        settlementHandler.sendMessage(settlementHandler.obtainMessage(2, msg.arg1, 0));
    }

    void handlePayStatus(int status) {
        payStatus = status;
    }

    private void finishCreate() {
        // Checked before finishSettlement, so the broadcast and the success toast depend on the
        // settlement state left by startPayment.
        if (payManager.isSettlementClosed()) {
            mContext.sendBroadcast(new Intent(MemberChangeAction.memberChangeAction));
            ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.pos_save_success));
        }
        payManager.finishSettlement(orderNo);
    }

    @Override
    public void dismiss() {
        // Member lists are told about a change only when the settlement closed. Cancelling before
        // payment sends nothing.
        if (payManager.isSettlementClosed()) {
            mContext.sendBroadcast(new Intent(MemberChangeAction.memberChangeAction));
        }
        // Done before super.dismiss so that a pending order-limit check cannot reach this dialog
        // after it closes.
        destroyDisposable.clear();
        super.dismiss();
    }

    /** The QR image of an online payment, shown in the form beside the customer screen's. */
    static final class QrView {
        final ImageView image;

        QrView(ImageView image) {
            this.image = image;
        }

        void setQrImage(Drawable drawable) {
            image.setImageDrawable(drawable);
            // The image is shown only once a QR code has been set.
            image.setVisibility(View.VISIBLE);
        }
    }

    /** The gift of the shop's recharge rules: that of the highest recharge amount reached. */
    static final class GiftCalculator {
        /**
         * Kept between calls, so it is only replaced by a rule with a higher recharge amount.
         * Before working out a smaller amount, resetGift must be called first, or the earlier,
         * larger rule stays.
         */
        private RechargeGiftEntity rule;

        void resetGift() {
            rule = null;
        }

        double calcGiftAmount(double amount) {
            BonusRuleDao dao = new BonusRuleDao(com.ixsalia.basic.RootApplication.getApplication());
            // Reads every active privilege row of the shop in a single page. Column 1 is the
            // recharge amount and column 2 the gift amount.
            Cursor cursor = dao.queryPage(0, Integer.MAX_VALUE);
            ArrayList<RechargeGiftEntity> rules = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                RechargeGiftEntity item = new RechargeGiftEntity();
                item.rechargeAmount = cursor.getDouble(1);
                item.giftAmount = cursor.getDouble(2);
                rules.add(item);
            }
            if (cursor != null) {
                cursor.close();
            }
            dao.close();
            for (RechargeGiftEntity item : rules) {
                // Picks the highest recharge amount not above the amount. With rules 100→10 and
                // 200→30, an amount of 150 reaches only 100 and gives 10, while 250 gives 30.
                if (amount >= item.rechargeAmount && (rule == null || item.rechargeAmount > rule.rechargeAmount)) {
                    rule = item;
                }
            }
            // Gives 0 when no rule has been reached; for example, an amount of 50 against rules
            // starting at 100 returns 0.
            return rule == null ? 0 : rule.giftAmount;
        }
    }
}
