/*
 * Shows a confirmation dialog for unregistering one member. newInstance puts the MemberDetail into
 * the argument bundle, and onCreateView reads it back, inflates the binding and sets up an
 * activity-scoped MemberUnregisterViewModel with mCallback, a MemberRepo data source and that
 * member. The view model reports back through mCallback. An unregister request opens
 * MemberVerifyDialog for the same member as a child dialog, while close and success both dismiss
 * this dialog. onStart then gives the window a fixed size from dimension resources.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberUnregisterBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberUnregisterViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

public class MemberUnRegisterDialog extends BaseDialogFragment {
    /**
     * Checked by the PatchProxy.isSupport calls in this class's own methods; when a call is
     * supported, PatchProxy.accessDispatch handles it and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MemberUnregisterBinding mBinding;
    private MemberUnregisterViewModel mViewModel;
    private MemberDetail memberDetail;
    /**
     * Bundle key that newInstance writes the member under and onCreateView reads it from, so both
     * sides must use this constant.
     */
    private static final String KEY = "key";

    /**
     * Built in the constructor and handed to the view model in onCreateView; its methods run
     * against this fragment, using its child fragment manager and dismissing it.
     */
    private MemberUnregisterViewModel.MemberUnRegisterCallback mCallback;

    public MemberUnRegisterDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aa9dd1c4b34a0cfec506d9bd7793a8f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aa9dd1c4b34a0cfec506d9bd7793a8f", new Class[0], Void.TYPE);
            return;
        }
        // Created at construction time so it already exists when onCreateView passes it to the
        // view model.
        mCallback = new MemberUnregisterViewModel.MemberUnRegisterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleUnRegister() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b065402e5e3523da260511af17ff5fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b065402e5e3523da260511af17ff5fc", new Class[0], Void.TYPE);
                } else if (!isAdded() || isDetached()) {
                } else {
                    // Shown through the child fragment manager under the tag "MemberVerifyDialog",
                    // so the verify dialog belongs to this dialog rather than to the activity. The
                    // request is dropped without notice when this fragment is not added or is
                    // detached.
                    MemberVerifyDialog.newInstance(memberDetail).show(getChildFragmentManager(),
                            "MemberVerifyDialog");
                }
            }

            @Override
            public void handleClose(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "425c14020da3742904fdec817ebb7cab", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "425c14020da3742904fdec817ebb7cab", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // dismissAllowingStateLoss still runs after the activity has saved its state,
                // where a plain dismiss commit would throw; the cost is that the dismissal may not
                // survive a state restore.
                dismissAllowingStateLoss();
            }

            @Override
            public void handleUnRegisterSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "784f73a2b4be08a85a708880cb4c4844", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "784f73a2b4be08a85a708880cb4c4844", new Class[0], Void.TYPE);
                    return;
                }
                // A successful unregister closes the dialog the same way as the close button.
                dismissAllowingStateLoss();
            }
        };
    }

    /**
     * Factory that carries the member in the arguments, which the system keeps when it recreates
     * the fragment, unlike plain fields. A null member is stored as null and later handed to the
     * view model unchanged.
     */
    public static MemberUnRegisterDialog newInstance(MemberDetail memberDetail) {
        if (PatchProxy.isSupport(new Object[]{memberDetail}, null, changeQuickRedirect, true, "e0df5ec8b9c4c4ec6cd477d7cd4a887b", 4611686018427387904L, new Class[]{MemberDetail.class}, MemberUnRegisterDialog.class)) {
            return (MemberUnRegisterDialog) PatchProxy.accessDispatch(new Object[]{memberDetail}, null, changeQuickRedirect, true, "e0df5ec8b9c4c4ec6cd477d7cd4a887b", new Class[]{MemberDetail.class}, MemberUnRegisterDialog.class);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, memberDetail);
        MemberUnRegisterDialog unRegisterDialog = new MemberUnRegisterDialog();
        unRegisterDialog.setArguments(bundle);
        return unRegisterDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e3752aa2d2f76c314e1ae0b7f86083f1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e3752aa2d2f76c314e1ae0b7f86083f1", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Assumes the dialog came from newInstance: without arguments, getArguments returns null
        // and the next line throws a NullPointerException.
        Bundle bundle = getArguments();
        memberDetail = bundle.getParcelable(KEY);
        // attachToRoot is false because the dialog attaches the returned root view itself.
        mBinding = MemberUnregisterBinding.inflate(inflater, container, false);
        // Lets LiveData expressions in the layout update only while this dialog's lifecycle is
        // active.
        mBinding.setLifecycleOwner(this);
        // Scoped to the activity, so fragments of the same activity that ask for this class get
        // one shared instance, and each onCreateView replaces its callback, data source and
        // member.
        mViewModel = ViewModelProviders.of(getActivity(),
                new CallbackViewModelFactory()).get(MemberUnregisterViewModel.class);
        // Callback, data source and member are all set before setMember binds the view model to
        // the layout.
        mViewModel.setCallback(mCallback);
        mViewModel.setDataSource(new MemberRepo(this, getNetworkUIHandler()));
        mViewModel.setMemberDetail(memberDetail);
        mBinding.setMember(mViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b508fc01e52ec140572193770cca5afa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b508fc01e52ec140572193770cca5afa", new Class[0], Void.TYPE);
            return;
        }
        // Runs super.onStart first, so the dialog is set up before its window is resized. The size
        // comes from the dp_300 and dp_241 dimension resources converted to pixels, and is skipped
        // when the dialog has no window.
        super.onStart();
        //设置宽高
        Window window = getDialog().getWindow();
        if (window != null) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_300);
            int height = getResources().getDimensionPixelSize(R.dimen.dp_241);
            window.setLayout(width, height);
        }
    }
}
