/*
 * Applies list-state updates to the owning screen on the handler's thread, chosen by msg.what.
 * Codes 0 and 1 update counters, 4 and 6 finish a page load, and 7 and 8 end a pull-to-refresh.
 * Any other code is ignored.
 */
package com.ixsalia.takeaway;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

class TakeOutMessageHandler extends Handler {

    final AbstractPosMainTakeOut takeOut;

    TakeOutMessageHandler(AbstractPosMainTakeOut takeOut) {
        this.takeOut = takeOut;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0: //待收款，配送中 
                takeOut.showPendingNums(msg.arg1);
                takeOut.showDeliveryNums(null);
                break;
            case 1: //申请退款
                takeOut.showRefundNums(msg.arg1);
                break;
            // Both paging cases reattach the scroll listener, remove the footer progress view and
            // clear isLoading, so another page can be requested.
            case 4: //分页查询数据
                //恢复滚动监听
                takeOut.takeListView.setOnScrollListener(takeOut.orderListScrollListener);
                takeOut.orderAdapter.notifyDataSetChanged();
                // msg.obj must be an ArrayList of the next page's orders; it is cast unchecked.
                takeOut.loadNextPageOrder((ArrayList) msg.obj);
                //移除底部加载进度条
                takeOut.takeListView.removeFooterView(takeOut.progressView);
                takeOut.isLoading = false;
                break;
            case 6: //分页显示没有下一页
                //恢复滚动监听
                takeOut.takeListView.setOnScrollListener(takeOut.orderListScrollListener);
                //移除底部加载进度条
                takeOut.takeListView.removeFooterView(takeOut.progressView);
                takeOut.isLoading = false;
                // Same cleanup as case 4 but with no data to add; the user is told there are no
                // more pages.
                ToastUtils.INSTANCE.showMessageRes(takeOut, R.string.pos_no_more);
                break;
            case 7:
                // Clears the list and the phone order totals before stopping the refresh spinner.
                takeOut.orderAdapter.clearData();
                takeOut.orderAdapter.notifyDataSetChanged();
                takeOut.clearPhoneOrderNumAndAmount();
                takeOut.swipeRefreshLayout.setRefreshing(false);
                break;
            case 8:
                takeOut.orderAdapter.notifyDataSetChanged();
                takeOut.swipeRefreshLayout.setRefreshing(false);
                break;
        }
    }
}
