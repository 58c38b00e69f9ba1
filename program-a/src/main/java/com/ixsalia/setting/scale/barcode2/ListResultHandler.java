/*
 * Runs on the thread whose Looper backs ScaleProductManager.mHandler and receives the product
 * lists that ProductLoadTask posts there. It turns msg.what, which carries the task's loadType,
 * into one ScaleProductListener callback, and it sends nothing when the manager has no listener.
 */
package com.ixsalia.setting.scale.barcode2;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.setting.scale.entity.BarScaleProductEntity;

import java.util.ArrayList;

class ListResultHandler extends Handler {
    final ScaleProductManager manager;

    ListResultHandler(ScaleProductManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a non-null list, because size() is read before any listener check.
        ArrayList<BarScaleProductEntity> result = (ArrayList<BarScaleProductEntity>) msg.obj;
        if (manager.mListener != null) {
            // A full page of 10 (the page size ProductLoadTask queries) passes false, and a short
            // page of 7 passes true.
            manager.mListener.onHasMoreChanged(result.size() < 10);
        }
        // Types 0 and 2 share onDataLoaded. Any type other than 0 to 5 gets only the
        // onHasMoreChanged call above.
        switch (msg.what) {
            case 0:   // 刚开始加载第一页数据
            case 2:
                if (manager.mListener != null) {
                    manager.mListener.onDataLoaded(result);
                }
                break;
            case 1:   // 正在加载更多数据
                if (manager.mListener != null) {
                    manager.mListener.onPageLoaded(result);
                }
                break;
            case 3:
                if (manager.mListener != null) {
                    manager.mListener.onPrintData(result);
                }
                break;
            case 4:
                if (manager.mListener != null) {
                    manager.mListener.onSearchResult(result);
                }
                break;
            case 5:
                if (manager.mListener != null) {
                    manager.mListener.onAllLoaded(result);
                }
                break;
            default:
                break;
        }
    }
}
