/*
 * Item click listener for the PosActivity result list: after tracking the click it gates the
 * tapped item through checkSelectProduct and, if accepted, adds it through
 * updateAiReidentifyProductAndAdd and hides the top view.
 */
package com.ixsalia.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Item click listener used by PosActivity.
 * Behavior: checks checkSelectProduct(mPosRetailResultListBaseAdapter.getItem()), then calls updateAiReidentifyProductAndAdd(mPosRetailResultListBaseAdapter.getItem()), toggleTopView
 */
class ProductItemClickListener2 implements AdapterView.OnItemClickListener {

    final PosActivity posActivity;

    ProductItemClickListener2(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // A rejected item stops here, leaving the top view as it was.
        if (!posActivity.checkSelectProduct(posActivity.mPosRetailResultListBaseAdapter.getItem(position))) {
            return;
        }
        posActivity.updateAiReidentifyProductAndAdd(posActivity.mPosRetailResultListBaseAdapter.getItem(position));
        posActivity.toggleTopView(false);
    }

}
