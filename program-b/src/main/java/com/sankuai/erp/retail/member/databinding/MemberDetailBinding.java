/*
 * Holds references to the views of the member_detail layout and the bindable
 * MemberDetailViewModel, and offers static factories that inflate or bind that layout through
 * DataBindingUtil. Every public entry point first asks PatchProxy whether a patch covers it. When
 * one does, the patch's result is returned and the normal body is skipped. Factories that take no
 * DataBindingComponent fill in DataBindingUtil.getDefaultComponent() and delegate, so each inflate
 * and bind path ends in the one overload that names the layout. setVm is left to a concrete
 * subclass, while getVm reads mVm here.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;

/**
 * Abstract, so instances come from the inflate and bind factories, which cast the binding
 * DataBindingUtil builds for R.layout.member_detail; that cast holds only while the layout maps to
 * a subclass of this type.
 */
public abstract class MemberDetailBinding extends ViewDataBinding {
  // Robust hot-patch hook; when a patch is installed, calls are redirected through PatchProxy.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Each view field below is assigned once in the constructor from its matching parameter; if a
   * patch takes over the constructor, none of them is assigned there and they stay null unless the
   * patch sets them.
   */
  @NonNull
  public View billAssetPointArea;

  @NonNull
  public RelativeLayout billAssetTouchArea;

  @NonNull
  public View divider;

  @NonNull
  public View divider2;

  @NonNull
  public View divider3;

  @NonNull
  public View divider4;

  @NonNull
  public View divider5;

  @NonNull
  public View divider6;

  @NonNull
  public View divider7;

  @NonNull
  public View dividerGone;

  @NonNull
  public TextView memberAsset;

  @NonNull
  public TextView memberBirthday;

  @NonNull
  public TextView memberBirthdayTitle;

  @NonNull
  public FrameLayout memberBriefInfoLayout;

  @NonNull
  public ConstraintLayout memberBriefInfoLayoutGone;

  @NonNull
  public TextView memberCardTitle;

  @NonNull
  public TextView memberCardTitleRight;

  @NonNull
  public TextView memberCreateTime;

  @NonNull
  public TextView memberCreateTimeTitle;

  @NonNull
  public ImageView memberDetailClose;

  @NonNull
  public ConstraintLayout memberDetailRoot;

  @NonNull
  public TextView memberDetailTitle;

  @NonNull
  public ConstraintLayout memberDetailTitleLayout;

  @NonNull
  public TextView memberEdit;

  @NonNull
  public TextView memberGenderA;

  @NonNull
  public TextView memberGenderB;

  @NonNull
  public TextView memberLevel;

  @NonNull
  public TextView memberLevelA;

  @NonNull
  public TextView memberLevelB;

  @NonNull
  public ImageView memberLogo;

  @NonNull
  public TextView memberMore;

  @NonNull
  public TextView memberName;

  @NonNull
  public TextView memberNameA;

  @NonNull
  public TextView memberNameB;

  @NonNull
  public TextView memberRecharge;

  @NonNull
  public TextView memberRight;

  @NonNull
  public TextView memberStatus;

  @NonNull
  public TextView memberStatusA;

  @NonNull
  public TextView memberStatusB;

  @NonNull
  public TextView memberTel;

  @NonNull
  public TextView memberTelA;

  @NonNull
  public TextView memberTelB;

  @NonNull
  public TextView memberTextview30;

  @NonNull
  public TextView memberTextview31;

  @NonNull
  public TextView memberTextview32;

  @NonNull
  public TextView memberTextview33;

  @NonNull
  public TextView memberTextview34;

  @NonNull
  public TextView memberTextview35;

  @NonNull
  public TextView memberTextview36;

  @NonNull
  public TextView memberTextview37;

  @NonNull
  public TextView memberTextview7;

  /**
   * A SwitchButton rather than a plain TextView, so this declared type, the constructor parameter
   * and the matching entry in the types array must all agree.
   */
  @NonNull
  public SwitchButton memberUseMemberPriceSb;

  @NonNull
  public TextView memberUseMemberPriceTitle;

  @Bindable
  protected MemberDetailViewModel mVm;

