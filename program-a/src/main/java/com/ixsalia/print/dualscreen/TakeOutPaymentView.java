package com.ixsalia.print.dualscreen;

import com.ixsalia.util.OperationResult;

/**
 * Holds the callback of a long operation that reports its progress and its outcome.
 */
public interface TakeOutPaymentView {

    interface OperationCallback {
        void onResult(OperationResult result);

        /**
         * Progress in percent, 100 when done.
         */
        void onProgress(int progress);
    }
}
