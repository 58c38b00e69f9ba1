/*
 * Lists recorded failed print jobs and lets the user cancel or retry each one. show loads the jobs
 * from the monitor and builds a fresh adapter, whose row buttons call cancelJob or retryJob with
 * the row position. A retry prints a new task whose PrintStatusCallback and FailureNotifier later
 * write the final status back and refresh the adapter. Positions index both the list held here and
 * the monitor's updates, so the two must share one order.
 */
package com.ixsalia.print.monitor;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FailedJobDialog extends BaseLayoutDialog {
    public FailedJobDialog(ActivityRoot context) {
        super(context,R.layout.dialog_print_failed);
        mContext = context;
        // The recorder is held only through the FailedJobMonitor interface; FailureNotifier
        // reaches it through this field.
        monitor = FailedPrintJobRecorder.getInstance(mContext);

        // Views are looked up first, since the text and listener calls below use those fields.
        findViews();

        tvTitle.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_title));
        btnClose.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_close));

        btnClose.setOnClickListener(new DismissClickListener(this));

        // Width is 600dp converted to pixels for this device; height follows the content.
        final Window window = getWindow();
        window.setLayout(DeviceUtil.INSTANCE
                .dpToPx(getContext(), 600),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Status changes through the monitor by position, then the row redraws with the cancelled
     * label.
     */
    final void cancelJob(int position){
        monitor.updateStatus(position, FailedPrintJob.STATUS_CANCELLED);
        adapter.notifyDataSetChanged();
    }

    /**
     * Precondition: show has run, as jobs is null before. Network printers (type 2) need a
     * connected network and net printing; USB printers (type 1) need USB printing and a
     * connection, and when unconnected a connect is started and the user must press print again.
     * Other types skip the checks.
     */
    final void retryJob(int position) {
        FailedPrintJob job = jobs.get(position);
        PrintManager printManager = PrintManager.INSTANCE;
        PrinterInfo printer = job.getPrinter();
        if (printer.getType() == 2) {
            if (!NetworkUtil.isNetworkConnected(getContext()) || !printManager.isNetPrintAvailable()) {
                ToastUtils.INSTANCE.showMessage(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_no_net));
                return;
            }
        } else if (printer.getType() == 1) {
            if (!printManager.isUsbPrintAvailable()) {
                ToastUtils.INSTANCE.showMessage(mContext.getString(com.ixsalia.vip.R.string.printer_usb_not_avaliable));
                return;
            } else if (!printManager.isConnected(printer)) {
                ToastUtils.INSTANCE.showMessage(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_usb_not_connected));
                printManager.connect(printer);
                return;
            }
        }
        // The task carries the job's stored content to the printer resolved from its PrinterInfo.
        PrintTask2 task = PrintManager.INSTANCE.getPrinter(job.getPrinter()).createPrintTask(job.getContent());
        monitor.updateStatus(position, FailedPrintJob.STATUS_PRINTING);
        adapter.notifyDataSetChanged();

        // The callback keeps the row position so the result lands on the same row.
        task.setObserver(new PrintStatusCallback(this, position));
        printManager.print(task);
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(com.ixsalia.db.R.id.tv_title);
        lv = (ListView) findViewById(com.ixsalia.vip.R.id.lv);
        btnClose = (Button) findViewById(com.ixsalia.vip.R.id.btn_close);
    }

    /**
     * Releases the monitor before closing; the close button reaches here too.
     */
    @Override
    public void dismiss() {
        monitor.release();
        super.dismiss();
    }

    /**
     * Jobs are reloaded on each show, so failures since the last showing appear.
     */
    @Override
    public void show() {
        jobs = monitor.getFailedJobs();
        adapter = new JobListAdapter(mContext, jobs);
        lv.setAdapter(adapter);
        super.show();
    }

    /**
     * Used for string lookups here and by FailureNotifier.
     */
    Context mContext;

    FailedJobMonitor monitor;

    /**
     * Null until show; FailureNotifier refreshes it.
     */
    JobListAdapter adapter = null;

    private ListView lv;
    private TextView tvTitle;
    private Button btnClose;

    private ArrayList<FailedPrintJob> jobs = null;

    /**
     * Item ids are the positions; rows are recycled through a holder kept in each view's tag.
     */
    class JobListAdapter extends BaseAdapter {
        public JobListAdapter(Context context, List<FailedPrintJob> jobs) {
            this.context = context;
            this.jobs = jobs;
        }

        /**
         * Failed shows switcher child 0; cancelled, printing and printed show child 1 with a
         * matching label, and an unknown status keeps whatever child the recycled row had. The
         * failure time is local, e.g. 14:05:09.
         */
        private void bindItem(FailedPrintJob job, ItemViewHolder holder) {
            holder.tvName.setText(job.getName());
            // Hiding covers recycled rows that showed a number before.
            if (job.getNumber() != null) {
                holder.tvNumber.setVisibility(View.VISIBLE);
                holder.tvNumber.setText("# " + job.getNumber());
            } else {
                holder.tvNumber.setVisibility(View.GONE);
            }

            Time time = new Time();
            time.set(job.getFailedTime());
            holder.tvTime.setText(time.format("%H:%M:%S"));

            switch(job.getStatus()){
                case FailedPrintJob.STATUS_FAILED:
                    holder.switcher.setDisplayedChild(0);
                    break;
                case FailedPrintJob.STATUS_CANCELLED:
                    holder.switcher.setDisplayedChild(1);
                    holder.tvStatus.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_cancelled));
                    break;
                case FailedPrintJob.STATUS_PRINTING:
                    holder.switcher.setDisplayedChild(1);
                    holder.tvStatus.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_printing));
                    break;
                case FailedPrintJob.STATUS_PRINTED:
                    holder.switcher.setDisplayedChild(1);
                    holder.tvStatus.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_printed));
                    break;
            }
        }

        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int position) {
            return jobs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            View v;

            // Rows are inflated only when no view is offered for reuse.
            if(convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.item_failed_job, null);
                holder = new ItemViewHolder(v);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ItemViewHolder) v.getTag();
            }

            // Set on every bind, because a recycled row may now stand for a different position.
            holder.btnCancel.setOnClickListener(new CancelClickListener(FailedJobDialog.this, position));
            holder.btnPrint.setOnClickListener(new PrintClickListener(FailedJobDialog.this, position));

            bindItem(jobs.get(position), holder);

            return v;
        }

        private class ItemViewHolder {
            TextView tvNumber;
            TextView tvTime;
            TextView tvName;
            ViewSwitcher switcher;
            Button btnCancel;
            Button btnPrint;
            TextView tvStatus;

            /**
             * The status label and both buttons are looked up inside the switcher.
             */
            public ItemViewHolder(View v) {
                tvNumber = (TextView) v.findViewById(R.id.tv_num);
                tvTime = (TextView) v.findViewById(com.ixsalia.meituan.R.id.tv_time);
                tvName = (TextView) v.findViewById(R.id.tv_name);
                switcher = (ViewSwitcher) v.findViewById(com.ixsalia.vip.R.id.switcher);
                View statusView = switcher.findViewById(com.ixsalia.meituan.R.id.tv_status);
                tvStatus = (TextView) statusView;
                btnCancel = (Button) switcher.findViewById(com.ixsalia.db.R.id.btn_cancel);
                btnPrint = (Button) switcher.findViewById(R.id.btn_print);
            }
        }

        private Context context;
        private List<FailedPrintJob> jobs;
    }
}
