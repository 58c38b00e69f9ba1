package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.db.PushService;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.dialog.SelectDialog;

class SearchTimeSelectListener implements SelectDialog.ChoiceListener {
    final UnitConversionDialogHost host;

    SearchTimeSelectListener(UnitConversionDialogHost host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int position) {
        // Choosing the label already shown does nothing. position indexes both searchTimeLabels
        // and searchTimeValues, so the two arrays must stay parallel.
        if (!host.fragment.tv_weiorder_search_time.getText().toString().trim().equals(host.fragment.searchTimeLabels[position])) {
            host.fragment.tv_weiorder_search_time.setText(host.fragment.searchTimeLabels[position]);
            IxsaliaPreferenceManager update = new IxsaliaPreferenceManager(host.fragment.getActivity());
            update.setWeiorderSearchTime(host.fragment.searchTimeValues[position]);
            update.close();
            host.fragment.posSelectDialog.setSelect(position);
            // Sent only after the new value has been saved and the dialog selection updated.
            PushService.sendCommand(host.fragment.getActivity(), 5);
        }
    }
}
