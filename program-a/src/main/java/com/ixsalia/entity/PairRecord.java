/*
 * Plain holder for two long ids, a name and a code, all set by the constructor and still writable
 * afterwards.
 */
package com.ixsalia.entity;

public class PairRecord {
    public long startId;

    public long endId;

    public String name;

    public String code;

    public PairRecord(long startId, long endId, String name, String code) {
        this.startId = startId;
        this.endId = endId;
        this.name = name;
        this.code = code;
    }
}
