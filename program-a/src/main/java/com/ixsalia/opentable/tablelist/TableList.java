/*
 * Abstract activity listing areas on one side and the tables of the picked area on the other. It
 * works either for editing, or, when the starting intent carries a table id above 0, for picking
 * one table and returning it. Subclasses supply the data source tag and the concrete class given
 * to the table dialog. onCreate reads the intent, builds TableListPresenterImpl and requests
 * areas. queryAreaListAfter builds the area adapter on the first result and then requests tables,
 * whose results reach queryTableListAfter. The inner AreaAdapter and TableAdapter read the
 * activity's selection and edit-mode fields directly.
 */
package com.ixsalia.opentable.tablelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.tableops.TableEditDialog;
import com.ixsalia.opentable.tableopen.AreaEditDialog;
import com.ixsalia.r.tag.Tag2;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class TableList extends ActivityRoot implements TableListView {
    /**
     * Intent extra with the preselected table id. A value above 0 switches the screen into select
     * mode.
     */
    public static final String SELECTED_TABLE_ID_KEY = "tableID";
    public static final String SELECTED_TABLE_NUMBER_ID_KEY = "tableNumberID";
    public static final String SELECTED_REQUEST_MACHINE_TYPE_KEY = "machineType";
    public static final int OPEN_TABlE_RESULT = 102;
    Tag2 orderDataSource;
    private ListView areaListView;
    TableAdapter tableAdapter;
    private TableEditDialog tableDialog;
    AreaAdapter areaAdapter;

    /**
     * Id and name of the picked area. A null id means no area is picked: queryTableList then sends
     * -1, and each table row looks up its own area name.
     */
    String selectedAreaID;
    String selectedAreaName;

    AreaEditDialog areaDialog;
    /**
     * 是否编辑开台下拉列表
     */
    boolean bEditOpenTable = false;
    private TableListPresenterImpl listPresenter;

    /**
     * Also overwritten by TableAdapter.select when another table is picked.
     */
    private long selectId; // 传入的桌台id，用来判定是否默认选中桌台
    /**
     * Table returned by onClickSure. It is set by select, and again by getView whenever a row
     * flagged as selected is drawn.
     */
    private TableEntity selectTableEntity;
    /**
     * True when the intent's table id is above 0. It turns on the row icons, the grey-out rule and
     * the confirm button.
     */
    boolean isSelectTable;

    /**
     * One listener shared by the small add-area button and the empty-view prompt.
     */
    View.OnClickListener addArea = new AreaDialogClickListener(this);

    protected abstract Tag2 getOrderLANDataSource();

    protected abstract Class<? extends TableList> getConcreteTableListClass();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(R.layout.pos_table_main);
        // Read before settingAreaTable, because the presenter and both dialogs are built with this
        // tag.
        orderDataSource = getOrderLANDataSource();

        // Order matters: settingAreaTable sets bEditOpenTable and creates listPresenter, which
        // setArea needs in order to hide the add button and query areas.
        settingAreaTable();

        setArea();

        noDateLoad();

    }


    /**
     * 如果没有数据，显示的布局
     */
    public void noDateLoad() {
        View noDate_l = findViewById(R.id.nodata_l);
        View noDate = noDate_l.findViewById(R.id.nodata);
        noDate.setOnClickListener(addArea);
        // While the area list has no items, the nodata layout shows in its place, and its nodata
        // view is wired to addArea.
        areaListView.setEmptyView(noDate_l);
    }


    public void setArea() {
        View table_add_small = findViewById(R.id.area_add_small);
        table_add_small.setOnClickListener(addArea);
        // In select mode the add-area button is removed from the layout.
        if (!bEditOpenTable) {
            table_add_small.setVisibility(View.GONE);
        }
        queryAreaList();
        loadAreaDialog();
        View areaBack = findViewById(R.id.back);
        areaBack.setOnClickListener(new CloseClickListener(this));
    }

    public void settingAreaTable() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, which means edit mode.
        selectId = intent.getLongExtra(SELECTED_TABLE_ID_KEY, 0);
        listPresenter = new TableListPresenterImpl(TableList.this, this, orderDataSource);


        isSelectTable = selectId > 0;

        if (isSelectTable) {
            // Select mode shows the filter bar without its line_h divider and puts a confirm
            // action, handled by SureClickListener, on the right of the title bar.
            View tableListFilter = findViewById(R.id.filter_l);
            tableListFilter.setVisibility(View.VISIBLE);
            View lineH = tableListFilter.findViewById(R.id.line_h);
            lineH.setVisibility(View.GONE);
            setTitleTextView(R.string.pos_table_number_title_select);
            setTitleTextViewRight(R.string.pos_product_product_filter_sure,new SureClickListener(this));
            bEditOpenTable = false;
        } else {
            bEditOpenTable = true;
        }
    }

    public void loadAreaDialog() {
        areaDialog = new AreaEditDialog(this, orderDataSource);
        areaDialog.setCallback(new AreaEditCallback(this));
    }

    public void loadArraListAdapter(ArrayList<AreaEntity> allAreaDatas) {
        areaListView = (ListView) findViewById(R.id.area_body_l).findViewById(R.id.area_body);
        // The adapter constructor adds the header views, so getFirstAreaPosition below already
        // counts them.
        this.areaAdapter = new AreaAdapter(areaListView, allAreaDatas);
        areaListView.setAdapter(this.areaAdapter);
        // 1 is ListView.CHOICE_MODE_SINGLE, so only one row stays checked.
        areaListView.setChoiceMode(1);
        areaListView.setOnItemClickListener(new AreaItemClickListener(this));
        //默认选中第一个类型
        areaListView.setItemChecked(this.areaAdapter.getFirstAreaPosition(), true);
    }

    /**
     * <p style="border-bottom: 1px solid #000;">刷新区域数据</p>
     */
    public void queryAreaList() {
        listPresenter.queryAreaList();
    }

    @Override
    public void queryAreaListAfter(ArrayList<AreaEntity> areaList) {
        // The first result builds the adapter and then starts the loads that depend on areas.
        // Later results only swap the list and refresh.
        if (areaAdapter == null) {
            loadArraListAdapter(areaList);
            // 因获取桌台内的桌台需要区域id
            if (tableAdapter == null) {
                queryTableList();
            }
            // 因编辑表格需要区域数据放到下拉列表
            if (tableDialog == null) {
                loadTableDialog();
            }
        } else {
            // Replaces the adapter's list reference without copying. updateData then adjusts the
            // footer and redraws.
            areaAdapter.data = areaList;
            areaAdapter.updateData();
        }
    }

    final void showAreaDialog(AreaEntity areaEntity) {
        if (areaEntity == null) {
            // A null id and name open the dialog for a new area. Otherwise the id is passed as
            // text.
            areaDialog.show(null, null);
        } else {
            areaDialog.show("" + areaEntity.getId(), areaEntity.getAreaName());
        }
    }

    public void loadTableDialog() {
        tableDialog = new TableEditDialog(this, orderDataSource, getConcreteTableListClass());
        tableDialog.setCallback(new TableEditCallback(this));
    }

    public void loadTableListAdapter(ArrayList<TableEntity> tableList) {
        ListView table = (ListView) findViewById(R.id.table_body_l).findViewById(R.id.table_body);
        tableAdapter = new TableAdapter(table, tableList);
        table.setAdapter(tableAdapter);
        table.setOnItemClickListener(new TableItemClickListener(this));

    }

    public void queryTableList() {
        // 当前选中的主要是为区域，判断是否选中过区域
        long areaNo = StringUtils.isNull(selectedAreaID) ? -1 : StringUtils.parseLong(selectedAreaID);
        listPresenter.queryTableList(areaNo, selectId);
    }


    @Override
    public void queryTableListAfter(ArrayList<TableEntity> tableList) {

        // As with areas, the first result builds the adapter and later results replace its list.
        if (tableAdapter == null) {
            loadTableListAdapter(tableList);
        } else {
            tableAdapter.data = tableList;
            tableAdapter.updateData();
        }
    }


    final void showTableDialog(TableEntity tableEntity) {
        if (tableEntity == null) {
            // Adding a table needs an area. With none it only shows a toast, with exactly one that
            // area is used, and with several the picked area is used.
            if (areaAdapter.getCount() == 0) {
                // 请先编辑区域
                ToastUtil.show(this, R.string.pos_open_table_please_create_area);

            } else if (areaAdapter.getCount() == 1) {
                // 只有一个区域时，默认选该区域
                AreaEntity area = areaAdapter.getItem(0);
                tableDialog.showAdd(area, true, areaAdapter.getAreas(), false);
            } else {
                // Uses the currently picked area's id and name.
                tableDialog.showAdd(new AreaEntity(StringUtils.parseLong(selectedAreaID), selectedAreaName), true, areaAdapter.getAreas(), false);
            }
        } else {
            // For an existing table with no picked area, the area is found by the table's
            // warehouse id. The third showEdit argument is false only when the area list is empty.
            if (selectedAreaID == null) {
                // 当前区域为所有区域的时候，则查找该桌台属于那个区域
                String warehouseID = tableEntity.getWarehouseID() + "";
                if (areaAdapter.getCount() == 0) {
                    String areaName = areaAdapter.getAreaName(warehouseID);
                    tableDialog.showEdit(tableEntity, new AreaEntity(tableEntity.getWarehouseID(), areaName), false, areaAdapter.getAreas(), false);
                } else {
                    String areaName = areaAdapter.getAreaName(warehouseID);
                    tableDialog.showEdit(tableEntity, new AreaEntity(tableEntity.getWarehouseID(), areaName), true, areaAdapter.getAreas(), false);
                }
            } else {
                // With an area picked, its id must be numeric text for Long.valueOf.
                tableDialog.showEdit(tableEntity, new AreaEntity(Long.valueOf(selectedAreaID), selectedAreaName), true, areaAdapter.getAreas(), false);
            }
        }
    }

    /**
     * Simulates a tap on the area row at position (header views included), then checks it and
     * scrolls to it. Positions below getFirstAreaPosition are ignored.
     */
    final void performItemClickInTypeListView(int position) {
        if (position >= areaAdapter.getFirstAreaPosition()) {
            // The listener receives a null view and an id of 0, so it cannot depend on either.
            areaListView.getOnItemClickListener().onItemClick(areaListView, null, position, 0);
            areaListView.setItemChecked(position, true);
            areaListView.setSelection(position);
        }
    }


    @Override
    protected void onResume() {
        // Umeng analytics session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Dismisses any waiting dialog the presenter still shows as the activity is destroyed.
        super.onDestroy();
        if (listPresenter != null) {
            listPresenter.hideWaitingDialog();
        }
    }

    /**
     * Adapter for the area ListView. It adds two header views (a spacer and the head row) when the
     * list has none, plus a spacer footer that is present only while there are areas.
     */
    class AreaAdapter extends BaseAdapter {
        final TableList tableList = TableList.this;
        private ArrayList<AreaEntity> data;
        private ListView listView;
        private View footerView;

        public AreaAdapter(ListView listView, ArrayList<AreaEntity> areaList) {
            this.data = areaList;
            this.listView = listView;
            // The guard keeps the headers from being added twice to the same ListView.
            if (this.listView.getHeaderViewsCount() == 0) {
                View view = View.inflate(TableList.this, R.layout.listview_headview_10500, null);
                View headView = View.inflate(TableList.this, R.layout.pos_table_main_type_item_head, null);
                this.listView.addHeaderView(view);
                listView.addHeaderView(headView);
            }
            this.footerView = View.inflate(TableList.this, R.layout.listview_headview_10500, null);
            updateData();
        }

        /**
         * Returns the adapter's own list, not a copy, for the table dialogs.
         */
        public ArrayList<AreaEntity> getAreas() {
            return data;
        }

        /**
         * With the two headers this returns 1, the ListView position of the second header. Area
         * rows start at 2.
         */
        public int getFirstAreaPosition() {
            return this.listView.getHeaderViewsCount() - 1;
        }

        /**
         * Returns the ListView position, headers included, of the area whose id as text equals
         * areaid. Example: with 2 headers, the area at index 0 gives 2. Returns -1 when no area
         * matches.
         */
        public int indexOfArea(String areaid) {
            for (int i = 0, len = data.size(); i < len; i++) {
                if ((data.get(i).getId() + "").equals(areaid)) {
                    return i + this.listView.getHeaderViewsCount();
                }
            }
            return -1;
        }

        /**
         * Linear search comparing ids as text. Returns null when nothing matches.
         */
        public String getAreaName(String aid) {
            for (AreaEntity areaEntity : data) {
                if ((areaEntity.getId() + "").equals(aid)) {
                    return areaEntity.getAreaName();
                }
            }
            return null;
        }

        /**
         * Counts areas only. ListView adds the header and footer positions on top.
         */
        public int getCount() {
            return this.data.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            AreaViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(TableList.this, R.layout.pos_product_main_type_item, null);
                TextView typeName = (TextView) convertView.findViewById(R.id.type_name);
                View view = convertView.findViewById(R.id.type_update);
                // One listener serves every row's edit view. The tag set below carries that row's
                // AreaEntity.
                view.setOnClickListener(updateClickListener);
                // The edit view's visibility is decided once per inflated row, from bEditOpenTable
                // at that moment.
                if (!bEditOpenTable) {
                    view.setVisibility(View.GONE);
                }
                holder = new AreaViewHolder(typeName, view);
                convertView.setTag(holder);
            } else {
                holder = (AreaViewHolder) convertView.getTag();
            }
            AreaEntity areaEntity = getItem(position);
            holder.name.setText(areaEntity.getAreaName());
            holder.update.setTag(areaEntity);
            return convertView;
        }

        public void updateData() {
            // The footer spacer follows the data: it is removed when there are no areas and added
            // back once there are. A non-empty list is also scrolled to the top.
            if (this.data.size() == 0) {
                if (this.listView.getFooterViewsCount() > 0) {
                    this.listView.removeFooterView(this.footerView);
                }
            } else {
                if (this.listView.getFooterViewsCount() == 0) {
                    this.listView.addFooterView(this.footerView);
                }
                this.listView.setSelection(0);
            }
            notifyDataSetChanged();
        }

        public AreaEntity getItem(int position) {
            return this.data.get(position);
        }

        View.OnClickListener updateClickListener = new AreaEditClickListener(this);

        @Override
        public long getItemId(int i) {
            return 0;
        }

        class AreaViewHolder {
            TextView name;
            View update;

            public AreaViewHolder(TextView name, View update) {
                this.name = name;
                this.update = update;
            }
        }
    }

    /**
     * Adapter for the table ListView. It shows or hides the add-table controls based on the table
     * count, the area count and edit mode, and in select mode tracks the chosen TableEntity
     * through its select flag.
     */
    class TableAdapter extends BaseAdapter {
        private ArrayList<TableEntity> data;
        private ListView listView;
        private View addTableView;
        private View addTableLayout;

        public TableAdapter(ListView listView, ArrayList<TableEntity> tableList) {
            this.listView = listView;
            this.data = tableList;
            this.addTableView = findViewById(R.id.table_add_small);
            // Hidden in select mode. updateData shows it again only when bEditOpenTable is true.
            if (!bEditOpenTable) {
                this.addTableView.setVisibility(View.GONE);
            }
            this.addTableLayout = findViewById(R.id.table_add_l);
            // Same guard as the area list, so header and footer are added once per ListView.
            if (this.listView.getHeaderViewsCount() == 0) {
                View headerView = View.inflate(TableList.this, R.layout.listview_headview_10500, null);
                this.listView.addHeaderView(headerView);
            }
            if (this.listView.getFooterViewsCount() == 0) {
                View footerView = View.inflate(TableList.this, R.layout.listview_headview_10500, null);
                this.listView.addFooterView(footerView);
            }
            addTableView.setOnClickListener(new TableDialogClickListener(this, TableList.this));
            updateData();
        }

        /**
         * Clears the flag on every table first, then stores the new table's id in selectId and the
         * entity in selectTableEntity for onClickSure.
         */
        public void select(TableEntity entity) {
            for (TableEntity i : data) {
                if (isSelected(i))
                    deselect(i);
            }
            selectId = entity.getID();
            selectTableEntity = entity;
            entity.setSelect(true);
        }

        public boolean isSelected(TableEntity i) {
            return i.isSelect();
        }

        /**
         * Does nothing outside select mode. Tapping the already-selected table keeps it selected
         * instead of toggling it, and the list is redrawn either way.
         */
        public void selectTable(TableEntity entity) {
            // 选择时候进入
            if (isSelectTable) {
                //选择当前的table
                if (!isSelected(entity)) {
                    select(entity);
                }
                notifyDataSetChanged();
            }
        }

        public void deselect(TableEntity entity) {
            entity.setSelect(false);
        }

        public int getCount() {
            return this.data.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TableViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(TableList.this, R.layout.pos_table_main_item, null);
                View icon = convertView.findViewById(R.id.icon);
                TextView areaName = (TextView) convertView.findViewById(R.id.area_name);
                TextView tableName = (TextView) convertView.findViewById(R.id.table_name);
                holder = new TableViewHolder(icon, areaName, tableName);
                convertView.setTag(holder);
            } else {
                holder = (TableViewHolder) convertView.getTag();
            }
            TableEntity tableEntity = getItem(position);
            holder.name.setText(tableEntity.getTableName());
            // With no picked area, each row looks up its area name by warehouse id. Otherwise
            // every row shows the picked area's name.
            if (StringUtils.isNull(selectedAreaName)) {
                holder.area_name.setText(areaAdapter.getAreaName(tableEntity.getWarehouseID() + ""));
            } else {
                holder.area_name.setText(selectedAreaName);
            }
            if (isSelectTable) {
                holder.icon.setVisibility(View.VISIBLE);
                boolean isSelected = isSelected(tableEntity);
                // Drawing a selected row also records it, so a table flagged selected in the
                // loaded data is what onClickSure returns.
                if (isSelected) {
                    selectTableEntity = tableEntity;
                }
                holder.icon.setSelected(isSelected);

                // A row is greyed and its icon hidden when its state is not 0 and it is not
                // selected, or when it has a message. Example: state 1 and unselected is greyed,
                // while state 1 and already selected stays black.
                if ((tableEntity.getState() != 0 && !tableEntity.isSelect()) || tableEntity.isExistMessage()) {
                    holder.icon.setEnabled(false);
                    holder.icon.setVisibility(View.INVISIBLE);
                    holder.area_name.setTextColor(getResources().getColor(R.color.pos_text_grey));
                    holder.name.setTextColor(getResources().getColor(R.color.pos_text_grey));

                } else {
                    holder.icon.setEnabled(true);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.area_name.setTextColor(getResources().getColor(R.color.pos_text_black));
                    holder.name.setTextColor(getResources().getColor(R.color.pos_text_black));
                }
            } else {
                // Outside select mode the icon takes no space and the text is black. Colors are
                // set on every bind because convertView rows are reused.
                holder.icon.setVisibility(View.GONE);
                holder.area_name.setTextColor(getResources().getColor(R.color.pos_text_black));
                holder.name.setTextColor(getResources().getColor(R.color.pos_text_black));
            }
            return convertView;
        }

        public void updateData() {
            if (selectedAreaID == null) {
                for (TableEntity table : data) {
                    areaAdapter.getAreaName(table.getWarehouseID() + "");
                }
            }
            // With no tables, the add-table layout shows only if areas exist, and edit mode also
            // shows the small add button. With tables, the layout hides and edit mode shows the
            // button.
            if (this.data.size() == 0) {
                if (areaAdapter.getCount() == 0) {
                    this.addTableLayout.setVisibility(View.GONE);
                    this.addTableView.setVisibility(View.GONE);
                } else {
                    this.addTableLayout.setVisibility(View.VISIBLE);
                    if (bEditOpenTable) {
                        this.addTableView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (bEditOpenTable) {
                    addTableView.setVisibility(View.VISIBLE);
                }
                this.addTableLayout.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
            // Scrolls back to the top after every refresh.
            this.listView.setSelection(0);
        }

        public TableEntity getItem(int position) {
            return this.data.get(position);
        }

        public long getItemId(int nStateName) {
            return 0;
        }

        class TableViewHolder {
            View icon;
            TextView area_name;
            TextView name;

            public TableViewHolder(View icon, TextView areaName, TextView name) {
                this.icon = icon;
                this.area_name = areaName;
                this.name = name;
            }
        }
    }

    /**
     * Returns the choice to the caller through the launching intent with RESULT_OK. With nothing
     * chosen, tableEntity is null and no areaEntity is added. The area name comes from the area
     * adapter by warehouse id, so it is null when that area is not loaded.
     */
    final void onClickSure() {
        Intent intent = getIntent();
        intent.putExtra("tableEntity", selectTableEntity);
        if (selectTableEntity != null)
            intent.putExtra("areaEntity", new AreaEntity(selectTableEntity.getWarehouseID(), 
                    areaAdapter.getAreaName(selectTableEntity.getWarehouseID()+"")));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toastErrorMessage(String message) {
        ToastUtil.show(message);
    }
}
