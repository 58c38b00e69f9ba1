/*
 * Concrete binding for the barcode-scale goods dialog that records in a bit mask which inputs need
 * refreshing and applies them in one pass. Each setter stores its variable, sets its bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the mask and pushes the
 * goods name and price and the scale PLU, weigh code and shortcut into the inputs; on a full
 * refresh it also installs click listeners, press alpha, the price input limit and the label
 * colours. Five ClickListener instances carry source ids 1 to 5, and handleClick maps each id to
 * an action on the current dialog. Setters and the binding pass touch the mask only under the
 * instance lock.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;
import com.sankuai.erp.retail.business.goods.dialog.BarcodeScaleGoodsDialog;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class GoodsDialogBindingImpl extends GoodsDialogBinding implements ClickListener.ClickHandler {
    /**
     * Patch hook for this class, separate from the base class's patchRedirect; every method here
     * except handleClick and onFieldChange checks it first.
     */
    public static ChangeQuickRedirect patchRedirect20;
    /**
     * Both stay null, so mapBindings looks for no included layouts and no extra views with ids.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    /**
     * Pending-update mask: 1 goods, 2 scaleFillings, 4 dialog, 8 full refresh. executeBindings
     * also sets 16 or 32 on its local copy to record whether goods is non-null or null.
     */
    private long mDirtyFlags;
    /**
     * Views with no public field, taken from the bindings array by index; mboundView1, 12 and 13
     * get click listeners, while 2, 5, 7 and 9 are the starred labels.
     */
    private ImageView mboundView1;
    private TextView mboundView12;
    private TextView mboundView13;
    private TextView mboundView2;
    private TextView mboundView5;
    private TextView mboundView7;
    private TextView mboundView9;
    /**
     * The second constructor argument of each listener becomes the sourceId in handleClick; the
     * listeners are created once and attached only on a full refresh.
     */
    private View.OnClickListener mCallback2;
    private View.OnClickListener mCallback1;
    private View.OnClickListener mCallback5;
    private View.OnClickListener mCallback4;
    private View.OnClickListener mCallback3;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect20, true, "50216747a57a116a214dea79c962730e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect20, true, "50216747a57a116a214dea79c962730e", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public GoodsDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout is split into 14 view slots, which the three-argument constructor casts by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect20, false, "8217d11ae1b23633478891c2ea6d8962", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect20, false, "8217d11ae1b23633478891c2ea6d8962", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public GoodsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices decide which view becomes which field, e.g. slot 3 is nameEdit, slot 10
        // pluEdit and slot 0 the root container.
        super(bindingComponent, root, 0, (EditText) bindings[3], (EditText) bindings[10], (EditText) bindings[6], (EditText) bindings[11], (EditText) bindings[8], (ImageView) bindings[4], (LinearLayout) bindings[0]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect20, false, "dcbbf52f3bbbc0ddf062ef5dcd083bcf", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect20, false, "dcbbf52f3bbbc0ddf062ef5dcd083bcf", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // This value is replaced at the end of the constructor, where invalidateAll sets the mask
        // to 8.
        this.mDirtyFlags = -1L;
        this.nameEdit.setTag(null);
        this.pluEdit.setTag(null);
        this.priceEdit.setTag(null);
        this.shortcutEdit.setTag(null);
        this.weighCodeEdit.setTag(null);
        this.actionIcon.setTag(null);
        this.container.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback3 = new ClickListener(this, 3);
        // Queues the first pass, which is the only one with bit 8 set unless invalidateAll is
        // called again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, "8d08391454512d45107cfb09b8a26e8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect20, false, "8d08391454512d45107cfb09b8a26e8b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // This assigns rather than ORs. Bit 8 alone selects every update block in
            // executeBindings, because the masks 9 and 10 both include it, so earlier bits need
            // not be kept.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, "ac6b33c601782f4cf19a6bd0d1f43909", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect20, false, "ac6b33c601782f4cf19a6bd0d1f43909", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from construction until a pass clears the mask, and true again after any
            // setter.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The variable is cast to the type that matches variableId, so a non-null value of another
     * type throws ClassCastException; an id other than goods, scaleFillings or dialog returns
     * false and sets nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect20, false, "83c51277eff2773e67d026a1de3bcfec", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect20, false, "83c51277eff2773e67d026a1de3bcfec", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (BR2.goods == variableId) {
            setGoods((Goods) variable);
        } else if (BR2.scaleFillings == variableId) {
            setScaleFillings((BarcodeScaleFillings) variable);
        } else if (BR2.dialog != variableId) {
            return false;
        } else {
            setDialog((BarcodeScaleGoodsDialog) variable);
        }
        return true;
    }

    @Override
    public void setGoods(Goods Goods) {
        if (PatchProxy.isSupport(new Object[]{Goods}, this, patchRedirect20, false, "b527422e52385bc8b31f681befff61cd", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Goods}, this, patchRedirect20, false, "b527422e52385bc8b31f681befff61cd", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        // The field is stored before bit 1 is marked, so the pass that follows rereads the new
        // goods; notifyPropertyChanged then informs observers of BR2.goods.
        this.goods = Goods;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR2.goods);
        super.requestRebind();
    }

    @Override
    public void setScaleFillings(BarcodeScaleFillings ScaleFillings) {
        if (PatchProxy.isSupport(new Object[]{ScaleFillings}, this, patchRedirect20, false, "31317bd7e4bbac9a6de48ed3dc7900d0", 4611686018427387904L, new Class[]{BarcodeScaleFillings.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ScaleFillings}, this, patchRedirect20, false, "31317bd7e4bbac9a6de48ed3dc7900d0", new Class[]{BarcodeScaleFillings.class}, Void.TYPE);
            return;
        }
        this.scaleFillings = ScaleFillings;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR2.scaleFillings);
        super.requestRebind();
    }

    @Override
    public void setDialog(BarcodeScaleGoodsDialog Dialog) {
        if (PatchProxy.isSupport(new Object[]{Dialog}, this, patchRedirect20, false, "78457e8353d61699b4c3f8c23a3b7050", 4611686018427387904L, new Class[]{BarcodeScaleGoodsDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Dialog}, this, patchRedirect20, false, "78457e8353d61699b4c3f8c23a3b7050", new Class[]{BarcodeScaleGoodsDialog.class}, Void.TYPE);
            return;
        }
        this.dialog = Dialog;
        synchronized (this) {
            // Bit 4 selects no block in executeBindings; the new dialog takes effect because
            // handleClick reads the field on each click.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, "0d14afb8f7e6a473cabc877fc4108906", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect20, false, "0d14afb8f7e6a473cabc877fc4108906", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Taking and zeroing the mask in one locked step means a setter called during this pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Goods goods = this.goods;
        BarcodeScaleFillings scaleFillings = this.scaleFillings;
        BarcodeScaleGoodsDialog dialog = this.dialog;
        String goodsName = null;
        boolean goodsEqualsNull = false;
        // Mask 9 means goods changed or a full refresh. The null check picks the price branch: a
        // null goods adds local bit 32, a non-null one adds bit 16.
        if ((dirtyFlags & 9) != 0) {
            goodsEqualsNull = goods == null;
            if ((dirtyFlags & 9) != 0) {
                if (goodsEqualsNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (goods != null) {
                goodsName = goods.getName();
            }
        }
        String plu = null;
        String weighCode = null;
        String shortcut = null;
        if ((dirtyFlags & 10) != 0) {
            // With scaleFillings null, all three texts stay null and the three inputs are given
            // null text.
            if (scaleFillings != null) {
                plu = scaleFillings.getPlu();
                weighCode = scaleFillings.getWeighCode();
                shortcut = scaleFillings.getShortcut();
            }
        }
        String goodsSellingPrice = null;
        // Bit 16 comes from the check above, which sets it only for a non-null goods; its selling
        // price, e.g. 1250, is passed to MoneyUtils.formatCents with true.
        if ((dirtyFlags & 16) != 0) {
            goodsSellingPrice = MoneyUtils.formatCents(goods != null ? goods.getSellingPrice() : 0L, true);
        }
        String priceText = null;
        if ((9 & dirtyFlags) != 0) {
            // A null goods clears the price input with an empty string, while the name input gets
            // null text.
            priceText = goodsEqualsNull ? "" : goodsSellingPrice;
        }
        if ((9 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, goodsName);
            TextViewBindingAdapter.setText(this.priceEdit, priceText);
        }
        // Bit 8 only: listeners, press alpha, the price limit and the label colours are installed
        // on a full refresh and left alone when an ordinary setter changes.
        if ((dirtyFlags & 8) != 0) {
            ViewBindingAdapters.setOnNoDoubleClick(this.nameEdit, this.mCallback2, 0);
            // Passes 2 and 99999.99 as the limit arguments, with a tip made by putting the
            // selling-price label into the limit message's format string.
            ViewBindingAdapters.setDecimalInputLimit(this.priceEdit, 2, 99999.99d, String.format(this.priceEdit.getResources().getString(R.string.business_goods_tip_selling_cost_price_limit), this.priceEdit.getResources().getString(R.string.business_goods_selling_price)));
            ViewBindingAdapters.setPressAlpha(this.actionIcon, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.actionIcon, this.mCallback3, 0);
            ViewBindingAdapters.setPressAlpha(this.mboundView1, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView1, this.mCallback1, 0);
            ViewBindingAdapters.setPressAlpha(this.mboundView12, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView12, this.mCallback4, 0);
            ViewBindingAdapters.setPressAlpha(this.mboundView13, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView13, this.mCallback5, 0);
            // Each of the four labels gets its text string and the brand and title colours from
            // resources through setLabelStarColor.
            int color0FromColor = getColorFromResource(this.mboundView2, R.color.widgetBrandColor);
            String nameEditResourcesGetString = this.mboundView2.getResources().getString(R.string.business_goods_goods_name);
            ViewBindingAdapters.setLabelStarColor(this.mboundView2, color0FromColor, nameEditResourcesGetString, getColorFromResource(this.mboundView2, R.color.widgetTitleColor));
            ViewBindingAdapters.setLabelStarColor(this.mboundView5, getColorFromResource(this.mboundView5, R.color.widgetBrandColor), this.mboundView5.getResources().getString(R.string.business_goods_selling_price), getColorFromResource(this.mboundView5, R.color.widgetTitleColor));
            ViewBindingAdapters.setLabelStarColor(this.mboundView7, getColorFromResource(this.mboundView7, R.color.widgetBrandColor), this.mboundView7.getResources().getString(R.string.business_goods_weigh_code), getColorFromResource(this.mboundView7, R.color.widgetTitleColor));
            ViewBindingAdapters.setLabelStarColor(this.mboundView9, getColorFromResource(this.mboundView9, R.color.widgetBrandColor), this.mboundView9.getResources().getString(R.string.business_goods_plu), getColorFromResource(this.mboundView9, R.color.widgetTitleColor));
        }
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.pluEdit, plu);
            TextViewBindingAdapter.setText(this.shortcutEdit, shortcut);
            TextViewBindingAdapter.setText(this.weighCodeEdit, weighCode);
        }
    }

    @Override // com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler
    public final void handleClick(int sourceId, View callbackArg) {
        // The dialog is read at click time; with no dialog set, every click is ignored.
        BarcodeScaleGoodsDialog dialog2 = this.dialog;
        boolean dialogJavaLangObjectNull = dialog2 != null;
        if (dialogJavaLangObjectNull) {
            // The ids match the listeners: 1 (mboundView1) and 4 (mboundView12) dismiss, 2
            // (nameEdit) and 3 (actionIcon) call notifyCancel, and 5 (mboundView13) calls
            // submitWeighGoods; any other id does nothing.
            switch (sourceId) {
                case 1:
                case 4:
                    dialog2.dismiss();
                    return;
                case 2:
                case 3:
                    dialog2.notifyCancel();
                    return;
                case 5:
                    dialog2.submitWeighGoods();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * No observable fields are registered, since localFieldCount is 0, so there is no field change
     * to react to and false is returned.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
