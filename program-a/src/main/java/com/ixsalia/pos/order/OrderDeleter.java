/*
 * Reverses a stored order in the local SQLite tables in one of two ways: a soft delete that flags
 * the order's rows and those of linked orders, or a reversal that flags the originals and inserts
 * negated copies of product, payment and member-charge rows under a new order number while
 * adjusting stock and member totals. Both ways flag rows through executeDeleteSql, and the
 * reversal clones each source row through cursorToValues with a new _id, user and time before
 * inserting it. Linked orders are found through t_productdoc_ext1.sSpareField4, which the reversal
 * path fills with the original order number. Outcomes come back as DeleteResult, and the query
 * methods read an order's product rows, plus those of its linked orders, into a ProductDocEntity.
 */
package com.ixsalia.pos.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.entity.BpartnerDocEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.tablemodel.ChainStockModel;
import com.ixsalia.db.tablemodel.OrderModel;
import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.infrastructure.R;
import com.ixsalia.models.BillNumberGenerator;
import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 订单删除器
 * <p>
 * 1. 删除订单头表格，删除扩展表格
 * 2. 恢复会员的积分、消费、余额
 * 3. 恢复商品库存
 * 4. 记录流水表
 */
public class OrderDeleter extends OrderModel {

    /**
     * A failed result always has returnOrderNo "" and productList null.
     */
    public class DeleteResult {
        /**
         * On success both times carry the operationTime of the call that built the result; on
         * failure both are 0.
         */
        public final long documentTime;
        public final long updateTime;
        public final boolean success;
        public final String messageOfError;
        /**
         * In the reversal path this is parentId after all inserts, one past the last generated
         * _id; the soft-delete path passes 0.
         */
        public final long lastId;
        public final String returnOrderNo;
        /**
         * Filled only by the reversal path when not in offline mode; the soft-delete path passes
         * null.
         */
        public final List<HashMap<String, Object>> productList;

        /**
         * Failure form: success is false and the message is the only meaningful field.
         */
        private DeleteResult(String errorMessage) {
            this.messageOfError = errorMessage;
            this.success = false;
            this.documentTime = 0;
            this.updateTime = 0;
            this.lastId = 0;
            this.returnOrderNo = "";
            this.productList = null;
        }

        /**
         * Success form: messageOfError is null and the caller supplies every other value.
         */
        private DeleteResult(long documentTime, long updateTime, long lastId, String orderNo, List<HashMap<String, Object>> productList) {
            this.documentTime = documentTime;
            this.updateTime = updateTime;
            this.success = true;
            this.messageOfError = null;
            this.returnOrderNo = orderNo;
            this.lastId = lastId;
            this.productList = productList;
        }
    }

    /**
     * 构造方法
     *
     * @param context 安卓上下文
     */
    public OrderDeleter(Context context) {
        // getDatabase, the transaction methods, getUserID and mContext used below are inherited
        // from OrderModel.
        super(context);
    }

    /**
     * Soft delete: flags the order's ext1, product, header, payment and member-charge rows, then
     * does the same for every order found by findRelatedOrderNos. It inserts no reversal rows and
     * changes neither stock nor member accounts.
     */
    public DeleteResult deleteOrder(String sOrderNo, String nShopID) {
        // The transaction is begun before the try so the finally block always ends it;
        // setTransactionSuccessful is reached only when every update ran without throwing.
        beginTransaction();
        try {
            long nShopIDLong = StringUtils.parseLong(nShopID);
            SQLiteDatabase db = getDatabase(nShopIDLong, nShopIDLong);

            // Passed as del to every executeDeleteSql call and returned in the result;
            // executeDeleteSql writes its own current time into nOperationTime, so the stored time
            // can differ slightly from this value.
            long operationTime = System.currentTimeMillis();

            // 用于构造更新字段的可重用buffer
            StringBuilder sqlBuilder = new StringBuilder();

            // 删除该单据的扩展表
            deleteExtByOrder(sOrderNo, db, operationTime, sqlBuilder);

            // t_productdoc 更新字段：nDeletionFlag, nUpdateFlag
            executeDeleteSql(db, sqlBuilder, true,
                    "sOrderNo", sOrderNo,
                    "t_productdoc",
                    "nDeletionFlag", operationTime, null);

            // Header rows take the same deletion flag and +10000 to nUpdateFlag as the product
            // rows.
            executeDeleteSql(db, sqlBuilder, true,
                    "sOrderNo", sOrderNo,
                    "t_productdoc_header",
                    "nDeletionFlag", operationTime, null);

            // t_accountdoc 更新字段：nDeletionFlag, nUpdateFlag
            executeDeleteSql(db, sqlBuilder, true,
                    // t_accountdoc表中sText才是单号
                    "sText", sOrderNo,
                    "t_accountdoc",
                    "nDeletionFlag", operationTime, null);

            // t_bpartner_chargedoc 更新字段：sSpareField1, sSpareField2, nUpdateFlag
            executeDeleteSql(db, sqlBuilder, true, "sText", sOrderNo,
                    "t_bpartner_chargedoc",
                    "sSpareField1", operationTime, null);

            // 查询扩展表中关联到该单号的订单
            List<String> employeeOrderList = findRelatedOrderNos(sOrderNo, nShopIDLong);

            // Only one level is followed: orders whose own ext1 rows point at a related order are
            // not looked up. The lookup does not filter on deletion flags, so flagging the
            // original's rows first does not change this list.
            for (String relatedOrderNo : employeeOrderList) {
                //删除关联订单
                deleteExtByOrder(relatedOrderNo, db, operationTime, sqlBuilder);

                // t_productdoc 更新字段：nDeletionFlag, nUpdateFlag
                executeDeleteSql(db, sqlBuilder, true,
                        "sOrderNo", relatedOrderNo,
                        "t_productdoc",
                        "nDeletionFlag", operationTime, null);

                executeDeleteSql(db, sqlBuilder, true,
                        "sOrderNo", relatedOrderNo,
                        "t_productdoc_header",
                        "nDeletionFlag", operationTime, null);

                // t_accountdoc 更新字段：nDeletionFlag, nUpdateFlag
                executeDeleteSql(db, sqlBuilder, true,
                        // t_accountdoc表中sText才是单号
                        "sText", relatedOrderNo,
                        "t_accountdoc",
                        "nDeletionFlag", operationTime, null);

                // t_bpartner_chargedoc 更新字段：sSpareField1, sSpareField2, nUpdateFlag
                executeDeleteSql(db, sqlBuilder, true, "sText", relatedOrderNo,
                        "t_bpartner_chargedoc",
                        "sSpareField1", operationTime, null);
            }

            setTransactionSuccessful();
            // No new order is created on this path, so the order number is empty, lastId is 0 and
            // there is no product list.
            return new DeleteResult(operationTime, operationTime, 0L, "", null);
        } catch (Throwable e) {
            // Any Throwable, including Errors, becomes the generic failure result.
            e.printStackTrace();
            return new DeleteResult("删除订单时，未知错误");
        } finally {
            endTransaction();
        }
    }

