/*
 * Activity for entering a new warehouse on the warehouse_detail layout under a custom title bar.
 * onCreate requests the custom title feature before setContentView and sets the title layout after
 * it, as Android requires, then finds the views, attaches the back and submit listeners held in
 * fields and hides the delete button. The text fields and check boxes are package-visible, and
 * SubmitClickListener is built with this activity.
 */
package com.ixsalia.warehouse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.sapphire.R;

public class WarehouseCreate extends Activity {
	private View ui_titlebar_back_btn;
	private Button submitButton;
	private Button deleteButton;

	EditText wh_numberEdt;
	EditText wh_nameEdt;
	EditText wh_DescriptionEdt;
	EditText wh_addressEdt;
	EditText wh_MemoEdt;
	CheckBox defaultMoveInBox;
	CheckBox defaultMoveOutBox;
	
	String numberText;
	String nameText;
	String descriptionText;
	String addressText;
	String memoText;
	private long warehouseID = 0;
	private char isActive = 'Y';
	private TextView deleteWarehouseHintTxw;
	
	


	/**
	 * 初始化窗体数据
	 */
	private void InitializeData() {
		((TextView)findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(R.string.mainmenu_warehouse);

		// Only the delete button is hidden; deleteWarehouseHintTxw is found but left as the layout
		// defines it.
		deleteButton.setVisibility(View.GONE);
	}

	/**
	 * 注册所有事件。
	 */
	private void getAllListenerEvents() {
		ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
		submitButton.setOnClickListener(submitClickListener);

	}

	/**
	 * Both listeners are field initialisers built with this activity, so they exist before
	 * getAllListenerEvents attaches them.
	 */
	View.OnClickListener ui_titlebar_back_btn_Lsn = new CreateBackClickListener(this);
	View.OnClickListener submitClickListener = new SubmitClickListener(this);

	/**
	 * 获取窗体上所有组件。
	 */
	private void getComponentsInThisView() {
		ui_titlebar_back_btn = findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn);
		submitButton = (Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn);
		// The title bar help button doubles as the submit button and is relabelled here.
		submitButton.setText(R.string.po_submitButton);
		deleteButton = (Button)findViewById(R.id.wh_deleteBtn);
		wh_numberEdt=(EditText)findViewById(R.id.wh_numberEdt);
		wh_nameEdt=(EditText)findViewById(R.id.wh_nameEdt);
		wh_DescriptionEdt=(EditText)findViewById(R.id.wh_DescriptionEdt);
		wh_addressEdt=(EditText)findViewById(R.id.wh_addressEdt);
		wh_MemoEdt=(EditText)findViewById(R.id.wh_MemoEdt);
		defaultMoveInBox=(CheckBox)findViewById(R.id.wmd_defaultWarehouse_MoveInBox);
		defaultMoveOutBox=(CheckBox)findViewById(R.id.wmd_defaultWarehouse_MoveOutBox); 
		deleteWarehouseHintTxw=(TextView)findViewById(R.id.deleteWarehouseHintTxw);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    /** 在使用 ui_titlebar 添加这句话。。。
		 * 如果不是使用 ui_titlebar 去掉也可以
		 */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.warehouse_detail);

	    /** 在使用 ui_titlebar 添加这句话。。。
		 * 如果不是使用 ui_titlebar 去掉也可以
		 */
 		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);

		
		// Views must be found before listeners are attached and before InitializeData runs, since
		// both use the fields set here.
		getComponentsInThisView();
		
		getAllListenerEvents();
		InitializeData();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	
	
}
