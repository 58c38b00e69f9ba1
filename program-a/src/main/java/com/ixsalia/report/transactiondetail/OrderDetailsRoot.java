/*
 * Base activity for the order detail screens. It reads the order number and time from the intent,
 * asks OrderDetailPresenter to load the order, and fills the product, summary and payment views as
 * the presenter calls back through OrderDetailView. The loaded doc, head, pay types, member and
 * Douyin coupons are kept in public fields that the pay checks, printing and return and delete
 * jobs read. Deletes and full returns run on io threads and report back to handler with message
 * 100 or 101. Subclasses supply the product rows, the reactions to those results, and the
 * bottom-button and related-order hooks.
 */
package com.ixsalia.report.transactiondetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.CertificatesAmount;
import com.ixsalia.db.entity.CertificatesSku;
import com.ixsalia.db.entity.CertificatesV2;
import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.entity.BpartnerDocEntity;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.pos.order.OrderDeleter;
import com.ixsalia.report.interactor.changepayment.OrderPartnerQuery;
import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.report.models.SettleOrderPrinter;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the order detail screens: loads one order (doc, head, pay types, member) through
 * {@link OrderDetailPresenter}, lists its products and runs the delete and full-return jobs.
 */
public abstract class OrderDetailsRoot extends ActivityRoot implements OrderDetailView {
    /**
     * Extra keys written by obtainIntent and read back in onCreate.
     */
    private static final String EXTRA_ORDER_NO = "orderNo";
    private static final String EXTRA_ORDER_TIME = "orderTime";

    public String mOrderNo;
    public String mOrderTime;
    public ProductDocEntity productDocEntity;
    @Nullable
    public BpartnerDocEntity bpartnerDocEntity;
    public ArrayList<PayTypeRecord> payTypeItemArrayList = new ArrayList<>();
    @Nullable
    public OrderHeadEntity orderHeadEntity;
    /** 抖音团购券；null means the order used none (a return undoes them one by one, emptying the list). */
    @Nullable
    public ArrayList<CertificatesV2> certificatesV2List;
    @Nullable
    public ReturnInfo returnedInfoEntity;
    /**
     * Passed to full returns as it stands; deleteOrder always passes false instead.
     */
    public boolean isUserCashReturn;
    protected boolean allowDelete = true;
    protected boolean allowReturnOneProduct = true;
    /**
     * Created in onCreate once the views are bound. It stays null when onCreate finishes early,
     * which onDestroy checks for.
     */
    protected OrderDetailPresenter mPresenter;
    /** Receives the delete/return results (100 success, 101 failure) from {@link UploadCallback}. */
    final Handler handler = new DeleteResultHandler(this);

    /**
     * Created on first use by showWaitingDialog and then reused.
     */
    private WaitingDialog waitingDialog;
    private ViewGroup productsView;
    private TextView infoView;
    private TextView paymentsView;
    private View associatedRoot;
    private TextView associatedLabel;
    private TextView deleteView;
    private View firstLoadView;
    private View refreshView;

