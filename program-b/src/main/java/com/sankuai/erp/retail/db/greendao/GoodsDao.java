/*
 * Maps Goods entities to the GOODS SQLite table through greenDAO's AbstractDao, keyed by a Long
 * stored in _id. createTable and dropTable manage the schema and its two indexes. The bindValues
 * overloads write an entity's 23 fields into statement slots 1 to 23, and readGoodsFields reads
 * them back from cursor columns offset to offset + 22, so both sides and the Properties ordinals
 * must agree on one column order. The short AbstractDao overrides forward to named helpers, and
 * queryByCategoryId reuses one lazily built query. The constructor, schema methods, binders and
 * helpers first ask PatchProxy whether a replacement is registered in patchRedirect; if so, they
 * dispatch to it and return its result without running their own body.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The Long type argument is the key type, which getKey, readKey and updateKeyAfterInsert all
 * return.
 */
public class GoodsDao extends AbstractDao<Goods, Long> {
    /**
     * Static, so one value serves every instance. Each PatchProxy.isSupport and accessDispatch
     * call in this class passes it, and the static methods pass null in place of this.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Matches the quoted table name inside createTable and dropTable, but those SQL strings do not
     * read this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "GOODS";
    /**
     * Stays null until the first call to queryByCategoryId builds it, and is then kept for the
     * life of this DAO.
     */
    private Query<Goods> goodsQuery;
    /**
     * Set by the constructor and handed to each entity that passes through attachEntity.
     */
    private DaoSession2 daoSession;

    /**
     * Property ordinals 0 to 22 follow the column order of CREATE TABLE. A bind index is the
     * ordinal plus one, and a cursor offset is the row offset plus the ordinal. For example, stock has ordinal
     * 10, binds at index 11 and is read from offset + 10. Changing one of these without the others
     * shifts every later column.
     */
    public static class Properties {
        /**
         * id is the only property flagged as the primary key, and its column name _id differs from
         * its property name; the other 22 are ordinary columns.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property barcode = new Property(1, String.class, "barcode", false, "BARCODE");
        public static final Property name = new Property(2, String.class, "name", false, "NAME");
        public static final Property pinyinInitials = new Property(3, String.class, "pinyinInitials", false, "PINYIN_INITIALS");
        public static final Property specification = new Property(4, String.class, "specification", false, "SPECIFICATION");
        /**
         * The column is COST_PRICE even though the property is costPriceNoUse, so SQL written by
         * hand must use the column name.
         */
        public static final Property costPriceNoUse = new Property(5, Long.TYPE, "costPriceNoUse", false, "COST_PRICE");
        public static final Property sellingPrice = new Property(6, Long.TYPE, "sellingPrice", false, "SELLING_PRICE");
        public static final Property lastModifiedTime = new Property(7, Long.TYPE, "lastModifiedTime", false, "LAST_MODIFIED_TIME");
        public static final Property createdTime = new Property(8, Long.TYPE, "createdTime", false, "CREATED_TIME");
        public static final Property categoryId = new Property(9, Long.TYPE, "categoryId", false, "CATEGORY_ID");
        /**
         * Declared as Double.class rather than a primitive type because STOCK is the one REAL
         * column that may hold NULL.
         */
        public static final Property stock = new Property(10, Double.class, "stock", false, "STOCK");
        public static final Property deleted = new Property(11, Long.TYPE, "deleted", false, "DELETED");
        /**
         * Boolean.TYPE properties such as this and useBarcodeScale are stored as INTEGER 1 or 0.
         */
        public static final Property canWeigh = new Property(12, Boolean.TYPE, "canWeigh", false, "CAN_WEIGH");
        public static final Property unitId = new Property(13, Long.TYPE, "unitId", false, "UNIT_ID");
        public static final Property useBarcodeScale = new Property(14, Boolean.TYPE, "useBarcodeScale", false, "USE_BARCODE_SCALE");
        public static final Property weighCode = new Property(15, String.class, "weighCode", false, "WEIGH_CODE");
        public static final Property plu = new Property(16, String.class, "plu", false, "PLU");
        public static final Property shortcut = new Property(17, String.class, "shortcut", false, "SHORTCUT");
        public static final Property memberPrice = new Property(18, Long.TYPE, "memberPrice", false, "MEMBER_PRICE");
        public static final Property shelfLife = new Property(19, String.class, "shelfLife", false, "SHELF_LIFE");
        public static final Property origin = new Property(20, String.class, "origin", false, "ORIGIN");
        public static final Property ingredient = new Property(21, String.class, "ingredient", false, "INGREDIENT");
        public static final Property imgUrl = new Property(22, String.class, "imgUrl", false, "IMG_URL");
    }

