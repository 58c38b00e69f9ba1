/*
 * Shows a pending-check product list in a RecyclerView and sends taps from its tabs, buttons and
 * title-bar actions through one onClick switch. onCreate must run initView before initAdapter,
 * because the adapter is attached to the RecyclerView that initView looks up and gives a layout
 * manager. The summary header is built last and fills its labels and totals. The two tab views
 * form an exclusive pair through their selected state, starting on the "already" tab.
 */
package com.ixsalia.product;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.product.adapter.PendCheckProductAdapter;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PendCheckActivity extends ActivityRoot
		implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
	/**
	 * Backing list handed to the adapter at construction, so the adapter and this activity share
	 * one list instance.
	 */
	private List<HashMap<String,String>> mList = new ArrayList<>();
	private PendCheckProductAdapter mAdapter;
	private TextView sum_qty;
	private TextView sum_amount;
	private View sum_view;
	private RecyclerView mRecyclerView;
	private View rl_pend_check_rang;
	private View tv_pend_check_not;
	private View tv_pend_check_already;
	private View iv_product_check_search;
	private View btn_end_pend_check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated here, before initView, or every findViewInActivity lookup
		// has no view tree to search.
		super.setContentViewSetCustomTitle(R.layout.activity_pend_check);
		setTitleTextViewHideRightView(R.string.pos_report_shift_detail);
		initView();
		initAdapter();
		setListView();
	}

	private void initAdapter() {
		mAdapter = new PendCheckProductAdapter(mList);
		mAdapter.openLoadAnimation();
		// With a threshold of 50, the adapter's auto load-more calls back into onLoadMoreRequested
		// below, registered on the next line.
		mAdapter.setAutoLoadMoreSize(50);
		mAdapter.setOnLoadMoreListener(this);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnItemTouchListener(new PendCheckTouchListener(this));
	}

	private void initView() {
		setRightTitle();
		rl_pend_check_rang = ViewUtils.findViewInActivity(this, R.id.rl_pend_check_rang);
		tv_pend_check_not = ViewUtils.findViewInActivity(this, R.id.tv_pend_check_not);
		tv_pend_check_already = ViewUtils.findViewInActivity(this, R.id.tv_pend_check_already);
		// This id comes from another module's R class, and onClick matches it with the same
		// qualified id.
		iv_product_check_search = ViewUtils.findViewInActivity(this, com.ixsalia.db.R.id.iv_product_check_search);
		btn_end_pend_check = ViewUtils.findViewInActivity(this, R.id.btn_end_pend_check);
		mRecyclerView = (RecyclerView) ViewUtils.findViewInActivity(this, R.id.lv_right);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		rl_pend_check_rang.setOnClickListener(this);
		tv_pend_check_not.setOnClickListener(this);
		tv_pend_check_already.setOnClickListener(this);
		iv_product_check_search.setOnClickListener(this);
		btn_end_pend_check.setOnClickListener(this);

		// The initial state matches alreadyCheck, so notCheck and alreadyCheck keep exactly one
		// tab selected.
		tv_pend_check_already.setSelected(true);
	}

	private void setRightTitle() {
		// The two right-side title actions are inflated into the base class's title container, and
		// onClick maps text1 to takeEffect and text2 to clear.
		View view = View.inflate(PendCheckActivity.this, R.layout.title_pend_stock_check, getTitleRightCustomize());
		View title_right_text1 = view.findViewById(R.id.title_right_text1);
		View title_right_text2 = view.findViewById(R.id.title_right_text2);
		title_right_text1.setOnClickListener(this);
		title_right_text2.setOnClickListener(this);
	}

	private void setListView() {
		sum_view = View.inflate(this, R.layout.pos_report_header, null);
		// sum_view is reassigned to the inner sum_l child, so the lookups below search only that
		// subtree.
		sum_view = sum_view.findViewById(R.id.sum_l);
		((TextView)sum_view.findViewById(R.id.sum_qty_lab)).setText(R.string.pos_pend_check_have);
		((TextView)sum_view.findViewById(R.id.sum_amount_lab)).setText(R.string.pos_pend_check_not);
		sum_amount = (TextView)sum_view.findViewById(R.id.sum_amount);
		sum_qty = (TextView)sum_view.findViewById(R.id.sum_qty);
		sum_amount.setText("6.00");
		sum_qty.setText("2.00");
	}

	/**
	 * 滚动至底部自动加载更多
	 */
	@Override
	public void onLoadMoreRequested() {
	}

	@Override
	public void onClick(View v) {
		// Every click is tracked before dispatch, and ids without a case below fall through with
		// no further action.
		TrackViewHelper.trackViewOnClick(v);
		switch (v.getId()) {
			case com.ixsalia.db.R.id.iv_product_check_search:
				search();
				break;
			case R.id.rl_pend_check_rang:
				rang();
				break;
			case R.id.btn_end_pend_check:
				endPendCheck();
				break;
			case R.id.tv_pend_check_already:
				alreadyCheck();
				break;
			case R.id.tv_pend_check_not:
				notCheck();
				break;
			case R.id.title_right_text1:
				takeEffect();
				break;
			case R.id.title_right_text2:
				clear();
				break;
		}
	}

	private void notCheck() {
		tv_pend_check_not.setSelected(true);
		tv_pend_check_already.setSelected(false);
	}

	private void alreadyCheck() {
		tv_pend_check_not.setSelected(false);
		tv_pend_check_already.setSelected(true);
	}

	private void search() {

	}

	private void rang() {

	}

	private void takeEffect() {

	}

	private void clear() {

	}

	private void endPendCheck() {

	}

}
