/*
 * Base binding for a goods home screen with a scan input. The constructor keeps references to a
 * list container, a ScanGunEditText with its icon, an action bar and several title, subtitle,
 * price, count and total text views, and exposes them as public fields. Two bindable variables, a
 * ToolbarFragment and a GoodsHomeViewModel, are declared here. Their setters are abstract, so a
 * concrete subclass decides how they reach the views.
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
import com.sankuai.erp.retail.business.goods.fragment.ToolbarFragment;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.scangun.widget.ScanGunEditText;

public abstract class GoodsHomeBinding2 extends ViewDataBinding {
    /**
     * Shared redirect slot given to PatchProxy by the constructor below.
     */
    public static ChangeQuickRedirect patchRedirect;
    public LinearLayout actionBar;
    public TextView countText;
    public LinearLayout listContainer;
    public TextView priceText;
    public ScanGunEditText scanEditText;
    public ImageView scanIcon;
    public TextView subtitleText;
    public TextView titleText;
    public TextView totalText;
    @Bindable
    protected ToolbarFragment toolbar;
    @Bindable
    protected GoodsHomeViewModel viewModel;

    /**
     * The nine view arguments follow lookup order, not field order: listContainer and scanEditText
     * come first and actionBar fifth. With five TextView parameters in the list, a positional
     * mixup among them still compiles silently.
     */
    public GoodsHomeBinding2(final DataBindingComponent bindingComponent, final View root, final int localFieldCount, final LinearLayout listContainer, final ScanGunEditText scanEditText, final ImageView scanIcon, final TextView titleText, final LinearLayout actionBar, final TextView subtitleText, final TextView priceText, final TextView countText, final TextView totalText) {
        super(bindingComponent, root, localFieldCount);
        // When a patch is reported for this constructor, dispatch replaces the body and the early
        // return leaves every view field null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), listContainer, scanEditText, scanIcon, titleText, actionBar, subtitleText, priceText, countText, totalText}, this, GoodsHomeBinding2.patchRedirect, false, "7810e9e2dc1b6af780b86aa134d9f377", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ScanGunEditText.class, ImageView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), listContainer, scanEditText, scanIcon, titleText, actionBar, subtitleText, priceText, countText, totalText}, this, GoodsHomeBinding2.patchRedirect, false, "7810e9e2dc1b6af780b86aa134d9f377", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ScanGunEditText.class, ImageView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.listContainer = listContainer;
        this.scanEditText = scanEditText;
        this.scanIcon = scanIcon;
        this.titleText = titleText;
        this.actionBar = actionBar;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.countText = countText;
        this.totalText = totalText;
    }

    /**
     * The protected toolbar and viewModel fields give implementations of these setters a place to
     * keep the values.
     */
    public abstract void setToolbar(final ToolbarFragment toolbar);

    public abstract void setViewModel(final GoodsHomeViewModel viewModel);
}
