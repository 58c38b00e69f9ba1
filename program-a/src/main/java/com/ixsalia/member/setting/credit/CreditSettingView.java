/*
 * Callbacks through which the presenter pushes stored credit values to the screen.
 */
package com.ixsalia.member.setting.credit;

public interface CreditSettingView {
    public void setEnabled(boolean enabled);

    public void setLimit(double limit);
}
