/*
 * Shows a dialog form for creating a member and wires it to its view models. onCreateView builds a
 * fragment-scoped MemberAddDialogViewModel, links it to an activity-scoped MemberEditViewModel and
 * a MemberRepo, and routes the edit model's uiActions commands into uiHandler, which hides the
 * keyboard, resizes the window and flags invalid fields. Results of the create request come back
 * through AddHandler, which shows a toast, refreshes the activity's MemberListViewModel and
 * dismisses. Most methods first ask PatchProxy whether a redirect is installed in
 * changeQuickRedirect and, if so, hand the call to accessDispatch instead of running their own
 * body.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberCreateRespBody;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberNetUtils;
import com.sankuai.erp.retail.member.MemberSecurityService;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberAddDialogBinding;
import com.sankuai.erp.retail.member.ui.FocusHandler;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberEditViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

/**
 * Acts as the key listener for the five form inputs, so Enter either advances focus or submits
 * from the last field.
 */
public class MemberAddDialog extends BaseDialogFragment implements View.OnKeyListener {
    /**
     * Consulted by the PatchProxy.isSupport checks in this class's own methods; when they report
     * support, the guarded body below them is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MemberAddDialogBinding mBinding;
    /**
     * Empty until onCreateView stores the view model, so setDefaultPhone can wait on it when it is
     * called before the view exists.
     */
    private MutableLiveData<MemberAddDialogViewModel> mViewModelLiveData;
    /**
     * Scoped to the activity rather than this dialog, so its state outlives a dismissal; onDismiss
     * resets it for that reason.
     */
    private MemberEditViewModel editViewModel;
    /**
     * Built in onCreateView; onKey treats a null value as having no focus chain and just consumes
     * Enter.
     */
    private FocusHandler mFocusHandler;
    /**
     * Target of every command passed through onUiCommand; the edit view model decides which of its
     * methods runs.
     */
    public MemberEditViewModel.LevelWindowChangedHandler uiHandler;

