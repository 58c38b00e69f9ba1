/*
 * Abstract data-binding holder for a combo-pay layout. It keeps two bindable view models and
 * direct references to one image view, two linear layouts and two text views that a subclass
 * passes in. Concrete subclasses supply the view-model setters and the actual binding work.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.ComboPayReduceViewModel;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;

public abstract class ComboPayBindingBase extends ViewDataBinding {
    /**
     * Hook passed to each PatchProxy check below; a guarded method runs its own body only when
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected ComboPayReduceViewModel payReduceViewModel;
    @Bindable
    protected ComboPayViewModel payViewModel;
    public ImageView imageView;
    public LinearLayout firstContainer;
    public LinearLayout secondContainer;
    public TextView firstText;
    public TextView secondText;
    /**
     * The five views are stored exactly as given, with no null check, and localFieldCount is
     * forwarded unchanged to ViewDataBinding.
     */
    public ComboPayBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
     ,ImageView imageView, LinearLayout firstContainer, LinearLayout secondContainer, TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        // When isSupport accepts the call, accessDispatch runs the replacement and the return
        // skips the stores below, so all five view fields stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), imageView, firstContainer, secondContainer, firstText, secondText}, this, changeQuickRedirect, false, "613a9b470b38a0ecaa7dc8fee98c10cc", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), imageView, firstContainer, secondContainer, firstText, secondText}, this, changeQuickRedirect, false, "613a9b470b38a0ecaa7dc8fee98c10cc", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.imageView = imageView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    /**
     * Left abstract so each concrete binding decides how a new model is stored and applied.
     */
    public abstract void setPayReduceViewModel(ComboPayReduceViewModel payReduceViewModel);
    public abstract void setPayViewModel(ComboPayViewModel payViewModel);

}
