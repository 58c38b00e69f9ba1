/*
 * Gives the tax screens one place to read, add, change and delete taxes. Every call goes through a
 * TaxBusinessModel made lazily on first use and kept for later calls. loadTax keeps the tax it
 * reads as the selected tax and copies its fields into a ProductPricingInfo. addTax and updateTax
 * show a save success or failure toast and return the result.
 */
package com.ixsalia.product;

import android.content.Context;

import com.ixsalia.db.businessmodel.TaxBusinessModel;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

public class ProductTaxPresenter {
    private Context mContext;
    private TaxBusinessModel taxModel;
    /**
     * Set by loadTax and read only by fillPricingInfo.
     */
    private TaxEntity selectedTax;

    public ProductTaxPresenter(Context context){
        mContext = context;
    }

    public boolean isNameExists(String taxName){
        return getTaxModel().isNameExists(taxName);
    }

    public ArrayList<TaxEntity> getTaxes(boolean isUseOriginalOrder){
        // Returns the model's list as it is, and null when the model gives null.
        ArrayList<TaxEntity> taxes = getTaxModel().getTaxes(isUseOriginalOrder);
        if(null != taxes){
            return taxes;
        }
        return null;
    }

    public boolean hasTax(long id){
        return getTaxModel().hasTax(id);
    }

    public TaxBusinessModel getTaxModel(){
        // The model is built once with the presenter's context and reused.
        if(null == taxModel){
            taxModel = new TaxBusinessModel(mContext);
        }
        return taxModel;
    }

    public ArrayList<TaxEntity> getAllTaxes(){
        // Same as getTaxes with isUseOriginalOrder false.
        return getTaxes(false);
    }

    public int getTaxCount(){
        return getTaxModel().getTaxCount();
    }

    public void loadTax(long id, ProductPricingInfo productPricingInfo){
        // selectedTax is replaced on every call, and a null result leaves the pricing info
        // unchanged.
        selectedTax = getTaxModel().getTax(id);
        fillPricingInfo(productPricingInfo);
    }

    /**
     * 根据税收id获取对应的商品信息
     */
    public long[] getItemIds(long id){
        return getTaxModel().getItemIds(id);
    }

    public boolean deleteTax(long id) {
        return getTaxModel().deleteTax(id);
    }

    private void fillPricingInfo(ProductPricingInfo productPricingInfo){
        if(null != selectedTax){
            productPricingInfo.setName(selectedTax.getsName());
            // The value is passed on as a string by concatenation.
            productPricingInfo.setFValue(""+selectedTax.getfValue());
            productPricingInfo.setApplicableItems(selectedTax.getApplicableItems());
            productPricingInfo.setEnable(selectedTax.getnIsClosed());
            productPricingInfo.setItemsPricing(selectedTax.getnType());
        }
    }

    public boolean addTax(long[] itemId, ProductPricingInfo productPricingInfo) {
        boolean isSuccess = false;
        // The new tax id is the current time in milliseconds, written as a decimal string.
        String id = String.valueOf(System.currentTimeMillis());
        // An exception from this call is not caught here, so it goes to the caller and no toast is
        // shown.
        isSuccess = getTaxModel().addTax(id,
                productPricingInfo.getName(),
                ""+productPricingInfo.getFValue(),
                productPricingInfo.getItemsPricing(),
                productPricingInfo.getEnable(),
                itemId);
        if(isSuccess){
            ToastUtil.showToast(mContext.getResources().getString(R.string.pos_um_save_success));
        }else{
            ToastUtil.showToast(mContext.getResources().getString(R.string.pos_um_save_fail));
        }
        return isSuccess;
    }

    public boolean updateTax(long id,long[] addItemId,long[] removeItemId,ProductPricingInfo productPricingIn){
        boolean isSuccess = false;
        try {
            // Here an exception is caught and logged, isSuccess stays false and the failure toast
            // is shown.
            isSuccess = getTaxModel().updateTax(
                    id,
                    productPricingIn.getName(),
                    "" + productPricingIn.getFValue(),
                    productPricingIn.getItemsPricing(),
                    productPricingIn.getEnable(),
                    addItemId,
                    removeItemId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isSuccess){
            ToastUtil.showToast(mContext.getResources().getString(R.string.pos_um_save_success));
        }else{
            ToastUtil.showToast(mContext.getResources().getString(R.string.pos_um_save_fail));
        }
        return isSuccess;
    }
}
