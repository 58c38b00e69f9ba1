package com.ixsalia.pos.industry.setting;

/**
 * Updates of the shop's settings. Screens that show settings pass a listener that reloads them
 * once an update has gone through.
 */
public class SettingUpdater {

    public interface OnSuccessListener {
        void onSuccess();
    }
}
