/*
 * Shows one diagnostic task in a list row: title, a localized state label, and the task log in a
 * detail view that starts hidden and toggles when the row is tapped. bindTask paints the task's
 * current snapshot and registers a ResultListener, so later state changes repaint the row from the
 * main thread.
 */
package com.ixsalia.print.diagnose;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.ViewUtils;

public class DiagnoseViewHolder {
    private Context context;
    public TextView tvTitle;
    public TextView tvResult;
    public View root;
    public TextView detailView;

    DiagnoseTask test;

    public DiagnoseViewHolder(View view) {
        this.root = view;
        context = this.root.getContext();
        this.tvTitle = (TextView) ViewUtils.findViewInView(view, R.id.tv_title);
        this.tvResult = (TextView) ViewUtils.findViewInView(view, com.ixsalia.vip.R.id.tv_result);
        this.detailView = (TextView) ViewUtils.findViewInView(view, com.ixsalia.meituan.R.id.tv_detail);

        hideDetail();
        this.root.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Called both from bindTask and from ResultPostRunnable; a state value not listed in the
     * switch leaves the previous label text in place.
     */
    public void showResult(TaskResult taskResult) {
        this.tvTitle.setText(taskResult.title);
        switch (taskResult.state) {
            case TaskResult.STATE_UNKNOWN:
                this.tvResult.setText(this.context.getString(com.ixsalia.vip.R.string.diagnose_state_unknown));
                break;
            case TaskResult.STATE_READY:
                this.tvResult.setText(this.context.getString(com.ixsalia.vip.R.string.diagnose_state_ready));
                break;
            case TaskResult.STATE_EXEC:
                this.tvResult.setText(this.context.getString(com.ixsalia.vip.R.string.diagnose_state_running));
                break;
            case TaskResult.STATE_FAIL:
                this.tvResult.setText(this.context.getString(com.ixsalia.vip.R.string.diagnose_state_failed));
                break;
            case TaskResult.STATE_PASS:
                this.tvResult.setText(this.context.getString(com.ixsalia.vip.R.string.diagnose_state_pass));
                break;
            case TaskResult.STATE_ERROR:
                this.tvResult.setText(this.context.getString(com.ixsalia.vip.R.string.diagnose_state_error));
                break;
        }
        this.detailView.setText(taskResult.output);

        //如果检测完成，则显示背景颜色
        if (!taskResult.isStopped()) {
            // States that are not final (UNKNOWN, READY, EXEC) use the info color.
            this.tvResult.setTextColor(SkinHelper.getSkinColor(context, R.color.info_text_color_retail));
        } else {
            // PASS and FAIL get their own colors, while a stopped STATE_ERROR keeps whatever color
            // the label had before.
            switch (taskResult.state) {
                case TaskResult.STATE_PASS:
                    this.tvResult.setTextColor(SkinHelper.getSkinColor(context, R.color.success_background_color_retail));
                    break;
                case TaskResult.STATE_FAIL:
                    this.tvResult.setTextColor(SkinHelper.getSkinColor(context, R.color.error_background_color_retail));
            }
        }
    }

    public void hideDetail() {
        this.detailView.setVisibility(View.GONE);
    }

    public void showDetail() {
        this.detailView.setVisibility(View.VISIBLE);
    }

    /**
     * A task holds one callback, so binding replaces any listener set earlier on that task; null
     * is refused at once with a NullPointerException.
     */
    public void bindTask(DiagnoseTask test) {
        if (test == null) {
            throw new NullPointerException();
        }
        this.test = test;
        // Shows the snapshot before registering, so the row is filled even if the task never
        // changes state again.
        this.showResult(test.getResult());
        test.setCallback(new ResultListener(this));
    }

}
