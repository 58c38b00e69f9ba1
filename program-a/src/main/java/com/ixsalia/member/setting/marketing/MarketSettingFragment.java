/*
 * Shows the marketing settings page as a fragment. onCreateView inflates the layout through
 * MarketSettingContent and then wires the marketing button to MarketSettingClickListener. As a
 * ChangeableSettings page it never reports changes, and both save methods do nothing.
 */
package com.ixsalia.member.setting.marketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.vip.R;

public class MarketSettingFragment extends Fragment implements ChangeableSettings {
    MarketSettingContent content;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // content must be created before setListener runs, because setListener reads its
        // marketButton.
        this.content = MarketSettingContent.createContent(this);
        setListener();
        return content.getView();
    }
    private void setListener(){


        content.marketButton.setOnClickListener(new MarketSettingClickListener(this));

    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public void save() {

    }

    @Override
    public void save(TitleBar2 titleBar) {

    }
    public static class MarketSettingContent extends ViewHolder<ViewGroup> {
        public static final int LAYOUT_ID = R.layout.fragment_vip_market_setting;
        View marketButton;
        public MarketSettingContent(int layoutId, View view) {
            super(layoutId);
            // The button is looked up in the inflated view passed in, before init runs on that
            // same view.
            marketButton=ViewUtils.findViewInView(view,R.id.btn_marketting);

        }
        public static MarketSettingContent createContent(Fragment fragment) {
            // The layout is inflated with no parent, so layout attributes on its root element are
            // not applied at this point.
            View container = LayoutInflater.from(fragment.getActivity()).inflate(LAYOUT_ID, null);
            // android.R.id.content is handed to ViewHolder as the layout id, while the inflated
            // view is passed separately.
            MarketSettingContent marketSettingContent = new MarketSettingContent(android.R.id.content, container);
            marketSettingContent.init(container);
            return marketSettingContent;
        }
    }
}
