/*
 * Splits the input on "\n\r" and passes each non-blank piece to YouZhongHengResult.parse,
 * returning the parsed results in input order. readNowData is called with the raw text beforehand,
 * and its result is ignored. An IllegalArgumentException from parse drops only that piece.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.Result;
import com.ixsalia.scales.result.YouZhongHengResult;

import java.util.ArrayList;

public class YouZhongHengDecoder implements Decoder {
    private ReadCallBack readCallBack;

    /**
     * 构造函数
     */
    public YouZhongHengDecoder() {
        this(null);
    }

    /**
     * 构造函数
     *
     * @param readCallBack 读数据回调
     */
    public YouZhongHengDecoder(ReadCallBack readCallBack) {
        this.readCallBack = readCallBack;
    }

    @NonNull
    @Override
    public ArrayList<? extends Result> decode(@NonNull String readStr) throws DecodeException {
        if (readCallBack != null) {
            readCallBack.readNowData(readStr);
        }

        ArrayList<Result> arr = new ArrayList<>();
        String[] strs = readStr.split("\n\r");
        for (String split : strs) {
            if (split == null || split.trim().equals("")) {
                continue;
            }

            try {
                // The piece is passed as split, not trimmed, because trim is used only in the
                // blank check. parse therefore receives any leading or trailing whitespace.
                YouZhongHengResult instance = YouZhongHengResult.parse(
                        split);
                arr.add(instance);
            } catch (IllegalArgumentException e) {
                // 解析出现异常则丢弃, 不中断循环
            }
        }

        return arr;
    }
}
