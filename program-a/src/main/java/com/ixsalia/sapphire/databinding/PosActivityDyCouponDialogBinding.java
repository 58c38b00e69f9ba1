/*
 * Holds the Dy coupon dialog's fourteen views as final public fields, each set once by the
 * constructor from views a subclass has found. Two static bind methods attach a binding to a view
 * already inflated from pos_activity_dy_coupon_dialog. The one-argument form fills in the default
 * binding component and delegates to the two-argument form, which looks up the binding through
 * ViewDataBinding.bind and casts it to this type.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;

/**
 * Views of the Douyin coupon dialog: the check/undo tabs, the code input with its count selector,
 * and the list of verified coupons.
 */
public abstract class PosActivityDyCouponDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnOK;

    @NonNull
    public final com.ixsalia.ui.edittext.ScanClearEditText edtDyCoupon;

    @NonNull
    public final android.widget.TextView edtDyCouponAdd;

    @NonNull
    public final android.widget.TextView edtDyCouponMinus;

    @NonNull
    public final android.widget.EditText edtDyCouponNum;

    @NonNull
    public final android.widget.FrameLayout flDyCouponCheck;

    @NonNull
    public final android.widget.TextView iconClose;

    @NonNull
    public final android.widget.LinearLayout llCouponList;

    @NonNull
    public final android.widget.LinearLayout llDyCouponSelect;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCouponList;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayoutDyCoupon;

    @NonNull
    public final android.widget.TextView tvDyCouponPayAmount;

    @NonNull
    public final android.widget.TextView tvDyCouponSelectUse;

    @NonNull
    public final android.widget.TextView tvDyCouponSkuTitle;

    /**
     * All fourteen views are passed positionally in field order. Six are TextViews and two are
     * LinearLayouts, so swapping two arguments of the same type compiles but silently puts the
     * wrong view in a field. The subclass's casts must follow this exact order.
     */
    protected PosActivityDyCouponDialogBinding(Object _bindingComponent, View _root,
         int _localFieldCount, android.widget.Button btnOK, com.ixsalia.ui.edittext.ScanClearEditText edtDyCoupon, android.widget.TextView edtDyCouponAdd, android.widget.TextView edtDyCouponMinus, android.widget.EditText edtDyCouponNum, android.widget.FrameLayout flDyCouponCheck, android.widget.TextView iconClose, android.widget.LinearLayout llCouponList, android.widget.LinearLayout llDyCouponSelect, androidx.recyclerview.widget.RecyclerView rvCouponList, com.google.android.material.tabs.TabLayout tabLayoutDyCoupon, android.widget.TextView tvDyCouponPayAmount, android.widget.TextView tvDyCouponSelectUse, android.widget.TextView tvDyCouponSkuTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOK = btnOK;
        this.edtDyCoupon = edtDyCoupon;
        this.edtDyCouponAdd = edtDyCouponAdd;
        this.edtDyCouponMinus = edtDyCouponMinus;
        this.edtDyCouponNum = edtDyCouponNum;
        this.flDyCouponCheck = flDyCouponCheck;
        this.iconClose = iconClose;
        this.llCouponList = llCouponList;
        this.llDyCouponSelect = llDyCouponSelect;
        this.rvCouponList = rvCouponList;
        this.tabLayoutDyCoupon = tabLayoutDyCoupon;
        this.tvDyCouponPayAmount = tvDyCouponPayAmount;
        this.tvDyCouponSelectUse = tvDyCouponSelectUse;
        this.tvDyCouponSkuTitle = tvDyCouponSkuTitle;
    }

    /**
     * Binds a view inflated from this layout, with the default binding component.
     */
    @NonNull
    public static PosActivityDyCouponDialogBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one, then
        // hands off to the two-argument form.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view inflated from this layout, using the given binding component.
     */
    @Deprecated
    public static PosActivityDyCouponDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind chooses the binding class from the layout id and wraps the view.
        // The cast only holds when that class is a subclass of this type, as the Impl for this
        // layout is.
        return (PosActivityDyCouponDialogBinding) ViewDataBinding.bind(component, view, R.layout.pos_activity_dy_coupon_dialog);
    }
}
