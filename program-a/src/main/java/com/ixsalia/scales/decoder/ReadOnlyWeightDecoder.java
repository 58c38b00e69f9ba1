/*
 * Turns raw scale text into weight results. It splits the text on "\n\r" and passes the first
 * token of each accepted piece to ReadOnlyWeightResult.parse with decimalDigits. A piece with more
 * than two whitespace-separated tokens switches the decoder into long-line mode, which nothing
 * resets. From then on, short pieces are dropped and long ones must be exactly 20 bytes. Short
 * pieces are debounced, so a changed reading is held back until it repeats, and this state carries
 * across decode calls.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.ReadOnlyWeightResult;

import java.util.ArrayList;

public class ReadOnlyWeightDecoder implements Decoder {
    private ReadCallBack readCallBack;
    /**
     * gWeight holds the last accepted value and starts at 0, so a first reading of 0 is accepted
     * at once.
     */
    private int changeTimes = 0;
    private int getGWeight = 0;
    private int gWeight = 0;
    private boolean isLongStr = false;
    private long lastHandleTime = 0;
    private double decimalDigits = 3.0D;

    /**
     * 构造函数
     */
    public ReadOnlyWeightDecoder() {
        this(null);
    }

    /**
     * 构造函数
     *
     * @param readCallBack 读数据回调
     */
    public ReadOnlyWeightDecoder(ReadCallBack readCallBack) {
        this.readCallBack = readCallBack;
        this.lastHandleTime = System.currentTimeMillis();
    }

    public ReadOnlyWeightDecoder(ReadCallBack readCallBack, double decimalDigits) {
        this.readCallBack = readCallBack;
        this.lastHandleTime = System.currentTimeMillis();
        this.decimalDigits = decimalDigits;
    }

    @NonNull
    @Override
    public ArrayList<ReadOnlyWeightResult> decode(@NonNull String readStr) throws DecodeException {
        if (readCallBack != null) {
            // When readNowData returns true, the callback is asked to reconnect and is given the
            // construction time held in lastHandleTime.
            if (readCallBack.readNowData(readStr)) {
                readCallBack.rebootConnect(readStr, 0, this.lastHandleTime);
            }
        }

        ArrayList<ReadOnlyWeightResult> arr = new ArrayList<>();
        String[] strs = readStr.split("\n\r");
        for (String split : strs) {
            if (split == null || split.trim().equals("")) {
                continue;
            }

            try {
                String[] aaa = split.trim().split("\\s+");
                if (aaa.length > 2) {
                    if (!isLongStr) {
                        isLongStr = true;
                    }
                    if (split.getBytes().length != 20) {
                        continue;
                    }
                } else {
                    if (isLongStr) {
                        continue;
                    }
                    // A non-numeric first token throws NumberFormatException, which is caught
                    // below as an IllegalArgumentException.
                    int result = Integer.parseInt(aaa[0]);

                    // 重量变化时需连续读到相同的新值才接受
                    if (result == gWeight || (changeTimes >= 2 && result == getGWeight)) {
                        // Starting from gWeight 0, readings 150, 150, 150 set changeTimes to 1 and
                        // then 2, and only the third reading is emitted. A different value between
                        // them resets changeTimes to 0 and does not become the new candidate.
                        changeTimes = 0;
                        gWeight = result;
                    } else {
                        if (changeTimes == 0) {
                            getGWeight = result;
                            changeTimes++;
                        } else {
                            if (getGWeight == result) {
                                changeTimes++;
                            } else {
                                changeTimes = 0;
                            }
                        }
                        continue;
                    }
                }

                ReadOnlyWeightResult readOnlyWeightResult = ReadOnlyWeightResult.parse(aaa[0], decimalDigits);
                arr.add(readOnlyWeightResult);
            } catch (IllegalArgumentException e) {
                // 解析出现异常则丢弃, 不中断循环
            }
        }

        return arr;
    }

    public long getLastHandleTime() {
        return this.lastHandleTime;
    }

    public void setDecimalDigits(double decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
}
