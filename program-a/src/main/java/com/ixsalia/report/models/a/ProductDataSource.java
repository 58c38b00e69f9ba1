package com.ixsalia.report.models.a;

import com.ixsalia.db.entity.ProductEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：商品盘点数据接口
 */
public interface ProductDataSource {
    /**
     * 查询商品
     *
     * @param input      输入条件
     * @param pageSize   分页-每页行数
     * @param pageNumber 分页-第几页
     */
    ArrayList<ProductEntity> queryProducts(String input, int pageSize, int pageNumber);

    /**
     * 查询商品出入交易
     *
     * @param sql        sql语句
     * @param realNumber true-显示出入库真实数量（包含正负号），false-只显示出入库总数
     */
    ArrayList<HashMap<String, String>> queryTransactions(String sql, boolean realNumber);

    /**
     * 合计和汇总商品出入交易
     * @param sql sql语句
     * @return double[5]
     *   返回[0] 期初库存数量
     *   返回[1] 进销存结余数量
     *   返回[2] 入库数量
     *   返回[3] 出库数量
     *   返回[4] 盘点数量
     */
    double[] summarizeTransactions(String sql);
}
