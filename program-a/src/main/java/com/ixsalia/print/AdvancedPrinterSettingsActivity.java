/*
 * Screen for a printer's advanced options. It receives a PrinterInfo through the "printerInfo"
 * extra and shows a raster-support checkbox for every printer, plus a hardware-flow-control
 * checkbox only for a SerialPrinterInfo. Each toggle is written straight into that object, which
 * is handed back as the activity result on finish. onCreate builds the views first, then loads
 * values, then attaches listeners.
 */
package com.ixsalia.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.serial.SerialPrinterInfo;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.TitleBar2;

public class AdvancedPrinterSettingsActivity extends ActivityRoot {
    TitleBar2 titleBar;
    AdvancedSettingsContent content;

    PrinterInfo printerInfo;

    /**
     * PrinterInfo goes in as a Serializable extra, so setupValues can cast getSerializableExtra
     * back to it under the same key.
     */
    public static Intent getStarter(Context context, PrinterInfo printerInfo) {
        Intent intent = new Intent(context, AdvancedPrinterSettingsActivity.class);
        intent.putExtra("printerInfo", printerInfo);
        return intent;
    }

    private void setListeners() {
        content.supportRasterLayout.checkBoxRight.getView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            printerInfo.setSupportRaster(isChecked);
        });

        // The cast is only reached for serial printers, because setupValues hides this row for any
        // other PrinterInfo, so its checkbox cannot be clicked.
        content.flowControlLayout.checkBoxRight.getView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            ((SerialPrinterInfo) printerInfo).setUseHardwareFlowControl(isChecked);
        });
    }

    private void setupValues() {
        // Precondition: the starting intent carries a non-null "printerInfo" extra, as getStarter
        // builds it; the lines below and both listeners dereference it.
        printerInfo = (PrinterInfo) getIntent().getSerializableExtra("printerInfo");

        content.supportRasterLayout.checkBoxRight.getView().setChecked(printerInfo.isSupportRaster());
        if (printerInfo instanceof SerialPrinterInfo) {
            content.flowControlLayout.checkBoxRight.getView().setChecked(((SerialPrinterInfo) printerInfo).isUseHardwareFlowControl());
        } else {
            content.flowControlLayout.getView().setVisibility(View.GONE);
            SkinHelper.setSkinBackground(this, content.supportRasterLayout.getView(), com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        }

    }

    private void setupViews() {
        SkinHelper.setSkinBackground(this, content.supportRasterLayout.getView(), com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        content.supportRasterLayout.tvLeft.getView().setText(getString(com.ixsalia.sapphire.R.string.printer_settings_support_raster));

        SkinHelper.setSkinBackground(this, content.flowControlLayout.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.flowControlLayout.tvLeft.getView().setText(com.ixsalia.sapphire.R.string.printer_settings_use_hardware_flow_control_label);

        titleBar.tvTitle.setText(getString(com.ixsalia.sapphire.R.string.printer_settings_advanced_settings));
        titleBar.leftButton.setVisibility(View.GONE);
        titleBar.rightButton.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Any exit through finish() returns RESULT_OK with the edited printerInfo under the same
        // "printerInfo" key the caller used to pass it in.
        Intent data = new Intent();
        data.putExtra("printerInfo", printerInfo);
        setResult(Activity.RESULT_OK, data);

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the content view is set, which AdvancedSettingsContent.create does
        // next; Android rejects window features requested after that point.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = AdvancedSettingsContent.create(getWindow());
        titleBar = TitleBar2.from(this);
        setupViews();
        // setupValues runs after setupViews, so the raster-row background it sets for non-serial
        // printers replaces the earlier one. It runs before setListeners, so its initial
        // setChecked calls neither track clicks nor write back into printerInfo.
        setupValues();
        setListeners();
    }

    private static class AdvancedSettingsContent {
        public View root;
        public LayoutLeftTextRightCheckBox supportRasterLayout = new LayoutLeftTextRightCheckBox(com.ixsalia.sapphire.R.id.layout_support_raster);

        LayoutLeftTextRightCheckBox flowControlLayout = new LayoutLeftTextRightCheckBox(com.ixsalia.sapphire.R.id.layout_flow_control);

        public AdvancedSettingsContent(View root) {
            this.root = root;
            supportRasterLayout.init(root.findViewById(supportRasterLayout.getId()));
            flowControlLayout.init(root.findViewById(flowControlLayout.getId()));
        }

        public static AdvancedSettingsContent create(Window window) {
            // The layout is inflated with no parent and then set as the window's whole content;
            // the two checkbox rows are then bound by id from that root.
            View content = View.inflate(window.getContext(), com.ixsalia.sapphire.R.layout.activity_advanced_printer_settings, null);
            window.setContentView(content);
            return new AdvancedSettingsContent(content);
        }
    }
}
