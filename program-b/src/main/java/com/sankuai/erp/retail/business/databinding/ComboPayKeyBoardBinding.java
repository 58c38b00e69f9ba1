/*
 * Holds the layout binding whose one exposed view is a ComboPayNumberKeyBoard, kept in the public
 * keyBoard field.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.ComboPayNumberKeyBoard;

/**
 * Abstract, so a subclass must supply the binding methods that ViewDataBinding leaves open.
 */
public abstract class ComboPayKeyBoardBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor. It stays null if a PatchProxy redirect returns before the
     * assignment.
     */
    public ComboPayNumberKeyBoard keyBoard;

    /**
     * i is passed to ViewDataBinding as the number of observed fields; the keyboard view is stored
     * afterwards.
     */
    public ComboPayKeyBoardBinding(DataBindingComponent dataBindingComponent, View view, int i, ComboPayNumberKeyBoard comboPayNumberKeyBoard) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, Integer.valueOf(i), comboPayNumberKeyBoard}, this, changeQuickRedirect, false, "5960ea3748e69d284a3729f916f002d8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ComboPayNumberKeyBoard.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, Integer.valueOf(i), comboPayNumberKeyBoard}, this, changeQuickRedirect, false, "5960ea3748e69d284a3729f916f002d8", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ComboPayNumberKeyBoard.class}, Void.TYPE);
            return;
        }
        this.keyBoard = comboPayNumberKeyBoard;
    }
}
