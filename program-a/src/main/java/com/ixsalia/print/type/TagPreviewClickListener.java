/*
 * Opens the tag print preview screen from the printer edit screen when tapped.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.usage.tag.TagPreviewActivity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 预览
 */
class TagPreviewClickListener implements View.OnClickListener {
    private final PrinterEditActivity editActivity;

    TagPreviewClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        Intent intent = new Intent(editActivity.getActivity(), TagPreviewActivity.class);
        // No result is requested, so nothing flows back to the edit screen.
        editActivity.startActivity(intent);
    }
}
