/*
 * Builds the list shown by the EbalanceView: loadEbalance reads the current scale name and
 * connection state from the EBalanceManager singleton and hands the view a one-item list
 * describing them. The constructor and loadEbalance each check PatchProxy first, and a patch
 * replaces their body.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.retail.business.hardware.bean.EbalanceItem;
import com.sankuai.erp.retail.business.hardware.contract.EbalanceContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 线控秤管理的presenter
 *
 */

public class EbalancePresenter extends BasePresenter<EbalanceContract.EbalanceView> implements EbalanceContract.EbalancePresenter {


    /**
     * Patch redirect consulted by both the constructor and loadEbalance.
     */
    public static ChangeQuickRedirect changeQuickRedirect61;

    public EbalancePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect61, false, "5b2a5b4f4e629ed1f0b36ffaa6d42ccf", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect61, false, "5b2a5b4f4e629ed1f0b36ffaa6d42ccf", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void loadEbalance() {
        if (PatchProxy.isSupport(new Object[0], this, this.changeQuickRedirect61, false, "1c8a41815d434cd112f5709c7eee889e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, this.changeQuickRedirect61, false, "1c8a41815d434cd112f5709c7eee889e", new Class[0], Void.TYPE);
            return;
        }
        // TextUtils.isEmpty treats both null and "" as no name, so either one yields the type 1
        // item.
        String name = EBalanceManager.getInstance().getCurrentName();
        EbalanceItem item = new EbalanceItem();
        if (!TextUtils.isEmpty(name)) {
            // With a name such as S1, the item is type 2, carries S1 and copies the manager's
            // connected flag as it stands at this moment.
            item.type = 2;
            item.name = name;
            item.isConnected = EBalanceManager.getInstance().isConnected();
        } else {
            // Without a name only type is set, to 1; name and isConnected keep whatever values
            // EbalanceItem gives them on construction.
            item.type = 1;
        }

        List<EbalanceItem> ebalanceList = new ArrayList<>();
        ebalanceList.add(item);
        // A fresh list is built on every call, so the view can keep or alter it without affecting
        // later loads.
        getMvpView().showEbalanceItems(ebalanceList);
    }
}
