package com.sankuai.erp.retail.business.ui.dialog.member;

import android.support.v4.app.FragmentManager;

import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

/**
 * 会员导入导航器
 *
 */
public interface MemberImportNavigator {

    /**
     * 展示对话框
     */
    void show();

    /**
     * @param fragmentManager 用来展示对话框的 FragmentManager
     */
    void attach(FragmentManager fragmentManager);

    /**
     * 绑定 ViewModel
     *
     * @param viewModel 要绑定的 ViewModel
     */
    void bindViewModel(PayItemViewModel viewModel);
}
