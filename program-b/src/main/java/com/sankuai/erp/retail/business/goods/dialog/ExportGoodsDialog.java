/*
 * Dialog that takes an email address and asks an EmailExportContract presenter to send the goods
 * export there. onCreate sets the layout and binds it with this dialog as view model. show fills
 * the field from the export email stored by RetailSpHelper, and onDismiss empties it again. submit
 * records a click statistic, then passes the trimmed field text to sendExportEmail, and dismiss
 * hides the soft keyboard before closing.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseDialog2;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.EmailInputDialogBinding;
import com.sankuai.erp.retail.business.goods.presenter.EmailExportContract;
import com.sankuai.erp.retail.business.goods.presenter.EmailExportPresenter;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

public class ExportGoodsDialog extends BaseDialog2 implements EmailExportContract.View2 {
    /**
     * Hot-patch hook shared by every instance; each method checks it through PatchProxy first and
     * runs a loaded patch in place of its own body.
     */
    public static ChangeQuickRedirect redirect;

    private EmailInputDialogBinding binding;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public ExportGoodsDialog(Activity host) {
        super(host);
        // The patch check can only follow super(host), so the base dialog is always constructed;
        // there is nothing after the check for a patch to skip.
        if (PatchProxy.isSupport(new Object[]{host}, this, redirect, false, "e7c7445b4aa76c3f7c7d888d55e09545",
                6917529027641081856L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, redirect, false, "e7c7445b4aa76c3f7c7d888d55e09545",
                    new Class[]{Activity.class}, void.class);
            return;
        }
    }

    public EmailExportContract.Presenter newPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2fcc71e484eed0e9b6c5d801eb3cd4d6",
                4611686018427387904L, new Class[0], EmailExportContract.Presenter.class)) {
            return (EmailExportContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, redirect, false,
                    "2fcc71e484eed0e9b6c5d801eb3cd4d6", new Class[0], EmailExportContract.Presenter.class);
        }
        return new EmailExportPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false,
                "d91f2b063da88efbe9dfcbfa0ee8a261", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false,
                    "d91f2b063da88efbe9dfcbfa0ee8a261", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_goods_export_goods_dialog);

        // binding stays null until this runs, and show, onDismiss and submit all use it; the
        // layout must already be set, since the root is looked up rather than inflated.
        binding = DataBindingUtil.bind(findViewById(R.id.rl_export_goods_root));
        binding.setViewModel(this);

        // The dialog listens to its own dismissal so onDismiss can empty the field; setting
        // another dismiss listener later would replace this one.
        setOnDismissListener(this);

        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2b0f32c2190aaa18af48f94c96d05464",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2b0f32c2190aaa18af48f94c96d05464",
                    new Class[0], void.class);
            return;
        }
        // super.show comes first because the first showing of an Android Dialog triggers onCreate,
        // which creates binding.
        super.show();

        String email = RetailSpHelper.getExportGoodsEmail();
        // A null or empty saved email leaves the field empty; otherwise the cursor goes to the end
        // of the text, e.g. index 12 for a 12-character address.
        if (!TextUtils.isEmpty(email)) {
            binding.emailInput.setText(email);
            binding.emailInput.setSelection(email.length());
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "6e0abe95dd3a4b083079b82703e5ff0c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6e0abe95dd3a4b083079b82703e5ff0c",
                    new Class[0], void.class);
            return;
        }
        KeyboardUtils.hideKeyboard(this);

        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, redirect, false, "f7491184043968deafa2184922ec3a94",
                4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, redirect, false, "f7491184043968deafa2184922ec3a94",
                    new Class[]{DialogInterface.class}, void.class);
            return;
        }
        // Cleared so the next show starts from the saved email or an empty field rather than from
        // text typed earlier.
        binding.emailInput.setText(null);
    }

    public void submit() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e471da5b73a0c32a0db9db36e212ae65",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e471da5b73a0c32a0db9db36e212ae65",
                    new Class[0], void.class);
            return;
        }
        // The click is reported before sending, so it counts even if the send fails; the text is
        // then trimmed, e.g. " x " becomes "x", and sent with no check here.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_lapm6b1v", null, "c_iu4kd5pz");

        ((EmailExportContract.Presenter) getPresenter()).sendExportEmail(binding.emailInput.getText().toString().trim());
    }
}
