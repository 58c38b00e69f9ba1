/*
 * Runs the member settings screen: a vertical menu list with six entries and one content container
 * that shows the fragment of the selected entry. A menu click moves the adapter's highlight and
 * calls showFragment, which reuses the fragment found by its tag or creates and adds it, hides the
 * fragment shown before, shows the new one and then logs a click event for that entry. A String
 * bus event names a fragment tag, and changeTab switches to it by clicking the matching menu row.
 * Leaving through the back key or the back icon first checks the points-rule view model for
 * unsaved changes and shows a save prompt instead of finishing.
 */
package com.sankuai.erp.retail.member.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.member.sdk.RxBus.MemberRxBus;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.BaseActivity;
import com.sankuai.erp.retail.member.ui.dialog.MemberSavePromptDialog;
import com.sankuai.erp.retail.member.ui.fragment.MemberLevelSettingFragment;
import com.sankuai.erp.retail.member.ui.fragment.MemberRechargeRuleFragment;
import com.sankuai.erp.retail.member.ui.fragment.PointsRuleSettingFragment;
import com.sankuai.erp.retail.member.ui.fragment.SecurityConfigFragment;
import com.sankuai.erp.retail.member.ui.fragment.SmsBuyFragment;
import com.sankuai.erp.retail.member.ui.fragment.SmsConfigListFragment;
import com.sankuai.erp.retail.member.ui.menu.MemberConfigMenuData;
import com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员通用配置界面
 */
@Route("/retail/member/MemberConfigActivity")
public class MemberConfigActivity extends BaseActivity {

    /**
     * These tags name the fragments in the FragmentManager and are also set as the menu rows' view
     * tags, so changeTab and handleStatistic both match against these exact strings.
     */
    public static final String FRAGMENT_TAG_POINTS_RULE = "points_rule";
    public static final String FRAGMENT_TAG_LEVEL_SETTING = "level_setting";
    public static final String FRAGMENT_RECHARGE_RULE = "recharge_rule";
    public static final String FRAGMENT_TAG_SECURITY_CONFIG = "security_config";
    public static final String FRAGMENT_TAG_SMS_CONFIG = "sms_config";
    public static final String FRAGMENT_TAG_SMS_BUY = "sms_buy";

    /**
     * Fragment currently visible in the content container; it stays null until the first
     * showFragment commit, and showFragment uses it to decide what to hide.
     */
    private Fragment mShowFragment;

