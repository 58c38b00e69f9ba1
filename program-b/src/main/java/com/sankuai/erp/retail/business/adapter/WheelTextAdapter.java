package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sankuai.erp.retail.business.spinnerwheel.adapters.BaseWheelTextAdapter;

public class WheelTextAdapter  extends BaseWheelTextAdapter {
	
	public Context context;

	/**
	 * Constructor
	 *
	 * @param context      the current context
	 * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating
	 *                     views
	 * @param itemTextResource the resource ID for a text view in the item layout
	 */
	public WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		super(context, itemResource, itemTextResource);
		// Context must be set before applyDefaults, which reads resources through it.
		this.context = context;

		// Runs after super, so the layout and text view IDs passed in are replaced by the wheel
		// text defaults.
		applyDefaults();
	}

	/**
	 * Constructor with an extra text argument
	 *
	 * @param context          the current context
	 * @param itemResource     the resource ID for a layout file containing a TextView to use when instantiating
	 *                         views
	 * @param itemTextResource the resource ID for a text view in the item layout
	 * @param text             passed through to the base adapter
	 */
	public WheelTextAdapter(Context context, int itemResource, int itemTextResource
								, String text) {
		super(context, itemResource, itemTextResource, text);
		this.context = context;

		applyDefaults();
	}

	/**
	 * Apply the adapter defaults
	 */
	private void applyDefaults() {
		itemResource = com.sankuai.erp.retail.business.R.layout.business_item_wheel_text_view;
		itemTextResource = com.sankuai.erp.retail.business.R.id.tv;
		emptyItemResource = com.sankuai.erp.retail.business.R.layout.business_item_wheel_text_view;
		setTextColor(context.getResources().getColor(com.sankuai.erp.retail.business.R.color.widgetTitleColor));
	}
	
	@Override
	public void configureTextView(TextView view, boolean isEmpty) {
		super.configureTextView(view, isEmpty);

        // Applied after the base configuration so the color set in applyDefaults takes effect.
        view.setTextColor(getTextColor());
	}

	@Override
	public int getItemsCount() {
		return super.getItemsCount();
	}
}
