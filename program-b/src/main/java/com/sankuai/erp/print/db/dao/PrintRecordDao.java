/*
 * Wraps the OrmLite DAO for print records. It inserts records, updates status by jobId, prunes
 * rows older than a timestamp, and pages or summarizes history for one puid. Each database call
 * catches SQLException and logs it, then returns nothing or an empty list, so callers do not see
 * those failures. The DAO comes from the shared DatabaseHelper in the constructor, and if getDao
 * throws, recordDao remains null.
 */
package com.sankuai.erp.print.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.db.DatabaseHelper;
import com.sankuai.erp.print.db.bean.PrintRecordBean;
import com.sankuai.erp.print.utils.CollectionUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PrintRecordDao {

    private Dao<PrintRecordBean, Integer> recordDao;

    private DatabaseHelper dbHelper;

    private static  String TAG_NAME = "printRecordDao";

    public PrintRecordDao(Context context) {

        try {
            dbHelper = DatabaseHelper.getDataHelper(context);
            recordDao = dbHelper.getDao(PrintRecordBean.class);
            if (recordDao != null) {
                Logger.debug(TAG_NAME, "printRecordDao初始化完成!");
            }
        } catch (SQLException e) {
            Logger.error(TAG_NAME, e);
        }
    }

    /**
     * Sets status on every row whose jobId matches, not just one. A null or empty jobId returns
     * before touching the database, and a jobId with no rows updates nothing without reporting it.
     */
    public void updateStatus(String jodId, int status) {

        Logger.debug(TAG_NAME,
                "-------更新数据库打印记录状态--------\n"+ "jobId : " + jodId + "     status: " +status);

        if (TextUtils.isEmpty(jodId)) {
            return;
        }

        try {
            UpdateBuilder<PrintRecordBean, Integer> updateBuilder = recordDao.updateBuilder();
            updateBuilder.updateColumnValue("status", Integer.valueOf(status))
                    .where().eq("jobId", jodId);

            updateBuilder.update();
            Logger.debug(TAG_NAME, "-------------更新打印记录成功-------\n"+"jobId: "+jodId);
        } catch (SQLException e) {
            Logger.error(TAG_NAME, e);
        }
    }

    public void add(PrintRecordBean record) {

        Logger.verbose(TAG_NAME, "-------------准备增加一条记录-----------------");
        // A null record is logged and ignored instead of reaching create.
        if (record == null) {
            Logger.debug(TAG_NAME, "add 参数异常！");
            return;
        }

        try {
            recordDao.create(record);
            Logger.debug(TAG_NAME, "新增一条打印记录, jobId: " + record.getJobId());
        } catch (SQLException e) {
            Logger.error(TAG_NAME, e);
        }
    }

    /**
     * Removes rows whose timestamp is strictly less than deadline, so a row stamped exactly at
     * deadline stays. The deadline must use the same units as the stored timestamps.
     */
    public void deleteBefore(long deadline) {
        try {
            DeleteBuilder<PrintRecordBean, Integer> deleteBuilder = recordDao.deleteBuilder();
            deleteBuilder.where().lt("timestamp", deadline);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Logger.error(TAG_NAME, e);
        }
    }

    /**
     * Pages are 1-based and newest first: pageNum 3 with pageSize 20 skips 40 rows and returns up
     * to 20. The offset is multiplied in long arithmetic, and pageNum must be at least 1.
     */
    public List<PrintRecordBean> queryHistory(String puid, int pageNum, int pageSize) {
        Logger.debug("-------------查询打印历史" +
                "------------\n"+pageNum+"   "+pageSize);
        QueryBuilder<PrintRecordBean, Integer> builder = recordDao.queryBuilder();
        try {
            builder.where().eq("puid", puid);
            return builder
                    .orderBy("timestamp", false)
                    .limit(Long.valueOf(pageSize))
                    .offset(Long.valueOf((long) pageSize * (pageNum - 1)))
                    .query();
        } catch (SQLException e) {
            Logger.error("PrintSDK", e);
            return new ArrayList<>();
        }
    }

    public List<String> querySources(String puid) {
        try {
            List<String> sources = new ArrayList<>();
            QueryBuilder<PrintRecordBean, Integer> builder = recordDao.queryBuilder();
            builder.where().eq("puid", puid);
            // Grouping by source yields one bean per distinct source for this puid.
            List<PrintRecordBean> beans = builder.groupBy("source").distinct().query();
            if (CollectionUtils.isAnyEmpty(beans)) {
                return new ArrayList<>();
            } else {
                // Null or empty sources are skipped, so the list can be shorter than the number of
                // groups.
                for (PrintRecordBean bean : beans) {
                    if (!TextUtils.isEmpty(bean.getSource())) {
                        sources.add(bean.getSource());
                    }
                }
            }
            return sources;
        } catch (SQLException e) {
            Logger.error(TAG_NAME, e);
            return new ArrayList<>();
        }
    }


}
