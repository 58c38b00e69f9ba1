/*
 * Reports a ChooseGoodsCardViewModel2 to one StatusListener on notifyListener. OrderUiHandler
 * listens and selects the matching tab in its order list view model. Like the other item handlers,
 * it holds the view model set through setViewModel and at most one listener, the last one passed
 * to setListener.
 */
package com.sankuai.erp.retail.business.uihandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2;

public class StatusUiHandler extends BaseUiHandler<ChooseGoodsCardViewModel2> {
    public static ChangeQuickRedirect patchRedirect;

    private StatusUiHandler.StatusListener listener;

    
    public interface StatusListener {
        void onStatusSelected(ChooseGoodsCardViewModel2 item);
    }

    public void setListener(StatusUiHandler.StatusListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "611427418ee21b533f7f9155c80d1271", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "611427418ee21b533f7f9155c80d1271", new Class[0], Void.TYPE);
            return;
        }
        // Returns quietly when no listener is set, so calling notifyListener before setListener
        // has no effect.
        if (listener == null) {
            return;
        }
        // The listener gets the same view model reference this handler holds, or null if none was
        // set.
        listener.onStatusSelected(viewModel);
    }

    public StatusUiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "70305f41459dfed31b191b1309457332", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "70305f41459dfed31b191b1309457332", new Class[0], Void.TYPE);
            return;
        }
    }
}
