/*
 * Settings view that MemberSettingSaver tells whether a save succeeded.
 */
package com.ixsalia.member.setting;

import com.ixsalia.pos.settings.ChangeableSettings;

public interface MemberSettingView extends VipSettingView, ChangeableSettings {
    void onSaveResult(boolean result);
}
