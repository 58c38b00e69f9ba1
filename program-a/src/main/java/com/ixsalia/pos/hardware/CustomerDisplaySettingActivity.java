/*
 * Screen for editing the customer display configuration: an enable switch, a connection type (1
 * serial, 2 USB, otherwise unknown), a serial port, a baud rate and a USB vendor/product id.
 * onCreate inflates the layout and wires the click listeners. It then loads a config into
 * `setting`, preferring the one loadSetting returns over the repository's current one, and renders
 * it with setValues. Both save and testCustomerDisplay validate `setting` with checkValues before
 * touching the repository. On back press, `setting` is compared with the repository's current
 * config, and the user is offered a chance to save when they differ.
 */
package com.ixsalia.pos.hardware;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.felhr.usbserial.UsbSerialDevice;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One working config is held in `setting`; setValues redraws the rows from whatever config it is
 * given and is called with `setting` in onCreate.
 */
public class CustomerDisplaySettingActivity extends ActivityRoot {

    private TitleBar2 titleBar;
    ContentHolder content;
    /**
     * Working config that the screen edits and validates; it is null until onCreate fills it, so
     * checkValues, isChanged and setValues cannot run before then.
     */
    CustomerDisplayConfig setting = null;
    /**
     * Save-or-discard prompt shown on back press; it is created on first need and reused
     * afterwards.
     */
    ConfirmDialog mTipDialog;

    /**
     * Vendor/product id pairs of the USB serial devices last listed by showUsbSelectDialog, in the
     * same order as the strings shown in that picker.
     */
    final ArrayList<Pair<Integer, Integer>> usbIdList = new ArrayList<>();

    /**
     * Returns false with a toast when the type lacks its required field: type 1 needs a port name,
     * type 2 needs a USB id, and any other type is rejected outright; the enabled flag is not
     * consulted.
     */
    private boolean checkValues() {
        switch (setting.getType()) {
            case 1:
                if (setting.getPortName() == null) {
                    ToastUtils.INSTANCE.showMessageRes(this, R.string.customer_display_setting_no_serial_tip);
                    return false;
                }
                break;

            case 2:
                if (setting.getUsbId() == null) {
                    ToastUtils.INSTANCE.showMessageRes(this, R.string.customer_display_setting_no_usb_tip);
                    return false;
                }
                break;


            default:
                ToastUtils.INSTANCE.showMessageRes(this, R.string.customer_display_setting_unknown_type_tip);
                return false;
        }
        return true;
    }

    /**
     * Maps a connection type code to its label; codes other than 1 and 2 get the unknown label
     * instead of failing.
     */
    final String getTypeName(int type) {
        switch (type) {
            case 1:
                return getString(R.string.customer_display_setting_type_serial);

            case 2:
                return getString(R.string.customer_display_setting_type_usb);

            default:
                return getString(R.string.customer_display_setting_type_unknown);
        }
    }

    /**
     * True when `setting` is not equal, by CustomerDisplayConfig.equals, to the repository's
     * current config.
     */
    private boolean isChanged(){
        return  !DisplaySettingRepository.INSTANCE.getCurrentSetting().equals(setting);
    }

    /**
     * Validation comes first so an incomplete config never reaches the repository; on success the
     * config becomes both the live current setting and the persisted one before the screen closes.
     */
    final void save() {
        if (!checkValues()) {
            return;
        }
        DisplaySettingRepository.INSTANCE.setCurrentSetting(setting);
        DisplaySettingRepository.INSTANCE.saveSetting(setting);

        ToastUtils.INSTANCE.showMessageRes(this, R.string.successfully_saved);
        finish();
    }

