/*
 * Extends VipSettingView with one call that displays the given points settings.
 */
package com.ixsalia.member.setting.points;

import com.ixsalia.member.setting.VipSettingView;

public interface PointsSettingView extends VipSettingView {
    void showSettings(PointsSettings settings);
}
