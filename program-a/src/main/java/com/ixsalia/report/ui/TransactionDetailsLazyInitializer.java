/*
 * Lazily creates the ReturnProductDialog as an inner instance of this TransactionDetails, which is
 * also passed as its argument.
 */
package com.ixsalia.report.ui;

import com.ixsalia.util.LazyValue;

class TransactionDetailsLazyInitializer extends LazyValue<TransactionDetails.ReturnProductDialog> {
    private final TransactionDetails transactionDetails;

    TransactionDetailsLazyInitializer(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    @Override
    protected TransactionDetails.ReturnProductDialog init() {
        return transactionDetails.new ReturnProductDialog(transactionDetails);
    }
}
