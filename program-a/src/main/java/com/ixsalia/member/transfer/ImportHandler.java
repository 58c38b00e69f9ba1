/*
 * Turns import progress messages into updates on the manager and its view. A Handler built without
 * a Looper runs on the looper of the thread that created it. what 2 carries a stage in arg1: 0
 * starts loading, 1 shows obj as a failure, and 3 stops loading and then shows obj. Other arg1
 * values are ignored. what 3 reports a template download result.
 */
package com.ixsalia.member.transfer;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.vip.R;

class ImportHandler extends Handler {
    final ImportManager manager;

    ImportHandler(ImportManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message){
        switch (message.what){
            case 2:
                if (message.arg1 == 0){
                    // 开始加载
                    manager.setLoading(true);
                }else if(message.arg1 == 1){
                    // 失败，需要给出提示
                    manager.importView.failureView(String.valueOf(message.obj));
                }else if (message.arg1 == 3){
                    // 结束加载并提示
                    manager.setLoading(false);
                    manager.importView.failureView(String.valueOf(message.obj));
                }


                break;
            case 3:
                // obj is parsed through its string form. Only text equal to "true", ignoring case,
                // counts as success. A null obj becomes "null", which shows the download-failure
                // message.
                boolean isDown = Boolean.parseBoolean(String.valueOf(message.obj));
                if (isDown){
                    manager.importView.successfulView(RootApplication.getApplication().getString(R.string.template_down_success));
                }else{
                    manager.importView.failureView(RootApplication.getApplication().getString(R.string.template_down_fail));
                }
                break;
        }

    }
}
