/*
 * Wraps the editor layout. bind inflates it, sets its root as the window's content and returns an
 * object holding the views that the view model fills. The constructor looks up the constraint
 * root, the ruler guideline, the right-hand scroll panel and four list containers, hides the print
 * button, and wraps each container in a ChildBackgroundManager. All four managers share one style
 * built from the same skin drawables and a 56 dp row height.
 */
package com.ixsalia.print.selflabel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixsalia.print.selflabel.widget.DragConstraintLayout;
import com.ixsalia.template.RulerGuideLine;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.ChildBackgroundManager;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.vip.R;

@Deprecated
public class TagTemplateEditView{

    /**
     * Constraint root that receives the preview, size and label views the view model adds at
     * runtime.
     */
    DragConstraintLayout mRoot;
    public ScrollView scrollRight;
    LinearLayout nameLayout;
    LinearLayout groupOneLayout;
    LinearLayout groupTwoLayout;
    LinearLayout markLayout;
    public Button btnPrint;
    RulerGuideLine rulerGuideLine;


    /**
     * Rows are added through these managers, so each row's background comes from the shared style.
     */
    ChildBackgroundManager nameSection;
    ChildBackgroundManager groupOneSection;
    ChildBackgroundManager groupTwoSection;
    ChildBackgroundManager markSection;

    TagTemplateEditView(View root, Context context) {
        mRoot = root.findViewById(R.id.root);
        rulerGuideLine = root.findViewById(com.ixsalia.sapphire.R.id.guideline);
        scrollRight = root.findViewById(com.ixsalia.sapphire.R.id.sv_right);
        nameLayout = root.findViewById(com.ixsalia.sapphire.R.id.ll_tag_template_setting_name);
        groupOneLayout = root.findViewById(com.ixsalia.sapphire.R.id.ll_tag_template_setting_group_one);
        groupTwoLayout = root.findViewById(com.ixsalia.sapphire.R.id.ll_tag_template_setting_group_two);
        markLayout = root.findViewById(com.ixsalia.sapphire.R.id.ll_tag_template_setting_mark);
        btnPrint = root.findViewById(com.ixsalia.sapphire.R.id.btn_print);
        // Starts hidden, although the view model still attaches a test-print click handler to it.
        btnPrint.setVisibility(View.GONE);

        // Row layout shared by every section: full width and 56 dp tall, converted to pixels for
        // this device's density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.INSTANCE.dpToPx(root.getContext(), 56.f));
        ChildBackgroundManager.ChildStyle.ChildStyleBuilder styleBuilder = new ChildBackgroundManager.ChildStyle.ChildStyleBuilder();
        styleBuilder.setSingleBackground(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail));
        styleBuilder.setFirstBackground(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail));
        styleBuilder.setLastBackground(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail));
        styleBuilder.setBackground2(SkinHelper.getSkinDrawable(context, com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail));
        styleBuilder.setSpacing(-1);
        styleBuilder.setLayoutParams(lp);
        ChildBackgroundManager.ChildStyle style = styleBuilder.build();
        nameSection = new ChildBackgroundManager(nameLayout, style);
        groupOneSection = new ChildBackgroundManager(groupOneLayout, style);
        groupTwoSection = new ChildBackgroundManager(groupTwoLayout, style);
        markSection = new ChildBackgroundManager(markLayout, style);
    }

    static TagTemplateEditView create(LayoutInflater inflater,Context context) {
        // Inflated without a parent; bind attaches the result to the window.
        final View root = inflater.inflate(com.ixsalia.sapphire.R.layout.activity_tag_template_edit, null);
        return new TagTemplateEditView(root,context);
    }

    static TagTemplateEditView bind(Window activity) {
        // The application context, not the activity, is passed on for loading the skin drawables.
        TagTemplateEditView ui = create(LayoutInflater.from(activity.getContext()),activity.getContext().getApplicationContext());
        activity.setContentView(ui.mRoot);
        return ui;
    }
}
