/*
 * Abstract fragment base that wraps each subclass's content in a BaseContentView, which supplies a
 * title bar, switchable content/empty/error/loading state views and progress dialogs. onCreateView
 * builds the wrapper or reuses it, has createView inflate content against the wrapper's content
 * container, installs that content and then calls initView. Title bar and state-view clicks go to
 * overridable hooks. The network UI handler maps request progress onto the state views. Permission
 * requests go through EasyPermissions, and results are forwarded back so the granted/denied
 * callbacks fire.
 */
package com.sankuai.erp.retail.member.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.member.sdk.RxBus.MemberRxBus;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.base.platform.easypermissions.AppSettingsDialog;
import com.sankuai.erp.base.platform.easypermissions.EasyPermissions;
import com.sankuai.erp.retail.member.ui.widget.CommonStateView;
import com.sankuai.erp.retail.member.ui.widget.MTTitleBar;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public abstract class BaseFragment extends RxFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Created once in initBaseLayout and kept across view recreation; the UI delegate methods
     * dereference it, so calling them before the first onCreateView throws NullPointerException.
     */
    private BaseContentView mBaseContentView;

    public BaseFragment() {
    }

    /**
     * Final so subclasses shape their UI only through createView and initView, keeping the wrapper
     * in place.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //fragment恢复时，fragment需要再次重建UI。如果根本没有必要重建UI，则取消initView,并且将fragment销毁。
        if (savedInstanceState != null && disableAutoRestore()) {
            // On restore with disableAutoRestore true the fragment removes itself and returns no
            // view, so neither createView nor initView runs; commitAllowingStateLoss avoids the
            // exception commit throws once state has been saved.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            return null;
        }
        if (mBaseContentView == null) {
            initBaseLayout();
        } else {
            // A reused wrapper may still be attached to the container from the previous view, and
            // Android refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mBaseContentView.getParent();
            if (parent != null) {
                parent.removeView(mBaseContentView);
            }
        }

        //父容器为 ConstraintLayout 时使用约束布局参数
        if (container != null && container instanceof ConstraintLayout) {
            // A ConstraintLayout parent needs its own params type; validate is called after
            // construction so the params are settled before they are set.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.validate();
            mBaseContentView.setLayoutParams(params);
        } else {
            mBaseContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The content container is passed as the parent so a subclass inflating with attachToRoot
        // false gets matching layout params; the returned view must be non-null because its params
        // are read next.
        View view = createView(inflater, mBaseContentView.getContentContainer(), savedInstanceState);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view inflated without a parent has no params, so it falls back to filling the
        // container.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mBaseContentView.setContentView(view, layoutParams);
        // Runs after the content is inside the wrapper but before the wrapper is handed back to be
        // attached to the fragment's container.
        initView(view);
        return mBaseContentView;
    }

    /**
     * create your view
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * initView
     */
    public abstract void initView(View view);

    /**
     * @return 如果{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} savedInstanceState 不为null并且需要销毁fragment,则返回true.
     */
    public boolean disableAutoRestore() {
        // Default keeps the fragment and rebuilds its UI on restore.
        return false;
    }

    /**
     * Builds a new handler on each call; dismissLoading switches to the content state, showError
     * only shows a long toast with the fallback message, and showErrorCover switches to the error
     * state view.
     */
    public MemberNetworkRequestUIHandler getNetworkRequestUIHandler() {
        return new MemberNetworkRequestUIHandler() {
            @Override
            public void showLoading() {
                BaseFragment.this.showLoading();
            }

            @Override
            public void showError(Throwable throwable) {
                BusinessDelegate.longToast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "网络请求失败"));
            }

            @Override
            public void dismissLoading() {
                BaseFragment.this.showContent();
            }

            @Override
            public void showErrorCover() {
                BaseFragment.this.showError();
            }
        };
    }

    /**
     * Read only once, in initBaseLayout, so overriding it affects only wrappers created
     * afterwards; the default hides the title bar.
     */
    public BaseContentParams getBaseContentParams() {
        return new BaseContentParams()
                .titleBarVisible(false);
    }

    /**
     * Click hooks wired up in initBaseLayout; all five default to doing nothing.
     */
    public void onClickMenuItem1() {
    }

    public void onClickMenuItem2() {
    }

    public void onClickTitle() {
    }

    public void onClickEmptyAction() {
    }

    public void onClickErrorAction() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wrapper is only torn down here, not in onDestroyView, because it is kept for reuse
        // when the view is recreated.
        if (mBaseContentView != null) {
            mBaseContentView.onDestroy();
        }
        MemberRxBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistration is requested here and in onDestroy, so it happens when the view goes even
        // if the fragment instance itself lives on.
        MemberRxBus.unregister(this);
    }

    private void initBaseLayout() {
        BaseContentParams baseContentParams = getBaseContentParams();
        mBaseContentView = new BaseContentView(getContext(), baseContentParams);
        // Left title button goes to onBackPressed, the title to onClickTitle, and the right and
        // secondary right buttons to the two menu-item hooks.
        mBaseContentView.setTitleBarDelegate(new MTTitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                BaseFragment.this.onBackPressed();
            }

            @Override
            public void onClickTitleCtv() {
                BaseFragment.this.onClickTitle();
            }

            @Override
            public void onClickRightCtv() {
                BaseFragment.this.onClickMenuItem1();
            }

            @Override
            public void onClickRightSecondaryCtv() {
                BaseFragment.this.onClickMenuItem2();
            }
        });

        // Action buttons on the empty and error state views route to their hooks.
        mBaseContentView.setEmptyAction(v -> onClickEmptyAction());

        mBaseContentView.setErrorAction(v -> onClickErrorAction());
    }


    public void onBackPressed() {
        // When the fragment is detached there is no activity, and the call does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }


    public MTTitleBar getTitleBar() {
        return mBaseContentView.getTitleBar();
    }


    public CommonStateView getStateView() {
        return mBaseContentView.getStateView();
    }

    public void setTitle(CharSequence title) {
        mBaseContentView.setTitle(title);
    }

    public final boolean isTitleBarVisible() {
        return mBaseContentView.isTitleBarVisible();
    }


    /**
     * The int's meaning is defined by BaseContentView; setState takes the same values.
     */
    public int getState() {
        return mBaseContentView.getState();
    }

    public void setTitleBarVisibility(boolean visibility) {
        mBaseContentView.setTitleBarVisibility(visibility);
    }

    public void setState(int state) {
        mBaseContentView.setState(state);
    }

    /**
     * 覆盖空视图、错误视图、Loading视图的容器
     */
    public void setStateViewContainer(ViewGroup stateViewContainer) {
        // Lets the state views cover a container chosen by the subclass.
        mBaseContentView.setStateViewContainer(stateViewContainer);
    }

    public void showContent() {
        mBaseContentView.showContent();
    }

    public void showEmpty() {
        mBaseContentView.showEmpty();
    }

    public void showError() {
        mBaseContentView.showError();
    }

    public void showLoading() {
        mBaseContentView.showLoading();
    }


    public void shortToast(int res, Object... arguments) {
        // Toasts go through BusinessDelegate and do not touch the wrapper, so they work before the
        // view exists.
        BusinessDelegate.shortToast(res, arguments);
    }

    public void shortToast(CharSequence res) {
        BusinessDelegate.shortToast(res);
    }

    public void longToast(int res, Object... arguments) {
        BusinessDelegate.longToast(res, arguments);
    }

    public void longToast(CharSequence res) {
        BusinessDelegate.longToast(res);
    }

    public void showProgressDialog(String message) {
        mBaseContentView.showProgressDialog(message);
    }

    public void showProgressDialog(int messageResId, boolean cancelable) {
        // getString needs the fragment to be attached to resolve the resource.
        mBaseContentView.showProgressDialog(getString(messageResId), cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        mBaseContentView.showProgressDialog(message, cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        mBaseContentView.showProgressDialog(message, cancelable, onCancelListener);
    }


    public void dismissProgressDialog() {
        mBaseContentView.dismissProgressDialog();
    }

    /**
     * === 权限申请 ==============================================
     */
    public boolean hasPermissions(String... perms) {
        // Checks against the current context, which must be non-null while attached.
        return EasyPermissions.hasPermissions(getContext(), perms);
    }

    public void requestPermissions(String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    public void requestPermissions(String rationale, int requestCode, int positiveButton, int negativeButton, String... perms) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, positiveButton, negativeButton, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //是否有权限被设置为不再弹出
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // If any denied permission is set to never ask again, the system prompt will not
            // appear anymore, so a dialog pointing to the app settings is shown instead.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
