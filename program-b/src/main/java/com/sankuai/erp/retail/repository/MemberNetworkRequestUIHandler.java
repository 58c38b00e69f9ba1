/*
 * Page-side reactions to a member request; MemberNetworkBoundResource calls showLoading,
 * dismissLoading and showError as states arrive.
 */
package com.sankuai.erp.retail.repository;

/**
 * 会员网络请求在页面上的表现：加载中、出错提示和出错重试页
 */
public abstract class MemberNetworkRequestUIHandler {

    public abstract void showLoading();

    public abstract void dismissLoading();

    /**
     * 显示可重试的出错页
     */
    public abstract void showErrorCover();

    public abstract void showError(Throwable throwable);
}
