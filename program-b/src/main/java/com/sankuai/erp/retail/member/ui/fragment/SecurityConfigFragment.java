/*
 * Lets the user choose the member verification type and saves the choice when it changes. onCreate
 * obtains a view model that createView binds into the layout. initView and the error-retry action
 * both call load, which fetches the current rule from MemberSecurityService. On a non-null rule,
 * load seeds the view model with the stored type and watches selectedType. A value that differs
 * from the shared configType starts a save and logs a statistics event, and
 * MemberSaveVerifyCallback then either stores the new type in configType or resets the view model
 * to it.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.MemberSecurityService;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberConfigSecurityBinding;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberSecurityConfigViewModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecurityConfigFragment extends BaseFragment implements MemberSecurityConfigViewModel.SecurityConfigHandler {
    /**
     * Read by every PatchProxy.isSupport guard below; when a guard reports support, accessDispatch
     * runs instead of the method body and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MemberSecurityConfigViewModel mViewModel;
    /**
     * Kept so a repeated load can detach the previous observer before adding a new one; otherwise
     * each retry would leave one more observer that starts a save on every selection change.
     */
    private Observer<String> mTypeObserver;

    public SecurityConfigFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe376d13a77538711e7eb507aaad8f84", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe376d13a77538711e7eb507aaad8f84", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ca92cb30e53d329dc625090619f900af", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ca92cb30e53d329dc625090619f900af", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so later calls
        // return the same instance while the fragment's store lives; setCallback then registers
        // the fragment as its SecurityConfigHandler.
        mViewModel = ViewModelProviders.of(this).get(MemberSecurityConfigViewModel.class);
        mViewModel.setCallback(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstance}, this, changeQuickRedirect, false, "129d8aa489eccdd11b70b7a7a7f4102a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstance}, this, changeQuickRedirect, false, "129d8aa489eccdd11b70b7a7a7f4102a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with attachToParent false, so the root is only returned here and left for the
        // caller to add to container.
        MemberConfigSecurityBinding binding = DataBindingUtil.inflate(inflater, R.layout.member_config_security, container, false);
        binding.setVm(mViewModel);
        // Without a lifecycle owner, LiveData used in the layout's binding expressions is not
        // observed and the views would not follow selectedType.
        binding.setLifecycleOwner(this);
        // The layout receives the service's shared configType itself, so a later configType.set in
        // MemberSaveVerifyCallback reaches the bound views.
        binding.setConfigType(MemberSecurityService.get().configType);
        return binding.getRoot();
    }

    @Override
    public void onClickErrorAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60b5ed16f34338c9fdce41238c431516", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60b5ed16f34338c9fdce41238c431516", new Class[0], Void.TYPE);
            return;
        }
        // Retrying after a failed load repeats the whole fetch and re-registers the type observer.
        load();
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "bd5272e62babfc2aebd00461d03b0ca6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "bd5272e62babfc2aebd00461d03b0ca6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        load();
    }

    private void load() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5a76461e706a118020c592adcdabc0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5a76461e706a118020c592adcdabc0c", new Class[0], Void.TYPE);
            return;
        }
        // The loading state lasts until the callback replaces it: showError on an error or a null
        // rule, showContent once observation is set up.
        showLoading();
        MemberSecurityService.get().refreshConfig(new IMemberCallback<SmsVerifyRule>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int code, SmsVerifyRule data) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, "95ea53a6693585b7d4c59a538d741204", 4611686018427387904L, new Class[]{Integer.TYPE, SmsVerifyRule.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, "95ea53a6693585b7d4c59a538d741204", new Class[]{Integer.TYPE, SmsVerifyRule.class}, Void.TYPE);
                    return;
                }
                // A null rule counts as a failure even though onSuccess was called, so the screen
                // shows its error state and retry action.
                if (data == null) {
                    showError();
                    return;
                }
                // The stored type is pushed into the view model before observing, so the
                // observer's comparison starts from the saved value rather than a stale one.
                mViewModel.setType(MemberSecurityService.get().configType.get());
                if (mTypeObserver != null) {
                    mViewModel.selectedType.removeObserver(mTypeObserver);
                }
                // Save the newly selected verification type when it differs from the current config
                mTypeObserver = value -> {
                    if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "e8dc2b807fb9d8eb110f0035d100d571", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "e8dc2b807fb9d8eb110f0035d100d571", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Example: configType holds 0 and the selection makes getType() return 2; 2 !=
                    // 0, so the dialog opens, saveTenantVerifyConfig is called with 2 and a
                    // statistic is logged. If getType() still returns 0, nothing happens.
                    int type = mViewModel.getType();
                    if (type != MemberSecurityService.get().configType.get()) {
                        // The dialog stays up until MemberSaveVerifyCallback dismisses it on
                        // success or on error.
                        showProgressDialog("请稍候...", false);
                        MemberSDK.saveTenantVerifyConfig(type, new MemberSaveVerifyCallback(type));
                        // The statistic is written as soon as the save starts, before its result
                        // is known.
                        handleStatistic(type);
                    }
                };
                // Bound to the fragment's lifecycle, so the observer only receives values while
                // the fragment is active and is removed when it is destroyed.
                mViewModel.selectedType.observe(SecurityConfigFragment.this, mTypeObserver);
                showContent();
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "99d1d374039635ea59c66a44bafe6e1b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "99d1d374039635ea59c66a44bafe6e1b", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                showError();
            }
        });
    }

    /**
     * Logs a model-edit event for the chosen verification type, putting a JSON object under the
     * "custom" key of the parameter map.
     */
    private void handleStatistic(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "814b331e73e9b9b5797f20655d247330", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "814b331e73e9b9b5797f20655d247330", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Exceptions from building the JSON or from the logger are caught and dropped, so a
        // statistics failure does not interrupt the save flow.
        try {
            Map<String, Object> map = new HashMap<>();
            JSONObject customParams = new JSONObject();
            // The type is remapped rather than copied: 0 becomes 1, 1 becomes 3 and 2 becomes 2.
            // Any other type adds no key, and the event is still logged with an empty custom
            // object.
            switch (type) {
                case 0: {
                    customParams.put("verificat_consumpt", 1);
                    break;
                }
                case 1: {
                    customParams.put("verificat_consumpt", 3);
                    break;
                }
                case 2: {
                    customParams.put("verificat_consumpt", 2);
                    break;
                }
                default: {
                    break;
                }
            }
            map.put("custom", customParams);
            // The page key is derived from this fragment; the two string ids are passed to the
            // logger as they stand.
            LoggerDelegate.writeModelEdit(MemberAppUtil.generatePageInfoKey(this), "b_ixsm1z0j", map, "c_0e765kbq");
        } catch (Exception ignore) {
        }
    }

    /**
     * Handles the result of saving one verification type. The fragment's shared state is updated
     * only after the save answers, never when it starts.
     */
    private class MemberSaveVerifyCallback implements IMemberCallback<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Captured when the save starts, so the value stored on success is the one that was sent,
         * even if the selection changed meanwhile.
         */
        private int newType;

        public MemberSaveVerifyCallback(int newType) {
            if (PatchProxy.isSupport(new Object[]{SecurityConfigFragment.this, new Integer(newType)}, this, changeQuickRedirect, false, "ed31b4e77df066ec3585412b4fee23d4", 6917529027641081856L, new Class[]{SecurityConfigFragment.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SecurityConfigFragment.this, new Integer(newType)}, this, changeQuickRedirect, false, "ed31b4e77df066ec3585412b4fee23d4", new Class[]{SecurityConfigFragment.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.newType = newType;
        }

        @Override
        public void onSuccess(int code, Boolean data) {
            if (PatchProxy.isSupport(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, "bc55742d7992306ca699827ffada8b9e", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, "bc55742d7992306ca699827ffada8b9e", new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE);
                return;
            }
            dismissProgressDialog();
            // On success the sent type becomes the shared configType, which the observer's next
            // comparison and the bound layout both read; the Boolean result is not consulted here.
            MemberSecurityService.get().configType.set(newType);
        }

        @Override
        public void onError(Throwable throwable) {
            if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "c5a9fb572b5b2f139616524ec26dd2bd", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "c5a9fb572b5b2f139616524ec26dd2bd", new Class[]{Throwable.class}, Void.TYPE);
                return;
            }
            dismissProgressDialog();
            // The toast text is shown as it stands, and the progress dialog opened by the observer
            // has already been closed.
            shortToast("保存失败");
            // The view model is given the stored configType again, so its type goes back to the
            // last saved value and the next comparison in the observer starts from that value.
            mViewModel.setType(MemberSecurityService.get().configType.get());
        }
    }
}
