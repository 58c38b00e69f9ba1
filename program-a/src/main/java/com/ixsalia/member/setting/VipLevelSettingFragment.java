/*
 * Shows the member level settings screen: an auto-upgrade switch, the upgrade rule row under it,
 * and a grid of member ranks framed by a header row and a footer row. Each onResume calls
 * initData, which reads the rank list on an IO thread from the online or offline source and
 * returns to the main thread. There it hides the progress, fills the grid, attaches the switch
 * listener and sets the rule dialog's items. Tapping a rank opens
 * CreateVipGradeAndGradeDetailActivity with that rank and its neighbours' numbers, and onPause
 * disposes any load still running. FragmentViews must already be built in onViewCreated, because
 * every later step reads its fields.
 */
package com.ixsalia.member.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.member.constants.MemberStringIds;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckbox;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.StringArrayUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VipLevelSettingFragment extends Fragment implements VipSettingView, ChangeableSettings {

    /**
     * Built in onViewCreated; initData, the progress toggles and the load callback all dereference
     * it, so none of them may run before the view exists.
     */
    FragmentViews mContentView;
    VipSettingPresenter presenter;
    /**
     * Replaced only when a load returns a non-empty list; an empty result leaves the previous
     * value in place.
     */
    private List<MemberRankDiscount> rankList;
    /**
     * Holds the subscription from the latest initData call. Each onResume overwrites it, and
     * onPause disposes and clears it so a late result cannot touch the views.
     */
    private Disposable loadDisposable;

    final void initData() {

        // When no rule text is stored, it saves the entry that getStringByIndex returns for index
        // 0 of the rule strings, so the rule row and its dialog start from that option.
        if (TextUtils.isEmpty(PosSettings.getInstance().getUpgradeRuleText())) {
            PosSettings.getInstance().setUpgradeRuleText(StringArrayUtil.getStringByIndex(StringArrayUtil.getStringListById(getActivity(), MemberStringIds.LEVEL_UPGRADE_RULE_IDS).toArray(new String[0]), 0));
        }
        // Chooses the source: an online member with business mode 1 reads getOnlineRankList, other
        // online modes read getOnlineRankListByMode, and offline members read getOfflineRankList.
        // The cache is refreshed only after the list has been read.
        loadDisposable = Observable.create((ObservableOnSubscribe<List<MemberRankDiscount>>) subscriber -> {
            List<MemberRankDiscount> rechargeGearCount = new ArrayList<>();
            if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
                if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode()==1){
                    rechargeGearCount = MemberSettings.getInstance().getOnlineRankList();
                }else {
                    rechargeGearCount = MemberSettings.getInstance().getOnlineRankListByMode();
                }
            } else {
                rechargeGearCount = MemberSettings.getInstance().getOfflineRankList();
            }
            MemberSettings.getInstance().refreshRankCache();
            // Emits exactly one list and never calls onComplete, so the subscription ends only
            // when onPause disposes it.
            subscriber.onNext(rechargeGearCount);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(rankList -> {
                // The progress is hidden before the empty check, so a failed load shows the
                // content area together with the error toast.
                hideProgress();

                // On an empty list no adapter is set and setListener is skipped, so the switch has
                // no listener until a later load succeeds.
                if (rankList.isEmpty()) {
                    showError(getActivity().getString(R.string.get_settings_failed));
                } else {
                    VipLevelSettingFragment.this.rankList = rankList;

                    // A new adapter is built on every successful load, giving the grid
                    // ranks.size() + 2 rows.
                    GradeAdapter adapter = new GradeAdapter(getActivity(), rankList);
                    mContentView.gradeList.setAdapter(adapter);
                    setListener();
                    // Choosing an option in the rule dialog only stores its text in PosSettings.
                    mContentView.upgradeRuleItem.setDialogItems(StringArrayUtil.getStringListById(getActivity(), MemberStringIds.LEVEL_UPGRADE_RULE_IDS).toArray(new String[0]), (data, text) -> {
                        PosSettings.getInstance().setUpgradeRuleText(text);
                    });
                }
            });
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static VipLevelSettingFragment newInstance() {
        VipLevelSettingFragment fragment = new VipLevelSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * LevelCheckedListener receives this fragment. It is attached only after a non-empty load.
     */
    private void setListener() {
        mContentView.mLeftTextRightCheckbox.setOnCheckedChangeListener(new LevelCheckedListener(this));
    }

    @Override
    public void hideProgress() {
        mContentView.progress.setVisibility(View.GONE);
        mContentView.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSaveProgress() {
        mContentView.progress.setVisibility(View.GONE);
        mContentView.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_level_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the grid is read again when the user comes back from the
        // edit screen started by a rank click.
        initData();
    }

    @Override
    public void onPause() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the layout inflated in onCreateView. The progress stays visible until
        // the first load ends.
        mContentView = new FragmentViews(getView(), getActivity());
        showProgress();
        presenter = new VipSettingPresenter(getActivity(), this);
    }

    @Override
    public boolean isAdd() {
        // Exposes Fragment.isAdded through the VipSettingView interface.
        return isAdded();
    }

    @Override
    public void showError(@NotNull String error) {
        if (error != null) {
            ToastUtils.INSTANCE.showToast(getActivity(), error);
        }
    }

    @Override
    public void showProgress() {
        mContentView.progress.setVisibility(View.VISIBLE);
        mContentView.contentView.setVisibility(View.GONE);
    }

    @Override
    public void showSaveProgress() {
        mContentView.progress.setVisibility(View.VISIBLE);
        mContentView.contentView.setVisibility(View.GONE);
    }

    /**
     * Looks up the screen's child views once, starts the switch from isVipLevelOpen and keeps the
     * rule row in step with that setting.
     */
    static class FragmentViews {
        LayoutLeftTextRightCheckbox mLeftTextRightCheckbox;
        private LayoutLeftTextRightTextWithDialog upgradeRuleItem;
        private GridView gradeList;
        private ProgressBarCircularIndeterminate progress;
        private View contentView;

        private View root;
        private Context mContext;

        public FragmentViews(View contentView, Context context) {
            this.root = contentView;
            this.mContext = context;
            initView();
        }

        private void initView() {
            mLeftTextRightCheckbox = root.findViewById(R.id.member_auto_upgrade);
            mLeftTextRightCheckbox.setChecked(PosSettings.getInstance().isVipLevelOpen());
            upgradeRuleItem = root.findViewById(R.id.member_level_upgrade_rule);
            gradeList = root.findViewById(R.id.member_grade_list);
            // Negative vertical spacing pulls neighbouring grid rows together by the converted two
            // units.
            gradeList.setVerticalSpacing(DeviceUtil.INSTANCE.toPixels(mContext, -2.0f));
            contentView = root.findViewById(R.id.ll_content);
            progress = root.findViewById(R.id.ivProgress);
            updateUpgradeRule();
        }

        /**
         * Redraws the rows that follow the auto-upgrade switch after it was changed.
         */
        public void refreshViews() {
            updateUpgradeRule();
        }

        /**
         * When the level setting is open, it shows the rule row with the stored text, or the
         * default first-rule string if that text is empty. When it is closed, it hides the row. In
         * each case the switch gets a different background drawable, matching whether a row
         * follows it.
         */
        public void updateUpgradeRule() {
            if (PosSettings.getInstance().isVipLevelOpen()) {
                upgradeRuleItem.setVisibility(View.VISIBLE);
                mLeftTextRightCheckbox.setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
                String ruleText = PosSettings.getInstance().getUpgradeRuleText();
                ruleText = TextUtils.isEmpty(ruleText) ? mContext.getString(R.string.pos_add_member_level_upgrade_rule_first) : ruleText;
                upgradeRuleItem.setRightText(ruleText);
            } else {
                upgradeRuleItem.setVisibility(View.GONE);
                mLeftTextRightCheckbox.setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail);
            }
        }
    }

    /**
     * Caches the text views of one rank row so recycled views skip findViewById.
     */
    static class GradeContentHolder {
        private View mView;
        private TextView levelBaseClass;
        private TextView levelName;
        private TextView baseDiscount;
        private TextView basePoint;
        private TextView autoUpgradeText;
    }

    static class GradeHeaderHolder {
        View mView;
    }

    static class GradeFooterHolder {
        View mView;
    }

    /**
     * Lays rows out as position 0 header, positions 1..n ranks and position n+1 footer. For
     * example, with 3 ranks getCount is 5, position 4 is the footer and position 2 maps to
     * ranks.get(1).
     */
    class GradeAdapter extends BaseAdapter {
        Context mContext;
        List<MemberRankDiscount> ranks;

        public GradeAdapter(Context context, List<MemberRankDiscount> ranks) {
            this.ranks = ranks;
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list gives no rows at all, while an empty list would still give the header
            // and footer.
            return ranks == null ? 0 : ranks.size() + 2;
        }

        @Override
        public MemberRankDiscount getItem(int position) {
            int type = getItemViewType(position);
            // Header and footer positions return null; any other position is shifted down by one
            // for the header.
            return (type == 1 || type == 2) ? null : ranks.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Header is 1, footer is 2 and rank rows are 0, so every type stays below this count,
            // as recycling requires.
            return 3;//header+content+footer
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else if (position == ranks.size() + 1) {
                return 2;
            } else {
                // BaseAdapter returns 0 here, which marks a rank row.
                return super.getItemViewType(position);
            }
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GradeContentHolder contentHolder = null;
            GradeFooterHolder footerHolder = null;
            GradeHeaderHolder headerHolder = null;
            View rootView = convertView;
            int type = getItemViewType(position);

            // A recycled view always has the same view type as the position, so the holder stored
            // in its tag can be cast to the matching class.
            if (convertView == null) {
                if (type == 1) {
                    headerHolder = new GradeHeaderHolder();
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.item_member_grade_list_header, null);
                    headerHolder.mView = rootView;
                    rootView.setTag(headerHolder);
                } else if (type == 2) {
                    footerHolder = new GradeFooterHolder();
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.item_member_grade_list_footer, null);
                    footerHolder.mView = rootView;
                    rootView.setTag(footerHolder);
                } else {
                    contentHolder = new GradeContentHolder();
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.item_member_grade_list_content, null);
                    contentHolder.mView = rootView;
                    contentHolder.levelBaseClass = rootView.findViewById(R.id.tv_level_base_class);
                    contentHolder.levelName = rootView.findViewById(R.id.tv_level_name);
                    contentHolder.baseDiscount = rootView.findViewById(R.id.tv_level_base_discount);
                    contentHolder.basePoint = rootView.findViewById(R.id.tv_level_base_point);
                    contentHolder.autoUpgradeText = rootView.findViewById(R.id.tv_level_auto_upgrade);
                    rootView.setTag(contentHolder);
                }
            } else {
                if (type == 1) {
                    headerHolder = (GradeHeaderHolder) rootView.getTag();
                } else if (type == 2) {
                    footerHolder = (GradeFooterHolder) rootView.getTag();
                } else {
                    contentHolder = (GradeContentHolder) rootView.getTag();
                }
            }

            // Parity of the position: even rank positions (2, 4, ...) are drawn selected and odd
            // ones are not, which alternates the row look.
            final int p = position % 2;

            if (type == 1) {
                // The header is disabled, so it takes no touch state.
                headerHolder.mView.setEnabled(false);
                headerHolder.mView.setBackground(getResources().getDrawable(R.drawable.pos_up_sixteenth_state_item_background_retail));
            } else if (type == 2) {
                footerHolder.mView.setBackground(getResources().getDrawable(R.drawable.pos_down_sixteenth_state_item_background_retail));
                // The footer's click handler receives this adapter and the footer's position.
                footerHolder.mView.setOnClickListener(new AddGradeClickListener(this, position));
            } else {
                final MemberRankDiscount memberRankDiscount = getItem(position);
                contentHolder.mView.setBackground(getResources().getDrawable(R.drawable.pos_updown_sixteenth_state_item_background_retail));
                // Shows the 1-based place in the list, not the rank's getNumber value.
                contentHolder.levelBaseClass.setText(position + "");
                contentHolder.levelName.setText(memberRankDiscount.getRankName());
                // When discount display is on, it fills the discount template with the formatted
                // discount and appends one character. Otherwise it shows the VIP price label.
                contentHolder.baseDiscount.setText(PosSettings.getInstance().isDiscountDisplayEnabled() ?
                        getString(R.string.pos_add_member_level_discount_template, NumberFormatter.INSTANCE.formatWithConfiguredDecimals(memberRankDiscount.getRankDiscount())) + (char) 0x0025
                        : getString(R.string.pos_vip_price));
                // The template gets the point pair's second value, formatted, and its first value
                // as plain text.
                contentHolder.basePoint.setText(getString(R.string.pos_add_member_level_point_template, NumberFormatter.INSTANCE.formatSmart(memberRankDiscount.getPoint().second), memberRankDiscount.getPoint().first + ""));
                // For auto-upgrade ranks, getUpgradeRuleType picks which amount format string to
                // use, and the rank amount fills it; other ranks show "--".
                contentHolder.autoUpgradeText.setText(memberRankDiscount.isAutoUpgrade()
                        ? String.format(StringArrayUtil.getStringByIndex(StringArrayUtil.getStringListById(mContext, MemberStringIds.MEMBER_AMOUNT_IDS).toArray(new String[0]), memberRankDiscount.getUpgradeRuleType()),
                        NumberFormatter.INSTANCE.formatWithConfiguredDecimals(memberRankDiscount.getRankAmount())
                )
                        : "--");
                contentHolder.mView.setSelected(p == 0);
                contentHolder.mView.setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    //业务模式为1时不可编辑，直接吐丝
                    if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1){
                        ToastUtils.INSTANCE.showStringRes(R.string.vip_setting_can_not_edit);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CreateVipGradeAndGradeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Besides the rank and every rank number, it passes last_level, the previous
                    // rank's number. Position 1 looks up position 0, the header, which gives null
                    // and so -1; position 3 gives ranks.get(1).getNumber().
                    bundle.putInt("enterType", 1);
                    bundle.putSerializable("gradeData", memberRankDiscount);
                    bundle.putIntegerArrayList("grade_ids", getGradeIds(ranks));
                    MemberRankDiscount item = getItem(position - 1);
                    bundle.putInt("last_level", item == null ? -1 : item.getNumber());
                    bundle.putInt("position_in_list", position);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                });
            }
            return rootView;
        }

    }

    /**
     * Collects getNumber of each rank in list order; a null list gives an empty list. The local
     * rankList hides the field of the same name.
     */
    public ArrayList<Integer> getGradeIds(List<MemberRankDiscount> ranks) {
        ArrayList<Integer> rankList = new ArrayList<>();
        if (ranks != null) {
            for (MemberRankDiscount item : ranks) {
                rankList.add(item.getNumber());
            }
        }
        return rankList;
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public void save(TitleBar2 titleBar2) {

    }

    @Override
    public void save() {

    }
}
