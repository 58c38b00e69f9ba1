/*
 * Success callback for the sign request: casts the emitted item to Boolean and passes it to the
 * static UserProtocolViewModel.onSignedChanged.
 */
package com.sankuai.erp.retail.business.privacy.viewmodel;

import rx.functions.Action1;

public final class SignedStateAction implements Action1 {
    public static final Action1 instance = new SignedStateAction();

    @Override
    public void call(Object t) {
        UserProtocolViewModel.onSignedChanged((Boolean)t);
    }
}
