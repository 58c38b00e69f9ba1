/*
 * Log screen that starts a LogCatReaderTask on its own thread with a file path stamped with the
 * current time, and stops it in onDestroy. The task is created and started from initView during
 * onCreate. A long press on the content view goes to a LogCatLongClickListener.
 */
package com.ixsalia.fix;

import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.vip.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 打印日志Activity
 */
public class LogCatActivity extends ActivityRoot {
    TextView outputText;
    /**
     * Created with this activity when the activity object is constructed, before onCreate runs.
     */
    org.reactivestreams.Subscriber<String> subscriber = new LogObserver(this);
    LogCatReaderTask reader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixsalia.sapphire.R.layout.activity_log_cat);
        getContentView().setOnLongClickListener(new LogCatLongClickListener(this));
        initView();
    }

    private void initView() {
        outputText = (TextView) findViewById(R.id.tv_result);
        // Lets the text view scroll when the output is longer than the screen.
        outputText.setMovementMethod(ScrollingMovementMethod.getInstance());
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(date);
        // The path is the external storage root plus "/logs-", the formatted time and ".txt"; the
        // time pattern puts a space and colons into the name.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/logs"+"-"+dateStr+".txt";
        reader = new LogCatReaderTask(this, filePath);
        new Thread(reader).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reader is assigned during onCreate, so it is set here for an activity that was created
        // normally.
        reader.stop();
    }

}
