/*
 * View contract for product screens that can show a selection dialog built from a list of maps and
 * fill themselves from one ProductEntity.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.importer.ProductBaseView;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.List;
import java.util.Map;

public interface ProductSelectDialogView extends ProductBaseView {
    void showSelectDialog(List<Map<String, Object>> list, SelectDialog.ChoiceListener choiceListener);
    void setupData(ProductEntity product);
}
