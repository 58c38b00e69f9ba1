/*
 * Looks up product details for a barcode and writes a product's barcode details to an encrypted
 * file for upload. fetchBarcode starts a new thread for the lookup. That thread queries a local
 * barcode database first and falls back to PosControl's result rows only when no name is found. It
 * then posts the rows to the UI thread, where they go to whichever callback is set at that moment.
 * checkAndUploadBarcode passes the entity to BarcodeCheckThread, which may call
 * uploadBarcodeToOss. getInstance shares one instance, which holds only the application context.
 */
package com.ixsalia.product;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.download.OssDownloader;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.main.PosControl;
import com.ixsalia.product.barcode.BarcodeDbOperator;
import com.ixsalia.product.barcode.DbPathUtils;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.barcode.BarcodeGenerator;
import com.ixsalia.util.encrypt.CryptoUtil;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeCacheManager {

    /**
     * Created on the first getInstance call. Later calls return this instance and ignore their
     * context argument.
     */
    private static BarcodeCacheManager mInstance;

    public static BarcodeCacheManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BarcodeCacheManager(context);
        }
        return mInstance;
    }


    private Context mContext;

    public BarcodeCacheManager(Context context) {
        // Keeping the application context rather than the caller's stops the shared instance from
        // holding an activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Read when the results arrive, not when the fetch starts. A callback set or cleared in the
     * meantime decides who receives the data.
     */
    private BarcodeDataCallback mCallBack;


    /**
     * Synchronized on this instance, so several fetch threads run their database lookups one at a
     * time.
     */
    private synchronized void getData(String sBarcode) {
        // Opens barcode.db under the barcode directory, passing the raw resource R.raw.barcode
        // along. The database is closed right after the single name lookup.
        BarcodeDbOperator barcodeDbOperator = new BarcodeDbOperator(mContext, DbPathUtils.getBarcodeDir(mContext)+"barcode.db",
                R.raw.barcode);
        final String fetchProductName = barcodeDbOperator.findProductNameByBarcode(sBarcode);
        barcodeDbOperator.close();
        final List<Map<String,Object>> list = new ArrayList<>();


        // A local hit gives exactly one row with sProductName and sBarcode. On a miss, the list
        // takes every row in the second value of PosControl's result.
        if (fetchProductName!=null){
            HashMap<String,Object> data = new HashMap<>(2);
            data.put("sProductName",fetchProductName);
            data.put("sBarcode",sBarcode);
            list.add(data);
        }else{
            list.addAll((Collection) PosControl.getProductInfoByBarcode(sBarcode).second);
        }

        // The callback runs on the UI thread so it can update views. The list is fully built
        // before it is posted.
        RootApplication.runOnUiThread(() -> {
            BarcodeDataCallback callBack = mCallBack;
            if (callBack != null) {
                callBack.onDataLoaded(list);
            }
        });

    }


    /**
     * 上传条码信息
     */
    final void uploadBarcodeToOss(ProductEntity productEntity) {
        try {
            String sBarCode = productEntity.barcode;
            // The payload is a one-element JSON array with name, barcode, unit label, stock price
            // and sale price, and the whole string is encrypted.
            JSONArray data = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("sProductName", productEntity.name);
            item.put("sBarcode", productEntity.barcode);
            // If adding the unit fails, the error is printed and the rest of the item is still
            // written.
            try {
                item.put("sProductUnit", mContext.getString(R.string.backup_Setting_numsUnit));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            item.put("fInPrice", productEntity.getStockPrice());
            item.put("fSalePrice", productEntity.getPrice());
            data.put(item);

            String jsonStr = CryptoUtil.INSTANCE.encrypt(data.toString());


            // An empty barcode stops here before any directory or file is created, because the
            // barcode becomes the file name.
            if (TextUtils.isEmpty(sBarCode)){
                return;
            }

            FileUtils.INSTANCE.createDirectoryByPath(Environment.getExternalStorageDirectory() + "/ixsalia/BarcodeCache/");
            // The file is named after the barcode with an .html suffix, for example 123.html, and
            // is deleted after the transfer call returns.
            File localNewFile = new File(Environment.getExternalStorageDirectory() + "/ixsalia/BarcodeCache//" + sBarCode + ".html");
            localNewFile.createNewFile();
            FileUtils.INSTANCE.writeStringToPath(localNewFile.getAbsolutePath(),jsonStr);
            //上传到oss
            new OssDownloader(mContext).downloadToText(OssDownloader.CDN_BUCKET,
                    BarcodeGenerator.INSTANCE.buildBarcodeUrl(productEntity.barcode),
                    localNewFile.getAbsolutePath());
            localNewFile.delete();

        }catch (Exception e){
            AppLogger.INSTANCE.info("上传条码信息到oss失败",e.toString());
        }

    }


    public interface BarcodeDataCallback {
        void onDataLoaded(List<Map<String, Object>> data);
    }

    /**
     * Returns this so setCallback can be chained. The callback is read only when the result is
     * posted, not here.
     */
    public BarcodeCacheManager fetchBarcode(String sBarcode) {
        new BarcodeDataThread(sBarcode).start();
        return this ;
    }

    public void checkAndUploadBarcode(ProductEntity productEntity) {
        new BarcodeCheckThread(this,productEntity).start();
    }

    public void setCallback(BarcodeDataCallback callback) {
        mCallBack = callback;
    }

    /**
     * Each fetch gets its own thread, and run simply delegates to the synchronized getData.
     */
    private class BarcodeDataThread extends Thread {


        private String sBarcode;

        public BarcodeDataThread(String barcode) {
            this.sBarcode = barcode;
        }

        @Override
        public void run() {
            super.run();
            getData(sBarcode);
        }

    }

}
