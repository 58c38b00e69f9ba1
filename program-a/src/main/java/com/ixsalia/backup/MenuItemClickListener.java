/*
 * Opens the tapped package file from the backup path with the system installer. It closes the
 * database helper first, builds a file Uri from backupPath and the row's name, and starts an
 * ACTION_VIEW intent for the package-archive type in a new task.
 */
package com.ixsalia.backup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.base.IxsaliaDatabaseHelper;
import com.ixsalia.track.util.TrackViewHelper;

import java.io.File;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final UpgradeFromFileList owner;

    MenuItemClickListener(UpgradeFromFileList activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        TrackViewHelper.trackViewOnClick(adapterView, view, position);
        IxsaliaDatabaseHelper.closeHelper(); //关闭数据库
        // Row position matches menuListItems[position] because the adapter rows were built from it in order.
        String menuItem = UpgradeFromFileList.menuListItems[position];
        // backupPath is read from preferences in onCreate.
        File mFile = new File(owner.backupPath + "/" + menuItem);
        Uri uri = Uri.fromFile(mFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(install);


    }
}