    /**
     * Redraws every row from the given config: when it is disabled only the enable switch stays
     * visible, and when it is enabled the type row, baud rate row and test button show, plus
     * either the serial or the USB row chosen by type.
     */
    final void setValues(CustomerDisplayConfig config) {
        boolean enabled = config.isEnabled();

        content.enableCheckBox.setChecked(enabled);
        // Baud rate is shown as plain decimal text, e.g. 9600 becomes "9600".
        content.baudrateLayout.tvRight.getView().setText("" + config.getBaudrate());
        content.typeLayout.tvRight.getView().setText(getTypeName(config.getType()));

        // The switch's background drawable differs depending on whether rows are shown beneath it.
        if (!config.enabled) {
            content.enableCheckBox.setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
            content.typeLayout.getView().setVisibility(View.GONE);
            content.serialLayout.getView().setVisibility(View.GONE);
            content.baudrateLayout.getView().setVisibility(View.GONE);
            content.usbLayout.setVisibility(View.GONE);
            content.testButton.setVisibility(View.GONE);
        } else {
            content.enableCheckBox.setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
            content.typeLayout.getView().setVisibility(View.VISIBLE);
            content.typeLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
            content.baudrateLayout.getView().setVisibility(View.VISIBLE);
            content.baudrateLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
            content.testButton.setVisibility(View.VISIBLE);

            //按照当前选中的连接方式决定需要隐藏/显示哪一个项目
            switch (config.getType()) {
                // A type other than 1 or 2 matches no case, so the serial and USB rows keep
                // whatever visibility they already had.
                case 1:
                    content.serialLayout.tvRight.getView().setText(config.getPortName());
                    content.serialLayout.getView().setVisibility(View.VISIBLE);
                    content.serialLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
                    content.usbLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    // The id is shown as vendor and product joined by a comma, e.g. the pair
                    // (1027, 24577) becomes "1027,24577"; with no id the row is blanked.
                    if (config.getUsbId() != null) {
                        content.usbLayout.setCenterText(String.valueOf(config.getUsbId().first) + "," + String.valueOf(config.getUsbId().second));
                    } else {
                        content.usbLayout.setCenterText("");
                    }
                    content.usbLayout.setVisibility(View.VISIBLE);
                    content.usbLayout.setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
                    content.serialLayout.getView().setVisibility(View.GONE);
                    break;

            }
        }

    }

    /**
     * Sets fixed texts and attaches one listener per control, each given this activity; no config
     * values are read, so this can run before `setting` is loaded.
     */
    private void setupViews() {
        titleBar.tvTitle.setText(com.ixsalia.db.R.string.customer_display_settings);
        titleBar.btnRight.setText(com.ixsalia.db.R.string.pos_combo_save);
        titleBar.btnRight.setOnClickListener(new SaveClickListener(this));
        titleBar.btnBack.setOnClickListener(new BackClickListener(this));

        content.typeLayout.tvLeft.getView().setText(R.string.customer_display_setting_connection_type);

        content.serialLayout.tvLeft.getView().setText(R.string.serialport);
        content.baudrateLayout.tvLeft.getView().setText(R.string.serialport_rate);

        content.testButton.setOnClickListener(new TestDisplayClickListener(this));

        content.enableCheckBox.setRootClickListener(new ToggleEnabledListener(this, getActivity(), content.enableCheckBox.getCheckBox()));

        content.typeLayout.getView().setOnClickListener(new TypeClickListener(this));

        content.usbLayout.setOnClickListener(new UsbSelectClickListener(this));

        content.serialLayout.getView().setOnClickListener(new PortClickListener(this));

        content.baudrateLayout.getView().setOnClickListener(new BaudrateClickListener(this));
    }

    /**
     * Builds the dialog on the first back press with differences; later calls only show it again.
     */
    private void showSavePromoteDialog() {
        if (mTipDialog == null) {
            mTipDialog = new ConfirmDialog(this, null);
            mTipDialog.setTitle(getString(R.string.sj_ok));
            mTipDialog.setContentText(getString(com.ixsalia.db.R.string.pos_is_saved));
            mTipDialog.getLeftButton().setText(getString(com.ixsalia.db.R.string.pos_product_dialog_canal));
            mTipDialog.getRightButton().setText(getString(com.ixsalia.db.R.string.pos_combo_save));
            mTipDialog.getLeftButton().setOnClickListener(new CancelClickListener(this));
            mTipDialog.getRightButton().setOnClickListener(new SaveAndCloseClickListener(this));
        }

        mTipDialog.show();
    }

