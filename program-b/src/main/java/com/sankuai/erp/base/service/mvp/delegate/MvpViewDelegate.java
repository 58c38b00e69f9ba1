/*
 * Declares the ViewGroup callbacks a custom view forwards. Save and restore pass a Parcelable,
 * matching View's own state methods.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import android.os.Parcelable;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

/**
 * 自定义ViewGroup的生命周期代理：创建Presenter并绑定、解绑View
 */
public interface MvpViewDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onFinishInflate();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable state);
}
