/*
 * Lists bonus usage rules from the local database in a grid, with one extra tile at the end for
 * adding a rule. The adapter creates the single edit dialog and wires its refresh callback back to
 * refreshData. Tapping any tile loads that tile's rule, or null for the add tile, into the dialog
 * and shows it. Rows load in pages of 50: refreshData reloads the first page in place, and
 * reaching the bottom while idle appends the next page.
 */
package com.ixsalia.member.setting.bonususagerules;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.vip.R;

import java.util.ArrayList;

public class GiftUsageRulesActivity extends ActivityRoot {

    Context context;
    GiftUsageRulesDialog giftUsageRulesDialog;
    protected ProgressBarCircularIndeterminate progressBar;
    GridView gridView;
    private ArrayList<UsageRule> listData;
    GiftUsageRulesAdapter adapter;
    /**
     * Set on every scroll event and read when scrolling stops, to decide whether another page is
     * needed.
     */
    private boolean isAtBottom;
    private final int size = 50;
    /**
     * refreshData resets this to 0 on the first load, so the first appended page is 1.
     */
    private int indexPage = 1;
    private int bonusUsageRulesMode = 0; // 赠送规则，0 固定值 ，1 百分比

    /**
     * Replaces the list contents with the first page of the current mode, after which scrolling
     * appends again from page 1.
     */
    private void refreshData() {
        indexPage = 0;

        BonusRuleDao rechargeDetail = new BonusRuleDao(context);
        // The DAO is closed right after the query, but the cursor is still read below.
        Cursor rechargeList = rechargeDetail.queryRules(indexPage, size, bonusUsageRulesMode);
        rechargeDetail.close();
        ArrayList<UsageRule> tListData = new ArrayList<>();
        if (rechargeList != null) {
            while (rechargeList.moveToNext()) {
                // Columns are read by position: 0 recharge amount, 1 gift amount, 2 id.
                tListData.add(new UsageRule(rechargeList.getDouble(0), rechargeList.getDouble(1), rechargeList.getLong(2)));
            }
            rechargeList.close();
            // The list is cleared and refilled in place because the adapter holds the same list
            // object; assigning a new list would leave the grid showing the old one.
            if (listData != null) {
                listData.clear();
            }
            if (tListData.size() > 0) {
                if (listData != null) {
                    listData.addAll(tListData);
                }
            }
            // If the cursor is null, the list and grid are left as they were.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the page at the current indexPage to the list, without clearing it; the scroll
     * listener increments indexPage before calling this.
     */
    private void refreshListViewAndAdapter() {
        BonusRuleDao rechargeDetail = new BonusRuleDao(context);
        Cursor rechargeList = rechargeDetail.queryRules(indexPage, size, bonusUsageRulesMode);
        rechargeDetail.close();
        ArrayList<UsageRule> tListData = new ArrayList<>();
        if (rechargeList != null) {
            while (rechargeList.moveToNext()) {
                tListData.add(new UsageRule(rechargeList.getDouble(0), rechargeList.getDouble(1), rechargeList.getLong(2)));
            }
            rechargeList.close();
            // An empty page adds nothing, but the grid is still notified; each later
            // bottom-and-idle scroll increments the page again.
            if (tListData.size() > 0) {
                listData.addAll(tListData);
            }
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.gift_usage_rules_activity);
        context = this;
        setTitleTextViewHideRightView(R.string.pos_main_gift_usage_rules);
        // A mode stored in the preference manager takes priority; otherwise the value comes from
        // PosSettings.
        bonusUsageRulesMode = RootApplication.getIxsaliaPreferenceManager().hasBonusUsageRulesMode() ? RootApplication.getIxsaliaPreferenceManager().getBonusUsageRulesMode() : PosSettings.getInstance().getBonusUsageRulesMode();
        gridView = (GridView) findViewById(R.id.body);
        gridView.setOnScrollListener(new GiftListScrollListener());
        // Must exist before the adapter is built, since the adapter keeps this same list object.
        listData = new ArrayList<UsageRule>();
        // Building the adapter also creates the edit dialog, so it exists before any tile can be
        // clicked.
        adapter = new GiftUsageRulesAdapter(listData, bonusUsageRulesMode);
        gridView.setAdapter(adapter);
        // Needs the adapter, because refreshData calls notifyDataSetChanged on it.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (giftUsageRulesDialog != null) {
            giftUsageRulesDialog.dismiss();
            giftUsageRulesDialog = null;
        }

        if (listData != null) {
            listData.clear();
            listData = null;
        }
    }

    /**
     * Shows one tile per rule plus a trailing add tile. It stores each tile's rule on the tile's
     * attribute view, where the click listener reads it back.
     */
    class GiftUsageRulesAdapter extends BaseAdapter {

        /**
         * One listener is shared by every tile; it finds the rule through the tapped view's tag.
         */
        View.OnClickListener clickListener = new ItemClickListener(this);
        private ArrayList<UsageRule> data;
        /**
         * Field initializers run before the constructor body, so this lookup depends on the
         * content view already being set in onCreate.
         */
        private View noData = findViewById(R.id.no_data);
        final GiftUsageRulesActivity activity;

        public GiftUsageRulesAdapter(ArrayList<UsageRule> data, int bonusUsageRulesMode) {
            this.activity = GiftUsageRulesActivity.this;
            noData.setVisibility(View.GONE);
            // Any existing dialog is dismissed first, so the activity holds only one.
            if (giftUsageRulesDialog != null) {
                giftUsageRulesDialog.dismiss();
                giftUsageRulesDialog = null;
            }
            giftUsageRulesDialog = new GiftUsageRulesDialog(context, bonusUsageRulesMode);
            giftUsageRulesDialog.setCallback(() -> GiftUsageRulesActivity.this.refreshData());
            this.data = data;
        }

        /**
         * 在数据之后多显示一个新增的选项
         */
        @Override
        public int getCount() {
            return data.size() + 1;
        }

        @Override
        public UsageRule getItem(int position) {
            // Positions outside the rule list, including the add tile at data.size(), give null.
            if (position < GiftUsageRulesAdapter.this.data.size() && position >= 0)
                return data.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every item has id 0; rules are identified through the tag instead.
            return 0;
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

                convertView.setOnClickListener(clickListener);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UsageRule rule = getItem(position);
            // Set even when the rule is null (the add tile), so a recycled view never keeps an
            // older tile's rule.
            holder.attribute.setTag(rule);

            if (position == data.size()) {
                //最后一条显示新增项
                holder.add.setVisibility(View.VISIBLE);
                holder.attribute.setVisibility(View.GONE);
            } else {
                holder.add.setVisibility(View.GONE);
                holder.attribute.setVisibility(View.VISIBLE);
                String rechargeAmount = NumberFormatter.INSTANCE.formatAmountWithContext(context, rule.rechargeAmount, true, false);//充值金额
                String giftAmount = NumberFormatter.INSTANCE.formatAmountWithContext(context, rule.giftAmount, true, false);//赠送金额
                // Mode 0 shows the gift as an amount; any other mode uses the ratio string with a
                // percent sign appended.
                if (bonusUsageRulesMode == 0) {
                    holder.name.setText(String.format(context.getResources().getString(R.string.consumption_unit), rechargeAmount));
                    holder.price.setText(String.format(context.getResources().getString(R.string.available_unit), giftAmount));
                } else {
                    holder.name.setText(String.format(context.getResources().getString(R.string.consumption_unit), rechargeAmount));
                    holder.price.setText(String.format(context.getResources().getString(R.string.available_ratio_unit), giftAmount + (bonusUsageRulesMode == 0 ? "" : "%")));
                }
            }

            return convertView;
        }

        class ViewHolder {
            View add;
            View attribute;
            TextView name;
            TextView price;

            public ViewHolder(View add, View attribute, TextView name, TextView price) {
                super();
                this.add = add;
                this.attribute = attribute;
                this.name = name;
                this.price = price;
            }
        }
    }

    public class GiftListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Worked example: first visible 40, 11 visible and 51 total (50 rules plus the add
            // tile) gives 40 + 11 = 51, so the grid is at the bottom.
            isAtBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads only once scrolling stops, so one fling adds at most one page.
            if (isAtBottom && scrollState == SCROLL_STATE_IDLE) {
                indexPage++;
                refreshListViewAndAdapter();
            }
        }
    }

}
