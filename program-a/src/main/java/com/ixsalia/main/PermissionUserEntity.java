package com.ixsalia.main;

import com.ixsalia.entity.PermissionEntity;

import java.io.Serializable;
import java.util.Objects;

/**
 * What the logged-in user may do on the main screen; built by PosControl.getPermissioinUserEntity
 * from the user's permission flags. The switches of features that no permission governs are on.
 */
public class PermissionUserEntity implements Serializable {

    public boolean isBoss;
    public boolean hasProductPermission;
    public boolean hasDiscountPermission;
    public boolean hasStockPrice;
    public boolean hasReturnPermission;
    public boolean hasGiftPermission;
    public boolean hasPriceChangePermission;
    public boolean hasDeletePermission;
    public PermissionEntity permissionEntity;

    /** May create goods (from an unknown barcode). */
    public boolean canCreateProduct;
    /** May edit goods and categories from the main screen. */
    public boolean hasEditPermission;
    public boolean allowEditProduct;
    /** The goods menu offers editing, not only the price. */
    public boolean priceOnlyFlag;
    /** May change a cart line's price (the price-change permission). */
    public boolean useBatchPrice;
    public boolean canManageStock = true;
    public boolean canSellNoNameProduct = true;
    public boolean barcodeLibraryEnabled = true;
    public boolean stockWarningEnabled = true;
    public boolean openCashBox = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PermissionUserEntity)) return false;
        PermissionUserEntity that = (PermissionUserEntity) o;
        return isBoss == that.isBoss && hasProductPermission == that.hasProductPermission
                && hasDiscountPermission == that.hasDiscountPermission && hasStockPrice == that.hasStockPrice
                && hasReturnPermission == that.hasReturnPermission && hasGiftPermission == that.hasGiftPermission
                && hasPriceChangePermission == that.hasPriceChangePermission && hasDeletePermission == that.hasDeletePermission
                && canCreateProduct == that.canCreateProduct && hasEditPermission == that.hasEditPermission
                && allowEditProduct == that.allowEditProduct && priceOnlyFlag == that.priceOnlyFlag
                && useBatchPrice == that.useBatchPrice && canManageStock == that.canManageStock
                && canSellNoNameProduct == that.canSellNoNameProduct && barcodeLibraryEnabled == that.barcodeLibraryEnabled
                && stockWarningEnabled == that.stockWarningEnabled && openCashBox == that.openCashBox;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isBoss, hasProductPermission, hasDiscountPermission, hasStockPrice, hasReturnPermission,
                hasGiftPermission, hasPriceChangePermission, hasDeletePermission, canCreateProduct, hasEditPermission,
                allowEditProduct, priceOnlyFlag, useBatchPrice, canManageStock, canSellNoNameProduct,
                barcodeLibraryEnabled, stockWarningEnabled, openCashBox);
    }
}
