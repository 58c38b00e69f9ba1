/*
 * Callbacks through which the gift presenter shows its rules summary and mode label.
 */
package com.ixsalia.member.setting.vipdiscounts;

import com.ixsalia.member.setting.VipSettingView;

public interface GiftSettingView extends VipSettingView {
    void  showUsageRules(String rulesText);
    void  showModeLabel(int mode);

}
