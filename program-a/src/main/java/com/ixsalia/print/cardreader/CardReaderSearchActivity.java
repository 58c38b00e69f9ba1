/*
 * Runs a card reader screen with two tables: the upper one holds a fixed search tile followed by
 * readers found by a search, and the lower one lists saved reader selections. The activity is the
 * view for CardReaderSearchPresenter, which is created in onCreate and initialised on each
 * onResume. The presenter pushes found readers, selections and search state back through the
 * CardReaderSearchView methods, which pass UI work to runInMainThread or mHandler where needed.
 * Tile clicks go the other way, through onSearchItemClick, onReaderClick and
 * onSavedReaderItemClick.
 */
package com.ixsalia.print.cardreader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;

public class CardReaderSearchActivity extends AbstractActivity implements CardReaderSearchView {
    /**
     * A row gets a successor only once it holds more than this many children, so each row fills to
     * six tiles.
     */
    private static final int MAX_COLUMN = 5;
    /**
     * Created once so that the same instance registered in onStart can be unregistered in onStop.
     */
    private BroadcastReceiver mReceiver;
    private View.OnClickListener generalUpperItemClickListener;
    private View.OnClickListener generalLowerItemClickListener ;
    private View.OnClickListener llBackClickListener;
    /**
     * The search tile is replaced whenever addPersistItems runs, so its click listener must be set
     * again each time.
     */
    View vSearch;
    TextView tvLower;
    TableLayout tableLower;
    private TextView tvUpper;
    private TableLayout tableUpper;
    private ArrayList<View> upperItems = new ArrayList<View>();
    ArrayList<View> lowerItems = new ArrayList<View>();
    private ArrayList<TableRow> upperRows = new ArrayList<TableRow>();
    ArrayList<TableRow> lowerRows = new ArrayList<TableRow>();
    LayoutInflater mInflater;

    CardReaderSearchPresenter mPresenter;

    /**
     * The listeners only keep a reference to this activity, so they can be created before
     * onCreate.
     */
    public CardReaderSearchActivity() {
        mReceiver = new UsbEventReceiver(this);
        generalUpperItemClickListener = new SearchItemClickListener(this);
        generalLowerItemClickListener = new SavedReaderClickListener(this);
        llBackClickListener = new BackClickListener(this);
    }

