/*
 * Abstract binding for the member import dialog layout. It keeps the views that the layout's
 * binding locates, including an EmailAutoCompleteTextView input, along with a bindable
 * MemberImportViewModel. The static inflate methods inflate R.layout.business_member_import_dialog
 * through DataBindingUtil, which returns the concrete binding built with those views already
 * passed to the constructor. Callers then supply the view model through the abstract setViewModel,
 * which the concrete subclass implements.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.EmailAutoCompleteTextView;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.dialog.member.MemberImportViewModel;

public abstract class MemberImportDialogBinding extends ViewDataBinding {

    /**
     * PatchProxy hook checked at the top of the constructor and of both inflate methods; static,
     * so the two static inflate overloads can use it without an instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public ImageView backIcon;

    @NonNull
    public View divider;

    @NonNull
    public TextView titleText;

    @NonNull
    public TextView subtitleText;

    @NonNull
    public TextView actionText;

    @NonNull
    public EmailAutoCompleteTextView emailInput;

    @NonNull
    public TextView hintText;

    @NonNull
    public RelativeLayout footerLayout;

    @NonNull
    public TextView confirmText;

    /**
     * Bindable and protected so that the subclass's setViewModel can store it and announce the
     * change; nothing in this class reads it.
     */
    @Bindable
    protected MemberImportViewModel viewModel;

    /**
     * All view arguments are annotated non-null and are supplied in this exact order by the
     * concrete binding; a reordering here would need the same change there.
     */
    public MemberImportDialogBinding(DataBindingComponent dataBindingComponent, View root,
                                     int localFieldCount, @NonNull ImageView backIcon, @NonNull View divider,
                                     @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView actionText,
                                     @NonNull EmailAutoCompleteTextView emailInput, @NonNull TextView hintText,
                                     @NonNull RelativeLayout footerLayout, @NonNull TextView confirmText) {
        super(dataBindingComponent, root, localFieldCount);
        // The boolean and int arguments are boxed into the Object[] for PatchProxy; when a
        // replacement handles the call, none of the view fields below are assigned.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), backIcon,
                        divider, titleText, subtitleText, actionText, emailInput, hintText, footerLayout, confirmText},
                this, changeQuickRedirect, false, "502dfacf25032eec5d80df6c1e8e764d",
                6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class,
                        ImageView.class, View.class, TextView.class, TextView.class, TextView.class,
                        EmailAutoCompleteTextView.class, TextView.class, RelativeLayout.class, TextView.class}, Void
                    .TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), backIcon,
                            divider, titleText, subtitleText, actionText, emailInput, hintText, footerLayout,
                            confirmText}, this, changeQuickRedirect, false,
                    "502dfacf25032eec5d80df6c1e8e764d", new Class[]{DataBindingComponent.class, View.class, int.class,
                            ImageView.class, View.class, TextView.class, TextView.class, TextView.class,
                            EmailAutoCompleteTextView.class, TextView.class, RelativeLayout.class, TextView.class},
                    Void.TYPE);
            return;
        }
        // Plain reference copies: each public field points at the view instance inside the
        // inflated tree, so changes made through these fields show on screen.
        this.backIcon = backIcon;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.emailInput = emailInput;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.confirmText = confirmText;
    }

    /**
     * Convenience overload that uses the default DataBindingComponent set on DataBindingUtil.
     */
    @NonNull
    public static MemberImportDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to PatchProxy as a Byte, 1 for true and 0 for false, alongside
        // the other arguments.
        if (PatchProxy.isSupport(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "74b965eba5ced243ded5d8e294cae5b2", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberImportDialogBinding.class)) {
            return (MemberImportDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, parent,
                            new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "74b965eba5ced243ded5d8e294cae5b2", new Class[]{LayoutInflater.class, ViewGroup.class,
                            boolean.class}, MemberImportDialogBinding.class);
        }
        // Delegates to the four-argument overload, so both entry points share one inflation path
        // and one PatchProxy check downstream.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with an explicit DataBindingComponent, which may be null; parent may also be null,
     * in which case attachToParent has nothing to attach to.
     */
    @NonNull
    public static MemberImportDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent,
                                                    @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0),
                        component}, null, changeQuickRedirect, true, "d48bd163ec74e44cbf85ee55e37745d2",
                4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class,
                        DataBindingComponent.class}, MemberImportDialogBinding.class)) {
            return (MemberImportDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, parent,
                            new Byte(attachToParent ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect,
                    true, "d48bd163ec74e44cbf85ee55e37745d2", new Class[]{LayoutInflater.class, ViewGroup.class,
                            boolean.class, DataBindingComponent.class}, MemberImportDialogBinding.class);
        }
        // DataBindingUtil returns a generic ViewDataBinding; the cast holds because this layout's
        // generated binding extends this class.
        return (MemberImportDialogBinding)DataBindingUtil.inflate(inflater,
                R.layout.business_member_import_dialog, parent, attachToParent, component);
    }

    /**
     * Implemented by the concrete binding, which decides how the view model drives the views.
     */
    public abstract void setViewModel(@Nullable MemberImportViewModel viewModel);

}
