/*
 * RxJava callback that forwards each emitted Boolean to the rota detail view, which uses it to
 * decide whether to open history.
 */
package com.sankuai.erp.retail.business.ui.widget;

import rx.functions.Action1;

public final class RotaDetailBooleanAction implements Action1<Boolean> {
    private final RotaDetailView rotaDetailView;

    public RotaDetailBooleanAction(RotaDetailView rotaDetailView) {
        this.rotaDetailView = rotaDetailView;
    }

    @Override
    public void call(Boolean aBoolean) {
        rotaDetailView.openHistoryIfAllowed(aBoolean);
    }
}
