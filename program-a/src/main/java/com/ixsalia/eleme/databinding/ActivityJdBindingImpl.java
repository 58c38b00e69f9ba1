/*
 * Concrete binding for the screen. The public constructor walks the inflated view tree with
 * mapBindings, using a static table from view id to array slot, and the private constructor casts
 * each slot into the parent's fields. Slots 0 and 1 hold the root ScrollView and its LinearLayout,
 * which are kept private. The layout has no variables or observed fields, so the lifecycle only
 * moves a dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.ixsalia.eleme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.eleme.R;

public class ActivityJdBindingImpl extends ActivityJdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view that has an id to its slot in the bindings array. The slots run from 2 to 20,
   * which together with the two root slots gives the size 21 passed to mapBindings.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.setting_layout, 2);
    sViewsWithIds.put(R.id.auto_confirm_layout, 3);
    sViewsWithIds.put(R.id.auto_print_barcode_layout, 4);
    sViewsWithIds.put(R.id.ll_bind_status, 5);
    sViewsWithIds.put(R.id.tv_bind_status, 6);
    sViewsWithIds.put(R.id.iv_bind_status, 7);
    sViewsWithIds.put(R.id.ll_unbind, 8);
    sViewsWithIds.put(R.id.tv_bind_note, 9);
    sViewsWithIds.put(R.id.btn_pay, 10);
    sViewsWithIds.put(R.id.btn_bind, 11);
    sViewsWithIds.put(R.id.ll_setting, 12);
    sViewsWithIds.put(R.id.ll_term_of_validity, 13);
    sViewsWithIds.put(R.id.iv_show_pay_info, 14);
    sViewsWithIds.put(R.id.tv_term_of_validity, 15);
    sViewsWithIds.put(R.id.renew, 16);
    sViewsWithIds.put(R.id.tv_pay_info_type, 17);
    sViewsWithIds.put(R.id.ll_refresh, 18);
    sViewsWithIds.put(R.id.btn_refresh, 19);
    sViewsWithIds.put(R.id.ivProgress, 20);
  }

  @NonNull
  private final android.widget.LinearLayout rootContainer;

  @NonNull
  private final android.widget.ScrollView rootScrollView;

  /**
   * Starts with every bit set, so hasPendingBindings would report true even before the
   * constructor's invalidateAll narrows the flag to bit 1.
   */
  private long dirtyFlags = -1L;

  public ActivityJdBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count of 21 must exceed the largest slot index in sViewsWithIds, which is 20, or that
    // view would have no place in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private ActivityJdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields because nothing is observed. The casts follow the parent's parameter
    // order, not slot order, so btnBind takes slot 11 and btnPay takes slot 10.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[19]
        , (com.ixsalia.ui.textView.IconFontTextView) bindings[7]
        , (com.ixsalia.ui.ProgressBarCircularIndeterminate) bindings[20]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[15]
        );
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.rootContainer = (android.widget.LinearLayout) bindings[1];
    this.rootContainer.setTag(null);
    // Records this binding on the root view so the binding can later be found from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads the flag under the same lock that executeBindings uses to clear it, so a
        // concurrent clear is never half-seen.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every change because the constructor registered no local fields, so
    // nothing here ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flag under the lock. With nothing to bind, clearing it is the only
    // effect, and hasPendingBindings then returns false until invalidateAll runs again.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
