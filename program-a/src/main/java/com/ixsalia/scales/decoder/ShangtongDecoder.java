/*
 * Splits the text on "\r\n" and passes each trimmed, non-blank line to ShangtongResult.parse,
 * keeping every non-null result in input order. The callback only sees the raw text through
 * readNowData, and its return value is ignored. A line that makes parse throw
 * IllegalArgumentException is skipped, so one bad line does not lose the rest.
 */
package com.ixsalia.scales.decoder;

import com.ixsalia.scales.result.Result;
import com.ixsalia.scales.result.ShangtongResult;

import java.util.ArrayList;

public class ShangtongDecoder implements Decoder {
    private ReadCallBack readCallBack;
    public byte[] readWeightOrder = new byte[]{0x55, (byte) 0xaa};

    /**
     * 构造函数
     */
    public ShangtongDecoder() {
        this(null);
    }

    /**
     * 构造函数
     *
     * @param readCallBack 读数据回调
     */
    public ShangtongDecoder(ReadCallBack readCallBack) {
        this.readCallBack = readCallBack;
    }

    @Override
    public ArrayList<? extends Result> decode(String readStr) throws DecodeException {
        if (readCallBack != null) {
            readCallBack.readNowData(readStr);
        }

        ArrayList<Result> arr = new ArrayList<>();
        String[] strs = readStr.split("\r\n");
        for (String split : strs) {
            if (split == null || split.trim().equals("")) {
                continue;
            }

            try {
                ShangtongResult shangtongResult = ShangtongResult.parse(split.trim());
                // parse can reject a line by returning null instead of throwing.
                if (shangtongResult != null) {
                    arr.add(shangtongResult);
                }
            } catch (IllegalArgumentException e) {
                // 解析出现异常则丢弃, 不中断循环
            }
        }

        return arr;
    }
}
