package com.sankuai.erp.xpush.pull.db;

import android.os.Environment;
import android.text.TextUtils;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.util.AppUtils;
import com.sankuai.erp.xpush.util.ELog;

import java.io.File;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * 消息镜像表,主要维护增删改查<br/>
 */
public final class MsgMirrorDatabase {

    private static final String TAG = "ActionMsgMirrorDao";

    private static volatile MsgMirrorDatabase instance;

    private final Dao<MsgDao, String> dao;

    /**
     * A SQLException becomes a RuntimeException here, so getInstance throws and instance stays
     * null, and the next call tries again.
     */
    private MsgMirrorDatabase() {
        try {
            // Schema version 2 must match the oldVersion < 2 check in DbOpenHelper.onUpgrade.
            DbOpenHelper helper = new DbOpenHelper(AppUtils.getApplication(), getDatabaseFile().getAbsolutePath(), null, 2);
            dao = DaoManager.createDao(new AndroidConnectionSource(helper), MsgDao.class);
            ELog.debug2(TAG, "ActionMsgMirrorDao init success");
        } catch (SQLException e) {
            ELog.error(TAG, e);
            throw new RuntimeException("ActionMsgMirrorDao-@constructor", e);
        }
    }

    public static MsgMirrorDatabase getInstance() {
        if (instance == null) {
            synchronized (MsgMirrorDatabase.class) {
                if (instance == null) {
                    instance = new MsgMirrorDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * A non-empty configured value is used as the full file path; otherwise the file is
     * erpBizPlat.db under the data directory. Parent directories are created first so the open can
     * succeed.
     */
    private File getDatabaseFile() {
        String rootPath = XPushManager.getInstance().getConfig().getDeviceType();
        File file;
        if (TextUtils.isEmpty(rootPath)) {
            file = new File(Environment.getDataDirectory(), "erpBizPlat.db");
        } else {
            file = new File(rootPath);
        }
        // 如果目录不存在，创建目录
        file.getParentFile().mkdirs();
        return file;
    }


    /**
     * 查询是否存在
     *
     * @param uniqueId 消息唯一ID
     * @return 是否存在
     */
    public boolean exists(String uniqueId) {
        // A query error reads as not present, so insertIfAbsent goes on to insert. A message
        // without an id can't be bound as the query's argument, which is such an error.
        try {
            return dao.idExists(uniqueId);
        } catch (SQLException | IllegalArgumentException e) {
            ELog.error(TAG, e);
            return false;
        }
    }

    /**
     * 插入消息
     *
     * @param msg 消息
     */
    public void insert(MsgDao msg) {
        // Failures, including a key clash on an existing UNIQUE_ID, are only logged.
        try {
            dao.create(msg);
        } catch (SQLException e) {
            ELog.error(TAG, e);
        }
    }

    /**
     * 更新
     *
     * @param uniqueIds 消息ID
     * @param status    状态
     */
    public void updateStatus(List<String> uniqueIds, int status) {
        // One statement sets STATUS on every row whose UNIQUE_ID is in the list; ids with no row
        // change nothing, and a missing id, which the query can't take, is only logged.
        try {
            UpdateBuilder<MsgDao, String> updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue("STATUS", status).where().in("UNIQUE_ID", uniqueIds);
            updateBuilder.update();

        } catch (SQLException | IllegalArgumentException e) {
            ELog.error(TAG, e);
        }
    }


    /**
     * 通过状态来查询信息
     *
     * @param status 状态
     * @return 消息集合
     */
    public List<MsgDao> queryByStatus(int status) {
        // Errors return an empty list, so callers cannot tell a failure from having no matching
        // rows.
        try {
            return dao.queryForEq("STATUS", status);
        } catch (SQLException e) {
            ELog.error(TAG, e);
            return Collections.emptyList();
        }
    }

    /**
     * 查询状态 要求消息在库中 unique_id是主键,唯一的
     *
     * @param uniqueId id
     * @return -1 不存在 | 1 已收 | 2 已通知 | 3 已sync
     */
    public int queryStatus(String uniqueId) {
        // The lookup is by primary key, so at most one row matches. A query error also falls
        // through to -1.
        try {
            List<MsgDao> msgDaos = dao.queryForEq("UNIQUE_ID", uniqueId);
            if (msgDaos != null && !msgDaos.isEmpty()) {
                return msgDaos.get(0).getStatus();
            }
        } catch (SQLException e) {
            ELog.error(TAG, e);
        }

        return -1;

    }

    /**
     * 删除指定时间戳timestamp之前的数据
     *
     * @param timestamp 时间戳
     */
    public void deleteBefore(long timestamp) {
        // The argument must be in milliseconds, the unit the TIMESTAMP column is written in.
        // Errors are only logged.
        try {
            DeleteBuilder<MsgDao, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().lt("TIMESTAMP", timestamp);
            deleteBuilder.delete();
        } catch (SQLException e) {
            ELog.error(TAG, e);
        }

    }
}
