/*
 * Holds the state of one selectable card: a title, an expanded flag, a selected index, an optional
 * selection cap and an observable list of SelectableItemViewModel entries. Callers build it with a
 * constructor and then chain addItems to fill the list. Bound views read the @Bindable fields and
 * get change notices from the setters. findItemByQuantity maps a quantity back to an entry, and
 * createUiHandler gives the base view-model machinery a fresh StatusUiHandler. Each method first
 * asks PatchProxy whether a patch takes over; if one does, the patched code runs and the body here
 * is skipped.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.uihandler.BaseUiHandler;
import com.sankuai.erp.retail.business.uihandler.StatusUiHandler;

public class ChooseGoodsCardViewModel2 extends BaseUiViewModel {
    /**
     * Public and static so it can be assigned from outside the class; every PatchProxy check in
     * this class passes it in.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    private boolean expanded;
    @Bindable
    private String title;
    /**
     * The title-only constructor sets this to -1, and in this class it is only read back through
     * getMaxSelect.
     */
    private int maxSelect;
    /**
     * Created once in the constructor and never replaced, so observers attached to it stay
     * attached for the object's life.
     */
    private ObservableList<SelectableItemViewModel> items;
    @Bindable
    private int selectedIndex;

    @Override
    public BaseUiHandler createUiHandler() {
        return createChooseGoodsUiHandler();
    }

    public ChooseGoodsCardViewModel2(String title, int maxSelect) {
        // When a patch handles this constructor, the early return leaves items and title null and
        // selectedIndex at 0, so only the patched code initialises them.
        if (PatchProxy.isSupport(new Object[]{title, new Integer(maxSelect)}, this, changeQuickRedirect, false, "757496886eb9d474273334437c369f14", 6917529027641081856L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, new Integer(maxSelect)}, this, changeQuickRedirect, false, "757496886eb9d474273334437c369f14", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        this.items = new ObservableArrayList<>();
        this.title = title;
        this.maxSelect = maxSelect;
        // Starts at -1, below any valid list position, so no entry counts as selected until
        // setSelectedIndex is called.
        selectedIndex = -1;
    }

    /**
     * Appends each argument in order, keeps duplicates and returns this so the call can be
     * chained. For example, new ChooseGoodsCardViewModel2("t").addItems(a, b) leaves items as [a,
     * b], and a call with no arguments changes nothing.
     */
    public ChooseGoodsCardViewModel2 addItems(SelectableItemViewModel... items) {

        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "fb0bb28336b63c0ce95a0d828e506fd6", 4611686018427387904L, new Class[]{SelectableItemViewModel[].class}, ChooseGoodsCardViewModel2.class)) {
            return (ChooseGoodsCardViewModel2) PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "fb0bb28336b63c0ce95a0d828e506fd6", new Class[]{SelectableItemViewModel[].class}, ChooseGoodsCardViewModel2.class);
        }
        for (SelectableItemViewModel item : items) {
            // Each add fires its own insert notice on the ObservableArrayList, so adding three
            // entries notifies list observers three times.
            this.items.add(item);
        }
        return this;
    }

    public ChooseGoodsCardViewModel2(String title) {
        // Passes -1 as maxSelect. The two-argument body has already run before the patch check
        // below, so that check can only replace the empty remainder.
        this(title, -1);
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "a03f228e110bbb4c4f35705781816f38", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "a03f228e110bbb4c4f35705781816f38", new Class[]{String.class}, Void.TYPE);
            return;
        }

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, "a75b9dbeb417819cc28aab5dd059c9f1", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, "a75b9dbeb417819cc28aab5dd059c9f1", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // No range check is made, and the value is stored and announced even when it equals the
        // old one.
        this.selectedIndex = selectedIndex;
        // The tab's binding (CountItemBinding) reads the count under BR.count.
        notifyPropertyChanged(BR.count);
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        if (PatchProxy.isSupport(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "725645c0577d4b7b39a7462400fd9264", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "725645c0577d4b7b39a7462400fd9264", new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // The field is written before the notice so that any binding re-reading on that id sees
        // the new value.
        this.expanded = expanded;
        notifyPropertyChanged(BR.selected);
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public ObservableList<SelectableItemViewModel> getItems() {
        return items;
    }

    public SelectableItemViewModel findItemByQuantity(int quantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "8250296c4facb22a74002c92e6996f3d", 4611686018427387904L, new Class[]{int.class}, SelectableItemViewModel.class)) {
            return (SelectableItemViewModel) PatchProxy.accessDispatch(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "8250296c4facb22a74002c92e6996f3d", new Class[]{int.class}, SelectableItemViewModel.class);
        }

        // Linear scan in list order, where the first entry with a matching quantity wins; with two
        // entries of quantity 5, the earlier one is returned. If nothing matches, a new
        // placeholder with an empty label and quantity -1 is returned instead of null. As a
        // result, a lookup for -1 can also match entries built with the one-argument constructor.
        for (SelectableItemViewModel item : items) {
            if (item.getQuantity() == quantity) {
                return item;
            }
        }
        // 异常找不到情况处理
        return new SelectableItemViewModel("");
    }

    /**
     * Builds a new StatusUiHandler on every call; nothing is cached.
     */
    public StatusUiHandler createChooseGoodsUiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9743763fa2c54dc91407d75f22db8a68", 4611686018427387904L, new Class[0], StatusUiHandler.class)) {
            return (StatusUiHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9743763fa2c54dc91407d75f22db8a68", new Class[0], StatusUiHandler.class);
        }
        return new StatusUiHandler();
    }
}
