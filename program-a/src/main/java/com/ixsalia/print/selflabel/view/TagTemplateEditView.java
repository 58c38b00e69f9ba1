/*
 * View callbacks for editing a template: showing a selected item name, which may be null,
 * refreshing the field list, hiding loading and reporting a saved result.
 */
package com.ixsalia.print.selflabel.view;

import org.jetbrains.annotations.Nullable;

public interface TagTemplateEditView {

    void showSelectItemName(@Nullable String itemName);

    void notifyProductFieldListDataChange();

    void hideLoadingView();

    void saveSuccess();
}
