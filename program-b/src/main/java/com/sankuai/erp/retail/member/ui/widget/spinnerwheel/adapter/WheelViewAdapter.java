package com.sankuai.erp.retail.member.ui.widget.spinnerwheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface.<br>
 * 功能: 滚轮View所需数据 <br>
 */
public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * 
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter via
	 * {@link #registerDataSetObserver}.
	 * 
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Returns total number of items
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Returns view for specified item
	 * @param index the item index
	 * @param cachedView the old view for reusage
	 * @param parent the parent view that will hold returned view
	 * @param textSize wheelView 字号
	 * @return the item view
	 */
	View getItem(int index, View cachedView, ViewGroup parent, final int textSize);

	/**
	 * Returns view for an empty item (above and below real items)
	 * @param cachedView the old view for reusage
	 * @param parent the parent for created view
	 * @return empty view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);
}