    /**
     * Builds the intent that onCreate expects. An empty orderNo makes the screen close at once.
     */
    public static Intent obtainIntent(Context context, Class<? extends OrderDetailsRoot> cls, String orderNo, String orderTime) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_ORDER_TIME, orderTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        mOrderTime = getIntent().getStringExtra(EXTRA_ORDER_TIME);
        // Without an order number nothing can be loaded, so the screen finishes before any view or
        // presenter exists. onDestroy still works because mPresenter stays null and no dialog was
        // made.
        if (TextUtils.isEmpty(mOrderNo)) {
            finish();
            return;
        }
        setContentViewSetCustomTitle(R.layout.pos_report_order_details);
        productsView = findViewById(R.id.order_details_products);
        infoView = findViewById(R.id.order_details_info);
        paymentsView = findViewById(R.id.order_details_payments);
        associatedRoot = findViewById(R.id.order_details_associated);
        associatedLabel = findViewById(R.id.order_details_associated_label);
        deleteView = findViewById(R.id.order_details_delete);
        firstLoadView = findViewById(R.id.order_details_first_load);
        refreshView = findViewById(R.id.order_details_refresh);
        // The presenter is made after every view is found, because its callbacks write into those
        // views.
        mPresenter = new OrderDetailPresenter(this, this);
        // The refresh button repeats the same load that onCreate starts.
        refreshView.setOnClickListener(v -> mPresenter.refreshData(mOrderNo, mOrderTime));
        mPresenter.refreshData(mOrderNo, mOrderTime);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.clear();
        }
        // Hides a waiting dialog that is still showing, so it does not outlive the activity.
        showWaitingDialog(false);
        super.onDestroy();
    }

    public void showWaitingDialog(boolean show) {
        if (show) {
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(this);
            }
            // Skips showing while the activity is finishing, and never shows an already visible
            // dialog a second time.
            if (!waitingDialog.isShowing() && !isFinishing()) {
                waitingDialog.show();
            }
        } else if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    // region OrderDetailView
    @Override
    public void onComplete(int type, int count) {
        // Doc, head and pay types each count once; the first-load indicator goes when all three are in.
        if (count >= 3) {
            setFirstLoadViewVisibility(View.GONE);
        }
    }

    /**
     * Keeps the list for the pay-type checks below and writes one line per record: name, two
     * spaces, currency symbol, then the formatted amount. An empty list clears the text.
     */
    @Override
    public void setOrderPayTypes(ArrayList<PayTypeRecord> payTypes) {
        payTypeItemArrayList = payTypes;
        StringBuilder text = new StringBuilder();
        for (PayTypeRecord record : payTypes) {
            // A newline goes only between entries, never before the first one.
            if (text.length() > 0) text.append('\n');
            text.append(record.name).append("  ").append(RootApplication.getCurrencySymbol2())
                    .append(ToastUtil.formatNumber(record.amount, true, true));
        }
        paymentsView.setText(text);
    }

    /**
     * Runs again on every refresh. It re-reads the coupons and the member, rebuilds the product
     * rows, then lets the hooks set up the bottom button and the related-order view.
     */
    @Override
    public void setOrderDoc(ProductDocEntity orderDoc) {
        productDocEntity = orderDoc;
        certificatesV2List = loadCertificates();
        // The member is reset first, so a refresh that finds no partner link leaves no stale
        // member.
        bpartnerDocEntity = null;
        // Only orders with partner records look up a member. If none is found and online members
        // are enabled, a dialog asks the user, and MemberDialogCallback receives the answer.
        if (!new OrderPartnerQuery().executeUseCase(new OrderPartnerQuery.OrderPartnerRequest(orderDoc.orderNo, mOrderTime)).value.isEmpty()) {
            BpartnerChargeDoc chargeDoc = new BpartnerChargeDoc(RootApplication.getApplication());
            List<BpartnerDocEntity> members = chargeDoc.listByText(orderDoc.orderNo, 0);
            chargeDoc.close();
            if (!members.isEmpty()) {
                bpartnerDocEntity = members.get(0);
            } else if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
                ConfirmDialog dialog = new ConfirmDialog(this, new MemberDialogCallback(this));
                dialog.setMessage(getString(R.string.pos_return_chain_get_fail));
                dialog.show();
            }
        }
        infoView.setText(orderDoc.orderNo + "\n" + orderDoc.orderTimeText + "\n"
                + RootApplication.getCurrencySymbol2() + orderDoc.getTotalItemAmountShow());
        // The old rows are removed first, so a refresh does not add the products twice.
        productsView.removeAllViews();
        for (ProductDocEntity.ProductDocItemEntity item : orderDoc.productItems) {
            productsView.addView(obtainProductInfoItemView(item));
        }
        // The view is hidden first; setBottomButton decides whether to show it, and a marked order
        // gets false.
        deleteView.setVisibility(View.GONE);
        setBottomButton(deleteView, !orderDoc.isMarked);
        setNavigatingAssociatedOrderView(mOrderNo, mOrderTime, associatedRoot, associatedLabel);
    }

    /** The Douyin coupons the sale took: each coupon line's certificate id (sSpareField9) and order (sSpareField8). */
    @Nullable
    private ArrayList<CertificatesV2> loadCertificates() {
        ArrayList<CertificatesV2> list = new ArrayList<>();
        // Reads this order's rows (sSpareField6) for the current shop that have a non-empty
        // sSpareField9. All other CertificatesV2 fields are filled with zeros and blanks.
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery("select sSpareField9, sSpareField8 from T_PRODUCTDOC_EXT1"
                + " where sSpareField6 = ? and nShopID = ? and length(sSpareField9) > 0", new String[]{mOrderNo, getIxsaliaPreferenceManager().getShopId()})) {
            while (c.moveToNext()) {
                list.add(new CertificatesV2(new CertificatesAmount(0, 0), c.getString(0), "", 0, new CertificatesSku("", 0, 0, "", 0, "", ""), 0, c.getString(1)));
            }
        }
        // An empty result becomes null, which hasDouYinCoupon treats as no coupons.
        return list.isEmpty() ? null : list;
    }

    @Override
    public void setOrderHeadDoc(OrderHeadEntity orderHeadDoc) {
        orderHeadEntity = orderHeadDoc;
        // Return info is taken from a head only once, so a later head from a refresh keeps the
        // first value.
        if (returnedInfoEntity == null) {
            returnedInfoEntity = orderHeadDoc.getReturnedInfoEntity();
        }
    }

    @Override
    public void setFirstLoadViewVisibility(int visibility) {
        firstLoadView.setVisibility(visibility);
    }

    @Override
    public void setRefreshVisibility(int visibility) {
        refreshView.setVisibility(visibility);
    }
    // endregion

    /**
     * Shows the delete entry on reportRightTopTV when the order may be deleted; returns whether it is shown.
     */
    protected boolean setBottomButton(View reportRightTopTV, boolean canDelete) {
        // This base version leaves the view unchanged and returns false.
        return false;
    }

    /**
     * Sets up the link to the related order (root holds label); hidden unless a subclass shows it.
     */
    protected void setNavigatingAssociatedOrderView(String mOrderNo, String mOrderTime, View root, TextView label) {
    }

    protected void setProductOtherInfo(View v, ProductDocEntity.ProductDocItemEntity entity) {
    }

    protected abstract View obtainProductInfoItemView(ProductDocEntity.ProductDocItemEntity entity);

    protected abstract void onDeleteSuc();

    protected abstract void onDeleteFail(String errorMsg);

    protected abstract void noNetworkOnUseChainMember();

    /**
     * msg is not read; the method only hides the waiting dialog and shows the delete-success
     * toast.
     */
    void successToast(Message msg) {
        showWaitingDialog(false);
        ToastUtil.showToastRes(R.string.delete_success);
    }

    /** false drops the order's member, so the following jobs run without member data. */
    void setMemberData(boolean useMember) {
        if (!useMember) {
            bpartnerDocEntity = null;
        }
    }

    void showUploadErrorHintDialog() {
        // Posted to the UI thread, so the method can be called from a worker thread.
        runOnUiThread(() -> {
            ConfirmDialog dialog = new ConfirmDialog(this, 3, new NoOpDialogCallback(this));
            dialog.setMessage(getString(R.string.pos_sync_fail_by_network));
            dialog.show();
        });
    }

    public boolean isOrderUseMember() {
        return bpartnerDocEntity != null;
    }

    public boolean isUseOnlineMember() {
        // True only when the order has a member and the online-member setting is on.
        return isOrderUseMember() && RootApplication.getIxsaliaPreferenceManager().isOnlineMember();
    }

    public boolean hasDouYinCoupon() {
        return certificatesV2List != null;
    }

    /** More than one pay type record on the order. */
    public boolean isMultiplePayTypes() {
        return payTypeItemArrayList != null && payTypeItemArrayList.size() > 1;
    }

    /** More than one received (positive) payment on the order. */
    public boolean isCombinationPaymentPayTypes() {
        // Counts only records flagged isPositive. For example, cash and card received plus one
        // refund line gives 2, so the result is true.
        int positive = 0;
        if (payTypeItemArrayList != null) {
            for (PayTypeRecord record : payTypeItemArrayList) {
                if (record.isPositive) positive++;
            }
        }
        return positive > 1;
    }

    protected void printOrder(ProductDocEntity orderDoc) {
        if (orderDoc == null) return;
        // The member is read now, so a later change to bpartnerDocEntity does not reach the print
        // job.
        final BpartnerDocEntity member = bpartnerDocEntity;
        // Printing runs on an io thread, and the order number fills two of the printer's
        // arguments.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> new SettleOrderPrinter(RootApplication.getApplication(),
                orderDoc, mOrderNo, member, mOrderTime, mOrderNo).printAll());
    }

    /**
     * Both shorter forms wrap the payment in a list and call the four-argument form with isRefund
     * false; returnOrderNo defaults to null.
     */
    public void returnFull(PosActivityPayTypeItem payTypeItem, int operationType) {
        returnFull(payTypeItem, operationType, null);
    }

    public void returnFull(PosActivityPayTypeItem payTypeItem, int operationType, @Nullable String returnOrderNo) {
        ArrayList<PosActivityPayTypeItem> items = new ArrayList<>();
        items.add(payTypeItem);
        returnFull(false, items, operationType, returnOrderNo);
    }

    /**
     * Reverses the whole order with the given refund payments in the background; the result comes
     * back through {@link #handler}.
     */
    public void returnFull(boolean isRefund, ArrayList<PosActivityPayTypeItem> payTypeItems, int operationType, @Nullable String returnOrderNo) {
        // The member entity, the online-member flag and the cash-return flag are read when the job
        // is created, on the calling thread.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new DeleteOrderOrReturnAllRunnable(isRefund, payTypeItems, operationType,
                mOrderNo, returnOrderNo, productDocEntity, isUseOnlineMember(), mOrderTime, isUserCashReturn, bpartnerDocEntity, new UploadCallback(this)));
    }

    /** Deletes the order with reversal records (no refund payments are written). */
    public void deleteOrder() {
        // Uses the same runnable as returnFull, but with isRefund true, no payments, operation
        // type 0 and no cash return.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new DeleteOrderOrReturnAllRunnable(true, null, 0,
                mOrderNo, null, productDocEntity, isUseOnlineMember(), mOrderTime, false, bpartnerDocEntity, new UploadCallback(this)));
    }

    /** Only marks the order and its related orders deleted. */
    public void deleteOnlyMark() {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            OrderDeleter deleter = new OrderDeleter(RootApplication.getApplication());
            OrderDeleter.DeleteResult result;
            try {
                // The deleter is closed even if deleteOrder throws. In that case the exception
                // leaves the task and no message is posted.
                result = deleter.deleteOrder(mOrderNo, getIxsaliaPreferenceManager().getShopId());
            } finally {
                deleter.close();
            }
            // Posts 100 with empty text on success, or 101 with the deleter's error message as
            // text.
            handler.obtainMessage(result.success ? 100 : 101, result.success ? "" : "" + result.messageOfError).sendToTarget();
        });
    }
}
