/*
 * Reads newline-delimited frames from a serial byte stream the same way as the plain ASCII parser
 * and posts each parsed WeightData through WeightHelper. Decimal formatting first left-pads short
 * numbers with zeros. Bytes collect in a shared 22-byte buffer that is cleared at every newline.
 * The newline is then stored as byte 0 of the next frame, which isPacketComplete checks together
 * with a 0x0D at byte 1 and a minimum length of seven bytes. Parse failures are wrapped in
 * DataParseException and logged, so the loop keeps going.
 */
package com.sankuai.erp.device.serial.weight.parser;

import android.text.TextUtils;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.assist.DataParseException;
import com.sankuai.erp.device.serial.assist.ReadListener;
import com.sankuai.erp.device.serial.weight.WeightHelper;
import com.sankuai.erp.device.serial.weight.domain.WeightData;
import com.sankuai.erp.device.util.HexDump;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.Locale;

public class PaddedWeightParser implements ReadListener {

    /**
     * Bytes beyond 22 in one frame are dropped until the next newline.
     */
    protected ByteBuffer buffer = ByteBuffer.allocate(22);

    @Override
    public void onReceive(byte[] data, int len) {
        for (int i = 0; i < len; i++) {
            byte curr = data[i];
            if (curr == '\n') {
                // 收到一行 解析该行数据 并且 清空缓冲区
                if (isPacketComplete()) {
                    LogFacade.info("Serial",
                            MessageFormat.format("电子秤二进制数据 完整数据包 size={0}:{1}",
                                    buffer.position(),
                                    HexDump.toHexString(buffer.array(), buffer.position())));
                    // Uses the platform default charset and only the bytes written so far.
                    String line = decodeBytes(buffer.array(), 0, buffer.position());
                    try {
                        WeightData data1 = parseLine(line);
                        if (data1 != null) {
                            LogFacade.verbose("Serial", "\n");
                            WeightHelper.getInstance().postWeightData(data1);
                        } else {
                            LogFacade.verbose("Serial", "电子秤解析数据失败");
                        }
                    } catch (DataParseException ex) {
                        LogFacade.exception("Serial", "parseData", ex);
                    }
                }
                ((Buffer) buffer).clear();
            }

            // Because this follows the clear, the newline byte becomes the first stored byte of
            // the new frame.
            if (buffer.hasRemaining()) {
                buffer.put(curr);
            }
        }
    }

    /**
     * 板子上是否收到以下数据格式:
     * \n\r xx.xxx x.xx x.xx
     */
    protected boolean isPacketComplete() {
        // Frames shorter than seven bytes or not starting with LF CR are discarded silently.
        if (buffer != null && buffer.position() >= 7) {
            if (buffer.get(0) == 0x0A && buffer.get(1) == 0x0D) {
                return true;
            }
        }
        return false;
    }


    private WeightData parseLine(String oriData) {
        try {
            String content = cleanLine(oriData);
            LogFacade.info("Serial", "电子秤可读数据内容:" + content);
            // trim has already removed the leading LF CR, so token 0 is the weight and tokens 1
            // and 2, if present, are the prices.
            String[] re = content.split(" +");
            if (re.length == 0) {
                return null;
            }
            String strWeight = re[0];
            if (TextUtils.isEmpty(strWeight)) {
                return null;
            }
            // Negative readings become "0.000", and "full" or "add" in any case become "full" or
            // "Add". Other values get three decimals after padding, for example "12" becomes
            // "0012" and then "0.012".
            String weightData = strWeight.startsWith("-") ?
                    "0.000" :
                    TextUtils.equals(strWeight.toLowerCase(Locale.ENGLISH), "full".toLowerCase(Locale.ENGLISH)) ?
                            "full" :
                            (TextUtils.equals(strWeight.toLowerCase(Locale.ENGLISH), "Add".toLowerCase(Locale.ENGLISH)) ? "Add" :
                                    formatWithPadding(strWeight, 3));
            String unitPrice = "";
            String totalPrice = "";
            // Prices are set only when exactly three tokens exist; otherwise both stay empty.
            if (re.length == 3) {
                unitPrice = re[1]; // 单价
                totalPrice =  re[2];  //总价
                unitPrice = formatWithPadding(unitPrice, 2);
                totalPrice = formatWithPadding(totalPrice, 2);
            }
            WeightData data = new WeightData(weightData, unitPrice, totalPrice);
            LogFacade.info("Serial", data.toString());
            return data;
        } catch (Throwable ex) {
            throw new DataParseException(ex);
        }
    }

    /**
     * 规则1：如果不足4位，不足位补0
     * 规则2：小数点位数满足入参size
     */
    private String formatWithPadding(String str, int size) {
        // An empty token gives "" before any padding is applied.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder(str);
        // Left-pads to four characters, so "5" becomes "0005", and with size 2 the result is
        // "00.05".
        while (strBuilder.length() < 4) {   //不足4位，补0
            strBuilder.insert(0, "0");
        }
        String weight2 = strBuilder.toString();

        // After padding the length is at least four, so with size 2 or 3 this rejects only a
        // negative size.
        if (size >= weight2.length() || size < 0) {
            return "";
        }

        // Inserts into the padded builder, whose length equals weight2, so the point lands before
        // the last size digits.
        return strBuilder
                .insert(weight2.length() - size, ".")
                .toString();
    }

    private String cleanLine(String line) {
        return line.trim()
                .replace("\r\n", "");
    }

    private String decodeBytes(byte[] arr, int offset, int len) {
        return new String(arr, offset, len);
    }
}
