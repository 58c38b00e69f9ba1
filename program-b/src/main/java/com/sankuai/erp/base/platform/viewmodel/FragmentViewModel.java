/*
 * ViewModel base class whose only member is onCleared, which defers to the platform ViewModel
 * unless a PatchProxy patch replaces it.
 */
package com.sankuai.erp.base.platform.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentViewModel extends ViewModel {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Declared public, so onCleared can be called or overridden from outside the package; its body
     * just runs the inherited clearing.
     */
    @Override // android.arch.lifecycle.ViewModel
    public void onCleared() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f255ac4f3556191d572efb5de6f1c7e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f255ac4f3556191d572efb5de6f1c7e1", new Class[0], Void.TYPE);
        } else {
            super.onCleared();
        }
    }
}
