/*
 * Paged product list that reads rows page by page from either a SQL database or a barcode database
 * and turns each row into a column-to-string map appended to list. setData or setIsBarcodeDB loads
 * page 0. After that, once scrolling stops with the last row visible and isLoadFull is false,
 * onLoad fetches the next page through an OnLoadListener or loadListData. Ids given to
 * addRemoveItem are skipped on later pages, and nMissedProductCount is passed to both page
 * queries. Adapter refreshes are held back while the list scrolls and replayed once it is idle.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixsalia.basic.RootApplication;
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

public class RetailProductListView extends ListView implements AbsListView.OnScrollListener {

	private int firstVisibleItem;
	private BaseAdapter adapter;

	private RelativeLayout lv_head;
	private String sSql;
	private String[] para;
	private String[] arrFrom;
	/**
	 * Index of the last page fetched: setData reads page 0, and each load raises nPage before its
	 * query.
	 */
	int nPage;
	/**
	 * Rows per page. A query that returns exactly this many rows keeps isLoadFull false, so
	 * another page may load.
	 */
	public int pageSize = 20;

	/**
	 * Rows loaded so far, one map per product keyed by column name plus "_id", and "isChecked" for
	 * checked products; close sets it to null.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private OnLoadFinishedListener mOnLoadLsn;

	private DatabaseRestorer db;
	private BarcodeDbOperator dbBarcode;

	private FloatButton btnFloat;

	private boolean isTouch;

	AdapterView.OnItemClickListener onItemClickListener;

	public final static int COMPLETE = 2;
	public final static int LOAD = 1;

	public final static int START = -1;
	private final static int NONE = 0;
	public final static int REFRESH = 0;

	boolean isLoading;
	boolean isLoadFull;
	
	private OnLoadListener onLoadListener;
    private OnRefreshListener onRefreshListener;
    
    /**
     * Product ids to leave out when later pages are read; arrCreateItems holds the ones that were
     * added with type 0.
     */
    private ArrayList<String> arrremoveItems = new ArrayList<String>();
    private ArrayList<String> arrCreateItems = new ArrayList<String>();
    /**
     * Offset handed to both page queries. It rises for a type-0 item whose barcode does not sort
     * after sLastBarcode and falls for a type-1 item whose barcode does.
     */
    private int nMissedProductCount = 0;
    
    private boolean bIsBarcodeDB = false;

	/**
	 * Latest scroll state, and whether a notifyData call was put off because the list was not
	 * idle.
	 */
	private int scrollState;
	private boolean postNotifyData = false;
	
	/**
	 * Checked products keyed by id, shared with the caller through setData; getListData replaces
	 * each matching entry with the newly built row map.
	 */
	HashMap<Long, Map<String, String>> checkedProductList;

	/**
	 * Barcode of the last row appended by getListData, used as the comparison point in
	 * moreThanLastBarcode.
	 */
	String sLastBarcode = "";
	
	/**
	 * A column counts as numeric when its name occurs anywhere in this comma-separated text; such
	 * columns are read with getDouble and formatted rather than read as strings.
	 */
	private static final String DOUBLETAB = "fAmount,fIncrementAmount,fReceived,fSalePrice,fChargeAmount,nStockQty,fStockPrice,fDiscountSalePrice";

	private Context mContext;

	public RetailProductListView(Context context,AttributeSet set){
		super(context,set);
		TypedArray a = context.obtainStyledAttributes(set, R.styleable.MyAutoListView);
		a.recycle();
		
		initView(context);
	}
	public RetailProductListView(Context con) {
		super(con);
		mContext = con;
		initView(con);
	}
	public RetailProductListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	/**
	 * Shared task that repeats loadListData's steps, except for the load-finished callback.
	 */
	Runnable LoadDataRunnable = new LoadDataTask(this);
	/**
	 * Reads page nPage from the barcode database when bIsBarcodeDB is set, and otherwise runs sSql
	 * with para. Each connection opens on first use and stays open until close or closeDB. The
	 * return value is the cursor's full row count, including rows skipped as removed, so
	 * setResultSize judges completeness by what the query returned, not by what was appended.
	 */
	final int getListData(int nPage, HashMap<Long, Map<String, String>> tmpCheckedItems) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Cursor cur;
		if (bIsBarcodeDB) {
			if (dbBarcode == null) {
				dbBarcode = new BarcodeDbOperator(mContext, DbPathUtils.getBarcodeDir(mContext) + "barcode.db", R.raw.barcode);
			}
			cur = dbBarcode.queryProductPage(pageSize, nPage, nMissedProductCount);
		} else {
			if (db == null) {
				db = new DatabaseRestorer(mContext);
			}
			cur = db.queryPage(sSql, para, pageSize, nPage, nMissedProductCount);
		}
		int nDatalength = cur.getCount();
		System.out.println("nDatalength=" + nDatalength);
		while (cur.moveToNext()) {
			boolean bRemoved = false;
			final String nProductID = cur.getString(cur.getColumnIndex("_id"));
			if (null != arrremoveItems && arrremoveItems.contains(nProductID)) {
				// A removed row whose id was also recorded as created lowers the missed count by
				// one each time it is read.
				if (null != arrCreateItems && arrCreateItems.contains(nProductID)) {
					nMissedProductCount--;
				}
				bRemoved = true;
			}
			if (bRemoved) {
				continue;
			}
			final String nSBarcode = cur.getString(cur.getColumnIndex("sBarcode"));
				// Set for every kept row, so after the loop it holds the barcode of the last row
				// appended.
				sLastBarcode = nSBarcode;
				Map<String, String> map = new HashMap<String, String>();
				long nProductID1 = cur.getLong(cur.getColumnIndex("_id"));
				map.put("_id", String.valueOf(nProductID1));
				// Each arrFrom column is copied. Numeric ones go through formatDefault, after
				// which nStockQty is overwritten by formatDouble with 3 and fStockPrice by
				// formatDouble with RootApplication.defaultMode.
				for (int i = 0; i < arrFrom.length; i++) {
					if (DOUBLETAB.contains(arrFrom[i])) {
						map.put(arrFrom[i], NumberFormatUtil.formatDefault(cur.getDouble(cur.getColumnIndex(arrFrom[i]))));
						if ("nStockQty".equals(arrFrom[i])) {
							map.put("nStockQty", NumberFormatUtil.formatDouble(cur.getDouble(cur.getColumnIndex("nStockQty")), 3));
						}
                        if ("fStockPrice".equals(arrFrom[i])) {
                            map.put("fStockPrice", NumberFormatUtil.formatDouble(cur.getDouble(cur.getColumnIndex("fStockPrice")), RootApplication.defaultMode));
                        }
					} else {
						map.put(arrFrom[i], cur.getString(cur.getColumnIndex(arrFrom[i])));
					}
				}
				// A row that is already checked is flagged for the adapter, and the caller's map
				// entry is pointed at this new row map.
				if (tmpCheckedItems != null) {
					if (tmpCheckedItems.containsKey(nProductID1)) {
						map.put("isChecked", "true");
						tmpCheckedItems.put(nProductID1, map);
					}
				}
				data.add(map);
		}
		cur.close();
		// Rows are appended, so pages pile up until initData, clearList or close empties the list.
		list.addAll(data);
		AppLogger.INSTANCE.info("nPage","nPage->" + nPage + "nDatalength->" + nDatalength);
		return nDatalength;
	}

	/**
	 * Records an id to skip on later pages. nType 0 also records it as created and raises
	 * nMissedProductCount when its barcode does not sort after sLastBarcode. nType 1 lowers the
	 * count when the barcode does sort after it. Any other nType only adds the id to the skip
	 * list.
	 */
	public void addRemoveItem(String itemid, String nSBarcode, int nType) {
		arrremoveItems.add(itemid);
		if (nType == 0) {
			arrCreateItems.add(itemid);
			if (!moreThanLastBarcode(nSBarcode)) {
				nMissedProductCount++;
			}
		} else if (nType == 1 && moreThanLastBarcode(nSBarcode)) {
			nMissedProductCount--;
		}
	}
	
	

	/**
	 * Orders barcodes by length first, then by characters. "1000" against "999" gives true because
	 * 4 > 3; "123" against "124" gives false at the third character; an equal or shorter code
	 * gives false.
	 */
	private boolean moreThanLastBarcode(String tmpSBarcode){
		int length = tmpSBarcode.length();
		int lastLength = sLastBarcode.length();
		if (length > lastLength) {
			return true;
		} else if (length == lastLength) {
			for (int i = 0; i < length; i++) {
				char c = tmpSBarcode.charAt(i);
				char last = sLastBarcode.charAt(i);
				if (c != last) {
					return c > last;
				}
			}
		}
		return false;
	}

	public void clearList() {
		list.clear();
		notifyData();
	}

	/**
	 * Releases both databases and empties the list, notifying the adapter before the list
	 * reference is dropped; closeDB releases only the databases and keeps the rows.
	 */
	public void close(){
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

	public void closeDB() {
		if (db != null) {
			db.close();
			db = null;
		}
		if (dbBarcode != null) {
			dbBarcode.close();
			dbBarcode = null;
		}
	}

	/**
	 * @return the list
	 */
	public List<Map<String, String>> getList() {
		return list;
	}

	public int getPage() {
		return nPage;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	private void initView(Context cnt) {
		setOnScrollListener(this);
	}

	/**
	 * Resets paging to page 0, empties the rows and the skip bookkeeping, and clears the loading
	 * and touch flags. It fetches nothing itself; setData and setIsBarcodeDB are what load page 0.
	 */
	public void initData() {
		this.nPage = 0;
		if (this.list != null) {
			this.list.clear();
		}
		if (this.adapter != null) {
			adapter.notifyDataSetChanged();
		}
		scrollState = SCROLL_STATE_IDLE;
		firstVisibleItem = 0;
		isLoading = false;
		isLoadFull = false;
		isTouch = false;

		/**
		 * Ids removed from the list; rows with these ids are skipped when
		 * the next pages are loaded
		 */
		arrremoveItems.clear();
		arrCreateItems.clear();

		nMissedProductCount = 0;
	}

	public void initTouch() {
		this.isTouch = false;
	}

	/**
	 * While the list scrolls, the refresh is only flagged, and onScrollStateChanged replays it
	 * once the state returns to idle. When idle, the adapter is notified and onMeasure is called
	 * with the layout params' width and height.
	 */
	public void notifyData() {
		if (scrollState == SCROLL_STATE_IDLE) {
			postNotifyData = false;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				ViewGroup.LayoutParams params = getLayoutParams();
				AppLogger.INSTANCE.debugMessage("width="+params.width+"  height="+params.height);
				onMeasure(params.width, params.height);
			}
		} else {
			postNotifyData = true;
		}
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent ev) {
		// Only mouse-wheel events are handled. A negative vertical axis value is passed on as an
		// idle scroll state, which runs any pending refresh and the end-of-list load check.
		if ((ev.getSource() & InputDevice.SOURCE_MOUSE) != 0) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_SCROLL:	
					final float vscroll = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
					if (vscroll < 0) {
						AppLogger.INSTANCE.logObject("onGenericMotionEvent", "down" + vscroll);
						onScrollStateChanged((ListView)this, OnScrollListener.SCROLL_STATE_IDLE);
					}
					
					break;
				default:
					break;
			}
		}
		return super.onGenericMotionEvent(ev);
	}

	/**
	 * A registered OnLoadListener replaces the built-in loadListData completely.
	 */
	public void onLoad() {
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		} else {
			loadListData();
		}
	}

	public void onLoadComplete() {
		isLoading = false;
	}

	public void onRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}
	
	private void topPadding(int topPadding) {
	}

	private void refreshHeaderViewByState() {
	}

	/**
	 * The float button hides once the first visible row is past the top and shows again at the
	 * top, but only after a touch has set isTouch.
	 */
	@Override
	public void onScroll(AbsListView view, int firstV, int visibleItemCount, int totalV) {
		this.firstVisibleItem = firstV;
		if (firstV > 0) {
			if (this.btnFloat != null && this.isTouch) {
				this.btnFloat.hide();
			}
		} else {
			if (firstV == 0) {
				if (this.btnFloat != null && this.isTouch) {
					this.btnFloat.show();
				}
			}
		}
	}
	
	/**
	 * Fetches the page after nPage, updates isLoadFull from the raw row count, refreshes the
	 * adapter and then calls the load-finished listener. That listener is called without a null
	 * check, so it has to be set through setOnLoadLsn before the first load.
	 */
	private void loadListData(){
		AppLogger.INSTANCE.info("onload","page->" + nPage);
		nPage++;
		AppLogger.INSTANCE.info("正在加载第" + nPage, "isLoading" + isLoading + "isLoadFull->" + isLoadFull);
		setResultSize(getListData(nPage, checkedProductList));
		notifyData();
    
		isLoading = false;
		mOnLoadLsn.onLoadFinished();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Stored before notifyData runs so that its idle check sees the new state.
		this.scrollState = scrollState;
		if (postNotifyData && scrollState == SCROLL_STATE_IDLE) {
			notifyData();
		}
		ifNeedLoad(view, scrollState);
	}

	/**
	 * The compared index is the last adapter position, counting header and footer views. With 20
	 * rows, one header and no footer it is 20, so a load starts when scrolling stops (state 0)
	 * with position 20 visible and isLoadFull false. Any exception during the check is swallowed.
	 */
	private void ifNeedLoad(AbsListView view, int scrollState) {
		try {
			int dataIsEmpty = (list.size() + this.getHeaderViewsCount() + this.getFooterViewsCount()) - 1;
			if (scrollState == 0 && view.getLastVisiblePosition() == dataIsEmpty) {
				if (!isLoadFull) {
					System.out.println("onLoad");
					onLoad();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Recorded so the float button reacts to scrolling only after the user has touched the
		// list; initData and initTouch clear it.
		this.isTouch = true;
		try {
			return super.onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Lowers the position by one before calling the listener, so adapter position 1 reaches it as
	 * 0. With no listener set, the click is reported as unhandled. performItemClickNoSound does
	 * the same without the click sound.
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		AppLogger.INSTANCE.info("事件", "点击了" + position);
		if (onItemClickListener != null) {
			playSoundEffect(SoundEffectConstants.CLICK);
			onItemClickListener.onItemClick((AdapterView<?>) this, view, position - 1, id);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean performItemClickNoSound(View view, int position, long id) {
		AppLogger.INSTANCE.info("事件", "点击了" + position);
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick((AdapterView<?>) this, view, position - 1, id);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 點擊適配器中的項監聽器
	 * 
	 * @param itemClickListener
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		// Stored here and not passed to the superclass, so clicks reach it only through
		// performItemClick and performItemClickNoSound.
		this.onItemClickListener = itemClickListener;
	}

	/**
	 * Kept so that notifyData and initData can refresh it; getAdapter returns this field.
	 */
	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}

	public void setButtonFloat(FloatButton buttonFloat) {
		this.btnFloat = buttonFloat;
	}

	/**
	 * Stores the query, its arguments, the columns to copy and the checked map, then loads page 0
	 * at once; nPage is left unchanged.
	 */
	public void setData(Context con, String tmpSSql, String[] tmpPara, String[] fromString, HashMap<Long, Map<String, String>> checkedProductList) {
		this.mContext = con;
		this.sSql = tmpSSql;		
		this.para = tmpPara;
		this.arrFrom = fromString;
		this.checkedProductList = checkedProductList;
		setResultSize(getListData(0, checkedProductList));
	}

	public void setHeadStockPriceVisible(boolean visible) {
		View v = lv_head.findViewById(R.id.tv_stock_price);
		if (visible) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the data source and loads page 0 from it straight away, appending to whatever rows
	 * list already holds.
	 */
	public void setIsBarcodeDB(boolean isBarcodeDB){
		this.bIsBarcodeDB = isBarcodeDB;
		setResultSize(getListData(0, checkedProductList));
	}

	/**
	 * @param list
	 *           the list to set
	 */
	public void setList(List<Map<String, String>> list) {
		// Replaces the backing rows and refreshes, subject to the same scroll-state deferral as
		// any notifyData call.
		this.list = list;
		notifyData();
	}
	public void setListViewPos(int pos) {
        this.setSelection(pos);
    }
	public void setOnLoadLsn(OnLoadFinishedListener listener) {
		mOnLoadLsn = listener;
    }

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setPage(int page) {
		this.nPage = page;
	}

	/**
	 * @param pageSize
	 *           the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * With pageSize 20, counts 0 through 19 mark the list complete and 20 reopens it. Any other
	 * value, such as a negative count or one above pageSize, leaves isLoadFull unchanged.
	 */
	public void setResultSize(int resultSize) {
		AppLogger.INSTANCE.debugMessage("resultSize=" + resultSize);
		if (resultSize == 0) {
			isLoadFull = true;
		} else if (resultSize > 0 && resultSize < pageSize) {
			isLoadFull = true;
		} else if (resultSize == pageSize) {
			isLoadFull = false;
		}
	}
	
	public interface OnLoadListener {
		public void onLoad();
	}
	
	public interface OnRefreshListener {
		public void onRefresh();
	}


    @Override
	public BaseAdapter getAdapter() {
		return adapter;
	}
	public interface OnLoadFinishedListener {
        public void onLoadFinished();
    }

}
