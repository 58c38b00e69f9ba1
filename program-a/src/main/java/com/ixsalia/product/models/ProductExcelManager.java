/*
 * Moves product data between the local product tables and spreadsheet or archive files. On export,
 * loadProductRows reads product rows page by page into Pair3 maps keyed by column title.
 * buildExportFile or writeExcelFile then lays these out with jxl: a merged description block at
 * the top, a header at row 4 and data from row 5. The finished file is copied into a target folder
 * through StorageFileHelper. On import, importFile2 copies the workbook into app storage, and
 * parseHeader finds the title cells and stores each column index in a ProductDisplayOptions. Each
 * row is then validated and handed to RetailProductBusinessModel inside one transaction, and
 * rejected rows are written back out as an error workbook. The two instance fields are shared
 * state: createExportFileName must run before anything reads exportFilePath, and parseHeader must
 * run before importFile2 reads headerRowIndex.
 */
package com.ixsalia.product.models;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.ChainStockModel;
import com.ixsalia.db.tablemodel.ProductDocExtInserter;
import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.db.tablemodel.ProductTableModel;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.milestone.ZipArchiveTask;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.product.barcode.BarcodeDbOperator;
import com.ixsalia.product.barcode.DbPathUtils;
import com.ixsalia.product.importer.ImportProcessor;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.DesCipher;
import com.ixsalia.util.Pair3;
import com.ixsalia.util.encrypt.DatabaseCrypto;
import com.ixsalia.util.encrypt.FileEncryptor;
import com.ixsalia.util.encrypt.Md5Signer;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.file.StorageFileHelper;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.vip.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Implements the ImportProcessor callbacks, and the callback names do not match what the bodies
 * do. exportFilePath and headerRowIndex are plain instance fields, so interleaved calls on one
 * instance overwrite each other's values.
 */
public class ProductExcelManager implements ImportProcessor {

    private static final String TAG = "f";
    /**
     * Used for resources, the package manager and every table model opened in this class.
     */
    private Context mContext;
    /**
     * Row (0 to 4) of the last title cell parseHeader matched; importFile2 starts reading data on
     * the row after it.
     */
    private int headerRowIndex;
    /**
     * Full path built by createExportFileName; it stays null until that method succeeds, and every
     * later export writes to it.
     */
    private String exportFilePath;

    /**
     * All titles are resolved once from app string resources when the class loads. They serve both
     * as sheet header labels and as keys inside each Pair3 row, so import header matching needs an
     * exact match with these localized strings.
     */
    public static final String PRODUCT_NAME_TITLE =
            RootApplication.getApplication().getString(R.string.pos_pruduct_name_transaction_export_source);
    public static final String BARCODE_TITLE =
            RootApplication.getApplication().getString(R.string.pos_pruduct_barcode_transaction_export_source);
    public static final String BRAND_TITLE =
            RootApplication.getApplication().getString(R.string.pos_pruduct_brand_transaction_export_source);
    public static final String STOCK_TITLE =
         RootApplication.getApplication().getString(R.string.pos_pruduct_stock_transaction_export_source);
    public static final String STOCK_PRICE_TITLE =
            RootApplication.getApplication().getString(R.string.pos_pruduct_stockPrice_transaction_export_source);
    public static final String SELL_PRICE_TITLE =
            RootApplication.getApplication().getString(R.string.pos_pruduct_sellPrice_transaction_export_source);
    public static final String VIP_PRICE_TITLE =
            RootApplication.getApplication().getString(R.string.pos_pruduct_vipPrice_transaction_export_source);
    public static final String SCALE_CODE_TITLE =
            RootApplication.getApplication().getString(R.string.pos_pruduct_ScaleCode_transaction_export_source);
    /**
     * Default column order. parseHeader matches header cells against it, and its count array has
     * one slot for each of these 8 entries.
     */
    public static final String[] title = {PRODUCT_NAME_TITLE, BARCODE_TITLE, BRAND_TITLE, STOCK_TITLE
            , STOCK_PRICE_TITLE, SELL_PRICE_TITLE, VIP_PRICE_TITLE, SCALE_CODE_TITLE};

    public ProductExcelManager(Context mContext) {
        this.mContext = mContext;
    }

    /** 判断是否有不为空的字符串*/
    private boolean isAnyNotEmpty(String... all) {
        boolean isHaveStatus = false;
        for (String value : all) {
            isHaveStatus |= !TextUtils.isEmpty(value);
        }
        return isHaveStatus;
    }

    /**
     * Creates a new writable workbook bound to the file; nothing reaches disk until closeWorkbook
     * calls write.
     */
    private WritableWorkbook openWorkbook(File f) throws Exception {
        return Workbook.createWorkbook(f);
    }

