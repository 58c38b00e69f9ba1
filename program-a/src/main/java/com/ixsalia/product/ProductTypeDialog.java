/*
 * Dialog for creating, editing and deleting a product category with a name, an optional second
 * name, a show-on-cash switch and a set of attribute group IDs. showForEdit and showWithGroups
 * fill the fields and pick create or update mode from typeId. save validates the input, then
 * either writes ProductTypeTable directly (shop mode 0) or starts SaveTypeTask, which checks the
 * name on the server, posts the form and, on success, repeats the change in the local table. Each
 * successful write broadcasts a data-changed intent, closes the dialog and, for saves, reports to
 * ProductTypeListener. Deletion starts in confirmDelete, which shows a confirmation only for a
 * category with no products.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductTypeDialog extends BaseLayoutDialog {
    TextView tvAttributeGroup;
    /**
     * Selected attribute group IDs. setGroupNames matches groups against it by whole ID,
     * and it is stored with each save ("" when null or empty).
     */
    String sAttributeGroupIDs;
    /**
     * Every attribute group as loaded from AttributeModel. setGroupNames and
     * showAttributeGroupSelectDialog rewrite each entity's select flag from sAttributeGroupIDs,
     * and initAllAttributeList reloads the list.
     */
    ArrayList<SpecificationAttributesEntity> allAttributeList;

    public interface ProductTypeListener {

        /**
         * @param success 是否新建成功
         * @param id      新建成功后返回产品类别ID，失败时为<code>null</code>
         */
        void onSaved(boolean success, String id, String name, boolean showCash);

        /**
         * @param success 是否更新成功
         * @param id      产品类别id
         * @param name    更新后的产品类别名称
         */
        void onUpdated(boolean success, String id, String name, boolean showCash);

        /**
         * 产品类别已经删除
         * @param success 是否删除成功
         * @param id      已删除产品类别ID
         * @param name    已删除产品类别名称
         */
        void onDeleted(boolean success, String id, String name);
    }

    public interface ProductTypeDismissListener {

        void onDismiss();
    }

    /**
     * ID of the category created in this session. showWithGroups resets it to null; a local insert
     * or the server's nTypeID reply sets it, and onSaved receives it.
     */
    private String savedTypeId;
    ProductTypeDismissListener dismissListener;
    /**
     * 产品类别ID。新建时为<code>null</code>；更新时为该产品类别的ID
     */
    String typeId;

    /**
     * Read once in the constructor. A category with this ID opens with its name fields disabled
     * and delete hidden, and save uses it in place of "500000".
     */
    private String defaultTypeId = "";

    /**
     * 设置产品类型名称
     */
    private RowLayoutView typeNameRow;
    EditText typeNameInput;

    /**
     * 二级号名称
     */
    private RowLayoutView name2Row;
    private EditText name2Input;

    /**
     * 是否在前台显示此分类
     */
    private RowLayoutView showCashRow;
    /**
     * Current attribute-group SelectDialog. Each showAttributeGroupSelectDialog call replaces it,
     * and initAllAttributeList reads its confirm button text.
     */
    SelectDialog dialog;
    /**
     * Copy of the value passed to showWithGroups; saving reads the row's checked state, not this
     * field.
     */
    private boolean showOnCash;
    private View delete;
    /**
     * 产品分类选择规格属性
     */
    private RowLayoutView llAttributeGroup;
    ConfirmDialog deleteDialog;
    /**
     * 监听器
     */
    ProductTypeListener listener;

    public ProductTypeDialog(Activity activity, ProductTypeDismissListener dismissCallback) {
        super(activity, R.layout.pos_retail_product_main_type_dialog);
        applyTopWindowStyle();

        defaultTypeId = ToastUtil.getDefaultTypeId();
        dismissListener = dismissCallback;
        tvTitle = mView.findViewById(R.id.title);

        ViewGroup mealsetInfo = mView.findViewById(R.id.mealset_info);
        typeNameRow = mealsetInfo.findViewById(R.id.type_name_l);
        typeNameInput = typeNameRow.getEditText();
        typeNameRow.setOnClickListener(new PresetCodeInputHelper(this, mActivity.getApplicationContext(), typeNameInput));

        name2Row = mealsetInfo.findViewById(R.id.name2_l);
        // The second-name row exists only when has_second_product_name is true. Otherwise the row
        // is removed from its parent and name2Input stays null, which save and showWithGroups
        // check before touching it.
        if (mActivity.getResources().getBoolean(R.bool.has_second_product_name)) {
            name2Input = name2Row.getEditText();
            name2Row.setOnClickListener(new SelectableClickListener(mActivity.getApplicationContext(), name2Input));
        } else {
            name2Input = null;
            ((ViewGroup) name2Row.getParent()).removeView(name2Row);
        }
        showCashRow = mealsetInfo.findViewById(R.id.show_cash_l);
        showCashRow.setCallback(RowLayoutStateListener.INSTANCE);
        delete = mView.findViewById(R.id.delete);

        mView.findViewById(R.id.canal).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            cancel();
        });

        // save closes the dialog only on success, so a failed or invalid save leaves it open for
        // correction.
        mView.findViewById(R.id.sure).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            save();
        });

        delete.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            confirmDelete();
        });
        llAttributeGroup = mealsetInfo.findViewById(R.id.llAttributeGroup);
        tvAttributeGroup = llAttributeGroup.getRightView();
        llAttributeGroup.setOnClickListener(new ProductAttributeGroupClickListener(this));
    }

    /**
     * Picks the callback from typeId: null means create and reports savedTypeId (still null after
     * a failed create); anything else reports onUpdated with typeId. The name is the untrimmed
     * input text, and showCash is the row's current checked state. Because save replaces "500000"
     * with defaultTypeId, typeId is no longer null after such a save, so that create reports
     * through onUpdated.
     */
    private void notifyListener(boolean success) {
        if (listener != null) {
            String name = typeNameInput.getText().toString();
            if (typeId == null) {
                listener.onSaved(success, savedTypeId, name, showCashRow.isChecked());
            } else {
                listener.onUpdated(success, typeId, name, showCashRow.isChecked());
            }
        }
    }

    /**
     * Builds the confirm dialog on first use and reuses it afterwards. close() drops it, so the
     * next delete builds a new one.
     */
    private ConfirmDialog getDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, new AttributeDialogListener(this));
            deleteDialog.setMessage(mActivity.getString(R.string.pos_product_dialog_before_delete_type_text));
        }
        return deleteDialog;
    }

    /**
     * Sent after every successful local insert, update or delete so that other screens can pick up
     * the category change.
     */
    private void sendDataChangedBroadcast() {
        mActivity.sendBroadcast(new Intent("pos_activity_change_data_producttype"));
    }

    /**
     * 规格组名称
     *
     * @param attributeGroupIDs 已选规格组ID
     */
    private void setGroupNames(String attributeGroupIDs) {
        // Reloads all groups from the database on every call. Each entity is marked selected when
        // containsGroupId finds its group ID in the ID string, and the selected names are joined
        // into the row label. A null or empty ID string clears every mark and leaves the label
        // empty.
        sAttributeGroupIDs = attributeGroupIDs;
        AttributeModel attributeModel = new AttributeModel(getContext());
        allAttributeList = attributeModel.getAllAttributes();
        attributeModel.close();
        StringBuilder nameBuilder = new StringBuilder();
        if (allAttributeList != null) {
            for (SpecificationAttributesEntity specificationAttributesEntity : allAttributeList) {
                if (StringUtils.isNull(sAttributeGroupIDs)) {
                    specificationAttributesEntity.setSelect(false);
                } else if (ProductTypeEditDialog.containsGroupId(sAttributeGroupIDs, "" + specificationAttributesEntity.getGroupID())) {
                    ToastUtil.getStringBuilder(nameBuilder, "" + specificationAttributesEntity.getGroupName());
                    specificationAttributesEntity.setSelect(true);
                } else {
                    specificationAttributesEntity.setSelect(false);
                }
            }
        }
        tvAttributeGroup.setText(nameBuilder);
    }

    /**
     * 显示规格组选择对话框
     */
    final void showAttributeGroupSelectDialog() {
        // Index 0 is the add entry, so group i of allAttributeList appears at index i + 1. The map
        // lists the names of the currently selected groups, each with the value 1. With no list
        // loaded, only the add entry is offered.
        ArrayList<String> names = new ArrayList<>();
        names.add("+ 添加规格");
        HashMap<String, Integer> map = new HashMap<>();
        if (allAttributeList != null) {
            for (SpecificationAttributesEntity specificationAttributesEntity : allAttributeList) {
                names.add(specificationAttributesEntity.getGroupName());
                if (StringUtils.isNull(sAttributeGroupIDs)) {
                    specificationAttributesEntity.setSelect(false);
                } else if (ProductTypeEditDialog.containsGroupId(sAttributeGroupIDs, "" + specificationAttributesEntity.getGroupID())) {
                    map.put(specificationAttributesEntity.getGroupName(), 1);
                    specificationAttributesEntity.setSelect(true);
                } else {
                    specificationAttributesEntity.setSelect(false);
                }

            }
        }
        // Each call replaces the dialog field with a new SelectDialog; the old one is not reused.
        dialog = new SelectDialog(mActivity, names.toArray(new String[0]), new SpecAttributeDialogListener(this), false, true, map);
        dialog.setOnDismissListener(new AttributeGroupDismissListener(this));
        dialog.show();
    }

    /**
     * Maps SaveTypeTask's operation code to an endpoint: 0 is add, 1 is update and 2 is delete.
     * Any other code gives an empty URL.
     */
    public String getUrlByOperation(int operation) {
        String url;
        switch (operation) {
            case 0:
                url = ServerUrls.INSTANCE.addProductCategory();
                break;
            case 1:
                url = ServerUrls.INSTANCE.updateProductCategory();
                break;
            case 2:
                url = ServerUrls.INSTANCE.deleteProductCategory();
                break;
            default:
                url = "";
        }
        return url;
    }

    private void dismissSelf() {
        cancel();
    }

    /**
     * Refuses with a toast while any product still belongs to typeId; only an empty category
     * reaches the confirmation dialog.
     */
    protected void confirmDelete() {
        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(RootApplication.getApplication());
        boolean isHashChild = productBusinessModel.hasProducts(typeId);
        if (isHashChild) {
            ToastUtil.showToast(mActivity, R.string.pos_product_dialog_delete_has_child);
        } else {
            getDeleteDialog().show();
        }
    }

    /**
     * Releases the dismiss listener and the cached dialogs without dismissing this dialog itself.
     */
    public void close() {
        dismissListener = null;
        deleteDialog = null;
        dialog = null;
    }

    /**
     * Deletes the local row for typeId, which must parse as a long or Long.parseLong throws. On
     * success it broadcasts the change, queues a sync entry in offline mode, closes the dialog and
     * toasts. On failure it shows the table's error message. Returns whether the row was deleted.
     */
    protected boolean delete() {
        boolean succeed;
        ProductTypeTable productTypeTable = new ProductTypeTable(RootApplication.getApplication());
        long productTypeID = Long.parseLong(typeId);
        succeed = productTypeTable.delete(productTypeID);
        if (succeed) {

            sendDataChangedBroadcast();
            if (PosSettings.getInstance().isOfflineMode()) {
                // In offline mode the deletion is queued with the category ID so it can be synced
                // later.
                SyncManager2.INSTANCE.queueStringSync(productTypeID, "删除商品分类", 7);
            }
            cancel();
            ToastUtil.showMessage(R.string.pos_product_deleted);
        } else {
            ToastUtil.showToast(productTypeTable.getErrorMessage());
        }
        productTypeTable.close();
        return succeed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key release is handled. Any key that isConfirmKey accepts clicks the sure button,
        // so it runs save, and the event is consumed. Key-down events and other keys go through
        // normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (ToastUtil.isConfirmKey(event.getKeyCode())) {
                ToastUtil.performClick(mView.findViewById(R.id.sure));
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化所有属性表
     */
    public void initAllAttributeList() {
        try {
            AttributeModel attributeModel = new AttributeModel(getContext());
            allAttributeList = attributeModel.getAllAttributes();
            attributeModel.close();
            tvTitle.requestFocus();
            String sButtonOkStr = "";
            if (dialog != null) {
                TextView button = dialog.getConfirmButton();
                if (button != null) {
                    sButtonOkStr = button.getText().toString();
                } else {
                    sButtonOkStr = "";
                }
            }
            // showAttributeGroupSelectDialog replaces dialog, so the old button text has to be
            // read before this call.
            showAttributeGroupSelectDialog();
            if (dialog != null) {
                TextView button = dialog.getConfirmButton();
                if (button != null && !StringUtils.isNull(sButtonOkStr)) {
                    button.setText(sButtonOkStr);
                }
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
        }
    }

    /**
     * Validates the input, then takes one of four routes: update or create, each either local
     * (shop mode 0) or through SaveTypeTask. Returns false on invalid input or when there is no
     * network. The server routes return true as soon as the task starts, before any result, and
     * the task reports to the listener later.
     */
    protected boolean save() {
        boolean succeed;
        ProductTypeTable productTypeTable;
        String name = typeNameInput.getText().toString().trim();
        String name2 = null;
        String isShowCash;      // 表中的字段 is_show_on_cash: "0" means checked; "1" means unchecked
        // An empty trimmed name, or one containing a single quote, is rejected with focus and the
        // soft keyboard on the name field; the second name gets the same quote check.
        if (name.length() == 0 || name.contains("'")) {
            if (name.length() == 0) {
                ToastUtil.showMessage(R.string.pos_product_not_null);
            } else {
                ToastUtil.showMessage(R.string.pos_product_name_error);
            }
            typeNameInput.requestFocus();
            ToastUtil.showSoftInput(mActivity, getCurrentFocus());
            return false;
        }
        if (name2Input != null) {
            name2 = name2Input.getText().toString().trim();
            if (name2.contains("'")) {
                name2Input.requestFocus();
                ToastUtil.showMessage(R.string.pos_product_name_error);
                ToastUtil.showSoftInput(mActivity, getCurrentFocus());
                return false;
            }
        }
        isShowCash = showCashRow.isChecked() ? "0" : "1";

        // A non-null typeId other than "500000" means update; null or "500000" means create.
        if (this.typeId != null && !this.typeId.equals("500000")) {// 更新
            // The server route needs a connection; without one it toasts and returns false, and
            // nothing is written.
            if (PosSettings.getInstance().getShopMode() != 0) {// 通过服务器更新
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    SaveTypeTask mSaveTypeTask = new SaveTypeTask();
                    mSaveTypeTask.operation = 1;
                    mSaveTypeTask.execute();
                    return true;
                } else {
                    ToastUtil.showMessage(R.string.pos_um_update_upload_fail);
                    return false;
                }
            } else {
                productTypeTable = new ProductTypeTable(RootApplication.getApplication());
                // If typeId does not parse, succeed stays false and the failure branch shows the
                // table's error message.
                succeed = false;
                try {
                    // name2 is null when the second-name row is absent, and empty group IDs are
                    // stored as "".
                    succeed = productTypeTable.updateType(Long.parseLong(this.typeId), name, name2, isShowCash, StringUtils.isNull(sAttributeGroupIDs) ? "" : sAttributeGroupIDs);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (this.typeId != null && this.typeId.equals("500000")) {
                // typeId is now non-null, so the closing messages and notifyListener treat this
                // create as an update.
                this.typeId = defaultTypeId;
            }
            if (PosSettings.getInstance().getShopMode() != 0) {// 通过服务器新建
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    SaveTypeTask mSaveTypeTask = new SaveTypeTask();
                    mSaveTypeTask.operation = 0;
                    mSaveTypeTask.execute();
                    return true;
                } else {
                    ToastUtil.showMessage(R.string.pos_um_update_upload_fail);
                    return false;
                }
            } else {
                // 新建时没有ID则用时间戳作为类别ID，保持唯一
                productTypeTable = new ProductTypeTable(RootApplication.getApplication());
                // An ID that is already set, such as defaultTypeId, is kept; only null gets a
                // timestamp.
                String newTypeId = this.typeId == null ? System.currentTimeMillis() + "" : this.typeId;
                succeed = productTypeTable.insertType(name, name2, isShowCash, newTypeId, StringUtils.isNull(sAttributeGroupIDs) ? "" : sAttributeGroupIDs);
                if (succeed) {
                    // Only a successful local insert records savedTypeId for onSaved.
                    savedTypeId = newTypeId;
                }
            }
        }
        // Shared ending of both local routes. On success it broadcasts, closes, and toasts created
        // or updated according to typeId. On failure it shows the table error and selects the name
        // text for retyping. Either way the table is closed and the listener is notified.
        if (succeed) {
            sendDataChangedBroadcast();
            cancel();
            if (this.typeId == null) {
                ToastUtil.showMessage(R.string.pos_product_created);
            } else {
                ToastUtil.showMessage(R.string.pos_product_updated);
            }
        } else {
            ToastUtil.showToast(productTypeTable.getErrorMessage());
            ToastUtil.selectAllText(typeNameInput);
        }
        productTypeTable.close();
        notifyListener(succeed);
        return succeed;
    }

    /**
     * 更新服务器，操作类型
     */
    class SaveTypeTask extends AsyncTask<Void, Void, LqkResponse> {
        /**
         * 操作类型：0新建，1更新，2删除
         */
        int operation;
        NetworkClient networkClient;

        /**
         * Each task gets its own client. An AsyncTask instance runs only once, so save creates a
         * new task for each attempt.
         */
        SaveTypeTask() {
            networkClient = new NetworkClient();
        }

        /**
         * Sends the trimmed name with the current typeId to the duplicate-name check. A count
         * above zero gives a failed response with the already-exists message. A reply without
         * count, or any exception, gives a failed response with the unknown-error message. A
         * failed request is returned unchanged; otherwise the result is a success with an empty
         * message. Every response built here uses code 4.
         */
        private LqkResponse checkResponse(String typeName) {
            LqkResponse mLoginResponse = null;
            // 先检查名称是否相同
            try {
                HashMap<String, Object> checkMap = new HashMap<>();
                checkMap.put("typeName", typeName);
                checkMap.put("id", typeId);
                String checkObject = networkClient.toJson(checkMap);
                mLoginResponse = networkClient.postJson(checkObject, ServerUrls.INSTANCE.checkTypeRepeat(), 1);
                if (mLoginResponse.getIsSuccess()) {
                    JSONObject jsonObject = new JSONObject(mLoginResponse.getMessage());
                    if (jsonObject.has("count")) {
                        // count arrives as a string; for example "0" lets the save proceed, while
                        // "2" rejects the name.
                        if (ToastUtil.parseInt(jsonObject.getString("count")) > 0) {
                            return new LqkResponse(false, 4, RootApplication.getApplication().getString(R.string.pos_product_exit));
                        }
                    } else {
                        return new LqkResponse(false, 4, RootApplication.getApplication().getString(R.string.pos_msg_unknown_exception));
                    }
                } else {
                    return mLoginResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new LqkResponse(false, 4, RootApplication.getApplication().getString(R.string.pos_msg_unknown_exception));
            }
            return new LqkResponse(true, 4, "");
        }

        @Override
        protected void onPostExecute(LqkResponse result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtil.showToast("请求服务器处理失败");
            } else {
                if (result.getIsSuccess()) {
                    if (operation == 0) {
                        String newTypeId = null;
                        try {
                            JSONArray array = new JSONArray(result.getMessage());
                            // The reply is read as a JSON array whose first object carries
                            // nTypeID. If parsing fails, newTypeId stays null and savedTypeId
                            // keeps its earlier value.
                            JSONObject object = new JSONObject(array.get(0).toString());
                            newTypeId = object.optString("nTypeID");
                            if (!StringUtils.isNull(newTypeId)) {
                                savedTypeId = newTypeId;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        boolean succeed;
                        ProductTypeTable productTypeTable = new ProductTypeTable(RootApplication.getApplication());
                        String name = typeNameInput.getText().toString().trim();
                        String isShowCash;
                        isShowCash = showCashRow.isChecked() ? "0" : "1";
                        // This local copy is written with a null second name, unlike the
                        // local-only create.
                        succeed = productTypeTable.insertType(name, null, isShowCash, newTypeId, StringUtils.isNull(sAttributeGroupIDs) ? "" : sAttributeGroupIDs);
                        if (succeed) {
                            sendDataChangedBroadcast();
                            dismissSelf();
                            if (typeId == null) {
                                ToastUtil.showMessage(R.string.pos_product_created);
                            } else {
                                ToastUtil.showMessage(R.string.pos_product_updated);
                            }
                        } else {
                            ToastUtil.showToast(productTypeTable.getErrorMessage());
                            ToastUtil.selectAllText(typeNameInput);
                        }
                        productTypeTable.close();
                        notifyListener(succeed);
                    } else if (operation == 1) {
                        boolean succeed = false;
                        ProductTypeTable productTypeTable = new ProductTypeTable(RootApplication.getApplication());
                        String name = typeNameInput.getText().toString().trim();
                        String isShowCash;
                        isShowCash = showCashRow.isChecked() ? "0" : "1";
                        try {
                            // No second name is written here either, and a non-numeric typeId
                            // leaves succeed false.
                            succeed = productTypeTable.updateType(Long.parseLong(typeId), name, null, isShowCash, StringUtils.isNull(sAttributeGroupIDs) ? "" : sAttributeGroupIDs);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (succeed) {
                            sendDataChangedBroadcast();
                            dismissSelf();
                            if (typeId == null) {
                                ToastUtil.showMessage(R.string.pos_product_created);
                            } else {
                                ToastUtil.showMessage(R.string.pos_product_updated);
                            }
                        } else {
                            ToastUtil.showToast(productTypeTable.getErrorMessage());
                            ToastUtil.selectAllText(typeNameInput);
                        }
                        productTypeTable.close();
                        notifyListener(succeed);
                    } else if (operation == 2) {
                        // delete() closes the dialog and shows its own toasts; the listener then
                        // gets onDeleted with the outcome.
                        boolean succeed = delete();
                        if (listener != null) {
                            listener.onDeleted(succeed, typeId, typeNameInput.getText().toString());
                        }
                    }
                } else {
                    if (operation == 2) {
                        String message = result.getMessage();
                        // For a failed delete, this exact server message becomes the localized
                        // has-products toast; every other failure shows the server message
                        // unchanged.
                        if ("please delete product in this type.".equals(message)) {
                            ToastUtil.showMessage(R.string.pos_product_dialog_delete_has_child);
                            return;
                        }
                    }
                    ToastUtil.showToast(result.getMessage());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LqkResponse doInBackground(Void... params) {
            // Delete skips the duplicate-name check; create and update must pass it before the
            // form is posted.
            LqkResponse mLoginResponse = null;
            String typeName = typeNameInput.getText().toString().trim();
            if (operation == 2) {
                mLoginResponse = new LqkResponse(true, 0, "");
            } else {
                mLoginResponse = checkResponse(typeName);
            }

            if (mLoginResponse.getIsSuccess()) {
                IxsaliaPreferenceManager mPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                String userName = mPreferenceManager.getUserName();
                String password = mPreferenceManager.getPassword();
                String shopId = mPreferenceManager.getShopId();
                mPreferenceManager.close();
                Map<String, String> parameterMap = new HashMap<>();
                // type_id is sent only when typeId is non-empty, so a create that started from
                // null omits it.
                if (!TextUtils.isEmpty(typeId)) {
                    parameterMap.put("type_id", typeId);
                }
                parameterMap.put("user_name", userName);
                parameterMap.put("password", password);
                parameterMap.put("auth_type", "0");
                parameterMap.put("shop_id", shopId);
                parameterMap.put("version", "2");
                parameterMap.put("type_name", typeName);
                parameterMap.put("device_id", SyncHelper.getDeviceID());
                // Uses the same inverted encoding as save: checked is sent as "0".
                parameterMap.put("is_show_on_cash", showCashRow.isChecked() ? "0" : "1");
                try {
                    mLoginResponse = networkClient.postForm(networkClient.buildBody(parameterMap), getUrlByOperation(operation), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null result tells onPostExecute to show the generic server-failure toast.
                    return null;
                }
            }
            return mLoginResponse;
        }
    }

    /**
     * A plain show leaves the fields as they were; showForEdit or showWithGroups set the mode and
     * fields before showing.
     */
    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    /**
     * The show-on-cash row keeps its own checked state; saving reads it from showCashRow, so a
     * change needs nothing more here.
     */
    static void resetPricingStatus(RowLayoutView view, boolean checked) {
    }

    public void setListener(ProductTypeListener listener) {
        this.listener = listener;
    }

    /**
     * @param id             要更新的产品类别ID，如果为<code>null</code>，则是新建模式
     * @param typeName       要更新的产品类别名称
     * @param name2          要更新的产品类别二级名称
     * @param defaultShowCash 是否在前台收银界面显示
     */
    public void showForEdit(String id, String typeName, String name2, boolean defaultShowCash) {
        // Passes null group IDs, so every group starts unselected and the label is empty.
        showWithGroups(id, typeName, name2, defaultShowCash, null);
    }
    public void showWithGroups(String id, String typeName, String name2, boolean defaultShowCash, String groupIds){
        // Resets the session state first: typeId, savedTypeId, group selection and name text.
        this.typeId = id;
        savedTypeId = null;
        setGroupNames(groupIds);
        typeNameInput.setText(typeName);

        boolean allowModifyDefaultName;
        // Create mode hides delete, enables and focuses the name, and clears any second name left
        // over from an earlier use.
        if (this.typeId == null) {//新建
            tvTitle.setText(R.string.pos_product_type_title_add);
            delete.setVisibility(View.GONE);
            typeNameInput.requestFocus();
            typeNameInput.setEnabled(true);
            if (name2Input != null) {
                name2Input.setText(null);
            }
        } else {//修改
            tvTitle.setText(R.string.pos_product_type_title_update);
            // Editing is allowed only when PosSettings permits it and the ID is neither
            // defaultTypeId nor "500000". Delete is shown only when editing is allowed.
            allowModifyDefaultName = PosSettings.getInstance().isProductTypeEditable();
            boolean isDefaultId = (this.typeId != null && (this.typeId.equals(defaultTypeId) || "500000".equals(this.typeId)));
            if (isDefaultId) {// 判断默认分类时让用户不可修改
                allowModifyDefaultName = false;
            }
            typeNameInput.setEnabled(allowModifyDefaultName);
            if (name2Input != null) {
                name2Input.setEnabled(allowModifyDefaultName);
                name2Input.setText(name2);
            }
            if (allowModifyDefaultName) {
                delete.setVisibility(View.VISIBLE);
                ToastUtil.selectAllText(typeNameInput);
            } else {
                delete.setVisibility(View.GONE);
            }
        }

        this.showOnCash = defaultShowCash;
        // The switch is set before super.show(), so it never shows a stale value.
        showCashRow.setChecked(this.showOnCash);
        super.show();
    }

}
