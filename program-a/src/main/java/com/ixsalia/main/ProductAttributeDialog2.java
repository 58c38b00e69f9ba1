/*
 * Abstract dialog for editing the attribute options of an order line; subclasses supply the list
 * view and the product binding. showForProduct stores the line's amount and tax, fills the shared
 * attribute list from the product if it is still empty, marks the product's chosen attributes,
 * then binds and shows. Row clicks arrive in onAttributeClicked, which either zeroes removable
 * quantities or lets an attribute handle the click, then calls the onAttributeSelected hook.
 * submitSelection recalculates the product and reports the amount and tax differences since
 * showing before the dialog closes. AttributeAdapter maps list rows onto attributeList plus clear
 * and padding rows.
 */
package com.ixsalia.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

public abstract class ProductAttributeDialog2 extends BaseLayoutDialog {
	protected AttributeDialogCallback mCallback;
	/**
	 * Amount and tax of the product captured in showForProduct; submitSelection reports the change
	 * against these.
	 */
	private double originalAmount;
	private double originalTaxValue;
	/**
	 * AttributeAdapter reads this in its constructor to choose which extra view to inflate, and
	 * again on every getCount, getItem and getView call.
	 */
	private boolean compactMode;
	protected double extraValue;
	protected double oldQty;
	private View item;
	protected AttributeAdapter attributeAdapter;
	protected boolean isNewItem;
	/**
	 * Comes from the subclass's getListView while the base constructor runs, so the subclass must
	 * be able to return it before its own fields are initialised.
	 */
	protected final AbsListView listView;
	/**
	 * Held by reference; showForProduct fills it from the product only when it is empty, so its
	 * entries persist across showings.
	 */
	protected final ArrayList<ProductAttributeRuleEntity> attributeList;
	protected PosActivityProductEntity product;
	protected PosActivityProductPromotionEntity promotionEntity;

	public ProductAttributeDialog2(Context context, int layout, AttributeDialogCallback callback, ArrayList<ProductAttributeRuleEntity> attributeList) {
		super(context, layout, R.style.dialog_fullscreenTranslucent);
		mCallback = callback;
		this.attributeList = attributeList;
		listView = getListView();
		attributeAdapter = new AttributeAdapter();
		listView.setOnItemClickListener(new AttributeListItemClickListener(this));
	}

	abstract AbsListView getListView();

	protected abstract void bindProduct(PosActivityProductEntity product);

	public void setCompactMode(boolean compactMode) {
		this.compactMode = compactMode;
	}

	protected void submitSelection() {
		// The product's amounts are recalculated first, so the differences below reflect its
		// current attributes.
		product.calculationValueAmount();

		// The differences are current minus captured: a line shown at 10.00 and now at 12.50
		// reports 2.50, and tax is handled the same way.
		mCallback.onProductUpdated(
						item,
						product,
						product.getAmountContainTaxOfAddPrice() - originalAmount,
						product.getTaxValueOfAddPrice() - originalTaxValue,
						extraValue,
						oldQty,
						promotionEntity);

		// The dialog is closed only after the callback has received the result.
		cancel();
	}

	/**
	 * 重新计算每个属性的显示值并更新显示
	 */
	protected void refreshAttributes() {
		// Null entries are skipped; every other attribute recomputes its display value before the
		// list redraws.
		for (ProductAttributeRuleEntity attr:attributeList) {
			if (attr != null) {
				attr.formatValue();
			}
		}
		attributeAdapter.notifyDataSetChanged();
	}

	/**
	 * Call this only when the dialog is finished with, because submitSelection and
	 * refreshAttributes use both fields.
	 */
	public void release() {
		attributeAdapter = null;
		mCallback = null;
	}

	/**
	 * A direct show skips the product setup that showForProduct performs before it calls
	 * super.show().
	 */
	@Deprecated
	@Override
	public void show() {
		super.show();
	}

	/**
	 * Hook called in showForProduct after the product and original amounts are stored, and before
	 * the attribute list is filled.
	 */
	protected void onBeforeShow() {

	}

	/**
	 * Shows the product again in the current amount format, if the dialog is open.
	 */
	public void refreshFormat() {
		// Does nothing while the dialog is hidden or before any product has been set.
		if (isShowing() && product != null) {
			bindProduct(product);
		}
	}

	protected void onAttributeClicked(AdapterView<?> parent, View view, int position) {
		boolean clicked = false;
		// A null item means a non-attribute row: the clear row or a padding row.
		ProductAttributeRuleEntity attr = (ProductAttributeRuleEntity) parent.getItemAtPosition(position);
		if (attr == null) {    // 空白项
			if ((position == 0)) {    // 头部的时候，清空属性
				if (attributeList.size() > 0) {
					// Only attributes with isCanRemove get qty 0 and the others keep theirs; the
					// click still counts, so onAttributeSelected is called with null.
					for (ProductAttributeRuleEntity a : attributeList) {
						if (a.isCanRemove) {
							a.qty = 0;
						}
					}
					clicked = true;
					attributeAdapter.notifyDataSetChanged();
				} else {
					// With an empty list, or on a tap on a padding row, the resetAttributes hook
					// runs and no selection is reported.
					resetAttributes();
				}
			} else {
				resetAttributes();
			}
		} else {
			// The attribute decides whether the click changed it; only then is the tapped row
			// rebound, through the holder stored in the view's tag by getView.
			clicked = attr.performClick();
			if (clicked) {
				attributeAdapter.bindViewHolder((AttributeAdapter.AttributeViewHolder) view.getTag(), attr);
			}
		}

		if (clicked) {
			onAttributeSelected(attr);
		}
	}

	protected void resetAttributes() {

	}

	protected void onAttributeSelected(ProductAttributeRuleEntity attributeRuleEntity) {

	}

