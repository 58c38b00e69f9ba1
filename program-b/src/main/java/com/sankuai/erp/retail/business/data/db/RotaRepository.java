/*
 * Stores and queries shift (rota) records and their summaries in a greenDAO database, and works
 * out the next per-day shift serial number. One lazily created instance holds two DAOs: onOpen
 * takes them from DBSingleton.getDaoSession2() and onClose sets them back to null. Every data
 * method returns early with null, 0 or nothing while either DAO is null, so onOpen must run before
 * any query does real work. Tenant-scoped queries use the value of PassportManager.getAvatarUrl()
 * as the TenantId to match. Every method except onClose first asks PatchProxy whether a patch
 * handles the call, and if so returns the patched result instead of running its own body.
 */
package com.sankuai.erp.retail.business.data.db;

import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.data.db.core.DbLifecycle;
import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.RotaDao;
import com.sankuai.erp.retail.db.greendao.RotaSummaryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * <p/>
 * 班次仓库,负责班次流水号的生成
 */
public final class RotaRepository implements DbLifecycle {
    /**
     * Robust patch hook read by every PatchProxy.isSupport check in this class; when a patch is
     * reported, PatchProxy.accessDispatch supplies the method's result and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
	/**
	 * Null until onOpen runs and again after onClose; all data methods test this field and
	 * rotaSummaryDao before touching the database.
	 */
	private RotaDao rotaDao;
	private RotaSummaryDao rotaSummaryDao;

