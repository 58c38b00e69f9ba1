/*
 * Ties the member_info_edit layout to Java: it keeps one typed reference per view of that layout
 * plus the MemberEditViewModel the layout binds to. Instances come from the inflate overloads,
 * which build the view tree from the layout resource, or from the bind overloads, which wrap a
 * view tree that already exists. Each shorter overload fills in the default DataBindingComponent,
 * and the forms without a parent pass a null parent, before delegating to a longer one. The
 * constructor, every inflate and every bind first ask PatchProxy whether a Robust patch replaces
 * them. If one does, they return its result without running their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberEditViewModel;

/**
 * Abstract because setMember has no body here; whatever DataBindingUtil returns for this layout is
 * cast to this type, so callers read views through the public fields and the model through
 * getMember without knowing the concrete class.
 */
public abstract class MemberInfoEditBinding extends ViewDataBinding {
    // Set by the Robust hotfix framework when a patch for this class is loaded
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public view references, one per view of the layout; they are written once in the constructor
     * and not reassigned anywhere in this class, so code holding the binding reads them directly
     * instead of looking views up by id.
     */
    public View divider1;
    public View divider2;
    public View divider3;
    public View divider4;
    public View divider5;
    public View divider6;
    public View dividerPassword1;
    public View dividerPassword2;
    @Bindable
    protected MemberEditViewModel mMember;
    public TextView levelName;
    public EditText memberBirthdayInput;
    public TextView memberBirthdayTitle;
    /**
     * Typed as RegExpEditText rather than plain EditText, so callers reach that widget's own
     * methods without a cast; memberBirthdayInput, by contrast, is declared as a plain EditText.
     */
    public RegExpEditText memberCardInput;
    public TextView memberCardTitle;
    public TextView memberGenderFemale;
    public TextView memberGenderMale;
    public TextView memberGenderTitle;
    public TextView memberGiftPoint;
    public TextView memberGiftPointTitle;
    public ImageView memberImageview;
    public ImageView memberImageview2;
    public RegExpEditText memberNameInput;
    public TextView memberNameTitle;
    public RegExpEditText memberPasswordFirstInput;
    public TextView memberPasswordFirstTitle;
    public RegExpEditText memberPasswordSecondInput;
    public TextView memberPasswordSecondTitle;
    public RegExpEditText memberPhoneInput;
    public TextView memberPhoneTitle;
    public TextView memberReadCard;
    public TextView memberRequiredTip1;
    public TextView memberRequiredTip2;
    public TextView memberRequiredTipPasswordFirst;
    public TextView memberRequiredTipPasswordSecond;
    public ConstraintLayout passwordContainer;

    /**
     * Abstract, so the code that stores the model and reacts to it lives in a concrete subclass;
     * this class only fixes the signature that pairs with getMember.
     */
    public abstract void setMember(MemberEditViewModel memberEditViewModel);

