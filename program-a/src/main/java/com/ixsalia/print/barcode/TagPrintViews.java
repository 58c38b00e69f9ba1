/*
 * Finds the label print screen's views in an inflated layout. It wraps four row containers in
 * ChildBackgroundManager sections that share one style, and the controller adds its rows through
 * these sections. bindToWindow inflates the layout, builds the views and makes the root view the
 * window content.
 */
package com.ixsalia.print.barcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.ChildBackgroundManager;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.vip.R;

public class TagPrintViews {

    /**
     * Found by R.id.root inside the inflated layout. findViewById also matches the inflated view
     * itself, and this view is what bindToWindow sets as content.
     */
    RelativeLayout mRoot;
    public LinearLayout previewLayout;
    public ScrollView rightScroll;
    public ImageView tagLabelImageView;
    LinearLayout templateContainer;
    public TextView noBarcodeTip;
    public Button btnPrint;
    LinearLayout settingGroupOne;
    LinearLayout settingGroupTwo;
    LinearLayout settingMark;

    //section
    ChildBackgroundManager templateSection;
    /**
     * The template section and these three sections each wrap one of the four containers found
     * above, all sharing the one style built below.
     */
    ChildBackgroundManager settingSectionOne;
    ChildBackgroundManager settingSectionTwo;
    ChildBackgroundManager markSection;

    TagPrintViews(View root, Context context) {
        this.mRoot = root.findViewById(R.id.root);
        previewLayout = root.findViewById(com.ixsalia.sapphire.R.id.ll_preview);
        rightScroll = root.findViewById(com.ixsalia.sapphire.R.id.sv_right);
        tagLabelImageView = root.findViewById(com.ixsalia.sapphire.R.id.tagLabelImageView);
        noBarcodeTip = root.findViewById(com.ixsalia.sapphire.R.id.tv_no_barcode);
        templateContainer = root.findViewById(com.ixsalia.sapphire.R.id.ll_select_template);
        settingGroupOne = root.findViewById(com.ixsalia.sapphire.R.id.ll_tag_template_setting_group_one);
        settingGroupTwo = root.findViewById(com.ixsalia.sapphire.R.id.ll_tag_template_setting_group_two);
        settingMark = root.findViewById(com.ixsalia.sapphire.R.id.ll_tag_template_setting_mark);
        btnPrint = root.findViewById(com.ixsalia.sapphire.R.id.btn_print);

        // Every row gets full width and 56dp height. The row height uses the root view's context,
        // while the drawables come from the passed context.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtil.INSTANCE.dpToPx(root.getContext(), 56));
        ChildBackgroundManager.ChildStyle.ChildStyleBuilder childStyleBuilder = new ChildBackgroundManager.ChildStyle.ChildStyleBuilder();
        childStyleBuilder.setSingleBackground(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail));
        childStyleBuilder.setFirstBackground(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail));
        childStyleBuilder.setLastBackground(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail));
        childStyleBuilder.setBackground2(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail));
        // The style also sets single, first, last and a second background, all loaded through
        // SkinHelper.
        childStyleBuilder.setSpacing(-1);
        childStyleBuilder.setLayoutParams(layoutParams);
        ChildBackgroundManager.ChildStyle childStyle = childStyleBuilder.build();
        //section
        templateSection = new ChildBackgroundManager(templateContainer, childStyle);
        settingSectionOne = new ChildBackgroundManager(settingGroupOne, childStyle);
        settingSectionTwo = new ChildBackgroundManager(settingGroupTwo, childStyle);
        markSection = new ChildBackgroundManager(settingMark, childStyle);
    }

    /**
     * Inflates with a null parent, so the XML layout params of the layout's root element are not
     * applied.
     */
    static TagPrintViews create(LayoutInflater inflater, Context context) {
        return new TagPrintViews(inflater.inflate(com.ixsalia.sapphire.R.layout.activity_barcode_tag_new, null), context);
    }

    /**
     * Uses the window's context to inflate, but passes the application context for loading the
     * skin drawables.
     */
    static TagPrintViews bindToWindow(Window window) {
        TagPrintViews views = TagPrintViews.create(LayoutInflater.from(window.getContext()),
                window.getContext().getApplicationContext());
        window.setContentView(views.mRoot);
        return views;
    }
}
