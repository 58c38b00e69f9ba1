package com.ixsalia.attribute;

import android.view.View;

import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * The edit button of a group row: opens the group dialog for the row's group (kept as the
 * button's tag).
 */
class GroupUpdateClickListener implements View.OnClickListener {
    final AttributeList.AttributeGroupAdapter adapter;

    GroupUpdateClickListener(AttributeList.AttributeGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The rows are inflated with the activity as their context.
        if (v.getContext() instanceof AttributeList) {
            ((AttributeList) v.getContext()).showTypeDialog((SpecificationAttributesEntity) v.getTag());
        }
    }
}
