/*
 * A mutable print template record made of a database id, a name, a width and the template content.
 * It can be built with all fields at once, or empty and then filled through setters.
 */
package com.sankuai.erp.retail.business.data.bean.print;

import java.io.Serializable;

public class PrintTemplate implements Serializable {
    /**
     * Fixed at 1L, so changing it would stop older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 数据库自增的id
     */
    private Long id;
    /**
     * 模板名字
     */
    private String name;

    private int width;

    /**
     * 模板数据
     */
    private String templateData;

    /**
     * Stores the arguments as given, with no checks. The id is a Long and may be null.
     */
    public PrintTemplate(Long id, String name, int width, String templateData) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.templateData = templateData;
    }

    /**
     * Leaves id, name and templateData null and width at 0 until the setters run.
     */
    public PrintTemplate() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }
}
