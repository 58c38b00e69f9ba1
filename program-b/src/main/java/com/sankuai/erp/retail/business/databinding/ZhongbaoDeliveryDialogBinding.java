/*
 * Declares the typed view references and two bindable variables for a dialog layout with a title,
 * an amount line, an editable fee field, a tip, confirm and cancel buttons and a close icon. The
 * abstract setters setDialog and setViewModel are how callers supply the ZhongbaoDeliveryDialog
 * that handles clicks and the TitleSubtitleModel that feeds the text. The implementing subclass
 * decides how each setter triggers rebinding. The constructor stores the located views in public
 * fields and does nothing else.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.ZhongbaoDeliveryDialog;
import com.sankuai.erp.retail.business.viewmodel.TitleSubtitleModel;

public abstract class ZhongbaoDeliveryDialogBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View ayoutDivider2;
    public View ayoutDivider3;
    public TextView btnCancel;
    public TextView btnConfirm;
    public LinearLayout btnLayout;
    public EditText etZhongbaoFee;
    public ImageView ivClose;
    public View layoutDivider1;
    public TextView tvAmount;
    public TextView tvTip;
    public TextView tvTitle;
    public TextView tvZhongbaoFee;
    /**
     * Current view model, protected so the subclass setters and its binding pass read it directly;
     * it stays null until setViewModel runs.
     */
    @Bindable
    protected TitleSubtitleModel mViewModel;
    /**
     * Click target for the buttons and close icon; it stays null until setDialog runs, and while
     * it is null the subclass attaches no click handlers.
     */
    @Bindable
    protected ZhongbaoDeliveryDialog mDialog;

    public ZhongbaoDeliveryDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View ayoutDivider2, View ayoutDivider3, TextView btnCancel, TextView btnConfirm, LinearLayout btnLayout, EditText etZhongbaoFee, ImageView ivClose, View layoutDivider1, TextView tvAmount, TextView tvTip, TextView tvTitle, TextView tvZhongbaoFee) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy takes the call, the early return leaves every view field null, even
        // though the superclass constructor has already run.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), ayoutDivider2, ayoutDivider3, btnCancel, btnConfirm, btnLayout, etZhongbaoFee, ivClose, layoutDivider1, tvAmount, tvTip, tvTitle, tvZhongbaoFee}, this, changeQuickRedirect, false, "824fb9a60b038a4484bb86620b974a6a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, TextView.class, TextView.class, LinearLayout.class, EditText.class, ImageView.class, View.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), ayoutDivider2, ayoutDivider3, btnCancel, btnConfirm, btnLayout, etZhongbaoFee, ivClose, layoutDivider1, tvAmount, tvTip, tvTitle, tvZhongbaoFee}, this, changeQuickRedirect, false, "824fb9a60b038a4484bb86620b974a6a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, TextView.class, TextView.class, LinearLayout.class, EditText.class, ImageView.class, View.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Views are stored exactly as passed, with no null checks.
        this.ayoutDivider2 = ayoutDivider2;
        this.ayoutDivider3 = ayoutDivider3;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnLayout = btnLayout;
        this.etZhongbaoFee = etZhongbaoFee;
        this.ivClose = ivClose;
        this.layoutDivider1 = layoutDivider1;
        this.tvAmount = tvAmount;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvZhongbaoFee = tvZhongbaoFee;
    }

    /**
     * Supplies the object whose onCloseClick, onConfirmClick and onCancelClick handle clicks; in
     * ZhongbaoDeliveryDialogBindingImpl a null dialog removes all three handlers.
     */
    public abstract void setDialog(ZhongbaoDeliveryDialog dialog);

    /**
     * Supplies the model whose subtitle fills the fee field and whose title, prefixed with ¥,
     * fills the amount view; edits typed into the fee field flow back into its subtitle.
     */
    public abstract void setViewModel(TitleSubtitleModel viewModel);
}
