/*
 * Edits a product category in a dialog. One of the show methods fills the fields and decides which
 * rows appear. The sure button saves through ProductTypeTable, and the delete button checks for
 * child products before it asks for confirmation. Attribute groups chosen for the category are
 * kept as one ID string, matched against the full attribute list by containsGroupId and shown as
 * joined names. After a successful save or delete, a broadcast announces the change, the attribute
 * list reloads in the background and the dialog closes. Callers learn the outcome through the
 * ProductTypeSaveListener set with setSaveListener.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.infrastructure.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.SelectableClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品类别编辑对话框
 */
public class ProductTypeEditDialog extends BaseLayoutDialog {
	/**
	 * Select dialog for attribute groups. It is rebuilt on every showAttributeGroupSelectDialog
	 * call, and initAllAttributeList reads its OK button text before replacing it.
	 */
	SelectDialog dialog;
	TextView tvAttributeGroup;
	EditText nameEdit;
	/**
	 * Null when the second-name resource flag is off, because the constructor then removes this
	 * row. Every use checks for null.
	 */
	@Nullable
	private EditText name2Edit;
	private ViewGroup upperLayout;
	/**
	 * showTypeDialogWithGroups sets this and upperLayout to null unless the tax type is 92. From
	 * then on save and the sure button treat the upper flag as checked.
	 */
	private IconFontToggleButton upperToggle;
	private ViewGroup hotSaleRuleLayout;
	TextView hotSaleRuleText;
	private ViewGroup qtyLayout;
	private IconFontToggleButton qtyToggle;
	private View delete;
	/**
	 * Group IDs of the attributes linked to this category, held as one string. Null or empty means
	 * none, and save then writes an empty string.
	 */
	String sAttributeGroupIDs;
	private View llAttributeGroup;
	private boolean initialUpperChecked;
	private boolean initialQtyChecked;
	/**
	 * Hot-sale rule index from 0 to 2. It uses the same order as the hot-sale dialog's options and
	 * the cases of getHotSaleRuleName.
	 */
	int hotSaleRule;
	private SelectDialog hotSaleRuleDialog;
	/**
	 * Full attribute list from AttributeModel. Each entity's select flag is rewritten to match
	 * sAttributeGroupIDs whenever the names or the select dialog are built.
	 */
	ArrayList<SpecificationAttributesEntity> allAttributeList;

