/*
 * Holds direct references to the views of a goods card layout: a root ConstraintLayout and an
 * empty-state ConstraintLayout, three ErpRecyclerView lists, a settings image and button, header
 * and subtitle text, an empty tip with its LinearLayout, and a shadow view. A concrete binding
 * such as ChooseGoodsCardBindingImpl looks these views up and passes them to the constructor. The
 * constructor hands the component, root and observable count to ViewDataBinding, then stores each
 * view in its public field. Callers reach the views through these fields, and the class keeps no
 * binding state of its own.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;

public abstract class AbstractGoodsCardBinding extends ViewDataBinding {
    /**
     * Shared by every instance, this static handle is what the constructor passes to
     * PatchProxy.isSupport and PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public android.support.constraint.ConstraintLayout emptyLayout;
    @NonNull
    public LinearLayout goodsEmptyTipLayout;
    @NonNull
    public ErpRecyclerView categoryRecycler;
    @NonNull
    public ErpRecyclerView goodsRecycler;
    public ImageView settingImage;
    @NonNull
    public android.support.constraint.ConstraintLayout rootLayout;
    public TextView goSettingButton;
    public TextView goodsEmptyTip;
    @NonNull
    public ErpRecyclerView pageNumRecycler;
    public TextView headerTitle;
    public TextView subtitleText;
    public View shadowView;

    /**
     * The parameter order differs from the field declaration order, so a subclass must pass the
     * views in the order listed here, with rootLayout first and shadowView last. Swapping two
     * arguments of the same type, such as the two ConstraintLayouts or the three lists, would
     * still compile but would wire the wrong views.
     */
    public AbstractGoodsCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.constraint.ConstraintLayout rootLayout
            , android.support.constraint.ConstraintLayout emptyLayout
            , android.widget.TextView goSettingButton
            , android.widget.TextView goodsEmptyTip
            , android.widget.LinearLayout goodsEmptyTipLayout
            , com.sankuai.erp.base.service.ui.widget.ErpRecyclerView categoryRecycler
            , com.sankuai.erp.base.service.ui.widget.ErpRecyclerView goodsRecycler
            , com.sankuai.erp.base.service.ui.widget.ErpRecyclerView pageNumRecycler
            , android.widget.ImageView settingImage
            , android.widget.TextView headerTitle
            , android.widget.TextView subtitleText
            , android.view.View shadowView
    ) {
        // The ViewDataBinding call has to come first. localFieldCount tells the base class how
        // many observable fields the subclass will register, and ChooseGoodsCardBindingImpl passes
        // 0.
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy.isSupport reports a redirect, the full argument list goes to
        // PatchProxy.accessDispatch and the constructor returns early, leaving every view field
        // below null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), rootLayout, emptyLayout, goSettingButton, goodsEmptyTip, goodsEmptyTipLayout, categoryRecycler, goodsRecycler, pageNumRecycler, settingImage, headerTitle, subtitleText, shadowView}, this, changeQuickRedirect, false, "93b1031e6eac7d27ca2ebcff4c01dafa", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.support.constraint.ConstraintLayout.class, android.support.constraint.ConstraintLayout.class, android.widget.TextView.class, android.widget.TextView.class, android.widget.LinearLayout.class, com.sankuai.erp.base.service.ui.widget.ErpRecyclerView.class, com.sankuai.erp.base.service.ui.widget.ErpRecyclerView.class, com.sankuai.erp.base.service.ui.widget.ErpRecyclerView.class, android.widget.ImageView.class, android.widget.TextView.class, android.widget.TextView.class, android.view.View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), rootLayout, emptyLayout, goSettingButton, goodsEmptyTip, goodsEmptyTipLayout, categoryRecycler, goodsRecycler, pageNumRecycler, settingImage, headerTitle, subtitleText, shadowView}, this, changeQuickRedirect, false, "93b1031e6eac7d27ca2ebcff4c01dafa", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.support.constraint.ConstraintLayout.class, android.support.constraint.ConstraintLayout.class, android.widget.TextView.class, android.widget.TextView.class, android.widget.LinearLayout.class, com.sankuai.erp.base.service.ui.widget.ErpRecyclerView.class, com.sankuai.erp.base.service.ui.widget.ErpRecyclerView.class, com.sankuai.erp.base.service.ui.widget.ErpRecyclerView.class, android.widget.ImageView.class, android.widget.TextView.class, android.widget.TextView.class, android.view.View.class}, Void.TYPE);
            return;
        }
        // These are plain reference assignments with no checks, so a null argument simply leaves
        // that field null.
        this.rootLayout = rootLayout;
        this.emptyLayout = emptyLayout;
        this.goSettingButton = goSettingButton;
        this.goodsEmptyTip = goodsEmptyTip;
        this.goodsEmptyTipLayout = goodsEmptyTipLayout;
        this.categoryRecycler = categoryRecycler;
        this.goodsRecycler = goodsRecycler;
        this.pageNumRecycler = pageNumRecycler;
        this.settingImage = settingImage;
        this.headerTitle = headerTitle;
        this.subtitleText = subtitleText;
        this.shadowView = shadowView;
    }
}
