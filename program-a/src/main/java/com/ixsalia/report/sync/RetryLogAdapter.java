/*
 * Binds each DbRetryLogEntity into an item_retry_log row for the retry log list, turning numeric
 * codes into localized labels. convert fills every field on each bind, and the private helpers map
 * status, type and subtype codes to strings and print "--" for missing times or notes.
 */
package com.ixsalia.report.sync;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.retrylog.DbRetryLogEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.date.DateHelper;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;

public class RetryLogAdapter extends BaseQuickAdapter<DbRetryLogEntity, BaseViewHolder> {

    private final Context context;

    public RetryLogAdapter(Context context) {
        super(R.layout.item_retry_log, new ArrayList<>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRetryLogEntity item) {
        helper.setText(R.id.tv_retry_time,
                context.getString(R.string.retry_log_label_retry_time) + formatTimeOrDash(item.getRetryTime()));
        // Status 1 gives success text in green; any other value gives failed text in red.
        helper.setText(com.ixsalia.meituan.R.id.tv_status, statusText(item.getStatus()));
        helper.setTextColor(com.ixsalia.meituan.R.id.tv_status, mContext.getResources()
                .getColor(item.getStatus() == 1 ? com.ixsalia.db.R.color.green_color_10500
                        : com.ixsalia.db.R.color.red_color_10500));
        helper.setText(R.id.tv_main_type,
                context.getString(R.string.retry_log_label_main_type) + mainTypeText(item.getType()));
        helper.setText(R.id.tv_sub_type,
                context.getString(R.string.retry_log_label_sub_type) + subTypeText(item.getSubtypeOperateType()));

        // The detail layout and the failure reason visibility are set on every bind, since a
        // recycled row keeps what its last item set.
        helper.setVisible(R.id.layout_detail, true);
        helper.setText(R.id.tv_notes, context.getString(R.string.retry_log_label_notes) + notesOrDash(item.getNotes()));
        helper.setText(R.id.tv_message_info,
                context.getString(R.string.retry_log_label_message_id) + item.getMessageId()
                        + "  " + context.getString(R.string.retry_log_label_message_time)
                        + formatTimeOrDash(item.getCreateTime()));

        // TextUtils.isEmpty treats null and "" alike, so both hide the failure reason line.
        if (TextUtils.isEmpty(item.getFailureReason())) {
            helper.setVisible(R.id.tv_failure_reason, false);
        } else {
            helper.setVisible(R.id.tv_failure_reason, true);
            helper.setText(R.id.tv_failure_reason,
                    context.getString(R.string.retry_log_label_failure_reason) + item.getFailureReason());
        }
    }

    private String statusText(int status) {
        if (status == 1) {
            return context.getString(R.string.retry_log_status_success);
        }
        return context.getString(R.string.retry_log_status_failed);
    }

    /**
     * Only a parsed value of 2 gives the download label; any other value, including whatever
     * parseInt returns for unreadable text, gives upload.
     */
    private String mainTypeText(String type) {
        int value = StringUtils.parseInt(type);
        if (value == 2) {
            return context.getString(R.string.retry_log_type_download);
        }
        return context.getString(R.string.retry_log_type_upload);
    }

    /**
     * Codes 1 to 9 and -1 have their own labels; any other parsed value falls through to the other
     * label.
     */
    private String subTypeText(String subtype) {
        int value = StringUtils.parseInt(subtype);
        switch (value) {
            case 1:
                return context.getString(R.string.retry_log_sub_type_order);
            case 2:
                return context.getString(R.string.retry_log_sub_type_setting);
            case 3:
                return context.getString(R.string.retry_log_sub_type_shift);
            case 4:
                return context.getString(R.string.retry_log_sub_type_password);
            case 5:
                return context.getString(R.string.retry_log_sub_type_pending_order);
            case 6:
                return context.getString(R.string.retry_log_sub_type_cashflow);
            case 7:
                return context.getString(R.string.retry_log_sub_type_product);
            case 8:
                return context.getString(R.string.retry_log_sub_type_account);
            case 9:
                return context.getString(R.string.retry_log_sub_type_promotion);
            case -1:
                return context.getString(R.string.retry_log_sub_type_table);
            default:
                return context.getString(R.string.retry_log_sub_type_other);
        }
    }

    /**
     * Zero or negative timestamps print "--"; a positive one is passed as decimal text to
     * DateHelper.formatRelativeDate.
     */
    private String formatTimeOrDash(long timestamp) {
        if (timestamp <= 0) {
            return "--";
        }
        return DateHelper.formatRelativeDate(String.valueOf(timestamp), context);
    }

    private String notesOrDash(String notes) {
        // Null or empty notes print "--".
        return TextUtils.isEmpty(notes) ? "--" : notes;
    }
}