    /**
     * 回冲订单：标记原单据，并生成商品、支付、会员交易的回冲记录。
     *
     * @param orderNo             要回冲的单号
     * @param shopId              当前店铺ID
     * @param isReservation       为 true 时不修改会员账户
     * @param originalPayAmount   会员原储值余额，为 null 时不处理会员交易表
     * @param originalUserUpdated 为 true 时设置删除标记，否则只修改更新标记
     * @param restoreAccountData  是否生成支付表回冲记录
     * @param returnInfo          退货信息，保存到表头
     * @param orderMemberInfo     订单会员信息
     * @param newOrderNo          回冲单号，为 null 时自动生成
     */
    @NonNull
    public DeleteResult deleteOrder(String orderNo, long shopId, boolean isReservation, @Nullable Double originalPayAmount, boolean originalUserUpdated, boolean restoreAccountData, ReturnInfo returnInfo, BpartnerDocEntity orderMemberInfo, String newOrderNo) {
        // This method begins no transaction itself; rows updated or inserted before an early
        // failure return stay written.
        try {
            // When orderMemberInfo is null this stays null, and the member-charge loop takes the
            // branch that swaps stored fsparefield2 and fsparefield4 values instead of chaining
            // from it.
            Double originalTotalPayment = orderMemberInfo == null ? null : orderMemberInfo.canUseGiftAmount;
            Long originalTotalCost = orderMemberInfo == null ? null : orderMemberInfo.point;

            SQLiteDatabase db = getDatabase(shopId, shopId);

            // 会员交易表的附加查询条件
            String col;
            // Used only for updateStock in the product loop and closed in the finally block at the
            // end of that loop.
            ProductBusinessModel mProductBusinessModel = new ProductBusinessModel(mContext);   //插入、修改数据
            long operationTime = System.currentTimeMillis();
            // Raised by 2 before each offline stock-in, so each stock record gets its own time.
            long stockOperationTime = System.currentTimeMillis();

            // t_productdoc 更新字段：nDeletionFlag, nUpdateFlag
            StringBuilder strBuilder = new StringBuilder();
            // A single bill number is shared by every reversal product row through ssparefield1.
            final String tempRandomNo = BillNumberGenerator.getBillNumber();
            // The flag is set before the select below, which has no deletion filter, so the
            // flagged rows are still read and copied.
            executeDeleteSql(db, strBuilder, originalUserUpdated,
                    "sorderno", orderNo,
                    "t_productdoc",
                    "ndeletionflag", shopId, null);

            // Read by the product loop and closed in its finally block.
            Cursor mCursorProduct = db.rawQuery("select * from t_productdoc where sOrderNo = ?", new String[]{orderNo});
            Date orderDate = new Date(operationTime);
            // dateTime starts at operationTime and rises by one after each reversal row across
            // products, payments and charges, keeping the copies in a strict order; with
            // operationTime 1000, two products take 1000 and 1001 and the first payment 1002.
            long dateTime = orderDate.getTime();
            String strOrderNo;
            // A caller-supplied number wins; otherwise one is built from the operation date.
            if (newOrderNo != null) {
                strOrderNo = newOrderNo;
            } else {
                strOrderNo = ToastUtil.buildOrderNo(false, orderDate);
            }

            // 复制表头，生成回冲记录
            executeDeleteSql(db, strBuilder, originalUserUpdated,
                    "sorderno", orderNo,
                    "t_productdoc_header",
                    "ndeletionflag", shopId, null);
            // Only the first header row for the order is copied, with _id set to operationTime.
            Cursor cursorProductDocHeader = db.query("t_productdoc_header",
                    null, "sOrderNo=?", new String[]{orderNo}, null, null, null);
            if (cursorProductDocHeader.moveToFirst()) {
                ContentValues cv = cursorToValues(cursorProductDocHeader, null, operationTime, operationTime);
                cv.put("sorderno", strOrderNo);
                // 保存退货信息
                cv.put("ssparefield1", ReturnInfo.toJson(returnInfo));
                // The header insert result is only logged; a failed header insert does not stop
                // the reversal.
                ToastUtil.println("生成标题头交易表时插入数据的返回值：" + db.insert("t_productdoc_header", null, cv));
            }
            cursorProductDocHeader.close();

            final ChainStockModel chainStockModel = new ChainStockModel(mContext);
            List<HashMap<String, Object>> productList = new ArrayList<HashMap<String, Object>>();
            // Holds the source product row's _id as text, used to find and flag its ext1 row and
            // as the reference for offline stock-in.
            String productId = "";
            // 新生成记录的ID
            long parentId = operationTime;
            // 是否找到了原单的商品流水
            boolean hasProductDoc = false;

            Long lResult_extend_flow;
            try {
            while (mCursorProduct.moveToNext()) {
                HashMap<String, Object> productMap = new HashMap<>();
                productId = "" + mCursorProduct.getLong(mCursorProduct.getColumnIndex("_id"));

                // productdoc_ext1的数据先于t_proudctdoc
                executeDeleteSql(db, strBuilder, originalUserUpdated,
                        "_id", productId,
                        "t_productdoc_ext1",
                        "ndeletionflag", shopId, null);
                // Only the first ext1 row linked to the source product row is copied; when none
                // exists lResult_extend_flow stays 0, which passes the check below and the product
                // row is still reversed.
                Cursor cursorProductDocExt = db.query("t_productdoc_ext1",
                        null, "nProductDocID=?", new String[]{productId}, null, null, null);
                lResult_extend_flow = 0L;
                if (cursorProductDocExt.moveToFirst()) {
                    // The ext1 copy shares parentId with the product copy inserted below, so its
                    // nproductdocid points at that new row.
                    ContentValues cv = cursorToValues(cursorProductDocExt, null, operationTime, parentId);
                    cv.put("nproductdocid", parentId); // 指向新生成的商品流水
                    cv.put("ssparefield4", orderNo); // 记录原单号，用于查找关联订单
                    cv.put("nextendtype", "1"); // 标记为回冲记录
                    lResult_extend_flow = db.insert("t_productdoc_ext1", null, cv);
                }
                cursorProductDocExt.close();

                ToastUtil.println("生成拓展交易表时插入数据的返回值：" + lResult_extend_flow);
                // SQLiteDatabase.insert returns -1 on failure; the finally block still closes the
                // cursors and models on this return.
                if (lResult_extend_flow < 0) {
                    return new DeleteResult("生成拓展交易表回冲记录失败");
                }

                ContentValues cv = cursorToValues(mCursorProduct, null, operationTime, parentId);
                // A NULL type unboxes to a NullPointerException, which the outer catch turns into
                // the generic failure.
                long tempProductTransacType = cv.getAsLong("nproducttransactype");
                // 100001即普通的销售单，回冲时要把类型换成100015
                if (tempProductTransacType == 100001) {
                    cv.put("nproducttransactype", 100015);
                }
                // 反转库存方向
                if (cv.getAsLong("nstcokdirection") == 300002) {
                    cv.put("nstcokdirection", 300001);
                } else {
                    cv.put("nstcokdirection", 300002);
                }
                cv.put("ssparefield1", tempRandomNo);
                cv.put("ndatetime", dateTime);
                dateTime++;
                cv.put("sorderno", strOrderNo);

                //判断是否是脱机模式
                if (PosSettings.getInstance().isOfflineMode()) {
                    //注意，这是退单，库存是恢复原来的库存
                    cv.put("nstockqty", cv.getAsDouble("nstockqty") - cv.getAsDouble("nproductqty"));
                } else {
                    cv.put("nstockqty", "");
                }

                //插入流水表
                lResult_extend_flow = db.insert("t_productdoc", null, cv);
                ToastUtil.println("生成商品交易表时插入数据的返回值：" + lResult_extend_flow);
                if (lResult_extend_flow < 0) {
                    return new DeleteResult("生成商品交易表回冲记录失败");
                }

                // Rows with nproductid of 0 or less are copied but change no stock.
                long nProductID = cv.getAsLong("nproductid");
                if (nProductID > 0) {
                    String productName = cv.getAsString("sproductname");
                    double productQty = cv.getAsDouble("nproductqty");
                    double productAmount = cv.getAsDouble("fstockamount");
                    // Zero quantities skip all stock work. After the direction swap, a copy now at
                    // 300002 lowers stock and one at 300001 raises it: a quantity of 3 gives
                    // updateStock(-3) or updateStock(3).
                    if (productQty != 0){
                        if(300002 == cv.getAsLong("nstcokdirection")){
                            productQty *= -1;
                        }
                        // 数据库修改该商品库存
                        if (!mProductBusinessModel.updateStock(nProductID, productQty)) {
                            return new DeleteResult("修改商品库存失败");
                        }

                        // Online and offline are exclusive: online collects id and signed quantity
                        // for the caller, offline writes a chain stock-in record; product ids 7, 8
                        // and 9 are left out of both.
                        if (!PosSettings.getInstance().isOfflineMode()) {
                            if (nProductID != 7 && nProductID != 8 && nProductID != 9) {
                                productMap.put("productId", nProductID);
                                productMap.put("quantity", productQty);
                                productList.add(productMap);
                            }
                        }

                        if (PosSettings.getInstance().isOfflineMode()) {
                            if (nProductID != 7 && nProductID != 8 && nProductID != 9) {
                                // Unit price is the stock amount divided by the signed quantity,
                                // which is non-zero here because of the check above.
                                ProductEntity entity = new ProductEntity(nProductID, productName, productQty,
                                        productAmount / productQty);
                                stockOperationTime += 2;
                                if (!chainStockModel.stockInAt(entity, "100015", StringUtils.parseLong(productId), stockOperationTime)) {
                                    return new DeleteResult(chainStockModel.getErrorMessage());
                                }
                            }
                        }
                    }
                }
                // parentId advances once per source row, even when no ext1 row was copied.
                parentId++;
                hasProductDoc = true;
            }
            } finally {
                // Runs on normal loop exit, on each early return and on exceptions, so the cursor
                // and both models are always closed.
                chainStockModel.close();
                mCursorProduct.close();
                mProductBusinessModel.close();
            }

            // t_accountdoc 更新字段：nDeletionFlag, nUpdateFlag
            executeDeleteSql(db, strBuilder, originalUserUpdated,
                    // t_accountdoc表中sText才是单号
                    "sText", orderNo,
                    "t_accountdoc",
                    "ndeletionflag", shopId, null);

            // t_accountdoc, 保存支付表
            if (restoreAccountData) {
                // Rows flagged above are still selected because this query has no deletion filter.
                // Each copy gets nmoneydirection negated, 800001 and any other type swapped to
                // 800002 or 800001, and the new order number in stext.
                Cursor cursorAccountDoc = db.rawQuery("select * from T_ACCOUNTDOC where sText = ?", new String[]{orderNo});
                String[] sn = new String[1];
                sn[0] = "nmoneydirection";
                while (cursorAccountDoc.moveToNext()) {
                    ContentValues cv = cursorToValues(cursorAccountDoc, sn, operationTime, parentId);
                    if (cv.getAsLong("naccounttransactype") == 800001) {
                        cv.put("naccounttransactype", 800002);
                    } else {
                        cv.put("naccounttransactype", 800001);
                    }
                    cv.put("stext", strOrderNo);
                    cv.put("ndatetime", dateTime);
                    dateTime++;
                    long accountDocId = db.insert("t_accountdoc", null, cv);
                    if (accountDocId < 0) {
                        // The cursor is closed before the early return because no finally block
                        // covers it.
                        cursorAccountDoc.close();
                        return new DeleteResult("生成支付表回冲记录失败");
                    }
                    parentId++;
                }
                cursorAccountDoc.close();
            }
            // Member-charge rows are handled only when a starting balance is supplied. When
            // payments are not restored, col excludes nChargeType 370005 from both the flag update
            // and the select, so the flagged and copied rows stay the same set.
            if (originalPayAmount != null) {
                // 保存会员支付方式的钱的交易表
                col = "";
                if (!restoreAccountData) {
                    col = " and nChargeType!=370005";
                }
                executeDeleteSql(db, strBuilder, originalUserUpdated,
                        "sText", orderNo,
                        "t_bpartner_chargedoc",
                        "sSpareField1", shopId, col);
                // Rows are read newest first, so the running balance and gift chains below walk
                // from the most recent charge backwards.
                String sql_chargeDoc = "select * from  t_bpartner_chargedoc where sText = ? " + col
                        + " order by  nDateTime desc ";
                // 根据零售单号，查出所有的会员交易流水
                Cursor cursorBpartnerChargeDoc = db.rawQuery(sql_chargeDoc, new String[]{orderNo});
                // With no charge rows, neither copies nor the member update are made.
                boolean isOk = cursorBpartnerChargeDoc.getCount() > 0;
                if (isOk) {
                    // 会员积分变化合计
                    int fsparefield1 = 0;
                    // 会员储值变化合计
                    double ps_totalGiftAmount = 0.0;
                    // 会员累计消费变化合计
                    double freceived_totalGiftAmount = 0.0;
                    //会员储值余额，因为使用了会员的钱，所以这里要增加
                    double mPayAmount = originalPayAmount == null ? 0.0 : originalPayAmount;
                    // 需要取反的字段
                    String[] sn3 = new String[3];
                    // cursorToValues negates these three columns, so the copied charge, received
                    // amount and points are the opposite of the original row's.
                    sn3[0] = "fchargeamount";
                    sn3[1] = "freceived";
                    sn3[2] = "nsparefield1";
                    long nBpartnerId = 0;
                    while (cursorBpartnerChargeDoc.moveToNext()) {
                        ContentValues cv = cursorToValues(cursorBpartnerChargeDoc, sn3, operationTime, parentId);
                        double oriBalance = 0D, newBalance = 0D;
                        // 存储账户产生变化
                        if (originalPayAmount != null) {
                            // The balance runs across rows. It starts at originalPayAmount and
                            // each row starts from the previous row's new balance. With 100 and a
                            // copied charge of 20, the row gets foldamount 100 and fnewamount 120.
                            oriBalance = mPayAmount;
                            newBalance = oriBalance + cv.getAsDouble("fchargeamount");
                        } else {
                            ToastUtil.println("回冲会员支付方式的时候，没有会员信息。理论上不会进来");
                            oriBalance = cv.getAsDouble("fnewamount");
                            newBalance = cv.getAsDouble("foldamount");
                        }
                        // 会员账户中的储值被扣除
                        cv.put("foldamount", oriBalance);
                        cv.put("fnewamount", newBalance);
                        // 实际消费及可用会员余额以及赠金
                        double fsparefield2_canUseGiftAmount, fsparefield4_ChargedAmount, fsparefield5_gift_gift;
                        // The gift chain works like the balance: fsparefield2 takes the running
                        // value, fsparefield4 adds the negated gift, and the next row starts from
                        // that. With 50 and a stored gift of 10, the row gets fsparefield5 -10,
                        // fsparefield2 50, fsparefield4 40, and the next row starts at 40.
                        if (originalTotalPayment != null) {
                            fsparefield5_gift_gift = -cv.getAsDouble("fsparefield5");
                            fsparefield2_canUseGiftAmount = originalTotalPayment;
                            fsparefield4_ChargedAmount = originalTotalPayment + fsparefield5_gift_gift;
                            originalTotalPayment = fsparefield4_ChargedAmount;
                        } else {
                            ToastUtil.println("回冲会员支付方式的时候，没有会员信息。理论上不会进来");
                            fsparefield5_gift_gift = -cv.getAsDouble("fsparefield5");
                            fsparefield2_canUseGiftAmount = cv.getAsDouble("fsparefield4");
                            fsparefield4_ChargedAmount = cv.getAsDouble("fsparefield2");
                        }
                        cv.put("fsparefield2", fsparefield2_canUseGiftAmount);
                        cv.put("fsparefield4", fsparefield4_ChargedAmount);
                        cv.put("fsparefield5", fsparefield5_gift_gift);
                        // 积分总额
                        fsparefield1 = (int) (fsparefield1 + cv.getAsLong("nsparefield1"));
                        cv.put("stext", strOrderNo);
                        cv.put("ndatetime", dateTime);
                        // ndatetime here holds the negated fchargeamount, not a time.
                        Double ndatetime = cv.getAsDouble("fchargeamount");
                        dateTime++;
                        // “本次实收”计算
                        if (ndatetime == 0) {
                            freceived_totalGiftAmount += cv.getAsDouble("freceived");
                        } else {
                            freceived_totalGiftAmount -= ndatetime;
                        }

                        // Adds negated charge and negated gift: a charge of 20 with a gift of 5
                        // adds -25.
                        ps_totalGiftAmount = ps_totalGiftAmount + ndatetime + fsparefield5_gift_gift;
                        mPayAmount = newBalance;
                        // The first positive member id among the rows is the one whose account
                        // gets updated.
                        if (nBpartnerId == 0 && cv.getAsLong("nbpartnerid") > 0) {
                            nBpartnerId = cv.getAsLong("nbpartnerid");
                        }

                        // 保存会员交易的流水账
                        long lResult_balance = db.insert("t_bpartner_chargedoc", null, cv);
                        if (lResult_balance < 0) {
                            cursorBpartnerChargeDoc.close();
                            return new DeleteResult("生成会员交易表回冲记录失败");
                        }
                        parentId++;
                    }

                    // 修改会员的储值、消费次数、累计消费、积分
                    String sql_Bpartner;
                    // The member update is skipped for reservations and when no row names a
                    // member. The totals are joined into the SQL as Java number text, so a total
                    // of -25 becomes fAmount+ -25. The visit count drops by one per reversal, not
                    // per row.
                    if (nBpartnerId != 0 && !isReservation) {
                        // 修改会员信息，消费次数减一
                        sql_Bpartner = "update T_BPARTNER set [fAmount]=[fAmount]+ " + ps_totalGiftAmount
                                + ",nSpareField2=nSpareField2-1,fSpareField1=fSpareField1+" + freceived_totalGiftAmount
                                + ",fPoints = fPoints+" + fsparefield1
                                + "," + getExtraSetClause()
                                + " where _id = " + nBpartnerId;
                        String message = "修改会员信息的SQL语句：" + sql_Bpartner;
                        ToastUtil.println(message);
                        // This uses the no-argument getDatabase rather than the shop database used
                        // for the inserts.
                        getDatabase().execSQL(sql_Bpartner);
                    }
                }
                cursorBpartnerChargeDoc.close();
            }

            // The failure result does not undo the header, payment or charge rows already written
            // above.
            if (hasProductDoc) {
                // lastId is parentId after every increment, one past the last generated _id.
                return new DeleteResult(operationTime, operationTime, parentId, strOrderNo, productList);
            } else {
                //未下载零售报表，无法回冲零售报表的数据
                return new DeleteResult(RootApplication.getAppResources().getString(originalUserUpdated ? R.string.please_download_transaction_data_and_retry_delete : R.string.please_download_transaction_data_and_retry));
            }

        } catch (Throwable e) {
            // Any Throwable, including a NullPointerException from a NULL numeric column, becomes
            // the generic failure.
            e.printStackTrace();
            return new DeleteResult("删除订单时，未知错误");
        }
    }

