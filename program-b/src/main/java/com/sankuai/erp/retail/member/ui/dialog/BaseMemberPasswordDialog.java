/*
 * Base for password-entry dialogs. onCreate gets a fragment-scoped MemberPasswordSetViewModel and
 * lets the subclass fill its input items and texts. It then registers this dialog as the model's
 * handler, attaches a MemberRepo as the data source and copies the member detail from the
 * activity's shared MemberDetailViewModel. onViewCreated opens the keyboard on the first of three
 * password fields and links the fields in a FocusHandler. Enter moves focus forward and confirms
 * once focus can no longer move. The model's outcomes close the dialog and are passed on to the
 * optional Callback.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberDialogPasswordSetBinding;
import com.sankuai.erp.retail.member.ui.FocusHandler;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.ui.widget.SimpleNetUIHandler;
import com.sankuai.erp.retail.member.utils.MemberKeyboardUtil;
import com.sankuai.erp.retail.member.viewmodel.EditItemViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

public abstract class BaseMemberPasswordDialog extends BaseDialogFragment implements View.OnKeyListener, MemberPasswordSetViewModel.PasswordSetHandler {
    protected MemberPasswordSetViewModel mViewModel;
    protected MemberDialogPasswordSetBinding binding;
    protected Callback mCallback;
    private FocusHandler mFocusHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity there is no shared member detail to read, so the dialog closes at
        // once and the remaining setup is skipped.
        if (getActivity() == null) {
            dismiss();
            return;
        }
        mViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).
                get(MemberPasswordSetViewModel.class);
        // A fragment-scoped ViewModel can outlive a configuration change, so the old items are
        // cleared first. Without this, initItems would append a second set.
        mViewModel.inputs.clear();
        initItems(mViewModel.inputs);
        // String.valueOf turns a null returned by the subclass into the text "null".
        mViewModel.title.setValue(String.valueOf(defaultTitle()));
        mViewModel.subTitle.setValue(String.valueOf(defaultSubTitle()));
        mViewModel.showReset.setValue(showReset());
        mViewModel.setCallback(this);

        MemberRepo memberRepo = new MemberRepo(this, new SimpleNetUIHandler(getContext()));
        mViewModel.setDataSource(memberRepo);

        // The model is scoped to the activity, so this is the instance the hosting screen shares.
        // Only its current value is copied, and later changes are not followed.
        MemberDetailViewModel model = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).
                get(MemberDetailViewModel.class);
        mViewModel.mMemberDetail.setValue(model.memberDetail.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.member_dialog_password_set, container, false);
        binding.setModel(mViewModel);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If there is no binding or context, the keyboard and focus setup are skipped and
        // mFocusHandler stays null. onKey then swallows Enter without acting.
        if (binding != null && getContext() != null) {
            MemberKeyboardUtil.openKeyboard(getContext(), binding.layoutPasswordFirst.etContent);

            mFocusHandler = FocusHandler.from(binding.layoutPasswordFirst.etContent,
                    binding.layoutPasswordSecond.etContent, binding.layoutPasswordThird.etContent);
            // 保证能被优先拦截到（弹框获得焦点之后）
            binding.layoutPasswordFirst.etContent.setOnKeyEventPreImeListener(this);
            binding.layoutPasswordSecond.etContent.setOnKeyEventPreImeListener(this);
            binding.layoutPasswordThird.etContent.setOnKeyEventPreImeListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If getDialog() returns null or sizing fails, the exception is swallowed and the dialog
        // keeps its default size and cancel behaviour.
        try {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_300), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Back can cancel the dialog, but taps outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Returns "" for an index outside the item list or for a null text. For example, index 3 with
     * three items gives "".
     */
    public String editItemText(int index) {
        if (index >= 0 && index < mViewModel.inputs.size()) {
            String result = mViewModel.inputs.get(index).text.get();
            return result == null ? "" : result;
        }
        return "";
    }

    @Override
    public void close() {
        // The soft keyboard is hidden while the dialog window still exists, before dismiss removes
        // it.
        MemberKeyboardUtil.closeKeyboard(getDialog());
        dismiss();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }


    @Override
    public void resetPassword() {
        // Here the callback runs before dismiss, while success below dismisses first and then
        // notifies.
        if (mCallback != null) {
            mCallback.onResetPassword();
        }
        dismiss();
    }

    @Override
    public void success() {
        dismiss();
        if (mCallback != null) {
            mCallback.onPasswordSetFinished();
        }
    }

    public abstract String defaultTitle();

    public abstract String defaultSubTitle();

    public abstract boolean showReset();

    /**
     * Receives the view model's list after it has been cleared; items added here back the password
     * fields.
     */
    public abstract void initItems(ObservableList<EditItemViewModel> items);

    public interface Callback {
        void onPasswordSetFinished();

        void onResetPassword();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only non-UP actions act, so a single key press triggers once. Both Enter keys
                // are consumed either way, so the IME never sees them.
                if (event != null && event.getAction() != KeyEvent.ACTION_UP && mFocusHandler != null) {
                    // When moveFocus reports that focus did not move, only the main Enter key
                    // calls confirm. Numpad Enter on that path is consumed without effect.
                    if (!mFocusHandler.moveFocus() && mViewModel != null && keyCode == KeyEvent.KEYCODE_ENTER) {
                        mViewModel.confirm();
                    }
                }
                return true;
        }
        return false;
    }
}
