/*
 * Shows an order reached through its return and lets its products be returned by a cash
 * settlement. The product document and pay types load through mPresenter. Sold rows
 * (productTransacType 100001) with a positive quantity get a return button, and
 * toReturnOrder(true) opens a whole-order return. Both paths reuse one ReturnDialog, which turns
 * the chosen rows into PosActivityProductEntity items and a PosActivitySettementEntity paid in
 * full by one pay type item 10001 labelled cash. SettlementDialog then shows a waiting dialog
 * while a PosSettlementTask runs on an RxJava io thread, and OrderReturnSettlementListener
 * receives its outcome.
 */
package com.ixsalia.report.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosSettlementTask;
import com.ixsalia.models.BillNumberGenerator;
import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.report.transactiondetail.OrderDetailsRoot;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Detail of an order reached through its return: lists the order's products and lets them be
 * returned, one row or the whole order, by a cash settlement of the returned products.
 */
public class OrderDetailsByReturn extends OrderDetailsRoot {

    /**
     * Built once in onCreate and reused; each show method resets its product list and mode before
     * showing.
     */
    ReturnDialog returnProdcutDialog;

    public static void start(Context context, String orderNo, String orderTime) {
        context.startActivity(obtainIntent(context, OrderDetailsByReturn.class, orderNo, orderTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate may already have finished the activity, and returning here avoids
        // building views and the dialog for it.
        if (isFinishing()) return;
        setTitleTextViewHideRightView(R.string.pos_report_transaction_details_title);
        returnProdcutDialog = new ReturnDialog(this);
        findViewById(R.id.returnResettlePanel).setVisibility(View.VISIBLE);
        findViewById(R.id.btnChangePayment).setVisibility(View.GONE);
        findViewById(R.id.btnFullReturn).setOnClickListener(new OrderDetailsByReturnReturnClickListener(this));
        // The lambda reads productDocEntity when the button is tapped, so it prints whatever
        // document is loaded by then.
        findViewById(R.id.btnPrint).setOnClickListener(v -> printOrder(productDocEntity));
    }

    @Override
    public void getProductDoc(String orderNo, String orderTime) {
        mPresenter.loadProductDocByFlag(orderNo, orderTime, true);
    }

    @Override
    public void getPayTypes(String orderNo, String orderTime) {
        mPresenter.loadPayTypes(orderNo, orderTime, false);
    }

    /**
     * This screen ignores the return-number, linked-order and return-state callbacks of its base.
     */
    @Override
    public void getReturnNos(Boolean hasReturnRecord) {
    }

    @Override
    public void getOrderNoByReturnNo(Pair<String, String> returnedOrderNoAndTime) {
    }

    @Override
    public void toReturnOrder(boolean canReturn) {
        // With canReturn false nothing happens and no message is shown.
        if (canReturn) {
            returnProdcutDialog.showOrderReturn(productDocEntity);
        }
    }

    @Override
    public void setReturnState(ReturnOrderInfoEntity returnState) {
    }

    @Override
    protected View obtainProductInfoItemView(ProductDocEntity.ProductDocItemEntity entity) {
        View itemView = View.inflate(this, R.layout.pos_report_transaction_detailed_item, null);
        ((TextView) itemView.findViewById(R.id.product_name)).setText(entity.name);
        ((TextView) itemView.findViewById(R.id.product_qty)).setText(entity.getQuantityShow());
        ((TextView) itemView.findViewById(R.id.product_amount)).setText(RootApplication.getCurrencySymbol2() + entity.getAmountQuantityOfOriginalShow());
        itemView.findViewById(R.id.return_info).setVisibility(View.GONE);
        View returnButton = itemView.findViewById(R.id.return_button);
        // Only sold rows with quantity left can be returned.
        if (entity.productTransacType == 100001 && entity.quantity > 0) {
            // The tag carries the row entity to the click listener, so one listener class serves
            // every row.
            returnButton.setTag(entity);
            returnButton.setOnClickListener(new OrderDetailsByReturnProductClickListener(this));
        } else {
            returnButton.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    protected void onDeleteSuc() {
        // Marks the data as changed, then closes the screen.
        getIxsaliaPreferenceManager().setDataChanged(true);
        finish();
    }

    @Override
    protected void onDeleteFail(String errorMsg) {
        // The waiting dialog is hidden first; TextUtils.isEmpty is true for null or empty, and
        // either case falls back to the generic delete-failure text.
        showWaitingDialog(false);
        ToastUtil.showToast(android.text.TextUtils.isEmpty(errorMsg) ? getString(R.string.pos_report_transaction_details_delete_fail) : errorMsg);
    }

    @Override
    protected void noNetworkOnUseChainMember() {
        ToastUtil.showToastRes(R.string.pos_return_online_member);
    }

    /**
     * Return of one row (order null, quantity typed) or of the whole order (order set).
     */
    class ReturnDialog extends BaseLayoutDialog {
        /**
         * Holds one row in single-row mode or every product row of the document in whole-order
         * mode; order being null selects single-row mode.
         */
        final ArrayList<ProductDocEntity.ProductDocItemEntity> productList = new ArrayList<>();
        @Nullable
        ProductDocEntity order;
        final View quantityRow;
        final EditText quantity;
        final EditText amount;

        ReturnDialog(Context context) {
            super(context, R.layout.pos_return_product_dialog);
            View parameter = mView.findViewById(R.id.parameter);
            tvTitle = parameter.findViewById(R.id.title);
            View productInfo = parameter.findViewById(R.id.product_info);
            // removeChild skips a view that has no parent, so the layout keeps only the quantity
            // and amount rows.
            removeChild(productInfo.findViewById(R.id.return_type_l));
            removeChild(productInfo.findViewById(R.id.group_l));
            removeChild(productInfo.findViewById(R.id.amount2_l));
            parameter.findViewById(R.id.tv_return_info_text).setVisibility(View.GONE);
            quantityRow = productInfo.findViewById(R.id.quantity_l);
            quantity = quantityRow.findViewById(R.id.quantity);
            amount = productInfo.findViewById(R.id.amount_l).findViewById(R.id.amount);
            // The amount field only displays a value; in whole-order mode it shows the order
            // total.
            amount.setEnabled(false);
            quantity.addTextChangedListener(new OrderDetailsByReturnQuantityWatcher(this, OrderDetailsByReturn.this));
            View buttons = mView.findViewById(R.id.right_bottom);
            buttons.findViewById(R.id.canal).setOnClickListener(new OrderDetailsByReturnCancelClickListener(this, OrderDetailsByReturn.this));
            buttons.findViewById(R.id.sure).setOnClickListener(new OrderDetailsByReturnSaveClickListener(this, OrderDetailsByReturn.this));
        }

        private void removeChild(View view) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        void showItemReturn(ProductDocEntity.ProductDocItemEntity item) {
            // Single-row mode: the quantity starts at the row's quantity with the cursor at the
            // end, so the user can edit it before saving.
            order = null;
            productList.clear();
            productList.add(item);
            tvTitle.setText(item.name);
            quantityRow.setVisibility(View.VISIBLE);
            quantity.setText(ToastUtil.formatNumber(item.quantity, false, false));
            ToastUtil.moveCursorToEnd(quantity);
            show();
        }

        void showOrderReturn(ProductDocEntity orderDoc) {
            // A null document, such as one not loaded yet, leaves the dialog hidden.
            if (orderDoc == null) return;
            order = orderDoc;
            productList.clear();
            productList.addAll(orderDoc.productItems);
            tvTitle.setText(R.string.pos_return_all);
            quantityRow.setVisibility(View.GONE);
            amount.setText(ToastUtil.formatNumber(orderDoc.getTotalItemAmount(), true, true));
            show();
        }

        /**
         * Settles the returned products as a cash return order tied to this order.
         */
        void save() {
            // Only single-row mode reads the typed quantity; a typed zero shows a toast and keeps
            // the dialog open, while whole-order mode uses each row's own quantity.
            double returnQuantity = order == null ? ToastUtil.toDouble(quantity.getText()) : 0;
            if (order == null && returnQuantity == 0) {
                ToastUtil.showToastRes(R.string.pos_return_noquantity);
                return;
            }
            // One price rule setting is built per save and shared by every returned entity.
            AttributePriceRuleSetting setting = new AttributePriceRuleFactory()
                    .createHolder(new AttributePriceRuleFactory.RuleFactoryKey())
                    .getSetting();
            ArrayList<PosActivityProductEntity> products = new ArrayList<>();
            double total = 0;
            for (ProductDocEntity.ProductDocItemEntity item : productList) {
                // Rows that are not type 100001 or whose quantity is zero are skipped, so a
                // whole-order return settles only the sold rows still carrying quantity.
                if (item.productTransacType != 100001 || ToastUtil.isZero(item.quantity)) {
                    continue;
                }
                PosActivityProductEntity entity = new PosActivityProductEntity(item, setting, true);
                if (order == null) {
                    // In single-row mode the stock price is divided by the original quantity
                    // before the typed quantity is set, e.g. 30 with an original quantity of 3
                    // becomes 10.
                    entity.setStockPrice(entity.getStockPrice() / item.quantityOfOriginal);
                    entity.setSalesVolumes(returnQuantity);
                } else {
                    entity.setSalesVolumes(item.quantity);
                }
                entity.calculationValueAmount();
                entity.itemNo = item.itemNo;
                // Each entity's tax-inclusive amount is computed by calculationValueAmount and
                // then summed; the sum becomes the order total, the single cash payment and the
                // received amount.
                total += entity.getAmountContainTaxOfAddPrice();
                products.add(entity);
            }
            // When nothing qualifies, the dialog just closes and no settlement is created.
            if (products.isEmpty()) {
                cancel();
                return;
            }
            PosActivitySettementEntity postData = new PosActivitySettementEntity(false, products, total);
            // returnType 2 with a freshly generated order number; associatedReceiptNo ties the
            // return to the original order, and the member, table numbers, order source and
            // returned info come from the loaded screen state.
            postData.returnType = 2;
            postData.orderNo = ToastUtil.generateOrderNo(false, new Date());
            postData.vipEntity = bpartnerDocEntity;
            postData.promotionEntities = new ArrayList<>();
            postData.tableNumbers = productDocEntity.tableNumber;
            postData.setDateTime(System.currentTimeMillis());
            postData.returnedInfoEntity = returnedInfoEntity;
            postData.orderSource = productDocEntity.orderSource;
            postData.billNumber = BillNumberGenerator.getBillNumber();
            postData.associatedReceiptNo = productDocEntity.orderNo;
            postData.payTypeList.add(new PosActivityPayTypeItem(10001, total, getString(R.string.pos_report_transaction_pay_mode_cash), 0));
            postData.receivedAmount = total;
            // The input dialog is cancelled before the waiting dialog takes over.
            cancel();
            new SettlementDialog(OrderDetailsByReturn.this, postData).submitSettlement();
        }
    }

    /**
     * Waits while the return settlement runs; {@link OrderReturnSettlementListener} answers it.
     */
    static class SettlementDialog extends WaitingDialog {
        final OrderDetailsByReturn returnActivity;
        @Nullable
        PosSettlementTask settlementTask;

        SettlementDialog(OrderDetailsByReturn activity, PosActivitySettementEntity settlement) {
            super(activity);
            returnActivity = activity;
            // Touching outside cannot dismiss the dialog while the settlement is running.
            setCanceledOnTouchOutside(false);
            settlementTask = new PosSettlementTask(activity, settlement, true, new OrderReturnSettlementListener(this));
        }

        final void submitSettlement() {
            // The task is only submitted when it is not null.
            if (settlementTask == null) return;
            show();
            // show() runs on the calling thread first, then the task runs on an RxJava io thread.
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(settlementTask);
        }
    }
}
