/*
 * Sends a response to the callback registered in RequestCallbackManager under the entity's code
 * and startId, choosing a DeviceHelper method by code. It then reports the response's success flag
 * to its own ResultCallback.
 */
package com.ixsalia.opentable.common;

import android.content.Intent;

import com.ixsalia.RequestCallbackManager;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.PairRecord;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONException;

final class ResponseHandler implements ResponseCallback {
    final ResultCallback callback;
    final PairRecord entity;

    ResponseHandler(PairRecord entity, ResultCallback callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onResponse(LqkResponse response) throws JSONException, MyException {
        //获得业务处理map中该请求对应的回调函数。
        int code = StringUtils.parseInt(entity.code);
        // The lookup key is the parsed code plus startId; code 3004 expects a ResultCallback, 2002
        // expects a MessageCallback, and 2007 accepts any object.
        Object mCallback = RequestCallbackManager.getInstance().getCallback(code, entity.startId);
        //处理本次请求的业务逻辑
        if (mCallback != null) {
            // Any other code that has a registered callback gets no handling here but still
            // reaches onComplete below.
            switch (code) {
                case 3004:
                    DeviceHelper.handleResultResponse(response, (ResultCallback) mCallback, entity);
                    break;

                case 2007:
                    DeviceHelper.handleCallbackResponse(response, mCallback, entity);
                    break;
                case 2002:
                    DeviceHelper.handleMessageResponse(response, (MessageCallback) mCallback, entity);
                    break;
            }

        } else {
            // With no registered callback, DeviceHelper handles the reply and an area-refresh
            // broadcast is sent to the whole app.
            DeviceHelper.handleUnregisteredResponse(entity.startId, code);
            RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_change_data_area"));
        }
        // Runs after dispatch, so an exception from DeviceHelper skips it; callback must be
        // non-null.
        callback.onComplete(response.getIsSuccess());

    }
}
