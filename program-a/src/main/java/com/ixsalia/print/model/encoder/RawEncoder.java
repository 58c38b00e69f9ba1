/*
 * Concatenates each item's data in order without adding any command. Byte arrays are copied in as
 * they are; any other data goes in as the bytes of its toString().
 */
package com.ixsalia.print.model.encoder;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintContent.Item;
import com.ixsalia.print.model.PrintDataEncoder;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ByteArrayBuffer;

import java.util.ArrayList;

/**
 * 命令直接打印
 */
public class RawEncoder implements PrintDataEncoder {

    @Override
    public byte[] encode(PrintContent printContent, PrinterInfo printerInfo) {
        ArrayList<Item> items = printContent.getItems();
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        for (Item item : items) {
            Object data = item.data;
            if (data instanceof byte[]) {
                buffer.append((byte[]) data);
            }else {
                // String.getBytes() with no argument uses the platform default charset.
                buffer.append(data.toString().getBytes());
            }
        }
        return buffer.toByteArray();
    }
}
