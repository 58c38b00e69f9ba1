/*
 * Ties a ViewGroup presenter to window attachment and leaves state handling to the host. Save and
 * restore go straight to the host's super calls, so the delegate adds nothing to the saved
 * Parcelable.
 */
package com.sankuai.erp.base.service.mvp.delegate.impl;

import android.os.Parcelable;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewGroupHost;

/**
 * 自定义ViewGroup的代理：加入窗口时创建Presenter并绑定View，离开窗口时解绑并取消订阅。
 * 状态的保存和恢复交回View自己的实现。
 */
public class ViewMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements MvpViewDelegate<V, P> {

    private final MvpViewGroupHost<V, P> host;

    public ViewMvpDelegateImpl(MvpViewGroupHost<V, P> host) {
        if (host == null) {
            throw new NullPointerException("MvpViewGroupHost is null");
        }
        this.host = host;
    }

    @Override
    public void onAttachedToWindow() {
        // onDetachedFromWindow never clears the presenter, so a view that is detached and
        // reattached reuses the same instance and creates one only the first time.
        P presenter = host.getPresenter();
        if (presenter == null) {
            presenter = host.createPresenter();
            host.setPresenter(presenter);
        }
        if (presenter != null) {
            presenter.attachView(host.getMvpView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        P presenter = host.getPresenter();
        if (presenter != null) {
            presenter.detachView();
            presenter.unsubscribe();
        }
    }

    @Override
    public void onFinishInflate() {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Returns the super state unchanged, so the View's own saved state stays intact; the
        // matching restore hands that same Parcelable back to super.
        return host.superOnSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        host.superOnRestoreInstanceState(state);
    }
}
