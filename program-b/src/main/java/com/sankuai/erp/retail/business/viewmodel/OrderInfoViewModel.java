/*
 * Observable set of order fields for data binding: each setter writes one field and fires a BR id
 * so bound views re-read it, and each getter returns the stored value unchanged. Nothing here
 * validates, formats or compares values: strings start null, the numbers 0 and the flag false.
 * createUiHandler gives the base view-model machinery an ItemUiHandler built fresh on each call.
 * Each method first asks PatchProxy whether a patch takes over, and if one does, the body is
 * skipped.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.uihandler.BaseUiHandler;
import com.sankuai.erp.retail.business.uihandler.ItemUiHandler;

public class OrderInfoViewModel extends BaseUiViewModel {
    /**
     * Public and static so it can be assigned from outside the class; every PatchProxy check below
     * passes it in.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    private String customerName;
    @Bindable
    private String phone;
    @Bindable
    private String address;
    /**
     * Stored as a raw long; no unit or conversion is applied anywhere in this class.
     */
    @Bindable
    private long timestamp;
    /**
     * Plain int with no range check; which values are meaningful is left to callers.
     */
    @Bindable
    private int status;
    @Bindable
    private String orderNo;
    @Bindable
    private String payMethod;
    @Bindable
    private String couponCode;
    @Bindable
    private String note;
    @Bindable
    private String deliveryTime;
    @Bindable
    private String source;
    @Bindable
    private boolean enabled;

    /**
     * No initial values are set, so every field keeps its Java default until a setter runs. This
     * patch check has no return, but nothing follows it, so the outcome is the same either way.
     */
    public OrderInfoViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44bbab14736c75797abd41f5435fa6f3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44bbab14736c75797abd41f5435fa6f3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public BaseUiHandler createUiHandler() {
        return createOrderInfoUiHandler();
    }

    public ItemUiHandler createOrderInfoUiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca9f68fddc526ecaea5bd5a674de706e", 4611686018427387904L, new Class[0], ItemUiHandler.class)) {
            return (ItemUiHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca9f68fddc526ecaea5bd5a674de706e", new Class[0], ItemUiHandler.class);
        }
        // A new ItemUiHandler on every call; none is cached.
        return new ItemUiHandler();
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        if (PatchProxy.isSupport(new Object[]{customerName}, this, changeQuickRedirect, false, "d342a703eba3824e9c5f3fef83f05e2d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{customerName}, this, changeQuickRedirect, false, "d342a703eba3824e9c5f3fef83f05e2d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Stores the value as given, including null or empty. The write comes before the notice so
        // a binding that re-reads sees the new name.
        this.customerName = customerName;
        notifyPropertyChanged(BR.customerName);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "e0961b5963e5786186a1bb572203dc8a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "e0961b5963e5786186a1bb572203dc8a", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // No format or length check, so the number is shown exactly as set.
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "79e6120458f02314df624527c63c1457", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "79e6120458f02314df624527c63c1457", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Replaces the whole address string; there is no partial update or merge with the old
        // value.
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "982ba09fcfc6f8cd97bf285718e2579c", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "982ba09fcfc6f8cd97bf285718e2579c", new Class[]{long.class}, Void.TYPE);
            return;
        }

        // The long was boxed into a Long only for the patch check above; here it is stored as is,
        // so 0 and negative values are kept.
        this.timestamp = timestamp;
        notifyPropertyChanged(BR.timestamp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "b72a7390c35668911d75ac9d76dc2dfb", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "b72a7390c35668911d75ac9d76dc2dfb", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // Announced even when the new status equals the old one, so bindings re-read on every
        // call.
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        if (PatchProxy.isSupport(new Object[]{orderNo}, this, changeQuickRedirect, false, "c3d53365a96eff642b079504813d1a7d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderNo}, this, changeQuickRedirect, false, "c3d53365a96eff642b079504813d1a7d", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Stored as text, so leading zeros or letters in an order number survive unchanged.
        this.orderNo = orderNo;
        notifyPropertyChanged(BR.orderNo);
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        if (PatchProxy.isSupport(new Object[]{payMethod}, this, changeQuickRedirect, false, "20b6da93c42e7753971a2b4d8b4c78d8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payMethod}, this, changeQuickRedirect, false, "20b6da93c42e7753971a2b4d8b4c78d8", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // No mapping or lookup happens here; the bound view shows whatever string the caller
        // supplies.
        this.payMethod = payMethod;
        notifyPropertyChanged(BR.payMethod);
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        if (PatchProxy.isSupport(new Object[]{couponCode}, this, changeQuickRedirect, false, "3a180b16f540db9bae8baf084ef2d377", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponCode}, this, changeQuickRedirect, false, "3a180b16f540db9bae8baf084ef2d377", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Null and empty are both accepted and stored, so a view that hides a missing coupon must
        // test for both.
        this.couponCode = couponCode;
        notifyPropertyChanged(BR.couponCode);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        if (PatchProxy.isSupport(new Object[]{note}, this, changeQuickRedirect, false, "05beb6963a8b510e0c63b2a2fc7d37c6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{note}, this, changeQuickRedirect, false, "05beb6963a8b510e0c63b2a2fc7d37c6", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Free text is stored without trimming, so surrounding whitespace reaches the bound view.
        this.note = note;
        notifyPropertyChanged(BR.note);
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        if (PatchProxy.isSupport(new Object[]{deliveryTime}, this, changeQuickRedirect, false, "900953fb66d3f79f679ef80c1e3a49a4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deliveryTime}, this, changeQuickRedirect, false, "900953fb66d3f79f679ef80c1e3a49a4", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Held as text, not as a time value, so no parsing or time-zone handling happens here.
        this.deliveryTime = deliveryTime;
        notifyPropertyChanged(BR.deliveryTime);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "fc64aac21597e8a55e1a262b716c3bb1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "fc64aac21597e8a55e1a262b716c3bb1", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Stored verbatim and announced under BR.source, following the same write-then-notify
        // order as the other setters.
        this.source = source;
        notifyPropertyChanged(BR.source);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // The flag is packed into a Byte, 1 for true and 0 for false, for the patch check and
        // dispatch.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a6d10626d9ed9987370e4e4b02c48367", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a6d10626d9ed9987370e4e4b02c48367", new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // Written before the notice on the next line so that any binding re-reading this object
        // sees the new flag.
        this.enabled = enabled;
        notifyPropertyChanged(BR.selected);
    }
}
