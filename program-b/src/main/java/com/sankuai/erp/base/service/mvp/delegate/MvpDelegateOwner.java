/*
 * Implemented by the page so a delegate can create the presenter lazily, store it back through
 * setPresenter, and fetch the view to attach.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

/**
 * 持有MvpDelegate的页面（Activity、Fragment、Dialog、View）：提供Presenter和View
 */
public interface MvpDelegateOwner<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * 创建Presenter，由delegate在需要时调用
     */
    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
