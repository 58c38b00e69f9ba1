/*
 * Action1 that casts its argument to Throwable and passes it to onBindError;
 * PoiInfoViewModel.submit uses it as the bindPoi error handler.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import rx.functions.Action1;

public final class PoiInfoErrorHandler implements Action1 {
    private final PoiInfoViewModel owner;

    public PoiInfoErrorHandler(PoiInfoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object arg) {
        owner.onBindError((Throwable) arg);
    }
}
