/*
 * Splits the input on "\r\n", trims each non-blank line and passes it to YingzhanResult.parse,
 * returning the results in input order as YingzhanResult. The callback receives the raw text
 * first, and its readNowData result is not used. An IllegalArgumentException from parse drops only
 * that line.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.YingzhanResult;

import java.util.ArrayList;

public class YingzhanDecoder implements Decoder {
    private ReadCallBack readCallBack;

    /**
     * 构造函数
     */
    public YingzhanDecoder() {
        this(null);
    }

    /**
     * 构造函数
     *
     * @param readCallBack 读数据回调
     */
    public YingzhanDecoder(ReadCallBack readCallBack) {
        this.readCallBack = readCallBack;
    }

    @NonNull
    @Override
    public ArrayList<YingzhanResult> decode(@NonNull String readStr) throws DecodeException {
        if (readCallBack != null) {
            readCallBack.readNowData(readStr);
        }

        ArrayList<YingzhanResult> arr = new ArrayList<>();
        String[] strs = readStr.split("\r\n");
        for (String split : strs) {
            if (split == null || split.trim().equals("")) {
                continue;
            }

            try {
                // Trimming removes spaces, or a single \r or \n, left around a line when the
                // separators are not paired exactly.
                YingzhanResult instance = YingzhanResult.parse(
                        split.trim());
                arr.add(instance);
            } catch (IllegalArgumentException e) {
                // 解析出现异常则丢弃, 不中断循环
            }
        }

        return arr;
    }
}
