/*
 * Gives typed access to the title TextView, the input EditText and the split view of the
 * member_redline_text_layout layout. It declares no bindable variables, so it only holds views.
 * Its inflate and bind overloads all end in DataBindingUtil with
 * R.layout.member_redline_text_layout, and those without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). The constructor and each method first ask PatchProxy,
 * through the shared static changeQuickRedirect, whether a patch replaces them; if so, the patched
 * result is returned and the body is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public abstract class MemberRedlineTextLayoutBinding extends ViewDataBinding {
    /**
     * Patch hook shared by this class; each PatchProxy.isSupport check below consults it before
     * the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so that callers can read or change the entered text directly; this class writes
     * nothing to it.
     */
    public EditText input;
    public View split;
    public TextView title;

    /**
     * super runs before the patch check, so ViewDataBinding is initialised on both paths; only the
     * unpatched path stores input, split and title here.
     */
    public MemberRedlineTextLayoutBinding(DataBindingComponent dataBindingComponent, View view, int i, EditText input, View split, TextView title) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), input, split, title}, this, changeQuickRedirect, false, "d163ce6013677087cddd9bd439c739fc", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, View.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), input, split, title}, this, changeQuickRedirect, false, "d163ce6013677087cddd9bd439c739fc", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, View.class, TextView.class}, Void.TYPE);
            return;
        }
        this.input = input;
        this.split = split;
        this.title = title;
    }

    public static MemberRedlineTextLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so that it fits the Object[]
        // handed to the patch check.
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3ca8697d5c9bbc42b3b23dd4d4af7af2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberRedlineTextLayoutBinding.class)) {
            return (MemberRedlineTextLayoutBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3ca8697d5c9bbc42b3b23dd4d4af7af2", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberRedlineTextLayoutBinding.class);
        }
        // Falls through to the four-argument overload with the default component, so both paths
        // inflate the same layout.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRedlineTextLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "dbbb8e785e96b162d7fdb8ecca479b6a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberRedlineTextLayoutBinding.class)) {
            return (MemberRedlineTextLayoutBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "dbbb8e785e96b162d7fdb8ecca479b6a", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberRedlineTextLayoutBinding.class);
        }
        // With z true the root is attached to viewGroup; with z false viewGroup only supplies
        // layout params and the caller adds the root itself.
        return (MemberRedlineTextLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_redline_text_layout, viewGroup, z, dataBindingComponent);
    }

    public static MemberRedlineTextLayoutBinding inflate(LayoutInflater layoutInflater) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "efbb3826ec585ab0716cee42310b6123", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberRedlineTextLayoutBinding.class)) {
            return (MemberRedlineTextLayoutBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "efbb3826ec585ab0716cee42310b6123", new Class[]{LayoutInflater.class}, MemberRedlineTextLayoutBinding.class);
        }
        // Delegates to the two-argument overload, which inflates without a parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRedlineTextLayoutBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "609e787f7cfe65b578d7a4ea7da6e5e2", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRedlineTextLayoutBinding.class)) {
            return (MemberRedlineTextLayoutBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "609e787f7cfe65b578d7a4ea7da6e5e2", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRedlineTextLayoutBinding.class);
        }
        // A null parent with attachToParent false hands back a root view that belongs to no
        // parent, for the caller to place later.
        return (MemberRedlineTextLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_redline_text_layout, null, false, dataBindingComponent);
    }

    public static MemberRedlineTextLayoutBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "25a9afc9c0d0a92e59685c53f26026ec", 4611686018427387904L, new Class[]{View.class}, MemberRedlineTextLayoutBinding.class)) {
            return (MemberRedlineTextLayoutBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "25a9afc9c0d0a92e59685c53f26026ec", new Class[]{View.class}, MemberRedlineTextLayoutBinding.class);
        }
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRedlineTextLayoutBinding bind(View view, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "e1688a754601af22c6407927cbf6edb6", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberRedlineTextLayoutBinding.class)) {
            return (MemberRedlineTextLayoutBinding) PatchProxy.accessDispatch(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "e1688a754601af22c6407927cbf6edb6", new Class[]{View.class, DataBindingComponent.class}, MemberRedlineTextLayoutBinding.class);
        }
        // The layout id tells ViewDataBinding which binding to create; the cast assumes that the
        // view was inflated from member_redline_text_layout.
        return (MemberRedlineTextLayoutBinding) bind(dataBindingComponent, view, R.layout.member_redline_text_layout);
    }
}
