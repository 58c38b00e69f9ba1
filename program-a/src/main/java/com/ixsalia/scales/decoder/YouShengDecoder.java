/*
 * Splits the input on "\n\r", skips blank pieces and passes each remaining piece to
 * YouShengResult.parse, collecting the results in order. The callback sees the raw text first, and
 * its readNowData return value is ignored. A piece that makes parse throw IllegalArgumentException
 * is dropped without stopping the loop.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.Result;
import com.ixsalia.scales.result.YouShengResult;

import java.util.ArrayList;

public class YouShengDecoder implements Decoder {
    private ReadCallBack readCallBack;

    /**
     * 构造函数
     */
    public YouShengDecoder() {
        this(null);
    }

    /**
     * 构造函数
     *
     * @param readCallBack 读数据回调
     */
    public YouShengDecoder(ReadCallBack readCallBack) {
        this.readCallBack = readCallBack;
    }

    @NonNull
    @Override
    public ArrayList<? extends Result> decode(@NonNull String readStr) {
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
                // trim is used only in the blank check, so the piece reaches parse with its
                // surrounding whitespace intact.
                YouShengResult instance = YouShengResult.parse(split);
                arr.add(instance);
            } catch (IllegalArgumentException e) {
                // 解析出现异常则丢弃, 不中断循环
            }
        }

        return arr;
    }
}
