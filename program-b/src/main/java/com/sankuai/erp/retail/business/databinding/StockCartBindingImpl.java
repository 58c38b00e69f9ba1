/*
 * Keeps the stock cart views in step with a StockCartViewModel. setViewModel, or a change in one
 * of the model's two LiveData values, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then copies and clears those bits under the lock and refreshes only the views
 * whose inputs changed. The cart name goes into the TextView at binding index 3, and cartIdEnabled
 * picks the visibility of contentContainer and leftContainer. LiveData observers are re-pointed
 * during executeBindings, so a replaced model's old LiveData stops feeding this binding after the
 * next pass.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;

/**
 * Binding for the stock cart layout. It observes two LiveData fields of the model: slot 0
 * cartNameText and slot 1 cartIdEnabled. Bits: 0x1 text changed, 0x2 flag changed, 0x4 model
 * replaced, 0x8 full refresh.
 */
public class StockCartBindingImpl extends StockCartBinding3 {

    public static ChangeQuickRedirect changeQuickRedirect53;
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        // Builds the id-to-index table that mapBindings uses. The four views found by resource id
        // get indices 4 to 7, leaving indices 0 to 3 for the views the layout tags for binding.
        // The table is filled only when no patch takes over the initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect53, true, "fc3ad9357b19394d1342bbe83f05cc6a", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect53, true, "fc3ad9357b19394d1342bbe83f05cc6a", new Class[0],
                    Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();

