/*
 * Settings fragment with a master switch and four check-box options for ignoring or rounding small
 * change, all backed by a NeglectSmallChangesViewModel handed in at construction. State flows from
 * the view model's currentState stream into NeglectSmallChangesView.bindEntity. User input flows
 * back the other way: the switch row reaches onNeglectSwitchChanged, which pushes into the view
 * model's neglectEnabled, and each box gets its own Type0 to Type3 toggle listener. The view
 * holder is built only after the layout is inflated, because it looks up views from getView().
 */
package com.ixsalia.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.entity.NeglectSmallChangesEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.vm.NeglectSmallChangesViewModel;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.layout.CheckBoxLayout;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.text.ByteOrderHelper.ColorHelper;

public class NeglectSmallChangesFragment extends FragmentRoot {

    /**
     * Supplied by the caller rather than created here; newInstance and the constructor are the
     * only ways it is set.
     */
    final NeglectSmallChangesViewModel mViewModel;
    NeglectSmallChangesView mContentView;

    public NeglectSmallChangesFragment(NeglectSmallChangesViewModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Only the checked state reaches the view model, through its neglectEnabled consumer.
     */
    public void onNeglectSwitchChanged(RowLayoutView view, boolean isChecked) {
        mViewModel.neglectEnabled.accept(isChecked);
    }

    /**
     * Persistence is left to the view model; the fragment writes no settings itself.
     */
    public void save() {
        mViewModel.save();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_neglect_small_changes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here rather than in onCreateView, because getView() returns the inflated root only
        // after onCreateView has returned.
        mContentView = new NeglectSmallChangesView(getView(), getActivity());
        // Every entity the view model emits is rebound onto the same view holder.
        mViewModel.currentState.subscribe(entity -> mContentView.bindEntity(entity));

        mContentView.neglectSwitch.setCallback(new NeglectSmallChangesRowListener(NeglectSmallChangesFragment.this));
        // A box made non-clickable does not flip on a direct tap. Its state then changes only
        // through the toggle listener set on its layout or through bindEntity.
        mContentView.neglect2YuanBox.getCheckBox().setClickable(false);
        mContentView.neglect2YuanBox.setCheckBoxClickListener(new NeglectSmallChangesType0Toggle(NeglectSmallChangesFragment.this, getActivity(), mContentView.neglect2YuanBox.getCheckBox()));
        mContentView.neglect2JiaoBox.getCheckBox().setClickable(false);
        mContentView.neglect2JiaoBox.setCheckBoxClickListener(new NeglectSmallChangesType1Toggle(NeglectSmallChangesFragment.this, getActivity(), mContentView.neglect2JiaoBox.getCheckBox()));
        mContentView.round2YuanBox.getCheckBox().setClickable(false);
        mContentView.round2YuanBox.setCheckBoxClickListener(new NeglectSmallChangesType2Toggle(NeglectSmallChangesFragment.this, getActivity(), mContentView.round2YuanBox.getCheckBox()));
        mContentView.round2JiaoBox.getCheckBox().setClickable(false);
        mContentView.round2JiaoBox.setCheckBoxClickListener(new NeglectSmallChangesType3Toggle(NeglectSmallChangesFragment.this, getActivity(), mContentView.round2JiaoBox.getCheckBox()));
    }

    /**
     * Static factory that simply forwards the view model to the constructor.
     */
    public static NeglectSmallChangesFragment newInstance(NeglectSmallChangesViewModel viewModel) {
        return new NeglectSmallChangesFragment(viewModel);
    }

    /**
     * View holder that resolves the screen's views once, labels the four boxes, and maps a
     * NeglectSmallChangesEntity onto them.
     */
    static class NeglectSmallChangesView {
        View root;
        Context mContext;

        ViewGroup itemsContainer;
        RowLayoutView neglectSwitch;
        CheckBoxLayout neglect2YuanBox;
        CheckBoxLayout neglect2JiaoBox;
        CheckBoxLayout round2YuanBox;
        CheckBoxLayout round2JiaoBox;

        public NeglectSmallChangesView(View root, Context context) {
            this.root = root;
            this.mContext = context;
            initView();
        }

        /**
         * Lets bindEntity set the switch from the entity only on the first bind. Later emissions
         * leave the switch as the user toggled it.
         */
        private boolean initialized = false;

        private void initView() {
            // Both selectOnly and bindEntity depend on this container: selectOnly scans its
            // children, and its visibility follows neglectEnabled.
            itemsContainer = (ViewGroup) root.findViewById(R.id.ll_neglect_items);
            neglectSwitch = (RowLayoutView) root.findViewById(R.id.neglect_switch);
            neglect2YuanBox = (CheckBoxLayout) root.findViewById(R.id.neglect_small_2_yuan);
            neglect2JiaoBox = (CheckBoxLayout) root.findViewById(R.id.neglect_small_2_jiao);
            round2YuanBox = (CheckBoxLayout) root.findViewById(R.id.round_small_2_yuan);
            round2JiaoBox = (CheckBoxLayout) root.findViewById(R.id.round_small_2_jiao);

            // Each label is HTML with two font spans: the option text in the skin's main text
            // colour, then a second string in the skin's caveat colour. Both colours are converted
            // to hex through ColorHelper.
            neglect2YuanBox.setText(Html.fromHtml("<font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.main_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.neglect_small_changes_2_yuan) + "</font><font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.caveat_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.four_point_zero) + "</font>"));
            neglect2JiaoBox.setText(Html.fromHtml("<font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.main_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.neglect_small_changes_2_jiao) + "</font><font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.caveat_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.four_point_six) + "</font>"));
            round2YuanBox.setText(Html.fromHtml("<font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.main_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.round_small_changes_2_yuan) + "</font><font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.caveat_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.five_point_zero) + "</font>"));
            round2JiaoBox.setText(Html.fromHtml("<font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.main_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.round_small_changes_2_jiao) + "</font><font color=\"" + ColorHelper.colorToHex(SkinHelper.getSkinColor(mContext, com.ixsalia.db.R.color.caveat_text_color_retail)).toString() + "\">" + mContext.getString(com.ixsalia.db.R.string.four_point_seven) + "</font>"));
        }

        /**
         * 保证选择范围下，同一时间只有一个元素被选中，注意这里排除了容器中不是 CheckBoxLayout 的元素
         *
         * @param currentChecked 要正在选中的元素
         */
        public void selectOnly(View currentChecked) {
            // Unchecks every CheckBoxLayout child and skips other view types. It then casts
            // currentChecked to IconFontToggleButton, so the caller must pass that type or a
            // ClassCastException follows.
            for (int i = 0; i < itemsContainer.getChildCount(); i++) {
                View it = itemsContainer.getChildAt(i);
                if (it instanceof CheckBoxLayout) {
                    ((CheckBoxLayout) it).setChecked(false);
                }
            }

            ((IconFontToggleButton) currentChecked).setChecked(true);
        }

        /**
         * Applies one entity to the views. It runs for each emission of currentState.
         */
        public void bindEntity(NeglectSmallChangesEntity entity) {
            if (!initialized) {
                initialized = true;
                neglectSwitch.updateCheckedState(entity.neglectEnabled);
            }

            // When disabled, the boxes are hidden but not updated; the next enabled entity sets
            // all four.
            if (entity.neglectEnabled) {
                itemsContainer.setVisibility(View.VISIBLE);
                neglect2YuanBox.setChecked(entity.neglect2Yuan);
                neglect2JiaoBox.setChecked(entity.neglect2Jiao);
                round2YuanBox.setChecked(entity.round2Yuan);
                round2JiaoBox.setChecked(entity.round2Jiao);
            } else {
                itemsContainer.setVisibility(View.GONE);
            }
        }
    }
}
