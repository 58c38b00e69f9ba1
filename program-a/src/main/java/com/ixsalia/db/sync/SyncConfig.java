package com.ixsalia.db.sync;

/**
 * Which tables a sync moves and how. The static lists name the tables of each kind of sync
 * (comma separated, as the server and the local database name them); an instance holds the
 * options of one run of a sync manager.
 */
public class SyncConfig {

    /** Goods, their types and units and stock: what the stock check downloads. */
    public static final String DOWNLOAD_PRODUCT = "t_product,t_product_ext1,t_product_ext2,t_string,t_chain_stock";
    /** Orders and their payments. */
    public static final String DOWNLOAD_TRANSACTION = "t_productdoc,t_productdoc_ext1,t_productdoc_header,t_accountdoc,t_order";
    /** The shop's users and their rights. */
    public static final String USER_DATA = "t_user,t_window_access";
    /** Settings rows (types, units, attribute groups …). */
    public static final String SYNC_TABLE_NAMES = "t_string";

    private static final String SYNC_TABLES = "t_shop,t_user,t_window_access,t_role,t_string,t_product,t_product_ext1,t_product_ext2,"
            + "t_tax,t_tax_product,t_template,t_bpartner,t_chain_stock,t_food_table";
    /** Records that are written straight to the main database (no merge through the temp copy). */
    private static final String SYNC_TO_FLASH_TABLES = "t_productdoc,t_productdoc_ext1,t_productdoc_header,t_accountdoc,"
            + "t_bpartner_chargedoc,t_shift,t_order,t_order_message";

    /** Ids of the order (t_order) rows sent by the last upload, comma separated. */
    public static String lqkTdOrderIds = "";
    private static String lqkOrderProductIds = "";

    private boolean forceSync;
    private String syncType = "";

    /** The tables downloaded after a login. */
    public static String getSyncTables() {
        return SYNC_TABLES;
    }

    public static String getSyncToFlashTables() {
        return SYNC_TO_FLASH_TABLES;
    }

    /**
     * Tables whose rows are only added when the device does not have them (none: every table is
     * brought up to the server's state).
     */
    public static String getNotExistRows() {
        return "";
    }

    /** Ids of the order lines (t_productdoc rows) sent by the last upload, comma separated. */
    public static String getLqkOrderProductIds() {
        return lqkOrderProductIds;
    }

    public static void setLqkOrderProductIds(String ids) {
        lqkOrderProductIds = ids == null ? "" : ids;
    }

    /** Back to the defaults: no forced sync, no type. */
    public void init() {
        forceSync = false;
        syncType = "";
    }

    /** Whether to sync even when another sync runs or nothing changed. */
    public void setForceSync(boolean forceSync) {
        this.forceSync = forceSync;
    }

    public boolean isForceSync() {
        return forceSync;
    }

    /** The kind of sync; also the broadcast action of its progress. */
    public void setSyncType(String syncType) {
        this.syncType = syncType == null ? "" : syncType;
    }

    public String getSyncType() {
        return syncType;
    }
}
