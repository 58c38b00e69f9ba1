/*
 * Exercises Cluster with data read from a JSON file: loadData parses the feature dimension,
 * expected cluster count, sample count and a flat data array, and test initialises the shared
 * Cluster, trains it under one name, compares the cluster count and logs predictions. test is the
 * entry point, since the fields it uses are set only by a successful loadData.
 */
package com.mideto.scale.cluster;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClusterTest {
    private static final String TAG = "CLUSTER_TEST_1111";

    private final String dataFilePath;
    private int mFeatureDim;
    private int realClusterCount;
    private int sampleCount;
    private List<Float> data;

    public ClusterTest(String dataFilePath){
        this.dataFilePath = dataFilePath;
    }

    /**
     * 加载测试数据
     * @param dataFilePath 测试数据文件路径
     * @return 0 成功, -1 失败
     */
    private int loadData(String dataFilePath){
        JSONObject jsonData;
        // The whole file is read into one string and parsed as a single JSON object; any read or
        // parse error returns -1.
        try(BufferedReader reader=new BufferedReader(new InputStreamReader(new FileInputStream(dataFilePath)))){
            StringBuilder sb=new StringBuilder();
            while (true){
                String line=reader.readLine();
                if (line==null) break;
                sb.append(line);
            }
            jsonData=new JSONObject(sb.toString());
        } catch (JSONException | IOException e) {
            Log.e(TAG,"load data failed! "+e.toString());
            return -1;
        }
        try {
            // Missing keys fall back to 128, 3 and 10, but data is required: getJSONArray throws
            // without it, which leads to -1.
            mFeatureDim=jsonData.optInt("feature_dim",128);
            realClusterCount=jsonData.optInt("real_cluster_count",3);
            sampleCount=jsonData.optInt("sample_count",10);
            JSONArray jsonArray=jsonData.getJSONArray("data");
            // Length must be exactly dimension times count, e.g. 128 × 10 = 1280 numbers.
            if (jsonArray.length()!=mFeatureDim * sampleCount){
                Log.e(TAG,"data is not matched!");
                return -1;
            }
            data=new ArrayList<>();
            // 依次读取，转换为Float
            for (int i=0;i<sampleCount;++i){
                for (int j=0;j<mFeatureDim;++j){
                    // Stored as floats, the element type Cluster's list methods take.
                    data.add((float)jsonArray.getDouble(i*mFeatureDim+j));
                }
            }
            return 0;
        } catch (JSONException e) {
            Log.e(TAG,"load data111111 failed! "+e.toString());
            return -1;
        }
    }

    public void test(){
        int ret=loadData(dataFilePath);
        if (ret!=0) return;
        ret=Cluster.ins().init(mFeatureDim);
        if (ret!=0) return;
        List<Integer> sampleClusterLabels = new ArrayList<>();
        // Trains under the name "1234" on the flat list, with sampleCount as the number of
        // vectors.
        ret= Cluster.ins().clusterTrain("1234",data,sampleCount,sampleClusterLabels);
        // A mismatch is only logged; the predictions still run.
        if (ret!=realClusterCount){
            Log.e(TAG,String.format("cluster count does not match: %s, %s",ret,realClusterCount));
        }
        // First vector alone; the next two calls take vectors 10 to 14, under the trained name and
        // under "2345", which this test never trains.
        List<Integer> sample_index_1=Cluster.ins().clusterPredict("1234",data.subList(0,mFeatureDim),1);
        List<Integer> sample_index_2=Cluster.ins().clusterPredict("1234",data.subList(10*mFeatureDim,15*mFeatureDim),5);
        List<Integer> sample_index_3=Cluster.ins().clusterPredict("2345",data.subList(10*mFeatureDim,15*mFeatureDim),5);
        Log.e(TAG,String.format("sample_index_1: %s",sample_index_1.toString()));
        Log.e(TAG,String.format("sample_index_2: %s",sample_index_2.toString()));
        Log.e(TAG,String.format("sample_index_3: %s",sample_index_3.toString()));
    }
}
