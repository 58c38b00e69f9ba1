/*
 * Builds rows for the sync queue report from a list of maps, filling notes, a status name, the
 * upload state and a relative date. getView inflates or reuses a row and stores its views in the
 * shared holder field, then bindItem fills that holder from the map at the same position.
 */
package com.ixsalia.report.sync;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.ui.listview.MapListAdapter;
import com.ixsalia.util.date.DateHelper;
import com.ixsalia.util.toast.ParityUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

import java.util.List;
import java.util.Map;

/**
 * Row adapter for the sync queue; every row shows the fixed text "Waiting to upload".
 */
class SyncQueueListAdapter extends MapListAdapter  {

    /**
     * A single holder field is overwritten by each getView, so bindItem must run right after
     * getView sets it.
     */
    private SyncQueueListAdapter.ViewHolder holder;
    final OnlineSyncQueueReportActivity activity;
    SyncQueueListAdapter(OnlineSyncQueueReportActivity activity, Context context, List data, FormListView headView) {
        super(context, data, headView);
        this.activity = activity;
    }

    class ViewHolder {
        TextView tvNotes;
        TextView tvType;
        TextView tvUploadState;
        TextView tvDate;
        View bg;
    }

    /**
     * 根据数据填充View
     * @param position  当前数据位置
     */
    private void bindItem(int position) {
        Map map = this.data.get(position);
        holder.tvNotes.setText((String) map.get("sSpareField1"));
        // The parsed nSpareFiled2 value indexes statusNameArr directly and must fall within that
        // array's bounds.
        holder.tvType.setText(activity.statusNameArr[StringUtils.parseInt((String) map.get("nSpareFiled2"))]);
        holder.tvUploadState.setText("Waiting to upload");
        // nDateTime is read as a String and passed as text, with the application context, to
        // formatRelativeDate.
        holder.tvDate.setText(DateHelper.formatRelativeDate(""+(String) map.get("nDateTime"), RootApplication.getApplication()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no view is given for reuse; the holder is kept in the
        // view's tag so a reused row skips findViewById.
        if (convertView == null) {
            holder = new SyncQueueListAdapter.ViewHolder();
            convertView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_sync_queue_report, null);
            holder.tvNotes = (TextView)convertView.findViewById(R.id.tvNotes);
            holder.tvType = (TextView)convertView.findViewById(R.id.tvType);
            holder.tvUploadState = (TextView)convertView.findViewById(R.id.tvUploadState);
            holder.tvDate = (TextView)convertView.findViewById(com.ixsalia.eleme.R.id.tvDate);
            holder.bg = convertView.findViewById(com.ixsalia.eleme.R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (SyncQueueListAdapter.ViewHolder)convertView.getTag();
        }

        bindItem(position);
        // Even positions set the background to activated, so rows alternate; both states are set
        // on every bind because rows are reused.
        holder.bg.setActivated(ParityUtil.INSTANCE.isEven(position));

        return convertView;
    }

}
