/*
 * Activity for editing an order number. It reads the business type and the current number from the
 * launching intent, shows the number in an edit field, and wires up back, confirm, settings-button
 * and text-change handlers kept in fields. onCreate sets a custom title bar, then looks up views,
 * attaches listeners and fills in data, in that order, because the later steps dereference the
 * looked-up views. canUseOrderNo and checkOrderNo each open a SalesOrderDetailBusiness for one
 * query and close it. A successful result for request code 0 replaces the number shown.
 */
package com.ixsalia.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.sales.SalesOrderDetailBusiness;
import com.ixsalia.sapphire.R;

public class OrderNoInput extends Activity {
	private View titlebarBackBtn;
	private Button confirmBtn;
	private Button orderNoSettingButton;
	private TextView titlebar_txt;
	TextView orderNo_messageTv;
	EditText orderNoEdt;
	
	String businessType;
	String sOrderNo;
	/**
	 * These listener objects are built with this activity during construction, before any view
	 * exists.
	 */
	View.OnClickListener settingClickListener = new OrderNoSettingClickListener(this);
	View.OnClickListener backClickListener = new OrderNoBackClickListener(this);
	View.OnClickListener confirmClickListener = new OrderNoConfirmClickListener(this);
	TextWatcher orderNoTextWatcher = new OrderNoTextWatcher(this);
	private void InitializeData(){
		// Requires the launching intent to carry extras; getExtras returns null when there are
		// none, and the next line would then throw.
		Bundle bundle = getIntent().getExtras();
		businessType=bundle.getString("BusinessType");
		sOrderNo=bundle.getString("sOrderNo");
		// This setText fires orderNoTextWatcher, since getAllListenerEvents attached it earlier in
		// onCreate.
		orderNoEdt.setText(sOrderNo);
		titlebar_txt.setText(getString(R.string.edit_orderNo));
		confirmBtn.setText(getString(R.string.orderno_confirm));
	}
	private void getAllListenerEvents() {
		titlebarBackBtn.setOnClickListener(backClickListener);
		confirmBtn.setOnClickListener(confirmClickListener);
		orderNoEdt.addTextChangedListener(orderNoTextWatcher);
	}
	private void getComponentsInThisView() {
		titlebarBackBtn = findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn);
		titlebar_txt = (TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt);
		orderNo_messageTv= (TextView) findViewById(R.id.orderNo_messageTv);
		confirmBtn = (Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn);
		orderNoEdt= (EditText) findViewById(R.id.orderNoEdt);
		orderNoSettingButton= (Button) findViewById(R.id.orderNo_settingButton);
		orderNoSettingButton.setOnClickListener(settingClickListener);
	}
	public boolean canUseOrderNo(String sOrderNo) {
		SalesOrderDetailBusiness salesOrderDetailBusiness = new SalesOrderDetailBusiness(OrderNoInput.this);
		boolean bCanUseThisOrderNo = salesOrderDetailBusiness.canUseOrderNo(sOrderNo);
		// The business object is closed before returning, so it is not held open past a single
		// query.
		salesOrderDetailBusiness.close();
		return bCanUseThisOrderNo;
	}
	public boolean checkOrderNo(String sOrderNo) {
		SalesOrderDetailBusiness salesOrderDetailBusiness = new SalesOrderDetailBusiness(OrderNoInput.this);
		boolean bCanUseThisOrderNo = salesOrderDetailBusiness.checkOrderNo(sOrderNo);
		salesOrderDetailBusiness.close();
		return bCanUseThisOrderNo;
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//onActivityResult第一个参数是启动该Activity的时候填写的唯一标识，而第二个参数是该
		//Activity结束后传回来的值，这个值是自己定义的，为了区分从哪里返回数据
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// Expects the returned intent to carry an sOrderNo extra; the value replaces both the
			// field and the edit text.
			Bundle bundle = data.getExtras();
			sOrderNo = bundle.getString("sOrderNo");
			orderNoEdt.setText(sOrderNo);
		}
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_number_input);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
		// Views must be resolved before listeners attach and data is filled in, as both steps use
		// these fields.
		getComponentsInThisView();
		getAllListenerEvents();
		InitializeData();
	}
}