	private void reloadAttributeList() {
		// Uses the thread pool executor, so the reload does not wait behind other AsyncTasks on
		// the default serial executor.
		new ProductTypeReloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private String getHotSaleRuleName(int hotSaleRule) {
		switch (hotSaleRule) {
			case 0:
				return getContext().getString(R.string.hot_sale_rules_by_one_month_sale_top_10);
			case 1:
				return getContext().getString(R.string.hot_sale_rules_by_every_type);
			case 2:
				return getContext().getString(R.string.hot_sale_rules_by_custom);
		}
		// Any value outside 0 to 2 gets the same label as 0.
		return getContext().getString(R.string.hot_sale_rules_by_one_month_sale_top_10);
	}

	ConfirmDialog deleteConfirmDialog;

	/**
	 * Created on first use and reused afterwards. The message is set only at creation.
	 */
	private ConfirmDialog getDeleteConfirmDialog() {
		if (deleteConfirmDialog == null) {
			deleteConfirmDialog = new ConfirmDialog(mActivity, new AttributeDeleteDialogListener(this));
			deleteConfirmDialog.setMessage(mActivity.getString(R.string.pos_product_dialog_before_delete_type_text));
		}
		return deleteConfirmDialog;
	}

	protected void confirmDelete() {
    	// A category that still has child products is refused with a toast, and the confirmation
    	// is never shown.
    	boolean hasChild = new ProductBusinessModel(mActivity).hasChildProduct(productTypeId);
		if (hasChild) {
			ToastUtil.showToast(mActivity, R.string.pos_product_dialog_delete_has_child);
			return;
		}

		getDeleteConfirmDialog().show();
	}


	/**
     * 通知商品类别变化
     */
    private void notifyProductTypeChanged() {
        // Receivers of this action refresh their category data. The attribute reload that follows
        // keeps allAttributeList in step with the database.
        mActivity.sendBroadcast(new Intent("pos_activity_change_data_producttype"));
		reloadAttributeList();
    }


    private void showHotSaleRuleDialog() {
        if (hotSaleRuleDialog == null) {
            hotSaleRuleDialog = new SelectDialog<>(getContext(),
            new String[]{
            getContext().getString(R.string.hot_sale_rules_by_one_month_sale_top_10),
            getContext().getString(R.string.hot_sale_rules_by_every_type),
                    getContext().getString(R.string.hot_sale_rules_by_custom),
            }, new HotSaleRuleSelectListener(this));
        }
		// The dialog is reused, so the current rule is preselected again on every show.
		hotSaleRuleDialog.setSelect(hotSaleRule);
        hotSaleRuleDialog.show();
    }

	final void showAttributeGroupSelectDialog()
	{
		ArrayList<String> tNames = new ArrayList<>();

		// The first entry is the add action, so each attribute name sits one position after its
		// index in allAttributeList.
		tNames.add("+ 添加规格");
		HashMap<String, Integer> tStringIntegerHashMap = new HashMap<>();
		if (allAttributeList != null){
			for (SpecificationAttributesEntity ea : allAttributeList) {
				tNames.add(ea.getGroupName());
				// An attribute counts as selected only if its group ID is a whole token of
				// sAttributeGroupIDs. Selected names go into the map with value 1, which
				// SelectDialog receives.
				if(StringUtils.isNull(sAttributeGroupIDs)|| !containsGroupId(sAttributeGroupIDs, ""+ea.getGroupID())) {
					ea.setSelect(false);
				} else {
					tStringIntegerHashMap.put(ea.getGroupName(), 1);
					ea.setSelect(true);
				}
			}
		}
		// A fresh dialog is built on each call, so its choices always match the current
		// allAttributeList.
		dialog = new SelectDialog<>(mActivity, tNames.toArray(new String[]{}), new AttributeTypeChoiceListener(this), false, true, tStringIntegerHashMap);
		dialog.setOnDismissListener(new AttributeGroupDismissListener3(this));
		dialog.show();
	}

	private void setGroupNames(String groupIds)
	{
		sAttributeGroupIDs = groupIds;
		// Reads the attribute list from the database on the calling thread and closes the model
		// before the label is built.
		AttributeModel attributeModel = new AttributeModel(getContext());
		allAttributeList = attributeModel.getAllAttributeList();
		attributeModel.close();

		StringBuilder builder = new StringBuilder();
		if (allAttributeList != null){
			for (SpecificationAttributesEntity ea : allAttributeList) {
				if(StringUtils.isNull(sAttributeGroupIDs)|| !containsGroupId(sAttributeGroupIDs, ""+ea.getGroupID())) {
					ea.setSelect(false);
				} else {
					// Only selected groups add their name to the label.
					ToastUtil.getStringBuilder(builder,""+ea.getGroupName());
					ea.setSelect(true);
				}
			}
		}
		tvAttributeGroup.setText(builder);
	}

	/**
	 * True when id occurs in ids as a whole token, not as part of a longer ID.
	 */
	public static boolean containsGroupId(String ids, String id) {
		// For ids "1,12" and id "2", the only match is at index 3. It follows the digit 1, so the
		// result is false. For id "12", the match at index 2 follows a comma and ends the string,
		// so the result is true.
		int i = ids.indexOf(id);
		while (i >= 0) {
			int end = i + id.length();
			boolean startOk = i == 0 || !Character.isLetterOrDigit(ids.charAt(i - 1));
			boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
			if (startOk && endOk) {
				return true;
			}
			// Searching again from i + 1 rather than from the match end still finds overlapping
			// occurrences.
			i = ids.indexOf(id, i + 1);
		}
		return false;
	}

	DismissCallback dismissCallback;// 弹窗退出回调

	public ProductTypeEditDialog(Activity context, DismissCallback dismissCallback) {
		super(context, R.layout.pos_product_main_type_dialog);
		applyTopWindowStyle();

		tvTitle = (TextView) mView.findViewById(R.id.title);

		ViewGroup editLayout = (ViewGroup) mView.findViewById(R.id.mealset_info);
		View typeNameLayout = editLayout.findViewById(R.id.type_name_l);
		nameEdit = (EditText) typeNameLayout.findViewById(R.id.name);
		typeNameLayout.setOnClickListener(new SelectableClickListener(mActivity, nameEdit));

		View name2Layout = editLayout.findViewById(R.id.name2_l);
		// With the flag off, the second-name row is removed from the layout rather than hidden.
		if (mActivity.getResources().getBoolean(R.bool.has_second_product_name)) {//有商品二级名字功能
			name2Edit = (EditText) name2Layout.findViewById(R.id.name2);
			name2Layout.setOnClickListener(new SelectableClickListener(mActivity, name2Edit));
		} else {
			name2Edit = null;
			((ViewGroup) name2Layout.getParent()).removeView(name2Layout);
		}

		upperLayout = (ViewGroup) editLayout.findViewById(R.id.upper_l);
		upperToggle = (IconFontToggleButton) upperLayout.findViewById(R.id.cb_upper);
		upperLayout.setOnClickListener(new SelectableClickListener(mActivity, upperToggle));

		hotSaleRuleLayout = (ViewGroup) editLayout.findViewById(R.id.hot_sale_rule_l);
		hotSaleRuleText = (TextView) hotSaleRuleLayout.findViewById(R.id.tv_hot_sale_rule);
		hotSaleRuleLayout.setOnClickListener(v -> {
			TrackViewHelper.trackViewOnClick(v);
			showHotSaleRuleDialog();
		});

		qtyLayout = (ViewGroup) editLayout.findViewById(R.id.qty_l);
		qtyToggle = (IconFontToggleButton) qtyLayout.findViewById(R.id.qty);
		qtyLayout.setOnClickListener(new SelectableClickListener(mActivity, qtyToggle));
		delete = mView.findViewById(R.id.delete);

		mView.findViewById(R.id.canal).setOnClickListener(v -> {
			TrackViewHelper.trackViewOnClick(v);
			cancel();
		});
		mView.findViewById(R.id.sure).setOnClickListener(v -> {//保存的点击
			TrackViewHelper.trackViewOnClick(v);
			// The result goes to the listener even when save fails. A new category reports the ID
			// read back after the insert. An existing one reports its own ID, the hot-sale rule
			// and the upper flag, which is true once the upper row is gone.
			boolean result = save();
			if (saveListener != null) {
				String name = nameEdit.getText().toString();
				if (productTypeId == null) {
					saveListener.onSave(result, createdTypeId, name, qtyToggle.isChecked());
				} else {
					saveListener.onSaveWithHotSale(result, productTypeId, name, qtyToggle.isChecked(), hotSaleRule,
							upperToggle == null ? true : upperToggle.isChecked());
				}
			}
		});
		delete.setOnClickListener(v -> {
			TrackViewHelper.trackViewOnClick(v);
			confirmDelete();
		});

		llAttributeGroup = editLayout.findViewById(R.id.llAttributeGroup);
		tvAttributeGroup =(TextView)llAttributeGroup.findViewById(R.id.tvAttributeGroup);
		llAttributeGroup.setOnClickListener(new AttributeGroupClickListener(this));
	}

	public interface DismissCallback {
		void onDismissed();
	}

	protected boolean delete() {
		ProductTypeTable productTypeTable = null;
		try {
			productTypeTable = new ProductTypeTable(mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Precondition: productTypeId holds a number. The delete button is hidden for new
        // categories, where the ID is null.
        boolean result = productTypeTable.delete(Long.parseLong(productTypeId));
        if (result) {
            notifyProductTypeChanged();
			cancel();
            ToastUtil.showToast(mActivity, R.string.pos_product_deleted);
        } else {
            // On failure the table's own error message is shown and the dialog stays open.
            ToastUtil.showMessage(mActivity, productTypeTable.getErrorMessage());
        }
        productTypeTable.close();
		return result;
	}

	public void initAllAttributeList() {
		try
		{
			AttributeModel attributeModel = new AttributeModel(getContext());
			allAttributeList = attributeModel.getAllAttributeList();
			attributeModel.close();

			tvTitle.requestFocus();
			// Keeps the OK button text of the previous select dialog, because
			// showAttributeGroupSelectDialog replaces that dialog, and puts the text back on the
			// new one.
			String buttonText = "";
			if (dialog != null) {
				TextView btn = dialog.getOkButton();
				if (btn != null) {
					buttonText = btn.getText().toString();
				}
			}

			//添加规格
			showAttributeGroupSelectDialog();
			if (dialog != null) {
				TextView btn = dialog.getOkButton();
				if (btn != null) {
					if(!StringUtils.isNull(buttonText)) {
						btn.setText(buttonText);
					}
				}
			}
		} catch (Exception e) {
			// Any failure while loading or showing is reported to the logger instead of being
			// thrown.
			TrackLogger.INSTANCE.reportException(e);
		}
	}

	protected boolean save() {
		ProductTypeTable productTypeTable = null;
		boolean result;
		try {
			productTypeTable = new ProductTypeTable(mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String name = nameEdit.getText().toString().trim();// 获取输入的分类名称
		// A name must be non-empty after trimming and contain no apostrophe. The second name gets
		// only the apostrophe check.
		if (name.length() != 0 && !name.contains("'")) {
			String name2 = null;
			if (name2Edit != null) {
				name2 = name2Edit.getText().toString().trim();
				if (name2.contains("'")) {
					name2Edit.requestFocus();
					ToastUtil.showGlobalToast(R.string.pos_product_name_error);
					ToastUtil.showSoftInput(mActivity, getCurrentFocus());
					if (productTypeTable != null) {
						productTypeTable.close();
					}
					return false;
				}
			}
			boolean upperChecked = upperToggle != null ? upperToggle.isChecked() : true;

			boolean qtyChecked = qtyToggle.isChecked();
			// qty is "1" when checked. upper is inverted: checked gives "0" and unchecked gives
			// "1".
			String qty = qtyChecked ? "1" : "0";
			String upper = upperChecked ? "0" : "1";
			if (productTypeId == null) {
				result = productTypeTable.addProductType(name, name2, qty, taxType, upper,  StringUtils.isNull(sAttributeGroupIDs) ? "" : sAttributeGroupIDs);
				// The new row's _id is kept so the sure button can pass it to onSave.
				createdTypeId = productTypeTable.getInsertedValue("_id");
				ToastUtil.println("新建的商品类型ID：" + createdTypeId);
			} else {
				try {
					// The fifth argument is true only when the quantity toggle differs from its
					// value when the dialog opened. A non-numeric productTypeId counts as a failed
					// save.
					result = productTypeTable.updateProductType(Long.parseLong(productTypeId), name, name2, qty, initialQtyChecked == qtyChecked ? false : true, taxType, upper, hotSaleRule,
							StringUtils.isNull(sAttributeGroupIDs) ? "" : sAttributeGroupIDs);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					result = false;
				}
			}
			if (result) {
				notifyProductTypeChanged();
				cancel();
				if (productTypeId == null) {
					ToastUtil.showToast(mActivity, R.string.pos_product_created);
				} else {
					ToastUtil.showToast(mActivity, R.string.pos_product_updated);
				}
			} else {
				ToastUtil.showMessage(mActivity, productTypeTable.getErrorMessage());
				// Selecting the name text after a failed save lets the user retype it directly.
				ToastUtil.selectAllText(nameEdit);
			}
		} else {
			if (name.length() == 0) {
				ToastUtil.showToast(mActivity, R.string.pos_product_not_null);
			} else {
				ToastUtil.showToast(mActivity, R.string.pos_product_name_error);
			}
			nameEdit.requestFocus();
			ToastUtil.showSoftInput(mActivity, getCurrentFocus());
			if (productTypeTable != null) {
				productTypeTable.close();
			}
			return false;
		}
		productTypeTable.close();
		return result;
	}

	@Override
	@Deprecated
	public void show() {
		super.show();
	}

	/**
	 * 弹出框
	 *
	 * @param productTypeId 如果为null 则为新建，否在为编辑
	 * @param name          商品类型名称
	 */
	public void showTypeDialog(final String productTypeId, String name, String name2, boolean qtyChecked, String taxType) {
		showTypeDialogWithGroups(productTypeId, name, name2, qtyChecked, taxType, null);
	}

	/**
	 * 弹出框
	 *
	 * @param productTypeId     如果为null 则为新建，否在为编辑
	 * @param name              商品类型名称
	 * @param sAttributeGroupIDs 此商品类的属性id集合
	 */
	public void showTypeDialogWithGroups(final String productTypeId, String name, String name2, boolean qtyChecked, String taxType, String sAttributeGroupIDs) {
		this.productTypeId = productTypeId;
		// Sets the group IDs and loads the attribute list before the fields are filled.
		setGroupNames(sAttributeGroupIDs);
		nameEdit.setText(name);
		// A null ID means a new category: add title, no delete button, editable name, second name
		// cleared.
		if (productTypeId == null) {
			tvTitle.setText(R.string.pos_product_type_title_add);
			delete.setVisibility(View.GONE);
			nameEdit.requestFocus();
			nameEdit.setEnabled(true);
			if (name2Edit != null) {
				name2Edit.setText(null);
			}
		} else {
			tvTitle.setText(R.string.pos_product_type_title_update);
			// When product editing is not allowed, both names are disabled and delete stays
			// hidden.
			boolean canEdit = PosSettings.getInstance().isProductEditAllowed();
			nameEdit.setEnabled(canEdit);
			if (name2Edit != null) {
				name2Edit.setEnabled(canEdit);
				name2Edit.setText(name2);
			}
			if (canEdit) {
				delete.setVisibility(View.VISIBLE);
				ToastUtil.selectAllText(nameEdit);
			} else {
				delete.setVisibility(View.GONE);
			}
		}
		// save compares this with the toggle to tell whether the quantity setting changed.
		initialQtyChecked = qtyChecked;
		qtyToggle.setChecked(qtyChecked);
		this.taxType = taxType;

        // Tax type 92 shows the upper row and hides the quantity row. Any other value removes the
        // upper row and nulls both references, and that lasts for the life of this dialog
        // instance.
        if (taxType != null && ToastUtil.parseLong(this.taxType)==92) {
            qtyLayout.setVisibility(View.GONE);
            upperLayout.setVisibility(View.VISIBLE);
            upperToggle.setChecked(true);
        } else {
            upperToggle = null;
            if (upperLayout != null) {
                ((ViewGroup) upperLayout.getParent()).removeView(upperLayout);
                upperLayout = null;
            }
        }
		// This variant never shows the hot-sale row.
		hotSaleRuleLayout.setVisibility(View.GONE);
		super.show();
	}

	public void showHotSaleTypeDialog(final String productTypeId, String name, String name2, boolean qtyChecked,
									  String taxType, int hotSaleRule, String sAttributeGroupIDs) {
		this.taxType = taxType;
		this.productTypeId = productTypeId;
		setGroupNames(sAttributeGroupIDs);
		llAttributeGroup.setVisibility(View.GONE);
		upperLayout.setVisibility(View.VISIBLE);
		qtyLayout.setVisibility(View.GONE);
		nameEdit.setText(name);

		if (productTypeId == null) {
			tvTitle.setText(R.string.pos_product_type_title_add);
			delete.setVisibility(View.GONE);
			nameEdit.requestFocus();
			nameEdit.setEnabled(true);
			if (name2Edit != null) {
				name2Edit.setText(null);
			}

		} else {
			tvTitle.setText(R.string.pos_product_type_title_update);
			boolean canEdit = PosSettings.getInstance().isProductEditAllowed();
			nameEdit.setEnabled(canEdit);
            // A null tax type or 92 gets brown text and a delete button when editing is allowed.
            // Other types get the retail color and no delete.
            if (taxType == null || ToastUtil.parseLong(this.taxType)==92) {
                nameEdit.setTextColor(getContext().getResources().getColor(R.color.pos_text_brown));
				if (canEdit) {
					delete.setVisibility(View.VISIBLE);
					ToastUtil.selectAllText(nameEdit);
				}
			} else {
				nameEdit.setTextColor(getContext().getResources().getColor(R.color.main_text_color_retail));
				delete.setVisibility(View.GONE);
			}
			if (name2Edit != null) {
				name2Edit.setEnabled(canEdit);
				name2Edit.setText(name2);
			}

			// Type 91 shows and stores the hot-sale rule and locks the name. Type 92 leaves the
			// name to the edit permission. Every other type locks the name.
			if (taxType != null && ToastUtil.parseLong(this.taxType)==91) {
				hotSaleRuleLayout.setVisibility(View.VISIBLE);
				hotSaleRuleText.setText(getHotSaleRuleName(hotSaleRule));
				this.hotSaleRule = hotSaleRule;
				nameEdit.setEnabled(false);
			} else if (taxType != null && ToastUtil.parseLong(this.taxType)==92) {
				hotSaleRuleLayout.setVisibility(View.GONE);
			} else {
				hotSaleRuleLayout.setVisibility(View.GONE);
				nameEdit.setEnabled(false);
            }

		}
		// The upper toggle starts from the qtyChecked argument.
		initialUpperChecked = qtyChecked;
		upperToggle.setChecked(qtyChecked);

		if (mActivity.getResources().getBoolean(R.bool.has_second_product_name)) {//有商品二级名字功能
			// With the feature on, the second-name row is hidden here. With it off, the
			// constructor has already removed the row.
			findViewById(R.id.name2_l).setVisibility(View.GONE);
		}
		super.show();
	}

	public interface ProductTypeSaveListener {
		/**
		 * @param saveResult    保存结果
		 * @param productTypeId 商品类型id
		 * @param name          商品类型名称
		 */
		void onSave(boolean saveResult, String productTypeId, String name, boolean qtyChecked);

		/**
		 * @param saveResult    保存结果
		 * @param productTypeId 商品类型id
		 * @param name          商品类型名称
		 * @param hotSale       热卖规则
		 */
		void onSaveWithHotSale(boolean saveResult, String productTypeId, String name, boolean qtyChecked,
							   int hotSale, boolean upperChecked);

		/**
		 * @param saveResult 保存结果
		 */
		void onSaveAttributeGroup(boolean saveResult, String id, String name);
	}

	/**
	 * When this is null, the sure button saves without reporting to anyone.
	 */
	ProductTypeSaveListener saveListener;

	public void setSaveListener(ProductTypeSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	/**
	 * Null for a new category, otherwise the numeric ID as text, which save and delete parse.
	 */
	String productTypeId;
	private String createdTypeId;
	/**
	 * Parsed with ToastUtil.parseLong and compared with 91 and 92 to choose rows. It is passed to
	 * the table unchanged on save.
	 */
	private String taxType;
}
