/*
 * Shows the shop's meal sets in a list. The sets are queried once when the screen is created and
 * handed to an ArrayAdapter, whose getView fills each row with the name, formatted price and item
 * names. When the query returns no sets, the list shows its empty view.
 */
package com.ixsalia.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.entity.MealSetEntity;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

/**
 * 套餐: the shop's meal sets (goods of food category 2) with their price and the items each
 * holds.
 */
public class MealSetActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.rawmat_mealset_list);
        setTitleTextViewHideRightView(R.string.pos_product_mealset);
        ListView list = findViewById(R.id.rawmat_mealset_list);
        list.setEmptyView(findViewById(R.id.rawmat_mealset_empty));
        // The meal sets are queried once here in onCreate, and the adapter keeps that list.
        list.setAdapter(new ArrayAdapter<MealSetEntity>(this, R.layout.rawmat_mealset_item, R.id.rawmat_mealset_name,
                new RetailProductBusinessModel(this).queryMealSets()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and fills the name view from the item's
                // toString; the next line overwrites it with the set's name.
                View view = super.getView(position, convertView, parent);
                MealSetEntity item = getItem(position);
                ((TextView) view.findViewById(R.id.rawmat_mealset_name)).setText(item.getName());
                ((TextView) view.findViewById(R.id.rawmat_mealset_price)).setText(ToastUtil.formatAmount(item.getPrice()));
                ((TextView) view.findViewById(R.id.rawmat_mealset_items)).setText(item.getMealsetProductNameList());
                return view;
            }
        });
    }
}
