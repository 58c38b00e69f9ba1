/*
 * Abstract binding for the barcode-scale goods dialog. It exposes the five inputs (name, PLU,
 * price, shortcut, weigh code), an action icon and the root container as public fields, and holds
 * three bindable variables whose setters a subclass implements. GoodsDialogBindingImpl finds the
 * views, passes them to this constructor, fills the inputs from goods and scaleFillings, and
 * routes clicks to dialog.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;
import com.sankuai.erp.retail.business.goods.dialog.BarcodeScaleGoodsDialog;

public abstract class GoodsDialogBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives the click actions; the implementation reads this field at click time rather than
     * pushing it into any view.
     */
    @Bindable
    protected BarcodeScaleGoodsDialog dialog;
    /**
     * Source of the name and selling price shown in the name and price inputs.
     */
    @Bindable
    protected Goods goods;
    /**
     * Source of the PLU, weigh code and shortcut texts.
     */
    @Bindable
    protected BarcodeScaleFillings scaleFillings;
    public EditText nameEdit;
    public EditText pluEdit;
    public EditText priceEdit;
    public EditText shortcutEdit;
    public EditText weighCodeEdit;
    public ImageView actionIcon;
    public LinearLayout container;

    /**
     * The constructor only stores the given views after the superclass call; when PatchProxy
     * reports support, the call is dispatched and returns before any of them is assigned.
     */
    public GoodsDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText nameEdit, EditText pluEdit, EditText priceEdit, EditText shortcutEdit, EditText weighCodeEdit,
            ImageView actionIcon, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameEdit, pluEdit, priceEdit, shortcutEdit, weighCodeEdit, actionIcon, container}, this, patchRedirect, false, "a1b6cb9e34e995546eff557b2cf55470", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, EditText.class, EditText.class, EditText.class, EditText.class, ImageView.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), nameEdit, pluEdit, priceEdit, shortcutEdit, weighCodeEdit, actionIcon, container}, this, patchRedirect, false, "a1b6cb9e34e995546eff557b2cf55470", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, EditText.class, EditText.class, EditText.class, EditText.class, ImageView.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.nameEdit = nameEdit;
        this.pluEdit = pluEdit;
        this.priceEdit = priceEdit;
        this.shortcutEdit = shortcutEdit;
        this.weighCodeEdit = weighCodeEdit;
        this.actionIcon = actionIcon;
        this.container = container;
    }

    public abstract void setDialog(BarcodeScaleGoodsDialog dialog);

    public abstract void setScaleFillings(BarcodeScaleFillings scaleFillings);

    public abstract void setGoods(Goods goods);
}
