/*
 * Shows a dialog where the user types an email address, which is passed to the presenter's
 * sendImportUrlByEmail. Each show asks an ImportUrlPresenter to fetch the import link and prefills
 * the last saved email. The presenter answers through showImportUrl or showImportError, and each
 * of these puts a text into the layout's hint. Every dismiss hides the keyboard and then clears
 * the field. The view binding is created in onCreate, which Dialog.show runs on first display, so
 * any method that touches the binding relies on the dialog having been shown once.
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
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.EmailInputBinding;
import com.sankuai.erp.retail.business.goods.presenter.ImportUrlContract;
import com.sankuai.erp.retail.business.goods.presenter.ImportUrlPresenter;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

public class ImportGoodsDialog extends BaseDialog2 implements ImportUrlContract.View2 {
    /**
     * Hook for the Robust hot-patch library: when a patch is installed for a method,
     * PatchProxy.isSupport returns true and accessDispatch runs the patched body in place of the
     * code that follows in that method.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Computed once when the class loads, and shown as the hint only when fetching the import link
     * fails.
     */
    private static final String defaultKeyword = BrandUtils.buildImportUrl();
    private EmailInputBinding binding;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to providePresenter, which builds a new ImportUrlPresenter; getPresenter
        // results are cast to ImportUrlContract.Presenter further down, so an override must keep
        // returning that type.
        return providePresenter();
    }

    public ImportGoodsDialog(Activity activity) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "305b6f273e8fc4bada6cae4a43ee3523", 6917529027641081856L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "305b6f273e8fc4bada6cae4a43ee3523", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
    }

    public ImportUrlContract.Presenter providePresenter() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "61ca33fb5258a1517b829ea405028307", 4611686018427387904L, new Class[]{}, ImportUrlContract.Presenter.class)) {
            return (ImportUrlContract.Presenter) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "61ca33fb5258a1517b829ea405028307", new Class[]{}, ImportUrlContract.Presenter.class);
        } else {
            return new ImportUrlPresenter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "800b42816fa8a652288c6af6d5c287b1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "800b42816fa8a652288c6af6d5c287b1", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // When a patch handles onCreate, this whole branch is skipped, including
            // super.onCreate and the binding setup, so the patch must create the binding itself or
            // later calls on binding fail.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.business_goods_import_goods_dialog);
            binding = DataBindingUtil.bind(findViewById(R.id.rl_import_goods_root));
            // The layout's presenter variable receives this dialog rather than the MVP presenter.
            binding.setPresenter(this);
            // Starts with an empty hint until showImportUrl or showImportError replaces it.
            binding.setHint("");
            // Registers the dialog as its own dismiss listener so onDismiss clears the email field
            // after every close.
            setOnDismissListener(this);
            if (getWindow() != null) {
                // Resizes the window when the soft keyboard opens so the email field stays
                // visible; the null check covers a dialog that has no window.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d9264d4023a576e4e618f47f0edbb4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d9264d4023a576e4e618f47f0edbb4d", new Class[0], Void.TYPE);
            return;
        }
        // super.show must run first because on the first show it triggers onCreate, which creates
        // binding; the link is then fetched again on every show, not just the first.
        super.show();
        ((ImportUrlContract.Presenter) getPresenter()).fetchImportUrl();

        String email = RetailSpHelper.getImportGoodsEmail();
        // A null or empty saved email leaves the field empty, since onDismiss cleared it;
        // otherwise the cursor goes to the end, so a 9-character address gets selection index 9.
        if (!TextUtils.isEmpty(email)) {
            binding.emailInput.setText(email);
            binding.emailInput.setSelection(email.length());
        }
    }

    @Override
    public void showImportUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "1d522cf97fb1f1723668271e7b8b5d20", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "1d522cf97fb1f1723668271e7b8b5d20", new Class[]{String.class}, Void.TYPE);
        } else {
            // The link becomes the input's hint, not its content, so text the user has already
            // typed is untouched.
            binding.setHint(url);
        }
    }

    @Override
    public void showImportError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "464d126363acae14246013fca666e2a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "464d126363acae14246013fca666e2a9", new Class[0], Void.TYPE);
            return;
        }
        // Falls back to the link built by BrandUtils when fetching fails.
        binding.setHint(defaultKeyword);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "680c438f7e9afdc49cf44176bf24f2c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "680c438f7e9afdc49cf44176bf24f2c2", new Class[0], Void.TYPE);
            return;
        }
        // Runs before super.dismiss so the keyboard is hidden while the dialog's window is still
        // showing; super.dismiss then leads to onDismiss.
        KeyboardUtils.hideKeyboard(this);
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "55e98dae5dd45e8a81e9d46f23e2fe18", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "55e98dae5dd45e8a81e9d46f23e2fe18", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Clearing on every dismiss means the next show starts empty and only the saved email, if
        // any, is filled back in.
        binding.emailInput.setText(null);
    }

    public void submitKeyword() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b69f9ca499effc70c3300c232922c41e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b69f9ca499effc70c3300c232922c41e", new Class[0], Void.TYPE);
            return;
        }
        // Records the click first, then passes the field text with surrounding spaces dropped; an
        // empty field is sent as an empty string, with no check here.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_65sjh3h1", null, "c_s2hsm89r");
        ((ImportUrlContract.Presenter) getPresenter()).sendImportUrlByEmail(binding.emailInput.getText().toString().trim());
    }
}
