/*
 * Applies a finished page load to the form list on the handler's thread. arg1 carries the result
 * size and arg2 the count of new rows. The handler stores the size, refreshes the list and calls
 * the after-load listener.
 */
package com.ixsalia.ui.listview;

import android.os.Handler;
import android.os.Message;

/**
 * 分页加载数据成功后，更新界面
 */
class LoadHandler extends Handler {
    final FormListView formListView;

    LoadHandler(FormListView formListView) {
        this.formListView = formListView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A what of -1 fires the pre-load callback first; the rest of the message is still
        // handled.
        if (message.what == -1 && null != formListView.mOnPreLoadListener) {
            formListView.mOnPreLoadListener.onPreLoad();
        }
        formListView.setResultSize(message.arg1);
        // Only a positive arg2 clears isLoading. With zero the flag is left as it was, and a
        // negative arg2 only stores the size.
        if (message.arg2 == 0) {
            formListView.notifyData();
            if (null != formListView.onAfterLoadListener) {
                formListView.onAfterLoadListener.onAfterLoad(message.arg1, message.arg2);
            }
        } else if (message.arg2 > 0) {
            // 更新了新数据，需要更新列表
            formListView.notifyData();
            if (null != formListView.onAfterLoadListener) {
                formListView.onAfterLoadListener.onAfterLoad(message.arg1, message.arg2);
            }
            formListView.isLoading = false;//将加载状态设置为false
        }
    }
}
