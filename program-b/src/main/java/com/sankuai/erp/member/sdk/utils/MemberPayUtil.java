/*
 * Persists member payment records through greenDAO, storing each MemberPay row alongside its
 * MemberPayment detail rows. Detail rows are linked by setting their payId to the parent's orderId
 * before writing, and deletion uses that same key. Writes and deletes run inside one database
 * transaction so the parent and its details change together. Each method returns early, with false
 * or null where it has a result, when no DAO session is available.
 */
package com.sankuai.erp.member.sdk.utils;

import com.sankuai.erp.member.sdk.dao.DaoSession;
import com.sankuai.erp.member.sdk.dao.MemberPayDao;
import com.sankuai.erp.member.sdk.dao.MemberPaymentDao;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.bean.MemberPayment;
import com.sankuai.erp.member.sdk.db.MemberPoiDBManager;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public final class MemberPayUtil {
    private MemberPayUtil() {
    }

    /**
     * 更新会员支付信息到本地数据库
     *
     * @param memberPay 待插入的会员支付信息对象
     * @return true/false
     */
    public static boolean updateMemberPay(MemberPay memberPay) {
        // Declared outside the try so the finally block can end the transaction begun inside it.
        Database db = null;
        boolean success = false;
        try {
            DaoSession session = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp());
            // With no session nothing is written and false is returned.
            if (session == null) return false;
            db = session.getDatabase();
            if (db != null) {
                db.beginTransaction();
                //插入会员支付信息
                session.getMemberPayDao().insertOrReplace(memberPay);
                //插入会员支付信息详细
                List<MemberPayment> paymentList = memberPay.getMemoryPaymentTOList();
                if (!MemberCollectionsUtil.isEmpty(paymentList)) {
                    for (MemberPayment payment : paymentList) {
                        if (payment == null) continue;
                        // Links each detail to its parent; deleteMemberPay finds details by this
                        // key.
                        payment.setPayId(memberPay.getOrderId());
                    }
                    MemberPaymentDao paymentDao = session.getMemberPaymentDao();
                    paymentDao.insertOrReplaceInTx(memberPay.getMemoryPaymentTOList());
                }
                // Marks the transaction for commit. An exception before this line skips it, so
                // endTransaction in finally rolls back both the parent and the detail writes.
                db.setTransactionSuccessful();
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                // Pairs with beginTransaction on both the success path and the failure path.
                db.endTransaction();
            }
        }
        return success;
    }

    /**
     * 保存会员支付信息到本地数据库
     *
     * @param memberPay 待插入的会员支付信息对象
     */
    public static void saveMemberPay(MemberPay memberPay) {
        // Follows the same steps as updateMemberPay, but the outcome is not reported and failures
        // are only printed.
        Database db = null;
        try {
            DaoSession session = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp());
            if (session == null) return;
            db = session.getDatabase();
            if (db != null) {
                db.beginTransaction();
                //插入会员支付信息
                session.getMemberPayDao().insertOrReplace(memberPay);
                //插入会员支付信息详细
                List<MemberPayment> paymentList = memberPay.getMemoryPaymentTOList();
                if (!MemberCollectionsUtil.isEmpty(paymentList)) {
                    for (MemberPayment payment : paymentList) {
                        if (payment == null) continue;
                        payment.setPayId(memberPay.getOrderId());
                    }
                    MemberPaymentDao paymentDao = session.getMemberPaymentDao();
                    paymentDao.insertOrReplaceInTx(memberPay.getMemoryPaymentTOList());
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * 获取数据库中全部的会员支付信息
     *
     * @return List
     */
    public static List<MemberPay> findMemberPayList() {
        // Unlike the other methods there is no try here, so a database exception propagates to the
        // caller. Null is returned when there is no session.
        DaoSession session = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp());
        if (session == null) return null;
        MemberPayDao rechargeDao = session.getMemberPayDao();
        return rechargeDao.loadAll();
    }

    /**
     * 根据订单流水号获取会员支付信息
     *
     * @param orderId 订单流水号
     * @return MemberPay
     */
    public static MemberPay findMemberPayByOrderId(String orderId) {
        try {
            DaoSession session = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp());
            if (session == null) return null;
            MemberPayDao payDao = session.getMemberPayDao();
            // unique() yields null when no row matches; more than one match throws, and the catch
            // turns that into null as well.
            return payDao.queryBuilder().where(MemberPayDao.Properties.OrderId.eq(orderId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除会员支付信息
     *
     * @param memberPay MemberPay
     */
    public static void deleteMemberPay(MemberPay memberPay) {
        Database db = null;
        try {
            DaoSession session = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp());
            if (session == null) return;
            db = session.getDatabase();
            if (db != null) {
                // Details are deleted by payId and the parent by orderId, both using the passed
                // object's orderId. Both deletions run within one transaction, so either both
                // persist or neither does.
                db.beginTransaction();
                // 删除详细
                session.queryBuilder(MemberPayment.class)
                        .where(MemberPaymentDao.Properties.PayId.eq(memberPay.getOrderId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                //删除信息
                session.queryBuilder(MemberPay.class)
                        .where(MemberPayDao.Properties.OrderId.eq(memberPay.getOrderId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
