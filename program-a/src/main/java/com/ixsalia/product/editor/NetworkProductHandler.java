/*
 * Puts a server request in front of the product operations inherited from ProductSaveHandler. Each
 * operation follows the same path. If the device is offline, it reports a no-network message
 * through listener.onExist and stops. Otherwise it shows the waiting dialog, posts a JSON body on
 * an IO thread, then on the main thread hides the dialog and handles the response. For add, edit
 * and delete, the superclass's local write runs only after the server reports success, so a
 * rejected or failed request leaves local data unchanged. reload takes the PLU from the server
 * instead of counting local records. Any exception from the request ends in the error consumer,
 * which hides the dialog and shows the throwable's message.
 */
package com.ixsalia.product.editor;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.product.callback.ProductOperationCallback;
import com.ixsalia.product.scheduler.CacheScheduler;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetworkProductHandler extends ProductSaveHandler {
    public NetworkProductHandler(Activity activity, ProductOperationCallback productSaveUnit) {
        super(activity, productSaveUnit);
    }

    @SuppressLint("CheckResult")
    @Override
    public void addProductChecked(boolean directExit, ProductDialogEntity productDialogEntity) {
        // The offline check runs before the waiting dialog is shown, so nothing needs hiding on
        // this early return.
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            listener.onExist(RootApplication.getApplication().getString(R.string.pos_report_export_mail_no_network));
            return;
        }
        final ProductDialogEntity entity = productDialogEntity;
        showWaitingDialog();
        Observable.create((ObservableOnSubscribe<LqkResponse>) e -> {
            // toRequestParas(true) builds the body for a new product; addProduct builds its body
            // with false for an edit.
            HashMap<String, Object> requestParas = entity.toRequestParas(true);

            NetworkClient client = new NetworkClient();
            try {
                LqkResponse result = client.post(client.toJson(requestParas), ServerUrls.INSTANCE.addRetailProduct(), 1);
                e.onNext(result);
            } catch (Exception exception) {
                exception.printStackTrace();
                e.onError(exception);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(lqkResponse -> {
            hideWaitingDialog();
            if (lqkResponse.getIsSuccess()) {
                // On success the message field is itself JSON. optString returns an empty string
                // when sProductNumber is missing. A malformed message makes the JSONObject
                // constructor throw, and RxJava routes that to the error consumer below, so the
                // local insert is skipped.
                JSONObject jsonObject = new JSONObject(lqkResponse.getMessage());
                String sProductNumber = jsonObject.optString("sProductNumber");
                // The server-assigned number is stored before the local insert runs.
                RootApplication.getIxsaliaPreferenceManager().setLastProductNumber(ToastUtil.parseLong(sProductNumber));
                // Runs the local insert, which shows and hides its own waiting dialog and notifies
                // the listener.
                super.addProductChecked(directExit, entity);
                // For products with a guarantee period, uploads a one-element change list with the
                // product id and the quantity as a double. producedDate, supplierId and stockPrice
                // are added only when they are nonzero; for example, a stock price of "0.00"
                // parses to 0 and is left out.
                if (entity.isGuaranteePeriodOpen()) {
                    List<HashMap<String, Object>> mapList = new ArrayList<>();
                    HashMap<String, Object> objectMap = new HashMap<>();
                    objectMap.put("productId", entity.getsProductID());
                    objectMap.put("quantity", ToastUtil.toDouble(entity.getsQty()));

                    long producedDate = entity.getProducedDate();
                    if (producedDate != 0) {
                        objectMap.put("producedDate", producedDate);
                    }
                    long supplierID = entity.getSupplierID();
                    if (supplierID != 0) {
                        objectMap.put("supplierId", supplierID);
                    }
                    String fStockPrice = entity.getfStockPrice();
                    if (ToastUtil.toDouble(fStockPrice) != 0) {
                        objectMap.put("stockPrice", fStockPrice);
                    }
                    mapList.add(objectMap);
                    CacheScheduler.INSTANCE.uploadGuaranteePeriodChange(2, mapList);
                }
            } else if (lqkResponse.getErrorCode() == -500001) {
                try {
                    JSONObject jsonObject = new JSONObject(lqkResponse.getMessage());
                    listener.onExist(jsonObject.getString("msg"));
                } catch (Exception e) {
                    listener.onExist(e.getMessage());
                }
            } else {
                // Other server failures show the raw message.
                listener.onExist(lqkResponse.getMessage());
            }
        }, throwable -> {
            hideWaitingDialog();
            listener.onExist(throwable.getMessage());
        });
    }

    @Override
    public void reload() {
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            listener.onExist(RootApplication.getApplication().getString(R.string.pos_report_export_mail_no_network));
            return;
        }
        showWaitingDialog();
        Observable.create((ObservableOnSubscribe<LqkResponse>) e -> {
            HashMap<String, Object> requestParas = new HashMap<>();
            NetworkClient client = new NetworkClient();
            try {
                LqkResponse result = client.post(client.toJson(requestParas), ServerUrls.INSTANCE.nowMaxPlu(), 1);
                e.onNext(result);
            } catch (Exception exception) {
                exception.printStackTrace();
                e.onError(exception);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(lqkResponse -> {
            hideWaitingDialog();
            if (lqkResponse.getIsSuccess()) {
                if (!StringUtils.isNull(lqkResponse.getMessage())) {
                    try {
                        JSONObject jsonObject = new JSONObject(lqkResponse.getMessage());
                        listener.onNameError(jsonObject.getString("PLU"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onExist(e.getMessage());
                    }
                } else {
                    listener.onExist(lqkResponse.getMessage());
                }
            } else {
                listener.onExist(lqkResponse.getMessage());
            }
        }, throwable -> {
            hideWaitingDialog();
            listener.onExist(throwable.getMessage());
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateField(String name, String argValue) {
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            listener.onExist(RootApplication.getApplication().getString(R.string.pos_report_export_mail_no_network));
            return;
        }
        showWaitingDialog();
        Observable.create((ObservableOnSubscribe<LqkResponse>) e -> {
            HashMap<String, Object> requestParas = new HashMap<>();
            requestParas.put("sProductID", name);
            NetworkClient client = new NetworkClient();
            try {
                LqkResponse result = client.post(client.toJson(requestParas), ServerUrls.INSTANCE.deleteRetailProduct(), 1);
                e.onNext(result);
            } catch (Exception exception) {
                exception.printStackTrace();
                e.onError(exception);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(lqkResponse -> {
            hideWaitingDialog();
            if (lqkResponse.getIsSuccess()) {
                super.updateField(name, argValue);
            } else {
                listener.onExist(lqkResponse.getMessage());
            }
        }, throwable -> {
            hideWaitingDialog();
            listener.onExist(throwable.getMessage());
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void addProduct(ProductDialogEntity productDialogEntity) {
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            listener.onExist(RootApplication.getApplication().getString(R.string.pos_report_export_mail_no_network));
            return;
        }
        final ProductDialogEntity entity = productDialogEntity;
        showWaitingDialog();
        Observable.create((ObservableOnSubscribe<LqkResponse>) e -> {
            HashMap<String, Object> requestParas = entity.toRequestParas(false);

            NetworkClient client = new NetworkClient();
            try {
                LqkResponse result = client.post(client.toJson(requestParas), ServerUrls.INSTANCE.editRetailProduct(), 1);
                e.onNext(result);
            } catch (Exception exception) {
                exception.printStackTrace();
                e.onError(exception);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(lqkResponse -> {
            hideWaitingDialog();
            if (lqkResponse.getIsSuccess()) {
                super.addProduct(entity);
            } else if (lqkResponse.getErrorCode() == -500001) {
                try {
                    JSONObject jsonObject = new JSONObject(lqkResponse.getMessage());
                    listener.onExist(jsonObject.getString("msg"));
                } catch (Exception e) {
                    listener.onExist(e.getMessage());
                }
            } else if (lqkResponse.getErrorCode() == -500002) {
                try {
                    listener.onExist(lqkResponse.getMessage());
                } catch (Exception e) {
                    listener.onExist(e.getMessage());
                }
            } else {
                listener.onExist(lqkResponse.getMessage());
            }
        }, throwable -> {
            hideWaitingDialog();
            listener.onExist(throwable.getMessage());
        });
    }
}
