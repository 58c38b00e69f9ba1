/*
 * Shows each selectable product field as one radio button in a quick-adapter list.
 */
package com.ixsalia.print.selflabel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.template.TagTemplateItemCheckEntity;

public class TagTemplateAddProductFieldAdapter extends BaseQuickAdapter<TagTemplateItemCheckEntity, BaseViewHolder> {

    public TagTemplateAddProductFieldAdapter() {
        super(R.layout.item_tag_template_add_product_field);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagTemplateItemCheckEntity item) {
        // Text and checked state share one radio view, so rebinding a recycled row resets both
        // from the entity.
        helper.setText(R.id.apb_radio, item.checkName)
                .setChecked(R.id.apb_radio, item.isChecked);

    }
}
