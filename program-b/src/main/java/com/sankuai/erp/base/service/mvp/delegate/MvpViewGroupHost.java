package com.sankuai.erp.base.service.mvp.delegate;

import android.os.Parcelable;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

/**
 * 使用MvpViewDelegate的ViewGroup。onSaveInstanceState/onRestoreInstanceState交给delegate，
 * delegate经由superOnSaveInstanceState/superOnRestoreInstanceState调到View自己的实现。
 */
public interface MvpViewGroupHost<V extends MvpView, P extends MvpPresenter<V>> extends MvpDelegateOwner<V, P> {

    /**
     * 返回super.onSaveInstanceState()
     */
    Parcelable superOnSaveInstanceState();

    /**
     * 调用super.onRestoreInstanceState(state)
     */
    void superOnRestoreInstanceState(Parcelable state);
}
