/*
 * Activity that shows a business-type selection screen under a custom title bar and defines the
 * string codes for each transaction type. On creation it installs the title bar, looks up its
 * views, attaches listeners and then hides the help button. The sales and sales-return rows share
 * one listener object, and the back button has its own.
 */
package com.ixsalia.milestone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.ui.ActivityRoot;

public class BusinessTypeSelector extends ActivityRoot{
	/**
	 * Transaction-type codes are kept as strings, and each stock-changing operation has a PLUS and
	 * a MINUS code; for example, assembly uses 100021 for stock in and 100022 for stock out.
	 */
	public static final String SALE_TRANSACTIONTYPE ="100001";	//销售
	public static final String PURCHASE_TRANSACTIONTYPE ="100002";	//采购-入库迂回业务
	public static final String STOCKCHECK_TRANSACTION_TYPE_PLUS ="100004";	//库存增加-盘盈
	public static final String STOCKCHECK_TRANSACTION_TYPE_MINUS ="100005";	//库存减少-盘亏
	public static final String STOCKMOVE_TRANSACTION_TYPE_PLUS ="100013";
	public static final String STOCKMOVE_TRANSACTION_TYPE_MINUS ="100014";
	public static final String SALE_RETURN_TRANSACTIONTYPE ="100015";
	public static final String PURCHASE_RETURN_TRANSACTIONTYPE ="100016";
	public static final String INCOMING_OF_PAYMENT_TRANSACTIONTYPE ="100017";	//收入
	public static final String PAYMENT_TRANSACTIONTYPE ="100018";	//支出
	public static final String ASSEMBLE_TRANSACTION_TYPE_PLUS ="100021";	//组装单-入库
	public static final String ASSEMBLE_TRANSACTION_TYPE_MINUS ="100022";	//组装单-出库
	public static final String DISMANTLE_TRANSACTION_TYPE_MINUS ="100023";	//拆单-出库
	public static final String DISMANTLE_TRANSACTION_TYPE_PLUS ="100024";	//拆单-入库

	private Button ui_titlebar_help_btn;
	private View ui_titlebar_back_btn;
	private LinearLayout business_type_salesLayout;
	private LinearLayout business_type_sales_returnLayout;

	protected String sProductTransacType;

	/**
	 * 初始化默认参数变量
	 */
	private void InitializeData() {
		// The help button is hidden and takes no room in the title bar.
		ui_titlebar_help_btn.setVisibility(View.GONE);
		// Lets the back button take focus even when the device is in touch mode.
		ui_titlebar_back_btn.setFocusableInTouchMode(true);
	}
	
	
	/**
	 * 获取本界面所有的组件绑定的事件
	 */
	private void getAllListenerEvents() {
		//"返回"按钮的触击事件
		ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
		
		//"业务类别"按键的触击事件
		business_type_salesLayout.setOnClickListener(BusinessTypeSelectLsn);
		// Both type rows report to the same listener object.
		business_type_sales_returnLayout.setOnClickListener(BusinessTypeSelectLsn);
	}
	
	
	/**
	 * 获取本界面中的所有组件
	 */
	private void getComponentsInThisView() {
		// Title-bar ids come from the db module's R and the row ids from the sapphire module's R,
		// so each id must exist in its own resource set.
		ui_titlebar_back_btn = findViewById(R.id.ui_titlebar_back_btn);
		ui_titlebar_help_btn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		business_type_salesLayout = (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.business_type_salesLayout);
		business_type_sales_returnLayout = (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.business_type_sales_returnLayout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom-title feature must be requested before setContentView, because requesting it
		// afterwards throws; setFeatureInt then installs the title bar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(com.ixsalia.sapphire.R.layout.business_type_selector);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(com.ixsalia.sapphire.R.string.order_type);
		
		// Views are looked up first, since the next steps attach listeners to these fields and
		// change them; on unset fields those calls would throw NullPointerException.
		getComponentsInThisView();
		getAllListenerEvents();
		getCurrentParams_FromSharedPreferences();
		// Runs last because it uses the help and back buttons found above.
		InitializeData();
	}


	private void getCurrentParams_FromSharedPreferences() {
	}
	
	/**
	 * 返回按钮的触击事件lsn
	 */
	View.OnClickListener ui_titlebar_back_btn_Lsn = new BusinessTypeSelectorFinishListener(BusinessTypeSelector.this);
	/**
	 * 业务类别按键的触击事件lsn
	 */
	View.OnClickListener BusinessTypeSelectLsn = new BusinessTypeSelectListener(BusinessTypeSelector.this);


}
