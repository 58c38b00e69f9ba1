/*
 * Lists the tax rules loaded through ProductTaxPresenter and opens ProductTaxRuleEditActivity from
 * the add row with request code NAddTAX, while list item clicks go to TaxRuleItemClickListener.
 * Whenever a child activity returns RESULT_OK, setLoadTax reloads the rules. The shared
 * listTaxInfo and index fields then drive both the adapter's rows and their background shapes.
 * Leaving with the back key reports RESULT_OK with the starting intent.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.StartActivityClickListener;

import java.util.ArrayList;

/**
 * 商品设置室的税率项目设置界面
 *  ProductTaxRuleActivity
 */
public class ProductTaxRuleActivity extends ActivityRoot {

	ListView lvTax;
	// 新建税率的requestCode
	private static final int NAddTAX = 1; 
	// 修改税率的requestCode
	private static final int NCHANGETAX = 2; 
    /**
     * Tax rules as last loaded; setLoadTax replaces the list and TaxAdapter reads it directly.
     */
    ArrayList<TaxEntity> listTaxInfo;
	TaxAdapter taxAdapter = null;
	/**
	 * Row count captured at load time; getView compares positions against it to pick each row's
	 * rounded background.
	 */
	private int index ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewSetNoTitle(R.layout.pos_product_tax_rule);
		setupViews();
	}

	// 加载税率数据
	private void setLoadTax() {
		// Re-queries every tax rule; a null result leaves index at 0, and the adapter then reports
		// no rows.
		ProductTaxPresenter sqlGetTax = new ProductTaxPresenter(this);
		listTaxInfo = sqlGetTax.getAllTaxes();
		index = listTaxInfo != null ? listTaxInfo.size() : 0;
		// The adapter is created and attached only once; later reloads just notify it, so the
		// ListView keeps the same adapter instance.
		if (taxAdapter == null)	 {
			taxAdapter = new TaxAdapter();
			lvTax.setAdapter(taxAdapter);
		}
		taxAdapter.notifyDataSetChanged();
	}
	
	// 加载界面控件
	private void setupViews() {
		View add_tax = findViewById(R.id.type_add_tax);
		Intent intent = new Intent(ProductTaxRuleActivity.this,
				ProductTaxRuleEditActivity.class);
		add_tax.setOnClickListener(new StartActivityClickListener(this, intent, NAddTAX));
		lvTax = (ListView) findViewById(R.id.lv_load_Tax);
		// The header view takes the first ListView position, so positions the ListView reports to
		// its item-click listener run one above adapter positions.
		final View head = View.inflate(this, com.ixsalia.db.R.layout.listview_headview_10500, null);
		lvTax.addHeaderView(head);
		lvTax.setOnItemClickListener(new TaxRuleItemClickListener(this));
		lvTax.setDivider(null);
		setLoadTax();
		findViewById(com.ixsalia.vip.R.id.back).setOnClickListener(new TaxRuleConfirmClickListener(this));
	}
	class TaxAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listTaxInfo != null ? listTaxInfo.size() : 0;
		}

		public class TaxItemHolder {
			TextView tvName;
			TextView valueText;
			LinearLayout rootLayout;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder is built on each call, but it is replaced by the tagged one when
			// convertView is recycled.
			TaxItemHolder itemHolder = new TaxItemHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pos_product_tax_item,
						null);
				itemHolder.tvName = (TextView) convertView.findViewById(R.id.tv_tax_sname);
				itemHolder.valueText = (TextView) convertView.findViewById(R.id.tv_tax_fvalue);
				itemHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_tax_line);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (TaxItemHolder) convertView.getTag();
			}
			TaxEntity item = getItem(position);
			itemHolder.tvName.setText(item.getsName());
			itemHolder.valueText.setText(String.valueOf(item.getfValue()));
			// With zero or one rule the row is fully rounded; otherwise the first row rounds its
			// top, the last row its bottom, and the rest use the middle shape. Example: three
			// rules give up, updown and down for positions 0, 1 and 2.
			if (index <= 1) {
				itemHolder.rootLayout
						.setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
			} else if (position == 0) {
				itemHolder.rootLayout
						.setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
			} else if (position == (index - 1)) {
				itemHolder.rootLayout
						.setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
			} else {
				itemHolder.rootLayout
						.setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
			}
			return convertView;
		}
		@Override
		public TaxEntity getItem(int position) {
			// getCount returns 0 for a null list, so the ListView asks for no items in that case.
			return listTaxInfo.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so an OK result from either the add or the edit screen
		// triggers a reload, while a cancelled child leaves the list as it is.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		setLoadTax();
	}
	
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}

}
