/*
 * A container screen for member management. It hides its child search fragment once its view
 * exists, so the list shows first. It also refreshes the shared activity-scoped
 * MemberListViewModel when the view is created and each time the fragment is shown again. Its
 * settings row opens the member configuration screen through RouterProxy and logs the click. It
 * passes onViewCreated, onStart and onDestroyView on to an optional MemberManagerFragmentCallback
 * supplied through newInstance.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.export.MemberManagerFragmentCallback;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberManageBinding;
import com.sankuai.erp.retail.member.routerreplace.RouterProxy;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;

import java.util.HashMap;
import java.util.Map;

public class MemberManageFragment extends BaseFragment {

    /**
     * Static hook handed to every PatchProxy check in this class so a replacement body can be
     * chosen per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by newInstance. A fragment re-created by the framework through the no-arg
     * constructor has it null, which is why each lifecycle forward checks for null first.
     */
    private MemberManagerFragmentCallback mCallback;

    public MemberManageFragment() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "6ed40ed0026463a330d2c42396173a9f",
                6917529027641081856L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "6ed40ed0026463a330d2c42396173a9f",
                    new Class[]{},
                    void.class);
        }
    }

    /**
     * The static form passes null as the target and true as the static flag to PatchProxy. The
     * callback is stored directly on the new instance, not put in arguments.
     */
    public static MemberManageFragment newInstance(MemberManagerFragmentCallback callback) {
        // A registered replacement returns its own fragment, and then the callback is not set
        // below.
        if (PatchProxy.isSupport(new Object[]{callback},
                null,
                changeQuickRedirect,
                true,
                "2c2e0a8035d7b1f2b9e4a0afdc8ec763",
                4611686018427387904L,
                new Class[]{MemberManagerFragmentCallback.class},
                MemberManageFragment.class)) {
            return (MemberManageFragment) PatchProxy.accessDispatch(new Object[]{callback},
                    null,
                    changeQuickRedirect,
                    true,
                    "2c2e0a8035d7b1f2b9e4a0afdc8ec763",
                    new Class[]{MemberManagerFragmentCallback.class},
                    MemberManageFragment.class);
        }
        MemberManageFragment fragment = new MemberManageFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    private void setCallback(MemberManagerFragmentCallback callback) {
        mCallback = callback;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},
                this,
                changeQuickRedirect,
                false,
                "c47a994244983231b56349b222db4ade",
                4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this,
                    changeQuickRedirect,
                    false,
                    "c47a994244983231b56349b222db4ade",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    View.class);
        }
        // Inflated without attaching; the fragment framework attaches the returned root.
        MemberManageBinding binding = MemberManageBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        binding.memberSettingsLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Navigates by route path, with this fragment as both the build context and the
                // starting point of go.
                RouterProxy.build("/retail/member/MemberConfigActivity", MemberManageFragment.this)
                        .go(MemberManageFragment.this);

                // Records the settings click with the current poi_id after navigation is started.
                Map<String, Object> settingsMap = new HashMap<>();
                settingsMap.put("poi_id", BusinessDelegate.poiId());
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                        "b_zy2ycyzz", settingsMap, "c_65w1klsc");
            }
        });
        // Reloads the shared member list each time this view is created, with null as the
        // refreshData argument. This is the same activity-scoped instance that MemberListFragment
        // observes.
        ViewModelProviders.of(getActivity()).get(MemberListViewModel.class).refreshData(null);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the declared
        // parameter type stays boolean.class.
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,
                false,
                "6a691349fbe442a61343d546d369dcd2",
                4611686018427387904L,
                new Class[]{boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)},
                    this,
                    changeQuickRedirect,
                    false,
                    "6a691349fbe442a61343d546d369dcd2",
                    new Class[]{boolean.class},
                    void.class);
            return;
        }
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden, so data
        // changed elsewhere shows on return.
        if (!hidden) {
            ViewModelProviders.of(getActivity()).get(MemberListViewModel.class).refreshData(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState},
                this,
                changeQuickRedirect,
                false,
                "e2d210a409eed4eb775be499f3f3de72",
                4611686018427387904L,
                new Class[]{View.class, Bundle.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState},
                    this,
                    changeQuickRedirect,
                    false,
                    "e2d210a409eed4eb775be499f3f3de72",
                    new Class[]{View.class, Bundle.class},
                    void.class);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The search fragment is looked up in the child manager, so it must exist there under
        // member_search_fragment by this point. It is hidden at once, so the screen opens on the
        // list.
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.member_search_fragment);
        manager.beginTransaction().hide(fragment).commit();
        // Callbacks are forwarded only after super has run and, here, after the search fragment
        // has been hidden.
        if (mCallback != null) {
            mCallback.onViewCreated();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "a5d75292f8219b42e4ded92b408f5271",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "a5d75292f8219b42e4ded92b408f5271",
                    new Class[]{},
                    void.class);
            return;
        }
        super.onStart();
        // Passed on after super.onStart, so the callback sees the fragment already started.
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "e839b126ab2821d03a6535f5d7f0db6f",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "e839b126ab2821d03a6535f5d7f0db6f",
                    new Class[]{},
                    void.class);
            return;
        }
        super.onDestroyView();
        // Passed on after super.onDestroyView, once the view hierarchy has been torn down.
        if (mCallback != null) {
            mCallback.onDestroyView();
        }
    }

    /**
     * No extra setup is needed, because all view wiring happens in createView and onViewCreated.
     */
    @Override
    public void initView(View view) {

    }
}
