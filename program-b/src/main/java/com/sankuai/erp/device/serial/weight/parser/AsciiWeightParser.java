/*
 * Splits a serial byte stream into newline-delimited frames and turns each valid frame into a
 * WeightData posted through WeightHelper. Bytes collect in a shared 22-byte buffer. At each
 * newline byte the buffered frame is checked, decoded as text, split into weight and optional
 * prices, and the buffer is cleared. The newline byte is then stored as the first byte of the next
 * frame. That is why isPacketComplete expects 0x0A at index 0 and 0x0D at index 1.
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

public class AsciiWeightParser implements ReadListener {

    /**
     * Holds one frame at most 22 bytes long; once it is full, further bytes are dropped until the
     * next newline clears it.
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
                    // Decodes only the bytes up to the current position, using the platform
                    // default charset.
                    String line = decodeBytes(buffer.array(), 0, buffer.position());
                    try {
                        // parseLine wraps any failure in DataParseException, which is caught below
                        // so one bad frame is logged and reading continues.
                        WeightData data1 = parseLine(line);
                        if (data1 != null) {
                            LogFacade.verbose("Serial", "\n");
                            WeightHelper.getInstance().postWeightData(data1);
                        }else
                        {
                            LogFacade.verbose("Serial", "电子秤解析数据失败");
                        }
                    } catch (DataParseException ex) {
                        LogFacade.exception("Serial", "parseData", ex);
                    }
                }
                ((Buffer) buffer).clear();
            }

            // Runs after the newline branch, so a newline is stored as byte 0 of the fresh buffer
            // rather than at the end of the old frame.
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
        // Needs LF CR plus at least five more bytes; shorter frames are discarded without a log
        // entry.
        if (buffer != null && buffer.position() >= 7) {
            if (buffer.get(0) == 0x0A && buffer.get(1) == 0x0D) {
                return true;
            }
        }
        return false;
    }

    private WeightData parseLine(String oriData) {
        try {
            // trim strips the leading LF CR (both are at or below the space character), so the
            // first token is the weight.
            String content = cleanLine(oriData);
            LogFacade.info("Serial", "电子秤可读数据内容:" + content);
            // Splits on runs of spaces; for example "01234 1500 18510" gives three tokens.
            String[] re = content.split(" +");
            if (re.length == 0) {
                return null;
            }
            String strWeight = re[0];
            if (TextUtils.isEmpty(strWeight)) {
                return null;
            }
            // A leading minus gives "0.000", and "full" or "add" in any case map to "full" or
            // "Add". Otherwise three decimals are inserted, so "01234" becomes "01.234".
            String weightData = strWeight.startsWith("-") ? "0.000" : TextUtils.equals(strWeight.toLowerCase(Locale.ENGLISH), "full".toLowerCase(Locale.ENGLISH)) ? "full" : (TextUtils.equals(strWeight.toLowerCase(Locale.ENGLISH), "Add".toLowerCase(Locale.ENGLISH)) ? "Add" : formatDecimal(strWeight, 3));
            String unitPrice = "";
            String totalPrice = "";
            // Prices are filled only when there are exactly three tokens; any other count leaves
            // them empty.
            if (re.length == 3) {
                String unitPriceRaw = re[1];         //unit price
                String totalPriceRaw = re[2];        //total price
                unitPrice = formatDecimal(unitPriceRaw, 2);
                totalPrice = formatDecimal(totalPriceRaw, 2);
            }
            WeightData data = new WeightData(weightData, unitPrice, totalPrice);
            LogFacade.info("Serial", data.toString());

            return data;
        } catch (Throwable ex) {
            throw new DataParseException(ex);
        }
    }

    /**
     * Inserts a point before the last size characters, so "1500" with size 2 gives "15.00". A
     * string no longer than size, such as "50" with size 2, yields "" instead.
     */
    private String formatDecimal(String str, int size) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        if (size >= str.length() || size < 0) {
            return "";
        }

        return new StringBuilder(str)
                .insert(str.length() - size, ".")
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
