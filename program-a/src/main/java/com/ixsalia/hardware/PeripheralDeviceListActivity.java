/*
 * Shows hardware items from HardwareMonitorDialog.listDevices and refreshes the list on resume and
 * whenever the USB receiver fires while the screen is in the foreground. The receiver is
 * registered in onResume and unregistered in onPause. Rows can be cleared, and openSetting starts
 * the settings screen that matches an item's type.
 */
package com.ixsalia.hardware;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.ixsalia.pos.hardware.CustomerDisplaySettingActivity;
import com.ixsalia.print.cardreader.CardReaderSearchActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity;
import com.ixsalia.ui.ActivityRoot;

import java.util.List;

public final class PeripheralDeviceListActivity extends ActivityRoot {
    private BroadcastReceiver receiver;
    HardwareMonitorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewSetCustomTitle(R.layout.activity_peripheral_device_list);
        this.setTitleTextView(R.string.hardware_external_usb_list);

        this.adapter = new HardwareMonitorAdapter(this, true, new DeviceItemListener(this));
        ListView list = (ListView) this.findViewById(R.id.peripheral_device_list);
        list.setAdapter(this.adapter);
    }

    @Override
    protected void onPause() {
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
            // Nulling the field lets the next onResume register a new receiver.
            this.receiver = null;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here also picks up changes made while paused, when no receiver was
        // registered.
        this.refresh();
        if (this.receiver == null) {
            this.receiver = HardwareMonitorDialog.createReceiver(
                this,
                (action, device) -> this.refresh()
            );
            IntentFilter filter = HardwareMonitorDialog.createFilter();
            this.registerReceiver(this.receiver, filter);
        }

    }

    final void openSetting(HardwareMonitorDialog.HardwareItem item) {
        if (item.type == 3) {
            // Type 3 goes through the printer intent looked up by the item's identifier.
            Intent intent = HardwareMonitorDialog.findPrinterIntent(this, item.identifier);
            this.startActivity(intent);
        } else {
            Class cls;
            // Type 5 opens the scale settings, 10 the card reader search and 6 the customer
            // display settings; any other type returns without starting anything.
            switch (item.type) {
                case 5:
                    cls = CommunicationScaleSettingActivity.class;
                    break;
                case 10:
                    cls = CardReaderSearchActivity.class;
                    break;
                case 6:
                    cls = CustomerDisplaySettingActivity.class;
                    break;
                default:
                    return;
            }

            Intent intent = new Intent(this, cls);
            this.startActivity(intent);
        }

    }

    private void refresh() {
        // The adapter is built in onCreate; this check skips the refresh if it does not exist yet.
        if (this.adapter != null) {
            List<HardwareMonitorDialog.HardwareItem> list = HardwareMonitorDialog.listDevices(this);
            this.adapter.setData(list);
        }
    }
}
