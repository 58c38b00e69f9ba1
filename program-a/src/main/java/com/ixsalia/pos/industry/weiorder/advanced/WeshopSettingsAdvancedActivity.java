/*
 * Lists the advanced features. onCreate sets the content layout and creates the title bar;
 * setupViews then fills the RecyclerView with items from AdvancedItemFactory, and setListeners
 * wires the back button and hides the title bar's right view. The list itself is also passed to
 * the adapter so that rows can scroll it.
 */
package com.ixsalia.pos.industry.weiorder.advanced;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;

import java.util.List;

public class WeshopSettingsAdvancedActivity extends ActivityRoot {
    TitleBar2 titleBar;
    AdvancedContent content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before AdvancedContent.create calls setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = AdvancedContent.create(this);
        titleBar = TitleBar2.create(this);
        setupViews();
        setListeners();
    }


    public void setListeners() {
        titleBar.btnBack.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            onBackPressed();
        });
        titleBar.rightView.setVisibility(View.GONE);
    }

    public void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.wei_order_advanced_manage));
        // A RecyclerView shows no rows without a layout manager; a LinearLayoutManager stacks them
        // vertically.
        content.advancedList.setLayoutManager(new LinearLayoutManager(this));
        List<AdvancedItem> items = AdvancedItemFactory.createItems();
        content.advancedList.setAdapter(new WeshopSettingsAdvancedAdapter(this, items, content.advancedList));
    }

    public static class AdvancedContent {
        public View root;
        public RecyclerView advancedList;

        public AdvancedContent(View root) {
            this.root = root;
            advancedList = ViewUtils.findViewInView(root, R.id.lv_load_advanced);
        }
        /**
         * Inflates the layout with no parent, sets it as the whole content view, then wraps it so
         * the list can be found.
         */
        public static AdvancedContent create(Activity activity) {
            View root = LayoutInflater.from(activity).inflate(R.layout.activity_weshop_advanced, null);
            activity.setContentView(root);
            return new AdvancedContent(root);
        }
    }

}
