/*
 * Lets the user edit one printer selection, meaning a printer and its usages, working on a copy
 * built in onCreate from the intent extras, or on a new printer with default usages. The fields
 * selection and usageSelector are shared with the listener objects created here, each of which
 * gets the activity. onCreate must create settingsAdapter, usageText and usagesContainer before
 * initSettings and initUsages run, because both methods write into them. Test print, save, cancel
 * and delete all end by setting a result and finishing. In standalone mode, save and delete also
 * write the stored selection list through PrintUsageManager.
 */
package com.ixsalia.print.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.config.AppConfig;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.model.type.serial.SerialPrinterInfo;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrinterUsageHelper;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.layout.PrinterEditItemHolder;
import com.ixsalia.ui.layout.PrinterTextItemHolder;
import com.ixsalia.util.MultiSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Edits one printer and its usages. The result goes back to the caller: RESULT_OK with the edited
 * selection in the "selection" extra, 3 when the printer was deleted, RESULT_CANCELED otherwise.
 * Opened standalone (from the hardware monitor) it writes the change to the stored selections
 * itself, because no caller reads the result.
 */
public class PrinterEditActivity extends AbstractActivity {
    /**
     * The getStarter methods and onCreate must use the same key strings. The selection travels as
     * a Serializable extra and comes back in onCreate as a separate object.
     */
    private static final String EXTRA_SELECTION = "selection";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_PRINTER_TYPE = "printerType";
    private static final String EXTRA_STANDALONE = "standalone";
    /** The mode of a printer that is not saved yet. */
    private static final int MODE_NEW = 1;
    /**
     * RESULT_OK is -1 and RESULT_CANCELED is 0 on Android, so 3 lets a caller tell a deletion
     * apart from both.
     */
    private static final int RESULT_DELETED = 3;

    /** The edited copy; the listeners of this package read and change it. */
    PrinterSelection selection;
    /** The usages offered in the usage dialog; the selected ones are the printer's usages. */
    UsageSelector usageSelector;
    /** The selection as it came in, to tell whether anything was changed; null for a new one. */
    private PrinterSelection originalSelection;
    /**
     * Read once in onCreate and false when the extra is absent. It decides whether saveEditAndExit
     * and deleteAndExit write the stored selections themselves.
     */
    private boolean standalone;
    /**
     * Created in onCreate before initSettings fills it; initSettings clears and refills it on
     * every call.
     */
    private PrinterSettingsAdapter settingsAdapter;
    private TextView usageText;
    private LinearLayout usagesContainer;

    /**
     * No mode extra is set, so onCreate reads mode 0 and treats the printer as an existing one: it
     * keeps originalSelection and shows the delete button.
     */
    public static Intent getStarter(Context context, PrinterSelection selection) {
        Intent intent = new Intent(context, PrinterEditActivity.class);
        intent.putExtra(EXTRA_SELECTION, selection);
        return intent;
    }

    /**
     * mode 1 opens a printer that is not saved yet, so it has nothing to delete.
     */
    public static Intent getStarter(Context context, PrinterSelection selection, int mode) {
        Intent intent = getStarter(context, selection);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    /**
     * A new printer added by hand: type 2 is a network printer, type 4 a serial one.
     */
    public static Intent getStarter(Context context, int printerType) {
        // No selection extra is set, so onCreate takes the new-printer branch, where
        // originalSelection stays null whatever the mode.
        Intent intent = new Intent(context, PrinterEditActivity.class);
        intent.putExtra(EXTRA_PRINTER_TYPE, printerType);
        intent.putExtra(EXTRA_MODE, MODE_NEW);
        return intent;
    }

    public static Intent getStandaloneStarter(Context context, PrinterSelection selection) {
        Intent intent = getStarter(context, selection);
        intent.putExtra(EXTRA_STANDALONE, true);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, such as a service or the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        standalone = intent.getBooleanExtra(EXTRA_STANDALONE, false);
        PrinterSelection given = (PrinterSelection) intent.getSerializableExtra(EXTRA_SELECTION);
        if (given != null) {
            // The copy gets its own cloned printer, so edits made through the settings rows go to
            // that clone rather than to the printer object inside given, which onBackPressed
            // compares against.
            selection = new PrinterSelection(given);
            selection.setPrinter(copyOf(given.getPrinter()));
            // With mode 1 originalSelection stays null, so the delete button is hidden and back
            // always asks before leaving.
            if (intent.getIntExtra(EXTRA_MODE, 0) != MODE_NEW) {
                originalSelection = given;
            }
        } else {
            // Without a selection extra, the printer type comes from the extra and defaults to
            // TYPE_NET, paired with the default usages.
            selection = new PrinterSelection(newPrinter(intent.getIntExtra(EXTRA_PRINTER_TYPE, PrinterInfo.TYPE_NET)),
                    PrinterUsageHelper.defaultUsagesForProtocol1());
        }
        // Built from the starting usages, so the usage dialog opens with them already selected.
        usageSelector = createUsageSelector(selection.getUsages());

        // The custom title feature must be requested before setContentView. setFeatureInt can only
        // apply the title layout after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_printer_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(selection.getPrinter().getName());
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));

