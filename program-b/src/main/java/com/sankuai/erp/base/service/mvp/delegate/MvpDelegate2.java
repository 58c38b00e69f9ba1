/*
 * Declares the Fragment lifecycle callbacks forwarded to a delegate. They include the view-level
 * pair onViewCreated and onDestroyView, which FragmentMvpDelegateImpl uses apart from onCreate and
 * onDestroy.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

/**
 * Fragment的生命周期代理：创建Presenter并绑定、解绑View
 */
public interface MvpDelegate2<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onViewCreated(View view, Bundle savedInstanceState);

    void onDestroyView();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onActivityCreated(Bundle savedInstanceState);

    void onAttach(Activity activity);

    void onDetach();

    void onSaveInstanceState(Bundle outState);
}
