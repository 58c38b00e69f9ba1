/*
 * Bundles one DAO for each of the four member tables over one database, with its own entity
 * caches. The constructor copies each DAO config from the map a DaoMaster built and sets the
 * requested identity scope on the copy. It then creates the DAO with this session and registers it
 * by entity class. clear empties all four caches, and the getters hand out the DAOs.
 */
package com.sankuai.erp.member.sdk.dao;

import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.bean.MemberPayingOrder;
import com.sankuai.erp.member.sdk.data.bean.MemberPayment;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrder;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig memberPayDaoConfig;
    private final DaoConfig memberPayingOrderDaoConfig;
    private final DaoConfig memberPaymentDaoConfig;
    private final DaoConfig memberRechargeOrderDaoConfig;

    private final MemberPayDao memberPayDao;
    private final MemberPayingOrderDao memberPayingOrderDao;
    private final MemberPaymentDao memberPaymentDao;
    private final MemberRechargeOrderDao memberRechargeOrderDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and cache, so sessions from the same DaoMaster
        // do not share loaded entities. The map must hold all four DAO classes, which DaoMaster's
        // constructor provides.
        memberPayDaoConfig = daoConfigMap.get(MemberPayDao.class).clone();
        memberPayDaoConfig.initIdentityScope(type);

        memberPayingOrderDaoConfig = daoConfigMap.get(MemberPayingOrderDao.class).clone();
        memberPayingOrderDaoConfig.initIdentityScope(type);

        memberPaymentDaoConfig = daoConfigMap.get(MemberPaymentDao.class).clone();
        memberPaymentDaoConfig.initIdentityScope(type);

        memberRechargeOrderDaoConfig = daoConfigMap.get(MemberRechargeOrderDao.class).clone();
        memberRechargeOrderDaoConfig.initIdentityScope(type);

        // Each DAO is built with this session as its owner.
        memberPayDao = new MemberPayDao(memberPayDaoConfig, this);
        memberPayingOrderDao = new MemberPayingOrderDao(memberPayingOrderDaoConfig, this);
        memberPaymentDao = new MemberPaymentDao(memberPaymentDaoConfig, this);
        memberRechargeOrderDao = new MemberRechargeOrderDao(memberRechargeOrderDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as insert or
        // delete on an entity, find the DAO that owns it.
        registerDao(MemberPay.class, memberPayDao);
        registerDao(MemberPayingOrder.class, memberPayingOrderDao);
        registerDao(MemberPayment.class, memberPaymentDao);
        registerDao(MemberRechargeOrder.class, memberRechargeOrderDao);
    }
    
    /**
     * Empties each identity scope, so later loads read fresh rows from the database instead of
     * returning cached objects. Entities already handed out are not changed.
     */
    public void clear() {
        memberPayDaoConfig.clearIdentityScope();
        memberPayingOrderDaoConfig.clearIdentityScope();
        memberPaymentDaoConfig.clearIdentityScope();
        memberRechargeOrderDaoConfig.clearIdentityScope();
    }

    public MemberPayDao getMemberPayDao() {
        return memberPayDao;
    }

    public MemberPayingOrderDao getMemberPayingOrderDao() {
        return memberPayingOrderDao;
    }

    public MemberPaymentDao getMemberPaymentDao() {
        return memberPaymentDao;
    }

    public MemberRechargeOrderDao getMemberRechargeOrderDao() {
        return memberRechargeOrderDao;
    }

}
