/*
 * Holds the ViewDataBinding of one inflated row and pushes values into its generated variables.
 * bind sets the row object as BR.obj, and bindHandler sets the click handler as BR.handler; each
 * call is followed by an immediate binding pass. The row layout must declare variables named obj
 * and handler for these calls to have any effect.
 */
package com.sankuai.erp.retail.member.ui.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;

/**
 * ViewHolder 绑定基类
 */
public class BaseBindingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static redirect hook shared by all holders and checked at the start of the constructor and
     * of both bind methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewDataBinding binding;

    public BaseBindingViewHolder(ViewDataBinding binding) {
        // The binding's root view becomes the holder's itemView, so binding must not be null here.
        super(binding.getRoot());
        if (PatchProxy.isSupport(new Object[]{binding}, this, changeQuickRedirect, false, "46563815a69a8f37f95c20b68a239c64", 6917529027641081856L, new Class[]{ViewDataBinding.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{binding}, this, changeQuickRedirect, false, "46563815a69a8f37f95c20b68a239c64", new Class[]{ViewDataBinding.class}, Void.TYPE);
            return;
        }
        this.binding = binding;
    }

    public void bind(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "7628c792899c1342340c24d0cc2b3100", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "7628c792899c1342340c24d0cc2b3100", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // executePendingBindings applies the new value now instead of on the next frame, so a
        // recycled row does not briefly show the previous item's data.
        binding.setVariable(BR.obj, object);
        binding.executePendingBindings();
    }

    public void bindHandler(BaseBindingHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "2aee80bf7575f39852256954f8a302fd", 4611686018427387904L, new Class[]{BaseBindingHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "2aee80bf7575f39852256954f8a302fd", new Class[]{BaseBindingHandler.class}, Void.TYPE);
            return;
        }
        binding.setVariable(BR.handler, handler);
        binding.executePendingBindings();
    }
}
