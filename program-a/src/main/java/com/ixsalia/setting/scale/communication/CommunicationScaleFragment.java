/*
 * Builds a three-tab settings screen. onCreateView inflates the layout, gathers the tab labels and
 * their panels into a ScaleTabViews holder stored in content, and attaches one click listener per
 * tab. Each listener reads the panel fields of content to show its own panel and hide the other
 * two. For that reason content is assigned before any listener is attached, and no tab can be
 * clicked before this method runs.
 */
package com.ixsalia.setting.scale.communication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;

public class CommunicationScaleFragment extends FragmentRoot {
    ScaleTabViews content;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View view = layoutInflater.inflate(R.layout.activity_communication_scale_setting, viewGroup, false);
        content = new ScaleTabViews(view);
        content.connectTv.setOnClickListener(new ConnectClickListener(this));
        content.scale_settingTv.setOnClickListener(new ScaleSettingClickListener(this));
        content.aiSettingTv.setOnClickListener(new AiSettingClickListener(this));
        return view;

    }

    /**
     * Holds the three tab labels and their matching panels. The panels are package-visible so the
     * listener classes can toggle them. The labels are private but still reachable from the
     * enclosing fragment.
     */
    public static class ScaleTabViews {
        private TextView connectTv;
        private TextView scale_settingTv;
        private TextView aiSettingTv;
        LinearLayout connect_ll;
        LinearLayout scale_setting_ll;
        LinearLayout ai_setting_ll;

        /**
         * Each view is looked up by id once, when the fragment view is created.
         */
        public ScaleTabViews(View view) {
            connectTv = (TextView) view.findViewById(R.id.scale_connect);
            scale_settingTv = (TextView) view.findViewById(R.id.scale_setting);
            aiSettingTv = (TextView) view.findViewById(R.id.ai_setting);
            connect_ll = view.findViewById(R.id.communication_connect_ll);
            scale_setting_ll = view.findViewById(R.id.scale_setting_ll);
            ai_setting_ll = view.findViewById(R.id.ai_setting_ll);
        }

    }
}