    public RecyclerView mMenuView;
    public SmsBuyViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_config);
        // The SMS price list is loaded once when the activity is created, while loadBuyStatus in
        // onResume runs again on every return to the screen.
        mViewModel = ViewModelProviders.of(this).get(SmsBuyViewModel.class);
        mViewModel.loadSmsPriceList();
        initView();
        // The event's String payload is treated as a fragment tag, and the empty error handler
        // drops any failure from the stream.
        MemberRxBus.register(this, "member_event_config_buy_sms", String.class)
            .subscribe(o -> changeTab(o), o -> {
            });
    }

    @Override
    public void onResume() {
        // Page info for logging is reset before the superclass resume runs.
        LoggerDelegate.resetPageNameAndValLab(MemberAppUtil.generatePageInfoKey(this), "c_0e765kbq");
        super.onResume();
        mViewModel.loadBuyStatus();
    }

    private void initView() {
        // The back icon goes through the same unsaved-changes check as the system back key.
        findViewById(R.id.iv_rota_back).setOnClickListener(view -> {
            checkMemberPointRule();
        });
        setTitleBarVisibility(false);
        mMenuView = (RecyclerView) findViewById(R.id.memberMenuView);
        initMenu(mMenuView);
    }


    /**
     * The parameter shadows the field of the same name. The first entry (points rule) is shown at
     * once, which matches the adapter's default selectedPos of 0, so the highlighted row and the
     * visible fragment agree from the start.
     */
    private void initMenu(RecyclerView mMenuView) {
        List<MemberConfigMenuData> menu = initMenuData();
        MenuConfigAdapter mAdapter = new MenuConfigAdapter(menu);
        mAdapter.setOnItemClickListener((data) -> {
            showFragment(data);
        });
        mMenuView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMenuView.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged calls made on selection rebind rows in
        // place without running change animations.
        mMenuView.setItemAnimator(null);
        showFragment(menu.get(0));
    }

    /**
     * List order fixes the row positions: index 0 is shown first, and handleStatistic's numbering
     * follows the same order. Each entry holds a generator, so its fragment is built only when
     * showFragment first needs it.
     */
    private List<MemberConfigMenuData> initMenuData() {
        List<MemberConfigMenuData> result = new ArrayList<>();
        MemberConfigMenuData pointsRuleMenu = new MemberConfigMenuData();
        pointsRuleMenu.setMenuTitle(getString(R.string.member_point_rule_title));
        pointsRuleMenu.setIconRes(R.drawable.member_point_rule_setting);
        pointsRuleMenu.setFragmentGenerator(() -> new PointsRuleSettingFragment());
        pointsRuleMenu.setFragmentTag(FRAGMENT_TAG_POINTS_RULE);
        result.add(pointsRuleMenu);
        MemberConfigMenuData levelSetting = new MemberConfigMenuData();
        levelSetting.setMenuTitle(getString(R.string.member_level_setting_title));
        levelSetting.setIconRes(R.drawable.member_level_setting);
        levelSetting.setFragmentGenerator(() -> new MemberLevelSettingFragment());
        levelSetting.setFragmentTag(FRAGMENT_TAG_LEVEL_SETTING);
        result.add(levelSetting);
        MemberConfigMenuData rechargeRule = new MemberConfigMenuData();
        rechargeRule.setMenuTitle(getString(R.string.member_recharge_rule_title));
        rechargeRule.setIconRes(R.drawable.member_give_rule_setting);
        rechargeRule.setFragmentGenerator(() -> new MemberRechargeRuleFragment());
        rechargeRule.setFragmentTag(FRAGMENT_RECHARGE_RULE);
        result.add(rechargeRule);
        MemberConfigMenuData securityConfig = new MemberConfigMenuData();
        securityConfig.setMenuTitle(getString(R.string.member_security_config_title));
        securityConfig.setIconRes(R.drawable.member_security_setting);
        securityConfig.setFragmentGenerator(() -> new SecurityConfigFragment());
        securityConfig.setFragmentTag(FRAGMENT_TAG_SECURITY_CONFIG);
        result.add(securityConfig);
        MemberConfigMenuData smsConfig = new MemberConfigMenuData();
        smsConfig.setMenuTitle(getString(R.string.member_sms_config_title));
        smsConfig.setIconRes(R.drawable.member_sms_setting);
        smsConfig.setFragmentGenerator(() -> new SmsConfigListFragment());
        smsConfig.setFragmentTag(FRAGMENT_TAG_SMS_CONFIG);
        result.add(smsConfig);
        MemberConfigMenuData smsBuy = new MemberConfigMenuData();
        smsBuy.setMenuTitle(getString(R.string.member_sms_buy_title));
        smsBuy.setIconRes(R.drawable.member_sms_buy);
        smsBuy.setFragmentGenerator(() -> new SmsBuyFragment());
        smsBuy.setFragmentTag(FRAGMENT_TAG_SMS_BUY);
        result.add(smsBuy);
        return result;
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, so a row scrolled out of view
     * is not found and nothing changes. A match is clicked, which runs the adapter's row listener.
     * For example, the payload "sms_buy" clicks the sixth row if it is attached; that moves the
     * highlight and shows SmsBuyFragment. A row whose tag is null or cannot be cast to String is
     * skipped.
     */
    private void changeTab(String targetTag) {
        if (mMenuView == null) {
            return;
        }
        int childCount = mMenuView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mMenuView.getChildAt(i);
            try {
                String tag = (String) view.getTag();
                if (tag == null) {
                    continue;
                }
                if (tag.equals(targetTag)) {
                    view.performClick();
                    break;
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    private void showFragment(MemberConfigMenuData data) {
        if (data == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking up by tag first lets a fragment the FragmentManager already holds be reused
        // instead of being added a second time.
        Fragment showFragment = fragmentManager.findFragmentByTag(data.getFragmentTag());
        if (showFragment == null) {
            showFragment = data.createFragment();
            transaction.add(R.id.fragment_content, showFragment, data.getFragmentTag());
        }
        // This can only be true for a fragment found by tag, so nothing was added; the transaction
        // is dropped uncommitted and no click is logged.
        if (showFragment == mShowFragment) {
            return;
        }
        if (mShowFragment != null) {
            transaction.hide(mShowFragment);
        } else {
            // With no fragment recorded yet, every other fragment in the content container is
            // hidden so that fragments the manager already holds do not overlap the one being
            // shown.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null && fragment != showFragment && fragment.getId() == R.id.fragment_content) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.show(showFragment);

        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, accepting that this change may be lost.
        transaction.commitAllowingStateLoss();
        mShowFragment = showFragment;
        handleStatistic(data);
    }

    /**
     * Maps the entry's tag to its menu index, then the index to a click event id, so tag
     * "sms_config" gives type 4 and logs "b_waasqhlb". An unknown tag leaves type at -1 and
     * nothing is logged. The tag must be non-null because switching on a String dereferences it.
     */
    private void handleStatistic(MemberConfigMenuData data) {
        String fragmentTag = data.getFragmentTag();
        int type = -1;
        switch (fragmentTag) {
            case FRAGMENT_TAG_POINTS_RULE:
                type = 0;
                break;
            case FRAGMENT_TAG_LEVEL_SETTING:
                type = 1;
                break;
            case FRAGMENT_RECHARGE_RULE:
                type = 2;
                break;
            case FRAGMENT_TAG_SECURITY_CONFIG:
                type = 3;
                break;
            case FRAGMENT_TAG_SMS_CONFIG:
                type = 4;
                break;
            case FRAGMENT_TAG_SMS_BUY:
                type = 5;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_zbw3o3oq", null, "c_0e765kbq");
                break;
            case 1:
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_gtqb9466", null, "c_0e765kbq");
                break;
            case 2:
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_elfj7lf6", null, "c_0e765kbq");
                break;
            case 3:
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_pd50fxhl", null, "c_0e765kbq");
                break;
            case 4:
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_waasqhlb", null, "c_0e765kbq");
                break;
            case 5:
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_lvfwmfuf", null, "c_0e765kbq");
                break;
            default:
                break;
        }
    }

    /**
     * super.onBackPressed is not called, so the screen closes only through the finish calls in
     * checkMemberPointRule.
     */
    @Override
    public void onBackPressed() {
        checkMemberPointRule();
    }

    /**
     * 检测积分规则是否有未保存的修改
     */
    private void checkMemberPointRule() {
        // ViewModelProviders returns the instance stored for this activity, and creates one
        // through the factory only if none exists yet.
        MemberPointRuleViewModel pointRuleViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberPointRuleViewModel.class);
        if (pointRuleViewModel != null) {
            // contentChanged's value is unboxed, so it must hold a non-null Boolean here. When it
            // is true, the prompt dialog is shown and the activity stays open; otherwise it
            // finishes.
            if (pointRuleViewModel.contentChanged.getValue()) {
                MemberSavePromptDialog promptDialog = new MemberSavePromptDialog();
                promptDialog.show(getSupportFragmentManager(), "MemberSavePromptDialog");
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 会员通用配置列表
     */
    public static class MenuConfigAdapter extends RecyclerView.Adapter<MenuConfigAdapter.ViewHolder> {

        /**
         * Index of the highlighted row; it starts at 0 to match the fragment initMenu shows first.
         */
        private int selectedPos;

        private List<MemberConfigMenuData> mData;

        private OnItemClickListener onItemClickListener;

        public MenuConfigAdapter(List<MemberConfigMenuData> data) {
            mData = data;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_config_menu_item,
                    parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // The selected row gets the selected view state and a bold title, and every other row
            // is reset to normal, because recycled holders may carry the state of a row they
            // showed before.
            holder.itemView.setSelected(selectedPos == position);
            if (selectedPos == position) {
                holder.mConfigTitle.setTypeface(null, Typeface.BOLD);
            } else {
                holder.mConfigTitle.setTypeface(null, Typeface.NORMAL);
            }
            holder.mConfigTitle.setText(mData.get(position).getMenuTitle());
            holder.mConfigIcon.setImageResource(mData.get(position).getIconRes());
            // This tag is what changeTab compares against the bus payload.
            holder.itemView.setTag(mData.get(position).getFragmentTag());
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read when the click happens instead of using the bound
                    // position, because the holder may have been rebound since. Example: with row
                    // 0 selected, a click on row 5 refreshes row 0, sets selectedPos to 5,
                    // refreshes row 5 and passes entry 5 to the listener. Notifying the old row
                    // before overwriting selectedPos is what clears its highlight. The selection
                    // only moves while a listener is set.
                    int index = holder.getLayoutPosition();
                    notifyItemChanged(selectedPos);
                    selectedPos = index;
                    notifyItemChanged(selectedPos);
                    onItemClickListener.onItemClick(mData.get(index));
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null data list yields zero rows instead of failing.
            return mData != null ? mData.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mConfigTitle;
            public ImageView mConfigIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                mConfigTitle = (TextView) itemView.findViewById(R.id.memberConfigTitle);
                mConfigIcon = (ImageView) itemView.findViewById(R.id.memberConfigIcon);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(MemberConfigMenuData data);
        }
    }
}
