/*
 * Shows a per-product report with one column per time period, plus a filter for the business day's
 * start and end hours. The header row and every list row share one touch listener, and each row's
 * horizontal scroll view is linked to the header's, so all columns scroll together. The chosen
 * hours live as Integer tags on two TextViews: they are read from preferences at setup, passed to
 * the model before a fetch, and written back in onDestroy only if they changed. After a network
 * load the header cells are relabeled from the model's time titles, and row binding uses those
 * same titles as data keys.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.datasource2.PeriodProductReportModel;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.layout.SimultaneousRollingView;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeriodProductReport extends ReportRoot {

    ArrayChoiceDialog selectBusinessTimeDialog;
    //当日营业起止时间，小时数
    private int businessTimeBegin;
    /**
     * Both fields keep the values loaded from preferences; onDestroy compares the TextView tags
     * against them, so preferences are written only when a selection differs.
     */
    private int businessTimeEnd;
    TextView business_time_begin;
    TextView business_time_end;
    /**
     * Header time cells, each tagged with its inner TextView; their count comes from the layout,
     * not from the data.
     */
    private View[] titleOfTime;
    /**
     * Header scroll view that every row's scroll view is linked to in createHolder, so it must be
     * assigned before the adapter builds any rows.
     */
    SimultaneousRollingView headSrcrollView;

    private void setBusinessFilter() {
        ViewGroup customFilterLayout = findViewById(com.ixsalia.db.R.id.custom_filter);
        customFilterLayout.setVisibility(View.VISIBLE);

        View view = View.inflate(this, com.ixsalia.sapphire.R.layout.pos_report_period_product_filter, null);
        customFilterLayout.addView(view);

        businessTimeBegin = getIxsaliaPreferenceManager().getBusinessTimeBegin();
        businessTimeEnd = getIxsaliaPreferenceManager().getBusinessTimeEnd();

        // Index equals the hour, e.g. 9 gives "09:00" and 13 gives "13:00"; a stored hour outside
        // 0..23 would make times[...] throw below.
        final String[] times = new String[24];
        for (int i = 0; i < times.length; i++) {
            times[i] = (i < 10) ? "0" + i + ":00" : i + ":00";
        }
        //选择起始时间
        selectBusinessTimeDialog = new ArrayChoiceDialog(this,
                times,
                new PeriodReportSelectListener(this));
        View business_time_begin_layout = view.findViewById(com.ixsalia.sapphire.R.id.business_time_begin_l);
        business_time_begin = (TextView) business_time_begin_layout.findViewById(com.ixsalia.sapphire.R.id.business_time_begin);
        business_time_begin.setText(times[businessTimeBegin]);
        // The Integer tag, not the displayed text, is what setOtherParameterForModel and onDestroy
        // read as the selected hour.
        business_time_begin.setTag(businessTimeBegin);
        business_time_begin_layout.setOnClickListener(new BusinessTimeClickListener(PeriodProductReport.this));
        //选择结束时间
        View business_time_end_layout = view.findViewById(com.ixsalia.sapphire.R.id.business_time_end_l);
        business_time_end = (TextView) business_time_end_layout.findViewById(com.ixsalia.sapphire.R.id.business_time_end);
        business_time_end.setText(times[businessTimeEnd]);
        business_time_end.setTag(businessTimeEnd);
        business_time_end_layout.setOnClickListener(new BusinessTimeEndClickListener(PeriodProductReport.this));
    }

    private void setListView(){
        // One listener instance is set on both the header row and the list so they share scroll
        // handling.
        HeadScrollTouchListener scrollSnyc=new HeadScrollTouchListener(this);

        ViewGroup titleLayout = (ViewGroup) findViewById(com.ixsalia.sapphire.R.id.row_top);
        titleLayout.setVisibility(View.VISIBLE);
        View title = View.inflate(this, com.ixsalia.sapphire.R.layout.pos_report_period_product_item, null);
        title.findViewById(com.ixsalia.vip.R.id.line_top).setVisibility(View.VISIBLE);
        title.setClickable(true);
        title.findViewById(com.ixsalia.sapphire.R.id.period_product_item_l).setBackgroundResource(com.ixsalia.db.R.color.activity_content_background_color_retail);
        title.setOnTouchListener(scrollSnyc);

        titleLayout.addView(title);
        headSrcrollView=(SimultaneousRollingView)title.findViewById(com.ixsalia.sapphire.R.id.simultaneousRollingView);
        ViewGroup timesLayout = (ViewGroup) headSrcrollView.findViewById(com.ixsalia.sapphire.R.id.times);
        int timeCount=timesLayout.getChildCount();
        titleOfTime=new View[timeCount];
        for (int i = 0; i < timeCount; i++) {
            View child = timesLayout.getChildAt(i);
            // Tagging each cell with its inner TextView lets afterSetData relabel it without
            // repeated lookups.
            child.setTag(child.findViewById(androidx.media.R.id.text));
            titleOfTime[i] = child;
        }
        // Starts empty; rows arrive through the data load started by showData.
        listView.setAdapter(new ProductListAdapter(new ArrayList<HashMap<String, String>>()));
        listView.setEmptyView(findViewById(com.ixsalia.sapphire.R.id.no_data));
        listView.setOnTouchListener(scrollSnyc);
    }

    class ProductListAdapter extends ReportRootKt.ReportListAdapter {

        ProductListAdapter(ArrayList<HashMap<String, String>> data) {
            super(data, com.ixsalia.sapphire.R.layout.pos_report_period_product_item, null, null);
        }

        @Override
        public void bindHolder(ReportRootKt.ReportListAdapter.ReportItemHolder item, View convertView, HashMap<String, String> data, int position) {
            // Only odd positions are enabled, e.g. row 0 disabled and row 1 enabled, so the state
            // alternates row by row.
            convertView.setEnabled(position % 2 != 0);
            ProductItemHolder holder = (ProductItemHolder) item;
            holder.productName.setText(data.get(PeriodProductReportModel.PRODUCT_NAME));
            int timeCount = holder.timeCells.length;
            // The first element of each title pair serves as both the header label and the key
            // into the row's map; with 6 cells and 4 titles, cells 4 and 5 are hidden, and any
            // titles beyond the cell count are not shown.
            List<Pair<String, String>> timeTitles = ((PeriodProductReportModel) PeriodProductReport.this.reportModel).getTimeTitles();
            for (int i = 0; i < timeCount; i++) {
                if (i < timeTitles.size()) {
                    String time = data.get(timeTitles.get(i).first);
                    holder.timeCells[i].setVisibility(View.VISIBLE);
                    ((TextView) holder.timeCells[i].getTag()).setText(time);
                } else {
                    holder.timeCells[i].setVisibility(View.GONE);
                }
            }
        }

        @Override
        public ReportRootKt.ReportListAdapter.ReportItemHolder createHolder(View view) {
            // The name is the inner text view inside the product_name container, matching the
            // header cell structure.
            TextView productName = (TextView) view.findViewById(com.ixsalia.db.R.id.product_name).findViewById(androidx.media.R.id.text);
            ViewGroup timesLayout = (ViewGroup) view.findViewById(com.ixsalia.sapphire.R.id.times);

            int count = timesLayout.getChildCount();
            View[] timeCells = new View[count];
            for (int i = 0; i < count; i++) {
                View child = timesLayout.getChildAt(i);
                // Same tag rule as the header cells: bindHolder casts getTag() to TextView.
                child.setTag(child.findViewById(androidx.media.R.id.text));
                timeCells[i] = child;
            }
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view.findViewById(com.ixsalia.sapphire.R.id.simultaneousRollingView);
            // Each holder created here adds its row to the header's linked scroll views, keeping
            // all rows aligned with the header offset.
            PeriodProductReport.this.headSrcrollView.addLinkedScrollView(horizontalScrollView);
            return new ProductItemHolder(productName, timeCells);
        }

        class ProductItemHolder extends ReportRootKt.ReportListAdapter.ReportItemHolder {
            TextView productName;
            View[] timeCells;

            ProductItemHolder(TextView productName, View[] timeCells) {
                this.productName = productName;
                this.timeCells = timeCells;
            }
        }
    }

    @Override
    protected void afterSetData(boolean getDataByNet,ArrayList<HashMap<String, String>> data, int resultCount) {
        super.afterSetData(getDataByNet,data, resultCount);
        // The header is relabeled only after a network load; other paths stop after the base
        // handling.
        if(!getDataByNet){
            return;
        }
        PeriodProductReportModel model= (PeriodProductReportModel) reportModel;
        // With no model the header cells keep their current labels and visibility.
        if(model==null){
            return;
        }

        List<Pair<String, String>> timeTitles = model.getTimeTitles();
        // Same show/hide rule as bindHolder, so header columns and row columns stay aligned.
        int size=titleOfTime.length;
        String title;
        for (int i = 0; i < size; i++) {
            if (i < timeTitles.size()) {
                titleOfTime[i].setVisibility(View.VISIBLE);
                title=timeTitles.get(i).first;
                ((TextView)titleOfTime[i].getTag()).setText(title);
            } else {
                titleOfTime[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当显示类型改变时
     *
     */
    @Override
    protected boolean beforeChangeShowType() {
        // Show type code 1 closes this screen and returns true instead of deferring to the base
        // class.
        if (getCurrentShowTypeCode() == 1) {
            this.finish();
            return true;
        }
        return super.beforeChangeShowType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_period_product);
        setFilterDate(0, true);
        setFilterOther(0);
        setListView();
        setBusinessFilter();
        // Codes 1 and 2 pair with the array entries; choosing code 1 reaches beforeChangeShowType,
        // which finishes the activity.
        setOnClickListenerByShowType(getResources().getStringArray(com.ixsalia.sapphire.R.array.pos_report_period_type),new int[]  {1,2},2);
        // Runs after both setup calls, since afterSetData reads titleOfTime and
        // setOtherParameterForModel reads the hour tags, both created by them.
        showData();
    }

    @Override
    protected void onDestroy() {
        // Unboxes the Integer tag set in setBusinessFilter or by the time listeners.
        int nowBusinessTimeBegin = (int) business_time_begin.getTag();
        if (nowBusinessTimeBegin != businessTimeBegin) {//如果当前的时间与保存的不同，则修改保存的时间
            getIxsaliaPreferenceManager().setBusinessTimeBegin(nowBusinessTimeBegin);
        }
        Object tag = business_time_end.getTag();
        int nowBusinessTimeEnd = (int) tag;
        if (nowBusinessTimeEnd != businessTimeEnd) {//如果当前的时间与保存的不同，则修改保存的时间
            getIxsaliaPreferenceManager().setBusinessTimeEnd(nowBusinessTimeEnd);
        }
        super.onDestroy();
    }

    @Override
    protected void setOtherParameterForModel(BaseReportModel model) {
        super.setOtherParameterForModel(model);
        // Reads the tags rather than the fields, so a fetch uses the latest selection even before
        // it is saved to preferences.
        int nowBusinessTimeBegin = (int) business_time_begin.getTag();
        int nowBusinessTimeEnd = (int) business_time_end.getTag();
        ((PeriodProductReportModel) model).setBusinessTimeRange(nowBusinessTimeBegin, nowBusinessTimeEnd);
    }

    @NonNull
    @Override
    protected BaseReportModel getModel() {
        // Returns a new model each call, bound to this activity.
        return new PeriodProductReportModel(this);
    }

    @Override
    protected void setHanderOther(Message msg) {
        //nothing
    }

    @Override
    protected void showData() {
        ToastUtil.println("这里是showData()");
        // Clears the shown rows and enables the scroll listener before requesting data; the
        // callback ignores its isNetWork argument and always calls getData(true).
        clearData();
        setListViewScrllListener(true);
        checkNetWork(true,isNetWork->{
            getData(true);
        });
    }
}
