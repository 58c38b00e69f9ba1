/*
 * Immutable pair of an operation name and whether it was granted, compared by value, so two
 * results with the same name and the same flag are equal.
 */
package com.sankuai.erp.permission;

/**
 * 操作请求结果
 */
public class OperationResult {

    public final String name;
    final boolean granted;

    OperationResult(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OperationResult result = (OperationResult) o;

        if (granted != result.granted) {
            return false;
        }

        return name.equals(result.name);

    }

    @Override
    public int hashCode() {
        // Name is dereferenced here and in equals, so it must be non-null; the granted flag adds 1
        // or 0 after the name hash is scaled by 31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OperationReqResult{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                '}';
    }
}
