/*
 * Shows a two-column screen: the left list holds the cash-flow types from the DAO, and the right
 * list holds the sub-types of the selected type. onCreate finds the views, attaches listeners and
 * then loads data, selecting the first type by default. The selected type's id and name live in
 * typeID and typeName. The type click listener updates them, and the add button passes them to a
 * new create dialog. Dialog callbacks and type clicks refresh the right column through
 * refreshSubTypeList, which reloads from a short-lived DAO and swaps the adapter's list.
 */
package com.ixsalia.cashflow.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.vip.R;

import java.util.List;

public class CashFlowTypeListActivity extends ActivityRoot{

	private View back;
	private View type_add_small;
	ListView type_body;
	ListView sub_type_body;
	/**
	 * Id of the selected type. It is set by initData and TypeItemClickListener and read by the add
	 * button and by refreshes.
	 */
	long typeID;
	String typeName;
	TypeAdapter typeAdapter;
	SubTypeAdapter subTypeAdapter;

	/**
	 * Handed to each create dialog; on success it reloads the right column for the type id the
	 * dialog saved under.
	 */
	SubTypeCreateDialog.SubTypeCreateCallback createCallBack = new SubTypeCreateDialog.SubTypeCreateCallback() {
		@Override
		public void onSuccess(long subTypeid, String name, long typeid) {
			/*
			 * 刷新二维表格，收入余支出的右边项
			 */
			refreshSubTypeList(typeid);
		}

		// The save listener has already shown a failure toast before calling this, so nothing more
		// happens here.
		@Override
		public void onFailure(String message) {
		}
	};

	SubTypeEditDialog.SubTypeEditCallback editCallBack = new SubTypeEditDialog.SubTypeEditCallback() {

		@Override
		public void onSuccess(long subTypeid, String name, long typeid) {
			refreshSubTypeList(typeid);
		}

		@Override
		public void onFailure(String message) {
		}
	};

	private void initData() {

		// type_list must be non-empty, because get(0) below throws otherwise.
		List<CashFlowTypeEntity> type_list = CashFlowDao.getTypeList();
		typeAdapter = new TypeAdapter(this, type_list);
		type_body.setAdapter(typeAdapter);
		// Highlights row 0 so the checked row matches the default typeID chosen below.
		type_body.setSelection(0);
		type_body.setItemChecked(0, true);
		//默认选择支出
		typeID = type_list.get(0).getID();
		typeName = type_list.get(0).getName();
		CashFlowDao cashFlowDao = new CashFlowDao(this);
		// The DAO takes the id as a string, so 42 becomes "42". The DAO is closed as soon as the
		// list is read.
		List<CashFlowSubTypeEntity> subtype_list = cashFlowDao.getSubTypeList(typeID+"");
		cashFlowDao.close();
		subTypeAdapter = new SubTypeAdapter(this, subtype_list);
		sub_type_body.setAdapter(subTypeAdapter);
	}

	/**
	 * 根据收入或支出来刷新第二列的数据
	 * @param typeid
	 */
	final void refreshSubTypeList(long typeid) {
		// Opens a fresh DAO for each refresh and closes it right after reading. setData only swaps
		// the list reference, so notifyDataSetChanged is needed for the ListView to redraw.
		CashFlowDao cashFlowDao1 = new CashFlowDao(this);
		List<CashFlowSubTypeEntity> subtype_list = cashFlowDao1.getSubTypeList(typeid+"");
		cashFlowDao1.close();
		subTypeAdapter.setData(subtype_list);
		subTypeAdapter.notifyDataSetChanged();
	}

	private void setListens() {
		back.setOnClickListener(new BackClickListener(CashFlowTypeListActivity.this));
		type_add_small.setOnClickListener(new AddTypeClickListener(CashFlowTypeListActivity.this));
		type_body.setOnItemClickListener(new TypeItemClickListener(CashFlowTypeListActivity.this));
		// Sub-type row clicks are only tracked; they open no dialog.
		sub_type_body.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TrackViewHelper.trackViewOnClick(parent, view, position);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(com.ixsalia.sapphire.R.layout.activity_cashflow_type_list);
        // Views must be found before listeners attach to them and before initData sets adapters on
        // them, so this order matters.
        setViews();
        setListens();
        initData();
	}

	/**
	 * 加载控件
	 */
	private void setViews(){
		back = findViewById(R.id.back);
		type_add_small = findViewById(R.id.type_add_small);
		type_body = (ListView) findViewById(R.id.type_body);
		sub_type_body = (ListView) findViewById(com.ixsalia.sapphire.R.id.sub_type_body);
	}

	/**
	 * Left-column adapter over a fixed list of types. getItemId reports 0 for every row, so
	 * callers look items up by position.
	 */
	class TypeAdapter extends BaseAdapter {
		
		private Context mContext;
		private List<CashFlowTypeEntity> list;
		TypeAdapter(Context context, @NonNull List<CashFlowTypeEntity> list){
			mContext = context;
			this.list = list;
		}
		
		public int getCount() {
			return list.size();
		}

		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public CashFlowTypeEntity getItem(int position) {
			return list.get(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TypeViewHolder holder;
			// Inflates a row only when no recycled view is offered, and caches its TextView in the
			// tag so reused rows skip findViewById.
			if(convertView == null){
				convertView = View.inflate(mContext, com.ixsalia.sapphire.R.layout.listview_item_cashflow_type_item, null);
				holder = new TypeViewHolder();
				holder.name = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.cashflow_type_name);
				
				convertView.setTag(holder);
			}else{
				holder = (TypeViewHolder) convertView.getTag();
			}
			holder.name.setText(getItem(position).getName());
			return convertView;
		}

		class TypeViewHolder{
			public TextView name;
		}	
		
	}
	
	/**
	 * Right-column adapter whose list is replaced through setData. Row ids are the sub-type entity
	 * ids.
	 */
	class SubTypeAdapter extends BaseAdapter {
		private Context mContext;
		private List<CashFlowSubTypeEntity> list;

		SubTypeAdapter( Context context, 
				List<CashFlowSubTypeEntity> list){
			
			mContext = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public CashFlowSubTypeEntity getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list.get(position).getID();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			SubTypeViewHolder holder;
			if(convertView == null){
				convertView = View.inflate(mContext, com.ixsalia.sapphire.R.layout.listview_item_cashflow_sub_type_item, null);
				holder = new SubTypeViewHolder();
				holder.name = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.cashflow_sub_type_name);
				
				convertView.setTag(holder);
			}else{
				holder = (SubTypeViewHolder) convertView.getTag();
			}
			holder.name.setText(getItem(position).getName());
			return convertView;
		}

		class SubTypeViewHolder{
			public TextView name;
		}
		
		/**
		 * Replaces the list reference without notifying the view; callers must call
		 * notifyDataSetChanged afterwards.
		 */
		public void setData(List<CashFlowSubTypeEntity> list) {
			this.list = list;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
}
