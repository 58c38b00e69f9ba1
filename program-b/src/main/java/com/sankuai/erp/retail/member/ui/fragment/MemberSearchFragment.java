/*
 * Searches members by card number or phone number, typed in or read by a scan gun. createView
 * builds a MemberSearchViewModel scoped to this fragment and registers the fragment as its
 * SearchHandler. It binds the layout to the model and shows the model's searchResult in the list.
 * The scan gun is registered from onCreate to onDestroy, and scanned text goes into the search box
 * only while that box has focus. The handle* callbacks report each outcome with a toast. Cancel
 * shows the fragment with id member_fragment, hides this one and refreshes the activity's
 * MemberListViewModel; on being shown again, focus and the keyboard come back after a delay.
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
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.MemberSearchListAdapter;
import com.sankuai.erp.retail.member.databinding.MemberSearchBinding;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.utils.MemberKeyboardUtil;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;
import com.sankuai.erp.scangun.manager.IScanGunCallback;
import com.sankuai.erp.scangun.manager.ScanGunManager;

/**
 * 根据会员卡号或手机号，搜索会员
 */
public class MemberSearchFragment extends BaseFragment implements MemberSearchViewModel.SearchHandler, IScanGunCallback {
    /**
     * Robust hot-patch hook. When PatchProxy.isSupport reports a patch for a method, the call goes
     * to the patch; where a return follows, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 结果列表的adapter
     */
    private MemberSearchListAdapter adapter;

    /**
     * 绑定
     */
    public MemberSearchBinding mBinding;

    /**
     * Tracks whether the search box has focus. The focus listener writes it and onScanFinish reads
     * it. It starts false, so scans that arrive before the box first gains focus are dropped.
     */
    private boolean isEditTextFocused = false;

    public MemberSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8562d4667cb8626fd6e2f382bbf0ee46", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8562d4667cb8626fd6e2f382bbf0ee46", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "581228b1a517a025fe5b136fdf8a26ba", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "581228b1a517a025fe5b136fdf8a26ba", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        adapter = new MemberSearchListAdapter(getActivity());
        // Scoped to this fragment, not the activity, so the search state belongs to this fragment
        // alone. setCallback(this) below is what lets the model call handleInvalidInput,
        // handleNoResult, handleSearchFailed and handleCancel.
        MemberSearchViewModel model = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberSearchViewModel.class);
        model.setCallback(this);
        // Each search result value replaces the adapter's data. handleNoResult clears the list
        // separately, because a search with no result does not update the list through this path.
        model.searchResult.observe(this, adapter::setData);

        mBinding = MemberSearchBinding.inflate(inflater, container, false);
        // Keeps isEditTextFocused in step with the search box. It becomes true both on a touch and
        // on the programmatic focus request in onHiddenChanged.
        mBinding.memberSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c3b76e225acd8a5f2c650805102750b8", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c3b76e225acd8a5f2c650805102750b8", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else
                    isEditTextFocused = hasFocus;
            }
        });
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        mBinding.setLifecycleOwner(this);
        mBinding.setVm(model);
        mBinding.memberList.setAdapter(adapter);
        mBinding.memberSearchContent.setTip(getResources().getString(R.string.member_search_tip));

        return mBinding.getRoot();
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "20230c5ea9aa0117767e9be39a415bd4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "20230c5ea9aa0117767e9be39a415bd4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than createView, so scans keep arriving while the view is
        // hidden or recreated. The matching unregister is in onDestroy.
        ScanGunManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "905879f8a735e9aef097879de993a602", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "905879f8a735e9aef097879de993a602", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Unregistering lets the scan manager stop calling back into a destroyed fragment.
        ScanGunManager.getInstance().unregister(this);
    }

    /**
     * Only the finished scan matters; the start notification and its int argument are ignored.
     */
    @Override
    public void onScanStart(int i) {

    }

    @Override
    public void onScanFinish(String data, int i) {

        if (PatchProxy.isSupport(new Object[]{data, new Integer(i)}, this, changeQuickRedirect, false, "5273e79d06401335679ad071d2f2ed5c", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(i)}, this, changeQuickRedirect, false, "5273e79d06401335679ad071d2f2ed5c", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Scanned data is written only when the search box has focus, so a scan made while another
        // field is active leaves the box unchanged. setText replaces any text already typed
        // instead of appending to it.
        if (mBinding.memberSearchContent != null && isEditTextFocused) {
            mBinding.memberSearchContent.setText(data);
        }
    }

    @Override
    public void handleInvalidInput() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1694a6795e6ac0cc87bec2942f6315d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1694a6795e6ac0cc87bec2942f6315d0", new Class[0], Void.TYPE);
            return;
        }
        // The message asks the user to enter a valid phone number or member card number.
        MemberAppUtil.longToast("请输入有效的手机号码/会员卡号");
    }

    @Override
    public void handleNoResult() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7f28a71beb5d1fdb76679f6be98df34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7f28a71beb5d1fdb76679f6be98df34", new Class[0], Void.TYPE);
            return;
        }
        MemberAppUtil.longToast("未查到相关会员数据");
        // Clearing the list keeps the previous search's members from staying on screen under a "no
        // data" message.
        adapter.clearData();
    }

    @Override
    public void handleSearchFailed(String errMsg) {

        if (PatchProxy.isSupport(new Object[]{errMsg}, this, changeQuickRedirect, false, "f9d7ee79883c09c167229b2029cfa7f4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errMsg}, this, changeQuickRedirect, false, "f9d7ee79883c09c167229b2029cfa7f4", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The message from the search is shown as it is. The current list is left unchanged,
        // unlike in handleNoResult.
        MemberAppUtil.longToast(errMsg);
    }

    @Override
    public void handleCancel() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8b7172f7b1410c9913d68f901c1b850", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8b7172f7b1410c9913d68f901c1b850", new Class[0], Void.TYPE);
            return;
        }
        // getFragmentManager() returns null once the fragment is detached. In that case the swap
        // is skipped, but the list refresh below still runs.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            Fragment memberFragment = fm.findFragmentById(R.id.member_fragment);
            // Show and hide are used instead of replace, so this fragment and its view stay alive.
            // When it is shown again, onHiddenChanged(false) fires on it.
            fm.beginTransaction().show(memberFragment).hide(this).commit();
        }

        // Scoped to the activity, so this is the same MemberListViewModel the member list screen
        // uses, and refreshDetail updates that screen.
        MemberListViewModel model = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberListViewModel.class);
        model.refreshDetail();
    }

    /**
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fe492b0a402e19ff8707fdbf366a5cb7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fe492b0a402e19ff8707fdbf366a5cb7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // Only the change to visible needs work; nothing happens when the fragment is being
        // hidden.
        if (!hidden) {
            // Posted on the search box view with a 200 ms delay, so focus and the keyboard are
            // requested 200 ms after the fragment turns visible, not during this callback.
            mBinding.memberSearchContent.postDelayed(() -> {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d0407af0c272a92ce7d931210213139", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d0407af0c272a92ce7d931210213139", new Class[0], Void.TYPE);
                    return;
                }
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b58ac36158bd02f278a8c08430fc4b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b58ac36158bd02f278a8c08430fc4b9", new Class[0], Void.TYPE);
                    return;
                }
                // Focusing the box fires the focus listener, which sets isEditTextFocused to true,
                // so scans are accepted again without a touch.
                mBinding.memberSearchContent.requestFocus();
                mBinding.memberSearchContent.requestFocusFromTouch();
                MemberKeyboardUtil.openKeyboard(getContext(), mBinding.memberSearchContent);
            }, 200);
        }
    }
}
