package com.ixsalia.attribute;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * The small "add" button of the attribute list: opens the attribute dialog for a new attribute.
 */
class AddAttributeListener implements View.OnClickListener {
    final AttributeList.AttributeAdapter adapter;
    final AttributeList attributeList;

    AddAttributeListener(AttributeList.AttributeAdapter adapter, AttributeList attributeList) {
        this.adapter = adapter;
        this.attributeList = attributeList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        attributeList.showAttributeDialog(null);
    }
}