        settingsAdapter = new PrinterSettingsAdapter();
        ((ListView) findViewById(R.id.lv_printer_edit_settings)).setAdapter(settingsAdapter);
        usageText = findViewById(R.id.tv_printer_edit_usage);
        usagesContainer = findViewById(R.id.ll_printer_edit_usages);
        findViewById(R.id.ll_printer_edit_usage).setOnClickListener(new UsageClickListener(this));
        findViewById(R.id.btn_printer_edit_advanced).setOnClickListener(new AdvancedSettingsClickListener(this));
        findViewById(R.id.btn_printer_edit_test_print).setOnClickListener(new TestPrintClickListener(this));
        findViewById(R.id.btn_printer_edit_test_print_save).setOnClickListener(new TestPrintAndSaveClickListener(this));
        View delete = findViewById(R.id.btn_printer_edit_delete);
        delete.setOnClickListener(new DeleteClickListener(this));
        // Hidden when there is no stored original, as for a new printer or mode 1, since such a
        // printer has nothing to delete.
        delete.setVisibility(originalSelection != null ? View.VISIBLE : View.GONE);

        // These run last because they fill the adapter and the usage container found above.
        initSettings();
        initUsages(selection.getUsages());
    }

    @Override
    public void onBackPressed() {
        // A new printer always shows the confirm dialog. An existing one shows it only when equals
        // reports a difference between the copy and the selection it came from.
        if (originalSelection == null || !originalSelection.equals(selection)) {
            ConfirmDialog dialog = new ConfirmDialog(this, new ExitDialogListener(this));
            dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
            dialog.setSureText(getString(R.string.pos_quit_save_hint_dialog_sure));
            dialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            dialog.show();
        } else {
            cancelEditAndExit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data are ignored, so the selection stays as it
        // was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // Request 5 returns a whole printerInfo that replaces the printer. The settings rows
            // are then rebuilt, because the old rows and their watchers are bound to the replaced
            // printer object.
            case 5: {
                PrinterInfo printerInfo = (PrinterInfo) data.getSerializableExtra("printerInfo");
                if (printerInfo != null) {
                    selection.setPrinter(printerInfo);
                    initSettings();
                }
                break;
            }
            // Requests 2, 3 and 6 each return an ignore list for the kitchen, tag and receipt tag
            // usage, in that order.
            case 2:
                setIgnoreList(PrinterUsage2.KITCHEN, data);
                break;
            case 3:
                setIgnoreList(PrinterUsage2.TAG, data);
                break;
            case 6:
                setIgnoreList(PrinterUsage2.RECEIPT_TAG, data);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void setIgnoreList(PrinterUsage2 usage, Intent data) {
        // If the selection has no entry for this usage, or the entry does not support an ignore
        // list, or the extra is missing, the returned list is dropped and nothing changes.
        PrinterUsageSelection usageSelection = selection.getUsageSelection(usage);
        List<Long> ignoreList = (List<Long>) data.getSerializableExtra(KitchenPrintRangeActivity.KEY_PRODUCT_TYPE_IGNORE_LIST);
        if (usageSelection instanceof PrinterUsageSelection.WithIgnoreList && ignoreList != null) {
            ((PrinterUsageSelection.WithIgnoreList) usageSelection).setProductTypeIgnoreList(ignoreList);
        }
    }

    /**
     * RECEIPT and any usage not listed here both get the receipt name.
     */
    final String getPrinterUsageName(PrinterUsage2 usage) {
        switch (usage) {
            case KITCHEN:
                return getString(R.string.printer_usage_kitchen);
            case TAG:
                return getString(R.string.printer_usage_tag);
            case RECEIPT_TAG:
                return getString(R.string.printer_usage_receipt_tag);
            case DELIVERY:
                return getString(R.string.printer_usage_delivery);
            case RECEIPT:
            default:
                return getString(R.string.printer_usage_receipt);
        }
    }

    /**
     * Shows the usages joined by "/" and one row per usage with its print range and preview. The
     * receipt and tag previews and the diagnosis screens are not linked yet: their
     * activities do not compile in this code base so far.
     */
    final void initUsages(Set<PrinterUsage2> usages) {
        // The container is emptied first, so calling this again after the usages change rebuilds
        // the rows rather than adding duplicates. Rows and names follow the set's iteration order.
        List<String> names = new ArrayList<>();
        usagesContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PrinterUsage2 usage : usages) {
            names.add(getPrinterUsageName(usage));
            View row = inflater.inflate(R.layout.item_printer_edit_usage, usagesContainer, false);
            ((TextView) row.findViewById(R.id.tv_printer_edit_usage_name)).setText(getPrinterUsageName(usage));
            View range = row.findViewById(R.id.tv_printer_edit_usage_range);
            View preview = row.findViewById(R.id.tv_printer_edit_usage_preview);
            range.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            // Each usage decides which of its two links are shown. Receipt and any unlisted usage
            // hide both, and tag keeps only its range link.
            switch (usage) {
                case RECEIPT:
                    range.setVisibility(View.GONE);
                    preview.setVisibility(View.GONE);
                    break;
                case KITCHEN:
                    range.setOnClickListener(new KitchenRangeClickListener(this));
                    preview.setOnClickListener(new KitchenPreviewClickListener(this));
                    break;
                case TAG:
                    range.setOnClickListener(new TagRangeClickListener(this));
                    preview.setVisibility(View.GONE);
                    break;
                case RECEIPT_TAG:
                    range.setOnClickListener(new ReceiptTagRangeClickListener(this));
                    preview.setOnClickListener(new ReceiptTagPreviewClickListener(this));
                    break;
                default:
                    range.setVisibility(View.GONE);
                    preview.setVisibility(View.GONE);
                    break;
            }
            usagesContainer.addView(row);
        }
        // For usages {RECEIPT, KITCHEN} in that order, the text is the receipt name, then "/",
        // then the kitchen name. An empty set shows the unspecified text.
        usageText.setText(names.isEmpty() ? getString(R.string.printer_usage_unspecified) : TextUtils.join("/", names));
    }

    final void testPrint() {
        // A null action means nothing runs after a successful test print.
        print(null);
    }

    final void testPrintAndSave() {
        print(new SaveRunnable(this));
    }

    /**
     * In standalone mode, the stored list is loaded and the entry matching the original is
     * replaced. A new printer, or one with no match, is appended. The list is then saved before
     * the result is sent.
     */
    final void saveEditAndExit() {
        if (standalone) {
            ArrayList<PrinterSelection> selections = PrintUsageManager.getInstance(this).loadSelections();
            int index = indexOfOriginal(selections);
            if (index >= 0) {
                selections.set(index, selection);
            } else {
                selections.add(selection);
            }
            PrintUsageManager.getInstance(this).saveSelections(selections);
        }
        new SelectionResultRunnable(this).run();
    }

    final void cancelEditAndExit() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The stored list is saved only when a match was removed. RESULT_DELETED is set either way.
     */
    final void deleteAndExit() {
        if (standalone) {
            ArrayList<PrinterSelection> selections = PrintUsageManager.getInstance(this).loadSelections();
            int index = indexOfOriginal(selections);
            if (index >= 0) {
                selections.remove(index);
                PrintUsageManager.getInstance(this).saveSelections(selections);
            }
        }
        setResult(RESULT_DELETED);
        finish();
    }

    /**
     * Matches on the identifier of originalSelection's printer, not the edited copy's, and returns
     * the first match. Returns -1 when there is no original or no match.
     */
    private int indexOfOriginal(List<PrinterSelection> selections) {
        if (originalSelection == null) {
            return -1;
        }
        String identifier = originalSelection.getPrinter().getIdentifier();
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).getPrinter().getIdentifier().equals(identifier)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Prints the printer's name and type; successAction runs once the printer reports success.
     */
    private void print(Runnable successAction) {
        // The test page holds the printer name and type name on separate lines, followed by three
        // more newlines.
        PrinterInfo printer = selection.getPrinter();
        PrintContent content = new PrintContent.Builder()
                .addRawText(printer.getName() + "\n" + printer.getTypeName() + "\n\n\n").build();
        // The observer is attached before the task is handed to PrintManager, so the callback is
        // in place before printing starts.
        PrintTask2 task = PrintManager.INSTANCE.getPrinter(printer).createTask(content);
        task.setObserver(new PrintCallback(this, successAction));
        PrintManager.INSTANCE.print(task);
    }

    /**
     * Each call throws away all rows and inflates new ones. Their watchers and click listeners are
     * bound to the printer that selection holds at the time of the call.
     */
    private void initSettings() {
        PrinterInfo printer = selection.getPrinter();
        LayoutInflater inflater = LayoutInflater.from(this);
        settingsAdapter.clear();
        settingsAdapter.addText(inflater, R.string.printer_edit_name, printer.getName());
        settingsAdapter.addText(inflater, R.string.printer_edit_type, printer.getTypeName());
        PrinterSettingsAdapter.PrinterSettingRowHolder status = settingsAdapter.addText(inflater, R.string.printer_edit_status,
                getString(printer.isConnected() ? R.string.printer_connected : R.string.printer_disconnected));
        status.root.setOnClickListener(new PrinterConnectClickListener(this, printer, status));
        // Network printers get editable address and port rows, and the port row accepts digits
        // only. Serial printers get path and baud-rate rows that open pickers. Any other printer
        // type shows just the name, type and status rows.
        if (printer instanceof NetPrinterInfo) {
            NetPrinterInfo netInfo = (NetPrinterInfo) printer;
            settingsAdapter.addEdit(inflater, R.string.printer_edit_address, netInfo.getAddress())
                    .tvValue.addTextChangedListener(new NetAddressWatcher(this, netInfo));
            PrinterSettingsAdapter.PrinterSettingRowHolder port = settingsAdapter.addEdit(inflater, R.string.printer_edit_port,
                    String.valueOf(netInfo.getPort()));
            port.tvValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            port.tvValue.addTextChangedListener(new NetPortWatcher(this, netInfo));
        } else if (printer instanceof SerialPrinterInfo) {
            SerialPrinterInfo serialInfo = (SerialPrinterInfo) printer;
            PrinterSettingsAdapter.PrinterSettingRowHolder path = settingsAdapter.addText(inflater, R.string.printer_edit_serial_port,
                    serialInfo.getPath());
            path.root.setOnClickListener(new SerialPortPickerClickListener(this, serialInfo, path));
            PrinterSettingsAdapter.PrinterSettingRowHolder baudrate = settingsAdapter.addText(inflater, R.string.printer_edit_baudrate,
                    String.valueOf(serialInfo.getBaudrate()));
            baudrate.root.setOnClickListener(new BaudratePickerClickListener(this, serialInfo, baudrate));
        }
        // Needed after the refill so the ListView picks up the new row count and views.
        settingsAdapter.notifyDataSetChanged();
    }

    /**
     * Any type other than TYPE_SERIAL gives a network printer with an empty address and the
     * default port.
     */
    private static PrinterInfo newPrinter(int printerType) {
        if (printerType == PrinterInfo.TYPE_SERIAL) {
            return new SerialPrinterInfo("");
        }
        return new NetPrinterInfo("", NetPrinterInfo.DEFAULT_PORT);
    }

    private static PrinterInfo copyOf(PrinterInfo printer) {
        try {
            // If cloning is not supported, the same object is returned. Edits then also change the
            // printer held by the selection from the intent.
            return (PrinterInfo) printer.clone();
        } catch (CloneNotSupportedException e) {
            return printer;
        }
    }

    /**
     * Receipt, tag and kitchen are always offered; receipt tag and delivery where the app supports
     * them, and every usage the printer has already.
     */
    private static UsageSelector createUsageSelector(Set<PrinterUsage2> current) {
        // For each usage, in the order of PrinterUsage2.values(), receipt tag and delivery are
        // offered only when AppConfig supports them. A usage the printer already has is always
        // kept, so a printer holding RECEIPT_TAG still lists it even without that support.
        List<PrinterUsage2> items = new ArrayList<>();
        for (PrinterUsage2 usage : PrinterUsage2.values()) {
            boolean offered = (usage != PrinterUsage2.RECEIPT_TAG || AppConfig.getInstance().supportsReceiptTag())
                    && (usage != PrinterUsage2.DELIVERY || AppConfig.getInstance().supportsDelivery());
            if (offered || current.contains(usage)) {
                items.add(usage);
            }
        }
        UsageSelector selector = new UsageSelector(items);
        // Selected indices are positions in items, not enum ordinals. They can differ whenever a
        // usage was left out above.
        for (int i = 0; i < items.size(); i++) {
            if (current.contains(items.get(i))) {
                selector.addSelectedIndex(i);
            }
        }
        return selector;
    }

    /**
     * Adds index access to the MultiSelector's items, so the usage dialog can read them by
     * position.
     */
    static final class UsageSelector extends MultiSelector<PrinterUsage2> {
        UsageSelector(List<PrinterUsage2> items) {
            super(items);
        }

        int size() {
            return getItems().size();
        }

        PrinterUsage2 get(int index) {
            return getItems().get(index);
        }
    }

    /** Saves and leaves once a test print succeeded. */
    private static final class SaveRunnable implements Runnable {
        private final PrinterEditActivity editActivity;

        SaveRunnable(PrinterEditActivity editActivity) {
            this.editActivity = editActivity;
        }

        @Override
        public void run() {
            editActivity.saveEditAndExit();
        }
    }

    /**
     * The rows of the printer's own settings: name, type, connection and the connection details of
     * its type.
     */
    static final class PrinterSettingsAdapter extends BaseAdapter {
        /**
         * Each row keeps its own inflated view for as long as it stays in the list, rather than
         * being recycled.
         */
        private final List<PrinterSettingRowHolder> rows = new ArrayList<>();

        void clear() {
            rows.clear();
        }

        PrinterSettingRowHolder addText(LayoutInflater inflater, int labelRes, String value) {
            // Text rows use the right-hand TextView as the value, and edit rows use the EditText.
            // Both are held as TextView so the callers can treat them alike.
            PrinterTextItemHolder holder = PrinterTextItemHolder.inflate(inflater);
            return add(new PrinterSettingRowHolder(holder.root, holder.tvLabel, holder.tvRight), labelRes, value);
        }

        PrinterSettingRowHolder addEdit(LayoutInflater inflater, int labelRes, String value) {
            PrinterEditItemHolder holder = PrinterEditItemHolder.inflate(inflater);
            return add(new PrinterSettingRowHolder(holder.root, holder.tvLabel, holder.etRight), labelRes, value);
        }

        /**
         * Sets the label and value text and appends the row. The row is returned so the caller can
         * attach a listener or an input type.
         */
        private PrinterSettingRowHolder add(PrinterSettingRowHolder row, int labelRes, String value) {
            row.tvLabel.setText(labelRes);
            row.tvValue.setText(value);
            rows.add(row);
            return row;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across a clear and refill.
            return position;
        }

        /** Every row keeps its own view, so typed text and listeners stay with their row. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and each position always returns the row's own view.
            return rows.get(position).root;
        }

        @Override
        public int getItemViewType(int position) {
            // ListView does not recycle views whose type is IGNORE_ITEM_VIEW_TYPE, so a row's view
            // is never handed to another position.
            return Adapter.IGNORE_ITEM_VIEW_TYPE;
        }

        static final class PrinterSettingRowHolder {
            final View root;
            final TextView tvLabel;
            final TextView tvValue;

            PrinterSettingRowHolder(View root, TextView tvLabel, TextView tvValue) {
                this.root = root;
                this.tvLabel = tvLabel;
                this.tvValue = tvValue;
            }
        }
    }
}
