/*
 * Binds a promotion detail screen to a PromotionViewModel2 and a PromotionDetailFragment. It fills
 * text views from view-model getters, shows or hides sections by promotion type, status, enabled
 * flag and by whether categories, goods, a quantity or gifts exist, and sends clicks to the
 * fragment. Setters and view-model property callbacks only OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits and touches
 * only the views whose mask meets them. Bit 0x1 marks a new view model, 0x2 a new fragment, 0x4 to
 * 0x100000 single properties, and 0x200000 a full refresh set by invalidateAll.
 */
package com.sankuai.erp.retail.business.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.promotion.fragment.PromotionDetailFragment;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionViewModel2;

import java.util.List;

/**
 * Holds the observed view model and the plain fragment reference inherited from
 * BasePromotionDetailBinding, and acts as the ClickHandler for the five ClickListener callbacks
 * created in the constructor.
 */
public class FragmentPromotionDetailBinding extends BasePromotionDetailBinding implements ClickListener.ClickHandler {

    /**
     * Most methods here begin by asking PatchProxy whether a redirect is installed through this
     * field; when it is, the call is handed over and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null because the layout includes no other bound layouts.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expressions, so mapBindings still places them in
     * the bindings array.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * The three listener fields are created lazily on the first rebind with a fragment and then
     * reused, being re-pointed at whichever fragment is current.
     */
    private OnDeleteClickListenerImpl mFragmentOnDeleteClick;
    private OnStatusClickListenerImpl mFragmentOnStatusClick;
    private OnCreateClickListenerImpl mFragmentOnCreateClick;
    /**
     * Pending change bits; only the low 22 bits are stored here, while the higher bits are set on
     * a local copy inside executeBindings and never written back.
     */
    private long mDirtyFlags;
    /**
     * Views from the layout that have no public field in the base class are kept here by their
     * index in the bindings array.
     */
    private FrameLayout mboundView0;
    private LinearLayout mboundView12;
    private ImageView mboundView14;
    private LinearLayout mboundView17;
    private ImageView mboundView19;
    private LinearLayout mboundView22;
    private ImageView mboundView24;
    private LinearLayout mboundView26;
    private ImageView mboundView28;
    private View mboundView29;
    private TextView mboundView31;
    private TextView mboundView34;
    private LinearLayout mboundView4;
    private ImageView mboundView6;
    private View mboundView7;
    /**
     * These five click callbacks each carry their id, 1 to 5, which arrives in handleClick as
     * sourceId.
     */
    private View.OnClickListener mCallback4;
    private View.OnClickListener mCallback3;
    private View.OnClickListener mCallback5;
    private View.OnClickListener mCallback2;
    private View.OnClickListener mCallback1;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dd895cfa089d02783e536891d54c8f11", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dd895cfa089d02783e536891d54c8f11", new Class[0], void.class);
        } else {
            // When a redirect is installed, the static setup is skipped and both tables stay
            // unset.
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Index 35 is the last slot of the 36-entry array built by mapBindings and is passed
            // to the base class as a plain view.
            sViewsWithIds.put(R.id.tv_promotion_detail_participant, 35);
        }
    }

    /**
     * Builds the bindings array by walking the inflated root, then continues in the three-argument
     * constructor.
     */
    public FragmentPromotionDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 36 is the array size, one slot for each bound or id-bearing view, indices 0 to 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "549f8110f09da430eb8b8daaebffd363", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "549f8110f09da430eb8b8daaebffd363", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }

    /**
     * Hands the typed views from fixed array positions to the base class; these positions must
     * stay in step with the layout, since a wrong index gives a wrong view or a
     * ClassCastException.
     */
    public FragmentPromotionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the view model is observed, under
        // local field id 0.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[33]
                , (TextView) bindings[32]
                , (TextView) bindings[25]
                , (TextView) bindings[27]
                , (TextView) bindings[30]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
                , (TextView) bindings[1]
                , (TextView) bindings[35]
                , (TextView) bindings[23]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[20]
                , (TextView) bindings[18]
                , (TextView) bindings[9]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d98c6a088e71aa8c9793fcab1dd57a6b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d98c6a088e71aa8c9793fcab1dd57a6b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // Overwritten at once by invalidateAll at the end of the constructor, which leaves exactly
        // the full-refresh bit pending.
        this.mDirtyFlags = -1;

        // Clearing the tags removes the markers that mapBindings used to find these views, so they
        // do not leak into later tag lookups.
        this.typeTwoLayout.setTag(null);
        this.typeFourteenLayout.setTag(null);
        this.typeTwelveLayout.setTag(null);
        this.typeThreeLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView22 = (LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (ImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (ImageView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (View) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView31 = (TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView34 = (TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.createButton.setTag(null);
        this.statusButton.setTag(null);
        this.buyCountView.setTag(null);
        this.quantityView.setTag(null);
        this.giftCountView.setTag(null);
        this.statusLabelView.setTag(null);
        this.buyView.setTag(null);
        this.ruleView.setTag(null);
        this.rule_typetwelve.setTag(null);
        this.sub_title.setTag(null);
        this.tvPromotionDetailFansYear.setTag(null);
        this.tvPromotionDetailId.setTag(null);
        this.tvPromotionDetailTime.setTag(null);
        this.tvSpecialPrice.setTag(null);
        this.typeEightDiscountView.setTag(null);
        this.typeThirteenFullView.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        this.mCallback4 = new ClickListener(this, 4);
        // Created once here and attached to the views on the first full refresh, since they only
        // read the current fragment and view model when clicked.
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        // Schedules the first executeBindings, so every view is filled once even before any
        // variable is set.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with the full-refresh bit 0x200000; every mask tested in
     * executeBindings includes that bit, so all views are recomputed and written.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6addd9ddcc44e3dbcd0622c816463d8", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6addd9ddcc44e3dbcd0622c816463d8", new Class[0], void.class);
            return;
        }
        // The lock matches the one in executeBindings, which reads and clears the flags together.
        synchronized (this) {
            mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    /**
     * Reports whether a rebind is still outstanding; any set bit counts, including the
     * full-refresh bit set at construction.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "280af01ada052d70f347df8fadb76071", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "280af01ada052d70f347df8fadb76071", new Class[0], boolean.class);
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the data binding framework; it maps the BR2 ids to the typed setters
     * and returns false for any other id, so the caller can tell it was ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "f904394dd46327c27888a5e7b3ad546d", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "f904394dd46327c27888a5e7b3ad546d", new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        if (BR2.fragment == variableId) {
            setFragment((PromotionDetailFragment) variable);
        } else if (BR2.viewModel == variableId) {
            setViewModel((PromotionViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The fragment is not observed; only bit 0x2 is set, so later changes inside the fragment
     * cause no rebind until this is called again.
     */
    @Override
    public void setFragment(PromotionDetailFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "db387988b801ee0222069f0d05d9c342", 4611686018427387904L, new Class[]{PromotionDetailFragment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "db387988b801ee0222069f0d05d9c342", new Class[]{PromotionDetailFragment.class}, void.class);
            return;
        }
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding know the fragment variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR2.fragment);
        super.requestRebind();
    }

    /**
     * Replaces the view model and marks bit 0x1; with that bit, every view-model-driven mask in
     * executeBindings matches, so all dependent views are refreshed at once.
     */
    @Override
    public void setViewModel(PromotionViewModel2 viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "7b08c44c608137b42dad3ccf6591cf8a", 4611686018427387904L, new Class[]{PromotionViewModel2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "7b08c44c608137b42dad3ccf6591cf8a", new Class[]{PromotionViewModel2.class}, void.class);
            return;
        }
        // Moves the property-change subscription from the old view model to the new one under
        // local id 0, so its later notifications reach onFieldChange; a null view model just drops
        // the subscription.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observed object reports a property change; true means a rebind is requested,
     * false that the change is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "971ed066eafb0f567ad1cb3a29970630", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "971ed066eafb0f567ad1cb3a29970630", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // Only local id 0, the view model, is ever registered, so every other id falls through to
        // false.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((PromotionViewModel2) object, fieldId);
        }
        return false;
    }

    // Marks the dirty bit that belongs to the changed view-model property.
    private boolean onViewModelChanged(PromotionViewModel2 ViewModel, int fieldId) {
        // Each property gets its own bit so executeBindings can refresh only the views that read
        // it; _all reuses bit 0x1, the same as replacing the view model, and an unknown property
        // id returns false without marking anything.
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "88a99847c3c25626fb60ec1cfb1ba2e2", 4611686018427387904L, new Class[]{PromotionViewModel2.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "88a99847c3c25626fb60ec1cfb1ba2e2", new Class[]{PromotionViewModel2.class, int.class}, boolean.class);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR2.title) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR2.statusLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR2.timeLimitText) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR2.type) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR2.promotionId) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR2.categories) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR2.fullReduceText) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR2.buyText) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR2.ruleText) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR2.applicableGoods) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == BR2.giftCount) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == BR2.discountValue) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == BR2.specialValue) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == BR2.firstValue) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == BR2.buyCount) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == BR2.quantity) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == BR2.giftGoods) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == BR2.status) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == BR2.enabled) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes values from the view model and fragment for the pending bits and writes only the
     * affected views, using TextViewBindingAdapter for text.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44e3419785fe3372c1c5120e91fb5f6d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44e3419785fe3372c1c5120e91fb5f6d", new Class[0], void.class);
            return;
        }
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means any change that arrives during
        // this pass sets fresh bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Local copies keep this pass working on one fragment and one view model even if the
        // setters run meanwhile.
        PromotionDetailFragment fragment = this.fragment;
        PromotionViewModel2 viewModel = this.viewModel;
        OnCreateClickListenerImpl fragmentOnCreateClick;
        OnStatusClickListenerImpl fragmentOnStatusClick;
        OnDeleteClickListenerImpl fragmentOnDeleteClick;
        // Listeners are rebuilt only on a fragment change or full refresh; when the fragment is
        // null, all three stay null and the buttons lose their click listeners below.
        if ((dirtyFlags & 0x200002L) != 0L && fragment != null) {
            OnDeleteClickListenerImpl deleteListener;
            if (mFragmentOnDeleteClick == null) {
                deleteListener = new OnDeleteClickListenerImpl();
                mFragmentOnDeleteClick = deleteListener;
            } else {
                deleteListener = mFragmentOnDeleteClick;
            }
            // setFragment returns the listener itself when given a non-null fragment, so a live
            // listener is attached.
            fragmentOnDeleteClick = deleteListener.setFragment(fragment);
            OnStatusClickListenerImpl statusListener;
            if (mFragmentOnStatusClick == null) {
                statusListener = new OnStatusClickListenerImpl();
                mFragmentOnStatusClick = statusListener;
            } else {
                statusListener = mFragmentOnStatusClick;
            }
            fragmentOnStatusClick = statusListener.setFragment(fragment);
            OnCreateClickListenerImpl createListener;
            if (mFragmentOnCreateClick == null) {
                createListener = new OnCreateClickListenerImpl();
                mFragmentOnCreateClick = createListener;
            } else {
                createListener = mFragmentOnCreateClick;
            }
            fragmentOnCreateClick = createListener.setFragment(fragment);
        } else {
            fragmentOnCreateClick = null;
            fragmentOnDeleteClick = null;
            fragmentOnStatusClick = null;
        }
        // These locals are only meaningful when their own mask matched; the placeholder values set
        // on the other branches are never written to a view, because every write below is guarded
        // by the same mask used to compute it.
        int quantityVisibility;
        boolean statusTwo;
        int typeTwelveVisibility;
        int typeFourteenVisibility;
        boolean statusZero;
        int applicableGoodsVisibility;
        int typeTwoVisibility;
        String quantity;
        int giftGoodsVisibility;
        int type;
        boolean typeFourteen;
        boolean statusOne;
        boolean typeTwelve;
        boolean typeEight;
        int categoriesVisibility;
        String statusButtonText;
        String buyCount;
        int notEnabledVisibility;
        String statusLabel;
        String buyText;
        String ruleText;
        String title;
        String firstValue;
        String promotionId;
        String timeLimitText;
        String specialValue;
        String discountValue;
        String fullReduceText;
        String giftCount;
        // 0x3ffffd is every stored bit except the fragment bit 0x2, so a fragment-only change
        // skips all view-model reads.
        if ((dirtyFlags & 0x3ffffdL) != 0L) {
            if ((dirtyFlags & 0x202001L) != 0L && viewModel != null) {
                discountValue = viewModel.getDiscountValue();
            } else {
                discountValue = null;
            }
            // Categories decide whether mboundView6 is shown; a null view model gives a null list,
            // which counts as empty and hides it.
            long categoriesDirty = dirtyFlags & 0x200081L;
            if (categoriesDirty != 0L) {
                boolean hasCategories = CollectionUtils.isNoneEmpty(viewModel != null ? viewModel.getCategories() : null);
                if (categoriesDirty != 0L) {
                    // The high bits set from here on record which branch was taken; only
                    // 0x4000000000 and 0x40000000 are read again later in this method.
                    dirtyFlags = hasCategories ? dirtyFlags | 0x20000000L : dirtyFlags | 0x10000000L;
                }
                categoriesVisibility = hasCategories ? View.VISIBLE : View.GONE;
            } else {
                categoriesVisibility = View.VISIBLE;
            }
            // The type is read once and compared to 14, 12, 8 and 2; a null view model gives type
            // 0, so all four checks fail and those sections are hidden.
            long typeDirty = dirtyFlags & 0x200021L;
            if (typeDirty != 0L) {
                if (viewModel != null) {
                    type = viewModel.getType();
                } else {
                    type = 0;
                }
                typeFourteen = type == 14;
                typeTwelve = type == 12;
                typeEight = type == 8;
                boolean typeTwo = type == 2;
                if (typeDirty != 0L) {
                    // Whichever way each test goes, a bit is set, so these marks only affect the
                    // two later lines that read 0x4000000000 and 0x40000000.
                    if (typeFourteen) {
                        dirtyFlags = dirtyFlags | 0x200000000000L | 0x8000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100000000000L | 0x4000000000000L;
                    }
                }
                if ((dirtyFlags & 0x200021L) != 0L) {
                    if (typeTwelve) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x200021L) != 0L) {
                    // The not-8 mark 0x4000000000 lets the later type 5 check run only when the
                    // type has just been recomputed and is not 8.
                    if (typeEight) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0x200021L) != 0L) {
                    dirtyFlags = typeTwo ? dirtyFlags | 0x200000000L : dirtyFlags | 0x100000000L;
                }
                // For example type 12 shows typeTwelveLayout and hides typeFourteenLayout and
                // typeTwoLayout.
                typeFourteenVisibility = typeFourteen ? View.VISIBLE : View.GONE;
                typeTwelveVisibility = typeTwelve ? View.VISIBLE : View.GONE;
                typeTwoVisibility = typeTwo ? View.VISIBLE : View.GONE;
            } else {
                typeTwelve = false;
                typeEight = false;
                type = 0;
                typeFourteen = false;
                typeTwoVisibility = View.VISIBLE;
                typeFourteenVisibility = View.VISIBLE;
                typeTwelveVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x200401L) != 0L && viewModel != null) {
                ruleText = viewModel.getRuleText();
            } else {
                ruleText = null;
            }
            // A missing quantity text, either null from the getter or from a null view model,
            // hides the quantity row and its divider.
            long quantityDirty = dirtyFlags & 0x220001L;
            if (quantityDirty != 0L) {
                if (viewModel != null) {
                    quantity = viewModel.getQuantityText();
                } else {
                    quantity = null;
                }
                // The test is only for null; an empty string still counts as present and keeps the
                // row visible.
                boolean quantityMissing = quantity == null;
                if (quantityDirty != 0L) {
                    dirtyFlags = quantityMissing ? dirtyFlags | 0x2000000L : dirtyFlags | 0x1000000L;
                }
                quantityVisibility = quantityMissing ? View.GONE : View.VISIBLE;
            } else {
                quantity = null;
                quantityVisibility = View.VISIBLE;
            }
            // The applicable goods list decides whether the three arrow images beside the goods
            // rows appear; an empty or null list hides them.
            long applicableGoodsDirty = dirtyFlags & 0x200801L;
            if (applicableGoodsDirty != 0L) {
                List<Goods> applicableGoods;
                if (viewModel != null) {
                    applicableGoods = viewModel.getApplicableGoods();
                } else {
                    applicableGoods = null;
                }
                boolean hasApplicableGoods = CollectionUtils.isNoneEmpty(applicableGoods);
                if (applicableGoodsDirty != 0L) {
                    dirtyFlags = hasApplicableGoods ? dirtyFlags | 0x20000000000L : dirtyFlags | 0x10000000000L;
                }
                applicableGoodsVisibility = hasApplicableGoods ? View.VISIBLE : View.GONE;
            } else {
                applicableGoodsVisibility = View.VISIBLE;
            }
            // The gift goods list controls only the arrow image in the gift row.
            long giftGoodsDirty = dirtyFlags & 0x240001L;
            if (giftGoodsDirty != 0L) {
                List<Goods> giftGoods;
                if (viewModel != null) {
                    giftGoods = viewModel.getGiftGoods();
                } else {
                    giftGoods = null;
                }
                boolean hasGiftGoods = CollectionUtils.isNoneEmpty(giftGoods);
                if (giftGoodsDirty != 0L) {
                    dirtyFlags = hasGiftGoods ? dirtyFlags | 0x2000000000000000L : dirtyFlags | 0x1000000000000000L;
                }
                giftGoodsVisibility = hasGiftGoods ? View.VISIBLE : View.GONE;
            } else {
                giftGoodsVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x201001L) != 0L && viewModel != null) {
                giftCount = viewModel.getGiftCount();
            } else {
                giftCount = null;
            }
            if ((dirtyFlags & 0x200201L) != 0L && viewModel != null) {
                buyText = viewModel.getBuyText();
            } else {
                buyText = null;
            }
            if ((dirtyFlags & 0x204001L) != 0L && viewModel != null) {
                specialValue = viewModel.getSpecialValue();
            } else {
                specialValue = null;
            }
            if ((dirtyFlags & 0x200101L) != 0L && viewModel != null) {
                fullReduceText = viewModel.getFullReduceText();
            } else {
                fullReduceText = null;
            }
            if ((dirtyFlags & 0x210001L) != 0L && viewModel != null) {
                buyCount = viewModel.getBuyCount();
            } else {
                buyCount = null;
            }
            if ((dirtyFlags & 0x200041L) != 0L && viewModel != null) {
                promotionId = viewModel.getPromotionId();
            } else {
                promotionId = null;
            }
            // Status is read once; a null view model leaves it at 0, which is treated like a real
            // status 0.
            long statusDirty = dirtyFlags & 0x280001L;
            if (statusDirty != 0L) {
                int status = 0;
                if (viewModel != null) {
                    status = viewModel.getStatus();
                }
                statusOne = status == 1;
                statusTwo = status == 2;
                statusZero = status == 0;
                if (statusDirty != 0L) {
                    if (statusOne) {
                        dirtyFlags = dirtyFlags | 0x8000000L | 0x80000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x40000000000L;
                    }
                }
                if ((dirtyFlags & 0x280001L) != 0L) {
                    if (statusTwo) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x280001L) != 0L) {
                    dirtyFlags = statusZero ? dirtyFlags | 0x800000000L : dirtyFlags | 0x400000000L;
                }
                // The button text is pause for status 1 and start for every other status,
                // including 0, 2 and any unknown value.
                Resources resources;
                int statusTextRes;
                if (statusOne) {
                    resources = statusButton.getResources();
                    statusTextRes = R.string.business_pause_promotion;
                } else {
                    resources = statusButton.getResources();
                    statusTextRes = R.string.business_start_promotion;
                }
                statusButtonText = resources.getString(statusTextRes);
            } else {
                statusButtonText = null;
                statusTwo = false;
                statusOne = false;
                statusZero = false;
            }
            if ((dirtyFlags & 0x200011L) != 0L && viewModel != null) {
                timeLimitText = viewModel.getTimeLimitText();
            } else {
                timeLimitText = null;
            }
            // The notice view mboundView34 is shown when the promotion is not enabled; a null view
            // model counts as not enabled, so the notice shows.
            long enabledDirty = dirtyFlags & 0x300001L;
            if (enabledDirty != 0L) {
                boolean enabled;
                if (viewModel != null) {
                    enabled = viewModel.getEnabled();
                } else {
                    enabled = false;
                }
                notEnabledVisibility = enabled ? View.GONE : View.VISIBLE;
                if (enabledDirty != 0L) {
                    dirtyFlags = enabled ? dirtyFlags | 0x800000000000000L : dirtyFlags | 0x400000000000000L;
                }
            } else {
                notEnabledVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x208001L) != 0L && viewModel != null) {
                firstValue = viewModel.getFirstValue();
            } else {
                firstValue = null;
            }
            if ((dirtyFlags & 0x200009L) != 0L && viewModel != null) {
                statusLabel = viewModel.getStatusLabel();
            } else {
                statusLabel = null;
            }
            if ((dirtyFlags & 0x200005L) != 0L && viewModel != null) {
                title = viewModel.getTitle();
            } else {
                title = null;
            }
        } else {
            quantityVisibility = View.VISIBLE;
            statusTwo = false;
            typeTwelveVisibility = View.VISIBLE;
            typeFourteenVisibility = View.VISIBLE;
            statusZero = false;
            applicableGoodsVisibility = View.VISIBLE;
            typeTwoVisibility = View.VISIBLE;
            quantity = null;
            giftGoodsVisibility = View.VISIBLE;
            type = 0;
            typeFourteen = false;
            statusOne = false;
            typeTwelve = false;
            typeEight = false;
            categoriesVisibility = View.VISIBLE;
            statusButtonText = null;
            buyCount = null;
            notEnabledVisibility = View.VISIBLE;
            giftCount = null;
            statusLabel = null;
            buyText = null;
            ruleText = null;
            title = null;
            firstValue = null;
            promotionId = null;
            timeLimitText = null;
            specialValue = null;
            discountValue = null;
            fullReduceText = null;
        }
        // 0x4000000000 is only set when the type is not 8
        boolean typeFive = (dirtyFlags & 0x4000000000L) != 0L && type == 5;
        // Button visibility is worked out again from the status booleans computed above, under the
        // same status mask.
        long statusDirty = dirtyFlags & 0x280001L;
        int deleteVisibility;
        int createButtonVisibility;
        int statusButtonVisibility;
        if (statusDirty != 0L) {
            // Status 0 or 2 shows the create and delete buttons; status 1 or 2 shows the status
            // button. So status 2 shows all three, status 1 only the status button, and any other
            // value, such as 3, hides all three.
            boolean statusZeroOrTwo = statusZero || statusTwo;
            boolean statusOneOrTwo = statusOne || statusTwo;
            if (statusDirty != 0L) {
                if (statusZeroOrTwo) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            if ((dirtyFlags & 0x280001L) != 0L) {
                if (statusZeroOrTwo) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            if ((dirtyFlags & 0x280001L) != 0L) {
                dirtyFlags = statusOneOrTwo ? dirtyFlags | 0x20000000000000L : dirtyFlags | 0x10000000000000L;
            }
            createButtonVisibility = statusZeroOrTwo ? View.VISIBLE : View.GONE;
            statusButtonVisibility = statusOneOrTwo ? View.VISIBLE : View.GONE;
            deleteVisibility = statusZeroOrTwo ? View.VISIBLE : View.GONE;
        } else {
            deleteVisibility = View.VISIBLE;
            createButtonVisibility = View.VISIBLE;
            statusButtonVisibility = View.VISIBLE;
        }
        // Types 12 and 14 share mboundView4, the tappable category row, and mboundView7, so both
        // appear for either type.
        long typeTwelveOrFourteenDirty = dirtyFlags & 0x200021L;
        int typeTwelveOrFourteenVisibility;
        if (typeTwelveOrFourteenDirty != 0L) {
            boolean typeTwelveOrFourteen = typeTwelve || typeFourteen;
            if (typeTwelveOrFourteenDirty != 0L) {
                dirtyFlags = typeTwelveOrFourteen ? dirtyFlags | 0x200000000000000L : dirtyFlags | 0x100000000000000L;
            }
            typeTwelveOrFourteenVisibility = typeTwelveOrFourteen ? View.VISIBLE : View.GONE;
        } else {
            typeTwelveOrFourteenVisibility = View.VISIBLE;
        }
        // typeFive is true only when the type was just recomputed, is not 8 and equals 5, so this
        // flag is true for type 8 or 5.
        long typeEightOrFiveDirty = dirtyFlags & 0x200021L;
        boolean typeEightOrFive;
        if (typeEightOrFiveDirty != 0L) {
            typeEightOrFive = typeEight || typeFive;
            if (typeEightOrFiveDirty != 0L) {
                dirtyFlags = typeEightOrFive ? dirtyFlags | 0x80000000L : dirtyFlags | 0x40000000L;
            }
        } else {
            typeEightOrFive = false;
        }
        // 0x40000000 is only set when the type is neither 8 nor 5
        boolean typeThree = (dirtyFlags & 0x40000000L) != 0L && type == 3;
        long typeThreeDirty = dirtyFlags & 0x200021L;
        int typeThreeVisibility;
        if (typeThreeDirty != 0L) {
            // typeThreeLayout is shown for types 8, 5 and 3. For example type 5 fails the 8 test,
            // sets the not-8 mark, makes typeFive true, and so shows the layout without reaching
            // the type 3 check.
            boolean typeEightFiveOrThree = typeEightOrFive || typeThree;
            if (typeThreeDirty != 0L) {
                dirtyFlags = typeEightFiveOrThree ? dirtyFlags | 0x800000000000L : dirtyFlags | 0x400000000000L;
            }
            typeThreeVisibility = typeEightFiveOrThree ? View.VISIBLE : View.GONE;
        } else {
            typeThreeVisibility = View.VISIBLE;
        }
        // Every type-driven view is written together under the type mask, so they always reflect
        // the same type value.
        if ((dirtyFlags & 0x200021L) != 0L) {
            this.typeTwoLayout.setVisibility(typeTwoVisibility);
            this.typeFourteenLayout.setVisibility(typeFourteenVisibility);
            this.typeTwelveLayout.setVisibility(typeTwelveVisibility);
            this.typeThreeLayout.setVisibility(typeThreeVisibility);
            this.mboundView4.setVisibility(typeTwelveOrFourteenVisibility);
            this.mboundView7.setVisibility(typeTwelveOrFourteenVisibility);
        }
        // The click callbacks are attached only on a full refresh; they need no update later
        // because handleClick reads the current fields at click time.
        if ((dirtyFlags & 0x200000L) != 0L) {
            this.mboundView12.setOnClickListener(mCallback2);
            this.mboundView17.setOnClickListener(mCallback3);
            this.mboundView22.setOnClickListener(mCallback4);
            this.mboundView26.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x200801L) != 0L) {
            this.mboundView14.setVisibility(applicableGoodsVisibility);
            this.mboundView19.setVisibility(applicableGoodsVisibility);
            this.mboundView24.setVisibility(applicableGoodsVisibility);
        }
        // mboundView26 is the gift row that opens the gift goods dialog, so a missing quantity
        // also removes that entry point.
        if ((dirtyFlags & 0x220001L) != 0L) {
            this.mboundView26.setVisibility(quantityVisibility);
            this.mboundView29.setVisibility(quantityVisibility);
            TextViewBindingAdapter.setText(this.quantityView, quantity);
        }
        if ((dirtyFlags & 0x240001L) != 0L) {
            this.mboundView28.setVisibility(giftGoodsVisibility);
        }
        // Written on fragment change or full refresh; a null listener here removes the previous
        // one.
        if ((dirtyFlags & 0x200002L) != 0L) {
            this.mboundView31.setOnClickListener(fragmentOnDeleteClick);
            this.createButton.setOnClickListener(fragmentOnCreateClick);
            this.statusButton.setOnClickListener(fragmentOnStatusClick);
        }
        // Text and visibility of the status button come from the same status value, so they cannot
        // drift apart.
        if ((dirtyFlags & 0x280001L) != 0L) {
            this.mboundView31.setVisibility(deleteVisibility);
            this.createButton.setVisibility(createButtonVisibility);
            TextViewBindingAdapter.setText(this.statusButton, statusButtonText);
            this.statusButton.setVisibility(statusButtonVisibility);
        }
        if ((dirtyFlags & 0x300001L) != 0L) {
            this.mboundView34.setVisibility(notEnabledVisibility);
        }
        if ((dirtyFlags & 0x200081L) != 0L) {
            this.mboundView6.setVisibility(categoriesVisibility);
        }
        if ((dirtyFlags & 0x210001L) != 0L) {
            TextViewBindingAdapter.setText(this.buyCountView, buyCount);
        }
        // The gift count text goes into both giftCountView and rule_typetwelve.
        if ((dirtyFlags & 0x201001L) != 0L) {
            TextViewBindingAdapter.setText(this.giftCountView, giftCount);
            TextViewBindingAdapter.setText(this.rule_typetwelve, giftCount);
        }
        if ((dirtyFlags & 0x200009L) != 0L) {
            TextViewBindingAdapter.setText(this.statusLabelView, statusLabel);
        }
        if ((dirtyFlags & 0x200201L) != 0L) {
            TextViewBindingAdapter.setText(this.buyView, buyText);
        }
        if ((dirtyFlags & 0x200401L) != 0L) {
            TextViewBindingAdapter.setText(this.ruleView, ruleText);
        }
        if ((dirtyFlags & 0x200005L) != 0L) {
            TextViewBindingAdapter.setText(this.sub_title, title);
        }
        if ((dirtyFlags & 0x208001L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPromotionDetailFansYear, firstValue);
        }
        if ((dirtyFlags & 0x200041L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPromotionDetailId, promotionId);
        }
        if ((dirtyFlags & 0x200011L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPromotionDetailTime, timeLimitText);
        }
        if ((dirtyFlags & 0x204001L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSpecialPrice, specialValue);
        }
        if ((dirtyFlags & 0x202001L) != 0L) {
            TextViewBindingAdapter.setText(this.typeEightDiscountView, discountValue);
        }
        if ((dirtyFlags & 0x200101L) != 0L) {
            TextViewBindingAdapter.setText(this.typeThirteenFullView, fullReduceText);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Reads the current fragment and view model at click time; a click does nothing if either
        // is null. Source 1 is the category row mboundView4, sources 2 to 4 are the goods rows
        // mboundView12, 17 and 22, which all open the applicable goods list, and source 5 is the
        // gift row mboundView26.
        PromotionViewModel2 viewModel = this.viewModel;
        PromotionDetailFragment fragment = this.fragment;
        switch (sourceId) {
            case 1: {
                boolean fragmentNotNull = fragment != null;
                boolean viewModelNotNull = viewModel != null;
                if (fragmentNotNull && viewModelNotNull) {
                    fragment.showCategoryDialog(viewModel.getCategories());
                }
                break;
            }
            case 2: {
                boolean fragmentNotNull = fragment != null;
                boolean viewModelNotNull = viewModel != null;
                if (fragmentNotNull && viewModelNotNull) {
                    fragment.showGoodsDialog(viewModel.getApplicableGoods());
                }
                break;
            }
            case 3: {
                boolean fragmentNotNull = fragment != null;
                boolean viewModelNotNull = viewModel != null;
                if (fragmentNotNull && viewModelNotNull) {
                    fragment.showGoodsDialog(viewModel.getApplicableGoods());
                }
                break;
            }
            case 4: {
                boolean fragmentNotNull = fragment != null;
                boolean viewModelNotNull = viewModel != null;
                if (fragmentNotNull && viewModelNotNull) {
                    fragment.showGoodsDialog(viewModel.getApplicableGoods());
                }
                break;
            }
            // Only this source passes the gift goods list rather than the applicable goods list.
            case 5: {
                boolean fragmentNotNull = fragment != null;
                boolean viewModelNotNull = viewModel != null;
                if (fragmentNotNull && viewModelNotNull) {
                    fragment.showGoodsDialog(viewModel.getGiftGoods());
                }
                break;
            }
        }
    }

    /**
     * Forwards delete clicks to the fragment; a single instance is reused and re-pointed on each
     * rebind with a fragment.
     */
    public static class OnDeleteClickListenerImpl implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionDetailFragment mFragment;

        public OnDeleteClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e393492893bba86082c3b96baf162cf", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e393492893bba86082c3b96baf162cf", new Class[0], void.class);
                return;
            }
        }

        /**
         * Returning null for a null fragment lets the binding clear the view's listener instead of
         * attaching one with no target.
         */
        public OnDeleteClickListenerImpl setFragment(PromotionDetailFragment Fragment) {
            mFragment = Fragment;
            return (Fragment == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "144311e54151fea9fff63c0d8ced7ef6", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "144311e54151fea9fff63c0d8ced7ef6", new Class[]{View.class}, void.class);
                return;
            }
            // This dereferences mFragment directly, relying on the listener being attached only
            // after setFragment got a non-null fragment.
            this.mFragment.onDeleteClick(arg0);
        }
    }
    /**
     * Forwards status clicks to the fragment, following the same reuse and null rules as the
     * delete listener.
     */
    public static class OnStatusClickListenerImpl implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionDetailFragment mFragment;

        public OnStatusClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97267b53aad2b9326105bdb63c172ba5", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97267b53aad2b9326105bdb63c172ba5", new Class[0], void.class);
                return;
            }
        }

        public OnStatusClickListenerImpl setFragment(PromotionDetailFragment Fragment) {
            mFragment = Fragment;
            return (Fragment == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "99eefc90cfc005095a499edf8b93a98c", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "99eefc90cfc005095a499edf8b93a98c", new Class[]{View.class}, void.class);
                return;
            }
            this.mFragment.onStatusClick(arg0);
        }
    }
    /**
     * Forwards create clicks to the fragment, following the same reuse and null rules as the other
     * two listeners.
     */
    public static class OnCreateClickListenerImpl implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private PromotionDetailFragment mFragment;

        public OnCreateClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63228644ce4f37f4680fc1750a2e3a10", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63228644ce4f37f4680fc1750a2e3a10", new Class[0], void.class);
                return;
            }
        }

        /**
         * Stores the fragment and returns itself, or null for a null fragment, which the binding
         * then attaches as-is to createButton.
         */
        public OnCreateClickListenerImpl setFragment(PromotionDetailFragment Fragment) {
            mFragment = Fragment;
            return (Fragment == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "36e88251c111bb28a4a692b39ed70e9f", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "36e88251c111bb28a4a692b39ed70e9f", new Class[]{View.class}, void.class);
                return;
            }
            this.mFragment.onCreateClick(arg0);
        }
    }
}
