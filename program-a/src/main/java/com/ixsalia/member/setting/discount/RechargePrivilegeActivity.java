/*
 * Shows recharge-gift rules in a grid, loaded from BonusRuleDao in pages of size rows, with one
 * extra trailing cell for adding a rule. The activity and its adapter share one list object.
 * refreshData clears and refills it from page 0, and stopping at the end of the grid appends the
 * next page through refreshListViewAndAdapter. The adapter also owns the RechargePrivilegeDialog,
 * whose save callback reloads from page 0.
 */
package com.ixsalia.member.setting.discount;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * 充值获赠
 */
public class RechargePrivilegeActivity extends ActivityRoot {
    /**
     * Rows requested per page from queryPage.
     */
    private final int size = 50;
    /**
     * Page index for the next query; refreshData resets it to 0 and each load-more step raises it
     * by one.
     */
    private int indexPage = 1;
    GridView gridView;
    RechargeAdapter adapter;
    RechargePrivilegeDialog rechareDialog;
    Context context;
    /**
     * The same list instance the adapter reads, so it is filled and cleared in place rather than
     * replaced.
     */
    private ArrayList<RechargeGiftEntity> listData;

    protected ProgressBarCircularIndeterminate progressBar;
    private boolean atEnd;

    /**
     * Reloads the first page by reading rechargeAmount, giftAmount and id from cursor columns 1 to
     * 3, then swaps the contents of the shared list. When the cursor is null, the list and grid
     * stay as they were.
     */
    final void refreshData() {
        indexPage = 0;
        BonusRuleDao bonusRuleDao = new BonusRuleDao(context);
        Cursor cursor = bonusRuleDao.queryPage(indexPage, size);
        bonusRuleDao.close();
        ArrayList<RechargeGiftEntity> listData = new ArrayList<RechargeGiftEntity>();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                RechargeGiftEntity item = new RechargeGiftEntity();
                item.rechargeAmount = cursor.getDouble(1);
                item.giftAmount = cursor.getDouble(2);
                item.id = cursor.getString(3);
                listData.add(item);
            }
            cursor.close();
            // Clears even when the new page is empty, so removing the last rule leaves only the
            // add cell.
            if (null != this.listData) {
                this.listData.clear();
            }
            if (listData.size() > 0) {
                if (null != this.listData) {
                    this.listData.addAll(listData);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * 更新listView与adapter
     */
    private void refreshListViewAndAdapter() {
        // Loads the page at the current indexPage and appends it without clearing, so earlier
        // pages stay in the grid; it reads the same cursor columns as refreshData.
        BonusRuleDao bonusRuleDao = new BonusRuleDao(context);
        Cursor cursor = bonusRuleDao.queryPage(indexPage, size);
        bonusRuleDao.close();
        ArrayList<RechargeGiftEntity> listData = new ArrayList<RechargeGiftEntity>();
        RechargeGiftEntity item;
        if (null != cursor) {
            while (cursor.moveToNext()) {
                item = new RechargeGiftEntity();
                item.rechargeAmount = cursor.getDouble(1);
                item.giftAmount = cursor.getDouble(2);
                item.id = cursor.getString(3);
                listData.add(item);
            }
            cursor.close();
            if (listData.size() > 0) {
                this.listData.addAll(listData);
            }
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.recharge_privilege_activity);
        // Set before the adapter is created, because its constructor builds the dialog with this
        // context.
        context = this;
        setTitleTextViewHideRightView(R.string.create_recharge_discount);
        gridView = (GridView)findViewById(R.id.body);
        gridView.setOnScrollListener(new ScrollListener());
        // The list must exist before the adapter is built, since the adapter keeps this reference.
        // refreshData comes last because it calls notifyDataSetChanged on the adapter.
        listData = new ArrayList<RechargeGiftEntity>();
        adapter = new RechargeAdapter(listData);
        gridView.setAdapter(adapter);
        refreshData();
    }

    public class ScrollListener implements AbsListView.OnScrollListener {


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last cell is visible: with first 45, 6 visible and 51 in total, 45 + 6
            // = 51. The total includes the add cell.
            atEnd = firstVisibleItem + visibleItemCount == totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only once scrolling settles at the bottom, not on every scroll
            // frame.
            if (atEnd) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    indexPage++;
                    refreshListViewAndAdapter();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not stay attached after the activity is destroyed.
        if (null != rechareDialog) {
            rechareDialog.dismiss();
            rechareDialog = null;
        }
        if (null != listData) {
            listData.clear();
            listData = null;
        }
    }

    class RechargeAdapter extends BaseAdapter {
        private View noData;
        private ArrayList<RechargeGiftEntity> data;
        public RechargeAdapter(ArrayList<RechargeGiftEntity> data) {
            noData = findViewById(R.id.no_data);
            noData.setVisibility(View.GONE);
            // Replaces any earlier dialog so only one instance is held.
            if (null != rechareDialog) {
                rechareDialog.dismiss();
                rechareDialog = null;
            }
            rechareDialog = new RechargePrivilegeDialog(context);
            rechareDialog.setCallback(new RechargePrivilegeDialog.OnSavedListener() {
                @Override
                public void onSaved() {
                    indexPage = 0;
                    refreshData();
                }
            });
            this.data = data;
        }

        /**
         * One listener instance, given this adapter, is shared by every cell.
         */
        View.OnClickListener itemClickListener = new RechargeItemClickListener(this);

        RechargePrivilegeActivity getActivity() {
            return RechargePrivilegeActivity.this;
        }

        @Override
        public int getCount() {
            // One cell per rule plus the trailing add cell: 3 rules give 4 cells, and position 3
            // is the add cell.
            return data.size() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = View.inflate(context, R.layout.vip_list_item_recharge, null);
                View add = convertView.findViewById(R.id.add);
                View attribute = convertView.findViewById(R.id.attribute_l);
                TextView name = (TextView) attribute.findViewById(R.id.name);
                TextView price = (TextView) attribute.findViewById(R.id.value);

                holder = new ViewHolder(add, attribute, name, price);
                convertView.setTag(holder);
                convertView.setOnClickListener(itemClickListener);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RechargeGiftEntity item = getItem(position);
            // Stores the cell's entity on the attribute view, or null for the add cell.
            holder.attribute.setTag(item);
            // Visibility is set in both branches because a recycled view may have shown the other
            // kind of cell.
            if (position == data.size()) {
                holder.add.setVisibility(View.VISIBLE);
                holder.attribute.setVisibility(View.GONE);
            } else {
                holder.add.setVisibility(View.GONE);
                holder.attribute.setVisibility(View.VISIBLE);
                // Amounts are formatted with NumberFormatter, then placed into the recharge and
                // gift string resources.
                final String vipSavingAmountStr = NumberFormatter.INSTANCE.formatAmountWithContext(context, item.rechargeAmount, true, false);
                holder.name.setText(String.format(context.getResources().getString(R.string.recharge), vipSavingAmountStr));
                final String giftAmountStr = NumberFormatter.INSTANCE.formatAmountWithContext(context, item.giftAmount, true, false);
                holder.price.setText(String.format(context.getResources().getString(R.string.gift), giftAmountStr));
            }


            return convertView;
        }

        @Override
        public RechargeGiftEntity getItem(int position) {
            // Returns null for the add cell at position data.size() and for any position outside
            // the list.
            if (position < data.size() && position >= 0) {
                return data.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            View add;
            View attribute;
            TextView name;
            TextView price;
            public ViewHolder(View add, View attribute, TextView name, TextView price) {
                this.add = add;
                this.attribute = attribute;
                this.name = name;
                this.price = price;
            }

        }
    }
}
