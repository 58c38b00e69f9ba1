package com.ixsalia.crash.model;

import android.content.Context;
import android.os.Handler;

import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;

import java.io.File;

/**
 * Sends one crash log through the crash log topic on its own thread, then reports to the handler:
 * what 1 when sent, 0 when the file is missing or sending failed.
 */
public class CrashUploader extends Thread {

    private final Context context;
    private final Handler handler;
    private final String path;
    private final String crashTime;

    public CrashUploader(Context context, Handler handler, String path, String crashTime) {
        this.context = context;
        this.handler = handler;
        this.path = path;
        this.crashTime = crashTime;
    }

    @Override
    public void run() {
        int result = 0;
        try {
            File file = new File(path);
            if (file.exists()) {
                String content = new CrashFileManager(context).readFileAsHtml(path);
                LqkLogHelper.getInstance().logResult(new ErrorInfo(file.getName() + " " + crashTime, content),
                        LqkLogHelper.LogResultType.EXCEPTION,
                        LqkLogHelper.LogTopicType.CRASH);
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(result);
    }
}
