/*
 * Binds hardware items to list rows that show an icon, type name, usage, info and a colored
 * connection status, and sends each row's clear and open clicks to an optional DeviceListener.
 * Callers fill the list through setData and shrink it through removeItem, and both notify the list
 * view. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.ixsalia.hardware;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.hardware.HardwareMonitorDialog.HardwareItem;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

import java.util.ArrayList;
import java.util.List;

public final class HardwareMonitorAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * When false, the clear button is hidden on every row.
     */
    private final boolean clearable;
    /**
     * May be null; rows then hide the open link and clicks do nothing.
     */
    private final DeviceListener listener;
    /**
     * The adapter's own list; setData copies elements into it, so later changes to the caller's
     * list are not seen.
     */
    private final ArrayList<HardwareItem> data;

    public HardwareMonitorAdapter(Context context, boolean clearable, DeviceListener listener) {
        this.data = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clearable = clearable;
        this.listener = listener;
    }

    /**
     * Removes by equals and only the first match; an item not in the list leaves it unchanged,
     * though observers are still notified.
     */
    public void removeItem(HardwareItem item) {
        this.data.remove(item);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.data.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HardwareMonitorAdapter.ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered; otherwise its holder
        // comes from the tag set here.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_hardware_monitor, parent, false);
            holder = new HardwareMonitorAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HardwareMonitorAdapter.ViewHolder) convertView.getTag();
        }

        HardwareItem item = this.getItem(position);
        holder.icon.setImageResource(HardwareMonitorDialog.getIconRes(item.type));
        holder.icon.setContentDescription(item.typeName);
        holder.type.setText(item.typeName);
        // Items of type 3 show name and usage together, so name "P1" with usage "Receipt" gives
        // "P1(Receipt)", or just the name when usage is empty; other types show usage alone.
        boolean isPrinter = item.type == 3;
        TextView usageView = holder.usage;
        String usageText;
        if (!isPrinter) {
            usageText = item.usage;
        } else if (TextUtils.isEmpty(item.usage)) {
            usageText = item.name;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(item.name);
            builder.append("(");
            builder.append(item.usage);
            builder.append(")");
            usageText = builder.toString();
        }

        usageView.setText(usageText);
        holder.info.setText(item.info);
        // hidden outranks connected: a hidden item reads "Checking" in gray whatever its
        // connection flag.
        holder.status.setText(item.hidden ? "Checking" : (item.connected ? "Connected" : "Disconnected"));
        holder.status.setTextColor(item.hidden ? Color.GRAY : (item.connected ? Color.rgb(0, 160, 150) : Color.rgb(225, 50, 50)));
        // Type 11 overwrites the status set just above with a last-time wording, always in gray.
        if (item.type == 11) {
            holder.status.setText(item.connected ? "Connected last time" : "Disconnected last time");
            holder.status.setTextColor(Color.GRAY);
        }

        boolean managed = HardwareMonitorDialog.isManagedType(item.type);
        // INVISIBLE keeps the space. It applies when the adapter is not clearable or the
        // type is managed.
        holder.clear.setVisibility(!this.clearable || managed ? View.INVISIBLE : View.VISIBLE);
        TextView openView = holder.view;
        // The open link shows only for managed types the listener agrees to open.
        byte visibility = View.GONE;
        if (managed) {
            HardwareMonitorAdapter.DeviceListener currentListener = this.listener;
            if (currentListener != null && currentListener.canOpen(item)) {
                visibility = View.VISIBLE;
            }
        }

        openView.setVisibility(visibility);
        // Click handlers are replaced on each bind so a recycled row acts on the item it now
        // shows; the listener is read at click time.
        holder.clear.setOnClickListener((clicked) -> {
            TrackViewHelper.trackViewOnClick(clicked);
            HardwareMonitorAdapter.DeviceListener clickListener = this.listener;
            if (clickListener != null) {
                clickListener.onClear(item);
            }

        });
        holder.view.setOnClickListener((clicked) -> {
            TrackViewHelper.trackViewOnClick(clicked);
            HardwareMonitorAdapter.DeviceListener clickListener = this.listener;
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }

        });
        return convertView;
    }

    /**
     * Passing null just empties the list.
     */
    public void setData(List<HardwareItem> list) {
        this.data.clear();
        if (list != null) {
            this.data.addAll(list);
        }

        this.notifyDataSetChanged();
    }

    public HardwareItem getItem(int position) {
        return this.data.get(position);
    }

    /**
     * Positions double as ids, so an id changes after setData or removeItem.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById lookups.
     */
    private static final class ViewHolder {
        final ImageView icon;
        final TextView type;
        final TextView usage;
        final TextView info;
        final TextView status;
        final ImageView clear;
        final TextView view;

        ViewHolder(View itemView) {
            this.icon = (ImageView)itemView.findViewById(R.id.hardware_monitor_icon);
            this.type = (TextView)itemView.findViewById(R.id.hardware_monitor_type);
            this.usage = (TextView)itemView.findViewById(R.id.hardware_monitor_usage);
            this.info = (TextView)itemView.findViewById(R.id.hardware_monitor_info);
            this.status = (TextView)itemView.findViewById(R.id.hardware_monitor_status);
            this.clear = (ImageView)itemView.findViewById(R.id.hardware_monitor_clear);
            this.view = (TextView)itemView.findViewById(R.id.hardware_monitor_view);
        }
    }

    public interface DeviceListener {
        void onItemClick(HardwareItem item);

        boolean canOpen(HardwareItem item);

        void onClear(HardwareItem item);
    }
}
