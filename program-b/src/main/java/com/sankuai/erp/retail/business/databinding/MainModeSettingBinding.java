/*
 * Holds ten view references for a mode-setting layout, together with a bindable
 * MainModeSettingViewModel. A concrete subclass passes the views in through the constructor and
 * implements setViewModel, through which callers supply the view model.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.cashier.viewmodel.MainModeSettingViewModel;
import com.sankuai.erp.retail.business.ui.widget.CheckableConstraintLayout;

public abstract class MainModeSettingBinding extends ViewDataBinding {
    /**
     * Checked at the start of the constructor; when PatchProxy.isSupport returns true,
     * accessDispatch handles the call and the view fields stay null.
     */
    public static ChangeQuickRedirect patchRedirect;
    public Guideline startGuideline;
    public View contentView;
    public Guideline endGuideline;
    public ImageView payIcon;
    public ConstraintLayout settingContainer;
    public CheckableConstraintLayout modeCheckableLayout;
    public RadioGroup modeRadioGroup;
    public TextView titleText;
    public TextView subtitleText;
    public TextView hintText;
    @Bindable
    protected MainModeSettingViewModel viewModel;

    /**
     * Each view argument is stored one-to-one into the public field of the same name.
     * localFieldCount is passed to ViewDataBinding and sets how many observable fields the
     * subclass tracks.
     */
    public MainModeSettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Guideline startGuideline
        , View contentView
        , Guideline endGuideline
        , ImageView payIcon
        , ConstraintLayout settingContainer
        , CheckableConstraintLayout modeCheckableLayout
        , RadioGroup modeRadioGroup
        , TextView titleText
        , TextView subtitleText
        , TextView hintText
    ) {
        // Java requires super to run first, so the base binding is set up even when the guard
        // below returns early.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), startGuideline, contentView, endGuideline, payIcon, settingContainer, modeCheckableLayout, modeRadioGroup, titleText, subtitleText, hintText}, this, patchRedirect, false, "763888ac38ff5c0f3bc66f104b847811", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Guideline.class, View.class, Guideline.class, ImageView.class, ConstraintLayout.class, CheckableConstraintLayout.class, RadioGroup.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), startGuideline, contentView, endGuideline, payIcon, settingContainer, modeCheckableLayout, modeRadioGroup, titleText, subtitleText, hintText}, this, patchRedirect, false, "763888ac38ff5c0f3bc66f104b847811", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Guideline.class, View.class, Guideline.class, ImageView.class, ConstraintLayout.class, CheckableConstraintLayout.class, RadioGroup.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // The fields are public, so callers reach views directly, as in binding.modeRadioGroup,
        // without findViewById.
        this.startGuideline = startGuideline;
        this.contentView = contentView;
        this.endGuideline = endGuideline;
        this.payIcon = payIcon;
        this.settingContainer = settingContainer;
        this.modeCheckableLayout = modeCheckableLayout;
        this.modeRadioGroup = modeRadioGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }


    /**
     * Abstract: the concrete subclass decides how viewModel is stored and which bindings a new
     * value invalidates.
     */
    public abstract void setViewModel(MainModeSettingViewModel viewModel);


}
