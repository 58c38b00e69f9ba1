/*
 * Binds an Activity or Dialog presenter through two helpers. attach creates the presenter on first
 * need and attaches the view, and release detaches it and unsubscribes. onCreate and
 * onAttachedToWindow both attach, and onDestroy and onDetachedFromWindow both release, so a page
 * that receives both pairs gives its presenter repeated calls.
 */
package com.sankuai.erp.base.service.mvp.delegate.impl;

import android.os.Bundle;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner;

/**
 * Activity和Dialog的代理：onCreate时创建Presenter并绑定View；Dialog再次显示时重新绑定，
 * 窗口移除或Activity销毁时解绑View并取消订阅。
 */
public class MvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements MvpDelegate<V, P> {

    private final MvpDelegateOwner<V, P> owner;

    public MvpDelegateImpl(MvpDelegateOwner<V, P> owner) {
        if (owner == null) {
            throw new NullPointerException("MvpDelegateOwner is null");
        }
        this.owner = owner;
    }

    private P getOrCreatePresenter() {
        P presenter = owner.getPresenter();
        if (presenter == null) {
            presenter = owner.createPresenter();
            owner.setPresenter(presenter);
        }
        return presenter;
    }

    /**
     * Attaches nothing when createPresenter returned null.
     */
    private void attach() {
        P presenter = getOrCreatePresenter();
        if (presenter != null) {
            presenter.attachView(owner.getMvpView());
        }
    }

    /**
     * Detaches before unsubscribing. The presenter object stays stored, so a later attach reuses
     * it instead of creating a new one.
     */
    private void release() {
        P presenter = owner.getPresenter();
        if (presenter != null) {
            presenter.detachView();
            presenter.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        attach();
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onPostCreate(Bundle bundle) {
    }

    @Override
    public void onAttachedToWindow() {
        // Because release keeps the presenter, showing a Dialog again reattaches the same
        // instance.
        attach();
    }

    @Override
    public void onDetachedFromWindow() {
        release();
    }
}
