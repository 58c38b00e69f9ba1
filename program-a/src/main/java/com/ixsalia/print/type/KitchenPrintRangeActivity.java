/*
 * Lets the user choose which product types are left out of kitchen printing and returns that
 * choice to the caller. The caller passes the ignored type ids in through getStarter. The adapter
 * turns each product type into an item whose selected flag means ignored, while the row checkbox
 * shows the inverse. Saving, from the title button or the exit prompt, returns the selected items'
 * ids as a RESULT_OK extra that callers read with getResultProductTypeIgnoreList. Leaving by back
 * first compares the items with the original list and asks before discarding changes.
 */
package com.ixsalia.print.type;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ViewStateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KitchenPrintRangeActivity extends ActivityRoot {

    /**
     * The same key carries the ignore list into the activity and back out in the result intent.
     */
    static final String KEY_PRODUCT_TYPE_IGNORE_LIST = "PRODUCT_TYPE_IGNORE_LIST";

    private Button ui_titlebar_help_btn;
    /**
     * Replaced by the list from the starting intent and then kept as the original state that
     * isChanged compares against; edits change only the adapter's items.
     */
    private ArrayList<Long> productTypeIgnoreList = new ArrayList<>();
    ProductTypeAdapter adapter;

    private void getIntentData() {
        // If the extra is missing, this becomes null and the adapter constructor and isChanged
        // then fail. The activity therefore needs an intent built like getStarter's.
        productTypeIgnoreList = (ArrayList<Long>) getIntent().getSerializableExtra(KEY_PRODUCT_TYPE_IGNORE_LIST);
    }

    /**
     * 获取不参与后厨打印的产品类型
     * @param data 获取 返回的 Intent
     * @return 不参与后厨打印的产品类型ID集合
     */
    public static List<Long> getResultProductTypeIgnoreList(Intent data) {
        // Reads the list that save put in the result; the cast relies on save writing an
        // ArrayList.
        return (ArrayList<Long>) data.getSerializableExtra(KEY_PRODUCT_TYPE_IGNORE_LIST);
    }

    public static Intent getStarter(Context context, Collection<Long> ignoredProductTypeIds) {
        Intent intent = new Intent(context, KitchenPrintRangeActivity.class);
        // Copied into an ArrayList because an extra must be Serializable and a plain Collection
        // need not be.
        intent.putExtra(KEY_PRODUCT_TYPE_IGNORE_LIST, new ArrayList(ignoredProductTypeIds));
        return intent;
    }

    final void onButtonSaveClick() {
        // Saves whether or not isChanged reports a change, then closes the screen.
        saveAndFinish(adapter.getSelectedIds());
    }

    private void save(List<Long> ignoredProductTypeIds) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PRODUCT_TYPE_IGNORE_LIST, new ArrayList(ignoredProductTypeIds));
        setResult(RESULT_OK, intent);
    }

    final void saveAndFinish(List<Long> ignoredProductTypeIds) {
        save(ignoredProductTypeIds);
        finish();
    }

    private void setupViews() {
        ui_titlebar_help_btn = (Button) findViewById(R.id.ui_titlebar_help_btn);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new KitchenBackClickListener(this));
        ui_titlebar_help_btn.setText(getString(R.string.save));
        ui_titlebar_help_btn.setOnClickListener(new KitchenSaveClickListener(this));
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(com.ixsalia.vip.R.string.kitchen_print_range_title);

        ListView lvDataList = (ListView) findViewById(com.ixsalia.sapphire.R.id.lvKitchenPrint);
        View emptyView = findViewById(android.R.id.empty);
        lvDataList.setEmptyView(emptyView);

        // The blank 24-pixel header and footer are list rows themselves, so ListView positions are
        // one higher than adapter positions.
        View topBottomSpace = new View(this);
        topBottomSpace.setMinimumHeight(24);
        lvDataList.addHeaderView(topBottomSpace);
        View bottomSpace = new View(this);
        bottomSpace.setMinimumHeight(24);
        lvDataList.addFooterView(bottomSpace);

        // These loaded types are the only rows. An ignored id that matches no loaded type is never
        // shown, and because getSelectedIds reads only items, it drops out of the saved result.
        ArrayList<ProductTypeEntity> productTypes = new ProductTypeTable(this).getProductTypes(true, false);
        adapter = new ProductTypeAdapter(this, productTypes, productTypeIgnoreList);
        lvDataList.setAdapter(adapter);
    }

    final void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new KitchenExitDialogListener(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    boolean isChanged() {
        // Any item whose ignored flag differs from its membership in the original list counts as a
        // change. Example: with the original list [7], item 7 now flagged false returns true. Ids
        // in the list with no matching item are never compared.
        for (ProductTypeAdapter.ProductTypeItem item : adapter.items) {
            if (item.selected != productTypeIgnoreList.contains(item.productType.ID)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView and setFeatureInt after it, or the
        // custom title layout cannot be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_kitchen_print_range);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Must run before setupViews, because the adapter created there is seeded from the ignore
        // list.
        getIntentData();
        setupViews();
    }


    /**
     * Holds one ProductTypeItem per product type, in load order. The items, not the views, hold
     * the edited state, and recycled rows are bound again from them on each getView.
     */
    public static class ProductTypeAdapter extends BaseAdapter {
        private Context context;
        private final List<ProductTypeItem> items = new ArrayList<>();

        ProductTypeAdapter(Context context, List<ProductTypeEntity> productTypes, List<Long> ignoredProductTypeIds) {
            this.context = context;
            for (ProductTypeEntity productType : productTypes) {
                ProductTypeItem item = new ProductTypeItem(productType);
                // Example: ignored ids [2, 5] and types 1, 2, 3 give items flagged false, true,
                // false.
                if (ignoredProductTypeIds.contains(productType.ID)) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
                items.add(item);
            }
        }

        private void applyItemBackground(ItemViewHolder holder, int position) {
            Drawable background;
            // With three rows, positions 0, 1 and 2 get the top, middle and bottom backgrounds; a
            // single row gets the fully rounded one.
            if (getCount() == 1) {
                background = context.getResources().getDrawable(R.drawable.pos_round_sixteenth_state_item_background_retail);
            } else if (position == 0) {
                background = context.getResources().getDrawable(R.drawable.pos_up_sixteenth_state_item_background_retail);
            } else if (position == getCount() - 1) {
                background = context.getResources().getDrawable(R.drawable.pos_down_sixteenth_state_item_background_retail);
            } else {
                background = context.getResources().getDrawable(R.drawable.pos_updown_sixteenth_state_item_background_retail);
            }
            int[] states = ViewStateUtils.captureState(holder.itemContainer);
            holder.itemContainer.setBackground(background);
            ViewStateUtils.restoreState(holder.itemContainer, states);
            // Rows after the first are pulled up one pixel so they overlap the row above; the first
            // row gets no offset. If the params are not LinearLayout params, the margin is skipped.
            try {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemContainer.getLayoutParams();
                layoutParams.setMargins(0, position != 0 ? -1 : 0, 0, 0);
            } catch (Exception ignored) {

            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ProductTypeItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(com.ixsalia.sapphire.R.layout.item_kitchen_print_range, null);
                holder = new ItemViewHolder();
                holder.itemContainer = (ViewGroup) view.findViewById(com.ixsalia.sapphire.R.id.item_container);
                holder.tvProductType = (TextView) view.findViewById(com.ixsalia.sapphire.R.id.tvProductType);
                holder.openProductType = (ImageCheckBox) view.findViewById(com.ixsalia.sapphire.R.id.openProductType);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            applyItemBackground(holder, position);
            ProductTypeItem item = getItem(position);
            holder.tvProductType.setText(item.productType.name);
            // A new listener bound to this row's item is set before setChecked, so check changes
            // during and after binding go to the current item, not to the one a recycled view
            // showed before.
            holder.openProductType.setOnCheckedChangeListener(new KitchenItemCheckListener(this, item));
            // The checkbox shows the inverse of selected, so an ignored type appears unchecked.
            holder.openProductType.setChecked(!item.selected);

            holder.itemContainer.setOnClickListener(new ProductTypeRowClickListener(this, holder));
            return view;
        }

        /**
         * Returns the ids of ignored types in adapter order; an empty list means every listed type
         * takes part in kitchen printing.
         */
        List<Long> getSelectedIds() {
            ArrayList<Long> ids = new ArrayList<>();
            for (ProductTypeItem item : items) {
                if (item.selected) {
                    ids.add(item.productType.ID);
                }
            }
            return ids;
        }

        public static class ProductTypeItem {
            /**
             * True means the product type is excluded from kitchen printing.
             */
            boolean selected = false;
            final ProductTypeEntity productType;

            public ProductTypeItem(ProductTypeEntity productType) {
                this.productType = productType;
            }
        }

        public class ItemViewHolder {
            ViewGroup itemContainer;
            TextView tvProductType;
            ImageCheckBox openProductType;
        }
    }


}
