/*
 * Builds the hardware settings screen: onCreateView inflates one layout and gives each row a
 * WindowLauncher bound to the host activity and to the activity class of that row. The printer,
 * receipt, tag, barcode, card reader, customer display and dual screen rows are always wired. The
 * kitchen and socket rows depend on app configuration and preferences, which are read only once,
 * when the view is created, so a later change to them shows only after the view is built again.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.hardware.PeripheralDeviceListActivity;
import com.ixsalia.pos.hardware.CustomerDisplaySettingActivity;
import com.ixsalia.print.AutoAddPrinterTestActivity;
import com.ixsalia.print.PrinterSettingsActivity;
import com.ixsalia.print.barcode.TagPrintActivity;
import com.ixsalia.print.cardreader.CardReaderSearchActivity;
import com.ixsalia.print.dualscreen.DualScreenSettingsActivity;
import com.ixsalia.print.usage.kitchen.KitchenPreviewActivity;
import com.ixsalia.print.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.print.usage.tag.TagPreviewActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.socket.HardwareSockerSettingActivity;
import com.ixsalia.ui.FragmentRoot;

/**
 * 操作和设置各种硬件 Fragment, 完成以下硬件操作
 * <li>针打</>
 * <li>看板</>
 * <li>刷卡头</>
 */
public class SettingPrinterFragment extends FragmentRoot {

    /**
     * Adds nothing beyond the superclass; all wiring happens in onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Most rows are looked up inside the printers_l container rather than the root, so a row
        // moved out of that container in the layout would make these lookups return null.
        View rootView=inflater.inflate(R.layout.pos_setting_printer, null);
        View ll = rootView.findViewById(R.id.printers_l);
        ll.findViewById(R.id.printers).setOnClickListener(new WindowLauncher(getActivity(), PrinterSettingsActivity.class, null));
        // The auto-add printer test row is always hidden but still gets its launcher, so showing
        // it again needs only a visibility change.
        View autoAddPrinterTest = ll.findViewById(R.id.auto_add_printer_test);
        autoAddPrinterTest.setVisibility(View.GONE);
        autoAddPrinterTest.setOnClickListener(new WindowLauncher(getActivity(), AutoAddPrinterTestActivity.class, null));
        ll.findViewById(R.id.usage_receipt).setOnClickListener(new WindowLauncher(getActivity(), ReceiptPreviewActivity.class, null));
        ll.findViewById(R.id.usage_tag).setOnClickListener(new WindowLauncher(getActivity(), TagPreviewActivity.class, null));
        // The kitchen row is hidden when isKitchenDisabled returns true, but its listener is
        // attached either way.
        boolean kitchenDisabled = AppConfig.getInstance().isKitchenDisabled();
        View kitchenUsage = ll.findViewById(R.id.usage_kitchen);
        kitchenUsage.setVisibility(kitchenDisabled?View.GONE:View.VISIBLE);
        kitchenUsage.setOnClickListener(new WindowLauncher(getActivity(), KitchenPreviewActivity.class, null));
        ll.findViewById(R.id.usage_barcode).setOnClickListener(new WindowLauncher(getActivity(), TagPrintActivity.class, null));

        ll.findViewById(R.id.card_reader).setOnClickListener(new WindowLauncher(getActivity(), CardReaderSearchActivity.class, null));
        ll.findViewById(R.id.display_settings).setOnClickListener(new WindowLauncher(getActivity(), CustomerDisplaySettingActivity.class, null));
        View screenSettingsV = ll.findViewById(R.id.screen_settings);
        // Unlike the other rows here, the dual screen launcher is given a string argument instead
        // of null.
        screenSettingsV.setOnClickListener(new WindowLauncher(
                getActivity(),
                DualScreenSettingsActivity.class,
                "100009"));

        View socket = ll.findViewById(R.id.socket_device_l);
        // The socket row gets a listener only when the preference is on; otherwise it is hidden
        // and has no listener.
        if (RootApplication.getIxsaliaPreferenceManager().isSocketEnabled()) {
            socket.setVisibility(View.VISIBLE);
            socket.setOnClickListener(new WindowLauncher(getActivity(), HardwareSockerSettingActivity.class, null));
        } else {
            socket.setVisibility(View.GONE);
        }

        // This row is looked up from the root view, not the printers container; like the auto-add
        // test row it is always hidden but still wired.
        View usbDevice = rootView.findViewById(R.id.usbDevices);
        usbDevice.setVisibility(View.GONE);
        usbDevice.setOnClickListener(new WindowLauncher(getActivity(), PeripheralDeviceListActivity.class, null));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
