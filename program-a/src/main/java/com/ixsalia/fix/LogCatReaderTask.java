package com.ixsalia.fix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.ixsalia.util.log.AppLogger;

class LogCatReaderTask implements Runnable {
    final LogCatActivity activity;
    private final String tag;
    private volatile java.lang.Process proc;
    private volatile boolean stopped;

    LogCatReaderTask(LogCatActivity logCatActivity, String tag) {
        this.activity = logCatActivity;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Streams logcat filtered to the ScaleModel tag and forwards each line plus a newline to
        // the subscriber. This blocks until the stream ends or stop is called. The tag field is
        // used only when logging each line.
        Runtime runtime = Runtime.getRuntime();
        BufferedReader br = null;
        try {
            proc = runtime.exec("logcat -s ScaleModel");// 过滤
            InputStream inputStream = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr);

            String line = null;
            while (!stopped && (line = br.readLine()) != null) {
                AppLogger.INSTANCE.debug(line, tag,true);
                activity.subscriber.onNext(line+ "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                proc.destroy();
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Ends the logcat process, which ends the stream that run reads.
     */
    void stop() {
        stopped = true;
        if (proc != null) {
            proc.destroy();
        }
    }
}
