/*
 * Builds the member settings page with entries that open the member list, the member report and
 * the member settings screens. After the entries are found, selectJurisdiction reads the user role
 * and makes the settings entry and its divider visible only for role "150001". The hint text views
 * are looked up last and kept in fields.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.member.report.VipReportActivity;
import com.ixsalia.member.setting.VipSettingsActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;

public class SettingMemberEnFragment extends FragmentRoot {
    private String nUserID;
    private boolean bBoss = true;

    private LinearLayout settingMemberSettingLayout;
    private TextView memberListHint;
    private TextView memberReportHint;
    private TextView memberSettingHint;
    private View line_1;

    /**
     * Must run after settingMemberSettingLayout and line_1 are assigned, since it sets their
     * visibility. nUserID is loaded only while it is still null, while bBoss is recomputed on
     * every call. A role other than "150001" leaves both views as the layout declares them.
     */
    private void selectJurisdiction() {
        IxsaliaPreferenceManager ps = new IxsaliaPreferenceManager(SettingMemberEnFragment.this.getActivity());
        String userRole = ps.getUserRole();
        if (nUserID == null) {
            nUserID = ps.getUserId();
        }
        bBoss = "150001".equals(userRole);
        if (bBoss) {
            settingMemberSettingLayout.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_member_en, null);

        View memberListLayout = view.findViewById(R.id.member_list_l);

        //会员列表
        memberListLayout.findViewById(R.id.member_list).setOnClickListener(new WindowLauncher(getActivity(), MemberListActivity.class, null));
        //会员统计
        memberListLayout.findViewById(R.id.member_report).setOnClickListener(new WindowLauncher(getActivity(), VipReportActivity.class, null));

        //会员设置
        settingMemberSettingLayout = (LinearLayout) memberListLayout.findViewById(R.id.setting_member_setting);
        settingMemberSettingLayout.setOnClickListener(new WindowLauncher(getActivity(), VipSettingsActivity.class, null));
        line_1 = view.findViewById(R.id.setting_member_line_1);//分割线
        // Called here because both views it changes have just been found; moving it above those
        // lookups would leave them null.
        selectJurisdiction();
        memberListHint = ((TextView) view.findViewById(R.id.function_hint_member_list));
        memberReportHint = ((TextView) view.findViewById(R.id.function_hint_member_report));
        memberSettingHint = ((TextView) view.findViewById(R.id.function_hint_setting_member_setting));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
