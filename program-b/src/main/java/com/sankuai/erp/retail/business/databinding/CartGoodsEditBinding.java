/*
 * Holds typed references to the views of one layout and a bindable CartGoodsEditViewModel, so
 * callers reach each view through a public field instead of looking it up by ID. The constructor
 * hands the component, root view and integer to ViewDataBinding. It then copies each view argument
 * into the field of the same name. A concrete subclass must supply setViewModel, which is the
 * route by which the model reaches mViewModel. Before storing anything, the constructor asks
 * PatchProxy.isSupport whether a replacement body exists and, if so, runs that instead of its own.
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
import com.sankuai.erp.base.service.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.business.ui.widget.ErpDisableEditText;
import com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel;

public abstract class CartGoodsEditBinding extends ViewDataBinding {
    /**
     * Static, so one value is checked by the PatchProxy.isSupport call for every instance of this
     * class.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * These public view fields are set only in the constructor, and callers read them directly, so
     * a rename changes the name every reader must use.
     */
    public ImageView ivFirstIcon;
    public ImageView ivSecondIcon;
    public ImageView ivThirdIcon;
    public ConstraintLayout layoutFirstRow;
    public ConstraintLayout layoutSecondRow;
    public ConstraintLayout layoutThirdRow;
    public TextView tvFirstLabel;
    public TextView tvSecondLabel;
    public TextView tvThirdLabel;
    public TextView tvFourthLabel;
    public TextView tvFifthLabel;
    public TextView tvSixthLabel;
    /**
     * Two input widget types sit among the labels. Their editing behaviour comes from
     * ErpDisableEditText and RegExpEditText, not from this class.
     */
    public ErpDisableEditText etDisabledInput;
    public RegExpEditText etRegExpInput;
    public TextView tvSeventhLabel;
    public TextView tvEighthLabel;
    public TextView tvNinthLabel;
    public RegExpEditText etRegExpSecond;
    public TextView tvTenthLabel;
    public TextView tvEleventhLabel;
    public TextView tvTwelfthLabel;
    public TextView tvThirteenthLabel;
    public View viewDivider;
    public TextView tvFourteenthLabel;
    public ImageView ivLogo;
    public TextView tvFifteenthLabel;
    public ConstraintLayout layoutFooter;
    public TextView tvSixteenthLabel;
    @Bindable
    protected CartGoodsEditViewModel mViewModel;
    /**
     * Arguments of the same type, such as the sixteen TextViews, are told apart only by position.
     * A subclass that passes them in the wrong order compiles fine but puts the wrong view in a
     * field.
     */
    public CartGoodsEditBinding(DataBindingComponent _bindingComponent, View _root, int _localIndex, ImageView ivFirstIcon, ImageView ivSecondIcon, ImageView ivThirdIcon, ConstraintLayout layoutFirstRow, ConstraintLayout layoutSecondRow, ConstraintLayout layoutThirdRow, TextView tvFirstLabel, TextView tvSecondLabel, TextView tvThirdLabel, TextView tvFourthLabel, TextView tvFifthLabel, TextView tvSixthLabel, ErpDisableEditText etDisabledInput, RegExpEditText etRegExpInput, TextView tvSeventhLabel, TextView tvEighthLabel, TextView tvNinthLabel, RegExpEditText etRegExpSecond, TextView tvTenthLabel, TextView tvEleventhLabel, TextView tvTwelfthLabel, TextView tvThirteenthLabel, View viewDivider, TextView tvFourteenthLabel, ImageView ivLogo, TextView tvFifteenthLabel, ConstraintLayout layoutFooter, TextView tvSixteenthLabel) {
        // Java requires super to run first, so ViewDataBinding is set up even when the PatchProxy
        // branch below returns early.
        super(_bindingComponent, _root, _localIndex);
        // Every argument and its declared class are passed along so a replacement body gets the
        // same inputs. When isSupport returns true, accessDispatch runs that body and the return
        // skips all the field assignments below.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, _localIndex, ivFirstIcon, ivSecondIcon, ivThirdIcon, layoutFirstRow, layoutSecondRow, layoutThirdRow, tvFirstLabel, tvSecondLabel, tvThirdLabel, tvFourthLabel, tvFifthLabel, tvSixthLabel, etDisabledInput, etRegExpInput, tvSeventhLabel, tvEighthLabel, tvNinthLabel, etRegExpSecond, tvTenthLabel, tvEleventhLabel, tvTwelfthLabel, tvThirteenthLabel, viewDivider, tvFourteenthLabel, ivLogo, tvFifteenthLabel, layoutFooter, tvSixteenthLabel}, this, quickRedirect, false, "a34079eb16a2c6dc773627ccb18c27ce", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, ImageView.class, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ErpDisableEditText.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, TextView.class, ImageView.class, TextView.class, ConstraintLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, _localIndex, ivFirstIcon, ivSecondIcon, ivThirdIcon, layoutFirstRow, layoutSecondRow, layoutThirdRow, tvFirstLabel, tvSecondLabel, tvThirdLabel, tvFourthLabel, tvFifthLabel, tvSixthLabel, etDisabledInput, etRegExpInput, tvSeventhLabel, tvEighthLabel, tvNinthLabel, etRegExpSecond, tvTenthLabel, tvEleventhLabel, tvTwelfthLabel, tvThirteenthLabel, viewDivider, tvFourteenthLabel, ivLogo, tvFifteenthLabel, layoutFooter, tvSixteenthLabel}, this, quickRedirect, false, "a34079eb16a2c6dc773627ccb18c27ce", new Class[]{DataBindingComponent.class, View.class, int.class, ImageView.class, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ErpDisableEditText.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, TextView.class, ImageView.class, TextView.class, ConstraintLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        // Each view is stored as given, with no null check.
        this.ivFirstIcon = ivFirstIcon;
        this.ivSecondIcon = ivSecondIcon;
        this.ivThirdIcon = ivThirdIcon;
        this.layoutFirstRow = layoutFirstRow;
        this.layoutSecondRow = layoutSecondRow;
        this.layoutThirdRow = layoutThirdRow;
        this.tvFirstLabel = tvFirstLabel;
        this.tvSecondLabel = tvSecondLabel;
        this.tvThirdLabel = tvThirdLabel;
        this.tvFourthLabel = tvFourthLabel;
        this.tvFifthLabel = tvFifthLabel;
        this.tvSixthLabel = tvSixthLabel;
        this.etDisabledInput = etDisabledInput;
        this.etRegExpInput = etRegExpInput;
        this.tvSeventhLabel = tvSeventhLabel;
        this.tvEighthLabel = tvEighthLabel;
        this.tvNinthLabel = tvNinthLabel;
        this.etRegExpSecond = etRegExpSecond;
        this.tvTenthLabel = tvTenthLabel;
        this.tvEleventhLabel = tvEleventhLabel;
        this.tvTwelfthLabel = tvTwelfthLabel;
        this.tvThirteenthLabel = tvThirteenthLabel;
        this.viewDivider = viewDivider;
        this.tvFourteenthLabel = tvFourteenthLabel;
        this.ivLogo = ivLogo;
        this.tvFifteenthLabel = tvFifteenthLabel;
        this.layoutFooter = layoutFooter;
        this.tvSixteenthLabel = tvSixteenthLabel;
    }
    /**
     * Implemented by a concrete subclass, which decides how the model is stored and whether a
     * rebind follows.
     */
    public abstract void setViewModel(CartGoodsEditViewModel ViewModel);
}
