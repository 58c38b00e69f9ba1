/*
 * Builds the change-payment dialog for TransactionDetails on first use. It loads the order's
 * existing payments into originPayments and checks whether the order has a partner. It then
 * fetches the payment accounts for that answer and passes both lists, with the activity, to
 * ChangePaymentDialog.
 */
package com.ixsalia.report.ui;

import com.ixsalia.report.interactor.changepayment.ChangePaymentItem;
import com.ixsalia.report.interactor.changepayment.OrderAccountQuery;
import com.ixsalia.report.interactor.changepayment.OrderPartnerQuery;
import com.ixsalia.report.interactor.changepayment.PaymentAccountListInteractor;
import com.ixsalia.ui.ChangePaymentDialog;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.OptionalValue;

import java.util.List;

class TransactionDetailsChangePaymentLazy extends LazyValue<ChangePaymentDialog> {
    private final TransactionDetails transactionDetails;

    TransactionDetailsChangePaymentLazy(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    @Override
    protected ChangePaymentDialog init() {
        // addAll appends, so originPayments keeps anything it already held; the query runs on the
        // calling thread.
        transactionDetails.originPayments.addAll(
                new OrderAccountQuery()
                        .executeUseCase(new OrderAccountQuery.OrderAccountRequest(transactionDetails.mOrderNo, transactionDetails.mOrderTime))
                        .items
        );

        // Only whether the partner result is empty matters; any value sets hasPartner to true.
        boolean hasPartner = !new OrderPartnerQuery()
                .executeUseCase(new OrderPartnerQuery.OrderPartnerRequest(transactionDetails.mOrderNo, transactionDetails.mOrderTime))
                .value.isEmpty();

        List<ChangePaymentItem> accountItems = new PaymentAccountListInteractor()
                .executeUseCase(new PaymentAccountListInteractor.PaymentListRequest(hasPartner))
                .items;

        return new ChangePaymentDialog(transactionDetails.getActivity(), transactionDetails.originPayments, accountItems);
    }
}
