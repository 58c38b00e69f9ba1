/*
 * Holds a SelectableItemViewModel and hands it to one SelectionListener when notifyListener is
 * called. OrderUiHandler is such a listener and applies the item as the list's time filter. The
 * view model comes from setViewModel in the base class and the listener from setListener, and each
 * set replaces the previous value.
 */
package com.sankuai.erp.retail.business.uihandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel;

public class SelectionUiHandler extends BaseUiHandler<SelectableItemViewModel> {
    public static ChangeQuickRedirect patchRedirect;
    private SelectionUiHandler.SelectionListener listener;

    
    public interface SelectionListener {
        void onItemSelected(SelectableItemViewModel item);
    }

    public void setListener(SelectionUiHandler.SelectionListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d37ec2dce809f3edfaccb82f5729d9c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d37ec2dce809f3edfaccb82f5729d9c4", new Class[0], Void.TYPE);
            return;
        }
        // With no listener, nothing is called, and nothing is kept for a listener set later.
        if (listener == null) {
            return;
        }
        // Delivers the held view model reference itself, so the listener sees any later changes
        // made to that object.
        listener.onItemSelected(viewModel);
    }


    public SelectionUiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac5c6eb8dee015fb8cb5ab0f3779679c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac5c6eb8dee015fb8cb5ab0f3779679c", new Class[0], Void.TYPE);
            return;
        }
    }
}
