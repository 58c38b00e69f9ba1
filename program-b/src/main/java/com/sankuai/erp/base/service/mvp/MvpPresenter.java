package com.sankuai.erp.base.service.mvp;

/**
 * MVP中Presenter的根接口
 *
 * @param <V> View
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * 绑定View
     */
    void attachView(V view);

    /**
     * 解绑View
     */
    void detachView();

    /**
     * 取消所有订阅
     */
    void unsubscribe();
}
