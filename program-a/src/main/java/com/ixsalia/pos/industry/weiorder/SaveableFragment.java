/*
 * A settings page that can report unsaved edits and save them.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.container.TitleBar2;

public interface SaveableFragment {
    void save(final TitleBar2 titleBar);

    void save();

    boolean isChanged();
}
