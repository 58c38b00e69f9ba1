/*
 * Binds a ticket-configuration form to a TicketManageViewModel. It listens to the view model's
 * ticketConfig and printCount LiveData, shows the config's address, phone and extra lines (each
 * hidden when empty, with a divider shown when any is present), shows the print count, attaches
 * the view model's text watchers to three inputs and routes four clicks back to the view model.
 * Setting the view model, a LiveData change or invalidateAll each set a bit in dirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the object lock and
 * writes only the views whose mask matches. Click listeners carry numeric ids that handleClick
 * maps to view-model calls.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;
import com.sankuai.erp.retail.business.hardware.viewmodel.TicketManageViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Extends TicketManageBinding, whose constructor receives eleven of the layout's views and which
 * holds the ticketManageViewModel field. Implements ClickListener.ClickHandler so every
 * ClickListener created here calls back into handleClick with its id.
 */
@SuppressWarnings("unchecked")
public class TicketConfigBindingImpl extends TicketManageBinding implements ClickListener.ClickHandler {

    /**
     * Passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids that carry no binding tag to slots 13–17 of the array built by mapBindings;
     * the superclass constructor reads those slots as the scroll view, three text views and the
     * pick-up layout.
     */
    private static final SparseIntArray viewIdIndexMap;

