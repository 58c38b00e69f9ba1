/*
 * Activity that lists warehouses in a searchable list and keeps the list's cursor and database
 * helper open only while they are shown. onCreate finds the views, attaches the listeners held in
 * fields, seeds warehouse data and then loads the unfiltered list; onResume loads it again, so the
 * list refreshes each time the screen returns to the front. Each load builds a new WarehouseDao
 * and cursor, swaps them in and closes the pair they replace, and onDestroy closes the last pair.
 */
package com.ixsalia.warehouse;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.RoleTableBase;
import com.ixsalia.db.tablemodel.WarehouseSelection;
import com.ixsalia.sapphire.R;
import com.ixsalia.warehouse.dao.WarehouseDao;

public class Warehouse extends Activity
{
	private View ui_titlebar_back_btn;
	private Button newButton;
	
	AutoCompleteTextView searchEdit;
	ListView warehouseList;
	String sWindowID = "";
	private WarehouseDao warehouseDao;
	
	/**
	 * Listeners are created as field initialisers, so they exist before onCreate wires them to the
	 * views.
	 */
	TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	final void loadWarehouses(String keyword){
		IxsaliaPreferenceManager ixsaliaPreferenceManager=new IxsaliaPreferenceManager(this);
		/*
		 * 若是 boss 则显示所有的仓库
		 * 若是 店员 则显示已关联的仓库
		 */
		Cursor c;
		// The role is stored as text, so the boss constant is turned into a string before
		// comparing.
		String strRole=ixsaliaPreferenceManager.getUserRole();
		ixsaliaPreferenceManager.close();
		WarehouseDao cdb = new WarehouseDao(this);
		if(strRole.equals(""+RoleTableBase.BOSS_ROLE)){
			c= cdb.queryWarehouses(keyword);	
		}else{
			// The id list comes from WarehouseSelection, which is closed right after reading it.
			WarehouseSelection warehouseSelection=new WarehouseSelection(this);
			String ids=warehouseSelection.getSelectedWarehouseIds();
			warehouseSelection.close();
			c= cdb.queryWarehousesInIds(keyword, ids);
		}
		// The columns from getListColumns map in order to the name, number, address and id text
		// views of each row.
		SimpleCursorAdapter adapter= new SimpleCursorAdapter(
        		this, 
        		R.layout.simpletextview_7, 
        		c, 
        		cdb.getListColumns(), 
        		new int[] {R.id.wh_NameValue, R.id.wh_NumberValue,R.id.wh_AddressValue,R.id.wh_IDTextValue});
		SimpleCursorAdapter oldAdapter=(SimpleCursorAdapter) warehouseList.getAdapter();
		// The new adapter is installed before the old cursor is closed, so the list never holds a
		// closed cursor.
		warehouseList.setAdapter(adapter);
		if(oldAdapter!=null && oldAdapter.getCursor()!=null)
			oldAdapter.getCursor().close();
		// The previous DAO is closed now, and the new one is kept until the next load or onDestroy
		// while its cursor is on screen.
		if(warehouseDao!=null)
			warehouseDao.close();
		warehouseDao=cdb;
				
	}
		
	
	
	
	/**
	 * 初始化窗体数据
	 */
	private void InitializeData(){
		  ((TextView)findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(R.string.mainmenu_warehouse);

		initWarehouseData();
		loadWarehouses("");
		
		
	}
	/**
	 * 注册所有事件。
	 */
	private void getAllListenerEvents(){
		ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
		searchEdit.addTextChangedListener(searchWatcher);
		warehouseList.setOnItemClickListener(itemClickListener);
		newButton.setOnClickListener(newClickListener);

	}
	
	
	View.OnClickListener ui_titlebar_back_btn_Lsn=new BackClickListener(this);
    View.OnClickListener newClickListener = new NewWarehouseClickListener(this);
    AdapterView.OnItemClickListener itemClickListener=new WarehouseItemClickListener(this);

	/**
	 * 获取窗体上所有组件。
	 */
	private void getComponentsInThisView(){
		ui_titlebar_back_btn = findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn);
		newButton=(Button)findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn);
		newButton.setText(R.string.wh_newBtnLabel);
		// The new-warehouse button is hidden, though its listener is still attached.
		newButton.setVisibility(View.INVISIBLE);
		searchEdit=(AutoCompleteTextView)findViewById(R.id.wh_SearchValue);
		warehouseList=(ListView)findViewById(R.id.wh_lv);
		
	}
	
	private void initWarehouseData(){
		WarehouseDao cdb = new WarehouseDao(this);
		cdb.initWarehouses();
		cdb.close();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在使用 ui_titlebar 添加这句话。。。
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.warehouse);

		//在使用 ui_titlebar 添加这句话。。。
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				com.ixsalia.db.R.layout.ui_titlebar);
		
		getComponentsInThisView();
		getAllListenerEvents();
		
		InitializeData();
	}
	
	@Override
    public void onDestroy() {
    	super.onDestroy();
        SimpleCursorAdapter wadapter=(SimpleCursorAdapter) warehouseList.getAdapter();
        // The first load in onCreate always sets an adapter, so wadapter is not null here.
        Cursor c=wadapter.getCursor();
        if(c!=null)
        	c.close();
        if(warehouseDao!=null)
        	warehouseDao.close();
    }
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadWarehouses("");
	}
	
}