    /**
     * Receives the view references in the same order as the fields are declared; localFieldCount
     * goes to ViewDataBinding, which sizes its table of observed fields from it.
     */
    public MemberInfoEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View divider1, View divider2, View divider3, View divider4, View divider5, View divider6, View dividerPassword1, View dividerPassword2, TextView levelName, EditText memberBirthdayInput, TextView memberBirthdayTitle, RegExpEditText memberCardInput, TextView memberCardTitle, TextView memberGenderFemale, TextView memberGenderMale, TextView memberGenderTitle, TextView memberGiftPoint, TextView memberGiftPointTitle, ImageView memberImageview, ImageView memberImageview2, RegExpEditText memberNameInput, TextView memberNameTitle, RegExpEditText memberPasswordFirstInput, TextView memberPasswordFirstTitle, RegExpEditText memberPasswordSecondInput, TextView memberPasswordSecondTitle, RegExpEditText memberPhoneInput, TextView memberPhoneTitle, TextView memberReadCard, TextView memberRequiredTip1, TextView memberRequiredTip2, TextView memberRequiredTipPasswordFirst, TextView memberRequiredTipPasswordSecond, ConstraintLayout passwordContainer) {
        // Java requires the super call first, so the base ViewDataBinding is set up even when a
        // patch then takes over the rest of construction.
        super(bindingComponent, root, localFieldCount);
        // Packs every argument into an Object array, boxing localFieldCount as an Integer, with a
        // matching Class array so PatchProxy can look for a patch registered for exactly this
        // signature; when it reports none, construction continues below.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider1, divider2, divider3, divider4, divider5, divider6, dividerPassword1, dividerPassword2, levelName, memberBirthdayInput, memberBirthdayTitle, memberCardInput, memberCardTitle, memberGenderFemale, memberGenderMale, memberGenderTitle, memberGiftPoint, memberGiftPointTitle, memberImageview, memberImageview2, memberNameInput, memberNameTitle, memberPasswordFirstInput, memberPasswordFirstTitle, memberPasswordSecondInput, memberPasswordSecondTitle, memberPhoneInput, memberPhoneTitle, memberReadCard, memberRequiredTip1, memberRequiredTip2, memberRequiredTipPasswordFirst, memberRequiredTipPasswordSecond, passwordContainer}, this, changeQuickRedirect, false, "cac45f563f3489faff3b584c5d5e95d0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, View.class, View.class, View.class, View.class, View.class, View.class, TextView.class, EditText.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ImageView.class, ImageView.class, RegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ConstraintLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider1, divider2, divider3, divider4, divider5, divider6, dividerPassword1, dividerPassword2, levelName, memberBirthdayInput, memberBirthdayTitle, memberCardInput, memberCardTitle, memberGenderFemale, memberGenderMale, memberGenderTitle, memberGiftPoint, memberGiftPointTitle, memberImageview, memberImageview2, memberNameInput, memberNameTitle, memberPasswordFirstInput, memberPasswordFirstTitle, memberPasswordSecondInput, memberPasswordSecondTitle, memberPhoneInput, memberPhoneTitle, memberReadCard, memberRequiredTip1, memberRequiredTip2, memberRequiredTipPasswordFirst, memberRequiredTipPasswordSecond, passwordContainer}, this, changeQuickRedirect, false, "cac45f563f3489faff3b584c5d5e95d0", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, View.class, View.class, View.class, View.class, View.class, View.class, TextView.class, EditText.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ImageView.class, ImageView.class, RegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ConstraintLayout.class}, Void.TYPE);
            // Returning here skips the field assignments below and leaves them to the patched
            // code.
            return;
        }
        // Plain stores of the arguments with no null checks, so a null argument simply becomes a
        // null field.
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.dividerPassword1 = dividerPassword1;
        this.dividerPassword2 = dividerPassword2;
        this.levelName = levelName;
        this.memberBirthdayInput = memberBirthdayInput;
        this.memberBirthdayTitle = memberBirthdayTitle;
        this.memberCardInput = memberCardInput;
        this.memberCardTitle = memberCardTitle;
        this.memberGenderFemale = memberGenderFemale;
        this.memberGenderMale = memberGenderMale;
        this.memberGenderTitle = memberGenderTitle;
        this.memberGiftPoint = memberGiftPoint;
        this.memberGiftPointTitle = memberGiftPointTitle;
        this.memberImageview = memberImageview;
        this.memberImageview2 = memberImageview2;
        this.memberNameInput = memberNameInput;
        this.memberNameTitle = memberNameTitle;
        this.memberPasswordFirstInput = memberPasswordFirstInput;
        this.memberPasswordFirstTitle = memberPasswordFirstTitle;
        this.memberPasswordSecondInput = memberPasswordSecondInput;
        this.memberPasswordSecondTitle = memberPasswordSecondTitle;
        this.memberPhoneInput = memberPhoneInput;
        this.memberPhoneTitle = memberPhoneTitle;
        this.memberReadCard = memberReadCard;
        this.memberRequiredTip1 = memberRequiredTip1;
        this.memberRequiredTip2 = memberRequiredTip2;
        this.memberRequiredTipPasswordFirst = memberRequiredTipPasswordFirst;
        this.memberRequiredTipPasswordSecond = memberRequiredTipPasswordSecond;
        this.passwordContainer = passwordContainer;
    }

    /**
     * Returns the stored model directly; unlike the constructor, inflate and bind, it makes no
     * PatchProxy check.
     */
    public MemberEditViewModel getMember() {
        return this.mMember;
    }

    /**
     * Uses the library's default DataBindingComponent; a caller that needs a specific component
     * must use the four-argument form.
     */
    public static MemberInfoEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // PatchProxy takes only objects, so attachToRoot is boxed as a Byte holding 1 for true and
        // 0 for false; the check and the dispatch use the same encoding, so a patch sees identical
        // arguments.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0f84c5d41c54c5f54be61711713a6812", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberInfoEditBinding.class)) {
            return (MemberInfoEditBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0f84c5d41c54c5f54be61711713a6812", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberInfoEditBinding.class);
        }
        // Delegates rather than inflating directly, so a patch on the four-argument overload also
        // covers this path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Performs the inflation itself: attachToRoot decides whether the new tree is added to root,
     * and a non-null root supplies layout parameters for the tree's top view, as with
     * LayoutInflater.
     */
    public static MemberInfoEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "ba65429eeaaf3f470699ea32c82e6dcd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberInfoEditBinding.class)) {
            return (MemberInfoEditBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "ba65429eeaaf3f470699ea32c82e6dcd", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberInfoEditBinding.class);
        }
        // DataBindingUtil picks the binding class registered for this layout id, and the result is
        // cast to this abstract type.
        return (MemberInfoEditBinding) DataBindingUtil.inflate(inflater, R.layout.member_info_edit, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and the default component by way of the two-argument overload.
     */
    public static MemberInfoEditBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "faa667bb6e7de8ea818089dd974ff7ac", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberInfoEditBinding.class)) {
            return (MemberInfoEditBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "faa667bb6e7de8ea818089dd974ff7ac", new Class[]{LayoutInflater.class}, MemberInfoEditBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Detached inflation with a caller-chosen component; the other single-parent-free form
     * delegates here.
     */
    public static MemberInfoEditBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "39f00b8df617651793ab4374e11e6ee0", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberInfoEditBinding.class)) {
            return (MemberInfoEditBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "39f00b8df617651793ab4374e11e6ee0", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberInfoEditBinding.class);
        }
        // A null parent with attachToRoot false yields a tree that is not attached anywhere and
        // gets no parent layout parameters, so the caller must add getRoot() of the result to a
        // container itself.
        return (MemberInfoEditBinding) DataBindingUtil.inflate(inflater, R.layout.member_info_edit, null, false, component);
    }

    /**
     * Wraps a view tree inflated earlier from this layout, using the default component.
     */
    public static MemberInfoEditBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "4f2cccda49ad1716e43f5ac647e27c1b", 4611686018427387904L, new Class[]{View.class}, MemberInfoEditBinding.class)) {
            return (MemberInfoEditBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "4f2cccda49ad1716e43f5ac647e27c1b", new Class[]{View.class}, MemberInfoEditBinding.class);
        }
        // Delegates so that a patch on the two-argument bind also covers this path.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberInfoEditBinding bind(View view, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "25fc00efe49ef52a4756f31a6225219e", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberInfoEditBinding.class)) {
            return (MemberInfoEditBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "25fc00efe49ef52a4756f31a6225219e", new Class[]{View.class, DataBindingComponent.class}, MemberInfoEditBinding.class);
        }
        // Calls the protected static bind inherited from ViewDataBinding, passing this layout's
        // id, and casts the result to this type.
        return (MemberInfoEditBinding) bind(component, view, R.layout.member_info_edit);
    }
}
