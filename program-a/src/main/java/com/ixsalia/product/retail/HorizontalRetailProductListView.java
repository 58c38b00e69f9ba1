/*
 * A ListView that pages product rows out of either a barcode database or a SQL query, turning each
 * cursor row into a map of strings for its adapter. setData or setIsBarcodeDB load page 0, and
 * onLoad or setListPage load further pages through getListData, which replaces the row list and
 * records the barcode of the last kept row. addRemoveItem and moreThanLastBarcode keep a
 * missed-row offset so later pages stay aligned after products are added or deleted. Adapter
 * notifications are held back while scrolling and sent once the scroll state is idle, and a
 * floating button follows the first visible row after a touch.
 */
package com.ixsalia.product.retail;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.product.barcode.BarcodeDbOperator;
import com.ixsalia.product.barcode.DbPathUtils;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FloatButton;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalRetailProductListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Columns read as doubles and formatted as numbers. The test is a substring search in this
     * comma-joined text, so any column name that is a substring of it, such as "Amount", is
     * treated as numeric too.
     */
    private static final String DOUBLETAB = "fAmount,fIncrementAmount,fReceived,fSalePrice,fChargeAmount,nStockQty,fStockPrice,fDiscountSalePrice";
    public final static int REFRESH = 0;// 状态
    public final static int LOAD = 1;
    public final static int START = -1;
    public static final int COMPLETE = 2;
    private final static int NONE = 0;
    private RelativeLayout lv_head;
    private OnPageLoadedListener mOnLoadLsn;
    /**
     * Rows requested per page; setResultSize compares each page's raw count with it to decide
     * whether more pages remain.
     */
    public int pageSize = 20;// 每次查询多少条记录
    private Context mContext;
    private FloatButton btnFloat;
    /**
     * Checked rows keyed by product id; getListData marks matching rows and stores the fresh row
     * map back under the same id.
     */
    HashMap<Long, Map<String, String>> checkedProductList;
    private boolean isTouch;
    /**
     * When true, every loaded row is marked checked whether or not its id is in
     * checkedProductList.
     */
    private boolean selectAllProducts;

    public HorizontalRetailProductListView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * This constructor and the three-argument one leave mContext unset; getListData needs it to
     * open a database, so setData, which assigns it, has to run before any load.
     */
    public HorizontalRetailProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MyAutoListView);
        typedArray.recycle();

        initView(context);
    }

    public HorizontalRetailProductListView(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Query text and arguments for the non-barcode page query; arrFrom lists the cursor columns
     * copied into each row map.
     */
    private String sSql;
    private String[] para;
    private String[] arrFrom;
    /**
     * Zero-based index of the page last loaded by loadListData; setListPage does not change it.
     */
    int nPage;

    /**
     * Ids of products added or deleted since the list was loaded, with arrCreateItems holding the
     * added subset; rows with these ids are skipped in later pages.
     */
    private ArrayList<String> arrremoveItems = new ArrayList<>();
    private ArrayList<String> arrCreateItems = new ArrayList<>();
    /**
     * Offset passed to both page queries to correct for rows added or deleted ahead of the current
     * position.
     */
    private int nMissedProductCount = 0;
    /**
     * 从barcode表中查询
     */
private boolean bIsBarcodeDB=false;//barcode表、bcproduct表
    /**
     * 在数据变化时，如果还正 在滑动则把通知进行延迟，直到滑动停止时再通知数据变化 用于保存
     **/
    private boolean postNotifyData = false;

    String sLastBarcode = "";//上次查询到的最后一个barcode

    // 表格数据源
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private void initView(Context context) {

        setOnScrollListener(this);
    }

    /** The floating button that shows at the top of the list and hides once it is scrolled away. */
    public void setButtonFloat(FloatButton btnFloat) {
        this.btnFloat = btnFloat;
    }

    /** Forgets the last touch: until the list is touched again, scrolling leaves the button alone. */
    public void initTouch() {
        isTouch = false;
    }

    /**
     * Runs one page query and replaces list with the resulting rows. The return value is the
     * cursor's raw count, taken before any rows are skipped, so setResultSize judges whether more
     * pages exist from what the database returned rather than from what is shown. The database
     * helper is opened on first use and reused until close or closeDB.
     */
    final int/* data count */getListData(int nPage, HashMap<Long, Map<String, String>> checkedProducts) {
        Cursor cursor;
        List<Map<String, String>> _list = new ArrayList<>();
        if (bIsBarcodeDB) {
            if (dbBarcode == null) {
                dbBarcode = new BarcodeDbOperator(mContext, DbPathUtils.getBarcodeDir(mContext) + "barcode.db", R.raw.barcode);
            }
            cursor = dbBarcode.queryProductPage(pageSize, nPage, nMissedProductCount);
        } else {
            if (db == null) {
                db = new DatabaseRestorer(mContext);
            }
            cursor = db.queryPage(sSql, para, pageSize, nPage, nMissedProductCount);
        }
        int nDatalength = cursor.getCount();
        System.out.println("nDatalength=" + nDatalength);
        while (cursor.moveToNext()) {
            String _sProductID = cursor.getString(cursor.getColumnIndex("_id"));
            //如果该商品在增删商品列表中，则略过
            boolean isIgnore = false;
            // A skipped id that is also in the added list lowers the missed offset by one each
            // time it is met; with an offset of 2 after two insertions, meeting one of them brings
            // it to 1. Deleted ids are skipped without changing it.
            if (arrremoveItems != null && arrremoveItems.contains(_sProductID)) {
                if (arrCreateItems != null && arrCreateItems.contains(_sProductID)) {
                    isIgnore = true;
                    nMissedProductCount--;
                } else {
                    isIgnore = true;//删除、修改，都在增删商品列表中，所以不需判断修改，略过此商品
                }

            }
            if (isIgnore)
                continue;

            // Only kept rows update the last barcode, so skipped rows never become the comparison
            // point for moreThanLastBarcode.
            sLastBarcode = cursor.getString(cursor.getColumnIndex("sBarcode")); // 查询最后一个商品的Barcode
            Map<String, String> map = new HashMap<>();

            long productId = cursor.getLong(cursor.getColumnIndex("_id"));
            map.put("_id", String.valueOf(productId));
            for (int i = 0; i < arrFrom.length; i++) {
                // Numeric columns go through the default number format; nStockQty is then written
                // again by formatDouble with a precision of 3, replacing the default-formatted
                // value.
                if (DOUBLETAB.contains(arrFrom[i])) {
                    String temp = NumberFormatUtil.formatDefault(
                            cursor.getDouble(cursor.getColumnIndex(arrFrom[i])));
                    map.put(arrFrom[i], temp);
                    if ("nStockQty".equals(arrFrom[i])) {//库存数量最多为三位小数
                        map.put("nStockQty", NumberFormatUtil.formatDouble(cursor.getDouble(cursor.getColumnIndex("nStockQty")), 3));
                    }
                } else {
                    map.put(arrFrom[i], cursor.getString(cursor.getColumnIndex(arrFrom[i])));

                }
            }
            // A row is marked checked under select-all or when its id is already checked; the
            // checked map then points at this new row map, and under select-all new ids are added
            // to it as well.
            if (selectAllProducts || (checkedProducts != null && checkedProducts.containsKey(productId))) {
                map.put("isChecked", "true");
                if (checkedProducts != null) {
                    checkedProducts.put(productId, map);
                }
            }
            _list.add(map);
        }
        cursor.close();

        // The list is cleared and refilled, so after any load it holds only the latest page, not
        // an accumulation.
        list.clear();
        list.addAll(_list);
        AppLogger.INSTANCE.info("nPage", "nPage->" + nPage + "nDatalength->" + nDatalength);
        return nDatalength;
    }

    /**
     * @param view
     * @param scrollState
     */
    private void ifNeedLoad(AbsListView view, int scrollState) {
        try {
            // Adapter position of the final row: 20 rows with one header and no footer give 20.
            int visibleLastIndex = list.size() + getHeaderViewsCount()
                    + getFooterViewsCount() - 1;
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() == visibleLastIndex) {
                if (!isLoadFull) {
                    System.out.println("onLoad");
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Stores the query, columns and checked map, then loads page 0 synchronously and sets the
     * load-complete flag from its size; notifyData is not called here.
     */
    public void setData(Context _context, String sql, String[] para, String[] from, HashMap<Long, Map<String, String>> checkedProductList) {
        this.mContext = _context;
        this.sSql = sql;
        this.para = para;
        this.arrFrom = from;
        this.checkedProductList = checkedProductList;
        int nSize = getListData(0/* page index 0-base */, checkedProductList);
        setResultSize(nSize);
    }
    //当前第一个可见项的位置
    private int firstVisibleItem;

    /**
     * After the list has been touched, the floating button hides once the first row scrolls off
     * and shows again when row 0 is the first visible; before any touch, scrolling leaves it as it
     * is.
     */
    @Override
    public void onScroll(AbsListView view, int _firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstVisibleItem = _firstVisibleItem;
        if (firstVisibleItem > 0 && btnFloat != null && isTouch) {
            btnFloat.hide();
        } else if (firstVisibleItem == 0 && btnFloat != null && isTouch) {
            btnFloat.show();
        }

    }

    // 滚动到底部
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is stored first because notifyData checks it; a notification held back during
        // scrolling is sent here when scrolling stops.
        this.scrollState = scrollState;
        if (postNotifyData && scrollState == SCROLL_STATE_IDLE) {
            notifyData();
        }
        ifNeedLoad(view, scrollState);
    }

    private void topPadding(int topPadding) {
    }

    private void refreshHeaderViewByState() {
    }

    private int scrollState = 0;

    // 正在刷新
    public void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * A registered load listener takes over; without one the next page is loaded in place.
     */
    public void onLoad() {
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        } else {
            loadListData();/** 直接刷新列表 */
        }
    }

    /**
     * Advances the page index before querying, so the first call after setData, which loaded page
     * 0, loads page 1.
     */
    private void loadListData() {
        AppLogger.INSTANCE.info("onload", "page->" + nPage);
        nPage++;
        AppLogger.INSTANCE.info("正在加载第" + nPage, "isLoading" + isLoading + "isLoadFull->" + isLoadFull);
        int nSize = getListData(nPage, checkedProductList);
        setResultSize(nSize);
        notifyData();
        isLoading = false;
        // mOnLoadLsn has to be set through setOnLoadLsn before this runs, as it is called without
        // a null check.
        mOnLoadLsn.onPageLoaded();
    }

    // 刷新完成
    @SuppressWarnings("deprecation")
    public void onLoadComplete() {
        isLoading = false;
    }

    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        public void onRefresh();
    }

    private OnLoadListener onLoadListener;

    public interface OnLoadListener {
        public void onLoad();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    private BaseAdapter adapter;
    /**
     * 从barcode表中查询
     */
    private BarcodeDbOperator dbBarcode;
    private DatabaseRestorer db;

    /**
     * Marks the list as touched so scrolling may move the floating button. Exceptions from the
     * framework's touch handling are printed and the event is reported as not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        isTouch = true;
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // A mouse wheel scroll with a negative vertical axis value is treated as the list going
        // idle, which sends any held-back notification; the event still reaches the default
        // handling.
        if ((event.getSource() & InputDevice.SOURCE_MOUSE) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    float value = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    if (value < 0.0f) {
                        AppLogger.INSTANCE.logObject("onGenericMotionEvent", "down" + value);
                        onScrollStateChanged(this, SCROLL_STATE_IDLE);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Plays the click sound and forwards to the stored listener with the position shifted down by
     * one, so adapter position 3 arrives as 2. Returns false without a listener; the ListView's
     * own click handling is not invoked either way.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        AppLogger.INSTANCE.info("事件", "点击了" + position);
        if (onItemClickListener != null) {
            // 点击选择商品添加声音
            this.playSoundEffect(SoundEffectConstants.CLICK);
            onItemClickListener.onItemClick(this, view, position - 1, id);
            return true;
        }

        return false;
    }

    /**
     * Same forwarding as performItemClick, including the shift by one, but without the click
     * sound.
     */
    public boolean performItemClickNoSound(View view, int position, long id) {
        AppLogger.INSTANCE.info("事件", "点击了" + position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position - 1, id);
            return true;
        }

        return false;
    }

    public interface OnPageLoadedListener {
        public void onPageLoaded();
    }

    OnItemClickListener onItemClickListener;

    /**
     * Keeps the listener for performItemClick instead of handing it to the ListView.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }


    /**
     * 与父框架有关的设置
     */
    public void initData() {
        // Resets paging, scrolling and add/delete tracking for a fresh load; sLastBarcode,
        // selectAllProducts and the query from setData keep their values.
        nPage = 0;
        if (list != null) {
            list.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollState = 0;
        firstVisibleItem = 0;
        isLoading = false;
        isLoadFull = false;

        isTouch = false;
        arrremoveItems.clear();
        arrCreateItems.clear();
        nMissedProductCount = 0;
    }

    /**
     * GONE rather than INVISIBLE, so the stock-price header column takes no space when hidden.
     */
    public void setHeadStockPriceVisible(boolean isVisible) {
        View viewById = lv_head.findViewById(R.id.tv_stock_price);
        if (isVisible) {
            viewById.setVisibility(VISIBLE);
        } else {
            viewById.setVisibility(GONE);
        }
    }

    /**
     * Loads the given page and notifies like loadListData, but leaves nPage unchanged, so a later
     * onLoad continues from the stored index.
     */
    public void setListPage(int nPageIndex) {
        int nDatalength = getListData(nPageIndex, checkedProductList);
        setResultSize(nDatalength);
        notifyData();
        isLoading = false;
        mOnLoadLsn.onPageLoaded();
    }

    public void setListViewPos(int _lp) {
        setSelection(_lp);
    }

    //记录新增或删除的商品，查询时略过这些商品并调整分页偏移
    public void addRemoveItem(String sProductCode, String sBarcode, int nReason) {
        // Every added or deleted product is skipped in later pages. An added product whose barcode
        // sorts at or before the last loaded one raises the offset, and a deleted one whose
        // barcode sorts after it lowers the offset; any other reason value only records the id.
        arrremoveItems.add(sProductCode);
        if (nReason == 0) { //0：新增 1：删除
            arrCreateItems.add(sProductCode);
            if (!moreThanLastBarcode(sBarcode)) //新增商品条码不在列表最后的商品条码之后时 nMissedProductCount++
                nMissedProductCount++;
        } else if (nReason == 1) {
            if (moreThanLastBarcode(sBarcode))
                nMissedProductCount--;  //删除的商品条码在列表最后的商品条码之后时 nMissedProductCount--
        }


    }

    /**
     * 判断 testBarcode 条码对应的 商品，之前列表有没有
     *
     * @param testBarcode
     * @return
     */
    private boolean moreThanLastBarcode(String testBarcode) {
        // Compares by length first, then character by character, so for digit strings without
        // leading zeros the order is numeric: "1000" is after "999" and "120" is after "119".
        // Equal or shorter barcodes return false.
        int nLengthTest = testBarcode.length();
        int nLengthReal = sLastBarcode.length();
        if (nLengthTest > nLengthReal) {
            return true;
        } else if (nLengthTest == nLengthReal) {
            for (int i = 0; i < nLengthTest; i++) {
                char cTest = testBarcode.charAt(i);
                char cReal = sLastBarcode.charAt(i);
                if (cTest != cReal) {
                    return cTest > cReal;
                }
            }
        }

        return false;

    }

    /**
     * Empties the shown rows; the adapter is notified now if idle, otherwise once scrolling stops.
     */
    public void clearList() {
        list.clear();
        notifyData();
    }

    /**
     * 退出时，释放，数据库等
     */
    public void close() {
        // Closes both database helpers and drops the row list, calling notifyData while the list
        // is empty and before it is nulled. After this, a list has to be given again through
        // setList before any load.
        if (db != null) {
            db.close();
            db = null;
        }
        if (dbBarcode != null) {
            dbBarcode.close();
            dbBarcode = null;
        }
        if (list != null) {
            list.clear();
            notifyData();
            list = null;
        }
    }
    /**
     * 退出时，释放，数据库等
     */
    public void closeDB() {
        // Releases the database helpers but keeps the rows; the next load reopens whichever helper
        // it needs.
        if (db != null) {
            db.close();
            db = null;
        }
        if (dbBarcode != null) {
            dbBarcode.close();
            dbBarcode = null;
        }
    }

    public void setOnLoadLsn(OnPageLoadedListener pl) {
        mOnLoadLsn = pl;
    }

    public int getPage() {
        return nPage;
    }

    public void setPage(int _page) {
        nPage = _page;
    }

    /**
     * Switches the row source and reloads page 0 from it, without notifying the adapter.
     */
    public void setIsBarcodeDB(boolean _isBarcodeDB) {
        bIsBarcodeDB = _isBarcodeDB;
        int nSize = getListData(0, checkedProductList);
        setResultSize(nSize);
    }

    /**
     * 滑动中则延迟到滑动停止后再通知数据变化
     */
    public void notifyData() {
        // While scrolling only a flag is set, and onScrollStateChanged calls this again on idle.
        // When idle the adapter is notified and the view re-measured with the layout params' width
        // and height.
        if (scrollState == SCROLL_STATE_IDLE) {
            postNotifyData = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                AppLogger.INSTANCE.debugMessage("width=" + layoutParams.width + "  height=" + layoutParams.height);
                //更新视图大小
                onMeasure(layoutParams.width, layoutParams.height);
            }
        } else {
            postNotifyData = true;
        }
    }

    //设置加载结果数量，
    public void setResultSize(int resultSize) {
        AppLogger.INSTANCE.debugMessage("resultSize=" + resultSize);
        // With pageSize 20: 0 or 13 rows mark the list as fully loaded, exactly 20 leaves more to
        // load, and a count above 20 leaves the flag unchanged.
        if (resultSize == 0) {//如果返回列表为0，则表示list已加载完成
            isLoadFull = true;
        } else if (resultSize > 0 && resultSize < pageSize) {//如果返回列表不为0，则继续监听list滑动
            isLoadFull = true;
        } else if (resultSize == pageSize) { //如果加载记录等于分页大小，则表示可能还有数据
            isLoadFull = false;
        }
    }

    /**
     * Replaces the list reference itself, so later loads clear and refill the caller's list.
     */
    public void setList(List<Map<String, String>> alist) {
        this.list = alist;
        notifyData();
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    boolean isLoadFull = false;
    boolean isLoading = false;
    Runnable LoadDataRunnable = new LoadMoreRunnable(this);

    /**
     * Under select-all, loads page 0 with an unlimited page size so every row is marked checked
     * and put in checkedProductList, then restores the page size. The row list is left holding all
     * those rows, and no adapter notification is sent.
     */
    public void materializeAllSelectedProducts() {
        if (!selectAllProducts) {
            return;
        }
        int nSavePageSize = this.pageSize;
        this.pageSize = Integer.MAX_VALUE;
        getListData(0, checkedProductList);
        this.pageSize = nSavePageSize;
    }

    public boolean isSelectAllProducts() {
        return selectAllProducts;
    }

    public void setSelectAllProducts(boolean checked) {
        selectAllProducts = checked;
    }

}
