/*
 * Callback through which decoders hand over each raw chunk before parsing it.
 */
package com.ixsalia.scales.decoder;

/**
 * 用于接受的实时数据的回调
 */
public interface ReadCallBack {
    public  boolean readNowData(String data);
    public  boolean rebootConnect( String data, int rebootConnectCount, long buildTime);
}
