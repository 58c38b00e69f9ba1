/*
 * Keeps one kitchen-print row's checkbox in step with the shared setting: checking removes the
 * row's _id from listNotPrint and unchecking adds it, then the whole setting is saved through its
 * manager when one exists.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.track.util.TrackViewHelper;

class KitchenPrintCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final KitchenPrintSetting.KitchenPrintAdapter adapter;

    /**
     * Row index into adapter.dataList and key into adapter.map; it is fixed per listener, so each
     * row needs its own instance.
     */
    private final int position;

    KitchenPrintCheckListener(KitchenPrintSetting.KitchenPrintAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        SqlModel model = new SettingTableModel(adapter.setting);
        if (isChecked) {
            if (null != adapter.setting.listNotPrint && adapter.setting.listNotPrint.contains(adapter.dataList.get(position).get("_id"))) {
                adapter.setting.listNotPrint.remove(adapter.dataList.get(position).get("_id"));
            }
            adapter.map.put(position, true);
        } else {
            if (!adapter.setting.listNotPrint.contains(adapter.dataList.get(position).get("_id"))) {
                adapter.setting.listNotPrint.add(adapter.dataList.get(position).get("_id"));
                adapter.map.put(position, false);
            }
        }
        model.close();
        // Without a manager, saving is skipped and the change stays only in memory.
        if (null != adapter.setting.manager) {
            adapter.setting.manager.save(adapter.setting.mSettings);
        }
    }
}
