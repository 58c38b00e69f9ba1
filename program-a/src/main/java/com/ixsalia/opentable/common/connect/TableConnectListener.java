/*
 * Netty listener that reports a failed table operation: when the channel future completes without
 * success, it calls the stored TableSwapCallback with false and the source table, target table and
 * position it was built with. A successful future triggers no callback from here.
 */
package com.ixsalia.opentable.common.connect;

import com.ixsalia.opentable.common.TableSwapCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class TableConnectListener implements ChannelFutureListener {

    final TableSwapCallback callback;
    final TableEntity fromTable;
    final TableEntity toTable;
    final int position;

    TableConnectListener(TableSwapCallback callback, TableEntity fromTable, TableEntity toTable, int position) {
        this.callback = callback;
        this.fromTable = fromTable;
        this.toTable = toTable;
        this.position = position;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        // Either check sends control to the failure path; with a null callback the failure is
        // dropped without notice.
        if (!future.isSuccess() || !future.isDone()) {
            // 发送失败时通知回调
            if (callback != null) {
                callback.onTableSwapped(false, fromTable, toTable, position);
            }
        }
    }
}
