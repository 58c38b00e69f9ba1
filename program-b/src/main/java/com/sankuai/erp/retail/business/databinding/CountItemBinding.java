/*
 * Binds a ChooseGoodsCardViewModel2 to a RelativeLayout that holds a title TextView and one more
 * view. The text shows the bare title, the title with the selected index in parentheses, or "999+"
 * when the index is above 999. isExpanded sets the text color and decides whether the extra view
 * is visible, and a click calls the model's StatusUiHandler. onChangeViewModel turns property
 * changes into dirtyFlags bits: 1 for the model, 2 for count, 4 for name, 8 for selected and 16
 * for a full refresh. executeBindings consumes those bits after requestRebind, and each method
 * first lets PatchProxy take the call.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.uihandler.StatusUiHandler;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class CountItemBinding extends TitleBinding implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {
    /**
     * Static redirect that every PatchProxy check in this class passes along.
     */
    public static ChangeQuickRedirect patchRedirect17;
    private static ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect17, true, "79b9d37b16fcb4796a979ca807caa083", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect17, true, "79b9d37b16fcb4796a979ca807caa083", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            // Both stay null, so mapBindings looks only for this layout's tagged views.
            sparseIds = null;
        }
    }

    private static SparseIntArray sparseIds;
    /**
     * Read and written only inside synchronized(this); zero means no binding is pending.
     */
    private long dirtyFlags;
    private RelativeLayout rootLayout;
    private View.OnClickListener clickListener;
    /**
     * Taken from bindings[2]; it is visible only while the model reports isExpanded.
     */
    private View visibilityView;

    public CountItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings returns 3 views: the root RelativeLayout at index 0, the title TextView at
        // index 1 and visibilityView at index 2. The patch check below runs only after the
        // three-argument constructor has finished.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, includedLayouts, sparseIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, patchRedirect17, false, "908036ad29e332b065005e09f24b536e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, patchRedirect17, false, "908036ad29e332b065005e09f24b536e", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public CountItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // One observable slot, slot 0, holds the model; the title TextView goes to TitleBinding,
        // which stores it as titleText.
        super(dataBindingComponent, view, 1, (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, bindings}, this, patchRedirect17, false, "71ffad9865c846e6d61a0a4aa4f181ba", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, bindings}, this, patchRedirect17, false, "71ffad9865c846e6d61a0a4aa4f181ba", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks everything dirty until invalidateAll below replaces it with 16.
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.visibilityView = (View) bindings[2];
        // The tags were only markers for mapBindings and are cleared once the views are found.
        this.visibilityView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // handleClick receives this id 1 as sourceId and ignores it.
        this.clickListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        // Called last because the rebind it requests uses every view field and clickListener.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect17, false, "fbc7ae8a2a1c2a1c38f03315e6934e3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect17, false, "fbc7ae8a2a1c2a1c38f03315e6934e3d", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 16 lies inside masks 23, 25 and 31, so this alone rebuilds text, color,
            // visibility and the click listener.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect17, false, "4e9b5ac996f9d75a4f88afafaba59bf7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect17, false, "4e9b5ac996f9d75a4f88afafaba59bf7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True while bits from setViewModel, onChangeViewModel or invalidateAll are still
            // waiting for executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect17, false, "eedc758a6d58558f061c14a054dc8f32", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect17, false, "eedc758a6d58558f061c14a054dc8f32", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the viewModel id is accepted; the cast throws ClassCastException for another type.
        if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2) variable);
            return true;
        }
        return false;
    }

    @Override // com.sankuai.erp.retail.business.databinding.TitleBinding
    public void setViewModel(com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2 chooseGoodsCardViewModel2) {
        if (PatchProxy.isSupport(new Object[]{chooseGoodsCardViewModel2}, this, patchRedirect17, false, "c94aabbb1e2be8474e4fcb9144216c99", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chooseGoodsCardViewModel2}, this, patchRedirect17, false, "c94aabbb1e2be8474e4fcb9144216c99", new Class[]{com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2.class}, Void.TYPE);
            return;
        }
        // Slot 0 registration routes the model's property changes into onFieldChange.
        updateRegistration(0, chooseGoodsCardViewModel2);
        this.viewModel = chooseGoodsCardViewModel2;
        synchronized (this) {
            // Bit 1 is part of masks 23 and 25, so both the text and the expanded state are
            // recomputed.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect17, false, "23e466bf8768acaa09451493ac4f4cf4", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect17, false, "23e466bf8768acaa09451493ac4f4cf4", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (localFieldId != 0) {
            return false;
        } else {
            return onChangeViewModel((com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2) object, fieldId);
        }
    }

    private boolean onChangeViewModel(com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2 chooseGoodsCardViewModel2, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{chooseGoodsCardViewModel2, new Integer(fieldId)}, this, patchRedirect17, false, "ba3a8c65bfd5bcf442871f696b4a7157", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{chooseGoodsCardViewModel2, new Integer(fieldId)}, this, patchRedirect17, false, "ba3a8c65bfd5bcf442871f696b4a7157", new Class[]{com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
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
        int visibility;
        int textColor;
        int selectedIndex;
        boolean overLimit;
        boolean noCount;
        String title;
        String titleWithCount;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect17, false, "f8d88397e4ff7e05901d5648be7f3ed5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect17, false, "f8d88397e4ff7e05901d5648be7f3ed5", new Class[0], Void.TYPE);
            return;
        }
        // The snapshot and reset happen together under the lock, so changes made during binding
        // land in a fresh set of bits.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2 chooseGoodsCardViewModel2 = this.viewModel;
        // Without any of bits 1 to 16, no later check passes and nothing is applied.
        if ((dirty & 31) != 0) {
            if ((dirty & 23) != 0) {
                if (chooseGoodsCardViewModel2 != null) {
                    // A null model counts as index 0, so it takes the title path.
                    selectedIndex = chooseGoodsCardViewModel2.getSelectedIndex();
                } else {
                    selectedIndex = 0;
                }
                // For example, 1500 sets bit 4096 and not 2048, so the title is never read and the
                // text is "999+"; 999 or less sets 2048 instead.
                overLimit = selectedIndex > 999;
                // 4096 marks an overflowing count, 2048 means the title has to be built
                if ((dirty & 23) != 0) {
                    if (overLimit) {
                        dirty |= 4096;
                    } else {
                        dirty |= 2048;
                    }
                }
            } else {
                selectedIndex = 0;
                overLimit = false;
            }
            // Mask 25 means a new model, a selected change or a full refresh re-reads isExpanded.
            if ((dirty & 25) != 0) {
                boolean isExpanded = chooseGoodsCardViewModel2 != null ? chooseGoodsCardViewModel2.isExpanded() : false;
                if ((dirty & 25) != 0) {
                    if (isExpanded) {
                        dirty |= 256;
                        dirty |= 1024;
                    } else {
                        dirty |= 128;
                        dirty |= 512;
                    }
                }
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the view keeps its space in the
                // layout while hidden.
                visibility = isExpanded ? 0 : 4;
                // An expanded item uses widgetBrandColor and a collapsed one widgetSubTitleColor,
                // resolved against titleText.
                if (isExpanded) {
                    textColor = getColorFromResource(this.titleText, R.color.widgetBrandColor);
                } else {
                    textColor = getColorFromResource(this.titleText, R.color.widgetSubTitleColor);
                }
            } else {
                // These defaults are not applied, because visibility and color are set only under
                // mask 25.
                visibility = 0;
                textColor = 0;
            }
        } else {
            visibility = 0;
            overLimit = false;
            selectedIndex = 0;
            textColor = 0;
        }
        // Bit 2048 means the text is being rebuilt and the index is 999 or less.
        if ((dirty & 2048) != 0) {
            if (chooseGoodsCardViewModel2 != null) {
                // The index is read again from the model here, or keeps the earlier value if the
                // model is null.
                selectedIndex = chooseGoodsCardViewModel2.getSelectedIndex();
            }
            // For example, -1 sets bit 64 and the text becomes the bare title, while 7 sets bit 32
            // and the count is appended.
            noCount = selectedIndex == -1;
            // 64 shows the bare title, 32 the title with its count
            if ((dirty & 2048) != 0) {
                if (noCount) {
                    dirty |= 64;
                } else {
                    dirty |= 32;
                }
            }
        } else {
            noCount = false;
        }
        // Mask 96 is 32 or 64, so the title is read when either the bare or the counted form is
        // needed.
        if ((dirty & 96) != 0) {
            title = chooseGoodsCardViewModel2 != null ? chooseGoodsCardViewModel2.getTitle() : null;
            if ((dirty & 32) != 0) {
                // For example, title "Fruit" with index 7 gives "Fruit(7)"; a null title is
                // concatenated as the characters "null".
                String prefix = title + "(";
                titleWithCount = (prefix + String.valueOf(selectedIndex)) + ")";
            } else {
                titleWithCount = null;
            }
        } else {
            title = null;
            titleWithCount = null;
        }
        // With bit 2048, the title stays bare for -1 and is replaced by the counted form
        // otherwise; without it, the title is null, since the text is then "999+" or not rebuilt.
        if ((dirty & 2048) != 0) {
            if (!noCount) {
                title = titleWithCount;
            }
        } else {
            title = null;
        }
        // overLimit takes precedence over the title; outside mask 23 the text is null but is never
        // applied.
        String text = (dirty & 23) != 0 ? overLimit ? "999+" : title : null;
        if ((dirty & 16) != 0) {
            // Bit 16 is set only by the constructor and invalidateAll, so the listener is attached
            // on full refreshes only.
            ViewBindingAdapters.setOnClick(this.rootLayout, this.clickListener);
        }
        // Visibility and color depend on the same isExpanded value, so they update together under
        // mask 25.
        if ((dirty & 25) != 0) {
            this.visibilityView.setVisibility(visibility);
            this.titleText.setTextColor(textColor);
        }
        // Text is applied only under mask 23, so a selected-only change keeps it.
        if ((dirty & 23) != 0) {
            TextViewBindingAdapter.setText(this.titleText, text);
        }
    }

    @Override // com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler
    public final void handleClick(int sourceId, View view) {
        boolean missing = false;
        com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2 chooseGoodsCardViewModel2 = this.viewModel;
        // With no model bound, the click does nothing.
        if (chooseGoodsCardViewModel2 == null) {
            missing = true;
        }
        if (!missing) {
            // uiHandler must be a StatusUiHandler or null; any other type fails the cast with
            // ClassCastException.
            StatusUiHandler statusUiHandler = (StatusUiHandler) chooseGoodsCardViewModel2.uiHandler;
            if (statusUiHandler == null) {
                missing = true;
            }
            if (!missing) {
                // Called only when both a model and a handler exist; sourceId and view are not
                // used.
                statusUiHandler.notifyListener();
            }
        }
    }
}
