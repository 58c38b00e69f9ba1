/*
 * Shows the shop's product attribute rules as a grid of cells. onCreate reads the allow-own-diet
 * setting first, then builds an adapter whose constructor loads the rules from AttributeModel
 * straight away. When own diet is allowed, a null entry is added after the rules and drawn as an
 * "add" cell, and every cell gets a shared click listener. The model opened by the adapter is
 * closed again in onDestroy.
 */
package com.ixsalia.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

public class ProductAttributeRule extends ActivityRoot {
    /**
     * Read once in onCreate. It decides both whether the trailing add cell exists and whether
     * cells get a click listener, so a change to the setting only shows after the screen is
     * recreated.
     */
    private boolean mAllowOwnDiet;
    private AttributeAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_product_attribute_rule);
        setTitleTextViewHideRightView(R.string.pos_product_attribute_rule);
        // This must run before the adapter is created, because the adapter constructor calls
        // updateData, which already reads this flag.
        mAllowOwnDiet = PosSettings.getInstance().isAllowOwnDiet();
        GridView gridView = findViewById(R.id.body);
        mAdapter = new AttributeAdapter(gridView);
        gridView.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null && mAdapter.model != null) {
            try {
                // The model is closed before super.onDestroy. Any exception is swallowed so that
                // teardown still finishes.
                mAdapter.model.close();
            } catch (Exception e) {
                // nothing more to release
            }
        }
        super.onDestroy();
    }
    class AttributeAdapter extends BaseAdapter {
        private ArrayList<ProductAttributeRuleEntity> data;
        private GridView gridView;
        private AttributeModel model;

        private View noData;

        public AttributeAdapter(GridView gridView) {
            this.gridView = gridView;
            // The model has to exist before updateData on the next lines, which queries it.
            this.model = new AttributeModel(ProductAttributeRule.this);
            noData = findViewById(R.id.no_data);
            updateData();
        }

        @Override
        public int getCount() {
            // The count includes the null add entry when it is present.
            return data.size();
        }

        @Override
        public ProductAttributeRuleEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ProductAttributeRule.this, R.layout.pos_product_attribute_rule_item, null);
                View add = convertView.findViewById(R.id.add);
                View attribute = convertView.findViewById(R.id.attribute_l);
                TextView name = attribute.findViewById(R.id.name);
                TextView price = attribute.findViewById(R.id.value);
                holder = new ViewHolder(add, attribute, name, price);
                convertView.setTag(holder);
                // The listener is attached only to newly inflated cells. Recycled cells keep the
                // one they got here, and since the flag never changes after onCreate, all cells
                // end up with the same listener state.
                if (mAllowOwnDiet) {
                    convertView.setOnClickListener(dietClickListener);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ProductAttributeRuleEntity entity = getItem(position);
            // The tag is set even when the entry is null, so the row's rule, or null for the add
            // cell, can be read back from the view.
            holder.attribute.setTag(entity);
            // a null entry is the trailing "add" cell
            if (entity == null) {
                holder.add.setVisibility(View.VISIBLE);
                holder.attribute.setVisibility(View.GONE);
            } else {
                holder.add.setVisibility(View.GONE);
                holder.attribute.setVisibility(View.VISIBLE);
                holder.name.setText(entity.name);
                holder.price.setText(entity.valueShow);
            }
            return convertView;
        }

        public void updateData() {
            ToastUtil.println("查询了属性");
            // Each call replaces the whole list with a fresh query result rather than merging into
            // it.
            data = this.model.getAttributeRules("");
            if (mAllowOwnDiet) {
                // The null is appended after the rules, so the add cell always renders last.
                data.add(null);
            }
            notifyDataSetChanged();
            // Because the null entry counts, the no-data view appears only when there are no rules
            // and own diet is off.
            if (getCount() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
                // Scrolls back to the first cell after every reload.
                gridView.setSelection(0);
            }
        }

        AttributeRuleDialog headerListener;
        final ProductAttributeRule rule = ProductAttributeRule.this;
        /**
         * A field initializer runs before the constructor body, so this listener already exists
         * when updateData and getView first run.
         */
        View.OnClickListener dietClickListener = new AttributeItemClickListener(this);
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
