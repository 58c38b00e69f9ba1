/*
 * Top-anchored dialog that lists change-payment items as amount and payment rows and lets the user
 * swap each row's payment for one from a second list. The constructor copies the given items
 * twice: originPayments stays fixed as the baseline and payments is edited. Tapping a payment row
 * pushes its index into selectionSubject, whose subscriber opens a multi-select picker over
 * innerPayments. The picker's callback reads the last index back from the relay and replaces that
 * row's item, keeping its money direction and amount. Cancel, dismiss and reset restore the rows
 * and payments from originPayments, and getPaymentChanges exposes paymentSubject.
 */
package com.ixsalia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.ixsalia.report.interactor.changepayment.ChangePaymentItem;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChangePaymentDialog extends Dialog {
    private Button btnCancel;
    private Button btnOk;
    private Context context;
    private int itemCount;
    private PaymentItemHolder[] paymentHolders;
    private AmountItemHolder[] amountHolders;
    private List<ChangePaymentItem> originPayments = new ArrayList<>();
    private List<InnerPayment> innerPayments;
    List<ChangePaymentItem> payments = new ArrayList<>();
    /**
     * A PublishRelay only delivers values emitted after a subscriber joins and never sends an
     * error or completion.
     */
    PublishRelay<Pair<View, List<ChangePaymentItem>>> paymentSubject = PublishRelay.create();
    /**
     * BehaviorRelay keeps the last tapped row index, so the picker callback can read it with
     * getValue after the tap.
     */
    private BehaviorRelay<Integer> selectionSubject = BehaviorRelay.create();
    private TextView tvTitle;
    private WaitingDialog waitingDialog;

    public ChangePaymentDialog(@NonNull Context context, List<ChangePaymentItem> payments, List<ChangePaymentItem> currentPayments) {
        super(context, R.style.pos_product_dialog);
        this.context = context;
        originPayments.addAll(payments);
        this.payments.addAll(payments);
        innerPayments = toInnerPayments(currentPayments);
        // With no items, the constructor returns before itemCount, the window and the views are
        // set up; itemCount stays 0, reset loops zero times and show() only toasts.
        if (payments.isEmpty()) return;

        // At most 99 rows are built. With 120 items, 99 rows appear and the other 21 stay in
        // payments without a row.
        itemCount = Math.min(99, payments.size());
        configureWindow();
        setupViews();
    }

    private void configureWindow() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.dialog_top);
        setCanceledOnTouchOutside(false);
    }

    private Dialog createPaymentSelectDialog() {
        // position is the row tapped last, and item wraps an entry from currentPayments. Only the
        // account, specific id and name come from the pick, while moneyDirection and amount are
        // kept from the row's current item.
        SelectDialog2 paymentDialog = new MultiSelectDialog<>(getContext(), innerPayments, (dialog, index, item) -> {
            int position = selectionSubject.getValue();
            paymentHolders[position].tvPayment.setText(item.payment.name);
            ChangePaymentItem oldPayment = payments.get(position);
            ChangePaymentItem payment = item.payment;
            ChangePaymentItem newPayment = ChangePaymentItem.createWithDetails(
                    payment.accountId, payment.specificId, payment.name,
                    oldPayment.moneyDirection, oldPayment.amount);
            payments.set(position, newPayment);

        });
        // No InnerPayment carries this id, because their ids are list indexes from 0.
        paymentDialog.selectById(-1L);
        return paymentDialog;
    }

    /**
     * The amount and payment cells use the same item layout. Row i is inserted at child indexes
     * i*2 and i*2+1, so row 2 lands at 4 and 5, and all generated pairs come before the children
     * gridContent already had.
     */
    private void buildItemViews() {
        amountHolders = new AmountItemHolder[itemCount];
        paymentHolders = new PaymentItemHolder[itemCount];
        ViewGroup rootView = findViewById(com.ixsalia.sapphire.R.id.gridContent);

        for (int i = 0; i < itemCount; i++) {
            View amountView = getLayoutInflater().inflate(com.ixsalia.sapphire.R.layout.top_strip_dialog_item_text, rootView, false);
            View paymentView = getLayoutInflater().inflate(com.ixsalia.sapphire.R.layout.top_strip_dialog_item_text, rootView, false);

            int position = i * 2;
            rootView.addView(amountView, position);
            rootView.addView(paymentView, position + 1);
            AmountItemHolder amountHolder = new AmountItemHolder(amountView);
            amountHolders[i] = amountHolder;
            PaymentItemHolder paymentHolder = new PaymentItemHolder(paymentView);
            paymentHolders[i] = paymentHolder;

            // Only the payment cell reacts to taps; the amount cell is display only.
            amountHolder.get().setClickable(false);

            amountHolder.tvLabel.setText(com.ixsalia.sapphire.R.string.change_payment_label_amount);
            amountHolder.tvAmount.setText(String.valueOf(payments.get(i).amount.get()));
            paymentHolder.tvLabel.setText(com.ixsalia.sapphire.R.string.change_payment_label_payment);
            paymentHolder.tvPayment.setText(payments.get(i).name);
            paymentHolder.tvPayment.setTextColor(getContext().getResources().getColor(com.ixsalia.db.R.color.pos_text_brown));
            // A per-iteration copy of i, so each click lambda captures its own row index.
            int index = i;
            paymentHolder.get().setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                selectionSubject.accept(index);
            });
        }
    }

    /**
     * Each InnerPayment's id is its index in the given list.
     */
    private List<InnerPayment> toInnerPayments(List<ChangePaymentItem> payments) {
        List<InnerPayment> list = new ArrayList<>(payments.size());
        for (int i = 0; i < payments.size(); i++) {
            ChangePaymentItem payment = payments.get(i);
            list.add(new InnerPayment(payment,i));
        }
        return list;
    }

    @SuppressLint("CheckResult")
    private void setupViews() {
        setContentView(com.ixsalia.sapphire.R.layout.top_strip_dialog);

        tvTitle = findViewById(com.ixsalia.db.R.id.tvTitle);
        tvTitle.setText(com.ixsalia.sapphire.R.string.pos_change_payment);
        btnOk = findViewById(com.ixsalia.sapphire.R.id.btnOk);
        btnCancel = findViewById(com.ixsalia.vip.R.id.btnCancel);

        ///////////////////////// interactions //////////////////////
        btnOk.setOnClickListener(new PaymentClickListener(this));
        btnCancel.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            hide();
            reset();
        });

        // throttleFirst drops further taps within 50 ms of the first, so a quick double tap opens
        // one picker; a new picker is built for each accepted tap.
        selectionSubject.throttleFirst(50L, TimeUnit.MILLISECONDS).subscribe((Consumer<Integer>) position -> {
            createPaymentSelectDialog().show();
        });

        buildItemViews();
    }

    public io.reactivex.Observable<Pair<View, List<ChangePaymentItem>>> getPaymentChanges() {
        return paymentSubject;
    }

    /**
     * Besides closing, this also hides the waiting dialog and restores the original values. Cancel
     * instead calls hide(), which keeps the window for the next show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideWaitingDialog();
        reset();
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null) waitingDialog.dismiss();
    }


    /**
     * Needs buildItemViews to have run whenever itemCount is above 0, since it writes into the
     * holder arrays. It restores each row's text from originPayments and refills payments with the
     * original items.
     */
    public void reset() {
        for (int i = 0; i < itemCount; i++) {
            amountHolders[i].tvAmount.setText(String.valueOf(originPayments.get(i).amount.get()));
            paymentHolders[i].tvPayment.setText(originPayments.get(i).name);
        }
        payments.clear();
        payments.addAll(originPayments);
    }

    @Override
    public void show() {
        if (payments.isEmpty()) {
            ToastUtils.INSTANCE.showToast(getContext(), "Oops");
        } else {
            // The width is stretched to the screen on every show, just before super.show.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            super.show();
        }
    }

    /**
     * Created once, made non-cancelable, and reused for every later call.
     */
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
        }
        if (waitingDialog != null) waitingDialog.show();
    }

    /**
     * The field initializers run after super(v), so get() already returns the view when the label
     * and text views are looked up.
     */
    static class PaymentItemHolder extends SoftReference<View> {
        TextView tvLabel = get().findViewById(com.ixsalia.sapphire.R.id.tvLabel);
        TextView tvPayment = get().findViewById(com.ixsalia.sapphire.R.id.tvText);

        public PaymentItemHolder(View v) {
            super(v);
        }
    }

    static class AmountItemHolder extends SoftReference<View> {
        TextView tvLabel = get().findViewById(com.ixsalia.sapphire.R.id.tvLabel);
        TextView tvAmount = get().findViewById(com.ixsalia.sapphire.R.id.tvText);

        public AmountItemHolder(View v) {
            super(v);
        }
    }

    /**
     * Adapts a change-payment item to the select dialog, showing the payment name both in the list
     * and in the text view.
     */
    private static class InnerPayment implements ISelectItemEntity {
        ChangePaymentItem payment;
        int itemId;

        public InnerPayment(ChangePaymentItem payment, int itemId) {
            this.payment = payment;
            this.itemId = itemId;
        }

        @Override
        public long getIdOfItem() {
            return itemId;
        }

        @Override
        public CharSequence getTextOfDialogItem() {
            return payment.name;
        }

        @Override
        public CharSequence getTextOfTextView() {
            return payment.name;
        }
    }

}
