/*
 * Bundles what one exported sheet needs: a sheet name, a title, rows of Pair3 values, the key
 * array and a list of error lines, plus a fixed start column and start row of 0. It implements
 * Serializable and has no logic beyond getters and setters.
 */
package com.ixsalia.product.models;

import com.ixsalia.util.Pair3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  @Descripttion 要保存到excel数据的实体类
 */
public class ProductExportEntity implements Serializable{

    /** excel sheet名称 */
    private String sheetName;

    /** excel 具体数据  */
    private ArrayList<Pair3<String, Boolean, String>> data;

    /** excel data map key */
    private String[] dataKey;

    /** excel 表格主标题 */
    private String title;

    /** excel 表格错误信息 */
    private List<String> errorInfoList;

    /** excel 起始列 */
    public static final int excelStartX = 0;

    /** excel 起始行 */
    public static final int excelStartY = 0;

    /**
     * Stores the given list and array references as they are, so later changes the caller makes to
     * them show up through the getters.
     */
    public ProductExportEntity(String sheetName, ArrayList<Pair3<String, Boolean, String>> data,String[] dataKey,String title,List<String> errorInfoList) {
        this.sheetName = sheetName;
        this.data = data;
        this.dataKey = dataKey;
        this.title = title;
        this.errorInfoList = errorInfoList;
    }

    public ArrayList<Pair3<String, Boolean, String>> getData() {
        return data;
    }

    public String[] getDataKey() {
        return dataKey;
    }

    public List<String> getErrorInfoList() {
        return errorInfoList;
    }

    /**
     * Returns the constant 0; the field is also public, so both forms give the same value.
     */
    public static int getExcelStartX() {
        return excelStartX;
    }

    public static int getExcelStartY() {
        return excelStartY;
    }

    public String getSheetName() {
        return sheetName;
    }

    public String getTitle() {
        return title;
    }

    public void setData(ArrayList<Pair3<String, Boolean, String>> data) {
        this.data = data;
    }

    public void setDataKey(String[] dataKey) {
        this.dataKey = dataKey;
    }

    public void setErrorInfoList(List<String> errorInfoList) {
        this.errorInfoList = errorInfoList;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
