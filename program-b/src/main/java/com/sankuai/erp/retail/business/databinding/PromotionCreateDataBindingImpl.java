/*
 * Binds a promotion-type picker layout to two objects: a PromotionViewModel that supplies the
 * current promotion type and one flag per option, and a PromotionClickHandler that receives
 * clicks. Setters and observable-field callbacks OR bits into dirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits. From them it works out, for
 * each of five TextViews, whether the view is highlighted, normal or greyed, whether it is
 * enabled, and which cached click listener it gets. Every method first offers the call to a
 * redirect through PatchProxy and skips its own body when the redirect takes it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionClickHandler;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionViewModel;

/**
 * Reads and writes the view fields and the two model fields of PromotionDetailBinding, whose
 * declarations do not appear here; this class adds only the dirty-bit bookkeeping and the
 * per-option listeners.
 */
public class PromotionCreateDataBindingImpl extends PromotionDetailBinding {
    /**
     * Redirect slot shared by all instances, handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the view id tv_promotion_create_tag to binding slot 6; mapBindings fills the other
     * slots from views that carry binding tags.
     */
    private static SparseIntArray viewsWithIds;

    static {
        // If the redirect takes this static initializer, viewsWithIds is never filled and stays
        // null when mapBindings reads it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a7ed84866679c4a496c4c0136f2450e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a7ed84866679c4a496c4c0136f2450e9", new Class[0], Void.TYPE);
        } else {
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.tv_promotion_create_tag, 6);
        }
    }

    /**
     * One cached listener per option, created the first time executeBindings needs it and reused
     * after that, so each rebind rewires the same object instead of allocating a new one.
     */
    private FullGiveClickListener fullGiveClickListener;
    private SpecialClickListener specialClickListener;
    private SecondDiscountClickListener secondDiscountClickListener;
    private FullGiveOtherClickListener fullGiveOtherClickListener;
    private ReduceClickListener reduceClickListener;
    /**
     * Pending-change bits, always accessed inside synchronized(this): 1 state model replaced or
     * all its fields changed, 2 click handler replaced, 4 promotionType, 8 reduceEnabled, 16
     * fullGiveEnabled, 32 giveEnabled, 64 specialEnabled, 128 secondDiscountEnabled, 256 full
     * invalidation. Bit 256 is in every input mask that executeBindings tests, so it forces every
     * view setter to run.
     */
    private long dirtyFlags;

    /**
     * mapBindings walks the view tree into a seven-slot array, and the three-argument constructor
     * then takes the views from it. The redirect check here runs only after that constructor has
     * already finished.
     */
    public PromotionCreateDataBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, includedLayouts, viewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "436aca186a8d5137f7e6af3f06477388", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "436aca186a8d5137f7e6af3f06477388", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    /**
     * Slot 0 is the LinearLayout root and slots 1 to 6 are TextViews, passed to the parent in the
     * order 3, 1, 2, 6, 5, 4. The 1 is the number of observed objects: the state model, registered
     * later under local id 0.
     */
    public PromotionCreateDataBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 1, (LinearLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "c55d3bf0832903fe96b8f2bd535b583f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "c55d3bf0832903fe96b8f2bd535b583f", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            // When the redirect takes this constructor, none of the tag clearing, root tagging or
            // first invalidation below happens.
            return;
        }
        // Set to all ones for the moment; invalidateAll below overwrites it with 256.
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views in the tree.
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionView.setTag(null);
        this.statusView.setTag(null);
        this.hintView.setTag(null);
        // Attaches this binding to the root view so the binding can be found from the view.
        setRootTag(view);
        // Schedules the first full bind. The views show nothing from the models until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // If PatchProxy reports support for this call, the call goes to the redirect and the body
        // below is skipped. Every other method in this class opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7ec8748b40ff8c55f12d434f75746ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7ec8748b40ff8c55f12d434f75746ec", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Replaces all pending bits, including any leftover high bits, with 256. Because every
            // input mask contains 256, the next pass recomputes every option and calls every
            // setter.
            this.dirtyFlags = 256;
        }
        // The actual binding happens later in executeBindings, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7467c1c3686564a40b5e77aa0285440", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7467c1c3686564a40b5e77aa0285440", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any set bit counts as pending. executeBindings resets the field to 0 at its start,
            // so this is true only between a change and the next pass.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ba11fdd6ed5474e5e2f7d08deeb2f94e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ba11fdd6ed5474e5e2f7d08deeb2f94e", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Maps a BR2 id to its typed setter. The cast throws ClassCastException if the object has
        // the wrong type. Ids that this layout does not declare return false and change nothing.
        boolean handled = true;
        // The id BR2.promotionViewModel carries the click handler. The state model comes in under
        // BR2.promotionStateViewModel.
        if (BR2.promotionViewModel == variableId) {
            setPromotionViewModel((PromotionClickHandler) variable);
        } else if (BR2.promotionStateViewModel == variableId) {
            setPromotionStateViewModel((PromotionViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Stores the handler in the inherited promotionDetailViewModel field and marks bit 2. No
     * observer is registered on the handler, so only replacing it triggers a rebind. Example: with
     * dirty bits 2 alone, executeBindings re-creates the five listeners and repeats only the
     * setOnClick calls. Colors, backgrounds and setEnabled are left alone, because their masks do
     * not contain bit 2.
     */
    public void setPromotionViewModel(PromotionClickHandler promotionClickHandler) {
        if (PatchProxy.isSupport(new Object[]{promotionClickHandler}, this, changeQuickRedirect, false, "bd152ee5cd25bb631bb6f59717ea9b54", 4611686018427387904L, new Class[]{PromotionClickHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotionClickHandler}, this, changeQuickRedirect, false, "bd152ee5cd25bb631bb6f59717ea9b54", new Class[]{PromotionClickHandler.class}, Void.TYPE);
            return;
        }
        this.promotionDetailViewModel = promotionClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Tells listeners on this binding that the variable changed, before the rebind runs.
        notifyPropertyChanged(BR2.promotionViewModel);
        super.requestRebind();
    }

    public void setPromotionStateViewModel(PromotionViewModel promotionViewModel) {
        if (PatchProxy.isSupport(new Object[]{promotionViewModel}, this, changeQuickRedirect, false, "6bda97db4d259b0759c7aca9729e283e", 4611686018427387904L, new Class[]{PromotionViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotionViewModel}, this, changeQuickRedirect, false, "6bda97db4d259b0759c7aca9729e283e", new Class[]{PromotionViewModel.class}, Void.TYPE);
            return;
        }
        // Stops observing the previous model and starts observing this one under local id 0. From
        // then on its property changes arrive through onFieldChange. This must run before the
        // field is replaced so that unregistering acts on the old object.
        updateRegistration(0, promotionViewModel);
        this.promotionViewModel = promotionViewModel;
        synchronized (this) {
            // Bit 1 is in every input mask, so replacing the state model refreshes all five
            // options and their listeners.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR2.promotionStateViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "9322e1ee5dc21aeb1c7aa51faf141720", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "9322e1ee5dc21aeb1c7aa51faf141720", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (localFieldId != 0) {
            return false;
        } else {
            return onChangePromotionStateViewModel((PromotionViewModel) object, fieldId);
        }
    }

    /**
     * Maps each observable property of the state model to its own dirty bit, so a change to one
     * property rebinds only the views that depend on it. BR2._all, a change of every property,
     * maps to bit 1, the same as replacing the model. Unknown ids return false and trigger no
     * rebind.
     */
    private boolean onChangePromotionStateViewModel(PromotionViewModel promotionViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{promotionViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "9fcf849037cc30fd1e395cddeee39cc5", 4611686018427387904L, new Class[]{PromotionViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{promotionViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "9fcf849037cc30fd1e395cddeee39cc5", new Class[]{PromotionViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR2.promotionType) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR2.reduceEnabled) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR2.fullGiveEnabled) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == BR2.giveEnabled) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == BR2.specialEnabled) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId != BR2.secondDiscountEnabled) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38aece7594cff73f425be5a4e1eabd05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38aece7594cff73f425be5a4e1eabd05", new Class[0], Void.TYPE);
            return;
        }
        // Takes a snapshot of the bits and clears them under the lock. A change made while this
        // pass runs sets fresh bits and requests another pass, so it is not lost. From here on the
        // local copy also serves as scratch for branch bits above 256.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Local copies keep every step of this pass on the same two objects, even if a setter
        // replaces a field meanwhile.
        PromotionClickHandler promotionClickHandler = this.promotionDetailViewModel;
        PromotionViewModel promotionViewModel = this.promotionViewModel;
        FullGiveOtherClickListener fullGiveOtherListener;
        FullGiveClickListener fullGiveListener;
        SpecialClickListener specialListener;
        SecondDiscountClickListener secondDiscountListener;
        ReduceClickListener reduceListener;
        // 0x1fb is every input bit except 4. A change to promotionType alone leaves the listener
        // locals null, and the setOnClick calls below are skipped for the same reason.
        if ((dirtyFlags & 0x1fbL) != 0L) {
            // Each listener mask is 256, the handler bit 2, the model bit 1 and that option's flag
            // bit; here 0x113 = 256 + 16 + 2 + 1 for fullGiveEnabled. With a null handler the
            // local stays null, and setOnClick then attaches no listener to the view.
            if ((dirtyFlags & 0x113L) != 0L && promotionClickHandler != null) {
                FullGiveClickListener listener;
                if (this.fullGiveClickListener == null) {
                    listener = new FullGiveClickListener();
                    this.fullGiveClickListener = listener;
                } else {
                    listener = this.fullGiveClickListener;
                }
                // setViewModel returns the same cached object, so the listener that reaches the
                // view is the field's instance.
                fullGiveListener = listener.setViewModel(promotionClickHandler);
            } else {
                fullGiveListener = null;
            }
            // 0x143 = 256 + 64 + 2 + 1: the special option's listener, later attached to hintView.
            if ((dirtyFlags & 0x143L) != 0L && promotionClickHandler != null) {
                SpecialClickListener listener;
                if (this.specialClickListener == null) {
                    listener = new SpecialClickListener();
                    this.specialClickListener = listener;
                } else {
                    listener = this.specialClickListener;
                }
                specialListener = listener.setViewModel(promotionClickHandler);
            } else {
                specialListener = null;
            }
            // 0x183 = 256 + 128 + 2 + 1: the second-discount option's listener, later attached to
            // statusView.
            if ((dirtyFlags & 0x183L) != 0L && promotionClickHandler != null) {
                SecondDiscountClickListener listener;
                if (this.secondDiscountClickListener == null) {
                    listener = new SecondDiscountClickListener();
                    this.secondDiscountClickListener = listener;
                } else {
                    listener = this.secondDiscountClickListener;
                }
                secondDiscountListener = listener.setViewModel(promotionClickHandler);
            } else {
                secondDiscountListener = null;
            }
            // 0x123 = 256 + 32 + 2 + 1: the giveEnabled option's listener, later attached to
            // titleView.
            if ((dirtyFlags & 0x123L) != 0L && promotionClickHandler != null) {
                FullGiveOtherClickListener listener;
                if (this.fullGiveOtherClickListener == null) {
                    listener = new FullGiveOtherClickListener();
                    this.fullGiveOtherClickListener = listener;
                } else {
                    listener = this.fullGiveOtherClickListener;
                }
                fullGiveOtherListener = listener.setViewModel(promotionClickHandler);
            } else {
                fullGiveOtherListener = null;
            }
            // 0x10b = 256 + 8 + 2 + 1: the reduce option's listener, later attached to
            // subtitleView.
            if ((dirtyFlags & 0x10bL) != 0L && promotionClickHandler != null) {
                ReduceClickListener listener;
                if (this.reduceClickListener == null) {
                    listener = new ReduceClickListener();
                    this.reduceClickListener = listener;
                } else {
                    listener = this.reduceClickListener;
                }
                reduceListener = listener.setViewModel(promotionClickHandler);
            } else {
                reduceListener = null;
            }
        } else {
            // No listener input changed. Every setOnClick mask below is a subset of 0x1fb, so none
            // fire and each view keeps its current listener.
            reduceListener = null;
            fullGiveListener = null;
            specialListener = null;
            secondDiscountListener = null;
            fullGiveOtherListener = null;
        }
        int promotionType;
        boolean fullGiveOtherSelected;
        boolean secondDiscountSelected;
        boolean specialSelected;
        boolean reduceSelected;
        boolean fullGiveSelected;
        boolean fullGiveDisabled;
        boolean fullGiveEnabled;
        boolean fullGiveOtherDisabled;
        boolean fullGiveOtherEnabled;
        boolean reduceDisabled;
        boolean reduceEnabled;
        boolean specialDisabled;
        boolean specialEnabled;
        boolean secondDiscountDisabled;
        boolean secondDiscountEnabled;
        // 0x1ff covers all nine input bits. When none is set, every value defaults and none of the
        // view setters below run.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // Which option is highlighted depends on the model and promotionType, not on the
            // handler, so 0x1fd leaves out bit 2.
            if ((dirtyFlags & 0x1fdL) != 0L) {
                if (promotionViewModel != null) {
                    promotionType = promotionViewModel.getPromotionType();
                } else {
                    // A null state model counts as type 0, which matches none of the option types
                    // tested here.
                    promotionType = 0;
                }
                // The option matching the current promotion type is highlighted
                if ((dirtyFlags & 0x145L) != 0L) {
                    // Each option's mask is 256, bit 1, the promotionType bit 4 and that option's
                    // flag bit; here 0x145 has 64 for special.
                    specialSelected = promotionType == 5;
                    // Bits above 256 are scratch for this pass only: each decision sets one of two
                    // bits, and later steps test them to know which resources to load. Here type 5
                    // sets 0x1000000, and any other type sets 0x800000, which lets type 3
                    // highlight the hint view further down.
                    dirtyFlags = specialSelected ? dirtyFlags | 0x1000000L : dirtyFlags | 0x800000L;
                } else {
                    specialSelected = false;
                }
                if ((dirtyFlags & 0x10dL) != 0L) {
                    // Type 12 selects reduce. When it is not selected, 0x8000000000 and
                    // 0x800000000000 ask the later reduce block for subtitleView's state
                    // background and state text color.
                    reduceSelected = promotionType == 12;
                    if (reduceSelected) {
                        dirtyFlags = dirtyFlags | 0x10000000000L | 0x1000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000000000L | 0x800000000000L;
                    }
                } else {
                    reduceSelected = false;
                }
                if ((dirtyFlags & 0x115L) != 0L) {
                    // Type 14 selects full give. When it is not selected, 0x800 requests
                    // actionView's state background and 0x200000000000 its state text color.
                    fullGiveSelected = promotionType == 14;
                    if (fullGiveSelected) {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x400000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x200000000000L;
                    }
                } else {
                    fullGiveSelected = false;
                }
                if ((dirtyFlags & 0x125L) != 0L) {
                    // Type 2 selects the giveEnabled option. When it is not selected,
                    // 0x2000000000000 requests titleView's state background and 0x800000000000000
                    // its state text color.
                    fullGiveOtherSelected = promotionType == 2;
                    if (fullGiveOtherSelected) {
                        dirtyFlags = dirtyFlags | 0x4000000000000L | 0x1000000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000000000000L | 0x800000000000000L;
                    }
                } else {
                    fullGiveOtherSelected = false;
                }
                if ((dirtyFlags & 0x185L) != 0L) {
                    // Type 8 selects second discount. When it is not selected, 0x8000 requests
                    // statusView's state background and 0x8000000000000 its state text color.
                    secondDiscountSelected = promotionType == 8;
                    if (secondDiscountSelected) {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x10000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x8000000000000L;
                    }
                } else {
                    secondDiscountSelected = false;
                }
            } else {
                // Selection inputs unchanged: nothing counts as selected, and no state-resource
                // request bits are set in this pass.
                fullGiveOtherSelected = false;
                secondDiscountSelected = false;
                promotionType = 0;
                specialSelected = false;
                reduceSelected = false;
                fullGiveSelected = false;
            }
            // The value of getFullGiveEnabled is held in fullGiveDisabled. When true, the state
            // resources below are the greyed ones, and its negation fullGiveEnabled goes to
            // setEnabled and setOnClick. Example: with the getter true and full give unselected,
            // actionView gets the un_enable background, the hint text color and setEnabled(false).
            if ((dirtyFlags & 0x113L) != 0L) {
                if (promotionViewModel != null) {
                    fullGiveDisabled = promotionViewModel.getFullGiveEnabled();
                } else {
                    // A null model reads as false, so the option ends up enabled and uses the
                    // normal-state resources.
                    fullGiveDisabled = false;
                }
                if ((dirtyFlags & 0x200000000000L) != 0L) {
                    dirtyFlags = fullGiveDisabled ? dirtyFlags | 0x4000L : dirtyFlags | 0x2000L;
                }
                if ((dirtyFlags & 0x113L) != 0L) {
                    dirtyFlags = fullGiveDisabled ? dirtyFlags | 0x400000L : dirtyFlags | 0x200000L;
                }
                if ((dirtyFlags & 0x800L) != 0L) {
                    dirtyFlags = fullGiveDisabled ? dirtyFlags | 0x40000000L : dirtyFlags | 0x20000000L;
                }
                fullGiveEnabled = !fullGiveDisabled;
            } else {
                fullGiveDisabled = false;
                fullGiveEnabled = false;
            }
            // Same scheme for getGiveEnabled, which drives titleView.
            if ((dirtyFlags & 0x123L) != 0L) {
                if (promotionViewModel != null) {
                    fullGiveOtherDisabled = promotionViewModel.getGiveEnabled();
                } else {
                    fullGiveOtherDisabled = false;
                }
                if ((dirtyFlags & 0x2000000000000L) != 0L) {
                    dirtyFlags = fullGiveOtherDisabled ? dirtyFlags | 0x40000L : dirtyFlags | 0x20000L;
                }
                if ((dirtyFlags & 0x123L) != 0L) {
                    dirtyFlags = fullGiveOtherDisabled ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
                }
                if ((dirtyFlags & 0x800000000000000L) != 0L) {
                    dirtyFlags = fullGiveOtherDisabled ? dirtyFlags | 0x100000000L : dirtyFlags | 0x80000000L;
                }
                fullGiveOtherEnabled = !fullGiveOtherDisabled;
            } else {
                fullGiveOtherEnabled = false;
                fullGiveOtherDisabled = false;
            }
            // Same scheme for getReduceEnabled, which drives subtitleView.
            if ((dirtyFlags & 0x10bL) != 0L) {
                if (promotionViewModel != null) {
                    reduceDisabled = promotionViewModel.getReduceEnabled();
                } else {
                    reduceDisabled = false;
                }
                dirtyFlags = reduceDisabled ? dirtyFlags | 0x4000000L : dirtyFlags | 0x2000000L;
                if ((dirtyFlags & 0x8000000000L) != 0L) {
                    dirtyFlags = reduceDisabled ? dirtyFlags | 0x1000000000L : dirtyFlags | 0x800000000L;
                }
                if ((dirtyFlags & 0x800000000000L) != 0L) {
                    dirtyFlags = reduceDisabled ? dirtyFlags | 0x4000000000L : dirtyFlags | 0x2000000000L;
                }
                reduceEnabled = !reduceDisabled;
            } else {
                reduceDisabled = false;
                reduceEnabled = false;
            }
            // Same scheme for getSpecialEnabled, which drives hintView.
            if ((dirtyFlags & 0x143L) != 0L) {
                if (promotionViewModel != null) {
                    specialDisabled = promotionViewModel.getSpecialEnabled();
                } else {
                    specialDisabled = false;
                }
                if ((dirtyFlags & 0x200L) != 0L) {
                    dirtyFlags = specialDisabled ? dirtyFlags | 0x10000000L : dirtyFlags | 0x8000000L;
                }
                if ((dirtyFlags & 0x143L) != 0L) {
                    dirtyFlags = specialDisabled ? dirtyFlags | 0x100000000000L : dirtyFlags | 0x80000000000L;
                }
                specialEnabled = !specialDisabled;
                if ((dirtyFlags & 0x200000000000000L) != 0L) {
                    dirtyFlags = specialDisabled ? dirtyFlags | 0x40000000000000L : dirtyFlags | 0x20000000000000L;
                }
            } else {
                specialDisabled = false;
                specialEnabled = false;
            }
            // Same scheme for getSecondDiscountEnabled, which drives statusView.
            if ((dirtyFlags & 0x183L) != 0L) {
                if (promotionViewModel != null) {
                    secondDiscountDisabled = promotionViewModel.getSecondDiscountEnabled();
                } else {
                    secondDiscountDisabled = false;
                }
                if ((dirtyFlags & 0x8000L) != 0L) {
                    dirtyFlags = secondDiscountDisabled ? dirtyFlags | 0x400000000L : dirtyFlags | 0x200000000L;
                }
                if ((dirtyFlags & 0x183L) != 0L) {
                    dirtyFlags = secondDiscountDisabled ? dirtyFlags | 0x40000000000L : dirtyFlags | 0x20000000000L;
                }
                if ((dirtyFlags & 0x8000000000000L) != 0L) {
                    dirtyFlags = secondDiscountDisabled ? dirtyFlags | 0x100000000000000L : dirtyFlags | 0x80000000000000L;
                }
                secondDiscountEnabled = !secondDiscountDisabled;
            } else {
                secondDiscountDisabled = false;
                secondDiscountEnabled = false;
            }
        } else {
            // No input bit is set: everything defaults, and every view-setter mask below misses
            // too.
            fullGiveOtherSelected = false;
            secondDiscountSelected = false;
            fullGiveEnabled = false;
            promotionType = 0;
            specialSelected = false;
            reduceEnabled = false;
            reduceSelected = false;
            fullGiveSelected = false;
            fullGiveOtherEnabled = false;
            fullGiveDisabled = false;
            reduceDisabled = false;
            fullGiveOtherDisabled = false;
            specialDisabled = false;
            secondDiscountDisabled = false;
            secondDiscountEnabled = false;
            specialEnabled = false;
        }
        int actionTextColor;
        Drawable actionBackground;
        // Runs only when full give was found unselected in this pass. It reads getFullGiveEnabled
        // again because the earlier read needs 0x113 to match. Example: a promotionType-only
        // change (dirty bits 4) skips that read but still reaches here, so the greyed-or-normal
        // choice is based on the current getter value.
        if ((dirtyFlags & 0x200000000800L) != 0L) {
            if (promotionViewModel != null) {
                fullGiveDisabled = promotionViewModel.getFullGiveEnabled();
            }
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                dirtyFlags = fullGiveDisabled ? dirtyFlags | 0x4000L : dirtyFlags | 0x2000L;
            }
            if ((dirtyFlags & 0x113L) != 0L) {
                dirtyFlags = fullGiveDisabled ? dirtyFlags | 0x400000L : dirtyFlags | 0x200000L;
            }
            if ((dirtyFlags & 0x800L) != 0L) {
                dirtyFlags = fullGiveDisabled ? dirtyFlags | 0x40000000L : dirtyFlags | 0x20000000L;
            }
            // Text color for the unselected state: the input hint color when the getter is true,
            // the title color otherwise.
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                if (fullGiveDisabled) {
                    actionTextColor = getColorFromResource(this.actionView, R.color.widgetInputHintColor);
                } else {
                    actionTextColor = getColorFromResource(this.actionView, R.color.widgetTitleColor);
                }
            } else {
                actionTextColor = 0;
            }
            // Background for the unselected state: the un_enable drawable when the getter is true,
            // the gray-edged white one otherwise.
            if ((dirtyFlags & 0x800L) != 0L) {
                if (fullGiveDisabled) {
                    actionBackground = getDrawableFromResource(this.actionView, R.drawable.business_rectangle_un_enable_bg);
                } else {
                    actionBackground = getDrawableFromResource(this.actionView, R.drawable.business_gray_edge_white_rectangle);
                }
            } else {
                actionBackground = null;
            }
        } else {
            actionBackground = null;
            actionTextColor = 0;
        }
        Drawable titleBackground;
        int titleStateTextColor;
        // Runs only when the giveEnabled option is unselected. It re-reads getGiveEnabled for
        // titleView's state background and text color, for the same reason as the full-give block
        // above.
        if ((dirtyFlags & 0x802000000000000L) != 0L) {
            if (promotionViewModel != null) {
                fullGiveOtherDisabled = promotionViewModel.getGiveEnabled();
            }
            if ((dirtyFlags & 0x2000000000000L) != 0L) {
                dirtyFlags = fullGiveOtherDisabled ? dirtyFlags | 0x40000L : dirtyFlags | 0x20000L;
            }
            if ((dirtyFlags & 0x123L) != 0L) {
                dirtyFlags = fullGiveOtherDisabled ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
            }
            if ((dirtyFlags & 0x800000000000000L) != 0L) {
                dirtyFlags = fullGiveOtherDisabled ? dirtyFlags | 0x100000000L : dirtyFlags | 0x80000000L;
            }
            if ((dirtyFlags & 0x2000000000000L) != 0L) {
                if (fullGiveOtherDisabled) {
                    titleBackground = getDrawableFromResource(this.titleView, R.drawable.business_rectangle_un_enable_bg);
                } else {
                    titleBackground = getDrawableFromResource(this.titleView, R.drawable.business_gray_edge_white_rectangle);
                }
            } else {
                titleBackground = null;
            }
            if ((dirtyFlags & 0x800000000000000L) != 0L) {
                if (fullGiveOtherDisabled) {
                    titleStateTextColor = getColorFromResource(this.titleView, R.color.widgetInputHintColor);
                } else {
                    titleStateTextColor = getColorFromResource(this.titleView, R.color.widgetTitleColor);
                }
            } else {
                titleStateTextColor = 0;
            }
        } else {
            titleBackground = null;
            titleStateTextColor = 0;
        }
        Drawable subtitleStateBackground;
        int subtitleStateTextColor;
        // Runs only when reduce is unselected. It re-reads getReduceEnabled for subtitleView's
        // state background and text color.
        if ((dirtyFlags & 0x808000000000L) != 0L) {
            if (promotionViewModel != null) {
                reduceDisabled = promotionViewModel.getReduceEnabled();
            }
            if ((dirtyFlags & 0x10bL) != 0L) {
                dirtyFlags = reduceDisabled ? dirtyFlags | 0x4000000L : dirtyFlags | 0x2000000L;
            }
            if ((dirtyFlags & 0x8000000000L) != 0L) {
                dirtyFlags = reduceDisabled ? dirtyFlags | 0x1000000000L : dirtyFlags | 0x800000000L;
            }
            if ((dirtyFlags & 0x800000000000L) != 0L) {
                dirtyFlags = reduceDisabled ? dirtyFlags | 0x4000000000L : dirtyFlags | 0x2000000000L;
            }
            if ((dirtyFlags & 0x8000000000L) != 0L) {
                if (reduceDisabled) {
                    subtitleStateBackground = getDrawableFromResource(this.subtitleView, R.drawable.business_rectangle_un_enable_bg);
                } else {
                    subtitleStateBackground = getDrawableFromResource(this.subtitleView, R.drawable.business_gray_edge_white_rectangle);
                }
            } else {
                subtitleStateBackground = null;
            }
            if ((dirtyFlags & 0x800000000000L) != 0L) {
                if (reduceDisabled) {
                    subtitleStateTextColor = getColorFromResource(this.subtitleView, R.color.widgetInputHintColor);
                } else {
                    subtitleStateTextColor = getColorFromResource(this.subtitleView, R.color.widgetTitleColor);
                }
            } else {
                subtitleStateTextColor = 0;
            }
        } else {
            subtitleStateBackground = null;
            subtitleStateTextColor = 0;
        }
        Drawable statusStateBackground;
        int statusStateTextColor;
        // Runs only when second discount is unselected. It re-reads getSecondDiscountEnabled for
        // statusView's state background and text color.
        if ((dirtyFlags & 0x8000000008000L) != 0L) {
            if (promotionViewModel != null) {
                secondDiscountDisabled = promotionViewModel.getSecondDiscountEnabled();
            }
            if ((dirtyFlags & 0x8000L) != 0L) {
                dirtyFlags = secondDiscountDisabled ? dirtyFlags | 0x400000000L : dirtyFlags | 0x200000000L;
            }
            if ((dirtyFlags & 0x183L) != 0L) {
                dirtyFlags = secondDiscountDisabled ? dirtyFlags | 0x40000000000L : dirtyFlags | 0x20000000000L;
            }
            if ((dirtyFlags & 0x8000000000000L) != 0L) {
                dirtyFlags = secondDiscountDisabled ? dirtyFlags | 0x100000000000000L : dirtyFlags | 0x80000000000000L;
            }
            if ((dirtyFlags & 0x8000L) != 0L) {
                if (secondDiscountDisabled) {
                    statusStateBackground = getDrawableFromResource(this.statusView, R.drawable.business_rectangle_un_enable_bg);
                } else {
                    statusStateBackground = getDrawableFromResource(this.statusView, R.drawable.business_gray_edge_white_rectangle);
                }
            } else {
                statusStateBackground = null;
            }
            if ((dirtyFlags & 0x8000000000000L) != 0L) {
                if (secondDiscountDisabled) {
                    statusStateTextColor = getColorFromResource(this.statusView, R.color.widgetInputHintColor);
                } else {
                    statusStateTextColor = getColorFromResource(this.statusView, R.color.widgetTitleColor);
                }
            } else {
                statusStateTextColor = 0;
            }
        } else {
            statusStateBackground = null;
            statusStateTextColor = 0;
        }
        boolean hintSelected;
        // 0x800000 is set only when the type is not 5, so this marks type 3. Type 5 is added
        // below, so the hint view is highlighted for type 3 or type 5.
        if ((dirtyFlags & 0x800000L) != 0L && promotionType == 3) {
            hintSelected = true;
        } else {
            hintSelected = false;
        }
        // When full give is selected, the orange edge and the brand color replace the state
        // values. Otherwise the state background and color from above stand.
        if ((dirtyFlags & 0x115L) != 0L) {
            if (fullGiveSelected) {
                actionBackground = getDrawableFromResource(this.actionView, R.drawable.business_orange_edge_white_rectangle);
            }
            if (fullGiveSelected) {
                actionTextColor = getColorFromResource(this.actionView, R.color.widgetBrandColor);
            }
        } else {
            // Mask missed: the actionView setter below uses the same mask, so these nulls are
            // never applied.
            actionBackground = null;
            actionTextColor = 0;
        }
        Drawable statusBackground;
        int statusTextColor;
        if ((dirtyFlags & 0x185L) != 0L) {
            // A selected option gets the orange edge; an unselected one gets the greyed or normal
            // state background chosen above.
            statusBackground = secondDiscountSelected ? getDrawableFromResource(this.statusView, R.drawable.business_orange_edge_white_rectangle)
                    : statusStateBackground;
            statusTextColor = secondDiscountSelected ? getColorFromResource(this.statusView, R.color.widgetBrandColor) : statusStateTextColor;
        } else {
            statusBackground = null;
            statusTextColor = 0;
        }
        // hintSelected is now true for type 5 or type 3. When it is false, 0x200 and
        // 0x200000000000000 ask the next block for hintView's state background and state text
        // color.
        if ((dirtyFlags & 0x145L) != 0L) {
            if (specialSelected) {
                hintSelected = true;
            }
            if (hintSelected) {
                dirtyFlags = dirtyFlags | 0x400L | 0x400000000000000L;
            } else {
                dirtyFlags = dirtyFlags | 0x200L | 0x200000000000000L;
            }
        } else {
            hintSelected = false;
        }
        Drawable subtitleBackground;
        int subtitleTextColor;
        // Reduce highlighting for subtitleView: type 12 gives the orange edge and brand color,
        // otherwise the reduce state values.
        if ((dirtyFlags & 0x10dL) != 0L) {
            subtitleBackground = reduceSelected ? getDrawableFromResource(this.subtitleView, R.drawable.business_orange_edge_white_rectangle)
                    : subtitleStateBackground;
            subtitleTextColor = reduceSelected ? getColorFromResource(this.subtitleView, R.color.widgetBrandColor) : subtitleStateTextColor;
        } else {
            subtitleBackground = null;
            subtitleTextColor = 0;
        }
        int titleTextColor;
        // Highlighting for titleView: type 2 gives the orange edge and brand color, otherwise the
        // state values.
        if ((dirtyFlags & 0x125L) != 0L) {
            if (fullGiveOtherSelected) {
                titleBackground = getDrawableFromResource(this.titleView, R.drawable.business_orange_edge_white_rectangle);
            }
            titleTextColor = fullGiveOtherSelected ? getColorFromResource(this.titleView, R.color.widgetBrandColor) : titleStateTextColor;
        } else {
            titleBackground = null;
            titleTextColor = 0;
        }
        Drawable hintBackground;
        int hintStateTextColor;
        // Runs only when the hint view is not highlighted. It re-reads getSpecialEnabled to choose
        // hintView's greyed or normal state background and text color.
        if ((dirtyFlags & 0x200000000000200L) != 0L) {
            if (promotionViewModel != null) {
                specialDisabled = promotionViewModel.getSpecialEnabled();
            }
            if ((dirtyFlags & 0x200L) != 0L) {
                dirtyFlags = specialDisabled ? dirtyFlags | 0x10000000L : dirtyFlags | 0x8000000L;
            }
            if ((dirtyFlags & 0x143L) != 0L) {
                dirtyFlags = specialDisabled ? dirtyFlags | 0x100000000000L : dirtyFlags | 0x80000000000L;
            }
            if ((dirtyFlags & 0x200000000000000L) != 0L) {
                dirtyFlags = specialDisabled ? dirtyFlags | 0x40000000000000L : dirtyFlags | 0x20000000000000L;
            }
            if ((dirtyFlags & 0x200L) != 0L) {
                if (specialDisabled) {
                    hintBackground = getDrawableFromResource(this.hintView, R.drawable.business_rectangle_un_enable_bg);
                } else {
                    hintBackground = getDrawableFromResource(this.hintView, R.drawable.business_gray_edge_white_rectangle);
                }
            } else {
                hintBackground = null;
            }
            if ((dirtyFlags & 0x200000000000000L) != 0L) {
                if (specialDisabled) {
                    hintStateTextColor = getColorFromResource(this.hintView, R.color.widgetInputHintColor);
                } else {
                    hintStateTextColor = getColorFromResource(this.hintView, R.color.widgetTitleColor);
                }
            } else {
                hintStateTextColor = 0;
            }
        } else {
            hintBackground = null;
            hintStateTextColor = 0;
        }
        // Kept in a local because the hint view's color step and its setter both test the same
        // 0x145 mask.
        long hintMask = dirtyFlags & 0x145L;
        int hintTextColor;
        if (hintMask != 0L) {
            if (hintSelected) {
                // The highlighted hint view gets the orange edge, which replaces any state
                // background chosen above.
                hintBackground = getDrawableFromResource(this.hintView, R.drawable.business_orange_edge_white_rectangle);
            }
            hintTextColor = hintSelected ? getColorFromResource(this.hintView, R.color.widgetBrandColor) : hintStateTextColor;
        } else {
            hintBackground = null;
            hintTextColor = 0;
        }
        // Only views whose mask matched are touched. Example: a reduceEnabled change (dirty bits
        // 8) matches 0x10d, 0x109 and 0x10b, so only subtitleView is updated and the other four
        // views are left as they were.
        if ((dirtyFlags & 0x125L) != 0L) {
            ViewBindingAdapter.setBackground(this.titleView, titleBackground);
            this.titleView.setTextColor(titleTextColor);
        }
        // Enabled state depends on the model and the option's flag but not on promotionType or the
        // handler, hence 0x121 without 4 and 2.
        if ((dirtyFlags & 0x121L) != 0L) {
            this.titleView.setEnabled(fullGiveOtherEnabled);
        }
        if ((dirtyFlags & 0x123L) != 0L) {
            // setOnClick sets the listener and the clickable flag. With a null handler the
            // listener is null, but the clickable flag still follows the option's enabled value.
            ViewBindingAdapter.setOnClick(this.titleView, fullGiveOtherListener, fullGiveOtherEnabled);
        }
        if ((dirtyFlags & 0x10dL) != 0L) {
            ViewBindingAdapter.setBackground(this.subtitleView, subtitleBackground);
            this.subtitleView.setTextColor(subtitleTextColor);
        }
        // 0x109 = 256 + 8 + 1: reduceEnabled or the model drives subtitleView's enabled state.
        if ((dirtyFlags & 0x109L) != 0L) {
            this.subtitleView.setEnabled(reduceEnabled);
        }
        if ((dirtyFlags & 0x10bL) != 0L) {
            ViewBindingAdapter.setOnClick(this.subtitleView, reduceListener, reduceEnabled);
        }
        if ((dirtyFlags & 0x115L) != 0L) {
            ViewBindingAdapter.setBackground(this.actionView, actionBackground);
            this.actionView.setTextColor(actionTextColor);
        }
        // 0x111 = 256 + 16 + 1: fullGiveEnabled or the model drives actionView's enabled state.
        if ((dirtyFlags & 0x111L) != 0L) {
            this.actionView.setEnabled(fullGiveEnabled);
        }
        if ((dirtyFlags & 0x113L) != 0L) {
            ViewBindingAdapter.setOnClick(this.actionView, fullGiveListener, fullGiveEnabled);
        }
        if ((dirtyFlags & 0x185L) != 0L) {
            ViewBindingAdapter.setBackground(this.statusView, statusBackground);
            this.statusView.setTextColor(statusTextColor);
        }
        // 0x181 = 256 + 128 + 1: secondDiscountEnabled or the model drives statusView's enabled
        // state.
        if ((dirtyFlags & 0x181L) != 0L) {
            this.statusView.setEnabled(secondDiscountEnabled);
        }
        if ((dirtyFlags & 0x183L) != 0L) {
            ViewBindingAdapter.setOnClick(this.statusView, secondDiscountListener, secondDiscountEnabled);
        }
        // The hint view's background and color are applied under the same mask that decided
        // hintSelected.
        if (hintMask != 0L) {
            ViewBindingAdapter.setBackground(this.hintView, hintBackground);
            this.hintView.setTextColor(hintTextColor);
        }
        // 0x141 = 256 + 64 + 1: specialEnabled or the model drives hintView's enabled state.
        if ((dirtyFlags & 0x141L) != 0L) {
            this.hintView.setEnabled(specialEnabled);
        }
        if ((dirtyFlags & 0x143L) != 0L) {
            ViewBindingAdapter.setOnClick(this.hintView, specialListener, specialEnabled);
        }
    }

    /**
     * Forwards clicks on actionView to clickFullGive of the handler last given to setViewModel.
     */
    public static class FullGiveClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionClickHandler viewModel;

        public FullGiveClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b64b8a89ae913611e1a64633450c59ff", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b64b8a89ae913611e1a64633450c59ff", new Class[0], Void.TYPE);
            }
        }

        /**
         * Overwrites the handler either way. A null handler returns null, so the caller attaches
         * no listener.
         */
        public FullGiveClickListener setViewModel(PromotionClickHandler promotionClickHandler) {
            this.viewModel = promotionClickHandler;
            if (promotionClickHandler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e27c154b6d32b2f294ea3575181394e7", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e27c154b6d32b2f294ea3575181394e7", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // viewModel is non-null here, because executeBindings calls setViewModel only with a
            // non-null handler before attaching this listener.
            this.viewModel.clickFullGive(view);
        }
    }

    /**
     * Forwards clicks on hintView to clickSpecial of the handler last given to setViewModel.
     */
    public static class SpecialClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionClickHandler viewModel;

        public SpecialClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e9554ed947224069b5db38b562a4b3d", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e9554ed947224069b5db38b562a4b3d", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null handler so no listener is attached; the handler field is
         * replaced in both cases.
         */
        public SpecialClickListener setViewModel(PromotionClickHandler promotionClickHandler) {
            this.viewModel = promotionClickHandler;
            if (promotionClickHandler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "802d3363e4fe9d6a55230c3491f66609", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "802d3363e4fe9d6a55230c3491f66609", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.viewModel.clickSpecial(view);
        }
    }

    /**
     * Forwards clicks on statusView to clickSecondDiscount of the handler last given to
     * setViewModel.
     */
    public static class SecondDiscountClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionClickHandler viewModel;

        public SecondDiscountClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e74032705552dc95ff95cdb69414fe7c", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e74032705552dc95ff95cdb69414fe7c", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null handler so no listener is attached; the handler field is
         * replaced in both cases.
         */
        public SecondDiscountClickListener setViewModel(PromotionClickHandler promotionClickHandler) {
            this.viewModel = promotionClickHandler;
            if (promotionClickHandler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dbf82d00d584cacf77774b5c5da7869d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dbf82d00d584cacf77774b5c5da7869d", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.viewModel.clickSecondDiscount(view);
        }
    }

    /**
     * Forwards clicks on titleView to clickFullGiveOther of the handler last given to
     * setViewModel.
     */
    public static class FullGiveOtherClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionClickHandler viewModel;

        public FullGiveOtherClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ac8a18f51f59051433bc3576103803d", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ac8a18f51f59051433bc3576103803d", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null handler so no listener is attached; the handler field is
         * replaced in both cases.
         */
        public FullGiveOtherClickListener setViewModel(PromotionClickHandler promotionClickHandler) {
            this.viewModel = promotionClickHandler;
            if (promotionClickHandler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "479a6352e7780a90fc1ee9112001cdc6", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "479a6352e7780a90fc1ee9112001cdc6", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.viewModel.clickFullGiveOther(view);
        }
    }

    /**
     * Forwards clicks on subtitleView to clickReduce of the handler last given to setViewModel.
     */
    public static class ReduceClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionClickHandler viewModel;

        public ReduceClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab5bb439956b3ea4d243ab9eacfb3445", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab5bb439956b3ea4d243ab9eacfb3445", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null handler so no listener is attached; the handler field is
         * replaced in both cases.
         */
        public ReduceClickListener setViewModel(PromotionClickHandler promotionClickHandler) {
            this.viewModel = promotionClickHandler;
            if (promotionClickHandler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0843a67ade5bb285a73e73f5f40f2640", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0843a67ade5bb285a73e73f5f40f2640", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.viewModel.clickReduce(view);
        }
    }
}