    public GoodsDao(DaoConfig daoConfig, DaoSession2 daoSession2) {
        super(daoConfig, daoSession2);
        // When a replacement is dispatched here, the method returns before the assignment below,
        // so daoSession is set only when no replacement is registered.
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession2}, this, patchRedirect, false, "b91e6300d37e7c7befbd9ee45e130b2a", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession2}, this, patchRedirect, false, "b91e6300d37e7c7befbd9ee45e130b2a", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
        this.daoSession = daoSession2;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String existsClause;
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, patchRedirect, true, "53a2aec885190592e730ba67ffea2d64", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, patchRedirect, true, "53a2aec885190592e730ba67ffea2d64", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The same clause is also used in both CREATE INDEX statements. With true, repeating the
        // call on an existing schema does nothing; with false, SQLite raises an error if the table
        // or either index already exists.
        if (ifNotExists) {
            existsClause = "IF NOT EXISTS ";
        } else {
            existsClause = "";
        }
        // This column order defines the Properties ordinals and every bind and cursor position.
        // Nullable Java types (Long id, String, Double stock) map to columns without NOT NULL, and
        // primitive fields map to NOT NULL columns. Because _id is INTEGER PRIMARY KEY, it is the
        // SQLite rowid and is filled in automatically when a row is inserted with it NULL.
        db.execSQL("CREATE TABLE " + existsClause + "\"GOODS\" (\"_id\" INTEGER PRIMARY KEY ,\"BARCODE\" TEXT,\"NAME\" TEXT,\"PINYIN_INITIALS\" TEXT,\"SPECIFICATION\" TEXT,\"COST_PRICE\" INTEGER NOT NULL ,\"SELLING_PRICE\" INTEGER NOT NULL ,\"LAST_MODIFIED_TIME\" INTEGER NOT NULL ,\"CREATED_TIME\" INTEGER NOT NULL ,\"CATEGORY_ID\" INTEGER NOT NULL ,\"STOCK\" REAL,\"DELETED\" INTEGER NOT NULL ,\"CAN_WEIGH\" INTEGER NOT NULL ,\"UNIT_ID\" INTEGER NOT NULL ,\"USE_BARCODE_SCALE\" INTEGER NOT NULL ,\"WEIGH_CODE\" TEXT,\"PLU\" TEXT,\"SHORTCUT\" TEXT,\"MEMBER_PRICE\" INTEGER NOT NULL ,\"SHELF_LIFE\" TEXT,\"ORIGIN\" TEXT,\"INGREDIENT\" TEXT,\"IMG_URL\" TEXT);");
        // Both indexes are ascending, on BARCODE and PINYIN_INITIALS. CATEGORY_ID, the column that
        // queryByCategoryId filters on, gets no index here.
        db.execSQL("CREATE INDEX " + existsClause + "IDX_GOODS_BARCODE ON \"GOODS\" (\"BARCODE\" ASC);");
        db.execSQL("CREATE INDEX " + existsClause + "IDX_GOODS_PINYIN_INITIALS ON \"GOODS\" (\"PINYIN_INITIALS\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, patchRedirect, true, "4d22668f62c3d13a385bea1770c93584", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, patchRedirect, true, "4d22668f62c3d13a385bea1770c93584", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        // Without IF EXISTS, SQLite reports an error when GOODS is absent. Dropping the table also
        // removes both indexes made in createTable.
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"GOODS\"");
        db.execSQL(sb.toString());
    }

    @Override
    public final void bindValues(DatabaseStatement statement, Goods goods) {
        if (PatchProxy.isSupport(new Object[]{statement, goods}, this, patchRedirect, false, "ca7e6bb4e62c356f5f38492b1a1f077b", 4611686018427387904L, new Class[]{DatabaseStatement.class, Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, goods}, this, patchRedirect, false, "ca7e6bb4e62c356f5f38492b1a1f077b", new Class[]{DatabaseStatement.class, Goods.class}, Void.TYPE);
            return;
        }
        // Clearing first sets every slot to NULL. A null field below then skips its bind and is
        // written as SQL NULL instead of keeping the previous row's value on a reused statement.
        statement.clearBindings();
        Long id = goods.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next rowid on insert, and
        // updateIdAfterInsert copies that value back into the entity.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String barcode = goods.getBarcode();
        if (barcode != null) {
            statement.bindString(2, barcode);
        }
        String name = goods.getName();
        if (name != null) {
            statement.bindString(3, name);
        }
        String pinyinInitials = goods.getPinyinInitials();
        if (pinyinInitials != null) {
            statement.bindString(4, pinyinInitials);
        }
        String specification = goods.getSpecification();
        if (specification != null) {
            statement.bindString(5, specification);
        }
        // Slot 6 is the COST_PRICE column, fed from getCostPriceNoUse. The primitive fields in
        // slots 6 to 10, 12 to 15 and 19 are bound without a null check, matching the NOT NULL
        // columns.
        statement.bindLong(6, goods.getCostPriceNoUse());
        statement.bindLong(7, goods.getSellingPrice());
        statement.bindLong(8, goods.getLastModifiedTime());
        statement.bindLong(9, goods.getCreatedTime());
        statement.bindLong(10, goods.getCategoryId());
        Double stock = goods.getStock();
        if (stock != null) {
            statement.bindDouble(11, stock.doubleValue());
        }
        statement.bindLong(12, goods.getDeleted());
        // Booleans are stored as 1 or 0; readGoodsFields turns any nonzero value back into true.
        statement.bindLong(13, goods.getCanWeigh() ? 1 : 0);
        statement.bindLong(14, goods.getUnitId());
        statement.bindLong(15, goods.getUseBarcodeScale() ? 1 : 0);
        String weighCode = goods.getWeighCode();
        if (weighCode != null) {
            statement.bindString(16, weighCode);
        }
        String plu = goods.getPlu();
        if (plu != null) {
            statement.bindString(17, plu);
        }
        String shortcut = goods.getShortcut();
        if (shortcut != null) {
            statement.bindString(18, shortcut);
        }
        // MEMBER_PRICE sits between SHORTCUT and SHELF_LIFE, so it binds at 19, with the strings
        // on either side at 18 and 20.
        statement.bindLong(19, goods.getMemberPrice());
        String shelfLife = goods.getShelfLife();
        if (shelfLife != null) {
            statement.bindString(20, shelfLife);
        }
        String origin = goods.getOrigin();
        if (origin != null) {
            statement.bindString(21, origin);
        }
        String ingredient = goods.getIngredient();
        if (ingredient != null) {
            statement.bindString(22, ingredient);
        }
        String imgUrl = goods.getImgUrl();
        if (imgUrl != null) {
            statement.bindString(23, imgUrl);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Goods goods) {
        if (PatchProxy.isSupport(new Object[]{statement, goods}, this, patchRedirect, false, "ce263a925497276555a5fdfa91143a00", 4611686018427387904L, new Class[]{SQLiteStatement.class, Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, goods}, this, patchRedirect, false, "ce263a925497276555a5fdfa91143a00", new Class[]{SQLiteStatement.class, Goods.class}, Void.TYPE);
            return;
        }
        // Uses the same slot numbers as the DatabaseStatement overload above. An index changed in
        // one overload must be changed in the other, or the two statement types would write
        // different columns.
        statement.clearBindings();
        Long id = goods.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String barcode = goods.getBarcode();
        if (barcode != null) {
            statement.bindString(2, barcode);
        }
        String name = goods.getName();
        if (name != null) {
            statement.bindString(3, name);
        }
        String pinyinInitials = goods.getPinyinInitials();
        if (pinyinInitials != null) {
            statement.bindString(4, pinyinInitials);
        }
        String specification = goods.getSpecification();
        if (specification != null) {
            statement.bindString(5, specification);
        }
        statement.bindLong(6, goods.getCostPriceNoUse());
        statement.bindLong(7, goods.getSellingPrice());
        statement.bindLong(8, goods.getLastModifiedTime());
        statement.bindLong(9, goods.getCreatedTime());
        statement.bindLong(10, goods.getCategoryId());
        Double stock = goods.getStock();
        if (stock != null) {
            statement.bindDouble(11, stock.doubleValue());
        }
        statement.bindLong(12, goods.getDeleted());
        statement.bindLong(13, goods.getCanWeigh() ? 1 : 0);
        statement.bindLong(14, goods.getUnitId());
        statement.bindLong(15, goods.getUseBarcodeScale() ? 1 : 0);
        String weighCode = goods.getWeighCode();
        if (weighCode != null) {
            statement.bindString(16, weighCode);
        }
        String plu = goods.getPlu();
        if (plu != null) {
            statement.bindString(17, plu);
        }
        String shortcut = goods.getShortcut();
        if (shortcut != null) {
            statement.bindString(18, shortcut);
        }
        statement.bindLong(19, goods.getMemberPrice());
        String shelfLife = goods.getShelfLife();
        if (shelfLife != null) {
            statement.bindString(20, shelfLife);
        }
        String origin = goods.getOrigin();
        if (origin != null) {
            statement.bindString(21, origin);
        }
        String ingredient = goods.getIngredient();
        if (ingredient != null) {
            statement.bindString(22, ingredient);
        }
        String imgUrl = goods.getImgUrl();
        if (imgUrl != null) {
            statement.bindString(23, imgUrl);
        }
    }

    @Override
    public final void attachEntity(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "dd77f0de0d4fadbe7cba3cc8ba0dfaa3", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "dd77f0de0d4fadbe7cba3cc8ba0dfaa3", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        // The base class does its attachment first, and then the entity receives the session this
        // DAO was constructed with.
        super.attachEntity(goods);
        goods.__setDaoSession(this.daoSession);
    }

    @Override
    public Long getKey(Goods goods) {
        // Like the other AbstractDao hooks down to updateKeyAfterInsert, this forwards to a named
        // helper without extra logic, so any behaviour change belongs in the helper.
        return getGoodsId(goods);
    }

    @Override
    public boolean hasKey(Goods goods) {
        return hasGoodsId(goods);
    }

    @Override
    public Goods readEntity(Cursor cursor, int offset) {
        return readGoodsFromCursor(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Goods goods, int offset) {
        readGoodsFields(cursor, goods, offset);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readIdFromCursor(cursor, offset);
    }

    @Override
    public Long updateKeyAfterInsert(Goods goods, long rowId) {
        return updateIdAfterInsert(goods, rowId);
    }

    /**
     * The key is the first column of the row at the offset; a NULL there yields null.
     */
    public Long readIdFromCursor(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "00694adeeb5ca46c5ca4d7329272d0c0", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "00694adeeb5ca46c5ca4d7329272d0c0", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        int idIndex = offset + 0;
        // Checking isNull first keeps a NULL key distinct from a stored 0, which getLong alone
        // could not show.
        return cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
    }

    public Goods readGoodsFromCursor(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "28e1c81e9a68ec3fe0ed107805cebcef", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Goods.class)) {
            return (Goods) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "28e1c81e9a68ec3fe0ed107805cebcef", new Class[]{Cursor.class, Integer.TYPE}, Goods.class);
        }
        // Starts as a fresh entity with default field values; readGoodsFields then overwrites all
        // 23 fields from the row.
        Goods goods = new Goods();
        readGoodsFields(cursor, goods, offset);
        return goods;
    }

    /**
     * Fills an existing entity from the row whose columns start at offset, so the row need not
     * begin at column 0. Nullable columns are checked with isNull and become null. Primitive
     * columns are read directly and depend on the NOT NULL constraints declared in createTable.
     */
    public void readGoodsFields(Cursor cursor, Goods goods, int offset) {
        Long id;
        String barcode;
        String name;
        String pinyinInitials;
        String specification;
        Double stock;
        String weighCode;
        String plu;
        String shortcut;
        String shelfLife;
        String origin;
        String ingredient;
        if (PatchProxy.isSupport(new Object[]{cursor, goods, new Integer(offset)}, this, patchRedirect, false, "369087d89129ccc5c57201b028e8f743", 4611686018427387904L, new Class[]{Cursor.class, Goods.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, goods, new Integer(offset)}, this, patchRedirect, false, "369087d89129ccc5c57201b028e8f743", new Class[]{Cursor.class, Goods.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Worked example: if a join places five columns of another table before those of GOODS,
        // offset is 5, so _id is read from column 5, BARCODE from 6 and IMG_URL from 27.
        int idIndex = offset + 0;
        String imgUrl = null;
        if (cursor.isNull(idIndex)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(idIndex));
        }
        goods.setId(id);
        int barcodeIndex = offset + 1;
        if (cursor.isNull(barcodeIndex)) {
            barcode = null;
        } else {
            barcode = cursor.getString(barcodeIndex);
        }
        goods.setBarcode(barcode);
        int nameIndex = offset + 2;
        if (cursor.isNull(nameIndex)) {
            name = null;
        } else {
            name = cursor.getString(nameIndex);
        }
        goods.setName(name);
        int pinyinInitialsIndex = offset + 3;
        if (cursor.isNull(pinyinInitialsIndex)) {
            pinyinInitials = null;
        } else {
            pinyinInitials = cursor.getString(pinyinInitialsIndex);
        }
        goods.setPinyinInitials(pinyinInitials);
        int specificationIndex = offset + 4;
        if (cursor.isNull(specificationIndex)) {
            specification = null;
        } else {
            specification = cursor.getString(specificationIndex);
        }
        goods.setSpecification(specification);
        // Offsets 5 to 9 are the NOT NULL integer columns COST_PRICE through CATEGORY_ID, so they
        // are read without an isNull check.
        goods.setCostPriceNoUse(cursor.getLong(offset + 5));
        goods.setSellingPrice(cursor.getLong(offset + 6));
        goods.setLastModifiedTime(cursor.getLong(offset + 7));
        goods.setCreatedTime(cursor.getLong(offset + 8));
        goods.setCategoryId(cursor.getLong(offset + 9));
        // STOCK is nullable, so a NULL here stays null instead of turning into 0.0.
        int stockIndex = offset + 10;
        if (cursor.isNull(stockIndex)) {
            stock = null;
        } else {
            stock = Double.valueOf(cursor.getDouble(stockIndex));
        }
        goods.setStock(stock);
        goods.setDeleted(cursor.getLong(offset + 11));
        // The value is read as a short and compared with zero, so the 1 written by bindValues
        // gives true and 0 gives false.
        goods.setCanWeigh(cursor.getShort(offset + 12) != 0);
        goods.setUnitId(cursor.getLong(offset + 13));
        goods.setUseBarcodeScale(cursor.getShort(offset + 14) != 0);
        int weighCodeIndex = offset + 15;
        if (cursor.isNull(weighCodeIndex)) {
            weighCode = null;
        } else {
            weighCode = cursor.getString(weighCodeIndex);
        }
        goods.setWeighCode(weighCode);
        int pluIndex = offset + 16;
        if (cursor.isNull(pluIndex)) {
            plu = null;
        } else {
            plu = cursor.getString(pluIndex);
        }
        goods.setPlu(plu);
        int shortcutIndex = offset + 17;
        if (cursor.isNull(shortcutIndex)) {
            shortcut = null;
        } else {
            shortcut = cursor.getString(shortcutIndex);
        }
        goods.setShortcut(shortcut);
        goods.setMemberPrice(cursor.getLong(offset + 18));
        int shelfLifeIndex = offset + 19;
        if (cursor.isNull(shelfLifeIndex)) {
            shelfLife = null;
        } else {
            shelfLife = cursor.getString(shelfLifeIndex);
        }
        goods.setShelfLife(shelfLife);
        int originIndex = offset + 20;
        if (cursor.isNull(originIndex)) {
            origin = null;
        } else {
            origin = cursor.getString(originIndex);
        }
        goods.setOrigin(origin);
        int ingredientIndex = offset + 21;
        if (cursor.isNull(ingredientIndex)) {
            ingredient = null;
        } else {
            ingredient = cursor.getString(ingredientIndex);
        }
        goods.setIngredient(ingredient);
        int imgUrlIndex = offset + 22;
        // imgUrl was preset to null above, so only a non-NULL column replaces it. The result is
        // the same as the if-else form used for the other string columns.
        if (!cursor.isNull(imgUrlIndex)) {
            imgUrl = cursor.getString(imgUrlIndex);
        }
        goods.setImgUrl(imgUrl);
    }

    public final Long updateIdAfterInsert(Goods goods, long rowId) {
        if (PatchProxy.isSupport(new Object[]{goods, new Long(rowId)}, this, patchRedirect, false, "a3ca509ee76ac033b10fa0b1095c0cd8", 4611686018427387904L, new Class[]{Goods.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{goods, new Long(rowId)}, this, patchRedirect, false, "a3ca509ee76ac033b10fa0b1095c0cd8", new Class[]{Goods.class, Long.TYPE}, Long.class);
        }
        // rowId is the rowid SQLite returned for the insert, and because _id is INTEGER PRIMARY
        // KEY it equals the stored key. For example, inserting with a null id where SQLite picks
        // 42 sets the entity id to 42 and returns 42.
        goods.setId(rowId);
        return Long.valueOf(rowId);
    }

    public Long getGoodsId(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "1e8f83d998406f1f92aafe930834935f", 4611686018427387904L, new Class[]{Goods.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "1e8f83d998406f1f92aafe930834935f", new Class[]{Goods.class}, Long.class);
        } else if (goods != null) {
            return goods.getId();
        } else {
            return null;
        }
    }

    public boolean hasGoodsId(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "2f6989ab5ba9e8b321ab2b351b3a76c5", 4611686018427387904L, new Class[]{Goods.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "2f6989ab5ba9e8b321ab2b351b3a76c5", new Class[]{Goods.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns false for an entity whose id was never set, such as one built in memory and not
        // yet inserted. goods itself must be non-null, since getId is called on it directly.
        return goods.getId() != null;
    }

    /**
     * Returns every row whose CATEGORY_ID equals categoryId, whatever its DELETED value, in
     * whatever order SQLite returns them. When no row matches, the result is an empty list.
     */
    public List<Goods> queryByCategoryId(long categoryId) {
        // The query is built once with a placeholder and reused per thread
        synchronized (this) {
            // The null check runs inside the lock, so two threads calling at once cannot both
            // build the query.
            if (this.goodsQuery == null) {
                QueryBuilder<Goods> builder = queryBuilder();
                // eq(null) creates a bound parameter at index 0, the only one in this query, which
                // setParameter below fills on each call.
                builder.where(Properties.categoryId.eq((Object) null), new WhereCondition[0]);
                this.goodsQuery = builder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not change the value another thread is using.
        Query<Goods> query = this.goodsQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(categoryId));
        return query.list();
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns a constant true with no check on the entity, so this answer applies to every
        // Goods this DAO handles.
        return true;
    }
}
