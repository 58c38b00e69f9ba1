package com.ixsalia.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

import java.io.File;

/**
 * A tapped backup row becomes the chosen file, and the chooser (restore, delete, mail) opens for it.
 */
class BackupFileClickListener implements AdapterView.OnItemClickListener {
    final BackUpRootActivity owner;

    BackupFileClickListener(BackUpRootActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        File file = new File(String.valueOf(BackUpRootActivity.menuListItems.get(position).get("path")));
        owner.sLoadFileDirectory = file.getParent();
        owner.sLoadFileName = file.getName();
        owner.showChooseDialog();
    }
}
