/*
 * Loads the scale list from ScaleManager, converts it to display items with QrBalanceItemMapper
 * and passes them to the QrBalanceView in a single call. The presenter keeps no state between
 * calls, so each loadQrBalance shows the scale list as it stands at that moment.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.retail.business.hardware.contract.QrBalanceContract;
import com.sankuai.erp.retail.business.hardware.utils.QrBalanceItemMapper;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;

import java.util.List;

/**
 * 贴码秤Presenter
 */
public class QrBalancePresenterImpl extends BasePresenter<QrBalanceContract.QrBalanceView>
        implements QrBalanceContract.QrBalancePresenter {
    /**
     * A static hook passed to each PatchProxy.isSupport call in this class; nothing here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No setup happens beyond the PatchProxy check, since the presenter has no instance fields.
     */
    public QrBalancePresenterImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f433e8d950bdcb4678cd626039edf4c",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3f433e8d950bdcb4678cd626039edf4c", new Class[0], Void.TYPE);
        }

    }

    @Override
    public void loadQrBalance() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9794cf86acc9d14c91e7f1ca1fcfac90", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9794cf86acc9d14c91e7f1ca1fcfac90", new Class[0], Void.TYPE);
        } else {
            // The mapped items are built fresh on each call, and their count is logged before the
            // view is updated.
            List qrBalanceItems = QrBalanceItemMapper.toQrBalanceItems(ScaleManager.getInstance().getScaleList());
            Logger.logDebug("QRbalancePresenter", "updateMineQRBalanceDatas: " + qrBalanceItems.size());
            (this.getMvpView()).showQrBalance(qrBalanceItems);
        }

    }
}
