/*
 * Decodes hex text by cutting it at each "55AA" marker. The split is case-sensitive and removes
 * the marker. Only pieces of exactly 16 characters are read. The sign byte and the six-digit hex
 * weight become a signed decimal string for YingTuoResult.parse.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.Result;
import com.ixsalia.scales.result.YingTuoResult;

import java.util.ArrayList;

public class YingTuoDecoder implements Decoder {
    private ReadCallBack readCallBack;

    /**
     * 构造函数
     */
    public YingTuoDecoder() {
        this(null);
    }

    /**
     * 构造函数
     *
     * @param readCallBack 读数据回调
     */
    public YingTuoDecoder(ReadCallBack readCallBack) {
        this.readCallBack = readCallBack;
    }

    @NonNull
    @Override
    public ArrayList<? extends Result> decode(@NonNull String readStr) {
        if (readCallBack != null) {
            readCallBack.readNowData(readStr);
        }

        ArrayList<Result> arr = new ArrayList<>();
        String[] strs = readStr.split("55AA");
        for (String frame : strs) {
            if (frame == null || frame.trim().equals("")) {
                continue;
            }

            try {
                if (frame.length() != 16) {
                    continue;
                }
                // Putting the marker back keeps the offsets relative to the full 20-character
                // frame. For the remainder 000000800003E800, substring(10,12) gives 80 and
                // substring(12,18) gives 0003E8, so parse receives "-1000".
                frame = "55AA" + frame;
                String weightHex = frame.substring(12, 18);
                String sign = frame.substring(10, 12);
                if (sign.equals("80")) {
                    sign = "-";
                } else {
                    sign = "";
                }
                YingTuoResult instance = YingTuoResult
                        .parse(sign + Integer.parseInt(weightHex, 16));

                arr.add(instance);
            } catch (IllegalArgumentException e) {
                // 解析出现异常则丢弃, 不中断循环
            }
        }

        return arr;
    }
}
