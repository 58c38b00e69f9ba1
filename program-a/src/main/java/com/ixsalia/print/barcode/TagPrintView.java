/*
 * Screen operations that TagPrintActivity implements: opening the template and product pickers,
 * updating the preview for weight and products, searching, applying a default template and the
 * loading dialog.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.template.TagTemplateListItemEntity;

public interface TagPrintView {
    void checkToCreateProductScaleCode(ProductEntity productEntity);

    void jumpSelectTemplate();

    /**
     * In TagPrintActivity this replaces the product list with only the given product before
     * applying the weight.
     */
    void refreshNewProductPreview(double weigh, ProductEntity productEntity);

    void refreshWeigh(double weigh);

    void searchProduct(String keyword);

    void setDefaultTemplate(TagTemplateListItemEntity tagTemplateEntity);

    void setSearchViewText(String text);

    void showPreparePrintContentLoadingView();

    void hidePreparePrintContentLoadingView();

    void jumpSelectMultiProduct();
}
