/*
 * Holds the three views of the member_dialog_input_item layout (a RegExpEditText, a label TextView
 * and a divider View) together with the bindable EditItemViewModel. Instances are created by
 * inflating or binding that layout through DataBindingUtil. Each public entry point first asks
 * PatchProxy whether a patch covers it and, if so, returns the patch's result instead of running
 * its own body. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent()
 * and delegate to the one that names the layout. setModel is left to a concrete subclass.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.EditItemViewModel;

/**
 * Abstract, so the factories below cast the binding DataBindingUtil creates for
 * R.layout.member_dialog_input_item; that cast holds only while the layout maps to a subclass of
 * this type.
 */
public abstract class MemberDialogInputItemBinding extends ViewDataBinding {
  // Robust hot-patch hook; when a patch is installed, calls are redirected through PatchProxy.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Input field of type RegExpEditText; its declared type must match the constructor parameter and
   * the RegExpEditText.class entry in the patch signature.
   */
  @NonNull
  public RegExpEditText etContent;

  @NonNull
  public TextView tvLabel;

  @NonNull
  public View viewDivider;

  @Bindable
  protected EditItemViewModel mModel;

  /**
   * The three views must line up, index by index, with the argument and type arrays passed to
   * PatchProxy, so changing one means changing all three places.
   */
  public MemberDialogInputItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RegExpEditText etContent, TextView tvLabel, View viewDivider) {
    // The super call has to come first in Java, so base setup runs even when a patch replaces the
    // rest of the constructor.
    super(bindingComponent, root, localFieldCount);
    // The int count is boxed as an Integer for the Object array while the types array lists
    // int.class; when a patch is found, it runs through accessDispatch and the return leaves all
    // three view fields unassigned.
    if (PatchProxy.isSupport(
        new Object[]{bindingComponent, root, new Integer(localFieldCount), etContent, tvLabel, viewDivider},
        this, changeQuickRedirect, false, "f413b5bb8cb2129b335acdab8a329653", 6917529027641081856L,
        new Class[]{DataBindingComponent.class, View.class, int.class, RegExpEditText.class,
            TextView.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{bindingComponent, root, new Integer(localFieldCount), etContent, tvLabel, viewDivider},
          this, changeQuickRedirect, false, "f413b5bb8cb2129b335acdab8a329653",
          new Class[]{DataBindingComponent.class, View.class, int.class, RegExpEditText.class,
              TextView.class, View.class}, void.class);
      return;
    }
    // Without a patch, each view is copied straight into its public field; no null check is made.
    this.etContent = etContent;
    this.tvLabel = tvLabel;
    this.viewDivider = viewDivider;
  }

  public abstract void setModel(@Nullable EditItemViewModel model);

  /**
   * Returns mModel as stored, or null before any model is set.
   */
  @Nullable
  public EditItemViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static MemberDialogInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is boxed as a Byte of 1 or 0 for the argument array, and the null target with
    // the static flag true marks a static method.
    if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, "ebfc9991633f3c5eadf5cfa418161cb0", 4611686018427387904L,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        MemberDialogInputItemBinding.class)) {
      return (MemberDialogInputItemBinding) PatchProxy.accessDispatch(
          new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
          null, changeQuickRedirect, true, "ebfc9991633f3c5eadf5cfa418161cb0",
          new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
          MemberDialogInputItemBinding.class);
    }
    // Fills in the default component and falls through to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDialogInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    if (PatchProxy.isSupport(
        new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component},
        null, changeQuickRedirect, true, "0198d34fe84ac067d65ceba83992c747", 4611686018427387904L,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
        MemberDialogInputItemBinding.class)) {
      return (MemberDialogInputItemBinding) PatchProxy.accessDispatch(
          new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component},
          null, changeQuickRedirect, true, "0198d34fe84ac067d65ceba83992c747",
          new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
          MemberDialogInputItemBinding.class);
    }
    // Inflates R.layout.member_dialog_input_item; a non-null root with attachToRoot true receives
    // the new view, and with attachToRoot false a non-null root only supplies layout parameters.
    return (MemberDialogInputItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_dialog_input_item, root, attachToRoot, component);
  }

  @NonNull
  public static MemberDialogInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true,
        "e90ae6699f21113221fc5c3a7d19f9bd", 4611686018427387904L,
        new Class[]{LayoutInflater.class}, MemberDialogInputItemBinding.class)) {
      return (MemberDialogInputItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null,
          changeQuickRedirect, true, "e90ae6699f21113221fc5c3a7d19f9bd",
          new Class[]{LayoutInflater.class}, MemberDialogInputItemBinding.class);
    }
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDialogInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true,
        "09f5d2c314346797e92a30670ee624eb", 4611686018427387904L,
        new Class[]{LayoutInflater.class, DataBindingComponent.class},
        MemberDialogInputItemBinding.class)) {
      return (MemberDialogInputItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, component},
          null, changeQuickRedirect, true, "09f5d2c314346797e92a30670ee624eb",
          new Class[]{LayoutInflater.class, DataBindingComponent.class},
          MemberDialogInputItemBinding.class);
    }
    // Uses no parent and attachToRoot false, so the caller has to add the returned root view to a
    // container itself.
    return (MemberDialogInputItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_dialog_input_item, null, false, component);
  }

  public static MemberDialogInputItemBinding bind(@NonNull View view) {
    if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true,
        "640948b05726566d710cc553fa828a6b", 4611686018427387904L,
        new Class[]{View.class}, MemberDialogInputItemBinding.class)) {
      return (MemberDialogInputItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null,
          changeQuickRedirect, true, "640948b05726566d710cc553fa828a6b",
          new Class[]{View.class}, MemberDialogInputItemBinding.class);
    }
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MemberDialogInputItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true,
        "b66df42da4d4f27fb28197e8042a72f1", 4611686018427387904L,
        new Class[]{View.class, DataBindingComponent.class}, MemberDialogInputItemBinding.class)) {
      return (MemberDialogInputItemBinding) PatchProxy.accessDispatch(new Object[]{view, component},
          null, changeQuickRedirect, true, "b66df42da4d4f27fb28197e8042a72f1",
          new Class[]{View.class, DataBindingComponent.class}, MemberDialogInputItemBinding.class);
    }
    // Delegates to the inherited static bind, which takes the component before the view, with the
    // same layout id used by the inflate paths.
    return (MemberDialogInputItemBinding)bind(component, view, R.layout.member_dialog_input_item);
  }
}