    /**
     * Lists attached USB devices that the usbserial library reports as supported and opens a
     * picker of their "vendor,product" strings.
     */
    final void showUsbSelectDialog() {
        ArrayList<String> usbIdStringList = new ArrayList<>();

        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (manager != null) {
            HashMap<String, UsbDevice> map = manager.getDeviceList();
            // usbIdList is rebuilt in step with usbIdStringList, so entry i in the picker
            // corresponds to usbIdList.get(i).
            usbIdList.clear();
            for (UsbDevice device : map.values()) {
                if (UsbSerialDevice.isSupported(device)) {
                    int id = device.getVendorId();
                    int pid = device.getProductId();
                    usbIdList.add(new Pair<>(id, pid));
                    usbIdStringList.add(id + "," + pid);
                }
            }
        }
        // If the USB service is unavailable or no supported device is attached, the picker opens
        // with no entries.
        new SelectDialog<>(getActivity(), usbIdStringList.toArray(new String[0]), new UsbDeviceSelectCallback(this)).show();
    }

    /**
     * Validates, makes `setting` the repository's current config without calling saveSetting, then
     * sends the fixed text "123"; nothing is persisted here.
     */
    final void testCustomerDisplay() {
        if (!checkValues()) {
            return;
        }
        DisplaySettingRepository.INSTANCE.setCurrentSetting(setting);

        DisplaySettingRepository.INSTANCE.sendText("123");
        ToastUtils.INSTANCE.showMessageRes(this, R.string.customer_display_test_number_sent_tip);
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when nothing differs from the repository's current config;
        // otherwise the save prompt decides.
        if (isChanged()) {
            showSavePromoteDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ContentHolder.inflate, because Android requires window features to be
        // requested before the content view is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = ContentHolder.inflate(getWindow());
        titleBar = TitleBar2.create(this);

        setupViews();
        // Starts from the repository's current config, then prefers the stored one if loadSetting
        // returns one; the local `setting` shadows the field, hence the explicit this.setting.
        setting = DisplaySettingRepository.INSTANCE.getCurrentSetting();
        CustomerDisplayConfig setting = DisplaySettingRepository.INSTANCE.loadSetting();
        if (setting != null) {
            this.setting = setting;
        }

        setValues(this.setting);
    }

    /**
     * Looks up and keeps the views of the setting_display layout; the three text rows are created
     * from their ids and bound once root is known.
     */
    static class ContentHolder {
        View root;
        CheckBoxLayoutInMainSetting enableCheckBox;

        LayoutPrinterText typeLayout = new LayoutPrinterText(R.id.layout_type);
        LayoutPrinterText serialLayout = new LayoutPrinterText(R.id.layout_serialport);
        LayoutPrinterText baudrateLayout = new LayoutPrinterText(R.id.layout_baudrate);
        Button testButton;
        RowLayoutView usbLayout;

        public ContentHolder(View root) {
            this.root = root;

            enableCheckBox = (CheckBoxLayoutInMainSetting) ViewUtils.findViewInView(root, R.id.cblCustomerDisplay);

            usbLayout = (RowLayoutView) ViewUtils.findViewInView(root, R.id.layout_usb);

            // bindRow reads root, so these calls must follow its assignment above.
            bindRow(typeLayout);
            bindRow(serialLayout);
            bindRow(baudrateLayout);

            testButton = (Button) ViewUtils.findViewInView(root, R.id.btn_test_customer_display);
        }

        private void bindRow(ViewHolder row) {
            row.init(ViewUtils.findViewInView(root, row.getId()));
        }

        /**
         * Inflates the layout with no parent, sets it as the window's content and wraps it in a
         * holder.
         */
        public static ContentHolder inflate(Window window) {
            View view = View.inflate(window.getContext(), R.layout.setting_display, null);
            window.setContentView(view);

            return new ContentHolder(view);
        }
    }
}
