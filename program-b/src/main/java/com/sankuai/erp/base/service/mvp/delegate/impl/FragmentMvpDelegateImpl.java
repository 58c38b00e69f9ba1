/*
 * Moves a fragment's presenter through owner callbacks. The presenter is created once and attached
 * in both onCreate and onViewCreated. It is only detached in onDestroyView and only unsubscribed
 * in onDestroy. Because detach and unsubscribe are split, a fragment whose view is rebuilt keeps
 * the same presenter and its subscriptions.
 */
package com.sankuai.erp.base.service.mvp.delegate.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegate2;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner;

/**
 * Fragment的代理：onCreate时创建Presenter，视图创建后绑定View，视图销毁时解绑，
 * Fragment销毁时取消订阅。
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements MvpDelegate2<V, P> {

    private final MvpDelegateOwner<V, P> owner;

    public FragmentMvpDelegateImpl(MvpDelegateOwner<V, P> owner) {
        if (owner == null) {
            throw new NullPointerException("MvpDelegateOwner is null");
        }
        this.owner = owner;
    }

    /**
     * Returns the owner's presenter and creates and stores one only when none is held. If
     * createPresenter returns null, null is stored and returned, and callers skip attaching.
     */
    private P getOrCreatePresenter() {
        P presenter = owner.getPresenter();
        if (presenter == null) {
            presenter = owner.createPresenter();
            owner.setPresenter(presenter);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Attached here as well: the fragments' initView runs inside onCreateView, before
        // onViewCreated, and its first loads already report to the view.
        P presenter = getOrCreatePresenter();
        if (presenter != null) {
            presenter.attachView(owner.getMvpView());
        }
    }

    @Override
    public void onDestroy() {
        // Reads the presenter without creating one, so a fragment that never got a presenter does
        // nothing here.
        P presenter = owner.getPresenter();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After onCreate this is the second attachView call, so on first creation the presenter
        // receives a repeated attach.
        P presenter = getOrCreatePresenter();
        if (presenter != null) {
            presenter.attachView(owner.getMvpView());
        }
    }

    @Override
    public void onDestroyView() {
        // Only detaches here; unsubscribing waits for onDestroy, so the presenter's work survives
        // a view rebuild while the fragment itself lives on.
        P presenter = owner.getPresenter();
        if (presenter != null) {
            presenter.detachView();
        }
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
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
