/*
 * Shows product types as a paged grid of TextViews taken from two container layouts.
 * refreshWithData must run first. It collects the cells, then takes types from cached data or
 * loads them on an io thread. applyProductTypes stores the list, informs the callback and computes
 * pageCount. renderPage fills the current page, keeps or picks the selected type and reports the
 * selection through the callback. close releases the dialogs, cancels a pending load and drops the
 * callback, so nothing may render afterward.
 */
package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.poscache.PosCacheProductEntity;
import com.ixsalia.main.poscache.ProductTypeSettingEntity;
import com.ixsalia.product.ProductTypeDialog;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.util.ToastUtil;

import hugo.weaving.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ProductTypePanel {
    private View producttype_prev;
    private ViewGroup body1;
    private ViewGroup body2;
    private View producttype_body;




    ActivityRoot mActivity;
    /**
     * Cells in order, body1's TextView children first and then body2's. The array length is the
     * page size used for paging.
     */
    private TextView[] productTypeViews;
    private float productTypeTextSize;
    private ProductTypeCallback mCallBack;
    /**
     * 显示添加按钮
     */
    private boolean showAddButton;
    /**
     * The requested column count. It is compared with appliedColumnCount, and a difference makes
     * bindProductTypeViews collect the cells again.
     */
    private int columnCount;

    ProductTypeDialog typeDialog;
    /**
     * The page number counts from 1. renderPage resets it to 1 when it exceeds pageCount.
     */
    int currentPage;
    int pageCount;
    private boolean listEmpty;

    /**
     * After renderPage, this is the entity shown as activated on the current page, or null.
     */
    ProductTypeEntity selectedType;

    ArrayChoiceDialog optionsDialog;

    private boolean showEmptyView;
    private View anchorView;

    private boolean productTypeVisible = true;
    private int appliedColumnCount;

    private boolean isSalesOrder = true;

    private View pageChangeBar;
    private View back;
    private ArrayList<ProductTypeEntity> typeList;
    /**
     * ID of the type last reported through the callback. The same ID on the next render calls
     * onTypeSelected instead of onTypeSelectedWithData.
     */
    private long lastSelectedId;
    private Disposable loadDisposable;
    /**
     * 可以在弹框里修改菜单和菜单编辑
     * true 可通过长按 弹出 修改菜单和菜单编辑
     * false 不可以
     */
    boolean longClickEnabled;

    public View getProductTypeBody() {
        return producttype_body;
    }

    /**
     * 全部分类的r id
     */
    String allTypeId = "";

    public ArrayList<ProductTypeEntity> getTypeList() {
        return typeList;
    }

    /**
     * These two listeners are shared by every cell. bindProductTypeViews attaches them.
     */
    private View.OnClickListener clickListener=new ProductTypeClickListener(this);

    private View.OnLongClickListener longClickListener=new ProductTypeLongClickListener(this);

    public ProductTypePanel(ActivityRoot context,
                            View anchor, ProductTypeSettingEntity productTypeSettingEntity,
                            ProductTypeCallback callBack, ProductTypeDialog.ProductTypeDismissListener productTypeDismissListener) {
        mActivity = context;
        mCallBack = callBack;
        // Text size is the configured size times the app font scale, and is applied in pixels by
        // renderPage.
        productTypeTextSize = productTypeSettingEntity.getProductTypeTextSize() * RootApplication.getApplication().getFontScale();
        columnCount = productTypeSettingEntity.getProductTypeSelectRowCount();
        // allTypeId is the shop ID with a fixed suffix appended as text.
        allTypeId = RootApplication.getIxsaliaPreferenceManager().getShopId() + "50001";
        typeDialog = new ProductTypeDialog(mActivity, productTypeDismissListener);
        typeDialog.setListener(new ProductRefreshListener(this));
        currentPage = 1;
        producttype_body = View.inflate(mActivity, R.layout.pos_retail_activity_producttype, null);
        body1 = (ViewGroup) producttype_body.findViewById(com.ixsalia.db.R.id.producttype_body_1);
        body2 = (ViewGroup) producttype_body.findViewById(com.ixsalia.db.R.id.producttype_body_2);
        pageChangeBar = body2.findViewById(com.ixsalia.db.R.id.producttype_body_change_page);
        producttype_prev = pageChangeBar.findViewById(com.ixsalia.db.R.id.producttype_prev);
        // producttype_prev moves back a page, and the i_stock_back view in the same bar moves
        // forward.
        producttype_prev.setOnClickListener(new PreviousPageClickListener(this));
        back = pageChangeBar.findViewById(com.ixsalia.db.R.id.i_stock_back);
        back.setOnClickListener(new NextPageClickListener(this));

        anchorView = anchor;
        anchorView.setOnClickListener(new AnchorClickListener(this));

        final CharSequence[] operations = {
                mActivity.getString(com.ixsalia.db.R.string.pos_takeaway_edit),
                mActivity.getString(R.string.style_setting)
        };
        // The options dialog opened on long press offers the edit and style-setting labels in this
        // order.
        optionsDialog = new ArrayChoiceDialog(mActivity, operations, new OptionSelectListener(this));
    }

    /**
     * 绑定商品分类的view
     */
    private void bindProductTypeViews() {
        //绑定用到的view
        if (productTypeViews == null || columnCount != appliedColumnCount) {
            // Cells are collected only on first use or after the column count changes. With one
            // column or fewer, body1 is hidden and only body2's cells are used. Otherwise body1's
            // cells come first, then body2's.
            appliedColumnCount = columnCount;
            ArrayList<TextView> views = new ArrayList<TextView>();
            ViewGroup vg;
            View v;
            if (appliedColumnCount <= 1) {
                body1.setVisibility(View.GONE);
                vg = body2;
            } else {
                body1.setVisibility(View.VISIBLE);
                vg = body1;
            }
            int i = 0;
            // Walks children by index until getChildAt returns null. From body1 it switches once
            // to body2, and a null in body2 ends the loop. Children that are not TextViews are
            // skipped.
            for ( ;; ) {
                v = vg.getChildAt(i);
                if (v == null) {
                    if (vg != body1)
                        break;
                    vg = body2;
                    i = 0;
                    v = vg.getChildAt(i);
                }
                if (v instanceof TextView) {
                    // From ICE_CREAM_SANDWICH_MR1 on, cells that already have a click listener
                    // keep their listeners. Below that level hasOnClickListeners cannot be used,
                    // so the listeners are always set.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1//检查是否已设置监听器，是则不设置；4.0.3以下无法检查
                            || !v.hasOnClickListeners()) {
                        v.setOnClickListener(clickListener);
                        v.setOnLongClickListener(longClickListener);
                    }
                    views.add((TextView) v);
                }
                i++;
            }
            productTypeViews = new TextView[views.size()];
            views.toArray(productTypeViews);
        }
        // Reset on every call, so the next renderPage reports its selection through
        // onTypeSelectedWithData.
        lastSelectedId = -1;
    }

    /**
     * 设置当前是否为销售模式
     *
     * @param isSalesOrder 是否为销售模式
     */
    public void setSalesOrder(boolean isSalesOrder) {
        View v;
        ViewGroup vg;
        // Walks body1 and then body2 in the same way as bindProductTypeViews, setting the selected
        // state on every TextView, visible or not. renderPage reuses the stored flag for type
        // cells.
        vg = body1;
        int i = 0;
        for ( ;; ) {
            v = vg.getChildAt(i);
            if (v == null) {
                if (vg != body1)
                    break;
                vg = body2;
                i = 0;
                v = vg.getChildAt(i);
            }
            if (v instanceof TextView) {
                this.isSalesOrder = isSalesOrder;
                v.setSelected(isSalesOrder);
            }
            i++;
        }
    }

    public ProductTypeEntity getSelectedType() {
        return selectedType;
    }

    public ProductTypePanel setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
        return this;
    }

    public boolean isListEmpty() {
        return listEmpty;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public boolean isProductTypeVisible() {
        return productTypeVisible;
    }

    public void setProductTypeVisible(boolean productTypeVisible) {
        this.productTypeVisible = productTypeVisible;
    }

    public void onShown() {
    }

    @SuppressLint("CheckResult")
    public void loadProductTypes() {
        // Reads the list on an io thread and substitutes an empty list for null, so
        // applyProductTypes never gets null. The list is applied and drawn on the main thread, and
        // errors are reported and shown as a toast. productTypeViews must already be bound. The
        // disposable is kept so close can cancel a load that is still running.
        loadDisposable = Observable
                .fromCallable(() -> {
                    ArrayList<ProductTypeEntity> productTypeEntities = PosControl.getProductTypeList();
                    return productTypeEntities == null ? new ArrayList<ProductTypeEntity>() : productTypeEntities;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ArrayList<ProductTypeEntity>>) productTypeEntities -> {
                    applyProductTypes(productTypeEntities);
                    redrawPage();
                }, (Consumer<Throwable>) throwable -> {
                    TrackLogger.INSTANCE.reportException(throwable);
                    ToastUtil.showToast(com.ixsalia.db.R.string.pos_repair_self_find_fail);
                });
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    public void redrawPage() {
        // Redraws with no cached data, so a new selection is reported with null data.
        renderPage(null);
    }

    public void reload() {
        // Collects the cells again and reloads types asynchronously through loadProductTypes.
        refreshWithData(null);
    }

    public void close() {
        if (typeDialog != null){
            typeDialog.close();
            typeDialog = null;
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        // Once the callback is cleared, applyProductTypes and renderPage must not be called.
        mCallBack = null;
        if (optionsDialog != null) {
            optionsDialog.release();
            optionsDialog = null;
        }
    }

    public void initAllAttributeList() {
        if (typeDialog != null)
            typeDialog.initAllAttributeList();
    }

    public interface ProductTypeCallback {
        void onTypeSelected(ProductTypeEntity type);
        void onTypeListLoaded(ArrayList<ProductTypeEntity> types);
        void onTypeSelectedWithData(ProductTypeEntity type, PosCacheProductEntity data);
    }

    public ProductTypePanel setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public void setProductTypeTextSize(int textSize) {
        productTypeTextSize = textSize * RootApplication.getApplication().getFontScale();
    }

    public void applyProductTypes(ArrayList<ProductTypeEntity> tempProductList) {
        // The list is stored by reference and the callback gets the same object. A null appended
        // below for the add cell is therefore visible to the callback too.
        typeList = tempProductList;
        mCallBack.onTypeListLoaded(typeList);
        anchorView.setVisibility(View.GONE);
        // listEmpty is updated only when long click and the add button are both enabled; otherwise
        // it keeps its previous value.
        if (longClickEnabled && showAddButton) {
            if (typeList.isEmpty()) {
                listEmpty = true;
                if (showEmptyView) {
                    anchorView.setVisibility(View.VISIBLE);
                }
            } else {
                listEmpty = false;
                typeList.add(null);
            }
        }

        // pageCount is the ceiling of size over cells per page. For example, 13 types plus the add
        // cell over 6 cells gives 3 pages.
        if (typeList.size() % productTypeViews.length == 0) {
            pageCount = typeList.size() / productTypeViews.length;
        } else {
            pageCount = typeList.size() / productTypeViews.length + 1;
        }
        // The bar is shown only when there is more than one page. INVISIBLE keeps its space, and
        // an empty list still counts as one page.
        if (pageCount > 1) {
            pageChangeBar.setVisibility(View.VISIBLE);
        } else {
            pageChangeBar.setVisibility(View.INVISIBLE);
            if (pageCount == 0) {
                pageCount = 1;
            }
        }
    }

    public void refreshWithData(PosCacheProductEntity data) {
        bindProductTypeViews();
        // Cached data is applied and drawn at once. Without it, loading is asynchronous and the
        // drawing happens in the subscriber.
        if (data != null) {
            applyProductTypes(data.getTypeEntities());
            renderPage(data);
        } else {
            loadProductTypes();
        }

    }

    public ProductTypePanel setSelectedType(ProductTypeEntity selectedType) {
        this.selectedType = selectedType;
        return this;
    }

    /**
     * 处理界面显示
     */
    @DebugLog
    public void renderPage(PosCacheProductEntity data) {
        // Requires a type list applied first.
        if (typeList == null)
            throw new RuntimeException("商品分类的数据集不能为null");
        // Keeps the previous selection ID (-1 if none), clears the selection, then looks for that
        // ID on the current page only.
        long tempId = (selectedType != null ? selectedType.ID : -1);
        selectedType = null;
        // Brings the page back in range, for example after the list shrinks from 3 pages to 1.
        if (currentPage > pageCount) {
            currentPage = 1;
            ToastUtil.println("超过了最大页数，重置页数为0");
        }
        TextView textView;
        // Index of the first type on this page. With 6 cells, page 3 starts at index 12.
        int firstItem = productTypeViews.length * (currentPage - 1);
        for (int i = 0, j = 0; i < productTypeViews.length; i++) {
            textView = productTypeViews[i];
            j = i + firstItem;
            if (j < typeList.size()) {
                ProductTypeEntity productTypeEntity = typeList.get(j);
                textView.setVisibility(View.VISIBLE);
                textView.setTag(productTypeEntity);
                // A null entry is the add cell. It shows a centered "+" at 1.3 times the text
                // size, is always selected and is never activated.
                if (productTypeEntity == null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTypeTextSize * 1.3f);
                    textView.setGravity(Gravity.CENTER);
                    textView.setIncludeFontPadding(false);
                    textView.setText("+");
                    textView.setSelected(true);
                    textView.setActivated(false);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTypeTextSize);
                    textView.setText(productTypeEntity.nameOfListShow);
                    if (tempId == productTypeEntity.ID) {
                        textView.setActivated(true);
                        selectedType = productTypeEntity;
                    } else {
                        textView.setActivated(false);
                    }
                    textView.setSelected(this.isSalesOrder);
                }
            } else {
                // Slots past the end of the list are hidden and untagged, so a long press on them
                // does nothing.
                textView.setTag(null);
                textView.setVisibility(View.INVISIBLE);
            }
        }
        // When the previous selection ID was 0, the method stops here with no default chosen and
        // no callback made.
        if (tempId == 0) {
            return;
        }
        // If the previous selection is not on this page, the first cell's type is used. That may
        // be the add cell's null, which leaves nothing selected.
        if (selectedType == null) {
            textView = productTypeViews[0];
            selectedType = (ProductTypeEntity) textView.getTag();
            if (selectedType != null) {
                textView.setActivated(true);
            }
        }
        // With no selection, the callback gets null together with the data. The same ID as last
        // time only refreshes through onTypeSelected. A new ID goes to onTypeSelectedWithData with
        // the cached data, which may be null.
        if (selectedType==null) {
            mCallBack.onTypeSelectedWithData(selectedType, data);
        } else {
            if (selectedType.ID == lastSelectedId) {
                ToastUtil.println("没有查询商品数据，只是刷新了列表");
                mCallBack.onTypeSelected(selectedType);
            }else {
                mCallBack.onTypeSelectedWithData(selectedType, data);
            }
            lastSelectedId = selectedType.ID;
        }
    }
}
