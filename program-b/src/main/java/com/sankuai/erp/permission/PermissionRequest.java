/*
 * Runs one permission check as an Rx stream. It emits true when the logged-in account already
 * holds the operation, and false when the operation is denied and not restricted. Otherwise it
 * opens a login dialog and emits once a login succeeds with the permission or the dialog reports
 * no user. The pending result lives in a PublishSubject on the instance, so a second restricted
 * check on the same instance replaces the first.
 */
package com.sankuai.erp.permission;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.utils.ToastHelper;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.permission.fragment.PermissionLoginFragment;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 权限一次性请求的过程，切页面会消失，每次使用都重新实例化一份，避免变量未初始化而产生问题
 */
public class PermissionRequest {

    /**
     * Used only as the seed item for the stream in requestPermission.
     */
    private final static Object LOCK = new Object();

    private Context context;
    private PermissionStore store;

    private FragmentManager fragmentManager;

    /**
     * Set for each restricted check and completed through the dialog's result listener; it holds
     * only the latest pending check.
     */
    private PublishSubject<OperationResult> subject;
    private PermissionLoginFragment loginFragment;

    public PermissionRequest(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.store = PermissionStore.getInstance();
    }

    /**
     * 创建一次性权限校验
     *
     * @param operation 需要校验的操作
     * @return Observable.Transformer 转换订阅工具
     */
    protected <T> Observable.Transformer<T, Boolean> buildCheck(final String operation) {
        // resolveOperation runs when the transformer is applied, not on subscription. The
        // empty-operation check and any login dialog therefore happen as soon as requestPermission
        // is called, and the source's item is not used.
        return source -> resolveOperation(source, operation)
                .flatMap(operationReqResult -> {
                    // A null result ends the stream without emitting anything.
                    if (null == operationReqResult) {
                        return Observable.empty();
                    }

                    // A denial while the store holds no config also shows the empty-config toast
                    // before false is emitted.
                    if (!operationReqResult.granted && PermissionStore.getInstance().isEmpty()) {
                        ToastHelper.show(context, context.getString(R.string.permission_error_empty_config));
                    }

                    return Observable.just(operationReqResult.granted);
                });
    }

    /**
     * 操作发起方请求权限
     *
     * @param operation 请求的操作
     * @return Observable<Boolean> 返回结果的订阅处理
     */
    public Observable<Boolean> requestPermission(String operation) {
        return Observable.just(LOCK).compose(buildCheck(operation));
    }

    /**
     * 各类型操作请求结果处理
     */
    private Observable<OperationResult> resolveOperation(Observable<?> source, String operation) {
        if (TextUtils.isEmpty(operation)) {
            throw new IllegalArgumentException(context.getString(R.string.permission_error_empty_operation));
        }
        return checkOperation(operation);
    }

    /**
     * 勾选校验请求权限
     */
    private Observable<OperationResult> checkOperation(String operation) {
        // The currently logged-in account is checked first, and a grant returns at once with no
        // dialog.
        if (hasPermission(operation, EPassportSDK.getInstance().getUser(context).getBizAcctId())) {
            return Observable.just(new OperationResult(operation, true));
        }

        // 如果当前权限配置没有限制，则不用登录流程
        if (!PermissionManager.getInstance().isRestricted(operation)) {
            // Operations that are not restricted are denied outright, with no offer to log in as
            // another account.
            return Observable.just(new OperationResult(operation, false));
        }

        return createSubject(operation);
    }

    /**
     * 创建 subject 后 show fragment
     */
    private PublishSubject<OperationResult> createSubject(String operation) {
        // PublishSubject does not replay, but nothing is emitted until the user acts in the
        // dialog, which happens after the caller has subscribed.
        PublishSubject<OperationResult> subject = PublishSubject.create();

        setSubject(operation, subject);
        showLoginDialog(operation);
        return subject;
    }

    /**
     * 通知回调订阅者
     */
    private void notifyResult(String operation, boolean granted) {
        if (null == subject) {
            Logger.logError("ErpPermissionRequest", "授权成功，但是找不到对应请求");
            return;
        }

        // On a grant the subject completes and the dialog closes. On a denial the dialog stays
        // open with a toast and the subject stays pending, so another login can be tried.
        if (granted) {
            subject.onNext(new OperationResult(operation, true));
            subject.onCompleted();
            loginFragment.clickCloseButton();
        } else {
            loginFragment.showNoPermissionToast();
        }
    }

    /**
     * 一次请求记录唯一结果
     */
    private void setSubject(String operation, PublishSubject<OperationResult> subject) {
        this.subject = subject;
    }


    private void showLoginDialog(String operation) {
        loginFragment = PermissionLoginFragment.newInstance();
        // A non-null user is checked against the store with its own account id. A null user ends
        // the check with false, using the operation captured in this method.
        loginFragment.setLoginResultListener((userInfo, operation1) -> {
            if (userInfo != null) {
                notifyResult(operation1, hasPermission(operation1, userInfo.getBizAcctId()));
            } else {
                subject.onNext(new OperationResult(operation, false));
                subject.onCompleted();
            }
        });

        // operation 一定不为 null, 因为它已经是检验过不为 null 了才传递到这里来的
        loginFragment.setTitleKey(operation);
        // If the fragment manager is already destroyed, no dialog appears and the subject never
        // emits.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        loginFragment.show(fragmentManager, "TAG_DIALOG_PERMISSION");
    }

    /**
     * 直接判断是否有某个操作的执行权限（这个权限校验接口确保在 EPassport 登录后才能执行校验逻辑）
     *
     * @param operation 操作常量
     * @return true/false
     */
    protected boolean hasPermission(String operation, int bizAcctId) {
        // Uses the store captured at construction, which turns lookup errors into false.
        return store.hasPermission(operation, bizAcctId);
    }

}
