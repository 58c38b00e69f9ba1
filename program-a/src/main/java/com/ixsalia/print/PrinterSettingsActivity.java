/*
 * Runs the printer settings screen as the view side of a PrinterSearchPresenter, which holds both
 * the found printers and the saved selections and reports changes back through the
 * PrinterSearchView callbacks. The upper table starts with fixed search and manual-add items,
 * followed by one item per found printer in the presenter's order, so presenter printer i is
 * upperItems index i + 2. The lower table holds one item per saved selection. Clicking a found
 * printer asks for a usage and turns the printer into a selection, either directly or, for
 * Bluetooth printers, through PrinterEditActivity, whose result is handled in onActivityResult.
 * Callbacks that may arrive off the main thread are re-posted to it before any view is touched,
 * and USB broadcasts are received only between onResume and onPause.
 */
package com.ixsalia.print;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.config.AppConfig;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.print.usage.PrinterUsageHelper;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import hugo.weaving.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class PrinterSettingsActivity extends AbstractActivity implements PrinterSearchView {

    /**
     * Request codes that let onActivityResult tell which started screen is returning;
     * REQUEST_PRINTER_EDIT covers PrinterEditActivity opened from both the found list and the
     * saved list.
     */
    private static final int REQUEST_BLUETOOTH = 1;
    private static final int REQUEST_PRINTER_EDIT = 2;
    /**
     * Column limit per row: getLastUpperRow opens a new row once the last row has four children,
     * while getLastLowerRow does so only when it has more than four.
     */
    private static final int MAX_COLUMN = 4;
    PrinterSearchPresenter mPresenter;
    TextView tvLower;
    LayoutInflater mInflater;
    private TextView tvUpper;
    // 用于显示已找到打印机的独立列，table_uppper的所有打印机的view以及+/搜索按钮，都属于这个list
    private ArrayList<View> upperItems = new ArrayList<View>();
    // 已选择的打印机，table_lower的所有打印机view，都属于这个list
    ArrayList<View> lowerItems = new ArrayList<View>();
    /**
     * Rows in display order; the last entry is the row that receives appended items, and upperRows
     * always has at least the fixed row once findViews has run.
     */
    private ArrayList<TableRow> upperRows = new ArrayList<TableRow>();
    ArrayList<TableRow> lowerRows = new ArrayList<TableRow>();
    // 搜索按钮
    View vSearch;
    // 手动添加打印机的按钮
    private View vManualAdd;

    private TableLayout tableUpper;
    TableLayout tableLower;
    /**
     * Registered in onResume and unregistered in onPause, so USB attach, detach and permission
     * broadcasts reach it only while the screen is in the foreground.
     */
    private BroadcastReceiver mReceiver = new UsbEventReceiver(this);
    // 点击独立的已找到的打印机后触发的回调，不包括搜索和添加按钮
    private View.OnClickListener generalUpperItemClickListener = new PrinterItemClickListener(this);
    // get called when an item in lower list is clicked.
    private View.OnClickListener generalLowerItemClickListener = new SavedPrinterItemClickListener(this);
    /**
     * Index of the saved selection being edited in PrinterEditActivity, or -1 when the edit screen
     * was opened to create a new selection; onActivityResult replaces in the first case and adds
     * in the second.
     */
    int editingSelectionIndex = -1;
    private View.OnClickListener llBackClickListener = new CloseClickListener(this);
    /**
     * Read back only when a newly created selection returns, so that the printer it came from can
     * be dropped from the found list.
     */
    int editingPrinterPosition = -1;//进入编辑打印机时被编辑的打印机的下标

    /**
     * 根据唯一标识查找未初始化打印机的view，upperItems前两项是搜索和添加按钮
     */
    private UninitializedPrinterHolder findUninitializedItem(String printerIdentifier) {
        // The two fixed items sit at indexes 0 and 1, so the third found printer (presenter index
        // 2) is the view at upperItems index 4. This works only while upper items are appended in
        // the presenter's order.
        int index = findIndex(printerIdentifier);
        if (index >= 0) {
            // A new holder wraps the existing view and looks up its child views again; the item
            // view itself is not recreated.
            return new UninitializedPrinterHolder(upperItems.get(index + 2));
        }
        return null;
    }

    /**
     * 根据唯一标识查找PrinterSession的下标，找不到返回-1
     */
    private int findIndex(String printerIdentifier) {
        // Linear scan comparing identifiers with equals; the first match wins, so duplicate
        // identifiers always resolve to the earliest session.
        ArrayList<PrinterSession> printers = mPresenter.getPrinters();
        for (int i = 0; i < printers.size(); i++) {
            if (printers.get(i).getIdentifier().equals(printerIdentifier)) {
                return i;
            }
        }
        return -1;
    }

    private void findViews() {
        TextView vTitle = findViewById(com.ixsalia.db.R.id.ui_titlebar_txt);
        vTitle.setText(com.ixsalia.sapphire.R.string.mainmenu_printers_setting);

        // The help button is hidden here and shown again by setupHelpEntry, which onCreate calls
        // after findViews.
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).setOnClickListener(llBackClickListener);
        tvUpper = findViewById(com.ixsalia.sapphire.R.id.tv_upper);
        tvLower = findViewById(com.ixsalia.db.R.id.tv_lower);
        tableUpper = findViewById(com.ixsalia.sapphire.R.id.table_uppper);
        tableLower = findViewById(com.ixsalia.sapphire.R.id.table_lower);
        // The two strings are joined by three spaces, and the second is wrapped in a font tag so
        // that Html.fromHtml renders it in red.
        this.tvUpper.setText(Html.fromHtml(String.format("%s   <font color='#df554a'>%s</font>",
                getString(com.ixsalia.vip.R.string.add_printers),
                getString(com.ixsalia.sapphire.R.string.only_promises_printers))));
        // mInflater and tableUpper must be set before addPersistItems, which inflates the fixed
        // items and adds their row to tableUpper.
        mInflater = LayoutInflater.from(this);
        addPersistItems();
    }

    private void addPersistItems() {
        // The fixed items share the first upper row, which leaves two free cells for found
        // printers before a second row is opened.
        TableRow row = addUpperRow(mInflater);
        vSearch = addSearchItem(mInflater, row);
        vManualAdd = addManualAddItem(mInflater, row);
    }

    private View addSearchItem(LayoutInflater inflater, TableRow row) {
        ViewGroup item = (ViewGroup) inflater.inflate(com.ixsalia.sapphire.R.layout.item_printer_search, null);
        ((TextView) item.findViewById(com.ixsalia.sapphire.R.id.item_tv_1))
                .setText(getString(com.ixsalia.vip.R.string.printer_auto_search));
        // Tag 0 and list index 0 mark the search item. Inserting at the front assumes upperItems
        // holds no printers yet, which is why onInvalidateSearchResult clears the list first.
        item.setTag(com.ixsalia.db.R.id.item_position, 0);
        row.addView(item);
        upperItems.add(0, item);
        return item;
    }

    private View addManualAddItem(LayoutInflater inflater, TableRow row) {
        ViewGroup item = (ViewGroup) mInflater.inflate(com.ixsalia.sapphire.R.layout.item_printer_manual_add, null);
        ((TextView) item.findViewById(com.ixsalia.sapphire.R.id.item_tv_1))
                .setText(getString(com.ixsalia.vip.R.string.printer_manual_add));
        // Inserted at index 1, right after the search item, so both fixed items come before every
        // printer.
        item.setTag(com.ixsalia.db.R.id.item_position, 1);
        row.addView(item);
        upperItems.add(1, item);
        return item;
    }

    private TableRow addUpperRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(com.ixsalia.sapphire.R.layout.row_printer_settings, null);
        tableUpper.addView(row);
        upperRows.add(row);
        return row;
    }

    private TableRow addLowerRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(com.ixsalia.sapphire.R.layout.row_printer_settings, null);
        tableLower.addView(row);
        lowerRows.add(row);
        return row;
    }

    private TableRow getLastUpperRow() {
        int rowCount = upperRows.size();
        // Assumes at least one upper row exists, otherwise get(-1) throws. Example: the fixed row
        // holding 2 items plus 2 printers has 4 children, so the next printer starts a new row.
        TableRow lastRow = upperRows.get(rowCount - 1);
        while (lastRow.getChildCount() >= MAX_COLUMN) {
            addUpperRow(mInflater);
            rowCount = upperRows.size();
            lastRow = upperRows.get(rowCount - 1);
        }
        return lastRow;
    }

    @DebugLog
    private TableRow getLastLowerRow() {
        int rowCount = lowerRows.size();
        // Unlike the upper table, the lower one starts with no rows, so the first selection
        // creates the first row here.
        if (rowCount == 0) {
            addLowerRow(mInflater);
            rowCount = lowerRows.size();
        }
        TableRow lastRow = lowerRows.get(rowCount - 1);
        // Example: a last row with 4 children is returned and receives a fifth view; only a row
        // that already has 5 children makes a new row be added.
        while (lastRow.getChildCount() > MAX_COLUMN) {
            AppLogger.INSTANCE.logObject("tag", "no sufficient rows, adding new row");
            addLowerRow(mInflater);
            rowCount = lowerRows.size();
            lastRow = lowerRows.get(rowCount - 1);
        }
        return lastRow;
    }

    @DebugLog
    final View appendLowerItem(View view) {
        // The position tag is set after adding, so it equals the view's index in lowerItems; the
        // first selection gets 0.
        getLastLowerRow().addView(view);
        lowerItems.add(view);
        view.setTag(com.ixsalia.db.R.id.item_position, lowerItems.size() - 1);
        view.setOnClickListener(generalLowerItemClickListener);
        ToastUtil.refresh(this);
        return view;
    }

    final View appendUpperItem(View view) {
        // The position tag counts the two fixed items, so the first printer appended gets 2, not
        // 0.
        getLastUpperRow().addView(view);
        upperItems.add(view);
        view.setTag(com.ixsalia.db.R.id.item_position, upperItems.size() - 1);
        view.setOnClickListener(generalUpperItemClickListener);
        ToastUtil.refresh(this);
        return view;
    }

    final String getPrinterTypeName(int printerType) {
        return getPrinterTypeName(this, printerType);
    }

    /**
     * Any usage without a case gets an empty name, which bindSelection still joins with a slash.
     */
    private String getPrinterUsageName(PrinterUsage2 printerUsage) {
        String result;
        switch (printerUsage) {
            case RECEIPT:
                result = getString(com.ixsalia.vip.R.string.printer_usage_receipt);
                break;
            case KITCHEN:
                result = getString(com.ixsalia.vip.R.string.printer_usage_kitchen);
                break;
            case TAG:
                result = getString(com.ixsalia.vip.R.string.printer_usage_tag);
                break;
            case RECEIPT_TAG:
                result = getString(com.ixsalia.vip.R.string.printer_usage_receipt_tag);
                break;
            case DELIVERY:
                result = getString(com.ixsalia.vip.R.string.printer_usage_delivery);
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    final void innerAddUninitializedPrinter(PrinterSession printer) {
        // A new uninitialized printer shows the spinner and carries is_uninitialized = true until
        // innerOnInitPrinterComplete sets it to false.
        UninitializedPrinterHolder holder = UninitializedPrinterHolder.create(mInflater);
        holder.bindPrinter(printer);
        holder.getView().setTag(com.ixsalia.db.R.id.is_uninitialized, true);
        holder.setProgressVisible(true);
        appendUpperItem(holder.getView());
    }

    final void innerOnInitPrinterComplete(PrinterSession printer) {
        UninitializedPrinterHolder viewHolder = findUninitializedItem(printer.getIdentifier());
        if (viewHolder != null) {
            // bindPrinter resets the status to the uninitialized text, so the click-to-use status
            // must be set after it.
            viewHolder.bindPrinter(printer);
            viewHolder.statusText.setText(com.ixsalia.vip.R.string.printer_settings_tip_click_to_use);
            viewHolder.setProgressVisible(false);
            viewHolder.getView().setTag(com.ixsalia.db.R.id.is_uninitialized, false);
        }
    }

    final void innerOnInitPrinterFailed(PrinterSession printer) {
        // On failure the is_uninitialized tag is left true, the type line shows the failure text
        // in place of the printer type, and the status asks for a retry.
        UninitializedPrinterHolder viewHolder = findUninitializedItem(printer.getIdentifier());
        if (viewHolder != null) {
            viewHolder.setProgressVisible(false);
            viewHolder.typeText.setText(com.ixsalia.vip.R.string.printer_settings_init_failed);
            viewHolder.statusText.setText(com.ixsalia.vip.R.string.printer_settings_tip_click_to_retry);
        }
    }

    final void innerOnInitPrinterStart(PrinterSession printer) {
        // Nothing happens if the identifier is not found; otherwise the spinner replaces name and
        // type while the status shows the init-in-progress text.
        UninitializedPrinterHolder viewHolder = findUninitializedItem(printer.getIdentifier());
        if (viewHolder != null) {
            viewHolder.setProgressVisible(true);
            viewHolder.statusText.setText(com.ixsalia.vip.R.string.printer_initing);
        }
    }

    public void afterSearch(int index) {

    }

    /**
     * 非主线程调用时转到主线程添加
     */
    @Override
    public void addFoundPrinter(PrinterSession printer) {
        // Views may only be touched on the main thread, so from any other thread the same work is
        // posted through mHandler as an AddPrinterRowRunnable.
        if (calledFromMainThread()) {
            FoundPrinterHolder holder = new FoundPrinterHolder(mInflater);
            holder.nameText.setText(printer.getPrinterInfo().getName());
            holder.typeText.setText(getPrinterTypeName(printer.getType()));
            appendUpperItem(holder.getView());
        } else {
            mHandler.post(new AddPrinterRowRunnable(this, printer));
        }
    }

    @Override
    public void addSelectedPrinter(PrinterSession printer, Collection<PrinterUsage2> usages) {
        // There is no main-thread shortcut here; the work always goes through runInMainThread,
        // even when called on the main thread.
        runInMainThread(new ShowUsageSelectionRunnable(this, printer, usages));
    }

    @Override
    public void addUninitializedPrinter(PrinterSession printer) {
        if (calledFromMainThread()) {
            innerAddUninitializedPrinter(printer);
        } else {
            runInMainThread(new AddUninitializedPrinterRunnable(this, printer));
        }
    }

    public void beforeSearch(int prefiltered) {
    }

    @Override
    public void clearSelections() {
        runInMainThread(new ClearLowerRowsRunnable(this));
    }

    public void inSearch(int count) {
    }

    @Override
    public void notifyFeatureNotAvaliable(int type) {
        // Codes follow getPrinterTypeName's numbering (1 USB, 2 network, 3 Bluetooth, 4 serial, 6
        // printer). Any other code leaves msg empty, and the empty message is still posted.
        String msg = "";
        switch (type) {
            case 3:
                msg = getString(com.ixsalia.vip.R.string.printer_bluetooth_not_avaliable);
                break;
            case 6:
                msg = getString(com.ixsalia.sapphire.R.string.printer_not_avaliable);
                break;
            case 2:
                msg = getString(com.ixsalia.vip.R.string.printer_net_not_avaliable);
                break;
            case 4:
                msg = getString(com.ixsalia.vip.R.string.printer_serial_not_avaliable);
                break;
            case 1:
                msg = getString(com.ixsalia.vip.R.string.printer_usb_not_avaliable);
                break;
        }
        runInMainThread(new ShowMessageRunnable(this, msg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BLUETOOTH:

                // A successful Bluetooth result removes the found printer being handled, but only
                // if editingPrinterPosition has been set.
                if (resultCode == RESULT_OK) {
                    if (editingPrinterPosition != -1) {
                        mPresenter.removePrinterAt(editingPrinterPosition);
                    }
                }
                break;
            case REQUEST_PRINTER_EDIT:

                if (resultCode == RESULT_OK) {
                    // The edit screen returns the resulting PrinterSelection under the extra key
                    // "selection"; if that extra is missing, nothing changes.
                    Serializable object = data.getSerializableExtra("selection");
                    if (object != null) {
                        PrinterSelection selection = (PrinterSelection) object;
                        // editingSelectionIndex separates editing a saved selection, which is
                        // replaced in place, from creating one from a found printer, which is
                        // added and its printer then removed from the found list.
                        if (editingSelectionIndex != -1) {
                            mPresenter.replaceSelection(editingSelectionIndex, selection);
                        } else {
                            mPresenter.addSelection(selection);
                            //只有在新加一项时才需要删除editingPrinterPosition
                            if (editingPrinterPosition != -1) {
                                mPresenter.removePrinterAt(editingPrinterPosition);
                            }
                        }
                    }
                } else if (resultCode == 3) {
                    if (editingSelectionIndex != -1) {
                        //删除已选择项
                        mPresenter.removeSelectionAt(editingSelectionIndex);
                    }
                }
                break;
        }
    }

    @Override
    @DebugLog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PrinterSearchPresenter(this, this);
        // requestWindowFeature must come before setContentView, which Android enforces by
        // throwing. setFeatureInt then installs the custom title bar layout whose views findViews
        // looks up.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_printer_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
        // findViews creates vSearch and vManualAdd, which setViewListeners then wires, so this
        // order must be kept.
        findViews();
        initViews();
        setViewListeners();

        setupHelpEntry();
    }

    /**
     * 设置标题栏的FAQ帮助按钮
     */
    private void setupHelpEntry() {
        // normally should not happen
        TextView helpButton = findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn);
        // A null lookup means the title layout has no help button, so the FAQ entry is skipped.
        if (helpButton == null) {
            return;
        }

        helpButton.setVisibility(View.VISIBLE);
        helpButton.setText(com.ixsalia.sapphire.R.string.printer_faq_help_title);
        helpButton.setOnClickListener(new FaqHelpClickListener(this));
    }

    private void initViews() {
    }

    @Override
    protected void onPause() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // That exception is ignored so onPause can run even if onResume's registration did not
        // happen.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        // Detaches the presenter's connection observer while paused; onResume calls
        // mPresenter.init again.
        mPresenter.clearConnectionObserver();
        super.onPause();
    }

    @Override
    @DebugLog
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The app's own permission action shares the filter, so the receiver sees permission
        // results as well as device attach and detach.
        filter.addAction("com.ixsalia.USB_PERMISSION");
        registerReceiver(mReceiver, filter);
        mPresenter.init();
    }

    @Override
    public void onInitPrinterComplete(PrinterSession printer) {
        // Same main-thread pattern as addFoundPrinter, except that the off-thread path goes
        // through runInMainThread.
        if (calledFromMainThread()) {
            innerOnInitPrinterComplete(printer);
        } else {
            runInMainThread(new InitPrinterCompleteRunnable(this, printer));
        }
    }

    @Override
    public void onInitPrinterFailed(PrinterSession printer) {
        if (calledFromMainThread()) {
            innerOnInitPrinterFailed(printer);
        } else {
            runInMainThread(new InitPrinterFailedRunnable(this, printer));
        }
    }

    @Override
    public void onInitPrinterStart(PrinterSession printer) {
        if (calledFromMainThread()) {
            innerOnInitPrinterStart(printer);
        } else {
            runInMainThread(new InitPrinterStartRunnable(this, printer));
        }
    }

    @Override
    public void onInvalidateSearchResult() {
        // Rebuilds the upper table from scratch: views, rows and items are cleared, the fixed
        // items are recreated at indexes 0 and 1, and their listeners are reattached because they
        // are new views.
        tableUpper.removeAllViews();
        upperRows.clear();
        upperItems.clear();
        addPersistItems();
        setPersistItemListeners();
        // Every current presenter printer is re-appended in order, which restores the i + 2
        // mapping. All of them are rebuilt as plain found items, with no spinner and no
        // is_uninitialized tag.
        for (PrinterSession printerSession : mPresenter.getPrinters()) {
            FoundPrinterHolder holder = new FoundPrinterHolder(mInflater);
            holder.bindPrinter(printerSession);
            appendUpperItem(holder.getView());
        }
    }

    @Override
    public void onSearchCancelled() {
        runInMainThread(new SearchCancelledRunnable(this));
    }

    @Override
    public void onSearchCompleted() {
        // Completion and failure differ only in the label; both stop the animation started in
        // onSearchStarted.
        bindView(vSearch.findViewById(com.ixsalia.sapphire.R.id.item_tv_1), getString(com.ixsalia.vip.R.string.printer_search_completed));
        vSearch.findViewById(com.ixsalia.sapphire.R.id.item_iv_search).clearAnimation();
    }

    public void onSearchFailed() {
        bindView(vSearch.findViewById(com.ixsalia.sapphire.R.id.item_tv_1), getString(com.ixsalia.vip.R.string.printer_search_failed));
        vSearch.findViewById(com.ixsalia.sapphire.R.id.item_iv_search).clearAnimation();
    }

    @Override
    public void onSearchStarted() {
        View view = this.vSearch.findViewById(com.ixsalia.sapphire.R.id.item_iv_search);
        Animation animation = AnimationUtils.loadAnimation(this,
                com.ixsalia.db.R.anim.reprint_progress);
        // The linear interpolator keeps the search icon's animation at a constant rate until
        // clearAnimation stops it.
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        ((TextView) this.vSearch.findViewById(com.ixsalia.sapphire.R.id.item_tv_1)).setText(getString(com.ixsalia.vip.R.string.printer_searching));
    }

    @Override
    @DebugLog
    protected void onStart() {
        super.onStart();
    }

    public void showMessage(String message) {
        runInMainThread(new ShowHintRunnable(this, message));
    }

    final void onManualAddItemClick() {
        // Lists serial, USB and network in that order, unlike the long-click dialog below, which
        // lists USB, network and serial; each order goes with its own listener.
        SelectDialog dialog = new SelectDialog<>(this, new String[]{
                getString(com.ixsalia.vip.R.string.printer_type_serial),
                getString(com.ixsalia.vip.R.string.printer_type_usb),
                getString(com.ixsalia.vip.R.string.printer_type_net)
        }, new PrinterAddChoiceListener(this));
        dialog.setTitle(getString(com.ixsalia.vip.R.string.printer_type_add_type));
        // Any exception from show is swallowed, so a failing dialog simply does not appear.
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    final void onManualAddLongClick() {
        SelectDialog dialog = new SelectDialog<>(this, new String[]{
                getString(com.ixsalia.vip.R.string.printer_type_usb),
                getString(com.ixsalia.vip.R.string.printer_type_net),
                getString(com.ixsalia.vip.R.string.printer_type_serial)
        }, new PrinterSettingsSingleDialogListener(this));
        // Same swallowing of show failures as the click dialog, but the title and listener differ.
        dialog.setTitle(getString(com.ixsalia.sapphire.R.string.pos_printer_setting_add_type));
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    final void onPrinterItemClick(int position) {
        PrinterSession printerSession = mPresenter.getPrinterAt(position);
        // A position the presenter cannot resolve ends the click silently.
        if (printerSession == null) return;

        // The session's protocol decides the choices: protocol 0 offers a plain tag usage,
        // protocol 1 does not, and protocol 2 is selected as TAG with no dialog at all.
        if (printerSession.getProtocol() == 0) {
            SelectDialog selectDialog;
            // supportsReceiptTag is checked first, so when it is on, delivery is never offered.
            // Example: with receipt-tag off and delivery on, the four choices are receipt, tag,
            // kitchen and delivery.
            if (AppConfig.getInstance().supportsReceiptTag()) {
                selectDialog = new SelectDialog<>(PrinterSettingsActivity.this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_tag),
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt_tag),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen)
                }, new ReceiptUsageDialogListener(PrinterSettingsActivity.this, position));
            } else if (!AppConfig.getInstance().supportsDelivery()) {
                selectDialog = new SelectDialog<>(PrinterSettingsActivity.this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_tag),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen)
                }, new TagUsageDialogListener(PrinterSettingsActivity.this, position));
            } else {
                selectDialog = new SelectDialog<>(PrinterSettingsActivity.this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_tag),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen),
                        getString(com.ixsalia.vip.R.string.printer_usage_delivery)
                }, new KitchenUsageDialogListener(PrinterSettingsActivity.this, position));
            }
            selectDialog.setTitle(getString(com.ixsalia.sapphire.R.string.pos_printer_setting_select_use_type));
            try {
                selectDialog.show();
            } catch (Exception ignored) {
            }
        } else if (printerSession.getProtocol() == 1) {
            SelectDialog selectDialog;
            // Same precedence as for protocol 0. For example, with both receipt-tag and delivery
            // off, only receipt and kitchen remain.
            if (AppConfig.getInstance().supportsReceiptTag()) {
                selectDialog = new SelectDialog<>(PrinterSettingsActivity.this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt_tag),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen)
                }, new ReceiptTagKitchenChoiceListener(this, position));
            } else if (!AppConfig.getInstance().supportsDelivery()) {
                selectDialog = new SelectDialog<>(PrinterSettingsActivity.this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen)
                }, new ReceiptKitchenChoiceListener(PrinterSettingsActivity.this, position));
            } else {
                selectDialog = new SelectDialog<>(PrinterSettingsActivity.this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen),
                        getString(com.ixsalia.vip.R.string.printer_usage_delivery)
                }, new ReceiptKitchenDeliveryChoiceListener(PrinterSettingsActivity.this, position));
            }
            selectDialog.setTitle(getString(com.ixsalia.sapphire.R.string.pos_printer_setting_select_use_type));
            try {
                selectDialog.show();
            } catch (Exception ignored) {
            }
        } else if (printerSession.getProtocol() == 2) {
            selectPrinter(position, PrinterUsage2.TAG);
        }
    }

    final void onSavedPrinterItemClick(int position) {
        // The index is stored before the edit screen starts, so onActivityResult replaces or
        // removes this selection instead of adding a new one.
        PrinterSelection printerSelection = mPresenter.getSelectionAt(position);
        Intent intent = PrinterEditActivity.getStarter(getActivity(), printerSelection);
        this.editingSelectionIndex = position;
        startActivityForResult(intent, REQUEST_PRINTER_EDIT);
    }

    final void onSearchItemClick() {
        try {
            // Exceptions from toggleSearch are printed and swallowed, which leaves the search item
            // as it was.
            mPresenter.toggleSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onUninitializedPrinterItemClick(int position) {
        PrinterSession printerSession = mPresenter.getPrinterAt(position);
        if (printerSession == null) return;

        mPresenter.initPrinter(printerSession);
    }

    final void selectPrinter(int position, PrinterUsage2 printerUsage) {
        // Positions outside the presenter's found list are ignored.
        if (position < 0 || position >= mPresenter.getPrinters().size()) {
            return;
        }
        PrinterSession printerSession = mPresenter.getPrinters().get(position);
        // Refreshes the connected flag from PrintManager, so the resulting selection shows the
        // current connection state.
        printerSession.getPrinterInfo().setConnected(PrintManager.INSTANCE.isConnected(printerSession.getPrinterInfo()));
        // Choosing TAG for a printer whose info reports protocol 0 switches the session to
        // protocol 2.
        if (printerSession.getPrinterInfo().getProtocol() == 0
                && printerUsage == PrinterUsage2.TAG) {
            printerSession.setProtocol(2);
        }
        // Type 3 is the Bluetooth code in getPrinterTypeName's numbering. For other types, the
        // printer is removed from the found list before the selection is added.
        if (printerSession.getType() != 3) {
            // 非蓝牙打印机，直接显示在已选列表
            mPresenter.removePrinterAt(position);
            PrinterSelection printerSelection = new PrinterSelection(printerSession.getPrinterInfo(), PrinterUsageHelper.toUsages(printerUsage));
            mPresenter.addSelection(printerSelection);
        } else {
            // 蓝牙打印机，显示PrinterEditActivity
            this.editingPrinterPosition = position;
            PrinterSelection printerSelection = new PrinterSelection(printerSession.getPrinterInfo(), PrinterUsageHelper.toUsages(printerUsage));
            // Resetting editingSelectionIndex makes onActivityResult add the returned selection
            // and then remove the printer at editingPrinterPosition, instead of replacing a saved
            // one.
            editingSelectionIndex = -1;
            Intent intent = PrinterEditActivity.getStarter(getActivity(), printerSelection, 1);
            startActivityForResult(intent, REQUEST_PRINTER_EDIT);
        }
    }

    /**
     * 设置tableUpper中+和搜索按钮的回调
     */
    private void setPersistItemListeners() {
        // Fresh listener objects are made on every call; onInvalidateSearchResult relies on this
        // after recreating vSearch and vManualAdd.
        vSearch.setOnClickListener(new SearchItemClickListener(this));
        vManualAdd.setOnClickListener(new ManualAddClickListener(this));
        vManualAdd.setOnLongClickListener(new ManualAddLongClickListener(this));
    }


    private void setViewListeners() {
        this.setPersistItemListeners();
    }

    /**
     * Inner rather than static, so bindPrinter can use the activity's getPrinterTypeName; each
     * instance inflates its own item view.
     */
    class FoundPrinterHolder {
        private final View mView;
        public final TextView nameText;
        public final TextView typeText;

        public FoundPrinterHolder(LayoutInflater inflater) {
            mView = inflater.inflate(com.ixsalia.sapphire.R.layout.item_printer_settings, null);
            nameText = mView.findViewById(com.ixsalia.sapphire.R.id.item_tv_1);
            typeText = mView.findViewById(com.ixsalia.sapphire.R.id.item_tv_2);
        }

        public void bindPrinter(PrinterSession printerSession) {
            nameText.setText(printerSession.getPrinterInfo().getName());
            typeText.setText(getPrinterTypeName(printerSession.getType()));
        }

        public View getView() {
            return mView;
        }
    }

    /** Public: ViewHolder.init, in another package, reads its holder fields by reflection. */
    public class SavedPrinterHolder extends ViewHolder<RelativeLayout> {
        public ViewHolder<TextView> usageText = new ViewHolder<TextView>(com.ixsalia.sapphire.R.id.item_tv_1);
        public ViewHolder<TextView> nameText = new ViewHolder<TextView>(com.ixsalia.sapphire.R.id.item_tv_2);
        public ViewHolder<TextView> typeText = new ViewHolder<TextView>(com.ixsalia.sapphire.R.id.item_tv_3);
        public ViewHolder<TextView> connectionText = new ViewHolder<TextView>(com.ixsalia.sapphire.R.id.item_ctv);

        /**
         * layoutId goes to the ViewHolder base, while the child holders above are keyed by view
         * id.
         */
        public SavedPrinterHolder(int layoutId) {
            super(layoutId);
        }

        @SuppressLint("NewApi")
        public void bindSelection(PrinterSelection selection) {
            Set<PrinterUsage2> printerUsages = selection.getUsages();
            // Usage names are joined with "/" in the set's iteration order, so RECEIPT plus
            // KITCHEN shows the receipt and kitchen labels separated by a slash.
            List<String> usageNames = new ArrayList<String>();
            for (PrinterUsage2 printerUsage : printerUsages) {
                usageNames.add(getPrinterUsageName(printerUsage));
            }
            usageText.getView().setText(StringUtils.joinCollection("/", usageNames));
            nameText.getView().setText(selection.getPrinter().getName());
            typeText.getView().setText(getPrinterTypeName(selection.getPrinter().getType()));
            // The activated state and the label both follow isConnected, so the item's styling and
            // text always agree.
            connectionText.getView().setActivated(selection.getPrinter().isConnected());
            connectionText.getView().setText(selection.getPrinter().isConnected() ? getString(com.ixsalia.vip.R.string.printer_connected) : getString(com.ixsalia.vip.R.string.printer_disconnected));
        }
    }

    /**
     * Static, so it holds no activity reference and resolves strings through its own view's
     * context.
     */
    private static class UninitializedPrinterHolder {
        private final View mView;
        public TextView nameText;
        public TextView typeText;
        public TextView statusText;
        public ProgressBarCircularIndeterminate progressBar;

        public UninitializedPrinterHolder(View view) {
            mView = view;
            nameText = mView.findViewById(com.ixsalia.sapphire.R.id.item_tv_1);
            typeText = mView.findViewById(com.ixsalia.sapphire.R.id.item_tv_2);
            statusText = mView.findViewById(com.ixsalia.sapphire.R.id.item_tv_3);
            progressBar = mView.findViewById(com.ixsalia.db.R.id.ivProgress);
        }

        /**
         * 创建一个UninitializedPrinterHolder对象，其mView为新创建的item_printer_settings。
         */
        public static UninitializedPrinterHolder create(LayoutInflater inflater) {
            View view = inflater.inflate(com.ixsalia.sapphire.R.layout.item_printer_settings, null);
            return new UninitializedPrinterHolder(view);
        }

        public void bindPrinter(PrinterSession printerSession) {
            nameText.setText(printerSession.getPrinterInfo().getName());
            typeText.setText(getPrinterTypeName(mView.getContext(), printerSession.getType()));
            statusText.setText(com.ixsalia.vip.R.string.printer_uninted);
        }

        public View getView() {
            return mView;
        }

        /**
         * 更新items中spin, name, type 三个项目的显示与隐藏
         */
        public void setProgressVisible(boolean isLoading) {
            // The status line stays visible in both states; only name and type give way to the
            // spinner.
            if (isLoading) {
                progressBar.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.GONE);
                typeText.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                nameText.setVisibility(View.VISIBLE);
                typeText.setVisibility(View.VISIBLE);
            }
        }
    }

    private static String getPrinterTypeName(Context context, int printerType) {
        // The unknown-type label is set before the switch, so any code other than 1, 2, 3, 4 or 6,
        // such as 0 or 5, keeps it.
        String typeName = context.getString(com.ixsalia.vip.R.string.printer_type_unknown);
        switch (printerType) {
            case 2:
                typeName = context.getString(com.ixsalia.vip.R.string.printer_type_net);
                break;
            case 1:
                typeName = context.getString(com.ixsalia.vip.R.string.printer_type_usb);
                break;
            case 4:
                typeName = context.getString(com.ixsalia.vip.R.string.printer_type_serial);
                break;
            case 3:
                typeName = context.getString(com.ixsalia.vip.R.string.printer_type_bluetooth);
                break;
            case 6:
                typeName = context.getString(com.ixsalia.vip.R.string.device_type_printer);
                break;
        }
        return typeName;
    }
}
