/*
 * Dialog fragment that shows the member-import screen, binds it to a MemberImportViewModel and
 * serves as that model's ImportViewActions. onCreateView inflates the binding, starts the
 * import-URL request, restores the last successfully sent email, and subscribes to the model's
 * command channel. Each queued command then reaches executeCommand through DialogCommandBridge and
 * runs against this dialog. onStart sizes the window and schedules delayed tasks that set the
 * soft-input mode and open the keyboard on the email field.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.MemberImportDialogBinding;

/**
 * 会员导入对话框
 */
public class MemberImportDialog extends BaseDialogFragment implements MemberImportViewModel.ImportViewActions {

    /**
     * Null until onCreateView inflates it; fillEmail and showKeyboard read it without a check, so
     * they must run after that.
     */
    public MemberImportDialogBinding binding;

    /**
     * Replaced on every showProgress call and set back to null by hideProgress.
     */
    private LoadingDialog progressDialog;
    private MemberImportViewModel viewModel;

    public MemberImportDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity, no view or view model is created and binding stays null; onStart
        // checks for that case.
        if (getActivity() == null) {
            return null;
        }

        binding = MemberImportDialogBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        // Scoped to this fragment, so a recreated view gets the same model, and the URL request
        // below is sent again.
        viewModel = ViewModelProviders.of(this).get(MemberImportViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.fetchImportUrl();
        restoreSavedEmail();
        viewModel.commands.observe(this, new DialogCommandBridge(this));
        return binding.getRoot();
    }

    public final void executeCommand(CommandChannel.ElementListener action) {
        action.onItem(this);
    }

    private void restoreSavedEmail() {
        // Reads the key that MemberImportViewModel.onSendSuccess writes, so the field starts with
        // the last address that was sent successfully.
        String email = DevelopPreferences.getInstance().getString3("import_member_email");
        if (!TextUtils.isEmpty(email)) {
            // An empty or absent value leaves the field untouched; otherwise the text is set 100
            // ms later rather than immediately.
            AppUtils.postToUiThreadDelayed(new EmailTextSetter(this, email), 100L);
        }
    }

    public final void fillEmail(String email) {
        binding.emailInput.setText(email);
        // Places the cursor after the last character; email must be non-null, which the emptiness
        // check in restoreSavedEmail ensures.
        binding.emailInput.setSelection(email.length());
    }

    @Override
    public void hideActivityKeyboard() {
        // Hides the keyboard first, then closes the dialog even if its state has already been
        // saved.
        hideFocusedKeyboard();
        dismissAllowingStateLoss();
    }

    @Override
    public void showProgress() {
        progressDialog = new LoadingDialog(getContext());
        if (!progressDialog.isShowing()) {
            DialogUtils.tryShowDialog(progressDialog);
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void showToast(String error) {
        UiUtils.showToast(error);
    }

    @Override
    public void showImportSuccess() {
        UiUtils.showFormattedToast(R.string.business_member_import_success, new Object[0]);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            // Fixes the width to the dp_300 dimension and lets the height follow the content.
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_300), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppUtils.postToUiThreadDelayed(new SoftInputTask(window), 100L);
        }

        if (binding != null) {
            // Scheduled at 50 ms on the root view, earlier than the 100 ms soft-input task above.
            binding.getRoot().postDelayed(new KeyboardShowTask(this), 50L);
        }
    }

    /**
     * Static so SoftInputTask can call it with only the window; ADJUST_RESIZE makes the window
     * shrink to fit above the keyboard.
     */
    public static final void adjustResizeForKeyboard(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public final void showKeyboard() {
        KeyboardUtils.showKeyboard(getContext(), binding.emailInput);
    }
}