	/**
	 * get() calls create() to build the shared instance, and getInstance hands that instance out.
	 */
	private static final LazySingleton<RotaRepository> instanceHolder = new LazySingleton<RotaRepository>() {
        public static ChangeQuickRedirect patchRedirect;
		@Override
		public RotaRepository create() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "55ac7bc4aa9d05809a94c64ddd236e82", 4611686018427387904L, new Class[0], RotaRepository.class)) {
                return (RotaRepository) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "55ac7bc4aa9d05809a94c64ddd236e82", new Class[0], RotaRepository.class);
            }
			return new RotaRepository();
		}
	};

	/**
	 * Leaves both DAOs null, so the instance cannot read or write anything until the database
	 * lifecycle calls onOpen.
	 */
	private RotaRepository() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4375f62691b919d3e629a23866bbeaa9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4375f62691b919d3e629a23866bbeaa9", new Class[0], Void.TYPE);
            return;
        }
	}

	public static RotaRepository getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5f3152cc6046427ceefc2cf311b8e063", 4611686018427387904L, new Class[0], RotaRepository.class)) {
            return (RotaRepository) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5f3152cc6046427ceefc2cf311b8e063", new Class[0], RotaRepository.class);
        }
		return instanceHolder.get();
	}

	/**
	 * Binds both DAOs from the second DAO session, which enables the data methods.
	 */
	@Override
	public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2ebf549c4d339070e7ec25a17c12fa9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2ebf549c4d339070e7ec25a17c12fa9", new Class[0], Void.TYPE);
            return;
        }
		DaoSession2 daoSession = DBSingleton.getDaoSession2();
		rotaDao = daoSession.getRotaDao();
		rotaSummaryDao = daoSession.getRotaSummaryDao();
	}

    /**
     * Drops both DAO references, so every later call takes the early-return path until onOpen runs
     * again.
     */
    @Override
    public void onClose() {
        rotaDao = null;
        rotaSummaryDao = null;
    }

    /**
     * 保存班次
     *
     * @param rota        班次
     * @param rotaSummary 班次汇总
     */
    public void saveRota(Rota rota, List<RotaSummary> rotaSummary) {
        if (PatchProxy.isSupport(new Object[]{rota, rotaSummary}, this, patchRedirect, false, "c33382ec75113dcbdfe6879b3fd51a6d", 4611686018427387904L, new Class[]{Rota.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rota, rotaSummary}, this, patchRedirect, false, "c33382ec75113dcbdfe6879b3fd51a6d", new Class[]{Rota.class, List.class}, Void.TYPE);
            return;
        }
        // Returns silently when the repository is closed, so the caller gets no sign that nothing
        // was saved.
        if (rotaDao == null || rotaSummaryDao == null) {
            return;
        }
        // Summaries and shift header are written in one transaction, so both are committed or
        // neither is. If either insert throws, setTransactionSuccessful is skipped and
        // endTransaction in the finally block rolls back. The exception is logged and swallowed,
        // not rethrown.
        rotaDao.getDatabase().beginTransaction();
        try {
            //0.班次汇总
            rotaSummaryDao.insertOrReplaceInTx(rotaSummary);
            //1.保存班次
            rotaDao.insertOrReplace(rota);
            rotaDao.getDatabase().setTransactionSuccessful();
        } catch (Throwable e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        } finally {
            rotaDao.getDatabase().endTransaction();
        }
    }

    /**
     * 加载班次头部
     *
     * @param localRotaId 班次ID
     */
    public Rota loadRota(String localRotaId) {
        if (PatchProxy.isSupport(new Object[]{localRotaId}, this, patchRedirect, false, "ae928d15e4dd0296f64f5669ef76de6d", 4611686018427387904L, new Class[]{String.class}, Rota.class)) {
            return (Rota) PatchProxy.accessDispatch(new Object[]{localRotaId}, this, patchRedirect, false, "ae928d15e4dd0296f64f5669ef76de6d", new Class[]{String.class}, Rota.class);
        }
        // Returns null when closed, even though only rotaDao is used here; greenDAO load also
        // returns null when no row has this key.
        if (rotaDao == null || rotaSummaryDao == null) {
            return null;
        }
        return rotaDao.load(localRotaId);
    }

    /**
     * 分页加载班次列表
     *
     * @param pageSize   每页大小
     * @param pageNumber 页码
     */
    public List<Rota> queryRotaPage(int pageSize, int pageNumber) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageSize), new Integer(pageNumber)}, this, patchRedirect, false, "52b74da491045e8f07f8202766528f77", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Integer(pageSize), new Integer(pageNumber)}, this, patchRedirect, false, "52b74da491045e8f07f8202766528f77", new Class[]{Integer.TYPE, Integer.TYPE}, List.class);
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return null;
        }
        // The window begins at the start of the day seven days before the current server time.
        // 7*24*60*60*1000 = 604800000 still fits in an int, so the int product does not overflow
        // before it is subtracted from the long. The comparison is strictly greater-than, and the
        // query has no tenant filter.
        QueryBuilder<Rota> rotaHQ = rotaDao.queryBuilder()
                .where(RotaDao.Properties.OperatorTime.gt(DateUtils.startOfDay(ServerTime.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000)))
                .orderDesc(RotaDao.Properties.OperatorTime);
        // Page numbers are 1-based, and zero or negative pages are treated as page 1. For example,
        // pageSize 20 and pageNumber 3 give offset (3-1)*20 = 40, so rows 41 to 60 of the
        // newest-first list are returned.
        int offset = pageNumber - 1;
        if (offset <= 0) {
            offset = 0;
        }
        offset *= pageSize;
        return rotaHQ.offset(offset).limit(pageSize).list();
    }

    /**
     * 更新班次头部
     */
    public void updateRota(Rota rota) {
        if (PatchProxy.isSupport(new Object[]{rota}, this, patchRedirect, false, "9d614c11b3cd913d6c1ff271df3a5816", 4611686018427387904L, new Class[]{Rota.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rota}, this, patchRedirect, false, "9d614c11b3cd913d6c1ff271df3a5816", new Class[]{Rota.class}, Void.TYPE);
            return;
        }
        // Does nothing when closed. Otherwise greenDAO updates the existing row matching the
        // rota's key.
        if (rotaDao == null || rotaSummaryDao == null) {
            return;
        }
        rotaDao.update(rota);
    }

    /**
     * 统计班次数量
     */
    public long countRota() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "04971e2764b2bc502f9a80dc470a20ad", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "04971e2764b2bc502f9a80dc470a20ad", new Class[0], Long.TYPE)).longValue();
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return 0;
        }
        // Counts every stored shift, across all tenants and dates.
        return rotaDao.count();
    }

    /**
     * 统计班次数量(最近7天)
     */
    public long countRecentRota() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e529d3d124f05518af52055dca71a40c", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e529d3d124f05518af52055dca71a40c", new Class[0], Long.TYPE)).longValue();
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return 0;
        }
        // Uses the same seven-day window as queryRotaPage, with 604800000L ms equal to 7 days, so
        // the count matches the rows that paging can reach.
        QueryBuilder<Rota> rota = rotaDao.queryBuilder()
                .where(RotaDao.Properties.OperatorTime.gt(DateUtils.startOfDay(ServerTime.currentTimeMillis() - 604800000L)));
        return rota.count();
    }

    /**
     * 获取当前租户的前三个未同步班次
     *
     * @return 班次列表
     */
    public List<Rota> listRecentRotas() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6008982ab88b61b8c371ce365a36ff3d", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6008982ab88b61b8c371ce365a36ff3d", new Class[0], List.class);
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return null;
        }
        // Picks the current tenant's shifts whose SyncTime is 0, which the doc comment calls
        // unsynced. They are sorted by ascending LocalRotaId and capped at three rows. Any failure
        // is logged and null is returned.
        try {
            String tenantId = PassportManager.getAvatarUrl();
            QueryBuilder<Rota> rotaHQ = rotaDao.queryBuilder()
                    .where(RotaDao.Properties.TenantId.eq((Object) tenantId),
                            RotaDao.Properties.SyncTime.eq(Integer.valueOf(0)))
                    .orderAsc(RotaDao.Properties.LocalRotaId)
                    .limit(3);
            return rotaHQ.list();
        } catch (Throwable e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        }
        return null;
    }

    /**
     * 获取未同步的班次
     *
     * @return 未同步班次
     */
    public List<Rota> listPendingRotas(String rotaId) {
        if (PatchProxy.isSupport(new Object[]{rotaId}, this, patchRedirect, false, "222619617e8e74d09add92283fc3ee3a", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{rotaId}, this, patchRedirect, false, "222619617e8e74d09add92283fc3ee3a", new Class[]{String.class}, List.class);
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return null;
        }
        // Works like listRecentRotas but only returns ids after rotaId by string comparison.
        // Passing the last id of the previous batch walks the unsynced shifts three at a time.
        // Errors are logged and give null.
        try {
            String tenantId = PassportManager.getAvatarUrl();
            QueryBuilder<Rota> rotaHQ = rotaDao.queryBuilder()
                    .where(RotaDao.Properties.TenantId.eq((Object) tenantId),
                            RotaDao.Properties.SyncTime.eq(Integer.valueOf(0)),
                            RotaDao.Properties.LocalRotaId.gt(rotaId))
                    .orderAsc(RotaDao.Properties.LocalRotaId)
                    .limit(3);
            return rotaHQ.list();
        } catch (Throwable e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        }
        return null;
    }

    /**
     * 统计未同步班次数
     *
     * @return 班次数量
     */
    public long countPendingRotas() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d9e66908a51107aedb3bd664cfe3802", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d9e66908a51107aedb3bd664cfe3802", new Class[0], Long.TYPE)).longValue();
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return 0;
        }
        // Counts the same tenant and unsynced set as listRecentRotas, without the three-row cap.
        // Errors are logged and give 0.
        try {
            String tenantId = PassportManager.getAvatarUrl();
            QueryBuilder<Rota> rotaHQ = rotaDao.queryBuilder()
                    .where(RotaDao.Properties.TenantId.eq((Object) tenantId),
                            RotaDao.Properties.SyncTime.eq(Integer.valueOf(0)))
                    .orderAsc(RotaDao.Properties.LocalRotaId);
            return rotaHQ.count();
        } catch (Throwable e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        }
        return 0;
    }

    /**
     * 根据当前时间及租户获取当前班次流水号
     */
    public int nextRotaSequence(long currentTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(currentTime)}, this, patchRedirect, false, "096982cd3a2d49d79ce8bc003fd7b8f9", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(currentTime)}, this, patchRedirect, false, "096982cd3a2d49d79ce8bc003fd7b8f9", new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return 0;
        }
        // Finds the current tenant's shifts whose LocalRotaId starts with the compact date of
        // currentTime's day. It takes the one with the latest CreatedTime, not the largest id.
        String tenantId = PassportManager.getAvatarUrl();
        String date = DateUtils.formatCompactDate(DateUtils.startOfDay(currentTime));
        List<Rota> data = rotaDao.queryBuilder()
                .where(RotaDao.Properties.TenantId.eq((Object) tenantId),
                        RotaDao.Properties.LocalRotaId.like(date + "%"))
                .orderDesc(RotaDao.Properties.CreatedTime)
                .limit(1)
                .list();
        // The sequence is the last five characters of that id plus one. If the newest id ends in
        // 00042, the result is 43. With no shift that day, or if the suffix cannot be parsed, the
        // result is 1. A closed repository returns 0.
        int sequence = 0;
        if (!ListUtils.isEmpty(data)) {
            try {
                // 流水号为班次ID的后5位
                String rotaId = data.get(0).getLocalRotaId();
                String sequenceString = rotaId.substring(rotaId.length() - 5);
                sequence = Integer.parseInt(sequenceString);
            } catch (Throwable e) {
                LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
            }
        }
        return sequence + 1;
    }

    /**
     * 获取当前商户的班次最新操作时间(指定时间之前)
     *
     * @param currentTime 指定时间
     * @return 最新操作时间
     */
    public long getLastOperatorTime(long currentTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(currentTime)}, this, patchRedirect, false, "b8596112c7a72a835681ede19e071f26", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(currentTime)}, this, patchRedirect, false, "b8596112c7a72a835681ede19e071f26", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        if (rotaDao == null || rotaSummaryDao == null) {
            return 0;
        }
        // Returns the newest OperatorTime for this tenant that is strictly earlier than
        // currentTime. It returns 0 when there is no such shift or the repository is closed.
        String tenantId = PassportManager.getAvatarUrl();
        List<Rota> data = rotaDao.queryBuilder()
                .where(RotaDao.Properties.TenantId.eq((Object) tenantId),
                        RotaDao.Properties.OperatorTime.lt(Long.valueOf(currentTime)))
                .orderDesc(RotaDao.Properties.OperatorTime)
                .limit(1)
                .list();
        if (!ListUtils.isEmpty(data)) {
            return data.get(0).getOperatorTime();
        }
        return 0;
    }
}
