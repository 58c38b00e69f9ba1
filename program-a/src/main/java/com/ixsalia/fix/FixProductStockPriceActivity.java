/*
 * Exports products with stock quantity or cost price errors to a spreadsheet, for a range typed
 * into the two fields. The export button gets a FixButtonClickListener built with this activity.
 * export trims both fields and takes the first storage path. It gets a cursor from
 * StockPriceFixModel.queryPriceErrors and turns each row into a Pair3 of column title to formatted
 * text. It closes the cursor and model, then passes the rows to ProductExcelManager to write and
 * copy the file. Any exception along the way is logged through AppLogger and ends the export.
 */
package com.ixsalia.fix;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.models.ProductExcelManager;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.Pair3;
import com.ixsalia.util.file.StorageFileHelper;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * 本地修复功能:导出商品库存和成本单价数据到excel
 */
public class FixProductStockPriceActivity extends ActivityRoot {
    Button btn_export;//导出
    EditText begin,end; //年月
    private String endTime;
    private String beginName;
    boolean isScuess;
    int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.activity_fix_product_stock_price);
        setTitleTextView("本地修复");
        initView();
    }

    private void initView() {
        begin=(EditText)findViewById(com.ixsalia.sapphire.R.id.beginTime);
        end=(EditText)findViewById(com.ixsalia.sapphire.R.id.endTime);
        btn_export=(Button)findViewById(com.ixsalia.sapphire.R.id.btn_export);
        btn_export.setOnClickListener(new FixButtonClickListener(this));
    }

    /*
     * 导出文件
     */
    private void export() {
        try{
        beginName = begin.getText().toString().trim();
        endTime=end.getText().toString().trim();
        // An empty path list throws here, and the catch below logs it.
        String exportPath = StorageFileHelper.INSTANCE.getStoragePaths(this, true).get(0);
        StockPriceFixModel fixModel= new StockPriceFixModel(this);
        // Rows are read by column name, so the query must return name, fSalePrice, fStockPrice,
        // nStockQty, sBarcode and typeName.
        Cursor exportResult = fixModel.queryPriceErrors(beginName, endTime);
        ArrayList<Pair3<String, Boolean, String>> excelData = new ArrayList<>();
        while (exportResult.moveToNext()) {
            // One Pair3 per product, keyed by the export column titles; the Boolean passed is
            // false in every put below.
            Pair3<String, Boolean, String> m = new Pair3<>();
            String name = exportResult.getString(exportResult.getColumnIndex("name"));
            double fSalePrice = exportResult.getDouble(exportResult.getColumnIndex("fSalePrice"));
            double fStockPrice = exportResult.getDouble(exportResult.getColumnIndex("fStockPrice"));
            String nStockQty = exportResult.getString(exportResult.getColumnIndex("nStockQty"));
            String sBarcode = exportResult.getString(exportResult.getColumnIndex("sBarcode"));
            String typeName = exportResult.getString(exportResult.getColumnIndex("typeName"));
            // Products whose type is the undefined-type text are listed under the no-type label
            // instead.
            if(getString(R.string.pos_import_product_undefined).equals(typeName)){
                typeName = getString(R.string.pos_no_type);
            }
            m.put(ProductExcelManager.PRODUCT_NAME_TITLE, false, name);
            m.put(ProductExcelManager.BARCODE_TITLE,false,sBarcode);
            m.put(ProductExcelManager.BRAND_TITLE,false,typeName);
            // Quantity is formatted from its string form and the two prices from doubles with the
            // second flag true, all using the current database version.
            m.put(ProductExcelManager.STOCK_TITLE, false, ToastUtil.formatNumber(nStockQty, false, false, RootApplication.dbVersion));
            m.put(ProductExcelManager.STOCK_PRICE_TITLE, false, ToastUtil.formatNumber(Double.valueOf(fStockPrice), true, false, RootApplication.dbVersion));
            m.put(ProductExcelManager.SELL_PRICE_TITLE, false, ToastUtil.formatNumber(Double.valueOf(fSalePrice), true, false, RootApplication.dbVersion));
            excelData.add(m);
        }
        // Safe to close here because every row is already copied into excelData.
        exportResult.close();
        fixModel.close();
        ProductExcelManager productExcelManager=new ProductExcelManager(this);
        // Passed to exportAndCopy empty.
        ArrayList<String> fileTypeList=new ArrayList<>();
        // The file name is built first from the product title, which exportAndCopy then receives
        // as well.
        productExcelManager.createExportFileName(getString(com.ixsalia.db.R.string.pos_product_product_title));
        productExcelManager.exportAndCopy(getString(com.ixsalia.db.R.string.pos_product_product_title), excelData, ProductExcelManager.title,getString(com.ixsalia.sapphire.R.string.pos_import_product_description),exportPath,fileTypeList);
        }catch (Exception e){
            AppLogger.INSTANCE.errorMessage(e.getMessage());
        }
    }

}
