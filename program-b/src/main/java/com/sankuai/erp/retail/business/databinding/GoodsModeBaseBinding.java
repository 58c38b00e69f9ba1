/*
 * Abstract base for small goods mode tiles made of a ConstraintLayout, an ImageView and a TextView
 * label, with two bindable strings, textValue and tagValue. It declares no setters.
 * GoodsModeDeleteBinding fills the view fields through this constructor and supplies setTagValue
 * and setTextValue, which write the strings and request a rebind.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class GoodsModeBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    public ConstraintLayout constraintLayout;
    public ImageView modeImage;
    public TextView modeLabel;
    /**
     * Protected so a subclass setter can assign it before flagging its dirty bit.
     */
    @Bindable
    protected String textValue;
    @Bindable
    protected String tagValue;

    /**
     * Only three views are taken; a subclass picks them out of its mapped bindings array and
     * passes them here.
     */
    public GoodsModeBaseBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount, final ConstraintLayout constraintLayout, final ImageView modeImage, final TextView modeLabel) {
        super(bindingComponent, root, localFieldCount);
        // A reported patch takes over construction and the field assignments below are skipped.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), constraintLayout, modeImage, modeLabel}, this, GoodsModeBaseBinding.patchRedirect, false, "ad80977866a485bc811f3fa474c9b756", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ConstraintLayout.class, ImageView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), constraintLayout, modeImage, modeLabel}, this, GoodsModeBaseBinding.patchRedirect, false, "ad80977866a485bc811f3fa474c9b756", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ConstraintLayout.class, ImageView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.constraintLayout = constraintLayout;
        this.modeImage = modeImage;
        this.modeLabel = modeLabel;
    }
}
