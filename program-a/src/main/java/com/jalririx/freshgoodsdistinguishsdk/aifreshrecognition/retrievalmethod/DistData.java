/*
 * Holds, for one item ID, the pairs that calAllDist computed against a query, grouped into one
 * list per feature cluster in the order the clusters were appended. Only classes in this package
 * can create or fill it.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DistData {
    private final String itemID;
    private final List<List<Pair<String, Float>>> clusterDistDataList;

    /**
     * 距离数据结构
     * @param itemID 商品ID
     */
    DistData(String itemID) {
        this.itemID = itemID;
        clusterDistDataList = new ArrayList<>();
    }

    /**
     * 将数据加入到List中
     * @param distListOfOneCluster 距离列表
     */
    void appendClusterData(List<Pair<String, Float>> distListOfOneCluster) {
        clusterDistDataList.add(distListOfOneCluster);
    }

    /**
     * 给外部提供自己Cluster距离结果
     * @return 所有Cluster的距离，index为Cluster ID
     */
    public List<List<Pair<String, Float>>> getClusterDistDataList() {
        return clusterDistDataList;
    }

    public List<Pair<String, Float>> getDistDataList() {
        List<Pair<String, Float>> allFlatList = new ArrayList<>();
        for(List<Pair<String, Float>> dist : getClusterDistDataList()){
            // Inserting each cluster at index 0 puts later clusters ahead of earlier ones, while
            // order within a cluster is kept; for example, clusters [a,b] then [c] flatten to
            // [c,a,b].
            allFlatList.addAll(0,dist);
        }
        return allFlatList;
    }

    public String getItemID() {
        return itemID;
    }
}
