/*
 * Operations the presenter needs from the product store. Counts pair with paged queries that take
 * begin and count and work by type ID, an ID string, or a filter key with a type. Pin, unpin and
 * drop-off return whether they took effect. checkActivityProducts returns a message that the
 * presenter treats as an error when non-empty.
 */
package com.ixsalia.main.repository;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.main.SelectedProductAdapter;

import java.util.ArrayList;
import java.util.List;

public interface ProductRepository {
    int countProductsByType(long record);

    int countProductsByIds(String productIds);

    int countProductsByFilter(String key, int mType, String mFilterType);

    List<ProductItemWrapper> queryProductsByType(long productTypeId, String shopId, int begin, int count);

    List<ProductItemWrapper> queryProductsByIds(String productIds, String shopId, int begin, int count);

    List<ProductItemWrapper> queryProductsByFilter(String key, String shopId, int begin, int count, int mType, String mFilterType);

    void setDataListener(SelectedProductAdapter selectedProductAdapter);

    boolean sortProductToTop(ProductEntity productEntity);

    void saveActivityProduct(PosActivityProductEntity posActivityProductEntity);

    boolean cancelSortToTop(ProductEntity productEntity);

    boolean dropOffProduct(ProductEntity productEntity);

    String checkActivityProducts(ArrayList<PosActivityProductEntity> posActivityProductEntities);
}
