/*
 * Contract for a settings screen that can report unsaved changes and save them.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.ui.container.TitleBar2;

public interface ChangeableSettings {
    /**
    * 保存设置
    */
    void save();

    void save(TitleBar2 titleBar2);

    boolean isChanged();
}