  /**
   * The view parameters must line up with the entry at the same index in args and types, so
   * adding, removing or reordering a view means changing the signature, both arrays and the
   * assignments together.
   */
  public MemberDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      View billAssetPointArea, RelativeLayout billAssetTouchArea, View divider, View divider2,
      View divider3, View divider4, View divider5, View divider6, View divider7, View dividerGone,
      TextView memberAsset, TextView memberBirthday, TextView memberBirthdayTitle,
      FrameLayout memberBriefInfoLayout, ConstraintLayout memberBriefInfoLayoutGone,
      TextView memberCardTitle, TextView memberCardTitleRight, TextView memberCreateTime,
      TextView memberCreateTimeTitle, ImageView memberDetailClose,
      ConstraintLayout memberDetailRoot, TextView memberDetailTitle,
      ConstraintLayout memberDetailTitleLayout, TextView memberEdit, TextView memberGenderA,
      TextView memberGenderB, TextView memberLevel, TextView memberLevelA, TextView memberLevelB,
      ImageView memberLogo, TextView memberMore, TextView memberName, TextView memberNameA,
      TextView memberNameB, TextView memberRecharge, TextView memberRight, TextView memberStatus,
      TextView memberStatusA, TextView memberStatusB, TextView memberTel, TextView memberTelA,
      TextView memberTelB, TextView memberTextview30, TextView memberTextview31,
      TextView memberTextview32, TextView memberTextview33, TextView memberTextview34,
      TextView memberTextview35, TextView memberTextview36, TextView memberTextview37,
      TextView memberTextview7, SwitchButton memberUseMemberPriceSb,
      TextView memberUseMemberPriceTitle) {
    // Java requires the super call first, so the base binding is set up with the root and local
    // field count even when a patch later replaces the rest of the body.
    super(bindingComponent, root, localFieldCount);
    // Packs every argument for PatchProxy, which takes them as an Object array; the int count is
    // boxed as an Integer to fit.
    Object[] args = new Object[]{bindingComponent, root, new Integer(localFieldCount),
        billAssetPointArea, billAssetTouchArea, divider, divider2, divider3, divider4, divider5,
        divider6, divider7, dividerGone, memberAsset, memberBirthday, memberBirthdayTitle,
        memberBriefInfoLayout, memberBriefInfoLayoutGone, memberCardTitle, memberCardTitleRight,
        memberCreateTime, memberCreateTimeTitle, memberDetailClose, memberDetailRoot,
        memberDetailTitle, memberDetailTitleLayout, memberEdit, memberGenderA, memberGenderB,
        memberLevel, memberLevelA, memberLevelB, memberLogo, memberMore, memberName, memberNameA,
        memberNameB, memberRecharge, memberRight, memberStatus, memberStatusA, memberStatusB,
        memberTel, memberTelA, memberTelB, memberTextview30, memberTextview31, memberTextview32,
        memberTextview33, memberTextview34, memberTextview35, memberTextview36, memberTextview37,
        memberTextview7, memberUseMemberPriceSb, memberUseMemberPriceTitle};
    // Lists the parameter types in the same order as args, with int.class for the primitive count,
    // so a patch can be matched by signature.
    Class[] types = new Class[]{DataBindingComponent.class, View.class, int.class,
        View.class, RelativeLayout.class,
        View.class, View.class, View.class, View.class, View.class, View.class, View.class, View.class,
        TextView.class, TextView.class, TextView.class,
        FrameLayout.class, ConstraintLayout.class,
        TextView.class, TextView.class, TextView.class, TextView.class,
        ImageView.class, ConstraintLayout.class, TextView.class, ConstraintLayout.class,
        TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
        ImageView.class,
        TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
        TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
        TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class,
        TextView.class, TextView.class, TextView.class,
        SwitchButton.class, TextView.class};
    // When isSupport reports a patch for this constructor, accessDispatch runs it and the return
    // skips every field assignment below.
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
        "3c01665c1e1758d8aaa11b72b8a7313f", 6917529027641081856L, types, void.class)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
          "3c01665c1e1758d8aaa11b72b8a7313f", types, void.class);
      return;
    }
    // Without a patch, each parameter is copied into its public field in parameter order; no null
    // check is made here.
    this.billAssetPointArea = billAssetPointArea;
    this.billAssetTouchArea = billAssetTouchArea;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.dividerGone = dividerGone;
    this.memberAsset = memberAsset;
    this.memberBirthday = memberBirthday;
    this.memberBirthdayTitle = memberBirthdayTitle;
    this.memberBriefInfoLayout = memberBriefInfoLayout;
    this.memberBriefInfoLayoutGone = memberBriefInfoLayoutGone;
    this.memberCardTitle = memberCardTitle;
    this.memberCardTitleRight = memberCardTitleRight;
    this.memberCreateTime = memberCreateTime;
    this.memberCreateTimeTitle = memberCreateTimeTitle;
    this.memberDetailClose = memberDetailClose;
    this.memberDetailRoot = memberDetailRoot;
    this.memberDetailTitle = memberDetailTitle;
    this.memberDetailTitleLayout = memberDetailTitleLayout;
    this.memberEdit = memberEdit;
    this.memberGenderA = memberGenderA;
    this.memberGenderB = memberGenderB;
    this.memberLevel = memberLevel;
    this.memberLevelA = memberLevelA;
    this.memberLevelB = memberLevelB;
    this.memberLogo = memberLogo;
    this.memberMore = memberMore;
    this.memberName = memberName;
    this.memberNameA = memberNameA;
    this.memberNameB = memberNameB;
    this.memberRecharge = memberRecharge;
    this.memberRight = memberRight;
    this.memberStatus = memberStatus;
    this.memberStatusA = memberStatusA;
    this.memberStatusB = memberStatusB;
    this.memberTel = memberTel;
    this.memberTelA = memberTelA;
    this.memberTelB = memberTelB;
    this.memberTextview30 = memberTextview30;
    this.memberTextview31 = memberTextview31;
    this.memberTextview32 = memberTextview32;
    this.memberTextview33 = memberTextview33;
    this.memberTextview34 = memberTextview34;
    this.memberTextview35 = memberTextview35;
    this.memberTextview36 = memberTextview36;
    this.memberTextview37 = memberTextview37;
    this.memberTextview7 = memberTextview7;
    this.memberUseMemberPriceSb = memberUseMemberPriceSb;
    this.memberUseMemberPriceTitle = memberUseMemberPriceTitle;
  }

  public abstract void setVm(@Nullable MemberDetailViewModel vm);

  /**
   * Returns whatever mVm holds, which is null before any model has been stored.
   */
  @Nullable
  public MemberDetailViewModel getVm() {
    return mVm;
  }

  /**
   * Static entry points pass null as the patch target and true as the static flag, and box
   * attachToRoot as a Byte of 1 or 0 because the argument array holds objects while the types
   * array still lists boolean.class.
   */
  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, "9ab7f2b665b473254c3d4d9d3caab61f", 4611686018427387904L,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberDetailBinding.class)) {
      return (MemberDetailBinding) PatchProxy.accessDispatch(
          new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
          null, changeQuickRedirect, true, "9ab7f2b665b473254c3d4d9d3caab61f",
          new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberDetailBinding.class);
    }
    // Without a component, the default one from DataBindingUtil is used, so this path ends in the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    if (PatchProxy.isSupport(
        new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component},
        null, changeQuickRedirect, true, "e65aa613ee1c72e8cb32699bdd842589", 4611686018427387904L,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
        MemberDetailBinding.class)) {
      return (MemberDetailBinding) PatchProxy.accessDispatch(
          new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component},
          null, changeQuickRedirect, true, "e65aa613ee1c72e8cb32699bdd842589",
          new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
          MemberDetailBinding.class);
    }
    // Inflates R.layout.member_detail; with a non-null root and attachToRoot true the new view is
    // added to root, with attachToRoot false a non-null root only supplies layout parameters, and
    // the result is cast down from ViewDataBinding.
    return (MemberDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_detail, root, attachToRoot, component);
  }

  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true,
        "b0ed8ab27f39b64ba7001fe58605613c", 4611686018427387904L,
        new Class[]{LayoutInflater.class}, MemberDetailBinding.class)) {
      return (MemberDetailBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null,
          changeQuickRedirect, true, "b0ed8ab27f39b64ba7001fe58605613c",
          new Class[]{LayoutInflater.class}, MemberDetailBinding.class);
    }
    // No parent is involved on this path, so it delegates to the two-argument overload with the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true,
        "f06bff893100d5c7104fd3eb58a54210", 4611686018427387904L,
        new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberDetailBinding.class)) {
      return (MemberDetailBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null,
          changeQuickRedirect, true, "f06bff893100d5c7104fd3eb58a54210",
          new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberDetailBinding.class);
    }
    // Inflates with no parent and attachToRoot false, so the root element's layout parameters are
    // not resolved against any container and the caller must add the returned root view itself.
    return (MemberDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from member_detail, again with the default component, instead of
   * inflating a new one.
   */
  public static MemberDetailBinding bind(@NonNull View view) {
    if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true,
        "69e1c3dc39a5aefb4b0fef9b643da24f", 4611686018427387904L,
        new Class[]{View.class}, MemberDetailBinding.class)) {
      return (MemberDetailBinding) PatchProxy.accessDispatch(new Object[]{view}, null,
          changeQuickRedirect, true, "69e1c3dc39a5aefb4b0fef9b643da24f",
          new Class[]{View.class}, MemberDetailBinding.class);
    }
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MemberDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true,
        "04c0903e323f28cf148b8b97d7967ba3", 4611686018427387904L,
        new Class[]{View.class, DataBindingComponent.class}, MemberDetailBinding.class)) {
      return (MemberDetailBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null,
          changeQuickRedirect, true, "04c0903e323f28cf148b8b97d7967ba3",
          new Class[]{View.class, DataBindingComponent.class}, MemberDetailBinding.class);
    }
    // Hands off to the inherited static ViewDataBinding.bind, whose parameter order puts the
    // component before the view, naming the same layout id as the inflate paths.
    return (MemberDetailBinding)bind(component, view, R.layout.member_detail);
  }
}
