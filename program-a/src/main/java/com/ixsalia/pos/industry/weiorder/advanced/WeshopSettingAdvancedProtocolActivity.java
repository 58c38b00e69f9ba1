/*
 * Shows the advanced features agreement text. onCreate inflates and sets the content layout,
 * creates the title bar, fills in the title and text, and wires the back button. The agreement
 * comes from a string resource and is rendered as HTML into an EditText.
 */
package com.ixsalia.pos.industry.weiorder.advanced;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;

/**
 * 更多功能的描述
 */

public class WeshopSettingAdvancedProtocolActivity extends ActivityRoot {
    ProtocolContent content;
    TitleBar2 titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so this has to come before
        // ProtocolContent.create calls setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = ProtocolContent.create(this);
        titleBar = TitleBar2.create(this);
        setupViews();
        setListeners();
    }

    public void setListeners() {
        titleBar.btnBack.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            onBackPressed();
        });
    }

    public void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.wei_order_advanced_manage));
        // Html.fromHtml turns the resource's markup into styled text, so tags in the string appear
        // as formatting.
        content.license_content.setText(Html.fromHtml(getResources().getString(R.string.weshop_advanced_protocol_content)));
    }


    public static class ProtocolContent {
        public View root;
        public EditText license_content;

        public ProtocolContent(View root) {
            this.root = root;
            license_content = ViewUtils.findViewInView(root, R.id.license_content);
        }
        /**
         * Inflates the layout, makes it the activity's content and returns a holder over it, so
         * the view lookups run only after the view exists.
         */
        public static ProtocolContent create(Activity activity) {
            View root = LayoutInflater.from(activity).inflate(R.layout.activity_weshop_advanced_protocol, null);
            activity.setContentView(root);
            return new ProtocolContent(root);
        }
    }
}
