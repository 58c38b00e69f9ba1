/*
 * Concrete binding for the stock activity layout. mapBindings fills a three-slot array: index 0 is
 * the root LinearLayout, 1 is the title TextView and 2 is the right fragment container
 * FrameLayout. dirtyFlags records pending work, with bit 1 set by setViewModel and bit 2 set by
 * invalidateAll. executeBindings takes and clears those bits, then gives the title view a cached
 * StockActivityClickListener that forwards clicks to the view model, or clears the listener when
 * no model is set. Every method with a PatchProxy check hands its work to accessDispatch when a
 * patch is supported.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.stock.viewmodel.StockActivityViewModel;

public class StockActivityBinding2 extends StockActivityBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array.
     */
    private static SparseIntArray viewIndexMap;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dac0543f7a8d0f4e2cd5ba61695f037c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dac0543f7a8d0f4e2cd5ba61695f037c", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIndexMap = new SparseIntArray();
            // Slot 2 is the one the three-argument constructor casts to FrameLayout for the base
            // class.
            viewIndexMap.put(R.id.stock_right_fragment_container, 2);
        }
    }
    private StockActivityClickListener clickListener;
    /**
     * Pending-bind bits: 1 comes from setViewModel, 2 from invalidateAll, and 0 means nothing is
     * pending.
     */
    private long dirtyFlags;
    private LinearLayout rootLayout;

    public StockActivityBinding2(DataBindingComponent component, View view) {
        // The 3 is the size of the bindings array, which covers slots 0 to 2.
        this(component, view, mapBindings(component, view, 3, includedLayouts, viewIndexMap));
        // Because this(...) must come first, the other constructor has already finished when this
        // check runs, and there is no return after the dispatch.
        if (PatchProxy.isSupport(new Object[]{component, view}, this, changeQuickRedirect, false, "8b9e6ad12e7be9b1008b53c328b53070", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, changeQuickRedirect, false, "8b9e6ad12e7be9b1008b53c328b53070", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public StockActivityBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // Passes 0 local fields because no observable fields are watched (onFieldChange always
        // returns false), then gives the base class slot 2 as the fragment container and slot 1 as
        // the title view.
        super(component, view, 0, (FrameLayout) bindings[2], (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{component, view, bindings}, this, changeQuickRedirect, false, "3b46130333dc6337f00372979b7e7aa1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, bindings}, this, changeQuickRedirect, false, "3b46130333dc6337f00372979b7e7aa1", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starting at -1 sets every bit, but invalidateAll below replaces it with 2.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags on the views once mapBindings has located them.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fa69c37566e3e6f57e70b80c0aa22a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fa69c37566e3e6f57e70b80c0aa22a4", new Class[0], Void.TYPE);
            return;
        }
        // dirtyFlags is read and written only under the lock on this, as in setViewModel and
        // executeBindings, so a flag set during a bind pass is not lost.
        synchronized (this) {
            // This assigns rather than ORs, and 2 falls inside the mask 3 that executeBindings
            // tests.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68bb0101245807adec8268984da7ad2a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68bb0101245807adec8268984da7ad2a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any nonzero value means a bind is pending. For example, after setViewModel the flags
            // are at least 1.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "04dd7ccc213160c138ae99fbe408fd48", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "04dd7ccc213160c138ae99fbe408fd48", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // BR2.viewModel is the only id this binding accepts. Any other id returns false so the
        // caller knows the variable was not used.
        if (BR2.viewModel == variableId) {
            // A value of the wrong type for this id fails the cast with a ClassCastException.
            setViewModel((StockActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(StockActivityViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "90b93ccc7e261f63f072987d05d36081", 4611686018427387904L, new Class[]{StockActivityViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "90b93ccc7e261f63f072987d05d36081", new Class[]{StockActivityViewModel.class}, Void.TYPE);
            return;
        }
        // The field is assigned before the dirty bit is set, so the bind pass that follows reads
        // the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // The OR keeps a pending invalidateAll bit. For example, 2 | 1 gives 3, and both bits
            // are handled by one pass.
            this.dirtyFlags |= 1;
        }
        // Notifies observers of the binding itself that its viewModel property changed, then
        // schedules a rebind.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    public void executeBindings() {
        long j;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b80de1e0a22159e5a53b117340df6e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b80de1e0a22159e5a53b117340df6e8", new Class[0], Void.TYPE);
            return;
        }
        // Snapshots the flags and clears them under the lock, so any change made while binding
        // schedules a fresh pass instead of being wiped.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StockActivityViewModel viewModel = this.viewModel;
        StockActivityClickListener viewModelOnViewClickedAndroidViewViewAndroidViewViewOnClickListener = null;
        // A listener is needed only when a bit in mask 3 is set and a model exists. For example, j
        // = 1 with a non-null model reaches the block, and j = 1 with a null model skips it.
        if (((3 & j) <= 0 || viewModel == null) ? false : true) {
            // Creates one listener per binding on first use and reuses it afterwards, pointing it
            // at the current model.
            if (this.clickListener == null) {
                viewModelOnViewClickedAndroidViewViewAndroidViewViewOnClickListener = new StockActivityClickListener();
                this.clickListener = viewModelOnViewClickedAndroidViewViewAndroidViewViewOnClickListener;
            } else {
                viewModelOnViewClickedAndroidViewViewAndroidViewViewOnClickListener = this.clickListener;
            }
            // Because viewModel is non-null here, setViewModel returns the listener itself rather
            // than null.
            viewModelOnViewClickedAndroidViewViewAndroidViewViewOnClickListener = viewModelOnViewClickedAndroidViewViewAndroidViewViewOnClickListener.setViewModel(viewModel);
        }
        // When bits are dirty but the model is null, the variable is still null, so the title's
        // click listener is cleared.
        if ((3 & j) != 0) {
            this.titleView.setOnClickListener(viewModelOnViewClickedAndroidViewViewAndroidViewViewOnClickListener);
        }
    }

    /**
     * Click listener that forwards clicks to StockActivityViewModel.onViewClicked. executeBindings
     * keeps one instance in clickListener and retargets it at each pass.
     */
    public static class StockActivityClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private StockActivityViewModel viewModel;

        public StockActivityClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f20d061fbd06b11e4d4b3145edd52a00", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f20d061fbd06b11e4d4b3145edd52a00", new Class[0], Void.TYPE);
            }
        }

        public StockActivityClickListener setViewModel(StockActivityViewModel value) {
            this.viewModel = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener and remove the listener.
            return value == null ? null : this;
        }

        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "a073cd20b8c8de82d53f0597fede182e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "a073cd20b8c8de82d53f0597fede182e", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The binding attaches this listener to the title only after giving it a non-null
            // model in executeBindings.
            this.viewModel.onViewClicked(arg0);
        }
    }
}
