/*
 * Declares the abstract data-binding base for the member point rule settings layout. It holds
 * public references to that layout's dividers, RegExpEditText inputs, two SwitchButtons, scroll
 * view and labels, next to a bindable MemberPointRuleViewModel. All static inflate and bind
 * overloads end in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.member_points_rule_setting. The shorter overloads fill in the default binding
 * component, and the one- and two-argument inflate forms also pass a null parent that is not
 * attached. The constructor and every static factory first ask PatchProxy whether a hot patch
 * covers them. If one does, the patched code runs and its result is returned without running the
 * body below.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel;

/**
 * Only a subclass can create an instance, since it must pass in the views and implement setRule.
 * Callers normally get one from the static inflate or bind methods rather than from this long
 * constructor.
 */
public abstract class MemberPointRuleSettingBinding extends ViewDataBinding {

    /**
     * localFieldCount goes to ViewDataBinding unchanged. Each view argument is the object later
     * stored in the public field of the same name.
     */
    public MemberPointRuleSettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View dividerMemberRule1, View dividerMemberRule2, View dividerMemberRule3, View dividerMemberRule4,
                                            View dividerMemberRule5, View dividerTitle, RegExpEditText memberConsumeEdittext1,
                                            RegExpEditText memberConsumeEdittext2, RegExpEditText memberPointPayEdittext2,
                                            ConstraintLayout memberPointPayLayout, RegExpEditText memberPointPayLimitEdittext1,
                                            TextView memberPointPayRuleTitle, TextView memberPointPayRuleTitleOpen,
                                            RegExpEditText memberStorageEdittext1, RegExpEditText memberStorageEdittext2,
                                            SwitchButton memberSwitchOpen, SwitchButton memberSwitchPointPay, TextView memberTextview18,
                                            TextView memberTextview19, ScrollView pointScrollview, TextView textView, TextView textView2,
                                            RegExpEditText textViewAddEdittext, TextView textViewAddTitle, TextView textViewAddTv2,
                                            TextView textViewAddTv3, TextView textViewConsumeTitle, TextView textViewConsumeTv1,
                                            TextView textViewConsumeTv2, TextView textViewConsumeTv3, TextView textViewPointPayLimitTitle,
                                            TextView textViewPointPayLimitTv1, TextView textViewPointPayTitle, TextView textViewPointPayTv2,
                                            TextView textViewPointPayTv3, TextView textViewStorageTitle, TextView textViewStorageTv1,
                                            TextView textViewStorageTv2, TextView textViewStorageTv3, TextView tvPointTitle) {
        // Java requires super to run first, so the base binding is built with the component, root
        // view and local field count even when a patch then takes over the rest.
        super(bindingComponent, root, localFieldCount);
        // The arguments are boxed into an Object array, with the int wrapped as an Integer. Next
        // to it, a Class array names each parameter type in declaration order, so a patch can be
        // matched to this exact constructor. Passing this with false marks an instance call rather
        // than a static one. The same string key goes to both PatchProxy calls, so the check and
        // the dispatch refer to the same member.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), dividerMemberRule1,
                dividerMemberRule2, dividerMemberRule3, dividerMemberRule4, dividerMemberRule5, dividerTitle,
                memberConsumeEdittext1, memberConsumeEdittext2, memberPointPayEdittext2, memberPointPayLayout,
                memberPointPayLimitEdittext1, memberPointPayRuleTitle, memberPointPayRuleTitleOpen, memberStorageEdittext1,
                memberStorageEdittext2, memberSwitchOpen, memberSwitchPointPay, memberTextview18, memberTextview19,
                pointScrollview, textView, textView2, textViewAddEdittext, textViewAddTitle, textViewAddTv2, textViewAddTv3,
                textViewConsumeTitle, textViewConsumeTv1, textViewConsumeTv2, textViewConsumeTv3, textViewPointPayLimitTitle,
                textViewPointPayLimitTv1, textViewPointPayTitle, textViewPointPayTv2, textViewPointPayTv3,
                textViewStorageTitle, textViewStorageTv1, textViewStorageTv2, textViewStorageTv3, tvPointTitle}, this,
                changeQuickRedirect, false, "882134de2cd03315c5f3bb03a8e136a6", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, int.class, View.class, View.class, View.class,
                View.class, View.class, View.class, RegExpEditText.class, RegExpEditText.class, RegExpEditText.class,
                ConstraintLayout.class, RegExpEditText.class, TextView.class, TextView.class, RegExpEditText.class,
                RegExpEditText.class, SwitchButton.class, SwitchButton.class, TextView.class, TextView.class,
                ScrollView.class, TextView.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class,
                TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
                TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
                TextView.class, TextView.class, TextView.class}, void.class)) {
            // When a patch covers the constructor, it receives exactly these arguments and runs in
            // place of the field assignments below.
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount),
                    dividerMemberRule1, dividerMemberRule2, dividerMemberRule3, dividerMemberRule4, dividerMemberRule5,
                    dividerTitle, memberConsumeEdittext1, memberConsumeEdittext2, memberPointPayEdittext2,
                    memberPointPayLayout, memberPointPayLimitEdittext1, memberPointPayRuleTitle,
                    memberPointPayRuleTitleOpen, memberStorageEdittext1, memberStorageEdittext2, memberSwitchOpen,
                    memberSwitchPointPay, memberTextview18, memberTextview19, pointScrollview, textView, textView2,
                    textViewAddEdittext, textViewAddTitle, textViewAddTv2, textViewAddTv3, textViewConsumeTitle,
                    textViewConsumeTv1, textViewConsumeTv2, textViewConsumeTv3, textViewPointPayLimitTitle,
                    textViewPointPayLimitTv1, textViewPointPayTitle, textViewPointPayTv2, textViewPointPayTv3,
                    textViewStorageTitle, textViewStorageTv1, textViewStorageTv2, textViewStorageTv3, tvPointTitle},
                    this, changeQuickRedirect, false, "882134de2cd03315c5f3bb03a8e136a6",
                    new Class[]{DataBindingComponent.class, View.class, int.class, View.class, View.class, View.class,
                    View.class, View.class, View.class, RegExpEditText.class, RegExpEditText.class,
                    RegExpEditText.class, ConstraintLayout.class, RegExpEditText.class, TextView.class, TextView.class,
                    RegExpEditText.class, RegExpEditText.class, SwitchButton.class, SwitchButton.class, TextView.class,
                    TextView.class, ScrollView.class, TextView.class, TextView.class, RegExpEditText.class,
                    TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
                    TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
                    TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, void.class);
            // Returning here skips every assignment that follows, so after a patched construction
            // nothing in this class sets the public view fields.
            return;
        }
        // Each view is stored as passed, with no null check. A null argument leaves the matching
        // field null, and any dereference of that field throws NullPointerException.
        this.dividerMemberRule1 = dividerMemberRule1;
        this.dividerMemberRule2 = dividerMemberRule2;
        this.dividerMemberRule3 = dividerMemberRule3;
        this.dividerMemberRule4 = dividerMemberRule4;
        this.dividerMemberRule5 = dividerMemberRule5;
        this.dividerTitle = dividerTitle;
        this.memberConsumeEdittext1 = memberConsumeEdittext1;
        this.memberConsumeEdittext2 = memberConsumeEdittext2;
        this.memberPointPayEdittext2 = memberPointPayEdittext2;
        this.memberPointPayLayout = memberPointPayLayout;
        this.memberPointPayLimitEdittext1 = memberPointPayLimitEdittext1;
        this.memberPointPayRuleTitle = memberPointPayRuleTitle;
        this.memberPointPayRuleTitleOpen = memberPointPayRuleTitleOpen;
        this.memberStorageEdittext1 = memberStorageEdittext1;
        this.memberStorageEdittext2 = memberStorageEdittext2;
        this.memberSwitchOpen = memberSwitchOpen;
        this.memberSwitchPointPay = memberSwitchPointPay;
        this.memberTextview18 = memberTextview18;
        this.memberTextview19 = memberTextview19;
        this.pointScrollview = pointScrollview;
        this.textView = textView;
        this.textView2 = textView2;
        this.textViewAddEdittext = textViewAddEdittext;
        this.textViewAddTitle = textViewAddTitle;
        this.textViewAddTv2 = textViewAddTv2;
        this.textViewAddTv3 = textViewAddTv3;
        this.textViewConsumeTitle = textViewConsumeTitle;
        this.textViewConsumeTv1 = textViewConsumeTv1;
        this.textViewConsumeTv2 = textViewConsumeTv2;
        this.textViewConsumeTv3 = textViewConsumeTv3;
        this.textViewPointPayLimitTitle = textViewPointPayLimitTitle;
        this.textViewPointPayLimitTv1 = textViewPointPayLimitTv1;
        this.textViewPointPayTitle = textViewPointPayTitle;
        this.textViewPointPayTv2 = textViewPointPayTv2;
        this.textViewPointPayTv3 = textViewPointPayTv3;
        this.textViewStorageTitle = textViewStorageTitle;
        this.textViewStorageTv1 = textViewStorageTv1;
        this.textViewStorageTv2 = textViewStorageTv2;
        this.textViewStorageTv3 = textViewStorageTv3;
        this.tvPointTitle = tvPointTitle;
    }

    /**
     * Abstract, so storing the model and refreshing the views is left to the subclass. Nothing in
     * this class ever writes mRule.
     */
    public abstract void setRule(MemberPointRuleViewModel rule);

    /**
     * Returns mRule as held, with no fallback, so it is null until a subclass has stored a model.
     */
    public MemberPointRuleViewModel getRule() {
        return mRule;
    }

    @Bindable
    protected MemberPointRuleViewModel mRule;
    /**
     * Public, non-final view references. The constructor assigns each one once and nothing here
     * reassigns them, though any code holding the binding may.
     */
    public View dividerMemberRule1;
    public View dividerMemberRule2;
    public View dividerMemberRule3;
    public View dividerMemberRule4;
    public View dividerMemberRule5;
    public View dividerTitle;
    public RegExpEditText memberConsumeEdittext1;
    public RegExpEditText memberConsumeEdittext2;
    public RegExpEditText memberPointPayEdittext2;
    public ConstraintLayout memberPointPayLayout;
    public RegExpEditText memberPointPayLimitEdittext1;
    public TextView memberPointPayRuleTitle;
    public TextView memberPointPayRuleTitleOpen;
    public RegExpEditText memberStorageEdittext1;
    public RegExpEditText memberStorageEdittext2;
    /**
     * Both switches are SwitchButton widgets from the switchbutton library rather than platform
     * Switch views, so their API is that library's.
     */
    public SwitchButton memberSwitchOpen;
    public SwitchButton memberSwitchPointPay;
    public TextView memberTextview18;
    public TextView memberTextview19;
    public ScrollView pointScrollview;
    public TextView textView;
    public TextView textView2;
    public RegExpEditText textViewAddEdittext;
    public TextView textViewAddTitle;
    public TextView textViewAddTv2;
    public TextView textViewAddTv3;
    public TextView textViewConsumeTitle;
    public TextView textViewConsumeTv1;
    public TextView textViewConsumeTv2;
    public TextView textViewConsumeTv3;
    public TextView textViewPointPayLimitTitle;
    public TextView textViewPointPayLimitTv1;
    public TextView textViewPointPayTitle;
    public TextView textViewPointPayTv2;
    public TextView textViewPointPayTv3;
    public TextView textViewStorageTitle;
    public TextView textViewStorageTv1;
    public TextView textViewStorageTv2;
    public TextView textViewStorageTv3;
    public TextView tvPointTitle;
    /**
     * Behaves like the four-argument inflate called with DataBindingUtil.getDefaultComponent(),
     * which is whatever component was registered through setDefaultComponent.
     */
    public static MemberPointRuleSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false. The null target together
        // with true marks a static method, and the final Class argument is the return type the
        // patch must produce.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "e78fa3701faed8f7dfdbf90651eb8fed", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberPointRuleSettingBinding.class)) {
            // The patch's result is cast back to this binding type, so a patch must return an
            // instance of it.
            return (MemberPointRuleSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "e78fa3701faed8f7dfdbf90651eb8fed",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                    MemberPointRuleSettingBinding.class);
        }
        // Delegates instead of inflating directly, so a patch on the four-argument overload still
        // affects this path when no patch covers this one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root is the intended parent. With attachToRoot true the inflated view is added to it; with
     * false it only supplies layout parameters for the new root.
     */
    public static MemberPointRuleSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent},
                null, changeQuickRedirect, true, "539d21430bd9306f0292c6c70bf711d2", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                MemberPointRuleSettingBinding.class)) {
            return (MemberPointRuleSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true,
                    "539d21430bd9306f0292c6c70bf711d2",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                    MemberPointRuleSettingBinding.class);
        }
        // Always inflates R.layout.member_points_rule_setting. The typed result relies on that layout
        // resolving to a subclass of this binding.
        return DataBindingUtil.<MemberPointRuleSettingBinding>inflate(inflater, R.layout.member_points_rule_setting, root, attachToRoot, bindingComponent);
    }
    /**
     * Parent-less form: the result is attached to no ViewGroup, so the caller must add
     * binding.getRoot() to a container itself.
     */
    public static MemberPointRuleSettingBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true,
                "32d010f5690965715d46e05bae30d0d0", 4611686018427387904L, new Class[]{LayoutInflater.class},
                MemberPointRuleSettingBinding.class)) {
            return (MemberPointRuleSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null,
                    changeQuickRedirect, true, "32d010f5690965715d46e05bae30d0d0", new Class[]{LayoutInflater.class},
                    MemberPointRuleSettingBinding.class);
        }
        // Goes through the two-argument overload, where the null parent and the false attach flag
        // are fixed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent there is no container to resolve the root element's layout attributes
     * against, so layout parameters come from wherever the caller later adds the root view.
     */
    public static MemberPointRuleSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true,
                "b6168bcc7c823a9f90f5cab14dca1d28", 4611686018427387904L,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberPointRuleSettingBinding.class)) {
            return (MemberPointRuleSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null,
                    changeQuickRedirect, true, "b6168bcc7c823a9f90f5cab14dca1d28",
                    new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberPointRuleSettingBinding.class);
        }
        return DataBindingUtil.<MemberPointRuleSettingBinding>inflate(inflater, R.layout.member_points_rule_setting, null, false, bindingComponent);
    }
    /**
     * Wraps a view that already exists rather than creating one. The view is expected to be the
     * root of member_points_rule_setting.
     */
    public static MemberPointRuleSettingBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true,
                "c911bff96a17d805aa6ee6ac20d220c4", 4611686018427387904L, new Class[]{View.class},
                MemberPointRuleSettingBinding.class)) {
            return (MemberPointRuleSettingBinding) PatchProxy.accessDispatch(new Object[]{view}, null,
                    changeQuickRedirect, true, "c911bff96a17d805aa6ee6ac20d220c4", new Class[]{View.class},
                    MemberPointRuleSettingBinding.class);
        }
        // Uses the default component, matching the behaviour of the inflate overloads that take no
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Calls ViewDataBinding's static bind with the layout id and casts the result. The cast only
     * succeeds if the binding produced for that layout is a MemberPointRuleSettingBinding; any
     * other type throws ClassCastException.
     */
    public static MemberPointRuleSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true,
                "3d036429ca95574a3135b23a223998e6", 4611686018427387904L,
                new Class[]{View.class, DataBindingComponent.class}, MemberPointRuleSettingBinding.class)) {
            return (MemberPointRuleSettingBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null,
                    changeQuickRedirect, true, "3d036429ca95574a3135b23a223998e6",
                    new Class[]{View.class, DataBindingComponent.class}, MemberPointRuleSettingBinding.class);
        }
        return (MemberPointRuleSettingBinding)bind(bindingComponent, view, R.layout.member_points_rule_setting);
    }


    // Robust hot-patch redirect; when a patch applies, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;
}
