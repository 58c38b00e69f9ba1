/*
 * Holds values shared across the app: a file suffix, lookup keys, database and package file names,
 * a debug flag and the list of tables to sync. All fields are static and most are not final, so
 * any caller can reassign them at runtime.
 */
package com.ixsalia.db.sync;

public class SyncConstants {
    /**
     * 文件后缀名
     */
    public static String fileExtension = ".lq";
    public static String shareMessageKey = "SHARE_MESSAGE";
    public static String fileNameKey = "SFILENAME";
    public static String conditionKey = "SCONDITION";
    public static boolean bIsDebug = false;
    public static  String encryptDbName = "shopsuite_encrypt";
    public static String debugKey = "debug";
    public static String industryTypeKey = "SQL_INDUSTRY_TYPE";
    public static int nNotiNumber = 12345;
    public static String uploadDbName = "shopsuite_upload.db";
    public static String POST_NVERSION = "apk_version";
    public static String apkFileName = "shopsuite.apk";
    public static String downloadDirName = "download";
    public static String defaultEmpty = "";
    public static String blankValue = "";
    /**
     * Only the array reference is final; its entries can still be replaced.
     */
    public static final String[] syncTables = new String[]{
            "t_role",
            "t_string",
            "t_window_access",
            "t_user"
    };
}
