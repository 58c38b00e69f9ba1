/*
 * Edits one attribute group, or creates one when the passed entity's group ID is 0, together with
 * the set of product types linked to it. fillAndShow loads the group's fields and the current type
 * links, the type picker edits the selection, and confirmSave checks the name and runs saveGroup
 * on an IO thread. Links are stored as comma-separated ID text on each product type and, when
 * trail is set, on each product of those types. saveGroup compares the picked set with the set
 * loaded at open, writes the differences, then triggers a table sync. Results reach the owner
 * through SaveCallback.
 */
package com.ixsalia.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.sync.SyncManager;
import com.ixsalia.db.tablemodel.AttributeGroupModel;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.infrastructure.R;
import com.ixsalia.product.models.ProductModel;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.InputMethodUtils;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttributeGroupDialog extends BaseLayoutDialog {
	EditText etAttributeGroupName;
	/**
	 * Group being edited; 0 means a new group, and save, saveGroup and fillAndShow all branch on
	 * that value.
	 */
	long attributeGroupID;
	/**
	 * Copied from the entity given to fillAndShow and written back unchanged into each saved
	 * entity.
	 */
	private long attributeType;

	private ArrayList<ProductTypeEntity> productTypes;
	private TextView typeNamesView;
	/**
	 * Current picker choice, keyed by product type ID and rebuilt from the entities' select flags
	 * each time the picker closes.
	 */
	private HashMap<Long,ProductTypeEntity> selectedTypes;

	/**
	 * Links as loaded when the dialog opened. saveGroup compares the current choice against it and
	 * removes kept entries from it, so afterwards it holds only the deselected types.
	 */
	private HashMap<Long, ProductTypeEntity> originalTypes;
	private View delete;
	ConfirmDialog deleteDialog;

	/**
	 * Set by saveGroup on the IO thread when a group is created, then parsed on the main thread
	 * for the onCreated entity.
	 */
	private String createdGroupId;

	private Activity mActivity;
	private View productTypeLayout;
	private ViewGroup llMandatorySelect;
	private IconFontToggleButton icMandatorySelect;
	private ViewGroup llMultipleSelect;
	private IconFontToggleButton icMultipleSelect;
	SaveCallback saveCallback;

	/** 分组弹窗保存的回调，目前只用了修改/新增/删除 */
	public interface SaveCallback {
		void onUpdated(boolean isDataChanged, SpecificationAttributesEntity data);
		void onCreated(boolean isDataChanged, SpecificationAttributesEntity data);
		void onDeleted(boolean isDataChanged, String attribute_id, String attribute_group_id);
	}

	public AttributeGroupDialog(Activity activity) {
		super(activity, R.layout.pos_attribute_group_dialog);
		mActivity = activity;
		applyTopWindowStyle();
		tvTitle = (TextView) mView.findViewById(R.id.title);
		ViewGroup attributeGroupInfo = mView.findViewById(R.id.attributeGroupInfo);

		View llAttributeGroupName = attributeGroupInfo.findViewById(R.id.llAttributeGroupName);
		etAttributeGroupName = llAttributeGroupName.findViewById(R.id.etAttributeGroupName);
		llAttributeGroupName.setOnClickListener(new SelectableClickListener(mActivity,etAttributeGroupName));

		llMandatorySelect = attributeGroupInfo.findViewById(R.id.llMandatorySelect);
		icMandatorySelect = llMandatorySelect.findViewById(R.id.icMandatorySelect);
		llMandatorySelect.setOnClickListener(new SelectableClickListener(mActivity,icMandatorySelect));

		llMultipleSelect = attributeGroupInfo.findViewById(R.id.llMultipleSelect);
		icMultipleSelect = llMultipleSelect.findViewById(R.id.icMultipleSelect);
		llMultipleSelect.setOnClickListener(new SelectableClickListener(mActivity,icMultipleSelect));

		productTypeLayout = attributeGroupInfo.findViewById(R.id.product_type_l);
		typeNamesView = (TextView) productTypeLayout.findViewById(R.id.type);

		// Focus moves to the title first, so the name field does not keep focus while the picker
		// is open.
		productTypeLayout.setOnClickListener(v-> {
			TrackViewHelper.trackViewOnClick(v);
			tvTitle.requestFocus();
			showTypePicker();
		});

		delete = mView.findViewById(R.id.delete);

		mView.findViewById(R.id.canal).setOnClickListener(v-> {
			TrackViewHelper.trackViewOnClick(v);
			cancel();
		});
		mView.findViewById(R.id.sure).setOnClickListener(v-> {
			TrackViewHelper.trackViewOnClick(v);
			confirmSave();
		});
		delete.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            confirmDelete();
        });
  }

	private void loadProductTypes() {
		new RefreshProductTypesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 保存操作，支持新增和编辑
	 * @param trail 跟踪组修改，跟踪的对象是否是之关联的商品
	 */
	final void save(final boolean trail) {
		final String attributeGroupName = etAttributeGroupName.getText().toString().trim();
		// An empty name or one containing an apostrophe is rejected before any database work, and
		// focus and the keyboard return to the name field.
		if (attributeGroupName.length() == 0 ||
				attributeGroupName.contains("'")) {
			if (attributeGroupName.length() == 0) {
				ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_not_null);
			} else {

				ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_name_error);
			}
			etAttributeGroupName.requestFocus();
			InputMethodUtils.INSTANCE.showKeyboard(mActivity, getCurrentFocus());
			return;
		}

		// saveGroup runs on an IO thread and the result is handled on the main thread; an error
		// thrown there is only printed, and no callback runs.
		Single.fromCallable(() -> saveGroup(trail, attributeGroupName))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(it -> {
					boolean result = it.first;
					String message = it.second;
					if (result) {
						cancel();
						if (attributeGroupID == 0) {
							ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_created);
						} else {
							refreshProductTypes();
							ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_updated);
						}
					} else {
						ToastUtils.INSTANCE.showToast(mActivity, message);
						ToastUtil.setSelectionToEnd(etAttributeGroupName);
					}
					// The callback runs on both success and failure, with result passed as
					// isDataChanged, so receivers must check that flag.
					if (saveCallback != null) {
						if (attributeGroupID == 0L) {
							saveCallback.onCreated(result, new SpecificationAttributesEntity(StringUtils.parseLong(createdGroupId),
									attributeGroupName, attributeType, icMandatorySelect.isChecked(), icMultipleSelect.isChecked()));
						} else {
							saveCallback.onUpdated(result, new SpecificationAttributesEntity(attributeGroupID,
									attributeGroupName, attributeType, icMandatorySelect.isChecked(), icMultipleSelect.isChecked()));
						}
					}
					// The broadcast is sent whenever trail is set, even when the save failed.
					if (trail) {
						mActivity.sendBroadcast(new Intent("pos_activity_change_data_producttype"));
					}
				}, Throwable::printStackTrace);
	}

	/**
	 * One confirm dialog is created on first use and reused for later delete requests.
	 */
	private ConfirmDialog getDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(mActivity,new GroupDeleteListener(this));
			deleteDialog.setMessage(mActivity.getString(R.string.pos_product_dialog_before_delete_type_text));
		}
		return deleteDialog;
	}

	private void refreshProductTypes() {
		loadProductTypes();
	}

	/**
	 * Compares whole comma-separated entries after trimming, so "3, 42" contains 42 but "142" does
	 * not; an empty string splits into one empty entry and never matches.
	 */
	private static boolean containsGroupId(String attributeGroupIDs, long groupId) {
		for (String id : attributeGroupIDs.split(",")) {
			if (id.trim().equals(String.valueOf(groupId))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Kept entries are rejoined with commas and keep any spaces they had, so "3, 42, 7" without 42
	 * gives "3, 7". Trailing empty entries are dropped by split, so "3,42," gives "3".
	 */
	private static String removeGroupId(String attributeGroupIDs, long groupId) {
		StringBuilder builder = new StringBuilder();
		for (String id : attributeGroupIDs.split(",")) {
			if (!id.trim().equals(String.valueOf(groupId))) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(id);
			}
		}
		return builder.toString();
	}

	/**
	 * Reloads all product types and marks those already linked to attributeGroupID. A type counts
	 * as linked when its comma-separated attributeGroupIDs text lists the ID as an entry. A new
	 * group (ID 0) starts with nothing selected.
	 */
	private void loadTypeSelection(){
		ProductTypeTable mProductTypeTable;
		mProductTypeTable = new ProductTypeTable(getContext());
		// The type list is replaced on every call, so earlier select flags and entity instances
		// from the last picker session are discarded.
		productTypes = mProductTypeTable.queryProductTypes(true, false);
		mProductTypeTable.close();

		HashMap<Long,ProductTypeEntity> tmpSelectedTypes = new HashMap<Long,ProductTypeEntity>();
		HashMap<Long, ProductTypeEntity> orignalSelectedTypes = new HashMap<Long,ProductTypeEntity>();
		// Only an existing group can have links. Both maps start with the same entities, and the
		// save code diffs against originalTypes.
		if(attributeGroupID > 0) {
			if (productTypes != null && !productTypes.isEmpty()) {
				for (ProductTypeEntity type : productTypes) {
					if (!StringUtils.isNull(type.getAttributeGroupIDs())
							&& containsGroupId(type.getAttributeGroupIDs(), attributeGroupID)) {
						tmpSelectedTypes.put(type.ID, type);
						orignalSelectedTypes.put(type.ID, type);
					}
				}
			}
		}
		selectedTypes = tmpSelectedTypes;
		originalTypes = orignalSelectedTypes;

		StringBuilder builder = new StringBuilder();
		if(productTypes!=null) {
			for (ProductTypeEntity type : productTypes) {
				if (selectedTypes != null && selectedTypes.containsKey(type.ID)) {
					ToastUtil.getStringBuilder(builder, "" + type.name);
					type.setSelect(true);
				} else {
					type.setSelect(false);
				}
			}
		}

		typeNamesView.setText(builder);
	}
	private void showTypePicker() {
        ArrayList<String> typeNameList = new ArrayList<>();
        // Preselection is keyed by type name with value 1, so two types sharing a name share one
        // entry.
        HashMap<String,Integer> selectedTypeMap = new HashMap<>();
        if(productTypes!=null) {
			for (ProductTypeEntity type : productTypes) {
				typeNameList.add(type.name);
				if (selectedTypes != null && selectedTypes.containsKey(type.ID)) {
					selectedTypeMap.put(type.name, 1);
					type.setSelect(true);
				} else {
					type.setSelect(false);
				}
			}
		}
		String[] typeNames = typeNameList.toArray(new String[typeNameList.size()]);

		SelectDialog dialog = new SelectDialog(mActivity, typeNames, new TypeSelectListener(this),
				false, true, selectedTypeMap);
		// The selection is rebuilt from the flags on every dismiss, whether or not anything was
		// changed, and the summary text is updated to match.
		dialog.setOnDismissListener(dialog1 -> {
			HashMap<Long, ProductTypeEntity> tmpSelectedTypes = new HashMap<>();
			StringBuilder builder = new StringBuilder();
            for (ProductTypeEntity type : productTypes) {
                if (type.isSelect()) {
					tmpSelectedTypes.put(type.ID, type);
					ToastUtil.getStringBuilder(builder, "" + type.name);
				}
            }
			selectedTypes = tmpSelectedTypes;
			typeNamesView.setText(builder.toString());
		});
		dialog.show();
	}

	private void confirmSave() {
		if (ToastUtil.isProcessing(mActivity)) {
			return;
		}
		// No prompt is shown for a new group with no types, or when the choice matches the loaded
		// links. For example, a new group with one type picked differs from the empty original
		// set, so the prompt about existing products appears.
		if (attributeGroupID == 0 && (selectedTypes == null || selectedTypes.isEmpty())) {
			save(false);
		} else if(selectedTypes!=null&&originalTypes!=null&&((selectedTypes.isEmpty()&&originalTypes.isEmpty())||selectedTypes.equals(originalTypes))){
			save(false);
		}else {
			// The prompt asks whether products already under the changed types should be updated
			// too; GroupConfirmListener handles the answer.
			ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), new GroupConfirmListener(this));
			confirmDialog.setTitle(getContext().getString(R.string.lqj_exit_all));
			confirmDialog.showTwoButtons();
			confirmDialog.setMessage(getContext().getString(R.string.update_existing_products_under_the_category));
			confirmDialog.getCancelButton().setText(getContext().getString(R.string.pos_no_title));
			confirmDialog.getConfirmButton().setText(getContext().getString(R.string.pos_yes_title));
			confirmDialog.show();
		}
	}

	/**
	 * position indexes productTypes, which is the same order in which showTypePicker built the
	 * names list.
	 */
	public void toggleTypeSelected(int position) {
        ProductTypeEntity type = productTypes.get(position);
        type.setSelect(!type.isSelect());
    }

	protected void confirmDelete() {
		boolean hasChildren = false;
		AttributeModel attributeTable = new AttributeModel(mActivity);
		// A group that still has attributes cannot be deleted; the ID is passed as decimal text.
		hasChildren = attributeTable.hasChildAttributes(attributeGroupID + "");
		attributeTable.close();
		if (hasChildren) {
			ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_attribute_group_dialog_delete_has_child);
		} else {
			getDeleteDialog().show();
		}
	}

	/**
	 * On success the type links are reloaded and the dialog closes; a failure shows the model's
	 * last error, and an exception only prints and returns false.
	 */
	protected boolean delete() {
		boolean result = false;
		try {
			AttributeGroupModel mAttributeGroupTable = new AttributeGroupModel(mActivity);
			try {
				if (result = mAttributeGroupTable.delete(attributeGroupID)) {
					refreshProductTypes();
					cancel();
					ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_deleted);
				} else {

					ToastUtils.INSTANCE.showToast(mActivity, mAttributeGroupTable.getLastError());
				}
			} finally {
				mAttributeGroupTable.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs on an IO thread. Group and type or product writes happen between beginTransaction and
	 * endTransaction on the group model; the result and message pair drives the main-thread
	 * handler in save.
	 */
	protected Pair<Boolean, String> saveGroup(boolean trail, String attributeGroupName) {
		boolean result = false;
		String message = "";
		AttributeGroupModel mAttributeGroupTable = new AttributeGroupModel(mActivity);
		ProductTypeTable mProductTypeTable = new ProductTypeTable(mActivity);
		ProductBusinessModel productBusinessModel = new ProductBusinessModel(mActivity);
		ProductModel mProductTable = new ProductModel(mActivity);
		mAttributeGroupTable.beginTransaction();
		if (attributeGroupID == 0) {
			// A new group's ID is the current time in milliseconds.
			long tmpAttributeGroup = System.currentTimeMillis();
			result = mAttributeGroupTable.addAttributeGroup(new SpecificationAttributesEntity(tmpAttributeGroup, attributeGroupName, attributeType, icMandatorySelect.isChecked(),icMultipleSelect.isChecked()));
			createdGroupId = "" + tmpAttributeGroup;
			if (result) {
				if (selectedTypes != null) {
					for (Map.Entry<Long, ProductTypeEntity> entry : selectedTypes.entrySet()) {
						// Each loop checks result before the next write and breaks on the first
						// failure, so no further rows are written after a failed update.
						if (result) {
							ProductTypeEntity type = entry.getValue();
							String attributeGroupIDs = type.getAttributeGroupIDs();
							if (StringUtils.isNull(attributeGroupIDs)) {
								result = mProductTypeTable.updateAttributeGroupIds(type.ID, "" + tmpAttributeGroup);
							} else {
								result = mProductTypeTable.updateAttributeGroupIds(type.ID, attributeGroupIDs + "," + tmpAttributeGroup);
							}
						} else {
							break;
						}
					}
				}
			}
			// With trail set, every product of each selected type in the current shop also gets
			// the new ID appended.
			if (trail && result) {
				if (selectedTypes != null) {
					for (Map.Entry<Long, ProductTypeEntity> entry : selectedTypes.entrySet()) {
						if (result) {
							ProductTypeEntity type = entry.getValue();
							ArrayList<ProductEntity> products = productBusinessModel.queryProducts(type.ID, String.valueOf(PosSettings.getInstance().getShopId()));
							if (products != null && !products.isEmpty()) {
								for (ProductEntity product : products) {
									if (result) {
										String attributeGroupIDs = product.getAttributeGroupID();
										if (StringUtils.isNull(attributeGroupIDs)) {
											result = mProductTable.updateProductAttributeGroups("" + product.getID(), "" + tmpAttributeGroup);
										} else {
											result = mProductTable.updateProductAttributeGroups("" + product.getID(), attributeGroupIDs + "," + tmpAttributeGroup);
										}
									} else {
										break;
									}
								}
							}
						} else {
							break;
						}
					}
				}
			}
			ToastUtil.println("新建属性组ID：" + createdGroupId);
		} else {
			try {
				result = mAttributeGroupTable.saveAttributeGroup(new SpecificationAttributesEntity(attributeGroupID, attributeGroupName, attributeType, icMandatorySelect.isChecked(),icMultipleSelect.isChecked()));
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
			if (result) {
				try {
					if (selectedTypes != null) {
						for (Map.Entry<Long, ProductTypeEntity> entry : selectedTypes.entrySet()) {
							if (result) {
								ProductTypeEntity type = entry.getValue();
								// Kept types need no write and are removed from originalTypes. New
								// types get the ID appended unless it is already listed. For
								// example, original {A,B} and selected {B,C}: C gets the ID, and A
								// is left in originalTypes.
								if (originalTypes.containsKey(type.ID)) {
									originalTypes.remove(type.ID);
								} else {
									String attributeGroupIDs = type.getAttributeGroupIDs();
									if (StringUtils.isNull(attributeGroupIDs)) {
										result = mProductTypeTable.updateAttributeGroupIds(type.ID, "" + attributeGroupID);
									} else {
										if (!containsGroupId(attributeGroupIDs, attributeGroupID)) {
											result = mProductTypeTable.updateAttributeGroupIds(type.ID, attributeGroupIDs + "," + attributeGroupID);
										}
									}
								}
							} else {
								break;
							}
						}
					}
					// What remains are the deselected types, and the group ID is removed from each
					// of them.
					if (originalTypes != null) {
						for (Map.Entry<Long, ProductTypeEntity> entry : originalTypes.entrySet()) {
							if (result) {
								ProductTypeEntity type = entry.getValue();

								String attributeGroupIDs = type.getAttributeGroupIDs();
								if (!StringUtils.isNull(attributeGroupIDs)) {
									// The ID is cut together with its comma. For group 42:
									// "3,42,7" becomes "3,7", "42,7" becomes
									// "7", and "42" becomes "".
									if (containsGroupId(attributeGroupIDs, attributeGroupID)) {
										result = mProductTypeTable.updateAttributeGroupIds(type.ID, removeGroupId(attributeGroupIDs, attributeGroupID));
									}
								}
							} else {
								break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
				// Products of every selected type, not only the newly added ones, get the ID if it
				// is missing; products of the deselected types lose it.
				if (trail && result) {
					try {
						if (selectedTypes != null) {
							for (Map.Entry<Long, ProductTypeEntity> entry : selectedTypes.entrySet()) {
								if (result) {
									ProductTypeEntity type = entry.getValue();
									ArrayList<ProductEntity> products = productBusinessModel.queryProducts(type.ID, String.valueOf(PosSettings.getInstance().getShopId()));
									if (products != null && !products.isEmpty()) {
										for (ProductEntity product : products) {
											if (result) {
												String attributeGroupIDs = product.getAttributeGroupID();
												if (StringUtils.isNull(attributeGroupIDs)) {
													result = mProductTable.updateProductAttributeGroups("" + product.getID(), "" + attributeGroupID);
												} else {
													if (!containsGroupId(attributeGroupIDs, attributeGroupID)) {
														result = mProductTable.updateProductAttributeGroups("" + product.getID(), attributeGroupIDs + "," + attributeGroupID);
													}
												}
											} else {
												break;
											}
										}
									}
								} else {
									break;
								}
							}
						}
						if (originalTypes != null && !originalTypes.isEmpty()) {
							for (Map.Entry<Long, ProductTypeEntity> entry : originalTypes.entrySet()) {
								if (result) {
									ProductTypeEntity type = entry.getValue();
									ArrayList<ProductEntity> products = productBusinessModel.queryProducts(type.ID, String.valueOf(PosSettings.getInstance().getShopId()));
									if (products != null && !products.isEmpty()) {
										for (ProductEntity product : products) {
											if (result) {
												String attributeGroupIDs = product.getAttributeGroupID();
												if (!StringUtils.isNull(attributeGroupIDs)) {
													if (containsGroupId(attributeGroupIDs, attributeGroupID)) {
														result = mProductTable.updateProductAttributeGroups("" + product.getID(), removeGroupId(attributeGroupIDs, attributeGroupID));
													}
												}
											} else {
												break;
											}
										}
									}
								} else {
									break;
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				}
			}
		}
		// The transaction is marked successful only when every step passed, and endTransaction
		// runs on both paths, committing or rolling back.
		if (result) {
			mAttributeGroupTable.setTransactionSuccessful();
			cancel();
			if (attributeGroupID == 0) {
                message=RootApplication.getApplication().getString(R.string.pos_product_created);
			} else {
                message=RootApplication.getApplication().getString(R.string.pos_product_updated);
			}
		} else {
            message=mAttributeGroupTable.getLastError();
		}
		mAttributeGroupTable.endTransaction();
		mProductTypeTable.close();
		mAttributeGroupTable.close();
		if (result) {
			try {
				// Sync runs only after success, over each table name in the comma-separated
				// config; a sync failure is printed and does not change the returned result.
				SyncManager.INSTANCE.syncTables(SyncConfig.SYNC_TABLE_NAMES.split(","));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Pair.create(result,message);
	}

	/**
	 * Only delegates; opening through fillAndShow is what loads the ID, name, flags and type links
	 * before the dialog appears.
	 */
	@Override
	@Deprecated
	public void show() {
		super.show();
	}


	/**
	 * 展示属性分组
	 */
	public void fillAndShow(SpecificationAttributesEntity specificationAttributesEntity) {

		// The ID must be set before loadTypeSelection, which preselects linked types only when the
		// ID is above 0.
		attributeGroupID = specificationAttributesEntity.getGroupID();
		loadTypeSelection();

		attributeType = specificationAttributesEntity.getAttributeType();
		etAttributeGroupName.setText(specificationAttributesEntity.getGroupName());

		if (attributeGroupID == 0) {
			tvTitle.setText(R.string.pos_attribute_group_title_add);
			// 新加属性组，不能直接删除
			delete.setVisibility(View.GONE);

            etAttributeGroupName.requestFocus();
            etAttributeGroupName.setEnabled(true);
		} else {
			tvTitle.setText(R.string.pos_product_type_title_update);
			// Groups that ToastUtil.isSystemGroup matches cannot be deleted from here.
			if (ToastUtil.isSystemGroup(attributeGroupID)) {
				delete.setVisibility(View.GONE);
			} else {
				delete.setVisibility(View.VISIBLE);
				ToastUtil.setSelectionToEnd(etAttributeGroupName);
			}
		}

		//多选按钮
		icMultipleSelect.setChecked(specificationAttributesEntity.isMultipleSelect());
		icMandatorySelect.setChecked(specificationAttributesEntity.isMandatorySelect());

		AttributeGroupDialog.super.show();
	}

	public void setSaveCallback(SaveCallback saveCallback) {
		this.saveCallback = saveCallback;
	}

	/** Loads the product types and the group's linked ones once the dialog's current work is done. */
	static class RefreshProductTypesTask extends AsyncTask<Void, Void, Void> {
		private final AttributeGroupDialog dialog;

		RefreshProductTypesTask(AttributeGroupDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog.loadTypeSelection();
		}
	}

}
