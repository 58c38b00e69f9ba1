/*
 * Base view contract with a message display and a view reset.
 */
package com.ixsalia.product.importer;

/**
 * 产品操作基类界面抽象。提供操作提示、数据清除接口。
 */
public interface ProductBaseView {
    void showMsg(String message);

    void clearView();
}