    /**
     * Builds "<external storage root>/<fileName>_<versionName>_<14-digit timestamp>.xls" and
     * stores it in exportFilePath. If the package lookup throws, the previous path is kept
     * unchanged.
     */
    public void createExportFileName(String fileName) {
        PackageManager pManager = mContext.getPackageManager();
        try {
            PackageInfo info = pManager.getPackageInfo(mContext.getPackageName(), 0);
            StringBuilder sb = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append("/")
                    .append(fileName)
                    .append("_")
                    .append(info.versionName);
            Date d = new Date(System.currentTimeMillis());
            // The timestamp has one-second resolution, so two calls with the same fileName within
            // one second produce the same path.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            sb.append("_").append(df.format(d)).append(".xls");
            exportFilePath = sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getBusinessType(final Context context) {
        ProductTableModel model = new ProductTableModel(context);
        Cursor cursor = model.queryCount();
        int productCount = 0;
        if (null != cursor && cursor.moveToNext()) {
            productCount = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        model.close();
        return productCount;
    }
    /**
     * 导出
     *
     * @param targetFolder 目标文件位置
     */
    public boolean exportAndCopy(String sheetName, ArrayList<Pair3<String, Boolean, String>> data, String[] dataKey, String title, String targetFolder, List<String> errorInfoList) {
        final boolean shouldOpenVIP = !PosSettings.getInstance().isVipPriceHidden();
        final boolean enableStock = RootApplication.getIxsaliaPreferenceManager().isStockEnabled();
        final boolean enableScale = PosSettings.getInstance().isScaleEnabled();
        List<String> lstPart = new ArrayList<>();
        // Stock, VIP price and scale code columns are kept only when their setting is on; every
        // other key passes through. Example: the full title list with stock off, VIP hidden and
        // scale on gives 6 columns: name, barcode, brand, stock price, sell price, scale code.
        for(String item : dataKey) {
            if(STOCK_TITLE.equals(item)) {
                if(enableStock) {
                    lstPart.add(item);
                }
            } else if(VIP_PRICE_TITLE.equals(item)) {
                if(shouldOpenVIP) {
                    lstPart.add(item);
                }
            } else if(SCALE_CODE_TITLE.equals(item)) {
                if(enableScale) {
                    lstPart.add(item);
                }
            } else {
                lstPart.add(item);
            }
        }
        String[] strings = new String[lstPart.size()];
        strings = lstPart.toArray(strings);
        Long createStartTime = new Date().getTime();
        File basePathName = new File(getExportFilePath());
        ProductExportEntity exportEntity = new ProductExportEntity(sheetName, data,
                strings, title, errorInfoList);
        writeExcelFile(exportEntity, basePathName);
        // Pre-creates the destination file. An IOException here is only printed and does not stop
        // the copy.
        File target = new File(targetFolder, "/" + basePathName.getName());
        try {
            target.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // component2 of the returned pair is read as the success flag of the copy.
        boolean isSuccess = StorageFileHelper.INSTANCE.writeFileToRoot(RootApplication.getApplication(),
                targetFolder, basePathName, "/" + basePathName.getName()).component2();
        if(!isSuccess) {
            return false;
        }
        // The local file is removed only after a successful copy.
        basePathName.delete();
        Long createEndTime = new Date().getTime();
        AppLogger.INSTANCE.info(TAG,  "export excel data  : " + (createEndTime - createStartTime) + " ms");
        return true;
    }

    /**
     * Exports every product into a new workbook at a fresh exportFilePath, with description as the
     * merged banner. When the product count is 0, nothing is written, and the returned File points
     * at a path that was not created here.
     */
    public File buildExportFile(String fileName, String[] dataKey, String description) {
        List<String> errorInfoList = new ArrayList<>();
        createExportFileName(fileName);
        File file = new File(getExportFilePath());
        ProductTableModel model = new ProductTableModel(mContext);
        int totalSize = model.countProducts();
        model.close();
        if (totalSize > 0) {
            final boolean shouldOpenVIP = !PosSettings.getInstance().isVipPriceHidden();
            final boolean enableStock = RootApplication.getIxsaliaPreferenceManager().isStockEnabled();
            final boolean enableScale = PosSettings.getInstance().isScaleEnabled();
            List<String> lstPart = new ArrayList<>();
            // Same column filter as exportAndCopy, applied to the requested keys.
            for (String item : dataKey) {
                if (STOCK_TITLE.equals(item)) {
                    if (enableStock) {
                        lstPart.add(item);
                    }
                } else if (VIP_PRICE_TITLE.equals(item)) {
                    if (shouldOpenVIP) {
                        lstPart.add(item);
                    }
                } else if (SCALE_CODE_TITLE.equals(item)) {
                    if (enableScale) {
                        lstPart.add(item);
                    }
                } else {
                    lstPart.add(item);
                }
            }
            String[] strings = new String[lstPart.size()];
            strings = lstPart.toArray(strings);
            WritableWorkbook workbook = null;
            try {
                workbook = openWorkbook(file);
                WritableSheet sheet = createSheet(workbook, fileName);
                WritableCellFormat[] formats = createCellFormats(BorderLineStyle.THIN);
                WritableCellFormat dataFormatLeft = formats[0];
                WritableCellFormat dataFormatCommon = formats[2];
                WritableCellFormat titleFormat = formats[3];
                WritableCellFormat errorFormat = formats[5];
                int startRow = 0;
                int startCol = 0;
                // jxl mergeCells takes (col1, row1, col2, row2); with both starts at 0 this merges
                // columns 0..length+5 across rows 0..2. For example, 8 columns merge columns
                // 0..13.
                sheet.mergeCells(startRow, startCol, startCol + strings.length + 5, startRow + 2);
                sheet.addCell(new Label(startCol, startRow, description, titleFormat));
                // Header labels go on row 4, which leaves row 3 blank under the banner.
                startRow = 4;
                int count = 0;
                for (int j = 0; j < strings.length; j++) {
                    String value = strings[j];
                    sheet.addCell(new Label(startCol + count++, startRow, value, dataFormatCommon));
                }
                //数据开始单元格在原有的基础上，下移一行
                startRow = 5;
                if (0 < errorInfoList.size()) {
                    sheet.addCell(new Label(startCol + count, startRow - 1,
                            RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.post_import_errorReason),
                            dataFormatCommon));
                }
                // Example: 1200 products gives 1200/500+1 = 3 calls of 500, 500 and 200 rows, and
                // exactly 1000 gives 3 calls with the last one empty. The page index i is passed
                // as the second argument of loadProductRows.
                int pageCount = totalSize / 500 + 1;
                // current is not reset between pages, so rows from all pages follow one another
                // with no gap.
                int current = startRow;
                for (int i = 0; i < pageCount; i++) {
                    ArrayList<Pair3<String, Boolean, String>> data = loadProductRows(500, i);
                    for (int k = 0; k < data.size(); k++) {
                        count = 0;
                        for (int h = 0; h < strings.length; h++) {
                            // Each cell's map holds the value under key false, or under key true
                            // when it was flagged. containsKey(true) selects the red error format
                            // over the plain left-aligned one.
                            ConcurrentHashMap<Boolean, String> hmp = data.get(k).get(strings[h]);
                            boolean isHaveStatus = hmp.containsKey(true);
                            if (!isHaveStatus) {
                                sheet.addCell(new Label(startCol + count++, current,
                                        String.valueOf(hmp.get(isHaveStatus)), dataFormatLeft));
                            } else {
                                sheet.addCell(new Label(startCol + count++, current,
                                        String.valueOf(hmp.get(isHaveStatus)), errorFormat));
                            }
                        }
                        if (0 < errorInfoList.size()) {
                            sheet.addCell(new Label(startCol + count, current, String.valueOf(errorInfoList.get(k)), dataFormatLeft));
                        }
                        current++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    closeWorkbook(workbook);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    @Override
    public boolean isImportable(Context context, String exportFolderPath) {
        File file = buildExportFile(mContext.getString(com.ixsalia.db.R.string.pos_product_product_title), title, mContext.getString(com.ixsalia.sapphire.R.string.pos_import_product_description));
        File target = new File(exportFolderPath, "/" + file.getName());
        try {
            mContext.getExternalFilesDirs(null);
            target.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isSuccess = StorageFileHelper.INSTANCE.writeFileToRoot(context,
                exportFolderPath, file, "/" + file.getName()).component2();
        if(!isSuccess) {
            return false;
        }
        file.delete();
        return true;
    }

    @Override
    public boolean isFileEncrypted(Context context, String sourcePath) {
        String newPath = sourcePath + ".decrypted";
        // Fixed location inside the app's private data directory; the extracted database lands
        // here before restoreFrom reads it.
        String dbPath = "/data/data/" + context.getPackageName() + "/encrypted.db";
        DatabaseRestorer databaseRestorer = new DatabaseRestorer(context);
        try {
            switch (DatabaseCrypto.decrypt(sourcePath, newPath, Md5Signer.deriveKey(DesCipher.defaultKey))) {
                case 0:
                    return false;
                case 2:
                    return false;
            }
            ZipArchiveTask zipArchiveTask = new ZipArchiveTask(context, newPath, dbPath, "db", ZipArchiveTask.modeExtract);
            if (!zipArchiveTask.succeeded) {
                return false;
            }
            new File(newPath).delete();
            return databaseRestorer.restoreFrom(dbPath);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } finally {
            databaseRestorer.close();
        }
    }

    @Override
    public boolean isFileValid(Context context, String exportFolderPath) {
        BarcodeDbOperator operator = new BarcodeDbOperator(context, DbPathUtils.getDatabaseDir(context) + "barcode.db", com.ixsalia.sapphire.R.raw.barcode);
        String toPath_db = DbPathUtils.getCopyDir(context);
        String toPath_db_name = DbPathUtils.getCopyPath(context);
        String ExportFileName = "/" + context.getString(com.ixsalia.db.R.string.pos_product_export_prefix) + "-" + DateUtil.formatMillis(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".lqk";
        String toPath_lqk = exportFolderPath + ExportFileName;
        String toPath_zip = exportFolderPath + ExportFileName + ".temp";
        File toFile_db = new File(toPath_db_name);
        File toFile_zip = new File(toPath_zip);
        File lqk = null;
        // File.canWrite is false for a path that does not exist yet, so with a fresh timestamped
        // name this branch runs unless that file already exists. It moves the .lqk and .temp paths
        // into the app's export directory, while lqk keeps the path in the original folder.
        if (!toFile_zip.canWrite()) {
            lqk = new File(toPath_lqk);
            toPath_lqk = DbPathUtils.getExportDir(context) + "/" + context.getString(com.ixsalia.db.R.string.pos_product_export_prefix) + "-" + DateUtil.formatMillis(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".lqk";
            toPath_zip = toPath_lqk + ".temp";
            toFile_zip = new File(toPath_lqk);
        }
        // Copies the database before any file creation below; its result is checked together with
        // compression.
        boolean isCopySuccess = operator.copyDatabase(toPath_db, toPath_db_name);
        try {
            toFile_db.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            toFile_zip.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            lqk.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Both conditions must hold: the database copy succeeded and compression into
            // toPath_zip reports success. An early return still runs the cleanup in finally.
            if (!isCopySuccess || !(new ZipArchiveTask(context, toPath_db_name, toPath_zip, "", ZipArchiveTask.modeCompress).succeeded)) {
                return false;
            }
            //加密文件
            FileEncryptor.encrypt(toPath_zip, toPath_lqk, Md5Signer.deriveKey(DesCipher.defaultKey));
            // The file is copied under ExportFileName, which keeps the original name even when the
            // archive was built in the export directory.
            if(!StorageFileHelper.INSTANCE.writeFileToRoot(context, exportFolderPath, new File(toPath_lqk), ExportFileName).component2()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Removes the database copy and the temporary zip paths; the encrypted file at
            // toPath_lqk is left where it is.
            toFile_db.delete();
            toFile_zip.delete();
            new File(toPath_zip).delete();
        }
        return true;
    }

    /**
     * Reads one page of products and turns each row into a Pair3 keyed by title, with every value
     * stored under flag false. Column indexes are looked up only when the cursor has rows; an
     * empty cursor skips the loop and returns an empty list.
     */
    public ArrayList<Pair3<String, Boolean, String>> loadProductRows(int limit, int offset) {
        ArrayList<Pair3<String, Boolean, String>> data = new ArrayList<>();
        ProductTableModel model = new ProductTableModel(mContext);
        Cursor cursor = model.queryPage(limit, offset);
        int productNameIndex = -1;
        int barcodeIndex = -1;
        int categoryNameIndex = -1;
        int stockIndex = -1;
        int stockPriceIndex = -1;
        int sellPriceIndex = -1;
        int scaleCodeIndex = -1;
        int vipIndex = -1;
        if (cursor.getCount() > 0) {
            productNameIndex = cursor.getColumnIndex("sProductName");
            barcodeIndex = cursor.getColumnIndex("sBarcode");
            categoryNameIndex = cursor.getColumnIndex("sFieldName");
            stockIndex = cursor.getColumnIndex("nStockQty");
            stockPriceIndex = cursor.getColumnIndex("fStockPrice");
            sellPriceIndex = cursor.getColumnIndex("fSalePrice");
            scaleCodeIndex = cursor.getColumnIndex("nSpareField3");
            vipIndex = cursor.getColumnIndex("fDiscountSalePrice");
        }
        while (cursor.moveToNext()) {
            Pair3<String, Boolean, String> temp = new Pair3<>();
            // An empty category, or the "undefined" category when either AppConfig option is on,
            // is shown as the "no type" label. importFile2 maps that label back to "undefined", so
            // a re-import lands in the same category.
            String brand = cursor.getString(categoryNameIndex);
            if ((AppConfig.getInstance().showsNoTypeForUndefined()
                    || AppConfig.getInstance().mapsUndefinedToNoType())
                    && mContext.getString(R.string.pos_import_product_undefined).equals(brand)) {
                brand = mContext.getString(R.string.pos_no_type);
            } else if (TextUtils.isEmpty(brand)) {
                brand = mContext.getString(R.string.pos_no_type);
            }
            temp.put(PRODUCT_NAME_TITLE, false, cursor.getString(productNameIndex));
            temp.put(BARCODE_TITLE, false, cursor.getString(barcodeIndex));
            temp.put(BRAND_TITLE, false, brand);
            // The scale code is exported as its raw string, while the numeric columns below go
            // through ToastUtil.formatNumber.
            temp.put(SCALE_CODE_TITLE, false, cursor.getString(scaleCodeIndex));

            // The second argument is false for stock quantity and true for the three price
            // columns.
            temp.put(STOCK_TITLE, false, ToastUtil.formatNumber(cursor.getDouble(stockIndex),false,false, RootApplication.dbVersion));
            temp.put(STOCK_PRICE_TITLE, false, ToastUtil.formatNumber(cursor.getDouble(stockPriceIndex),true,false, RootApplication.dbVersion));
            temp.put(SELL_PRICE_TITLE, false, ToastUtil.formatNumber(cursor.getDouble(sellPriceIndex),true,false, RootApplication.dbVersion));
            temp.put(VIP_PRICE_TITLE, false, ToastUtil.formatNumber(cursor.getDouble(vipIndex),true,false, RootApplication.dbVersion));
            data.add(temp);
        }
        cursor.close();
        model.close();
        return data;
    }

    /**
     * 返回文件导出位置
     *
     * @return 返回文件导出位置
     */
    public String getExportFilePath() {
        return exportFilePath;
    }


    /**
     * 导入
     */
    @Override
    public Pair<Boolean,String> importFile2(Context context, String filePath, io.reactivex.ObservableEmitter<Pair<Boolean,String>> singleEmitter, io.reactivex.subjects.BehaviorSubject<Pair<Integer, Integer>> progress) {

        ArrayList<Pair3<String, Boolean, String>> rows = new ArrayList<>();
        List<String> errorRow = new ArrayList<>();
        // Copies the source into app-private storage and reads from there; the finally block
        // deletes this copy.
        String toPath = "/data/data/" + context.getPackageName() + "/temp.excel";
        File fromFile = new File(filePath);
        File toFile = new File(toPath);
        if (!ToastUtil.copyFile(fromFile, toFile)) {
            return new Pair<>(false, context.getString(com.ixsalia.sapphire.R.string.pos_import_product_copy_fail));
        }
        FileInputStream is = null;
        Workbook workbook = null;
        ProductDocTable productDocTable = null;
        ProductTypeTable productTypeTable = null;
        ProductDocExtInserter productDocExtInserter = null;
        ChainStockModel chainStockModel = null;
        try {
            is = new FileInputStream(toFile);
            workbook = Workbook.getWorkbook(is);
            Sheet sheet = workbook.getSheet(0);
            Long titleStartTime = System.currentTimeMillis();
            ProductDisplayOptions spec = new ProductDisplayOptions();
            // Besides filling spec, this sets headerRowIndex, which the loop below reads.
            Pair<Boolean, String> continueFlag = parseHeader(sheet, spec);
            Long titleEndTime = System.currentTimeMillis();
            AppLogger.INSTANCE.info(TAG, "import read excel title  : " + (titleEndTime - titleStartTime) + " ms");
            if (!continueFlag.first) {
                return new Pair<>(false, continueFlag.second);
            }

            int rowCount = sheet.getRows();
            Long readStartTime = System.currentTimeMillis();
            RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(mContext);
            // Notifications are switched off for the bulk insert.
            retailProductBusinessModel.setNotifyEnabled(false);
            productTypeTable = new ProductTypeTable(mContext);
            productDocTable = new ProductDocTable(mContext);
            productDocExtInserter = new ProductDocExtInserter(mContext);
            chainStockModel = new ChainStockModel(mContext);
            // The transaction opened here is marked successful only through productDocTable at the
            // end and ended in finally. Any return or exception before that marker leaves it
            // unmarked.
            retailProductBusinessModel.beginTransaction();
            // Progress denominator counting every row below the header, blank ones included. For
            // example, 20 sheet rows with the header at row 4 gives 15.
            int totalRow = rowCount - headerRowIndex - 1;
            Long startTimestamp = System.currentTimeMillis();
            // startProductBarcode starts at the current millisecond and grows by 2 for each
            // product attempted. classCodeFrom grows by 1 for each new category, which keeps
            // generated values distinct within one run.
            Long startProductBarcode = System.currentTimeMillis();
            long classCodeFrom = System.currentTimeMillis();
            int start = headerRowIndex + 1;
            int continueEmptyTime = 0;
            int okCount = 0;
            for (int i = start; i <= rowCount - 1; i++) {
                // Cancellation is polled once per row through the disposed state of the emitter.
                if (singleEmitter.isDisposed()) {
                    break;
                }

                // spec fields hold column indexes set by parseHeader: marginLeft is the name,
                // marginTop the sell price, pageSize the barcode, pageIndex the brand, padding the
                // VIP price, maxRows the stock, minRows the stock price and spacing the scale
                // code. Barcode and brand are read only when their flags are set.
                String productName = sheet.getCell(spec.marginLeft, i).getContents().trim();
                String salePrice = sheet.getCell(spec.marginTop, i).getContents().trim();
                String barcode = spec.showStock
                        ? sheet.getCell(spec.pageSize, i).getContents().trim()
                        : "";
                String brand = spec.showPrice
                        ? sheet.getCell(spec.pageIndex, i).getContents().trim()
                        : "";
                String stockPrice;
                String stock;
                String vipPrice;
                String scaleCode;

                vipPrice = sheet.getCell(spec.padding, i).getContents().trim();
                // The VIP price falls back to the sell price when the VIP column is absent or the
                // cell is blank.
                if (spec.showUnit) {
                    if (TextUtils.isEmpty(vipPrice)) {
                        vipPrice = salePrice;
                    }
                } else {
                    vipPrice = salePrice;
                }
                stock = sheet.getCell(spec.maxRows, i).getContents().trim();
                stockPrice = sheet.getCell(spec.minRows, i).getContents().trim();
                scaleCode = sheet.getCell(spec.spacing, i).getContents().trim();

                // Blankness is judged before the absent-column values are replaced just below.
                boolean isHaveStatus = isAnyNotEmpty(productName, salePrice, barcode, brand,
                        stock, stockPrice, vipPrice, scaleCode);
                // An absent stock or stock price column becomes null, and an absent scale code
                // column becomes "0".
                stock = spec.showBarcode ? stock
                        : null;
                stockPrice = spec.showCategory ? stockPrice
                        : null;
                scaleCode = spec.showSpec ? scaleCode
                        : "0";

                // Checked before the current row, so the row after five consecutive blank rows
                // ends the scan. Example: rows 5 to 9 blank, then row 10 breaks out before being
                // read.
                if (continueEmptyTime >= 5) {
                    break;
                }

                if (!isHaveStatus) {
                    //连续五行空行，就不再继续解析
                    ++continueEmptyTime;
                    continue;
                }
                continueEmptyTime = 0;

                Pair3<String, Boolean, String> data = new Pair3<>();
                // A rejected row is recorded in rows and errorRow by validateRow and then skipped
                // here.
                if (!validateRow(data, errorRow, rows, spec,
                        productName, barcode, brand, stock,
                        stockPrice, salePrice, vipPrice, scaleCode)) {
                    continue;
                }
                // Rows with a blank name but other content pass validation and are dropped here
                // without any error entry.
                if (TextUtils.isEmpty(productName)) {
                    continue;
                }

                // A blank brand or the "no type" label is stored under the "undefined" category,
                // the reverse of the mapping in loadProductRows.
                if (TextUtils.isEmpty(brand) || mContext.getString(R.string.pos_no_type).equals(brand)){
                    brand = mContext.getString(R.string.pos_import_product_undefined);
                }
                if (TextUtils.isEmpty(scaleCode)){
                    scaleCode = "0";
                }

                // Looks up the category by name; when it is missing, the category is inserted with
                // the next generated code and its new id is used.
                String productTypeId = productTypeTable.findIdByName(brand);
                String productTypeCode = "";
                if (TextUtils.isEmpty(productTypeId)) {
                    productTypeCode = String.valueOf(classCodeFrom);
                    classCodeFrom++;
                    productTypeId = productTypeTable.insertType(brand, productTypeCode);
                }

                Long timestampZ = System.currentTimeMillis();
                startProductBarcode += 2;
                // rows and errorRow are passed in as well, so importProduct can also add rejected
                // rows. Only a true result increments okCount and emits progress.
                if (retailProductBusinessModel.importProduct(startTimestamp, startProductBarcode, rows, errorRow, productName, productTypeId,
                        barcode, stock, stockPrice, salePrice, vipPrice, scaleCode, brand, productDocTable, productDocExtInserter, chainStockModel)) {
                    okCount++;
                    progress.onNext(new Pair<>(okCount, totalRow));
                }
                Long timestampF = System.currentTimeMillis();
                AppLogger.INSTANCE.info(TAG, "import  product No. [" + (i - 4) + "] [" + productName + "] data  : " + (timestampF - timestampZ) + " ms");
                startTimestamp++;
            }
            // Progress is completed even on cancellation, before the cancel message is returned.
            progress.onComplete();
            if (singleEmitter.isDisposed()) {
                return new Pair<>(false, context.getString(com.ixsalia.sapphire.R.string.pos_import_product_cancel));
            }
            // Reached only when the run was not cancelled.
            productDocTable.setTransactionSuccessful();
            Long readEndTime = System.currentTimeMillis();
            AppLogger.INSTANCE.info(TAG, "import read excel data  : " + (readEndTime - readStartTime) + " ms");
            // The error workbook lists each rejected row with its flagged cell in red and an error
            // reason column. The returned message contains only the base name of the file.
            if (rows.size() > 0) {
                //导出存在问题的商品
                createExportFileName(mContext.getString(com.ixsalia.sapphire.R.string.pos_product_product_misdata_title));
                // filePath must contain a "/" because the target folder is taken as everything
                // before the last one.
                String targetFolder = filePath.substring(0, filePath.lastIndexOf("/"));
                exportAndCopy(mContext.getString(com.ixsalia.sapphire.R.string.pos_product_product_misdata_title),
                        rows, title, mContext.getString(com.ixsalia.sapphire.R.string.pos_import_product_misdata_description), targetFolder, errorRow);
                String authorName = getExportFilePath().trim();
                return new Pair<>(false,
                        String.format(mContext.getString(com.ixsalia.sapphire.R.string.misdata), " " + authorName.substring(authorName.lastIndexOf("/") + 1, authorName.length())));
            }
            return new Pair<>(true, "");
        } catch (BiffException | IOException e) {
            e.printStackTrace();
            return new Pair<>(false, context.getString(com.ixsalia.sapphire.R.string.pos_import_product_support));
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != workbook) {
                workbook.close();
            }
            // endTransaction must run before close so that the transaction is finished on an open
            // table.
            if (null != productDocTable) {
                productDocTable.endTransaction();
                productDocTable.close();
            }
            if(null != productTypeTable) {
                productTypeTable.close();
            }
            if(null != productDocExtInserter) {
                productDocExtInserter.close();
            }

            if(null != chainStockModel) {
                chainStockModel.close();
            }

            toFile.delete();
        }
    }

    @Override
    public boolean checkPermission(Activity activity, String exportFolderPath) {
        InputStream is;
        try {
            is = activity.getAssets().open("productTemplates.xls");
            String path = exportFolderPath + "/" + RootApplication.getApplication()
                    .getString(R.string.pos_product_product_template_name) + ".xls";
            boolean isSuccess = FileUtils.INSTANCE.writeStreamToPath(path, is);
            if(!isSuccess) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Fills data with all eight fields under flag false, then checks stock, stock price, sell
     * price, VIP price and scale code in that order. Only the first failing field is re-put under
     * flag true and named in errorRow, together with the row itself in rows. Returns true when the
     * row passes. Example: stock "abc" with an empty sell price flags only stock.
     */
    private boolean validateRow(Pair3<String, Boolean, String> data, List<String> errorRow, ArrayList<Pair3<String, Boolean, String>> rows, ProductDisplayOptions spec,
                                String productName, String barcode, String brand, String stock, String stockPrice, String salePrice, String vipPrice, String scaleCode) {
        boolean stillNeedCheck = true;
        data.put(PRODUCT_NAME_TITLE, false, productName);
        data.put(BARCODE_TITLE, false, barcode);
        data.put(BRAND_TITLE, false, brand);
        data.put(STOCK_TITLE, false, stock);
        data.put(STOCK_PRICE_TITLE, false, stockPrice);
        data.put(SELL_PRICE_TITLE, false, salePrice);
        data.put(VIP_PRICE_TITLE, false, vipPrice);
        data.put(SCALE_CODE_TITLE, false, scaleCode);
        String errorTitle = "";
        // The stock and stock price checks apply only when their column is present, and a blank
        // cell is allowed.
        if (spec.showBarcode
                && !ToastUtil.isNumber(stock)
                && !TextUtils.isEmpty(stock)) {
            data.put(STOCK_TITLE, true, stock);
            errorTitle += STOCK_TITLE;
            stillNeedCheck = false;
        } else if (spec.showCategory
                && !ToastUtil.isNumber(stockPrice)
                && !TextUtils.isEmpty(stockPrice)) {
            data.put(STOCK_PRICE_TITLE, true, stockPrice);
            errorTitle += STOCK_PRICE_TITLE;
            stillNeedCheck = false;
        } else if (!ToastUtil.isNumber(salePrice)) {
            if (TextUtils.isEmpty(salePrice)) {
                data.put(SELL_PRICE_TITLE, true, RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_product_inupt_correct));
            } else {
                data.put(SELL_PRICE_TITLE, true, salePrice);
            }
            errorTitle += SELL_PRICE_TITLE;
            stillNeedCheck = false;
        } else if (!ToastUtil.isNumber(vipPrice) && !TextUtils.isEmpty(vipPrice)) {
            data.put(VIP_PRICE_TITLE, true, vipPrice);
            errorTitle += VIP_PRICE_TITLE;
            stillNeedCheck = false;
        } else if (!ToastUtil.isNumber(scaleCode) && !TextUtils.isEmpty(scaleCode)) {
            data.put(SCALE_CODE_TITLE, true, scaleCode);
            errorTitle += SCALE_CODE_TITLE;
            stillNeedCheck = false;
        }
        if (!stillNeedCheck) {
            errorRow.add(errorTitle + RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_import_input_error));
            rows.add(data);
        }
        return stillNeedCheck;
    }


    /**
     * 解析表头
     */
    private Pair<Boolean, String> parseHeader(Sheet sheet, ProductDisplayOptions spec) {
        StringBuilder errorBuilder = new StringBuilder();
        int[] count = {0, 0, 0, 0, 0, 0, 0, 0};
        HashMap<String, Integer> map = new HashMap<>();
        boolean continueFlag = true;
        for (int row = 0; row <= 4 && row < sheet.getRows(); row++) {
            Cell[] cells = sheet.getRow(row);
            for (int i = 0; i < cells.length; i++) {
                Cell cell = cells[i];
                String value = cell.getContents();
                for (int j = 0; j < title.length; j++) {
                    if (title[j].equals(value)) {
                        // Updated on every match, so it ends at the last row that contains any
                        // title.
                        headerRowIndex = row;
                        if (count[j] >= 1) {
                            errorBuilder.append(title[j]);
                            errorBuilder.append(mContext.getString(com.ixsalia.sapphire.R.string.pos_import_product_exists_same_title));
                            errorBuilder.append("\n");
                            continueFlag = false;
                        } else {
                            map.put(value, i);
                            count[j]++;
                        }
                        // A cell matches at most one title, so the scan moves on to the next cell.
                        break;
                    }
                }
            }
        }
        // A single shared message is added if either required column is missing.
        boolean haveName = true;
        if (!map.containsKey(PRODUCT_NAME_TITLE)) {
            haveName = false;
        } else {
            spec.marginLeft = map.get(PRODUCT_NAME_TITLE);
            spec.showSupplier = true;
        }
        if (!map.containsKey(SELL_PRICE_TITLE)) {
            haveName = false;
        } else {
            spec.marginTop = map.get(SELL_PRICE_TITLE);
            spec.showRemark = true;
        }
        // Optional columns store their index and set the matching flag that importFile2 checks.
        if (map.get(BARCODE_TITLE) != null) {
            spec.pageSize = map.get(BARCODE_TITLE);
            spec.showStock = true;
        }

        if (map.get(BRAND_TITLE) != null) {
            spec.pageIndex = map.get(BRAND_TITLE);
            spec.showPrice = true;
        }
        if (map.get(STOCK_TITLE) != null) {
            spec.maxRows = map.get(STOCK_TITLE);
            spec.showBarcode = true;
        }
        if (map.get(STOCK_PRICE_TITLE) != null) {
            spec.minRows = map.get(STOCK_PRICE_TITLE);
            spec.showCategory = true;
        }
        if (map.get(VIP_PRICE_TITLE) != null) {
            spec.padding = map.get(VIP_PRICE_TITLE);
            spec.showUnit = true;
        }
        if (map.get(SCALE_CODE_TITLE) != null) {
            spec.spacing = map.get(SCALE_CODE_TITLE);
            spec.showSpec = true;
        }
        if (!haveName) {
            errorBuilder.append(mContext.getString(com.ixsalia.sapphire.R.string.pos_import_product_lack_name_title));
            errorBuilder.append("\n");
            continueFlag = false;
        }
        return new Pair<>(continueFlag, errorBuilder.toString());
    }


    /**
     * @param exportEntity 导出实体类
     * @return true 写入成功 false 写入失败
     * @see ProductExportEntity
     */
    protected boolean writeExcelFile(ProductExportEntity exportEntity, File baseFile) {
        WritableWorkbook workbook = null;
        try {
            workbook = openWorkbook(baseFile);
            WritableSheet sheet = createSheet(workbook, exportEntity.getSheetName());
            WritableCellFormat[] formats = createCellFormats(BorderLineStyle.THIN);
            WritableCellFormat dataFormatLeft = formats[0];
            WritableCellFormat dataFormatCommon = formats[2];
            WritableCellFormat titleFormat = formats[3];
            WritableCellFormat stockFormat = formats[5];

            String[] dataKey = exportEntity.getDataKey();
            List<String> errorInfoList = exportEntity.getErrorInfoList();
            int startRow = 0;
            int startCol = 0;
            sheet.mergeCells(startRow, startCol, startCol + dataKey.length + 5, startRow + 2);
            sheet.addCell(new Label(startCol, startRow, exportEntity.getTitle(), titleFormat));
            startRow = 4;
            int count = 0;
            for (int j = 0; j < dataKey.length; j++) {
                String value = dataKey[j];
                sheet.addCell(new Label(startCol + count++, startRow, value, dataFormatCommon));
            }
            //数据开始单元格在原有的基础上，下移一行
            startRow = 5;
            if (0 < errorInfoList.size()) {
                sheet.addCell(new Label(startCol + count, startRow - 1,
                        RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.post_import_errorReason),
                        dataFormatCommon));
            }
            ArrayList<Pair3<String, Boolean, String>> data = exportEntity.getData();

            int current = startRow;
            for (int i = 0; i < 5000 && i < data.size(); i++) {
                count = 0;
                for (int j = 0; j < dataKey.length; j++) {
                    // Every key in dataKey must exist in each row; rows from validateRow and
                    // loadProductRows carry all eight titles.
                    ConcurrentHashMap<Boolean, String> hmp = data.get(i).get(dataKey[j]);
                    boolean status = hmp.containsKey(true);
                    if (!status) {
                        sheet.addCell(new Label(startCol + count++, current, String.valueOf(hmp.get(status)), dataFormatLeft));
                    } else {
                        sheet.addCell(new Label(startCol + count++, current, String.valueOf(hmp.get(status)), stockFormat));
                    }
                }
                if (0 < errorInfoList.size()) {
                    sheet.addCell(new Label(startCol + count, current, String.valueOf(errorInfoList.get(i)), dataFormatLeft));
                }
                current++;
            }


        } catch (Exception e) {
            AppLogger.INSTANCE.info(TAG, e.getMessage());
            return false;
        } finally {
            try {
                closeWorkbook(workbook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 创建sheet
     */
    private WritableSheet createSheet(WritableWorkbook workbook, String sheetName) throws Exception {
        // Inserts the sheet at index 0, the first sheet that importFile2 reads back.
        return workbook.createSheet(sheetName,0);
    }

    /**
     * 关闭
     */
    private void closeWorkbook(WritableWorkbook workbook) throws Exception {
        // write must come before close, since write is what puts the sheet content into the file.
        workbook.write();
        workbook.close();
    }

    /**
     * 单元的格式
     */
    private WritableCellFormat[] createCellFormats(BorderLineStyle border) throws Exception {
        WritableFont composeRed = new WritableFont(WritableFont.ARIAL);
        composeRed.setColour(Colour.RED);

        // 数据格式，左对齐
        WritableCellFormat dataFormatLeft = new WritableCellFormat();
        dataFormatLeft.setAlignment(Alignment.LEFT);
        dataFormatLeft.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        dataFormatLeft.setBorder(Border.ALL, border);

        // 数据格式，右对齐
        WritableCellFormat dataFormatRight = new WritableCellFormat();
        dataFormatRight.setAlignment(Alignment.RIGHT);
        dataFormatRight.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        dataFormatRight.setBorder(Border.ALL, border);

        WritableCellFormat dataFormatCommon = new WritableCellFormat();
        dataFormatCommon.setAlignment(Alignment.CENTRE);
        dataFormatCommon.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        dataFormatCommon.setBorder(Border.ALL, border);

        // 标题格式，字体大小为14，加粗，加边框
        WritableFont composeTitleFont = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
        WritableCellFormat titleFormat = new WritableCellFormat(composeTitleFont);
        titleFormat.setAlignment(Alignment.LEFT);
        titleFormat.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        titleFormat.setBorder(Border.ALL, border);
        titleFormat.setBackground(Colour.RED);
        titleFormat.setWrap(true);

        // 标题格式，字体大小为14，加粗，右对齐
        WritableCellFormat titleDisplayFormat = new WritableCellFormat(composeTitleFont);
        titleDisplayFormat.setAlignment(Alignment.RIGHT);
        titleDisplayFormat.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        titleDisplayFormat.setBorder(Border.ALL, border);

        // 错误格式，红色字体
        WritableCellFormat titleErrorFormat = new WritableCellFormat(composeRed);
        titleErrorFormat.setAlignment(Alignment.LEFT);
        titleErrorFormat.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        titleErrorFormat.setBorder(Border.ALL, border);

        return new WritableCellFormat[]{dataFormatLeft, dataFormatRight,
                dataFormatCommon, titleFormat, titleDisplayFormat, titleErrorFormat};
    }
}
