/*
 * Unit of measure row. Equality and hash use only the id, and toString shows the name.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import java.io.Serializable;

/**
 * 商品单位，对应表UNIT（见UnitDao）
 */
public class Unit implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 单位名称，不可重复
     */
    private String name;

    /**
     * 排序
     */
    private int rank;

    public Unit() {
    }

    public Unit(Long id, String name, int rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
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

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Unit unit = (Unit) o;
        // Only the id counts: units 3 "kg" and 3 "公斤" are equal, and two units whose id is still
        // null are also equal.
        return id != null ? id.equals(unit.id) : unit.id == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which matches equals treating all null-id units as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}
