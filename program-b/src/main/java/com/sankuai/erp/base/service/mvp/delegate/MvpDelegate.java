/*
 * Declares the Activity and Dialog lifecycle callbacks a page forwards to its delegate.
 * MvpDelegateImpl acts only on onCreate, onDestroy, onAttachedToWindow and onDetachedFromWindow.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import android.os.Bundle;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

/**
 * Activity和Dialog的生命周期代理：创建Presenter并绑定、解绑View
 */
public interface MvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle bundle);

    void onDestroy();

    void onSaveInstanceState(Bundle bundle);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onRestart();

    void onContentChanged();

    void onPostCreate(Bundle bundle);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
