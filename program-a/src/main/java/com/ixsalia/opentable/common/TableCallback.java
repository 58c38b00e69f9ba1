/*
 * Receives a single loaded table entity; implementations may throw MyException.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;

public interface TableCallback {
    //回调函数，传递参数告知网络结果
    void onTableLoaded(TableEntity table) throws MyException;
}
