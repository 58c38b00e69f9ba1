/*
 * Shows the hold order settings screen with three checkboxes: the hold function, hold printing and
 * hold tag printing. onCreate inflates the content, attaches the title bar, loads each box's saved
 * state and then attaches the listeners. The hold function state comes from SettingTableModel, and
 * the two print states come from the PosSettings singleton. Listener classes reach back into
 * content, so it must be set before any click arrives.
 */
package com.ixsalia.pos.hold;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting;

public class HoldSettingActivity extends ActivityRoot {
    ContentHolder content;
    TitleBar2 titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before a content view is set, so this call has to come
        // before inflate4, which calls setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = ContentHolder.inflate4(this);
        titleBar = TitleBar2.attach(this);
        setupViews();
        setListeners();
    }

    public void setListeners() {
        titleBar.btnBack.setOnClickListener(new BackClickListener(this));

        // HoldSwitchListener receives this activity both as its owner and as the Context for its
        // superclass, along with the checkbox it watches.
        content.cblHoldFun.setCheckBoxClickListener(new HoldSwitchListener(this, this, content.cblHoldFun.getCheckBox()));
        content.cblHoldPrint.setCheckBoxClickListener(new HoldEnabledToggleListener(this, this, content.cblHoldPrint.getCheckBox()));
        content.cbHoldTagPrint.setCheckBoxClickListener(new HoldFunToggleListener(this, this, content.cbHoldTagPrint.getCheckBox()));
    }

    public void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.pos_pay_hold_order_title));
        titleBar.primaryAction.setVisibility(View.GONE);
        titleBar.secondaryAction.setVisibility(View.GONE);
        final SettingTableModel tableSetting = new SettingTableModel(this);
        content.cblHoldFun.setChecked(tableSetting.getHoldEnabled(false));
        content.cblHoldPrint.setChecked(PosSettings.getInstance().isHoldPrintEnabled());
        content.cbHoldTagPrint.setChecked(PosSettings.getInstance().isHoldTagPrintEnabled());
        // The table model is needed only for this read and is closed here; HoldSwitchListener
        // opens its own model for each write.
        tableSetting.close();
    }

    /**
     * Hold setting content holder
     */
    public static class ContentHolder {
        public CheckBoxLayoutInMainSetting cblHoldFun;
        public CheckBoxLayoutInMainSetting cblHoldPrint;
        public CheckBoxLayoutInMainSetting cbHoldTagPrint;
        public View root;

        public ContentHolder(View root) {
            this.root = root;
            cblHoldFun = (CheckBoxLayoutInMainSetting) ViewUtils.findViewInView(root, R.id.cblHoldFun);
            cblHoldPrint = (CheckBoxLayoutInMainSetting) ViewUtils.findViewInView(root, R.id.cblHoldPrint);
            // The field named cbHoldTagPrint is bound to the view id cblHoldTagPrint.
            cbHoldTagPrint = (CheckBoxLayoutInMainSetting) ViewUtils.findViewInView(root, R.id.cblHoldTagPrint);
        }

        public static ContentHolder inflate4(Activity activity) {
            View root = LayoutInflater.from(activity)
                    .inflate(R.layout.activity_hold_setting, null);
            activity.setContentView(root);
            return new ContentHolder(root);
        }
    }
}
