/*
 * Shows one settings row with a checkbox for automatic order confirmation. The checkbox starts
 * from the value in PosSettings, and each toggle writes the new value straight back, with no
 * separate save step.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.ViewHolder;

public class WeshopFunctionFragment extends FragmentRoot {
    FunctionViews content;

    private void setListeners() {
        // Every checked-state change is tracked and saved to PosSettings at once.
        content.autoConfirmItem.checkBoxRight.getView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            PosSettings.getInstance().setWeshopAutoConfirm(isChecked);
        });
        // A click anywhere on the row toggles the checkbox
        content.autoConfirmItem.getView().setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // performClick toggles the checkbox, which fires its own change listener, so the row
            // click and the checkbox save the value the same way.
            content.autoConfirmItem.checkBoxRight.getView().performClick();
        });
    }

    private void setupViews() {
        content.autoConfirmItem.tvLeft.getView().setText(getString(R.string.auto_confirm));
        SkinHelper.setSkinBackground(getContext(), content.autoConfirmItem.getView(), com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        // This runs before setListeners, so setting the stored initial state triggers no tracking
        // and no write back to PosSettings.
        content.autoConfirmItem.checkBoxRight.getView().setChecked(PosSettings.getInstance().isWeshopAutoConfirm());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.content = FunctionViews.create(this);
        setupViews();
        setListeners();
        return content.getView();
    }

    public static class FunctionViews extends ViewHolder<ViewGroup> {
        public LayoutLeftTextRightCheckBox autoConfirmItem = new LayoutLeftTextRightCheckBox(R.id.layout_wechat_takeaway_auto_confirm);

        public FunctionViews(int id) {
            super(id);
        }

        public static FunctionViews create(Fragment fragment) {
            // Inflated without a parent; onCreateView returns the root of this view for the
            // fragment to attach.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_weshop_function, null);
            FunctionViews client = new FunctionViews(android.R.id.content);
            client.init(view);
            return client;
        }
    }
}
