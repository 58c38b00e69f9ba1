/*
 * Concrete binding for a category list row. It shows position + 1 in indexView, colors it by
 * whether the row's position equals selectedPosition, and forwards clicks to the item click
 * listener. Each setter stores its variable, ORs a bit into dirtyFlags and calls requestRebind.
 * executeBindings later swaps the flags out to zero and touches only the views those bits affect.
 * selectedPosition is registered as local field 0, so a set() on it reaches onFieldChange, which
 * marks the same bit and the color is recomputed.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public class CategoryItemBinding2 extends CategoryItemBinding implements ClickListener.ClickHandler {
    /**
     * PatchProxy hook for this class's own methods; the inherited changeQuickRedirect is not what
     * they consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect33;
    
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    
    private static SparseIntArray viewIdToIndex;
    /**
     * Pending-update bits, guarded by synchronized(this): 0x1 selectedPosition, 0x2 position, 0x4
     * itemClickListener, 0x8 full rebind.
     */
    private long dirtyFlags;

    /**
     * Single click callback for indexView. It is created once in the constructor and attached only
     * on a full rebind.
     */
    private View.OnClickListener clickCallback;
    
    static {
        // If PatchProxy reports a replacement for the static setup, includedLayouts and
        // viewIdToIndex keep their default null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect33, true, "b36c8c398d47b124b1354ba9cccf0224", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect33, true, "b36c8c398d47b124b1354ba9cccf0224", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdToIndex = null;
        }
    }
    
    /**
     * Maps the row into a one-slot array, where slot 0 is the index TextView, and delegates to the
     * array constructor, which does all the setup. Java requires this() first, so the PatchProxy
     * check here runs after that setup.
     */
    public CategoryItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdToIndex));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect33, false, "05ce6b1274fd6d5d83559d9d0cfe4196", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect33, false, "05ce6b1274fd6d5d83559d9d0cfe4196", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    
    /**
     * Local field count 1 matches the single observable, selectedPosition, that
     * setSelectedPosition registers as field 0.
     */
    public CategoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[0]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect33, false, "82d9ccfd1224dc7963880bd86b569ba8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect33, false, "82d9ccfd1224dc7963880bd86b569ba8", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits stay set until invalidateAll narrows them to 0x8 at the end of this
        // constructor.
        this.dirtyFlags = -1L;
        // Clears the tag that mapBindings used to find this view.
        this.indexView.setTag(null);
        // setRootTag links the root view to this binding. The ClickListener built next receives
        // this handler and source id 1; handleClick ignores sourceId because the row has one
        // callback.
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        // Schedules the first full bind. If that bind runs before any variable is set, null
        // position and null selectedPosition both become 0, so the row shows "1" in the title
        // color.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect33, false, "6d3cdfabe1939e1478b436f1ed6a2357", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect33, false, "6d3cdfabe1939e1478b436f1ed6a2357", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
            // Assigns rather than ORs, because every mask tested in executeBindings includes 0x8,
            // so this bit alone redraws everything.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect33, false, "facac14ba04d5533fdb0dc948da4bf41", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect33, false, "facac14ba04d5533fdb0dc948da4bf41", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any set bit counts, including 0x4 by itself, even though executeBindings draws
            // nothing for it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect33, false, "55bea7b7d1c689a5534e32d195f89f3d", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect33, false, "55bea7b7d1c689a5534e32d195f89f3d", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Unknown ids return false so the caller can tell the variable was not taken. A wrong
        // object type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR2.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR2.handler == variableId) {
            // The layout's handler variable is the item click listener.
            setItemClickListener((com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter.OnItemClickListener) variable);
        }
        else if (BR2.selectedPosition == variableId) {
            setSelectedPosition((android.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setPosition(Integer Position) {
        if (PatchProxy.isSupport(new Object[]{Position}, this, changeQuickRedirect33, false, "54156d5d28176d0295062692776f3b5e", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Position}, this, changeQuickRedirect33, false, "54156d5d28176d0295062692776f3b5e", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        this.position = Position;
        synchronized(this) {
            // Bit 0x2 makes the next bind redo both the text and the color, since position feeds
            // both.
            dirtyFlags |= 0x2L;
        }
        // requestRebind coalesces requests, so setting several variables in a row still produces
        // one executeBindings pass.
        notifyPropertyChanged(BR2.position);
        super.requestRebind();
    }
    public void setItemClickListener(BindingRecyclerViewAdapter.OnItemClickListener ItemClickListener) {
        if (PatchProxy.isSupport(new Object[]{ItemClickListener}, this, changeQuickRedirect33, false, "096f160d2a6c042a8c85a867fca9722c", 4611686018427387904L, new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ItemClickListener}, this, changeQuickRedirect33, false, "096f160d2a6c042a8c85a867fca9722c", new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE);
            return;
        }
        this.itemClickListener = ItemClickListener;
        synchronized(this) {
            // No view update tests this bit, because handleClick fetches the listener at the
            // moment of the click.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.handler);
        super.requestRebind();
    }
    public void setSelectedPosition(android.databinding.ObservableInt SelectedPosition) {
        if (PatchProxy.isSupport(new Object[]{SelectedPosition}, this, changeQuickRedirect33, false, "de3e95f426a942210ef96bd748f28f42", 4611686018427387904L, new Class[]{ObservableInt.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{SelectedPosition}, this, changeQuickRedirect33, false, "de3e95f426a942210ef96bd748f28f42", new Class[]{ObservableInt.class}, Void.TYPE);
            return;
        }
        // Moves the change listener from the previous ObservableInt to this one under local field
        // 0, and null simply unregisters. Later set() calls on the new instance then arrive in
        // onFieldChange.
        updateRegistration(0, SelectedPosition);
        this.selectedPosition = SelectedPosition;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.selectedPosition);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect33, false, "bf1a72b0624bc14a5a0ac01a3a88b919", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect33, false, "bf1a72b0624bc14a5a0ac01a3a88b919", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Field 0 is the only registered observable; any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onSelectedPositionChanged((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedPositionChanged(android.databinding.ObservableInt selectedPosition, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{selectedPosition, new Integer(fieldId)}, this, changeQuickRedirect33, false, "e45dd982b6d4c99898c3b1c58d856be2", 4611686018427387904L, new Class[]{ObservableInt.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selectedPosition, new Integer(fieldId)}, this, changeQuickRedirect33, false, "e45dd982b6d4c99898c3b1c58d856be2", new Class[]{ObservableInt.class, Integer.TYPE}, Boolean.TYPE);
        }
        // A value change arrives as BR2._all and marks the selectedPosition bit. Returning true
        // lets the base class schedule the rebind.
        if (fieldId == BR2._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect33, false, "f4eba78fe27b6ddb149e6f3c90e9807a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect33, false, "f4eba78fe27b6ddb149e6f3c90e9807a", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this bind marks a
            // new pass instead of being wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass works on one snapshot.
        java.lang.Integer position = this.position;
        int indexViewViewTextColorId = 0;
        java.lang.String positionJavaLangString = null;
        com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        int positionIntDynamicUnboxPos = 0;
        android.databinding.ObservableInt selectedPosition = this.selectedPosition;
        int selectedPositionGetInt = 0;
        boolean positionIntDynamicUnboxPosGetInt = false;
        // 0xb = 0x8 | 0x2 | 0x1, so this recomputes on a full rebind or a change to position or
        // selectedPosition.
        if ((dirtyFlags & 0xbL) != 0) {
            // safeUnbox turns a null position into 0.
            positionIntDynamicUnboxPos = ViewDataBinding.safeUnbox(position);
            if (selectedPosition != null) {
                selectedPositionGetInt = selectedPosition.get();
            }
            
            // read String.valueOf(position + 1)
            if ((dirtyFlags & 0xaL) != 0) {
                // Shows a 1-based index, so position 4 displays "5". This runs only under mask
                // 0xa, that is, position or a full rebind.
                positionJavaLangString = String.valueOf(positionIntDynamicUnboxPos + 1);
            }
            // Example: position 3 with selectedPosition holding 3 counts as selected. With no
            // ObservableInt set, the selected value stays 0, so row 0 counts as selected.
            positionIntDynamicUnboxPosGetInt = (selectedPositionGetInt) == (positionIntDynamicUnboxPos);
            if ((dirtyFlags & 0xbL) != 0) {
                if(positionIntDynamicUnboxPosGetInt) {
                    dirtyFlags |= (0x20L);
                } else {
                    dirtyFlags |= (0x10L);
                }
            }
            // the selected item uses the title color, the others the assist text color
            indexViewViewTextColorId = positionIntDynamicUnboxPosGetInt ? R.color.widgetTitleColor : R.color.widgetAssistTextColor;
            
            // Resolves the color resource id to a color int through indexView's context.
            indexViewViewTextColorId = getColorFromResource(indexView, indexViewViewTextColorId);
        }
        // A selection change alone (0x1) recolors the row without resetting its text.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.indexView, positionJavaLangString);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.indexView.setTextColor(indexViewViewTextColorId);
        }
        // The callback object never changes after construction, so it is attached only on a full
        // rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingAdapters.setOnNoDoubleClick(this.indexView, this.clickCallback, 0);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the listener and position at click time, so the latest values apply even if no
        // rebind has run. A null listener makes the click a no-op, and position is passed as an
        // Integer that may be null.
        java.lang.Integer position = this.position;
        com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        if ((itemClickListener) != (null)) {
            itemClickListenerJavaLangObjectNull = true;
        }
        if (itemClickListenerJavaLangObjectNull) {
            itemClickListener.onItemClick(position);
        }
    }
}