    static {
        // When PatchProxy.isSupport reports a redirect, the work goes to PatchProxy.accessDispatch
        // and the local body is skipped; both static finals are still assigned null there because
        // Java requires them to be set on every path.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f29ad4477f12817f8c0db3483f3f7bdf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f29ad4477f12817f8c0db3483f3f7bdf", new Class[0], Void.TYPE);
            includedLayouts = null;
            viewIdIndexMap = null;
        } else {
            includedLayouts = null;
            viewIdIndexMap = new SparseIntArray();
            viewIdIndexMap.put(R.id.tv_goods_name, 13);
            viewIdIndexMap.put(R.id.scrollView, 14);
            viewIdIndexMap.put(R.id.view_pick_up, 15);
            viewIdIndexMap.put(R.id.tv_name, 16);
            viewIdIndexMap.put(R.id.tv_font, 17);
        }
    }

    /**
     * Pending-change bits: 0x1 the ticketConfig LiveData changed, 0x2 the printCount LiveData
     * changed, 0x4 a new view model was set, 0x8 a full refresh. Outside the constructor it is
     * updated under synchronized (this), and executeBindings swaps it to zero under the same lock.
     */
    private long dirtyFlags;
    /**
     * Each listener carries the id that handleClick switches on: confirm 2, cancel 3, reset 1,
     * delete 4.
     */
    private android.view.View.OnClickListener confirmListener;
    private android.view.View.OnClickListener cancelListener;
    private android.view.View.OnClickListener resetListener;
    private android.view.View.OnClickListener deleteListener;
    /**
     * Views the superclass does not hold; the constructor casts them from the bindings array.
     */
    private LinearLayout rootLayout;
    private View viewPickUpDivider;
    private TextView ticketCountText;
    private TextView extraText;
    private TextView phoneText;
    private TextView addressText;
    private TextView confirmButton;

    /**
     * mapBindings walks the root and fills an 18-slot array (indices 0–17), placing tagged views
     * at their layout index and untagged ones through viewIdIndexMap, then hands it to the
     * three-argument constructor.
     */
    public TicketConfigBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdIndexMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "21f1e3d993a813ffad8a9dde2aea23d6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "21f1e3d993a813ffad8a9dde2aea23d6", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Passes eleven slot entries to the superclass in its parameter order; the slot numbers come
     * from the layout and the index map, so a layout change means updating these casts together,
     * and the 2 is the number of LiveData fields registered in executeBindings.
     */
    public TicketConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (android.widget.EditText) bindings[5],
                (android.widget.EditText) bindings[7],
                (android.widget.EditText) bindings[6],
                (android.widget.TextView) bindings[9],
                (android.widget.ScrollView) bindings[14],
                (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[16],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[12],
                (android.widget.LinearLayout) bindings[15]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "97b087840606e9121ec6f293befb7862", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "97b087840606e9121ec6f293befb7862", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; invalidateAll at the end then replaces this with the
        // full-refresh bit 0x8 alone.
        this.dirtyFlags = -1L;
        // Clearing each view's tag removes the binding marker that mapBindings used to find it.
        this.serialInput.setTag(null);
        this.nameInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPickUpDivider = (View) bindings[1];
        this.viewPickUpDivider.setTag(null);
        this.ticketCountText = (TextView) bindings[10];
        this.ticketCountText.setTag(null);
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        this.phoneText = (TextView) bindings[3];
        this.phoneText.setTag(null);
        this.extraText = (TextView) bindings[4];
        this.extraText.setTag(null);
        this.confirmButton = (TextView) bindings[8];
        this.confirmButton.setTag(null);
        this.remarkInput.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.actionText.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // The int given to each ClickListener is the sourceId later passed to handleClick: 1
        // decreases and 2 increases the print count, 3 prints and 4 saves the ticket.
        this.confirmListener = new ClickListener(this, 2);
        this.cancelListener = new ClickListener(this, 3);
        this.resetListener = new ClickListener(this, 1);
        this.deleteListener = new ClickListener(this, 4);
        // Queues the first pass, so every view is filled once executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1113346981fbc7edcdd9e49807d85b5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1113346981fbc7edcdd9e49807d85b5b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are replaced. Bit 0x8 falls inside every
            // mask executeBindings tests (0xf, 0xc, 0xd, 0xe and 0x8), so every view is still
            // rebound.
            dirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce6217ed1dae119060fcc2166605cd43", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce6217ed1dae119060fcc2166605cd43", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Stays true until executeBindings has taken the bits, so a caller flushing bindings
            // can tell whether a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "8c2f71ecbe12edab58e72c1232b7af23", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "8c2f71ecbe12edab58e72c1232b7af23", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Only BR2.ticketManageViewModel is recognised; any other id returns false, telling the
        // caller this layout has no such variable.
        boolean variableSet = true;
        if (BR2.ticketManageViewModel == variableId) {
            setTicketManageViewModel((TicketManageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTicketManageViewModel(TicketManageViewModel ticketManageViewModel) {
        if (PatchProxy.isSupport(new Object[]{ticketManageViewModel}, this, changeQuickRedirect, false, "14234f23d653ceb0f8cad78d926c49ee", 4611686018427387904L, new Class[]{TicketManageViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ticketManageViewModel}, this, changeQuickRedirect, false, "14234f23d653ceb0f8cad78d926c49ee", new Class[]{TicketManageViewModel.class}, Void.TYPE);
            return;
        }
        // The field is stored before the flag is raised, so the pass triggered below reads the new
        // instance; bit 0x4 re-reads the watchers, ticketConfig and printCount.
        this.ticketManageViewModel = ticketManageViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the variable changed; the rebind request that
        // follows schedules the refresh.
        notifyPropertyChanged(BR2.ticketManageViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "624927fa1bef879fa458dcfe4224a389", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "624927fa1bef879fa458dcfe4224a389", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 is
        // ticketConfig and 1 is printCount. Any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onConfigChanged((android.arch.lifecycle.MutableLiveData<TicketConfigBean>) object, fieldId);
            case 1:
                return onCountChanged((android.arch.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onConfigChanged(android.arch.lifecycle.MutableLiveData<TicketConfigBean> TicketManageViewModelticketConfig, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{TicketManageViewModelticketConfig, new Integer(fieldId)}, this, changeQuickRedirect, false, "23077ca7a981f8ffbecb5c3c94ec5dc1", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{TicketManageViewModelticketConfig, new Integer(fieldId)}, this, changeQuickRedirect, false, "23077ca7a981f8ffbecb5c3c94ec5dc1", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a whole-object change (BR2._all) marks the config dirty, and returning true makes
        // the framework request a rebind; any other fieldId is ignored and returns false.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCountChanged(android.arch.lifecycle.MutableLiveData<Integer> TicketManageViewModelprintCount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{TicketManageViewModelprintCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "abb8f884543ae197642af99a00a7d24e", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{TicketManageViewModelprintCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "abb8f884543ae197642af99a00a7d24e", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Same rule as onConfigChanged, but it raises bit 0x2, so only views under mask 0xe (the
        // count text) are refreshed.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04726aee8faf71ac01f877d5680b0db2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04726aee8faf71ac01f877d5680b0db2", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // The bits are copied and cleared in one locked step, so a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TicketManageViewModel ticketManageViewModel = this.ticketManageViewModel;
        String ticketManageViewModelPrintCount;
        TicketManageViewModel.EmptyTextWatcher ticketManageViewModelAddressWatcher;
        String ticketConfigAddress;
        String ticketConfigExtra;
        String ticketConfigPhone;
        TicketManageViewModel.EmptyTextWatcher ticketManageViewModelPhoneWatcher;
        TicketManageViewModel.EmptyTextWatcher ticketManageViewModelExtraWatcher;
        int extraVisibility;
        boolean hasAddress;
        boolean extraEmpty;
        boolean phoneEmpty;
        int addressVisibility;
        int phoneVisibility;

        // 0xf covers all four source bits. When none is set, every derived value falls back to
        // null, 0 or false and no view is written below.
        if ((dirtyFlags & 0xfL) != 0) {
            // Watchers are read only when the view model was replaced or a full refresh is due
            // (0xc); a LiveData change alone leaves them untouched.
            if ((dirtyFlags & 0xcL) != 0 && ticketManageViewModel != null) {
                // read ticketManageViewModel.addressWatcher
                ticketManageViewModelAddressWatcher = ticketManageViewModel.addressWatcher;
                // read ticketManageViewModel.phoneWatcher
                ticketManageViewModelPhoneWatcher = ticketManageViewModel.phoneWatcher;
                // read ticketManageViewModel.extraWatcher
                ticketManageViewModelExtraWatcher = ticketManageViewModel.extraWatcher;
            } else {
                ticketManageViewModelAddressWatcher = null;
                ticketManageViewModelPhoneWatcher = null;
                ticketManageViewModelExtraWatcher = null;
            }
            // 0xd covers a config change, a new view model or a full refresh, which are the cases
            // where the address, phone and extra views are recomputed.
            long configDirtyFlags = dirtyFlags & 0xdL;
            if (configDirtyFlags != 0) {
                // read ticketManageViewModel.ticketConfig
                android.arch.lifecycle.MutableLiveData<TicketConfigBean> ticketManageViewModelTicketConfig;
                if (ticketManageViewModel != null) {
                    ticketManageViewModelTicketConfig = ticketManageViewModel.ticketConfig;
                } else {
                    ticketManageViewModelTicketConfig = null;
                }
                // Registers the current ticketConfig LiveData as local field 0, so its changes
                // reach onConfigChanged; passing null drops any earlier registration for that
                // slot.
                updateLiveDataRegistration(0, ticketManageViewModelTicketConfig);
                // read ticketManageViewModel.ticketConfig.value
                TicketConfigBean ticketConfig = ticketManageViewModelTicketConfig != null ? ticketManageViewModelTicketConfig.getValue() : null;
                if (ticketConfig != null) {
                    ticketConfigExtra = ticketConfig.extra;
                    ticketConfigPhone = ticketConfig.phone;
                    ticketConfigAddress = ticketConfig.address;
                } else {
                    ticketConfigAddress = null;
                    ticketConfigExtra = null;
                    ticketConfigPhone = null;
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing config hides all three
                // lines. Example: address "A", phone null and extra "" give address VISIBLE, phone
                // GONE and extra GONE.
                extraEmpty = TextUtils.isEmpty(ticketConfigExtra);
                phoneEmpty = TextUtils.isEmpty(ticketConfigPhone);
                boolean addressEmpty = TextUtils.isEmpty(ticketConfigAddress);
                // The branch bits set from here on go into the local copy only. Bit 0x10 (no
                // address) and bit 0x400 (neither address nor phone) are read again further down
                // to derive the divider.
                if (configDirtyFlags != 0) {
                    if (extraEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (phoneEmpty) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (addressEmpty) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                extraVisibility = extraEmpty ? View.GONE : View.VISIBLE;
                phoneVisibility = phoneEmpty ? View.GONE : View.VISIBLE;
                addressVisibility = addressEmpty ? View.GONE : View.VISIBLE;
                hasAddress = !addressEmpty;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (hasAddress) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            } else {
                // Reached only for printCount-only changes; these defaults are never written
                // because the 0xd block below is skipped.
                ticketConfigAddress = null;
                ticketConfigExtra = null;
                ticketConfigPhone = null;
                extraVisibility = 0;
                hasAddress = false;
                extraEmpty = false;
                phoneEmpty = false;
                addressVisibility = 0;
                phoneVisibility = 0;
            }
            // 0xe covers a printCount change, a new view model or a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {
                // read ticketManageViewModel.printCount
                android.arch.lifecycle.MutableLiveData<Integer> ticketManageViewModelPrintCount1;
                if (ticketManageViewModel != null) {
                    ticketManageViewModelPrintCount1 = ticketManageViewModel.printCount;
                } else {
                    ticketManageViewModelPrintCount1 = null;
                }
                // Registers printCount as local field 1, which is why the superclass was told
                // there are two local fields.
                updateLiveDataRegistration(1, ticketManageViewModelPrintCount1);
                // safeUnbox turns a null Integer into 0, so a missing view model or value shows
                // "0"; a value of 3 shows "3".
                ticketManageViewModelPrintCount = String.valueOf(ViewDataBinding.safeUnbox(ticketManageViewModelPrintCount1 != null ? ticketManageViewModelPrintCount1.getValue() : null));
            } else {
                ticketManageViewModelPrintCount = null;
            }
        } else {
            ticketManageViewModelPrintCount = null;
            ticketManageViewModelAddressWatcher = null;
            ticketConfigAddress = null;
            ticketConfigExtra = null;
            ticketConfigPhone = null;
            ticketManageViewModelPhoneWatcher = null;
            ticketManageViewModelExtraWatcher = null;
            extraVisibility = 0;
            hasAddress = false;
            extraEmpty = false;
            phoneEmpty = false;
            addressVisibility = 0;
            phoneVisibility = 0;
        }

        // The formatted texts and the divider state are derived only when config-related bits
        // (0xd) are set.
        long configFlags = dirtyFlags & 0xdL;
        int dividerVisibility;
        String phoneDemoText;
        String addressDemoText;
        if (configFlags != 0) {
            dividerVisibility = 0;
            // AppUtils.getString2 receives each demo string resource with the address or phone as
            // its one format argument; a null value is passed through as is.
            addressDemoText = AppUtils.getString2(R.string.business_hardware_address_demo, new Object[]{ticketConfigAddress});
            phoneDemoText = AppUtils.getString2(R.string.business_hardware_phone_demo, new Object[]{ticketConfigPhone});
        } else {
            dividerVisibility = 0;
            phoneDemoText = null;
            addressDemoText = null;
        }
        // the divider is shown when any of address, phone or extra is set
        boolean hasAddressOrPhone = (dirtyFlags & 0x10L) != 0 && !phoneEmpty;
        // hasAddressOrPhone starts true only when there is no address (0x10) and the phone is set,
        // and is then forced true when an address exists, so it ends as address-or-phone.
        if (configFlags != 0) {
            if (hasAddress) {
                hasAddressOrPhone = true;
            }
            if (configFlags != 0) {
                if (hasAddressOrPhone) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            hasAddressOrPhone = false;
        }
        // Same pattern: true when neither address nor phone is set (0x400) but extra is, then
        // forced true if address or phone exists. Example: only extra "x" gives hasAddressOrPhone
        // false, 0x400 set and hasAnyInfo true, so the divider is VISIBLE; all three empty gives
        // GONE.
        boolean hasAnyInfo = (dirtyFlags & 0x400L) != 0 && !extraEmpty;
        long dividerFlags = dirtyFlags & 0xdL;
        if (dividerFlags != 0) {
            if (hasAddressOrPhone) {
                hasAnyInfo = true;
            }
            if (dividerFlags != 0) {
                dirtyFlags = hasAnyInfo ? dirtyFlags | 0x80L : dirtyFlags | 0x40L;
            }
            dividerVisibility = hasAnyInfo ? View.VISIBLE : View.GONE;
        }

        // Reattached only under 0xc. serialInput gets the address watcher, remarkInput the phone
        // watcher and nameInput the extra watcher; with no view model the adapter is called with
        // null for each.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapters.setTextWatcher(this.serialInput, ticketManageViewModelAddressWatcher);
            ViewBindingAdapters.setTextWatcher(this.remarkInput, ticketManageViewModelPhoneWatcher);
            ViewBindingAdapters.setTextWatcher(this.nameInput, ticketManageViewModelExtraWatcher);
        }
        // All six config views are written in one block, so their text and visibility always come
        // from the same config value.
        if ((dirtyFlags & 0xdL) != 0) {
            this.viewPickUpDivider.setVisibility(dividerVisibility);
            TextViewBindingAdapter.setText(this.addressText, addressDemoText);
            this.addressText.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(this.phoneText, phoneDemoText);
            this.phoneText.setVisibility(phoneVisibility);
            TextViewBindingAdapter.setText(this.extraText, ticketConfigExtra);
            this.extraText.setVisibility(extraVisibility);
        }
        // Listeners depend on nothing in the view model, so they are set only on the full-refresh
        // bit 0x8: ticketCountText increases the count, confirmButton decreases it, statusText
        // prints and actionText saves.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ticketCountText.setOnClickListener(this.confirmListener);
            this.confirmButton.setOnClickListener(this.resetListener);
            this.statusText.setOnClickListener(this.cancelListener);
            this.actionText.setOnClickListener(this.deleteListener);
        }
        // titleText shows the print count string computed above.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, ticketManageViewModelPrintCount);
        }
    }

    // callbacks implementations
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read when the click happens, not when the listener was set, so a later
        // setTicketManageViewModel takes effect without rebinding listeners; with no view model
        // set, a click does nothing.
        com.sankuai.erp.retail.business.hardware.viewmodel.TicketManageViewModel ticketManageViewModel = this.ticketManageViewModel;
        // ticketManageViewModel != null
        boolean ticketManageViewModelJavaLangObjectNull = false;

        // sourceId is the id given to the ClickListener in the constructor; an unknown id matches
        // no case and has no effect.
        switch(sourceId) {
            case 2: {
                // ticketManageViewModel != null
                ticketManageViewModelJavaLangObjectNull = (ticketManageViewModel) != (null);
                if (ticketManageViewModelJavaLangObjectNull) {
                    ticketManageViewModel.increasePrintCount();
                }
                break;
            }
            case 1: {
                // ticketManageViewModel != null
                ticketManageViewModelJavaLangObjectNull = (ticketManageViewModel) != (null);
                if (ticketManageViewModelJavaLangObjectNull) {
                    ticketManageViewModel.decreasePrintCount();
                }
                break;
            }
            case 4: {
                // ticketManageViewModel != null
                ticketManageViewModelJavaLangObjectNull = (ticketManageViewModel) != (null);
                if (ticketManageViewModelJavaLangObjectNull) {
                    ticketManageViewModel.saveTicket();
                }
                break;
            }
            case 3: {
                // ticketManageViewModel != null
                ticketManageViewModelJavaLangObjectNull = (ticketManageViewModel) != (null);
                if (ticketManageViewModelJavaLangObjectNull) {
                    ticketManageViewModel.printTicket();
                }
                break;
            }
        }
    }
}
