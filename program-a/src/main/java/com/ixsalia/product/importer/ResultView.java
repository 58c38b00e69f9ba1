/*
 * Shows a success count string or a failure message.
 */
package com.ixsalia.product.importer;

/**
 * 带有成功、失败列表信息展示功能的抽象界面
 */
public interface ResultView {
    void successfulView(String productsCount);

    void failureView(String errorMsg);
}
