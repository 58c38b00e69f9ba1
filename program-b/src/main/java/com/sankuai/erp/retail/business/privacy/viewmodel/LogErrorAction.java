/*
 * Error callback for the protocol-existence request: casts the emitted item to Throwable and hands
 * it to UserProtocolViewModel.logProtocolExistError.
 */
package com.sankuai.erp.retail.business.privacy.viewmodel;

import rx.functions.Action1;

public final class LogErrorAction implements Action1 {
    public static final Action1 instance = new LogErrorAction();

    @Override
    public void call(Object t) {
        UserProtocolViewModel.logProtocolExistError((Throwable) t);
    }
}
