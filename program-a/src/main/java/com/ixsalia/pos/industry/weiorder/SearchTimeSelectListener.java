/*
 * Reacts to a choice in the host screen's search time dialog. When the chosen label differs from
 * the one shown, it updates the label, stores the matching value in preferences, marks the choice
 * in the dialog and sends command 5 through PushService.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.db.PushService;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.dialog.SelectDialog;

class SearchTimeSelectListener implements SelectDialog.ChoiceListener {
    final SearchTimeClickListener host;

    SearchTimeSelectListener(SearchTimeClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int position) {
        // Picking the label already shown does nothing. position indexes both the label array and
        // the value array, so the two must keep the same length and order.
        if (!host.setting.tv_weiorder_search_time.getText().toString().trim().equals(host.setting.searchTimeLabels[position])) {
            host.setting.tv_weiorder_search_time.setText(host.setting.searchTimeLabels[position]);
            IxsaliaPreferenceManager update = new IxsaliaPreferenceManager(host.setting.getActivity());
            update.setWeiorderSearchTime(host.setting.searchTimeValues[position]);
            update.close();
            host.setting.posSelectDialog.setSelect(position);
            PushService.sendCommand(host.setting.getActivity(), 5);
        }
    }
}
