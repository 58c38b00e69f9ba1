/*
 * Reads one product's extension spare-field row for the current shop and maps it onto a
 * ProductDialogEntity. When the cursor is null or no row matches, the entity is built from the
 * defaults declared at the top of the query method, for example hotKey "0", isRedeemed true and
 * isWeight false.
 */
package com.ixsalia.db.businessmodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.tablemodel.ProductExtSpareModel;
import com.ixsalia.util.toast.StringUtils;

public class ProductDialogModel extends ProductExtSpareModel {

    public ProductDialogModel(Context context) {
        super(context);
    }

    public ProductDialogEntity queryProductDialog(String productID) {
        // The order of these columns fixes the positional indices read below: 0 for plu, 1 for
        // hotKey and so on, up to 10 for the gift-pay flag. Only index 9 is read by name.
        // Reordering this list silently shifts every other value.
        selectColumns("nSpareField1,nSpareField2,nSpareField3,nSpareField5,sSpareField1,sSpareField2,nSpareField7,sSpareField7,sSpareField8,sSpareField9,fSpareField5  ");
        super.where(" nShopID=? and _id =?", new String[]{getShopID(), productID});
        String hotKey = "0";
        String plu = "0";
        String productSpecification = "";
        String priceType = "0";
        int integarl = 0;
        boolean isRedeemed = true;
        boolean isWeight = false;
        boolean isGuaranteePeriodOpen = false;
        int guaranteePeriodPreDay = 0;
        String sAttributeGroupIDs = "";

        boolean alloewdGiftAmountPay = false;

        Cursor cr = read();
        if (cr != null) {
            // Only the first matching row is used.
            if (cr.moveToNext()) {
                plu = cr.getString(0);
                hotKey = cr.getString(1);
                isWeight = cr.getInt(2) == 1;
                integarl = cr.getInt(3);
                productSpecification = cr.getString(4);
                priceType = cr.getString(5);
                // The stored flag is inverted: 0 means the product takes part in member points, so
                // a stored 1 gives false.
                isRedeemed = cr.getInt(6) == 0;
                isGuaranteePeriodOpen = cr.getInt(7) == 1;
                guaranteePeriodPreDay = cr.getInt(8);  //提前几天提醒
                sAttributeGroupIDs = cr.getString(cr.getColumnIndex("sSpareField9"));

                // The value is read as a string and parsed. A parsed 0 means gift-amount payment
                // is allowed, and any other number means it is not.
                alloewdGiftAmountPay = StringUtils.parseInt(cr.getString(10)) == 0;

            }
            cr.close();
        }


        ProductDialogEntity.Builder builder = new ProductDialogEntity.Builder();
        builder.hotKey(hotKey);
        builder.plu(plu);
        builder.productSpecification(productSpecification);
        // The value from nSpareField5 (index 3) goes into guaranteePeriod.
        builder.guaranteePeriod(integarl);
        builder.priceType(priceType);
        builder.partInMemberPoint(isRedeemed);
        builder.isWeightOpen(isWeight);
        // The first fields are set on the builder. The remaining four are set with chained setters
        // on the built entity.
        return builder.build()
                .guaranteePeriodOpen(isGuaranteePeriodOpen)
                .setsAttributeGroupIDs(sAttributeGroupIDs)
                .setAllowedGiftAmountPay(alloewdGiftAmountPay)
                .guaranteePeriodPreDay(guaranteePeriodPreDay);
    }
}
