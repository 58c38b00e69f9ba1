/*
 * Collects a new supplier's details from four LiveData fields bound to a form, sends them to the
 * server and reports the outcome through the callback. onSaveClick checks the name, records a
 * click statistic, shows loading, builds a request and runs it; the response handlers hide loading
 * and then either close the page and pass on the saved supplier or show an error. onCancelClick
 * just closes the page. Each method first lets PatchProxy run a patch from patchRedirect instead
 * of its own body.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.stock.data.StockSupplier;
import com.sankuai.erp.retail.business.stock.data.StockSupplierReq;

@ViewModelBinding(value = StockAddSupplierViewModel.StockAddSupplierCallback.class)
public class StockAddSupplierViewModel extends CallbackViewModel<StockAddSupplierViewModel.StockAddSupplierCallback> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Form fields bound to the inputs; only supplierNameLive is checked, the others may be null or
     * empty when sent.
     */
    public MutableLiveData<String> contactNumLive;
    public MutableLiveData<String> supplierNameLive;
    public MutableLiveData<String> contactLive;
    public MutableLiveData<String> addressLive;
    /**
     * Matches zero to eleven digits only, so the empty string also matches.
     */
    public String numberPattern;

    public StockAddSupplierViewModel() {
        // On the patched path the fields and numberPattern are left null.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e4496eb59c4ba24aec8b1eaff033742", 6917529027641081856L, new Class[0], Void.TYPE)) {
            contactNumLive = new MutableLiveData<>();
            supplierNameLive = new MutableLiveData<>();
            contactLive = new MutableLiveData<>();
            addressLive = new MutableLiveData<>();
            numberPattern = "^\\d{0,11}$";
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e4496eb59c4ba24aec8b1eaff033742", new Class[0], Void.TYPE);
    }

    public void onSaveClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "bf420e39a67f3aaececdb13e08bf66d6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // The name is the only required field; without it a tip is shown and no request is
            // made.
            if (TextUtils.isEmpty(supplierNameLive.getValue())) {
                getCallback().showMessage(AppUtils.getString2(R.string.business_stock_supplier_name_tip, new Object[0]));
                return;
            }
            // Reporting happens only after the name check passes, so a rejected save is not
            // counted.
            StatisticsReporter.reportClick("StockAddSupplierDialog", "b_7j7692ik", null, "c_9jokzguw");
            final StockSupplierReq supplierReq = new StockSupplierReq();
            // Declared final so the success handler can set the id on this same object once the
            // server returns it.
            final StockSupplier supplier = new StockSupplier();
            supplier.contactNum = this.contactNumLive.getValue();
            supplier.contact = this.contactLive.getValue();
            supplier.address = this.addressLive.getValue();
            supplier.supplierName = this.supplierNameLive.getValue();
            supplierReq.supplier = supplier;
            // This showLoading is matched by hideLoading in each of the three response handlers.
            getCallback().showLoading();
            new ApiRequest<>(StockApiProvider.getInstance().getStockApi().saveSupplier(supplierReq)).setCallback(new ApiRequest.ResultCallback<Long>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Long result) {
                    if (!PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "0f4d59849fd387ffdbcc82bb17bd44b6", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                        getCallback().hideLoading();
                        // The page is closed on any success response, even when no usable id came
                        // back.
                        getCallback().finishPage();
                        // Only a positive id counts as saved: 42 becomes supplier.id "42" and is
                        // passed to showSupplier; null, 0 or a negative id shows no message and
                        // passes nothing on.
                        if (result != null && result > 0) {
                            getCallback().showMessage("添加供应商成功");
                            supplier.id = result + "";
                            getCallback().showSupplier(supplier);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "0f4d59849fd387ffdbcc82bb17bd44b6", new Class[]{Long.class}, Void.TYPE);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (!PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "609c6672d7645c680fed7931b334997a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        getCallback().hideLoading();
                        // A failure without a server code shows the generic network error text.
                        getCallback().showMessage(AppUtils.getString2(R.string.business_stock_net_error, new Object[0]));
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "609c6672d7645c680fed7931b334997a", new Class[]{Throwable.class}, Void.TYPE);
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String errorMessage) {
                    if (!PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), errorMessage}, this, patchRedirect, false, "1b82604aa502ff4cda223b1733cdc030", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        getCallback().hideLoading();
                        // A failure with a code shows the server's errorMessage as it is; the code
                        // itself is not used.
                        getCallback().showMessage(errorMessage);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), errorMessage}, this, patchRedirect, false, "1b82604aa502ff4cda223b1733cdc030", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                }
            }).execute();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "bf420e39a67f3aaececdb13e08bf66d6", new Class[]{View.class}, Void.TYPE);
    }

    public void onCancelClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "5402b7b87027720221bda88bddbc2d3a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // Closes the page without saving or asking.
            getCallback().finishPage();
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "5402b7b87027720221bda88bddbc2d3a", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Host actions: loading is shown and hidden around the request, showSupplier receives the
     * saved supplier with its id set, and finishPage closes the page.
     */
    public interface StockAddSupplierCallback extends Callback2 {
        void showLoading();

        void showSupplier(StockSupplier supplier);

        void showMessage(String message);

        void hideLoading();

        void finishPage();
    }
}
