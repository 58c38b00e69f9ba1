/*
 * Binds the rows of the advanced features list, where each item's type picks both its layout and
 * how convert fills it. Type 1 shows a name and an action text that scrolls the list to position
 * 8. Types 2 and 3 show left or centered text with size and color taken from the item, and type 3
 * can also be underlined, bold and a link to the agreement screen. Type 4 lays out feature cards
 * in two rows, and type 5 shows a single image. Rows are recycled, so convert resets any row state
 * it may have changed on an earlier bind.
 */
package com.ixsalia.pos.industry.weiorder.advanced;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.device.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多功能列表的adapter
 */

public class WeshopSettingsAdvancedAdapter extends BaseMultiItemQuickAdapter<AdvancedItem, BaseViewHolder> {
    /**
     * Held as a Context and used for dp conversion, resource lookups and starting the agreement
     * activity.
     */
    private Context activity;
    /**
     * The list this adapter fills, kept so that a type 1 row can scroll it.
     */
    private RecyclerView recyclerView;

    public WeshopSettingsAdvancedAdapter(Activity activity, @Nullable List<AdvancedItem> data, RecyclerView recyclerView) {
        super(data);
        this.activity = activity;
        this.recyclerView = recyclerView;
        // convert has a branch only for these five type numbers, so an item of any other type gets
        // no binding.
        addItemType(1, R.layout.pos_weshop_advanced_text_button);
        addItemType(2, R.layout.pos_weshop_advanced_text_left);
        addItemType(3, R.layout.pos_weshop_advanced_text_center);
        addItemType(4, R.layout.pos_weshop_advanced_text_image);
        addItemType(5, R.layout.pos_weshop_advanced_image_center);
    }


    @Override
    protected void convert(BaseViewHolder helper, AdvancedItem item) {
        if (item.getItemType() == 1) {
            TextView textView = helper.getView(R.id.tv_text);
            textView.setTextSize(DeviceUtil.INSTANCE.dpToPx(activity, item.getTextSize()));
            textView.setText(item.getName());
            TextView tv_open = helper.getView(R.id.tv_open);
            tv_open.setText(item.getText());
            tv_open.setTextSize(DeviceUtil.INSTANCE.dpToPx(activity, item.getTextSize()));
            // The listener is set on every bind and replaces any listener left from the view's
            // previous item.
            helper.setOnClickListener(R.id.tv_open, clickedView -> {
                TrackViewHelper.trackViewOnClick(clickedView);
                recyclerView.scrollToPosition(8);
            });
        } else if (item.getItemType() == 2) {
            TextView tv_left = helper.getView(com.ixsalia.meituan.R.id.tv_left);
            tv_left.setText(item.getText());
            tv_left.setTextSize(DeviceUtil.INSTANCE.dpToPx(activity, item.getTextSize()));
            // getTextColor is used as a color resource id and looked up through the context's
            // resources.
            tv_left.setTextColor(activity.getResources().getColor(item.getTextColor()));
        } else if (item.getItemType() == 5) {
            helper.setImageResource(R.id.iv_center, item.getImageRes());
        } else if (item.getItemType() == 3) {
            TextView tv_center = helper.getView(R.id.tv_center);
            tv_center.setText(item.getText());
            tv_center.setTextSize(DeviceUtil.INSTANCE.dpToPx(activity, item.getTextSize()));
            tv_center.setTextColor(activity.getResources().getColor(item.getTextColor()));
            // Both branches set the paint flags and the click listener, so a recycled view that
            // last showed a clickable item loses its underline and its link. setFlags replaces the
            // paint's whole flag set rather than adding to it.
            if (item.isClickable()) {
                tv_center.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_center.setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    activity.startActivity(new Intent(activity, WeshopSettingAdvancedProtocolActivity.class));
                });
            } else {
                tv_center.getPaint().setFlags(0);
                tv_center.setOnClickListener(null);
            }
            // Both branches set the style for the same reason, so a bold row does not leave a
            // later plain row bold.
            if (item.isBold()) {
                tv_center.setTypeface(tv_center.getTypeface(), Typeface.BOLD);
            } else {
                tv_center.setTypeface(Typeface.create(tv_center.getTypeface(), Typeface.NORMAL));
            }

        } else if (item.getItemType() == 4) {
            // Each card is 270 by 230 dp with 5 dp margins, and this one params object is passed
            // to every addView call.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DeviceUtil.INSTANCE.dpToPx(activity, 270), DeviceUtil.INSTANCE.dpToPx(activity, 230));
            linearParams.setMargins(DeviceUtil.INSTANCE.dpToPx(activity, 5),
                    DeviceUtil.INSTANCE.dpToPx(activity, 5),
                    DeviceUtil.INSTANCE.dpToPx(activity, 5),
                    DeviceUtil.INSTANCE.dpToPxRounded(activity, 5));
            LinearLayout first = helper.getView(R.id.ll_fll_first);
            LinearLayout two = helper.getView(R.id.ll_fll_two);
            // Clearing both rows first keeps a rebound view from adding its new cards after the
            // old ones.
            first.removeAllViews();
            two.removeAllViews();
            ArrayList<AdvancedFeature> featureList = item.getSubItems();
            // For example, five features put indices 0 to 2 in the first row and 3 and 4 in the
            // second; two features leave the second row empty.
            for (int i = 0; i < featureList.size(); i++) {
                // The card is inflated without a parent, so its size comes from the params given
                // to addView below.
                View inflate = LayoutInflater.from(activity).inflate(R.layout.pos_weshop_advanced_text_image_item, null);
                AdvancedFeature feature = featureList.get(i);
                ImageView imageView = inflate.findViewById(R.id.iv_icon);
                imageView.setImageResource(feature.getImage());
                TextView tv_title = inflate.findViewById(com.ixsalia.db.R.id.tv_title);
                tv_title.setText(feature.getTitle());
                tv_title.setTextSize(DeviceUtil.INSTANCE.dpToPx(activity, feature.getTitleTextSize()));
                tv_title.setTextColor(activity.getResources().getColor(feature.getTitleTextColor()));
                TextView tv_description = inflate.findViewById(com.ixsalia.meituan.R.id.tv_description);
                tv_description.setText(feature.getDescription());
                tv_description.setTextSize(DeviceUtil.INSTANCE.dpToPx(activity, feature.getDescriptionTextSize()));
                tv_description.setTextColor(activity.getResources().getColor(feature.getDescriptionTextColor()));
                // the first three features go to the first row, the rest to the second
                if (i < 3) {
                    first.addView(inflate, linearParams);
                } else {
                    two.addView(inflate, linearParams);
                }
            }
        }
    }


}