    public MemberAddDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff9e4e6b35f02e712f9ce63b654ccda2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff9e4e6b35f02e712f9ce63b654ccda2", new Class[0], Void.TYPE);
            return;
        }
        // Created in the constructor, not in onCreateView, so setDefaultPhone can attach an
        // observer before the view is inflated.
        this.mViewModelLiveData = new MutableLiveData<>();
        this.uiHandler = new MemberEditViewModel.LevelWindowChangedHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // This command needs no reaction in this dialog, so it is ignored.
            @Override
            public void readCartClick() {
            }

            @Override
            public void onShow(boolean reload) {
                if (PatchProxy.isSupport(new Object[]{new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "824003b0c304f8968e5b918cce78c661", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "824003b0c304f8968e5b918cce78c661", new Class[]{Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // The keyboard is hidden on every onShow, whether or not reload is set.
                MemberAddDialog.this.hideKeyboard();
                if (reload) {
                    // A transparent ColorDrawable makes the window background transparent. -2 is
                    // WRAP_CONTENT, so width follows content and height is fixed.
                    MemberAddDialog.this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    MemberAddDialog.this.getDialog().getWindow().setLayout(-2, getHeight());
                }
            }

            // Picks the fixed window height: configType 2 gives dp_310, anything else dp_250. The
            // same configType 2 test turns on enablePassword in onCreateView, so the taller height
            // goes with the form that has password fields.
            private int getHeight() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b15e7ea3d96f5c4c5315b59a569baa3e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b15e7ea3d96f5c4c5315b59a569baa3e", new Class[0], Integer.TYPE);
                }
                return MemberSecurityService.get().configType.get() == 2 ? MemberAppUtil.getDimensionPixelOffset(R.dimen.dp_310) : MemberAppUtil.getDimensionPixelOffset(R.dimen.dp_250);
            }

            @Override
            public void onHide() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9b918ac14c798c9b43f88742630dbe0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9b918ac14c798c9b43f88742630dbe0", new Class[0], Void.TYPE);
                } else {
                    // Returns both dimensions to WRAP_CONTENT, undoing the fixed height set by
                    // onShow with reload.
                    MemberAddDialog.this.getDialog().getWindow().setLayout(-2, -2);
                }
            }

            @Override
            public void showWarning(int type) {
                // If mBinding is still null, before onCreateView has run, the warning is dropped.
                if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "03b08797630c622bf59270df2c6ecba0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "03b08797630c622bf59270df2c6ecba0", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (MemberAddDialog.this.mBinding == null) {
                } else {
                    // Maps the type to a field: 1 phone, 2 name, 3 first password, 4 second
                    // password; any other value, such as 0 or 5, does nothing.
                    switch (type) {
                        case 1:
                            MemberAddDialog.this.mBinding.memberInfoEdit.memberPhoneInput.showWarning();
                            return;
                        case 2:
                            MemberAddDialog.this.mBinding.memberInfoEdit.memberNameInput.showWarning();
                            return;
                        case 3:
                            MemberAddDialog.this.mBinding.memberInfoEdit.memberPasswordFirstInput.showWarning();
                            return;
                        case 4:
                            MemberAddDialog.this.mBinding.memberInfoEdit.memberPasswordSecondInput.showWarning();
                            return;
                        default:
                            return;
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1579ea95576058b6bc2b5cd16bda5d22", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1579ea95576058b6bc2b5cd16bda5d22", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment adds the returned root view itself.
        this.mBinding = MemberAddDialogBinding.inflate(inflater, container, false);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        this.mBinding.setLifecycleOwner(this);
        MemberRepo mMemberRepo = new MemberRepo(this, getNetworkUIHandler());
        // Scoped to this fragment, so each dialog instance gets its own add model, while the edit
        // model below is shared through the activity.
        MemberAddDialogViewModel mViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberAddDialogViewModel.class);
        this.editViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberEditViewModel.class);
        // Written before the view model is bound, so the layout sees the password setting from its
        // first binding pass.
        this.editViewModel.enablePassword.setValue(MemberSecurityService.get().configType.get() == 2);
        mViewModel.setMemberEditViewModel(this.editViewModel);
        mViewModel.setCallback(getAddMemberHandler());
        mViewModel.setRepo(mMemberRepo);
        // Setting the value here fires any observer already added by setDefaultPhone.
        this.mViewModelLiveData.setValue(mViewModel);
        this.mBinding.setVm(mViewModel);
        // Observed with this fragment as owner, so commands stop arriving once the dialog's
        // lifecycle ends.
        mViewModel.editViewModel.uiActions.observe(this, new VMCommandLiveData.LiveCommandExecutor() {
            @Override
            public void exec(VMCommandLiveData.LiveCommand command) {
                onUiCommand(command);
            }
        });
        // Passes the five inputs in form order: phone, name, first password, second password,
        // card.
        this.mFocusHandler = FocusHandler.from(this.mBinding.memberInfoEdit.memberPhoneInput, this.mBinding.memberInfoEdit.memberNameInput, this.mBinding.memberInfoEdit.memberPasswordFirstInput, this.mBinding.memberInfoEdit.memberPasswordSecondInput, this.mBinding.memberInfoEdit.memberCardInput);
        // Each of the same five inputs reports its keys to onKey.
        this.mBinding.memberInfoEdit.memberPhoneInput.setOnKeyEventPreImeListener(this);
        this.mBinding.memberInfoEdit.memberNameInput.setOnKeyEventPreImeListener(this);
        this.mBinding.memberInfoEdit.memberPasswordFirstInput.setOnKeyEventPreImeListener(this);
        this.mBinding.memberInfoEdit.memberPasswordSecondInput.setOnKeyEventPreImeListener(this);
        this.mBinding.memberInfoEdit.memberCardInput.setOnKeyEventPreImeListener(this);
        return this.mBinding.getRoot();
    }

    /**
     * The command calls whichever uiHandler method it needs, such as onShow, onHide or
     * showWarning.
     */
    public final void onUiCommand(VMCommandLiveData.LiveCommand action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "33171854a4550aa920cc755b8ff92154", 4611686018427387904L, new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "33171854a4550aa920cc755b8ff92154", new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE);
        } else {
            action.exec(this.uiHandler);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "a8793a101043e6817fa2d7583c6e7382", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "a8793a101043e6817fa2d7583c6e7382", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Loads a fresh MemberDetail into the activity-scoped edit model before the base dismissal
        // runs, since that model would otherwise still hold this form's values.
        this.editViewModel.loadMember(new MemberDetail());
        super.onDismiss(dialog);
    }

    public void setDefaultPhone(final String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "4fea68493484faf640a1f23faa4dd8c6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "4fea68493484faf640a1f23faa4dd8c6", new Class[]{String.class}, Void.TYPE);
        } else {
            // LiveData delivers the value once this fragment is active and a value is set, so this
            // works whether called before or after onCreateView.
            this.mViewModelLiveData.observe(this, new Observer<MemberAddDialogViewModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(MemberAddDialogViewModel viewModel) {
                    if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "61f9306c42d13b7e04d096c010c00664", 4611686018427387904L, new Class[]{MemberAddDialogViewModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "61f9306c42d13b7e04d096c010c00664", new Class[]{MemberAddDialogViewModel.class}, Void.TYPE);
                        return;
                    }
                    // Removes itself first so only the first delivered view model is used, even if
                    // the value is set again later.
                    MemberAddDialog.this.mViewModelLiveData.removeObserver(this);
                    // A null view model or a null or empty phone leaves the form untouched.
                    if (viewModel != null && !TextUtils.isEmpty(phone)) {
                        // A string such as 13812345678 fits this pattern, prefix 138 followed by
                        // eight digits, so it fills the phone field when verifyPhone accepts it.
                        if (MemberEditViewModel.verifyPhone(phone, "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$")) {
                            viewModel.editViewModel.phone.setValue(phone);
                        } else {
                            // Input that fails the check, such as 12345, is put in the card number
                            // field instead.
                            viewModel.editViewModel.cardNo.setValue(phone);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the outcome of the create request from MemberAddDialogViewModel and turns it into
     * toasts, a list refresh and dismissal.
     */
    private class AddHandler implements MemberAddDialogViewModel.AddMemberHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AddHandler() {
            if (PatchProxy.isSupport(new Object[]{MemberAddDialog.this}, this, changeQuickRedirect, false, "4891218a615b8ca57f5215a66764c368", 6917529027641081856L, new Class[]{MemberAddDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberAddDialog.this}, this, changeQuickRedirect, false, "4891218a615b8ca57f5215a66764c368", new Class[]{MemberAddDialog.class}, Void.TYPE);
            }
        }

        @Override // com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel.AddMemberHandler
        public void handleAddSuccess(MemberCreateRespBody member) {
            if (PatchProxy.isSupport(new Object[]{member}, this, changeQuickRedirect, false, "ae78158ccc145c01f12b3b1bdf865f07", 4611686018427387904L, new Class[]{MemberCreateRespBody.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{member}, this, changeQuickRedirect, false, "ae78158ccc145c01f12b3b1bdf865f07", new Class[]{MemberCreateRespBody.class}, Void.TYPE);
                return;
            }
            // Shows a success message before the list refresh and the dismissal.
            MemberAppUtil.longToast("创建成功");
            FragmentActivity activity = MemberAddDialog.this.getActivity();
            // getActivity is null once the fragment is detached; then the list refresh is skipped
            // but the dialog is still dismissed.
            if (activity != null) {
                ViewModelProviders.of(activity).get(MemberListViewModel.class).refreshData(member);
            }
            MemberAddDialog.this.hideKeyboard();
            // Dismissing also runs onDismiss, which resets the shared edit model.
            MemberAddDialog.this.dismiss();
        }

        @Override // com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel.AddMemberHandler
        public void handleAddFail(String errorMessage) {
            if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "731902bb3b124cada018af2adc381082", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "731902bb3b124cada018af2adc381082", new Class[]{String.class}, Void.TYPE);
                return;
            }
            // A null or empty message falls back to a generic failure text; any other message is
            // shown as given.
            MemberAppUtil.longToast(TextUtils.isEmpty(errorMessage) ? "创建失败" : errorMessage);
        }

        @Override // com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel.AddMemberHandler
        public void handleInvalidInput() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "640ff6ff35f126d9676916802e90de3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "640ff6ff35f126d9676916802e90de3c", new Class[0], Void.TYPE);
            } else {
                // Shows one generic message asking the user to check their input.
                MemberAppUtil.longToast("输入有误，请检查");
            }
        }

        @Override // com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel.AddMemberHandler
        public void handleCancel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6976104ed33956171d9af69ec35276c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6976104ed33956171d9af69ec35276c", new Class[0], Void.TYPE);
                return;
            }
            // Same closing steps as a success, without the toast or list refresh.
            MemberAddDialog.this.hideKeyboard();
            MemberAddDialog.this.dismiss();
        }
    }

    /**
     * Returns a new AddHandler on every call, so onCreateView gives each view model its own
     * handler.
     */
    public MemberAddDialogViewModel.AddMemberHandler getAddMemberHandler() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa82d1a536187349206bcd50a496ec32", 4611686018427387904L, new Class[0], MemberAddDialogViewModel.AddMemberHandler.class) ? (MemberAddDialogViewModel.AddMemberHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa82d1a536187349206bcd50a496ec32", new Class[0], MemberAddDialogViewModel.AddMemberHandler.class) : new AddHandler();
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "ab2fae544de2dd9b75db2b4b165ce24a", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "ab2fae544de2dd9b75db2b4b165ce24a", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return false;
        } else {
            // Both Enter codes are always consumed. The click happens only for a KEYCODE_ENTER
            // event that is not ACTION_UP, with a focus handler present, moveFocus() returning
            // false and memberTextview42 not null; NUMPAD_ENTER can move focus but never clicks.
            if (event == null || event.getAction() == KeyEvent.ACTION_UP || this.mFocusHandler == null || this.mFocusHandler.moveFocus() || this.mBinding.memberTextview42 == null || keyCode != KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            // Submits the form by clicking memberTextview42, the same as tapping it.
            this.mBinding.memberTextview42.performClick();
            return true;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65b853f0b4ae69043ea380e16edff2a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65b853f0b4ae69043ea380e16edff2a3", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Checked on every resume; without a network only a short toast is shown and the dialog
        // stays open.
        if (!MemberNetUtils.hasNetwork(getActivity())) {
            MemberAppUtil.shortToast(MemberAppUtil.getString(R.string.member_error_rule_unvailable));
        }
    }
}
