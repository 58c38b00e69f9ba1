/*
 * Shows and edits the member points rule. createView inflates the data-bound layout, gets the
 * activity-scoped MemberPointRuleViewModel, registers this fragment as its
 * MemberRuleProcessHandler and asks it to load the rule, so the layout's fields bind to that view
 * model. initView then gives each numeric input a focus listener and builds a KeyboardPatch, which
 * onResume enables and onPause disables. The view model reports outcomes back through the handler
 * methods, which show long toasts for load failures, invalid input and save results. Most methods
 * first offer the call to PatchProxy and skip their own body when it is dispatched there.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.databinding.MemberPointRuleSettingBinding;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.utils.KeyboardPatch;
import com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

/**
 * Acts as the view model's callback target, so the same instance that owns the binding also
 * receives the load and save results.
 */
public class PointsRuleSettingFragment extends BaseFragment implements MemberPointRuleViewModel.MemberRuleProcessHandler {
    /**
     * Shared by all instances and passed to PatchProxy.isSupport in each guarded method to decide
     * whether that call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in createView and read later by initView and by the focus listeners through the
     * outer instance, so the listeners read it when an event fires, not when they are registered.
     */
    private MemberPointRuleSettingBinding mBinding;
    /**
     * Stays null when initView ran without an attached activity, which is why onPause and onResume
     * check it before use.
     */
    private KeyboardPatch patch;

