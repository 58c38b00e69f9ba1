/*
 * Turns a MemberLevel into the member_level_item views. setLevel stores the level and marks it
 * dirty, and the next executeBindings copies the name, the campaign description and a formatted
 * member count into the three text views. The same pass sets the root layout's selected state and
 * shows or hides the image according to the level's status. A long of dirty bits, guarded by
 * synchronized(this), records what changed between a request and the next pass: 1 for a new level
 * and 2 for invalidateAll. The constructor maps the five views, clears their tags and calls
 * invalidateAll, so the first pass writes every view even before a level is set.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

public class MemberLevelItemBindingImpl extends MemberLevelItemBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout, index 0 of the mapped views; executeBindings toggles its selected
     * state.
     */
    @NonNull
    private ConstraintLayout mboundView0;
    /**
     * Pending-change bits: 1 when setLevel runs, 2 after invalidateAll. executeBindings acts on
     * the mask 3, and every access happens inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cbca7e1301efd17cc7e45963721967d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cbca7e1301efd17cc7e45963721967d9", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public MemberLevelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root and collects 5 views into an array, indexed 0 to 4, that the next
        // constructor unpacks. Because this(...) must come first, the PatchProxy check below runs
        // only after that constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8727f15440cb887c3ce1ae54a5e580b4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8727f15440cb887c3ce1ae54a5e580b4", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberLevelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 is the image and indices 1 to 3 are the text views, in the order name, campaign
        // description and count; a layout whose views differ at these indices makes a cast throw.
        // Zero local fields means no observable fields are tracked.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "102c057f254ba2fa35709d078548884a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "102c057f254ba2fa35709d078548884a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Temporary value; invalidateAll below overwrites it with 2.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberImageview.setTag(null);
        this.memberTextview2.setTag(null);
        this.memberTextview3.setTag(null);
        this.memberTextview4.setTag(null);
        // Attaches this binding to the root view so that a later lookup or bind on the same view
        // finds it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f26c513e913c988783c16b40e4604751", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f26c513e913c988783c16b40e4604751", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Plain assignment rather than an OR, so any earlier level bit is replaced; bit 2
            // alone still passes the mask 3 and forces a full pass.
            this.mDirtyFlags = 2;
        }
        // Only schedules executeBindings; no view changes until that pass runs.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1226832594257735f1e927890715c772", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1226832594257735f1e927890715c772", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from construction until the first pass, and again after every setLevel or
            // invalidateAll until executeBindings clears the bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "c56d9605b5dec268f0c18b2919db0b10", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "c56d9605b5dec268f0c18b2919db0b10", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only BR.level is accepted; any other id returns false and changes nothing. A
        // non-MemberLevel value for BR.level makes the cast throw ClassCastException.
        if (BR.level == variableId) {
            setLevel((MemberLevel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLevel(@Nullable MemberLevel Level) {
        if (PatchProxy.isSupport(new Object[]{Level}, this, changeQuickRedirect, false, "087e467fb42c83d0a21e9e3f84401897", 4611686018427387904L, new Class[]{MemberLevel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Level}, this, changeQuickRedirect, false, "087e467fb42c83d0a21e9e3f84401897", new Class[]{MemberLevel.class}, Void.TYPE);
            return;
        }
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mLevel = Level;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells property listeners that BR.level changed, then schedules the binding pass that
        // applies it.
        notifyPropertyChanged(BR.level);
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags;
        String name;
        String campaignDesc;
        String countText;
        boolean selected;
        int imageVisibility = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a88ea10b0f42fbb02b1357dc5b486a5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a88ea10b0f42fbb02b1357dc5b486a5c", new Class[0], Void.TYPE);
            return;
        }
        // Takes the bits and clears them in one locked step, so a setLevel that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MemberLevel level = this.mLevel;
        if ((dirtyFlags & 3) != 0) {
            long memberCount;
            int levelType;
            // A null level binds null text, a count of 0 and status 0; status 0 selects the root
            // and leaves the image visible.
            if (level != null) {
                name = level.name;
                levelType = level.status;
                campaignDesc = level.campaignDesc;
                memberCount = level.memberCount;
            } else {
                memberCount = 0;
                name = null;
                campaignDesc = null;
                levelType = 0;
            }
            // Status 1 leaves the root unselected and hides the image. Any other value, for
            // example 0 or 2, selects the root and shows the image.
            boolean levelTypeEnabled = levelType == 1;
            selected = levelType != 1;
            // The count is boxed as a Long for the format arguments; for example, memberCount 12
            // is passed as 12 into member_level_contain_count.
            countText = this.memberTextview4.getResources().getString(R.string.member_level_contain_count, new Object[]{Long.valueOf(memberCount)});
            if ((dirtyFlags & 3) != 0) {
                if (levelTypeEnabled) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // enabled levels hide the image (View.GONE)
            if (levelTypeEnabled) {
                imageVisibility = 8;
            }
        } else {
            // With neither bit set nothing is computed, and the block below writes no view.
            countText = null;
            name = null;
            campaignDesc = null;
            selected = false;
        }
        // Every view is rewritten together in each pass, so a single setLevel refreshes all five
        // views.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setSelected(selected);
            this.memberImageview.setVisibility(imageVisibility);
            TextViewBindingAdapter.setText(this.memberTextview2, name);
            TextViewBindingAdapter.setText(this.memberTextview3, campaignDesc);
            TextViewBindingAdapter.setText(this.memberTextview4, countText);
        }
    }

    /**
     * Always returns false, since no observable fields are registered to change.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
