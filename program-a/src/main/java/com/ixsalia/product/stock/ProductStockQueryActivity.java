/*
 * Runs the stock query screen, which has a category list, a paged product list with a totals
 * header, a search box, and a refresh control that appears when the network check fails. onCreate
 * inflates the content, adds the list headers and the category list, reads the stock-price
 * permission, wires the listeners and creates the presenter, then calls initData, which needs that
 * presenter. Searches, the refresh control and startup all end in initProductList plus a presenter
 * totals request, and the presenter reports back through the ProductStockView methods. The helper
 * listener classes in this package read and write the package-private fields content, filterTxt,
 * typeID and productStatus directly.
 */
package com.ixsalia.product.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.product.retail.ProductTypeAdapter;
import com.ixsalia.product.retail.RetailProductTypeListView;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.ui.listview.MapListAdapter;
import com.ixsalia.ui.textView.IconFontTextView;
import com.ixsalia.util.ListSizeUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductStockQueryActivity extends ActivityRoot implements ProductStockView {
	/**
	 * Gathers the views of the inflated layout into fields once, so later code reaches them
	 * through content instead of repeated lookups.
	 */
	public static class ProductStockContent extends ViewHolder<ViewGroup>{
		private Context context;
		private LinearLayout ll_product;
		FormListView lv_product;
		TextView tv_no_product;
		public View root;
		RetailProductTypeListView typeListView;
		private View firstView;
		ProgressBarCircularIndeterminate ivProgress;
		LinearLayout ll_blank_views;
		private View ll_refresh;

		public ProductStockContent(int parentResId, View view) {
			super(parentResId);
			root = view;
			context = view.getContext();
			ll_product = (LinearLayout) ViewUtils.findViewInView(view, com.ixsalia.meituan.R.id.ll_product);
			lv_product = (FormListView) ViewUtils.findViewInView(view, com.ixsalia.sapphire.R.id.lv_product);
			tv_no_product = (TextView) ViewUtils.findViewInView(view, com.ixsalia.sapphire.R.id.tv_no_product);
			typeListView = (RetailProductTypeListView) ViewUtils.findViewInView(view, com.ixsalia.vip.R.id.type_body);
			firstView = ViewUtils.findViewInView(view, com.ixsalia.meituan.R.id.first_blank_item);
			ivProgress = (ProgressBarCircularIndeterminate) ViewUtils.findViewInView(view, com.ixsalia.db.R.id.progress);
			ll_blank_views = (LinearLayout) ViewUtils.findViewInView(view, com.ixsalia.meituan.R.id.ll_blank_views);
			ll_refresh = ViewUtils.findViewInView(view, R.id.ll_refresh);
		}

		/**
		 * Sets the inflated layout as the activity's content. onCreate must request the custom
		 * title feature before calling this.
		 */
		public static ProductStockContent createContent(Activity activity) {
			View view = LayoutInflater.from(activity).inflate(com.ixsalia.sapphire.R.layout.activity_product_stock_query, null);
			activity.setContentView(view);

			ProductStockContent contentView = new ProductStockContent(android.R.id.content, view);
			contentView.init(view);
			return contentView;
		}
	}


	private ProductTypeAdapter typeAdapter;
	private MapListAdapter pAdapter;
	boolean bHasStockPrice;
	private LinearLayout title_back;
	ProductStockContent content;
	private IconFontTextView iv_query;
	EditText et_query;

	private long nProductID;
	ProductStockPresenter mPresenter;
	/**
	 * Starts at 0, the same id the type adapter puts on its "all types" header row.
	 */
	long typeID = 0;// 分类编码
	private boolean isReloadList = false;// 是否重置数据
	/**
	 * The search handlers wrap the trimmed box text in % on each side; the initial "%%" is that
	 * form with empty text.
	 */
	String filterTxt = "%%";//模糊查询显示内容
	int[] productStatus = null;
	TextView tvTotalQty;// 总数量
	TextView tvTotalPrice;// 总售价
	TextView tvTotalCost;// 总成本
	
	/**
	 * The watcher is removed before clearing and added back afterwards, so emptying the box does
	 * not make SearchTextWatcher reload the list and totals.
	 */
	private void clearEtQuery(){
		et_query.removeTextChangedListener(product_query_Watcher);
		et_query.setText("");
		et_query.addTextChangedListener(product_query_Watcher);
	}
	
	private void getComponentsInThisView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		et_query = (EditText) findViewById(com.ixsalia.meituan.R.id.et_query);
		iv_query = (IconFontTextView) findViewById(com.ixsalia.meituan.R.id.iv_query);
		setTitleTextView(com.ixsalia.sapphire.R.string.stock_query_title);
		
		// The totals row and the column header row become two header views on the product list,
		// above every product row.
		LinearLayout llTotal = (LinearLayout) LayoutInflater.from(this).inflate(com.ixsalia.sapphire.R.layout.product_stock_listview_total_header, null);
		tvTotalQty = (TextView) llTotal.findViewById(com.ixsalia.meituan.R.id.tv_total_qty);
		tvTotalCost = (TextView) llTotal.findViewById(com.ixsalia.sapphire.R.id.tv_total_cost);
		tvTotalPrice = (TextView) llTotal.findViewById(com.ixsalia.sapphire.R.id.tv_total_price);
		content.lv_product.addHeaderView(llTotal);
		LinearLayout itemHeader = (LinearLayout) LayoutInflater.from(this).inflate(com.ixsalia.sapphire.R.layout.pos_product_stock_listview_item_header, null);
		content.lv_product.addHeaderView(itemHeader);
		// Must run after createContent, because it uses content.typeListView.
		initTypeList();
	}

	private void hansPermission() {
		PermissionChecker checker=new PermissionChecker(getActivity());
		Boolean[] permissions = checker.getPermissions();
		checker.close();
		// Element 3 of the checker's array decides whether stock prices and the total cost are
		// shown or replaced by "-".
		bHasStockPrice = permissions[3];
	}

	private void initData() {
        // When the network check fails, the refresh control is shown and the method returns before
        // the presenter is initialised or anything is loaded; tapping refresh runs this again.
        if(!onlineModeNetWorkOk()){
            content.ll_refresh.setVisibility(View.VISIBLE);
            ToastUtil.showToast(R.string.please_check_network);
            return;
        }else{
            content.ll_refresh.setVisibility(View.GONE);
        }
		int[] productStatus = {ProductBusinessModel.STATUS_ON_SALE, ProductBusinessModel.STATUS_SOLD_OUT, ProductBusinessModel.STATUS_OFF_SHELF};
		// The status list is stored in the field because the search listeners pass it to
		// loadStockTotal later.
		this.productStatus = productStatus;
		//打开数据库
		mPresenter.init();
		//加载商品列表
		initProductList(filterTxt, true);
		//填充统计信息
        mPresenter.loadStockTotal(filterTxt, this.productStatus, typeID);
	}

	/**
	 * 加载商品list列表
	 * @param filter 过滤字段
	 * @param reload ListView是否需要重新进行初始化
	 */
	final void initProductList(String filter, boolean reload){
		content.ivProgress.setVisibility(View.VISIBLE);
		// A reload resets the list's own paging state and clears nProductID to -1; otherwise the
		// list's existing state is kept.
		if(reload) {
			content.lv_product.initData();
			nProductID = -1;
			isReloadList = true;
		}else{
			isReloadList = false;
		}

		// Runs before buildWhereClause and getFilterArgs, which read from the refreshed model, and
		// the database is closed again at the end of this method.
		mPresenter.refreshBusinessModel();
		String selection = mPresenter.buildWhereClause(productStatus, typeID);

		String[] selectionArg = null;
        selectionArg = mPresenter.getFilterArgs(filter);

		String[] fields = {"sBarcode", "sProductName", "fSalePrice", "nStockQty", "fStockPrice", "nProductType","fDiscountSalePrice"
				,"nSpareField3","nSpareField4", "sSpareField1", "nSpareField5", "nProductStatus","unitName"};
		
		content.lv_product.setData(ProductStockQueryActivity.this, selection, selectionArg, fields);
		// firstView is shown when the loaded row count is even and hidden when it is odd: 0 or 4
		// rows show it, 3 rows hide it.
		if (ListSizeUtils.isEven(content.lv_product.getList().size())) {
			content.firstView.setVisibility(View.VISIBLE);
		} else {
			content.firstView.setVisibility(View.GONE);
		}

		// The adapter is built once and later receives the list's new backing list; setAdapter is
		// still called each time.
		if (null == pAdapter) {
			pAdapter = new ProductStockAdapter(this, ProductStockQueryActivity.this, content.lv_product.getList(), content.lv_product);
		} else {
			pAdapter.setData(content.lv_product.getList());
		}
		
		content.lv_product.setAdapter(pAdapter);
		
		mPresenter.closeDB();
	 }

	
	private void initTypeList() {
		// Without edit rights and without a listener, the rows' edit control is hidden.
		typeAdapter = new ProductTypeAdapter(this, content.typeListView, false, null, false);
		// An empty list is set first so that addData in getProductType has a list to append to.
		typeAdapter.setData(new ArrayList<HashMap<String, String>>());
		content.typeListView.setAdapter(typeAdapter);
		content.typeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// With the adapter's two headers, getDefaultSelectedPosition returns 1, so position 0 is
		// checked.
		content.typeListView.setItemChecked(typeAdapter.getDefaultSelectedPosition() - 1, true);
		content.typeListView.setOnItemClickListener(new TypeListItemClickListener(this));
	}


	private void setListeners() {
		// The refresh control reruns initData, which checks the network again before loading.
		content.ll_refresh.setOnClickListener(v -> {
		    TrackViewHelper.trackViewOnClick(v);
		    initData();
        });
		//查询商品点击事件
		iv_query.setOnClickListener(new QueryIconClickListener(this));
		//返回按钮
		title_back.setOnClickListener(new BackClickListener(this));

		// In run mode 1, pages come from the server through OnlineLoadListener, and the footer
		// starts hidden. The field is initialised when the activity is constructed, so it is never
		// null here.
		if (PosSettings.getInstance().getRunMode() == 1) {
			content.lv_product.setOnLoadListener(onOnlineLoadListener);
			content.lv_product.hideFooterView();
		}
		content.lv_product.setOnAfterLoadListener(new ListStateListener(this));
	}

	FormListView.OnLoadListener onOnlineLoadListener = new OnlineLoadListener(this);

	@Override
	public void getProductType(ArrayList<HashMap<String, String>> data) {
		AppLogger.INSTANCE.logObject("开始请求", System.currentTimeMillis() + "");
		// Appends the presenter's categories after the empty list set in initTypeList.
		typeAdapter.addData(data);
		AppLogger.INSTANCE.logObject("结束请求", System.currentTimeMillis() + "");
	}

	@Override
	public void loadStockTotalInfo(StockTotalInfo stockTotalInfo) {
		AppLogger.INSTANCE.logObject("开始请求3", System.currentTimeMillis() + "");
		tvTotalQty.setText(ToastUtil.formatAmount(this, stockTotalInfo.getNStockQty(), false));
		// Without the stock-price permission the total cost shows "-", matching the row column.
		tvTotalCost.setText(bHasStockPrice 
				? RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(this, stockTotalInfo.getFStockPrice(), false)
				: "-");
		tvTotalPrice.setText(RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(this, stockTotalInfo.getFSalePrice(), false));
		AppLogger.INSTANCE.logObject("结束请求3", System.currentTimeMillis() + "");
	}

	/**
	 * Reads the row map that ProductStockAdapter tags on the price view and opens the detail
	 * screen with its "_id" and "sProductName" values. A view without such a tag would fail the
	 * cast or the lookup.
	 */
	View.OnClickListener priceClickListener = v -> {
        TrackViewHelper.trackViewOnClick(v);

        Map<String, String> product = (Map<String, String>) v.getTag();
        Intent intent = new Intent(getActivity(), ProductStockDetailActivity.class);
        intent.putExtra("productID", product.get("_id"));
        intent.putExtra("productName", product.get("sProductName"));
        startActivity(intent);
    };

	TextWatcher product_query_Watcher = new SearchTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题.必须放在setContentView之前
		content = ProductStockContent.createContent(this);
		// The custom title layout is applied only after the content view is set, as the feature
		// request requires.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.sapphire.R.layout.product_stock_query_title);
		getComponentsInThisView();
		hansPermission();
		setListeners();
		// The presenter is created after the listeners are wired but before initData. Listeners
		// that use mPresenter fire only on user input, after this line has run.
		mPresenter = new ProductStockPresenter(this, this);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Adds up quantity, stock price and sale price across the rows already loaded in the list. For
	 * example, quantities "2" and "3" give 5. Unlike loadStockTotalInfo, it shows no currency
	 * symbol and does not check the stock-price permission.
	 */
	public void setTotalContent(){
		double totalQty = 0, totalC = 0, totalP = 0;
		for (int i = 0; i < content.lv_product.getList().size(); i++) {
			totalQty += ToastUtil.parseDouble((CharSequence) ((Map) content.lv_product.getList().get(i)).get("nStockQty"));
			totalC += ToastUtil.parseDouble((CharSequence) ((Map) content.lv_product.getList().get(i)).get("fStockPrice"));
			totalP += ToastUtil.parseDouble((CharSequence) ((Map) content.lv_product.getList().get(i)).get("fSalePrice"));
		}
		AppLogger.INSTANCE.info("totalQty",""+totalQty);
		AppLogger.INSTANCE.info("getList",""+content.lv_product.getList().toString());
		tvTotalQty.setText(ToastUtil.formatAmount(ProductStockQueryActivity.this, totalQty, false));
		tvTotalCost.setText(ToastUtil.formatAmount(ProductStockQueryActivity.this, totalC, false));
		tvTotalPrice.setText(ToastUtil.formatAmount(ProductStockQueryActivity.this, totalP, false));
	} 
}
