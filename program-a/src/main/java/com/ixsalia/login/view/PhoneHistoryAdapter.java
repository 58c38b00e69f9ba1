/*
 * Adapter for the phone history dropdown that adds click handling to each row built by
 * ArrayAdapter. One delete listener and one row listener are shared by all rows. Each row's views
 * carry their position as a tag so the listeners can find the item.
 */
package com.ixsalia.login.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixsalia.sapphire.R;

import java.util.List;

/**
 * 定义手机号列表适配器
 */
class PhoneHistoryAdapter extends ArrayAdapter<String> {

    final LoginActivity activity;
    /**
     * Created during field initialisation, before the constructor sets activity. The listeners
     * only keep the adapter and read activity when clicked.
     */
    View.OnClickListener rowClickListener = new PhoneItemClickListener(this);

    View.OnClickListener deleteClickListener = new DeletePhoneClickListener(this);

    PhoneHistoryAdapter(LoginActivity activity, Context context, int layoutId, int field, List<String> userPhones) {
        super(context, layoutId, field, userPhones);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);

        View ibtnDelete = row.findViewById(R.id.ivDelete);
        // Tags are set on every call because convertView may be a recycled row still carrying
        // another position.
        ibtnDelete.setTag(position);
        ibtnDelete.setOnClickListener(deleteClickListener);

        View tvItem = row.findViewById(R.id.rlUserPhone);
        tvItem.setTag(position);
        tvItem.setOnClickListener(rowClickListener);

        return row;
    }
}
