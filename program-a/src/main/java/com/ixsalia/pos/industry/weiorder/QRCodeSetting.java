/*
 * Shows and stores nothing itself; it displays the saved order-search interval in a settings
 * screen. onCreateView inflates the layout, binds the interval row and its text, and gives the row
 * a click listener that holds this fragment. onStart then fills the value array (10, 20, 30) and
 * the matching labels once, and shows the label for the stored interval. getSearchTimeLabel reads
 * both arrays, so it must only run after onStart has filled them.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 微信点餐的设置界面
 */
public class QRCodeSetting extends Fragment {

    SelectDialog posSelectDialog;

    //订单查询间隔的设置项
    private LinearLayout show_weiorder_search_time;
    //订单查询间隔的显示
    TextView tv_weiorder_search_time;

    String[] searchTimeLabels;
    int[] searchTimeValues;

    // 读取保存的查询间隔并返回对应的显示文本，未匹配时返回第一项
    private String getSearchTimeLabel() {
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(getActivity());
        long searchTimeValue = mIxsaliaPreferenceManager.getSearchTime();
        // The preference manager is opened for this single read and closed at once.
        mIxsaliaPreferenceManager.close();
        // A stored value missing from the list, such as 15, leaves index at 0 and shows "10s".
        int index = 0;
        for (int i = 0; i < searchTimeValues.length; i++) {
            if (searchTimeValue == searchTimeValues[i]) {
                index = i;
                break;
            }
        }
        return searchTimeLabels[index];
    }

    private void getAllListenerEvents() {
        show_weiorder_search_time.setOnClickListener(new SearchTimeClickListener(this));
    }

    private void initViews(View view) {
        show_weiorder_search_time = (LinearLayout) view.findViewById(R.id.show_weiorder_search_time);
        tv_weiorder_search_time = (TextView) view.findViewById(R.id.tv_weiorder_search_time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qrcode_setting_fragment, null);
        initViews(view);
        getAllListenerEvents();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks keep the arrays built on the first start and reuse them on later starts.
        if (searchTimeValues == null) {
            searchTimeValues = new int[]{10, 20, 30};
        }
        if (searchTimeLabels == null) {
            searchTimeLabels = new String[searchTimeValues.length];
            for (int i = 0; i < searchTimeValues.length; i++) {
                // Each label is the value plus "s", so 20 becomes "20s".
                searchTimeLabels[i] = searchTimeValues[i] + "s";
            }
        }
        // This runs on every start, so the shown interval is reread from preferences each time.
        tv_weiorder_search_time.setText(getSearchTimeLabel());
    }
}
