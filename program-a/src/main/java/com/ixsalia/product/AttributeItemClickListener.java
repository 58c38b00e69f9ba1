/*
 * Opens the rule dialog for the attribute row that was clicked, prefilled from the entity tagged
 * on that row.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.track.util.TrackViewHelper;

class AttributeItemClickListener implements View.OnClickListener {
    final ProductAttributeRule.AttributeAdapter adapter;

    AttributeItemClickListener(ProductAttributeRule.AttributeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The rule dialog is made once per adapter and kept in headerListener, so later clicks
        // reuse it; its rule listener reloads the adapter after any rule callback.
        if (adapter.headerListener == null) {
            adapter.headerListener = new AttributeRuleDialog(adapter.rule);
            adapter.headerListener.setRuleListener(new AttributeRuleRefreshListener(this));
        }
        // The clicked view's tag is the row ViewHolder, and its attribute view's tag holds the
        // entity, or null.
        ProductAttributeRule.AttributeAdapter.ViewHolder holder = (ProductAttributeRule.AttributeAdapter.ViewHolder) v.getTag();
        ProductAttributeRuleEntity pro = (ProductAttributeRuleEntity) holder.attribute.getTag();
        String prodId = null;
        String name = null;
        String typeId = null;
        String rule = null;
        String commodityType = null;
        // Numeric fields become strings through concatenation, e.g. id 12 gives "12"; with no
        // entity all five arguments stay null.
        if (pro != null) {
            prodId = "" + pro.id;
            name = pro.name;
            typeId = "" + pro.typeID;
            rule = "" + pro.value;
            commodityType = pro.commodityType;
        }
        adapter.headerListener.bindRule(prodId, name, typeId, rule, commodityType);
    }
}
