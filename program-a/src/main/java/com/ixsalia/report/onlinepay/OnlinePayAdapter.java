/*
 * Each row is filled from one map's nDateTime, sOrderNo, nPayType, fAmount and nStatus values.
 * Views are inflated only when no recycled row is given, and their text views are cached in a
 * holder kept in the view's tag. The status code is read once and sent to the activity's presenter
 * for its text, text colour and background. Rows alternate in look by position parity.
 */
package com.ixsalia.report.onlinepay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.ui.listview.MapListAdapter;
import com.ixsalia.util.date.DateHelper;
import com.ixsalia.util.toast.ParityUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.List;
import java.util.Map;

/**
 * Row adapter for the online payment report: time, order number, pay type, amount and the
 * status, whose text and colours come from the report's presenter.
 */
class OnlinePayAdapter extends MapListAdapter {
    /**
     * Supplies the inflater context, the resources and the presenter that maps status codes.
     */
    final OnlinePayReportActivity activity;

    OnlinePayAdapter(OnlinePayReportActivity activity, Context context, List<Map<String, String>> data, FormListView headView) {
        super(context, data, headView);
        this.activity = activity;
    }

    /**
     * The holder is kept as the row view's tag, so lookups by ID run once per inflated view.
     */
    static class ViewHolder {
        TextView tvDate;
        TextView tvOrderNo;
        TextView tvPayType;
        TextView tvAmount;
        TextView tvStatus;
        View bg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_online_pay_report, parent, false);
            holder = new ViewHolder();
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.tvOrderNo = convertView.findViewById(R.id.tvOrderNo);
            holder.tvPayType = convertView.findViewById(R.id.tvPayType);
            holder.tvAmount = convertView.findViewById(R.id.tvAmount);
            holder.tvStatus = convertView.findViewById(R.id.tvStatus);
            holder.bg = convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = data.get(position);
        // An unknown code gets empty text from the presenter and the red colours.
        int status = ToastUtil.parseInt(map.get("nStatus"));
        holder.tvDate.setText(DateHelper.formatRelativeDate(map.get("nDateTime"), RootApplication.getApplication()));
        holder.tvOrderNo.setText(map.get("sOrderNo"));
        holder.tvPayType.setText(PayTypeSpecific.getPayTypeDescription(ToastUtil.parseInt(map.get("nPayType"))));
        // The amount is shown as stored, without formatting.
        holder.tvAmount.setText(map.get("fAmount"));
        holder.tvStatus.setText(activity.mPresenter.getStatusText(status));
        // The presenter returns a colour resource ID, which must be resolved to a colour here; the
        // background takes the resource as it is.
        holder.tvStatus.setTextColor(activity.getResources().getColor(activity.mPresenter.getStatusTextColor(status)));
        holder.tvStatus.setBackgroundResource(activity.mPresenter.getStatusBgColor(status));
        // Even positions set the background view to activated and odd ones clear it, which also
        // resets recycled views.
        holder.bg.setActivated(ParityUtil.INSTANCE.isEven(position));
        return convertView;
    }
}
