/*
 * Screen that edits a list of gift ladder entries, each pairing a consumption amount with a gift
 * amount. The list arrives in the intent and is shown in a grid whose last cell adds a new entry.
 * A tap on any cell opens a SpendingCreditsDialog, whose GiftPlayLadderListener changes the
 * adapter list and sets isChanged. Saving returns the list as the activity result; leaving with
 * unsaved edits first asks whether to save.
 */
package com.ixsalia.promotion.spendingcredits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.entity.GiftPlayLadderEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.toast.NumberFormatter;

import java.util.ArrayList;

/**
 * 编辑消费金额与赠送金额的阶梯列表，保存后作为结果返回
 */
public class SpendingCreditsActivity extends ActivityRoot {

    protected ProgressBarCircularIndeterminate progressBar;
    /**
     * Read from the intent. The adapter keeps this same reference as data, so edits made through
     * the adapter change this list too.
     */
    ArrayList<GiftPlayLadderEntity> listData;
    GridView gridView;
    /**
     * The one edit dialog. The adapter constructor creates it, and onDestroy detaches and
     * dismisses it.
     */
    SpendingCreditsDialog rechareDialog;
    LadderAdapter adapter;
    Context context;
    /**
     * Set by GiftPlayLadderListener on any edit; decides whether closing shows the save prompt.
     */
    boolean isChanged = false;
    /**
     * Read from the intent, 11 when the extra is absent.
     */
    int promotionTypeID;

    /**
     * With unsaved edits, shows a save prompt and returns true; SpendingCreditsDialogCallback then
     * saves on confirm or finishes on cancel. With no edits, returns false and shows no prompt.
     */
    @Override
    public boolean beforeCloseActivity() {
        if (isChanged) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 1, new SpendingCreditsDialogCallback(this));
            confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
            confirmDialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
            confirmDialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();
        }
        return isChanged;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.spending_credits_activity);
        // Kept because the adapter and its cells use it for the dialog, inflation and amount
        // formatting.
        context = this;
        setTitleTextView(R.string.create_new_spending_credits);
        setTitleTextViewRight(R.string.save, v -> {
            TrackViewHelper.trackViewOnClick(v);
            save();
        });
        gridView = findViewById(R.id.body);
        // Must run before the adapter is built, since the adapter is handed listData.
        initData();
        // Building the adapter also hides the no-data view and creates the edit dialog with its
        // listener.
        adapter = new LadderAdapter(listData);
        gridView.setAdapter(adapter);
    }

    private void initData() {
        listData = getIntent()
                .getParcelableArrayListExtra("giftPlayLadderEntities");
        // A missing extra gives an empty list, so the grid shows only the add cell.
        if (listData == null) {
            listData = new ArrayList<GiftPlayLadderEntity>();
        }
        promotionTypeID = getIntent().getIntExtra("promotionTypeID", 11);
    }

    /**
     * Returns adapter.data under the same key it was read from, so the caller gets the edited
     * list.
     */
    final void save() {
        Intent intent = new Intent();
        intent.putExtra("giftPlayLadderEntities", adapter.data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rechareDialog != null) {
            // Clears the listener before dismissing, so the dialog keeps no path back into this
            // activity's adapter.
            rechareDialog.setListener(null);
            rechareDialog.dismiss();
            rechareDialog = null;
        }
        if (listData != null) {
            // listData and adapter.data are the same list, so clearing here empties the adapter
            // too.
            listData.clear();
            listData = null;
        }
    }

    /**
     * Grid adapter with one cell per entry plus a trailing add cell.
     */
    class LadderAdapter extends BaseAdapter {
        final SpendingCreditsActivity activity = SpendingCreditsActivity.this;
        ArrayList<GiftPlayLadderEntity> data;
        /**
         * Field initializers run before the constructor, so this lookup needs the content view
         * that onCreate sets before building the adapter.
         */
        private View noData = findViewById(R.id.no_data);
        /**
         * One listener is shared by every cell; it finds its entry through the cell's tag.
         */
        View.OnClickListener itemClickListener = new LadderItemClickListener(this);

        public LadderAdapter(ArrayList<GiftPlayLadderEntity> data) {
            noData.setVisibility(View.GONE);
            // Replaces any earlier dialog, so only one dialog listener points at this adapter.
            if (null != rechareDialog) {
                rechareDialog.setListener(null);
                rechareDialog.dismiss();
                rechareDialog = null;
            }
            rechareDialog = new SpendingCreditsDialog(context);
            rechareDialog.setListener(new GiftPlayLadderListener(this, SpendingCreditsActivity.this));
            this.data = data;
        }

        @Override
        public int getCount() {
            // One extra cell for the add button. For example, three entries give four cells, and
            // the add cell sits at position 3.
            return data.size() + 1;
        }

        @Override
        public GiftPlayLadderEntity getItem(int position) {
            // Any position outside the list, including the add cell, returns null.
            if (position < data.size() && position >= 0)
                return data.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            // Every cell reports id 0, so ids do not tell cells apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LadderViewHolder holder;
            // New views get a holder and the click listener once here; recycled views reuse the
            // holder from their tag.
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.spending_credits_item, null);
                View add = convertView.findViewById(R.id.add);
                View attribute = convertView.findViewById(R.id.attribute_l);
                TextView name = (TextView) attribute.findViewById(R.id.name);
                TextView price = (TextView) attribute.findViewById(R.id.value);
                holder = new LadderViewHolder(add, attribute, name, price);
                convertView.setTag(holder);
                convertView.setOnClickListener(itemClickListener);
            } else {
                holder = (LadderViewHolder) convertView.getTag();
            }
            GiftPlayLadderEntity data = getItem(position);
            // Tagged before the branch, so the add cell carries null, which the click listener
            // hands to the dialog.
            holder.attribute.setTag(data);
            // A position equal to data.size() is the add cell: show the add view and hide the
            // amounts.
            if (position == this.data.size()) {
                holder.add.setVisibility(View.VISIBLE);
                holder.attribute.setVisibility(View.GONE);
            } else {
                holder.add.setVisibility(View.GONE);
                holder.attribute.setVisibility(View.VISIBLE);
                // Each amount is formatted first and then placed into its consumption or gift
                // template string.
                String nFullPrice = NumberFormatter.INSTANCE.formatAmountWithContext(context, data
                        .getConsumptionAmount(), true, false);
                holder.name.setText(String.format(context.getResources()
                        .getString(R.string.consumption_unit), nFullPrice));

                String nPrice = NumberFormatter.INSTANCE.formatAmountWithContext(context, data
                        .getGiftAmount(), true, false);
                holder.price.setText(String.format(context.getResources()
                        .getString(R.string.gift_unit), nPrice));
            }

            return convertView;
        }

        /**
         * Keeps the cell's subviews so a recycled view needs no further lookups.
         */
        class LadderViewHolder {
            View add;
            View attribute;
            TextView name;
            TextView price;

            public LadderViewHolder(View add, View attribute, TextView name, TextView price) {
                this.add = add;
                this.attribute = attribute;
                this.name = name;
                this.price = price;
            }
        }
    }
}
