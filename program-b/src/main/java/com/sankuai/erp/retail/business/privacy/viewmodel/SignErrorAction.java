/*
 * Error callback for the sign request: casts the emitted item to Throwable and logs it through
 * UserProtocolViewModel.logSignError.
 */
package com.sankuai.erp.retail.business.privacy.viewmodel;

import rx.functions.Action1;

public final class SignErrorAction implements Action1 {
    public static final Action1 instance = new SignErrorAction();

    @Override
    public void call(Object t) {
        UserProtocolViewModel.logSignError((Throwable)t);
    }
}
