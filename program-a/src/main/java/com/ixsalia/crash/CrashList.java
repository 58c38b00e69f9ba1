/*
 * Shows the saved crash logs as a list and lets the user pick one. onCreate wires the close and
 * log buttons and fills the list from loadCrashLogs, whose rows the adapter turns into views. Each
 * row's click listener receives the adapter, that row's status view and its position.
 */
package com.ixsalia.crash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.crash.model.CrashFileManager;
import com.ixsalia.crash.model.CrashLogConfig;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 奔溃日志列表：列出日志目录中的奔溃日志，点击一条可再次发送
 */
public class CrashList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_list);
        findViewById(R.id.crash_list_close).setOnClickListener(new CrashListCloseListener(this));
        findViewById(R.id.crash_list_log).setOnClickListener(new CrashListLogClickListener(this));
        ListView listView = (ListView) findViewById(R.id.crash_list_view);
        listView.setAdapter(new CrashListAdapter(this, loadCrashLogs()));
    }

    /**
     * One row per ".log" file of the crash log directory, newest first: its name (e_id), its time
     * in milliseconds (e_crashtime) and its path (e_savepath).
     */
    private List<HashMap<String, Object>> loadCrashLogs() {
        List<HashMap<String, Object>> list = new ArrayList<>();
        File dir = new File(new CrashFileManager(this).getExternalStoragePath(), new CrashLogConfig().getLogDirectory());
        File[] files = dir.listFiles();
        // listFiles gives null when the directory is missing or cannot be read, as before any
        // crash has been logged, and the list is then empty.
        if (files == null) {
            return list;
        }
        // Sorts every entry before filtering, newest modification first. For example, times 300,
        // 100 and 200 end up as 300, 200, 100.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".log")) {
                HashMap<String, Object> row = new HashMap<>();
                row.put("e_id", file.getName());
                // Kept as text because getView casts it to String before formatting; storing a
                // Long here would throw ClassCastException there.
                row.put("e_crashtime", String.valueOf(file.lastModified()));
                row.put("e_savepath", file.getPath());
                list.add(row);
            }
        }
        return list;
    }

    static class CrashListAdapter extends BaseAdapter {
        final Context context;
        final List<HashMap<String, Object>> wifilist;

        CrashListAdapter(Context context, List<HashMap<String, Object>> list) {
            this.context = context;
            this.wifilist = list;
        }

        @Override
        public int getCount() {
            return wifilist.size();
        }

        @Override
        public Object getItem(int position) {
            return wifilist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so a new row view is inflated on every call.
            View view = LayoutInflater.from(context).inflate(R.layout.crash_list_item, parent, false);
            HashMap<String, Object> row = wifilist.get(position);
            ((TextView) view.findViewById(R.id.crash_item_id)).setText((String) row.get("e_id"));
            ((TextView) view.findViewById(R.id.crash_item_time)).setText(
                    DateUtil.formatTimestampDefault((String) row.get("e_crashtime")));
            TextView statusView = (TextView) view.findViewById(R.id.crash_item_status);
            view.setOnClickListener(new CrashItemClickListener(this, statusView, position));
            return view;
        }
    }
}
