/*
 * Bundles the data for one spreadsheet export of scale products: a sheet name, the product rows,
 * an array of column keys and a title. The fixed start cell 0,0 is exposed as constants and static
 * getters. An instance comes from either the public constructor or ExportBuilder.
 */
package com.ixsalia.setting.scale.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BarcodeScaleProductExportEntity implements Serializable {
    private String sheetName;
    private ArrayList<BarScaleProductEntity> data;
    private String[] dataKey;
    private String title;
    /**
     * Both start coordinates are compile-time constants, so the static getters always return 0.
     */
    public static final int excelStartX = 0;
    public static final int excelStartY = 0;



    public ArrayList<BarScaleProductEntity> getData() {
        return data;
    }

    public String[] getDataKey() {
        return dataKey;
    }

    public String getSheetName() {
        return sheetName;
    }

    public String getTitle() {
        return title;
    }

    public static int getExcelStartX() {
        return excelStartX;
    }

    public static int getExcelStartY() {
        return excelStartY;
    }

    public void setData(ArrayList<BarScaleProductEntity> data) {
        this.data = data;
    }

    public void setDataKey(String[] dataKey) {
        this.dataKey = dataKey;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BarcodeScaleProductExportEntity(String sheetName, ArrayList<BarScaleProductEntity> data, String[] dataKey, String title, List<String> emptyList) {
        this.sheetName = sheetName;
        this.data = data;
        this.dataKey = dataKey;
        this.title = title;
    }

    /**
     * The list and the key array are stored as given, so later changes the caller makes to them
     * show up here.
     */
    private BarcodeScaleProductExportEntity(ExportBuilder builder) {
        setSheetName(builder.sheetName);
        setData(builder.data);
        setDataKey(builder.dataKey);
        setTitle(builder.title);
    }


    /**
     * ExportBuilder has no title method, so entities it builds have a null title until setTitle is
     * called.
     */
    public static final class ExportBuilder {
        private String sheetName;
        private ArrayList<BarScaleProductEntity> data;
        private String[] dataKey;
        private String title;


        public ExportBuilder withData(ArrayList<BarScaleProductEntity> val) {
            data = val;
            return this;
        }

        public BarcodeScaleProductExportEntity build() {
            return new BarcodeScaleProductExportEntity(this);
        }

        public ExportBuilder withSheetName(String val) {
            sheetName = val;
            return this;
        }

        public ExportBuilder withDataKey(String[] val) {
            dataKey = val;
            return this;
        }

    }
}
