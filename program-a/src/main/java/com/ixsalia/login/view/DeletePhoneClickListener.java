/*
 * Removes a phone number from the login history dropdown when its delete icon is tapped, then
 * refreshes the dropdown. The row position comes from the view tag that PhoneHistoryAdapter sets.
 * The number is dropped from both the adapter and the activity's listPhones.
 */
package com.ixsalia.login.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.device.DeviceUtil;

import java.lang.reflect.Method;

/**
 * 定义删除手机号按钮点击事件的处理
 */
class DeletePhoneClickListener implements View.OnClickListener {

    final PhoneHistoryAdapter adapter;

    DeletePhoneClickListener(PhoneHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The tag is the row position set in PhoneHistoryAdapter.getView, so the item must be read
        // before anything is removed.
        String item = adapter.getItem((int) v.getTag());
        adapter.remove(item);
        adapter.activity.listPhones.remove(item);

        try {
            // Re-runs the input's filtering through reflection with the current trimmed text, so
            // the shown list matches the shortened data. Any failure is only printed and the click
            // carries on.
            Class[] argTypes = new Class[]{CharSequence.class, Integer.TYPE};
            //反射获得AutoCompleteTextView中的performFiltering方法
            Method method = AutoCompleteTextView.class.getDeclaredMethod("performFiltering", argTypes);
            method.setAccessible(true);
            method.invoke(adapter.activity.content.phoneInput, adapter.activity.content.phoneInput.getText().toString().trim(), 0);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //三行以内高度自适应，否则使用固定高度
        if (adapter.getCount() <= 3) {
            // The count is taken after the removal. Deleting one of four numbers leaves three,
            // which switches the dropdown to wrapping its content.
            adapter.activity.content.phoneInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            adapter.activity.content.phoneInput.setDropDownHeight(DeviceUtil.INSTANCE.dip2px(adapter.activity, 120.0F));
        }
    }
}
