/*
 * Declares the view references and bindable variables for the goods edit dialog layout, leaving
 * the binding logic to a concrete subclass. The constructor hands the component, root and local
 * field count to ViewDataBinding, then stores the thirty-one views it receives in the same order
 * as its parameters. The five abstract setters are how callers attach the goods, the edit dialog
 * and the state flags. Each setter pairs with a protected @Bindable field of the same name behind
 * the m prefix.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.dialog.GoodsEditDialog;
import com.sankuai.erp.retail.business.ui.widget.ErpDisableEditText;
import com.sankuai.erp.scangun.widget.ScanGunEditText;

public abstract class GoodsEditBinding extends ViewDataBinding {
    /**
     * Shared by every instance; while PatchProxy reports support through it, the constructor skips
     * its field assignments.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * An ObservableBoolean rather than a boolean, so the pending state can change inside the same
     * object without another setPendingState call.
     */
    @Bindable
    protected ObservableBoolean mPendingState;
    @Bindable
    protected Goods mGoods;
    /**
     * Same form as mPendingState, so the saving state can also change inside the held object.
     */
    @Bindable
    protected ObservableBoolean mSavingState;
    @Bindable
    protected GoodsEditDialog mDialogViewModel;
    /**
     * A plain boolean, so it is false until setEditable is called and changes only through that
     * setter.
     */
    @Bindable
    protected boolean mEditable;
    /**
     * View fields are public so code holding the binding can reach each view directly.
     */
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public ScanGunEditText nameInput;
    /**
     * The only input typed ErpDisableEditText; the other fourteen inputs are ScanGunEditText.
     */
    public ErpDisableEditText disabledInput;
    public ScanGunEditText priceInput;
    public ScanGunEditText stockInput;
    public ScanGunEditText codeInput;
    public ScanGunEditText barcodeInput;
    public ScanGunEditText unitInput;
    public ScanGunEditText specInput;
    public ScanGunEditText weightInput;
    public ScanGunEditText remarkInput;
    public ScanGunEditText supplierInput;
    public ScanGunEditText originInput;
    public ScanGunEditText brandInput;
    public ScanGunEditText tagInput;
    public TextView titleText;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;
    public LinearLayout sectionLayout;
    public LinearLayout detailLayout;
    public SwitchCompat enableSwitch;
    public SwitchCompat featureSwitch;
    public TextView labelText;
    public TextView hintText;
    public TextView valueText;
    public ImageView arrowIcon;
    public ImageView infoIcon;
    public ConstraintLayout constraintRoot;
    /**
     * The views are positional and many share a type, so swapping two ScanGunEditText arguments
     * would still compile but store each view in the wrong field; caller and parameter order must
     * stay in step.
     */
    public GoodsEditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollView
        , LinearLayout contentLayout
        , ScanGunEditText nameInput
        , ErpDisableEditText disabledInput
        , ScanGunEditText priceInput
        , ScanGunEditText stockInput
        , ScanGunEditText codeInput
        , ScanGunEditText barcodeInput
        , ScanGunEditText unitInput
        , ScanGunEditText specInput
        , ScanGunEditText weightInput
        , ScanGunEditText remarkInput
        , ScanGunEditText supplierInput
        , ScanGunEditText originInput
        , ScanGunEditText brandInput
        , ScanGunEditText tagInput
        , TextView titleText
        , ImageView firstImage
        , ImageView secondImage
        , ImageView thirdImage
        , ImageView fourthImage
        , LinearLayout sectionLayout
        , LinearLayout detailLayout
        , SwitchCompat enableSwitch
        , SwitchCompat featureSwitch
        , TextView labelText
        , TextView hintText
        , TextView valueText
        , ImageView arrowIcon
        , ImageView infoIcon
        , ConstraintLayout constraintRoot
    ) {
        // super must run first; it receives the count of observable local fields that
        // ViewDataBinding tracks for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy.isSupport is true, accessDispatch handles the call and every view field
        // stays null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), scrollView, contentLayout, nameInput, disabledInput, priceInput, stockInput, codeInput, barcodeInput, unitInput, specInput, weightInput, remarkInput, supplierInput, originInput, brandInput, tagInput, titleText, firstImage, secondImage, thirdImage, fourthImage, sectionLayout, detailLayout, enableSwitch, featureSwitch, labelText, hintText, valueText, arrowIcon, infoIcon, constraintRoot}, this, patchRedirect, false, "6372f6fb26a7fada991a9ca173b9de9a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ScrollView.class, LinearLayout.class, ScanGunEditText.class, ErpDisableEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, TextView.class, ImageView.class, ImageView.class, ImageView.class, ImageView.class, LinearLayout.class, LinearLayout.class, SwitchCompat.class, SwitchCompat.class, TextView.class, TextView.class, TextView.class, ImageView.class, ImageView.class, ConstraintLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), scrollView, contentLayout, nameInput, disabledInput, priceInput, stockInput, codeInput, barcodeInput, unitInput, specInput, weightInput, remarkInput, supplierInput, originInput, brandInput, tagInput, titleText, firstImage, secondImage, thirdImage, fourthImage, sectionLayout, detailLayout, enableSwitch, featureSwitch, labelText, hintText, valueText, arrowIcon, infoIcon, constraintRoot}, this, patchRedirect, false, "6372f6fb26a7fada991a9ca173b9de9a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ScrollView.class, LinearLayout.class, ScanGunEditText.class, ErpDisableEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, ScanGunEditText.class, TextView.class, ImageView.class, ImageView.class, ImageView.class, ImageView.class, LinearLayout.class, LinearLayout.class, SwitchCompat.class, SwitchCompat.class, TextView.class, TextView.class, TextView.class, ImageView.class, ImageView.class, ConstraintLayout.class}, Void.TYPE);
        } else {
            this.scrollView = scrollView;
            this.contentLayout = contentLayout;
            this.nameInput = nameInput;
            this.disabledInput = disabledInput;
            this.priceInput = priceInput;
            this.stockInput = stockInput;
            this.codeInput = codeInput;
            this.barcodeInput = barcodeInput;
            this.unitInput = unitInput;
            this.specInput = specInput;
            this.weightInput = weightInput;
            this.remarkInput = remarkInput;
            this.supplierInput = supplierInput;
            this.originInput = originInput;
            this.brandInput = brandInput;
            this.tagInput = tagInput;
            this.titleText = titleText;
            this.firstImage = firstImage;
            this.secondImage = secondImage;
            this.thirdImage = thirdImage;
            this.fourthImage = fourthImage;
            this.sectionLayout = sectionLayout;
            this.detailLayout = detailLayout;
            this.enableSwitch = enableSwitch;
            this.featureSwitch = featureSwitch;
            this.labelText = labelText;
            this.hintText = hintText;
            this.valueText = valueText;
            this.arrowIcon = arrowIcon;
            this.infoIcon = infoIcon;
            this.constraintRoot = constraintRoot;
        }
    }
    /**
     * This class stores none of these values itself, so storing each value and requesting a rebind
     * are left to the subclass.
     */
    public abstract void setGoods(Goods Goods);
    public abstract void setPendingState(ObservableBoolean PendingState);
    public abstract void setDialogViewModel(GoodsEditDialog DialogViewModel);
    public abstract void setEditable(boolean Editable);
    public abstract void setSavingState(ObservableBoolean SavingState);
}
