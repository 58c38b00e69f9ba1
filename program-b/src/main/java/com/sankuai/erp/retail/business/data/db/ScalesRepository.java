/*
 * Saves, lists and deletes electronic scales and the goods records linked to them, through two
 * greenDAO DAOs. Unlike a repository bound through the lifecycle hooks, this one takes both DAOs
 * from DBSingleton.getDaoSession() in its private constructor, the first time getInstance is
 * called. onOpen and onClose are empty, so the instance keeps those DAOs for its whole life. Each
 * method first gives PatchProxy the chance to handle the call, then checks its DAO for null before
 * using it.
 */
package com.sankuai.erp.retail.business.data.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.data.db.core.DbLifecycle;
import com.sankuai.erp.retail.db.greendao.ScalesDao;
import com.sankuai.erp.retail.db.greendao.ScalesGoodsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 电子秤仓库
 */
public final class ScalesRepository implements DbLifecycle{
    /**
     * Robust patch hook: when PatchProxy.isSupport reports a patch for a method, the patched
     * result replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once in the constructor and never cleared by this class.
     */
    private ScalesDao scalesDao;
    private ScalesGoodsDao scalesGoodsDao;

    private static final LazySingleton<ScalesRepository> instanceHolder = new LazySingleton<ScalesRepository>(){
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public ScalesRepository create() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1bac25dfec6d84f8b87027c24f03f170", 4611686018427387904L, new Class[0], ScalesRepository.class)) {
                return (ScalesRepository) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1bac25dfec6d84f8b87027c24f03f170", new Class[0], ScalesRepository.class);
            }
            return new ScalesRepository();
        }
    };

    /**
     * Needs the DAO session to be available when getInstance is first called, because the DAOs are
     * fetched only here.
     */
    private ScalesRepository(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1296d528301bbfd52571bc4bbc6a082a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1296d528301bbfd52571bc4bbc6a082a", new Class[0], Void.TYPE);
            return;
        }
        scalesDao = DBSingleton.getDaoSession().getScalesDao();
        scalesGoodsDao = DBSingleton.getDaoSession().getScalesGoodsDao();
    }

    public static ScalesRepository getInstance(){
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b237684f852edce4c359a61bcdce796c", 4611686018427387904L, new Class[0], ScalesRepository.class)) {
            return (ScalesRepository) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b237684f852edce4c359a61bcdce796c", new Class[0], ScalesRepository.class);
        }
        return instanceHolder.get();
    }

    /**
     * 显示所有电子秤
     * @return 电子秤列表
     */
    public List<Scales> listAllScales(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f916e2be453bc44650ced5a2ac5b64f1", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f916e2be453bc44650ced5a2ac5b64f1", new Class[0], List.class);
        }
        // Returns a fresh empty list instead of null when no DAO is held.
        if(scalesDao == null){
            return new ArrayList<Scales>();
        }
        // Clearing the session's identity scopes makes loadAll build entities from the current
        // rows, instead of returning objects cached from earlier loads.
        DBSingleton.getDaoSession().clearIdentityScopes();
        return scalesDao.loadAll();
    }

    /**
     * 保存ScalesGoods对象
     * @param scalesGoods ScalesGoods对象
     */
    public void saveScalesGoods(ScalesGoods scalesGoods){
        if (PatchProxy.isSupport(new Object[]{scalesGoods}, this, patchRedirect, false, "df8e434d1111aae88c823b41c56215d6", 4611686018427387904L, new Class[]{ScalesGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scalesGoods}, this, patchRedirect, false, "df8e434d1111aae88c823b41c56215d6", new Class[]{ScalesGoods.class}, Void.TYPE);
            return;
        }
        if(scalesGoodsDao == null){
            return;
        }
        // Stamps the current user info on the record before saving, so a replaced row also carries
        // the latest user info.
        scalesGoods.setUserInfo(DBSingleton.getUserInfo());
        scalesGoodsDao.insertOrReplace(scalesGoods);
    }

    /**
     * 根据主键进行删除对象
     * @param scalesGoodsId 待删对象主键
     */
    public void deleteScalesGoods(long scalesGoodsId){
        if (PatchProxy.isSupport(new Object[]{new Long(scalesGoodsId)}, this, patchRedirect, false, "d55d6434b2dc8fa711f9e3c95a67cad0", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(scalesGoodsId)}, this, patchRedirect, false, "d55d6434b2dc8fa711f9e3c95a67cad0", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if(scalesGoodsDao == null){
            return;
        }
        // Deletes by primary key; a key with no row leaves the table unchanged.
        scalesGoodsDao.deleteByKey(scalesGoodsId);
    }

    /**
     * 保存Scales对象
     * @param scales 待保存对象
     */
    public void saveScales(Scales scales){
        if (PatchProxy.isSupport(new Object[]{scales}, this, patchRedirect, false, "8b6c30840db6f2035422fc6f53bb40a0", 4611686018427387904L, new Class[]{Scales.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scales}, this, patchRedirect, false, "8b6c30840db6f2035422fc6f53bb40a0", new Class[]{Scales.class}, Void.TYPE);
            return;
        }
        if(scalesDao == null){
            return;
        }
        // Inserts a new scale, or replaces the row that has the same key.
        scalesDao.insertOrReplace(scales);
    }

    /**
     * 删除Scales对象
     * @param scales 待删对象
     */
    public void deleteScales(Scales scales){
        if (PatchProxy.isSupport(new Object[]{scales}, this, patchRedirect, false, "6780726b6a57e696836273ea1b0e4565", 4611686018427387904L, new Class[]{Scales.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scales}, this, patchRedirect, false, "6780726b6a57e696836273ea1b0e4565", new Class[]{Scales.class}, Void.TYPE);
            return;
        }
        if(scalesDao == null){
            return;
        }
        // Removes the scale and its goods list in one transaction. There is no catch, so on
        // failure endTransaction rolls back both deletes and the exception reaches the caller.
        // Only scalesDao is checked, though scalesGoodsDao is also used; both are set together in
        // the constructor.
        scalesDao.getDatabase().beginTransaction();
        try{
            scalesDao.delete(scales);
            scalesGoodsDao.deleteInTx(scales.getScalesGoodsList());
            scalesDao.getDatabase().setTransactionSuccessful();
        } finally {
            scalesDao.getDatabase().endTransaction();
        }
    }

	/**
	 * Does nothing, because the DAOs are bound in the constructor and not tied to database open or
	 * close.
	 */
	@Override
    public void onOpen() {

    }

	@Override
    public void onClose() {

    }
}