    public PointsRuleSettingFragment() {
        // The public no-argument constructor is what the fragment host uses to re-create the
        // fragment; apart from the redirect check it does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6797931a98b88a5c3bd9f9fab62e1c4b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6797931a98b88a5c3bd9f9fab62e1c4b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a redirect exists, the returned View comes from it and none of the binding or view
        // model setup below happens.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "cee1685eeabb3b1ce85a3535e67fea58", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "cee1685eeabb3b1ce85a3535e67fea58", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment host adds the returned root to the container
        // itself; attaching it here as well would fail with a view that already has a parent.
        this.mBinding = MemberPointRuleSettingBinding.inflate(inflater, container, false);
        // Scoping to the activity rather than the fragment returns the same view model instance to
        // every fragment of that activity, and keeps it across re-creation of this fragment.
        MemberPointRuleViewModel memberPointRuleViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberPointRuleViewModel.class);
        // The handler is set before loadPointRule so that a failure reported during the load
        // reaches handleLoadRuleFailed on this fragment.
        memberPointRuleViewModel.setCallback(this);
        memberPointRuleViewModel.loadPointRule();
        // Binding the view model as the rule variable lets the layout's expressions read the rule
        // fields straight from it.
        this.mBinding.setRule(memberPointRuleViewModel);
        // The binding observes LiveData only when it has a lifecycle owner, so without this call
        // any LiveData-backed field would not refresh after the rule loads.
        this.mBinding.setLifecycleOwner(this);
        return this.mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e376ff1a0fc10388658d2cf91df2aa98", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e376ff1a0fc10388658d2cf91df2aa98", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Guards against a call before createView has produced a binding; in that case no
        // listeners and no keyboard patch are set up.
        if (this.mBinding == null) {
            return;
        }
        // On focus, move the cursor to the end of the text once the view has handled the event
        this.mBinding.textViewAddEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus) {
                    // post defers setSelection to a later pass of the view's message queue,
                    // because a direct call inside the listener could be undone by the cursor
                    // placement from the touch that gave focus.
                    PointsRuleSettingFragment.this.mBinding.textViewAddEdittext.post(new Runnable() {
                        @Override
                        public void run() {
                            // length() is the character count, so selecting at it puts the caret
                            // after the last character: for the text "120" that is index 3.
                            PointsRuleSettingFragment.this.mBinding.textViewAddEdittext.setSelection(PointsRuleSettingFragment.this.mBinding.textViewAddEdittext.length());
                        }
                    });
                }
            }
        });
        // This field and the next five repeat the same listener, so a new input that should also
        // put its caret at the end needs its own copy.
        this.mBinding.memberConsumeEdittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus) {
                    PointsRuleSettingFragment.this.mBinding.memberConsumeEdittext1.post(new Runnable() {
                        @Override
                        public void run() {
                            PointsRuleSettingFragment.this.mBinding.memberConsumeEdittext1.setSelection(PointsRuleSettingFragment.this.mBinding.memberConsumeEdittext1.length());
                        }
                    });
                }
            }
        });
        this.mBinding.memberConsumeEdittext2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus) {
                    PointsRuleSettingFragment.this.mBinding.memberConsumeEdittext2.post(new Runnable() {
                        @Override
                        public void run() {
                            PointsRuleSettingFragment.this.mBinding.memberConsumeEdittext2.setSelection(PointsRuleSettingFragment.this.mBinding.memberConsumeEdittext2.length());
                        }
                    });
                }
            }
        });
        this.mBinding.memberStorageEdittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus) {
                    PointsRuleSettingFragment.this.mBinding.memberStorageEdittext1.post(new Runnable() {
                        @Override
                        public void run() {
                            PointsRuleSettingFragment.this.mBinding.memberStorageEdittext1.setSelection(PointsRuleSettingFragment.this.mBinding.memberStorageEdittext1.length());
                        }
                    });
                }
            }
        });
        this.mBinding.memberStorageEdittext2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus) {
                    PointsRuleSettingFragment.this.mBinding.memberStorageEdittext2.post(new Runnable() {
                        @Override
                        public void run() {
                            PointsRuleSettingFragment.this.mBinding.memberStorageEdittext2.setSelection(PointsRuleSettingFragment.this.mBinding.memberStorageEdittext2.length());
                        }
                    });
                }
            }
        });
        this.mBinding.memberPointPayEdittext2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus) {
                    PointsRuleSettingFragment.this.mBinding.memberPointPayEdittext2.post(new Runnable() {
                        @Override
                        public void run() {
                            PointsRuleSettingFragment.this.mBinding.memberPointPayEdittext2.setSelection(PointsRuleSettingFragment.this.mBinding.memberPointPayEdittext2.length());
                        }
                    });
                }
            }
        });
        this.mBinding.memberPointPayLimitEdittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus) {
                    PointsRuleSettingFragment.this.mBinding.memberPointPayLimitEdittext1.post(new Runnable() {
                        @Override
                        public void run() {
                            PointsRuleSettingFragment.this.mBinding.memberPointPayLimitEdittext1.setSelection(PointsRuleSettingFragment.this.mBinding.memberPointPayLimitEdittext1.length());
                        }
                    });
                }
            }
        });
        // KeyboardPatch needs the host activity as well as the root view; when the fragment is
        // detached the patch stays null and the lifecycle methods skip it.
        if (getActivity() != null) {
            this.patch = new KeyboardPatch(getActivity(), view);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84dc124681984ea62cf77e3abeebd0d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84dc124681984ea62cf77e3abeebd0d8", new Class[0], Void.TYPE);
            return;
        }
        // super.onPause runs first, and then the patch is disabled while the fragment is not in
        // the foreground.
        super.onPause();
        if (this.patch != null) {
            this.patch.disable();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "085b39365aa04271be1e9ba9e5e2f16f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "085b39365aa04271be1e9ba9e5e2f16f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (this.patch != null) {
            // Pairs with the disable in onPause, so each resume turns the patch from initView back
            // on, after super.onResume has run.
            this.patch.enable();
        }
    }

    @Override
    public void handleLoadRuleFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "92e69cdfac5c61bc89966aedf93981e7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "92e69cdfac5c61bc89966aedf93981e7", new Class[]{String.class}, Void.TYPE);
        } else {
            // The view model's message is passed to longToast unchanged, with no fallback text
            // added here.
            MemberAppUtil.longToast(message);
        }
    }

    @Override
    public void handleDataInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7ad7916587860377adbd04a71969a70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7ad7916587860377adbd04a71969a70", new Class[0], Void.TYPE);
        } else {
            // Fixed text meaning "input error, please check"; the handler receives no detail about
            // which field was rejected.
            MemberAppUtil.longToast("输入错误，请检查");
        }
    }

    @Override
    public void handleSaveRuleSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "148ca5b0d0a7f8f945b54a6e09febcff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "148ca5b0d0a7f8f945b54a6e09febcff", new Class[0], Void.TYPE);
        } else {
            // Fixed text meaning "saved successfully"; nothing here reloads the rule or clears the
            // fields after a save.
            MemberAppUtil.longToast("保存成功");
        }
    }

    @Override
    public void handleSaveRuleFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "f4855267138bd48b73a48e1cbb735ff1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "f4855267138bd48b73a48e1cbb735ff1", new Class[]{String.class}, Void.TYPE);
        } else {
            // As in handleLoadRuleFailed, the failure text from the view model is shown unchanged
            // as a long toast.
            MemberAppUtil.longToast(message);
        }
    }

    @Override
    public String getStatisticPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b10f9842726578e30bd40959939a422", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b10f9842726578e30bd40959939a422", new Class[0], String.class);
        }
        // The page key is computed from this fragment instance by MemberAppUtil, so its value
        // depends on that helper and not on any state held here.
        return MemberAppUtil.generatePageInfoKey(this);
    }

    @Override
    public void handleEnablePointPay() {
    }
}
