/*
 * Shows a data-bound dialog of fixed width and reports the user's confirmation to a handler the
 * caller supplies. The caller sets the handler. onCreateView inflates the layout, and
 * onViewCreated then makes a fresh DualTextViewModel and gives both it and this fragment to the
 * binding. Confirm passes that same view model to the handler. Back and cancel both go through
 * dismissDialog, which hides the keyboard before it closes the dialog.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.SelfDeliveryDialogBinding;
import com.sankuai.erp.retail.business.viewmodel.DualTextViewModel;

public class SelfDeliveryDialog extends DialogFragment {
    /**
     * Every method checks this field first. When PatchProxy.isSupport returns true,
     * PatchProxy.accessDispatch runs in place of the method and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Assigned in onCreateView and read in onViewCreated, so it is null until the view has been
     * inflated.
     */
    private SelfDeliveryDialogBinding binding;
    /**
     * Created in onViewCreated. The instance bound to the layout is the one the handler receives
     * on confirm, so until onViewCreated has run, confirm would pass null.
     */
    private DualTextViewModel viewModel;
    /**
     * Kept only in this field through setSelectionHandler and never put in the fragment's
     * arguments. An instance the system rebuilds through the no-argument constructor therefore has
     * no handler, and confirm then does nothing.
     */
    private ResultCallback<DualTextViewModel> selectionHandler;

    public SelfDeliveryDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5132d9b2edc02757eb38d8ebc4510046", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5132d9b2edc02757eb38d8ebc4510046", new Class[0], Void.TYPE);
        }
    }

    public void setSelectionHandler(ResultCallback<DualTextViewModel> selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "9c015ef8443a13697a08f6c805e942f0", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "9c015ef8443a13697a08f6c805e942f0", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // 去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the DialogFragment places the returned root in its own
        // dialog window.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_dialog_self_delivery, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "989bba7c031fc644280565c571a4def9", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "989bba7c031fc644280565c571a4def9", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A view that is created again gets a new view model, not the earlier instance.
        viewModel = new DualTextViewModel();
        binding.setViewModel(viewModel);
        // Exposes this fragment to the layout's dialog variable, so layout expressions can call
        // its public methods.
        binding.setDialog(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d522483720bec4ee79136025f6ed6528", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d522483720bec4ee79136025f6ed6528", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

        // 设置 Dialog宽高
        int width = getResources().getDimensionPixelSize(R.dimen.dp_200);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applied on every resume, after super.onResume. If the dimension resolves to 400 px, the
        // window is 400 px wide and as tall as its content.
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * 确定按钮点击事件处理
     */
    public void onConfirmClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "175deeccdf670065cba6c3249381de1f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "175deeccdf670065cba6c3249381de1f", new Class[]{View.class}, Void.TYPE);
            return;
        } else if (selectionHandler != null) {
            // With no handler set, the click has no effect. This method does not dismiss the
            // dialog itself.
            selectionHandler.onResult(viewModel);
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16217e4c52266c739c98acdb0e88203a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16217e4c52266c739c98acdb0e88203a", new Class[0], Void.TYPE);
            return;
        }
        // Hides the keyboard through the dialog while getDialog() still returns it, before the
        // dismissal below.
        KeyboardUtils.hideKeyboard(getDialog());
        // dismissAllowingStateLoss does not throw the IllegalStateException that dismiss can raise
        // once the host's state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * 返回按钮点击事件处理
     */
    public void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "0219d59ab550409a3e1189b26480b89f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "0219d59ab550409a3e1189b26480b89f", new Class[]{View.class}, Void.TYPE);
        } else {
            // Back and cancel share one close path, so both also hide the keyboard.
            dismissDialog();
        }
    }

    /**
     * 取消按钮点击事件处理
     */
    public void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "2e682699afabcadd5cdc599e00bf191b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "2e682699afabcadd5cdc599e00bf191b", new Class[]{View.class}, Void.TYPE);
        } else {
            dismissDialog();
        }
    }
}
