/*
 * Success callback for the protocol-existence request: keeps the view model passed to its
 * constructor and hands each emitted item, cast to ProtocolExistVO, to that model's
 * handleProtocolExist.
 */
package com.sankuai.erp.retail.business.privacy.viewmodel;

import com.sankuai.erp.retail.business.privacy.data.bean.ProtocolExistVO;

import rx.functions.Action1;

public final class ProtocolExistAction implements Action1 {
    private final UserProtocolViewModel viewModel;

    public ProtocolExistAction(UserProtocolViewModel userProtocolViewModel) {
        this.viewModel = userProtocolViewModel;
    }

    @Override
    public void call(Object t) {
        viewModel.handleProtocolExist((ProtocolExistVO) t);
    }
}
