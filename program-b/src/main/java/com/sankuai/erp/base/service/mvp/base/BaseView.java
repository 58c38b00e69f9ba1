package com.sankuai.erp.base.service.mvp.base;

import com.sankuai.erp.base.service.mvp.MvpView;

/**
 * MVP基础View,可以在这个接口中指定通用的View接口
 */
public interface BaseView extends MvpView {
    /**
     * 显示ProgressDialog
     */
    void showProgressDialog(int stringId, boolean cancelable);
    /**
     * 关闭当前显示的ProgressDialog
     */
    void dismissProgressDialog();

    /**
     * 根据resId快速短时间toast
     */
    void shortToast(int resId, Object... params);

    /**
     * 快速短时间toast
     */
    void shortToast(CharSequence message);

}
