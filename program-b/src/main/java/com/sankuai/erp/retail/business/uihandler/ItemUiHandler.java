/*
 * Holds one order's OrderInfoViewModel and reports it to a single ItemListener. A caller sets the
 * view model and the listener, then notifyListener passes the current view model to
 * onItemSelected. OrderUiHandler implements the listener and uses the item to select an order.
 */
package com.sankuai.erp.retail.business.uihandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.OrderInfoViewModel;

public class ItemUiHandler extends BaseUiHandler<OrderInfoViewModel> {
    public static ChangeQuickRedirect patchRedirect;

    
    public interface ItemListener {
        void onItemSelected(OrderInfoViewModel item);
    }

    public void setListener(ItemUiHandler.ItemListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e36369fc2584b3bb85a763cfd11ea552", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e36369fc2584b3bb85a763cfd11ea552", new Class[0], Void.TYPE);
            return;
        }
        // With no listener set, the notification is dropped silently; each setListener call
        // replaces the previous listener.
        if (listener == null) {
            return;
        }
        // Passes viewModel as held at call time, which is null if setViewModel was never called.
        listener.onItemSelected(viewModel);
    }

    private ItemListener listener;

    public ItemUiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "43d5b13f35cc02667f6844721078814c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "43d5b13f35cc02667f6844721078814c", new Class[0], Void.TYPE);
            return;
        }
    }
}
