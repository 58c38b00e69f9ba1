/*
 * Binds one goods category card. Its title shows the item's name and id tag and turns
 * brand-colored and fake-bold when the item equals the one held in the shared observable field. A
 * click selects the category through the fragment, and a long click asks the fragment for the
 * category menu. Setters and observable callbacks only OR bits into dirtyFlags under the object's
 * lock and request a rebind. executeBindings later takes and clears those bits in one step and
 * updates only the views whose bits are set; invalidateAll in the constructor makes the first pass
 * bind everything.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.fragment.ChooseGoodsCardFragment;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class ChooseGoodsCardBinding extends GoodsCategoryItemBinding2 implements ClickListener.ClickHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Both null: there are no included layouts and no id-only views, so mapBindings finds the two
     * views through their binding tags alone.
     */
    private static android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static android.util.SparseIntArray sparseIntArray;
    /**
     * Pending-change bits: 1 is the selected item object (local field 0), 2 this card's item, 4
     * the observable field, 8 the fragment and 16 a full rebind. They are read and reset under
     * synchronized (this).
     */
    private long dirtyFlags;
    /**
     * Reused long-click adapter, created on first need in executeBindings and then repointed at
     * each new fragment.
     */
    private FragmentLongClickListener fragmentListener;
    private RelativeLayout rootLayout;
    /**
     * Click callback built once in the constructor with id 1; it is attached to the root layout
     * only on a full rebind (bit 16).
     */
    private android.view.View.OnClickListener callback;

    static {
        // When a hot patch is registered in patchRedirect, PatchProxy runs it instead of the body;
        // most methods here begin with the same check.
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, "3bc8a9355c187368de106f1df4c0efe6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, "3bc8a9355c187368de106f1df4c0efe6", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            sparseIntArray = null;
        }
    }

    public ChooseGoodsCardBinding(android.databinding.DataBindingComponent component, View view) {
        // The 2 is the number of tagged views mapBindings collects: bindings[0] is the root layout
        // and bindings[1] the title.
        this(component, view, mapBindings(component, view, 2, includedLayouts, sparseIntArray));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, patchRedirect, false, "7acd595602b9bcd958c96918535d5671", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, patchRedirect, false, "7acd595602b9bcd958c96918535d5671", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public ChooseGoodsCardBinding(android.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // 3 is the count of observed local fields (ids 0 to 2) that onFieldChange dispatches;
        // bindings[1] becomes the inherited titleView.
        super(component, view, 3, (android.widget.TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{component, view, bindings}, this, patchRedirect, false, "b95e9956e6085af5943dec5c73292e63", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, bindings}, this, patchRedirect, false, "b95e9956e6085af5943dec5c73292e63", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit until invalidateAll below narrows it to the full-rebind bit 16.
        this.dirtyFlags = -1;
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags mapBindings used to find the views frees them; the title's tag later
        // holds the item id.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        this.callback = new ClickListener(this, 1);
        // Schedules the first executeBindings with bit 16, which falls inside every mask there, so
        // every view is bound once.
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "654300801541eaf8935ff3798ed0f2c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "654300801541eaf8935ff3798ed0f2c6", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, since bit 16 alone already selects every update in
            // executeBindings.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2105c06f1cd35cd0ca1bafc0fa8232ca", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2105c06f1cd35cd0ca1bafc0fa8232ca", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any nonzero bit means a rebind is still owed.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "ab95430c5c211e5ef66a388c5860fbc9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "ab95430c5c211e5ef66a388c5860fbc9", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean z = true;
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout.
        // The card panel's BindingRecyclerViewAdapter hands the item, its fragment and the selected
        // category as model, uiHandler and statusModel.
        if (BR.item == variableId || BR.model == variableId) {
            setItem((GoodsCategoryItem) variable);
        } else if (BR.fragment == variableId || BR.uiHandler == variableId) {
            setFragment((ChooseGoodsCardFragment) variable);
        } else if (BR.itemField == variableId || BR.statusModel == variableId) {
            setItemField((ObservableField) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setItem(GoodsCategoryItem Item) {
        if (PatchProxy.isSupport(new Object[]{Item}, this, patchRedirect, false, "ce8fa35b5908ef2272cd255aa9455d88", 4611686018427387904L, new Class[]{GoodsCategoryItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Item}, this, patchRedirect, false, "ce8fa35b5908ef2272cd255aa9455d88", new Class[]{GoodsCategoryItem.class}, Void.TYPE);
            return;
        }
        // Observes the item as local field 1, so a whole-object change on it sets bit 2 through
        // onFieldChange; registering a new item drops the watch on the previous one.
        updateRegistration(1, Item);
        this.categoryItem = Item;
        synchronized (this) {
            // Bit 2 refreshes the title text and tag (mask 18) and the selection color (mask 23),
            // but leaves the listeners alone.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.item);
        // requestRebind schedules the pass instead of binding now, so several setter calls in a
        // row share one executeBindings.
        super.requestRebind();
    }

    public void setFragment(ChooseGoodsCardFragment Fragment) {
        if (PatchProxy.isSupport(new Object[]{Fragment}, this, patchRedirect, false, "3ed5648d121951d3a85a952a63e128e7", 4611686018427387904L, new Class[]{ChooseGoodsCardFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Fragment}, this, patchRedirect, false, "3ed5648d121951d3a85a952a63e128e7", new Class[]{ChooseGoodsCardFragment.class}, Void.TYPE);
            return;
        }
        // The fragment is not observed; it only feeds the listeners, so only bit 8 is set, which
        // reaches the long-click mask 24 and nothing else.
        this.chooseFragment = Fragment;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public void setItemField(ObservableField<GoodsCategoryItem> ItemField) {
        if (PatchProxy.isSupport(new Object[]{ItemField}, this, patchRedirect, false, "558bdb55601ae3769d45f4aff8630b87", 4611686018427387904L, new Class[]{ObservableField.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ItemField}, this, patchRedirect, false, "558bdb55601ae3769d45f4aff8630b87", new Class[]{ObservableField.class}, Void.TYPE);
            return;
        }
        // Observes the field as local field 2, so a new value set into it raises bit 4 and the
        // selection is computed again.
        updateRegistration(2, ItemField);
        this.categoryItemField = ItemField;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.itemField);
        super.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "3c0d0079df8eda45f138b88b930a18d9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "3c0d0079df8eda45f138b88b930a18d9", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Local field ids are those given to updateRegistration: 0 is the selected item read out
        // of the field, 1 this card's item and 2 the field itself.
        switch (localFieldId) {
            case 0:
                return onItemChange((GoodsCategoryItem) object, fieldId);
            case 1:
                return onItemSelectedChange((GoodsCategoryItem) object, fieldId);
            case 2:
                return onItemFieldChange((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemChange(GoodsCategoryItem Item, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Item, new Integer(fieldId)}, this, patchRedirect, false, "ae0e57cf1c40ccb9126cadc1c6b03161", 4611686018427387904L, new Class[]{GoodsCategoryItem.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Item, new Integer(fieldId)}, this, patchRedirect, false, "ae0e57cf1c40ccb9126cadc1c6b03161", new Class[]{GoodsCategoryItem.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            // Only BR._all notifications mark the card dirty; a notification for a single property
            // returns false and leaves the views alone.
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onItemSelectedChange(GoodsCategoryItem Item, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Item, new Integer(fieldId)}, this, patchRedirect, false, "c9534a73944117cef0e732979c639028", 4611686018427387904L, new Class[]{GoodsCategoryItem.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Item, new Integer(fieldId)}, this, patchRedirect, false, "c9534a73944117cef0e732979c639028", new Class[]{GoodsCategoryItem.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                // Sets bit 2, the same bit setItem uses, so the title and the selection are
                // rebuilt.
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onItemFieldChange(ObservableField<GoodsCategoryItem> ItemField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ItemField, new Integer(fieldId)}, this, patchRedirect, false, "5650baa662faa3b01f8066f4a8521665", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ItemField, new Integer(fieldId)}, this, patchRedirect, false, "5650baa662faa3b01f8066f4a8521665", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 4 reruns the selection block so the newly held item is compared again.
                this.dirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c683bd3001c54894007679dd6d98dfa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c683bd3001c54894007679dd6d98dfa3", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a change that lands during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Variables are read into locals once so the whole pass works on one consistent set.
        GoodsCategoryItem goodsItem = this.categoryItem;
        ChooseGoodsCardFragment fragment = this.chooseFragment;
        ObservableField<GoodsCategoryItem> itemField = this.categoryItemField;
        FragmentLongClickListener longClickListener = null;
        int textColor;
        boolean selected;
        String itemName;
        String itemId;
        // 23 is 16|4|2|1: a full rebind, a new field, a new item or a change on the selected item
        // each require the selection to be computed again.
        if ((dirtyFlags & 23) != 0) {
            // Name and id come from the item only when bit 16 or 2 is set (mask 18); otherwise
            // they stay null and are not written to the view.
            if ((dirtyFlags & 18) != 0 && goodsItem != null) {
                itemId = goodsItem.getId();
                itemName = goodsItem.getName();
            } else {
                itemId = null;
                itemName = null;
            }
            GoodsCategoryItem selectedItem;
            if (itemField != null) {
                selectedItem = itemField.get();
            } else {
                selectedItem = null;
            }
            // Watches whatever item the field holds now as local field 0, so a change notification
            // from that object sets bit 1; a null item clears the watch.
            updateRegistration(0, selectedItem);
            // the card is highlighted when its item is the one held by the observable field
            if (goodsItem != null) {
                // Example: the field holds item A and this card shows A, so selected is true and
                // the brand color is used; setting B into the field raises bit 4 and the rerun
                // gives false and the title color.
                selected = goodsItem.equals(selectedItem);
            } else {
                selected = false;
            }
            if ((dirtyFlags & 23) != 0) {
                dirtyFlags = selected ? dirtyFlags | 64 : dirtyFlags | 32;
            }
            if (selected) {
                textColor = getColorFromResource(this.titleView, R.color.widgetBrandColor);
            } else {
                textColor = getColorFromResource(this.titleView, R.color.widgetTitleColor);
            }
        } else {
            // These defaults are never applied, because the later color update checks the same
            // mask 23.
            textColor = 0;
            selected = false;
            itemName = null;
            itemId = null;
        }
        // 24 is 16|8: a full rebind or a new fragment. A null fragment leaves longClickListener
        // null, so the root loses its long-click listener below.
        if ((dirtyFlags & 24) != 0 && fragment != null) {
            FragmentLongClickListener listener;
            // The listener object is created once and afterwards only repointed, so a fragment
            // change needs no new allocation.
            if (this.fragmentListener == null) {
                listener = new FragmentLongClickListener();
                this.fragmentListener = listener;
            } else {
                listener = this.fragmentListener;
            }
            longClickListener = listener.setFragment(fragment);
        }
        if ((dirtyFlags & 24) != 0) {
            this.rootLayout.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 16) != 0) {
            // The click callback never changes, so it is attached only on a full rebind; the 0 is
            // passed as is to setOnNoDoubleClick.
            ViewBindingAdapters.setOnNoDoubleClick(this.rootLayout, this.callback, 0);
        }
        if ((dirtyFlags & 18) != 0) {
            // The title's tag carries the item id, or null when there is no item.
            this.titleView.setTag(itemId);
            TextViewBindingAdapter.setText(this.titleView, itemName);
        }
        if ((dirtyFlags & 23) != 0) {
            // Color and fake-bold come from the same selected flag, so they always agree.
            this.titleView.setTextColor(textColor);
            ViewBindingAdapters.setFakeBold(this.titleView, selected);
        }
    }

    @Override
    public final void handleClick(int numListeners, View view) {
        // Runs with no patch check. selectCategory receives the current item even when it is null,
        // and clicks do nothing while no fragment is set.
        GoodsCategoryItem item = this.categoryItem;
        ChooseGoodsCardFragment fragment = this.chooseFragment;
        boolean hasFragment = fragment != null;
        if (hasFragment) {
            fragment.selectCategory(item);
        }
    }

    /**
     * Adapts the fragment's showCategoryMenu to View.OnLongClickListener so executeBindings can
     * swap the fragment without building a new listener.
     */
    public static class FragmentLongClickListener implements android.view.View.OnLongClickListener {
        public static ChangeQuickRedirect redirect;
        private ChooseGoodsCardFragment fragment;

        public FragmentLongClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1300cf8f3c1aa7113dfca5b79dcc0821", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1300cf8f3c1aa7113dfca5b79dcc0821", new Class[0], Void.TYPE);
            }
        }

        public FragmentLongClickListener setFragment(ChooseGoodsCardFragment fragment) {
            this.fragment = fragment;
            // Returning null for a null fragment lets the caller clear the view's listener instead
            // of installing one that has no fragment.
            return fragment == null ? null : this;
        }

        public boolean onLongClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "7e9929cccb103514790e0bf187512652", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "7e9929cccb103514790e0bf187512652", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
            }
            // The menu call's result tells Android whether the long press was consumed;
            // executeBindings installs this listener only after passing it a non-null fragment.
            return this.fragment.showCategoryMenu(view);
        }
    }
}
