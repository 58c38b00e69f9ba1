/*
 * Lists the package files in the configured backup path and lets the user open one to install it.
 * onCreate reads the path from preferences, fills the static menuListItems with files of the apk
 * extension, builds one title-and-icon row per name, and wires up the list and title bar. If the
 * listing returns null, it shows a toast and finishes. MenuItemClickListener relies on the rows
 * and menuListItems sharing the same order.
 */
package com.ixsalia.backup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.util.BackUpFileUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpgradeFromFileList extends Activity {
    /**
     * Static, so it is shared by every instance and read by MenuItemClickListener; it is replaced
     * each time getBackUpMenu runs.
     */
    static String[] menuListItems;
    String backupPath;
    private SimpleAdapter adapter;
    private List<HashMap<String, Object>> data;
    /**
     * Extension passed to listBackupFiles, given as the plain apk suffix without a dot.
     */
    private String fileExtension = "apk";//文件类型，后缀名
    /* ====================== Listeners ======================*/


    AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);


    View.OnClickListener ui_titlebar_back_btn_Lsn = new BackClickListener(this);

    View.OnClickListener ui_titlebar_help_btn_Lsn = new HelpClickListener(this);

    /**
     * Returns whether the listing gave a non-null array; an empty array still counts as true and
     * yields an empty list.
     */
    private boolean getBackUpMenu(String path) {
        menuListItems = BackUpFileUtil.listBackupFiles(path, fileExtension);
        return menuListItems != null ? true : false;
    }

    /**
     * Builds one map per name in array order, with keys title and icon matching the adapter's
     * from-keys. For example, ["a.apk"] gives [{title=a.apk, icon=arrow drawable}].
     */
    private List<HashMap<String, Object>> buildMenuItems() {

        List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> dataItem = null;
        for (int i = 0; i < menuListItems.length; i++) {
            dataItem = new HashMap<String, Object>();
            dataItem.put("title", menuListItems[i]);
            dataItem.put("icon", R.drawable.right_arrow);
            dataList.add(dataItem);
        }

        return dataList;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The custom title feature is requested before setContentView and the title layout is set
        // after it, the order Android needs for custom titles.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.backup_menu_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((Button) findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
        backupPath = mIxsaliaPreferenceManager.getBackupPath();
        mIxsaliaPreferenceManager.close();
        if (getBackUpMenu(backupPath)) {
            data = buildMenuItems();
            adapter = new SimpleAdapter(this, data, com.ixsalia.sapphire.R.layout.simpletextview_4, new String[]{
                    "title", "icon"},
                    new int[]{com.ixsalia.sapphire.R.id.um_useracount, com.ixsalia.sapphire.R.id.um_actionmap});
            ListView listitem = (ListView) this.findViewById(com.ixsalia.sapphire.R.id.backup_menu_list);
            listitem.setAdapter(adapter);
            listitem.setOnItemClickListener(itemClickListener);

            findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(ui_titlebar_back_btn_Lsn);
            Button btn = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
            btn.setOnClickListener(ui_titlebar_help_btn_Lsn);
            TextView mTxtTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
            mTxtTitle.setText(R.string.backup_load_file_title);

            LinearLayout layout = (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.backup_load_file_tips);
            layout.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.INSTANCE.showToast(UpgradeFromFileList.this, getString(R.string.backup_path_is_wrong));
            finish();
        }


    }


}