    /**
     * 查询订单的商品信息（不含已删除的记录）。
     *
     * @param orderNo        查询该单号
     * @param nShopID        对应的店铺
     * @param onlyReturnable true表示仅返回可以退的商品信息；false表示返回订单信息中的所有商品
     * @return 商品信息
     */
    public ProductDocEntity queryProductDoc(String orderNo, String nShopID, boolean onlyReturnable) {
        // Rows with nDeletionFlag 1 are left out; NULL counts as not deleted.
        StringBuilder innerSql = new StringBuilder();
        innerSql.append(" AND (nDeletionFlag ISNULL OR nDeletionFlag != 1) ");
        // When only returnable items are wanted, only direction 300001 rows are kept.
        innerSql.append(onlyReturnable ? " and nStcokDirection=300001" : "");
        return queryOrderDocs(orderNo, nShopID, onlyReturnable, innerSql.toString());
    }

    /**
     * 查询扩展表中关联到该单号的其他订单号
     *
     * @param sOrderNo    原单号
     * @param nShopIDLong 对应的店铺
     * @return 关联的订单号
     */
    public List<String> findRelatedOrderNos(String sOrderNo, long nShopIDLong) {
        // Errors are only printed; the caller always gets a list, empty or partly filled, never
        // null.
        List<String> orderList = new ArrayList<String>();
        try {
            SQLiteDatabase db = getDatabase(nShopIDLong, nShopIDLong);
            StringBuilder selectSql = buildRelatedOrderSql();
            // try-with-resources closes the cursor even if reading a row throws.
            try (Cursor cursor = db.rawQuery(selectSql.toString(), new String[]{sOrderNo})) {
                while (cursor.moveToNext()) {
                    orderList.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderList;
    }

    @NonNull
    public StringBuilder buildRelatedOrderSql() {
        StringBuilder selectSql = new StringBuilder();
        selectSql.append("SELECT distinct doc.sOrderNo ");
        selectSql
                .append("FROM t_productdoc_ext1 ext INNER JOIN t_productdoc doc ON doc._id = ext.nProductDocID ");
        selectSql
                .append("WHERE ext.sSpareField4=? ");
        return selectSql;
    }

    /**
     * 耗时的 订单商品查询操作
     *
     * @param sOrderNo        查询该单号
     * @param nShopID         对应的店铺
     * @param onlyReturnable  true表示仅返回可以退的商品信息；false表示返回订单信息中的所有商品
     * @param nStcokDirectSql 附加的查询条件
     * @return 商品信息
     */
    private ProductDocEntity queryOrderDocs(String sOrderNo, String nShopID, boolean onlyReturnable, String nStcokDirectSql) {
        SQLiteDatabase db = null;
        // Any failure from getDatabase is only printed, and the query below then runs with db
        // still null.
        long nShopIDLong = StringUtils.parseLong(nShopID);
        try {
            db = getDatabase(nShopIDLong, nShopIDLong);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ProductDocEntity pdm = null;
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        sql.append("t_productdoc.nProductTransacType nProductTransacType");                 //0
        sql.append(",t_productdoc.sProductName sProductName");                              //1
        sql.append(",t_productdoc.nProductQty nProductQty");                                //2
        sql.append(",t_productdoc.fSpareField1 fSpareField1");                              //3
        sql.append(",t_productdoc.fAmount fAmount");                                        //4
        sql.append(",t_productdoc.nDateTime nDateTime");                                    //5
        sql.append(",t_productdoc.nSpareField2 nSpareField2");                              //6
        sql.append(",t_productdoc.sHeaderText sHeaderText");                                //7
        sql.append(",t_productdoc.fSpareField4 fSpareField4");                              //8
        sql.append(",t_productdoc.sItemNo sItemNo");                                        //9
        sql.append(",t_productdoc.nProductID nProductID");                                  //10
        sql.append(",t_product.sSpareField5 sSpareField5");                                 //11
        sql.append(",t_product.nProductType nProductType");                                 //12
        sql.append(",t_productdoc.nSpareField3 nSpareField3");                              //13
        sql.append(",t_productdoc.nPhysicalInventoryID nPhysicalInventoryID");              //14
        sql.append(",t_productdoc.nStcokDirection nStcokDirection");                        //15
        sql.append(",t_productdoc.fReceived fReceived");                                    //16
        sql.append(",t_productdoc.sSpareField1 sSpareField1");                              //17
        sql.append(",t_productdoc.sSpareField2 sSpareField2");                              //18
        sql.append(",t_productdoc.nSpareField5 nSpareField5");                              //19
        sql.append(",t_productdoc.sSpareField3 sSpareField3");                              //20
        sql.append(",t_productdoc.fDiscount fDiscount");                                    //21
        sql.append(",t_productdoc._id as productDocID");                                    //22
        sql.append(",t_productdoc.fSpareField5 fSpareField5");                              //销售产品时的会员折扣
        sql.append(" from t_productdoc ");
        sql.append(" left join t_product on t_product._id=t_productdoc.nProductID ");
        sql.append(" left join t_user as tu1 on tu1._id=t_productdoc.nUserID and tu1.nShopID=t_productdoc.nShopID ");
        // Matches the order itself or any order owning a product row that an ext1 row links to
        // through sSpareField4, which takes in reversal orders; both placeholders are bound to
        // sOrderNo.
        sql.append(" where (t_productdoc.sOrderNo=?");
        sql.append(" or t_productdoc.sOrderNo IN (SELECT doc.sOrderNo FROM T_PRODUCTDOC doc WHERE doc._id IN (SELECT ext.nProductDocID ");
        sql.append("FROM T_PRODUCTDOC_EXT1 ext WHERE ext.sSpareField4=?)))");
        // Only rows with these transaction type codes are read.
        sql.append(" and t_productdoc.nProductTransacType in(100001,100015,100045,100047,100060,100066,100068)");
        sql.append(nStcokDirectSql);
        // Sorting by type makes the first row, which builds the entity, the one with the lowest
        // type code.
        sql.append(" order by t_productdoc.nProductTransacType");
        AppLogger.INSTANCE.debugMessage("order business model sql==" + sql.toString());
        Cursor cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(sOrderNo), String.valueOf(sOrderNo)});

        boolean bInit = true;
        while (cursor.moveToNext()) {
            String strOrId;
            int nProductTransacType = cursor.getInt(0);
            // Header values come from the first row only. Column 6 (nSpareField2) picks strOrId: a
            // value of 7 or 14 takes column 19 (nSpareField5), anything else column 14
            // (nPhysicalInventoryID).
            if (bInit) {
                int mProductType = cursor.getInt(6);
                if (mProductType == 7 || mProductType == 14) {
                    strOrId = cursor.getString(19);
                } else {
                    strOrId = cursor.getString(14);
                }
                // With onlyReturnable the entity type is fixed at 100001 whatever the first row's
                // type is.
                pdm = new ProductDocEntity(sOrderNo,
                        (onlyReturnable ? 100001 :
                                nProductTransacType),
                        cursor.getLong(5),
                        cursor.getInt(6),
                        cursor.getString(7),
                        strOrId, cursor.getString(17), cursor.getString(20)
                );
                bInit = false;
            }
            // Set again on every row, so the last row's value is the one kept.
            pdm.setActualPerson(cursor.getString(18));
            String productName = cursor.getString(1);
            double amount_plusOrAmountPlusGift = cursor.getDouble(2);
            double useGiftAmount = cursor.getDouble(3);
            double fAmount = cursor.getDouble(4);
            double fSpareField4       = cursor.getDouble(8);

            // Direction 300002 is passed as true; fSpareField5 is found by name and read as an
            // int.
            pdm.addLegacyItem(nProductTransacType, cursor.getInt(15) == 300002 ? true : false, cursor.getLong(10), productName, cursor.getString(11), amount_plusOrAmountPlusGift, useGiftAmount, fAmount,
                    fSpareField4, cursor.getInt(9),cursor.getLong(12),cursor.getInt(13), cursor.getDouble(16),  cursor.getDouble(21) ,cursor.getLong(22) , cursor.getInt(cursor.getColumnIndex("fSpareField5")));

        }
        cursor.close();
        // Null when no row matched.
        return pdm;
    }

    /**
     * Convert the current row in the cursor to a ContentValues.
     * <p>
     * The cursor must already be positioned on the row; its position is not changed.
     *
     * @param mCursorProduct                 游标
     * @param integerToNavativeFieldNameJSON 取反的字段名
     * @param operationTime                  操作时间
     * @param _id                            ID
     * @return mValues
     */
    @NonNull
    private ContentValues cursorToValues(Cursor mCursorProduct, String[] integerToNavativeFieldNameJSON, long operationTime, long _id) {
        // Column names are lowercased, so callers must use lowercase keys when reading or
        // overriding values.
        String fieldName;
        Object value;
        ContentValues cv = new ContentValues();
        for (int next = 0, n = mCursorProduct.getColumnCount(); next < n; ++next) {
            fieldName = mCursorProduct.getColumnName(next).toLowerCase();
            // A column in the list is negated: integer storage as a long, any other storage type
            // through getDouble.
            if (ToastUtil.contains(fieldName, integerToNavativeFieldNameJSON)) {
                // 取反的字段：整数按整数取反，其余按小数取反
                if (mCursorProduct.getType(next) == Cursor.FIELD_TYPE_INTEGER) {
                    cv.put(fieldName, -mCursorProduct.getLong(next));
                } else {
                    cv.put(fieldName, -mCursorProduct.getDouble(next));
                }
                continue;
            }
            // Only integer and float storage keep their type; every other storage type, NULL
            // included, is read with getString.
            switch (mCursorProduct.getType(next)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    value = mCursorProduct.getLong(next);
                    cv.put(fieldName, (Long) value);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = mCursorProduct.getDouble(next);
                    cv.put(fieldName, (Double) value);
                    break;
                default:
                    value = mCursorProduct.getString(next);
                    cv.put(fieldName, (String) value);
                    break;
            }
        }

        // These overrides replace the copied _id (stored as text), user and times; callers
        // overwrite ndatetime again when they need a running order.
        cv.put("_id", "" + _id);
        // nuserid, noperationtime, ndatetime每个表必定会有的字段
        cv.put("nuserid", getUserID());
        cv.put("noperationtime", operationTime);
        cv.put("ndatetime", operationTime);
        return cv;
    }

    /**
     * 批量删除扩展表
     *
     * @param orderNo   零售单号
     * @param db        SQLiteDatabase
     * @param del       操作时间
     * @param sqlBuffer 用于构造sql语句的可重用缓冲
     */
    private void deleteExtByOrder(String orderNo, SQLiteDatabase db, long del, StringBuilder sqlBuffer) {
        // Flags the ext1 row whose _id equals each product row id of the order, always with the
        // deletion flag.
        Cursor cursor = db.query("t_productdoc",
                new String[]{"_id"},
                "sOrderNo=?", new String[]{orderNo},
                null, null, null);
        while (cursor.moveToNext()) {
            // t_productdoc_ext1 更新字段：nDeletionFlag, nUpdateFlag
            executeDeleteSql(db, sqlBuffer, true,
                    "_id", "" + cursor.getLong(0),
                    "t_productdoc_ext1",
                    "nDeletionFlag", del, null);
        }
        cursor.close();
    }

    /**
     * 执行删除语句，更新字段是删除标记字段和“nUpdateFlag”
     *
     * @param db                 SQLiteDatabase
     * @param sqlBuffer          用于构造的sql的可重用缓冲
     * @param deleteViewed       为 true 时设置删除标记字段，否则只修改更新标记
     * @param viewedFlagName     条件字段名
     * @param viewedFlagValue    条件字段值
     * @param tableName          表的名称
     * @param flagName           删除标记字段名
     * @param del                操作时间
     * @param deleteBpartnerFill 附加的查询条件，可为空
     */
    private void executeDeleteSql(SQLiteDatabase db, StringBuilder sqlBuffer, boolean deleteViewed,
                                  String viewedFlagName, String viewedFlagValue,
                                  String tableName, String flagName, long del,
                                  String deleteBpartnerFill) {
        // The buffer is shared across calls, so clearing it keeps the previous statement out of
        // this one.
        sqlBuffer.setLength(0);
        sqlBuffer.append("update ").append(tableName);
        sqlBuffer.append(" set nIsUpdated = 0,");
        // Member-charge rows also get sSpareField2 set to 1.
        if ("t_bpartner_chargedoc".equalsIgnoreCase(tableName)) {
            //更新会员流水的时候，同时设置 sSpareField2
            sqlBuffer.append("sSpareField2= 1,");
        }
        // Deletion adds 10000 to nUpdateFlag and an update-only mark adds 100, with NULL counted
        // as 0: NULL becomes 10000 and 10100 becomes 20100.
        if (deleteViewed) {
            // 设置删除标记
            sqlBuffer.append(flagName)
                    .append("= 1,nUpdateFlag= case when nUpdateFlag is null then 10000 else nUpdateFlag+10000 end");
        } else {
            // 只修改更新标记
            sqlBuffer.append("nUpdateFlag= case when nUpdateFlag is null then 100 else nUpdateFlag+100 end");
        }
        sqlBuffer.append(",nOperationTime=").append(System.currentTimeMillis());
        // Only the condition value is bound; table, column names and the extra clause are joined
        // as text, so the extra clause must start with its own " and", as the nChargeType filter
        // does.
        sqlBuffer.append(" where ")
                .append(viewedFlagName)
                .append("= ? ");
        if (deleteBpartnerFill != null && deleteBpartnerFill.length() > 0) {
            sqlBuffer.append(deleteBpartnerFill);
        }
        ToastUtil.println(OrderDeleter.class.getSimpleName() + "/executeDeleteSQL" + "执行删除订单SQL语句：" + sqlBuffer);
        // 执行删除语句
        db.execSQL(sqlBuffer.toString(), new Object[]{viewedFlagValue});
    }

    /** The assignments that mark an updated member row changed and not yet uploaded. */
    private String getExtraSetClause() {
        // Has no leading comma; the member update inserts one before it.
        return "nUpdateFlag=2,nIsUpdated=0,nOperationTime=" + System.currentTimeMillis();
    }
}
