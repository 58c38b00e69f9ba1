/*
 * Binds a stock overview layout to a StockOverViewModel: the constructor pulls the views out of
 * the inflated tree, and executeBindings later pushes model state into them. The long dirtyFlags
 * records what changed: bit 1 when the observed hasAlarms LiveData fires, bit 2 when a view model
 * is set, and bit 4 after invalidateAll. Setters and change callbacks raise bits and ask for a
 * rebind. executeBindings takes and clears the bits under the object lock, re-registers the
 * LiveData observer, and recomputes text, colour, press alpha and visibility from whether alarms
 * are present. Clicks return through handleClick, which forwards them to the view model.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.LiveData;
import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.ViewTouchHelper;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.stock.viewmodel.StockOverViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class StockOverViewBinding extends StockOverviewBinding implements ClickListener.ClickHandler {
    /**
     * Static hook that PatchProxy checks before the bodies of the static initializer, constructors
     * and overridden binding methods here.
     */
    public static ChangeQuickRedirect patchRedirect9;

    /**
     * There are no included sub-layouts, so this stays null and mapBindings has nothing to expand.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 4 hold bound views that mapBindings
     * finds through their binding tags, so only slots 5 to 10 need ids here.
     */
    private static SparseIntArray idIndexMap;
    private View.OnClickListener operationClickListener;
    private View.OnClickListener clearClickListener;
    /**
     * Read and written only inside synchronized(this) blocks, so a change raised while
     * executeBindings runs lands in the fresh value rather than being lost. Bits 1, 2 and 4 are
     * the ones tested.
     */
    private long dirtyFlags;

    static {
        // If a patch handles the static initializer, the else branch that builds the id table does
        // not run.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect9, true, "2e88da20cd1aa32b3046ab405dce76bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect9, true, "2e88da20cd1aa32b3046ab405dce76bc", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            idIndexMap = new SparseIntArray();
            // Slot numbers must line up with the casts in the three-argument constructor: slot 5
            // becomes a TextView, 7 an ImageView, 8 a LinearLayout, 9 a RecyclerView and 10 a
            // Guideline.
            idIndexMap.put(R.id.title, 5);
            idIndexMap.put(R.id.tv_tip, 6);
            idIndexMap.put(R.id.iv_stock_over_stock_ask, 7);
            idIndexMap.put(R.id.ll_title_bar, 8);
            idIndexMap.put(R.id.rv_list, 9);
            idIndexMap.put(R.id.guide_line_no_data, 10);
        }
    }

    private ConstraintLayout rootLayout;
    private TextView tipText;
    private TextView summaryText;
    private TextView stockClearText;

    public StockOverViewBinding(DataBindingComponent dataBindingComponent, View view) {
        // Eleven slots cover indices 0 to 10. The array goes straight to the other constructor,
        // which casts each slot, so the PatchProxy check here runs only after that constructor has
        // finished.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 11, includedLayouts, idIndexMap));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, patchRedirect9, false, "d480516eac88600a44d031524b71f9c7", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, patchRedirect9, false, "d480516eac88600a44d031524b71f9c7", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public StockOverViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Passes 1 as localFieldCount because exactly one observable is tracked: the hasAlarms
        // LiveData at local id 0.
        super(dataBindingComponent, view, 1, (Guideline) bindings[10], (ImageView) bindings[7], (LinearLayout) bindings[8], (RecyclerView) bindings[9], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[6]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, bindings}, this, patchRedirect9, false, "472d94e0191c19364181761720ccbc99", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, bindings}, this, patchRedirect9, false, "472d94e0191c19364181761720ccbc99", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit stays set until invalidateAll, at the end of this constructor, narrows the
        // value to 4.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // setTag(null) removes the binding tag that mapBindings used to find the view, leaving the
        // view's tag free.
        this.rootLayout.setTag(null);
        this.summaryText = (TextView) bindings[1];
        this.summaryText.setTag(null);
        this.stockClearText = (TextView) bindings[2];
        this.stockClearText.setTag(null);
        this.tipText = (TextView) bindings[4];
        this.tipText.setTag(null);
        this.subtitleText.setTag(null);
        // Associates this binding with the root view so DataBindingUtil.getBinding can find it
        // from the view later.
        setRootTag(view);
        // The int given to each ClickListener is the source id that handleClick switches on: 1 for
        // summaryText and 2 for stockClearText.
        this.clearClickListener = new ClickListener(this, 1);
        this.operationClickListener = new ClickListener(this, 2);
        // Schedules the first full bind. Without it, the views would show layout defaults until a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, "a16f717ae37c76ada1f913a782808c21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, "a16f717ae37c76ada1f913a782808c21", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigning 4 rather than OR-ing drops other pending bits. Bit 4 alone still makes
            // executeBindings recompute everything under the 7 mask and also attach the listeners.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, "cbe6317e2d12153b63dfde9f8f8d57a7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, "cbe6317e2d12153b63dfde9f8f8d57a7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 held during construction.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(variableId), variable}, this, patchRedirect9, false, "86de1ef9601b448853cc3ff475e488a3", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(variableId), variable}, this, patchRedirect9, false, "86de1ef9601b448853cc3ff475e488a3", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // the layout has no such variable. A value of the wrong type fails at the cast.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((StockOverViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(StockOverViewModel stockOverViewModel) {
        if (PatchProxy.isSupport(new Object[]{stockOverViewModel}, this, patchRedirect9, false, "5eb12487d26159d17d3cf99051908bb0", 4611686018427387904L, new Class[]{StockOverViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stockOverViewModel}, this, patchRedirect9, false, "5eb12487d26159d17d3cf99051908bb0", new Class[]{StockOverViewModel.class}, Void.TYPE);
            return;
        }
        // The model is stored before bit 2 is raised so the next executeBindings reads the new
        // one. notifyPropertyChanged lets listeners on the viewModel property react, and the
        // rebind is queued rather than run at once.
        this.viewModel = stockOverViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)}, this, patchRedirect9, false, "871542549d0f301f4f90fda1c1461760", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)}, this, patchRedirect9, false, "871542549d0f301f4f90fda1c1461760", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Local field id 0 is the hasAlarms LiveData registered in executeBindings; other ids are
        // ignored.
        switch (localFieldId) {
            case 0:
                return onOverStockChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onOverStockChanged(LiveData<Boolean> liveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{liveData, Integer.valueOf(fieldId)}, this, patchRedirect9, false, "e9faac1f0a3c500e8d0324e0560b6f53", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{liveData, Integer.valueOf(fieldId)}, this, patchRedirect9, false, "e9faac1f0a3c500e8d0324e0560b6f53", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, "c6ccb7f4a236d0ccf777830917a14dab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, "c6ccb7f4a236d0ccf777830917a14dab", new Class[0], Void.TYPE);
            return;
        }
        long dirty;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a flag raised after this point is kept
            // for the next pass instead of being wiped.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        float pressAlpha = 0.0f;
        StockOverViewModel stockOverViewModel = this.viewModel;
        // Bits 1, 2 and 4 each mean the alarm-dependent values must be recomputed. For example,
        // setViewModel leaves dirty = 2, so changed = 2: the block below runs, while the listener
        // block is skipped.
        long changed = dirty & 7;
        String operationText = null;
        int textColor;
        int visibility;
        if (changed != 0) {
            LiveData<Boolean> hasAlarms;
            if (stockOverViewModel != null) {
                hasAlarms = stockOverViewModel.hasAlarms;
            } else {
                hasAlarms = null;
            }
            // Re-registering on each pass moves the observer to the current model's LiveData. With
            // a null model it registers null, so a previous model's LiveData no longer triggers
            // rebinds.
            updateLiveDataRegistration(0, hasAlarms);
            // safeUnbox turns a null LiveData, or a null value, into false, so a missing model
            // shows the no-alarm state.
            boolean alarmsPresent = ViewDataBinding.safeUnbox(hasAlarms != null ? hasAlarms.getValue() : null);
            if (changed != 0) {
                dirty = alarmsPresent ? dirty | 0x10L | 0x40L | 0x100L | 0x400L : dirty | 8L | 0x20L | 0x80L | 0x200L;
            }
            // With alarms present: alpha 0.5, visibility 8 (View.GONE) for the tip and subtitle,
            // the clear string and the link colour. Without alarms: alpha 1.0, visibility 0
            // (View.VISIBLE), the operation string and the title colour.
            pressAlpha = alarmsPresent ? 0.5f : 1.0f;
            visibility = alarmsPresent ? 8 : 0;
            // The string and colour are resolved through stockClearText's own resources and
            // context.
            Resources resources = this.stockClearText.getResources();
            operationText = resources.getString(alarmsPresent ? R.string.business_over_stock_clear : R.string.business_over_stock_operation);
            textColor = getColorFromResource(this.stockClearText, alarmsPresent ? R.color.widgetLinkColor : R.color.widgetTitleColor);
        } else {
            // These zeros are never applied, because the update block below tests the same 7 mask
            // that was zero here.
            textColor = 0;
            visibility = 0;
        }
        // flag 4 is only set by invalidateAll, so listeners are bound once
        if ((4 & dirty) != 0) {
            // Enlarges summaryText's touch area by the dp_15 dimension and gives it press feedback
            // before attaching its click listener.
            ViewTouchHelper.setExpandTouchArea(this.summaryText, this.summaryText.getResources().getDimension(R.dimen.dp_15));
            ViewBindingAdapters.setPressAlpha(this.summaryText, 0.5f);
            this.summaryText.setOnClickListener(this.clearClickListener);
            ViewBindingAdapters.setOnNoDoubleClick(this.stockClearText, this.operationClickListener, 0);
        }
        // Applies the values computed above. When changed was zero this block is skipped, so the
        // alpha, text, colour and visibility from an earlier pass stay on screen.
        if ((dirty & 7) != 0) {
            ViewBindingAdapters.setPressAlpha(this.stockClearText, pressAlpha);
            TextViewBindingAdapter.setText(this.stockClearText, operationText);
            this.stockClearText.setTextColor(textColor);
            this.tipText.setVisibility(visibility);
            this.subtitleText.setVisibility(visibility);
        }
    }

    /**
     * Runs with no PatchProxy hook. Each case reads viewModel at click time, so a click before a
     * model is set, or after it is set to null, does nothing. Source 1 (summaryText) opens
     * settings; source 2 (stockClearText) calls confirmDeleteAlarms, whichever label that view
     * currently shows.
     */
    @Override
    public final void handleClick(int sourceId, View view) {
        boolean hasViewModel = true;
        switch (sourceId) {
            case 1: {
                StockOverViewModel stockOverViewModel = this.viewModel;
                if (stockOverViewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    stockOverViewModel.openSettings();
                    return;
                }
                return;
            }
            case 2: {
                StockOverViewModel stockOverViewModel = this.viewModel;
                if (stockOverViewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    stockOverViewModel.confirmDeleteAlarms();
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
