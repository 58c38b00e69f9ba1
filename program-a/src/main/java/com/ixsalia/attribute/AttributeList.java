/*
 * Shows attribute groups in one list and the attributes of the chosen group in a second list, for
 * editing, searching, batch-moving or batch-deleting. When started with an array of attribute IDs
 * it switches to a picking mode and returns the chosen IDs and names. onCreate reads the intent
 * extras to pick the mode, then setType builds the group list and setProduct builds the attribute
 * list. That order matters, because each reload of the attribute list reads the group adapter. A
 * group click stores selectedTypeID and selectedTypeName and reloads the attributes from
 * AttributeModel. Checked state lives on each entity's isEditCheck flag; checkedProductList
 * mirrors it and checkedCount counts it. In tax mode the move and delete buttons uncheck or check
 * every row instead.
 */
package com.ixsalia.attribute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.InputMethodUtils;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class AttributeList extends ActivityRoot {
    /**
     * Search text; every AttributeAdapter.updateData passes its current content to queryAttributes
     * as the filter.
     */
    EditText attribute_query_et;

    private AttributeDialog attributeDialog;
    private View product_title_l;
    private View attribute_query_l;
  /**
   * Title-bar button that opens batch mode; it is hidden unless isAttributeGroupAuth is set.
   */
  private View batch_operation;
  private TextView batch_operation_all;
  private TextView batch_operation_button_move,batch_operation_button_delete;
    /**
     * Bar holding cancel, select-all and confirm; it is visible from the start in picking mode.
     */
    private View batch_operation_l;
    private View attribute_query;
    private View batch_operation_button_l;
    private ListView attributeListView;
    /**
     * Holds the group ID as a decimal string taken from the clicked group; showAttributeDialog
     * parses it back with StringUtils.parseLong.
     */
    String selectedTypeID;//若为null,则表示查找所有
    String selectedTypeName;
    private ListView attributeGroupListView;
    AttributeGroupDialog attributeGroupDialog;
    public static final String HAS_MEALSET_KEY = "hasMealSet";

    /**
     * True when the last group-list click landed past the last group row (on the footer);
     * updateData then hides the add button whatever else it decided.
     */
    private boolean notFirst;
    /**
     * Read from the intent; in tax mode the bottom buttons are relabelled, and onCheckedChange
     * never disables them when nothing is checked.
     */
    private boolean isTax;

    /**
     * Key of a long-array extra; its presence alone switches the activity into picking mode.
     */
    public static final String SELECTED_ATTRIBUTEIDS_KEY = "attributeIDs";
    /**
     * When true, onBackPressed sets RESULT_OK before finishing.
     */
    public static final String IS_RESULT = "isActivityResult";
    public static final String SELECTED_TAX_KEY = "isTax";
    /**
     * While isOpenBatchOperation is true, rows show their check icon and row clicks check or
     * uncheck instead of opening the editor.
     */
    private boolean isOpenBatchOperation,  isActivityResult;
    AttributeGroupAdapter attributeGroupAdapter;
    AttributeAdapter attributeAdapter;
    ConfirmDialog beforeBatchDeleteDialog;
    private View productHeadView;// 商品列表页面的头部View

    /**
     * Set true only when no ID array was passed, and copied into isAttributeGroupAuth in onCreate.
     */
    private boolean canChangeProduct;//标记属性类别是否可以更改
    /**
     * Gates the add, edit and batch controls; onCreate sets it equal to canChangeProduct.
     */
    private boolean isAttributeGroupAuth=false;
  private boolean isSelectProducts;//代表本页面是通过选择属性进入的
    /**
     * Filled by collectCheckedIds just before a move or delete and kept on the activity;
     * applyGroupToChecked refills it for the chosen target group.
     */
    long[] checkedAttributeIDs;
  /**
   * Maps attribute ID to entity for picked attributes. It is created only in picking mode, so it
   * stays null in management mode, and it is passed to queryAttributes on each reload.
   */
  private HashMap<Long, ProductAttributeRuleEntity> checkedProductList;

    /**
     * Adapter for attribute rows; it keeps checkedCount in step with the entities' flags so the
     * select-all label and button state can be set without rescanning data.
     */
    class AttributeAdapter extends BaseAdapter {

        /**
         * Row widgets cached in the row view's tag so recycled rows skip findViewById.
         */
        class AttributeViewHolder {
            IconFontToggleButton icon;
            TextView name, price;

            public AttributeViewHolder(IconFontToggleButton icon, TextView name, TextView price) {
                this.icon = icon;
                this.name = name;
                this.price = price;
            }
        }

        private ListView listView;
        private View addLayout, attribute_no, addTypeText, addButtonView;
        /**
         * Number of checked rows in data; the increment and decrement guards keep it within
         * 0..getCount(), and updateData resets it.
         */
        private int checkedCount;
        private ArrayList<ProductAttributeRuleEntity> data;
        private AttributeModel model;
        private final String checkedKey = "isChecked";
        /**
         * Filled by collectCheckedIds in the same order as the returned IDs; applyGroupToChecked
         * passes it alongside checkedAttributeIDs.
         */
        private String[] checkedNames;

        /**
         * Needs attribute_query_et, attributeGroupAdapter, productHeadView and the batch buttons
         * to exist already, because the closing updateData call reads them all.
         */
        public AttributeAdapter(ListView listView) {
            this.listView = listView;
            addButtonView = findViewById(R.id.attribute_add_small);
            if(!isAttributeGroupAuth){
                addButtonView.setVisibility(View.GONE);
            }
            addLayout = findViewById(R.id.attribute_add_l);
            addTypeText = findViewById(R.id.addTypeText);
            attribute_no = findViewById(R.id.attribute_no);
            model = new AttributeModel(AttributeList.this);
            // setProduct adds productHeadView before building this adapter, so this spacer header
            // is added only when the list still has no header.
            if (listView.getHeaderViewsCount() == 0) {
                View view = View.inflate(AttributeList.this, R.layout.listview_headview_10500, null);
                listView.addHeaderView(view);
            }
            // The footer-count check stops a second spacer footer from being added if the adapter
            // is built again on the same list.
            if (listView.getFooterViewsCount() == 0) {
                View view = View.inflate(AttributeList.this, R.layout.listview_headview_10500, null);
                listView.addFooterView(view);
            }
            addButtonView.setOnClickListener(new AddAttributeListener(this,AttributeList.this));

            updateData();
        }

        /**
         * The position is an index into data; clicks go through parent.getItemAtPosition, which
         * applies the header offset.
         */
        @Override
        public ProductAttributeRuleEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 获取所有被选中的属性ID
         * 忽略类别ID为指定值的属性,没有合格的属性时返回null
         * 收集选中的属性的时候,将属性名称一并收集
         */
        private long[] collectCheckedIds(Long ignoredTypeId) {

            ArrayList<Long> ids = new ArrayList<Long>();
            ArrayList<String> names = new ArrayList<String>();
            for (final ProductAttributeRuleEntity attribute : data) {
                if (AttributeAdapter.this.isChecked(attribute)) {
                    // Example: checked rows id 5 in group 1 and id 7 in group 2, with
                    // ignoredTypeId 2, give [5], and checkedNames holds the name of row 5.
                    if (ignoredTypeId == null || attribute.groupTypeID != ignoredTypeId) {
                        ids.add(Long.valueOf(attribute.id));
                        names.add(attribute.name);
                    }
                }
            }
            //如果返回null,表示没有合格的
            if (ids.isEmpty())
                return null;

            // checkedNames is replaced only when something qualifies, so after a null return it
            // still holds the previous names.
            long[] checkedIdsL = new long[ids.size()];
            checkedNames=new String[ids.size()];
            for (int j = 0; j < ids.size(); j++) {
                checkedIdsL[j] = ids.get(j);
                checkedNames[j]=names.get(j);
            }

            return checkedIdsL;
        }

        /**
         * Goes through the current data only, clearing each checked flag and removing that ID from
         * checkedProductList; entries for rows outside the current query stay in the map.
         */
        public void uncheckAllChecked() {

            for (ProductAttributeRuleEntity attribute : data) {
              long attributeid= attribute.id;
                if (isChecked(attribute)) {
                    markUnchecked(attribute);
                  checkedProductList.remove(attributeid);
                }

            }
            checkedCount = 0;
        }

        /**
         * Checks every unchecked row in data, stores it in checkedProductList, then sets
         * checkedCount straight to getCount() instead of counting up.
         */
        public void checkAllUnchecked() {
            for (ProductAttributeRuleEntity attribute : data) {
              long attributeid= attribute.id;
                if (!isChecked(attribute)) {
                    markChecked(attribute);
                    checkedProductList.put(attributeid,attribute);
                }

            }
          checkedCount = getCount();
          AppLogger.INSTANCE.info("checkedall",checkedProductList.toString());
        }

        /**
         * With empty data, 0 == 0 makes this true, so the label shows the deselect text.
         */
        public boolean isAllChecked() {
            return checkedCount == getCount();
        }

        /**
         * getView, the counters and the click handlers all read this one entity field, so the
         * state survives view recycling.
         */
        public boolean isChecked(ProductAttributeRuleEntity attribute) {
return attribute.isEditCheck;

        }

        public void markChecked(ProductAttributeRuleEntity attribute) {
          attribute.isEditCheck=true;
        }

        public void markUnchecked(ProductAttributeRuleEntity attribute) {
            attribute.isEditCheck=false;
        }

        /**
         * Passing null checks every row by recursing once per entity; the map is updated only when
         * it exists, and checkedCount is capped at getCount().
         */
        public void checkItem(ProductAttributeRuleEntity attribute) {
            //勾选所有的item
            if (attribute == null) {
              for (ProductAttributeRuleEntity entity : data) {
                checkItem(entity);
              }
            } else {
              markChecked(attribute);
              if(checkedProductList!=null){
                long attributeid = attribute.id;
                checkedProductList.put(attributeid,attribute);
                }
                if (checkedCount < getCount()) {
                    ++checkedCount;
                }
            }
        }

        /**
         * Acts only in picking mode. It flips the row, updates the map and the bounded count, then
         * refreshes the label and buttons and redraws the list.
         */
        public void toggleItem(ProductAttributeRuleEntity attribute) {
            if (isSelectProducts) {
                long attributeid = attribute.id;
                if (isChecked(attribute)) {
                    markUnchecked(attribute);
                    checkedProductList.remove(attributeid);
                    if (checkedCount > 0) {
                        --checkedCount;
                    }
                } else {
                    markChecked(attribute);
                    checkedProductList.put(attributeid, attribute);
                    if (checkedCount < getCount()) {
                        ++checkedCount;
                    }
                }
                onCheckedChange();
                notifyDataSetChanged();
            }
        }

        /**
         * Passing null unchecks every row by recursion; checkedCount never drops below 0.
         */
        public void uncheckItem(ProductAttributeRuleEntity attribute) {
            if (attribute == null) {
              for(ProductAttributeRuleEntity entity:data){
                uncheckItem(entity);
              }

            } else {
              long  attributeid=      attribute.id;
              if(checkedProductList!=null){
                checkedProductList.remove(attributeid);
                }

              markUnchecked(attribute);
                if (checkedCount > 0) {
                    --checkedCount;
                }
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(AttributeList.this, R.layout.pos_group_attribute_item, null);
                IconFontToggleButton icon = (IconFontToggleButton) convertView.findViewById(R.id.icon);
                TextView name = (TextView) convertView.findViewById(R.id.attribute_name);
                TextView price = (TextView) convertView.findViewById(R.id.attribute_price);
                viewHolder = new AttributeViewHolder(icon, name, price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttributeViewHolder) convertView.getTag();
            }
            ProductAttributeRuleEntity entity = getItem(position);
            viewHolder.name.setText(entity.name);
            // The value is shown using the app's configured number of decimal places.
            viewHolder.price.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(entity.value));
            if (isOpenBatchOperation||isSelectProducts) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setChecked(isChecked(entity));
            } else
              viewHolder.icon.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Example: 3 of 3 checked shows the deselect label and enables both buttons; with 0
         * checked outside tax mode, both buttons are disabled.
         */
        public void onCheckedChange() {
            if (isAllChecked()) {
                batch_operation_all.setText(R.string.pos_product_batch_select_notall);
            } else {
                batch_operation_all.setText(R.string.pos_product_batch_select_all);
            }
            if (checkedCount > 0) {
                batch_operation_button_move.setEnabled(true);
                batch_operation_button_delete.setEnabled(true);

            } else {
                if(!isTax) {
                    batch_operation_button_move.setEnabled(false);
                    batch_operation_button_delete.setEnabled(false);
                }
            }
        }

        /**
         * Reloads rows for selectedTypeID (null means all groups) filtered by the search text,
         * counts checked rows, switches the empty-state views and recomputes checkedCount.
         */
        public void updateData() {
            ToastUtil.println("查询了属性");
            data = model.queryAttributes(selectedTypeID, attribute_query_et.getText().toString(),checkedProductList);

            int checkedProductCount = 0;
            for (final ProductAttributeRuleEntity attribute : data) {
                if (selectedTypeID == null) {
                    attributeGroupAdapter.findGroupNameById(attribute.typeID);
                }
                if (isChecked(attribute))
                    ++checkedProductCount;
            }

            // With no rows there are three cases: a search is open, so the no-result view shows;
            // no group exists, so the add-group hint shows (except in picking mode); groups exist,
            // so the add-attribute layout shows.
            if (data.size() == 0) {
                productHeadView.setVisibility(View.INVISIBLE);
                attribute_query.setVisibility(View.INVISIBLE);
                batch_operation.setVisibility(View.GONE);
                if (isOpenSearch()) {
                    attribute_no.setVisibility(View.VISIBLE);
                    addLayout.setVisibility(View.GONE);
                    addTypeText.setVisibility(View.GONE);
                } else {
                    //一条属性组都没有,连搜索都显示不了,所以这个界面只能进行属性组的操作
                    if (attributeGroupAdapter.getCount() == 0) {
                      if(isSelectProducts){
                        addTypeText.setVisibility(View.GONE);
                      }else{
                        addTypeText.setVisibility(View.VISIBLE);
                      }
                        addLayout.setVisibility(View.GONE);
                        addButtonView.setVisibility(View.GONE);
                      attribute_no.setVisibility(View.GONE);
                    } else {
                        addLayout.setVisibility(View.VISIBLE);
                        if(isAttributeGroupAuth){
                          addButtonView.setVisibility(View.VISIBLE);
                        }

                        addTypeText.setVisibility(View.GONE);
                        attribute_no.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!isOpenSearch()) {
                    if(isAttributeGroupAuth) {
                        addButtonView.setVisibility(View.VISIBLE);
                    }
                }
                productHeadView.setVisibility(View.VISIBLE);
              attribute_no.setVisibility(View.GONE);
              addLayout.setVisibility(View.GONE);
              addTypeText.setVisibility(View.GONE);
                attribute_query.setVisibility(View.VISIBLE);
                if(isAttributeGroupAuth) {
                    batch_operation.setVisibility(View.VISIBLE);
                }
            }
            // Applied last so a footer click hides the add button whatever the branches above set.
            if(notFirst){
                addButtonView.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
            listView.setSelection(0);
            // Outside picking mode the count restarts at 0; in picking mode it takes the number of
            // reloaded rows already flagged as checked.
            this.checkedCount = 0;
            if (isSelectProducts) {
                checkedCount = checkedProductCount;
            AppLogger.INSTANCE.info("checkedProductCount",""+checkedCount);
            }
            onCheckedChange();

        }
    }

    /**
     * Adapter for the group list. Its last header row acts as the "all groups" row, and a spacer
     * footer is present only while groups exist.
     */
    class AttributeGroupAdapter extends BaseAdapter {

        class GroupViewHolder {
            TextView name;
            View update;

            public GroupViewHolder(TextView name, View update) {
                this.name = name;
                this.update = update;
            }
        }

        private ListView listView;
        private ArrayList<SpecificationAttributesEntity> data;
        private ArrayList<SpecificationAttributesEntity> groups;
        private AttributeModel model;
        private View footerView;

        /**
         * Adds a spacer header and then the all-groups header, only when the list has none yet, so
         * getAllItemPosition lands on the second one.
         */
        public AttributeGroupAdapter(ListView listView) {
            this.listView = listView;
            if (this.listView.getHeaderViewsCount() == 0) {
                View view = View.inflate(AttributeList.this, R.layout.listview_headview_10500, null);
                View v = View.inflate(AttributeList.this, R.layout.pos_attribute_group_item_head, null);
                this.listView.addHeaderView(view);
                this.listView.addHeaderView(v);
            }
            footerView = View.inflate(AttributeList.this, R.layout.listview_headview_10500, null);
            model = new AttributeModel(getApplicationContext());
            updateData();
        }

        /**
         * Returns the same list object that backs data, not a copy.
         */
        public ArrayList<SpecificationAttributesEntity> getGroups() {
            return groups;
        }

        /**
         * Example: with two headers this returns 1, the all-groups row.
         */
        public int getAllItemPosition() {
            return listView.getHeaderViewsCount() - 1;
        }

        @Override
        public SpecificationAttributesEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /** The checked row of the single-choice group list. */
        public int getSelectedPosition() {
            return listView.getCheckedItemPosition();
        }

        /**
         * Returns the list position including the header offset, or -1; example: group at index 0
         * with 2 headers gives 2.
         */
        public int findPositionByGroupId(long id) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getGroupID() == id)
                    return (i + listView.getHeaderViewsCount());
            }
            return -1;
        }

        /**
         * Returns null when no loaded group has the ID; showAttributeDialog relies on that to drop
         * a stale group.
         */
        public String findGroupNameById(long id) {
            for (SpecificationAttributesEntity e : data) {
                if (e.getGroupID() == id)
                    return e.getGroupName();
            }
            return null;
        }

        /**
         * Asks the database directly; Long.parseLong throws NumberFormatException on non-numeric
         * text.
         */
        public String queryGroupName(String id) {
            return model.queryGroupNameById(Long.parseLong(id));
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * One listener is shared by all rows; the row's entity reaches it through the update
         * view's tag.
         */
        View.OnClickListener updateClickListener = new GroupUpdateClickListener(this);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(AttributeList.this, R.layout.pos_attribute_group_item, null);
                TextView name = (TextView) convertView.findViewById(R.id.type_name);
                View update = convertView.findViewById(R.id.type_update);
                update.setOnClickListener(updateClickListener);
                if(!isAttributeGroupAuth){
                    update.setVisibility(View.GONE);
                }
                viewHolder = new GroupViewHolder(name, update);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            SpecificationAttributesEntity entity = getItem(position);
            viewHolder.name.setText(entity.getGroupName());
            // Re-set on every bind because recycled rows would otherwise carry another group's
            // entity.
            viewHolder.update.setTag(entity);
            return convertView;
        }

        /**
         * data and groups point to the same fresh list; the footer is removed when empty and
         * re-added otherwise, with its count checked first so it is never added twice.
         */
        public void updateData() {
            ToastUtil.println("查询了属性组");
            data = groups = model.queryAttributeGroups();
            if (data.size() == 0) {
                if (listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
            } else {
                if (listView.getFooterViewsCount() == 0)
                    listView.addFooterView(footerView);
                listView.setSelection(0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The mode flags are set from the extras before setType and setProduct, because both read them
     * while building views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewSetNoTitle(R.layout.pos_attribute_main);

        long[] ids= getIntent().getLongArrayExtra(SELECTED_ATTRIBUTEIDS_KEY);
        isTax= getIntent().getBooleanExtra(SELECTED_TAX_KEY,false);
        isActivityResult= getIntent().getBooleanExtra(IS_RESULT,false);

        // A null array means management mode; any array, even an empty one, means picking mode.
        canChangeProduct =ids==null;
      isSelectProducts=!canChangeProduct;

      if (isSelectProducts) {

        // Pre-selected IDs start with null entities, and onClickSure skips null values, so an ID
        // is returned only once an entity has been stored for it.
        checkedProductList=new HashMap<>();
        for (int i=0;i<ids.length;i++){
          checkedProductList.put(ids[i],null);
        }
        View filter_l = findViewById(R.id.filter_l);
        findViewById(R.id.type_title_l).setVisibility(View.INVISIBLE);
        findViewById(R.id.product_title_l).setVisibility(View.INVISIBLE);
        filter_l.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_background_title).setVisibility(View.GONE);
        setTitleTextView(R.string.pos_product_product_title_select);
      }
        isAttributeGroupAuth = canChangeProduct;

        // setType must come first: setProduct builds AttributeAdapter, whose updateData uses
        // attributeGroupAdapter.
        setType();
        setProduct();
        if (isTax) {
          showRightBottomRelativeLayout();

        }
    }


    /**
     * Builds the group list, its click handling and the add-group button, then checks the
     * all-groups row.
     */
    private void setType() {
        View addTypeSmallTextView = findViewById(R.id.type_add_small);
        addTypeSmallTextView.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            setOpenSearch(false);
            showTypeDialog(null);
    });
        if(!isAttributeGroupAuth) {
            addTypeSmallTextView.setVisibility(View.GONE);
        }
        attributeGroupDialog = new AttributeGroupDialog(this);
        attributeGroupListView = (ListView) findViewById(R.id.attribute_group_body_l).findViewById(R.id.attribute_group_body);
        attributeGroupAdapter = new AttributeGroupAdapter(attributeGroupListView);
        attributeGroupDialog.setSaveCallback(new AttributeGroupSaveCallback(this));

        attributeGroupListView.setAdapter(attributeGroupAdapter);
        attributeGroupListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A null entity means a header or footer row; only the all-groups position clears the
        // selection, and other null rows do nothing besides the notFirst update below.
        attributeGroupListView.setOnItemClickListener((parent, view, position, id) -> {
            TrackViewHelper.trackViewOnClick(parent, view, position);
                SpecificationAttributesEntity entity = (SpecificationAttributesEntity) parent
                        .getItemAtPosition(position);
          boolean isEventValid=false;
            if (entity == null) {
                if (position != attributeGroupAdapter.getAllItemPosition()) {

                } else {
                    selectedTypeID = null;
                    selectedTypeName = null;
                    isEventValid=true;
                }
            } else {
                selectedTypeID = "" + entity.getGroupID();
                selectedTypeName = entity.getGroupName();
              isEventValid=true;
            }
          if (isEventValid) {
              setOpenSearch(false);
              // In management mode this closes batch mode on every group switch; in picking mode
              // it keeps batch mode open so check icons stay visible.
              setOpenBatchOperation(!canChangeProduct, canChangeProduct);
            // Example: 2 headers and 3 groups give allItemPosition 1; the footer at position 5 is
            // greater than 3 + 1, so notFirst becomes true.
            if(position>attributeGroupAdapter.getGroups().size()+attributeGroupAdapter.getAllItemPosition()){
              notFirst = true;
            }else{
              notFirst=false;
            }
            setProductHeadView();
            attributeAdapter.updateData();
        }
        });
        // setItemChecked does not fire the click listener; selectedTypeID is already null, which
        // matches the all-groups row.
        attributeGroupListView.setItemChecked(attributeGroupAdapter.getAllItemPosition(), true);

        findViewById(R.id.back).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            onBackPressed();
        });
    }

    /**
     * A null entity opens the dialog on a blank entity, for creating a new group.
     */
    final void showTypeDialog(SpecificationAttributesEntity entity){
        if(entity == null) {
            attributeGroupDialog.fillAndShow(new SpecificationAttributesEntity());
        } else {
            attributeGroupDialog.fillAndShow(entity);
        }

    }

    /**
     * The result carries no data here; only onClickSure attaches the chosen IDs.
     */
    @Override
    public void onBackPressed() {
      if(isActivityResult){
        setResult(RESULT_OK);
      }
       finish();
    }
   /**
    * Builds the search bar, the attribute list and its click handling; the steps run in the order
    * the adapter constructor needs.
    */
   private void setProduct() {
       View vClean = findViewById(R.id.vClean);
       vClean.setOnClickListener(v -> {
           TrackViewHelper.trackViewOnClick(v);
           attribute_query_et.setText("");
       });
       vClean.setVisibility(View.GONE);
       attributeDialog = new AttributeDialog(this);
       attributeDialog.setCallback(new AttributeItemSaveCallback(this));
       product_title_l = findViewById(R.id.product_title_l);
       // Must run before the adapter is built, because updateData ends in onCheckedChange, which
       // uses batch_operation_all and the bottom buttons.
       setBathOperation(product_title_l);
       attribute_query = product_title_l.findViewById(R.id.attribute_query);
       attribute_query.setOnClickListener(v -> {
           TrackViewHelper.trackViewOnClick(v);
           setOpenSearch(true);
       });
       attribute_query_l = findViewById(R.id.attribute_query_l);
       attribute_query_et = (EditText) attribute_query_l.findViewById(R.id.query_et);
       attribute_query_et.addTextChangedListener(new SearchTextWatcher(this,vClean));
       attribute_query_l.findViewById(R.id.query_cancel).setOnClickListener(v -> {
           TrackViewHelper.trackViewOnClick(v);
               setOpenSearch(false);
       });
       attributeListView = (ListView) findViewById(R.id.attribute_body_l).findViewById(R.id.attribute_body);
       productHeadView = View.inflate(this,R.layout.attribute_head_view,null);
       // Adds productHeadView as the list's first header before the adapter exists.
       setProductHeadView();

       attributeAdapter = new AttributeAdapter(attributeListView);
      attributeListView.setSelector(SkinHelper.getSkinDrawable(getApplicationContext(),R.drawable.pos_updown_thirteenth_pressed_state_item_background_retail));
       attributeListView.setAdapter(attributeAdapter);
       // Header and footer rows yield null and are ignored. In management mode without auth the
       // click does nothing; batch mode checks or unchecks; otherwise the editor opens. Picking
       // mode toggles the row.
       attributeListView.setOnItemClickListener((parent, view, position, id) -> {
           TrackViewHelper.trackViewOnClick(parent, view, position);
           ProductAttributeRuleEntity entity = (ProductAttributeRuleEntity) parent.getItemAtPosition(position);
           if (entity != null) {
             if(canChangeProduct) {
               if(!isAttributeGroupAuth){
                 return;
               }
               if (isOpenBatchOperation) {
                 boolean isChecked = attributeAdapter.isChecked(entity);

                 AttributeAdapter.AttributeViewHolder viewHolder = (AttributeAdapter.AttributeViewHolder) view.getTag();
                 // The clicked row's icon is set directly, so no full redraw is needed.
                 viewHolder.icon.setChecked(!isChecked);
                 if (isChecked)
                   attributeAdapter.uncheckItem(entity);
                 else
                   attributeAdapter.checkItem(entity);
                 attributeAdapter.onCheckedChange();
               } else {
                 showAttributeDialog(entity);
               }
             }else{
               attributeAdapter.toggleItem(entity);
             }
           }
       });
        // Second watcher on the same field; TextWatchers are called in the order they were added,
        // so SearchTextWatcher runs first.
        attribute_query_et.addTextChangedListener(new AttributeFilterWatcher(this));

    }

    /**
     * Created on first use and then reused for every batch delete.
     */
    private ConfirmDialog getBeforeBatchDeleteDialog() {
        if (beforeBatchDeleteDialog == null) {
            beforeBatchDeleteDialog = new ConfirmDialog(this, new BatchDeleteCallback(this));
            beforeBatchDeleteDialog.setMessage(getString(R.string.pos_product_batch_delete_prompt));
        }
        return beforeBatchDeleteDialog;
    }

    /**
     * A null entity means a new attribute; otherwise the dialog is pre-filled with the group the
     * attribute should show under.
     */
    final void showAttributeDialog(ProductAttributeRuleEntity entity) {
            if(entity==null){
                if(attributeGroupAdapter.getCount()==0){
                        ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_please_create_attribute_group);
                } else {
                    // With exactly one group, that group is preset whatever selectedTypeID holds.
                    if(attributeGroupAdapter.getCount()==1) {
                        SpecificationAttributesEntity presentGroupEntity = attributeGroupAdapter.getItem(0);
                        attributeDialog.showForEntity(new ProductAttributeRuleEntity(0, "", 0, presentGroupEntity.getGroupID(), "", 0.), presentGroupEntity.getGroupID() + "", presentGroupEntity.getGroupName(), attributeGroupAdapter.getGroups(), true);
                    } else {
                        attributeDialog.showForEntity(new ProductAttributeRuleEntity(0, "", 0, StringUtils.parseLong(selectedTypeID), 0.), selectedTypeID, selectedTypeName, attributeGroupAdapter.getGroups(), true);
                    }
                }
            }else{
                //没有选择属性组(显示所有属性组)时,使用属性自身的groupID
                if (selectedTypeID == null) {
                    String theprGroupId = entity.groupTypeID + "";
                    // No groups are loaded, so the name comes from the database and the final
                    // argument passed is false.
                    if (attributeGroupAdapter.getCount() == 0) {
                        String groupName = attributeGroupAdapter.queryGroupName(theprGroupId);
                        attributeDialog.showForEntity(entity, theprGroupId, groupName, attributeGroupAdapter.getGroups(), false);
                    } else {
                        // Example: an attribute of group 9 while only groups 3 and 4 are loaded
                        // gets a null name and a null group ID.
                        long theprGroupIdL = StringUtils.parseLong(theprGroupId);
                        String groupName = attributeGroupAdapter.findGroupNameById(theprGroupIdL);
                        if (groupName == null) {
                            //属性的分组已不在列表中,那么属性的分组为空
                            theprGroupId = null;
                        }
                        attributeDialog.showForEntity(entity, theprGroupId, groupName, attributeGroupAdapter.getGroups(), true);
                    }
                } else {
                    //已经选中了一个属性组,使用当前选中的属性组
                    attributeDialog.showForEntity(entity, selectedTypeID, selectedTypeName, attributeGroupAdapter.getGroups(), true);
                }
            }
    }

    /**
     * Derived from the search bar's visibility rather than kept in a flag.
     */
    final boolean isOpenSearch() {
        return attribute_query_l.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening clears the text, swaps the title bar for the search bar and shows the keyboard;
     * closing restores the title bar and hides the keyboard.
     */
    private void setOpenSearch(boolean isOpen) {
        if (isOpen) {
            attribute_query_et.setText("");
            attribute_query_l.setVisibility(View.VISIBLE);
            product_title_l.setVisibility(View.GONE);
            attribute_query_et.requestFocus();
            InputMethodUtils.INSTANCE.showKeyboard(AttributeList.this, attribute_query_et);
        } else {
            // Only non-blank text is cleared, so closing an empty search does not fire the text
            // watchers again; text made only of spaces is left in place.
            if(attribute_query_et.getText().toString().trim().length() > 0) {
                attribute_query_et.setText("");
            }
            attribute_query_l.setVisibility(View.GONE);
            product_title_l.setVisibility(View.VISIBLE);
            InputMethodUtils.INSTANCE.hideKeyboardForActivity(AttributeList.this);
        }
    }

    /**
     * Wires the batch-mode entry, cancel, select-all and confirm controls; the layout depends on
     * which mode the activity is in.
     */
    private void setBathOperation(View product_title_l) {

       batch_operation = product_title_l.findViewById(R.id.batch_operation);
       batch_operation.setOnClickListener(v -> {
           //批量操作
              TrackViewHelper.trackViewOnClick(v);
              setOpenBatchOperation(true, canChangeProduct);
          attributeAdapter.notifyDataSetChanged();
      });
        if (!isAttributeGroupAuth) {
            batch_operation.setVisibility(View.GONE);
        }
       batch_operation_l = findViewById(R.id.batch_operation_l);
       // Picking mode shows the batch bar from the start, and only management mode offers cancel.
       batch_operation_l.setVisibility(canChangeProduct?View.GONE:View.VISIBLE);
       batch_operation_l.findViewById(R.id.batch_canal).setVisibility(canChangeProduct?View.VISIBLE:View.GONE);
       batch_operation_l.findViewById(R.id.batch_canal).setOnClickListener(v -> {
           //取消
           TrackViewHelper.trackViewOnClick(v);
           setOpenBatchOperation(false, canChangeProduct);
          attributeAdapter.notifyDataSetChanged();
      });
      batch_operation_all = (TextView) batch_operation_l.findViewById(R.id.batch_select_all);
       // In picking mode the select-all label sits left of confirm; otherwise it is aligned to the
       // right edge.
       if (!canChangeProduct) {
         batch_operation_l.findViewById(R.id.confirm).setVisibility(View.VISIBLE);
         batch_operation_l.findViewById(R.id.confirm).setOnClickListener(v -> {
           TrackViewHelper.trackViewOnClick(v);
           onClickSure();
         });
         RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) batch_operation_all.getLayoutParams();
         tipsParams.addRule(RelativeLayout.LEFT_OF, R.id.confirm);
       } else {
         batch_operation_l.findViewById(R.id.confirm).setVisibility(View.GONE);
         RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) batch_operation_all.getLayoutParams();
         tipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

       }
       // Toggles between checking and unchecking all rows, using the null form of checkItem and
       // uncheckItem.
       batch_operation_all.setOnClickListener(v -> {
           TrackViewHelper.trackViewOnClick(v);
           if (attributeAdapter.isAllChecked())
               attributeAdapter.uncheckItem(null);
           else
               attributeAdapter.checkItem(null);
           attributeAdapter.onCheckedChange();
           attributeAdapter.notifyDataSetChanged();
       });
        showRightBottomRelativeLayout();
    }

  /**
   * Builds parallel ID and name arrays from checkedProductList, skipping entries whose entity is
   * still null; the order follows HashMap iteration.
   */
  private void onClickSure() {
    ToastUtil.println("选择的属性:"+checkedProductList);
    long[] IDs=new long[checkedProductList.size()];
    String[] names=new String[checkedProductList.size()];
    int i=0;
    for (long key: checkedProductList.keySet()) {
     Attribute attribute=checkedProductList.get(key);
      if(attribute!=null){
        IDs[i] = key;
        names[i]=attribute.name;
        i++;
      }

    }
    Bundle bundle = new Bundle();
    // Example: a map {3: e3, 8: null} fills only one slot, so both arrays are trimmed to length 1
    // before being returned.
    if (IDs.length>i){
      long[] IDsnew=new long[i];
      String[] namesnew=new String[i];
      System.arraycopy(IDs,0,IDsnew,0,i);
      System.arraycopy(names,0,namesnew,0,i);
      bundle.putLongArray("IDs", IDsnew);
      bundle.putStringArray("names", namesnew);
    }else{
      bundle.putLongArray("IDs", IDs);
      bundle.putStringArray("names", names);
    }

    // The arrays go back as "IDs" and "names" extras on the launching intent.
    setResult(RESULT_OK, getIntent().putExtras(bundle));
    finish();
  }

    /**
     * Sets the batch flag and adjusts the bars; the canChangeProduct argument decides whether move
     * and delete appear.
     */
    private void setOpenBatchOperation(boolean isOpen, boolean canChangeProduct) {
        isOpenBatchOperation = isOpen;
        if(isOpen) {
            batch_operation_l.setVisibility(View.VISIBLE);
            batch_operation_button_l.setVisibility(canChangeProduct?View.VISIBLE:View.GONE);
            product_title_l.setVisibility(canChangeProduct?View.GONE:View.VISIBLE);
            if (canChangeProduct) {
              batch_operation_l.findViewById(R.id.batch_canal).setVisibility(View.VISIBLE);
                // The move target list would be empty, so the move button is hidden when no group
                // exists.
                if (attributeGroupAdapter.getCount() == 0) {
                    batch_operation_button_move.setVisibility(View.GONE);
                } else {
                    batch_operation_button_move.setVisibility(View.VISIBLE);
                }
                // Both start disabled; in management mode every row is unchecked just below.
                batch_operation_button_delete.setEnabled(false);
              batch_operation_button_move.setEnabled(false);
            }else{
              batch_operation_l.findViewById(R.id.batch_canal).setVisibility(View.GONE);
            }
            batch_operation_all.setText(R.string.pos_product_batch_select_all);
          // Picking mode keeps existing choices; management mode starts batch mode with nothing
          // checked.
          if (!isSelectProducts) {
            attributeAdapter.uncheckItem(null);
          }
        } else {
            batch_operation_l.setVisibility(View.GONE);
            // In tax mode the bottom buttons stay visible when batch mode closes.
            if(!isTax)
                batch_operation_button_l.setVisibility(View.GONE);
            product_title_l.setVisibility(View.VISIBLE);
        }
        setProductHeadView();
    }

    /**
     * The head icon follows batch mode, and the header is added only when the list has none.
     */
    private void setProductHeadView() {
        if (isOpenBatchOperation) {
            productHeadView.findViewById(R.id.product_head_icon).setVisibility(View.VISIBLE);
        } else {
            productHeadView.findViewById(R.id.product_head_icon).setVisibility(View.GONE);
        }
        if (attributeListView.getHeaderViewsCount() == 0) {
            attributeListView.addHeaderView(productHeadView);
        }

    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to the analytics SDK so it can track sessions.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes the models owned by both adapters; the one created in applyGroupToChecked is
        // closed there.
        attributeAdapter.model.close();
        attributeGroupAdapter.model.close();
        super.onDestroy();
    }


  /**
   * 将勾选的属性移动到选择的属性组
   */
  private void batchMove() {

    //传null表示不排除任何属性组
    checkedAttributeIDs = attributeAdapter.collectCheckedIds(null);
    if (checkedAttributeIDs == null) {
      //因为没有选中任何属性,所以没有任何活动
    } else {
      // Names keep the order of getGroups, so index i in the dialog corresponds to
      // getGroups().get(i), the index applyGroupToChecked takes.
      ArrayList<SpecificationAttributesEntity> items = attributeGroupAdapter.getGroups();
      String[] itemStrs=new String[items.size()];
      for (int i = 0; i < itemStrs.length; i++) {
        itemStrs[i] = items.get(i).getGroupName();
      }
      SelectDialog attributeListDialog = new SelectDialog<>(AttributeList.this,
              itemStrs, new AttributeSelectListener(this));
      attributeListDialog.show();

    }
  }

  /**
   * Stores the checked IDs first, then asks for confirmation; nothing happens when no row is
   * checked.
   */
  private void goBatchDelete() {
    //传null表示不排除任何属性组
    checkedAttributeIDs = attributeAdapter.collectCheckedIds(null);
    if (checkedAttributeIDs == null) {
      //因为没有选中任何属性,所以没有任何活动
    } else {
      getBeforeBatchDeleteDialog().show();

    }

  }

  /**
   * Finds and wires the move and delete buttons; in tax mode they are shown, enabled and
   * relabelled for the tax actions.
   */
  private void showRightBottomRelativeLayout() {
      batch_operation_button_l = findViewById(R.id.batch_operation_button_l);

    batch_operation_button_move = (TextView) batch_operation_button_l.findViewById(R.id.batch_move);
    batch_operation_button_move.setOnClickListener(v -> {
        //移动到
      TrackViewHelper.trackViewOnClick(v);
        // In tax mode this button unchecks every checked row. It updates the flags,
        // checkedProductList and checkedCount.
        if (isTax) {
              attributeAdapter.uncheckAllChecked();
              attributeAdapter.onCheckedChange();
              attributeAdapter.notifyDataSetChanged();
          } else {
            batchMove();
        }
    });
    batch_operation_button_delete = (TextView) batch_operation_button_l.findViewById(R.id.batch_delete);
    batch_operation_button_delete.setOnClickListener(v -> {
        //删除
      TrackViewHelper.trackViewOnClick(v);
        // In tax mode this button checks every unchecked row. As above, checkedCount is
        // updated too.
        if (isTax) {
            attributeAdapter.checkAllUnchecked();
            attributeAdapter.onCheckedChange();
            attributeAdapter.notifyDataSetChanged();

        } else {
            goBatchDelete();
        }
    });
    if(isTax) {
        batch_operation_button_l.setVisibility(View.VISIBLE);
        batch_operation_button_move.setVisibility(View.VISIBLE);
        batch_operation_button_move.setEnabled(true);
        batch_operation_button_delete.setVisibility(View.VISIBLE);
        batch_operation_button_delete.setEnabled(true);
        batch_operation_button_move.setText(R.string.pos_product_tax_exempttax);
        batch_operation_button_delete.setText(R.string.pos_product_tax_exemptalltax);
    }
  }

  /**
   * 点击属性组列表中指定位置的项,并选中它
   * @param position 列表中的位置,小于"所有"项的位置时不处理
   */
    final void performItemClickInTypeListView(final int position) {

        if (position < attributeGroupAdapter.getAllItemPosition()) {
            return;
        }

            // Calls the listener by hand with a null view, then sets the checked row and scrolls,
            // because calling the listener changes neither.
            attributeGroupListView.getOnItemClickListener().onItemClick(attributeGroupListView,null,position,0);
            attributeGroupListView.setItemChecked(position, true);
            attributeGroupListView.setSelection(position);
            setProductHeadView();

    }

    /**
     * groupIndex indexes getGroups(). Only checked rows not already in that group are moved; the
     * list then jumps to the group and a broadcast announces the change.
     */
    public void applyGroupToChecked(int groupIndex) {
        SpecificationAttributesEntity  groupId = attributeGroupAdapter.getGroups().get(groupIndex);
        String currentGroupID = groupId.getGroupID() + "";
        // Rows already in the target group are excluded so they are not rewritten.
        checkedAttributeIDs = attributeAdapter.collectCheckedIds(groupId.getGroupID());
        if (checkedAttributeIDs == null || checkedAttributeIDs.length == 0) {
                //没有需要修改的属性
                ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_product_updated);
                // Example: groupIndex 1 with 2 headers selects list position 3.
                performItemClickInTypeListView(groupIndex + attributeGroupListView.getHeaderViewsCount());
        } else {
            // A separate model is used for the move and closed right after it.
            AttributeModel model = new AttributeModel(this);

            boolean result = model.moveAttributesToGroup(null,
                    checkedAttributeIDs,
                    attributeAdapter.checkedNames, currentGroupID);
            model.close();
            if (result) {
                ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_product_updated);

                //跳到对应的属性组,并自动选中它
                    performItemClickInTypeListView(groupIndex + attributeGroupListView.getHeaderViewsCount());
                    sendBroadcast(new Intent("pos_activity_change_data_product"));
            } else {
                // Shows the model's own error text when it has one, or else a generic failure
                // message.
                if (StringUtils.isNull(model.getErrorMessage())) {
                    ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_product_batch_fail);
                } else {
                    ToastUtils.INSTANCE.showToast(this, model.getErrorMessage());
                }
            }
        }
    }

}
