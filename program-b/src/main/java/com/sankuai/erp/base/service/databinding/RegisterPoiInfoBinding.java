/*
 * Typed view handle for the POI registration layout: it exposes the layout's edit fields, labels,
 * icons, dividers and four Guidelines as public fields, and holds a PoiInfoViewModel that a
 * concrete subclass binds through setViewModel. Instances come from the inflate factories, which
 * inflate R.layout.service_register_poi_info through DataBindingUtil; the three-argument form
 * fills in the default binding component. Each constructor and factory first checks
 * PatchProxy.isSupport and, on a match, uses PatchProxy.accessDispatch's result instead of its own
 * body.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel;
import com.sankuai.erp.base.service.ui.widget.ClearRegExpEditText;
import com.sankuai.erp.base.service.ui.widget.RegExpEditText;

public abstract class RegisterPoiInfoBinding extends ViewDataBinding {
    /**
     * Static redirect hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * phoneEdit and addressEdit are typed RegExpEditText, while nameClearEdit and addressClearEdit
     * are ClearRegExpEditText; the constructor's parameter types must match these.
     */
    public RegExpEditText phoneEdit;
    public ClearRegExpEditText nameClearEdit;
    /**
     * The four Guideline fields are ConstraintLayout guides: they position other views and draw
     * nothing.
     */
    public Guideline startGuideline;
    public Guideline middleGuideline;
    public Guideline endGuideline;
    public Guideline bottomGuideline;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public ClearRegExpEditText addressClearEdit;
    public TextView addressLabel;
    public RegExpEditText addressEdit;
    public TextView nameLabel;
    public TextView phoneLabel;
    public TextView shopLabel;
    @Bindable
    protected PoiInfoViewModel mViewModel;
    public TextView categoryLabel;
    public TextView cityLabel;
    public TextView submitText;
    public TextView hintText;
    /**
     * firstDivider and secondDivider are plain Views, filled from the last two constructor
     * arguments.
     */
    public View firstDivider;
    public View secondDivider;

    /**
     * The parameter order differs from the field order, so a caller must pass views in exactly
     * this sequence: phoneEdit, nameClearEdit, the four guidelines, the three icons,
     * addressClearEdit, addressLabel, addressEdit, then seven text views and two dividers. The int
     * i goes to ViewDataBinding as the count of observed local fields.
     */
    public RegisterPoiInfoBinding(DataBindingComponent dataBindingComponent, View view, int i, RegExpEditText regExpEditText, ClearRegExpEditText clearRegExpEditText, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, ImageView imageView, ImageView imageView2, ImageView imageView3, ClearRegExpEditText clearRegExpEditText2, TextView textView, RegExpEditText regExpEditText2, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, View view2, View view3) {
        // The superclass setup runs before the patch check, so a redirected call leaves every view
        // field here unassigned.
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), regExpEditText, clearRegExpEditText, guideline, guideline2, guideline3, guideline4, imageView, imageView2, imageView3, clearRegExpEditText2, textView, regExpEditText2, textView2, textView3, textView4, textView5, textView6, textView7, textView8, view2, view3}, this, changeQuickRedirect, false, "13f7e2f049f4e73e8c432c1bfd601db0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, RegExpEditText.class, ClearRegExpEditText.class, Guideline.class, Guideline.class, Guideline.class, Guideline.class, ImageView.class, ImageView.class, ImageView.class, ClearRegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), regExpEditText, clearRegExpEditText, guideline, guideline2, guideline3, guideline4, imageView, imageView2, imageView3, clearRegExpEditText2, textView, regExpEditText2, textView2, textView3, textView4, textView5, textView6, textView7, textView8, view2, view3}, this, changeQuickRedirect, false, "13f7e2f049f4e73e8c432c1bfd601db0", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, RegExpEditText.class, ClearRegExpEditText.class, Guideline.class, Guideline.class, Guideline.class, Guideline.class, ImageView.class, ImageView.class, ImageView.class, ClearRegExpEditText.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, View.class}, Void.TYPE);
            return;
        }
        // The positional mapping is fixed: clearRegExpEditText2 becomes addressClearEdit, and
        // textView2 through textView8 become nameLabel, phoneLabel, shopLabel, categoryLabel,
        // cityLabel, submitText and hintText in that order.
        this.phoneEdit = regExpEditText;
        this.nameClearEdit = clearRegExpEditText;
        this.startGuideline = guideline;
        this.middleGuideline = guideline2;
        this.endGuideline = guideline3;
        this.bottomGuideline = guideline4;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.addressClearEdit = clearRegExpEditText2;
        this.addressLabel = textView;
        // addressEdit comes from the second RegExpEditText argument, not from the address
        // ClearRegExpEditText.
        this.addressEdit = regExpEditText2;
        this.nameLabel = textView2;
        this.phoneLabel = textView3;
        this.shopLabel = textView4;
        this.categoryLabel = textView5;
        this.cityLabel = textView6;
        this.submitText = textView7;
        this.hintText = textView8;
        this.firstDivider = view2;
        this.secondDivider = view3;
    }

    /**
     * Implemented by the concrete binding, which stores the view model and schedules a rebind.
     */
    public abstract void setViewModel(PoiInfoViewModel poiInfoViewModel);

    /**
     * z is attachToParent; it is boxed as a Byte of 1 or 0 only for the PatchProxy argument array.
     * Without a redirect, the call delegates to the four-argument form with the default component.
     */
    public static RegisterPoiInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e9e09239ec6458c64d97795c63a8c501", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, RegisterPoiInfoBinding.class) ? (RegisterPoiInfoBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e9e09239ec6458c64d97795c63a8c501", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, RegisterPoiInfoBinding.class) : inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes DataBindingUtil returns a binding of this type for
     * R.layout.service_register_poi_info.
     */
    public static RegisterPoiInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "6de43c997223f81cfc894f5917db5085", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, RegisterPoiInfoBinding.class) ? (RegisterPoiInfoBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "6de43c997223f81cfc894f5917db5085", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, RegisterPoiInfoBinding.class) : (RegisterPoiInfoBinding) DataBindingUtil.inflate(layoutInflater, R.layout.service_register_poi_info, viewGroup, z, dataBindingComponent);
    }
}