	public void showForProduct(View item, PosActivityProductEntity product, boolean isNewItem) {
		// A null product stops here with a toast, and the dialog's earlier state is left
		// unchanged.
		if (product == null) {
			ToastUtil.showTextToast(mActivity, "编辑的商品时，商品传值为null");
			return;
		}
		this.isNewItem = isNewItem;
		this.item = item;
		this.product = product;
		this.originalAmount = product.getAmountContainTaxOfAddPrice();
		this.originalTaxValue = product.getTaxValueOfAddPrice();
		onBeforeShow();
		// The product's attributes are copied in only when the list is empty, so a list passed at
		// construction or filled by an earlier showing is kept.
		if (this.attributeList.isEmpty() && !product.getProductAttributeRuleEntities().isEmpty()) {
			this.attributeList.addAll(product.getProductAttributeRuleEntities());
		}

		// 重新按照商品的属性进行赋值
		product.setSelectedAttributeToAllAttribute(this.attributeList);
		// Binding happens after the attributes are marked, and the base show then opens the
		// dialog.
		bindProduct(product);
		super.show();
	}

	/**
	 * Adapter of ProductAttributeDialog2
	 */
	class AttributeAdapter extends BaseAdapter {
		/**
		 * Number of padding rows after the attributes; set by setExtraCount and counted in
		 * getCount.
		 */
		private int extraCount;
		private View addHeightView;
		private View clearView;

		AttributeAdapter() {
			if (compactMode) {
				addHeightView = View.inflate(mActivity, com.ixsalia.sapphire.R.layout.pos_activity_selected_attribute_item_add_height, null);
			} else {
				clearView = View.inflate(mActivity, com.ixsalia.sapphire.R.layout.pos_activity_selected_attribute_item_clear, null);
			}
			extraCount = 0;
		}

		@Override
		public int getCount() {
			// With 3 attributes and 2 extra rows this gives 5 rows in compact mode and 6
			// otherwise, the extra one being the clear row at position 0.
			return attributeList.size() + extraCount + (compactMode ? 0 : 1);
		}

		@Override
		public ProductAttributeRuleEntity getItem(int position) {
			// Compact: the attributes, then the extra rows. Otherwise row 0 clears and the attributes
			// follow.
			if (compactMode) {
				if (position >= attributeList.size()) {
					return null;
				} else {
					return attributeList.get(position);
				}
			} else {
				// With 3 attributes outside compact mode, position 0 is the clear row, positions 1
				// to 3 map to indexes 0 to 2, and position 4 onward is padding.
				if (position == 0 || position - 1 >= attributeList.size()) {
					return null;
				} else {
					return attributeList.get(position - 1);
				}
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductAttributeRuleEntity attr = getItem(position);
			if (attr != null) {
				AttributeViewHolder holder;
				// A recycled view is reused only if it carries a holder; a view without one is
				// replaced by a freshly inflated attribute row.
				if (convertView == null || ((holder = (AttributeViewHolder) convertView.getTag()) == null)) {
					convertView = View.inflate(mActivity,
							compactMode ? com.ixsalia.sapphire.R.layout.pos_activity_selected_attribute_item_height : com.ixsalia.sapphire.R.layout.pos_activity_selected_attribute_item
							, null);
					TextView attrNameTv = (TextView) convertView.findViewById(R.id.name);
					// The three text views are looked up by ids from different resource classes,
					// and each must exist in both item layouts.
					TextView attrValueTv = (TextView) convertView.findViewById(com.ixsalia.meituan.R.id.value);
					TextView attrValueNumberTv = (TextView) convertView.findViewById(com.ixsalia.vip.R.id.qty);
					holder = new AttributeViewHolder(attrNameTv, attrValueTv, attrValueNumberTv);

					convertView.setTag(holder);
				}
				bindViewHolder(holder, attr);

			} else if (compactMode) {
				convertView = addHeightView;
			} else {
				if (position == 0) {
					convertView = clearView;
				} else {
					convertView = addHeightView;
				}
			}
			return convertView;
		}

		/**
		 * 设置额外添加的个数
		 *
		 * @param extraCount 额外添加的个数
		 */
		public void setExtraCount(int extraCount) {
			this.extraCount = extraCount;
		}

		private void bindViewHolder (
			AttributeViewHolder viewHolder,
			ProductAttributeRuleEntity attribute) {
			viewHolder.name.setText(attribute.name);
			viewHolder.value.setText(attribute.valueShow);
			int qty = attribute.qty;
			// A quantity above zero shows as, for example, "x2"; zero or less leaves the text
			// empty.
			if (qty > 0) {
				viewHolder.qty.setText("x" + qty);
			} else {
				viewHolder.qty.setText("");
			}
		}

		/**
		 * 保存View
		 */
		class AttributeViewHolder {
			TextView name;
			TextView value;
			TextView qty;

			public AttributeViewHolder(TextView name, TextView value, TextView qty) {
				this.name = name;
				this.value = value;
				this.qty = qty;
			}
		}
	}

	/**
	 * Of these methods, only onProductUpdated is called in this class, with the amount and tax
	 * differences.
	 */
	interface AttributeDialogCallback {
		void onProductUpdated(
				View clearItem,
				PosActivityProductEntity product,
				double discountedAmountChanged,
				double discountedTaxValueChanged,
				double extraQuantity,
				double oldQty, PosActivityProductPromotionEntity productPromotionEntity);

		void onItemAdded(PosActivityProductEntity product);
		void onItemQtyChanged(PosActivityProductEntity product, double qty);
		double calcPrice(ProductEntity product);
		void onConfirmed(boolean add2cart);
		void onReload();
		double getExtraWeight(PosActivityProductEntity product);
	}
}
