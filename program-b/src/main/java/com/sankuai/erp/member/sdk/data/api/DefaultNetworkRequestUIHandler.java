/*
 * Supplies a MemberNetworkRequestUIHandler whose loading, error-cover and error callbacks all do
 * nothing, so requests run without any UI feedback.
 */
package com.sankuai.erp.member.sdk.data.api;

import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

/**
 * 默认空实现
 */
public class DefaultNetworkRequestUIHandler extends MemberNetworkRequestUIHandler {

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showErrorCover() {

    }

    @Override
    public void showError(Throwable throwable) {

    }
}
