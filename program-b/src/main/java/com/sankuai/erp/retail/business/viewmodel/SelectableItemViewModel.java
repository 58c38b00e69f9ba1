/*
 * Observable state for one choosable entry: a label, a quantity, a selected flag and a selected
 * index. Label and quantity are fixed at construction, while selected and selectedIndex change
 * through setters that fire BR ids so bound views refresh. ChooseGoodsCardViewModel2 keeps these
 * entries in its list and matches them by quantity. createUiHandler supplies a fresh
 * SelectionUiHandler.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.uihandler.BaseUiHandler;
import com.sankuai.erp.retail.business.uihandler.SelectionUiHandler;

public class SelectableItemViewModel extends BaseUiViewModel {
    /**
     * Public and static so it can be assigned from outside; every PatchProxy check in this class
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    private boolean selected;
    @Bindable
    private String label;
    private int quantity;
    @Bindable
    private int selectedIndex;

    @Override
    public BaseUiHandler createUiHandler() {
        // Delegates to createGoodsItemUiHandler, so patching that method also changes the handler
        // returned here.
        return createGoodsItemUiHandler();
    }

    public SelectableItemViewModel(String label, int quantity) {
        // If a patch handles this constructor, the early return leaves label null, quantity 0 and
        // selectedIndex 0.
        if (PatchProxy.isSupport(new Object[]{label, new Integer(quantity)}, this, changeQuickRedirect, false, "af870e918b5de2d6f4793f13f45923d5", 6917529027641081856L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Integer(quantity)}, this, changeQuickRedirect, false, "af870e918b5de2d6f4793f13f45923d5", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        this.label = label;
        this.quantity = quantity;
        // Starts at -1, below any valid position, so no index is set until setSelectedIndex runs.
        selectedIndex = -1;
    }

    public SelectableItemViewModel(String label) {
        // Quantity -1 marks an entry without a count; ChooseGoodsCardViewModel2 builds its
        // not-found placeholder through this constructor with an empty label.
        this(label, -1);
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, "e1f557b3c53edee9ae03231e272d245d", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, "e1f557b3c53edee9ae03231e272d245d", new Class[]{String.class}, Void.TYPE);
            return;
        }

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, "422ae559e36458d9168b9b12fe68c0f5", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, "422ae559e36458d9168b9b12fe68c0f5", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // No range check, so -1 can be written back; the value is announced under BR.selectedIndex
        // even if unchanged.
        this.selectedIndex = selectedIndex;
        notifyPropertyChanged(BR.selectedIndex);
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d3dc599487d4a6569f65fd52c83c60d3", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d3dc599487d4a6569f65fd52c83c60d3", new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // Fires BR.selected on every call, even when the flag does not change.
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }

    public int getQuantity() {
        return quantity;
    }

    public SelectionUiHandler createGoodsItemUiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "806496ea40fb7985f2cecad6c42b5501", 4611686018427387904L, new Class[0], SelectionUiHandler.class)) {
            return (SelectionUiHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "806496ea40fb7985f2cecad6c42b5501", new Class[0], SelectionUiHandler.class);
        }
        // A new SelectionUiHandler on every call; nothing is cached.
        return new SelectionUiHandler();
    }
}
