/*
 * Binds a SelectableItemViewModel to a FrameLayout that holds one TextView. The text shows the
 * model's label, or "999+" once its selected index is above 999. The text color follows
 * isSelected, and a click on the frame calls the model's SelectionUiHandler. Property changes come
 * in through onFieldChange, which sets bits in dirtyFlags: 1 for the whole model, 2 for count, 4
 * for name, 8 for selected and 16 for a full refresh. requestRebind later leads to
 * executeBindings, which takes and clears those bits and updates only the views whose inputs
 * changed. Each method first lets PatchProxy take the call and returns without running its own
 * body if it does.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.uihandler.SelectionUiHandler;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class BadgeFrameBinding extends SingleTextBinding implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {
    /**
     * Static redirect that every PatchProxy check in this class passes along, from the static
     * block through both constructors to each method.
     */
    public static ChangeQuickRedirect patchRedirect16;
    private static ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // The static block is routed through PatchProxy too; if it takes over, both static fields
        // still hold their default null.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect16, true, "4cfcfcf5835c23473d6b87b37da71b76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect16, true, "4cfcfcf5835c23473d6b87b37da71b76", new Class[0], Void.TYPE);
        } else {
            // With no included layouts and no id-only views, mapBindings finds only the tagged
            // views of this layout.
            includedLayouts = null;
            sparseIds = null;
        }
    }

    private static SparseIntArray sparseIds;
    /**
     * Read and written only inside synchronized(this); zero means nothing is waiting to be bound.
     */
    private long dirtyFlags;
    /**
     * Root frame of the layout; it is the view that receives clickListener.
     */
    private FrameLayout rootLayout;
    /**
     * Built once in the constructor and attached to rootLayout whenever a full refresh is bound.
     */
    private View.OnClickListener clickListener;

    public BadgeFrameBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings returns an array of 2 views, with the root FrameLayout at index 0 and the
        // TextView at index 1, which the three-argument constructor unpacks. The patch check below
        // runs only after that constructor has finished, so a dispatch here cannot skip
        // initialization.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, includedLayouts, sparseIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, patchRedirect16, false, "5091b7569069d2d335f769ba11b28acd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, patchRedirect16, false, "5091b7569069d2d335f769ba11b28acd", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public BadgeFrameBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 gives a single observable slot, slot 0, which setViewModel fills and
        // onFieldChange checks.
        super(dataBindingComponent, view, 1, (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, bindings}, this, patchRedirect16, false, "31e02984a407303b586824d19b1c9515", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, bindings}, this, patchRedirect16, false, "31e02984a407303b586824d19b1c9515", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty; invalidateAll below replaces it with 16, which still falls
        // inside every mask that executeBindings tests.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        // setRootTag ties this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(view);
        // The listener is created with this class as its handler and id 1, which handleClick
        // receives as sourceId.
        this.clickListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        // Runs last because the rebind it requests reads rootLayout, titleText and clickListener.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect16, false, "4736937d640b3e5f6e82f8ece60ed22d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect16, false, "4736937d640b3e5f6e82f8ece60ed22d", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns instead of ORing: bit 16 alone is enough, because it lies in masks 23, 25
            // and 31, so every view is rebuilt.
            this.dirtyFlags = 16L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect16, false, "f7b7e93b74f119e17d621970532b4cfe", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect16, false, "f7b7e93b74f119e17d621970532b4cfe", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True while any bit set by setViewModel, onChangeViewModel or invalidateAll has not
            // yet been taken by executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect16, false, "062fd29f1faa9b3784faf63aa39a3bf1", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect16, false, "062fd29f1faa9b3784faf63aa39a3bf1", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the viewModel id is handled; any other id returns false. A value of another type
        // fails the cast with ClassCastException.
        if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override // com.sankuai.erp.retail.business.databinding.SingleTextBinding
    public void setViewModel(com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel selectableItemViewModel) {
        if (PatchProxy.isSupport(new Object[]{selectableItemViewModel}, this, patchRedirect16, false, "3eeacd463793f359f30f0d88fd4185b6", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectableItemViewModel}, this, patchRedirect16, false, "3eeacd463793f359f30f0d88fd4185b6", new Class[]{com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel.class}, Void.TYPE);
            return;
        }
        // Registers the model in slot 0 so its property changes reach onFieldChange.
        updateRegistration(0, selectableItemViewModel);
        this.viewModel = selectableItemViewModel;
        synchronized (this) {
            // Bit 1 lies in masks 23 and 25, so the next bind recomputes both text and color from
            // the new model.
            this.dirtyFlags |= 1;
        }
        // Lets observers of this binding's own viewModel property hear of the change.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect16, false, "69d69b884ea2af5d62618b9acc882f10", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect16, false, "69d69b884ea2af5d62618b9acc882f10", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (localFieldId != 0) {
            return false;
        } else {
            return onChangeViewModel((com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel) object, fieldId);
        }
    }

    private boolean onChangeViewModel(com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel selectableItemViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{selectableItemViewModel, new Integer(fieldId)}, this, patchRedirect16, false, "a446f428f30623dd2058cacc17d50559", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{selectableItemViewModel, new Integer(fieldId)}, this, patchRedirect16, false, "a446f428f30623dd2058cacc17d50559", new Class[]{com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR2.count) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR2.name) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != BR2.selected) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        long dirty;
        String text;
        boolean selected;
        boolean overLimit;
        int textColor;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect16, false, "58c87495b3453cecea3ecdb2966e5e74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect16, false, "58c87495b3453cecea3ecdb2966e5e74", new Class[0], Void.TYPE);
            return;
        }
        // Taking and clearing the flags under the lock means a change that arrives while binding
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel selectableItemViewModel = this.viewModel;
        // Mask 31 covers bits 1 through 16; if none is set, the later checks on 16, 23 and 25 all
        // fail and no view is touched.
        if ((dirty & 31) != 0) {
            // Mask 23 is 1, 2, 4 and 16: a new model, a count change, a name change or a full
            // refresh all rebuild the text.
            if ((dirty & 23) != 0) {
                int selectedIndex = 0;
                if (selectableItemViewModel != null) {
                    // A null model counts as index 0, which is under the limit, so the label path
                    // is taken and gives null.
                    selectedIndex = selectableItemViewModel.getSelectedIndex();
                }
                // For example, 999 keeps the label, while 1000 sets overLimit and bit 256, so the
                // text becomes "999+" and getLabel is not called.
                overLimit = selectedIndex > 999;
                // 256 marks an overflowing count, 128 means the label has to be read
                if ((dirty & 23) != 0) {
                    if (overLimit) {
                        dirty |= 256;
                    } else {
                        dirty |= 128;
                    }
                }
            } else {
                overLimit = false;
            }
            // Mask 25 is 1, 8 and 16: only a new model, a selected change or a full refresh
            // recompute the color.
            if ((dirty & 25) != 0) {
                if (selectableItemViewModel != null) {
                    selected = selectableItemViewModel.isSelected();
                } else {
                    selected = false;
                }
                if ((dirty & 25) != 0) {
                    if (selected) {
                        dirty |= 64;
                    } else {
                        dirty |= 32;
                    }
                }
                // A selected item gets widgetBrandColor and any other gets widgetSubTitleColor,
                // both resolved against titleText.
                if (selected) {
                    textColor = getColorFromResource(this.titleText, R.color.widgetBrandColor);
                } else {
                    textColor = getColorFromResource(this.titleText, R.color.widgetSubTitleColor);
                }
            } else {
                // This 0 is never applied, because the color is set only under mask 25, and this
                // branch runs only when that mask did not match.
                textColor = 0;
            }
        } else {
            overLimit = false;
            textColor = 0;
        }
        // The label is fetched only when bit 128 is set, meaning the text is being rebuilt and the
        // index is 999 or less; a null model gives null.
        String label = ((dirty & 128) == 0 || selectableItemViewModel == null) ? null : selectableItemViewModel.getLabel();
        if ((dirty & 23) != 0) {
            text = overLimit ? "999+" : label;
        } else {
            text = null;
        }
        // Bit 16 comes only from the constructor's -1 and from invalidateAll, so the listener is
        // attached on full refreshes and not on each model change.
        if ((dirty & 16) != 0) {
            ViewBindingAdapters.setOnClick(this.rootLayout, this.clickListener);
        }
        if ((dirty & 23) != 0) {
            // Applied only under mask 23, so a change to selected alone leaves the text as it was.
            TextViewBindingAdapter.setText(this.titleText, text);
        }
        if ((dirty & 25) != 0) {
            // Applied only under mask 25, so a count or name change alone keeps the current color.
            this.titleText.setTextColor(textColor);
        }
    }

    @Override // com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler
    public final void handleClick(int sourceId, View view) {
        boolean missing = false;
        com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel selectableItemViewModel = this.viewModel;
        // With no model bound, the click does nothing.
        if (selectableItemViewModel == null) {
            missing = true;
        }
        if (!missing) {
            // uiHandler must hold a SelectionUiHandler or null; any other type fails this cast
            // with ClassCastException.
            SelectionUiHandler selectionUiHandler = (SelectionUiHandler) selectableItemViewModel.uiHandler;
            if (selectionUiHandler == null) {
                missing = true;
            }
            if (!missing) {
                // Reached only when both a model and a handler are present; sourceId and view play
                // no part.
                selectionUiHandler.notifyListener();
            }
        }
    }
}
