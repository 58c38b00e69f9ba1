/*
 * Shows the promotion home screen: a three-column grid of promotion types built from parallel
 * resource arrays, and a list of running promotions with a header and an empty view. onCreate
 * builds views, adapters and listeners in that order, because the listeners are set on adapters
 * that initAdapter creates. Every onResume asks a new PromotionListLoader to load, and addDataAll
 * puts a list into the running-promotion adapter.
 */
package com.ixsalia.promotion.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.entity.TextItem;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.adapter.PromotionIngListAdapter;
import com.ixsalia.promotion.adapter.PromotionTypeListAdapter;
import com.ixsalia.promotion.dialog.PromotionSwitchDialog;
import com.ixsalia.promotion.edit.PromotionListLoader;
import com.ixsalia.promotion.view.PromotionListView;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.ItemHolder;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PromotionListActivity extends ActivityRoot implements PromotionListView {
    TitleBar2 titleBar;
    /**
     * Holds the inflated layout's views; every init step reads it, so it must be created first.
     */
    PromotionListLayout content;

    /**
     * 进行中的促销列表
     */
    private List<PromotionEntity> list = new ArrayList<>();

    /**
     * 促销类型列表
     * */
    ArrayList<TextItem> data;
    /**
     * 促销类型适配器
     * */
    PromotionTypeListAdapter mPromotionTypeListAdapter;

    /**
     * 进行中的促销适配器
     * */
    PromotionIngListAdapter mPromotionIngListAdapter;

    private Context mContext;

    private PromotionListLoader mPromotionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, and PromotionListLayout.create
        // calls setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = PromotionListLayout.create(this);
        titleBar = TitleBar2.attach(this);

        mContext = this;

        // initView and initAdapter both read content, and initViewEvent needs both adapters, so
        // these three calls keep this order.
        initView();

        initAdapter();

        initViewEvent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in onCreate, reruns the load each time the screen returns to the
        // foreground.
        initData();
    }

    private void initView() {
        titleBar.tvTitle.setText(getString(R.string.pos_title_promotion));
        titleBar.actionView.setVisibility(View.GONE);

        content.listContainer.leftIconHolder.getView().setBackgroundColor(getResources().getColor(R.color.eighth_text_color_retail));
        content.promotionType.leftIconHolder.getView().setBackgroundColor(getResources().getColor(R.color.eighth_text_color_retail));

        content.listContainer.textHolder.getView().setText(R.string.pos_promotion_ing);
        content.promotionType.textHolder.getView().setText(R.string.pos_promotion_type);
    }

    private void initAdapter() {
        data = new ArrayList<>();

        // The string and int arrays are read at the same index as the names, so each must have at
        // least as many entries as promotion_type_name or the loop throws.
        String [] promotionNames = mContext.getResources().getStringArray(R.array.promotion_type_name);
        String [] promotionExplain = mContext.getResources().getStringArray(R.array.promotion_type_create);
        int [] promotionID = mContext.getResources().getIntArray(R.array.promotion_type_id);
        TypedArray leftIcon = mContext.getResources().obtainTypedArray(R.array.promotion_type_list_item_left_icon);

        for (int index = 0; index < promotionNames.length; index++) {

            TextItem.Builder builder = new TextItem.Builder();
            builder.setLeftText(promotionNames[index]);
            builder.setRightText(promotionExplain[index]);
            builder.setLevel(leftIcon.getResourceId(index, 0));
            builder.setTypeID(promotionID[index]);
            TextItem item = builder.build();

            // Business mode 1 leaves out the types whose display names equal the
            // pos_promotion_recharge_gift_some or pos_consumption_gifts strings; any other mode
            // keeps every type.
            if(RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1){
                if (!(promotionNames[index].equals(mContext.getString(R.string.pos_promotion_recharge_gift_some)))
                        && !(promotionNames[index].equals(mContext.getString(R.string.pos_consumption_gifts)))) {
                    data.add(item);
                }
            }else {
                data.add(item);
            }
        }
        // A TypedArray must be recycled once read; the icon IDs are already copied into the items.
        leftIcon.recycle();

        mPromotionTypeListAdapter = new PromotionTypeListAdapter(data);
        mPromotionTypeListAdapter.setEnableLoadMore(false);

        mPromotionIngListAdapter = new PromotionIngListAdapter(list);
        mPromotionIngListAdapter.setEnableLoadMore(false);

        // 设置头部布局以及空布局
        View header = getLayoutInflater().inflate(R.layout.pos_promotion_ing_list_title, (ViewGroup)content.listRecycler.getParent(), false);
        // Passing the recycler's parent with attachToRoot false gives these views layout params
        // without adding them; the adapter adds them.
        View empty = getLayoutInflater().inflate(R.layout.pos_promotion_ing_list_blank, (ViewGroup)content.listRecycler.getParent(), false);
        mPromotionIngListAdapter.addHeaderView(header);
        mPromotionIngListAdapter.setEmptyView(empty);
        // The header stays visible while the empty view shows, so the title row remains when
        // nothing is running.
        mPromotionIngListAdapter.setHeaderAndEmpty(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        content.typeRecycler.setNestedScrollingEnabled(false);
        content.typeRecycler.setLayoutManager(gridLayoutManager);
        content.typeRecycler.setAdapter(mPromotionTypeListAdapter);

        content.listRecycler.setNestedScrollingEnabled(false);
        content.listRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        content.listRecycler.setAdapter(mPromotionIngListAdapter);
    }

    private void initViewEvent() {
        mPromotionTypeListAdapter.setOnItemClickListener(new PromotionTypeItemClickListener(this));

        mPromotionIngListAdapter.setOnItemClickListener(new PromotionItemClickListener(this));

        content.switchButton.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // The callback returns null because its type expects a return value; finishing is its
            // only effect.
            new PromotionSwitchDialog(getActivity(), () -> {
                finish();
                return null;
            }).show();
        });
    }

    private void initData(){
        // Each call replaces the previous loader with a new one, given this activity for both
        // arguments.
        mPromotionPresenter = new PromotionListLoader(this, this);
        mPromotionPresenter.loadPromotions();
    }

    @Override
    public void showHideNoData(boolean hasData) {

    }

    @Override
    public void addDataAll(ArrayList<PromotionEntity> list) {
        // An empty list leaves the adapter showing its empty view under the header.
        mPromotionIngListAdapter.setNewData(list);
    }

    /**
     * Finds the two recyclers and the switch button in the inflated root; the ItemHolders are
     * built from their container IDs.
     */
    public static class PromotionListLayout extends ViewHolder<ViewGroup>{
        public final static int LAYOUT_ID = R.layout.activity_promotion_list;

        RecyclerView typeRecycler;
        RecyclerView listRecycler;
        View switchButton;
        public ItemHolder promotionType = new ItemHolder(R.id.layout_promotion_type);
        public ItemHolder listContainer = new ItemHolder(R.id.layout_promotion_list);

        public PromotionListLayout(int resId, View view) {
            super(resId);

            typeRecycler = ViewUtils.findViewInView(view, R.id.rcv_promotion_type);
            listRecycler = ViewUtils.findViewInView(view, R.id.rcv_promotion_list);
            switchButton = view.findViewById(R.id.tv_switch);
        }

        /**
         * Inflates without a parent, sets the view as the activity's content, then wraps it with
         * android.R.id.content as the holder ID.
         */
        public static PromotionListLayout create(Activity activity) {
            View rootView = LayoutInflater.from(activity).inflate(LAYOUT_ID, null);
            activity.setContentView(rootView);
            PromotionListLayout holder = new PromotionListLayout(android.R.id.content, rootView);
            holder.init(rootView);
            return holder;
        }
    }

}
