/*
 * Reads products by barcode from a barcode database that ships as a raw resource and is copied to
 * a file when missing. The constructor runs initialize, which copies the resource, then takes a
 * connection from the shared, reference-counted BarcodeDbHelper. The lookups and the page query
 * use that connection and decrypt stored names and prices with DesCipher. importProducts opens a
 * connection of its own, attaches the main database and copies one shop's products into the
 * barcode file. close gives back the helper count taken in initialize.
 */
package com.ixsalia.product.barcode;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Pair;

import com.ixsalia.db.base.DbHolder;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.DesCipher;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BarcodeDbOperator {
    /**
     * Stays null when the helper could not open the file; the two barcode lookups check for this
     * and return null.
     */
    public SQLiteDatabase db = null;
    protected BarcodeDbHelper helper = null;
    protected Context context = null;
    public String dbName = "";
    private DesCipher nameDecoder;

    SQLiteStatement compiledStatement = null;

    /**
     * Lowers the shared helper's count once; the connection closes only when no other holder
     * remains. releaseMemory then asks SQLite to free what cache memory it can.
     */
    public void close() {
        if (compiledStatement != null) {
            compiledStatement.close();
        }

        if (helper != null) {
            helper.close();
        }

        SQLiteDatabase.releaseMemory();
    }

    protected synchronized void initialize(Context context, String barcodeDbPath, int barcodeDbRawResId) {
        this.context = context;
        // dbName does not locate the file, which always comes from barcodeDbPath.
        this.dbName = (dbName.equals("") ? "barcode.db" : dbName);

        // The copy must come first. Otherwise openOrCreateDatabase would create an empty database
        // at the path, and copyRawToFile, which skips existing files, would never fill it.
        copyRawToFile(context, barcodeDbPath, barcodeDbRawResId);

        this.helper = BarcodeDbHelper.getInstance(context, barcodeDbPath);
        try {
            this.db = helper.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            LqkLogHelper.getInstance();
            LqkLogHelper.logResult(
                    new ErrorInfo(
                            DbHolder.class.getName(),
                            "BarCodeDBOperator",
                            "0",
                            "条码库文件异常"
                    ),
                    LqkLogHelper.LogResultType.UNKNOWN,
                    LqkLogHelper.LogTopicType.CRASH);
        }
        try {
            nameDecoder = new DesCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the shop id from preferences and makes sure the barcode file exists, copied from
     * R.raw.barcode. Then, in one transaction, it copies that shop's t_product rows whose
     * nProductStatus is not 600003. Returns true only when the insert committed; any exception is
     * printed and false is returned.
     */
    public boolean importProducts(String ixsaliaDbPath, String barcodeDbPath) {
        IxsaliaPreferenceManager preference = new IxsaliaPreferenceManager(context);

        String shopID = preference.getShopId();
        preference.close();

        copyRawToFile(context, barcodeDbPath, R.raw.barcode);
        SQLiteDatabase destDb = SQLiteDatabase.openOrCreateDatabase(barcodeDbPath, null);
        boolean attached = false;

        try {
            String attachedCmd = "ATTACH DATABASE '" + ixsaliaDbPath + "' AS clientDB";
            destDb.execSQL(attachedCmd);
            attached = true;
            // ATTACH runs before beginTransaction because SQLite rejects ATTACH inside a
            // transaction.
            destDb.beginTransaction();

            String sqlCmd = new StringBuffer().append(
                    "insert into t_product (_id,sProductName,sBarcode,sText,fSalePrice) ").append(
                    "select sTableClient._id,sTableClient.sProductName,sTableClient.sBarcode,sTableClient.sText,sTableClient.fSalePrice  from clientDB.t_product as sTableClient  where nProductStatus!=600003 and sTableClient.nShopID=" + shopID).toString();

            destDb.execSQL(sqlCmd);
            destDb.setTransactionSuccessful();
            return true;
        } catch (Exception importError) {
            importError.printStackTrace();
        } finally {
            // Ending the transaction commits it if it was marked successful and rolls it back
            // otherwise. It comes before DETACH, which runs only if ATTACH succeeded.
            if (destDb.inTransaction()) {
                destDb.endTransaction();
            }
            if (attached) {
                destDb.execSQL("DETACH DATABASE clientDB");
            }
            destDb.close();
        }

        return false;
    }

    /**
     * 将二进制文件转换成db
     */
    public static void copyRawToFile(Context context, String filePath, int rawId) {
        // Copies only when the file is missing; an existing file is never overwritten. Errors are
        // printed, not rethrown, and the partial file is deleted so a later call copies again.
        File f = new File(filePath);
        if (f.exists() == false) {
            try {
                f.createNewFile();
                // Copies in 8192-byte chunks until read reports the end of the stream. Both
                // streams close before the catch runs.
                try (InputStream is = context.getResources().openRawResource(rawId);
                     FileOutputStream fos = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                f.delete();
            }
        }
    }



    /**
     * A barcode with an apostrophe returns null at once, because the value is placed between
     * quotes in the SQL text. Otherwise the first row with status 600001 and exactly that barcode
     * gives its stored name, decrypted from hex. No match, a null db or a failed decrypt also give
     * null.
     */
    public String findProductNameByBarcode(String barcode) {
        String result=null;
        if (StringUtils.countChar(barcode, "'".charAt(0)) > 0) {
            return result;
        }
        String sqlCmd = "select " + "sProductName,sBarcode,fSalePrice" + " from "
                + "T_PRODUCT" +
                " where nProductStatus=600001 and  "
                + "sBarcode" + "=" + "'" + barcode + "'";
        System.out.println(sqlCmd);
        if (this.db != null)
        {
            Cursor cursor = this.db.rawQuery(sqlCmd, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex("sProductName");

                        String name = cursor.getString(index);
                        name = nameDecoder.decryptHex(name);

                        result = name;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }
    /**
     * Same lookup and apostrophe check, but it also decrypts fSalePrice and parses it as a double.
     * It returns the name and price as a pair.
     */
    public Pair<String,Double> getProductInfoByBarcode(String barcode) {

        if (StringUtils.countChar(barcode, "'".charAt(0)) > 0) {
            return null;
        }

        String sqlCmd = "select " + "sProductName,sBarcode,fSalePrice" + " from "
                + "T_PRODUCT" +
                " where nProductStatus=600001 and  "
                + "sBarcode" + "=" + "'" + barcode + "'";
        System.out.println(sqlCmd);
        if (this.db != null) {
            Cursor cursor = this.db.rawQuery(sqlCmd, null);

            if (cursor != null) {
                try {
                    String name=null;
                   Double price=null;
                    if (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex("sProductName");

                        name = cursor.getString(index);
                        name = nameDecoder.decryptHex(name);

                        int priceIndex = cursor.getColumnIndex("fSalePrice");
                        String strPrice = cursor.getString(priceIndex);
                        strPrice=nameDecoder.decryptHex(strPrice);
                         price= StringUtils.parseDouble(strPrice);
                    }
                    // name stays null when no row matched, so null is returned instead of a pair.
                    if(name==null){
                        return null;
                    }
                    return Pair.create(name,price);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    cursor.close();
                }
            }
        }

        return  null;
    }

    /**
     * sBarcode+0 makes SQLite compare barcodes as numbers, so "9" sorts before "10". The LIMIT
     * offset is firstIndex + pageSize * pageNo, so pageSize 20, pageNo 2 and firstIndex 0 return
     * rows 40 to 59. The caller owns the returned cursor and must close it.
     */
    public Cursor queryProductPage(int pageSize, int pageNo, int firstIndex) {
        String sqlCmd = "select " + "_id,sProductName,sBarcode" + " from "
                + "T_PRODUCT" +
                " where nProductStatus=600001"
                + " order by sBarcode+0 asc ";

        System.out.println(sqlCmd);

        return this.db.rawQuery(sqlCmd
                + " limit "
                + (firstIndex + pageSize * pageNo) + "," + pageSize, null);
    }

    /**
     * Copies the main database file (ixsalia.db) to toPath, creating toDir first. Returns whether
     * the copy was written.
     */
    public boolean copyDatabase(String toDir, String toPath) {
        File dir = new File(toDir);
        if (!dir.exists()) {
            // If the folder still can't be made, opening toPath throws and false is returned.
            dir.mkdirs();
        }
        // An existing file at toPath is overwritten. Both streams close even when the copy fails.
        try (InputStream is = new java.io.FileInputStream(DbPathUtils.getIxsaliaDbPath(context));
             FileOutputStream fos = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * All setup happens in initialize, so a new operator already holds one helper count, which
     * close must give back.
     */
    public BarcodeDbOperator(Context context, String barcodeDbPath, int barcodeDbRawResId) {
        initialize(context, barcodeDbPath, barcodeDbRawResId);
    }
}
