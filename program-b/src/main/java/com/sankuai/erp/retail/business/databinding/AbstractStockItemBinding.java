/*
 * Defines the abstract base for a stock list item binding. It holds public references to the row's
 * name, unit, stock, count and tag text views, plus an info row, a weigh container and a bindable
 * product-info view model that subclasses fill through setViewModel. The constructor hands the
 * root view and local field count to ViewDataBinding, then stores the views unless a PatchProxy
 * redirect takes over the call.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo;

public abstract class AbstractStockItemBinding extends ViewDataBinding {

  /**
   * Shared static redirect handle passed to the PatchProxy check in the constructor; that check
   * decides from it whether the call is redirected.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

    public TextView nameText;

    public TextView unitText;

    public LinearLayout infoLayout;

    public TextView stockText;

    public ConstraintLayout weighLayout;

    public TextView countText;

    public TextView tagText;
    @Bindable
    protected ObservableProductInfo mViewModel;
  public AbstractStockItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView nameText, TextView unitText, LinearLayout infoLayout, TextView stockText, ConstraintLayout weighLayout,
      TextView countText, TextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy reports a redirect, accessDispatch receives all constructor arguments
        // and the view fields below stay unassigned, so they remain null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), nameText, unitText, infoLayout, stockText, weighLayout, countText, tagText}, this, changeQuickRedirect, false, "5ac2093d95d9b549b3afbf86e3ee73ad", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, ConstraintLayout.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), nameText, unitText, infoLayout, stockText, weighLayout, countText, tagText}, this, changeQuickRedirect, false, "5ac2093d95d9b549b3afbf86e3ee73ad", new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, ConstraintLayout.class, TextView.class, TextView.class}, Void.TYPE);
        } else {
        this.nameText = nameText;
        this.unitText = unitText;
        this.infoLayout = infoLayout;
        this.stockText = stockText;
        this.weighLayout = weighLayout;
        this.countText = countText;
        this.tagText = tagText;
      }
    }

  /**
   * Abstract so each concrete layout binding decides how a new ObservableProductInfo reaches its
   * views.
   */
  public abstract void setViewModel(ObservableProductInfo getViewModel);
}