    /**
     * Records the row so that getLastLowerRow can find it as the current last row.
     */
    private TableRow addLowerRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        tableLower.addView(row);
        lowerRows.add(row);
        return row;
    }

    /**
     * Creates the first upper row and puts the search tile in it. It must run on an empty upper
     * table, because getLastUpperRow needs at least one row.
     */
    private void addPersistItems() {
        TableRow row = addUpperRow(mInflater);
        vSearch = addSearchItem(mInflater, row);
    }

    /**
     * The tile is tagged 0 and placed at the head of upperItems, ahead of every found reader. No
     * listener is attached here; setPersistItemListeners does that.
     */
    private View addSearchItem(LayoutInflater inflater, TableRow row) {
        View v = inflater.inflate(R.layout.item_printer_search, null);
        TextView tv1 = (TextView) v.findViewById(R.id.item_tv_1);
        tv1.setText(getString(com.ixsalia.vip.R.string.printer_auto_search));
        v.setTag(com.ixsalia.db.R.id.item_position, 0);
        row.addView(v);
        upperItems.add(0, v);
        return v;
    }

    private TableRow addUpperRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        tableUpper.addView(row);
        upperRows.add(row);
        return row;
    }

    /**
     * The tag is the item's index in lowerItems, so the first saved tile is 0, the next 1, and so
     * on.
     */
    final View appendLowerItem(View item) {
        TableRow row = getLastLowerRow();
        row.addView(item);
        lowerItems.add(item);
        item.setTag(com.ixsalia.db.R.id.item_position, lowerItems.size() - 1);
        item.setOnClickListener(generalLowerItemClickListener);
        return item;
    }

    /**
     * 添加一个扫描得到的条目
     *
     * @param item 扫描得到的条目
     * @return 填入列表的条目View
     */
    final View appendUpperItem(View item) {
        // The search tile already holds index 0, so the first found reader is tagged 1, the second
        // 2, and so on.
        TableRow row = getLastUpperRow();
        row.addView(item);
        upperItems.add(item);
        item.setTag(com.ixsalia.db.R.id.item_position, upperItems.size() - 1);
        item.setOnClickListener(generalUpperItemClickListener);
        return item;
    }

    /**
     * This has to run after setContentView, because it looks up title bar and table views. It also
     * creates mInflater, which every row and tile builder below uses.
     */
    private void findViews() {
        TextView title = (TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt);
        title.setText(getString(com.ixsalia.vip.R.string.card_reader));
        // 隐藏帮助按钮
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        // 返回
        findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).setOnClickListener(llBackClickListener);

        tvUpper = (TextView) findViewById(R.id.tv_upper);
        tvLower = (TextView) findViewById(com.ixsalia.db.R.id.tv_lower);
        tableUpper = (TableLayout) findViewById(R.id.table_uppper);
        tableLower = (TableLayout) findViewById(R.id.table_lower);

        mInflater = LayoutInflater.from(this);
        addPersistItems();
    }

    /**
     * Creates the first lower row on demand, then adds rows until the last one has five children
     * or fewer. Example: if the last row holds six tiles, one row is added and returned; if it
     * holds five, that same row is returned and becomes six.
     */
    private TableRow getLastLowerRow() {
        int rowCount = lowerRows.size();
        if (rowCount == 0) {
            addLowerRow(mInflater);
            rowCount = lowerRows.size();
        }
        TableRow targetRow = lowerRows.get(rowCount - 1);
        while (targetRow.getChildCount() > MAX_COLUMN) {
            addLowerRow(mInflater);
            rowCount = lowerRows.size();
            targetRow = lowerRows.get(rowCount - 1);
        }
        return lowerRows.get(rowCount - 1);
    }

    /**
     * Unlike the lower variant, this never creates the first row, so upperRows must not be empty;
     * addPersistItems ensures that.
     */
    private TableRow getLastUpperRow() {
        int rowCount = upperRows.size();
        TableRow targetRow = upperRows.get(rowCount - 1);
        while (targetRow.getChildCount() > MAX_COLUMN) {
            addUpperRow(mInflater);
            rowCount = upperRows.size();
            targetRow = upperRows.get(rowCount - 1);
        }
        return upperRows.get(rowCount - 1);
    }

    /**
     * Code 1 maps to the IC label and code 2 to the magnetic label; any other code gives an empty
     * string.
     */
    private String getPrinterUsageName(int code) {
        switch (code) {
            case 1:
                return getString(com.ixsalia.vip.R.string.card_reader_usage_ic);
            case 2:
                return getString(com.ixsalia.vip.R.string.card_reader_usage_magnetic);
            default:
                return "";
        }
    }

    /**
     * Only type 1 gets the USB label; every other value falls back to the unknown-type string.
     */
    private String getReaderTypeName(int type) {
        String unknown = getString(com.ixsalia.vip.R.string.card_reader_type_unknown);
        if (type == 1) {
            return getString(com.ixsalia.vip.R.string.card_reader_type_usb);
        }
        return unknown;
    }

    private void initViews() {
        tvUpper.setText(getString(com.ixsalia.vip.R.string.card_reader_add_reader));
        tvLower.setText(getString(com.ixsalia.vip.R.string.card_reader_current_reader));
    }

    /**
     * The click is ignored if the presenter returns no reader for this position. Protocol 0 opens
     * a one-item chooser, and UsageTypeSelectListener turns the answer into a call. Protocols 1
     * and 2 are added at once, with the same number as the second argument. Any other protocol
     * does nothing.
     */
    final void onReaderClick(final int position) {
        CardReaderInfo found = mPresenter.getFoundReader(position);
        if (found == null) {
            return;
        }

        if (found.getProtocol() == 0) {
            SelectDialog popup = new SelectDialog<>(this,
                    new String[]{"IC"},
                    new UsageTypeSelectListener(this, position));
            popup.setTitle(getString(R.string.pos_printer_setting_select_use_type));
            popup.show();
        } else if (found.getProtocol() == 2) {
            mPresenter.addFoundReaderToSelection(position, 2);
        } else if (found.getProtocol() == 1) {
            mPresenter.addFoundReaderToSelection(position, 1);
        }
    }

    final void onSavedReaderItemClick(final int position) {
        CardReaderSelection selection = mPresenter.getSelection(position);
        Intent intent = new Intent();
        intent.putExtra("selection", selection);
        intent.setClass(this, CardReaderEditActivity.class);
        startActivity(intent);
    }

    /**
     * Only the presenter's search is toggled here; the tile's text and animation change in
     * onSearchStarted, onSearchCompleted and onSearchFailed.
     */
    final void onSearchItemClick() {
        mPresenter.toggleSearch();
    }

    /**
     * Kept separate so that onInvalidateSearchResult can reattach the listener to the newly
     * created search tile.
     */
    private void setPersistItemListeners() {
        vSearch.setOnClickListener(new SearchClickListener(this));
    }

    private void setViewListeners() {
        setPersistItemListeners();
    }

    /**
     * On the main thread the tile is built and appended directly; from any other thread the same
     * steps are posted to mHandler.
     */
    @Override
    public void addFoundReader(CardReaderInfo reader) {
        if (calledFromMainThread()) {
            CardReaderSearchActivity.ReaderRowHolder holder = new CardReaderSearchActivity.ReaderRowHolder(mInflater);
            holder.bind(reader);
            appendUpperItem(holder.getView());
        } else {
            mHandler.post(new AddFoundReaderRunnable(this, reader));
        }
    }

    @Override
    public void addSelectedReader(final CardReaderSelection selection) {
        runInMainThread(new AddSelectedReaderRunnable(this, selection));
    }

    @Override
    public void clearSelections() {
        runInMainThread(new ClearSelectionsRunnable(this));
    }

    @Override
    public void notifyUsbNotAvaliable() {
        // The message is resolved on the calling thread; only showing the toast goes through
        // runInMainThread.
        String message = getString(com.ixsalia.vip.R.string.printer_usb_not_avaliable);
        runInMainThread(new ShowToastRunnable(this, message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView; the custom title layout is
        // installed after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_printer_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                com.ixsalia.db.R.layout.ui_titlebar);
        mPresenter = new CardReaderSearchPresenter(this, this);
        findViews();
        initViews();
        setViewListeners();
    }

    @Override
    protected void onDestroy() {
        // Detaches the observer from the shared UsbCardReaderManager before the activity goes
        // away.
        UsbCardReaderManager.getInstance(this).setObserver(null);
        super.onDestroy();
    }

    @Override
    public void onInvalidateSearchResult() {
        // Rebuilds the upper table from scratch: it clears the rows and item lists, recreates the
        // search tile and its listener, and then appends every found reader in the presenter's
        // order. The position tags therefore start again at 1.
        tableUpper.removeAllViews();
        upperRows.clear();
        upperItems.clear();
        addPersistItems();
        setPersistItemListeners();

        for (CardReaderInfo r : mPresenter.getFoundReaders()) {
            CardReaderSearchActivity.ReaderRowHolder holder = new CardReaderSearchActivity.ReaderRowHolder(mInflater);
            holder.bind(r);
            appendUpperItem(holder.getView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.init();
    }

    public void onSearchCancelled() {
        runInMainThread(new SearchCancelTask(this));

    }

    @Override
    public void onSearchCompleted() {
        // Stops the icon animation started in onSearchStarted; onSearchFailed does the same but
        // shows the failure text.
        bindView((TextView) vSearch.findViewById(R.id.item_tv_1),
                getString(com.ixsalia.vip.R.string.printer_search_completed));
        vSearch.findViewById(R.id.item_iv_search).clearAnimation();
    }

    public void onSearchFailed() {
        bindView((TextView) vSearch.findViewById(R.id.item_tv_1),
                getString(com.ixsalia.vip.R.string.printer_search_failed));
        vSearch.findViewById(R.id.item_iv_search).clearAnimation();
    }

    public void beforeSearch() {
    }


    public void inSearch() {

    }

    public void afterSearch() {

    }

    @Override
    public void onSearchStarted() {
        // The linear interpolator makes the search icon's progress animation run at a steady rate
        // until clearAnimation is called.
        final View view = vSearch.findViewById(R.id.item_iv_search);
        Animation animation = AnimationUtils.loadAnimation(this, com.ixsalia.db.R.anim.reprint_progress);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        view.startAnimation(animation);
        TextView textView = (TextView) vSearch.findViewById(R.id.item_tv_1);
        textView.setText(getString(com.ixsalia.vip.R.string.printer_searching));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // USB attach and detach broadcasts, plus the app's permission action, reach mReceiver only
        // between onStart and onStop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.addAction("com.ixsalia.USB_PERMISSION");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onStop() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // ignoring it keeps onStop from failing.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException iae) {
            // do nothings
        }
        super.onStop();
    }

    public void showMessage(final String message) {
        runInMainThread(new ShowTipRunnable(this, message));
    }

    /**
     * Fills a saved-selection tile with the usage label, the reader name and the type label. The
     * connection state is shown both through the activated flag and through the text.
     */
    class SelectionRowHolder extends ViewHolder<RelativeLayout> {
        public ViewHolder<TextView> usageView = new ViewHolder<TextView>(
                R.id.item_tv_1);
        public ViewHolder<TextView> nameView = new ViewHolder<TextView>(
                R.id.item_tv_2);
        public ViewHolder<TextView> typeView = new ViewHolder<TextView>(
                R.id.item_tv_3);
        public ViewHolder<TextView> connectedView = new ViewHolder<TextView>(
                R.id.item_ctv);

        public SelectionRowHolder(int viewId) {
            super(viewId);
        }

        public void bind(CardReaderSelection selection) {
            usageView.getView().setText(getPrinterUsageName(selection.getUsage().getCode()));
            nameView.getView().setText(selection.getReader().getName());
            typeView.getView().setText(getReaderTypeName(selection.getReader().getType()));
            connectedView.getView().setActivated(selection.getReader().isConnected());
            connectedView.getView().setText(selection.getReader().isConnected() ? getString(com.ixsalia.vip.R.string.printer_connected) : getString(com.ixsalia.vip.R.string.printer_disconnected));
        }
    }

    /**
     * One tile per found reader: the name goes in the first text view and the type label in the
     * second. As an inner class it can call getReaderTypeName.
     */
    class ReaderRowHolder {
        private final View mView;
        public final TextView nameView;
        public final TextView typeView;

        public ReaderRowHolder(LayoutInflater inflater) {
            mView = inflater.inflate(R.layout.item_printer_settings, null);
            nameView = (TextView) mView.findViewById(R.id.item_tv_1);
            typeView = (TextView) mView.findViewById(R.id.item_tv_2);
        }

        public void bind(CardReaderInfo reader) {
            nameView.setText(reader.getName());
            typeView.setText(getReaderTypeName(reader.getType()));
        }

        public View getView() {
            return mView;
        }
    }
}
