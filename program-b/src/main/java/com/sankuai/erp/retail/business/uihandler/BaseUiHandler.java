/*
 * Base for UI handlers that hold a view model of a BaseUiViewModel subtype. The view model is set
 * through setViewModel, and subclasses override the empty onStart and onStop hooks. isReady
 * delegates to the view model, so setViewModel must be called before isReady.
 */
package com.sankuai.erp.retail.business.uihandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.BaseUiViewModel;

public abstract class BaseUiHandler<ViewModel extends BaseUiViewModel> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Public and read directly by subclasses in their handlers; null until setViewModel is called.
     */
    public ViewModel viewModel;

    public BaseUiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0336422f4f257e2e68b4696eee026961", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0336422f4f257e2e68b4696eee026961", new Class[0], Void.TYPE);
        }
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    
    public void onStart() {
    }

    
    public void onStop() {
    }

    public boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "515777abc5d3a9088ec730c4d74e0f49", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "515777abc5d3a9088ec730c4d74e0f49", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Calls viewModel directly, so calling isReady before setViewModel throws
        // NullPointerException.
        return viewModel.isReady();
    }
}