            sViewsWithIds.put(R.id.search_edit_text, 4);
            sViewsWithIds.put(R.id.search_cancel, 5);
            sViewsWithIds.put(R.id.view_link_state, 6);
            sViewsWithIds.put(R.id.fl_right_goods_container, 7);

        }
    }

    // views
    private android.widget.RelativeLayout mboundView0;
    /**
     * Pending-change bits, accessed only inside synchronized(this). executeBindings adds the
     * higher bits 0x10 to 0x80 to its local copy only.
     */
    private long mDirtyFlags;
    private TextView mboundView3;

    public StockCartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 8 views into an array indexed as sViewsWithIds and the layout tags
        // describe, and hands it to the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect53, false, "853aeea52396134e50e6208c74b6b7af", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect53, false, "853aeea52396134e50e6208c74b6b7af", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public StockCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives one observer slot per LiveData. Views are passed by index: 7
        // right goods container, 5 cancel text, 4 search field, 1 content container, 2 left
        // container, 6 link state view.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (com.sankuai.erp.scangun.widget.ScanGunEditText) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (com.sankuai.erp.retail.business.ui.widget.LinkStateView) bindings[6]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect53, false, "afdb55c8e427dd8fb87db58633fbaf31", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect53, false, "afdb55c8e427dd8fb87db58633fbaf31", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit so the binding starts fully dirty. invalidateAll below then replaces
        // it with 0x8, which still selects every view.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag drops the binding marker that mapBindings read from this view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.contentContainer.setTag(null);
        this.leftContainer.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind; no view shows model data until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect53, false, "af76f581101698047504df8f9d1178eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect53, false, "af76f581101698047504df8f9d1178eb", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs. Any other pending bits are covered anyway, because 0x8
            // alone matches both masks 0xd and 0xe in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect53, false, "653bb7cb1b01bfa6b7a352f594e426cb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect53, false, "653bb7cb1b01bfa6b7a352f594e426cb", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any nonzero bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, StockCartBindingImpl.changeQuickRedirect53, false, "a04ebbaca2df117a610646e6aa0346a4", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, StockCartBindingImpl.changeQuickRedirect53, false, "a04ebbaca2df117a610646e6aa0346a4", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the stockCartViewModel id is accepted. Any other id returns false and changes
        // nothing. null passes the cast and clears the model, while an object of another type
        // throws ClassCastException.
        if (BR2.stockCartViewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, StockCartBindingImpl.changeQuickRedirect53, false, "504cce6f286e35e3207b363b2d0947ff", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, StockCartBindingImpl.changeQuickRedirect53, false, "504cce6f286e35e3207b363b2d0947ff", new Class[]{com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel.class}, Void.TYPE);
            return;
        }
        // The new model's LiveData fields are not observed here. They get registered in the next
        // executeBindings, where bit 0x4 forces both the text path and the flag path to re-read
        // them.
        this.mStockCartViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners of this binding are notified first, then a rebind is scheduled; the views
        // change only when executeBindings runs.
        notifyPropertyChanged(BR2.stockCartViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, StockCartBindingImpl.changeQuickRedirect53, false, "2a9e0f9ab387d46f449bc0fa5d4af4a5", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, StockCartBindingImpl.changeQuickRedirect53, false, "2a9e0f9ab387d46f449bc0fa5d4af4a5", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings. An unknown
        // slot returns false, which tells the base class not to rebind.
        switch (localFieldId) {
            case 0:
                return onChangeStockCartViewModelMTextLiveData((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeStockCartViewModelLFlagLiveDataBoolean((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStockCartViewModelMTextLiveData(android.arch.lifecycle.LiveData<java.lang.String> StockCartViewModelMTextLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{StockCartViewModelMTextLiveData, new Integer(fieldId)}, this, StockCartBindingImpl.changeQuickRedirect53, false, "5fac634e21d107133213058f933bcf22", 4611686018427387904L, new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{StockCartViewModelMTextLiveData, new Integer(fieldId)}, this, StockCartBindingImpl.changeQuickRedirect53, false, "5fac634e21d107133213058f933bcf22", new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a whole-value notification (BR2._all) counts; other field ids return false and
        // leave the flags alone. Bit 0x1 lies in mask 0xd but not in 0xe, so the next pass redoes
        // only the text.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStockCartViewModelLFlagLiveDataBoolean(android.arch.lifecycle.LiveData<java.lang.Boolean> StockCartViewModelLFlagLiveDataBoolean, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{StockCartViewModelLFlagLiveDataBoolean, new Integer(fieldId)}, this, StockCartBindingImpl.changeQuickRedirect53, false, "0b6995c63738772f92572e14d9434916", 4611686018427387904L, new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{StockCartViewModelLFlagLiveDataBoolean, new Integer(fieldId)}, this, StockCartBindingImpl.changeQuickRedirect53, false, "0b6995c63738772f92572e14d9434916", new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Bit 0x2 lies in mask 0xe only, so a flag change refreshes the two visibilities and
        // leaves the text untouched.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, StockCartBindingImpl.changeQuickRedirect53, false, "da85e27801ba35958a6db2b5d43138f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, StockCartBindingImpl.changeQuickRedirect53, false, "da85e27801ba35958a6db2b5d43138f9", new Class[0], Void.TYPE);
            return;
        }
        // These defaults stand whenever the model or a LiveData is null: the text is null and the
        // flag is false.
        long dirtyFlags = 0;
        int mStockCartViewModelFlagBooleanJavaLangBooleanBooleanViewVISIBLEViewINVISIBLE = 0;
        int mStockCartViewModelFlagBooleanJavaLangBooleanBooleanViewGONEViewVISIBLE = 0;
        boolean javaLangBooleanBoolean = false;
        android.arch.lifecycle.LiveData<java.lang.String> stockCartViewModelMText = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> stockCartViewModelLFlag = null;
        java.lang.String stockCartViewModelMTextLiveDataGetValue = null;
        java.lang.Boolean stockCartViewModelLFlagGetValue = null;

        // Taking and zeroing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one model even if setViewModel runs meanwhile.
        com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel stockCartViewModel = mStockCartViewModel;

        // 0xf covers all four change bits; with none set, nothing needs recomputing.
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: after invalidateAll, 0x8 & 0xd = 0x8, so the text path runs. After only a
            // flag change, 0x2 & 0xd = 0, so it is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                // read stockCartViewModel.cartNameText
                stockCartViewModelMText = ((stockCartViewModel != null) ? stockCartViewModel.cartNameText : null);
                // Re-points observer slot 0 at the current model's cartNameText, so later changes
                // come back through onFieldChange as bit 0x1. A null LiveData leaves the slot
                // unobserved.
                updateLiveDataRegistration(0, stockCartViewModelMText);

                if (stockCartViewModelMText != null) {
                    // read stockCartViewModel.cartNameText.getValue()
                    stockCartViewModelMTextLiveDataGetValue = stockCartViewModelMText.getValue();
                }
            }
            // Example: a new model gives 0x4 & 0xe = 0x4, so the visibilities are refreshed as
            // well as the text.
            if ((dirtyFlags & 0xeL) != 0) {


                // read stockCartViewModel.cartIdEnabled
                stockCartViewModelLFlag = ((stockCartViewModel != null) ? stockCartViewModel.cartIdEnabled : null);
                // Re-points slot 1 the same way, feeding bit 0x2.
                updateLiveDataRegistration(1, stockCartViewModelLFlag);



                // read stockCartViewModel.cartIdEnabled.getValue()
                if (stockCartViewModelLFlag != null) {
                    stockCartViewModelLFlagGetValue = stockCartViewModelLFlag.getValue();
                }

                // read safeUnbox(stockCartViewModel.cartIdEnabled.getValue())
                javaLangBooleanBoolean = android.databinding.ViewDataBinding.safeUnbox(stockCartViewModelLFlagGetValue);
                // safeUnbox just above turns a null Boolean into false, so a missing model or an
                // unset value behaves like false. This nested test repeats the outer mask and is
                // always true here. The bits set below only record the chosen branch in the local
                // copy.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (javaLangBooleanBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                }

                // read stockCartViewModel.cartIdEnabled.getValue() ? View.VISIBLE : View.INVISIBLE
                mStockCartViewModelFlagBooleanJavaLangBooleanBooleanViewVISIBLEViewINVISIBLE = ((javaLangBooleanBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

                // read stockCartViewModel.cartIdEnabled.getValue() ? View.GONE : View.VISIBLE
                mStockCartViewModelFlagBooleanJavaLangBooleanBooleanViewGONEViewVISIBLE = ((javaLangBooleanBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each view is written under the same mask as its computation, so a view is never set from
        // a default that was not recomputed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            // Writes the cart name into the TextView at binding index 3.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stockCartViewModelMTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // When the flag is true, contentContainer is VISIBLE and leftContainer is GONE. When
            // it is false or null, contentContainer is INVISIBLE (it still takes its space) and
            // leftContainer is VISIBLE.
            this.contentContainer.setVisibility(mStockCartViewModelFlagBooleanJavaLangBooleanBooleanViewVISIBLEViewINVISIBLE);
            this.leftContainer.setVisibility(mStockCartViewModelFlagBooleanJavaLangBooleanBooleanViewGONEViewVISIBLE);
        }
    }
}
