/*
 * Binds each login log entry to an item_login_log row. The row shows the event time with
 * milliseconds, a type label, the elapsed time, the content, and a label colour chosen from the
 * entry's status alone.
 */
package com.ixsalia.login.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.loginlog.LoginLogEntity;
import com.ixsalia.sapphire.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LoginLogAdapter extends BaseQuickAdapter<LoginLogEntity, BaseViewHolder> {
    private final Context context;
    /**
     * Shows time of day with milliseconds, for example 09:15:02.347, since entries of one login
     * are close together.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public LoginLogAdapter(Context context) {
        super(R.layout.item_login_log, new ArrayList<>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginLogEntity item) {
        helper.setText(R.id.tv_login_log_time, timeFormat.format(new Date(item.getEventTime())))
                .setText(R.id.tv_login_log_type, getTypeText(item))
                .setText(R.id.tv_login_log_elapsed, context.getString(R.string.login_log_elapsed_value, item.getElapsedMs()))
                .setText(R.id.tv_login_log_content, item.getContent());
        helper.setTextColor(R.id.tv_login_log_type, getStatusColor(item.getStatus()));
    }

    /**
     * Status 3 and 2 are checked before the event type. A REQUEST entry with status 3 therefore
     * shows the failed label, not the request label.
     */
    private String getTypeText(LoginLogEntity item) {
        if (item.getStatus() == 3) {
            return context.getString(R.string.login_log_type_failed);
        }
        if (item.getStatus() == 2) {
            return context.getString(R.string.login_log_type_warning);
        }
        if ("REQUEST".equals(item.getEventType())) {
            return context.getString(R.string.login_log_type_request);
        }
        if ("RESPONSE".equals(item.getEventType())) {
            return context.getString(R.string.login_log_type_response);
        }
        if ("START".equals(item.getEventType())) {
            return context.getString(R.string.login_log_type_start);
        }
        // Status 1 is checked only after the event types. A RESPONSE entry with status 1 shows the
        // response label, yet getStatusColor still colours it green.
        if (item.getStatus() == 1) {
            return context.getString(R.string.login_log_type_success);
        }
        return context.getString(R.string.login_log_type_processing);
    }

    /**
     * Maps status 3, 2 and 1 to red, casablanca and green. Any other status, including 0, gets the
     * normal text colour.
     */
    private int getStatusColor(int status) {
        if (status == 3) {
            return context.getResources().getColor(com.ixsalia.db.R.color.red_color_10500);
        }
        if (status == 2) {
            return context.getResources().getColor(com.ixsalia.db.R.color.casablanca);
        }
        if (status == 1) {
            return context.getResources().getColor(com.ixsalia.db.R.color.green_color_10500);
        }
        return context.getResources().getColor(com.ixsalia.db.R.color.main_text_color_retail);
    }
}
