/*
 * Data-binding holder for two strings: each setter stores its text and fires the matching BR id,
 * and the @Bindable getters let bound views read the values back. Both texts start null, and no
 * setter checks, trims or compares its argument.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;

public class DualTextViewModel extends BaseObservable {
    /**
     * Public and static so it can be assigned from outside; every PatchProxy check in this class
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String primaryText;
    private String secondaryText;

    /**
     * Leaves both texts null; a patch that handles this constructor returns before the empty body.
     */
    public DualTextViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e4e241471f3607d38d24e27ab6b2863", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e4e241471f3607d38d24e27ab6b2863", new Class[0], Void.TYPE);
            return;
        }

    }

    @Bindable
    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        if (PatchProxy.isSupport(new Object[]{primaryText}, this, changeQuickRedirect, false, "3ddfb5bab9a6d8dea6d0e1ab892e8205", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{primaryText}, this, changeQuickRedirect, false, "3ddfb5bab9a6d8dea6d0e1ab892e8205", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // The field is written before the notice so a binding re-reading BR.primaryText sees the
        // new value; null is stored as given.
        this.primaryText = primaryText;
        notifyPropertyChanged(BR.primaryText);
    }

    @Bindable
    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        if (PatchProxy.isSupport(new Object[]{secondaryText}, this, changeQuickRedirect, false, "b201753f37e13cda95e90b0d105191af", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{secondaryText}, this, changeQuickRedirect, false, "b201753f37e13cda95e90b0d105191af", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Same order as setPrimaryText, announced under BR.secondaryText; an unchanged value is
        // still announced.
        this.secondaryText = secondaryText;
        notifyPropertyChanged(BR.secondaryText);
    }
}
