/*
 * Holds one stock conversion pair, a parent sku and a sub sku with its quantity, as bindable
 * strings for a data-binding editor. The values are copied in from a StockConversionGoods and
 * copied back out by toConversionGoods. The constructor fills every field once, the setters then
 * change single fields and notify bound views, and toConversionGoods reads whatever values are
 * current when it is called. The constructor, each setter and toConversionGoods first offer the
 * call to PatchProxy and skip their own body when a patch accepts it.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.stock.data.StockConversionGoods;

/**
 * 库存处理-转换编辑的商品数据
 *
 */
public class StockConversionGoodsViewModel extends BaseObservable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 转换ID
     */
    @Bindable
    private String conversionId;
    /**
     * 父商品ID
     */
    @Bindable
    private String parentSkuId;
    /**
     * 父商品名称
     */
    @Bindable
    private String parentSkuName;
    /**
     * 父商品单位
     */
    @Bindable
    private String parentUnitName;
    /**
     * 子商品数量
     */
    @Bindable
    private String subQuantity;
    /**
     * 子商品ID
     */
    @Bindable
    private String subSkuId;
    /**
     * 子商品名称
     */
    @Bindable
    private String subSkuName;
    /**
     * 子商品单位
     */
    @Bindable
    private String subUnitName;

    /**
     * Fields are assigned directly rather than through the setters, so no property-change
     * notification is sent during construction, which is fine because no view can be bound to the
     * object yet.
     */
    public StockConversionGoodsViewModel(StockConversionGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "aa62b4efce641e1d13101c94cdc42c72", 6917529027641081856L, new Class[]{StockConversionGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "aa62b4efce641e1d13101c94cdc42c72", new Class[]{StockConversionGoods.class}, Void.TYPE);
            // A patch that takes over the constructor returns here, so none of the fields below
            // are set by this body.
            return;
        }
        // A null goods gives a model with all eight fields null rather than an exception, and
        // toConversionGoods then returns a StockConversionGoods with all eight values null.
        if (goods == null) {
            return;
        }
        conversionId = goods.getConversionId();
        parentSkuId = goods.getParentSkuId();
        parentSkuName = goods.getParentSkuName();
        parentUnitName = goods.getParentUnitName();
        // Only the sub quantity is reshaped: it goes through MoneyUtils.formatDecimalString with
        // the argument 3 and then MoneyUtils.stripTrailingZeros. That formatted string, not the
        // raw value, is what is later displayed and written back.
        subQuantity = MoneyUtils.stripTrailingZeros(MoneyUtils.formatDecimalString(goods.getSubQuantity(), 3));
        subSkuId = goods.getSubSkuId();
        subSkuName = goods.getSubSkuName();
        subUnitName = goods.getSubUnitName();
    }

    /**
     * This value is read-only, because conversionId has no setter and keeps the value copied in
     * the constructor for the life of the object.
     */
    public String getConversionId() {
        return conversionId;
    }

    public String getParentSkuId() {
        return parentSkuId;
    }

    /**
     * Each setter follows the same pattern: it assigns the field and then calls
     * notifyPropertyChanged with that field's own property id so bound views refresh. The value is
     * stored as given, without validation or formatting.
     */
    public void setParentSkuId(String parentSkuId) {
        if (PatchProxy.isSupport(new Object[]{parentSkuId}, this, patchRedirect, false, "9908aca204322ecd1a34208de126e867", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentSkuId}, this, patchRedirect, false, "9908aca204322ecd1a34208de126e867", new Class[]{String.class}, Void.TYPE);
        } else {
            this.parentSkuId = parentSkuId;
            // The notification comes after the assignment so that a bound view reading the getter
            // during the refresh sees the new value.
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR.parentSkuId);
        }
    }

    public String getParentSkuName() {
        return parentSkuName;
    }

    public void setParentSkuName(String parentSkuName) {
        if (PatchProxy.isSupport(new Object[]{parentSkuName}, this, patchRedirect, false, "e2ef0a3960ae3facf6766b06b2a6938a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentSkuName}, this, patchRedirect, false, "e2ef0a3960ae3facf6766b06b2a6938a", new Class[]{String.class}, Void.TYPE);
        } else {
            this.parentSkuName = parentSkuName;
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR.parentSkuName);
        }
    }

    public String getParentUnitName() {
        return parentUnitName;
    }

    public void setParentUnitName(String parentUnitName) {
        if (PatchProxy.isSupport(new Object[]{parentUnitName}, this, patchRedirect, false, "7b824e6436f399397769c202435da594", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentUnitName}, this, patchRedirect, false, "7b824e6436f399397769c202435da594", new Class[]{String.class}, Void.TYPE);
        } else {
            this.parentUnitName = parentUnitName;
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR.parentUnitName);
        }
    }

    public String getSubQuantity() {
        return subQuantity;
    }

    /**
     * Unlike the constructor path, a value set here is stored without MoneyUtils formatting, so
     * toConversionGoods may return a quantity in a different form from the one the constructor
     * produced.
     */
    public void setSubQuantity(String subQuantity) {
        if (PatchProxy.isSupport(new Object[]{subQuantity}, this, patchRedirect, false, "647a40f30fdf2a1807a471c36755f7dc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subQuantity}, this, patchRedirect, false, "647a40f30fdf2a1807a471c36755f7dc", new Class[]{String.class}, Void.TYPE);
        } else {
            this.subQuantity = subQuantity;
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR.subQuantity);
        }
    }

    public String getSubSkuId() {
        return subSkuId;
    }

    public void setSubSkuId(String subSkuId) {
        if (PatchProxy.isSupport(new Object[]{subSkuId}, this, patchRedirect, false, "7957f19d594f60431125fd2a9afb30e0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subSkuId}, this, patchRedirect, false, "7957f19d594f60431125fd2a9afb30e0", new Class[]{String.class}, Void.TYPE);
        } else {
            this.subSkuId = subSkuId;
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR.subSkuId);
        }
    }

    public String getSubSkuName() {
        return subSkuName;
    }

    public void setSubSkuName(String subSkuName) {
        if (PatchProxy.isSupport(new Object[]{subSkuName}, this, patchRedirect, false, "9a08dcbcaeff7d0d72c7db5be28598b8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subSkuName}, this, patchRedirect, false, "9a08dcbcaeff7d0d72c7db5be28598b8", new Class[]{String.class}, Void.TYPE);
        } else {
            this.subSkuName = subSkuName;
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR.subSkuName);
        }
    }

    public String getSubUnitName() {
        return subUnitName;
    }

    public void setSubUnitName(String subUnitName) {
        if (PatchProxy.isSupport(new Object[]{subUnitName}, this, patchRedirect, false, "bfbe9c5e715292999c4ef314d7a59daa", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subUnitName}, this, patchRedirect, false, "bfbe9c5e715292999c4ef314d7a59daa", new Class[]{String.class}, Void.TYPE);
        } else {
            this.subUnitName = subUnitName;
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR.subUnitName);
        }
    }

    /**
     * 将视图模型数据转换为商品数据
     *
     * @return 商品数据
     */
    public StockConversionGoods toConversionGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f71e05971357a346c6180b7c7bb3f595", 4611686018427387904L, new Class[0], StockConversionGoods.class)) {
            return (StockConversionGoods) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f71e05971357a346c6180b7c7bb3f595", new Class[0], StockConversionGoods.class);
        }

        // A new object is built on every call, so later edits to this model do not reach a
        // StockConversionGoods already returned. All eight fields are copied, including the
        // read-only conversionId.
        StockConversionGoods goods = new StockConversionGoods();
        goods.setConversionId(conversionId);
        goods.setParentSkuId(parentSkuId);
        goods.setParentSkuName(parentSkuName);
        goods.setParentUnitName(parentUnitName);
        // The quantity goes back as the string held here, either the formatted constructor value
        // or whatever setSubQuantity last stored.
        goods.setSubQuantity(subQuantity);
        goods.setSubSkuId(subSkuId);
        goods.setSubSkuName(subSkuName);
        goods.setSubUnitName(subUnitName);
        return goods;
    }
}
