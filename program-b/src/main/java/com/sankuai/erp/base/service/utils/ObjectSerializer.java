/*
 * Converts Serializable objects to Java serialization bytes and back, using in-memory byte
 * streams. Both methods catch any exception, log it under this class's simple name, and return
 * null instead of throwing; the streams are closed in finally, and close errors are only printed.
 * Bytes from serialize are the input that deserialize expects, and the caller must cast the
 * returned Object.
 */
package com.sankuai.erp.base.service.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化工具类
 */

public final class ObjectSerializer {

    /**
     * Tag passed to LogUtils.logError in both methods.
     */
    public static final String className = ObjectSerializer.class.getSimpleName();

    public ObjectSerializer() {

    }

    /**
     * convert a object to byte array.
     *
     * @param obj 任何可能的可序列化对象
     * @return 序列化成功，返回byte数组；序列化失败，返回null
     */
    public static byte[] serialize(Serializable obj) {
        ByteArrayOutputStream arrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;

        // Stays null if writing fails, which is how callers detect failure.
        byte[] serialData = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            // A null obj is written as a null reference and yields bytes, not a failure.
            objectOutputStream.writeObject(obj);
            serialData = arrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(className, e);
        } finally {
            if (arrayOutputStream != null) {
                try {
                    arrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return serialData;
    }

    /**
     * convert a byte stream to a object.
     *
     * @param objData 数组数据
     * @return 反序列化对象，失败则返回null
     */
    public static Object deserialize(byte[] objData) {
        ByteArrayInputStream arrayInputStream = null;
        ObjectInputStream objectInputStream = null;

        Object object = null;
        try {
            // A null objData makes this constructor throw NullPointerException, which is caught
            // below, so the result is null.
            arrayInputStream = new ByteArrayInputStream(objData);
            // The constructor reads and checks the stream header, so empty or non-serialized bytes
            // fail here and return null.
            objectInputStream = new ObjectInputStream(arrayInputStream);
            // A class unknown on this side raises ClassNotFoundException, also caught; a stored
            // null also comes back as null, the same as a failure.
            object = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(className, e);
        } finally {
            // Closing the object stream also closes the array stream beneath it; the second close
            // is harmless because ByteArrayInputStream.close does nothing.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (arrayInputStream != null) {
                try {
                    arrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }
}
