/*
 * A mutable printer record holding an id, a MAC-or-IP key, a name, a type code and a paper width.
 * It can be filled by the full constructor or by the no-arg constructor plus setters.
 */
package com.sankuai.erp.retail.business.data.bean.print;

import java.io.Serializable;

public class Printer implements Serializable {

    /**
     * Fixed at 1L, so serialized forms stay compatible only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 数据库自增的id
     */
    private Long id;
    /**
     * 标记唯一打印机的MAC地址或者IP地址
     */
    private String macOrIp;

    /**
     * 打印机名字
     */
    private String name;
    /**
     * 打印机类型
     */
    private int type;
    /**
     * 自定义打印机宽度
     */
    private int paperWidth;


    /**
     * Copies each argument into its field without validation. Passing a null id or macOrIp is
     * allowed.
     */
    public Printer(Long id, String macOrIp, String name, int type, int paperWidth) {
        this.id = id;
        this.macOrIp = macOrIp;
        this.name = name;
        this.type = type;
        this.paperWidth = paperWidth;
    }

    /**
     * Produces a record with null id, macOrIp and name, and with type and paperWidth both 0.
     */
    public Printer() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMacOrIp() {
        return macOrIp;
    }

    public void setMacOrIp(String macOrIp) {
        this.macOrIp = macOrIp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }
}
