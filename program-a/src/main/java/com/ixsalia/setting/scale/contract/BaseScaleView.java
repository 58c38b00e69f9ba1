/*
 * Shared contract for scale settings screens: registering title bar change listeners, saving
 * settings and reporting unsaved changes.
 */
package com.ixsalia.setting.scale.contract;

import com.ixsalia.ui.container.TitleBar2;

public interface BaseScaleView {
    void addChangeListener(TitleBar2 listener);

    void removeChangeListener(TitleBar2 listener);

    void saveSettings();

    boolean isChanged();
}
